/*
 * onCreate reads the extras, sets up the toolbar, month buttons and slide menu, fills the drawer
 * through the helper and draws the current month, then requests the calendar if a network is
 * available. Once the reply is in, setUpCalendarDataLoad draws the grid again so the event days
 * are coloured, and fills the list. shownMonth is the state shared by the grid, the month buttons
 * and the list titles: changeMonth moves it, showMonth draws from it, and monthPrefix turns it
 * into the text prefix used to match event dates. Every change to the list goes through
 * showEventList.
 */
package com.galretec.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.adapter.CalendarEventAdapter;
import com.galretec.adapter.DrawerListAdapter;
import com.galretec.helpers.CalendarActivityHelper;
import com.galretec.imagecaching.SmartImageView;
import com.galretec.model.calendar.CalendarData;
import com.galretec.model.homestatus.HomeStatusListData;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * School calendar with the shared left slide menu: a month grid that marks the days with events,
 * and a list below it. The list first shows the next events (or the day named by the cal_dat
 * extra; notify_flag is not read); a tapped day shows that day's events and a month change shows
 * that month's events.
 */
public class CalendarActivity extends AppCompatActivity {

    private static final String[] WEEK_DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    public String schoolId;
    public String uId;
    public String startMonth;
    public String schoolName;
    public String socketUrl;
    public SmartImageView schoolImageIV;
    public HashMap<String, Integer> map;
    /** Every event of the calendar (cal_data), dated "yyyy-MM-dd"; marked on the month grid. */
    public ArrayList<CalendarData> eventDates;
    /** The next events (cal_next), listed when the screen opens. */
    public ArrayList<CalendarData> eventNext;

