/*
 * Shows a searchable list of schools in a RecyclerView, with a numbered coloured circle, name and
 * location on each row. Tapping a row opens the activity's daily notice screen for that school.
 * getFilter narrows the shown schools by a case-insensitive substring of name or location. The
 * first filter run copies the full list into mOriginalValues, and every later query, including an
 * empty one, searches or restores from that copy. publishResults swaps in the result and redraws
 * every row.
 */
package com.galretec.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.activities.SchoolListActivity;
import com.galretec.model.schoollist.SchoolSearchListData;
import com.galretec.viewholder.SchoolListRowHolder;

import java.util.ArrayList;
import java.util.List;

public class SchoolListAdapter extends RecyclerView.Adapter<SchoolListRowHolder> implements Filterable {

    /**
     * The list currently displayed; after a filter is published it points to the filter's result
     * instead of the constructor's list.
     */
    private List<SchoolSearchListData> schoolListData;
    private SchoolListActivity activity;
    /**
     * Colour strings from resources; drawCircle reads indexes 0 to 8, so the array needs at least
     * nine entries that Color.parseColor accepts.
     */
    private String[] circleColor;
    /**
     * Null until the first filter run, then a snapshot of the unfiltered list.
     */
    private List<SchoolSearchListData> mOriginalValues; // Original Values

    public SchoolListAdapter(Activity activity, ArrayList<SchoolSearchListData> schoolListData) {
        this.schoolListData = schoolListData;
        // The cast throws ClassCastException unless the caller is a SchoolListActivity, which the
        // click handler needs for startDailyNoticeActivity.
        this.activity = (SchoolListActivity) activity;
        this.circleColor = activity.getResources().getStringArray(R.array.circle_color);
    }

    @Override
    public SchoolListRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_school_list_item, null);
        SchoolListRowHolder mh = new SchoolListRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(SchoolListRowHolder schoolListRowHolder, final int position) {
        final SchoolSearchListData schoolData = schoolListData.get(position);
        drawCircle(schoolListRowHolder.schoolListIndexTV, position);
        schoolListRowHolder.schoolNameTV.setText(schoolData.getSch_name());
        schoolListRowHolder.schoolLocTV.setText(schoolData.getSch_locat());
        // The number is 1-based: position 0 shows "1". After filtering, numbering restarts from 1
        // over the filtered rows.
        schoolListRowHolder.schoolListIndexTV.setText(String.valueOf(position + 1));
        // The listener is replaced on each bind, so a recycled cell opens the school it currently
        // shows, which schoolData captures.
        schoolListRowHolder.schoolListCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startDailyNoticeActivity(schoolData.getSch_id(), false);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void drawCircle(TextView schoolListIndexTV, int position) {
        // Colours repeat every nine rows: position 10 gives 10 % 9 = 1, the second colour, on the
        // row labelled "11".
        int index = position % 9;
        // Both gradient ends use the same colour, so the oval is one solid colour whatever the
        // height; before layout getHeight returns 0.
        int circleHeight = schoolListIndexTV.getHeight();

        ShapeDrawable oval = new ShapeDrawable(new OvalShape());
        oval.getPaint().setShader(
                new LinearGradient(0, 0, 0, circleHeight, Color.parseColor(circleColor[index]),
                        Color.parseColor(circleColor[index]), Shader.TileMode.REPEAT));
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable;
        // @TargetApi silences the lint check for the newer call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            schoolListIndexTV.setBackgroundDrawable(oval);
        } else {
            schoolListIndexTV.setBackground(oval);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null, so the RecyclerView shows nothing instead of throwing.
        return (schoolListData != null) ? schoolListData.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Now we have to inform the adapter about the new list filtered
                schoolListData = (List<SchoolSearchListData>) results.values;
                // Swapping the reference and notifying redraws all rows, because no per-item
                // change is computed.
                notifyDataSetChanged();

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<SchoolSearchListData> FilteredArrList = new ArrayList<SchoolSearchListData>();

                // The snapshot is taken on the first run, while the displayed list is still the
                // full one. Narrowing from "ab" back to "a" therefore still searches every school.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<SchoolSearchListData>(schoolListData); // saves the original data in mOriginalValues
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
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        SchoolSearchListData data = mOriginalValues.get(i);
                        // Both sides are lowercased, so "north" matches the name "North Valley" or
                        // the location "Northgate". Matches keep their original order.
                        if (data.getSch_name().toLowerCase().contains(constraint.toString().toLowerCase())
                                || data.getSch_locat().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            FilteredArrList.add(data);
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }
}
