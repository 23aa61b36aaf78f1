/*
 * Runs the phone-number registration and activation flow for WelcomeActivity by posting JSON
 * requests to one endpoint and acting on the replies. Each public request method wraps a JSON
 * object from its matching prepare method in a "data" form field and posts it asynchronously to
 * ApiConstants.BASE_URL. On a reply it first parses a BaseResponseBean to branch on res_stat.
 * Registration stores the mobile number and reopens WelcomeActivity in activation mode; activation
 * stores the installation key, then either opens the school list or chains into
 * requestHomeStatusData, which writes school details into the activity and hands it the menu list.
 * NeverSkipSchoolPreferences carries state between these calls, so activation relies on the number
 * a previous registration saved.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.SchoolListActivity;
import com.galretec.activities.WelcomeActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.activation.Activation;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivityHelper {

    /**
     * The activity every callback reports to; requestHomeStatusData writes its startMonth,
     * schoolName and socketUrl fields, and the intents here use it as their context.
     */
    WelcomeActivity activity;

    public WelcomeActivityHelper(WelcomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Log tag under which the raw home status response is written.
     */
    private String TAG = "WELCOME_API";
    /**
     * Sent as "uid" in the home status request; it starts empty and nothing in this class assigns
     * it, so a caller must set it before requestHomeStatusData if a value is wanted.
     */
    public String uId = "";

    /*Api request for registration */
    public void requestForRegistration(final String mobileNo) {
        RequestParams requestParams = new RequestParams();
        // The mobile number is saved before the post, so it stays stored even when registration
        // fails; prepareActivationRequest later reads it back as rmn_no.
        requestParams.put("data", prepareRegistrationRequest(mobileNo).toString());
        NeverSkipSchoolPreferences.setMobileNo(mobileNo);
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // Connectivity is checked when the failure arrives, choosing between the network
                // message and the generic server error alert.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {

                    Utils.showAlertDialog(activity,"",activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String response) {

                // The reply is parsed twice: once into the base bean only to read res_stat, then
                // again into the model that fits the chosen branch.
                if (response != null) {
                    Gson gson = new Gson();
                    com.galretec.model.BaseResponseBean baseBean = gson.fromJson(response, com.galretec.model.BaseResponseBean.class);
                    // The progress dialog is dismissed on every parsed reply before branching,
                    // whatever the status.
                    Utils.dismissProgressDialog(activity);
                    if (baseBean.getRes_stat().equals("S")) {
                        Utils.makeToast(activity, activity.getResources().getString(R.string.success));
                        // On status S the number is handed to a fresh WelcomeActivity started in
                        // activation mode.
                        startActivationActivity(mobileNo);
                    } else if (baseBean.getRes_stat().equals("E")) {
                        com.galretec.model.error.Error error = gson.fromJson(response, com.galretec.model.error.Error.class);
                        // Registration alone falls back to the activation_code_not_valid text when
                        // the error carries no err_desc; the other requests show nothing in that
                        // case.
                        if (error.getRes_data().getErr_desc() == null) {
                            Utils.makeToast(activity, activity.getResources().getString(R.string.activation_code_not_valid));
                        } else {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }

                    } else if (baseBean.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                }
            }
        });
    }

    /*Api request for activation*/
    public void requestForActivation(final String activationCode) {
        RequestParams requestParams = new RequestParams();
        // The activation payload combines the code with the stored mobile number and device
        // identifiers, so registration must have stored a number first.
        requestParams.put("data", prepareActivationRequest(activationCode).toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);

                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {

                    Utils.showAlertDialog(activity,"",activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                if (response != null) {
                    Gson gson = new Gson();
                    com.galretec.model.BaseResponseBean baseResponseBean = gson.fromJson(response, com.galretec.model.BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        Activation activation = gson.fromJson(response, Activation.class);
                        // The installation key saved here is what prepareHomeStatusRequest and the
                        // video list request later send as inst_key.
                        NeverSkipSchoolPreferences.setInstallationKey(activation.getRes_data().getIns_key());
                        NeverSkipSchoolPreferences.setActivationStatus(true);
                        // A tracking reference is stored only when none is saved yet, so a
                        // repeated activation keeps the first value.
                        if (!NeverSkipSchoolPreferences.getTrackRef().equalsIgnoreCase("")) {

                        } else {
                            NeverSkipSchoolPreferences.setTrackRef(activation.getRes_data().getTrack_ref());
                            Map<String, String> tracker = new HashMap<String, String>();
                            tracker.put("Identity", activation.getRes_data().getTrack_ref());

                        }
                        // A sch_list_show of "Y" sends the user to the school list; any other
                        // value loads home status for the activated school at once.
                        if (activation.getRes_data().getSch_list_show().equals("Y")) {
                            startSchoolListActivity();
                        } else {
                            // A new progress dialog is needed because the previous one was
                            // dismissed when this reply was parsed.
                            Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                            // Passing true tells the activity that this home status load follows
                            // straight from activation.
                            requestHomeStatusData(activation.getRes_data().getSch_id(), activation.getRes_data().getSch_name(), activation.getRes_data().getSch_list_show(), true);
                        }
                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        com.galretec.model.error.Error error = gson.fromJson(response, com.galretec.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (baseResponseBean.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }

                } else {
                    // A null response body is reported as an invalid activation code.
                    Utils.dismissProgressDialog(activity);

                    Utils.makeToast(activity, activity.getResources().getString(R.string.activation_code_not_valid));
                }
            }
        });
    }

    /*Api request for home status data(main screen list),school name, and start month*/
    public void requestHomeStatusData(final String schoolId, final String schoolName, final String listFlag, final boolean isFromActivation) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareHomeStatusRequest(schoolId).toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);

                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity,"",activity.getResources().getString(R.string.server_error));
                }
            }
            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                if (response != null) {
                    Gson gson = new Gson();
                    com.galretec.model.BaseResponseBean baseResponseBean = gson.fromJson(response, com.galretec.model.BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        HomeStatusList homeStatusList = gson.fromJson(response, HomeStatusList.class);
                        // The whole raw response is cached in preferences as the home menu.
                        NeverSkipSchoolPreferences.setHomeMenu(response.toString());
                        // The activity's start month, school name and socket URL are filled in
                        // before setupHomeStatusListViews is called.
                        activity.startMonth = (homeStatusList.getRes_data().getStart_month());
                        activity.schoolName = (homeStatusList.getRes_data().getSch_name());
                        activity.socketUrl = homeStatusList.getRes_data().getSocket_url();
                        NeverSkipSchoolPreferences.setActivationStatus(true);
                        NeverSkipSchoolPreferences.set_LMSStatus(true);
                        // The activity receives the menu list, the screen to open, the school id
                        // and the activation flag.
                        activity.setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list(), homeStatusList.getRes_data().getOpenScreen(), schoolId, isFromActivation);
                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        com.galretec.model.error.Error error = gson.fromJson(response, com.galretec.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (baseResponseBean.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }

                } else {
                    Utils.dismissProgressDialog(activity);

                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /*Prepare the homestatus request*/
    private JSONObject prepareHomeStatusRequest(String schoolId) {
        JSONObject request = new JSONObject();
        // A JSONException from put is caught and printed, so a partly filled object can still be
        // returned and sent.
        try {
            request.put("api_name", "getHomeStatus_v11");
            request.put("app_key", "YOUR_APP_KEY");
            // The installation key stored by a successful activation is sent here, so activation
            // must come first.
            request.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            request.put("sch_id", schoolId);
            request.put("uid", uId);
            // The app version and device id are read from preferences.
            request.put("app_ver", NeverSkipSchoolPreferences.getRegistrationVersion());
            request.put("device_id", NeverSkipSchoolPreferences.getRegId());
            request.put("version_id", "119");
            request.put("notification_id", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /* Api request for resend activation */
    public void requestForResendActivation(final String mobileNo) {

        RequestParams requestParams = new RequestParams();
        requestParams.put("data", prepareResendActivationRequest(mobileNo).toString());

        AbstractWebServiceClient.post(ApiConstants.BASE_URL, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity,"",activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                if (response != null) {
                    Gson gson = new Gson();
                    BaseResponseBean baseResponseBean = gson.fromJson(response, com.galretec.model.BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    // Status S shows the success_resend message.
                    if (baseResponseBean.getRes_stat().equals("S")) {
                        Utils.makeToast(activity, activity.getResources().getString(R.string.success_resend));
                    } else if (baseResponseBean.getRes_stat().equals("E")) {
                        com.galretec.model.error.Error error = gson.fromJson(response, com.galretec.model.error.Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (baseResponseBean.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }

                } else {
                    Utils.dismissProgressDialog(activity);

                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }

            }
        });

    }

    /*Start activation activity*/
    private void startActivationActivity(String mobileNo) {
        // The relaunched WelcomeActivity gets is_activation set to true and the mobile number as
        // rmn_no.
        Intent activationIntent = new Intent();
        activationIntent.setClass(activity, WelcomeActivity.class);
        activationIntent.putExtra("is_activation", true);
        activationIntent.putExtra("rmn_no", mobileNo);
        activity.startActivity(activationIntent);
        // The keyboard is hidden while this activity still holds focus, then the current instance
        // is finished so only the activation screen stays.
        hideKeyBoard();
        activity.finish();
    }

    /*Preparing the registration request(mobile number) */
    private JSONObject prepareRegistrationRequest(String mobileNo) {
        JSONObject request = new JSONObject();
        try
        {
            request.put("api_name", "appRegistration");
            request.put("app_key", "YOUR_APP_KEY");
            // Registration, activation and resend all send the fixed "preAuth" instance key,
            // because they run before an installation key is stored.
            request.put("inst_key", "preAuth");
            request.put("rmn_no", mobileNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /*Preparing the activation request(activation code) */
    private JSONObject prepareActivationRequest(String activationCode)
    {
        JSONObject request = new JSONObject();
        try
        {
            request.put("api_name", "appActivation_v1");
            request.put("app_key", "YOUR_APP_KEY");
            request.put("inst_key", "preAuth");
            request.put("act_code", activationCode);
            // rmn_no comes from preferences, not from a parameter, so it is whatever
            // requestForRegistration last saved.
            request.put("rmn_no", NeverSkipSchoolPreferences.getMobileNo());
            request.put("dev_id", NeverSkipSchoolPreferences.getRegId());
            // Device model and a device reference are sent with the activation code.
            request.put("mob_model", Utils.getDeviceName());
            request.put("dev_ref", Utils.getDeviceRefId(activity));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /* Preparing the resend request*/
    private JSONObject prepareResendActivationRequest(String mobileNo) {
        JSONObject request = new JSONObject();
        try {
            // Resend uses the same preAuth fields as registration and differs only in api_name.
            request.put("api_name", "resendActivation");
            request.put("app_key", "YOUR_APP_KEY");
            request.put("inst_key", "preAuth");
            request.put("rmn_no", mobileNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    private void startSchoolListActivity() {
        // This screen is finished, the activation flag is set again and the school list is opened.
        activity.finish();
        NeverSkipSchoolPreferences.setActivationStatus(true);
        Intent schoolListIntent = new Intent();
        schoolListIntent.setClass(activity, SchoolListActivity.class);
        activity.startActivity(schoolListIntent);
    }

    private void hideKeyBoard() {
        // The keyboard is hidden through the window token of the focused view; when nothing has
        // focus it does nothing.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view=activity.getCurrentFocus();
        if(view!=null && !view.equals("")) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
