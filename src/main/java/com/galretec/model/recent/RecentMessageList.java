package com.galretec.model.recent;

import java.util.ArrayList;

/**
 * The getRecentMessages reply as stored in the "specificmsg" preference; res_data.ss_msg holds the
 * student's specific messages.
 */
public class RecentMessageList {

    private String res_stat;
    private ResData res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public ResData getRes_data() {
        return res_data;
    }

    public void setRes_data(ResData res_data) {
        this.res_data = res_data;
    }

    public static class ResData {

        /**
         * Stays null when the reply has no ss_msg.
         */
        private ArrayList<RecentMessageListData> ss_msg;

        public ArrayList<RecentMessageListData> getSs_msg() {
            return ss_msg;
        }

        public void setSs_msg(ArrayList<RecentMessageListData> ss_msg) {
            this.ss_msg = ss_msg;
        }
    }
}
