/*
 * Holds two AbsentLateDataDetail lists, abst_list and late_list, that share one row type; the
 * getters hand back the stored list objects, not copies.
 */
package com.galretec.model.absent;

import java.util.ArrayList;

public class AbsentLateDataListBean {

    private ArrayList<AbsentLateDataDetail> abst_list;

    public ArrayList<AbsentLateDataDetail> getAbst_list() {
        return abst_list;
    }

    public ArrayList<AbsentLateDataDetail> getLate_list() {
        return late_list;
    }

    private ArrayList<AbsentLateDataDetail> late_list;
}
