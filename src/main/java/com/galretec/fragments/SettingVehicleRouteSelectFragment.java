/*
 * A dialog that lists the routes from getRouteList in a SettingVehicleListAdapter. Each text
 * change runs the adapter's Filter on the full search text. A tap passes the tapped route to
 * onRouteSelected, then calls the listener and dismisses the dialog. Subclasses override
 * getRouteList to choose the routes and onRouteSelected to act on a pick; this base does nothing
 * with the pick.
 */
package com.galretec.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.galretec.R;
import com.galretec.activities.TransportAllLiveViewActivity;
import com.galretec.adapter.SettingVehicleListAdapter;
import com.galretec.model.tripdata.SettingVehicleRouteListData;

import java.util.ArrayList;
import java.util.List;

/**
 * Vehicle route picker: lists the routes, filters them by route name or id as the user types, and
 * on a pick calls onRouteSelected, tells the listener and closes.
 */
public class SettingVehicleRouteSelectFragment extends DialogFragment {

    /**
     * Takes no arguments; the caller reads the result from state that onRouteSelected has updated.
     */
    public interface SelectListener {
        void onSelectCompleteListener();
    }

    /**
     * Not saved with the dialog, so a re-created dialog has no listener and calls nothing.
     */
    private SelectListener listener;
    private SettingVehicleListAdapter adapter;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vehicle_route_select, container, false);
        List<? extends SettingVehicleRouteListData> routes = getRouteList();
        // Copying into a new ArrayList turns the wildcard list into the adapter's element type,
        // and a null route list becomes an empty one, so the dialog opens with no rows.
        adapter = new SettingVehicleListAdapter(getActivity(), routes == null
                ? new ArrayList<SettingVehicleRouteListData>() : new ArrayList<SettingVehicleRouteListData>(routes));
        ListView vehicleListView = (ListView) view.findViewById(R.id.vehicleListView);
        vehicleListView.setAdapter(adapter);
        vehicleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // getItem reads the filtered list, so the position matches the row tapped.
                onRouteSelected((SettingVehicleRouteListData) adapter.getItem(position));
                // Called after onRouteSelected, so the listener sees the host already updated.
                if (listener != null) {
                    listener.onSelectCompleteListener();
                }
                // Dismissed last, after both callbacks have run.
                dismiss();
            }
        });
        ((EditText) view.findViewById(R.id.vehicleSearchET)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters again on the whole current text, not on the characters just
                // typed.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    /**
     * The routes to offer; this picker lists the host's setting routes.
     */
    protected List<? extends SettingVehicleRouteListData> getRouteList() {
        // Requires the host to be TransportAllLiveViewActivity, since the cast is unchecked.
        return ((TransportAllLiveViewActivity) getActivity()).settingVehicleRouteListData;
    }

    /**
     * A hook for subclasses; this base leaves it empty.
     */
    protected void onRouteSelected(SettingVehicleRouteListData route) {
    }
}
