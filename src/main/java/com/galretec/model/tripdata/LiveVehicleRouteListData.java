package com.galretec.model.tripdata;

/**
 * One entry of getLiveVehicleList's veh_list: the same route row {rv_name, refid} that the vehicle
 * picker's adapter lists.
 */
public class LiveVehicleRouteListData extends SettingVehicleRouteListData {
}
