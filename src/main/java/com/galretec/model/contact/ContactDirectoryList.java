/*
 * Top-level wrapper whose only content is the res_data object holding the directory.
 */
package com.galretec.model.contact;

public class ContactDirectoryList {
    private ContactDirectoryListBean res_data;

    public ContactDirectoryListBean getRes_data() {
        return res_data;
    }
}
