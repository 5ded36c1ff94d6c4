package com.jalridor.apps.ddfive.modals;

/**
 * One class level row of a character (player_classes): class name, the class id, the hit points
 * gained at that level and the level.
 */
public class ClassItem {
    public String name;
    public int classid;
    public int hp;
    public int level;


    // Constructor
    public ClassItem(String name, int classid, int hp, int level) {
        this.name = name;
        this.classid = classid;
        this.hp = hp;
        this.level = level;
    }

    public int getClassid() {
        return classid;
    }

    public int getHp() {
        return hp;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }
}
