package com.evbefen.christopher.SitClock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The overtime tab. Its layout holds the bar chart and then the pie chart, so the bar chart's view
 * is created first and fills the week values the pie chart reads.
 */
public class OvertimeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.overtime_layout, container, false);
    }
}
