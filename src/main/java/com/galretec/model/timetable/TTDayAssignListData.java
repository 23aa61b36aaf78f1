package com.galretec.model.timetable;

/**
 * One assigned day or holiday: its name, the weekday name and the date, as sent.
 */
public class TTDayAssignListData {
    private String hol_nam;
    private String day_nam;
    /**
     * day_dte is plain text; parse it before comparing or sorting dates.
     */
    private String day_dte;

    public String getHol_nam() {
        return hol_nam;
    }

    public String getDay_nam() {
        return day_nam;
    }

    public String getDay_dte() {
        return day_dte;
    }
}
