/*
 * Backs a ListView for LoungeActivity. getView inflates or reuses a row, fills it from the
 * Document at that position and sets a click handler that starts the detail grid. The activity
 * supplies both the inflater and the context for the launch intent, and schoolId is sent with
 * every document.
 */
package com.galretec.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.galretec.R;
import com.galretec.activities.LoungeActivity;
import com.galretec.activities.LoungeDetailsGridViewActivity;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.lounge.Document;

import java.util.ArrayList;

/**
 * Old lounge document list: thumbnail, name, date and time of each document. A tap opens the
 * document's grid in LoungeDetailsGridViewActivity, with the extras the push path also sends.
 */
public class LoungeContentAdapter extends BaseAdapter {

    /**
     * The activity is typed as LoungeActivity, so only that screen can host this list.
     */
    private final LoungeActivity activity;
    private final ArrayList<Document> documentList;
    private final String schoolId;

    /**
     * The raw reply and the player are taken as the caller passes them; the rows need neither.
     */
    public LoungeContentAdapter(LoungeActivity activity, ArrayList<Document> documentList, String schoolId, String response, SimpleExoPlayer player) {
        this.activity = activity;
        this.documentList = documentList;
        this.schoolId = schoolId;
    }

    @Override
    public int getCount() {
        return documentList.size();
    }

    @Override
    public Object getItem(int position) {
        return documentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.lounge_content_item, parent, false);
        }
        // Final so that the anonymous listener reads this position's document.
        final Document document = documentList.get(position);
        ((SmartImageView) view.findViewById(R.id.lounge_item_thumb_ImageView)).setImageUrl(document.getDoc_thumb(), false);
        ((TextView) view.findViewById(R.id.lounge_item_name_TextView)).setText(document.getDoc_name());
        ((TextView) view.findViewById(R.id.lounge_item_date_TextView)).setText(document.getDoc_date() + " " + document.getDoc_time());
        // Set on every call, not only on inflation, because a reused view would otherwise keep its
        // old listener and open the document of the row it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, LoungeDetailsGridViewActivity.class);
                intent.putExtra("school_id", schoolId);
                // document_id carries doc_ref and content_type carries con_typ; these keys must
                // stay as the grid screen expects them.
                intent.putExtra("document_id", document.getDoc_ref());
                intent.putExtra("doc_title", document.getDoc_name());
                intent.putExtra("content_type", document.getCon_typ());
                activity.startActivity(intent);
            }
        });
        return view;
    }
}
