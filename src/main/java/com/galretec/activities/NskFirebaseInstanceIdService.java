/*
 * Keeps the Firebase Instance ID token current: on each refresh it fetches the new token, caches
 * it in the static TOKEN field and saves it to preferences.
 */
package com.galretec.activities;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.galretec.app.NeverSkipSchoolPreferences;

public class NskFirebaseInstanceIdService extends FirebaseInstanceIdService {

    public static String TOKEN;
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        TOKEN = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyRefreshedToken", "token refreshed");
        NeverSkipSchoolPreferences.setRegId(TOKEN);
    }
}
