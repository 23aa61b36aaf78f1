/*
 * Shows one student's bus trip for one day on a Google map, with pickup and drop tabs, a student
 * switcher and a date picker. onCreate binds the views, reads the school extras, sets up the
 * toolbar and starts the async map load. onMapReady keeps the map and asks
 * TransportTripDataActivitiyHelper for the students. The public fields
 * transportStudentProfileDatas and tripStudentData are filled from outside this class.
 * setupStudentList reads the student list and requests trip data for the chosen student and date,
 * and updateTripData then draws the selected leg from tripStudentData as markers and polylines.
 * The date and weekDay fields are shared by the first load and setDate, and both feed the toolbar
 * title.
 */
package com.galretec.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.galretec.R;
import com.galretec.fragments.DatePickerFragment;
import com.galretec.fragments.TransStudentSwitchFragment;
import com.galretec.helpers.TransportTripDataActivitiyHelper;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.transhistory.TransportStudentProfileData;
import com.galretec.model.tripdata.TripDataArrayList;
import com.galretec.model.tripdata.TripDataDrop;
import com.galretec.model.tripdata.TripDataParentArrayList;
import com.galretec.model.tripdata.TripDataPickup;
import com.galretec.model.tripdata.TripDetailsData;
import com.galretec.model.tripdata.TripDetailsInfoData;
import com.galretec.model.tripdata.TripEndData;
import com.galretec.model.tripdata.TripSchoolData;
import com.galretec.model.tripdata.TripStartData;
import com.galretec.model.tripdata.TripStopListData;
import com.galretec.model.tripdata.TripStudentData;
import com.galretec.utils.Utils;
import com.galretec.views.TextViewWithFont;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Implements three callbacks: setDate from the date picker, onMapReady from the map fragment, and
 * onSelectCompleteListener from the student switch dialog, whose body is empty.
 */
public class TransportTripDataActivitity extends AppCompatActivity implements DatePickerFragment.DateSetListener, OnMapReadyCallback, TransStudentSwitchFragment.SelectListener {
    @BindView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;
    @BindView(R.id.bheaderRL)
    LinearLayout bheaderRL;

    @BindView(R.id.student_name_tv)
    TextViewWithFont student_name_tv;

    @BindView(R.id.actionBarIV)
    ImageView actionBarIV;

    @BindView(R.id.student_profile)
    SmartImageView student_profile;

    @BindView(R.id.veh_upt)
    TextViewWithFont veh_upt;
    @BindView(R.id.msg_blockLL)
    LinearLayout msg_blockLL;

    private TextView mTitle;

    private String schoolName;


    public String schoolId;
    /**
     * Id of the student whose trip is shown; it stays empty until setupStudentList runs, so a date
     * picked before then sends an empty id.
     */
    public String studId = "";
    /**
     * Index into transportStudentProfileDatas of the student shown; it starts at the first entry.
     */
    public int studentIndex=0;

    public ArrayList<TransportStudentProfileData> transportStudentProfileDatas;
    /**
     * Holds the latest trip response; updateTripData reads the pickup or drop details from it.
     */
    public TripStudentData tripStudentData;
    /**
     * Date string made by Utils.getDateStringFromLongDateInDDMMYYYYFOormat; it is sent with each
     * trip request and shown in the title.
     */
    public String date;
    private String weekDay;

    public TransportTripDataActivitiyHelper helper;

    private  RadioButton firstTab, secondTab;
    /**
     * The last polyline drawn, removed at the start of the next redraw.
     */
    private Polyline pline;

    /**
     * Set only in the online branch of onMapReady; updateTripData draws on it.
     */
    private GoogleMap googleMap;
    SupportMapFragment mapFragment;

