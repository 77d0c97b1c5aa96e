package com.evbefen.christopher.SitClock;

import android.app.Activity;
import android.widget.ArrayAdapter;

/**
 * List rows that show titles[i] as text only; the row layout is a single TextView, which
 * ArrayAdapter fills by itself.
 */
public class CustomListNoImage extends ArrayAdapter<String> {
    public CustomListNoImage(Activity context, String[] titles) {
        super(context, R.layout.list_single_no_image, titles);
    }
}
