/*
 * Drives the Today page of MainActivity. A stored per-hour sitting total becomes the time-sat
 * text. The alarm dialog's pickers turn an hours-and-minutes choice into stored target, interval
 * and remaining seconds. The page's texts, donuts, buttons, toasts and status notification 4552
 * follow from those keys. Static fields on the page and the receiver outlive a test, so the
 * @Before method resets them before each launch. The page updates itself on Timer threads, so
 * tests that read those updates first call tick.
 */
package com.evbefen.christopher.SitClock;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TodayTabTest extends AppTestCase {
    private MainActivity activity;

    @Before
    public void resetTodayState() {
        // Lets progress timers left by an earlier test cancel themselves.
        TodayDataFragment.runProgressUpdateTimer = false;
        // Static receiver fields keep their values between tests in the same run, so this one is
        // zeroed for a fresh start.
        getUserActivityReceiver.differenceBetweenCurrentTimeAndAlarmTime = 0;
        storeTimes(7, 0, 23, 0);
    }

    /** Stores seconds sat in the 9 o'clock hour of today, Wed 16 Dec 2026. */
    private static void satTodayAt9(long seconds) {
        // The key is hour:weekday:day:month:year in Calendar numbering, so Wednesday is 4 and
        // December is 11, the same way sat in WeekViewTest builds it.
        Methods.writeStringToInternalStorage("totalTimeSatDownFor9:4:16:11:2026", String.valueOf(seconds));
    }

    /** Opens the dialog from the page and picks the interval as a user's scroll would. */
    private Dialog openDialogAndPick(int hours, int minutes) {
        activity.findViewById(R.id.setAlarmButton).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        scroll(d, R.id.hourPicker, hours);
        scroll(d, R.id.minutePicker, minutes);
        return d;
    }

    /**
     * NumberPicker.setValue does not call the value-change listener, so the dialog would never see
     * the pick. The private method called with notify set to true does call it.
     */
    private static void scroll(Dialog d, int pickerId, int value) {
        // NumberPicker's own path for a scroll: it sets the value and tells its listener.
        ReflectionHelpers.callInstanceMethod(d.findViewById(pickerId), "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /** Lets the page's Timer threads run their first tick, then runs what they posted. */
    private static void tick() throws InterruptedException {
        Thread.sleep(500);
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private float donut(int id) {
        return ((DonutProgress) activity.findViewById(id)).getProgress();
    }

    private Notification notification() {
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // 4552 is the status notification the page keeps up to date; the stand-up alarm posts
        // under another id.
        return shadowOf(nm).getNotification(4552);
    }

    private static String extra(Notification n, String key) {
        return String.valueOf(n.extras.getCharSequence(key));
    }

    @Test
    public void settingAnAlarmStoresItShowsItAndPostsTheNotification() throws Exception {
        // 4500 s is 75 minutes, shown as 1:15.
        satTodayAt9(4500);
        activity = launch();
        tick();
        assertEquals("Wed, Dec 16", text(R.id.dateText));
        assertEquals("1:15", text(R.id.timeSpentSittingToday));

        Dialog d = openDialogAndPick(1, 30);
        d.findViewById(R.id.setTimerButton).performClick();
        idle();

        // The target is the seconds sat so far plus the interval: 4500 + 5400 (1:30) = 9900. The
        // interval and the remaining time both start at 5400.
        assertEquals("9900", stored("timeToAlarmToo"));
        assertEquals("5400", stored("timeToAlarmTooInterval"));
        assertEquals("5400", stored("remainingTimeToAlarm"));
        // A fresh alarm has all of its time left, so both donuts read 100.
        assertEquals(100f, donut(R.id.alarmSetDonut), 0f);
        assertEquals(100f, donut(R.id.alarmRemainingDonut), 0f);
        assertEquals("1:30", text(R.id.alarmSetTimeText));
        assertEquals("1:30", text(R.id.remainingTimeText));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.setAlarmButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.removeTimerButton).getVisibility());
        assertEquals("Alarm Set", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        assertEquals("Today Sat For: 1:15", extra(notification(), Notification.EXTRA_TITLE));
        assertEquals("Alarm Remaining: 1:30", extra(notification(), Notification.EXTRA_TEXT));
    }

    @Test
    public void removingTheAlarmClearsItAndPostsNoAlarmSet() {
        Methods.writeStringToInternalStorage("timeToAlarmToo", "2700");
        Methods.writeStringToInternalStorage("timeToAlarmTooInterval", "2700");
        Methods.writeStringToInternalStorage("remainingTimeToAlarm", "2700");
        activity = launch();

        activity.findViewById(R.id.removeTimerButton).performClick();
        idle();

        // Removed keys read back as empty strings, the same as the never-set keys in the zero-pick
        // test.
        assertEquals("", stored("timeToAlarmToo"));
        assertEquals("", stored("timeToAlarmTooInterval"));
        assertEquals("", stored("remainingTimeToAlarm"));
        // The receiver's static copies of the target and interval are cleared as well as the
        // stored keys.
        assertEquals(0, getUserActivityReceiver.secondTimeToAlarm);
        assertEquals(0, getUserActivityReceiver.secondTimeToAlarmInterval);
        for (int id : new int[]{R.id.alarmSetTimeText, R.id.remainingTimeText, R.id.alarmSetDonut,
                R.id.alarmRemainingDonut, R.id.removeTimerButton}) {
            assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setAlarmButton).getVisibility());
        assertEquals("Alarm Removed", ShadowToast.getTextOfLatestToast());
        // No sitting was stored, so the title shows 0:00.
        assertEquals("Today Sat For: 0:00", extra(notification(), Notification.EXTRA_TITLE));
        assertEquals("No Alarm Set", extra(notification(), Notification.EXTRA_TEXT));
    }

    @Test
    public void aZeroPickOnlyToastsAndCancelClosesTheDialog() {
        activity = launch();
        activity.findViewById(R.id.setAlarmButton).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog opens at 45 minutes, so the minute picker is moved to 0 to make an all-zero
        // choice.
        assertEquals(45, ((NumberPicker) d.findViewById(R.id.minutePicker)).getValue());
        scroll(d, R.id.minutePicker, 0);
        d.findViewById(R.id.setTimerButton).performClick();
        idle();

        assertEquals("Please pick a time interval", ShadowToast.getTextOfLatestToast());
        // A zero interval is refused: the dialog stays open and no key is written.
        assertTrue(d.isShowing());
        assertEquals("", stored("timeToAlarmToo"));
        assertEquals("", stored("timeToAlarmTooInterval"));
        assertEquals("", stored("remainingTimeToAlarm"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setAlarmButton).getVisibility());

        d.findViewById(R.id.cancelButton).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void minutesUnderTenGetALeadingZero() throws Exception {
        // 7500 s is 125 minutes, or 2:05, so both the day's total and the picked 0:07 need zero
        // padding.
        satTodayAt9(7500);
        activity = launch();
        tick();
        assertEquals("2:05", text(R.id.timeSpentSittingToday));

        openDialogAndPick(0, 7).findViewById(R.id.setTimerButton).performClick();
        idle();

        assertEquals("0:07", text(R.id.alarmSetTimeText));
        assertEquals("0:07", text(R.id.remainingTimeText));
        assertEquals("Today Sat For: 2:05", extra(notification(), Notification.EXTRA_TITLE));
        assertEquals("Alarm Remaining: 0:07", extra(notification(), Notification.EXTRA_TEXT));
    }

    @Test
    public void aStoredAlarmIsShownOnANewPageAndRefreshedOnPauseAndResume() throws Exception {
        // 6,300 s sat of a 5,400 s interval ending at 9,000: 2,700 s (0:45) remain.
        satTodayAt9(6300);
        Methods.writeStringToInternalStorage("timeToAlarmToo", "9000");
        Methods.writeStringToInternalStorage("timeToAlarmTooInterval", "5400");
        Methods.writeStringToInternalStorage("remainingTimeToAlarm", "5400");
        // The controller is kept so that the same activity can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        tick();

        assertEquals("1:30", text(R.id.alarmSetTimeText));
        // On a new page the remaining time comes from target minus today's sitting, 9000 - 6300 =
        // 2700, not from the stored 5400. The remaining donut is 2700 of 5400, which is 50.
        assertEquals("0:45", text(R.id.remainingTimeText));
        assertEquals(100f, donut(R.id.alarmSetDonut), 0f);
        assertEquals(50f, donut(R.id.alarmRemainingDonut), 0f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remainingTimeText).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.removeTimerButton).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.setAlarmButton).getVisibility());

        // The receiver counted more sitting: 1,350 s (0:22) remain.
        Methods.writeStringToInternalStorage("remainingTimeToAlarm", "1350");
        // Pausing makes the page reread the stored remaining time: 1350 of 5400 is 25 percent, and
        // the half minute is dropped from the text.
        controller.pause();
        idle();
        assertEquals(25f, donut(R.id.alarmRemainingDonut), 0f);
        assertEquals("0:22", text(R.id.remainingTimeText));

        Methods.writeStringToInternalStorage("remainingTimeToAlarm", "540");
        // Resuming rereads it again: 540 of 5400 is 10 percent, and 540 s is 0:09.
        controller.resume();
        idle();
        assertEquals(10f, donut(R.id.alarmRemainingDonut), 0f);
        assertEquals("0:09", text(R.id.remainingTimeText));

        // Away on the Settings tab and back, the page gets a new view with its own counter and
        // progress timers; they end with that view when the user leaves again.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // With smoothScroll false the pager switches at once, so idle alone settles the pages.
        pager.setCurrentItem(2, false);
        idle();
        // Timer threads alive before the return are removed below, so only the ones the new view
        // starts are counted.
        Set<Thread> before = timerThreads();
        pager.setCurrentItem(0, false);
        idle();
        Set<Thread> started = timerThreads();
        started.removeAll(before);
        assertEquals(2, started.size());
        pager.setCurrentItem(2, false);
        idle();
        for (Thread timer : started) {
            // Each thread gets up to 2 s to end after the page is left; a thread still alive after
            // that fails the test.
            timer.join(2000);
            assertFalse(timer.isAlive());
        }
    }

    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        // java.util.Timer names its threads Timer-0, Timer-1 and so on, so this prefix matches
        // every Timer thread in the JVM, not only the page's.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) timers.add(thread);
        }
        return timers;
    }
}
