/*
 * Orders ComplainTypeModel objects alphabetically by their sortKey strings, ignoring letter case.
 */
package com.ixronix.mpemr.complain.utility;

import com.ixronix.mpemr.complain.modeldata.ComplainTypeModel;

import java.util.Comparator;

public class SortComplainCategory implements Comparator<ComplainTypeModel>{
    @Override
    public int compare(ComplainTypeModel t1, ComplainTypeModel t2) {
        // "Water" and "water" compare as 0. A null sortKey on either side throws
        // NullPointerException.
        return t1.sortKey.compareToIgnoreCase(t2.sortKey);
    }
}
