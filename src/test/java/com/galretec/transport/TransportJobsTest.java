/*
 * Exercises the transport, timetable, calendar and contact screens of an activated parent against
 * the shared test server. LiveTracking is used to count live socket connections and to push
 * vehicle positions. Each test opens a screen through open, then waits with idleUntil for server
 * requests or view state before asserting. Map checks read markers, polylines and the camera
 * target from the GoogleMap taken from the screen's SupportMapFragment. Expected positions come
 * from the route points stored in the server data rather than fixed coordinates, and the date
 * picker and list adapters are driven directly through helper methods.
 */
package com.galretec.transport;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galretec.AppTest;
import com.galretec.R;
import com.galretec.activities.CalendarActivity;
import com.galretec.activities.ContactDetailsActivity;
import com.galretec.activities.ContactDirectoryActivity;
import com.galretec.activities.TimeTableActivity;
import com.galretec.activities.TimetableAssignedDayActivity;
import com.galretec.activities.TransportAllLiveViewActivity;
import com.galretec.activities.TransportLiveViewActivity;
import com.galretec.activities.TransportTripDataActivitity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.timetable.TimeTableList;
import com.galretec.utils.Navigator;
import com.galretec.utils.Utils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import schoolserver.LiveTracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs T1–T7: live bus, all vehicles, trip history, timetable, assigned days, calendar, contacts. */
public class TransportJobsTest extends AppTest {

    private static final String ANITA = "INSANITAHOME01";
    private static final String VIKRAM = "INSVIKRAMHOME1";
    /**
     * One tracker over the static server is shared by every test and is never reset here. Tests
     * therefore read connections() first and wait for the count to rise above that baseline,
     * rather than waiting for a fixed number.
     */
    private static final LiveTracking live = LiveTracking.of(server);

    /** Starts the app as an activated parent whose school 101 opens the screen of this code. */
    private static <T extends Activity> T open(String instKey, String openScreen) {
        // The generic return lets each test assign the result to the activity type it expects; a
        // code that opens another screen shows up as a ClassCastException at that assignment.
        return launch(firstScreen(instKey, openScreen));
    }

