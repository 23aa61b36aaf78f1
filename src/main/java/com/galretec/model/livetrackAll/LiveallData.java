/*
 * Top-level result holding a res_stat string and a LiveallDataBean, both null until set.
 */
package com.galretec.model.livetrackAll;

public class LiveallData {
    private String res_stat;
    private LiveallDataBean res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public LiveallDataBean getRes_data() {
        return res_data;
    }

    public void setRes_data(LiveallDataBean res_data) {
        this.res_data = res_data;
    }
}
