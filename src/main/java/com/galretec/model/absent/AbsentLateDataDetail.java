/*
 * Read-only row of three strings; with no setters, each getter returns null unless the fields are
 * filled reflectively.
 */
package com.galretec.model.absent;

public class AbsentLateDataDetail {

    private String dates;
    private String days;
    private String cnt;

    public String getDates() {
        return dates;
    }

    public String getDays() {
        return days;
    }

    public String getCnt() {
        return cnt;
    }
}
