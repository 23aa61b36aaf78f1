/*
 * Acts as the launch screen and decides which screen the user sees next. onResume reads a stored
 * installation key. When that key is empty, it checks Play services and reads the stored
 * registration ID, which must match the current app version code; an empty result runs
 * registerInBackground, which stores the version and opens the welcome screen. In every other case
 * a 500 ms delayed task asks the helper for the school list if the app is activated, or opens the
 * welcome screen if not. The public start methods and setupHomeStatusListViews each open a target
 * screen with intent extras, and most of them finish the splash so Back does not return here.
 */
package com.galretec.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.galretec.R;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.helpers.SplashActivityHelper;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;

import java.util.ArrayList;

public class SplashActivity extends Activity {

	/**
	 * Request code handed to the Play services error dialog in checkPlayServices; nothing else in
	 * this class reads it.
	 */
	private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	private GoogleCloudMessaging gcm;
	private String regId;
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * schoolName and socketUrl are only read, as extras in setupHomeStatusListViews; this class
	 * never assigns them, so they stay null unless set from outside.
	 */
	public String schoolName,socketUrl,startMonth;
	private SplashActivityHelper splashActivityHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Created here so the delayed runnables posted from onResume can call
		// requestForSchoolList; Android runs onCreate before onResume, so the helper always exists
		// by then.
		splashActivityHelper = new SplashActivityHelper(this);
	}

	/**
	 * Redirect to SchoolListActivity
	 */
	public void loadSchoolListScreen() {
		finish();
		Intent intent = new Intent(SplashActivity.this, SchoolListActivity.class);
		startActivity(intent);
	}

	/**
	 * Finishes the splash screen if requested
	 *
	 * @param isFromSplashScreen whether the splash screen should be finished
	 */
	public void startDailyNoticeActivity(boolean isFromSplashScreen) {
		// Starts no activity, only finishes the splash when the flag is true, so callers must
		// start their target screen themselves, as setupHomeStatusListViews does.
		if (isFromSplashScreen) {
			finish();
		}
	}

	/**
	 * Starts NoticeboardActivity for the given school, finishing the splash
	 * screen if requested
	 *
	 * @param isFromSplashScreen whether the splash screen should be finished
	 */
	public void startPushNotificationActivity(String schoolId, boolean isFromSplashScreen) {
		if (isFromSplashScreen) {
			finish();
		}
		Intent intent = new Intent(SplashActivity.this,
				NoticeboardActivity.class);
		intent.putExtra("school_id", schoolId);
		// schlist_flag "N" is the same value every notice board intent in this class carries.
		intent.putExtra("schlist_flag", "N");
		startActivity(intent);
	}

	public void startClassroomActivity(String schoolId, String notifyFlag, String uid) {
		// Finishing first removes the splash from the back stack; the new activity still starts
		// because finish only schedules destruction.
		finish();
		Intent intent = new Intent(SplashActivity.this,ClassroomActivity.class);
		intent.putExtra("school_id", schoolId);
		intent.putExtra("notify_flag", notifyFlag);
		intent.putExtra("uid", uid);
		startActivity(intent);
	}

	public void startCalendarActivity(String schoolId, String notifyFlag, String dat, String uid) {
		finish();
		Intent intent = new Intent(SplashActivity.this,CalendarActivity.class);
		intent.putExtra("school_id", schoolId);
		intent.putExtra("notify_flag", notifyFlag);
		// The date string goes through unchanged as cal_dat, unlike setupHomeStatusListViews,
		// which sends an empty one.
		intent.putExtra("cal_dat", dat);
		intent.putExtra("uid", uid);
		startActivity(intent);
	}

	public void startFeeActivity(String schoolId, String notifyFlag, String uid) {
		finish();
		Intent intent = new Intent(SplashActivity.this,FeePaymentActivity.class);
		intent.putExtra("school_id", schoolId);
		intent.putExtra("notify_flag", notifyFlag);
		intent.putExtra("uid", uid);
		startActivity(intent);
	}

	public void startTransportActivity(String schoolId, String notifyFlag, String uid) {
		finish();
		Intent intent = new Intent(SplashActivity.this,TransportLiveViewActivity.class);
		intent.putExtra("school_id", schoolId);
		intent.putExtra("notify_flag", notifyFlag);
		intent.putExtra("uid", uid);
		startActivity(intent);
	}

	public void startLoungeActivity(String schoolId, String notifyFlag,
									String msgid, String uid) {
		finish();
		Intent intent = new Intent(SplashActivity.this,
				LoungeActivity.class);
		intent.putExtra("school_id", schoolId);
		intent.putExtra("notify_flag", notifyFlag);
		intent.putExtra("msg_id", msgid);
		intent.putExtra("uid", uid);
		startActivity(intent);
	}

	public void startFeedbackSpecificActiviity(String schoolId, String masterId) {
		finish();
		Intent intent = new Intent(SplashActivity.this,SpecificFeedbackActivity.class);
		intent.putExtra("master_id", masterId);
		intent.putExtra("school_id", schoolId);
		startActivity(intent);
	}

	public void startPlayStore() {
		// Finishes the splash and hands opening the store page to Navigator.
		finish();
		Navigator.loadPlayStorewebsite(SplashActivity.this);
	}

	/**
	 * Redirect to Welcome Screen if app is not activated
	 */
	private void loadWelcomeScreen() {
		finish();
		Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
		startActivity(intent);
		Utils.activityNoneTranslate(this);
	}

	/**
	 * Checks the device for Google Play services APK. If check succeeds, then
	 * return true, otherwise show dialog and return false
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			// A recoverable error shows a dialog and an unrecoverable one shows nothing, but both
			// return false, so onResume posts no navigation and the splash stays visible.
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			}
			return false;
		}
		return true;
	}

	/**
	 * Gets the current registration ID for application on GCM service if exists
	 */
	private String getRegistrationId(Context context) {
		String registrationId = NeverSkipSchoolPreferences.getRegId();
		// No stored ID returns empty, which makes onResume take the registerInBackground path.
		if (registrationId.isEmpty()) {
			return "";
		}
		// Check if app was updated, if so, it must clear registration ID
		// because the existing registration ID is not guaranteed to work with
		// the new app version.
		int registeredVersion = NeverSkipSchoolPreferences.getRegistrationVersion();
		int currentVersion = getAppVersion(context);
		// Example: stored version 3 and installed versionCode 4 give "", so an app update forces
		// the background path again.
		if (registeredVersion != currentVersion) {
			return "";
		}
		return registrationId;
	}

	/**
	 * Returns the version code of the installed app
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package name should always resolve, so this is treated as a fatal
			// error rather than returned as a value.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Stores the current app version as the registration version in the
	 * background, then opens the Welcome Screen
	 */
	@SuppressLint("StaticFieldLeak")
	private void registerInBackground() {
		// doInBackground runs on a worker thread and only touches preferences; onPostExecute runs
		// on the main thread, where starting an activity is allowed.
		new AsyncTask<Void , Void , String>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected String doInBackground(Void... params) {
				// onResume normally sets gcm already; this covers the case where it is still null.
				if (null == gcm) {
					gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
				}

				String regid = "";
				int currentVersion = getAppVersion(getApplicationContext());
				// Stores the installed version code as the registration version read back by
				// getRegistrationId on later launches.
				NeverSkipSchoolPreferences.setRegistrationVersion(currentVersion);
				return regid;
			}

			@Override
			protected void onPostExecute(String result) {
				Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
				startActivity(intent);
				// Starts the welcome screen, then finishes the splash.
				finish();
			}

		}.execute(null, null, null);
	}

	/**
	 * Takes a notification code and opens the matching screen for the given school id, then
	 * finishes the splash; a null or blank code opens the notice board.
	 */
	public void setupHomeStatusListViews(ArrayList<HomeStatusListData> mHomeStatusListItemsArrayList,
										 String no_of_notification, String mschool_id) {
		int menuCodeFlag = 0;

		// Each entry whose code is "WS" must have at least one data item, or get(0) throws.
		for (int i = 0; mHomeStatusListItemsArrayList.size() > i; i++) {
			if (mHomeStatusListItemsArrayList.get(i).getMen_code().equals("WS")) {
				String menuName = mHomeStatusListItemsArrayList.get(i).getMen_dat().get(0).getData_value();
			}
		}
		// A null, empty or whitespace-only code goes to the else branch.
		if (no_of_notification != null && !no_of_notification.trim().isEmpty() && !no_of_notification.equals(null)) {
			// Matching is exact and case-sensitive; any code not listed, for example "tr", leaves
			// menuCodeFlag at 0 and so opens the notice board.
			switch (no_of_notification) {
				case "NB":
					menuCodeFlag = 0;
					break;
				case "AT":
					menuCodeFlag = 1;
					break;
				case "EX":
					menuCodeFlag = 2;
					break;
				case "LT":
					menuCodeFlag = 3;
					break;
				case "CL":
					menuCodeFlag = 4;
					break;
				case "CD":
					menuCodeFlag = 5;
					break;
				case "LG":
					menuCodeFlag = 6;
					break;
				case "TR":
					menuCodeFlag = 7;
					break;
				case "TA":
					menuCodeFlag = 8;
					break;
				case "FE":
					menuCodeFlag = 9;
					break;
				case "TT":
					menuCodeFlag = 10;
					break;
				case "NT":
					menuCodeFlag = 11;
					break;
				case "SL":
					menuCodeFlag = 12;
					break;
				case "FB":
					menuCodeFlag = 13;
					break;
				case "AN":
					menuCodeFlag = 14;
					break;
				case "LC":
					menuCodeFlag = 15;
					break;
				case "LB":
					menuCodeFlag = 16;
					break;

			}
			// Example: "TR" maps to 7 and opens TransportLiveViewActivity with school name, socket
			// URL and an empty notify_flag.
			switch (menuCodeFlag) {
				case 0:

					Intent Inb = new Intent(SplashActivity.this, NoticeboardActivity.class);
					Inb.putExtra("school_id", mschool_id);
					Inb.putExtra("schlist_flag", "N");
					startActivity(Inb);

					break;
				case 1:

					Intent I_a = new Intent(SplashActivity.this, ClassroomActivity.class);
					I_a.putExtra("school_id", mschool_id);
					I_a.putExtra("notify_flag", "");
					startActivity(I_a);

					break;
				// Codes "AT" and "EX" both open ClassroomActivity with identical extras.
				case 2:

					Intent I_e = new Intent(SplashActivity.this, ClassroomActivity.class);
					I_e.putExtra("school_id", mschool_id);
					I_e.putExtra("notify_flag", "");
					startActivity(I_e);

					break;
				case 3:

					Intent Ilt = new Intent(SplashActivity.this, LiveteachingActivity.class);
					Ilt.putExtra("school_id", mschool_id);
					Ilt.putExtra("notify_flag", "");
					startActivity(Ilt);

					break;

				case 4:

					Intent Il = new Intent(SplashActivity.this, CalendarActivity.class);
					// The calendar receives an empty cal_dat here, while startCalendarActivity
					// passes a caller-supplied date.
					String start_month = "";
					Il.putExtra("school_id", mschool_id);
					Il.putExtra("notify_flag", "");
					Il.putExtra("cal_dat", start_month);
					startActivity(Il);

					break;

				case 5:

					Intent Icd = new Intent(SplashActivity.this, ContactDirectoryActivity.class);
					Icd.putExtra("school_id", mschool_id);
					// Cases 5 to 9 forward schoolName, and cases 7 and 8 also forward socketUrl.
					Icd.putExtra("school_name", schoolName);
					startActivity(Icd);

					break;
				case 6:

					Intent I_L = new Intent(SplashActivity.this, NewLoungeActivity.class);
					I_L.putExtra("school_id", mschool_id);
					I_L.putExtra("school_name", schoolName);
					I_L.putExtra("notify_flag", "");
					startActivity(I_L);

					break;
				case 7:

					Intent Itr = new Intent(SplashActivity.this, TransportLiveViewActivity.class);
					Itr.putExtra("school_id", mschool_id);
					Itr.putExtra("school_name", schoolName);
					Itr.putExtra("socket_url", socketUrl);
					Itr.putExtra("notify_flag", "");
					startActivity(Itr);

					break;
				case 8:

					Intent Ita = new Intent(SplashActivity.this, TransportAllLiveViewActivity.class);
					Ita.putExtra("school_id", mschool_id);
					Ita.putExtra("school_name", schoolName);
					Ita.putExtra("socket_url", socketUrl);
					Ita.putExtra("notify_flag", "");
					startActivity(Ita);

					break;
				case 9:

					Intent If = new Intent(SplashActivity.this, FeePaymentActivity.class);
					If.putExtra("school_id", mschool_id);
					If.putExtra("school_name", schoolName);
					If.putExtra("notify_flag", "");
					// FeePaymentActivity gets an extra FD_ entry that startFeeActivity does not
					// send.
					If.putExtra("FD_", "FD");
					startActivity(If);

					break;
				case 10:

					Intent I_tt = new Intent(SplashActivity.this, TimeTableActivity.class);
					I_tt.putExtra("school_id", mschool_id);
					startActivity(I_tt);

					break;

				case 11:

					Intent I_n = new Intent(SplashActivity.this, NotificationActivity.class);
					I_n.putExtra("school_id", mschool_id);
					startActivity(I_n);

					break;

				case 12:
					// Code "SL" opens nothing and only closes the splash; the finish on the line
					// after the switch then runs again.
					finish();
					break;
				case 13:
					Intent I_fe = new Intent(SplashActivity.this, FeedBackListActivity.class);
					I_fe.putExtra("school_id", mschool_id);
					startActivity(I_fe);
					break;

				case 14:
					Intent I_AN = new Intent(SplashActivity.this, Announcement.class);
					I_AN.putExtra("school_id", mschool_id);
					startActivity(I_AN);
					break;

				case 15:
					Intent I_LC = new Intent(SplashActivity.this, LiveClass.class);
					I_LC.putExtra("school_id", mschool_id);
					startActivity(I_LC);
					break;

				case 16:
					Intent I_LIB = new Intent(SplashActivity.this, ContentLibraryActivity.class);
					I_LIB.putExtra("school_id", mschool_id);
					// stu_id is always sent as "0" from this path.
					I_LIB.putExtra("stu_id", "0");
					startActivity(I_LIB);
					break;
				default:

					Intent Inb1 = new Intent(SplashActivity.this, NoticeboardActivity.class);
					Inb1.putExtra("school_id", mschool_id);
					Inb1.putExtra("schlist_flag", "N");
					startActivity(Inb1);

					break;

			}
			// Runs for every code after the target screen has been started, so the splash always
			// closes.
			startDailyNoticeActivity(true);

		} else {
			// Here the splash is finished before the notice board intent starts, the reverse of
			// the order in the branch above.
			startDailyNoticeActivity(true);
			Intent Inb2 = new Intent(SplashActivity.this, NoticeboardActivity.class);
			Inb2.putExtra("school_id", mschool_id);
			Inb2.putExtra("schlist_flag", "N");
			startActivity(Inb2);
		}
	}

	@Override
	public void onResume() {

		// An empty installation key sends the launch through the Play services and registration
		// checks; any other value skips them.
		if (NeverSkipSchoolPreferences.getInstallationKey().equalsIgnoreCase("")) {
			// Register with GCM
			if (checkPlayServices()) {
				// Sets gcm so the background task does not have to create it.
				gcm = GoogleCloudMessaging.getInstance(this);
				regId = getRegistrationId(getApplicationContext());
				// Empty covers both a missing ID and a version mismatch, as returned by
				// getRegistrationId.
				if (regId.isEmpty()) {
					registerInBackground();
				} else {
					// Waits 500 ms on the main thread before deciding, keeping the splash layout
					// on screen for at least that long.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// An activated app asks the helper for the school list; where it goes
							// next depends on the helper.
							if (NeverSkipSchoolPreferences.isAppActivated()) {
								splashActivityHelper.requestForSchoolList();
							} else {
								// Redirect to Welcome Screen
								loadWelcomeScreen();
							}
						}
					}, 500);
				}
			}

		} else {
			// Same delayed decision as in the registration branch, used when an installation key
			// is already stored.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (NeverSkipSchoolPreferences.isAppActivated()) {
						splashActivityHelper.requestForSchoolList();
					} else {
						loadWelcomeScreen();
					}
				}
			}, 500);

		}

		// super.onResume runs only after the navigation work has been posted or started.
		super.onResume();
	}

}
