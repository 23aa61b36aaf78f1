/*
 * Static launchers that open the app's screens. Each builds an explicit Intent for one activity
 * class, attaches string extras and starts it at once through the given Context, so nothing is
 * returned and no state is kept between calls. Most calls pass the caller's school_id, and fixed
 * values fill some keys, such as an empty notify_flag or a stu_id of "0". Two helpers open outside
 * content instead: one views a school website after checking that some app can handle it, and one
 * opens this app's store listing. Only the store helper adds FLAG_ACTIVITY_NEW_TASK, so every
 * other launch joins the caller's task.
 */
package com.galretec.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.galretec.R;
import com.galretec.activities.Announcement;
import com.galretec.activities.AssigenmentsActivity;
import com.galretec.activities.CalendarActivity;
import com.galretec.activities.ClassDiary;
import com.galretec.activities.ClassroomActivity;
import com.galretec.activities.ContactDirectoryActivity;
import com.galretec.activities.ContentLibraryActivity;
import com.galretec.activities.FeePaymentActivity;
import com.galretec.activities.FeedBackListActivity;
import com.galretec.activities.LiveClass;
import com.galretec.activities.LiveteachingActivity;
import com.galretec.activities.NewLoungeActivity;
import com.galretec.activities.NoticeboardActivity;
import com.galretec.activities.NotificationActivity;
import com.galretec.activities.OnlineTest;
import com.galretec.activities.ResourcesActivity;
import com.galretec.activities.TimeTableActivity;
import com.galretec.activities.TimetableAssignedDayActivity;
import com.galretec.activities.TransportAllLiveViewActivity;
import com.galretec.activities.TransportLiveViewActivity;
import com.galretec.app.NeverSkipSchoolPreferences;

import java.util.List;

public class Navigator {

    /**
     * Passes both the school id and the display name to the notice board unchanged.
     */
    public static void startDailyNoticesActivity(Context context,String school_id,String school_name)
    {
        Intent intent = new Intent(context, NoticeboardActivity.class);
        intent.putExtra("school_id", school_id);
        intent.putExtra("school_name", school_name);
        context.startActivity(intent);
    }

    /**
     * Opens the same fee screen as startFeeActivity, but with an empty school name and FD_ set to
     * "FD_". The two intents differ only in school_name and this FD_ value, since startFeeActivity
     * sends "FD".
     */
    public static void startFeedefaulter(Context context,String school_id) {

        Intent intent = new Intent(context, FeePaymentActivity.class);
        intent.putExtra("school_id", school_id);
        intent.putExtra("school_name", "");
        intent.putExtra("notify_flag", "");
        intent.putExtra("FD_", "FD_");
        context.startActivity(intent);



    }
    public static void startClassRoomActivity(Context context,String school_id,String school_name,String notify_flag) {
        Intent intent = new Intent(context, ClassroomActivity.class);
        intent.putExtra("school_id", school_id);
        intent.putExtra("notify_flag", "");
        context.startActivity(intent);
    }
    public static void startLiveTeachingActivity(Context context,String school_id,String school_name,String notify_flag) {
        Intent intent = new Intent(context, LiveteachingActivity.class);
        intent.putExtra("school_id", school_id);

        intent.putExtra("notify_flag", "");
        context.startActivity(intent);
    }

    public static void startCalendarActivity(Context context,String school_id,String school_name)
    {
        // Besides school_id, the calendar gets empty strings for both notify_flag and cal_dat; the
        // school_name argument is not added to this intent.
        Intent intent = new Intent(context, CalendarActivity.class);
        intent.putExtra("school_id", school_id);

        intent.putExtra("notify_flag", "");
        intent.putExtra("cal_dat", "");
        context.startActivity(intent);
    }


    public static void startResourceActivity(Context context,String school_id,String school_name)
    {
        Intent intent = new Intent(context, ResourcesActivity.class);
        intent.putExtra("school_id", school_id);
        intent.putExtra("school_name", school_name);
        context.startActivity(intent);
    }

    public static void startContactDirectoryActivity(Context context,String school_id,String school_name)
    {
        Intent intent = new Intent(context, ContactDirectoryActivity.class);
        intent.putExtra("school_id", school_id);
        intent.putExtra("school_name", school_name);
        context.startActivity(intent);
    }

    public static void startLoungeActivity(Context context,String school_id,String school_name)
    {
        Intent intent = new Intent(context, NewLoungeActivity.class);
        intent.putExtra("school_id", school_id);
        intent.putExtra("school_name", school_name);
        intent.putExtra("notify_flag", "");
        context.startActivity(intent);
    }

    /**
     * Forwards the caller's socket_url alongside the school extras. startTransportallActivity
     * below builds the same four extras but targets TransportAllLiveViewActivity.
     */
    public static void startTransportActivity(Context context,String school_id,String school_name,String socket_url)
    {

        Intent intent = new Intent(context, TransportLiveViewActivity.class);
        intent.putExtra("school_id", school_id);
        intent.putExtra("school_name", school_name);
        intent.putExtra("socket_url", socket_url);
        intent.putExtra("notify_flag","");
        context.startActivity(intent);
    }
    public static void startTransportallActivity(Context context,String school_id,String school_name,String socket_url)
    {
        Intent intent = new Intent(context, TransportAllLiveViewActivity.class);
        intent.putExtra("school_id", school_id);
        intent.putExtra("school_name", school_name);
        intent.putExtra("socket_url", socket_url);
        intent.putExtra("notify_flag","");
        context.startActivity(intent);
    }

