/*
 * Shows a static license screen by inflating the mit_license layout on creation.
 */
package com.evbefen.christopher.SitClock;

import android.app.Activity;
import android.os.Bundle;

public class MitLicenseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mit_license);
    }
}
