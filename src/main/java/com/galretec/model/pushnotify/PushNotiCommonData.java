package com.galretec.model.pushnotify;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Push payload stored in pref notifydata; pn_key names the target (NBSP notice, LGDC lounge
 * document).
 */
public class PushNotiCommonData {

    /**
     * pn_key picks the target screen; uid, msg_id and stu_id stay Strings even when numeric, as
     * stored in the preference.
     */
    @SerializedName("pn_key")
    @Expose
    private String pn_key;

    @SerializedName("uid")
    @Expose
    private String uid;

    @SerializedName("msg_id")
    @Expose
    private String msg_id;

    @SerializedName("stu_id")
    @Expose
    private String stu_id;

    public String getPn_key() {
        return pn_key;
    }

    public String getUid() {
        return uid;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getStu_id() {
        return stu_id;
    }
}
