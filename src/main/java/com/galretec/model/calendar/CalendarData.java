/*
 * One calendar entry of four strings; with no setter or constructor, each getter returns null
 * unless the fields are filled reflectively.
 */
package com.galretec.model.calendar;

public class CalendarData {

    private String cal_id, cal_dat;

    private String cal_msg;
    private String day_sta;


    public String getCal_id() {
        return cal_id;
    }

    public String getCal_dat() {
        return cal_dat;
    }

    public String getCal_msg() {
        return cal_msg;
    }

    public String getDay_sta() {
        return day_sta;
    }
}
