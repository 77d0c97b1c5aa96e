/*
 * Builds list rows that pair each title with the image at the same index. The activity supplies
 * the inflater, and both arrays are read by position on every getView call.
 */
package com.evbefen.christopher.SitClock;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * List rows that show titles[i] beside the image imageId[i].
 */
public class CustomList extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] titles;
    private final Integer[] imageId;

    public CustomList(Activity context, String[] titles, Integer[] imageId) {
        super(context, R.layout.list_single, titles);
        this.context = context;
        this.titles = titles;
        this.imageId = imageId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on each call and the passed-in view is not used. The adapter's
        // count comes from titles, so imageId must be at least as long as titles or the lookup
        // throws ArrayIndexOutOfBoundsException.
        View rowView = context.getLayoutInflater().inflate(R.layout.list_single, parent, false);
        TextView txtTitle = rowView.findViewById(R.id.txt);
        ImageView imageView = rowView.findViewById(R.id.img);
        txtTitle.setText(titles[position]);
        imageView.setImageResource(imageId[position]);
        return rowView;
    }
}
