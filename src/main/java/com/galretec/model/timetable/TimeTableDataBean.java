package com.galretec.model.timetable;

import java.util.ArrayList;

/**
 * Wrapper of the getStudentTTById reply; here res_data is an array of periods.
 */
public class TimeTableDataBean {
    /**
     * Periods in the order sent; null when res_data is absent.
     */
    private ArrayList<TimeTableList> res_data;

    public ArrayList<TimeTableList> getRes_data() {
        return res_data;
    }
}
