/*
 * Wraps one AbsentLateDataListBean under res_data; it is read-only, so the value is null unless
 * filled reflectively.
 */
package com.galretec.model.absent;

public class AbsentLateDataList {

    private AbsentLateDataListBean res_data;

    public AbsentLateDataListBean getRes_data() {
        return res_data;
    }
}
