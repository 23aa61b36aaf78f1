/*
 * Loads one feedback thread and posts replies to it for a SpecificFeedbackActivity.
 * requestForSpecificFeedback shows a progress dialog and posts a viewPostListApi_v1 request for
 * the school and master id. On status "S" it passes the parsed res_data to the activity's
 * requestForFeedbackList. requestForReplypost sends a replyPostApi_v1 message. When the server
 * accepts it, the helper clears the input box, hides the keyboard and calls
 * requestForSpecificFeedback again, so the thread reloads right after each reply. Here status
 * checks compare against constants, so a null bean or status selects no branch instead of
 * throwing.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.SpecificFeedbackActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.feedback.FeedbackDetailData;
import com.galretec.model.feedback.FeedbackListData;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecificFeedbackActivityHelper {
    public ArrayList<FeedbackListData> feedbackListData;
    private SpecificFeedbackActivity activity;

    /**
     * The Activity must be a SpecificFeedbackActivity, or the cast throws ClassCastException.
     */
    public SpecificFeedbackActivityHelper(Activity act) {

        activity = (SpecificFeedbackActivity) act;

    }

    public void requestForSpecificFeedback(final String schID, String mid) {

        // The dialog opened here is closed by the failure callback and by any non-null success
        // body.
        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));

        RequestParams params = new RequestParams();
        params.put("data", prepareFeedbackRequest(schID, mid).toString());
        Log.d("tag", params.toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // The swipe spinner is stopped only when the network is unavailable; on a server
                // error it is left as it was.
                if (!Utils.isNetworkAvailable(activity)) {
                    activity.mSwipeLayout.setRefreshing(false);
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
                    // Gson returns null for an empty body, which gives a null status; that status
                    // matches neither branch, so nothing further is shown.
                    String status = baseResponseBean == null ? null : baseResponseBean.getRes_stat();
                    if ("S".equals(status)) {

                        FeedbackDetailData feedbackDetailData = gson.fromJson(responseString,
                                FeedbackDetailData.class);

                        // The thread content goes to the activity through requestForFeedbackList.
                        activity.requestForFeedbackList(feedbackDetailData.getRes_data());

                    } else if ("N".equals(status)) {
                        Utils.dismissProgressDialog(activity);
                    }

                }
            }
        });

    }

    /**
     * master_id selects the thread; every other field is fixed or read from preferences.
     */
    private JSONObject prepareFeedbackRequest(String schID, String mid) {


        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("api_name", "viewPostListApi_v1");
            jsonObject.put("app_flag", "P");
            jsonObject.put("sch_id", schID);
            jsonObject.put("master_id", mid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


    public void requestForReplypost(final String schID, final String mid, String msg, String uid) {

        // On "S" the handler below does not dismiss this dialog. Instead,
        // requestForSpecificFeedback opens the dialog again, and the reload's own response
        // dismisses it.
        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));

        RequestParams params = new RequestParams();
        params.put("data", prepareFeedbackReply(schID, mid, msg, uid).toString());
        Log.d("tag", params.toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    activity.mSwipeLayout.setRefreshing(false);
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
                    String status = baseResponseBean == null ? null : baseResponseBean.getRes_stat();
                    if ("S".equals(status)) {

                        // The steps run in order: confirmation, clear text, hide keyboard, then
                        // reload the thread with the same school and master ids.
                        Utils.showAlertDialog(activity, "Alert", "Message sent successfully!");
                        activity.enterMessageET.setText("");
                        activity.hideSoftKeyboard();
                        requestForSpecificFeedback(schID, mid);
                    } else if ("N".equals(status)) {
                        Utils.dismissProgressDialog(activity);
                    } else {
                        Utils.dismissProgressDialog(activity);
                        Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                    }

                }
            }
        });

    }

    /**
     * user_id is the caller's uid, and msg is placed as given, with JSONObject handling the
     * escaping. user_typ, post_src, internal_cmnt and msg_type are fixed values.
     */
    private JSONObject prepareFeedbackReply(String schID, String mid, String msg, String uid) {


        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("api_name", "replyPostApi_v1");
            jsonObject.put("app_flag", "P");
            jsonObject.put("sch_id", schID);
            jsonObject.put("master_id", mid);
            jsonObject.put("user_typ", "P");
            jsonObject.put("post_src", "M");
            jsonObject.put("msg", msg);
            jsonObject.put("internal_cmnt", "N");
            jsonObject.put("msg_type", "N");
            jsonObject.put("user_id", uid);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


}
