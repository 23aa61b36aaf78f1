/*
 * Wraps one TabListBean under res_data with plain getter and setter.
 */
package com.galretec.model.liveteaching;

public class TabData {
    private TabListBean res_data;

    public TabListBean getRes_data() {
        return res_data;
    }

    public void setRes_data(TabListBean res_data) {
        this.res_data = res_data;
    }
}
