/*
 * Shows a feedback form dialog built from the cached home-menu JSON, lets the user pick a category
 * and a student, and submits the typed title and message through one of two network helpers. The
 * spinner listeners write their choices into public static fields, and the submit handler reads
 * them. showFeedBackDialog must therefore run before any submit, and it clears the category and
 * student each time it runs. On submit, the network and each field are checked in turn, and only
 * the first failure is reported. "N" sends through FeedbackHelper, and "Y" sends through
 * FeedbackActivityHelper, which also reloads the feedback list after a successful post.
 */
package com.galretec.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galretec.R;
import com.galretec.app.NeverSkipSchoolPreferences;
import com.galretec.model.homestatus.HomeSpinnerListData;
import com.galretec.model.homestatus.HomeSpinnerStudentListData;
import com.galretec.model.homestatus.HomeStatusList;
import com.galretec.utils.Utils;

import java.util.ArrayList;

public class FeedBackUtilities {

    /**
     * Holds the lazily created shared instance. The class has no instance fields, so the instance
     * only serves as a target for calls.
     */
    public static FeedBackUtilities mIntance;

    /**
     * These statics outlive any single dialog; the category and student are cleared when a new
     * dialog is shown, and the school is set from each call.
     */
    public static String categoryName = "";
    /**
     * Id of the chosen category, sent to the server as cat_id.
     */
    public static String cat_id = "";
    public static String studentName = "";
    /**
     * Key of the chosen student entry, sent to the server as user_id.
     */
    public static String user_id = "";
    /**
     * Replaced by the schId argument on every showFeedBackDialog call and passed unchanged to the
     * request.
     */
    public static String sch_id = "";

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FeedBackUtilities getInstance() {
        if (mIntance == null) {
            mIntance = new FeedBackUtilities();
        }
        return mIntance;
    }

