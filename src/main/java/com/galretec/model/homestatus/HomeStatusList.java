package com.galretec.model.homestatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.galretec.model.BaseResponseBean;

/**
 * Reply of getHomeStatus_v11; the whole reply is cached as pref homemenu and re-read by every
 * drawer screen.
 */
public class HomeStatusList extends BaseResponseBean {

    /**
     * The cached pref holds the key "res_data", so changing this key also stops an earlier cached
     * copy from being read back.
     */
    @SerializedName("res_data")
    @Expose
    private HomeStatusResData res_data;

    public HomeStatusResData getRes_data() {
        return res_data;
    }
}
