package com.galretec.model.transhistory;

import java.util.ArrayList;

/**
 * The students who use school transport; null when stu_list is absent.
 */
public class TransportStudentListDataBean {
    /**
     * A missing key gives null, not an empty list; check it before iterating.
     */
    private ArrayList<TransportStudentProfileData> stu_list;

    public ArrayList<TransportStudentProfileData> getStu_list() {
        return stu_list;
    }
}
