/*
 * Top-level exam reply wrapper holding the res_data object with the mark and report lists.
 */
package com.galretec.model.exam;

public class ExamDataList {
    private ExamDataListBean res_data;

    public ExamDataListBean getRes_data() {
        return res_data;
    }
}
