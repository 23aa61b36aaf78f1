package com.galretec.model.liveclass;

/**
 * This is a POJO class to hold Live Class response content
 */

public class LiveClassResponse {
    /**
     * The response body is nested: the payload sits under res_data and the status string under
     * res_stat.
     */
    private LiveClassResponseData res_data;
    private String res_stat;

    public LiveClassResponseData getRes_data() {
        return res_data;
    }

    public void setRes_data(LiveClassResponseData res_data) {
        this.res_data = res_data;
    }

    /**
     * The status is kept as a raw string, and this class does not check or interpret it.
     */
    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }
}
