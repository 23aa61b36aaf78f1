/*
 * Feeds a RecyclerView. onCreateViewHolder inflates one payment row and caches its three text
 * views in ViewHolder, and onBindViewHolder copies one payment's fields into them. The history
 * list is held by reference as given.
 */
package com.galretec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.model.feepayment.FeePaymentHistoryArrayList;

import java.util.ArrayList;

/**
 * The payment history of the selected student on the fee screen, one row per payment: date,
 * amount and mode. A student without pay_history gives a null list, shown as no rows.
 */
public class FeeAdapter extends RecyclerView.Adapter<FeeAdapter.ViewHolder> {

    private final Context mContext;
    private final ArrayList<FeePaymentHistoryArrayList> mHistory;

    public FeeAdapter(Context context, ArrayList<FeePaymentHistoryArrayList> history) {
        this.mContext = context;
        this.mHistory = history;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fee_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FeePaymentHistoryArrayList payment = mHistory.get(position);
        holder.dateTextView.setText(payment.getPay_date());
        // The amount is shown after a fixed symbol and a space; the value itself is used as
        // received.
        holder.amountTextView.setText("\u20b9 " + payment.getPay_amt());
        holder.modeTextView.setText(payment.getPay_mode());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called and never indexes
        // it.
        return mHistory == null ? 0 : mHistory.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding makes no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView dateTextView, amountTextView, modeTextView;

        ViewHolder(View view) {
            super(view);
            dateTextView = (TextView) view.findViewById(R.id.feeHistory_date_TextView);
            amountTextView = (TextView) view.findViewById(R.id.feeHistory_amount_TextView);
            modeTextView = (TextView) view.findViewById(R.id.feeHistory_mode_TextView);
        }
    }
}
