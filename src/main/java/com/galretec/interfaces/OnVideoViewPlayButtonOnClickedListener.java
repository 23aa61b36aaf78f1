/*
 * One callback that receives the url string tied to a play-button click.
 */
package com.galretec.interfaces;

public interface OnVideoViewPlayButtonOnClickedListener {

    public void onVideoViewPlayButtonOnClicked(String url);
}
