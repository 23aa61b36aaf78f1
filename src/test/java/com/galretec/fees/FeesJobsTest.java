/*
 * Exercises the fee screens end to end against the SchoolServer that AppTest starts: each test
 * opens a school for an installation key, may edit the server's JSON records first, launches a
 * screen through Navigator or a start intent, waits on the main looper for its replies and asserts
 * on texts, lists, dialogs and the next started intent. Helpers read a TextView's text, wait until
 * the fee screen has shown a student, and find the fragment a classroom tab shows. Server edits
 * must come before the request that reads them; AppTest resets the data before each test.
 */
package com.galretec.fees;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galretec.AppTest;
import com.galretec.R;
import com.galretec.activities.ClassroomActivity;
import com.galretec.activities.FeeActivityWeb;
import com.galretec.activities.FeePaymentActivity;
import com.galretec.activities.Feedefaulter;
import com.galretec.activities.OnlinePaymentActivity;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.fragments.FeeDetailsFragment;
import com.galretec.fragments.FeeStatusFragment;
import com.galretec.utils.Navigator;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs F1–F4: fee overview, paying online, receipts and the defaulter notice. */
public class FeesJobsTest extends AppTest {

    /**
     * Installation key tied in the server data to a parent with at least two students;
     * schoolOpened activates it before the fee screen opens.
     */
    static final String ANITA = "INSANITAHOME01";

    /**
     * Fails the test with a ClassCastException if the id is not a TextView, or a
     * NullPointerException if the screen lacks it.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void toolbarButtonShows(Activity a) {
        assertNotNull(((ImageView) a.findViewById(R.id.messageBackArrowBtn)).getDrawable());
    }

    /**
     * The student name starts empty, so a non-empty name shows the fee reply has been applied;
     * asserting earlier would read the layout's blank text.
     */
    private static FeePaymentActivity feeScreen(Intent intent) {
        FeePaymentActivity fees = launch(intent);
        idleUntil("the fees", () -> !text(fees, R.id.student_name_tv).isEmpty());
        return fees;
    }

    /**
     * Starts the fee screen the way Navigator does for school 101 with an empty second argument,
     * then launches the intent it started.
     */
    private static FeePaymentActivity feeScreen() {
        return feeScreen(started(a -> Navigator.startFeeActivity(a, "101", "")));
    }

    @Test
    public void F1_duesPaidAndHistoryPerStudent() {
        schoolOpened(ANITA, "101");
        // Edits the second fee payment of student STU2 before any request, so the details page
        // checked below must list a payment of that amount.
        server.filter("fee_payments", "stu_id", "STU2").get(1).addProperty("pay_amt", "24000");
        FeePaymentActivity fees = feeScreen();
        toolbarButtonShows(fees);
        // The fee request must carry the school id passed to Navigator.
        assertEquals("101", server.lastReceived("getFeeActivity_V2").get("sch_id"));
        assertEquals("Arjun Rao", text(fees, R.id.student_name_tv));
        assertEquals("Overdue Amount", text(fees, R.id.due_lbl));
        assertEquals("\u20b9 9000", text(fees, R.id.due_amount));
        assertEquals("\u20b9 24000", text(fees, R.id.total_amount));
        assertEquals("\u20b9 27000", text(fees, R.id.paid_amount));
        assertEquals("(As on 2026-10-20)", text(fees, R.id.paid_date));
        assertEquals("Summer Camp \u20b9 2500", text(fees, R.id.opt_due_lbl));
        assertEquals(2, ((RecyclerView) fees.findViewById(R.id.payment_history_list)).getAdapter().getItemCount());

        // Switches to the student at position 1 of the header's list dialog; the screen then shows
        // that student's figures.
        pickStudent(fees, R.id.bheaderRL, 1);
        assertEquals("Meera Rao", text(fees, R.id.student_name_tv));
        assertEquals("Due Amount", text(fees, R.id.due_lbl));
        // A student with nothing owing shows "-" for due and total, a pay button that is not
        // clickable and no optional fees row.
        assertEquals("-", text(fees, R.id.due_amount));
        assertFalse(fees.findViewById(R.id.pay_due_btn).isClickable());
        assertEquals("-", text(fees, R.id.total_amount));
        assertEquals(View.GONE, fees.findViewById(R.id.optionall).getVisibility());
        fees.findViewById(R.id.more_detail_btn).performClick();
        // The details screen receives its page as a url extra; fetching it with a GET lets the
        // test read the HTML rows, which must include the edited payment.
        String details = post(nextActivity("the details").getStringExtra("url"), null);
        assertTrue(details, details.contains("Meera Rao") && details.contains("<td>2027-01-10</td><td>Tuition Fee</td><td>\u20b9 12000</td>")
                && details.contains("<td>2026-10-08</td><td>Online</td><td>\u20b9 24000</td>"));
    }

