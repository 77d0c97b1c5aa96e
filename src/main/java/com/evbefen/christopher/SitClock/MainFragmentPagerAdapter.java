/*
 * Maps pager positions to tab fragments and their titles. getItem and getPageTitle branch the same
 * way, so a new tab needs a branch in each and a higher getCount.
 */
package com.evbefen.christopher.SitClock;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Supplies the three tabs of MainActivity: 0 is today's data, 1 the overtime charts and 2 the
 * settings, in the order of the tab icons.
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
    private Context context;

    public MainFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 falls through to a new SettingsFragment, so this method
        // never returns null.
        if (position == 0) {
            return new TodayDataFragment();
        } else if (position == 1) {
            return new OvertimeFragment();
        } else {
            return new SettingsFragment();
        }
    }

    @Override
    public int getCount() {
        // Must match the branches above, since every position from 2 up becomes another settings
        // page.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            // Titles are read from string resources through the stored context, so they follow the
            // app's resources for the current locale.
            return context.getString(R.string.tab_today);
        } else if (position == 1) {
            return context.getString(R.string.tab_overtime);
        } else {
            return context.getString(R.string.tab_settings);
        }
    }
}
