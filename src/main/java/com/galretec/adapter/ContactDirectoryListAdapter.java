/*
 * Feeds a ListView with one row per ContactDirectoryListData. getView inflates
 * contact_directory_list_row only when no recycled view is offered, caching its three text views
 * in a ViewHolder stored as the row's tag. Each bind then sets name, department and direct phone
 * from the item at that position.
 */
package com.galretec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galretec.R;
import com.galretec.activities.ContactDirectoryActivity;
import com.galretec.helpers.ContactDirectoryHelper;
import com.galretec.model.contact.ContactDirectoryListData;
import com.galretec.views.TextViewWithFont;

import java.util.ArrayList;

/**
 * Rows of the contact directory: name, department and direct phone. Row taps are handled by the
 * helper's item listener, which reads the same list by position.
 */
public class ContactDirectoryListAdapter extends BaseAdapter {

    /**
     * Used only to get the layout inflater in getView.
     */
    private final ContactDirectoryActivity activity;
    private final ArrayList<ContactDirectoryListData> contacts;

    public ContactDirectoryListAdapter(ContactDirectoryActivity activity, ArrayList<ContactDirectoryListData> contacts,
                                       ContactDirectoryHelper helper) {
        this.activity = activity;
        // A reply without cont_data lists nothing, so the helper shows its empty view.
        this.contacts = contacts != null ? contacts : new ArrayList<ContactDirectoryListData>();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id.
        return position;
    }

    private static class ViewHolder {
        TextViewWithFont nameTV, deptTV, phoneTV;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, so findViewById runs only once
        // for each inflated row.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.contact_directory_list_row, parent, false);
            holder = new ViewHolder();
            holder.nameTV = (TextViewWithFont) convertView.findViewById(R.id.contactNameTV);
            holder.deptTV = (TextViewWithFont) convertView.findViewById(R.id.contactDeptTV);
            holder.phoneTV = (TextViewWithFont) convertView.findViewById(R.id.contactPhoneTV);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three fields are set on every bind, so no text from a recycled row remains.
        ContactDirectoryListData contact = contacts.get(position);
        holder.nameTV.setText(contact.getCon_name());
        holder.deptTV.setText(contact.getCon_dept());
        holder.phoneTV.setText(contact.getCon_dphn());
        return convertView;
    }
}
