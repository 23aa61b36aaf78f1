/*
 * Callback that hands an implementer a support-library Fragment through addFragment.
 */
package com.galretec.interfaces;

import android.support.v4.app.Fragment;

public interface AddFragmentListener {
    public void addFragment(Fragment fragment);
}