    @Test
    public void F1_openScreenFeFromTheStart() {
        // Starts from the splash with openScreen FE on school 101, so the fee screen is the
        // school's first screen rather than one opened by Navigator.
        FeePaymentActivity fees = feeScreen(firstScreen("INSVIKRAMHOME1", "FE"));
        assertEquals("Riya Shah", text(fees, R.id.student_name_tv));
        assertEquals("\u20b9 15000", text(fees, R.id.due_amount));
        assertEquals("\u20b9 30000", text(fees, R.id.total_amount));
        assertFalse(fees.findViewById(R.id.bheaderRL).isEnabled());
    }

    /**
     * Waits until the classroom's fragment container holds a fragment of this type with its view
     * created; the assignment inside the condition keeps that fragment for the return.
     */
    private static View tab(ClassroomActivity classroom, Class<?> type) {
        Fragment[] shown = new Fragment[1];
        idleUntil(type.getSimpleName(), () -> type.isInstance(shown[0] = classroom.getSupportFragmentManager()
                .findFragmentById(R.id.classroom_fragment)) && shown[0].getView() != null);
        return shown[0].getView();
    }

    @Test
    public void F1_classroomFeeTabStatusAndDetails() {
        schoolOpened(ANITA, "101");
        ClassroomActivity classroom = launch(started(a -> Navigator.startClassRoomActivity(a, "101", "", "")));
        // The attendance request shows the classroom has picked its student before the fee tab is
        // opened.
        idleUntil("the student", () -> server.lastReceived("getAttendanceData") != null);
        settle(); // the attendance tab loads twice
        classroom.findViewById(R.id.fee_tab).performClick();
        View status = tab(classroom, FeeStatusFragment.class);
        // The fee tab asks for the first student, STU1.
        assertEquals("STU1", server.lastReceived("getFeeData").get("stu_id"));
        assertEquals("Rs 51000/-", ((TextView) status.findViewById(R.id.feeStatus_total_TextView)).getText().toString());
        assertEquals("Rs 24000/-", ((TextView) status.findViewById(R.id.feeStatus_due_TextView)).getText().toString());
        assertEquals("(On 2026-10-20)", ((TextView) status.findViewById(R.id.feeStatus_paidDate_TextView)).getText().toString());

        classroom.findViewById(R.id.second_tab).performClick();
        View details = tab(classroom, FeeDetailsFragment.class);
        // In the default year the fourth month column of the first page reads Oct.
        assertEquals("Oct", ((TextView) details.findViewById(R.id.fourMonth)).getText().toString());
        ListView heads = (ListView) details.findViewById(R.id.fee_detail_listview);
        assertEquals(3, heads.getCount());
        View tuition = heads.getAdapter().getView(0, null, heads);
        assertEquals("Tuition Fee", ((TextView) tuition.findViewById(R.id.feeDetail_name_TextView)).getText().toString());
        assertEquals("15000", ((TextView) tuition.findViewById(R.id.feeDetail_month4_TextView)).getText().toString());
        // Months with no amount for a fee head show "-".
        assertEquals("-", ((TextView) tuition.findViewById(R.id.feeDetail_month1_TextView)).getText().toString());
    }

    @Test
    public void F1_feeDetailsOfAYearStartingInJanuaryPageToDecember() {
        // Set before any request reads school 101, so every reply carries the new start month.
        server.find("schools", "sch_id", "101").addProperty("start_month", "0");
        schoolOpened(ANITA, "101");
        ClassroomActivity classroom = launch(started(a -> Navigator.startClassRoomActivity(a, "101", "", "")));
        idleUntil("the student", () -> server.lastReceived("getAttendanceData") != null);
        settle(); // the attendance tab loads twice
        classroom.findViewById(R.id.fee_tab).performClick();
        tab(classroom, FeeStatusFragment.class);
        classroom.findViewById(R.id.second_tab).performClick();
        View details = tab(classroom, FeeDetailsFragment.class);
        assertEquals("Jan", ((TextView) details.findViewById(R.id.firstMonth)).getText().toString());
        // A start_month of 0 begins the fee year in January; with four month columns a page, two
        // taps on next move from Jan–Apr through May–Aug to Sep–Dec, so the fourth column reads
        // Dec.
        details.findViewById(R.id.nextButton).performClick();
        details.findViewById(R.id.nextButton).performClick();
        assertEquals("Dec", ((TextView) details.findViewById(R.id.fourMonth)).getText().toString());
        ListView heads = (ListView) details.findViewById(R.id.fee_detail_listview);
        View tuition = heads.getAdapter().getView(0, null, heads);
        // Tuition's 15000 sits in the second column of the Sep–Dec page, the same October the
        // default year shows in its fourth column.
        assertEquals("15000", ((TextView) tuition.findViewById(R.id.feeDetail_month2_TextView)).getText().toString());
    }

