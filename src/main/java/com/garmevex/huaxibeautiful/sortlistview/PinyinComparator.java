/*
 * Compares SortModel section letters as strings. The equality check runs first, so two "#" rows
 * compare as 0 rather than both hitting the "#" rule.
 */
package com.garmevex.huaxibeautiful.sortlistview;

import java.util.Comparator;

/**
 * Orders rows by section letter, with "#" after every letter.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String letters1 = o1.getSortLetters();
        String letters2 = o2.getSortLetters();
        if (letters1.equals(letters2))
            return 0;
        if (letters1.equals("#"))
            return 1;
        if (letters2.equals("#"))
            return -1;
        // Plain String order; neither letter may be null, since equals above is called on them.
        return letters1.compareTo(letters2);
    }
}
