/*
 * Shared Robolectric helpers. A reset before each test pins the clock and clears the app's static
 * fields. Other helpers store times, launch MainActivity, hand the receiver a fake activity
 * result, read stored values, drain the main looper and click list rows. Helpers that post work
 * call idle so assertions see the finished result.
 */
package com.evbefen.christopher.SitClock;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the app keeps its state in static fields, which outlive one test, so each test
 * starts from a known state.
 */
public abstract class AppTestCase {
    @Before
    public void resetAppState() {
        // A Wednesday mid-month in daytime, unless a test moves the clock on.
        setClock(2026, java.util.Calendar.DECEMBER, 16, 10, 0);
        // Methods stores and reads values through this context, so it must be set before any test
        // calls storeTimes or stored.
        Methods.setContext(RuntimeEnvironment.getApplication());
        MainActivity.myContext = null;
        MainActivity.thisActivity = null;
        MainActivity.setUpTime = false;
        getUserActivityReceiver.lastIntentFiredAt = 0;
        getUserActivityReceiver.previousTimeInMS = 0;
        getUserActivityReceiver.timeToAdd = 0;
        getUserActivityReceiver.satTimeForToday = 0;
        getUserActivityReceiver.secondTimeToAlarm = 0;
        getUserActivityReceiver.secondTimeToAlarmInterval = 0;
        getUserActivityReceiver.isNightTime = false;
        getUserActivityReceiver.asleepStatus = false;
        getUserActivityReceiver.lastAction = "";
        getUserActivityReceiver.hasBeenLaunched = false;
        getUserActivityReceiver.intentContext = null;
        getUserActivityReceiver.mBuilder = null;
        getUserActivityReceiver.keepShowingAlertNotification = false;
        getUserActivityReceiver.playSoundAlarm = false;
        getUserActivityReceiver.wakeLock = null;
        getUserActivityReceiver.alarmRingtone = null;
        TodayDataFragment.satTimeForToday = 0;
        // Both chart flags go back to false, so a test that set one does not affect the next test.
        BarChartInOvertimeFragment.useExampleData = false;
        PieChartInOvertimeFragment.useExampleData = false;
    }

    /** Moves the Android clock (forward only) to the given local time. */
    static void setClock(int year, int month, int day, int hour, int minute) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // clear() zeros the seconds and milliseconds, so the time falls exactly on the minute. The
        // month is 0-based, as Calendar.DECEMBER is.
        c.clear();
        c.set(year, month, day, hour, minute);
        SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
    }

    static void storeTimes(int wakeHour, int wakeMinute, int sleepHour, int sleepMinute) {
        Methods.writeStringToInternalStorage("wakeUpTimeHour", String.valueOf(wakeHour));
        Methods.writeStringToInternalStorage("wakeUpTimeMinute", String.valueOf(wakeMinute));
        Methods.writeStringToInternalStorage("sleepingTimeHour", String.valueOf(sleepHour));
        Methods.writeStringToInternalStorage("sleepingTimeMinute", String.valueOf(sleepMinute));
        // Values are stored as decimal strings, so storeTimes(7, 30, 23, 15) writes "7", "30",
        // "23" and "15". An isFirstTime of "false" makes the next launch skip the setup dialogs.
        Methods.writeStringToInternalStorage("isFirstTime", "false");
    }

    static MainActivity launch() {
        // setup() takes the activity through create, start, resume and visible. Idling then runs
        // whatever it posted to the main looper.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Plays Play Services: sends the app's PendingIntent (request code 1, as MainActivity registers
     *  it; Play Services keeps it across processes) filled in with a result, in the extra it uses. */
    static void sendActivity(int type) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A confidence of 100 makes the given type the only detected activity. Both timestamps are
        // read from the clocks that setClock and the test runtime control.
        ActivityRecognitionResult result = new ActivityRecognitionResult(new DetectedActivity(type, 100),
                System.currentTimeMillis(), SystemClock.elapsedRealtime());
        Intent fillIn = new Intent().putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT",
                SafeParcelableSerializer.serializeToBytes(result));
        // Flag 0 returns the PendingIntent for request code 1 and this receiver, creating it if
        // needed. send merges fillIn's extra into its intent before broadcasting.
        PendingIntent.getBroadcast(app, 1, new Intent(app, getUserActivityReceiver.class), 0).send(app, 0, fillIn);
        idle();
    }

    static String stored(String key) {
        return Methods.readStringFromInternalStorage(key);
    }

    static void idle() {
        // Runs every task queued on the main looper, so posted UI updates and delivered broadcasts
        // finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int iconOf(TabLayout tabs, int position) {
        // Returns the drawable resource id the tab's icon was created from, so it can be compared
        // with R.drawable constants.
        return shadowOf(tabs.getTabAt(position).getIcon()).getCreatedFromResId();
    }

    static void clickRow(ListView list, int position) {
        // populateItems lays out the list's children so that getChildAt returns a row view instead
        // of null.
        shadowOf(list).populateItems();
        // The position is also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }
}
