package com.galretec.model.recent;

import java.util.ArrayList;

/**
 * The getRecentMessages reply as stored in the "specificmsg" preference; res_data.ss_msg holds the
 * student's specific messages.
 */
public class RecentMessageList {

    /**
     * Null when the stored reply has no res_data; check it before calling getSs_msg.
     */
    private ResData res_data;

    public ResData getRes_data() {
        return res_data;
    }

    /**
     * Static so Gson can build it without an outer instance, which an inner class would need.
     */
    public static class ResData {

        /**
         * Stays null when the reply has no ss_msg.
         */
        private ArrayList<RecentMessageListData> ss_msg;

        public ArrayList<RecentMessageListData> getSs_msg() {
            return ss_msg;
        }
    }
}
