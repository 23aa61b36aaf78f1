/*
 * Fills the notice board's navigation drawer from a cached home status response and sends the user
 * to another screen when a drawer item is tapped. requestHomeStatusData parses the cached JSON
 * with Gson, copies the school logo, name, start month and socket URL into public fields of the
 * NoticeboardActivity, sets the title bar text and attaches a DrawerListAdapter plus the click
 * listener to the activity's drawer list. The click listener later reads those same activity
 * fields, so requestHomeStatusData has to run before any drawer item can be tapped.
 */
package com.galretec.helpers;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.activities.NoticeboardActivity;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.utils.Navigator;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Helper class for preparing list data for {@link NoticeboardActivity}
 * 
 */
public class NoticeBoardActivityHelper {

	private NoticeboardActivity activity;
	private DrawerListAdapter adapter;
	private static final String TAG = "API_HOMESTATUS";
	public ListView mDrawerListListView;

	/**
	 * The activity is cast to NoticeboardActivity, so passing any other Activity type throws a
	 * ClassCastException here.
	 */
	public NoticeBoardActivityHelper(Activity activity) {
		this.activity = (NoticeboardActivity) activity;

	}

	/**
	 * Reads the menu from preferences rather than from the network, so it depends on a home status
	 * response having been stored there earlier.
	 */
	public void requestHomeStatusData(String homestatus ) {
		                 Gson gson = new Gson();
		                 // The menu is read from the cached home status response
						 HomeStatusList homeStatusList = gson.fromJson( NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
						activity.schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
						// These activity fields are what the click listener passes to Navigator,
						// so they must be set before the drawer gets its listener.
						activity.startMonth = homeStatusList.getRes_data().getStart_month();
						activity.schoolName = homeStatusList.getRes_data().getSch_name();
						activity.socketUrl = homeStatusList.getRes_data().getSocket_url();

						TextView schoolNameTextView = (TextView) activity.findViewById(R.id.school_name_BarTitle);
						schoolNameTextView.setText(homeStatusList.getRes_data().getSch_name());

						setupHomeStatusListViews(homeStatusList.getRes_data()
								.getMenu_list());

	}

	/**
	 * The adapter receives the activity's map and school id along with the menu list, and the
	 * click listener is attached to the same list view the adapter fills.
	 */
	private void setupHomeStatusListViews(
			ArrayList<HomeStatusListData> mainMenuList) {

		adapter = new DrawerListAdapter(activity , mainMenuList, activity.map, activity.schoolId);
		activity.mDrawerListListView.setAdapter(adapter);
		activity.mDrawerListListView
				.setOnItemClickListener(onParentItemClickListener);

	}

	/**
	 * Prepares a JSON Object with request against each school selected by User
	 */
	private JSONObject prepareHomeStatusRequest(String homestatus ) {
		// If a put throws, the stack trace is printed and the object is returned with whatever
		// keys were added before the failure.
		JSONObject homeStatus = new JSONObject();
		try {
			homeStatus.put( "api_name", "getHomeStatus_v11" );
			homeStatus.put( "app_key", "YOUR_APP_KEY" );
			homeStatus.put( "inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			homeStatus.put( "sch_id", activity.schoolId );
			homeStatus.put( "uid", activity.uId );
			homeStatus.put( "app_ver", NeverSkipSchoolPreferences.getRegistrationVersion() );
			homeStatus.put( "device_id", NeverSkipSchoolPreferences.getRegId() );
			homeStatus.put( "version_id", "119" );
			homeStatus.put( "notification_id", "0" );
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return homeStatus;
	}

	/*
	 * onParentItemClickListener sends the user to the respective page based
	 * on the menu code of the clicked item
	 */
	AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// get clicked item
			HomeStatusListData mMenuItem = (HomeStatusListData) activity.mDrawerListListView.getItemAtPosition(position);
			// webSiteURL is filled only for the WS menu code, from the first men_dat entry, and
			// only the WS case reads it, so it stays null for every other code.
			String webSiteURL = null;
			String webSiteFlag = "";


			webSiteFlag = mMenuItem.getMen_code();
			if(webSiteFlag.equals("WS")) {
				webSiteURL = mMenuItem.getMen_dat().get(0).getData_value();
			}
			// Codes that match no case fall out of the switch with nothing done, and the notice
			// board stays open.
			switch (webSiteFlag) {
			case "CR":
				Navigator.startClassRoomActivity(activity, activity.schoolId,
						activity.schoolName, activity.startMonth);
				activity.finish();
				break;
			case "LT":
				Navigator.startLiveTeachingActivity(activity, activity.schoolId,
						activity.schoolName, activity.startMonth);
				activity.finish();
				break;
			case "CL":
				Navigator.startCalendarActivity(activity, activity.schoolId,
						activity.schoolName);
				activity.finish();
				break;
			case "CD":
				Navigator.startContactDirectoryActivity(activity,
						activity.schoolId, activity.schoolName);
				activity.finish();
				break;
			// Unlike most cases, WS does not finish the activity, so the notice board stays
			// beneath the opened website.
			case "WS":
				Navigator.loadSchoolwebsite(activity, webSiteURL);
				break;
			case "LN":
				Navigator.startLoungeActivity(activity, activity.schoolId,
						activity.schoolName);
				activity.finish();
				break;
			// RS is matched but does nothing, so tapping it leaves the user on the notice board.
			case "RS":
				break;
			case "TP":
				Navigator.startTransportActivity(activity, activity.schoolId,
						activity.schoolName,activity.socketUrl);
				activity.finish();
				break;
			case "TA":
				Navigator.startTransportallActivity(activity, activity.schoolId,
						activity.schoolName, activity.socketUrl);
				activity.finish();
				break;
			case "FA":
				Navigator.startFeeActivity(activity, activity.schoolId,
						activity.schoolName);
				activity.finish();
				break;
			case "TT":
				Navigator.startTimetableActivity(activity, activity.schoolId);
				activity.finish();
				break;
			case "NT":
				Navigator.startNotificationActivity(activity, activity.schoolId);
				activity.finish();
				break;
			// SL only closes the notice board without starting another screen; FD_SL below does
			// the same.
			case "SL":
				activity.finish();
				break;
			case "FB":
				Navigator.startFeedbackActivity(activity, activity.schoolId);
				activity.finish();
				break;
			case "AN":
				Navigator.startLMS(activity, activity.schoolId);
				activity.finish();
				break;
			case "LC":
				Navigator.startLive_class(activity, activity.schoolId);
				activity.finish();
				break;
			case "OT":
				Navigator.startOnline_Test(activity, activity.schoolId);
				activity.finish();
				break;
			case "AS":
				Navigator.startAgg_Test(activity, activity.schoolId);
				activity.finish();
				break;
			case "CH":
				Navigator.startAgg_ClassDiary(activity, activity.schoolId);
				activity.finish();
				break;
			case "LB":
				Navigator.startAgg_ContentLibrary(activity, activity.schoolId);
				activity.finish();
				break;
			case "NB":
				Navigator.startDailyNoticesActivity(activity, activity.schoolId,
						activity.schoolName);
				activity.finish();
				break;

			case "FD_SL":
				activity.finish();
				break;

                // Every FD_ code except FD_SL goes to the fee defaulter screen whatever its
                // suffix, so for example FD_TP opens startFeedefaulter and not the transport
                // screen that TP opens.
                case "FD_NB":
                case "FD_CR":
                case "FD_LT":
                case "FD_CL":
                case "FD_CD":
                case "FD_WS":
                case "FD_LN":
                case "FD_RS":
                case "FD_TP":
                case "FD_TA":
                case "FD_FA":
                case "FD_TT":
                case "FD_NT":
                case "FD_FB":
                case "FD_AN":
                case "FD_LC":
                case "FD_OT":
                case "FD_AS":
                case "FD_CH":
                case "FD_LB":
				Navigator.startFeedefaulter(activity, activity.schoolId);
					activity.finish();

                break;
			}

		}

	};
}
