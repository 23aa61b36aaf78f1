/*
 * Fetches one lounge's documents from the web service and shows them in the owning activity's
 * grid. requestLoungListData builds a JSON body through prepareLounglistDataRequest and posts it
 * as the "data" parameter. The async handler then parses the reply with Gson and does one of three
 * things: fills the grid with a new adapter, reveals the activity's error text when the list is
 * empty, or shows a server error. The helper reads and writes the activity's public schoolId,
 * gridView and mErrorTextView fields, so those must exist before a request is made.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.LoungeDetailsGridViewActivity;
import com.galretec.adapter.LoungeGridViewAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.lounge.Document;
import com.galretec.model.lounge.LoungeDataList;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LoungeDetailsGridViewHelper {
    private final LoungeDetailsGridViewActivity activity;
    private LoungeGridViewAdapter adapter;
    /**
     * Replaced on each successful response, and holds the same list that is handed to the current
     * adapter.
     */
    ArrayList<Document> documentList;

    public LoungeDetailsGridViewHelper(LoungeDetailsGridViewActivity activity) {
        this.activity = activity;
    }

    public void requestLoungListData(String lunge_id) {

        RequestParams params = new RequestParams();
        params.put("data", prepareLounglistDataRequest(lunge_id).toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL,params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null && !s.equals("")) {
                        Gson gson = new Gson();
                        BaseResponseBean response;
                        try {
                            response = gson.fromJson(s, BaseResponseBean.class);
                        } catch (JsonParseException e) {
                            Utils.dismissProgressDialog(activity);
                            Utils.makeToast(activity, (activity.getResources().getString(R.string.server_error)));
                            return;
                        }
                        // The dialog is dismissed only after the body parses as BaseResponseBean.
                        // Malformed text dismisses it and shows the server error toast instead.
                        Utils.dismissProgressDialog(activity);
                        Log.d("RoundedDrawable", s);
                        // The body is parsed twice: first as the base bean to read the status,
                        // then as the type that matches that status.
                        if (response.getRes_stat().equals("S")) {
                            LoungeDataList dataList = gson.fromJson(s, LoungeDataList.class);
                            documentList = dataList.getRes_data().getLon_dat();

                            // An empty list hides the grid and shows the error text instead of
                            // setting an adapter. A non-empty one gets a new adapter, which also
                            // receives the whole raw response string.
                            if (documentList.size() > 0) {
                                adapter = new LoungeGridViewAdapter(activity, documentList, activity.schoolId, s);
                                activity.gridView.setAdapter(adapter);
                            } else {
                                activity.mErrorTextView.setVisibility(View.VISIBLE);
                                activity.gridView.setVisibility(View.GONE);
                            }
                        } else if (response.getRes_stat().equals("E")) {
                            com.galretec.model.error.Error error = gson.fromJson(s, com.galretec.model.error.Error.class);
                            if (error.getRes_data().getErr_desc() != null) {
                                Utils.makeToast(activity, error.getRes_data().getErr_desc());
                            }
                        } else if (response.getRes_stat().equals("N")) {
                            Utils.dismissProgressDialog(activity);
                        }
                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, (activity.getResources().getString(R.string.server_error)));
                }
            }

        });
    }
    /**
     * Builds the request body. A JSONException during put is only printed, so the caller may
     * receive a partly filled object.
     */
    private JSONObject prepareLounglistDataRequest(String lunge_id) {

        JSONObject object = new JSONObject();
        try {
            object.put("api_name", "getLoungeDataById");
            object.put("app_key", "YOUR_APP_KEY");
            object.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            object.put("sch_id", activity.schoolId);
            object.put("loung_id", lunge_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
