/*
 * Sends two school-wide requests for the activity it was built with and hands the parsed results
 * back to that activity. One request is getLiveDataAll; the other is getLiveVehicleList, whose
 * result also opens a vehicle picker dialog. Each public method builds a JSON body with its
 * matching private prepare method, posts it as the single form field "data" to
 * ApiConstants.BASE_URL, and handles the reply in an anonymous TextHttpResponseHandler. Each reply
 * is parsed twice with Gson: first as BaseResponseBean to read res_stat, then as the type for that
 * call.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.TransportAllLiveViewActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.fragments.LiveVehicleRouteSelectFragment;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.error.Error;
import com.galretec.model.livetrackAll.LiveallData;
import com.galretec.model.livetrackAll.LiveallDataBean;
import com.galretec.model.tripdata.LiveVehicleRouteData;
import com.galretec.model.tripdata.LiveVehicleRouteListData;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportAllLiveViewActivityHelper {

    /**
     * Receives the results, supplies schoolId for the request, and serves as the context for
     * dialogs, toasts and string resources; being final, it ties the helper to one activity.
     */
    private final TransportAllLiveViewActivity activity;
    /**
     * Tag for logging raw response bodies; it has the same value as in
     * TransportLiveViewActivityHelper, so one logcat filter shows both helpers.
     */
    private String TAG = "LIVE_API";

    public TransportAllLiveViewActivityHelper(TransportAllLiveViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts the getLiveDataAll request and returns at once; on res_stat "S" the callback passes
     * res_data to activity.setLiveTransData.
     */
    public void getLiveTrackAllData() {
        RequestParams params = new RequestParams();
        JSONObject dataObject = prepareBusLiveAllDataRequest();
        // The whole request JSON is sent as one string under the form key "data", not as separate
        // form fields.
        params.put("data", dataObject.toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // The message is chosen by checking connectivity when the failure arrives: no
                // network gives network_error_message, otherwise server_error; the status code and
                // body are not used.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "",
                            activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "",
                            activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    Gson gson = new Gson();
                    // This first pass only reads res_stat; the same string is parsed again below
                    // into the type that fits that status.
                    BaseResponseBean baseResponse = gson.fromJson(responseString, BaseResponseBean.class);
                    // Dismissed on every non-null reply before the status branches, so every
                    // branch leaves the dialog closed.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, responseString);
                    if (baseResponse.getRes_stat().equals("S")) {
                        LiveallData liveAlldataResponseBean = gson.fromJson(responseString, LiveallData.class);
                        LiveallDataBean data_reports = liveAlldataResponseBean.getRes_data();
                        activity.setLiveTransData(data_reports);
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        // An "E" reply is read as Error, and a toast appears only when err_desc is
                        // non-null.
                        Error errorbean = gson.fromJson(responseString, Error.class);
                        if (null != errorbean.getRes_data().getErr_desc()) {
                            Utils.makeToast(activity, errorbean.getRes_data().getErr_desc());
                        }
                    } else if (baseResponse.getRes_stat().equals("N")) {
                        // An "N" reply shows no message; the dialog was already dismissed above.
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    // A null body on the success path is reported with a toast, while onFailure
                    // uses an alert dialog.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * api_name picks the server operation, inst_key comes from preferences and sch_id from the
     * activity; if a put throws JSONException, the trace is printed and the object is returned
     * holding the fields put so far.
     */
    private JSONObject prepareBusLiveAllDataRequest() {
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("api_name", "getLiveDataAll");
            dataObject.put("app_key", "YOUR_APP_KEY");
            dataObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            dataObject.put("sch_id", activity.schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * Same request and reply flow as getLiveTrackAllData; on "S" the vehicle list is stored on the
     * activity and a route picker is shown.
     */
    public void getLiveVehicleList() {
        RequestParams params = new RequestParams();
        JSONObject dataObject = prepareLiveVehicleRequest();
        params.put("data", dataObject.toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "",
                            activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "",
                            activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    Gson gson = new Gson();
                    BaseResponseBean baseResponse = gson.fromJson(responseString, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, responseString);
                    if (baseResponse.getRes_stat().equals("S")) {
                        LiveVehicleRouteData liveAlldataResponseBean = gson.fromJson(responseString, LiveVehicleRouteData.class);
                        ArrayList<LiveVehicleRouteListData> vecicles = liveAlldataResponseBean.getRes_data().getVeh_list();
                        // The list is handed to the activity before the picker fragment is created
                        // and shown.
                        activity.setFargementVehicleList(vecicles);
                        LiveVehicleRouteSelectFragment liveViewVehicleSelectFragment = new LiveVehicleRouteSelectFragment();
                        // The activity itself is registered as the picker's listener, so the
                        // activity's type must be accepted by setListener.
                        liveViewVehicleSelectFragment.setListener(activity);
                        // Shown through the activity's FragmentManager with an empty tag.
                        liveViewVehicleSelectFragment.show(activity.getFragmentManager(), "");
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Error errorbean = gson.fromJson(responseString, Error.class);
                        if (null != errorbean.getRes_data().getErr_desc()) {
                            Utils.makeToast(activity, errorbean.getRes_data().getErr_desc());
                        }
                    } else if (baseResponse.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }

            }

        });
    }

    /**
     * Same fields as prepareBusLiveAllDataRequest except api_name.
     */
    private JSONObject prepareLiveVehicleRequest() {
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("api_name", "getLiveVehicleList");
            dataObject.put("app_key", "YOUR_APP_KEY");
            dataObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            dataObject.put("sch_id", activity.schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataObject;
    }
}
