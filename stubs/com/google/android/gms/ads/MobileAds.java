// Stand-in for the ads SDK (com.google.android.gms.ads), which no registry here serves: no ad
// service is reached, and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Ignores both arguments here, whereas the SDK's version sets up the ads SDK for the app.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
