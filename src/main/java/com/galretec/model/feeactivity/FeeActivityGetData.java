/*
 * Gson maps these plain fields by their exact names, so each JSON key must match its field name.
 * ResData holds the year's totals as Strings, which callers parse, and fee_data holds the per-head
 * rows.
 */
package com.galretec.model.feeactivity;

import java.util.ArrayList;

/**
 * Reply of getFeeData for one student: the year's summary, which FeeStatusFragment shows, and the
 * fee heads by month under fee_data, which FeeDetailsFragment shows.
 */
public class FeeActivityGetData {

    /**
     * No getter reads res_stat, so it is only filled by parsing.
     */
    private String res_stat;
    private ResData res_data;

    public ResData getRes_data() {
        return res_data;
    }

    /**
     * Static, so Gson can create it without an outer instance.
     */
    public static class ResData {

        private String fy_start;
        private String fy_end;
        private String tot_fee;
        private String fee_paid;
        private String fee_due;
        private String due_date;
        private String last_pay_date;
        /**
         * Null when the reply has no fee_data key. An empty array gives an empty list.
         */
        private ArrayList<FeeActivityGetDetaliDataList> fee_data;

        public String getFy_start() {
            return fy_start;
        }

        public String getFy_end() {
            return fy_end;
        }

        public String getTot_fee() {
            return tot_fee;
        }

        public String getFee_paid() {
            return fee_paid;
        }

        public String getFee_due() {
            return fee_due;
        }

        public String getDue_date() {
            return due_date;
        }

        public String getLast_pay_date() {
            return last_pay_date;
        }

        public ArrayList<FeeActivityGetDetaliDataList> getFee_data() {
            return fee_data;
        }
    }
}
