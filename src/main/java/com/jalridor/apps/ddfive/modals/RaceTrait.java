package com.jalridor.apps.ddfive.modals;

/**
 * The ability bonuses and racial traits of one race, as stored in race_bonus. trait holds the
 * comma-separated trait names.
 */
public class RaceTrait {
    public String trait;
    public int intel;
    public int dex;
    public int con;
    public int cha;
    public int str;
    public int wis;
    public int extra;


    // Constructor, in the column order loadRaceBonusByRace reads them
    public RaceTrait(String trait, int intel, int dex, int con, int cha, int str, int wis, int extra) {
        this.trait = trait;
        this.intel = intel;
        this.dex = dex;
        this.con = con;
        this.cha = cha;
        this.str = str;
        this.wis = wis;
        this.extra = extra;
    }

    public int getCha() {
        return cha;
    }

    public int getCon() {
        return con;
    }

    public int getDex() {
        return dex;
    }

    public int getExtra() {
        return extra;
    }

    public int getIntel() {
        return intel;
    }

    public int getStr() {
        return str;
    }

    public int getWis() {
        return wis;
    }
}
