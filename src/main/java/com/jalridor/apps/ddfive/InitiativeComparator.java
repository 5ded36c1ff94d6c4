/*
 * Orders initiative entries by their total of initiative plus bonus, highest first. When totals
 * are equal, the entry with the lower bonus comes first.
 */
package com.jalridor.apps.ddfive;

import com.jalridor.apps.ddfive.modals.InitiativeItem;

import java.util.Comparator;

class InitiativeComparator implements Comparator<InitiativeItem> {
    final InitiativeAdapter adapter;
    InitiativeComparator(InitiativeAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public int compare(InitiativeItem o1, InitiativeItem o2) {
        if((o1.getInitiative() + o1.getI_bonus()) > (o2.getInitiative() + o2.getI_bonus())){
            return -1;
        }
        if((o2.getInitiative() + o2.getI_bonus()) > (o1.getInitiative() + o1.getI_bonus())){
            return 1;
        }
        // Example: equal totals of 15 with bonuses 3 and 1 return 1, so the entry with bonus 1
        // sorts ahead.
        if((o1.getI_bonus()) > (o2.getI_bonus())){
            return 1;
        }
        if((o2.getI_bonus()) > (o1.getI_bonus())){
            return -1;
        }
        return 0;
    }
}
