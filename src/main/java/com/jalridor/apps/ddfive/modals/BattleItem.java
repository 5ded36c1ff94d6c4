/*
 * Describes one attack option with an int id, text fields for name, type, attack, damage, critical
 * and notes, and a flag separating weapons from other entries. Every value is stored exactly as
 * given, with no validation. The string form is just the name.
 */
package com.jalridor.apps.ddfive.modals;

public class BattleItem {
    private int id;
    private String name;
    private String attack;
    private String damage;
    private String notes;
    private String type;
    private String critical;
    /**
     * True for weapons; false covers any other attack entry, since nothing else in the class
     * distinguishes them.
     */
    private boolean weapon;

    /**
     * Parameter order (type before attack, critical before notes) differs from field declaration
     * order, so callers must pass arguments in this signature's order, not the fields' order.
     */
    public BattleItem(int id, String name, String type, String attack, String damage, String critical, String notes, boolean weapon)
    {
        this.id = id;
        this.name = name;
        this.type = type;
        this.attack = attack;
        this.damage = damage;
        this.critical = critical;
        this.notes = notes;
        this.weapon = weapon;
    }

    public String getAttack() {
        return attack;
    }

    public String getCritical() {
        return critical;
    }

    public String getDamage() {
        return damage;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public String getType() {
        return type;
    }

    public boolean isWeapon() {
        return weapon;
    }

    public void setAttack(String attack) {
        this.attack = attack;
    }

    public void setCritical(String critical) {
        this.critical = critical;
    }

    public void setDamage(String damage) {
        this.damage = damage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeapon(boolean weapon) {
        this.weapon = weapon;
    }

    /**
     * Any code that prints or string-converts the item shows only its name; a null name yields
     * null.
     */
    @Override
    public String toString() {
        return name;
    }
}