    /**
     * getMapAsync delivers the map through a callback, so a one-slot array carries it out of the
     * lambda, and idleUntil runs the looper until it arrives.
     */
    private static GoogleMap map(FragmentActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.trackmap)).getMapAsync(m -> map[0] = m);
        idleUntil("the map", () -> map[0] != null);
        return map[0];
    }

    /**
     * Returns the first marker whose title matches exactly, or null; callers use the null while
     * waiting for a marker to appear.
     */
    private static Marker marker(GoogleMap map, String title) {
        for (Marker m : map.getMarkers()) {
            if (m.getTitle().equals(title)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Titles come in the map's marker order, and several tests compare them as one joined string,
     * so the order in which a screen adds markers matters.
     */
    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            titles.add(m.getTitle());
        }
        return titles;
    }

    /**
     * Reads the index-th point of the route from the server data; the longitude is read from the
     * key lang.
     */
    private static LatLng point(String routeId, int index) {
        com.google.gson.JsonObject p = server.find("routes", "route_id", routeId).getAsJsonArray("points").get(index).getAsJsonObject();
        return new LatLng(p.get("lat").getAsDouble(), p.get("lang").getAsDouble());
    }

    /** The bus's animation may end a frame past its point. */
    private static boolean near(LatLng a, LatLng b) {
        // Each coordinate is compared separately with a tolerance of 1e-4 degrees instead of exact
        // equality; for example 18.52001 against 18.52004 passes.
        return Math.abs(a.latitude - b.latitude) < 1e-4 && Math.abs(a.longitude - b.longitude) < 1e-4;
    }

    private static void click(Activity activity, String text) {
        findText(activity.getWindow().getDecorView(), text).performClick();
    }

    /** Picks a day in the date picker dialog that the screen opened. */
    /** Opens the trip history from the live view once its live data has come. */
    private static TransportTripDataActivitity tripHistory(TransportLiveViewActivity liveView) {
        // Waits only until the getLiveData_v1 request has reached the server, then presses the
        // Trip History button and launches the Intent it fires.
        idleUntil("the live data", () -> server.lastReceived("getLiveData_v1") != null);
        click(liveView, "Trip History");
        return launch(nextActivity("the trip history"));
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog[] picker = new DatePickerDialog[1];
        // Several dialogs may have been shown during a test. The loop keeps the last showing
        // DatePickerDialog in the list, and idleUntil repeats the scan until one is found.
        idleUntil("the date picker", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof DatePickerDialog && dialog.isShowing()) {
                    picker[0] = (DatePickerDialog) dialog;
                }
            }
            return picker[0] != null;
        });
        // The month is zero-based as in DatePickerDialog, so pickDate(2026, 11, 10) picks 10
        // December 2026, which the trip request then carries as 10/12/2026. Pressing the positive
        // button is what passes the date to the screen.
        picker[0].updateDate(year, month, day);
        picker[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static List<String> rows(ListAdapter adapter, int textId) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Builds a fresh row view for each position, with no recycled view or parent, and
            // reads the text of the given view id. This checks what the adapter binds, not what
            // the ListView has laid out.
            rows.add(((TextView) adapter.getView(i, null, null).findViewById(textId)).getText().toString());
        }
        return rows;
    }

    @Test
    public void T1_liveBusMovesWithTheRelayedPositions() {
        // Records the socket count before launching, so the later wait sees the connection this
        // screen opens.
        int connected = live.connections();
        TransportLiveViewActivity screen = open(VIKRAM, "TR");
        GoogleMap map = map(screen);
        // Three markers are expected once the data loads: the stop, the school and the bus, in
        // that order.
        idleUntil("the bus", () -> map.getMarkers().size() == 3);
        assertEquals("[Model Colony, Green Valley Public School, MH12 AB 1234]", titles(map).toString());
        assertEquals("07:45", marker(map, "Model Colony").getSnippet());
        // Before any relay, two polylines are drawn and the first holds the route's ten points.
        // The bus sits at route point 2 and the camera targets point 5.
        assertEquals(2, map.getPolylines().size());
        assertEquals(10, map.getPolylines().get(0).getPoints().size());
        assertEquals(point("R1", 2), marker(map, "MH12 AB 1234").getPosition());
        assertEquals(point("R1", 5), map.getCameraPosition().target);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.live_camera).getVisibility());
        assertEquals("Riya Shah", ((TextView) screen.findViewById(R.id.messageList1ToolBarTitle)).getText().toString());

        idleUntil("the live socket", () -> live.connections() > connected);
        // The vehicle's start is changed before the feed. After the bus reaches point 3, the
        // stop's snippet must read 07:55 instead of 07:45, and a third polyline must appear.
        server.find("vehicles", "vehicle_id", "V1").addProperty("start", "07:40");
        live.feed("V1");
        idleUntil("the bus to move", () -> near(point("R1", 3), marker(map, "MH12 AB 1234").getPosition()));
        assertEquals(3, map.getPolylines().size());
        assertEquals("07:55", marker(map, "Model Colony").getSnippet());
        screen.onDestroy();
    }

    @Test
    public void T1_switchStudentShowsTheOtherBusParked() {
        int connected = live.connections();
        TransportLiveViewActivity screen = open(ANITA, "TR");
        GoogleMap map = map(screen);
        idleUntil("the bus", () -> map.getMarkers().size() == 3);
        idleUntil("the live socket", () -> live.connections() > connected);
        // Picking the second student in the header must show the other bus with its own stop. The
        // new getLiveData_v1 request carries STU2, and the camera button is hidden for that bus.
        pickStudent(screen, R.id.headerRL, 1);
        idleUntil("the other bus", () -> marker(map, "MH12 CD 5678") != null);
        assertEquals("[Swargate Corner, Green Valley Public School, MH12 CD 5678]", titles(map).toString());
        assertEquals("STU2", server.lastReceived("getLiveData_v1").get("stu_id"));
        assertEquals(View.GONE, screen.findViewById(R.id.live_camera).getVisibility());

        pickStudent(screen, R.id.headerRL, 0); // the socket keeps its connection and one listener
        idleUntil("the first bus again", () -> marker(map, "MH12 AB 1234") != null);
        // After switching back, one relayed position must add exactly one polyline. settle lets
        // any further callbacks run, so a second listener would show up as a fourth line.
        live.feed("V1");
        idleUntil("the relayed segment", () -> map.getPolylines().size() > 2);
        settle();
        assertEquals(3, map.getPolylines().size());
        screen.onDestroy();
    }

    private static ListView vehiclePicker(TransportAllLiveViewActivity screen) {
        screen.findViewById(R.id.addvirbtn).performClick();
        // The picker fragment is looked up under an empty tag. The wait also needs its view,
        // because the vehicle ListView only exists inside that view once it is created.
        idleUntil("the vehicle picker", () -> screen.getFragmentManager().findFragmentByTag("") != null
                && screen.getFragmentManager().findFragmentByTag("").getView() != null);
        return screen.getFragmentManager().findFragmentByTag("").getView().findViewById(R.id.vehicleListView);
    }

    @Test
    public void T2_allVehiclesPickerZoomsAndRelaysMove() {
        int connected = live.connections();
        TransportAllLiveViewActivity screen = open(VIKRAM, "TA");
        GoogleMap map = map(screen);
        idleUntil("the vehicles", () -> map.getMarkers().size() == 3);
        // On this screen the vehicle markers come before the school marker, unlike on the single
        // live view.
        assertEquals("[MH12 AB 1234, MH12 CD 5678, Green Valley Public School]", titles(map).toString());

        ListView vehicles = vehiclePicker(screen);
        assertEquals("[Route 1 - Aundh (MH12 AB 1234), Route 2 - Swargate (MH12 CD 5678)]",
                rows(vehicles.getAdapter(), R.id.vech_route_name).toString());
        // performItemClick with a null view at position 1 picks the second route. The camera moves
        // to that route's first point, and the status text shows plate and time with a trailing
        // space.
        vehicles.performItemClick(null, 1, 1);
        assertEquals(point("R2", 0), map.getCameraPosition().target);
        assertEquals("MH12 CD 5678 (07:45) ", ((TextView) screen.findViewById(R.id.veh_upt)).getText().toString());

        idleUntil("the live socket", () -> live.connections() > connected);
        live.feed("V1");
        // A relayed position renames the first bus's marker to include the time, so the wait looks
        // for the new title. The marker count stays at three, so the marker is updated rather than
        // added.
        idleUntil("the bus to move", () -> marker(map, "MH12 AB 1234 (07:39) ") != null);
        assertEquals(point("R1", 3), marker(map, "MH12 AB 1234 (07:39) ").getPosition());
        assertEquals(3, map.getMarkers().size());
        // The picker is opened again for the first vehicle, and the camera now goes to its relayed
        // position, route point 3, not to its route start.
        vehiclePicker(screen).performItemClick(null, 0, 0);
        assertEquals(point("R1", 3), map.getCameraPosition().target);
        assertEquals("MH12 AB 1234 (07:39) ", ((TextView) screen.findViewById(R.id.veh_upt)).getText().toString());

        clickDrawerEntry(screen, "FA"); // the server sends FA without data
        assertEquals(com.galretec.activities.FeePaymentActivity.class.getName(), nextActivity("the fees").getComponent().getClassName());
        screen.onDestroy();
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void T3_tripHistoryForADayAndAStudent() {
        TransportLiveViewActivity liveView = open(ANITA, "TR");
        TransportTripDataActivitity history = tripHistory(liveView);
        GoogleMap map = map(history);
        idleUntil("today's trips", () -> server.lastReceived("getTripData_v1") != null);
        // Before any date is picked, the first trip request carries today's date in dd/MM/yyyy.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()), server.lastReceived("getTripData_v1").get("dat"));
        settle();

        click(history, "Date");
        pickDate(2026, 11, 10);
        // The pickup trip shows six markers: the school, three stops, and the start and end
        // locations.
        idleUntil("the pickup trip", () -> map.getMarkers().size() == 6);
        assertEquals("[Green Valley Public School, Aundh Gate, University Circle, Model Colony, Start Location, End Location]", titles(map).toString());
        assertEquals("07:39", marker(map, "University Circle").getSnippet());
        // The pickup polyline starts at route point 0, and the camera targets point 3; the drop
        // tab below starts at point 9 and gives the stop a different time.
        assertEquals(point("R1", 0), map.getPolylines().get(0).getPoints().get(0));
        assertEquals(point("R1", 3), map.getCameraPosition().target);
        idleUntil("the layout", () -> !history.getWindow().getDecorView().isLayoutRequested());
        TextView title = history.findViewById(R.id.messageListToolBarTitle);
        // At 320 by 480 dp the toolbar title must fit within its maximum lines, and the second tab
        // must fit in one line.
        assertTrue(title.getText() + " cut off", title.getLineCount() <= title.getMaxLines());
        assertEquals(1, ((TextView) history.findViewById(R.id.second_tab)).getLineCount());

        history.findViewById(R.id.second_tab).performClick();
        assertEquals("14:18", marker(map, "University Circle").getSnippet());
        assertEquals(point("R1", 9), map.getPolylines().get(0).getPoints().get(0));

        // Switching student keeps the picked date, so the new request for STU2 still carries
        // 10/12/2026.
        pickStudent(history, R.id.bheaderRL, 1);
        idleUntil("the other student's trip", () -> "STU2".equals(server.lastReceived("getTripData_v1").get("stu_id"))
                && marker(map, "Swargate Corner") != null);
        assertEquals("10/12/2026", server.lastReceived("getTripData_v1").get("dat"));
        assertEquals("Meera Rao", ((TextView) history.findViewById(R.id.student_name_tv)).getText().toString());
        liveView.onDestroy();
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void T4_timetableOfTheDayAndAnotherDay() {
        TimeTableActivity timetable = open(ANITA, "TT");
        ListView periods = timetable.findViewById(R.id.listView);
        idleUntil("today's timetable", () -> server.lastReceived("getStudentTTById") != null);
        settle();
        click(timetable, "Date");
        // pickDate(2026, 11, 15) picks 15 December 2026. Six periods are expected, the fourth is
        // History, and the empty panel stays hidden.
        pickDate(2026, 11, 15);
        idleUntil("Tuesday's periods", () -> periods.getAdapter() != null && periods.getAdapter().getCount() == 6);
        assertEquals("15/12/2026", server.lastReceived("getStudentTTById").get("dat"));
        assertEquals("History", ((TimeTableList) periods.getAdapter().getItem(3)).getSub_nm());
        assertEquals(View.GONE, timetable.findViewById(R.id.No_information_tt).getVisibility());
        TextView title = timetable.findViewById(R.id.messageListToolBarTitle);
        assertTrue(title.getText() + " cut off", title.getLineCount() <= title.getMaxLines());
    }

    @Test
    public void T5_assignedDaysAndHolidays() {
        // The assigned-days screen is reached through Navigator for school 101, and the Intent
        // that call fires is then launched.
        Navigator.loadAssignTimetable(open(VIKRAM, "TT"), "101");
        TimetableAssignedDayActivity days = launch(nextActivity("the assigned days"));
        ListView list = days.findViewById(R.id.assign_timetable_lv);
        idleUntil("the days", () -> list.getAdapter() != null);
        assertEquals("[Working Saturday, Christmas, Republic Day]", rows(list.getAdapter(), R.id.assign_day_lbl).toString());
        // The row view for position 0 is passed as convertView for position 1, so the adapter must
        // rebind a recycled view and show Christmas instead of Working Saturday.
        View recycled = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("Christmas", ((TextView) recycled.findViewById(R.id.assign_day_lbl)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void T6_calendarMonthNextEventsAndADay() {
        CalendarActivity calendar = open(VIKRAM, "CL");
        ListView events = calendar.findViewById(R.id.eventListView);
        // The wait needs the calendar request, an adapter and the Upcoming events title, because
        // the list shows upcoming events before any month is chosen.
        idleUntil("the events", () -> server.lastReceived("getCalendarData") != null && events.getAdapter() != null
                && "Upcoming events".contentEquals(((TextView) calendar.findViewById(R.id.eventListTitleTV)).getText()));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Counts school 101's events dated today or later by comparing yyyy-MM-dd strings, which
        // sort like dates. The list shows at most three of them: five such events give three rows,
        // and two give two.
        long next = server.filter("events", "sch_id", "101").stream().filter(e -> e.get("cal_dat").getAsString().compareTo(today) >= 0).count();
        assertEquals(Math.min(3, next), events.getAdapter().getCount());

        TextView month = calendar.findViewById(R.id.monthTitleTV);
        calendar.findViewById(R.id.nextMonthBtn).performClick(); // from a month after today's back to the data's
        // The cap of 240 clicks keeps the loop finite if the title never matches; the assertion
        // below then fails instead of the test hanging.
        for (int i = 0; i < 240 && !"December 2026".contentEquals(month.getText()); i++) {
            calendar.findViewById(R.id.prevMonthBtn).performClick();
        }
        assertEquals("Events in December 2026", ((TextView) calendar.findViewById(R.id.eventListTitleTV)).getText().toString());
        assertEquals(server.filter("events", "sch_id", "101").stream().filter(e -> e.get("cal_dat").getAsString().startsWith("2026-12-")).count(),
                events.getAdapter().getCount());
        android.widget.GridView grid = calendar.findViewById(R.id.calendarGridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Grid items are day labels compared as strings; the cell labelled 18 is clicked by
            // its position.
            if ("18".equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(null, i, i);
            }
        }
        assertEquals("Events on 18 December 2026", ((TextView) calendar.findViewById(R.id.eventListTitleTV)).getText().toString());
        assertEquals("[Parent-teacher meeting, Science exhibition]", rows(events.getAdapter(), R.id.contentTV).toString());
        idleUntil("the layout", () -> !events.isLayoutRequested());
        // After layout, the grid must be visible down to its last cell, and that cell's text must
        // fit one line. Both events of the day must also lie fully inside the list.
        assertEquals(grid.getAdapter().getCount() - 1, grid.getLastVisiblePosition());
        assertEquals(1, ((TextView) grid.getChildAt(grid.getChildCount() - 1)).getLineCount());
        assertEquals(2, events.getChildCount());
        assertTrue(events.getChildAt(1).getBottom() <= events.getHeight());
    }

    @Test
    public void T7_contactDirectoryAndDetails() {
        ContactDirectoryActivity directory = open(VIKRAM, "CD");
        ListView contacts = directory.findViewById(R.id.contactListView);
        idleUntil("the contacts", () -> contacts.getAdapter() != null);
        assertEquals(3, contacts.getAdapter().getCount());
        // Position 1 opens the second contact, whose details must show the name and office number
        // while the address block stays hidden.
        contacts.performItemClick(null, 1, 1);
        ContactDetailsActivity details = launch(nextActivity("the contact's details"));
        assertEquals("Office - Mr. Prakash Shinde", ((TextView) details.findViewById(R.id.contactNameTV)).getText().toString());
        assertEquals("020-25500002", ((TextView) details.findViewById(R.id.officeTV)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.addressLL).getVisibility());
    }

    // ---- rules and error paths ---------------------------------------------------------------

    @Test
    public void T1_parkedBusAndAParentWithoutRiders() {
        // Setting route_sta to N for the vehicle must give the plain bus icon, an empty second
        // polyline and an empty snippet for the stop.
        server.find("vehicles", "vehicle_id", "V1").addProperty("route_sta", "N");
        TransportLiveViewActivity screen = open(VIKRAM, "TR");
        GoogleMap map = map(screen);
        idleUntil("the bus", () -> map.getMarkers().size() == 3);
        assertEquals(R.mipmap.bus, marker(map, "MH12 AB 1234").getIcon().getResourceId());
        assertTrue(map.getPolylines().get(1).getPoints().isEmpty());
        assertEquals("", marker(map, "Model Colony").getSnippet());
        screen.onDestroy();

        // Removing the second rider of route R1 must make the screen show the no-student toast and
        // close the progress dialog.
        server.find("routes", "route_id", "R1").getAsJsonArray("riders").remove(1);
        TransportLiveViewActivity none = open(VIKRAM, "TR");
        idleUntil("the toast", () -> none.getString(R.string.no_student_msg_transport).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Utils.isProgressDialogShowing());
    }

    @Test
    public void T3_dayWithoutTripsShowsTheMessage() {
        TransportLiveViewActivity liveView = open(VIKRAM, "TR");
        TransportTripDataActivitity history = tripHistory(liveView);
        GoogleMap map = map(history);
        settle();
        click(history, "Date");
        pickDate(2026, 11, 11);
        // 11 December 2026 loads a pickup trip, but the drop tab must show the message block, the
        // no-drop text and no polylines.
        idleUntil("the pickup trip", () -> map.getMarkers().size() == 6);
        history.findViewById(R.id.second_tab).performClick();
        assertEquals(View.VISIBLE, history.findViewById(R.id.msg_blockLL).getVisibility());
        assertEquals("No drop trip ran on this day.", ((TextView) history.findViewById(R.id.veh_upt)).getText().toString());
        assertTrue(map.getPolylines().isEmpty());
        liveView.onDestroy();
    }

    @Test
    public void T3_dayWithoutTripsKeepsTheCameraOnTheRoute() {
        TransportLiveViewActivity liveView = open(VIKRAM, "TR");
        TransportTripDataActivitity history = tripHistory(liveView);
        GoogleMap map = map(history);
        settle();
        click(history, "Date");
        // After 12 December 2026 leaves one marker, the camera must stay on route point 5 instead
        // of moving.
        pickDate(2026, 11, 10);
        idleUntil("the pickup trip", () -> map.getMarkers().size() == 6);
        assertEquals(point("R1", 5), map.getCameraPosition().target);
        click(history, "Date");
        pickDate(2026, 11, 12);
        idleUntil("the empty day", () -> map.getMarkers().size() == 1);
        assertEquals(point("R1", 5), map.getCameraPosition().target);
        liveView.onDestroy();
    }

    @Test
    public void T4_profileErrorClosesTheLoadingDialog() {
        // schoolOpened is called for this key and school 101, then the stored installation key is
        // replaced with INSUNKNOWN. The server's error must appear as a toast, and the progress
        // dialog must no longer show.
        schoolOpened(VIKRAM, "101");
        NeverSkipSchoolPreferences.setInstallationKey("INSUNKNOWN");
        launch(new Intent(intent(TimeTableActivity.class)).putExtra("school_id", "101"));
        idleUntil("the error", () -> "This school is not open to this installation.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Utils.isProgressDialogShowing());
    }

    @Test
    public void T4_holidayHasNoPeriodsAndAssignedSaturdayFollowsItsDay() {
        TimeTableActivity timetable = open(VIKRAM, "TT");
        ListView periods = timetable.findViewById(R.id.listView);
        idleUntil("today's timetable", () -> server.lastReceived("getStudentTTById") != null);
        settle();
        click(timetable, "Date");
        // 19 December 2026 must show six periods starting with English. 25 December 2026 must show
        // none, with the empty panel visible.
        pickDate(2026, 11, 19);
        idleUntil("Monday's periods", () -> periods.getAdapter() != null && periods.getAdapter().getCount() == 6
                && "English".equals(((TimeTableList) periods.getAdapter().getItem(0)).getSub_nm()));
        click(timetable, "Date");
        pickDate(2026, 11, 25);
        idleUntil("the empty day", () -> timetable.findViewById(R.id.No_information_tt).getVisibility() == View.VISIBLE);
        assertEquals(0, periods.getAdapter().getCount());
    }

    @Test
    public void emptyListsShowTheirPanelsAndAnErrorItsText() {
        // Removing the holidays and then the contacts collections from the server data makes those
        // lists come back empty, so each screen must show its own no-information panel.
        server.data().remove("holidays");
        Navigator.loadAssignTimetable(open(VIKRAM, "TT"), "101");
        TimetableAssignedDayActivity days = launch(nextActivity("the assigned days"));
        idleUntil("the empty panel", () -> days.findViewById(R.id.assign_No_information_tt).getVisibility() == View.VISIBLE);

        server.data().remove("contacts");
        ContactDirectoryActivity directory = open(VIKRAM, "CD");
        idleUntil("the empty directory", () -> directory.findViewById(R.id.No_information).getVisibility() == View.VISIBLE);

        // The unknown key then makes the calendar request fail, and the server's error must show
        // as a toast.
        NeverSkipSchoolPreferences.setInstallationKey("INSUNKNOWN");
        launch(new Intent(intent(CalendarActivity.class)).putExtra("school_id", "101"));
        idleUntil("the error", () -> "This school is not open to this installation.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
