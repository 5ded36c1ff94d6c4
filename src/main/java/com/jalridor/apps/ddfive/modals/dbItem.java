/*
 * Represents a catalogue entry with id, name, full text and a map of all raw attributes, plus
 * optional trade, weapon and armor fields. Three constructors fill different subsets: basic fields
 * with cost and weight, basic fields copied from an ItemContent.Item, or everything including
 * weapon and armor stats. Fields a constructor does not set stay null, or zero for ints. The
 * public class-feature fields are set by no constructor and must be assigned directly.
 */
package com.jalridor.apps.ddfive.modals;

import com.jalridor.apps.ddfive.content.ItemContent;

import java.util.HashMap;
import java.util.Map;

public class dbItem {
    /**
     * Each instance owns its own map; constructors copy entries in with putAll, so later changes
     * to the caller's map do not appear here.
     */
    public Map<String, String> allitems = new HashMap<String, String>();
    public String id;
    public String name;
    public String fulltext;
    private String itemType;
    private String cost;
    private String weight;

    private String critical;
    private String dmg_m;
    private String type;
    private String family;
    private int amount;
    private String armor_shield_bonus;
    private String maximum_dex_bonus;
    private String arcane_spell_failure_chance;

    // Class feature stuff
    public int extra;
    public String feature;
    public int level;


    public dbItem(String id, String name, String fulltext, Map<String, String> allitems, String itemType, String cost, String weight)
    {
        this.id = id;
        this.name = name;
        this.fulltext = fulltext;
        this.itemType = itemType;
        // putAll throws NullPointerException if allitems is null, so callers must pass at least an
        // empty map.
        this.allitems.putAll(allitems);
        this.cost = cost;
        this.weight = weight;
    }

    /**
     * Copies id, name, fulltext, the item's type from getItemType and its allitems entries; cost,
     * weight and all weapon and armor fields stay null, and amount stays zero.
     */
    public dbItem(ItemContent.Item item)
    {
        this.id = item.id;
        this.name = item.name;
        this.fulltext = item.fulltext;
        this.itemType = item.getItemType();
        this.allitems.putAll(item.allitems);
    }
    /**
     * Returns the internal map itself, so changes made through the result alter this item's
     * entries.
     */
    public Map<String, String> getAllitems() {
        return allitems;
    }

    public int getAmount() {
        return amount;
    }

    public String getArcane_spell_failure_chance() {
        return arcane_spell_failure_chance;
    }

    public String getArmor_shield_bonus() {
        return armor_shield_bonus;
    }

    public String getCost() {
        return cost;
    }

    public String getCritical() {
        return critical;
    }

    public String getDmg_m() {
        return dmg_m;
    }

    public String getFamily() {
        return family;
    }

    public String getFulltext() {
        return fulltext;
    }

    public String getId() {
        return id;
    }

    public String getItemType() {
        return itemType;
    }

    public String getMaximum_dex_bonus() {
        return maximum_dex_bonus;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Only the name is shown when the item is converted to a string, so two items with the same
     * name look alike.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Fifteen parameters, mostly strings, are assigned by position. Passing them out of order
     * compiles but stores values in the wrong fields.
     */
    public dbItem(String id, String name, String fulltext, Map<String, String> allitems, String itemType, String cost, String weight,
                    String critical, String dmg_m, String type, String family, int amount, String armor_shiled_bonus, String maximum_dex_bonus, String arcane_spell_failure_chance) {
        this.id = id;
        this.name = name;
        this.fulltext = fulltext;
        this.itemType = itemType;
        this.allitems.putAll(allitems);
        this.cost = cost;
        this.weight = weight;
        this.critical = critical;
        this.dmg_m = dmg_m;
        this.type = type;
        this.family = family;
        this.amount = amount;
        // The parameter armor_shiled_bonus is the value stored in armor_shield_bonus.
        this.armor_shield_bonus = armor_shiled_bonus;
        this.maximum_dex_bonus = maximum_dex_bonus;
        this.arcane_spell_failure_chance = arcane_spell_failure_chance;
    }
}
