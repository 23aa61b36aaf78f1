/*
 * Loads a school's lounge documents and shows them in LoungeActivity, and also fills the
 * activity's header and menu from the cached home-status JSON. The constructor looks up the list
 * view and the no-information layout, so it must run after the activity's content view is set.
 * requestLoungListData posts a getLoungeData request, and an "S" reply either shows the
 * placeholder or binds a LoungeContentAdapter. After binding, a stored push-notification payload
 * with pn_key "LGDC" opens LoungeDetailsGridViewActivity for the matching document and clears the
 * payload. requestHomeStatusData reads the cached home menu and hands its menu list to the
 * activity.
 */
package com.galretec.helpers;

import com.galretec.constants.ApiConstants;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galretec.R;
import com.galretec.activities.LoungeActivity;
import com.galretec.activities.LoungeDetailsGridViewActivity;
import com.galretec.adapter.LoungeContentAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.BaseResponseBean;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.lounge.Document;
import com.galretec.model.lounge.LoungeDataList;
import com.galretec.model.pushnotify.PushNotiCommonData;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LoungeActivityHelper {

    private LoungeActivity activity;
    private ListView loungeListView;
    private LinearLayout noInformation;

    /**
     * Holds the document list from the latest "S" reply. It is emptied at the start of each
     * request and replaced when the next reply is parsed.
     */
    private ArrayList<Document> documentList;
    private static final String TAG = "API_LOUNGE_LIST";
    public SimpleExoPlayer player;

    private LoungeContentAdapter adapter;

    public LoungeActivityHelper(LoungeActivity activity) {
        this.activity = activity;
        // The views must be looked up here, before any reply, because the callbacks toggle their
        // visibility.
        initViews();
    }

    private void initViews() {
        loungeListView = (ListView) activity.findViewById(R.id.loungeListView);
        noInformation = (LinearLayout) activity.findViewById(R.id.No_information_lounge);

    }

    public void requestLoungListData() {
        // Empties the previous reply's list before the new request goes out. The field itself is
        // only replaced once an "S" reply is parsed.
        if (documentList != null) {
            documentList.clear();
        }
        RequestParams params = new RequestParams();
        params.put("data", prepareLounglistDataRequest().toString());

        // Asynchronous: the list, the placeholder and any notification jump are all applied later
        // in onSuccess.
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int arg0, Header[] arg1,
                                          String arg2, Throwable arg3) {
                        Utils.dismissProgressDialog(activity);
                        // Offline at the moment of failure gives the network message, and
                        // otherwise a server error is shown.
                        if (!Utils.isNetworkAvailable(activity)) {
                            Utils.showAlertDialog(
                                    activity,
                                    "",
                                    activity.getResources().getString(
                                            R.string.network_error_message));
                        } else {
                            Utils.showAlertDialog(
                                    activity,
                                    "",
                                    activity.getResources().getString(
                                            R.string.server_error));
                        }
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        if (arg2 != null) {
                            Gson gson = new Gson();
                            // Parsed once only to read res_stat, then parsed again from the same
                            // text into LoungeDataList or the error type.
                            BaseResponseBean commonData = gson.fromJson(arg2,
                                    BaseResponseBean.class);
                            Utils.dismissProgressDialog(activity);
                            Log.d(TAG, arg2);
                            if (commonData.getRes_stat().equals("S")) {
                                LoungeDataList listData = gson.fromJson(arg2,
                                        LoungeDataList.class);
                                documentList = listData.getRes_data()
                                        .getLon_dat();

                                // A null or empty lon_dat shows the placeholder and hides the
                                // list. In that case the stored push payload is not examined, so
                                // it stays stored for a later load.
                                if (documentList == null || documentList.size() == 0) {
                                    noInformation.setVisibility(View.VISIBLE);
                                    loungeListView.setVisibility(View.GONE);
                                }else{
                                    noInformation.setVisibility(View.GONE);
                                    loungeListView.setVisibility(View.VISIBLE);
                                    // The adapter receives the raw reply text arg2 as well as the
                                    // parsed documents, along with the school id and the
                                    // activity's player.
                                    adapter = new LoungeContentAdapter(activity, documentList,
                                            activity.schoolId, arg2,activity.player);

                                    loungeListView.setAdapter(adapter);

                                    // The stored payload is read after every successful non-empty
                                    // load, so a pending notification is acted on the next time
                                    // the list arrives.
                                    PushNotiCommonData notiCommonData = gson.fromJson(NeverSkipSchoolPreferences.getPushNotifyData().toString(),
                                            PushNotiCommonData.class);

                                    // Opened from a lounge push notification: go straight to the document
                                    if (notiCommonData != null) {
                                        // Only a payload whose pn_key is "LGDC" triggers the jump,
                                        // and its msg_id is compared with each document's doc_ref.
                                        if (notiCommonData.getPn_key().equals("LGDC")) {
                                            String msgname = "";
                                            // Linear scan where the first matching doc_ref
                                            // supplies the title. If nothing matches, doc_title is
                                            // sent empty but the details screen still opens with
                                            // msg_id as document_id.
                                            for (int i = 0; i < documentList.size(); i++) {
                                                if (documentList.get(i).getDoc_ref().equals(notiCommonData.getMsg_id())) {
                                                    msgname = documentList.get(i)
                                                            .getDoc_name();
                                                    break;
                                                }
                                            }
                                            Intent intent = new Intent();
                                            intent.setClass(activity, LoungeDetailsGridViewActivity.class);
                                            // The details screen gets the school id, the
                                            // notification's message id as the document id, the
                                            // matched title and an empty content_type.
                                            intent.putExtra("school_id", activity.schoolId);
                                            intent.putExtra("document_id", notiCommonData.getMsg_id());
                                            intent.putExtra("doc_title", msgname);
                                            intent.putExtra("content_type", "");
                                            activity.startActivity(intent);
                                            // Clearing the stored payload after the jump keeps the
                                            // next successful load from opening the same document
                                            // again.
                                            NeverSkipSchoolPreferences.setPushNotifyData("");
                                        }
                                    }
                                }

                            } else if (commonData.getRes_stat().equals("E")) {
                                com.galretec.model.error.Error error = gson.fromJson(arg2,
                                        com.galretec.model.error.Error.class);
                                // When err_desc is null, an "E" reply shows nothing.
                                if (error.getRes_data().getErr_desc() != null) {
                                    Utils.makeToast(activity, error.getRes_data()
                                            .getErr_desc());
                                }
                            } else if (commonData.getRes_stat().equals("N")) {
                                Utils.dismissProgressDialog(activity);
                            }
                        } else {
                            // A null body is reported as a server error in a toast rather than a
                            // dialog.
                            Utils.dismissProgressDialog(activity);
                            Utils.makeToast(activity,
                                    activity.getResources().getString(R.string.server_error));
                        }
                    }
                });

    }

    /**
     * Sends only api_name, app_key, inst_key and sch_id. If put throws JSONException, the trace is
     * printed and the partial object is still posted.
     */
    private JSONObject prepareLounglistDataRequest() {
        JSONObject job = new JSONObject();
        try {
            job.put("api_name", "getLoungeData");
            job.put("app_key", "YOUR_APP_KEY");
            job.put("inst_key",
                    NeverSkipSchoolPreferences.getInstallationKey());
            job.put("sch_id", activity.schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }

    private void sort(ArrayList<Document> list) {
        Collections.sort(list, new Comparator<Document>() {
            @Override
            public int compare(Document entry1, Document entry2) {
                Long time1 = Utils.getLongDateFromDateString(entry1.getDoc_date());
                Long time2 = Utils.getLongDateFromDateString(entry2.getDoc_time());
                return time2.compareTo(time1);
            }
        });
    }

    private void sortBytime(ArrayList<Document> list) {
        Collections.sort(list, new Comparator<Document>() {
            @Override
            public int compare(Document entry1, Document entry2) {
                Long time1 = Utils.getLongDateFromDateString(entry1.getDoc_time());
                Long time2 = Utils.getLongDateFromDateString(entry2.getDoc_date());
                return time2.compareTo(time1);
            }
        });
    }

    public void requestHomeStatusData() {
        // No request is made. This reads the cached home-status reply, which must already be
        // stored in the HomeStatusList shape.
        String resultJson = NeverSkipSchoolPreferences.getHomeMenu();
        Gson gson = new Gson();

        HomeStatusList homeStatusList = gson.fromJson(resultJson, HomeStatusList.class);
        // The logo, start month, name and socket URL are copied onto the activity's fields,
        // replacing any earlier values.
        activity.schoolImageIV.setImageUrl(
                homeStatusList.getRes_data()
                        .getSch_logo(),
                false);
        activity.startMonth = homeStatusList.getRes_data().getStart_month();
        activity.schoolName = homeStatusList.getRes_data().getSch_name();
        activity.socketUrl = homeStatusList.getRes_data().getSocket_url();

        // Show the school name in the toolbar title
        TextView tv1 = (TextView) activity.findViewById(R.id.school_name_BarTitle);
        tv1.setText(activity.schoolName);

        // Building the menu list view is left to the activity's own setupHomeStatusListViews.
        activity.setupHomeStatusListViews(homeStatusList
                .getRes_data().getMenu_list());
    }

    private JSONObject prepareHomeStatusRequest() {
        JSONObject job = new JSONObject();
        try {
            job.put("api_name", "getHomeStatus_v11");
            job.put("app_key", "YOUR_APP_KEY");
            job.put("inst_key",
                    NeverSkipSchoolPreferences.getInstallationKey());
            job.put("sch_id", activity.schoolId);
            job.put("uid", activity.uId);
            job.put("app_ver", NeverSkipSchoolPreferences.getRegistrationVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }
}
