/*
 * Fills a ListView for TimetableAssignedDayActivity with one row per TTDayAssignListData, showing
 * its holiday name, day name and date on a background that alternates by position.
 */
package com.galretec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.galretec.R;
import com.galretec.activities.TimetableAssignedDayActivity;
import com.galretec.model.timetable.TTDayAssignListData;
import com.galretec.utils.Utils;
import com.galretec.views.TextViewWithFont;

import java.util.List;

public class AssignHolidayListAdapter extends BaseAdapter {

    /**
     * Read by position in getCount, getItem and getView; the list passed to the constructor is
     * kept, not copied, so changes to it show on the next refresh.
     */
    List<TTDayAssignListData> ttDayAssignListDatas;
    private TimetableAssignedDayActivity activity;

    public AssignHolidayListAdapter(TimetableAssignedDayActivity activity, List<TTDayAssignListData> ttListTimetableDatas) {
        this.activity = activity;
        this.ttDayAssignListDatas = ttListTimetableDatas;
    }
    @Override
    public int getCount() {
        return ttDayAssignListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return ttDayAssignListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a missing convertView is inflated. The lookups and texts below run on every call,
        // so a recycled row is fully overwritten, including its background color.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.assignholiday_adapter_view,
                    parent, false);
        }
            TextViewWithFont lbl_assignday = (TextViewWithFont) convertView
                    .findViewById(R.id.assigned_day_lbl);
            TextViewWithFont lbl_assigndate = (TextViewWithFont) convertView
                    .findViewById(R.id.assigned_date_lbl);

            TextViewWithFont lbl_day = (TextViewWithFont) convertView
                    .findViewById(R.id.assign_day_lbl);

            LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.timetbl_assignlist_cnt_ll);

            // Even positions (0, 2, ...) get white and odd positions get grey.
            if (position % 2 == 0)
            {
                Utils.setLLBackgroundImage(linearLayout,
                        activity.getResources().getDrawable(
                                R.color.white));
            }
            else
            {
                Utils.setLLBackgroundImage(linearLayout,
                        activity.getResources().getDrawable(
                                R.color.bg_list_gray));
            }

            // Each label reads the item at this position directly, so the list must still hold at
            // least getCount() items when the row is drawn.
            lbl_day.setText(ttDayAssignListDatas.get(position).getHol_nam());


            lbl_assignday.setText(ttDayAssignListDatas.get(position).getDay_nam());

            lbl_assigndate.setText(ttDayAssignListDatas.get(position).getDay_dte());




        return convertView;
    }

}
