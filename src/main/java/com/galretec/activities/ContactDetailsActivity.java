package com.galretec.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.utils.Utils;

/**
 * One contact of the school's directory, from the extras the directory row sends. Rows without a
 * value are hidden; a phone number opens the dialler and the email address the mail app. The
 * schoolId extra is not needed here.
 */
public class ContactDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The toolbar's own text view carries the title, so the action bar title is hidden to keep
        // it from showing twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.messageListToolBarTitle)).setText(getResources().getString(R.string.contacts));
        findViewById(R.id.messageBackArrowBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        ((TextView) findViewById(R.id.contactNameTV)).setText(intent.getStringExtra("name"));
        // Address and fax get no scheme, so their rows are shown but do nothing when tapped.
        showValue(R.id.addressLL, R.id.addressTV, intent.getStringExtra("address"), null);
        showValue(R.id.homeLL, R.id.homeTV, intent.getStringExtra("home"), "tel:");
        showValue(R.id.mobileLL, R.id.mobileTV, intent.getStringExtra("mobile"), "tel:");
        showValue(R.id.officeLL, R.id.officeTV, intent.getStringExtra("office"), "tel:");
        showValue(R.id.faxLL, R.id.faxTV, intent.getStringExtra("fax"), null);
        showValue(R.id.emailLL, R.id.emailTV, intent.getStringExtra("email"), "mailto:");
    }

    /**
     * Shows value in its row, or hides the row when it is empty. With a scheme, tapping the row
     * opens the dialler ("tel:") or a mail app ("mailto:") on it.
     */
    private void showValue(int rowId, int valueId, final String value, final String scheme) {
        View row = findViewById(rowId);
        // Whitespace-only values count as empty, so "  " hides the row the same way null does.
        if (value == null || value.trim().isEmpty()) {
            row.setVisibility(View.GONE);
            return;
        }
        ((TextView) findViewById(valueId)).setText(value);
        if (scheme == null) {
            return;
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "tel:" opens the dialler. Every other scheme is sent with ACTION_SENDTO.
                String action = scheme.equals("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_SENDTO;
                try {
                    // The value is trimmed only for the URI. " 12 34 " becomes "tel:12 34", while
                    // the row keeps showing the spaces.
                    startActivity(new Intent(action, Uri.parse(scheme + value.trim())));
                } catch (ActivityNotFoundException e) {
                    Utils.makeToast(ContactDetailsActivity.this, getResources().getString(R.string.no_activity_found));
                }
            }
        });
    }
}