    /**
     * Builds and shows the dialog, fills both spinners from cached data, and wires the submit
     * button. mContext must be an Activity because the submit handler casts it. With refershFlag
     * "Y" it must also be a FeedBackListActivity, because FeedbackActivityHelper casts it to that
     * type.
     */
    public void showFeedBackDialog(final Context mContext, String schId, final String refershFlag) {
        sch_id = schId;
        // Clearing these first matters: otherwise choices left over from an earlier dialog would
        // pass the submit checks without the user picking again.
        categoryName = "";
        cat_id = "";
        studentName = "";
        user_id = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View view = inflater.inflate(R.layout.activity_feedback, null);
        builder.setView(view);

        final AlertDialog dialog = builder.create();
        // Tapping outside the dialog or the close image dismisses it, but the static selections
        // remain until the next call resets them.
        dialog.setCanceledOnTouchOutside(true);
        ImageView menuCloseImage = (ImageView) view.findViewById(R.id.feedback_closeBtn);
        final TextView submitButton = (TextView) view.findViewById(R.id.tv_submitBtn);

        // dismissing the menu
        menuCloseImage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();


        final ArrayList<String> categoryNames = new ArrayList<>();
        final ArrayList<String> studentNames = new ArrayList<>();


        // A cached menu must already exist: Gson returns null for a null string, and reading
        // getRes_data on that result would throw.
        String feedbackCategory = NeverSkipSchoolPreferences.getHomeMenu();
        Gson gson = new Gson();
        HomeStatusList dashboardList = gson.fromJson(feedbackCategory, HomeStatusList.class);
        // fb_config supplies the categories and stu_config supplies the students. Both lists must
        // be non-null, because their sizes are read below.
        final ArrayList<HomeSpinnerListData> homeSpinnerListData = dashboardList.getRes_data().getFb_config();
        final ArrayList<HomeSpinnerStudentListData> homeSpinnerStudentListData = dashboardList.getRes_data().getStu_config();
        for (int i = 0; i < homeSpinnerListData.size(); i++) {
            categoryNames.add(homeSpinnerListData.get(i).getCat_name());
        }

        final Spinner mySpinner = (Spinner) view.findViewById(R.id.sp_category);

        //Student Name Spinner
        for (int i = 0; i < homeSpinnerStudentListData.size(); i++) {
            studentNames.add(homeSpinnerStudentListData.get(i).getValue());
        }

        final Spinner stuSpinner = (Spinner) view.findViewById(R.id.sp_selectstudent);

        // Rows use feedback_spinner_dropdown and the closed spinner uses spinner_item. The adapter
        // is wrapped so the spinner starts on a placeholder row rather than the first real
        // category.
        final ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item, categoryNames);
        myAdapter.setDropDownViewResource(R.layout.feedback_spinner_dropdown);
        mySpinner.setAdapter(new NothingSelectedSpinnerAdapter(
                myAdapter,
                R.layout.spinner_item,
                mContext));
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // A Spinner calls onItemSelected once at first layout with position 0. This guard
                // keeps that callback, and any later pick of the placeholder, from setting a
                // category.
                if (position == 0 || mySpinner.getItemAtPosition(position).toString() == null) {

                } else {
                    String itemSelect = mySpinner.getItemAtPosition(position).toString();
                    for (int i = 0; i < homeSpinnerListData.size(); i++) {
                        if (itemSelect == homeSpinnerListData.get(i).getCat_name()) {
                            cat_id = homeSpinnerListData.get(i).getCat_id();
                        }

                    }
                    // Records the chosen name and id in the statics that the submit handler
                    // checks.
                    setSpinnerData(itemSelect, cat_id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //Student Name Spinner
        if (studentNames.size() > 1) {
            // Two or more students need a choice. For example, with three entries the spinner
            // stays visible and studentName stays empty until one is picked, so submitting earlier
            // shows "Student field can't be empty".
            final ArrayAdapter<String> studentAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_1, studentNames);
            studentAdapter.setDropDownViewResource(R.layout.feedback_spinner_dropdown);
            stuSpinner.setAdapter(new NothingSelectedSpinnerAdapter(
                    studentAdapter,
                    R.layout.spinner_item_1,
                    mContext));
            stuSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                    // Position 0 is the placeholder row, so it sets no student.
                    if (position == 0 || stuSpinner.getItemAtPosition(position).toString() == null) {

                    } else {
                        String itemSelect = stuSpinner.getItemAtPosition(position).toString();
                        for (int i = 0; i < homeSpinnerStudentListData.size(); i++) {
                            if (itemSelect == homeSpinnerStudentListData.get(i).getValue()) {
                                user_id = homeSpinnerStudentListData.get(i).getKey();
                            }

                        }
                        // Stores the picked student's name and key for the submit handler.
                        setStudentSpinnerData(itemSelect, user_id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            // single student: hide the spinner and preselect that student
            stuSpinner.setVisibility(View.GONE);
            // An empty student list leaves studentName and user_id empty.
            if (homeSpinnerStudentListData.size() >0){
                // Because the reset at the top cleared these fields, this is the only place a
                // single-student form gets its student.
                studentName = homeSpinnerStudentListData.get(0).getValue();
                user_id = homeSpinnerStudentListData.get(0).getKey();
            }
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires mContext to be an Activity, or a tap throws here.
                FeedbackHelper feedbackHelper = new FeedbackHelper((Activity) mContext);
                FeedbackActivityHelper feedbackActivityHelper = null;
                // Only "Y" creates the list-screen helper, which needs a FeedBackListActivity.
                if (refershFlag.equals("Y")) {
                    feedbackActivityHelper = new FeedbackActivityHelper((Activity) mContext);
                }
                // The text is read at tap time, so the submit uses whatever the user has typed
                // most recently.
                EditText titleTxt = (EditText) view.findViewById(R.id.tv_titleTxt);
                String msgSubject = titleTxt.getText().toString();
                EditText messageTxt = (EditText) view.findViewById(R.id.tv_message);
                String feedbackMsg = messageTxt.getText().toString();
                // Checks run in the order network, student, category, title, message. For example,
                // being offline with an empty title shows only the network toast.
                if (Utils.isNetworkAvailable(mContext)) {
                    if (studentName != "" && studentName != null) {
                        if (categoryName != "" && categoryName != null) {
                            // Only a null or exactly empty value fails, so text made of spaces
                            // passes.
                            if (msgSubject != null && !msgSubject.equals("")) {
                                if (feedbackMsg != null && !feedbackMsg.equals("")) {
                                    if (refershFlag.equals("N")) {
                                        // Clears any progress dialog still showing before the
                                        // helper opens its own for this request.
                                        Utils.dismissProgressDialog();
                                        // The form dialog is handed over so the helper can close
                                        // it when the response arrives.
                                        feedbackHelper.requestForFeedback(mContext, dialog, sch_id, msgSubject, feedbackMsg, cat_id, user_id);
                                    } else {
                                        Utils.dismissProgressDialog();
                                        feedbackActivityHelper.requestForFeedback(dialog, sch_id, msgSubject, feedbackMsg, cat_id, user_id);
                                    }
                                } else {
                                    Utils.showOkDialogToDismiss("Alert", "Message field can't be empty", (Activity) mContext);
                                }
                            } else {
                                Utils.showOkDialogToDismiss("Alert", "Title field can't be empty", (Activity) mContext);
                            }
                        } else {
                            Utils.showOkDialogToDismiss("Alert", "Category field can't be empty", (Activity) mContext);
                        }
                    } else {
                        Utils.showOkDialogToDismiss("Alert", "Student field can't be empty", (Activity) mContext);
                    }
                } else {
                    Utils.dismissProgressDialog();
                    // When offline, the form stays open, so the typed title and message are kept
                    // for another try.
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Called by the category listener. Both statics are overwritten, so a later pick replaces an
     * earlier one.
     */
    public void setSpinnerData(String catName, String categoryID) {
        categoryName = catName;
        cat_id = categoryID;

    }

    /**
     * Called by the student listener. It overwrites the name checked on submit and the key sent as
     * user_id.
     */
    public void setStudentSpinnerData(String stuName, String studentId) {
        studentName = stuName;
        user_id = studentId;

    }

}
