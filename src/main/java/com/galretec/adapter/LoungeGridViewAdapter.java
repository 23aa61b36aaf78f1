/*
 * Shows the items of one lounge document as a grid of rounded thumbnail images and opens each item
 * in a fitting way when tapped. The constructor copies the item list of the first Document only,
 * and getCount, getItem and getView all read that copy. getView builds a fresh NewImageView on
 * each call, sizes it by screen density and attaches a click listener that hands the first
 * Document and the tapped item to startSuitableActivity. That method picks audio or video
 * playback, an in-app image viewer, a web link or a download from the first Document's doc_typ and
 * con_typ codes.
 */
package com.galretec.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.galretec.R;
import com.galretec.activities.ImageActivity;
import com.galretec.activities.LoungeDetailsGridViewActivity;
import com.galretec.constants.ViewConstants;
import com.galretec.imagecaching.NewImageView;
import com.galretec.model.lounge.Document;
import com.galretec.model.lounge.DocumentData;
import com.galretec.utils.DownloadPdfTask;
import com.galretec.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LoungeGridViewAdapter extends BaseAdapter {

    private final LoungeDetailsGridViewActivity activity;
    private final ArrayList<Document> documentList;
    private ArrayList<DocumentData> documentDataList;
    /**
     * Passed through unchanged to ImageActivity for image items, together with response.
     */
    private final String schoolId;
    private final String response;
    /**
     * The con_typ code that marks a "D" document as a web link rather than a file to download.
     */
    private static final String LINK = "L";

    /**
     * documentList must hold at least one Document, because the constructor reads element 0 at
     * once.
     */
    public LoungeGridViewAdapter(LoungeDetailsGridViewActivity activity, ArrayList<Document> documentList, String schoolId, String response) {
        this.activity = activity;
        this.documentList = documentList;
        this.schoolId = schoolId;
        this.response = response;
        getDocumentDataList();
    }

    /**
     * Copies the document data of the first document
     */
    private void getDocumentDataList() {
        // The new ArrayList holds the same DocumentData objects, so later additions or removals in
        // the Document's own list do not change the grid's count.
        documentDataList = new ArrayList<>(documentList.get(0).getDoc_data());
    }

    @Override
    public int getCount() {
        return documentDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return documentDataList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every cell reports id 0; BaseAdapter's hasStableIds defaults to false, so these ids are
        // not relied on.
        return 0;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        // The recycled view v is not used; a new image view is created on every call, so
        // setImageUrl runs again each time a cell scrolls into view.
        NewImageView imageView = new NewImageView(activity);
        final DocumentData data = documentDataList.get(position);

        // If loading the thumbnail runs out of memory, the cell stays without an image instead of
        // ending the grid's drawing.
        try {
            imageView.setImageUrl(data.getItm_thum());
        } catch (OutOfMemoryError ex) {
            // do nothing
        }
        imageView.setFocusable(false);
        imageView.setFocusableInTouchMode(false);
        imageView.setPropertyCornerRadius(5);

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The cell size in pixels follows the density: at or above X_HIGH_LEVEL it is 180 by 180,
        // strictly between HIGH_LEVEL and X_HIGH_LEVEL it is 120 by 120, and anything else,
        // including exactly HIGH_LEVEL, is 80 by 80.
        float density = Utils.getScreenDensity(activity);

        if (density >= ViewConstants.X_HIGH_LEVEL) {
            imageView.setLayoutParams(new AbsListView.LayoutParams(180, 180));
        } else {
            if (density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL) {
                imageView.setLayoutParams(new AbsListView.LayoutParams(120, 120));
            } else {
                imageView.setLayoutParams(new AbsListView.LayoutParams(80, 80));
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // position is passed on so the image viewer receives the tapped index.
                startSuitableActivity(documentList, data, position);
            }
        });
        return imageView;
    }

    /**
     * start respective activity based on the file type
     */
    private void startSuitableActivity(ArrayList<Document> documentList, DocumentData data, int position) {
        boolean isActivityFound;
        if (documentList.get(0).getDoc_typ() != null && documentList.get(0).getDoc_typ().equalsIgnoreCase("M") && documentList.get(0).getCon_typ() != null && documentList.get(0).getCon_typ().equalsIgnoreCase("A")) {

            Intent videoIntent = new Intent(Intent.ACTION_VIEW);
            videoIntent.setDataAndType(Uri.parse(data.getItm_url()), "audio/*");
            PackageManager packageManager = activity.getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentActivities(videoIntent, 0);
            isActivityFound = list.size() > 0;

            if (isActivityFound) {
                activity.startActivity(videoIntent);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
            }

        } else if (documentList.get(0).getDoc_typ() != null && documentList.get(0).getDoc_typ().equalsIgnoreCase("M") && documentList.get(0).getCon_typ() != null && documentList.get(0).getCon_typ().equalsIgnoreCase("V")) {

            Intent videoIntent = new Intent(Intent.ACTION_VIEW);
            videoIntent.setDataAndType(Uri.parse(data.getItm_url()), "video/*");
            PackageManager packageManager = activity.getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentActivities(videoIntent, 0);
            isActivityFound = list.size() > 0;

            if (isActivityFound) {
                activity.startActivity(videoIntent);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
            }

        } else if (documentList.get(0).getDoc_typ() != null && documentList.get(0).getDoc_typ().equalsIgnoreCase("M") && documentList.get(0).getCon_typ() != null && documentList.get(0).getCon_typ().equalsIgnoreCase("I")) {

            // Images open in ImageActivity with the school id, the raw response, the document name
            // and the tapped index passed as a string extra.
            Intent intent = new Intent();
            intent.setClass(activity, ImageActivity.class);
            intent.putExtra("schoolId", schoolId);
            intent.putExtra("image_url", data.getItm_url());
            intent.putExtra("response", response);
            intent.putExtra("name", documentList.get(0).getDoc_name());
            intent.putExtra("position", String.valueOf(position));
            activity.startActivity(intent);

        } else if (documentList.get(0).getDoc_typ() != null && documentList.get(0).getDoc_typ().equalsIgnoreCase("D")) {


            // Inside the doc_typ "D" branch, a con_typ of "L" marks a link, and every other "D"
            // item goes to the download path.
            if (documentList.get(0).getCon_typ() != null && documentList.get(0).getCon_typ().equalsIgnoreCase(LINK)) {
                if (documentList.get(0).getDoc_typ() != null && !documentList.get(0).getDoc_typ().equalsIgnoreCase("")) {
                    String url = data.getItm_url();
                    if (!url.startsWith("http")) {
                        url = "http://" + url;
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    PackageManager packageManager = activity.getPackageManager();
                    List<ResolveInfo> list = packageManager.queryIntentActivities(i, 0);
                    isActivityFound = list.size() > 0;

                    if (isActivityFound) {
                        activity.startActivity(i);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_website_url), Toast.LENGTH_SHORT).show();
                }
            } else {

                // Download the document
                if (Utils.isNetworkAvailable(activity)) {
                    if (data.getItm_url() != null && !data.getItm_url().equalsIgnoreCase("")) {
                        new DownloadPdfTask(activity).execute(data.getItm_url(), String.valueOf(data.getItm_name()), data.getItm_name());

                    } else {
                        Toast.makeText(activity, "Content url missing", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
