/*
 * Holds a tab flag string and a list of TabListContent items, both null until set.
 */
package com.galretec.model.liveteaching;

import java.util.ArrayList;

public class TabListBean {

    private String tab_flag;
    private ArrayList<TabListContent> tab_content;

    public String getTab_flag() {
        return tab_flag;
    }

    public void setTab_flag(String tab_flag) {
        this.tab_flag = tab_flag;
    }

    /**
     * Returns the stored list itself, so changes by the caller show in this bean.
     */
    public ArrayList<TabListContent> getTab_content() {
        return tab_content;
    }

    public void setTab_content(ArrayList<TabListContent> tab_content) {
        this.tab_content = tab_content;
    }
}
