/*
 * Orders SortModel entries by sort letter, placing "@" before every other letter and "#" after;
 * all other letters compare in String order.
 */
package com.talmevo.library.lettersidebar;

import com.talmevo.library.model.SortModel;

import java.util.Comparator;

public class PinYinComparator implements Comparator<SortModel>
{
    public int compare(SortModel o1, SortModel o2)
    {
        // Checking equality first makes two "@" or two "#" letters give 0; a null letter throws.
        if (o1.getSortLetter().equals(o2.getSortLetter()))
        {
            return 0;
        } else if (o1.getSortLetter().equals("@")
                || o2.getSortLetter().equals("#"))
        {
            return -1;
        } else if (o1.getSortLetter().equals("#")
                || o2.getSortLetter().equals("@"))
        {
            return 1;
        } else
        {
            return o1.getSortLetter().compareTo(o2.getSortLetter());
        }
    }
}
