/*
 * Read-only wrapper exposing one TransLiveViewDataBean; it has no setter.
 */
package com.galretec.model.livetrack;

public class TransLiveViewData {
    private TransLiveViewDataBean res_data;


    public TransLiveViewDataBean getRes_data() {
        return res_data;
    }
}
