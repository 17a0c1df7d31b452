/*
 * AdListener base class that stores a Context and gives every ad callback an empty body.
 * Subclasses, such as the listener in LoadImage, can call super and override only what they need.
 */
package com.obralix.butterflyphotoframes;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener{

	private Context mContext;

    public ToastAdListener(Context context) {
        this.mContext = context;

    }
	
	 @Override
	    public void onAdLoaded() {
	    }

	    @Override
	    public void onAdFailedToLoad(int errorCode) {
	        // The switch has only a default branch, so every error code returns with no action.
	        switch (errorCode) {
	            default:
	                return;
	        }
	    }

	    @Override
	    public void onAdOpened() {
	    }

	    @Override
	    public void onAdClosed() {
	    }

	    @Override
	    public void onAdLeftApplication() {
	    }
}
