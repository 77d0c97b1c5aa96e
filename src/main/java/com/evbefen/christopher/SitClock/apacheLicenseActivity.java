/*
 * Shows the realm_apache license layout; the license list opens it when its third row is tapped.
 */
package com.evbefen.christopher.SitClock;

import android.app.Activity;
import android.os.Bundle;

public class apacheLicenseActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.realm_apache);

    }



}
