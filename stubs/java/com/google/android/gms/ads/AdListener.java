// Stand-in for the AdMob SDK's AdListener: the callbacks of an ad. The app overrides only
// onAdClosed, which this stand-in's InterstitialAd never calls, since no ad is ever shown.
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here, while the SDK's listener has more callbacks, such as onAdLoaded and
 * onAdOpened.
 */
public class AdListener {

    public void onAdClosed() {
    }
}
