/*
 * Wraps one CalendarDataListBean under res_data; it is read-only, so the value is null unless
 * filled reflectively.
 */
package com.galretec.model.calendar;

public class CalendarDataList {

    private CalendarDataListBean res_data;

    public CalendarDataListBean getRes_data() {
        return res_data;
    }
}
