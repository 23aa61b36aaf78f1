/*
 * Exposes the eight values of one video entry read-only. The fields have no setters and are never
 * assigned in this class, so they are set only while the reply is parsed. Renaming a field changes
 * which JSON key it reads, and a key missing from the reply leaves its getter returning null.
 */
package com.galretec.model.liveteaching;

/**
 * One live-teaching video entry of tab_content. Plain fields: Gson matches them by field name.
 */
public class TabListContent {

    private String imgurl;
    private String title;
    private String subject;
    private String std;
    private String syllabus;
    private String videourl;
    private String tab_id;
    private String topic_desc;

    public String getImgurl() {
        return imgurl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }

    public String getStd() {
        return std;
    }

    public String getSyllabus() {
        return syllabus;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getTab_id() {
        return tab_id;
    }

    public String getTopic_desc() {
        return topic_desc;
    }
}
