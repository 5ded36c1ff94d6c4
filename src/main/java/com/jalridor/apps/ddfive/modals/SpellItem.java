/*
 * Holds a spell's name and id plus int flags for checked and used and a spell level. All fields
 * are public. One constructor sets only name and id; the other sets all five.
 */
package com.jalridor.apps.ddfive.modals;

public class SpellItem {
    public String spellname;
    public int id;
    /**
     * An int rather than a boolean; the class stores whatever value is passed and never interprets
     * it.
     */
    public int checked;
    public int used;
    public int level;
    /**
     * Only name and id are taken here, so checked, used and level keep the int default of zero.
     */
    public SpellItem(String sn, int id){
        this.id = 0;
        this.spellname = sn;
        this.id = id;
    }

    public SpellItem(String sn, int id, int c, int u, int l){
        this.spellname = sn;
        this.id = id;
        this.checked = c;
        this.used = u;
        this.level = l;
    }

    public int getChecked() {
        return checked;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getSpellname() {
        return spellname;
    }

    public int getUsed() {
        return used;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSpellname(String spellname) {
        this.spellname = spellname;
    }

    public void setUsed(int used) {
        this.used = used;
    }
}
