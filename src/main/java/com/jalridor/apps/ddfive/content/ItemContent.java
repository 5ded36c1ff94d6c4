/*
 * Keeps an in-memory catalogue of content entries and chooses a drawable icon for each one.
 * addItem appends each entry to a static list and also stores it in a map keyed by its id, and
 * clearList empties both, so the two collections change together. The static fields are shared by
 * every caller in the process. Each Item holds an id, name, display text, a type string and its
 * own copy of an attribute map. getIcon first picks a base icon from the type and from the
 * "category", "subcategory", "school" or "type" attribute, then overrides it through a chain of
 * lowercase substring tests on the name.
 */
package com.jalridor.apps.ddfive.content;

import com.jalridor.apps.ddfive.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class to hold the items.
 */
public class ItemContent {

    /**
     * A list of items.
     */
    public static List<Item> ITEMS = new ArrayList<Item>();

    /**
     * A map of items, by ID.
     */
    public static Map<String, Item> ITEM_MAP = new HashMap<String, Item>();

    /**
     * Method to add an item.
     * @param item item to be added
     */
    public static void addItem(Item item) {
        // Items are appended in call order, so ITEMS keeps insertion order and can hold two items
        // with the same id. The map keeps only the last one: adding two items with id "a" leaves
        // ITEMS at size 2 and ITEM_MAP at size 1, with "a" mapped to the second item.
        ITEMS.add(item);
        // Keyed by the public id field as it is at insertion time; changing item.id afterwards
        // does not move the entry.
        ITEM_MAP.put(item.id, item);
    }

    /**
     * Both collections are cleared in place, so any code holding a reference to ITEMS or ITEM_MAP
     * sees them empty. The Item objects themselves are left unchanged.
     */
    public static void clearList() {
        ITEMS.clear();
        ITEM_MAP.clear();
    }


    /**
     * An item with its type, text and attributes.
     */
    public static class Item {
        /**
         * Selects the branch taken in getIcon, compared case-sensitively with equals against
         * values such as "Feat", "Item", "Spell", "Goods", "Equipment", "Monster", "Class" and
         * "Race".
         */
        private String itemType;
        public String id;
        public String name;
        public String fulltext;
        /**
         * Each item gets its own HashMap, and both constructors fill it with putAll, so the item
         * never shares the map object passed in. getIcon reads the "category", "subcategory",
         * "school" and "type" keys from it.
         */
        public Map<String, String> allitems = new HashMap<String, String>();

        public String getName() {
            return name;
        }

        /**
         * putAll copies the entries into this item's own map, so later puts or removes on
         * listattributes do not affect the item. Because putAll is called on it, listattributes
         * must not be null.
         */
        public Item(String id, String name, String fulltext, Map<String, String> listattributes, String type) {
            this.id = id;
            this.name = name;
            this.fulltext = fulltext;
            this.itemType = type;
            this.allitems.putAll(listattributes);
        }

        /**
         * The new item gets a separate attribute map holding the same entries, so changing one
         * item's attributes leaves the other untouched. The String values are shared, which is
         * harmless because Strings are immutable.
         */
        public Item(Item item) {
            this.id = item.id;
            this.name = item.name;
            this.fulltext = item.fulltext;
            this.itemType = item.itemType;
            this.allitems.putAll(item.allitems);
        }

        /**
         * Views that show an object through toString, such as a default ArrayAdapter, display the
         * full text rather than the name.
         */
        @Override
        public String toString() {
            return this.fulltext;
        }

        /**
         * getIcon calls equals on this value, so an item built with a null type cannot be given an
         * icon.
         */
        public String getItemType() {
            return itemType;
        }

