package com.galretec.model.tripdata;

/**
 * Wrapper of the getLiveVehicleList reply.
 */
public class LiveVehicleRouteData {
    /**
     * Null when the reply has no res_data; check it before calling getVeh_list.
     */
    private LiveVehicleRouteDataBean res_data;

    public LiveVehicleRouteDataBean getRes_data() {
        return res_data;
    }
}
