/*
 * Loads the list of schools for the device and, when the server says no picker is needed, goes
 * straight on to the first school's home menu. requestForSchoolList posts a getSchoolList request.
 * On success it either fills the RecyclerView through setupViews or calls requestHomeStatusData
 * with the first school's id. That call stores the home menu and pushes the start month, school
 * name, socket URL and menu list into the SchoolListActivity. requestSchoolDataShared renders a
 * school-list response fetched elsewhere without a network call. ListFilterSearch wires the search
 * box to the adapter's filter, and filtering starts only once setupViews has created an adapter.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.SchoolListActivity;
import com.galretec.adapter.SchoolListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.error.Error;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.schoollist.SchoolList;
import com.galretec.model.schoollist.SchoolSearchListData;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolListActivityHelper {

    private static final String TAG = "API_SCHOOLLIST";
    /**
     * Sent as "uid" in the home-status request. It starts empty and nothing in this class assigns
     * it, so callers must set it first if a user id is needed.
     */
    public String uId = "";
    private EditText schoolSearchET;
    private SchoolListActivity activity;
    private RecyclerView schoolLV;
    private SchoolListAdapter schoolListAdapter;

    /**
     * The Activity must be a SchoolListActivity, or the cast throws ClassCastException. The list
     * view is looked up at once, so the activity's layout must already be set.
     */
    public SchoolListActivityHelper(Activity act, EditText schoolSearchET) {

        activity = (SchoolListActivity) act;
        this.schoolSearchET = schoolSearchET;

        initView();
    }

    private void initView() {

        schoolLV = (RecyclerView) activity.findViewById(R.id.schoolLV);
    }

    /**
     * Asynchronous; the callbacks dismiss the progress dialog on failure and on each non-null
     * success.
     */
    public void requestForSchoolList() {

        final RequestParams params = new RequestParams();
        params.put("data", prepareSchoolListRequest().toString());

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

                        SchoolList schoolList = gson.fromJson(responseString, SchoolList.class);
                        String schoolListShow = schoolList.getRes_data().getSch_list_show();

                        // The tracking reference is stored only while the saved value is empty, so
                        // later responses never overwrite the first one.
                        if (NeverSkipSchoolPreferences.getTrackRef().equalsIgnoreCase("")) {

                            NeverSkipSchoolPreferences.setTrackRef(schoolList.getRes_data().getTrack_ref());



                            Map<String, String> userLogin = new HashMap<String, String>();
                            userLogin.put("Identity", schoolList.getRes_data().getTrack_ref());

                        }
                        // "Y" shows the picker; any other value auto-selects index 0 of
                        // sch_list_data, so that list must be non-empty then. For example,
                        // sch_list_show "N" with a single school "12" leads to
                        // requestHomeStatusData("12", true).
                        if (schoolListShow.equals("Y")) {
                            setupViews(schoolList.getRes_data().getSch_list_data());

                        } else {
                            String schoolID = (schoolList.getRes_data().getSch_list_data().get(0).getSch_id());

                            requestHomeStatusData(schoolID, true);

                        }


                    } else if (status.equals("E")) {

                        Error error = gson.fromJson(responseString, Error.class);

                        if (error.getRes_data().getErr_desc() != null) {

                            Utils.makeToast(activity, error.getRes_data().getErr_desc());

                        }
                    } else if (status.equals("N")) {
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
     * loadViews is forwarded untouched to the activity's setupHomeStatusListViews; schID is both
     * sent in the request and passed along to that method.
     */
    public void requestHomeStatusData(final String schID, final boolean loadViews) {
        final RequestParams params = new RequestParams();
        params.put("data", prepareHomeStatusRequest(schID).toString());
        System.out.println(params);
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

                        HomeStatusList homeStatusList = gson.fromJson(responseString, HomeStatusList.class);

                        // The full response is saved as the home menu and the LMS flag is set
                        // before the activity is touched, so both are in preferences by the time
                        // the views are set up.
                        NeverSkipSchoolPreferences.setHomeMenu(responseString.toString());
                        NeverSkipSchoolPreferences.set_LMSStatus(true);


                        // These activity fields are assigned before setupHomeStatusListViews is
                        // called.
                        activity.startMonth = homeStatusList.getRes_data().getStart_month();
                        activity.schoolName = homeStatusList.getRes_data().getSch_name();

                        activity.socketUrl = homeStatusList.getRes_data().getSocket_url();

                        // Passes on the menu list, the screen to open, the school id and the
                        // caller's loadViews flag.
                        activity.setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list(), homeStatusList.getRes_data().getOpenScreen(), schID, loadViews);

                    } else if (status.equals("E")) {


                        Error error = gson.fromJson(responseString, Error.class);

                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());

                        }
                    } else if (status.equals("N")) {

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
     * version_id and notification_id are fixed strings. app_ver and device_id come from
     * preferences, and uid is read from the uId field at the moment of the call.
     */
    private JSONObject prepareHomeStatusRequest(String schID) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("api_name", "getHomeStatus_v11");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", schID);
            jsonObject.put("uid", uId);
            jsonObject.put("app_ver", NeverSkipSchoolPreferences.getRegistrationVersion());
            jsonObject.put("device_id", NeverSkipSchoolPreferences.getRegId());
            jsonObject.put("version_id", "119");
            jsonObject.put("notification_id", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("request", String.valueOf(jsonObject));
        return jsonObject;
    }


    /**
     * Renders a school-list response string obtained elsewhere. Unlike requestForSchoolList, it
     * does nothing when sch_list_show is not "Y", and it never touches the tracking reference.
     */
    public void requestSchoolDataShared(String schoolResponse) {

        Utils.dismissProgressDialog(activity);

        Gson gson = new Gson();

        SchoolList schoolList = gson.fromJson(schoolResponse, SchoolList.class);

        String schoolListShow = schoolList.getRes_data().getSch_list_show();

        if (schoolListShow.equals("Y")) {
            setupViews(schoolList.getRes_data().getSch_list_data());
        }

    }


    /**
     * Carries only the api name, the app key, the installation key and the stored registration id
     * as dev_id.
     */
    private JSONObject prepareSchoolListRequest() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("api_name", "getSchoolList");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("dev_id", NeverSkipSchoolPreferences.getRegId());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return jsonObject;
    }


    /**
     * Creates a new adapter on each call, replacing any earlier one. The search watcher reads this
     * field, so later keystrokes filter the newest list.
     */
    private void setupViews(ArrayList<SchoolSearchListData> schoolList) {

        schoolListAdapter = new SchoolListAdapter(activity, schoolList);
        schoolLV.setAdapter(schoolListAdapter);
    }

    /**
     * Adds a new watcher on every call, so calling it twice makes each keystroke run the filter
     * twice.
     */
    public void ListFilterSearch(final Button clearMessage) {

        schoolSearchET.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Keystrokes before any list is shown are not filtered, but they still toggle the
                // clear button.
                if (schoolListAdapter != null) {
                    schoolListAdapter.getFilter().filter(s.toString());
                }

                // The clear button shows only while the box holds text. For example, typing "ab"
                // shows it, and deleting back to "" hides it.
                if (s.length() == 0) {
                    clearMessage.setVisibility(View.GONE);
                } else {
                    clearMessage.setVisibility(View.VISIBLE);
                }
            }
        });

    }
}