        /**
         * Returns a drawable resource id. The base icon starts as backpack and is replaced by
         * type-specific rules. Within the name checks, each plain if overwrites the previous
         * result, so the last matching test wins. "Monster" items pass through three stages in
         * order: their own branch, then the Class block, then the Race block. Any type not listed
         * keeps backpack.
         */
        public int getIcon() {
            int icon_file = R.drawable.backpack;
            // Feat entries get the feature icon with no name overrides, because the later Class
            // and Race blocks do not apply to them.
            if (getItemType().equals("Feat")) {
                icon_file = R.drawable.feature;
            } else if (getItemType().equals("Item")) {
                //Separate by category
                String category = allitems.get("category");
                // An item with no category attribute starts from backpack, and the name overrides
                // below can still change it.
                if (category != null) {
                    // The tests run in order and only the first match counts. "armo" covers both
                    // "armor" and "armour". For example, a category "Wondrous Ring" matches
                    // "wondrous" before "ring" and gets magic_lamp.
                    if (category.toLowerCase().contains("armo")) {
                        icon_file = R.drawable.armor;
                    } else if (category.toLowerCase().contains("weapon")) {
                        icon_file = R.drawable.blade;
                    } else if (category.toLowerCase().contains("wondrous")) {
                        icon_file = R.drawable.magic_lamp;
                    } else if (category.toLowerCase().contains("rod")) {
                        icon_file = R.drawable.crystal_wand;
                    } else if (category.toLowerCase().contains("potion")) {
                        icon_file = R.drawable.potion_ball;
                    } else if (category.toLowerCase().contains("ring")) {
                        icon_file = R.drawable.power_ring;
                    } else if (category.toLowerCase().contains("scroll")) {
                        icon_file = R.drawable.scroll;
                    } else if (category.toLowerCase().contains("staff")) {
                        icon_file = R.drawable.wizard_staff;
                    } else if (category.toLowerCase().contains("wand")) {
                        icon_file = R.drawable.lunar_wand;
                    } else {
                        // A category that matches none of the listed words falls back to backpack.
                        icon_file = R.drawable.backpack;
                    }
                } else {
                    icon_file = R.drawable.backpack;
                }
                //Exceptions by name
                if (name.toLowerCase().contains("amulet") || name.toLowerCase().contains("necklace"))
                    icon_file = R.drawable.necklace;
                // The name overrides run after the category choice and are independent ifs, so a
                // later match replaces an earlier one. For "Quiver of Arrows", "arrow" first sets
                // arrow_cluster and then "quiver" sets quiver. The tests match substrings, so a
                // name containing "thorn" also matches "horn".
                if (name.toLowerCase().contains("arrow"))
                    icon_file = R.drawable.arrow_cluster;
                if (name.toLowerCase().contains("bag") || name.toLowerCase().contains("sack"))
                    icon_file = R.drawable.swap_bag;
                if (name.toLowerCase().contains("belt"))
                    icon_file = R.drawable.belt;
                if (name.toLowerCase().contains("boots") || name.toLowerCase().contains("shoes"))
                    icon_file = R.drawable.boots;
                if (name.toLowerCase().contains("bracers"))
                    icon_file = R.drawable.bracers;
                if (name.toLowerCase().contains("candle"))
                    icon_file = R.drawable.candle_light;
                if (name.toLowerCase().contains("cloak") || name.toLowerCase().contains("mantle"))
                    icon_file = R.drawable.cloak;
                if (name.toLowerCase().contains("cape"))
                    icon_file = R.drawable.cape;
                if (name.toLowerCase().contains("dagger"))
                    icon_file = R.drawable.dagger;
                if (name.toLowerCase().contains("dust"))
                    icon_file = R.drawable.dust_cloud;
                if (name.toLowerCase().contains("quiver"))
                    icon_file = R.drawable.quiver;
                // "eye" is matched anywhere in the name, so it applies to any word that contains
                // those three letters.
                if (name.toLowerCase().contains("eye"))
                    icon_file = R.drawable.arcane_eye;
                if (name.toLowerCase().contains("gem"))
                    icon_file = R.drawable.emerald;
                if (name.toLowerCase().contains("gloves"))
                    icon_file = R.drawable.gloves;
                if (name.toLowerCase().contains("helm"))
                    icon_file = R.drawable.closed_barbute;
                if (name.toLowerCase().contains("mace"))
                    icon_file = R.drawable.flanged_mace;
                if (name.toLowerCase().contains("horn"))
                    icon_file = R.drawable.hunting_horn;
                if (name.toLowerCase().contains("manual") || name.toLowerCase().contains("book") || name.toLowerCase().contains("tome"))
                    icon_file = R.drawable.book_cover;
                if (name.toLowerCase().contains("talisman") || name.toLowerCase().contains("periapt"))
                    icon_file = R.drawable.tribal_pendant;
                if (name.toLowerCase().contains("wings"))
                    icon_file = R.drawable.feathered_wing;
                // The shield test is the last override for "Item", so any name containing "shield"
                // ends with the shield icon whatever matched before.
                if (name.toLowerCase().contains("shield"))
                    icon_file = R.drawable.shield;
            } else if (getItemType().equals("Spell")) {
                //School of magic
                String school = allitems.get("school");
                // The school tests are an else-if chain, so only the first matching school sets
                // the icon. Partial stems such as "evoca", "illus" and "abjura" match whole words
                // like "Evocation". A school matching none of them leaves backpack in place before
                // the name overrides.
                if (school.toLowerCase().contains("enchant")) {
                    icon_file = R.drawable.enchantment;
                } else if (school.toLowerCase().contains("evoca")) {
                    icon_file = R.drawable.evocation;
                } else if (school.toLowerCase().contains("illus")) {
                    icon_file = R.drawable.illusion;
                } else if (school.toLowerCase().contains("abjura")) {
                    icon_file = R.drawable.abjuration;
                } else if (school.toLowerCase().contains("transmutation")) {
                    icon_file = R.drawable.transmutation;
                } else if (school.toLowerCase().contains("necromancy")) {
                    icon_file = R.drawable.necromancy;
                } else if (school.toLowerCase().contains("divination")) {
                    icon_file = R.drawable.divination;
                } else if (school.toLowerCase().contains("conjuration")) {
                    icon_file = R.drawable.conjuration;
                }
                // The name tests are ordered from general to specific so that specific phrases
                // win. For "Fireball", "fire" first sets fire_flame and then "fireball" sets
                // fire_ball. For "Fire Shield", fire_flame is replaced by fire_shield.
                if (name.toLowerCase().contains("fire") || name.toLowerCase().contains("flame") || name.toLowerCase().contains("burn") || name.toLowerCase().contains("heat"))
                    icon_file = R.drawable.fire_flame;
                if (name.toLowerCase().contains("fireball") || name.toLowerCase().contains("fire bolt"))
                    icon_file = R.drawable.fire_ball;
                if (name.toLowerCase().contains("fire shield"))
                    icon_file = R.drawable.fire_shield;
                // A name such as "Dragon's Breath" gets fire_breath here and is then replaced by
                // dragonxml at the later "dragon" test.
                if (name.toLowerCase().contains("breath"))
                    icon_file = R.drawable.fire_breath;
                // For "Ice Storm", "ice" sets the ice icon, but the later "storm" test replaces it
                // with wind.
                if (name.toLowerCase().contains("ice") || name.toLowerCase().contains("cold") || name.toLowerCase().contains("freez") || name.toLowerCase().contains("frost"))
                    icon_file = R.drawable.ice;
                if (name.toLowerCase().contains("ice bolt") || name.toLowerCase().contains("freezing sphere"))
                    icon_file = R.drawable.ice_bolt;
                if (name.toLowerCase().contains("snow"))
                    icon_file = R.drawable.ice_snow;
                if (name.toLowerCase().contains("ice shield"))
                    icon_file = R.drawable.ice_shield;
                if (name.toLowerCase().contains("acid"))
                    icon_file = R.drawable.acid_bolt;
                if (name.toLowerCase().contains("poison"))
                    icon_file = R.drawable.acid;
                // "light" is also a substring of "lightning", so the lightning test must come
                // after it. "Lightning Bolt" goes light, then lightning.
                if (name.toLowerCase().contains("light"))
                    icon_file = R.drawable.light;
                if (name.toLowerCase().contains("lightning") || name.toLowerCase().contains("electri"))
                    icon_file = R.drawable.lightning;
                if (name.toLowerCase().contains("lightning shield"))
                    icon_file = R.drawable.lightning_shield;
                if (name.toLowerCase().contains("aura"))
                    icon_file = R.drawable.aura;
                // Spells such as "Mage Armor" reuse the armor icon that "Item" entries use.
                if (name.toLowerCase().contains("armor") || name.toLowerCase().contains("armour"))
                    icon_file = R.drawable.armor;
                if (name.toLowerCase().contains("curse"))
                    icon_file = R.drawable.curse;
                if (name.toLowerCase().contains("nature"))
                    icon_file = R.drawable.nature;
                if (name.toLowerCase().contains("detect"))
                    icon_file = R.drawable.detect;
                // "ward" is matched anywhere, so it also hits names such as "Blade Ward"; see the
                // blade_ward test for how that name ends up.
                if (name.toLowerCase().contains("ward"))
                    icon_file = R.drawable.ward;
                if (name.toLowerCase().contains("feather"))
                    icon_file = R.drawable.feather;
                if (name.toLowerCase().contains("scroll"))
                    icon_file = R.drawable.scroll;
                if (name.toLowerCase().contains("lock"))
                    icon_file = R.drawable.lock;
                if (name.toLowerCase().contains("barkskin"))
                    icon_file = R.drawable.barkskin;
                if (name.toLowerCase().contains("eye"))
                    icon_file = R.drawable.arcane_eye;
                if (name.toLowerCase().contains("charm"))
                    icon_file = R.drawable.charm;
                if (name.toLowerCase().contains("blade") || name.toLowerCase().contains("sword"))
                    icon_file = R.drawable.blade;
                // "Blade Ward" is traced as: ward at the "ward" test, blade at the blade/sword
                // test, then blade_ward here. This test must stay after both of those for the
                // phrase to win.
                if (name.toLowerCase().contains("blade ward"))
                    icon_file = R.drawable.blade_ward;
                if (name.toLowerCase().contains("dagger"))
                    icon_file = R.drawable.dagger;
                // For "Acid Arrow", "acid" first sets acid_bolt and then "arrow" replaces it with
                // striking_arrows.
                if (name.toLowerCase().contains("missile") || name.toLowerCase().contains("arrow"))
                    icon_file = R.drawable.striking_arrows;
                if (name.toLowerCase().contains("animal") || name.toLowerCase().contains("snake"))
                    icon_file = R.drawable.plants_and_animals;
                if (name.toLowerCase().contains("monster"))
                    icon_file = R.drawable.mite_alt;
                if (name.toLowerCase().contains("dragon"))
                    icon_file = R.drawable.dragonxml;
                // "orb" is a substring match, so it catches "Chromatic Orb" and also any longer
                // word that contains "orb".
                if (name.toLowerCase().contains("orb"))
                    icon_file = R.drawable.orb;
                if (name.toLowerCase().contains("water"))
                    icon_file = R.drawable.water_drop;
                if (name.toLowerCase().contains("weather"))
                    icon_file = R.drawable.weather;
                // This is the last spell override, so wind, storm and elemental names take the
                // wind icon over every earlier match.
                if (name.toLowerCase().contains("wind") || name.toLowerCase().contains("storm") || name.toLowerCase().contains("elemental"))
                    icon_file = R.drawable.wind;

            } else if (getItemType().equals("Goods") || getItemType().equals("Equipment")) {
                //Separate by category
                String category = allitems.get("category");
                // The subcategory is read independently of the category and may be null, which is
                // why every subcategory test guards with a null check.
                String subcategory = allitems.get("subcategory");
                // Armor and weapon subcategory rules apply only when a category exists. A category
                // that contains none of "armo", "simple weapon", "martial weapon" or "gear" keeps
                // the backpack default.
                if (category != null) {
                    // Armor picks its icon by weight. A category "Armor" with subcategory "Heavy
                    // Armor" gets heavy_armor, and a missing or unmatched subcategory gets the
                    // generic armor icon.
                    if (category.toLowerCase().contains("armo")) {
                        if (subcategory != null && subcategory.toLowerCase().contains("light")) {
                            icon_file = R.drawable.leather_armor;
                        } else if (subcategory != null && subcategory.toLowerCase().contains("medium")) {
                            icon_file = R.drawable.chain_mail;
                        } else if (subcategory != null && subcategory.toLowerCase().contains("heavy")) {
                            icon_file = R.drawable.heavy_armor;
                        } else {
                            icon_file = R.drawable.armor;
                        }
                    } else if (category.toLowerCase().contains("simple weapon")) {
                        // The subcategory tests run in a fixed order: unarmed, light, one, two,
                        // ranged. A simple weapon with subcategory "Ranged" gets bow, and one with
                        // no subcategory gets blade.
                        if (subcategory != null && subcategory.toLowerCase().contains("unarmed")) {
                            icon_file = R.drawable.unarmed;
                        } else if (subcategory != null && subcategory.toLowerCase().contains("light")) {
                            icon_file = R.drawable.light_melee;
                        } else if (subcategory != null && subcategory.toLowerCase().contains("one")) {
                            icon_file = R.drawable.one_handed_melee;
                        } else if (subcategory != null && subcategory.toLowerCase().contains("two")) {
                            icon_file = R.drawable.two_handed_sword;
                        } else if (subcategory != null && subcategory.toLowerCase().contains("ranged")) {
                            icon_file = R.drawable.bow;
                        } else {
                            icon_file = R.drawable.blade;
                        }
                    } else if (category.toLowerCase().contains("martial weapon")) {
                        // Mirrors the simple weapon rules with martial icons. For example,
                        // subcategory "One-Handed" gives flail and "Ranged" gives crossbow.
                        if (subcategory != null && subcategory.toLowerCase().contains("unarmed")) {
                            icon_file = R.drawable.unarmed;
                        } else if (subcategory != null && subcategory.toLowerCase().contains("light")) {
                            icon_file = R.drawable.martial_light;
                        } else if (subcategory != null && subcategory.toLowerCase().contains("one")) {
                            icon_file = R.drawable.flail;
                        } else if (subcategory != null && subcategory.toLowerCase().contains("two")) {
                            icon_file = R.drawable.martial_two_hand;
                        } else if (subcategory != null && subcategory.toLowerCase().contains("ranged")) {
                            icon_file = R.drawable.crossbow;
                        } else {
                            icon_file = R.drawable.blade;
                        }
                    } else if (category.toLowerCase().contains("pack")) {
                        //packs keep the default icon
                    } else if (category.toLowerCase().contains("gear")) {
                        // "pack" is tested first, so a category containing both "pack" and "gear"
                        // keeps backpack.
                        icon_file = R.drawable.battle_gear;
                    }
                } else if (subcategory != null && subcategory.toLowerCase().contains("skills")) {
                    // The skills and mount subcategory rules run only when the category is absent,
                    // because they sit in the else branch of the category test.
                    icon_file = R.drawable.tools;
                } else if (subcategory != null && subcategory.toLowerCase().contains("mount")) {
                    icon_file = R.drawable.mounts;
                }

                //Exceptions by name
                if (name.toLowerCase().contains("flail"))
                    icon_file = R.drawable.flail;
                // The name overrides apply to all Goods and Equipment entries and replace the
                // category choice. As elsewhere, the last matching test wins.
                if (name.toLowerCase().contains("spear"))
                    icon_file = R.drawable.spear_hook;
                if (name.toLowerCase().contains("halberd"))
                    icon_file = R.drawable.halberd;
                if (name.toLowerCase().contains("axe"))
                    icon_file = R.drawable.battle_axe;
                if (name.toLowerCase().contains("bow"))
                    icon_file = R.drawable.bow;
                // "crossbow" contains "bow", so this test must follow the bow test. "Light
                // Crossbow" goes bow, then crossbow.
                if (name.toLowerCase().contains("crossbow"))
                    icon_file = R.drawable.crossbow;
                if (name.toLowerCase().contains("arrow"))
                    icon_file = R.drawable.arrow_cluster;
                if (name.toLowerCase().contains("mace"))
                    icon_file = R.drawable.flanged_mace;
                if (name.toLowerCase().contains("club"))
                    icon_file = R.drawable.club;
                // "Arrows (20)" matches "arrow" first (arrow_cluster) and then "arrows" (quiver),
                // so only the plural form ends with quiver.
                if (name.toLowerCase().contains("arrows"))
                    icon_file = R.drawable.quiver;
                if (name.toLowerCase().contains("hammer"))
                    icon_file = R.drawable.hammer;
                // This is the last Goods test, so any name containing the letters "net" ends with
                // the net icon.
                if (name.toLowerCase().contains("net"))
                    icon_file = R.drawable.net;

            } else if (getItemType().equals("Monster")) {
                //Monster types
                String type = allitems.get("type").toLowerCase().trim();
                // The type is lowercased and trimmed. Only "beast", "monster" and "animal" use
                // contains; the rest need an exact match. So "humanoid (goblinoid)" matches none
                // of them and falls to the sea_dragon default before the name checks run.
                if (type.contains("beast")) {
                    icon_file = R.drawable.beast;
                } else if (type.equals("plant")) {
                    icon_file = R.drawable.carnivorous_plant;
                } else if (type.equals("fey")) {
                    icon_file = R.drawable.fairy;
                } else if (type.equals("monstrosity")) {
                    icon_file = R.drawable.fish_monster;
                } else if (type.equals("aberration")) {
                    icon_file = R.drawable.evil_minion;
                } else if (type.equals("celestial")) {
                    icon_file = R.drawable.angel_outfit;
                } else if (type.equals("construct")) {
                    icon_file = R.drawable.robot_golem;
                } else if (type.equals("elemental")) {
                    icon_file = R.drawable.wind;
                } else if (type.equals("humanoid")) {
                    icon_file = R.drawable.monk_face;
                } else if (type.equals("fiend")) {
                    icon_file = R.drawable.daemon_skull;
                } else if (type.equals("dragon")) {
                    icon_file = R.drawable.dragonxml;
                } else if (type.equals("giant")) {
                    icon_file = R.drawable.giant;
                } else if (type.equals("undead")) {
                    icon_file = R.drawable.shambling_zombie;
                } else if (type.equals("ooze")) {
                    icon_file = R.drawable.slime;
                } else if (type.contains("monster")) {
                    icon_file = R.drawable.sea_dragon;
                } else if (type.contains("animal")) {
                    icon_file = R.drawable.plants_and_animals;
                } else {
                    icon_file = R.drawable.sea_dragon;
                }

                // Specific monster names override the type icon. For example, a name containing
                // "chest" gets mimic_chest whatever its type.
                if (name.toLowerCase().contains("behold")) {
                    icon_file = R.drawable.behold;
                }
                if (name.toLowerCase().contains("centaur")) {
                    icon_file = R.drawable.centaur;
                }
                if (name.toLowerCase().contains("chest")) {
                    icon_file = R.drawable.mimic_chest;
                }
                if (name.toLowerCase().contains("mummy")) {
                    icon_file = R.drawable.mummy_head;
                }
                if (name.toLowerCase().contains("yeti")) {
                    icon_file = R.drawable.sasquatch;
                }
                if (name.toLowerCase().contains("sea dragon")) {
                    icon_file = R.drawable.sea_dragon;
                }
                if (name.toLowerCase().contains("wolf")) {
                    icon_file = R.drawable.werewolf;
                }
            }
            //Class and Monster names
            if (getItemType().equals("Class") || getItemType().equals("Monster")) {
                // Monsters reach this block after their own branch, so a monster named "Acolyte"
                // ends with robe. This is one else-if chain, so only its first matching name
                // applies. A Monster with no match keeps its earlier icon.
                if (name.toLowerCase().contains("wizard")) {
                    icon_file = R.drawable.spell_book;
                } else if (name.toLowerCase().contains("warlock")) {
                    icon_file = R.drawable.warlock_eye;
                } else if (name.toLowerCase().contains("sorcer")) {
                    icon_file = R.drawable.magic_swirl;
                } else if (name.toLowerCase().contains("warrior") || name.toLowerCase().contains("fighter")) {
                    icon_file = R.drawable.fighter;
                } else if (name.toLowerCase().contains("ranger")) {
                    icon_file = R.drawable.bowman;
                } else if (name.toLowerCase().contains("druid")) {
                    icon_file = R.drawable.sickle;
                } else if (name.toLowerCase().contains("priest") || name.toLowerCase().contains("cleric") || name.toLowerCase().contains("acolyte")) {
                    icon_file = R.drawable.robe;
                } else if (name.toLowerCase().contains("paladin")) {
                    icon_file = R.drawable.palladin;
                } else if (name.toLowerCase().contains("monk")) {
                    icon_file = R.drawable.monk_face;
                } else if (name.toLowerCase().contains("rogue") || name.toLowerCase().contains("urchin") || name.toLowerCase().contains("thief")) {
                    icon_file = R.drawable.cloak_dagger;
                } else if (name.toLowerCase().contains("bard") || name.toLowerCase().contains("entertain") || name.toLowerCase().contains("minstrel")) {
                    icon_file = R.drawable.lyre;
                } else if (name.toLowerCase().contains("barbar")) {
                    icon_file = R.drawable.barbarian;
                }
                //BACKGROUNDS
                else if (name.toLowerCase().contains("artisan") || name.toLowerCase().contains("craft")) {
                    // The background names follow the class names in the same chain, so a class
                    // name match wins when both appear. For example, "Guild Artisan" gets tinker,
                    // and "Folk Hero" gets ninja_heroic_stance.
                    icon_file = R.drawable.tinker;
                } else if (name.toLowerCase().contains("charlatan")) {
                    icon_file = R.drawable.shaking_hands;
                } else if (name.toLowerCase().contains("scholar") || name.toLowerCase().contains("sage")) {
                    icon_file = R.drawable.wisdom;
                } else if (name.toLowerCase().contains("common")) {
                    icon_file = R.drawable.shirt;
                } else if (name.toLowerCase().contains("noble")) {
                    icon_file = R.drawable.cash;
                } else if (name.toLowerCase().contains("courtier")) {
                    icon_file = R.drawable.corset;
                } else if (name.toLowerCase().contains("criminal") || name.toLowerCase().contains("robber")) {
                    icon_file = R.drawable.robber;
                } else if (name.toLowerCase().contains("traveler")) {
                    icon_file = R.drawable.journey;
                } else if (name.toLowerCase().contains("agent") || name.toLowerCase().contains("spy")) {
                    icon_file = R.drawable.spy;
                } else if (name.toLowerCase().contains("hero")) {
                    icon_file = R.drawable.ninja_heroic_stance;
                } else if (name.toLowerCase().contains("haunted")) {
                    icon_file = R.drawable.haunting;
                } else if (name.toLowerCase().contains("jester")) {
                    icon_file = R.drawable.jester_hat;
                } else if (name.toLowerCase().contains("knight")) {
                    icon_file = R.drawable.fighter;
                } else if (name.toLowerCase().contains("soldier")) {
                    icon_file = R.drawable.guards;
                } else if (name.toLowerCase().contains("outlander")) {
                    icon_file = R.drawable.stone_spear;
                } else if (name.toLowerCase().contains("thug")) {
                    icon_file = R.drawable.strong;
                } else if (name.toLowerCase().contains("ninja")) {
                    icon_file = R.drawable.ninja_head;
                } else if (name.toLowerCase().contains("sailor") || name.toLowerCase().contains("captain")) {
                    icon_file = R.drawable.anchor;
                } else if (getItemType().equals("Class")){
                    icon_file = R.drawable.battle_gear;
                }
            }
            // This block runs last, so for monsters it can override the Class block. A monster
            // named "Orc" with type "humanoid" gets monk_face from its type, no Class match, and
            // then orc_head here.
            if (getItemType().equals("Race") || getItemType().equals("Monster")) {
                // The tests are ordered, and only the first match applies.
                if (name.toLowerCase().contains("half el") || name.toLowerCase().contains("elf") || name.toLowerCase().contains("elv")) {
                    icon_file = R.drawable.woman_elf_face;
                } else if (name.toLowerCase().contains("human")) {
                    icon_file = R.drawable.monk_face;
                } else if (name.toLowerCase().contains("aasimar")) {
                    icon_file = R.drawable.angel_outfit;
                } else if (name.toLowerCase().contains("dwarve") || name.toLowerCase().contains("dwarf")) {
                    icon_file = R.drawable.dwarf_face;
                } else if (name.toLowerCase().contains("gnome")) {
                    icon_file = R.drawable.bad_gnome;
                } else if (name.toLowerCase().contains("orc")) {
                    icon_file = R.drawable.orc_head;
                } else if (name.toLowerCase().contains("halfling")) {
                    icon_file = R.drawable.hobbit;
                } else if (name.toLowerCase().contains("tiefling")) {
                    icon_file = R.drawable.thiefling;
                } else if (name.toLowerCase().contains("aarakocra")) {
                    icon_file = R.drawable.bird_twitter;
                } else if (name.toLowerCase().contains("goblin")) {
                    icon_file = R.drawable.goblin;
                } else if (name.toLowerCase().contains("dragon")) {
                    // Race names such as "Dragonborn" reach dragonxml through this substring test.
                    icon_file = R.drawable.dragonxml;
                } else if (name.toLowerCase().contains("lizard")) {
                    icon_file = R.drawable.lizardman;
                } else if (name.toLowerCase().contains("goliath") || name.toLowerCase().contains("ogre")) {
                    icon_file = R.drawable.ogre;
                } else if (name.toLowerCase().contains("triton") || name.toLowerCase().contains("fish")) {
                    icon_file = R.drawable.triton;
                } else if (name.toLowerCase().contains("tiger") || name.toLowerCase().contains("tabaxi")) {
                    icon_file = R.drawable.tiger;
                } else if (name.toLowerCase().contains("yuan") || name.toLowerCase().contains("snake")) {
                    icon_file = R.drawable.snake;
                } else if (getItemType().equals("Race")){
                    // Only Race entries fall back to fighter; a Monster with no race match keeps
                    // its previous icon.
                    icon_file = R.drawable.fighter;
                }
            }
            // The result is an R.drawable resource id, ready to pass to an image view or adapter.
            return icon_file;
        }

    }
}
