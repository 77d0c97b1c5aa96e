/*
 * Shows the about screen as a list with a single row. The titles and imageId arrays go to
 * CustomList, which draws each row, and a click listener opens listOfLicensesActivity when that
 * row is tapped.
 */
package com.evbefen.christopher.SitClock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class AboutActivity extends Activity {

    ListView list;
    /**
     * titles and imageId are parallel arrays: the row at position i shows titles[i] with
     * imageId[i], so both must keep the same length.
     */
    String[] titles = {
            "Open Source License"
    } ;
    Integer[] imageId = {
            R.drawable.baseline_event_note_black_36
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        list = findViewById(R.id.aboutList);
        CustomList adapter = new CustomList(AboutActivity.this, titles, imageId);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only position 0 exists, since the arrays hold one entry each. A row added to
                // both arrays needs its own branch here, or tapping it does nothing.
                if(position==0) {
                    Intent listOfLicenses = new Intent(AboutActivity.this, listOfLicensesActivity.class);
                    startActivity(listOfLicenses);
                }

            }
        });
    }
}
