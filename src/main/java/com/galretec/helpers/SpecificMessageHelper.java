/*
 * Fetches the recent messages for one student at a school and caches them for the
 * ClassroomActivity. requestSpecificMessageData posts a getRecentMessages request. On status "S"
 * the raw reply is stored in preferences, and the activity then opens either its homework fragment
 * or its specific-message fragment depending on its notifyFlag. Error and empty replies end in a
 * toast, and transport failures end in an alert dialog.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.ClassroomActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.error.Error;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecificMessageHelper {

    private static final String TAG = "Specific";
    /**
     * Supplies dialogs, toasts and resources, and its notifyFlag and fragment methods decide which
     * screen follows a successful reply.
     */
    private final ClassroomActivity activity;


    public SpecificMessageHelper(ClassroomActivity act) {
        activity = act;
    }

    private void dismissProgressDialog() {

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Utils.dismissProgressDialog();
            }
        });
    }

    /**
     * schoolID and stuId go only into the request body; the call returns before the response
     * arrives.
     */
    public void requestSpecificMessageData(final String schoolID, String stuId) {
        final RequestParams params = new RequestParams();
        params.put("data", prepareSpecificMessageDataRequest(schoolID, stuId).toString());

        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    Gson gson = new Gson();
                    BaseResponseBean baseResponseBean = gson.fromJson(responseString, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, responseString);
                    String status = baseResponseBean.getRes_stat();
                    if (status.equals("S")) {
                        // The cached messages are stored before either fragment is shown, so they
                        // are already in place when the switch happens.
                        NeverSkipSchoolPreferences.setSpecimsg(responseString);
                        // Only the exact value "CLHW" opens the homework fragment; any other flag,
                        // including an empty one, opens the message fragment.
                        if (activity.notifyFlag.equals("CLHW"))
                            activity.showHomeworkFragment();
                        else
                            activity.showSpecificFragment();

                    } else if (status.equals("E")) {
                        // "E" replies are parsed again as an Error and shown in a toast only when
                        // err_desc is set.
                        Error error = gson.fromJson(responseString, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (status.equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    // A null body in the success callback is reported as a server error.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Only sch_id and stu_id vary between calls; the other keys are the fixed api name, the app
     * key and the stored installation key.
     */
    private JSONObject prepareSpecificMessageDataRequest(String schoolID, String stuId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getRecentMessages");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", schoolID);
            jsonObject.put("stu_id", stuId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
