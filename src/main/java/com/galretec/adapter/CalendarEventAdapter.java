/*
 * Lists calendar events, each row with its message, a reformatted date and a coloured circle.
 * getView picks one of three row layouts by screen density when no recycled view is given, caches
 * its views in a ViewHolder stored as the view's tag, then fills the text and paints the circle
 * with drawCircle. The circle colours cycle through the first nine entries of
 * R.array.circle_color.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.activities.CalendarActivity;
import com.galretec.constants.ViewConstants;
import com.galretec.model.calendar.CalendarData;
import com.galretec.utils.Utils;

import java.util.List;

public class CalendarEventAdapter extends BaseAdapter {

    /**
     * Colour strings parsed with Color.parseColor; drawCircle uses indexes 0 to 8, so the array
     * needs at least nine entries.
     */
    private final String[] circleColor;
    private List<CalendarData> calendarEvents;
    private Activity activity;

    public class ViewHolder {

        private TextView contentTV, dateTV;
        public LinearLayout callLL;
    }

    public CalendarEventAdapter(CalendarActivity activity, List<CalendarData> eventList) {

        this.activity = activity;
        this.calendarEvents = eventList;
        circleColor = activity.getResources().getStringArray(R.array.circle_color);
    }

    @Override
    public int getCount() {

        return calendarEvents.size();
    }

    @Override
    public Object getItem(int index) {

        return calendarEvents.get(index);
    }

    @Override
    public long getItemId(int index) {

        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup arg2) {


        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // This new holder is replaced by the cached tag when a recycled view arrives.
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {

            float screenDensity = Utils.getScreenDensity(activity);
            // Density buckets: at least X_HIGH_LEVEL uses the xlarge row, strictly between
            // HIGH_LEVEL and X_HIGH_LEVEL uses the large row, and anything else, including exactly
            // HIGH_LEVEL, uses the default row.
            if (screenDensity >= ViewConstants.X_HIGH_LEVEL) {

                convertView = inflater.inflate(R.layout.calendar_event_single_raw_xlarge, null);
            } else if (screenDensity > ViewConstants.HIGH_LEVEL && screenDensity < ViewConstants.X_HIGH_LEVEL) {

                convertView = inflater.inflate(R.layout.calendar_event_single_raw_large, null);
            } else {
                convertView = inflater.inflate(R.layout.calendar_event_single_raw, null);
            }

            holder.contentTV = convertView.findViewById(R.id.contentTV);
            holder.callLL =  convertView.findViewById(R.id.callLL);
            holder.dateTV = convertView.findViewById(R.id.caldate_title);
            // The tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.contentTV.setText(calendarEvents.get(index).getCal_msg());

        // Converts the stored year-month-day string into day, full month name and year for
        // display.
        String date = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMMM yyyy", calendarEvents.get(index).getCal_dat());

        holder.dateTV.setText(date);
        drawCircle(holder.callLL, index);
        return convertView;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void drawCircle(LinearLayout callLL, int index) {

        int i = index;
        // Colours repeat every nine rows: index 10 gives 10 % 9 = 1.
        if (i >= 9) {

            i = i % 9;
        }

        // The height may still be 0 before layout, but the gradient runs from one colour to the
        // same colour, so the fill is solid either way.
        int mHeight = callLL.getHeight();

        ShapeDrawable oval = new ShapeDrawable(new OvalShape());
        oval.getPaint().setShader(new LinearGradient(0, 0, 0, mHeight, Color.parseColor(circleColor[i]),
                Color.parseColor(circleColor[i]), Shader.TileMode.REPEAT));

        // setBackground exists only from API 16 (Jelly Bean); older versions use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

            callLL.setBackgroundDrawable(oval);
        } else {
            callLL.setBackground(oval);
        }

    }


}
