/*
 * Binds a list of home menu entries to the rows of an Android adapter view, one row per element of
 * the list passed to the constructor. For each position, getView either inflates one of three row
 * layouts, chosen by screen density, or reuses a recycled row, and keeps the row's child views in
 * a ViewHolder stored as its tag. It then writes the entry's name and resets the right box state a
 * recycled row may carry. Next it switches on the entry's menu code to pick the icon, decide which
 * side boxes show, and fill count text from the entry's data list. Timetable rows also get a click
 * handler on the right box that calls Navigator.loadAssignTimetable with the activity and the
 * stored school id.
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
import com.galretec.constants.ViewConstants;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.model.homestatus.HomeStatusListMenuData;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;
import com.galretec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows are views recycled by the host widget, so each bind in getView has to set or reset every
 * property that a row bound earlier could have changed; anything a case leaves untouched keeps the
 * value from the layout or from the last row this view showed.
 */
public class DrawerListAdapter extends BaseAdapter {

	/**
	 * Used as the context for the inflater service, the screen density lookup and color resources,
	 * and it is handed to Navigator when a timetable row's right box is clicked.
	 */
	private Activity activity;
	/**
	 * Stored by reference, so one row is shown per element in list order, and later changes to the
	 * caller's list reach the adapter; it must not be null, since getCount reads its size
	 * directly.
	 */
	private ArrayList<HomeStatusListData> nameList;
	private static final String TAG ="LIST_HOMEMENU";
	HashMap<String,Integer> map;
	/**
	 * Read when a timetable click happens, not when the row is bound, so assigning a new value
	 * after binding also changes what listeners already attached will pass.
	 */
	public String schoolId;

	/**
	 * Only stores the four references; no argument is checked or copied here.
	 */
	public DrawerListAdapter(Activity activity, ArrayList<HomeStatusListData> nameList, HashMap<String,Integer> map, String mSchoolId)
	{
		this.activity = activity;
		this.nameList = nameList;
		this.map = map;
		this.schoolId = mSchoolId;
	}

	@Override
	public int getCount() {
		// Follows the list's size at the moment of the call, so an empty list gives zero rows and
		// getView is not asked for any position.
		return nameList.size();
	}

	@Override
	public Object getItem(int position) {
		// ArrayList.get throws IndexOutOfBoundsException for any position outside 0 to size minus
		// one.
		return nameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}



