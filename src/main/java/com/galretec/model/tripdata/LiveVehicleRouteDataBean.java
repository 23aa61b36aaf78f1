package com.galretec.model.tripdata;

import java.util.ArrayList;

/**
 * The vehicles the picker offers; null when veh_list is absent.
 */
public class LiveVehicleRouteDataBean {
    /**
     * A missing key gives null, not an empty list; check it before iterating.
     */
    private ArrayList<LiveVehicleRouteListData> veh_list;

    public ArrayList<LiveVehicleRouteListData> getVeh_list() {
        return veh_list;
    }
}
