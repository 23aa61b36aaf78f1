/*
 * Shows one image, from the URL in the image extra, in a zoomable SmartImageView, and leaves
 * through a close button that uses the normal back handling.
 */
package com.galretec.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.galretec.R;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.lounge.DocumentData;

import java.util.ArrayList;

public class FullScreenImageActivity extends AppCompatActivity {

    private ImageView mImageButton;
    private ArrayList<DocumentData> documentDataArrayList;
    private SmartImageView imgFullImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_image);
        mImageButton = (ImageView) findViewById(R.id.full_screen_image_Close_ImageButton);
        imgFullImage = (SmartImageView) findViewById(R.id.imageView);
        // getExtras() is dereferenced directly, so the Intent must carry extras; the URL is used
        // as given, with a fixed v query parameter appended.
        String getImage = getIntent().getExtras().getString("image");
        imgFullImage.setVisibility(View.VISIBLE);
        imgFullImage.setImageUrl(getImage + "?v=" + 5234523, false);
        imgFullImage.setMaxZoom(4f);
        setOnClickListener();
    }

    public void onBackPressed() {
        Log.d("testviewer", "test2");
        super.onBackPressed();
    }
    private void setOnClickListener() {
        // The close button calls onBackPressed rather than finish, so the button and the system
        // back key exit the same way.
        mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("testviewer", "test1");
                    onBackPressed();
            }
        });
    }
}
