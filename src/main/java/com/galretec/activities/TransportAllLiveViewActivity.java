/*
 * Shows every vehicle of a school as a live marker on a Google map, together with a side drawer of
 * menu entries that lead to other screens. onCreate wires the views in a fixed order, and the map
 * callback asks the helper for data. setLiveTransData takes the fetched bean, draws one marker per
 * vehicle plus the school, and fits the camera around them. It then subscribes a Socket.IO
 * listener, and each relayed position is redrawn through remove. mMarkers (id to options), markers
 * (live handles) and the two header text views are the state these steps share.
 */
package com.galretec.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.fragments.SettingVehicleRouteSelectFragment;
import com.galretec.helpers.TransportAllLiveViewActivityHelper;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.model.livetrackAll.LiveAllDataList;
import com.galretec.model.livetrackAll.LiveallDataBean;
import com.galretec.model.livetrackAll.LiveallDataInfo;
import com.galretec.model.livetrackAll.LiveallSchLoc;
import com.galretec.model.tripdata.LiveVehicleRouteListData;
import com.galretec.model.tripdata.SettingVehicleRouteListData;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;
import com.galretec.views.TextViewWithFont;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the map-ready callback and as the route-select fragment's listener; that second
 * callback has an empty body here.
 */
public class TransportAllLiveViewActivity extends AppCompatActivity implements OnMapReadyCallback,SettingVehicleRouteSelectFragment.SelectListener {

    private GoogleMap googleMap;
    /**
     * Header lines under the map: veh_upt takes a title line and veh_location an address line,
     * both written only through showPopupMessage.
     */
    TextViewWithFont veh_location,veh_upt;
    private static final String LAT = "lat";
    private static final String LNG = "lng";

    /**
     * onCreate creates a client that is not connected. setLiveTransData replaces it with a new
     * client for the same URL and connects that one.
     */
    private Socket mSocket;
    /**
     * socketUrl comes from the stored home menu and is only handed on to the TP and TA screens,
     * while socketURL below comes from the intent and is the URL the socket connects to.
     */
    public String socketUrl;
    public String schoolId;
    private String schoolName,startMonth,socketURL,showNotifyFlag,showSchListFlag;

    SupportMapFragment mapFragment;
    /**
     * Keyed by vehicle number, each value holds one "full_name" entry of the form "vno (upd_tim)
     * ". zoomLiveVech fills it.
     */
    HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();
    private String sch_lat = "";
    private String sch_lng = "";
    /**
     * Overwritten for each vehicle in setLiveTransData, so afterwards it holds the last listed
     * vehicle's id, or stays "" for an empty list.
     */
    private String vech_id="";
    /**
     * Options of every marker to draw, keyed by vehicle id with "S" for the school; remove redraws
     * the map from exactly these values. A ConcurrentHashMap rejects null keys and values, and its
     * iteration order is not insertion order.
     */
    public final Map<String, MarkerOptions> mMarkers = new ConcurrentHashMap<>();
    /**
     * School position, set by setLiveTransData.
     */
    public LatLng latLngPosition=null;
    private SmartImageView schoolImageIV;
    private ImageView messageBackArrowBtn;
    private DrawerLayout mSlideMenuDrawerLayout;
    private ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private DrawerListAdapter adapter;
    public HashMap<String, Integer> map;
    private TransportAllLiveViewActivityHelper helper;
    /**
     * Handles of the markers now on the map. setLiveTransData recreates the list, remove refills
     * it after each clear(), and zoomLiveVech searches it by title.
     */
    ArrayList<Marker> markers;
    /**
     * Vehicle list from the last setLiveTransData call; zoomLiveVech and the socket subscription
     * read it, so both need that call first.
     */
    private ArrayList<LiveAllDataList> transLiveViewVechLists;

    /**
     * Set through setFargementVehicleList.
     */
    public ArrayList<LiveVehicleRouteListData> liveVehicleRouteListData;

