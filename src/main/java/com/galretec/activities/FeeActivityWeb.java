/*
 * Displays a web page inside a WebView under a toolbar titled "Fee Receipts"; the page address
 * arrives as the "url" extra of the launching Intent. onCreate inflates the layout, binds the
 * annotated views through ButterKnife, copies the extra into uri, wires the back arrow and sets up
 * the toolbar. It then configures the WebView and loads uri. Navigations to links containing
 * ".pdf" go to another app through an ACTION_VIEW Intent, and the rest stay in the WebView. Both
 * the toolbar back arrow and the system back key go through onBackPressed, which asks for
 * confirmation before finishing the activity.
 */
package com.galretec.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galretec.R;

public class FeeActivityWeb extends AppCompatActivity{

    public String url, UID, schoolId;

    @BindView(R.id.closeButton)
    Button closeButton;

    @BindView(R.id.opwebview)
    WebView opwebview;

    private TextView mTitleTextView;

    private DrawerLayout mSlideMenuDrawerLayout;

    private ListView mDrawerListListView;

    private FrameLayout mContentFrameLayout;

    private String showSchListFlag;

    private String mLoadUrl;

    private String startMonth;
    public WebView webview;

    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;

    private TextView mTitle;

    private String mVno;

    String uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feeweb);

        // Binding must follow setContentView, since it searches the inflated layout, and precede
        // clickListeners, which uses messageBackArrowBtn.
        ButterKnife.bind(FeeActivityWeb.this);

        // Must run before the loadUrl call below, otherwise uri would still be null when loaded.
        getIntentValues();

        clickListeners();

        setUpToolbar();

        opwebview.setFocusable(true);
        opwebview.setFocusableInTouchMode(true);
        opwebview.getSettings().setJavaScriptEnabled(true);
        opwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        opwebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE fetches every resource from the network rather than from the cache.
        opwebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        opwebview.getSettings().setDomStorageEnabled(true);
        opwebview.getSettings().setDatabaseEnabled(true);
        opwebview.getSettings().setAppCacheEnabled(true);
        opwebview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        opwebview.getSettings().setJavaScriptEnabled(true);
        opwebview.getSettings().setDomStorageEnabled(true);
        opwebview.setVerticalScrollBarEnabled(true);

        System.out.println(uri);
        opwebview.loadUrl(uri);
        opwebview.requestFocus();
        opwebview.getSettings().setDefaultTextEncodingName("utf-8");

        opwebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // PDF links are handed to an external viewer
                if(url.contains(".pdf"))
                {
                    // contains matches anywhere in the address, so a query such as
                    // "view?file=a.pdf" is also sent out.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse( url ));
                    startActivity(intent);
                    // Returning true stops the WebView from loading the link itself.
                    return true;
                }
                else
                {
                    // The default implementation returns false, so the WebView loads the link in
                    // place.
                    return super.shouldOverrideUrlLoading(view,url);
                }
            }
        });

        opwebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        });
    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }



    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so only the custom TextView inside the toolbar shows the
        // text set below.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        mTitle.setText("Fee Receipts");
    }

    @Override
    public void onBackPressed() {

        // Shared by the back arrow and the system back key; the activity closes only when the user
        // confirms.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_Dialog_Alert);

        builder.setMessage("Are you sure want to close page?");

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        // Cancel has an empty handler, so the dialog just dismisses and the page stays open.
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // -2 is DialogInterface.BUTTON_NEGATIVE; getButton returns null until the dialog is shown,
        // so this must follow show().
        Button btnNegative = alert.getButton(-2);
        btnNegative.setTextColor(Color.RED);
    }

    private void getIntentValues() {
        // getExtras() returns null for an Intent without extras, and this line then throws a
        // NullPointerException; a missing "url" key only yields null.
        url = getIntent().getExtras().getString("url");
        uri = url;
    }


}
