/*
 * Holds one vehicle's tracking row as strings, each with a getter and setter. Several names match
 * fields in TransLiveViewStudentList, and the two classes share no common type, so code handling
 * both must copy values field by field.
 */
package com.galretec.model.livetrackAll;

public class LiveAllDataList {


    /**
     * Every field is a String and null until set, so numeric values need parsing and a null check
     * first.
     */
    private String vehicle_id;
    private String vno;
    private String device_no;
    private String rv_name;
    private String route_sta;
    private String loc;
    private String lat;
    private String lng;
    private String loc_addr;
    /**
     * last_datetime and upd_tim are separate fields; the class never derives one from the other.
     */
    private String last_datetime;
    private String upd_tim;
    private String node_key;

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getVno() {
        return vno;
    }

    public void setVno(String vno) {
        this.vno = vno;
    }

    public String getDevice_no() {
        return device_no;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public String getRv_name() {
        return rv_name;
    }

    public void setRv_name(String rv_name) {
        this.rv_name = rv_name;
    }

    public String getRoute_sta() {
        return route_sta;
    }

    public void setRoute_sta(String route_sta) {
        this.route_sta = route_sta;
    }

    /**
     * lat and lng stay text; parse both before plotting, since either may be null or unparseable.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLoc_addr() {
        return loc_addr;
    }

    public void setLoc_addr(String loc_addr) {
        this.loc_addr = loc_addr;
    }

    /**
     * The loc pair is declared after loc_addr here, though loc comes first among the fields.
     */
    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getLast_datetime() {
        return last_datetime;
    }

    public void setLast_datetime(String last_datetime) {
        this.last_datetime = last_datetime;
    }

    public String getUpd_tim() {
        return upd_tim;
    }

    public void setUpd_tim(String upd_tim) {
        this.upd_tim = upd_tim;
    }

    public String getNode_key() {
        return node_key;
    }

    public void setNode_key(String node_key) {
        this.node_key = node_key;
    }
}
