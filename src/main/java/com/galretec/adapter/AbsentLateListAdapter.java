/*
 * Feeds a ListView with absence/late records, where some rows are month headers and the rest are
 * day rows. getItemViewType marks a record whose days value is "H" as type 0 (header) and any
 * other record as type 1. getView inflates a layout for that type, choosing the day-row layout by
 * screen density, and fills it from the record. drawCircle gives each day row's count label an
 * oval background whose colour cycles through a resource array by position.
 */
package com.galretec.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.constants.ViewConstants;
import com.galretec.model.absent.AbsentLateDataDetail;
import com.galretec.utils.Utils;

import java.util.List;

public class AbsentLateListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes made by the caller show up on the next getView
     * once the list is refreshed.
     */
    List<AbsentLateDataDetail> absentDataList;
    private Activity activity;
    /**
     * Loaded once from R.array.circle_color; each entry must be a string Color.parseColor accepts,
     * such as "#RRGGBB".
     */
    private String[] circleColor;

    public AbsentLateListAdapter(FragmentActivity activity,
            List<AbsentLateDataDetail> absentDataList) {
        this.activity = activity;
        this.absentDataList = absentDataList;
        circleColor = activity.getResources().getStringArray(R.array.circle_color);
    }

    @Override
    public Object getItem(int position) {
        return absentDataList.get(position);
    }

    @Override
    public int getCount() {
        return absentDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The type decides both which layout is inflated and which views are filled below.
        int type = getItemViewType(position);

        absentDataList.get(position).getDays();
        LayoutInflater vi;
        // Only new views are inflated; a recycled convertView keeps its first layout, which works
        // because getViewTypeCount lets the ListView hand back a view of the same type.
        if (view == null) {
            vi = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Density affects only the day-row layout: xlarge at X_HIGH_LEVEL or above, large
            // strictly between HIGH_LEVEL and X_HIGH_LEVEL, and the default layout otherwise;
            // headers use the same layout at every density.
            float screenDensity = Utils.getScreenDensity(activity);
            if (screenDensity >= ViewConstants.X_HIGH_LEVEL) {
                if (type == 0) {
                    view = vi
                            .inflate(R.layout.absentlate_adapter_header_view, parent,
                                    false);
                } else {
                    view = vi
                            .inflate(R.layout.absentlate_adapter_view_xlarge, parent,
                                    false);
                }
            } else if (screenDensity > ViewConstants.HIGH_LEVEL && screenDensity < ViewConstants.X_HIGH_LEVEL) {
                if (type == 0) {
                    view = vi
                            .inflate(R.layout.absentlate_adapter_header_view, parent,
                                    false);
                } else {
                    view = vi
                            .inflate(R.layout.absentlate_adapter_view_large, parent,
                                    false);
                }
            } else {
                if (type == 0) {
                    view = vi
                            .inflate(R.layout.absentlate_adapter_header_view, parent,
                                    false);
                } else {
                    view = vi
                            .inflate(R.layout.absentlate_adapter_view, parent,
                                    false);
                }
            }
        }

        // Header rows show the record's dates value as the month label.
        if (type == 0) {
            TextView headerTV = (TextView) view.findViewById(R.id.current_month_lbl_txt
            );
            headerTV.setText(absentDataList.get(position).getDates());
        } else {
            TextView daysTV = (TextView) view.findViewById(R.id.days);
            TextView datesTV = (TextView) view.findViewById(R.id.dates);
            TextView countTv = (TextView) view.findViewById(R.id.countTV);
            daysTV.setText(absentDataList.get(position).getDays());
            datesTV.setText(absentDataList.get(position).getDates());
            countTv.setText(absentDataList.get(position).getCnt());

            // The circle is drawn after the count text is set, sized from the label's current
            // height.
            drawCircle(countTv, position);
        }
        return view;
    }

    /**
     * Two types, matching the 0 and 1 returned by getItemViewType, so headers and day rows are
     * recycled separately.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @TargetApi(16)
    private void drawCircle(TextView countTv, int position) {
        // Colours cycle every nine rows, so the array needs at least nine entries; for example,
        // position 11 gives index 2.
        int circleColorPos = (position % 9);
        int size = countTv.getHeight();
        // colorFrom and colorTo are the same entry, so the vertical gradient from 0 to the label
        // height is one solid colour.
        int colorFrom = Color.parseColor(circleColor[circleColorPos]);
        int colorTo = Color.parseColor(circleColor[circleColorPos]);
        ShapeDrawable oval = new ShapeDrawable(new OvalShape());
        oval.getPaint().setShader(
                new LinearGradient(0, 0, 0, size, colorFrom, colorTo,
                        Shader.TileMode.REPEAT));
        // Uses setBackgroundDrawable below API 16 and setBackground from API 16 on.
        if (Build.VERSION.SDK_INT < 16) {
            countTv.setBackgroundDrawable(oval);
        } else {
            countTv.setBackground(oval);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        // "H" rows are month headers
        if (absentDataList.get(position).getDays().equals("H")) {
            type = 0;
        }

        return type;
    }

}
