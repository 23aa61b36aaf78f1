/*
 * Holds two CalendarData lists, cal_data and cal_next; the getters return the stored list objects,
 * not copies, and return null until the lists are filled.
 */
package com.galretec.model.calendar;

import java.util.ArrayList;

public class CalendarDataListBean {

    private ArrayList<CalendarData> cal_data;
    private ArrayList<CalendarData> cal_next;

    public ArrayList<CalendarData> getCal_data() {
        return cal_data;
    }

    public ArrayList<CalendarData> getCal_next() {
        return cal_next;
    }
}