	/**
	 * The suppression covers the Resources.getColor(int) calls used for the count text colors
	 * further down.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;

		// Fetched on every call, though it is only used in the branch that inflates a new row.
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);


		// A null convertView means the widget has no recycled row to offer, so a fresh row and a
		// fresh holder are built.
		if (convertView == null) {
			holder=new ViewHolder();

			// Pick the row layout that matches the screen density
			float density = Utils.getScreenDensity(activity);
			// The thresholds split density into three bands. A density equal to X_HIGH_LEVEL gets
			// the xlarge layout, a value strictly between the two constants gets the large layout,
			// and a value equal to or below HIGH_LEVEL falls through to the default layout.
			if(density >= ViewConstants.X_HIGH_LEVEL){
				// With a null root, the layout attributes on the inflated root are not turned into
				// layout params, so the parent supplies its own defaults when the row is attached.
				view = inflater.inflate(R.layout.home_single_row_xlarge, null);
			}else if(density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL){
				view = inflater.inflate(R.layout.home_single_row_large, null);
			}else{
				view = inflater.inflate(R.layout.home_single_row, null);
			}

			// Each lookup runs once per inflated row, and the holder keeps the results for later
			// binds. All three layouts must define these ids with matching view types, or the
			// casts fail or a null field fails at first use.
			holder.rightBoxRL = (RelativeLayout) view.findViewById(R.id.rightBoxRL);
			holder.leftBoxRL = (RelativeLayout) view.findViewById(R.id.leftBoxRL);

			holder.leftTopTV = (TextViewWithFont) view.findViewById(R.id.leftTopTV);
			holder.rightTopTV = (TextViewWithFont) view.findViewById(R.id.rightTopTV);

			holder.leftBottomTV = (TextViewWithFont) view.findViewById(R.id.leftBottomTV);
			holder.rightBottomTV = (TextViewWithFont) view.findViewById(R.id.rightBottomTV);

			holder.cellNameTV = (TextViewWithFont) view.findViewById(R.id.nameTV);

			holder.imageView = (ImageView) view.findViewById(R.id.imageView);

			holder.imageviewAddtimetable = (ImageView)view.findViewById(R.id.rightBoxRLTimetableAdd);

			// The tag ties the holder to the view, and the recycled branch below depends on it.
			// Any convertView passed in must have come from this method, or the cast there fails.
			view.setTag(holder);
		}
		else {
			view = convertView;
			// Reuses the cached child views, so no lookup runs on recycled rows.
			holder=(ViewHolder)convertView.getTag();
		}

		//Set Name of Row
		holder.cellNameTV.setText(nameList.get(position).getMen_name());


		// Restore the right box state a recycled view may carry from an earlier row
		holder.rightTopTV.setVisibility(View.VISIBLE);
		// Reset here because the NT, SL and timetable cases hide these texts, and the view could
		// later be reused for a code that expects them shown.
		holder.rightBottomTV.setVisibility(View.VISIBLE);
		// setOnClickListener marks a view clickable even when given null, so setClickable(false)
		// must come after it. Reversing the two would leave the right box clickable on rows that
		// are not timetable rows.
		holder.rightBoxRL.setOnClickListener(null);
		holder.rightBoxRL.setClickable(false);

		//Set Image of Row and extra bootom and top textViews
		String code = nameList.get(position).getMen_code();
		// A String switch compares codes exactly and is case-sensitive. A null code throws
		// NullPointerException before any case runs, and a code with no case leaves the row with
		// only the name and the resets above applied.
		switch (code) {
			// Daily notice row: both boxes are shown, and the right box carries the count from the
			// first data entry.
			case "DN": {
				//Daily Notice
				holder.rightBoxRL.setVisibility(View.VISIBLE);
				holder.leftBoxRL.setVisibility(View.VISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);

				// Placeholders are written first, so an empty data list still shows "-" over a
				// blank label on both sides, not text left over from a recycled row.
				holder.rightTopTV.setText(String.valueOf("-"));
				holder.rightBottomTV.setText("");
				holder.leftTopTV.setText(String.valueOf("-"));
				holder.leftBottomTV.setText("");
				//Check for optional fields
				ArrayList<HomeStatusListMenuData> list = nameList.get(position).getMen_dat();
				// Only the first entry is used, because every step is under k == 0. With entries
				// [("Unread","3"), ("Total","9")] the right box shows "3" over "Unread", and the
				// second entry is ignored.
				for(int k=0;k<list.size();k++)
				{
					if(k == 0)
					{
						holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));

							String status = list.get(k).getData_value();
							// getData_value must not be null here, since equals is called on it. A
							// value of "0" is shown as "-", so a zero count looks the same as
							// having no data, while "12" is shown as "12".
							if(status.equals("0")) {
								holder.rightTopTV.setText(String.valueOf("-"));
							}else{
								holder.rightTopTV.setText(list.get(k).getData_value());
							}
						holder.rightBottomTV.setText(list.get(k).getData_key());
						holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					}
				}
				holder.imageView.setBackgroundResource(R.mipmap.dailynotice);
				break;
			}
			// Timetable row: the add image is shown, and the right box becomes a button to
			// Navigator instead of a count.
			case "TT": {
				//Time Table
				holder.rightBoxRL.setVisibility(View.VISIBLE);
				holder.leftBoxRL.setVisibility(View.VISIBLE);
				// Only TT and FD_TT set this image visible; every other case that touches it sets
				// it GONE.
				holder.imageviewAddtimetable.setVisibility(View.VISIBLE);

				holder.rightBoxRL.setBackgroundResource(0); //Remove Count Image
				// These are set visible and then the top text is set GONE a few lines later, so
				// the net result is a hidden top text and a visible bottom label.
				holder.rightTopTV.setVisibility(View.VISIBLE);
				holder.rightBottomTV.setVisibility(View.VISIBLE);

				holder.rightTopTV.setText(String.valueOf("-"));
				holder.rightBottomTV.setText("");
				holder.leftBottomTV.setText("");

				holder.rightTopTV.setVisibility(View.GONE); //Remove Read Count

				//Check for optional fields
				ArrayList<HomeStatusListMenuData> list1 = nameList.get(position).getMen_dat();
				// There is no k == 0 guard and no "0" check here, so each entry overwrites the
				// last. With [("Mon","2"), ("Tue","0")] the bottom label ends as "Tue", and the
				// top text holds "0" but stays hidden.
				for(int k=0;k<list1.size();k++)
				{
					holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));

					holder.rightTopTV.setText(list1.get(k).getData_value());
					holder.rightBottomTV.setText(list1.get(k).getData_key());
					holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
				}

				// A new listener is attached on every bind. It is cleared before the switch when the
				// view is reused for another code.
				holder.rightBoxRL.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The anonymous listener reads the adapter's activity and schoolId fields
						// when clicked, not copies taken at bind time.
						Navigator.loadAssignTimetable(activity,schoolId);
					}
				});

				holder.imageView.setBackgroundResource(R.mipmap.timetable_icon);
				break;
			}
			// Classroom row: both boxes are shown, with the right count taken from the data list.
			case "CR": {
				//ClassRoom Details
				holder.rightBoxRL.setVisibility(View.VISIBLE);
				holder.leftBoxRL.setVisibility(View.VISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);

				holder.rightTopTV.setText(String.valueOf("-"));
				holder.rightBottomTV.setText("");
				//Check for optional fields
				ArrayList<HomeStatusListMenuData> list2 = nameList.get(position).getMen_dat();
				// Unlike DN, every entry is processed, so the last one decides the text. Values
				// ["0","4"] end with "4", while ["4","0"] end with "-".
				for(int k=0;k<list2.size();k++)
				{
						holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));

						String status = list2.get(k).getData_value();
						if(status.equals("0")) {
							holder.rightTopTV.setText(String.valueOf("-"));
						}else{
							holder.rightTopTV.setText(list2.get(k).getData_value());
						}

						holder.rightBottomTV.setText(list2.get(k).getData_key());
						holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
				}
				holder.imageView.setBackgroundResource(R.mipmap.classroom);
				break;
			}
			// Live teaching row: no counts. INVISIBLE keeps the boxes' space in the layout, so the
			// row lines up with rows that show boxes, while GONE on the add image removes its
			// space.
			case "LT": {
				//LiveTeaching
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);

				holder.imageView.setBackgroundResource(R.mipmap.liveteaching);
				break;
			}
			// Calendar row: like DN, except that only the left bottom text is cleared; the left
			// top text keeps whatever the layout or the previous row put there.
			case "CL": {
				//CalenderEvent
				holder.rightBoxRL.setVisibility(View.VISIBLE);
				holder.leftBoxRL.setVisibility(View.VISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);

				holder.rightTopTV.setText(String.valueOf("-"));
				holder.rightBottomTV.setText("");
				//Check for optional fields

				holder.leftBottomTV.setText("");

				ArrayList<HomeStatusListMenuData> list3 = nameList.get(position).getMen_dat();
				// Only the first entry counts, with "0" shown as "-" the same way as in DN.
				for(int k=0;k<list3.size();k++)
				{
					if(k == 0){
						holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));

							String status = list3.get(k).getData_value();
							if(status.equals("0")) {
								holder.rightTopTV.setText(String.valueOf("-"));
							}else{
								holder.rightTopTV.setText(list3.get(k).getData_value());
							}
						holder.rightBottomTV.setText(list3.get(k).getData_key());
						holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					}
				}
				holder.imageView.setBackgroundResource(R.mipmap.calender);
				break;
			}
			// Lounge row: both boxes are shown, and the count comes from the first data entry.
			case "LN": {
				//Longe
				holder.rightBoxRL.setVisibility(View.VISIBLE);
				holder.leftBoxRL.setVisibility(View.VISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);

				holder.imageView.setBackgroundResource(R.mipmap.lounge);
				holder.rightTopTV.setText(String.valueOf("-"));
				holder.rightBottomTV.setText("");
				//Check for optional fields
				ArrayList<HomeStatusListMenuData> list4 = nameList.get(position).getMen_dat();
				// The icon is set both before and after this loop with the same resource, so the
				// order does not change the result.
				for(int k=0;k<list4.size();k++)
				{
					if(k == 0){
						holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));

							String status = list4.get(k).getData_value();
							if(status.equals("0")) {
								holder.rightTopTV.setText(String.valueOf("-"));
							}else{
								holder.rightTopTV.setText(list4.get(k).getData_value());
							}
						holder.rightBottomTV.setText(list4.get(k).getData_key());
						holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));

					}

				}
				holder.imageView.setBackgroundResource(R.mipmap.lounge);
				break;
			}
			// Resources row: only the right box is shown; the left box stays INVISIBLE so its
			// space is kept.
			case "RS": {
				//Resources
				holder.rightBoxRL.setVisibility(View.VISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);

				ArrayList<HomeStatusListMenuData> list5 = nameList.get(position).getMen_dat();
				holder.rightTopTV.setText(String.valueOf("-"));
				holder.rightBottomTV.setText("");
				// Same first-entry rule as DN. An empty list leaves "-" over a blank label.
				for(int k=0;k<list5.size();k++)
				{
					if(k == 0){

						holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));

							String status = list5.get(k).getData_value();
							if(status.equals("0")) {
								holder.rightTopTV.setText(String.valueOf("-"));
							}else{
								holder.rightTopTV.setText(list5.get(k).getData_value());
							}

						holder.rightBottomTV.setText(list5.get(k).getData_key());
						holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					}
				}
				holder.imageView.setBackgroundResource(R.mipmap.resources);
				break;
			}
			// Contact row: both boxes are hidden and only the icon differs. WS, FA, NB, FB, OT,
			// AN, LC, AS, CH and LB bind the same way apart from their icons.
			case "CD": {
				//ContactDetails
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);

				holder.imageView.setBackgroundResource(R.mipmap.contact);
				break;
			}
			case "WS": {
				//WebSite Details
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);

				holder.imageView.setBackgroundResource(R.mipmap.school_web);
				break;
			}
			// Unlike most cases, TP does not set imageviewAddtimetable, so it keeps the visibility
			// from the layout or from the row this view last showed.
			case "TP": {
				//Transport
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);

				holder.imageView.setBackgroundResource(R.mipmap.transport);
				break;
			}
			// Binds exactly as TP, including the same icon and leaving the add image's visibility
			// unset.
			case "TA": {
				//Transport
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);

				holder.imageView.setBackgroundResource(R.mipmap.transport);
				break;
			}
			case "FA": {
				//Fee Dues
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);

				holder.imageView.setBackgroundResource(R.mipmap.fee_icon);
				break;
			}
			// Uses the same icon as DN but shows no count boxes.
			case "NB": {
				//NoticeBoard
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);

				holder.imageView.setBackgroundResource(R.mipmap.dailynotice);
				break;
			}
			// Notification row: hides the right box, its background and both right texts, so no
			// count shows even if the box's visibility changes later.
			case "NT": {
				//Notification
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);


				// The right texts are hidden individually as well as the box. They are made
				// VISIBLE again before the switch on every bind.
				holder.rightBoxRL.setBackgroundResource(0); //Remove Count Image
				holder.rightTopTV.setVisibility(View.INVISIBLE);
				holder.rightBottomTV.setVisibility(View.INVISIBLE);

				holder.imageView.setBackgroundResource(R.mipmap.notification);
				break;
			}
			// Binds the same way as NT apart from the icon.
			case "SL": {
				//SchoolList
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);


				holder.rightBoxRL.setBackgroundResource(0); //Remove Count Image
				holder.rightTopTV.setVisibility(View.INVISIBLE);
				holder.rightBottomTV.setVisibility(View.INVISIBLE);

				holder.imageView.setBackgroundResource(R.mipmap.school_list_icon);
				break;
			}
			// FB, OT, AN, LC, AS, CH and LB differ only in the icon they set.
			case "FB": {
				//Feedback
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);
				holder.imageView.setBackgroundResource(R.mipmap.feedback);
				break;
			}
			case "OT": {
				//OnlineTest
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);
				holder.imageView.setBackgroundResource(R.mipmap.menu_onlinetest);
				break;
			}
			case "AN": {
				//Announcement
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);
				holder.imageView.setBackgroundResource(R.mipmap.announcement);
				break;
			}
			case "LC": {
				//Live Class
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);
				holder.imageView.setBackgroundResource(R.mipmap.menu_live_class);
				break;
			}
			case "AS": {
				//Assignments
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);
				holder.imageView.setBackgroundResource(R.mipmap.menu_assignment);
				break;
			}
			case "CH": {
				//Class Diary
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);
				holder.imageView.setBackgroundResource(R.mipmap.menu_classdiary);
				break;
			}
			case "LB": {
				//Library
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);
				holder.imageView.setBackgroundResource(R.mipmap.student_library);
				break;
			}


			// Each FD_ case from here to FD_LB binds exactly as the case with the same code
			// without the prefix, so a change to one binding has a twin in the other block.
			case "FD_DN": {
				//Daily Notice
				holder.rightBoxRL.setVisibility(View.VISIBLE);
				holder.leftBoxRL.setVisibility(View.VISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);

				holder.rightTopTV.setText(String.valueOf("-"));
				holder.rightBottomTV.setText("");
				holder.leftTopTV.setText(String.valueOf("-"));
				holder.leftBottomTV.setText("");
				//Check for optional fields
				ArrayList<HomeStatusListMenuData> list = nameList.get(position).getMen_dat();
				// Same first-entry rule as DN: with [("Unread","0")] the right box shows "-" over
				// "Unread".
				for(int k=0;k<list.size();k++)
				{
					if(k == 0)
					{
						holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
						String status = list.get(k).getData_value();
						if(status.equals("0")) {
							holder.rightTopTV.setText(String.valueOf("-"));
						}else{
							holder.rightTopTV.setText(list.get(k).getData_value());
						}
						holder.rightBottomTV.setText(list.get(k).getData_key());
						holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					}
				}
				holder.imageView.setBackgroundResource(R.mipmap.dailynotice);
				break;
			}
			// Mirrors TT: it shows the add image, hides the read count, and attaches the same
			// Navigator listener that the reset clears when the view is reused for another code.
			case "FD_TT": {
				//Time Table
				holder.rightBoxRL.setVisibility(View.VISIBLE);
				holder.leftBoxRL.setVisibility(View.VISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.VISIBLE);

				holder.rightBoxRL.setBackgroundResource(0); //Remove Count Image
				holder.rightTopTV.setVisibility(View.VISIBLE);
				holder.rightBottomTV.setVisibility(View.VISIBLE);

				holder.rightTopTV.setText(String.valueOf("-"));
				holder.rightBottomTV.setText("");
				holder.leftBottomTV.setText("");

				holder.rightTopTV.setVisibility(View.GONE); //Remove Read Count

				//Check for optional fields
				ArrayList<HomeStatusListMenuData> list1 = nameList.get(position).getMen_dat();
				// As in TT, each entry overwrites the texts, so the last entry's key is the
				// visible bottom label.
				for(int k=0;k<list1.size();k++)
				{
					holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));

					holder.rightTopTV.setText(list1.get(k).getData_value());
					holder.rightBottomTV.setText(list1.get(k).getData_key());
					holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
				}

				// The listener is attached on every bind and is cleared before the switch when the
				// view is reused for any other code.
				holder.rightBoxRL.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Navigator.loadAssignTimetable(activity,schoolId);
					}
				});

				holder.imageView.setBackgroundResource(R.mipmap.timetable_icon);
				break;
			}
			// Mirrors CR, so every entry is processed and the last one sets the shown count.
			case "FD_CR": {
				//ClassRoom Details
				holder.rightBoxRL.setVisibility(View.VISIBLE);
				holder.leftBoxRL.setVisibility(View.VISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);

				holder.rightTopTV.setText(String.valueOf("-"));
				holder.rightBottomTV.setText("");
				//Check for optional fields
				ArrayList<HomeStatusListMenuData> list2 = nameList.get(position).getMen_dat();
				for(int k=0;k<list2.size();k++)
				{
						holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));

						String status = list2.get(k).getData_value();
						if(status.equals("0")) {
							holder.rightTopTV.setText(String.valueOf("-"));
						}else{
							holder.rightTopTV.setText(list2.get(k).getData_value());
						}

						holder.rightBottomTV.setText(list2.get(k).getData_key());
						holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
				}
				holder.imageView.setBackgroundResource(R.mipmap.classroom);
				break;
			}
			// Mirrors LT: both boxes are hidden, keeping their space, and the add image is
			// removed.
			case "FD_LT": {
				//LiveTeaching
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);

				holder.imageView.setBackgroundResource(R.mipmap.liveteaching);
				break;
			}
			// Mirrors CL; only the left bottom text is cleared on the left side.
			case "FD_CL": {
				//CalenderEvent
				holder.rightBoxRL.setVisibility(View.VISIBLE);
				holder.leftBoxRL.setVisibility(View.VISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);

				holder.rightTopTV.setText(String.valueOf("-"));
				holder.rightBottomTV.setText("");
				//Check for optional fields

				holder.leftBottomTV.setText("");

				ArrayList<HomeStatusListMenuData> list3 = nameList.get(position).getMen_dat();
				for(int k=0;k<list3.size();k++)
				{
					if(k == 0){
						holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));

						String status = list3.get(k).getData_value();
						if(status.equals("0")) {
							holder.rightTopTV.setText(String.valueOf("-"));
						}else{
							holder.rightTopTV.setText(list3.get(k).getData_value());
						}
						holder.rightBottomTV.setText(list3.get(k).getData_key());
						holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					}
				}
				holder.imageView.setBackgroundResource(R.mipmap.calender);
				break;
			}
			// Mirrors LN, with the same icon set before and after the first-entry loop.
			case "FD_LN": {
				//Longe
				holder.rightBoxRL.setVisibility(View.VISIBLE);
				holder.leftBoxRL.setVisibility(View.VISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);

				holder.imageView.setBackgroundResource(R.mipmap.lounge);
				holder.rightTopTV.setText(String.valueOf("-"));
				holder.rightBottomTV.setText("");
				//Check for optional fields
				ArrayList<HomeStatusListMenuData> list4 = nameList.get(position).getMen_dat();
				for(int k=0;k<list4.size();k++)
				{
					if(k == 0){
						holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));

						String status = list4.get(k).getData_value();
						if(status.equals("0")) {
							holder.rightTopTV.setText(String.valueOf("-"));
						}else{
							holder.rightTopTV.setText(list4.get(k).getData_value());
						}
						holder.rightBottomTV.setText(list4.get(k).getData_key());
						holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));

					}

				}
				holder.imageView.setBackgroundResource(R.mipmap.lounge);
				break;
			}
			// Mirrors RS: the left box is hidden, and the right box shows the first entry's count.
			case "FD_RS": {
				//Resources
				holder.rightBoxRL.setVisibility(View.VISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);

				ArrayList<HomeStatusListMenuData> list5 = nameList.get(position).getMen_dat();
				holder.rightTopTV.setText(String.valueOf("-"));
				holder.rightBottomTV.setText("");
				for(int k=0;k<list5.size();k++)
				{
					if(k == 0){

						holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));

						String status = list5.get(k).getData_value();
						if(status.equals("0")) {
							holder.rightTopTV.setText(String.valueOf("-"));
						}else{
							holder.rightTopTV.setText(list5.get(k).getData_value());
						}

						holder.rightBottomTV.setText(list5.get(k).getData_key());
						holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					}
				}
				holder.imageView.setBackgroundResource(R.mipmap.resources);
				break;
			}
			case "FD_CD": {
				//ContactDetails
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);

				holder.imageView.setBackgroundResource(R.mipmap.contact);
				break;
			}
			case "FD_WS": {
				//WebSite Details
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);

				holder.imageView.setBackgroundResource(R.mipmap.school_web);
				break;
			}
			// Mirrors TP, including leaving imageviewAddtimetable's visibility as the view last
			// had it.
			case "FD_TP": {
				//Transport
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);

				holder.imageView.setBackgroundResource(R.mipmap.transport);
				break;
			}
			// Binds exactly as FD_TP.
			case "FD_TA": {
				//Transport
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);

				holder.imageView.setBackgroundResource(R.mipmap.transport);
				break;
			}
			case "FD_FA": {
				//Fee Dues
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);

				holder.imageView.setBackgroundResource(R.mipmap.fee_icon);
				break;
			}
			case "FD_NB": {
				//NoticeBoard
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);

				holder.imageView.setBackgroundResource(R.mipmap.dailynotice);
				break;
			}
			// Mirrors NT, hiding the right box, its background and both right texts.
			case "FD_NT": {
				//Notification
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);
				// The right texts are hidden individually. They are made visible again before the
				// switch on every bind.
				holder.rightBoxRL.setBackgroundResource(0); //Remove Count Image
				holder.rightTopTV.setVisibility(View.INVISIBLE);
				holder.rightBottomTV.setVisibility(View.INVISIBLE);

				holder.imageView.setBackgroundResource(R.mipmap.notification);
				break;
			}
			// Mirrors SL; it matches FD_NT apart from the icon.
			case "FD_SL": {
				//SchoolList
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);
				holder.rightBoxRL.setBackgroundResource(0); //Remove Count Image
				holder.rightTopTV.setVisibility(View.INVISIBLE);
				holder.rightBottomTV.setVisibility(View.INVISIBLE);

				holder.imageView.setBackgroundResource(R.mipmap.school_list_icon);
				break;
			}
			// FD_FB through FD_LB, like their unprefixed twins, differ only in the icon.
			case "FD_FB": {
				//Feedback
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);
				holder.imageView.setBackgroundResource(R.mipmap.feedback);
				break;
			}
			case "FD_OT": {
				//OnlineTest
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);
				holder.imageView.setBackgroundResource(R.mipmap.menu_onlinetest);
				break;
			}
			case "FD_AN": {
				//Announcement
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);
				holder.imageView.setBackgroundResource(R.mipmap.announcement);
				break;
			}
			case "FD_LC": {
				//Live Class
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);
				holder.imageView.setBackgroundResource(R.mipmap.menu_live_class);
				break;
			}
			case "FD_AS": {
				//Assignments
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);
				holder.imageView.setBackgroundResource(R.mipmap.menu_assignment);
				break;
			}
			case "FD_CH": {
				//Class Diary
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);
				holder.imageView.setBackgroundResource(R.mipmap.menu_classdiary);
				break;
			}
			case "FD_LB": {
				//Library
				holder.rightBoxRL.setVisibility(View.INVISIBLE);
				holder.leftBoxRL.setVisibility(View.INVISIBLE);
				holder.imageviewAddtimetable.setVisibility(View.GONE);
				holder.imageView.setBackgroundResource(R.mipmap.student_library);
				break;
			}
		}

		// Returns either the freshly inflated row or the recycled one, now bound to this position.
		return view;
	}


	/**
	 * Caches the row's child views so binding a recycled row skips the findViewById lookups; one
	 * instance is made per inflated row and kept as its tag.
	 */
	public class ViewHolder
	{
		RelativeLayout rightBoxRL;
		TextViewWithFont rightTopTV;
		TextViewWithFont rightBottomTV;
		TextViewWithFont cellNameTV;
		ImageView imageView;
		RelativeLayout leftBoxRL;
		TextViewWithFont leftTopTV;
		TextViewWithFont leftBottomTV;
		/**
		 * Made visible only for the TT and FD_TT codes, so it shows only on timetable rows.
		 */
		ImageView imageviewAddtimetable;
	}
}
