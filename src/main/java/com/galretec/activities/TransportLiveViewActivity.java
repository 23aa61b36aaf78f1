/*
 * Shows a live map of a student's school-transport trip and hosts the app's side drawer menu.
 * After the map loads, the drawer is filled from the saved home-menu JSON and the helper is asked
 * for the transport students. Picking a student fetches live-track data, and setLiveTransData
 * draws stop, school and vehicle markers plus the trip and live paths. It then opens a Socket.IO
 * connection whose vehicle fixes extend the live trail and animate the vehicle marker through
 * remove. Fields such as lastlivelatlang, liveMarker, markers, stopID, vech_id and isStopEmitter
 * carry state between the initial draw and later socket updates.
 */
package com.galretec.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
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
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.constants.ViewConstants;
import com.galretec.fragments.TransLiveStudentSwitchFragment;
import com.galretec.helpers.TransportLiveViewActivityHelper;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.model.livetrack.TransLiveViewDataBean;
import com.galretec.model.livetrack.TransLiveViewInfoData;
import com.galretec.model.livetrack.TransLiveViewLineData;
import com.galretec.model.livetrack.TransLiveViewSchoolData;
import com.galretec.model.livetrack.TransLiveViewSchoolGeoData;
import com.galretec.model.livetrack.TransLiveViewStudentList;
import com.galretec.model.transhistory.TransportStudentProfileData;
import com.galretec.model.tripdata.MyCustData;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;
import com.galretec.views.TextViewWithFont;
import com.squareup.picasso.Picasso;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportLiveViewActivity extends AppCompatActivity implements OnMapReadyCallback, TransLiveStudentSwitchFragment.SelectListener {
    /**
     * Keys read from each vehicle object in a socket message; LNG is read whenever LAT is present
     * and not null.
     */
    private static final String LAT = "lat";
    private static final String LNG = "lng";
    @BindView(R.id.actionBarIV)
    ImageView actionBarIV;
    @BindView(R.id.messageBackArrowBtn)
    ImageView messageBackArrowBtn;
    @BindView(R.id.headerRL)
    RelativeLayout actionBarHeaderRL;
    @BindView(R.id.veh_upt)
    TextViewWithFont veh_upt;
    @BindView(R.id.msg_blockLL)
    LinearLayout msg_blockLL;
    @BindView(R.id.live_camera)
    Button live_camera;
    /**
     * Created in initviews with this activity; setUpLeftMenu and setupStudentList call it to load
     * the student list and the live-track data.
     */
    private TransportLiveViewActivityHelper helper;
    /**
     * Position of the student's stop, set in setLiveTransData from the school_location block.
     */
    public LatLng latLngPosition = null;
    public GoogleMap googleMap;
    private  FrameLayout mContentFrameLayout;
    private  DrawerLayout mSlideMenuDrawerLayout;
    public  ListView mDrawerListListView;
    ArrayList<TransLiveViewStudentList> transLiveViewStudentList;
    /**
     * Trip path (drawn orange) and live path (drawn blue) from the last live-track response.
     * remove also reads transLiveViewTripData, so both are refilled on every student load before
     * socket updates use them.
     */
    ArrayList<TransLiveViewLineData> transLiveViewTripData;
    ArrayList<TransLiveViewLineData> transLiveViewLiveData;
    /**
     * MarkerOptions keyed by the name passed to add: "S" for the stop, "SA" for the school, and
     * the vehicle id for the bus. A later add with the same name replaces the entry.
     */
    public final Map<String, MarkerOptions> mMarkers = new ConcurrentHashMap<>();
    /**
     * Camera state per marker, keyed by marker title, which is the vno argument of add. The info
     * window reads it by marker.getTitle(), so two markers with the same title share one entry and
     * the later add wins.
     */
    private Map<String , MyCustData> allMarkersMap = new HashMap<String, MyCustData>();
    /**
     * Optional extra data per marker title. When an entry exists, its "full_name" value goes into
     * the banner instead of the marker title.
     */
    HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();
    /**
     * Stop and school Marker objects only. The list is rebuilt on each setLiveTransData and is
     * used for the camera bounds and for updating the stop's snippet in remove.
     */
    ArrayList<Marker> markers ;
    private DrawerListAdapter adapter;
    public String schoolId;
    public String notifyFlag;
    public String schoolName;
    public String startMonth;
    SupportMapFragment mapFragment;
    public SmartImageView schoolImageIV;
    public HashMap<String , Integer> map;
    private TextViewWithFont mTitle;
    protected TransLiveStudentSwitchFragment dialog;
    /**
     * One Socket.IO client at a time. setLiveTransData removes its listeners before creating a new
     * one, and onDestroy disconnects it.
     */
    private Socket mSocket;
    public String socketUrl;
    /**
     * Vehicle id of the current student's bus. Socket messages are applied only when their first
     * key equals it, and an empty value means no socket is opened.
     */
    private String vech_id = "";
    /**
     * Stop id of the current student. It is matched against stop_details in socket messages to
     * pick the track_time shown on the stop marker.
     */
    private String stopID = "";
    /**
     * Index into transportStudentProfileDatas of the student being shown; setupStudentList reads
     * it and it must be in range there.
     */
    public int studentIndex = 0;
    /**
     * Last known vehicle position. It is seeded with the final point of the live path, becomes the
     * start of each marker animation and trail segment, and is moved forward by remove.
     */
    public LatLng lastlivelatlang;
    public String studId = "";
    private Polyline pline;
    private ProgressDialog mProgressDialog;
    /**
     * Vehicle marker returned by the map. remove animates it, and a null value makes the animation
     * a no-op.
     */
    public Marker liveMarker;
    private  ViewGroup playerViewRoot;
    private  SimpleExoPlayerView simpleExoPlayerView;
    private Dialog mFullScreenDialog;
    private  ImageView mFullScreenIcon;
    public  FrameLayout mFullScreenButton;
    public  FrameLayout mFullScreenExitButton;
    private  SimpleExoPlayerView mvideoDragLayout;
    private  View view;
    public boolean mExoPlayerFullscreen = false;
    public ArrayList<TransportStudentProfileData> transportStudentProfileDatas;

    private ImageView exo_fullscreen_icon;
    /**
     * "Y" while an info-window timer is running and "N" otherwise. While it is "Y", socket fixes
     * still draw trail segments but skip the marker animation in remove.
     */
    public String isStopEmitter = "N";

    /**
     * Set by add when it places the "S" marker. stopLatLng is the camera target when a stop time
     * is known, and stopName finds the stop marker in remove.
     */
    private LatLng stopLatLng;
    private String stopName ="";

    public  String uId ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: intent values must be read before the toolbar and listeners use schoolId
        // and schoolName. setUpToolbar must also find the drawer views before clickListeners and
        // setUpSlideMenu use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_transportliveview);
        ButterKnife.bind(this);
        getIntentValues();
        setUpToolbar();
        initviews();
        clickListeners();
        setUpSlideMenu();
    }

    private void setUpSlideMenu() {
        // The toggle is given no toolbar, so it only reacts to drawer events. Opening and closing
        // are driven by the back-arrow button in backArrowPressed.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(TransportLiveViewActivity.this);
            }

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Shifts the main content right by the part of the drawer that is showing. For
                // example, a 300 px drawer at offset 0.5 moves the content to x = 150.
                float moveFactor = drawerView.getWidth() * slideOffset;
                mContentFrameLayout.setX(moveFactor);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(mDrawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
        // Alpha 1 of 255 makes the scrim almost fully transparent, so the pushed content stays
        // visible while the drawer is open.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1,255,255,255));
    }

    private void setUpLeftMenu() {
        HomeStatusList parentMenuList;
        Gson gson = new Gson();
        // The home menu is JSON kept in preferences. A missing or malformed value would leave
        // parentMenuList null or throw before the logo, menu or socket URL are set.
        parentMenuList = gson.fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class);
        schoolImageIV.setImageUrl(parentMenuList.getRes_data().getSch_logo(), false);
        TextView textView = (TextView)findViewById(R.id.school_name_BarTitle);
        textView.setText(schoolName);

        setupHomeStatusListViews(parentMenuList.getRes_data().getMenu_list());
        // Replaces the socket URL that came in the intent; setLiveTransData later connects to this
        // value.
        socketUrl = parentMenuList.getRes_data().getSocket_url();
    }

    public void setupHomeStatusListViews(final ArrayList<HomeStatusListData> menuList) {

        // The drawer adapter gets the menu items together with map and schoolId.
        adapter = new DrawerListAdapter(this, menuList,map, schoolId);

        mDrawerListListView.setAdapter(adapter);
        // "Parent menu" Item Click listener
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);

        // Student loading starts only once the drawer is set up, which happens inside onMapReady
        // when the network is available.
        helper.getTransportStudents();

    }

    public void showHistoryView(View view) {
        Intent intent = new Intent(this,TransportTripDataActivitity.class);
        intent.putExtra("school_id",schoolId);
        intent.putExtra("school_name",schoolName);
        startActivity(intent);
    }

    private void initviews() {
        // Map loading is asynchronous; onMapReady receives the map and starts the data loading.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.trackmap);
        mapFragment.getMapAsync(this);
        helper = new TransportLiveViewActivityHelper(this);
    }

    private void setFeedbackView() {
        findViewById(R.id.feedBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.AddFeedBack(TransportLiveViewActivity.this,schoolId);
            }
        });
    }

        @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Click listeners for views
     */
    private void clickListeners() {
        backArrowPressed();

        actionBarHeaderRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // One switch dialog is kept and reused. The listener is set again on each show so
                // selections report back to this activity.
                if (dialog == null) {
                    dialog = new TransLiveStudentSwitchFragment();
                }
                dialog.setListener(TransportLiveViewActivity.this);
                dialog.show(getFragmentManager(), "");

            }
        });
    }

    /**
     * Action bar back arrow click listener
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back-arrow image acts as a drawer toggle rather than a back button.
                if (mSlideMenuDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    private void getIntentValues() {
        // Every value comes from intent extras, so this activity must be started with an extras
        // bundle. Otherwise getExtras() returns null and onCreate fails here.
        schoolId = getIntent().getExtras().getString("school_id");
        notifyFlag = getIntent().getExtras().getString("notify_flag");
        schoolName = getIntent().getExtras().getString("school_name");
        socketUrl = getIntent().getExtras().getString("socket_url");
        uId = getIntent().getExtras().getString("uid");
    }

    private void setUpToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        schoolImageIV = (SmartImageView) findViewById(R.id.schoolImageIV);

        mTitle = (TextViewWithFont) mToolbar.findViewById(R.id.messageList1ToolBarTitle);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        // Creates the switch dialog up front; the header click handler reuses it instead of making
        // a new one.
        dialog = new TransLiveStudentSwitchFragment();

    }

    @Override
    public void onMapReady(GoogleMap mMap) {
        // Without a network, nothing is loaded and only an alert is shown. The drawer, student
        // list and map content all wait on this branch.
        if (Utils.isNetworkAvailable(this)) {

            Utils.showProgressDialog(this, false,getResources().getString(R.string.loading_message));
            setUpLeftMenu();
            // googleMap is set only after setUpLeftMenu returns. setLiveTransData and add draw
            // through it, so they must not run before this point.
            googleMap = mMap;
        }else {
            Utils.showAlertDialog(TransportLiveViewActivity.this, " ", "The internet connection appears to be offline");
        }
    }

    public void setupStudentList() {
        // In either notify_flag branch, a single student hides the switch arrow and disables the
        // header, so the switch dialog cannot open; otherwise both are enabled. notifyFlag must
        // not be null here.
        if(notifyFlag.equals("TPBS")){
            if(transportStudentProfileDatas!= null && transportStudentProfileDatas.size() == 1) {
                actionBarIV.setVisibility(TextView.GONE);
                actionBarHeaderRL.setEnabled(false);
            } else{
                actionBarIV.setVisibility(TextView.VISIBLE);
                actionBarHeaderRL.setEnabled(true);
            }
        }else{
            if(transportStudentProfileDatas!= null && transportStudentProfileDatas.size() == 1) {
                actionBarIV.setVisibility(TextView.GONE);
                actionBarHeaderRL.setEnabled(false);
            }else{
                actionBarIV.setVisibility(TextView.VISIBLE);
                actionBarHeaderRL.setEnabled(true);
            }
        }
        // Shows the chosen student's name and keeps their id for the live-track request.
        // transportStudentProfileDatas must be non-null and hold studentIndex.
        mTitle.setText(transportStudentProfileDatas.get(studentIndex).getStud_name());
        studId = (transportStudentProfileDatas.get(studentIndex).getStud_id());

        if (Utils.isNetworkAvailable(this)) {
            // The helper fetches live-track data for this student; setLiveTransData is the method
            // that draws such a response.
            helper.getLiveTrackData(studId);
        }else {
            Utils.showOkDialogToDismiss("Error", "The internet connection appears to be offline", this);
        }
    }
    /**
     * Redraws the whole map for one student: camera button, stop and school markers, status
     * message, vehicle marker, trip and live paths, camera framing, and finally a fresh socket
     * subscription for the vehicle.
     */
    public void setLiveTransData(TransLiveViewDataBean transLiveViewDataBean) {
        TransLiveViewSchoolData transLiveViewSchoolData;
        TransLiveViewSchoolGeoData transLiveViewSchoolGeoData;
        final TransLiveViewStudentList transLiveViewStudentList;
        TransLiveViewInfoData transLiveViewInfoData;
        transLiveViewSchoolData = transLiveViewDataBean.getSchool_location();
        transLiveViewSchoolGeoData = transLiveViewDataBean.getSchoolGeoData();
        transLiveViewStudentList = transLiveViewDataBean.getStu_list();
        transLiveViewInfoData = transLiveViewDataBean.getInfo_win();
        transLiveViewTripData = transLiveViewDataBean.getTrip_path();
        transLiveViewLiveData = transLiveViewDataBean.getLive_path();

        // The camera button is shown only for status "L", and hidden for a student without a
        // camera.
        if(transLiveViewStudentList.getLive_cam_sta().equals("L"))
        {
            live_camera.setVisibility(View.VISIBLE);
            live_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    livevideo(transLiveViewStudentList.getLive_cam_url());
                }
            });
        }
        else {
            live_camera.setVisibility(View.GONE);
        }
        // A new list is made so bounds and stop lookups only see markers from this draw.
        markers = new ArrayList<>();
        // A student switch draws the new student's map in place of the old one.
        googleMap.clear();
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // The school_location block describes the student's stop: its coordinates, name, stop
        // timing and stop id. The school itself comes from the geo data block below.
        String s_lat =transLiveViewSchoolData.getLat();
        String s_lang=transLiveViewSchoolData.getLng();
        String s_schhnm=transLiveViewSchoolData.getSch_name();
        String stop_timing=transLiveViewSchoolData.getStop_timing();
        stopID=transLiveViewSchoolData.getStop_id();

        // Coordinates arrive as strings. Any non-numeric text throws NumberFormatException, which
        // is not caught in this method.
        double latitude = Double.valueOf(s_lat);
        double longitude = Double.valueOf(s_lang);
        LatLng latLng = new LatLng(latitude,longitude);
        latLngPosition = new LatLng(latitude, longitude);
       String school_name = transLiveViewSchoolGeoData.getSchool_name();
        String sch_lattitude = transLiveViewSchoolGeoData.getSch_lat();
        String sch_langitude = transLiveViewSchoolGeoData.getSch_lang();

        double schoolLatitude = Double.valueOf(sch_lattitude);
        double schoolLongitude = Double.valueOf(sch_langitude);
        LatLng schoollatLng = new LatLng(schoolLatitude,schoolLongitude);

        // The stop and school markers go first. add("S") also sets stopLatLng and stopName, which
        // the camera step and remove depend on.
        add("S",latLngPosition,s_schhnm, stop_timing,"N","","","");
        add("SA",schoollatLng,school_name, "","N","","","");
        // Status "E" or "D" puts the server message in the banner. A later add for the vehicle
        // overwrites the banner with its number when the vehicle has coordinates.
        if(transLiveViewInfoData.getStat().equals("E")){
           showPopupMessage(transLiveViewInfoData.getMsg(),"");
        }else if(transLiveViewInfoData.getStat().equals("D")){
           showPopupMessage(transLiveViewInfoData.getMsg(),"");
        }
        String t_lat;
        String t_long ;
        String veh_id ;
        String vno ;
        String last_update;
        String live_cam_sta;
        String live_cam_thumb;
        String live_cam_url;
            t_lat = transLiveViewStudentList.getLat();
            t_long = transLiveViewStudentList.getLng();
            veh_id = transLiveViewStudentList.getVehicle_id();
            vno = transLiveViewStudentList.getVno();
            last_update = transLiveViewStudentList.getUpd_tim();
            live_cam_sta = transLiveViewStudentList.getLive_cam_sta();
            live_cam_thumb = transLiveViewStudentList.getLive_cam_thumb();
            live_cam_url = transLiveViewStudentList.getLive_cam_url();
            vech_id = transLiveViewStudentList.getVehicle_id();
            String route_sta= transLiveViewStudentList.getRoute_sta();
            if(route_sta.equals("N")){
                msg_blockLL.setVisibility(View.VISIBLE);
            }else{
                msg_blockLL.setVisibility(View.VISIBLE);
            }
            // The vehicle marker is added only when both coordinates are non-empty; otherwise
            // liveMarker keeps its previous value.
            if(!"".equals(t_lat) && !"".equals(t_long))
            {
                double bus_latitude = Double.valueOf(t_lat);
                double bus_longitude = Double.valueOf(t_long);
                LatLng busLatLng = new LatLng(bus_latitude, bus_longitude);
                Log.d("Latitude & Longitude : ", bus_latitude + "," + bus_longitude);
                add(veh_id,busLatLng, vno, last_update, route_sta, live_cam_sta, live_cam_thumb, live_cam_url);
            }
        // Builds the planned route from trip_path points and draws it in orange. An empty list
        // yields a polyline with no points.
        if(transLiveViewTripData.size() >= 0) {
            ArrayList<LatLng> rectOptions=new ArrayList<>();
            for(int i=0; i < transLiveViewTripData.size(); i++) {
                String lat = transLiveViewTripData.get(i).getLat();
                String lang = transLiveViewTripData.get(i).getLang();
                double tripLatitude =  Double.valueOf(lat);
                double tripLongitude = Double.valueOf(lang);
                 rectOptions.add(new LatLng(tripLatitude, tripLongitude));
            }
            PolylineOptions rectLine = new PolylineOptions();
            rectLine.addAll(rectOptions);
            rectLine.width(10).color(Color.rgb(249,173,113));
             pline = googleMap.addPolyline(rectLine);
        }
        // Draws the travelled path in blue. The loop leaves lastlivelatlang at the last point,
        // which is where the next socket fix starts its segment; with an empty list it keeps its
        // previous value.
        if(transLiveViewLiveData.size() >= 0) {
            ArrayList<LatLng> rectOptions=new ArrayList<>();
            for(int i=0; i < transLiveViewLiveData.size(); i++) {
                String lat = transLiveViewLiveData.get(i).getLat();
                String lang = transLiveViewLiveData.get(i).getLang();
                double liveLatitude =  Double.valueOf(lat);
                double liveLongitude = Double.valueOf(lang);
                rectOptions.add(new LatLng(liveLatitude, liveLongitude));
                lastlivelatlang = new LatLng(liveLatitude, liveLongitude);
            }
            PolylineOptions rectLine = new PolylineOptions();
            rectLine.addAll(rectOptions);
            rectLine.width(10).color(Color.rgb(0, 126, 172));
             pline = googleMap.addPolyline(rectLine);
        }
        // Only the stop and school markers are in this list, so the bounds frame those two points.
        // For example, a stop and school a few kilometres apart are both shown with 150 px
        // padding.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markers) {
            builder.include(marker.getPosition());
        }
        LatLngBounds bounds = builder.build();
        CameraUpdate cu;
        // With no stop time, the camera frames stop and school. With a stop time, it zooms to
        // level 17 on the stop marker.
        if(stop_timing.equals("")){
             cu = CameraUpdateFactory.newLatLngBounds(bounds, 150);
        } else {
            cu = CameraUpdateFactory.newLatLngZoom(stopLatLng, 17);
        }
        googleMap.moveCamera(cu);
        googleMap.animateCamera(cu);
        // Listeners of the previous student's socket are removed so its events no longer reach
        // onNewMessage.
        if (mSocket != null) {
            mSocket.off();
        }
        // The socket listens on the student's node_key event and only opens when a vehicle id is
        // known.
        if(!"".equals(vech_id)){
            try {
                mSocket = IO.socket(socketUrl);
            } catch (URISyntaxException e) {}
            mSocket.on(transLiveViewStudentList.getNode_key(), onNewMessage);
            mSocket.connect();
        }
    }

    /**
     * Opens the camera URL in a Chrome Custom Tab; the URL comes from the student's live_cam_url.
     */
    private void livevideo(String live_cam_url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        builder.enableUrlBarHiding();
        customTabsIntent.launchUrl(this, Uri.parse(live_cam_url));
    }

    private void showPopupMessage(String stat, String values) {
        veh_upt.setText(stat);
    }

    /**
     * Adds one marker through the UI thread and records its camera data. It also installs the
     * map's info-window click handler and renderer; these are map-wide, so each call replaces the
     * previous ones with equal behaviour.
     */
    private void add(final String name, final LatLng finalPosition,String vno, String last_update, String route_sta, String live_cam_sta, String live_cam_thumb, String live_cam_url) {

        MarkerOptions marker;
        // "S" means the stop and "SA" the school; any other name is the vehicle, whose icon is the
        // plain bus when route_sta is "N" and the green bus otherwise.
        if(name.equals("S")) {
            stopLatLng = finalPosition;
            stopName = vno;
            marker = new MarkerOptions().position(finalPosition).title(vno).snippet(last_update).icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_stop));
        } else if(name.equals("SA")) {
           marker = new MarkerOptions().position(finalPosition).title(vno).snippet(last_update).icon(BitmapDescriptorFactory.fromResource(R.mipmap.school_icon));
        }else {
            if(route_sta.equals("N")){
                marker = new MarkerOptions().position(finalPosition).title(vno).snippet(last_update).icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus));
            }else{
                marker = new MarkerOptions().position(finalPosition).title(vno).snippet(last_update).icon(BitmapDescriptorFactory.fromResource(R.mipmap.green_bus));
            }
        }
        // Camera data for the stop: status "N" with empty thumbnail and URL. Other markers get the
        // values passed in.
        MyCustData  myCustData = new MyCustData();

        myCustData.setLive_cam_sta("N");
        myCustData.setLive_cam_thumb("");
        myCustData.setLive_cam_url("");
        // Each add writes the marker title into the banner, so after a full draw the banner holds
        // the title of the last marker added.
        showPopupMessage(vno,last_update);
        // Tapping an info window opens the camera URL only when that marker's stored status is
        // "L".
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                if(allMarkersMap.get(marker.getTitle()).getLive_cam_sta().equals("L")) {
                    setUpCamView(allMarkersMap.get(marker.getTitle()).getLive_cam_url());
                }
            }
        });
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {

                // onTick fires at start and every 100 ms, so isStopEmitter turns "Y" as soon as an
                // info window is built and returns to "N" after about ten seconds. During that
                // window the vehicle marker is not animated, so it does not move under the open
                // window.
                CountDownTimer cTimer =   new CountDownTimer(10000, 100) {
                    public void onTick(long millisUntilFinished) {
                        isStopEmitter = "Y";
                    }

                    public void onFinish() {
                        isStopEmitter = "N";
                    }
                };
                cTimer.start();

                View view;
                // The layout follows the marker's stored camera status: "L" shows the camera
                // layout with its thumbnail, and "N" shows the video layout with the thumbnail
                // only when one is set. Any other status shows the stop layout with title and
                // snippet. A title with no allMarkersMap entry throws here.
                if(allMarkersMap.get(marker.getTitle()).getLive_cam_sta().equals("L"))
                {
                    view = getLayoutInflater().inflate(R.layout.info_window_cam_view_layout, null);
                    ImageView stu_cir_profile_img = (ImageView) view.findViewById(R.id.stu_cir_profile_img);
                    Picasso.with(TransportLiveViewActivity.this).
                            load(allMarkersMap.get(marker.getTitle()).getLive_cam_thumb()).
                            into(stu_cir_profile_img);

                    Log.d("markerdebug",allMarkersMap.get(marker.getTitle()).getLive_cam_thumb());
                }
                else if(allMarkersMap.get(marker.getTitle()).getLive_cam_sta().equals("N"))
                {

                    view = getLayoutInflater().inflate(R.layout.info_video_window_layout, null);
                    ImageView stu_cir_profile_img = (ImageView) view.findViewById(R.id.stu_cir_profile_img);
                    // The stop marker has an empty thumbnail, which Picasso rejects.
                    if (!"".equals(allMarkersMap.get(marker.getTitle()).getLive_cam_thumb())) {
                        Picasso.with(TransportLiveViewActivity.this).
                                load(allMarkersMap.get(marker.getTitle()).getLive_cam_thumb()).
                                into(stu_cir_profile_img);
                    }
                }
                else
                {

                    view = getLayoutInflater().inflate(R.layout.info_window_layout_stop, null);
                    LatLng latLng = marker.getPosition();
                    TextView vehicle_no = (TextView) view.findViewById(R.id.v_no);
                    TextView last_updated = (TextView) view.findViewById(R.id.upd_time);
                    vehicle_no.setText(marker.getTitle());
                    last_updated.setText(marker.getSnippet());
                }
                // The banner shows the extra full name when one is registered for this title, else
                // the marker title.
                if(extraMarkerInfo.get(marker.getTitle())!=null) {
                    HashMap<String, String> extra = extraMarkerInfo.get(marker.getTitle());
                    showPopupMessage(extra.get("full_name"), marker.getSnippet());
                }else {
                    showPopupMessage(marker.getTitle(),marker.getSnippet());
                }

                return view;

            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        // Recorded before the marker exists on the map; the Marker object itself is created in the
        // runnable below.
        mMarkers.put(name,marker);
        // The stop keeps the "N" data built above. The school and the vehicle store the camera
        // values passed in, so the school gets status "N" and an empty thumbnail from
        // setLiveTransData.
        if(name.equals("S")) {
            allMarkersMap.put(vno, myCustData);
        }
        else
        {
            MyCustData custData = new MyCustData();
            custData.setLive_cam_sta(live_cam_sta);
            custData.setLive_cam_thumb(live_cam_thumb);
            custData.setLive_cam_url(live_cam_url);
            allMarkersMap.put(vno, custData);
        }
        final MarkerOptions marker1 = marker;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stop and school markers go into markers for bounds and stop updates. Any other
                // name becomes liveMarker, which remove animates.
                if(name != "S" && name != "SA") {
                    liveMarker = googleMap.addMarker(marker1);
                }
                else
                {
                    Marker marker = googleMap.addMarker(marker1);
                    markers.add(marker);
                }
            }
        });
    }
    /**
     * Despite the name, this animates the existing vehicle marker to a new fix over one second;
     * the marker options built below are not added to the map. stopLat, the relayed time at the
     * student's stop, goes onto the stop marker.
     */
    public void remove(final String name, final LatLng finalPosition, String vehicle_no, final String last_updated, String route_sta, String stopLat) {
        // When the socket message held a track time for this student's stop, that time becomes the
        // stop marker's snippet and shows in its info window.
        for (Marker stop : markers) {
            if (stop.getTitle().equals(stopName) && !"".equals(stopLat)) {
                stop.setSnippet(stopLat);
            }
        }
        MarkerOptions marker;
        if(name.equals("S")) {
            marker = new MarkerOptions().position(finalPosition).title(vehicle_no).snippet(last_updated).icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_stop));
        } else {
            if(route_sta.equals("N")){
                marker = new MarkerOptions().position(finalPosition).title(vehicle_no).snippet(last_updated).icon(BitmapDescriptorFactory.fromResource(R.mipmap.bus));
            }else{
                marker = new MarkerOptions().position(finalPosition).title(vehicle_no).snippet(last_updated).icon(BitmapDescriptorFactory.fromResource(R.mipmap.green_bus));
            }
        }
        // When the trip path list is empty the newly drawn live segment is removed, so no trail
        // is kept; the stop, school and vehicle markers stay on the map.
        if(transLiveViewTripData.size() == 0) {
            if (pline != null) {
                pline.remove();
            }
        }
        // The animation runs from the previous fix to the new one. finalPosition is stored into
        // lastlivelatlang below, before the animation ends, so the next fix starts from here.
        final LatLng startPosition = lastlivelatlang;
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        final float durationInMs = 1000;
        handler.post(new Runnable() {
            long elapsed;
            float t;
            float v;
            @Override
            public void run() {
                // Calculate progress using interpolator
                elapsed = SystemClock.uptimeMillis() - start;
                // Progress is linear in time. For example, from (10.000, 20.000) to (10.002,
                // 20.004), at 500 ms t = 0.5 gives (10.001, 20.002). Frames repeat every 16 ms
                // until t reaches 1, about 62 frames.
                t = elapsed / durationInMs;
                v = interpolator.getInterpolation(t);
                LatLng currentPosition = new LatLng(
                        startPosition.latitude * (1 - t) + finalPosition.latitude * t,
                        startPosition.longitude * (1 - t) + finalPosition.longitude * t);
                if(liveMarker != null) {
                    liveMarker.setPosition(currentPosition);
                    // Repeat till progress is complete
                    if (t < 1) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16);
                    } else {
                        liveMarker.setVisible(true);
                    }
                }
            }
        });
        // Stored right away so the next socket segment and animation start at this fix.
        lastlivelatlang = finalPosition;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the socket so no more vehicle events are posted to this finished activity.
        if (mSocket != null) {
            mSocket.disconnect();
        }
    }
    /**
     * Opens the given camera URL in a Custom Tab; it is called from an info-window tap on a marker
     * with status "L".
     */
    void setUpCamView(String vidUrl)
    {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        builder.enableUrlBarHiding();
        customTabsIntent.launchUrl(this, Uri.parse(vidUrl));
    }

    /**
     * Moves the player view from its parent into the full-screen dialog, swaps the icon to exit,
     * and hides the close button and text block while in full screen. A view must be removed from
     * its old parent before it can be added to another.
     */
    private void openFullscreenDialog() {
        ((ViewGroup)simpleExoPlayerView.getParent()).removeView(simpleExoPlayerView);
        mFullScreenDialog.addContentView(simpleExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        exo_fullscreen_icon.setImageResource(R.mipmap.ic_fullscreen_exit_white_36dp);
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();

        PlaybackControlView controller = (PlaybackControlView)simpleExoPlayerView.findViewById(R.id.exo_controller);
        ImageView closeVideo = (ImageView)controller.findViewById(R.id.vidClose);
        closeVideo.setVisibility(View.INVISIBLE);

        LinearLayout textView = (LinearLayout) controller.findViewById(R.id.text_view);
        textView.setVisibility(View.INVISIBLE);


    }

    /**
     * Undoes openFullscreenDialog: the player goes back under R.id.root, the dialog closes, the
     * size is reset by openlayout, the screen returns to sensor portrait, and the close button and
     * text block show again.
     */
    private void closeFullscreenDialog() {

        ((ViewGroup)simpleExoPlayerView.getParent()).removeView(simpleExoPlayerView);
        ((RelativeLayout)findViewById(R.id.root)).addView(simpleExoPlayerView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        exo_fullscreen_icon.setImageResource(R.mipmap.ic_fullscreen_expand);
        openlayout();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        PlaybackControlView controller = (PlaybackControlView)simpleExoPlayerView.findViewById(R.id.exo_controller);
        ImageView closeVideo = (ImageView)controller.findViewById(R.id.vidClose);
        closeVideo.setVisibility(View.VISIBLE);

        LinearLayout textView = (LinearLayout) controller.findViewById(R.id.text_view);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Sizes the player in pixels by screen density. At or above X_HIGH_LEVEL it is 950x500.
     * Strictly between HIGH_LEVEL and X_HIGH_LEVEL it is 700x400 up to density 2 and 950x500 above
     * 2. Otherwise it is 450x300. For example, density 2.0 lying between the two levels gives
     * 700x400.
     */
    private void openlayout() {
        float density = Utils.getScreenDensity(this);
        if(density >= ViewConstants.X_HIGH_LEVEL) {
            RelativeLayout.LayoutParams relativeParams3 = new RelativeLayout.LayoutParams(950, 500);
            mvideoDragLayout.setLayoutParams(relativeParams3);
        } else if(density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL){
            if(density <= 2){
                RelativeLayout.LayoutParams relativeParams3 = new RelativeLayout.LayoutParams(700, 400);
                mvideoDragLayout.setLayoutParams(relativeParams3);
            }else {
                RelativeLayout.LayoutParams relativeParams3 = new RelativeLayout.LayoutParams(950, 500);
                mvideoDragLayout.setLayoutParams(relativeParams3);
            }
        }else {
            RelativeLayout.LayoutParams relativeParams3 = new RelativeLayout.LayoutParams(450, 300);
            mvideoDragLayout.setLayoutParams(relativeParams3);
        }
    }
    /**
     * Handles vehicle fixes from the socket. Only the first key of each message is used: if it is
     * the current vehicle and has a latitude, the stop time, trail segment and marker animation
     * are updated.
     */
    Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks do not run on the main thread, so all map and view work is posted
            // to the UI thread.
            TransportLiveViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String vech ;
                    String latitude ;
                    String longitude ;
                    String last_date_time ;
                    String v_no;
                    String stop_details;
                    String route_sta;
                    Log.d("GPSNode",args[0].toString());
                    try {
                         JSONObject json = new JSONObject((String) args[0]);


                        // Only the first key of the payload object is read; it is the vehicle id,
                        // and its value holds the fix.
                        Iterator keys = json.keys();
                        String key = (String)keys.next();
                        JSONObject j = json.getJSONObject(key);
                        vech = String.valueOf(key);
                        // Fixes for other vehicles on the same event are ignored, as are fixes
                        // with a missing or null latitude.
                        if(vech.equals(vech_id)) {
                            if(j.has(LAT) && j.isNull(LAT) != true) {
                                Gson gson = new Gson();
                                latitude = j.getString(LAT);
                                longitude = j.getString(LNG);
                                v_no = j.getString("vno").toString();
                                last_date_time = j.getString("last_datetime").toString();
                                route_sta = j.getString("route_sta").toString();
                                JSONArray stop_details_lists = j.getJSONArray("stop_details");
                                String stop_tm = "";
                                // Picks the track_time of the entry whose stop_id matches this
                                // student's stop. With several matches the last one wins, and with
                                // none the stop time stays empty and the snippet is left alone.
                                for(int i=0;i<stop_details_lists.length();i++) {
                                    JSONObject jsonobject = stop_details_lists.getJSONObject(i);
                                    String stop_id = jsonobject.getString("stop_id").toString();
                                    if(stopID.equals(stop_id)){
                                        stop_tm = jsonobject.getString("track_time").toString();
                                    }
                                }
                                double t_lat = Double.valueOf(latitude);
                                double t_lng = Double.valueOf(longitude);
                                LatLng current_positions = new LatLng(t_lat, t_lng);
                                // A trail segment needs a previous point; before the live path has
                                // set lastlivelatlang, fixes are dropped.
                                if(!current_positions.equals("") && lastlivelatlang != null && !lastlivelatlang.equals("")) {
                                    // With route_sta "N" the fix changes nothing on the map. Other
                                    // values draw a blue segment from the last point to the new
                                    // fix.
                                    if(route_sta.equals("N")){
                                        msg_blockLL.setVisibility(View.VISIBLE);
                                    }else{
                                        msg_blockLL.setVisibility(View.VISIBLE);

                                        ArrayList<LatLng> rectOptions =new ArrayList<LatLng>();
                                        rectOptions.add(lastlivelatlang);
                                        rectOptions.add(current_positions);

                                        PolylineOptions rectLine = new PolylineOptions();
                                        rectLine.addAll(rectOptions);
                                        rectLine.width(10).color(Color.rgb(0, 126, 172));

                                        pline = googleMap.addPolyline(rectLine);
                                        // While an info window's timer is running the marker is
                                        // not moved and lastlivelatlang stays put, so the next
                                        // segment is drawn from the last animated fix.
                                        if(isStopEmitter.equals("N")) {
                                            remove(vech, current_positions, v_no, last_date_time, route_sta, stop_tm);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed message or unparsable coordinate drops that one fix and
                        // leaves the map as it was.
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    @Override
    public void onSelectCompleteListener() {

    }

    /**
     * Click listener for the slide menu items
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                long id) {


            // Each drawer item carries a men_code that selects the screen to open.
            HomeStatusListData menu = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);


            String menuNameType = menu.getMen_code();

            String url = null;
            // For "WS" the website URL is the first men_dat entry; it is read only for that code,
            // so url is null otherwise.
            if(menuNameType.equals("WS")){
                url = menu.getMen_dat().get(0).getData_value();
            }
            // -1 stays for any unknown code, which matches no case below, so the tap does nothing.
            int menuOption = -1;
            if (menuNameType.equals("CR")) {
                menuOption = 1;
            }
            else if (menuNameType.equals("LT")) {
                menuOption = 2;
            }
            else if (menuNameType.equals("CL")) {
                menuOption = 3;
            }
            else if (menuNameType.equals("CD")) {
                menuOption = 4;
            }
            else if (menuNameType.equals("WS")) {
                menuOption = 5;
            }
            else if (menuNameType.equals("LN")) {
                menuOption = 6;
            }
            else if (menuNameType.equals("RS")) {
                menuOption = 7;
            }
            else if (menuNameType.equals("TP")) {
                menuOption = 8;
            }
            else if (menuNameType.equals("TA")) {
                menuOption = 9;
            }
            else if (menuNameType.equals("FA")) {
                menuOption = 10;
            }
            else if (menuNameType.equals("TT")) {
                menuOption = 11;
            }
            else if (menuNameType.equals("NT")) {
                menuOption = 12;
            }
            else if (menuNameType.equals("SL")) {
                menuOption = 13;
            }
            else if (menuNameType.equals("FB")) {
                menuOption = 14;
            }
            else if (menuNameType.equals("AN")) {
                menuOption = 15;
            }
            else if (menuNameType.equals("LC")) {
                menuOption = 16;
            }
            else if (menuNameType.equals("OT")) {
                menuOption = 17;
            }
            else if (menuNameType.equals("AS")) {
                menuOption = 18;
            }
            else if (menuNameType.equals("CH")) {
                menuOption = 19;
            }
            else if (menuNameType.equals("LB")) {
                menuOption = 20;
            }
            else if (menuNameType.equals("NB")) {
                menuOption = 0;
            }
            else if (menuNameType.equals("FD_NB")) {
                menuOption = 21;
            }
            else if (menuNameType.equals("FD_CR")) {
                menuOption = 22;
            }
            else if (menuNameType.equals("FD_LT")) {
                menuOption = 23;
            }
            else if (menuNameType.equals("FD_CL")) {
                menuOption = 24;
            }
            else if (menuNameType.equals("FD_CD")) {
                menuOption = 25;
            }
            else if (menuNameType.equals("FD_WS")) {
                menuOption = 26;
            }
            else if (menuNameType.equals("FD_LN")) {
                menuOption = 27;
            }
            else if (menuNameType.equals("FD_RS")) {
                menuOption = 28;
            }
            else if (menuNameType.equals("FD_TP")) {
                menuOption = 29;
            }
            else if (menuNameType.equals("FD_TA")) {
                menuOption = 30;
            }
            else if (menuNameType.equals("FD_FA")) {
                menuOption = 31;
            }
            else if (menuNameType.equals("FD_TT")) {
                menuOption = 32;
            }
            else if (menuNameType.equals("FD_NT")) {
                menuOption = 33;
            }
            else if (menuNameType.equals("FD_SL")) {
                menuOption = 34;
            }
            else if (menuNameType.equals("FD_FB")) {
                menuOption = 35;
            }
            else if (menuNameType.equals("FD_AN")) {
                menuOption = 36;
            }
            else if (menuNameType.equals("FD_LC")) {
                menuOption = 37;
            }
            else if (menuNameType.equals("FD_OT")) {
                menuOption = 38;
            }
            else if (menuNameType.equals("FD_AS")) {
                menuOption = 39;
            }
            else if (menuNameType.equals("FD_CH")) {
                menuOption = 40;
            }
            else if (menuNameType.equals("FD_LB")) {
                menuOption = 41;
            }
            // Most options open a screen and finish this activity, so back does not return to the
            // map.
            switch (menuOption) {
                case 1:
                    Navigator.startClassRoomActivity(TransportLiveViewActivity.this, schoolId,  schoolName, startMonth);
                    finish();
                    break;
                case 2:
                    Navigator.startLiveTeachingActivity(TransportLiveViewActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;
                case 3:
                    Navigator.startCalendarActivity(TransportLiveViewActivity.this, schoolId,schoolName);
                    finish();
                    break;
                case 4:
                    Navigator.startContactDirectoryActivity(TransportLiveViewActivity.this, schoolId, schoolName);
                    finish();
                    break;
                // Opens the school website and leaves this activity running.
                case 5:
                    Navigator.loadSchoolwebsite(TransportLiveViewActivity.this, url);
                    break;
                case 6:
                    Navigator.startLoungeActivity(TransportLiveViewActivity.this, schoolId, schoolName);
                    finish();
                    break;
                // Option 7 ("RS") takes no action.
                case 7:
                    break;
                case 8:
                    Navigator.startTransportActivity(TransportLiveViewActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case 9:
                    Navigator.startTransportallActivity(TransportLiveViewActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;
                case 10:
                    Navigator.startFeeActivity(TransportLiveViewActivity.this, schoolId, schoolName);
                    finish();
                    break;
                case 11:
                    Navigator.startTimetableActivity(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 12:
                    Navigator.startNotificationActivity(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                // Option 13 ("SL") only finishes this activity.
                case 13:
                    finish();
                    break;
                case 14:
                    Navigator.startFeedbackActivity(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 15:
                    Navigator.startLMS(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 16:
                    Navigator.startLive_class(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 17:
                    Navigator.startOnline_Test(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 18:
                    Navigator.startAgg_Test(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 19:
                    Navigator.startAgg_ClassDiary(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 20:
                    Navigator.startAgg_ContentLibrary(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                // Options 21 to 41 (the "FD_" codes) all open the same screen through
                // startFeedefaulter, except 34.
                case 21:
                    Navigator.startFeedefaulter(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 22:
                    Navigator.startFeedefaulter(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 23:
                    Navigator.startFeedefaulter(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 24:
                    Navigator.startFeedefaulter(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 25:
                    Navigator.startFeedefaulter(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 26:
                    Navigator.startFeedefaulter(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 27:
                    Navigator.startFeedefaulter(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 28:
                    Navigator.startFeedefaulter(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 29:
                    Navigator.startFeedefaulter(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 30:
                    Navigator.startFeedefaulter(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 31:
                    Navigator.startFeedefaulter(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 32:
                    Navigator.startFeedefaulter(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 33:
                    Navigator.startFeedefaulter(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                // Option 34 ("FD_SL") only finishes this activity, like option 13.
                case 34:
                    finish();
                    break;
                case 35:
                    Navigator.startFeedefaulter(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 36:
                    Navigator.startFeedefaulter(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 37:
                    Navigator.startFeedefaulter(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 38:
                    Navigator.startFeedefaulter(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 39:
                    Navigator.startFeedefaulter(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 40:
                    Navigator.startFeedefaulter(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 41:
                    Navigator.startFeedefaulter(TransportLiveViewActivity.this, schoolId);
                    finish();
                    break;
                case 0:
                    Navigator.startDailyNoticesActivity(TransportLiveViewActivity.this, schoolId, schoolName);
                    finish();
                    break;
            }
        }
    };
}
