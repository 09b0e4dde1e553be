/*
 * Holds one static, mutable list of ComplainList entries that the whole process shares.
 */
package com.ixronix.mpemr.complain.appdata;

import com.ixronix.mpemr.complain.modeldata.ComplainList;

import java.util.ArrayList;

public class AllArrayLists {

    public static ArrayList<ComplainList> getComplainList = new ArrayList<>();


}
