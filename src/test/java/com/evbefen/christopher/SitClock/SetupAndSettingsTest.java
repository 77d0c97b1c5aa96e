/*
 * Robolectric tests of setup and settings. They cover answering the first-launch wake-up and sleep
 * dialogs, skipping them when times are stored, changing times from settings rows, the about and
 * licence screens, and tab icon switching. answerTimeDialog always acts on the newest dialog, so
 * each answer must come after the dialog it targets has opened.
 */
package com.evbefen.christopher.SitClock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetupAndSettingsTest extends AppTestCase {
    /**
     * AppTestCase does not clear the receiver's wake and sleep fields, so they are zeroed here.
     * That way the assertions below only pass if the fields were loaded from storage or from the
     * dialogs.
     */
    @Before
    public void resetReceiverTimes() {
        getUserActivityReceiver.wakeUpHour = 0;
        getUserActivityReceiver.wakeUpMinute = 0;
        getUserActivityReceiver.sleepingHour = 0;
        getUserActivityReceiver.sleepingMinute = 0;
    }

    /** Sets the latest time dialog's picker and presses its button; returns the dialog's question. */
    private static String answerTimeDialog(int hour, int minute) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String question = ((TextView) dialog.findViewById(R.id.whenText)).getText().toString();
        TimePicker picker = dialog.findViewById(R.id.timePicker4);
        // TimePicker takes 24-hour values, so 23 and 15 mean 11:15 pm.
        picker.setHour(hour);
        picker.setMinute(minute);
        // Pressing the button can open the next dialog. Idling lets it appear before the next
        // getLatestDialog call.
        dialog.findViewById(R.id.setButton).performClick();
        idle();
        return question;
    }

    private static void assertSuccess(String message) {
        // Checks that the newest AlertDialog is still showing, titled "Success", with exactly the
        // given message.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Success", shadowOf(alert).getTitle().toString());
        assertEquals(message, shadowOf(alert).getMessage().toString());
    }

    @Test
    public void firstLaunchAsksBothTimesStoresThemAndTheReceiverTakesThem() throws Exception {
        launch();
        // Answering the wake-up dialog opens the sleep dialog, whose button reads "Set Sleeping
        // Time".
        assertEquals("When do you wake up in the morning?", answerTimeDialog(7, 30));
        Dialog sleep = ShadowDialog.getLatestDialog();
        assertEquals("Set Sleeping Time", ((Button) sleep.findViewById(R.id.setButton)).getText().toString());
        assertEquals("When do you go to sleep?", answerTimeDialog(23, 15));
        assertEquals("7", stored("wakeUpTimeHour"));
        assertEquals("30", stored("wakeUpTimeMinute"));
        assertEquals("23", stored("sleepingTimeHour"));
        assertEquals("15", stored("sleepingTimeMinute"));
        assertEquals("false", stored("isFirstTime"));
        // The confirmation appears only after both answers, once all four values and isFirstTime
        // are stored.
        assertSuccess("Thanks! You Can Always Change Your Wake Up and Sleeping Time from the Settings Tab");
        // The receiver gets the times asynchronously. The loop polls up to 50 times at 100 ms,
        // about 5 s, until the sleep minute arrives, then all four fields are checked.
        for (int i = 0; i < 50 && getUserActivityReceiver.sleepingMinute != 15; i++) {
            Thread.sleep(100);
        }
        assertEquals(7, getUserActivityReceiver.wakeUpHour);
        assertEquals(30, getUserActivityReceiver.wakeUpMinute);
        assertEquals(23, getUserActivityReceiver.sleepingHour);
        assertEquals(15, getUserActivityReceiver.sleepingMinute);
    }

    @Test
    public void laterLaunchSkipsTheDialogsAndLoadsTheStoredTimes() {
        // Hour 24 stands for a bedtime of 0:10 after midnight, and the receiver is expected to
        // keep it as 24 rather than 0.
        storeTimes(6, 45, 24, 10); // bed at 0:10
        launch();
        // With stored times no dialog is created at all, so the latest dialog is null.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(MainActivity.setUpTime);
        assertEquals(6, getUserActivityReceiver.wakeUpHour);
        assertEquals(45, getUserActivityReceiver.wakeUpMinute);
        assertEquals(24, getUserActivityReceiver.sleepingHour);
        assertEquals(10, getUserActivityReceiver.sleepingMinute);
    }

    @Test
    public void settingsRowsAskTheTimesAndAnAfterMidnightBedtimeIsStoredPlus24() {
        storeTimes(7, 30, 23, 15);
        MainActivity activity = launch();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();
        ListView settings = activity.findViewById(R.id.settingsList);
        // Row 0 asks for both times in turn, wake-up first and then sleep.
        clickRow(settings, 0);
        assertEquals("When do you wake up in the morning?", answerTimeDialog(5, 55));
        assertEquals("When do you go to sleep?", answerTimeDialog(21, 35));
        assertEquals("5 55 21 35", stored("wakeUpTimeHour") + " " + stored("wakeUpTimeMinute") + " "
                + stored("sleepingTimeHour") + " " + stored("sleepingTimeMinute"));
        assertSuccess("Your Wake Up and Sleeping Time Have Been Successfully Changed");
        // Row 1 asks only for the sleeping time, so the wake-up values answered above stay as they
        // are.
        clickRow(settings, 1);
        // An answer of 1:00 is taken as after midnight and stored as hour 1 + 24 = 25, while 21:35
        // above was kept as 21.
        assertEquals("When do you go to sleep?", answerTimeDialog(1, 0));
        assertEquals("25", stored("sleepingTimeHour"));
        assertEquals("0", stored("sleepingTimeMinute"));
        assertEquals("5", stored("wakeUpTimeHour"));
        assertSuccess("Your Wake Up and Sleeping Time Have Been Successfully Changed");
    }

    @Test
    public void aboutOpensTheLicenceListWhoseRowsOpenTheirLicences() {
        // No MainActivity is created first, as when the system restores the process on this screen.
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ListView aboutList = about.findViewById(R.id.aboutList);
        // The about list has exactly one row.
        assertEquals(1, aboutList.getCount());
        assertEquals("Open Source License", aboutList.getItemAtPosition(0));
        clickRow(aboutList, 0);
        // Clicking only records the intent, so the licence list activity is built separately
        // below.
        assertEquals(listOfLicensesActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        Activity licences = Robolectric.buildActivity(listOfLicensesActivity.class).setup().get();
        ListView list = licences.findViewById(R.id.licenseList);
        // screens and titles are parallel arrays matching the licence list's first three rows in
        // order.
        Class<?>[] screens = {apacheActivityGeneral.class, MitLicenseActivity.class, apacheLicenseActivity.class};
        String[] titles = {"MPAndroidChart, Apache License 2.0", "jitpack.io, MIT License",
                "realm-java, Apache License 2.0"};
        for (int i = 0; i < 3; i++) {
            clickRow(list, i);
            Intent started = shadowOf(licences).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Building with the started intent passes any extras the list put on it to the licence
            // screen.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started)
                    .setup().get();
            ViewGroup content = screen.findViewById(android.R.id.content);
            // Walks from content to its first child and then to that child's first child, the
            // column whose first view is the title. A change to this nesting in the layouts breaks
            // the casts or the indexes.
            ViewGroup column = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
            assertEquals(titles[i], ((TextView) column.getChildAt(0)).getText().toString());
        }
        assertEquals("Circle Progress", list.getItemAtPosition(3));
        // Row 3 has a title but starts no activity, so no intent is recorded.
        clickRow(list, 3);
        assertNull(shadowOf(licences).getNextStartedActivity());
    }

    @Test
    public void selectingATabShowsOnlyItsSelectedIcon() {
        storeTimes(7, 30, 23, 15);
        MainActivity activity = launch();
        TabLayout tabs = activity.findViewById(R.id.tabBar);
        tabs.getTabAt(1).select();
        idle();
        // Each selection leaves exactly one icon in its selected variant, the chosen tab's, and
        // restores the others to plain.
        assertEquals(R.drawable.sit_icon, iconOf(tabs, 0));
        assertEquals(R.drawable.baseline_assessment_black_18dp_selected, iconOf(tabs, 1));
        assertEquals(R.drawable.baseline_settings_black_18dp, iconOf(tabs, 2));
        tabs.getTabAt(2).select();
        idle();
        assertEquals(R.drawable.sit_icon, iconOf(tabs, 0));
        assertEquals(R.drawable.baseline_assessment_black_18dp, iconOf(tabs, 1));
        assertEquals(R.drawable.baseline_settings_black_18dp_selected, iconOf(tabs, 2));
        tabs.getTabAt(0).select();
        idle();
        assertEquals(R.drawable.sit_icon_selected, iconOf(tabs, 0));
        assertEquals(R.drawable.baseline_assessment_black_18dp, iconOf(tabs, 1));
        assertEquals(R.drawable.baseline_settings_black_18dp, iconOf(tabs, 2));
    }
}
