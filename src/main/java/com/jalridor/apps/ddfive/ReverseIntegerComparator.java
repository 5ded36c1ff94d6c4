/*
 * Sorts integers in descending order by negating compareTo: comparing 2 with 5 gives -1 * -1 = 1,
 * so 5 sorts first.
 */
package com.jalridor.apps.ddfive;

import java.util.Comparator;

class ReverseIntegerComparator implements Comparator<Integer>{
    final DeleteSelectedDialogListener owner;
    ReverseIntegerComparator(DeleteSelectedDialogListener owner) {
        this.owner = owner;
    }
    @Override
    public int compare(Integer o1, Integer o2) {
        return o1.compareTo(o2) * -1;
    }

}
