/*
 * Checks the stand-up alarm under Robolectric. Sitting time reported through detected activities
 * moves the stored alarm target. An AlarmReceiver broadcast starts a notification that repeats,
 * buzzing each time, until its Dismiss action is sent. A settings switch decides whether a
 * MediaPlayer sound goes with the repeats. Because the repeats run on a Timer thread, the tests
 * keep in step with them through the vibrator in nextPost, and call idle after each broadcast so
 * the main looper runs what it posted.
 */
package com.evbefen.christopher.SitClock;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.widget.Switch;

import com.google.android.gms.location.DetectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.evbefen.christopher.SitClock.SittingTrackingTest.*;
import static java.util.Calendar.DECEMBER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StandUpAlarmTest extends AppTestCase {
    /** The alarm repeats on a java.util.Timer thread and vibrates at each post: this stops the
     *  last buzz, waits up to 2 s for the next post and lets that tick finish. */
    static boolean nextPost() throws InterruptedException {
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        // Cancelling first means a buzz still running from the previous post cannot be taken for
        // the next one.
        vibrator.cancel();
        for (int i = 0; i < 100 && !shadowOf(vibrator).isVibrating(); i++) Thread.sleep(20);
        Thread.sleep(100);
        // False means no post came within about 2 s (100 polls of 20 ms), which is how the tests
        // show that the repeats stopped.
        return shadowOf(vibrator).isVibrating();
    }

    /** Sends the notification's own Dismiss action, as the user's tap would. */
    static void dismiss(Notification alarm) throws Exception {
        // Checking the title first makes the test fail at this line if the first action is not the
        // dismiss one, rather than firing some other action.
        assertEquals("Dismiss", alarm.actions[0].title.toString());
        alarm.actions[0].actionIntent.send();
        idle();
    }

    @Test
    public void sittingPastTheTargetRaisesAnAlarmThatRepeatsUntilDismissed() throws Exception {
        storeTimes(7, 0, 22, 0);
        MainActivity activity = launch();
        activity.findViewById(R.id.setAlarmButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setTimerButton).performClick(); // 0:45 preset
        idle();
        sendActivity(DetectedActivity.STILL);
        passes(2_760_000);                          // 46 minutes of sitting
        sendActivity(DetectedActivity.STILL);
        // The first target was 0 + 2700 s. 2,760 s of sitting passed it, so the target moves on by
        // one 2,700 s interval and the remaining time resets to a full interval.
        assertEquals("5400", stored("timeToAlarmToo")); // next target: one interval after the last
        assertEquals("2700", stored("remainingTimeToAlarm"));
        assertStatus("Today Sat For: 0:46", "Alarm Remaining: 0:45");
        // A wake lock is held once the target is passed, and only dismissal releases it, as
        // checked further down.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        alarmFor(AlarmReceiver.class).operation.send(); // as AlarmManager, 500 ms later
        idle();
        assertTrue(nextPost());
        // 4556 is the alarm's own notification id; the Today page's status notification uses 4552.
        Notification alarm = notification(4556);
        assertEquals("notify_004", alarm.getChannelId());
        assertEquals("Time To Standup!!!", String.valueOf(alarm.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Stretch your legs", String.valueOf(alarm.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue(nextPost());                     // again a second later
        dismiss(alarm);
        assertNull(notification(4556));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // After dismissal the repeats must have stopped: no buzz comes within the next 2 s and the
        // notification is not posted again.
        assertFalse(nextPost());                    // and no more
        assertNull(notification(4556));
    }

    @Test
    public void theSoundSwitchOpensWithTheStoredSettingAndTurnsTheAlarmSoundOffAndOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The phone's host services: a ringer volume and a default alarm sound that plays.
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Players may be created on the alarm's Timer thread while the test reads the list, so a
        // thread-safe list is used.
        final List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Stored before the settings screen is built, so the switch's first state is read from
        // storage.
        Methods.writeStringToInternalStorage("alarmUseSound", "true");

        Switch sound = Robolectric.setupActivity(AlarmSettingsActivity.class).findViewById(R.id.alarmPlaySoundSwitch);
        assertTrue(sound.isChecked());
        sound.performClick();
        assertEquals("false", stored("alarmUseSound"));
        // Broadcasting straight to the receiver fires the alarm without setting one up through
        // sitting time.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        idle();
        assertTrue(nextPost());
        // With the setting off, no MediaPlayer is created at all.
        assertTrue(players.isEmpty());
        dismiss(notification(4556));

        sound.performClick();
        assertEquals("true", stored("alarmUseSound"));
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        idle();
        assertTrue(nextPost());
        assertTrue(nextPost());                     // one sound plays on across the posts
        // Exactly one player across two posts shows that a repeat does not start a new sound.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        dismiss(notification(4556));
        assertFalse(nextPost());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState()); // stopped and let go
    }

    @Test
    public void belowTheTargetOnlyTheRemainingTimeIsStoredAndAtNightNothingIsChecked() throws Exception {
        storeTimes(7, 0, 22, 0);
        Methods.writeStringToInternalStorage("timeToAlarmToo", "2700"); // a 45 min alarm, as set
        Methods.writeStringToInternalStorage("timeToAlarmTooInterval", "2700");
        Methods.writeStringToInternalStorage("remainingTimeToAlarm", "2700");
        launch();
        sendActivity(DetectedActivity.STILL);
        passes(2_400_000);                          // 40 minutes of sitting
        sendActivity(DetectedActivity.STILL);
        // 2,700 s remaining minus 2,400 s sat leaves 300 s. The target stays at 2,700 and nothing
        // is scheduled because it was not reached.
        assertEquals("300", stored("remainingTimeToAlarm"));
        assertEquals("2700", stored("timeToAlarmToo"));
        assertNull(alarmFor(AlarmReceiver.class));
        setClock(2026, DECEMBER, 17, 0, 30);        // after midnight, in the night window
        // The time since the last update is not counted in the night window, so the remaining time
        // stays at 300 and nothing is scheduled.
        sendActivity(DetectedActivity.STILL);
        assertEquals("300", stored("remainingTimeToAlarm"));
        assertNull(alarmFor(AlarmReceiver.class));
    }
}
