/*
 * Lists third-party library names and opens a license screen for the one tapped. The titles array
 * feeds a CustomListNoImage adapter on the licenseList view, and the click listener maps the
 * tapped row's position to the activity showing that license.
 */
package com.evbefen.christopher.SitClock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class listOfLicensesActivity extends Activity {

    /**
     * The click listener chooses a screen by index into this array, so reordering titles changes
     * which license each row opens.
     */
    String[] titles = {
            "MPAndroidChart",
            "jitpack.io",
            "realm-java",
            "Circle Progress"
    };
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_of_license);


        list = findViewById(R.id.licenseList);

        // Built from this activity and the titles array, so list positions follow the array's
        // indices.
        CustomListNoImage adapter = new
                CustomListNoImage(listOfLicensesActivity.this, titles);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is MPAndroidChart (apache_license layout), 1 is jitpack.io (MIT
                // text), 2 is realm-java (realm_apache layout).
                if(position == 0){
                    Intent mpAndroidLicense =
                            new Intent(listOfLicensesActivity.this, apacheActivityGeneral.class);
                    startActivity(mpAndroidLicense);
                }
                else if(position == 1){
                    Intent jitPackLicense =
                            new Intent(listOfLicensesActivity.this, MitLicenseActivity.class);
                    startActivity(jitPackLicense);
                }
                else if(position == 2){
                    Intent realmLicense =
                            new Intent(listOfLicensesActivity.this, apacheLicenseActivity.class);
                    startActivity(realmLicense);
                }
            }
        });
    }
}
