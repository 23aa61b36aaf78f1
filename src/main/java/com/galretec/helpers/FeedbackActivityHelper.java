/*
 * Sends a new feedback post for a FeedBackListActivity and, once the server accepts it, fetches
 * the school's feedback list and passes it to the activity's recycler view. Both requests post one
 * "data" form field containing a JSON string to ApiConstants.BASE_URL, and the api_name inside
 * that JSON distinguishes them. Each call shows a progress dialog that its response handlers
 * dismiss. Failures show an alert whose text depends on whether the network is reachable when the
 * failure arrives.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.FeedBackListActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.feedback.FeedbackData;
import com.galretec.model.studentlist.StudentProfileListData;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivityHelper {


    public ArrayList<StudentProfileListData> studentProfileListData;
    private FeedBackListActivity activity;

    /**
     * Any Activity that is not a FeedBackListActivity makes this cast throw. The list refresh
     * later calls updateRecyclerView and mSwipeLayout on it.
     */
    public FeedbackActivityHelper(Activity activity) {
        this.activity = (FeedBackListActivity) activity;
    }

    /**
     * Posts addNewPostApi_v1 with the form values. The form dialog is closed on status "S" or on
     * any transport failure, and left open on "N" so the input stays. A successful post chains
     * requestForFeedbackList with the same schId.
     */
    public void requestForFeedback(final AlertDialog dialog, final String schId, final String subject, final String message, final String catId, final String userId) {
        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.sending_message));
        String url = ApiConstants.BASE_URL;
        RequestParams params = new RequestParams();
        // The JSON object travels as a string inside a single form field, not as a JSON request
        // body.
        params.put("data", prepareFeedbackRequest(schId, subject, message, catId, userId).toString());
        AbstractWebServiceClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseStr) {
                Utils.dismissProgressDialog(activity);
                if (responseStr != null) {
                    Gson gson = new Gson();
                    BaseResponseBean baseResponseBean = gson.fromJson(responseStr, BaseResponseBean.class);
                    if (baseResponseBean != null && baseResponseBean.getRes_stat().equals("S")) {
                        Utils.showAlertDialog(activity, "Alert", "FeedBack Sent Successfully");
                        dialog.dismiss();
                        // Reloads the list for the same school so the new post appears. This
                        // second request shows its own loading progress dialog.
                        requestForFeedbackList(schId);

                    } else if (baseResponseBean != null && baseResponseBean.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseStr, Throwable error) {
                Utils.dismissProgressDialog(activity);
                dialog.dismiss();
                // The network is checked when the failure arrives. For example, a timeout while
                // still online shows server_error instead of network_error_message.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }

            }
        });
    }

    /**
     * Builds the post body from the arguments, the stored installation key and fixed values for
     * app_flag, usr_typ and post_src. A JSONException is only logged, and the partly filled object
     * is still returned.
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

    /**
     * Posts getFBListApi_v1 for the school. On status "S" it parses the whole response as
     * FeedbackData and hands res_data to the activity.
     */
    public void requestForFeedbackList(final String schId) {
        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
        String url = ApiConstants.BASE_URL;
        RequestParams params = new RequestParams();
        params.put("data", prepareFeedbackListRequest(schId).toString());
        AbstractWebServiceClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseStr) {
                if (responseStr != null) {
                    Gson gson = new Gson();
                    BaseResponseBean baseResponseBean = gson.fromJson(responseStr, BaseResponseBean.class);
                    // Dismissed before the status is checked, so the progress dialog closes for
                    // every non-null response.
                    Utils.dismissProgressDialog(activity);
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        // The same response string is parsed a second time, now as the full list
                        // type, after the status check has passed.
                        FeedbackData feedbackDataList = gson.fromJson(responseStr, FeedbackData.class);
                        activity.updateRecyclerView(feedbackDataList.getRes_data());
                    } else if (baseResponseBean.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);

                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseStr, Throwable error) {
                Utils.dismissProgressDialog(activity);
                // A failed load also stops the activity's swipe-to-refresh indicator, so the list
                // can be pulled again.
                activity.mSwipeLayout.setRefreshing(false);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Contains only the school id and fixed keys, with no user or category filter.
     */
    private JSONObject prepareFeedbackListRequest(String schId) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("api_name", "getFBListApi_v1");
            jsonObject.put("app_flag", "P");
            jsonObject.put("sch_id", schId);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


}
