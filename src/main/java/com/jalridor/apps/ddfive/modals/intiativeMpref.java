/*
 * Serializable record with public id, name, hp, initiative bonus, initiative and a monsterorhuman
 * int, and no methods.
 */
package com.jalridor.apps.ddfive.modals;

import java.io.Serializable;

public class intiativeMpref implements Serializable {

    public int id;

    public String name;

    public int hp;

    public int i_bonus;

    public int initiative;

    public int monsterorhuman;
}
