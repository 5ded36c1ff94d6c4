/*
 * Names an initiative list and carries its int id; the string form is the name alone.
 */
package com.jalridor.apps.ddfive.modals;

public class InitiativeList {
    private int id;
    private String name;

    public InitiativeList(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns only the name, so a null name gives null and two lists with the same name print
     * identically.
     */
    @Override
    public String toString() {
        return name;
    }
}
