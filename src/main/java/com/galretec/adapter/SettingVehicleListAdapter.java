/*
 * Lists vehicle routes in a ListView, showing each route's name in a recycled row, with search
 * through getFilter. The first filter run copies the current list into mOriginalValues. Each later
 * query is matched against that copy by a case-insensitive substring of route name or refid, and
 * an empty query returns the whole copy. publishResults replaces the public
 * vehicleRouteDataBeanArrayList and notifies the view, so code reading that field sees the
 * filtered list.
 */
package com.galretec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.galretec.R;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.tripdata.SettingVehicleRouteListData;
import com.galretec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.List;

public class SettingVehicleListAdapter extends BaseAdapter implements Filterable {
    /**
     * getCount, getItem and getView all read this field, so after filtering, positions refer to
     * the filtered list, not the one passed in.
     */
    public List<SettingVehicleRouteListData> vehicleRouteDataBeanArrayList;
    private Activity activity;
    /**
     * Null until the first filter run, then a copy of the list as it was at that moment.
     */
    private List<SettingVehicleRouteListData> mOriginalValues; // Original Values

    public SettingVehicleListAdapter(Activity activity, ArrayList<SettingVehicleRouteListData> vehicleRouteDataBeanArrayList) {
        super();
        this.activity = activity;
        this.vehicleRouteDataBeanArrayList = vehicleRouteDataBeanArrayList;
    }


    @Override
    public int getCount() {
        return vehicleRouteDataBeanArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return vehicleRouteDataBeanArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Replaced by the tagged holder when a recycled row comes in; only newly inflated rows
        // keep this instance.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vehicle_id_list_single_row, null);
            holder.vech_route_name = (TextViewWithFont) convertView.findViewById(R.id.vech_route_name);
            holder.vehc_profile = (SmartImageView) convertView.findViewById(R.id.vehc_profile);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The name is set when non-empty; otherwise the recycled row's text is cleared.
        if (vehicleRouteDataBeanArrayList.get(position).getRv_name() != null
                && vehicleRouteDataBeanArrayList.get(position).getRv_name().length() > 0) {
            holder.vech_route_name.setText(vehicleRouteDataBeanArrayList.get(position).getRv_name());

        } else {
            holder.vech_route_name.setText("");
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Now we have to inform the adapter about the new list filtered
                vehicleRouteDataBeanArrayList = (List<SettingVehicleRouteListData>) results.values;
                // The list reference is swapped before notifying, so the next getCount and getView
                // calls already see the new rows.
                notifyDataSetChanged();

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<SettingVehicleRouteListData> FilteredArrList = new ArrayList<SettingVehicleRouteListData>();

                // The copy is taken only once, so later queries always search the full set, not
                // the previous result.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<SettingVehicleRouteListData>(vehicleRouteDataBeanArrayList); // saves the original data in mOriginalValues
                }

                    /********
                     *
                     *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
                     *  else does the Filtering and returns FilteredArrList(Filtered)
                     *
                     ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    // A query of "bus" keeps a route named "School Bus 2" or one with refid
                    // "BUS-07", in their original order.
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        SettingVehicleRouteListData data = mOriginalValues.get(i);
                        // Case-insensitive substring match on route name or refid; a null field
                        // never matches.
                        if ((data.getRv_name() != null && data.getRv_name().toLowerCase().contains(constraint.toString().toLowerCase()))
                                || (data.getRefid() != null && data.getRefid().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                            FilteredArrList.add(data);
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    // A new list is built for each query, so earlier results stay unchanged.
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }

    /**
     * Holds the row's name and profile views so repeated binds skip findViewById.
     */
    public class ViewHolder {
        TextViewWithFont vech_route_name;
        SmartImageView vehc_profile;
    }

}
