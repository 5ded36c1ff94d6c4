/*
 * Holds a pair of strings, spell ids and weapon ids, set by the constructor and replaceable
 * through setters, with no parsing or checking of either value.
 */
package com.jalridor.apps.ddfive.modals;

public class BattleArray {
    private String spellids;
    private String weaponids;

    public BattleArray(String spellids, String weaponids)
    {
        this.spellids = spellids;
        this.weaponids = weaponids;
    }

    public String getSpellids() {
        return spellids;
    }

    public String getWeaponids() {
        return weaponids;
    }

    public void setSpellids(String spellids) {
        this.spellids = spellids;
    }

    public void setWeaponids(String weaponids) {
        this.weaponids = weaponids;
    }

}