    /**
     * Fee screen entry that keeps the caller's school name and sets FD_ to "FD"; see
     * startFeedefaulter for the other variant.
     */
    public static void startFeeActivity(Context context,String school_id,String school_name)
    {
        Intent intent = new Intent(context, FeePaymentActivity.class);
        intent.putExtra("school_id", school_id);
        intent.putExtra("school_name", school_name);
        intent.putExtra("notify_flag", "");
        intent.putExtra("FD_", "FD");
        context.startActivity(intent);
    }

    public static void startTimetableActivity(Context context,String school_id)
    {
        Intent intent = new Intent(context, TimeTableActivity.class);
        intent.putExtra("school_id", school_id);
        context.startActivity(intent);
    }

    public static void startFeedbackActivity(Context context,String school_id)
    {
        Intent intent = new Intent(context, FeedBackListActivity.class);
        intent.putExtra("school_id", school_id);
        context.startActivity(intent);
    }
    /**
     * Opens the assigned-day timetable with only the school id, as startTimetableActivity does for
     * TimeTableActivity.
     */
    public static void loadAssignTimetable(Context context,String school_id) {
        Intent myIntent = new Intent(context, TimetableAssignedDayActivity.class);
        myIntent.putExtra("school_id", school_id);

        context.startActivity(myIntent);
    }

    public static void startLMS(Context context,String school_id)
    {
        // The stored LMS status is written as false before the Announcement screen is launched.
        NeverSkipSchoolPreferences.set_LMSStatus(false);
        Intent myIntent = new Intent(context, Announcement.class);
        myIntent.putExtra("school_id", school_id);
        context.startActivity(myIntent);
    }

    public static void startLive_class(Context context,String school_id)
    {
        Intent myIntent = new Intent(context, LiveClass.class);
        myIntent.putExtra("school_id", school_id);
        context.startActivity(myIntent);
    }

    public static void startOnline_Test(Context context,String school_id)
    {
        Intent myIntent = new Intent(context, OnlineTest.class);
        myIntent.putExtra("school_id", school_id);
        // The fixed stu_id of "0" is the same value that startAgg_Test, startAgg_ClassDiary,
        // startAgg_ContentLibrary and startAgg_Class send.
        myIntent.putExtra("stu_id","0");
        context.startActivity(myIntent);
    }
    public static void startAgg_Test(Context context,String school_id)
    {
        Intent myIntent = new Intent(context, AssigenmentsActivity.class);
        myIntent.putExtra("school_id", school_id);
        myIntent.putExtra("stu_id","0");
        context.startActivity(myIntent);
    }

    public static void startAgg_ClassDiary(Context context,String school_id)
    {
        Intent myIntent = new Intent(context, ClassDiary.class);
        myIntent.putExtra("school_id", school_id);
        myIntent.putExtra("stu_id","0");
        context.startActivity(myIntent);
    }
    public static void startAgg_ContentLibrary(Context context,String school_id)
    {
        Intent myIntent = new Intent(context, ContentLibraryActivity.class);
        myIntent.putExtra("school_id", school_id);
        myIntent.putExtra("stu_id","0");
        context.startActivity(myIntent);
    }

    /**
     * Builds the same intent as startAgg_ClassDiary: ClassDiary with school_id and stu_id "0".
     */
    public static void startAgg_Class(Context context,String school_id)
    {
        Intent myIntent = new Intent(context, ClassDiary.class);
        myIntent.putExtra("school_id", school_id);
        myIntent.putExtra("stu_id","0");
        context.startActivity(myIntent);
    }

    /**
     * Opens a school website in whatever app handles ACTION_VIEW for it. Null or empty input shows
     * the no_website_url toast and launches nothing; the equalsIgnoreCase check against "" acts as
     * an emptiness test.
     */
    public static void loadSchoolwebsite(Context context,String website_url) {
        if (website_url != null && !website_url.equalsIgnoreCase("")){
            String newUrl;

            if (!website_url.startsWith("http")) {
                newUrl = "http://" + website_url;
            } else {
                newUrl = website_url;
            }

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(newUrl));
            PackageManager packageManager = context.getPackageManager();
            // queryIntentActivities lists every activity that can take the intent. Requiring at
            // least one avoids the ActivityNotFoundException that startActivity throws when
            // nothing matches, and shows the no_activity_found toast instead.
            List<ResolveInfo> activities = packageManager.queryIntentActivities(i, 0);
            boolean isIntentSafe = activities.size() > 0;

            if(isIntentSafe){
                context.startActivity(i);
            }else{
                Toast.makeText(context, context.getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
            }

        }else{
            Toast.makeText(context, context.getResources().getString(R.string.no_website_url), Toast.LENGTH_SHORT).show();

        }
    }

    public static void startNotificationActivity(Context context,String school_id)
    {
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.putExtra("school_id", school_id);
        context.startActivity(intent);
    }

    public static void loadPlayStorewebsite(Context context) {
        String url;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            url = "market://details?id=" + "com.galretec";
        } catch (Exception e) {
            url = "https://play.google.com/store/apps/details?id=" + "com.galretec";
        }
        Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, and
        // FLAG_ACTIVITY_NEW_DOCUMENT opens the listing as its own entry in the recent-tasks list.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        context.startActivity(i);
    }

}
