/*
 * Stores app settings and cached text in the default SharedPreferences through static setters and
 * getters, each pair bound to one key constant. setUpDefaults must run first;
 * NeverSkipAppController calls it from onCreate. Until then every setter does nothing, string
 * getters return null, boolean getters return false and the int getter returns 0. Once it has run,
 * a key never written reads as "", false or 0, so callers can tell "not set up" (null) from "never
 * stored" ("").
 */
package com.galretec.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class NeverSkipSchoolPreferences {

    /**
     * Only TRACK_REF, INSTALLATION_KEY and MOBILE_NO are public; the other keys can be reached
     * only through this class's methods.
     */
    public static final String TRACK_REF = "track_ref";

    private static final String LMS = "LMS";


    private static final String PUSHNOTIFYDATA = "notifydata";
    private static final String SCHOOLLIST = "schoollist";
    private static final String ABSENTLATE = "absentlate";
    private static final String EXAMRESULT = "examresult";
    private static final String LIVEVIDEO = "livevideo";
    private static final String SPECIMSG = "specificmsg";
    private static final String FEESTATUS = "feestatus";
    private static final String HOMEMENU = "homemenu";


    /**
     * REGISTRATION_ID and REGISTRATION_ID_NEW are separate keys, so setRegistrationId and setRegId
     * never overwrite each other's value.
     */
    private static final String REGISTRATION_ID = "reg_id";
    private static final String REGISTRATION_ID_NEW = "reg_id_new";
    private static final String REGISTRATION_VERSION = "reg_version";

    public static final String INSTALLATION_KEY = "inst_key";
    public static final String MOBILE_NO = "mobile_no";
    private static final String ACTIVATION_STATUS = "activation_status";


    /**
     * Replaces the shared handle each time it is called; every later read and write uses the
     * preferences of the given context.
     */
    public static void setUpDefaults(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Null until setUpDefaults runs, and every method below checks it before touching storage.
     */
    private static SharedPreferences sharedPreferences = null;

    /**
     * commit writes synchronously on the calling thread and its success result is dropped, so a
     * failed write goes unnoticed here.
     */
    public static void setInstallationKey(String key) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(INSTALLATION_KEY, key);
            editor.commit();
        }
    }

    /**
     * Returns null before setup and "" when no key has been stored, never both.
     */
    public static String getInstallationKey() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(INSTALLATION_KEY, "");
        }
        return null;
    }


    /**
     * Despite the parameter name, the value is stored as a string and returned by getTrackRef
     * exactly as given.
     */
    public static void setTrackRef(String count) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(TRACK_REF, count);
            editor.commit();
        }
    }

    public static String getTrackRef() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(TRACK_REF, "");
        }
        return null;
    }

    public static void setMobileNo(String key) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(MOBILE_NO, key);
            editor.commit();
        }
    }

    public static String getMobileNo() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(MOBILE_NO, "");
        }
        return null;
    }

    /**
     * The boolean is written under ACTIVATION_STATUS and read back by isAppActivated.
     */
    public static void setActivationStatus(boolean buildCat) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(ACTIVATION_STATUS, buildCat);
            editor.commit();
        }
    }

    /**
     * Reports false both before setup and when activation was never stored, so those two cases
     * cannot be told apart.
     */
    public static boolean isAppActivated() {
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(ACTIVATION_STATUS, false);
        }
        return false;
    }

    /**
     * Stored under the LMS key; isLMSStatus reads it back with false as the default.
     */
    public static void set_LMSStatus(boolean value) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(LMS, value);
            editor.commit();
        }
    }

    public static boolean isLMSStatus() {
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(LMS, false);
        }
        return false;
    }

    /**
     * The push data is kept as one raw string; this class neither parses nor checks it.
     */
    public static void setPushNotifyData(String data) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(PUSHNOTIFYDATA, data);
            editor.commit();
        }
    }

    public static String getPushNotifyData() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(PUSHNOTIFYDATA, "");
        }
        return null;
    }

    /**
     * The list is stored as one string, so callers must serialize it before saving and parse it
     * after getSchoolList.
     */
    public static void setSchoolList(String data) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(SCHOOLLIST, data);
            editor.commit();
        }
    }

    public static String getSchoolList() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(SCHOOLLIST, "");
        }
        return null;
    }

    /**
     * The absent/late, exam result, live video, specific message and fee status setters below
     * follow the same pattern, each writing one string under its own key.
     */
    public static void setAbsentlate(String data) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(ABSENTLATE, data);
            editor.commit();
        }
    }

    public static String getAbsentlate() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(ABSENTLATE, "");
        }
        return null;
    }

    public static void setExamresult(String data) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(EXAMRESULT, data);
            editor.commit();
        }
    }

    public static String getExamresult() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(EXAMRESULT, "");
        }
        return null;
    }

    public static void setLivevideolist(String data) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(LIVEVIDEO, data);
            editor.commit();
        }
    }

    public static String getLivevideolist() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(LIVEVIDEO, "");
        }
        return null;
    }

    public static void setSpecimsg(String data) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(SPECIMSG, data);
            editor.commit();
        }
    }

    public static String getSpecimsg() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(SPECIMSG, "");
        }
        return null;
    }

    public static void setFeestatus(String data) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(FEESTATUS, data);
            editor.commit();
        }
    }

    /**
     * Like the other string getters, this returns "" for a fee status never stored.
     */
    public static String getFeestatus() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(FEESTATUS, "");
        }
        return null;
    }



    /**
     * Writes REGISTRATION_ID; setRegId stores a different id under REGISTRATION_ID_NEW.
     */
    public static void setRegistrationId(String id) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(REGISTRATION_ID, id);
            editor.commit();
        }
    }

    public static String getRegistrationId() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(REGISTRATION_ID, "");
        }
        return null;
    }

    public static void setRegId(String id) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(REGISTRATION_ID_NEW, id);
            editor.commit();
        }
    }

    public static String getRegId() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(REGISTRATION_ID_NEW, "");
        }
        return null;
    }

    /**
     * The only int setting here; getRegistrationVersion reads it back with 0 as the default.
     */
    public static void setRegistrationVersion(int version) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(REGISTRATION_VERSION, version);
            editor.commit();
        }
    }

    /**
     * Returns 0 both before setup and when no version was saved, so a stored 0 looks the same as
     * none.
     */
    public static int getRegistrationVersion() {
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(REGISTRATION_VERSION, 0);
        }
        return 0;
    }

    /**
     * The home menu is stored as one string and returned unchanged by getHomeMenu.
     */
    public static void setHomeMenu(String data) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(HOMEMENU, data);
            editor.commit();
        }
    }

    public static String getHomeMenu() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(HOMEMENU, "");
        }
        return null;
    }


}
