package com.galretec.model.timetable;

/**
 * One row of a day's timetable. per_typ "N" is a break and "L" lunch (both show teach_nm as their
 * label); any other type is a period whose number per_nm (1, 2, ...) picks its colour.
 */
public class TimeTableList {
    /**
     * Compare per_typ with "N" and "L"; for those rows teach_nm is the label, not sub_nm.
     */
    private String per_typ;
    /**
     * per_nm is text, so parse it before using it to pick a colour.
     */
    private String per_nm;
    private String sub_nm;
    private String teach_nm;

    public String getPer_typ() {
        return per_typ;
    }

    public String getPer_nm() {
        return per_nm;
    }

    public String getSub_nm() {
        return sub_nm;
    }

    public String getTeach_nm() {
        return teach_nm;
    }
}