    public ArrayList<SettingVehicleRouteListData> settingVehicleRouteListData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_all_live_view);
        // getMapAsync is called in initviews, so onMapReady, which starts the data fetch, is
        // delivered later through the callback.
        initviews();
        // Must run before setUpLeftMenu, which shows schoolName in the bar, and before the socket
        // creation below, which reads socketURL.
        getIntentValues();
        // Looks up the drawer, list, frame, logo and back-arrow views, so it must precede
        // clickListeners, setUpSlideMenu and setUpLeftMenu, which use them.
        setUpToolbar();
        clickListeners();
        setUpSlideMenu();
        setUpLeftMenu();
        OnClickListenerImp();




        // A malformed URL is swallowed here and leaves mSocket null.
        try {
            mSocket = IO.socket(socketURL);

        } catch (URISyntaxException e) {}
    }

    /**
     * The floating button asks the helper for the vehicle list after a connectivity check and a
     * progress dialog; with no network only an alert is shown.
     */
    private void OnClickListenerImp() {
        FloatingActionButton addvirbtn=(FloatingActionButton) findViewById(R.id.addvirbtn);
        addvirbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(TransportAllLiveViewActivity.this)) {
                    Utils.showProgressDialog(TransportAllLiveViewActivity.this, false, getResources().getString(R.string.loading_message));
                    helper.getLiveVehicleList();
                } else {
                    Utils.showAlertDialog(TransportAllLiveViewActivity.this, "Error", "The internet connection appears to be offline");
                }
            }
        });

    }

    /**
     * Keeps the reference passed in as liveVehicleRouteListData.
     */
    public void setFargementVehicleList(ArrayList<LiveVehicleRouteListData> liveVehicleRouteListDatas) {
        this.liveVehicleRouteListData = liveVehicleRouteListDatas;

    }

    /**
     * Refreshes extraMarkerInfo for every listed vehicle. For the vehicle whose vehicle_id equals
     * vid, it fills the header from the list entry and fits the camera around each marker titled
     * with that vehicle number. vid must not be null, and transLiveViewVechLists and markers must
     * already be set by setLiveTransData.
     */
    public void zoomLiveVech(String vid, final LatLng latLngPosition) {
        String v_id = null;

        for (int i = 0; i < transLiveViewVechLists.size(); i++) {
            v_id = transLiveViewVechLists.get(i).getVehicle_id();

            HashMap<String, String> info = new HashMap<String, String>();
            info.put("full_name", transLiveViewVechLists.get(i).getVno() + " (" + transLiveViewVechLists.get(i).getUpd_tim() + ") ");
            extraMarkerInfo.put(transLiveViewVechLists.get(i).getVno(), info);

            if(vid.equals(v_id)) {
                String loc_address = transLiveViewVechLists.get(i).getLoc_addr();
                String title = transLiveViewVechLists.get(i).getVno();
                final String uptime = transLiveViewVechLists.get(i).getUpd_tim();
                showPopupMessage(title + " (" + uptime + ") ", loc_address);
                String busLat = transLiveViewVechLists.get(i).getLat();
                String busLng = transLiveViewVechLists.get(i).getLng();
                // Double.valueOf throws NumberFormatException for a malformed coordinate and
                // NullPointerException for a null one.
                final LatLng ll = new LatLng(Double.valueOf(busLat), Double.valueOf(busLng));

                final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                boolean matched = false;
                // Markers are matched by the vehicle number. A marker redrawn by remove() carries the
                // relayed time in its title and the relayed address as its snippet.
                for (Marker marker : markers) {
                    if (title.equals(marker.getTitle().split(" \\(")[0])) {
                        matched = true;
                        builder.include(marker.getPosition());
                        // Example: for vehicle number "TN01", a relayed title "TN01 (T) " splits
                        // to "TN01" and matches, as does the plain "TN01" set by add. Only the
                        // relayed one differs from title, so only it replaces the header text.
                        if (!title.equals(marker.getTitle())) {
                            showPopupMessage(marker.getTitle(), marker.getSnippet());
                        }
                    }
                }
                // LatLngBounds.Builder.build() throws IllegalStateException when no position was
                // included, so the vehicle's listed position is used when no marker title matched.
                if (!matched) {
                    // Here the bounds shrink to the single listed point.
                    builder.include(ll);
                }
                final LatLngBounds bounds = builder.build();
                // Pads the bounds by 50 px on each side. A single included position gives
                // zero-size bounds around that point.
                final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 50);
                // Both calls apply the same update: moveCamera positions at once and animateCamera
                // then targets the same bounds.
                googleMap.moveCamera(cu);
                googleMap.animateCamera(cu);
            }

        }


    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back-arrow image toggles the start-side drawer rather than leaving the
                // screen.
                if (mSlideMenuDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(GravityCompat.START);
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initviews() {

        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.trackmap);
        // The helper is created right after this request, before any call to it, because
        // onMapReady and the floating button both use it.
        mapFragment.getMapAsync(this);
        helper=new TransportAllLiveViewActivityHelper(this);
        veh_upt=(TextViewWithFont)findViewById(R.id.veh_upt);
        veh_location=(TextViewWithFont)findViewById(R.id.veh_location);

    }

    /**
     * Opens TransportTripDataActivitity for the same school id and name; the activity stays on the
     * back stack.
     */
    public void showHistoryView(View view) {
        Intent it = new Intent(this, TransportTripDataActivitity.class);
        it.putExtra("school_id", schoolId);
        it.putExtra("school_name", schoolName);
        startActivity(it);
    }

    private void getIntentValues() {
        // getExtras() returns null when the intent has no extras, so this screen must be started
        // with a bundle. A missing key just yields a null string.
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
        socketURL = getIntent().getExtras().getString("socket_url");
        showNotifyFlag = getIntent().getExtras().getString("notify_flag");
    }

    private void setUpSlideMenu() {
        // The toggle is used only for its drawer callbacks; no toolbar is passed to it.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(TransportAllLiveViewActivity.this);
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The content frame follows the drawer: a 300 px wide drawer at slideOffset 0.5
                // shifts it 150 px right, and at 0 it returns to x = 0.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mContentFrameLayout.setX(moveFactor);
            }
        };

        mSlideMenuDrawerLayout.addDrawerListener(toggle);
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // Alpha 1 of 255 makes the scrim almost fully transparent white, so the map stays visible
        // beside the open drawer.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));

    }

    private void setUpLeftMenu() {
        // Gson returns null for null or empty input, so a home menu must already be saved in
        // preferences or the calls below fail.
        HomeStatusList homeStatusList = new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(homeStatusList.getRes_data().getSch_logo(), false);
        TextView schoolName_BarTitle = (TextView) findViewById(R.id.school_name_BarTitle);
        schoolName_BarTitle.setText(schoolName);
        setupHomeStatusListViews(homeStatusList.getRes_data().getMenu_list());
        // Taken from the stored menu, not the intent; only the TP and TA drawer entries use it.
        socketUrl=homeStatusList.getRes_data().getSocket_url();
    }

    /**
     * Rebuilds the drawer adapter from the given entries, the map field and schoolId, and sends
     * taps to onParentItemClickListener.
     */
    public void setupHomeStatusListViews(ArrayList<HomeStatusListData> homeStatusListObject) {
        adapter = new DrawerListAdapter(this, homeStatusListObject,map,schoolId);
        mDrawerListListView.setAdapter(adapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }
    /**
     * Dispatches on the tapped entry's men_code. Most codes open another screen through Navigator
     * and finish this one. "WS" calls loadSchoolwebsite without finishing, "RS" does nothing, and
     * "SL" and "FD_SL" only finish. Every other "FD_" code calls startFeedefaulter, and a code
     * with no case is ignored. men_code must not be null, since both equals and a String switch
     * need an object.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            HomeStatusListData homeStatusListObject = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String statusCode = homeStatusListObject.getMen_code();
            // child_id is filled only for "FA" with a non-empty men_dat; an empty list is allowed
            // for that code.
            String child_id=null;
            // "WS" reads the first entry of men_dat, so for that code the list must not be empty.
            if (statusCode.equals("FA") && homeStatusListObject.getMen_dat().size() > 0) {
                child_id = homeStatusListObject.getMen_dat().get(0).getData_value();
            }
            String web_link=null;
            if (statusCode.equals("WS")) {
                web_link = homeStatusListObject.getMen_dat().get(0).getData_value();
            }
            switch (statusCode) {
                case "NB":
                    Navigator.startDailyNoticesActivity(TransportAllLiveViewActivity.this,schoolId,schoolName);
                    finish();
                    break;

                case "LT":
                    Navigator.startLiveTeachingActivity(TransportAllLiveViewActivity.this,schoolId,schoolName,startMonth);
                    finish();
                    break;

                case "CR":
                    Navigator.startClassRoomActivity(TransportAllLiveViewActivity.this,schoolId,schoolName,startMonth);
                    finish();
                    break;

                case "CL":
                    Navigator.startCalendarActivity(TransportAllLiveViewActivity.this,schoolId,schoolName);
                    finish();
                    break;

                case "CD":
                    Navigator.startContactDirectoryActivity(TransportAllLiveViewActivity.this,schoolId,schoolName);
                    finish();
                    break;

                case "WS":
                    Navigator.loadSchoolwebsite(TransportAllLiveViewActivity.this, web_link);
                    break;

                case "LN":
                    Navigator.startLoungeActivity(TransportAllLiveViewActivity.this,schoolId,schoolName);
                    finish();
                    break;

                case "RS":
                    break;


                // TP and TA pass socketUrl from the stored menu, not the intent's socketURL.
                case "TP":
                    Navigator.startTransportActivity(TransportAllLiveViewActivity.this,schoolId,schoolName,socketUrl);
                    finish();
                    break;

                case "TA":
                    Navigator.startTransportallActivity(TransportAllLiveViewActivity.this,schoolId,schoolName,socketUrl);
                    finish();
                    break;

                case "FA":
                    Navigator.startFeeActivity(TransportAllLiveViewActivity.this,schoolId,schoolName);
                    finish();
                    break;

                case "TT":
                    Navigator.startTimetableActivity(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;

                case "NT":
                    Navigator.startNotificationActivity(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;

                case "SL":
                    finish();
                    break;

                case "FB":
                    Navigator.startFeedbackActivity(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "AN":
                    Navigator.startLMS(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "LC":
                    Navigator.startLive_class(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "OT":
                    Navigator.startOnline_Test(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "AS":
                    Navigator.startAgg_Test(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "CH":
                    Navigator.startAgg_ClassDiary(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "LB":
                    Navigator.startAgg_ContentLibrary(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "FD_NB":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "FD_LT":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "FD_CR":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "FD_CL":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "FD_CD":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "FD_WS":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "FD_LN":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "FD_RS":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "FD_TP":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "FD_TA":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;

                case "FD_FA":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;

                case "FD_TT":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;

                case "FD_NT":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;

                case "FD_SL":
                    finish();
                    break;

                case "FD_FB":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "FD_AN":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "FD_LC":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "FD_OT":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "FD_AS":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "FD_CH":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;
                case "FD_LB":
                    Navigator.startFeedefaulter(TransportAllLiveViewActivity.this,schoolId);
                    finish();
                    break;

            }
        }
    };
    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        schoolImageIV = (SmartImageView) findViewById(R.id.schoolImageIV);
        messageBackArrowBtn = (ImageView) findViewById(R.id.messageBackArrowBtn);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so the custom TextView inside the toolbar can show the
        // transport_live string.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolBarTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        toolBarTitle.setText(getResources().getString(R.string.transport_live));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {


        // The map is stored only on this online path. Offline, googleMap stays null, and
        // setLiveTransData, add, remove and zoomLiveVech all dereference it.
        if (Utils.isNetworkAvailable(TransportAllLiveViewActivity.this)) {

            Utils.showProgressDialog(TransportAllLiveViewActivity.this, false, getResources().getString(R.string.loading_message));
            helper.getLiveTrackAllData();
            this.googleMap = googleMap;
        } else {
            Utils.showAlertDialog(TransportAllLiveViewActivity.this, "Error", "The internet connection appears to be offline");
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnects the current client, which is still the unconnected one from onCreate if
        // setLiveTransData never ran.
        mSocket.disconnect();}

    /**
     * Draws a marker per listed vehicle and one for the school, fits the camera around them with
     * 150 px padding, then subscribes to live updates. Each vehicle's loc_addr is passed as add's
     * uptime argument, so it becomes the marker snippet, and route_sta "Y" selects the green bus
     * icon.
     */
    public void setLiveTransData(LiveallDataBean obj) {
        LiveallSchLoc schlocation = obj.getSch_location();
        transLiveViewVechLists  = obj.getVech_list();
        LiveallDataInfo info_win = obj.getInfo_win();

        // Starts a fresh handle list; markers already on the map from an earlier call are not
        // cleared here.
        markers = new ArrayList<Marker>();

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        for (int i = 0; i < transLiveViewVechLists.size(); i++) {
            String busLat = transLiveViewVechLists.get(i).getLat();
            String busLng = transLiveViewVechLists.get(i).getLng();
            String vid =   transLiveViewVechLists.get(i).getVehicle_id();
            String title = transLiveViewVechLists.get(i).getVno();
            String uptime = transLiveViewVechLists.get(i).getUpd_tim();
           vech_id =   transLiveViewVechLists.get(i).getVehicle_id();
            String busaddr = transLiveViewVechLists.get(i).getLoc_addr();
            String routetag = transLiveViewVechLists.get(i).getRoute_sta();
            // A malformed or null coordinate string throws here and stops the drawing for all
            // later vehicles and the school.
            double latitude = Double.valueOf(busLat);
            double longitude = Double.valueOf(busLng);
            final LatLng ll = new LatLng(latitude, longitude);
            Log.d("Latitude & Longitude : ", latitude + "," + longitude);
            // Example: vehicle_id "7", vno "TN01", loc_addr "Main Rd", route_sta "Y" stores
            // mMarkers["7"] with title "TN01", snippet "Main Rd" and the green bus icon.
            add(vid,ll,title,busaddr, routetag);
        }
            sch_lat = schlocation.getLat();
            sch_lng = schlocation.getLng();
            String schoolname = schlocation.getSch_name();
            double schlatitude = Double.valueOf(sch_lat);
            double schlongitude = Double.valueOf(sch_lng);
            final LatLng latLng = new LatLng(schlatitude, schlongitude);
             latLngPosition=new LatLng(schlatitude, schlongitude);
            // The school takes id "S", an empty snippet and tag "N" and is added last. The header
            // therefore ends up showing the school name and an empty address, unless the "E"
            // branch below overrides it.
            add("S",latLng,schoolname,"","N");

            String infostat = info_win.getStat();
            String infomsg = info_win.getMsg();



        // Stat "E" replaces the header text with the info message.
        if (infostat.equals("E")) {
            showPopupMessage(infomsg, "");
        }

        // When this runs on the main thread, each add has already put its marker in markers, so
        // the bounds hold at least the school; build() throws if nothing was included.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markers) {
            builder.include(marker.getPosition());
        }
        final LatLngBounds bounds = builder.build();
        final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 150);
        googleMap.moveCamera(cu);
        googleMap.animateCamera(cu);
        // Returning false keeps the map's default marker behaviour of centring on the marker and
        // opening its info window.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) { return false;
            }
        });
        try {
            mSocket = IO.socket(socketURL);

        } catch (URISyntaxException e) {}
        // Only the first vehicle's node_key serves as the event name. With no vehicles the new
        // client is never connected.
        if(transLiveViewVechLists.size()>0) {
            mSocket.on(transLiveViewVechLists.get(0).getNode_key(), onNewMessage);
            mSocket.connect();
        }

    }

    /**
     * Handles one Socket.IO event: the payload is a JSON string whose first key is the vehicle id
     * and whose value holds lat, lng, vno, last_datetime, loc_addr and stats. The work is moved to
     * the UI thread because it touches the map.
     */
    Emitter.Listener onNewMessage = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("GPSNode", args[0].toString());
                    try {
                        // Without coordinates the vehicle is placed at (-1, -1) as inactive
                        String name="",carName = "",registrationNo = "",route_sta = "N";
                        double latitude = -1.0;
                        double longitude = -1.0;
                        // args[0] must be a String; any other payload type throws
                        // ClassCastException on this cast.
                        JSONObject json = new JSONObject((String) args[0]);
                        Iterator keys = json.keys();
                        // Only the first key is used, so keys.next() needs an object with at least
                        // one key.
                        String first = String.valueOf(keys.next());
                         JSONObject jsonObj = json.getJSONObject(first);
                        if (jsonObj.has("lat") && !jsonObj.isNull("lat")) {
                             String lan=jsonObj.getString("lat");
                             String lon=jsonObj.getString("lng");
                             carName=jsonObj.getString("vno").toString();
                             // registrationNo holds the last_datetime value, which becomes the
                             // bracketed part of the marker title.
                             registrationNo=jsonObj.getString("last_datetime").toString();
                             name=jsonObj.getString("loc_addr").toString();
                             route_sta = jsonObj.getString("stats").toString();
                             latitude = Double.valueOf(lan);
                             longitude = Double.valueOf(lon);
                        }
                        final LatLng ll = new LatLng(latitude, longitude);

                        // Example:
                        // {"7":{"lat":"13.05","lng":"80.2","vno":"TN01","last_datetime":"T","loc_addr":"Main
                        // Rd","stats":"Y"}} calls remove("7", (13.05, 80.2), "TN01 (T) ", "Main
                        // Rd", "Y"), replacing the entry added for vehicle_id "7". A key matching
                        // no listed vehicle_id adds a new entry instead.
                        remove(first,ll,carName+" ("+registrationNo+") ", name, route_sta);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };


    /**
     * Builds options with a school, green bus or plain bus icon and stores them in mMarkers under
     * id, replacing any earlier entry. It then draws the marker. Each call also writes title and
     * snippet to the header and installs a fresh info-window adapter.
     */
    private void add(String id,LatLng ll,String v_no,String uptime,String routetag) {

        MarkerOptions options;

        // "S" is checked first, so routetag is ignored for the school.
        if (id.equals("S")) {
            options = new MarkerOptions().
                    position(ll)
                    .title(v_no)
                    .snippet(uptime)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.school_icon));

        } else if(routetag.equals("Y")){
            options = new MarkerOptions().
                    position(ll)
                    .title(v_no)
                    .snippet(uptime)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.green_bus));
        }else
        {
             options = new MarkerOptions().
                    position(ll)
                    .title(v_no)
                    .snippet(uptime)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus));
        }

        showPopupMessage(v_no,uptime);
        // Every add installs a new adapter that replaces the previous one; all of them behave
        // alike.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // A non-null view from getInfoWindow is used as the whole window, so
                // getInfoContents is not consulted.
                View view= getLayoutInflater().inflate(R.layout.info_window_layout, null);

                LatLng latLng = marker.getPosition();

                TextView v_no =     (TextView)view.findViewById(R.id.v_no);
                TextView updtime =     (TextView)view.findViewById(R.id.upd_time);
                v_no.setText(marker.getTitle());
                updtime.setText(marker.getSnippet());

                // Opening a marker's window also copies its title and snippet into the header
                // views.
                showPopupMessage(marker.getTitle(),marker.getSnippet());
                return view;
            }

            @Override
            public View getInfoContents(Marker arg0) {

                return null;
            }
        });

        mMarkers.put(id, options);
        final MarkerOptions finalOptions = options;

        // runOnUiThread runs the block at once on the main thread and queues it otherwise; markers
        // holds the new handle only after the block has run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Marker markerMap = googleMap.addMarker(finalOptions);
                markers.add(markerMap);
            }
        });

    }

    /**
     * Replaces id's entry in mMarkers with new options, then clears the whole map and redraws
     * every stored entry. Each relayed update therefore redraws all markers, not just the one that
     * moved.
     */
    public void remove(String id,LatLng ll,String v_no,String uptime, String routetag) {
        mMarkers.remove(id);

        MarkerOptions options;
        // For id "S" this picks the bus_stop icon, whereas add gives the school school_icon.
        if (id.equals("S")) {
            options = new MarkerOptions().
                    position(ll)
                    .title(v_no)
                    .snippet(uptime)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_stop));

        } else if(routetag.equals("Y")){
            options = new MarkerOptions().
                    position(ll)
                    .title(v_no)
                    .snippet(uptime)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.green_bus));
        }else
        {
            options = new MarkerOptions().
                    position(ll)
                    .title(v_no)
                    .snippet(uptime)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus));
        }
        // clear() removes every marker, the school's included. Only the re-add loop below restores
        // them.
        googleMap.clear();
        // Emptied together with the map so the list holds only handles of markers actually drawn,
        // which zoomLiveVech searches.
        markers.clear();

        mMarkers.put(id, options);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Draws one marker per stored id, in the map's iteration order.
                for (MarkerOptions option : mMarkers.values()) {
                    Marker markerMap = googleMap.addMarker(option);
                    markers.add(markerMap);
                }
            }
        });

    }
    /**
     * msg goes to veh_upt and loc_addr to veh_location, overwriting whatever the last caller
     * wrote.
     */
    private void showPopupMessage(String msg,String loc_addr) {

        veh_upt.setText(msg);
        veh_location.setText(loc_addr);

    }





    @Override
    public void onSelectCompleteListener() {

    }
}
