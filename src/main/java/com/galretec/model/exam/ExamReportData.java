/*
 * Top-level wrapper for a single exam report template held in res_data.
 */
package com.galretec.model.exam;

public class ExamReportData {
    private ExamReportDataBean res_data;

    public ExamReportDataBean getRes_data() {
        return res_data;
    }
}
