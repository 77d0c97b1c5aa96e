/*
 * Robolectric tests of the first screen. A launch with nothing stored must ask for the wake-up
 * time and build three tabs with the first one marked selected, and settings rows must start their
 * activities. AppTestCase resets the app's static state before each test.
 */
package com.evbefen.christopher.SitClock;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest extends AppTestCase {
    @Test
    public void firstLaunchAsksForTheWakeUpTimeAndShowsThreeTabsWithIcons() {
        MainActivity activity = launch();
        // No times are stored, so the launch counts as a first run and the newest dialog is the
        // wake-up question.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("When do you wake up in the morning?",
                ((TextView) dialog.findViewById(R.id.whenText)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tabBar);
        assertEquals(3, tabs.getTabCount());
        // At launch only tab 0 shows the selected icon variant, and the other two show their plain
        // icons.
        assertEquals(R.drawable.sit_icon_selected, iconOf(tabs, 0));
        assertEquals(R.drawable.baseline_assessment_black_18dp, iconOf(tabs, 1));
        assertEquals(R.drawable.baseline_settings_black_18dp, iconOf(tabs, 2));
        assertEquals("Today", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void settingsRowsOpenTheAlarmSettingsAndAboutScreens() {
        // Storing both times marks setup as done, so no dialog opens over the settings tab.
        storeTimes(7, 30, 23, 15);
        MainActivity activity = launch();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The page switch is posted to the main looper, and idling lets the settings fragment
        // build its list before it is looked up.
        idle();
        ListView settings = activity.findViewById(R.id.settingsList);
        assertEquals(4, settings.getCount());
        clickRow(settings, 2);
        // Robolectric records started intents instead of launching them, and
        // getNextStartedActivity returns them in order.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmSettingsActivity.class.getName(), started.getComponent().getClassName());
        clickRow(settings, 3);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
    }
}