    @Test
    public void F1_errorAndEmptyReplies() {
        schoolOpened(ANITA, "101");
        // Gives the parent found by that number an empty students list, so the fee reply has no
        // student and the screen shows its no-information view.
        server.find("parents", "rmn_no", "9876543210").add("students", new JsonArray());
        FeePaymentActivity fees = launch(started(a -> Navigator.startFeeActivity(a, "101", "")));
        idleUntil("the empty view", () -> fees.findViewById(R.id.No_information_fee_activity).getVisibility() == View.VISIBLE);

        // A key the server does not know; the reply's error message is shown as a toast.
        NeverSkipSchoolPreferences.setInstallationKey("INSUNKNOWN");
        launch(started(a -> Navigator.startFeeActivity(a, "101", "")));
        idleUntil("the error", () -> "This installation is not activated.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void F2_payingOpensTheGatewayThatAnswersUnpaid() {
        schoolOpened(ANITA, "101");
        FeePaymentActivity fees = feeScreen();
        // Paying finishes the fee screen and starts the online payment page for the first
        // student's overdue 9000.
        fees.findViewById(R.id.pay_due_btn).performClick();
        Intent pay = nextActivity("the payment page");
        assertEquals(OnlinePaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(fees.isFinishing());
        OnlinePaymentActivity page = launch(pay);
        String url = shadowOf((WebView) page.findViewById(R.id.opwebview)).getLastLoadedUrl();
        // The gateway URL must point at the test server and carry the student id and the overdue
        // amount as query parameters.
        assertTrue(url, url.startsWith(server.baseUrl()) && url.contains("stu_id=STU1&amount=9000"));

        // A fresh fee screen still shows 9000 overdue, as the gateway leaves the fee unpaid.
        assertEquals("\u20b9 9000", text(feeScreen(), R.id.due_amount));
    }

    @Test
    public void F3_receiptPageOpensAndItsPdfGoesToTheViewer() {
        schoolOpened(ANITA, "101");
        FeePaymentActivity fees = feeScreen();
        assertEquals("Download Receipts", text(fees, R.id.download));
        fees.findViewById(R.id.down).performClick();
        // The receipt button starts FeeActivityWeb, whose WebView loads the receipt HTML from the
        // server's files.
        FeeActivityWeb receipt = launch(nextActivity("the receipt"));
        ShadowWebView web = shadowOf((WebView) receipt.findViewById(R.id.opwebview));
        assertTrue(web.getLastLoadedUrl().startsWith(server.fileUrl("files/fees-receipt.html")));
        // ShadowWebView only records the loaded URL, so the page is fetched over HTTP to check its
        // rows and its link to the PDF.
        String page = post(web.getLastLoadedUrl(), null);
        assertTrue(page, page.contains("<td>2026-10-20</td><td>Cheque</td><td>\u20b9 9000</td>") && page.contains("href=\"fees-receipt.pdf\""));
        assertEquals(View.GONE, receipt.findViewById(R.id.closeButton).getVisibility());
        toolbarButtonShows(receipt);
        String pdf = server.fileUrl("files/fees-receipt.pdf");
        // A tap on the PDF link is simulated by calling the WebView client directly: it must claim
        // the load by returning true and start an ACTION_VIEW intent with that URL.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading((WebView) receipt.findViewById(R.id.opwebview), pdf));
        Intent viewer = nextActivity("the PDF viewer");
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(pdf, viewer.getDataString());
    }

    /** The defaulter notice's text, when the notice is showing. */
    private static TextView notice() {
        // Scans every dialog shown so far, since a later one may have been dismissed; only a
        // still-showing dialog that has the tt text view counts.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tt) != null) {
                return (TextView) d.findViewById(R.id.tt);
            }
        }
        return null;
    }

    @Test
    public void F4_defaulterNoticeFromTheDrawerAndItsOwnScreen() {
        // Adds an FD_NB entry to the school's menu before the home status is cached, so the drawer
        // lists it last.
        JsonObject entry = new JsonObject();
        entry.addProperty("men_code", "FD_NB");
        entry.addProperty("men_name", "Notice Board");
        server.find("schools", "sch_id", "101").getAsJsonArray("menu").add(entry);
        schoolOpened(ANITA, "101");
        FeePaymentActivity fees = feeScreen();
        assertNull(notice());
        ListView drawer = (ListView) fees.findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        // Taps that last drawer entry; the screen it starts carries FD_ as an extra.
        drawer.performItemClick(null, drawer.getCount() - 1, 0);
        Intent notice = nextActivity("the defaulter notice");
        assertEquals("FD_", notice.getStringExtra("FD_"));
        // Launching that intent opens the fee screen again, which this time shows the defaulter
        // notice dialog.
        feeScreen(notice);
        String message = "Fees for this term are overdue. Please pay them to open this screen.";
        assertEquals(message, notice().getText().toString());

        // The standalone Feedefaulter screen, given only the school id, shows the same message in
        // its empty-text view and the feedefaulter string as its title.
        Feedefaulter screen = launch(intent(Feedefaulter.class).putExtra("school_id", "101"));
        assertEquals(message, text(screen, R.id.fragFeedback_empty_TextView));
        toolbarButtonShows(screen);
        assertEquals(screen.getString(R.string.feedefaulter), text(screen, R.id.messageListToolBarTitle));
    }
}