    RadioGroup trip_tab;
    private TransStudentSwitchFragment dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_history_view);
        ButterKnife.bind(this);
        // getIntentValues and setUpToolbar must run before initviews, and initviews must run
        // before clickListeners, which needs the trip_tab that initviews looks up.
        getIntentValues();
        setUpToolbar();
        initviews();
        clickListeners();
    }

    private void initviews() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.trackmap);
        // The map arrives later through onMapReady, and every drawing step depends on that
        // callback having run.
        mapFragment.getMapAsync(this);

        helper = new TransportTripDataActivitiyHelper(this);

        Calendar cal = Calendar.getInstance();
        // Defaults the shown day to today: date comes from the Utils formatter, and weekDay is the
        // full English day name (for example "Monday") because of the "EEEE" pattern with
        // Locale.US.
        date = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(cal.getTimeInMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
        weekDay = sdf.format(cal.getTime());

        // These views are looked up by id here, not bound, and must be found before clickListeners
        // attaches the tab listener.
        trip_tab = (RadioGroup) findViewById(R.id.trip_tab);
        firstTab = (RadioButton) findViewById(R.id.first_tab);
        secondTab = (RadioButton) findViewById(R.id.second_tab);
    }






    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private void clickListeners() {
        backArrowPressed();
        trip_tab.setOnCheckedChangeListener
                (
                        new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                                // This will get the radiobutton that has
                                // changed in its check state
                                int checkedId = ((RadioButton) radioGroup.findViewById(i)).getId();
                                // Each tab opens the loading dialog and redraws: first_tab draws
                                // the pickup leg with "P" and second_tab the drop leg with "D".
                                // updateTripData closes the dialog in both of its outcomes.
                                switch (checkedId) {
                                    case R.id.first_tab:
                                        Utils.showProgressDialog(TransportTripDataActivitity.this,false,getResources().getString(R.string.loading_message));
                                        updateTripData("P");
                                        break;
                                    case R.id.second_tab:
                                        Utils.showProgressDialog(TransportTripDataActivitity.this,false,getResources().getString(R.string.loading_message));
                                        updateTripData("D");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                );

        bheaderRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created on the first tap and reused afterwards; its listener is
                // set again before every show.
                if (dialog == null)
                    dialog = new TransStudentSwitchFragment();
                dialog.setListener(TransportTripDataActivitity.this);
                // Shown with the platform fragment manager, while the date picker uses the support
                // fragment manager.
                dialog.show(getFragmentManager(), "");
            }

        });

    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }

    private void getIntentValues() {
        // Both extras are read from getExtras(), which returns null for an intent without extras,
        // so the launching intent must carry a bundle.
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");
    }



    public void showTimePickerDialog(View v) {

        // The picked date comes back through setDate on this activity.
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setListener(this);
        newFragment.show(getSupportFragmentManager(), "datePicker");

    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
    }

    @Override
    public void onMapReady(GoogleMap googlemap) {



        // The map is stored only when the network is up, together with the student request;
        // offline, an error dialog is shown and googleMap is left unset.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(TransportTripDataActivitity.this,false,getResources().getString(R.string.loading_message));
            helper.getTransportStudents();
             this.googleMap = googlemap;

        } else {

            Utils.showOkDialogToDismiss("Error", "The internet connection appears to be offline",TransportTripDataActivitity.this);

        }
    }

    public void setupStudentList() {

        // With exactly one student the switcher is disabled and its arrow hidden; with two or more
        // both are enabled. For example, a list of size 1 hides actionBarIV and disables
        // bheaderRL.
        if(transportStudentProfileDatas !=null && transportStudentProfileDatas.size()==1){
            actionBarIV.setVisibility(View.GONE);
            bheaderRL.setEnabled(false);
        }else{
            actionBarIV.setVisibility(View.VISIBLE);
            bheaderRL.setEnabled(true);
        }
        // Reads the entry at studentIndex, so the list must hold at least studentIndex + 1
        // entries.
        student_name_tv.setText(transportStudentProfileDatas.get(studentIndex).getStud_name());

        student_profile.setImageUrl(transportStudentProfileDatas.get(studentIndex).getStud_img(), true);
       student_profile.setPropertyBorder(6,1);



        // studId is kept so that setDate can reload the same student for another day.
        studId = transportStudentProfileDatas.get(studentIndex).getStud_id();

        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(TransportTripDataActivitity.this,false,getResources().getString(R.string.loading_message));
            // The title shows the weekday, then the date in parentheses, for example "Monday ( "
            // followed by the Utils-formatted date and " )".
            mTitle.setText(weekDay + " ( " + date + " )");
            helper.requestTripData(studId, date);
        } else {

            Utils.showOkDialogToDismiss("Error", "The internet connection appears to be offline",TransportTripDataActivitity.this);

        }

    }


    /**
     * Draws the pickup ("P") or drop trip of the loaded trip data on the map.
     */
    public void updateTripData(String val) {
        // Only the last polyline of the previous draw is held here; googleMap.clear() below
        // removes the other lines and every marker.
        if (pline != null) {
            pline.remove();
        }


        // Needs tripStudentData and its response data loaded first; if trip details are null,
        // nothing is drawn and the progress dialog is closed.
        TripDetailsData tripDetails = tripStudentData.getRes_data().getTrip_details();

        if (tripDetails != null) {

            TripSchoolData school_data_final = null;
            ArrayList<TripStopListData> stop_list_final = null;
            ArrayList<TripDataParentArrayList> trip_data_final = null;
            TripDetailsInfoData info_win_final = null;
            TripStartData trip_start_final=null;
            TripEndData trip_end_final=null;

            // The first branch takes the pickup leg for the "P" sent by the first tab, and the
            // else branch takes the drop leg. Both branches copy the leg's school, stops, route
            // segments, info window, start and end into the *_final locals, so the drawing code
            // below is shared.
            if (val == "P") {
                firstTab.setButtonDrawable(R.drawable.pickup_tab_selector);
                secondTab.setButtonDrawable(R.drawable.drop_tab_selector);
                // Setting the check state here keeps the tabs matched to the leg that was drawn.
                firstTab.setChecked(true);
                secondTab.setChecked(false);

                TripDataPickup pickup = tripDetails.getPickup();
                pickup.getStop_data();
                TripSchoolData school_data = pickup.getSchool_data();
                ArrayList<TripStopListData> stop_list = pickup.getStop_list();
                ArrayList<TripDataParentArrayList> trip_data = pickup.getTrip_data();
                TripDetailsInfoData info_win = pickup.getInfo_win();
                TripStartData trip_start = pickup.getTrip_start();
                TripEndData  trip_end = pickup.getTrip_end();

                school_data_final = school_data;
                stop_list_final = stop_list;
                trip_data_final = trip_data;
                info_win_final = info_win;
                trip_start_final=trip_start;
                trip_end_final=trip_end;

            } else {
                firstTab.setButtonDrawable(R.drawable.pickup_tab_selector);
                secondTab.setButtonDrawable(R.drawable.drop_tab_selector);
                firstTab.setChecked(false);
                secondTab.setChecked(true);

                TripDataDrop drop = tripDetails.getDrop();
                drop.getStop_data();
                TripSchoolData school_data = drop.getSchool_data();
                ArrayList<TripStopListData> stop_list = drop.getStop_list();
                ArrayList<TripDataParentArrayList> trip_data = drop.getTrip_data();
                TripDetailsInfoData info_win = drop.getInfo_win();
                TripStartData trip_start = drop.getTrip_start();
                TripEndData  trip_end = drop.getTrip_end();

                school_data_final = school_data;
                stop_list_final = stop_list;
                trip_data_final = trip_data;
                info_win_final = info_win;
                trip_start_final=trip_start;
                trip_end_final=trip_end;

            }

            // Clears all markers and lines so that pickup and drop data never mix on the map.
            googleMap.clear();

            if (school_data_final != null && !school_data_final.equals("")) {
                String lat1 = school_data_final.getLat();
                String lng1 = school_data_final.getLang();
                String name1 = school_data_final.getSch_name();
                // Coordinates arrive as strings; Double.valueOf throws NumberFormatException on
                // text that is not a number.
                double lati = Double.valueOf(lat1);
                double longi = Double.valueOf(lng1);


                MarkerOptions school = new MarkerOptions()
                        .position(new LatLng(lati, longi)).
                                title(name1)
                        .snippet("")
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.school_icon));
                googleMap.addMarker(school);
            }

            // Stays NaN when no stop has route flag "Y", and the camera is then left where it is.
            double mlati=Double.NaN, mlong=Double.NaN;
            if (stop_list_final != null && stop_list_final.size() > 0) {
                for (int i = 0; i < stop_list_final.size(); i++) {
                    String lat = stop_list_final.get(i).getLat();
                    String lng = stop_list_final.get(i).getLang();
                    String name = stop_list_final.get(i).getSname();
                    String trackTime = stop_list_final.get(i).getTrack_time();
                    String flag = stop_list_final.get(i).getRoute_flag();

                    double latitude = Double.valueOf(lat);
                    double longitude = Double.valueOf(lng);

                    // Stops flagged "Y" get the bus icon and become the camera target. If several
                    // stops carry "Y", the last one wins: for example, flags N,Y,N,Y centre the
                    // camera on the fourth stop.
                    if (flag.equals("Y")) {
                        mlati = Double.valueOf(lat);
                        mlong = Double.valueOf(lng);
                        MarkerOptions mbus = new MarkerOptions()
                                .position(new LatLng(mlati, mlong)).
                                        title(name)
                                .snippet(trackTime)
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.mipmap.bus));
                        googleMap.addMarker(mbus);
                    } else {

                        MarkerOptions mstop = new MarkerOptions()
                                .position(new LatLng(latitude, longitude)).
                                        title(name)
                                .snippet(trackTime)
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.mipmap.bus_stop));
                        googleMap.addMarker(mstop);

                    }
                }
            }

            // When no stop is flagged, the camera keeps its current position.
            if (!Double.isNaN(mlati) && !Double.isNaN(mlong)) {
                LatLng center = new LatLng(mlati ,mlong);
                // Zoom level 17 frames the bus position closely.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 17));
            }



            ArrayList<LatLng> allGeoPoints = new ArrayList<LatLng>();
            if (trip_data_final != null && trip_data_final.size() > 0) {
                for (int k = 0; k < trip_data_final.size(); k++) {
                  // The start and end markers are added inside the segment loop, so with three
                  // segments each marker is added three times at the same spot.
                  if (trip_start_final != null && !trip_start_final.equals("")) {
                            String strlat = trip_start_final.getLat();
                            String strlng = trip_start_final.getLang();

                            double startlati = Double.valueOf(strlat);
                            double startlong = Double.valueOf(strlng);


                            MarkerOptions t_start = new MarkerOptions()
                                    .position(new LatLng(startlati, startlong)).
                                            title("Start Location")
                                    .snippet("")
                                    .icon(BitmapDescriptorFactory
                                            .fromResource(R.mipmap.bus_start_icon));
                            googleMap.addMarker(t_start);
                        }
                     if (trip_end_final != null && !trip_end_final.equals("")) {
                            String strlat = trip_end_final.getLat();
                            String strlng = trip_end_final.getLang();

                            double endlati = Double.valueOf(strlat);
                            double endlong = Double.valueOf(strlng);


                            MarkerOptions t_end = new MarkerOptions()
                                    .position(new LatLng(endlati, endlong)).
                                            title("End Location")
                                    .snippet("")
                                    .icon(BitmapDescriptorFactory
                                            .fromResource(R.mipmap.bus_end_icon));
                            googleMap.addMarker(t_end);
                        }

                   // Each segment gets its own polyline, so separate segments are not joined by a
                   // line; allGeoPoints also collects every point across all segments.
                   ArrayList<LatLng> geoPoints = new ArrayList<LatLng>();

                    ArrayList<TripDataArrayList> TripDataArrayList = trip_data_final.get(k).getArr();
                    // getArr() must return a list for every segment, since its size is read
                    // without a null check.
                    for (int i = 0; i < TripDataArrayList.size(); i++) {
                        String lat = TripDataArrayList.get(i).getLat();
                        String lng = TripDataArrayList.get(i).getLang();

                        double mkt_currlati = Double.valueOf(lat);
                        double mkt_currlong = Double.valueOf(lng);
                        geoPoints.add(new LatLng(mkt_currlati, mkt_currlong));
                        allGeoPoints.add(new LatLng(mkt_currlati, mkt_currlong));

                    }
                    PolylineOptions lineOptions = new PolylineOptions();
                    lineOptions.addAll(geoPoints);
                    lineOptions.width(10);
                    lineOptions.color(Color.BLUE);
                    // After the loop, pline holds the polyline of the last segment only.
                    pline = googleMap.addPolyline(lineOptions);

                }
            }





            // The leg must carry an info window. Status "E" shows the message block with its text;
            // any other status hides the block and blanks the text.
            if(info_win_final.getStat().equals("E")) {
                msg_blockLL.setVisibility(LinearLayout.VISIBLE);
                veh_upt.setText(info_win_final.getMsg().toString());
            }else {
                msg_blockLL.setVisibility(LinearLayout.GONE);
                veh_upt.setText("");
            }

            if (allGeoPoints.size() > 0) {
                PolylineOptions lineOptions = new PolylineOptions();
                lineOptions.addAll(allGeoPoints);
                List<LatLng> allpoints = lineOptions.getPoints();
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng point : allpoints) {
                    builder.include(point);
                }
            }



            // Because getInfoWindow returns a view, the Maps API uses it as the whole window and
            // does not consult getInfoContents. The title and snippet fill the two text views, so
            // stop markers show their track time there.
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {

                    View v = getLayoutInflater().inflate(R.layout.info_window_layout, null);

                    LatLng latLng = marker.getPosition();
                  TextView tvTitle = (TextView) v.findViewById(R.id.v_no);
                    TextView tvSnippet = (TextView) v.findViewById(R.id.upd_time);

                    tvTitle.setText(marker.getTitle());
                    tvSnippet.setText(marker.getSnippet());
                    return v;

                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });

            // The loading dialog closes here when trip details exist, and in the else branch
            // otherwise.
            Utils.dismissProgressDialog(TransportTripDataActivitity.this);
            // The tabs become visible only after a draw, so when trip details are missing they
            // stay as they were.
            trip_tab.setVisibility(RadioGroup.VISIBLE);
        } else {
            Utils.dismissProgressDialog(TransportTripDataActivitity.this);
        }
    }

    @Override
    public void setDate(Calendar time) {

        // newDate is formatted the same way as the date set in initviews, so the first load and
        // later reloads send dates in one format.
        String newDate = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(time.getTimeInMillis());
        String weekDate = Utils.getDateStringFromLongDate(time.getTimeInMillis());

        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
        // date and weekDay are updated before the network check, so the picked day is kept even
        // when offline and no request goes out.
        weekDay = sdf.format(time.getTime());
        date = newDate;
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(TransportTripDataActivitity.this,false,getResources().getString(R.string.loading_message));
            mTitle.setText(weekDay + " ( " + newDate + " )");
            // The reload uses the current studId, so it shows the same student for the new day.
            helper.requestTripData(studId, newDate);
        } else {

            Utils.showOkDialogToDismiss("Error", "The internet connection appears to be offline",TransportTripDataActivitity.this);

        }
    }


    @Override
    public void onSelectCompleteListener() {

    }
}
