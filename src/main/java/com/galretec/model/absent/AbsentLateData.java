/*
 * Read-only holder pairing a header string with AbsentLateDataDetail rows; without setters, both
 * fields stay null unless filled reflectively.
 */
package com.galretec.model.absent;

import java.util.ArrayList;

public class AbsentLateData {


    private ArrayList<AbsentLateDataDetail> list_data;
    private String list_header;

    public String getList_header() {
        return list_header;
    }

    public ArrayList<AbsentLateDataDetail> getList_data() {
        return list_data;
    }
}
