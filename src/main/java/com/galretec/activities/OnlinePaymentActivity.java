package com.galretec.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.galretec.R;

/**
 * Opens the payment (or fee details) page that the fee screen hands over in the "url" extra, in
 * the fee web screen under the school's name ("schoolName"). The page and the payment belong to
 * the school's billing service; this screen only shows it, and nothing here marks a fee paid.
 */
public class OnlinePaymentActivity extends FeeActivityWeb {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title view is looked up only after super.onCreate, which must have set a layout
        // holding it. A missing schoolName leaves the title empty.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.messageListToolBarTitle)).setText(getIntent().getStringExtra("schoolName"));
    }
}
