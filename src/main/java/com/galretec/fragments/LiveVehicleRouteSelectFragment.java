package com.galretec.fragments;

import com.galretec.activities.TransportAllLiveViewActivity;
import com.galretec.model.tripdata.SettingVehicleRouteListData;

import java.util.List;

/**
 * Vehicle picker of the all-vehicles map: lists the vehicles that getLiveVehicleList stored on the
 * activity and zooms the map to the one picked.
 */
public class LiveVehicleRouteSelectFragment extends SettingVehicleRouteSelectFragment {

    @Override
    protected List<? extends SettingVehicleRouteListData> getRouteList() {
        // May be null before getLiveVehicleList has answered; the base picker then shows an empty
        // list.
        return ((TransportAllLiveViewActivity) getActivity()).liveVehicleRouteListData;
    }

    @Override
    protected void onRouteSelected(SettingVehicleRouteListData route) {
        // The zoom uses the activity's current latLngPosition as it stands at the moment of the
        // pick.
        TransportAllLiveViewActivity activity = (TransportAllLiveViewActivity) getActivity();
        // refid is the vehicle's id, which zoomLiveVech matches against the live vehicle list.
        activity.zoomLiveVech(route.getRefid(), activity.latLngPosition);
    }
}