    /**
     * Date from the cal_dat extra in "yyyy-MM-dd"; when it is set and parses, it decides the first
     * month and list shown, in place of the next events.
     */
    private String calDat;
    private CalendarActivityHelper helper;
    private DrawerLayout mSlideMenuDrawerLayout;
    private FrameLayout mContentFrameLayout;
    public ListView mDrawerListListView;
    private ImageView messageBackArrowBtn;
    private GridView calendarGridView;
    private TextView monthTitleTV;
    private TextView eventListTitleTV;
    private ListView eventListView;
    private LinearLayout noInformation;
    /** Any day of the month the grid shows. */
    private final Calendar shownMonth = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_calendar);
        getIntentValues();
        setUpToolbar();
        // Must follow setUpToolbar, which finds the back arrow and the drawer that this method
        // wires up.
        initViews();
        setUpSlideMenu();
        helper = new CalendarActivityHelper(this);
        // Fills logo, school name and the drawer from the cached home menu; no request.
        helper.requestHomeStatusData();
        // Drawn before any reply, with no events, so the grid appears at once;
        // setUpCalendarDataLoad draws it again with the events marked.
        showMonth();
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            helper.requesthForCalendarData();
        } else {
            // When offline nothing is requested, so the list stays as it is and no day is marked.
            Utils.showAlertDialog(this, " ", "The internet connection appears to be offline");
        }
    }

    /**
     * A missing extra stays null; a null cal_dat means the next events are listed.
     */
    private void getIntentValues() {
        schoolId = getIntent().getStringExtra("school_id");
        schoolName = getIntent().getStringExtra("school_name");
        calDat = getIntent().getStringExtra("cal_dat");
        uId = getIntent().getStringExtra("uid");
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        schoolImageIV = (SmartImageView) findViewById(R.id.schoolImageIV);
        messageBackArrowBtn = (ImageView) findViewById(R.id.messageBackArrowBtn);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);
    }

    private void initViews() {
        calendarGridView = (GridView) findViewById(R.id.calendarGridView);
        monthTitleTV = (TextView) findViewById(R.id.monthTitleTV);
        eventListTitleTV = (TextView) findViewById(R.id.eventListTitleTV);
        eventListView = (ListView) findViewById(R.id.eventListView);
        noInformation = (LinearLayout) findViewById(R.id.No_information);

        // The back arrow toggles the slide menu, as on the other drawer screens.
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
        findViewById(R.id.prevMonthBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the shown month and lists all of that month's events, not just one day's.
                changeMonth(-1);
            }
        });
        findViewById(R.id.nextMonthBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });
    }

    private void setUpSlideMenu() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mSlideMenuDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(CalendarActivity.this);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Shifts the content by the drawer's visible width; for example, a 300-pixel
                // drawer half open moves it 150 pixels, so the screen slides instead of being
                // covered.
                mContentFrameLayout.setX(drawerView.getWidth() * slideOffset);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(toggle);
        // Makes sure the screen opens with the menu shut.
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 makes the scrim almost invisible, so the content is not dimmed
        // behind the open menu.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    public void setupHomeStatusListViews(ArrayList<HomeStatusListData> menuList) {
        mDrawerListListView.setAdapter(new DrawerListAdapter(this, menuList, map, schoolId));
        // The adapter's items are HomeStatusListData, which onParentItemClickListener reads back
        // by position.
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
    }

    /**
     * Called by the helper once eventDates and eventNext hold the reply.
     */
    public void setUpCalendarDataLoad() {
        // A cal_dat extra (from a notification) opens its month and lists that day's events.
        if (calDat != null && !calDat.isEmpty()) {
            try {
                // Parsed in the US locale; a bad date falls through to the next-events list below,
                // otherwise the grid moves to that date's month.
                shownMonth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(calDat));
                showMonth();
                showDayEvents(calDat);
                return;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Drawn again now that eventDates is set, so the event days are coloured.
        showMonth();
        showEventList(eventNext, "Upcoming events");
    }

    private void changeMonth(int step) {
        // Calendar moves the month and, where the day does not exist in the new month, clamps it
        // to the last day; only month and year are used later.
        shownMonth.add(Calendar.MONTH, step);
        showMonth();
        String prefix = monthPrefix();
        ArrayList<CalendarData> monthEvents = new ArrayList<>();
        if (eventDates != null) {
            for (CalendarData event : eventDates) {
                // Events are matched by text: every cal_dat that starts with the shown month's
                // prefix counts, and events without a date are skipped.
                if (event.getCal_dat() != null && event.getCal_dat().startsWith(prefix)) {
                    monthEvents.add(event);
                }
            }
        }
        // The title reuses the month name that showMonth has just written.
        showEventList(monthEvents, "Events in " + monthTitleTV.getText());
    }

    /** "yyyy-MM-" of the shown month, the start of every cal_dat in it. */
    private String monthPrefix() {
        return new SimpleDateFormat("yyyy-MM-", Locale.US).format(shownMonth.getTime());
    }

    /**
     * Fills the grid: a row of weekday names, blank cells up to the first day, then the days; days
     * with an event are coloured.
     */
    private void showMonth() {
        monthTitleTV.setText(new SimpleDateFormat("MMMM yyyy", Locale.US).format(shownMonth.getTime()));
        // A copy, so that setting the day to 1 does not move shownMonth.
        Calendar first = (Calendar) shownMonth.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        final String prefix = monthPrefix();
        final List<String> cells = new ArrayList<>(Arrays.asList(WEEK_DAYS));
        // DAY_OF_WEEK counts Sunday as 1, so the number of blanks is the first day's weekday index
        // minus 1; a month starting on Wednesday (4) gets 3 blank cells.
        for (int i = Calendar.SUNDAY; i < first.get(Calendar.DAY_OF_WEEK); i++) {
            cells.add("");
        }
        // getActualMaximum gives the real length of the month, for example 29 for a leap-year
        // February.
        for (int day = 1; day <= first.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            cells.add(String.valueOf(day));
        }
        // Holds the event dates of all months; because matching uses the full date, only days of
        // the shown month can match.
        final Set<String> eventDays = new HashSet<>();
        if (eventDates != null) {
            for (CalendarData event : eventDates) {
                eventDays.add(event.getCal_dat());
            }
        }
        // The first entry of the circle_color array, parsed as a colour string.
        final int eventColour = Color.parseColor(getResources().getStringArray(R.array.circle_color)[0]);
        calendarGridView.setAdapter(new ArrayAdapter<String>(this, R.layout.calendar_day_cell, cells) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter may hand back a recycled view, so background and text colour
                // are set on every call, for marked and unmarked cells alike, to clear values left
                // from another day.
                TextView cell = (TextView) super.getView(position, convertView, parent);
                boolean marked = eventDays.contains(dateOfCell(prefix, cells.get(position)));
                cell.setGravity(Gravity.CENTER);
                cell.setBackgroundColor(marked ? eventColour : Color.TRANSPARENT);
                cell.setTextColor(marked ? Color.WHITE : Color.BLACK);
                return cell;
            }
        });
        calendarGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Weekday names and blank cells give null and are ignored.
                String day = dateOfCell(prefix, cells.get(position));
                if (day != null) {
                    showDayEvents(day);
                }
            }
        });
    }

    /** The "yyyy-MM-dd" date of a day cell, or null for a weekday name or a blank cell. */
    private static String dateOfCell(String prefix, String cell) {
        // For example, cell "7" gives the shown month's prefix followed by "07"; "Sun" and "" fail
        // the digit test and give null.
        return cell.matches("\\d+") ? String.format(Locale.US, "%s%02d", prefix, Integer.parseInt(cell)) : null;
    }

    private void showDayEvents(String day) {
        ArrayList<CalendarData> dayEvents = new ArrayList<>();
        if (eventDates != null) {
            for (CalendarData event : eventDates) {
                // Exact text match on the full date; calling equals on the day keeps events
                // without a date out.
                if (day.equals(event.getCal_dat())) {
                    dayEvents.add(event);
                }
            }
        }
        showEventList(dayEvents, "Events on " + Utils.formateDateFromstring("yyyy-MM-dd", "dd MMMM yyyy", day));
    }

    private void showEventList(List<CalendarData> events, String title) {
        // eventNext is null until the reply has filled it, so a null list is shown as empty, with
        // the no-information view.
        if (events == null) {
            events = new ArrayList<>();
        }
        eventListTitleTV.setText(title);
        eventListView.setAdapter(new CalendarEventAdapter(this, events));
        noInformation.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Drawer picks open their screen and close this one; "WS" opens the website and stays, "SL"
     * and "FD_SL" only close, every other "FD_" code opens the fee-defaulter screen.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter's item at that position is the HomeStatusListData given to it in
            // setupHomeStatusListViews.
            HomeStatusListData menu = (HomeStatusListData) mDrawerListListView.getItemAtPosition(position);
            String code = menu.getMen_code();
            CalendarActivity context = CalendarActivity.this;
            switch (code) {
                case "NB":
                    Navigator.startDailyNoticesActivity(context, schoolId, schoolName);
                    break;
                case "AN":
                    Navigator.startLMS(context, schoolId);
                    break;
                case "FA":
                    Navigator.startFeeActivity(context, schoolId, schoolName);
                    break;
                case "LN":
                    Navigator.startLoungeActivity(context, schoolId, schoolName);
                    break;
                case "LT":
                    Navigator.startLiveTeachingActivity(context, schoolId, schoolName, startMonth);
                    break;
                case "CR":
                    Navigator.startClassRoomActivity(context, schoolId, schoolName, startMonth);
                    break;
                case "AS":
                    Navigator.startAgg_Test(context, schoolId);
                    break;
                case "FB":
                    Navigator.startFeedbackActivity(context, schoolId);
                    break;
                case "CL":
                    Navigator.startCalendarActivity(context, schoolId, schoolName);
                    break;
                case "TT":
                    Navigator.startTimetableActivity(context, schoolId);
                    break;
                case "NT":
                    Navigator.startNotificationActivity(context, schoolId);
                    break;
                case "TP":
                    Navigator.startTransportActivity(context, schoolId, schoolName, socketUrl);
                    break;
                case "TA":
                    Navigator.startTransportallActivity(context, schoolId, schoolName, socketUrl);
                    break;
                case "CD":
                    Navigator.startContactDirectoryActivity(context, schoolId, schoolName);
                    break;
                case "LC":
                    Navigator.startLive_class(context, schoolId);
                    break;
                case "OT":
                    Navigator.startOnline_Test(context, schoolId);
                    break;
                case "CH":
                    Navigator.startAgg_ClassDiary(context, schoolId);
                    break;
                case "LB":
                    Navigator.startAgg_ContentLibrary(context, schoolId);
                    break;
                case "WS":
                    // The website address is the first data value of the menu item; returning
                    // skips finish, so this screen stays behind the site.
                    Navigator.loadSchoolwebsite(context, menu.getMen_dat().get(0).getData_value());
                    return;
                case "SL":
                case "FD_SL":
                    break;
                default:
                    // A code that matches no case and does not start with "FD_" does nothing, and
                    // the screen stays open.
                    if (!code.startsWith("FD_")) {
                        return;
                    }
                    Navigator.startFeedefaulter(context, schoolId);
                    break;
            }
            // Reached by every case that breaks, so the chosen screen replaces this one.
            finish();
        }
    };
}
