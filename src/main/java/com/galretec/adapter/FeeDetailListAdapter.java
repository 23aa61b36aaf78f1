/*
 * Fills a ListView of fee heads. The constructor turns the start month and the page number into
 * one offset, and getView reads four consecutive entries of each fee's month_amt list from that
 * offset.
 */
package com.galretec.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.model.feeactivity.FeeActivityGetDetaliDataList;

import java.util.ArrayList;

/**
 * Rows of the classroom's fee details: each fee head with its amounts for the four months of the
 * header page buttonStatus (0-2). The months follow FeeDetailsFragment's header: the year starts
 * at startMonth (4 when none is given) and wraps round.
 */
public class FeeDetailListAdapter extends BaseAdapter {

    /**
     * The four month columns from left to right; column i shows the amount at offset firstMonth +
     * i, wrapped modulo 12.
     */
    private static final int[] MONTH_IDS = {R.id.feeDetail_month1_TextView, R.id.feeDetail_month2_TextView,
            R.id.feeDetail_month3_TextView, R.id.feeDetail_month4_TextView};

    private final Activity activity;
    private final ArrayList<FeeActivityGetDetaliDataList> feeData;
    private final int firstMonth;

    public FeeDetailListAdapter(Activity activity, ArrayList<FeeActivityGetDetaliDataList> feeData,
                                int buttonStatus, String startMonth) {
        this.activity = activity;
        this.feeData = feeData;
        int month = 4;
        if (startMonth != null && !startMonth.equals("")) {
            month = Integer.parseInt(startMonth);
        }
        // For example, startMonth "4" with buttonStatus 1 gives 8, so the row shows indices 8, 9,
        // 10 and 11; buttonStatus 2 gives 12, which getView wraps to 0 to 3. A non-numeric
        // startMonth makes parseInt throw here.
        this.firstMonth = month + buttonStatus * 4;
    }

    @Override
    public int getCount() {
        return feeData.size();
    }

    @Override
    public Object getItem(int position) {
        return feeData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.fee_detail_item, parent, false);
        }
        FeeActivityGetDetaliDataList fee = feeData.get(position);
        ((TextView) convertView.findViewById(R.id.feeDetail_name_TextView)).setText(fee.getFee_name());
        for (int i = 0; i < MONTH_IDS.length; i++) {
            String amount = null;
            int month = (firstMonth + i) % 12;
            // A missing list, or one too short for the index, leaves the amount null. A null or
            // empty amount is shown as a dash, so every column is set, even on a recycled row.
            if (fee.getMonth_amt() != null && month < fee.getMonth_amt().size()) {
                amount = fee.getMonth_amt().get(month);
            }
            ((TextView) convertView.findViewById(MONTH_IDS[i])).setText(amount == null || amount.equals("") ? "-" : amount);
        }
        return convertView;
    }
}
