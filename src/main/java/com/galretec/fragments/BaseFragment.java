package com.galretec.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.galretec.R;

/**
 * Base of the app's fragments: keeps the host as mContext and the "parent_app" preferences with
 * an editor (set when the fragment is attached), and shows the "permission denied" snack bar.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;
    protected SharedPreferences mSharedPreferences;
    protected SharedPreferences.Editor mSharedPreferencesEditor;

    /**
     * mContext and both preference fields stay null until the fragment is attached, so subclasses
     * must not read them earlier.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mSharedPreferences = context.getSharedPreferences("parent_app", Context.MODE_PRIVATE);
        // One editor per attach. Values put through it are stored only after a commit or apply.
        mSharedPreferencesEditor = mSharedPreferences.edit();
    }

    /**
     * "permissionName permission is denied", with an Enable action that opens this app's
     * settings page.
     */
    public void showSnackBar(View root, String permissionName) {
        // The denial text is appended right after permissionName with nothing in between. Any
        // space has to come from the is_denied string.
        Snackbar snackbar = Snackbar.make(root, permissionName + root.getContext().getString(R.string.is_denied),
                Snackbar.LENGTH_SHORT);
        snackbar.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package:" URI holding this app's package name makes the settings intent open
                // this app's own details page.
                intent.setData(Uri.fromParts("package", view.getContext().getPackageName(), null));
                view.getContext().startActivity(intent);
            }
        });
        snackbar.setActionTextColor(ContextCompat.getColor(root.getContext(), R.color.primary_blue));
        snackbar.show();
    }
}
