/*
 * Read-only holder of a stat string and a msg string, with no setters.
 */
package com.galretec.model.livetrack;

public class TransLiveViewInfoData {
    private String stat;
    private String msg;

    public String getStat() {
        return stat;
    }

    public String getMsg() {
        return msg;
    }


}
