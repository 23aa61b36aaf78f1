/*
 * Shows a school's resource titles in a list and, on a tap, hands the matching link to
 * Navigator.loadSchoolwebsite. onCreate reads school_id and school_name from the intent extras and
 * draws the list once from the still-empty titles, so the empty text shows. When the network is
 * up, it then posts getResources under a progress dialog. The reply fills titles and urls side by
 * side, so index i in one matches index i in the other, and showResources draws the list again.
 * Without a network only an alert appears and the list stays empty.
 */
package com.galretec.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.constants.ApiConstants;
import com.galretec.constants.ViewConstants;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;
import com.galretec.webservices.AbstractWebServiceClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The school's resources (menu code "RS"): getResources lists them, each a title and a link. A tap
 * opens the link outside the app.
 */
public class ResourcesActivity extends AppCompatActivity {

    /**
     * Both are read from the intent extras in onCreate: schoolId is sent as sch_id and schoolName
     * becomes the toolbar title.
     */
    public String schoolId, schoolName;
    /**
     * Parallel lists filled together in onSuccess: titles feeds the adapter and urls.get(position)
     * is opened on a tap, so entries must be appended to both in the same order.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> urls = new ArrayList<>();
    private ListView listView;
    private TextView mEmptyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources);
        // getExtras() returns null when the intent carries no extras, so the caller must pass
        // school_id and school_name.
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The stock title is hidden because the school name goes into the toolbar's own TextView
        // on the next line.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.messageListToolBarTitle)).setText(schoolName);
        listView = (ListView) findViewById(R.id.resources_ListView);
        mEmptyTextView = (TextView) findViewById(R.id.resources_empty_TextView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes urls directly, which holds because the adapter shows titles in
                // the same order.
                Navigator.loadSchoolwebsite(ResourcesActivity.this, urls.get(position));
            }
        });
        // Drawn before the request so the empty text is visible while it runs and after it fails.
        showResources();
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            requestResources();
        } else {
            Utils.showAlertDialog(this, "", getResources().getString(R.string.network_error_message));
        }
    }

    private void requestResources() {
        JSONObject request = new JSONObject();
        try {
            // Every key is a literal and every value a string, so put is not expected to throw
            // here.
            request.put("api_name", "getResources");
            request.put("app_key", ViewConstants.APP_KEY);
            request.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            request.put("sch_id", schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("data", request.toString());
        AbstractWebServiceClient.post(ApiConstants.BASE_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // The dialog is dismissed first on both paths; a failure leaves the lists as they
                // were, so the empty text stays.
                Utils.dismissProgressDialog(ResourcesActivity.this);
                Utils.showAlertDialog(ResourcesActivity.this, "", getResources().getString(R.string.server_error));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                Utils.dismissProgressDialog(ResourcesActivity.this);
                try {
                    JSONObject reply = new JSONObject(res);
                    // res_data must be present on every reply: without it getJSONObject throws and
                    // the catch shows the server error toast.
                    JSONObject resData = reply.getJSONObject("res_data");
                    if ("S".equals(reply.getString("res_stat"))) {
                        JSONArray list = resData.getJSONArray("resource_list");
                        // Each entry must carry both title and url; they are added in reply order.
                        for (int i = 0; i < list.length(); i++) {
                            titles.add(list.getJSONObject(i).getString("title"));
                            urls.add(list.getJSONObject(i).getString("url"));
                        }
                    } else if ("E".equals(reply.getString("res_stat"))) {
                        // A res_stat other than S or E adds nothing and shows nothing, and the
                        // list is redrawn as it was.
                        Utils.makeToast(ResourcesActivity.this, resData.getString("err_desc"));
                    }
                } catch (JSONException e) {
                    Utils.makeToast(ResourcesActivity.this, getResources().getString(R.string.server_error));
                }
                // Runs after every success reply, including error replies, so the empty text
                // matches what was added.
                showResources();
            }
        });
    }

    private void showResources() {
        // A new ArrayAdapter over the same titles list is set on each call rather than notifying
        // the old one.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        mEmptyTextView.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
