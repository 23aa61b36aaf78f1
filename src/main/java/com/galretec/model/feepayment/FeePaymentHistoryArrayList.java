package com.galretec.model.feepayment;

/**
 * One past payment of a student, as FeeAdapter shows it.
 */
public class FeePaymentHistoryArrayList {

    /**
     * All three are text as sent; pay_amt is not parsed, so any formatting comes from the reply.
     */
    private String pay_date;
    private String pay_amt;
    private String pay_mode;

    public String getPay_date() {
        return pay_date;
    }

    public String getPay_amt() {
        return pay_amt;
    }

    public String getPay_mode() {
        return pay_mode;
    }
}
