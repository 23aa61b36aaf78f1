/*
 * Declares one no-argument callback, onScrollEnd.
 */
package com.galretec.model.lounge;

public interface LoungeScrollListener {
	void onScrollEnd();
}
