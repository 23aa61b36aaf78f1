/*
 * Holds the cont_data list of directory entries inside res_data, and the list stays null when
 * nothing fills it.
 */
package com.galretec.model.contact;

import java.util.ArrayList;

public class ContactDirectoryListBean {

    private ArrayList<ContactDirectoryListData> cont_data;

    public ArrayList<ContactDirectoryListData> getCont_data() {
        return cont_data;
    }
}
