package com.galretec.model.feeactivity;

import java.util.ArrayList;

/**
 * One fee head with its amount for each month. month_amt holds twelve entries indexed like
 * Utils.getMonthMap(), so entry 0 is the month that map gives for key 0.
 */
public class FeeActivityGetDetaliDataList {

    /**
     * Read by field name, so fee_name and month_amt must match the reply's keys exactly.
     */
    private String fee_name;
    private ArrayList<String> month_amt;

    public String getFee_name() {
        return fee_name;
    }

    public ArrayList<String> getMonth_amt() {
        return month_amt;
    }
}
