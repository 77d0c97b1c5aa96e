package com.evbefen.christopher.SitClock;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import com.google.android.gms.location.DetectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import static java.util.Calendar.DECEMBER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SittingTrackingTest extends AppTestCase {
    static final String HOUR_10 = "totalTimeSatDownFor10:4:16:11:2026"; // Wed 16 Dec 2026, 10:xx

    /** The receivers measure elapsed time with System.currentTimeMillis(); instead of sleeping, the
     *  references they measure from (last update, last stored update) are moved back by ms. */
    static void passes(long ms) {
        if (getUserActivityReceiver.previousTimeInMS > 0) getUserActivityReceiver.previousTimeInMS -= ms;
        if (getUserActivityReceiver.lastIntentFiredAt > 0) getUserActivityReceiver.lastIntentFiredAt -= ms;
    }

    /** The alarm the app set for the given receiver, or null. */
    static ScheduledAlarm alarmFor(Class<?> receiver) {
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        for (ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) return a;
        }
        return null;
    }

    /** Sends the 60 s check MainActivity.setAlarm scheduled, as AlarmManager would. */
    static void minuteCheck() throws Exception {
        ScheduledAlarm check = alarmFor(SittingStillForLongTimeReceiver.class);
        assertEquals(60000, check.interval);
        check.operation.send();
        idle();
    }

    static Notification notification(int id) {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(nm).getNotification(id);
    }

    static void assertStatus(String title, String text) {
        Notification n = notification(4552);
        assertEquals("notify_001", n.getChannelId());
        assertEquals(title, String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(text, String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void sittingUpdatesCountIntoTheHourTheTotalAndTheNotificationButWalkingDoesNot() throws Exception {
        storeTimes(7, 0, 22, 0);
        launch();
        sendActivity(DetectedActivity.STILL);      // first update: the reference time only
        passes(90_000);
        sendActivity(DetectedActivity.IN_VEHICLE); // +90 s
        passes(90_000);
        sendActivity(DetectedActivity.ON_FOOT);    // walking: nothing added
        assertEquals("Not Sitting", stored("lastAction"));
        assertEquals("90", stored(HOUR_10));
        passes(90_000);
        sendActivity(DetectedActivity.STILL);      // +90 s: the walk before it is not sitting
        assertEquals("180", stored(HOUR_10));
        assertEquals("180", stored("totalTimeSatDown"));
        assertEquals("Sitting", stored("lastAction"));
        assertStatus("Today Sat For: 0:03", "No Alarm Set");
    }

    @Test
    public void nightAddsNothingAndEachMorningCountsTodayAndQueuesTheStoredIntervalOnlyWithAnAlarm() throws Exception {
        // The process is started at night by Play Services' broadcast (no screen open); an earlier
        // process launched the app (which stores the total) and set a 45 min alarm.
        storeTimes(7, 0, 22, 0);
        Methods.writeStringToInternalStorage("totalTimeSatDown", "0");
        Methods.writeStringToInternalStorage("timeToAlarmToo", "4000");
        Methods.writeStringToInternalStorage("timeToAlarmTooInterval", "2700");
        Methods.writeStringToInternalStorage("remainingTimeToAlarm", "1000");
        setClock(2026, DECEMBER, 16, 23, 30);
        sendActivity(DetectedActivity.STILL);
        assertStatus("Today Sat For: 0:00", "Alarm: Disabled For Nighttime");
        passes(90_000);
        setClock(2026, DECEMBER, 17, 7, 0);
        sendActivity(DetectedActivity.STILL);      // the day's target: 0 sat + 2700, then +90 s
        assertEquals("2700", stored("timeToAlarmToo"));
        assertEquals("2610", stored("remainingTimeToAlarm"));
        assertEquals("90", stored("totalTimeSatDownFor7:5:17:11:2026"));
        assertNull(alarmFor(AlarmReceiver.class));

        // Without an alarm (as the Remove button leaves it) the next morning writes no target.
        for (String key : new String[]{"timeToAlarmToo", "timeToAlarmTooInterval", "remainingTimeToAlarm"}) {
            Methods.writeStringToInternalStorage(key, "");
        }
        passes(90_000);
        setClock(2026, DECEMBER, 17, 23, 30);
        sendActivity(DetectedActivity.STILL);      // adds nothing: the hour-23 file stays empty
        assertEquals("", stored("totalTimeSatDownFor23:5:17:11:2026"));
        passes(90_000);
        setClock(2026, DECEMBER, 18, 7, 0);
        sendActivity(DetectedActivity.STILL);      // +90 s, the night not counted
        assertEquals("", stored("timeToAlarmToo"));
        assertEquals("90", stored("totalTimeSatDownFor7:6:18:11:2026"));
        assertStatus("Today Sat For: 0:01", "No Alarm Set");
    }

    /** Sends a sitting update at the given December 2026 time; true if the app took it as night. */
    static boolean nightAt(int day, int hour, int minute) throws Exception {
        setClock(2026, DECEMBER, day, hour, minute);
        sendActivity(DetectedActivity.STILL);
        return "Alarm: Disabled For Nighttime".equals(String.valueOf(
                notification(4552).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void theNightRunsFromTheBedtimeMinuteToTheWakeUpMinuteAcrossMidnight() throws Exception {
        // Bedtimes as the sleeping-time dialog stores them: after midnight, the hour plus 24.
        Methods.writeStringToInternalStorage("totalTimeSatDown", "0");
        storeTimes(6, 10, 23, 40);
        String got = nightAt(16, 23, 35) + " " + nightAt(16, 23, 45) + " " + nightAt(17, 0, 50) + " "
                + nightAt(17, 6, 5) + " " + nightAt(17, 6, 15);
        storeTimes(6, 10, 25, 15); // 1:15
        got += " | " + nightAt(18, 0, 50) + " " + nightAt(18, 1, 10) + " " + nightAt(18, 1, 30) + " "
                + nightAt(18, 3, 0);
        storeTimes(6, 10, 24, 30); // 0:30
        got += " | " + nightAt(18, 23, 50) + " " + nightAt(19, 0, 20) + " " + nightAt(19, 0, 45);
        assertEquals("false true true true false | false false true true | false false true", got);
    }

    @Test
    public void theTodayPageCountsAfreshAfterTheNight() throws Exception {
        storeTimes(7, 0, 22, 0);
        Methods.writeStringToInternalStorage("totalTimeSatDownFor9:4:16:11:2026", "3600");
        launch();                                  // the page shows 1:00 sat today
        sendActivity(DetectedActivity.STILL);
        setClock(2026, DECEMBER, 16, 23, 30);
        sendActivity(DetectedActivity.STILL);
        passes(90_000);
        setClock(2026, DECEMBER, 17, 7, 0);
        sendActivity(DetectedActivity.STILL);      // +90 s on the new day
        assertEquals(90, TodayDataFragment.satTimeForToday);
    }

    @Test
    public void minuteCheckStartsCountingOnAFirstRunThenAddsOnlyAfterAMinuteOfSitting() throws Exception {
        storeTimes(7, 0, 22, 0);
        launch();
        minuteCheck();                             // first run: nothing stored, no update yet
        assertStatus("Today Sat For: 0:00", "No Alarm Set");
        passes(90_000);
        minuteCheck();
        assertEquals("90", stored(HOUR_10));
        sendActivity(DetectedActivity.STILL);
        passes(30_000);
        minuteCheck();                             // last update under 60 s old: nothing
        assertEquals("90", stored(HOUR_10));
        passes(31_000);
        minuteCheck();                             // over 60 s of sitting: +61 s
        assertEquals("151", stored(HOUR_10));
        sendActivity(DetectedActivity.ON_FOOT);
        passes(61_000);
        minuteCheck();                             // last action not sitting: nothing
        assertEquals("151", stored(HOUR_10));
        assertStatus("Today Sat For: 0:02", "No Alarm Set");
    }
}
