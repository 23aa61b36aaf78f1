// Stand-in for Firebase's (old API) FirebaseInstanceId: the app's messaging token, made by the stand-in and kept
// for the process. newToken plays the Firebase server issuing a new token: it replaces the token and sends
// the app's FirebaseInstanceIdService the token-refresh event, as the real library does.
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Never null here; the real getToken may return null until a token arrives.
     */
    public synchronized String getToken() {
        if (token == null) {
            token = makeToken();
        }
        return token;
    }

    /** Issues a new token and starts the app's instance-id service with the refresh event. */
    public void newToken(Context context) {
        synchronized (this) {
            token = makeToken();
        }
        context.startService(new Intent(FirebaseInstanceIdService.ACTION_TOKEN_REFRESH)
                .setPackage(context.getPackageName()));
    }

    private static String makeToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
