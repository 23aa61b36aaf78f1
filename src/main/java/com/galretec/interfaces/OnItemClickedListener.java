/*
 * One callback that receives the clicked item's position and its View.
 */
package com.galretec.interfaces;

import android.view.View;

public interface OnItemClickedListener {

    public void onItemClicked(int position,View view);
}
