package com.galretec.model.tripdata;

/**
 * One vehicle route of the vehicle picker: rv_name is the route name shown in the row, refid the
 * vehicle's id (the vehicle_id of the live vehicle list). The picker's search matches either.
 */
public class SettingVehicleRouteListData {
    private String rv_name;
    /**
     * Both fields are plain Strings and either may be null, so the picker's search must handle a
     * null on either side.
     */
    private String refid;

    public String getRv_name() {
        return rv_name;
    }

    public String getRefid() {
        return refid;
    }
}
