package com.galretec.model.feepayment;

import com.galretec.model.studentlist.StudentProfileListData;

import java.util.ArrayList;

/**
 * One student's fees from getFeeActivity_V2. fee_dues "O" means overdue; an amount of "0" or none
 * disables its pay button; a pay URL of "" keeps its button off, while a missing one leaves it on.
 * The student's id, name and image are those of any student of the parent.
 */
public class FeePaymentActivityStudentList extends StudentProfileListData {

    /**
     * fee_dues is the status flag ("O" for overdue). fees_due, one letter apart, is an amount;
     * keep the two distinct.
     */
    private String fee_dues;
    private String fees_due;
    private String fees_ddat;
    private String fees_tdue;
    private String fee_paid;
    private String fees_lpaydt;
    private String online_pay;
    /**
     * Null when pay_history is missing from the reply.
     */
    private ArrayList<FeePaymentHistoryArrayList> pay_history;
    /**
     * To hide a pay button, the reply must send "" for its URL; a missing key leaves the button
     * on.
     */
    private String next_pay_url;
    private String tot_pay_url;
    private String opt_pay_url;
    private String rect_url;
    /**
     * optional_pay goes with optional_lbl and optional_sub_lbl, all kept as text.
     */
    private String optional_pay;
    private String optional_lbl;
    private String optional_sub_lbl;
    /**
     * The receipt row; it must be present, with rflag.
     */
    private ReceiptLbl receiptLbl;

    public String getFee_dues() {
        return fee_dues;
    }

    public String getFees_due() {
        return fees_due;
    }

    public String getFees_ddat() {
        return fees_ddat;
    }

    public String getFees_tdue() {
        return fees_tdue;
    }

    public String getFee_paid() {
        return fee_paid;
    }

    public String getFees_lpaydt() {
        return fees_lpaydt;
    }

    public String getOnline_pay() {
        return online_pay;
    }

    public ArrayList<FeePaymentHistoryArrayList> getPay_history() {
        return pay_history;
    }

    public String getNext_pay_url() {
        return next_pay_url;
    }

    public String getTot_pay_url() {
        return tot_pay_url;
    }

    public String getOpt_pay_url() {
        return opt_pay_url;
    }

    public String getRect_url() {
        return rect_url;
    }

    public String getOptional_pay() {
        return optional_pay;
    }

    public String getOptional_lbl() {
        return optional_lbl;
    }

    public String getOptional_sub_lbl() {
        return optional_sub_lbl;
    }

    public ReceiptLbl getReceiptLbl() {
        return receiptLbl;
    }

    /**
     * rflag "Y" shows the receipt row; RBdsipflag is its caption and RUrl the receipt page.
     */
    public static class ReceiptLbl {

        /**
         * rflag is compared with "Y"; any other value hides the receipt row.
         */
        private String rflag;
        /**
         * RBdsipflag and RUrl begin with capitals and are read by field name, so the reply's keys
         * must match that case.
         */
        private String RBdsipflag;
        private String RUrl;

        public String getRflag() {
            return rflag;
        }

        public String getRBdsipflag() {
            return RBdsipflag;
        }

        public String getRUrl() {
            return RUrl;
        }
    }
}
