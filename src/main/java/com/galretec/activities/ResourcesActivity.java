package com.galretec.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.model.homestatus.HomeStatusListMenuData;
import com.galretec.utils.Navigator;

import java.util.ArrayList;

/**
 * The school's resources: the entries of the "RS" menu item of the cached home status, each a
 * name (data_key) and a link (data_value). A tap opens the link outside the app.
 */
public class ResourcesActivity extends AppCompatActivity {

    public String schoolId, schoolName;
    private ArrayList<HomeStatusListMenuData> resources = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources);
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.messageListToolBarTitle)).setText(schoolName);

        String homeMenu = NeverSkipSchoolPreferences.getHomeMenu();
        if (homeMenu != null && !homeMenu.equals("")) {
            HomeStatusList homeStatusList = new Gson().fromJson(homeMenu, HomeStatusList.class);
            if (homeStatusList.getRes_data() != null && homeStatusList.getRes_data().getMenu_list() != null) {
                for (HomeStatusListData item : homeStatusList.getRes_data().getMenu_list()) {
                    if ("RS".equals(item.getMen_code()) && item.getMen_dat() != null) {
                        resources.addAll(item.getMen_dat());
                    }
                }
            }
        }
        ArrayList<String> names = new ArrayList<>();
        for (HomeStatusListMenuData resource : resources) {
            names.add(resource.getData_key());
        }
        ListView listView = (ListView) findViewById(R.id.resources_ListView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Navigator.loadSchoolwebsite(ResourcesActivity.this, resources.get(position).getData_value());
            }
        });
        findViewById(R.id.resources_empty_TextView).setVisibility(resources.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
