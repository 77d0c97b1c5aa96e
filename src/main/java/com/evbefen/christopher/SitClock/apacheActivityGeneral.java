/*
 * Shows a license screen from the apache_license layout; the license list opens it for its first
 * row.
 */
package com.evbefen.christopher.SitClock;

import android.app.Activity;
import android.os.Bundle;

public class apacheActivityGeneral extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apache_license);
    }
}
