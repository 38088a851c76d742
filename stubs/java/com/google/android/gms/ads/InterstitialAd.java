// Stand-in for the AdMob SDK's InterstitialAd: a full-screen ad shown after a save. No ad network
// is reached here, so none is ever loaded: isLoaded() answers false and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    // The unit id, the request and the listener would only matter to a network that answers.
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
