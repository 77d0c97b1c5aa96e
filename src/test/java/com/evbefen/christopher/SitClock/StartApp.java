/*
 * Starts MainActivity as a phone launch would. It then prints, in order: the text of any dialog
 * still showing with its button label, each tab's title, and the date, time sat and alarm-button
 * label from the first page.
 */
package com.evbefen.christopher.SitClock;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part, as a phone would, and prints what the screen shows. Run by the
 * README's start command; not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // Sets the device's wall clock to the host's time, so the date and hours the app reads are
        // the current ones.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what setup posted to the main looper, such as showing a dialog, before the screen
        // is read.
        shadowOf(activity.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(R.id.whenText)).getText()
                    + " [" + ((TextView) dialog.findViewById(R.id.setButton)).getText() + "]");
        }
        TabLayout tabs = activity.findViewById(R.id.tabBar);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        System.out.println("Today: " + ((TextView) activity.findViewById(R.id.dateText)).getText()
                + ", sat for " + ((TextView) activity.findViewById(R.id.timeSpentSittingToday)).getText()
                + " [" + ((TextView) activity.findViewById(R.id.setAlarmButton)).getText() + "]");
    }
}
