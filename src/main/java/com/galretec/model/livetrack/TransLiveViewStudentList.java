/*
 * Holds one student's tracking record as strings: identity and image, vehicle number and driver,
 * current location and status fields, and live camera details. Only the four camera fields at the
 * end have setters; every other field can only be read here, so it stays null unless filled by
 * other means.
 */
package com.galretec.model.livetrack;

public class TransLiveViewStudentList {
    /**
     * The student id is a String here, while LiveClassRequest keeps stu_id as an int, so comparing
     * them needs a conversion.
     */
    private String stud_id;
    private String stud_name;
    private String stud_img;
    private String vehicle_id;
    private String vno;
    private String dr_name;
    private String loc;
    private String loc_addr;

    /**
     * lat and lng are strings; callers must parse them before numeric use and handle null or
     * non-numeric text.
     */
    private String lat;
    private String lng;
    private String upd_tim;
    private String node_key;
    private String trip_sta;
    private String route_sta;

    /**
     * These four fields, unlike the rest, each have a getter and setter, so callers may overwrite
     * camera state after the record is built.
     */
    private String live_cam_sta;
    private String live_cam_thumb;
    private String live_cam_url;
    private String broadcast_key;

    public String getStud_id() {
        return stud_id;
    }

    public String getStud_name() {
        return stud_name;
    }

    public String getStud_img() {
        return stud_img;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public String getVno() {
        return vno;
    }

    public String getDr_name() {
        return dr_name;
    }

    public String getLoc() {
        return loc;
    }

    public String getLoc_addr() {
        return loc_addr;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getUpd_tim() {
        return upd_tim;
    }

    public String getNode_key() {
        return node_key;
    }

    public String getTrip_sta() {
        return trip_sta;
    }

    public String getRoute_sta() {
        return route_sta;
    }

    public String getLive_cam_sta() {
        return live_cam_sta;
    }

    public void setLive_cam_sta(String live_cam_sta) {
        this.live_cam_sta = live_cam_sta;
    }

    public String getLive_cam_thumb() {
        return live_cam_thumb;
    }

    public void setLive_cam_thumb(String live_cam_thumb) {
        this.live_cam_thumb = live_cam_thumb;
    }

    public String getLive_cam_url() {
        return live_cam_url;
    }

    public void setLive_cam_url(String live_cam_url) {
        this.live_cam_url = live_cam_url;
    }

    public String getBroadcast_key() {
        return broadcast_key;
    }

    public void setBroadcast_key(String broadcast_key) {
        this.broadcast_key = broadcast_key;
    }
}
