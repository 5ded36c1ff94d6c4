package com.jalridor.apps.ddfive;

import java.util.Comparator;

/**
 * Comparator that sorts Integers in descending order.
 */
class DescendingIntegerSortComparator implements Comparator<Integer> {
    final ItemActionModeCallback owner;

    DescendingIntegerSortComparator(ItemActionModeCallback theOwner) {
        this.owner = theOwner;
    }
    /* *
    * Compares two Integers in reverse natural order.
    *
    *  @return Returns:
    *  			negative: when val1 is greater than val2
    *  			0 (equals): when val1 equals val2
    *  			positive: when val1 is less than val2
    */
    public int compare(Integer val1, Integer val2) {
        // Integer.compareTo returns only -1, 0 or 1, so negating it cannot overflow. For example,
        // compare(3, 5) gives 1, which puts 5 first.
        return val1.compareTo(val2) * -1;
    }
}
