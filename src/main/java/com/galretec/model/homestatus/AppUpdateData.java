package com.galretec.model.homestatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * appUpdate of the home-status reply; updateFlag "Y" asks for an update with updateMsg.
 */
public class AppUpdateData {

    /**
     * Both keys are camelCase, unlike most keys of this reply, and must match exactly.
     */
    @SerializedName("updateFlag")
    @Expose
    private String updateFlag;

    @SerializedName("updateMsg")
    @Expose
    private String updateMsg;

    public String getUpdateFlag() {
        return updateFlag;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }
}
