/*
 * Serves the fee payment screen in two ways. requestStudentFeeData posts the getFeeActivity_V2
 * payload for a school. On a successful reply it stores the student list in a field, then tells
 * FeePaymentActivity to redraw or to show its no-information view. requestHomeStatusData makes no
 * network call: it parses the home menu JSON already cached in NeverSkipSchoolPreferences and
 * copies the school logo, name, start month, socket URL and menu list into the activity. Both
 * paths write directly to the activity's fields and views.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.FeePaymentActivity;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.feepayment.FeePaymentActivityGetData;
import com.galretec.model.feepayment.FeePaymentActivityStudentList;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FeePaymentActivityHelper {

    private final FeePaymentActivity activity;
    private static final String TAG = "SP_API";

    /**
     * Holds the student list from the latest successful fee reply. It is null until the first such
     * reply arrives, and each later success replaces it rather than merging.
     */
    public ArrayList<FeePaymentActivityStudentList> feePaymentActivityStudentListArrayList;

    public FeePaymentActivityHelper(FeePaymentActivity activity) {
        this.activity = activity;
    }

    private DrawerListAdapter adapter;

    /**
     * Asynchronous: returns at once, and the list field holds new data only after onSuccess has
     * run.
     */
    public void requestStudentFeeData(String school_id) {
        RequestParams params = new RequestParams();
        params.put("data", prepareStudentFeeDataRequest(school_id).toString());

        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {


            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // The message depends on connectivity when the failure is reported, not on the
                // status code or throwable, so an HTTP error while online shows the server error
                // text.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
             }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null) {
                    Gson gson = new Gson();
                    // The body is parsed twice: first into BaseResponseBean only to read res_stat,
                    // then into the model that matches that status.
                    BaseResponseBean baseResponseBean = gson.fromJson(s.toString(), BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, s);

                    if (baseResponseBean.getRes_stat().equals("S")) {

                        FeePaymentActivityGetData feePaymentActivityGetData = gson.fromJson(s.toString(), FeePaymentActivityGetData.class);
                        // The field is assigned before updateStudentFeeData runs, so the activity
                        // can read the new list from this helper during that call.
                        feePaymentActivityStudentListArrayList = feePaymentActivityGetData.getRes_data().getStu_list();

                        // An empty list, size 0, shows the no-information view and skips
                        // updateStudentFeeData entirely.
                        if (feePaymentActivityStudentListArrayList.size() > 0){
                            activity.No_information_fee_activity.setVisibility(View.GONE);
                            activity.updateStudentFeeData();
                        }else {
                            activity.No_information_fee_activity.setVisibility(View.VISIBLE);
                        }

                    }
                     else if (baseResponseBean.getRes_stat().equals("E")) {

                        com.galretec.model.error.Error error = gson.fromJson(s.toString(), com.galretec.model.error.Error.class);
                        String err_desc = error.getRes_data().getErr_desc();
                        // An error reply without err_desc produces no message.
                        if (err_desc != null) {
                            Utils.makeToast(activity, err_desc);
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

    /**
     * Builds the getFeeActivity_V2 payload for one school. A null school_id makes JSONObject.put
     * drop the sch_id key, and a JSONException is only printed before the object is returned.
     */
    private JSONObject prepareStudentFeeDataRequest(String school_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getFeeActivity_V2");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", school_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Reads the cached home menu JSON instead of calling the server, so the header and menu
     * reflect whatever was last saved in preferences.
     */
    public void requestHomeStatusData() {

        // Fills the header and menu from the cached home status response
        HomeStatusList homeStatusList = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);

            activity.schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
            activity.startMonth=homeStatusList.getRes_data().getStart_month();
            activity.schoolName = homeStatusList.getRes_data().getSch_name();
            activity.socketUrl = homeStatusList.getRes_data().getSocket_url();
            ((TextView) activity.findViewById(R.id.school_name_BarTitle)).setText(activity.schoolName);

            activity.setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());

     }

    private JSONObject prepareHomeStatusRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getHomeStatus_v11");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", activity.schoolId);
            jsonObject.put("uid", activity.uId);
            jsonObject.put("app_ver", NeverSkipSchoolPreferences.getRegistrationVersion());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
