/*
 * Binds home-screen menu rows for a list view: each row shows the entry's name, an icon and up to
 * two value boxes, all chosen by the entry's two-letter code. The adapter reads the caller's row
 * list by position and does not copy it. On first use getView inflates one of three row layouts,
 * picked by screen density, and caches the child views in a ViewHolder stored as the view's tag.
 * On each bind it resets the right box, then the code switch fills the boxes from the entry's
 * key/value items. Only the TT row gets a click action, which calls back into HomeActivity to open
 * timetable assignment.
 */
package com.galretec.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galretec.R;
import com.galretec.activities.HomeActivity;
import com.galretec.constants.ViewConstants;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.model.homestatus.HomeStatusListMenuData;
import com.galretec.utils.Utils;
import com.galretec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivityListAdapter extends BaseAdapter {
	
    /**
     * Kept as HomeActivity so the TT click can call loadAssignTimetable. It is also the source of
     * the inflater service, the screen density and the color resources.
     */
    private HomeActivity activity;
    HashMap<String, Integer> map;
    /**
     * The adapter holds the caller's list itself, so getCount and getView see later edits made to
     * it.
     */
    private ArrayList<HomeStatusListData> nameList;
    
    private static final String TAG = "LIST_HOMEMENU";

    /**
     * The activity must be a HomeActivity, because the cast throws ClassCastException for any
     * other Activity.
     */
    public HomeActivityListAdapter(Activity a, ArrayList<HomeStatusListData> nameList, HashMap<String, Integer> map) {
        this.activity = (HomeActivity) a;
        this.nameList = nameList;
        this.map = map;
    }

    public int getCount() {
        return this.nameList.size();
    }

    public Object getItem(int position) {
        return this.nameList.get(position);
    }

    /**
     * Every position reports id 0, so rows cannot be told apart by id.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The list may pass in a recycled row, which keeps whatever its previous entry set. Any view
     * state that one switch branch changes must therefore be set again by every branch that
     * depends on it.
     */
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        if (view == null) {
            holder = new ViewHolder();
            // Density at or above X_HIGH_LEVEL takes the xlarge row, density at or below
            // HIGH_LEVEL takes the plain row, and anything in between takes the large row. The
            // check runs only when a row is first inflated, never for a recycled one.
            float scnDensity = Utils.getScreenDensity(this.activity);
            if (scnDensity >= ViewConstants.X_HIGH_LEVEL) {
                view = inflater.inflate(R.layout.home_single_row_xlarge, null);
                
            } else if (scnDensity <= ViewConstants.HIGH_LEVEL || scnDensity >= ViewConstants.X_HIGH_LEVEL) {
                view = inflater.inflate(R.layout.home_single_row, null);
               
            } else {
                view = inflater.inflate(R.layout.home_single_row_large, null);
               
            }
            // These lookups run once per inflated row, and the holder saved by setTag lets
            // recycled rows skip findViewById. All eight ids must exist in all three layouts,
            // because the casts and the later setter calls depend on them.
            holder.rightBoxRL = (RelativeLayout) view.findViewById(R.id.rightBoxRL);
            holder.leftBoxRL = (RelativeLayout) view.findViewById(R.id.leftBoxRL);
            holder.leftTopTV = (TextViewWithFont) view.findViewById(R.id.leftTopTV);
            holder.rightTopTV = (TextViewWithFont) view.findViewById(R.id.rightTopTV);
            holder.leftBottomTV = (TextViewWithFont) view.findViewById(R.id.leftBottomTV);
            holder.rightBottomTV = (TextViewWithFont) view.findViewById(R.id.rightBottomTV);
            holder.cellNameTV = (TextViewWithFont) view.findViewById(R.id.nameTV);
            holder.imageView = (ImageView) view.findViewById(R.id.imageView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The name is set for every code, including codes the switch does not list.
        holder.cellNameTV.setText(this.nameList.get(position).getMen_name());
        ArrayList<HomeStatusListMenuData> men_dat;
        
        // TT hides the right top text and installs both a background and a click listener on the
        // right box. These resets undo all of that when a recycled TT view is bound to another
        // code.
        holder.rightTopTV.setVisibility(View.VISIBLE);
        holder.rightBoxRL.setBackgroundResource(0);
        holder.rightBoxRL.setOnClickListener(null);
        holder.rightBoxRL.setClickable(false);
        // A code not listed here changes only the name, beyond the right box reset above. The
        // boxes' visibility and icon stay as the recycled view last had them.
        switch (this.nameList.get(position).getMen_code()) {
            // Icon-only row: both boxes become INVISIBLE, which keeps their space in the layout,
            // unlike GONE. FA, LT, TP, FB, TA, WS and CD all follow this pattern, each with its
            // own icon.
            case "FA":	     
                    holder.rightBoxRL.setVisibility(View.INVISIBLE);
                    holder.leftBoxRL.setVisibility(View.INVISIBLE);
                    holder.imageView.setBackgroundResource(R.mipmap.fee_icon);
                break;

            // Two-box row: both tops start as "-" and both bottoms start empty, so an entry with
            // no items shows only dashes. DN, CL and LN fill their boxes the same way.
            case "CR":
                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.VISIBLE);
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                holder.leftTopTV.setText(String.valueOf("-"));
                holder.leftBottomTV.setText("");
                ArrayList<HomeStatusListMenuData> crMen = this.nameList.get(position).getMen_dat();
                // Item 0 fills the left box and every later item overwrites the right box, so the
                // last item wins. With items A, B and C, the left shows A and the right shows C. A
                // value equal to "0" is shown as "-", and the key goes on the bottom line.
                for (int crCount = 0; crCount < crMen.size(); crCount++) {
                    if (crCount == 0) {
                        // Text colors are set only inside the loop, so with no items the recycled
                        // view keeps its earlier colors.
                        holder.leftTopTV.setTextColor(this.activity.getResources().getColor(R.color.home_header));
                        if (crMen.get(crCount).getData_value().equals("0")) {
							holder.leftTopTV.setText(String.valueOf("-"));
						} else {
							holder.leftTopTV.setText(crMen.get(crCount).getData_value());
						}
                        holder.leftBottomTV.setText(crMen.get(crCount).getData_key());
                        holder.leftBottomTV.setTextColor(this.activity.getResources().getColor(R.color.home_header));
                    } else {
                        holder.rightTopTV.setTextColor(this.activity.getResources().getColor(R.color.home_header));
                        if (crMen.get(crCount).getData_value().equals("0")) {
							holder.rightTopTV.setText(String.valueOf("-"));
						} else {
							holder.rightTopTV.setText(crMen.get(crCount).getData_value());
						}
                        holder.rightBottomTV.setText(crMen.get(crCount).getData_key());
                        holder.rightBottomTV.setTextColor(this.activity.getResources().getColor(R.color.home_header));
                    }
                }
                holder.imageView.setBackgroundResource(R.mipmap.classroom);
                break;
		// One-box row: the left box is hidden, and only item 0 fills the right box because the
		// index check skips every later item. With no items, the right shows "-" over an empty
		// line.
		case "RS":
			holder.rightBoxRL.setVisibility(View.VISIBLE);
			holder.leftBoxRL.setVisibility(View.INVISIBLE);
			men_dat = this.nameList.get(position).getMen_dat();
			holder.rightTopTV.setText(String.valueOf("-"));
			holder.rightBottomTV.setText("");
			for (int wsCount = 0; wsCount < men_dat.size(); wsCount++) {
				if (wsCount == 0) {
					holder.rightTopTV.setTextColor(activity.getResources()
							.getColor(R.color.home_header));
					if (men_dat.get(wsCount).getData_value().equals("0")) {
						holder.rightTopTV.setText(String.valueOf("-"));
					} else {
						holder.rightTopTV.setText(men_dat.get(wsCount)
								.getData_value());
					}
					holder.rightBottomTV.setText(men_dat.get(wsCount)
							.getData_key());
					holder.rightBottomTV.setTextColor(activity.getResources()
							.getColor(R.color.home_header));
				}
			}
			holder.imageView.setBackgroundResource(R.mipmap.resources);
			break;
            // When this block ends, the right top text is GONE, so the right box shows only the
            // timetable_add background and its bottom line.
            case "TT":
                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.VISIBLE);
                holder.rightBoxRL.setBackgroundResource(0);
                holder.rightTopTV.setVisibility(View.VISIBLE);
                holder.rightBottomTV.setVisibility(View.VISIBLE);
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                holder.leftTopTV.setText("");
                holder.leftBottomTV.setText("");
                holder.rightTopTV.setVisibility(View.GONE);
                holder.rightBoxRL.setBackgroundResource(R.mipmap.timetable_add);
                ArrayList<HomeStatusListMenuData> ttMen = this.nameList.get(position).getMen_dat();
                // Each item overwrites both right texts, so the last item's key is what shows in
                // the visible bottom line. With items A and B, B's key shows. Unlike the other
                // codes, a "0" value is not turned into "-" here, and the left texts stay empty.
                for (int ttCount = 0; ttCount < ttMen.size(); ttCount++) {
                    holder.rightTopTV.setTextColor(this.activity.getResources().getColor(R.color.home_header));
                    holder.rightTopTV.setText(ttMen.get(ttCount).getData_value());
                    holder.rightBottomTV.setText(ttMen.get(ttCount).getData_key());
                    holder.rightBottomTV.setTextColor(this.activity.getResources().getColor(R.color.home_header));
                }
                // A new listener replaces any earlier one on every bind. It is cleared before the
                // switch, so other rows bound to a recycled view do not open the timetable.
                holder.rightBoxRL.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    	activity.loadAssignTimetable();
                    }
                });
                holder.imageView.setBackgroundResource(R.mipmap.timetable_icon);
                break;

            // Same two-box fill as CR, with the daily notice icon.
            case "DN":
                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.VISIBLE);
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                holder.leftTopTV.setText(String.valueOf("-"));
                holder.leftBottomTV.setText("");
                ArrayList<HomeStatusListMenuData> dnMen = this.nameList.get(position).getMen_dat();
                for (int dnCount = 0; dnCount < dnMen.size(); dnCount++) {
                    if (dnCount == 0) {
                        holder.leftTopTV.setTextColor(this.activity.getResources().getColor(R.color.home_header));
                        if (dnMen.get(dnCount).getData_value().equals("0")) {
							holder.leftTopTV.setText(String.valueOf("-"));
						} else {
							holder.leftTopTV.setText(dnMen.get(dnCount).getData_value());
						}
                        holder.leftBottomTV.setText(dnMen.get(dnCount).getData_key());
                        holder.leftBottomTV.setTextColor(this.activity.getResources().getColor(R.color.home_header));
                    } else {
                        holder.rightTopTV.setTextColor(this.activity.getResources().getColor(R.color.home_header));
                        if (dnMen.get(dnCount).getData_value().equals("0")) {
							holder.rightTopTV.setText(String.valueOf("-"));
						} else {
							holder.rightTopTV.setText(dnMen.get(dnCount).getData_value());
						}
                        holder.rightBottomTV.setText(dnMen.get(dnCount).getData_key());
                        holder.rightBottomTV.setTextColor(this.activity.getResources().getColor(R.color.home_header));
                    }
                }
                holder.imageView.setBackgroundResource(R.mipmap.dailynotice);
                break;

            // Same two-box fill as CR, with the calendar icon.
            case "CL":
                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.VISIBLE);
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                holder.leftTopTV.setText(String.valueOf("-"));
                holder.leftBottomTV.setText("");
                men_dat = this.nameList.get(position).getMen_dat();
                for (int clCount = 0; clCount < men_dat.size(); clCount++) {
                    if (clCount == 0) {
                        holder.leftTopTV.setTextColor(this.activity.getResources().getColor(R.color.home_header));
                        if (men_dat.get(clCount).getData_value().equals("0")) {
							holder.leftTopTV.setText(String.valueOf("-"));
						} else {
							holder.leftTopTV.setText(men_dat.get(clCount).getData_value());
						}
                        holder.leftBottomTV.setText(men_dat.get(clCount).getData_key());
                        holder.leftBottomTV.setTextColor(this.activity.getResources().getColor(R.color.home_header));
                    } else {
                        holder.rightTopTV.setTextColor(this.activity.getResources().getColor(R.color.home_header));
                        if (men_dat.get(clCount).getData_value().equals("0")) {
							holder.rightTopTV.setText(String.valueOf("-"));
						} else {
							holder.rightTopTV.setText(men_dat.get(clCount).getData_value());
						}
                        holder.rightBottomTV.setText(men_dat.get(clCount).getData_key());
                        holder.rightBottomTV.setTextColor(this.activity.getResources().getColor(R.color.home_header));
                    }
                }
                holder.imageView.setBackgroundResource(R.mipmap.calender);
                break;

            // Same two-box fill as CR, with the lounge icon.
            case "LN":
                holder.rightBoxRL.setVisibility(View.VISIBLE);
                holder.leftBoxRL.setVisibility(View.VISIBLE);
                holder.imageView.setBackgroundResource(R.mipmap.lounge);
                holder.rightTopTV.setText(String.valueOf("-"));
                holder.rightBottomTV.setText("");
                holder.leftTopTV.setText(String.valueOf("-"));
                holder.leftBottomTV.setText("");
                men_dat = this.nameList.get(position).getMen_dat();
                for (int lnCount = 0; lnCount < men_dat.size(); lnCount++) {
                    if (lnCount == 0) {
                        holder.leftTopTV.setTextColor(this.activity.getResources().getColor(R.color.home_header));
                        if (men_dat.get(lnCount).getData_value().equals("0")) {
							holder.leftTopTV.setText(String.valueOf("-"));
						} else {
							holder.leftTopTV.setText(men_dat.get(lnCount).getData_value());
						}
                        holder.leftBottomTV.setText(men_dat.get(lnCount).getData_key());
                        holder.leftBottomTV.setTextColor(this.activity.getResources().getColor(R.color.home_header));
                    } else {
                        holder.rightTopTV.setTextColor(this.activity.getResources().getColor(R.color.home_header));
                        if (men_dat.get(lnCount).getData_value().equals("0")) {
							holder.rightTopTV.setText(String.valueOf("-"));
						} else {
							holder.rightTopTV.setText(men_dat.get(lnCount).getData_value());
						}
                        holder.rightBottomTV.setText(men_dat.get(lnCount).getData_key());
                        holder.rightBottomTV.setTextColor(this.activity.getResources().getColor(R.color.home_header));
                    }
                }
                holder.imageView.setBackgroundResource(R.mipmap.lounge);
                break;

            // LT shows the same daily notice icon as DN, and TA below shares the transport icon
            // with TP.
            case "LT":
                holder.rightBoxRL.setVisibility(View.INVISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.imageView.setBackgroundResource(R.mipmap.dailynotice);
                break;

            case "TP":
                holder.rightBoxRL.setVisibility(View.INVISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.imageView.setBackgroundResource(R.mipmap.transport);
                break;

            case "FB":
                holder.rightBoxRL.setVisibility(View.INVISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.imageView.setBackgroundResource(R.mipmap.feedback);
                break;

            case "TA":
                holder.rightBoxRL.setVisibility(View.INVISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.imageView.setBackgroundResource(R.mipmap.transport);
                break;

            case "WS":
                holder.rightBoxRL.setVisibility(View.INVISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.imageView.setBackgroundResource(R.mipmap.school_web);
                break;

            case "CD":
                holder.rightBoxRL.setVisibility(View.INVISIBLE);
                holder.leftBoxRL.setVisibility(View.INVISIBLE);
                holder.imageView.setBackgroundResource(R.mipmap.contact);
                break;
        }
        // When a recycled view was passed in, this is that same view, now carrying this position's
        // data.
        return view;
    }

    /**
     * Holds one row's child views so a recycled row can be bound without new lookups. One holder
     * is created per inflated view and stored as that view's tag.
     */
    public class ViewHolder {
        TextViewWithFont cellNameTV;
        ImageView imageView;
        TextViewWithFont leftBottomTV;
        RelativeLayout leftBoxRL;
        TextViewWithFont leftTopTV;
        TextViewWithFont rightBottomTV;
        RelativeLayout rightBoxRL;
        TextViewWithFont rightTopTV;

    }
}
