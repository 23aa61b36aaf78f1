/*
 * Gson reads res_stat and res_data by field name. Only res_data has a getter, and its stu_list is
 * null when the key is absent.
 */
package com.galretec.model.feepayment;

import java.util.ArrayList;

/**
 * Reply of getFeeActivity_V2: res_data.stu_list holds one entry per student.
 */
public class FeePaymentActivityGetData {

    private String res_stat;
    private ResData res_data;

    public ResData getRes_data() {
        return res_data;
    }

    /**
     * Static, so Gson can create it without an outer instance.
     */
    public static class ResData {

        private ArrayList<FeePaymentActivityStudentList> stu_list;

        public ArrayList<FeePaymentActivityStudentList> getStu_list() {
            return stu_list;
        }
    }
}
