/*
 * Sends one feedback post from any Activity and reports the result in alerts without refreshing
 * any list. It builds the same addNewPostApi_v1 JSON as the list-screen helper and posts it as a
 * "data" form field to ApiConstants.BASE_URL. It shows a progress dialog that the response
 * handlers dismiss. The form dialog passed in is closed on success or on a transport failure.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.studentlist.StudentProfileListData;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackHelper {

    Activity activity;

    public ArrayList<StudentProfileListData> studentProfileListData;

    /**
     * Any Activity is accepted. It is used for resources, the progress dialog and the alerts.
     */
    public FeedbackHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * On status "S" it alerts and closes the form. On "N" only the progress dialog is dismissed
     * and the form stays open. On a transport failure the form is closed and an alert explains
     * why.
     */
    public void requestForFeedback(final Context mContext, final AlertDialog dialog, final String schId, final String subject, final String message, final String catId, final String userId) {
        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
        String url = ApiConstants.BASE_URL;
        RequestParams params = new RequestParams();
        params.put("data", prepareFeedbackRequest(schId, subject, message, catId, userId).toString());
        AbstractWebServiceClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseStr) {
                // Dismissing first means every response closes the progress dialog, including a
                // null body that skips the status checks.
                Utils.dismissProgressDialog(activity);
                if (responseStr != null) {
                    Gson gson = new Gson();
                    BaseResponseBean baseResponseBean = gson.fromJson(responseStr, BaseResponseBean.class);
                    // A missing res_stat makes this throw; with a status other than "S" or "N" the
                    // dialog stays open.
                    if (baseResponseBean != null && baseResponseBean.getRes_stat().equals("S")) {
                        Utils.showAlertDialog(activity, "Alert", "FeedBack Send Successfully");
                        dialog.dismiss();

                    } else if (baseResponseBean != null && baseResponseBean.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseStr, Throwable error) {
                Utils.dismissProgressDialog(activity);
                dialog.dismiss();
                // Reachability is checked when the failure arrives: offline shows
                // network_error_message, and online shows server_error.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }


            }
        });
    }

    /**
     * Same body as the list-screen helper builds. A JSONException is only logged, and the partly
     * filled object is still returned and sent.
     */
    private JSONObject prepareFeedbackRequest(String schId, String subject, String message, String catId, String user_id) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("api_name", "addNewPostApi_v1");
            jsonObject.put("app_flag", "P");
            jsonObject.put("sch_id", schId);
            jsonObject.put("user_id", user_id);
            jsonObject.put("cat_id", catId);
            jsonObject.put("usr_typ", "P");
            jsonObject.put("post_src", "M");
            jsonObject.put("subject", subject);
            jsonObject.put("msg", message);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
