// Stand-in for the AdMob SDK's AdView: the banner slot of the layouts. No ad network is reached
// here, so it shows nothing; it only keeps the last request it was asked to load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the SDK's AdView, this is a plain View, and ad size or unit id attributes from the layout
 * are never read.
 */
public class AdView extends View {

    /** The last request given to loadAd, null until one arrives; tests read it. */
    public AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    // Inflation from a layout uses this constructor.
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    // Nothing is loaded or shown, so the lifecycle calls have nothing to pause, resume or free.
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
