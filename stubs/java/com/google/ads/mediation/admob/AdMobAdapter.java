// Stand-in for the AdMob mediation adapter: the app uses it only as the class token its
// request extras (npa=1) are filed under.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
