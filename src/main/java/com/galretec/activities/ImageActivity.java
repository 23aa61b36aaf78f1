package com.galretec.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.adapter.LoungeImageFullScreenAdapter;
import com.galretec.model.lounge.LoungeDataList;

/**
 * Pages through the images of one old-lounge document. The document list comes as the raw
 * getLoungeDataById reply in the "response" extra, and "position" (a String) is the image tapped.
 */
public class ImageActivity extends AppCompatActivity {

    public String schoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // getExtras() is used without a null check, so launching this screen without extras
        // throws.
        schoolId = getIntent().getExtras().getString("schoolId");
        String response = getIntent().getExtras().getString("response");
        String name = getIntent().getExtras().getString("name");
        // position comes as a String and is parsed below. A missing or non-numeric value throws
        // NumberFormatException.
        String position = getIntent().getExtras().getString("position");

        MediaToolbar.setUp(this).setText(name);

        // The grid shows the first document's items, so the pager pages through the same list.
        LoungeDataList dataList = new Gson().fromJson(response, LoungeDataList.class);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // Only the first entry of lon_dat is used. An empty list throws IndexOutOfBoundsException
        // here.
        viewPager.setAdapter(new LoungeImageFullScreenAdapter(this,
                dataList.getRes_data().getLon_dat().get(0).getDoc_data()));
        viewPager.setCurrentItem(Integer.parseInt(position));
    }
}
