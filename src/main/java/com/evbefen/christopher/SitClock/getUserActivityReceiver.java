/*
 * Keeps a daily sitting-time count from activity recognition broadcasts and raises a stand-up
 * alarm once the count reaches a stored target. On each broadcast it rebuilds an ongoing
 * notification showing today's sitting time and the time left before the alarm. When the most
 * probable activity counts as sitting, it adds the seconds since the last reference time to stored
 * totals, then compares today's total with the target. All state lives in static fields shared by
 * onReceive, the static helpers, MainActivity and TodayDataFragment. Times are added before the
 * alarm check, so the check sees the new total; runAlarmNotification then repeats vibration, sound
 * and the alert once a second until keepShowingAlertNotification is false.
 */
package com.evbefen.christopher.SitClock;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.icu.util.Calendar;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Android creates a fresh receiver object for each broadcast, so every counter and notification
 * handle is kept in a static field that outlives the instance and is shared with the static
 * helpers called from other classes.
 */
public class getUserActivityReceiver extends WakefulBroadcastReceiver{

    //track how long user sits each day
    static long secondTimeToAlarm = 0;
    /**
     * Seconds added to the alarm target each time it fires, read from the key
     * timeToAlarmTooInterval; with a target of 3600 and an interval of 1800, the next target
     * becomes 5400.
     */
    static long secondTimeToAlarmInterval = 0;
    /**
     * Today's sitting time in seconds, shown in the notification title as hours:minutes and set to
     * zero whenever a storeSittingTime call falls inside the night window.
     */
    static long satTimeForToday = 0;
    /**
     * Wall-clock milliseconds of the last reference point for adding sitting time; zero means no
     * reference yet, so the first sitting update only sets it.
     */
    static long previousTimeInMS = 0;
    /**
     * Whole seconds between the last two reference points; the millisecond difference is divided
     * by 1000 and truncated, so 2999 ms adds 2 seconds.
     */
    static long timeToAdd = 0;
    /**
     * Polled once a second by the timer in runAlarmNotification: while true the alert is repeated,
     * and once it reads false the timer cancels itself and stops the ringtone.
     */
    static boolean keepShowingAlertNotification = false;
    /**
     * Wake-up and sleeping times define the night window; they are parsed from storage keys and
     * stay zero until those keys have been read.
     */
    static int wakeUpHour = 0;
    static int wakeUpMinute = 0;
    /**
     * Can hold a value shifted by 24 after storeSittingTime runs, but every read from storage
     * replaces it with the raw stored hour again.
     */
    static int sleepingHour = 0;
    static int sleepingMinute = 0;
    /**
     * True from the first update that falls inside the night window until the first one outside
     * it; the change back to false is what queues the next alarm target, and while true the alarm
     * check is skipped.
     */
    static boolean isNightTime = false;
    /**
     * True when MainActivity.myContext is null; in that case the stored wake-up and sleeping times
     * are read at once instead of waiting for MainActivity.setUpTime.
     */
    static boolean runningBackgroundIntent = false;
    /**
     * Milliseconds of the most recent broadcast, also written to storage; it is zero only until
     * the first broadcast in this process, which is the only time onReceive and overrideOnReceive
     * load the night window.
     */
    static long lastIntentFiredAt = 0;
    /**
     * Context of the latest broadcast, kept for static code that runs without a context of its
     * own.
     */
    static Context intentContext = null;
    /**
     * Either "Sitting" or "Not Sitting", written to the key lastAction at the end of every
     * broadcast; recognition types that fall in neither group leave it as it was.
     */
    static String lastAction = "";
    /**
     * Result of the night test in the current storeSittingTime call; it is cleared before each
     * test.
     */
    static boolean asleepStatus = false;
    /**
     * Seconds still to sit before the alarm: the target minus today's total, stored under
     * remainingTimeToAlarm; zero or below means the alarm is due.
     */
    static long differenceBetweenCurrentTimeAndAlarmTime = 0;
    /**
     * Parsed with Boolean.valueOf, so only the text "true", in any letter case, turns the alarm
     * sound on.
     */
    static boolean playSoundAlarm = false;
    /**
     * Set on every broadcast so other code can tell the receiver has run at least once.
     */
    static boolean hasBeenLaunched = false;
    /**
     * Manager and builder for the ongoing sitting notification with id 4552; onReceive and
     * overrideOnReceive build a new builder each time, while the static helpers create one only
     * when it is still null.
     */
    static NotificationManager mNotificationManager;
    static Notification.Builder mBuilder;
    /**
     * Manager and builder for the separate stand-up alert with id 4556, filled in by
     * runAlarmNotification and reposted by its timer.
     */
    static NotificationManager mAlarmNotificationManager;
    static Notification.Builder mAlarmBuilder;
    /**
     * Held from the moment sitting reaches the alarm target until the alarm is dismissed.
     */
    static PowerManager.WakeLock wakeLock;
    /**
     * The alarm sound of the running alarm loop, played again once it ends and stopped with the
     * loop.
     */
    static Ringtone alarmRingtone;
    /**
     * Storage helper shared by every method; each entry point calls setContext on it before
     * reading or writing keys.
     */
    static Methods methods = new Methods();


    /**
     * Handles one activity recognition broadcast: loads the night window on the first broadcast,
     * rebuilds the sitting notification, updates the counts and alarm for sitting results, moves
     * the reference time for moving results, and finally stores when it ran and what it saw.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onReceive(final Context context, Intent intent) {
        hasBeenLaunched = true;
        // Must come before any storage read below, since the helper reads with the context it was
        // last given.
        methods.setContext(context);

        // The value returned for today's stored sitting time is added to, not assigned over, the
        // in-memory total.
        satTimeForToday += methods.getSatTimeForTodayFromMemory(satTimeForToday);
        // Only the first broadcast after the process starts loads the wake-up and sleeping times
        // here; later ones rely on storeSittingTime, which reads them again on every call.
        if (lastIntentFiredAt==0){
            //determine whether the main activity is currently active or not
            if (MainActivity.myContext==null) {
                // No activity context means the app is running without MainActivity, so the stored
                // times are taken as already set up.
                runningBackgroundIntent = true;
            } else if (MainActivity.myContext != null){
                runningBackgroundIntent = false;
            }

            // Integer.valueOf throws NumberFormatException on an empty or non-numeric string, so
            // all four keys must hold numbers before this runs.
            if (MainActivity.setUpTime == true || runningBackgroundIntent==true) {
                wakeUpHour = Integer.valueOf(methods.readStringFromInternalStorage("wakeUpTimeHour"));
                wakeUpMinute = Integer.valueOf(methods.readStringFromInternalStorage("wakeUpTimeMinute"));
                sleepingHour = Integer.valueOf(methods.readStringFromInternalStorage("sleepingTimeHour"));
                sleepingMinute = Integer.valueOf(methods.readStringFromInternalStorage("sleepingTimeMinute"));

            } else if (MainActivity.setUpTime == false || runningBackgroundIntent==false) {

                //check if time is set up every 2 seconds. Once it is set up read the wake-up and sleeping times
                if (MainActivity.setUpTime == false || runningBackgroundIntent==false) {

                    // The timer runs every 2000 ms on its own thread, starting at once, and keeps
                    // running until MainActivity.setUpTime is true on one of its runs.
                    final Timer waitForTimeToBeSetUp = new Timer();
                    waitForTimeToBeSetUp.schedule(new TimerTask() {
                        @Override
                        public void run() {

                            // The fields are loaded from storage only after setup is reported
                            // done, so the timer never parses keys that have not been written yet.
                            if (MainActivity.setUpTime == true) {
                                wakeUpHour = Integer.valueOf(methods.readStringFromInternalStorage("wakeUpTimeHour"));
                                wakeUpMinute = Integer.valueOf(methods.readStringFromInternalStorage("wakeUpTimeMinute"));
                                sleepingHour = Integer.valueOf(methods.readStringFromInternalStorage("sleepingTimeHour"));
                                sleepingMinute = Integer.valueOf(methods.readStringFromInternalStorage("sleepingTimeMinute"));


                                // Cancelling the timer stops further runs, so the times are loaded
                                // exactly once by this timer.
                                waitForTimeToBeSetUp.cancel();
                            }

                        }
                    }, 0, 2000);

                }

            }
        }

        //retrieve user preferences from memory
        if (!methods.readStringFromInternalStorage("alarmUseSound").equals("")) {
            // The key is checked for an empty value first, so an unset preference leaves
            // playSoundAlarm at its last value.
            playSoundAlarm = Boolean.valueOf(methods.readStringFromInternalStorage("alarmUseSound"));
        }

        // A new builder on every broadcast drops any text left over from earlier updates;
        // setOngoing keeps the notification from being swiped away.
        mBuilder =
                new Notification.Builder(context)
                        .setContentTitle("")
                        .setContentText("")
                        .setSmallIcon(R.drawable.greenseat)
                        .setContentIntent(null)
                        .setAutoCancel(true)
                        .setOngoing(true);

            // setColor only exists from Lollipop on, so older devices keep the default icon color.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {mBuilder.setColor(context.getResources().getColor(R.color.colorAccent));}

        //update times in notification bar
        long hoursForNotificationBar = 0;
        long minutesForNotificationBar = 0;
        // Whole minutes within the hour, then whole hours: 3725 seconds is 62 minutes, giving
        // minutes 2 and hours (62 - 2) / 60 = 1, shown as "1:02".
        minutesForNotificationBar = (satTimeForToday / 60) % 60;
        hoursForNotificationBar = ((satTimeForToday / 60) - minutesForNotificationBar) / 60;

            // At night the alarm is not checked, so the text reports it as disabled instead of
            // showing the remaining time.
            if (isNightTime) {
                // Minutes under ten get a leading zero, so 1 hour 5 minutes shows as "1:05" rather
                // than "1:5".
                if (minutesForNotificationBar>=10) {
                    mBuilder.setContentTitle("Today Sat For: "+hoursForNotificationBar+":"+minutesForNotificationBar);
                    mBuilder.setContentText("Alarm: Disabled For Nighttime");
                } else if (minutesForNotificationBar<10) {
                    mBuilder.setContentTitle("Today Sat For: "+hoursForNotificationBar+":0"+minutesForNotificationBar);
                    mBuilder.setContentText("Alarm: Disabled For Nighttime");
                }

            } else if (isNightTime == false) {
                // An empty timeToAlarmToo key means no alarm has been set, which chooses the "No
                // Alarm Set" text below.
                if (!methods.readStringFromInternalStorage("timeToAlarmToo").equals("")) {
                // remainingTimeToAlarm is written by checkIfTimeToAlarm; Long.valueOf throws if it
                // is still empty while a target exists.
                long timeRemainingForAlarm = Long.valueOf(methods.readStringFromInternalStorage("remainingTimeToAlarm"));
                    long timeRemainingForAlarmMinutes = (timeRemainingForAlarm / 60) % 60;
                    // Seconds left are split the same way as the sitting total: 4500 seconds gives
                    // 15 minutes and 1 hour, shown as "1:15".
                    long timeRemainingForAlarmHours = ((timeRemainingForAlarm / 60) - timeRemainingForAlarmMinutes) / 60;

                    if (timeRemainingForAlarmMinutes >= 10) {
                        mBuilder.setContentText("Alarm Remaining: " + timeRemainingForAlarmHours + ":" + timeRemainingForAlarmMinutes);
                    } else {
                        mBuilder.setContentText("Alarm Remaining: " + timeRemainingForAlarmHours + ":0" + timeRemainingForAlarmMinutes);
                    }

                    if (minutesForNotificationBar >= 10) {
                        mBuilder.setContentTitle("Today Sat For: " + hoursForNotificationBar + ":" + minutesForNotificationBar);
                    } else if (minutesForNotificationBar < 10) {
                        mBuilder.setContentTitle("Today Sat For: " + hoursForNotificationBar + ":0" + minutesForNotificationBar);
                    }
                } else if (methods.readStringFromInternalStorage("timeToAlarmToo").equals("")) {
                    if (minutesForNotificationBar >= 10) {
                        mBuilder.setContentTitle("Today Sat For: " + hoursForNotificationBar + ":" + minutesForNotificationBar);
                        mBuilder.setContentText("No Alarm Set");
                    } else {
                        mBuilder.setContentTitle("Today Sat For: " + hoursForNotificationBar + ":0" + minutesForNotificationBar);
                        mBuilder.setContentText("No Alarm Set");
                    }
            }
        }

            // Gets an instance of the NotificationManager service
            mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Builds the notification and issues it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels are required from Android O on; creating the channel again with the
                // same id does not add a second one, so running this on every broadcast is
                // harmless.
                NotificationChannel mChannel = new NotificationChannel("notify_001", "Sitting Time Updates Notification", NotificationManager.IMPORTANCE_LOW);
                mNotificationManager.createNotificationChannel(mChannel);
                mBuilder.setChannelId("notify_001");
            }

            //even if a notification already exists, completely rebuild it
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Posting with the same id 4552 replaces the existing notification instead of
                // adding another.
                mNotificationManager.notify(4552, mBuilder.build());
            } else {
                // Below Jelly Bean nothing is posted and the user sees only this message.
                Toast.makeText(context, "Your version of Android is too old for this App to work, please update to Android Jellybean or Above", Toast.LENGTH_LONG).show();
            }

        //make current context available to static methods
        intentContext = context;

        // ActivityRecognitionResult.extractResult reads the recognition result that Google Play
        // services put into the broadcast intent.
        ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
        // Being in a vehicle or still counts as sitting, and it is the only case that adds time
        // and checks the alarm. A not-sitting result moves the reference time, so the next sitting
        // update adds only the time since it. Other types, such as UNKNOWN, WALKING or RUNNING,
        // leave lastAction unchanged.
        if (result.getMostProbableActivity().getType()== DetectedActivity.IN_VEHICLE||result.getMostProbableActivity().getType()==DetectedActivity.STILL) {
            //being in a vehicle or still counts as sitting
            storeSittingTime(context);
            // Runs after storeSittingTime, so the alarm check compares the target with a total
            // that already includes this update.
            checkIfTimeToAlarm(context);
            lastAction = "Sitting";
        } else if (result.getMostProbableActivity().getType()==DetectedActivity.ON_FOOT||result.getMostProbableActivity().getType()==DetectedActivity.ON_BICYCLE||result.getMostProbableActivity().getType()==DetectedActivity.TILTING) {
                lastAction = "Not Sitting";
                // Moving the reference time here means time spent moving is never added at the
                // next sitting update.
                previousTimeInMS = System.currentTimeMillis();
        }


            // Posted again because storeSittingTime and checkIfTimeToAlarm may have changed the
            // shared builder's text since the first post.
            mNotificationManager.notify(4552, mBuilder.build());

            //store when the last intent fired and the last action
            lastIntentFiredAt = System.currentTimeMillis();
            // Stored as a decimal string, since the helper only reads and writes strings.
            methods.writeStringToInternalStorage("lastIntentFiredAt", String.valueOf(lastIntentFiredAt));

            methods.writeStringToInternalStorage("lastAction", lastAction);




    }

    //store how long user has been sitting down and update current time
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void storeSittingTime(final Context context) {

        // This method can be called before any broadcast has built the notification, so the
        // builder and, inside this branch only, the manager and channel are created here; later
        // calls reuse them.
        if (mBuilder == null) {
            //create notification instance if one does not currently exist



            mBuilder =
                    new Notification.Builder(context)
                            .setContentTitle("")
                            .setContentText("")
                            .setSmallIcon(R.drawable.greenseat)
                            .setContentIntent(null)
                            .setAutoCancel(true)
                            .setOngoing(true);

            // Same accent color as the builder in onReceive, on Lollipop and later.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {mBuilder.setColor(context.getResources().getColor(R.color.colorAccent));}

        // Gets an instance of the NotificationManager service
        mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Same channel id as onReceive, so both paths post to one channel.
            NotificationChannel mChannel = new NotificationChannel("notify_001", "Sitting Time Updates Notification", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(mChannel);
            mBuilder.setChannelId("notify_001");
        }

        }

        // Set before any storage read, as every key below is read through this helper.
        methods.setContext(context);


        //determine whether the main activity is currently active or not
        if (MainActivity.myContext!=null) {
            // A registered activity context means MainActivity is running, so the stored times are
            // used only after it reports setup done.
            runningBackgroundIntent = false;
        } else if (MainActivity.myContext==null){
            runningBackgroundIntent = true;
        }


        //read the wake-up and sleeping times
        if (MainActivity.setUpTime == true || runningBackgroundIntent==true) {
            // Read again on every call, so a changed wake-up or sleeping time takes effect at the
            // next sitting update; the keys must hold numbers or Integer.valueOf throws.
            wakeUpHour = Integer.valueOf(methods.readStringFromInternalStorage("wakeUpTimeHour"));
            wakeUpMinute = Integer.valueOf(methods.readStringFromInternalStorage("wakeUpTimeMinute"));
            sleepingHour = Integer.valueOf(methods.readStringFromInternalStorage("sleepingTimeHour"));
            sleepingMinute = Integer.valueOf(methods.readStringFromInternalStorage("sleepingTimeMinute"));






            //Checks if time is at night
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // android.icu.util.Calendar exists only from API 24, so older devices take the
                // java.util.Date branch further down.
                Calendar c = Calendar.getInstance();
                int currentHour = c.get(Calendar.HOUR_OF_DAY);
                int currentMinute = c.get(Calendar.MINUTE);

                //move sleeping hours before noon past the end of the day
                // Sleeping hours before noon are shifted by 24, as MainActivity stores a bedtime
                // before 6, so the after-midnight clauses below use sleepingHour-24 to get the raw
                // hour back. With sleep at 1:15 and wake at 7, sleepingHour is 25: 1:30 is night
                // (its own hour from its minute on), and at 3:00 the test 3 < 7 && 3 > 1 marks night.
                // sleepingHour is read again from storage at the top of every call, so the shift
                // is applied to the stored value each time instead of piling up.
                if (sleepingHour < 12) {
                    sleepingHour = sleepingHour + 24;
                }

                // Cleared before each check, so asleepStatus is true only inside the night window.
                asleepStatus = false;
                // Night is any of these: the sleeping hour at or after its minute, any later hour,
                // an hour between the sleeping and wake-up hours across midnight, an after-midnight
                // sleeping hour at or after its minute, or the wake-up hour before its minute. With
                // sleep at 22:00 and wake at 6:30, the times 22:15, 23:40, 0:30, 3:00 and 6:10 are
                // night and 6:45 is day.
                if ((currentHour==sleepingHour&&currentMinute>=sleepingMinute)||(currentHour>sleepingHour||currentHour<wakeUpHour&&currentHour>sleepingHour-24||(currentHour==sleepingHour-24&&currentMinute>=sleepingMinute)||(currentHour==wakeUpHour&&currentMinute<wakeUpMinute))) {
                    // Entering the night clears today's sitting total, its copy on the Today page
                    // and the in-memory alarm target, so counting starts again from zero, and moves
                    // the reference time, so the night is not counted at the next sitting update.
                    asleepStatus = true;
                    // isNightTime stays true after this call, which blocks checkIfTimeToAlarm and
                    // makes the next daytime call queue a new target.
                    isNightTime = true;

                    //reset the sitting time for the day
                    if (satTimeForToday > 0) {
                        // The clock reading inside the night window zeroes the day's count for as
                        // long as the night lasts.
                        satTimeForToday = 0;
                    }

                    //reset the queued alarm time
                    if (secondTimeToAlarm > 0) {
                        // Only the in-memory copy is cleared; checkIfTimeToAlarm reads the target
                        // from storage again before using it.
                        secondTimeToAlarm = 0;
                    }

                    satTimeForToday = 0;
                    TodayDataFragment.satTimeForToday = 0;
                    previousTimeInMS = System.currentTimeMillis();

                }

                // Daytime path: queue a target if the night just ended, then add the seconds since
                // the last reference to every stored total.
                if (asleepStatus==false) {
                    //on the first check after the night, queue the next alarm time
                    if (isNightTime == true) {
                        // Today's sitting is read again from today's hourly files, since the night
                        // checks left the day before's total in memory. The next target is today's
                        // sitting seconds plus the stored interval; with 0 sat and an interval of
                        // 3600, the alarm comes after an hour of sitting. Nothing is written when
                        // no alarm is stored.
                        satTimeForToday = methods.getSatTimeForTodayFromMemory(0);
                        if (!methods.readStringFromInternalStorage("timeToAlarmToo").equals("")) {
                            methods.writeStringToInternalStorage("timeToAlarmToo", String.valueOf(satTimeForToday + Long.valueOf(methods.readStringFromInternalStorage("timeToAlarmTooInterval"))));
                        }
                    }
                    // Cleared after the check above, so the new target is queued only once per
                    // morning.
                    isNightTime = false;


                    // With no reference yet, this call only sets one and nothing new is measured.
                    if (previousTimeInMS == 0) {
                        previousTimeInMS = System.currentTimeMillis();


                    } else if (previousTimeInMS > 0) {
                        // Reference at 10:00:00.000 and now 10:05:30.900 give 330900 ms, which
                        // becomes 330 seconds to add.
                        timeToAdd = (System.currentTimeMillis() - previousTimeInMS) / 1000;
                        // The reference moves to now, so the next update measures only the time
                        // after this one.
                        previousTimeInMS = System.currentTimeMillis();


                    }

                    //add how much time has passed since last check to the total sitting time
                    long timeSatDown = Long.valueOf(methods.readStringFromInternalStorage("totalTimeSatDown"));
                        // Running total across all days under the key totalTimeSatDown; the key
                        // must already hold a number or Long.valueOf throws.
                        timeSatDown += timeToAdd;

                    // Written back right away so the total survives the process being stopped.
                    methods.writeStringToInternalStorage("totalTimeSatDown", String.valueOf(timeSatDown));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The hourly key is totalTimeSatDownFor followed by hour, day of week, day
                        // of month, month and year, joined by colons; Calendar.MONTH starts at 0
                        // and DAY_OF_WEEK gives Sunday as 1.
                        Calendar newinstance = Calendar.getInstance();
                        int month = newinstance.get(Calendar.MONTH);
                        int day_of_week = newinstance.get(Calendar.DAY_OF_WEEK);
                        int day_of_month = newinstance.get(Calendar.DAY_OF_MONTH);
                        int year = newinstance.get(Calendar.YEAR);
                        int newhour = newinstance.get(Calendar.HOUR_OF_DAY);

                        // A missing hourly key is first created as 0, so the Long.valueOf below
                        // always gets a number.
                        if (methods.readStringFromInternalStorage("totalTimeSatDownFor" + newhour + ":" + day_of_week + ":" + day_of_month + ":" + month + ":" + year).equals("")) {
                            methods.writeStringToInternalStorage("totalTimeSatDownFor" + newhour + ":" + day_of_week + ":" + day_of_month + ":" + month + ":" + year, String.valueOf(0));
                        }

                        long totalTimeSatDown = Long.valueOf(methods.readStringFromInternalStorage("totalTimeSatDownFor" + newhour + ":" + day_of_week + ":" + day_of_month + ":" + month + ":" + year));
                        // The whole elapsed span is credited to the hour in which this update
                        // runs, even if it began in an earlier hour.
                        totalTimeSatDown += timeToAdd;
                        methods.writeStringToInternalStorage("totalTimeSatDownFor" + newhour + ":" + day_of_week + ":" + day_of_month + ":" + month + ":" + year, String.valueOf(totalTimeSatDown));


                        //add how much time has passed since last check to the variable for current day sitting time
                        satTimeForToday += timeToAdd;

                        // The Today page's copy is updated only while MainActivity has a context.
                        if (MainActivity.myContext!=null) {
                            TodayDataFragment.satTimeForToday += timeToAdd;
                        }
                    } else {
                        // Date gives a day of week with Sunday as 0 and a year counted from 1900,
                        // so keys written here differ from those of the Calendar branch for the
                        // same hour.
                        Date d = new Date();
                        int month = d.getMonth();
                        int day_of_week = d.getDay();
                        int day_of_month = d.getDate();
                        int year = d.getYear();
                        int newhour = d.getHours();

                        // As in the Calendar branch, the hourly key is created as 0 before it is
                        // parsed.
                        if (methods.readStringFromInternalStorage("totalTimeSatDownFor" + newhour + ":" + day_of_week + ":" + day_of_month + ":" + month + ":" + year).equals("")) {
                            methods.writeStringToInternalStorage("totalTimeSatDownFor" + newhour + ":" + day_of_week + ":" + day_of_month + ":" + month + ":" + year, String.valueOf(0));
                        }

                        long totalTimeSatDown = Long.valueOf(methods.readStringFromInternalStorage("totalTimeSatDownFor" + newhour + ":" + day_of_week + ":" + day_of_month + ":" + month + ":" + year));
                        // The elapsed seconds go into the bucket of the current hour.
                        totalTimeSatDown += timeToAdd;
                        methods.writeStringToInternalStorage("totalTimeSatDownFor" + newhour + ":" + day_of_week + ":" + day_of_month + ":" + month + ":" + year, String.valueOf(totalTimeSatDown));


                        //add how much time has passed since last check to the variable for current day sitting time
                        satTimeForToday += timeToAdd;

                        if (MainActivity.myContext!=null) {
                            // The Today page's copy is updated only while the activity is running.
                            TodayDataFragment.satTimeForToday += timeToAdd;
                        }
                    }

                    }
                } else {
                // Path for devices older than API 24, using deprecated Date getters for the clock
                // reading.
                Date d = new Date();

                int currentMinute = d.getMinutes();
                int currentHour = d.getHours();
                //move sleeping hours before noon past the end of the day
                if (sleepingHour < 12) {
                    sleepingHour = sleepingHour + 24;
                }

                // Cleared before the test so a daytime reading leaves it false.
                asleepStatus = false;
                // Same night test as in the Calendar branch.
                if ((currentHour==sleepingHour&&currentMinute>=sleepingMinute)||(currentHour>sleepingHour||currentHour<wakeUpHour&&currentHour>sleepingHour-24||(currentHour==sleepingHour-24&&currentMinute>=sleepingMinute)||(currentHour==wakeUpHour&&currentMinute<wakeUpMinute))) {
                    asleepStatus = true;
                    isNightTime = true;

                    //reset the sitting time for the day
                    if (satTimeForToday > 0) {
                        satTimeForToday = 0;
                    }

                    //reset the queued alarm time
                    if (secondTimeToAlarm > 0) {
                        secondTimeToAlarm = 0;
                    }

                    // Only the in-memory total is cleared here; the Today page's copy and the
                    // reference time are left as they are.
                    satTimeForToday = 0;

                }

                // Daytime path for older devices, adding elapsed seconds the same way as the
                // Calendar branch.
                if (asleepStatus==false) {
                    //on the first check after the night, queue the next alarm time
                    if (isNightTime == true && !methods.readStringFromInternalStorage("timeToAlarmToo").equals("")) {
                        // The next target is today's total plus the stored interval, so with 0
                        // seconds sat and an interval of 3600 the alarm comes after one hour.
                        methods.writeStringToInternalStorage("timeToAlarmToo", String.valueOf(satTimeForToday + Long.valueOf(methods.readStringFromInternalStorage("timeToAlarmTooInterval"))));
                    }
                    // Cleared so the target is queued only on the first daytime call.
                    isNightTime = false;


                    // First measurement only sets the reference time.
                    if (previousTimeInMS == 0) {
                        previousTimeInMS = System.currentTimeMillis();


                    } else if (previousTimeInMS > 0) {
                        // Truncated seconds since the last reference, as in the Calendar branch.
                        timeToAdd = (System.currentTimeMillis() - previousTimeInMS) / 1000;
                        previousTimeInMS = System.currentTimeMillis();


                    }

                    //add how much time has passed since last check to the total sitting time
                    long timeSatDown = Long.valueOf(methods.readStringFromInternalStorage("totalTimeSatDown"));
                    // Added to the running total for all days.
                    timeSatDown += timeToAdd;

                    // Persisted at once.
                    methods.writeStringToInternalStorage("totalTimeSatDown", String.valueOf(timeSatDown));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Same hourly key layout as in the branch above.
                        Calendar newinstance = Calendar.getInstance();
                        int month = newinstance.get(Calendar.MONTH);
                        int day_of_week = newinstance.get(Calendar.DAY_OF_WEEK);
                        int day_of_month = newinstance.get(Calendar.DAY_OF_MONTH);
                        int year = newinstance.get(Calendar.YEAR);
                        int newhour = newinstance.get(Calendar.HOUR_OF_DAY);

                        // Missing hourly key created as 0 first.
                        if (methods.readStringFromInternalStorage("totalTimeSatDownFor" + newhour + ":" + day_of_week + ":" + day_of_month + ":" + month + ":" + year).equals("")) {
                            methods.writeStringToInternalStorage("totalTimeSatDownFor" + newhour + ":" + day_of_week + ":" + day_of_month + ":" + month + ":" + year, String.valueOf(0));
                        }

                        long totalTimeSatDown = Long.valueOf(methods.readStringFromInternalStorage("totalTimeSatDownFor" + newhour + ":" + day_of_week + ":" + day_of_month + ":" + month + ":" + year));
                        // Elapsed seconds credited to the current hour.
                        totalTimeSatDown += timeToAdd;
                        methods.writeStringToInternalStorage("totalTimeSatDownFor" + newhour + ":" + day_of_week + ":" + day_of_month + ":" + month + ":" + year, String.valueOf(totalTimeSatDown));


                        //add how much time has passed since last check to the variable for current day sitting time
                        satTimeForToday += timeToAdd;
                        // Debug trace of the day's total after this update.
                        Log.d("sattimefortoday", "sat: "+satTimeForToday);
                        // Today page updated only while the activity is running.
                        if (MainActivity.myContext!=null) {
                            TodayDataFragment.satTimeForToday += timeToAdd;
                        }
                    } else {
                        // Date-based key fields, with the same offsets as the Date branch above.
                        Date de = new Date();
                        int month = de.getMonth();
                        int day_of_week = de.getDay();
                        int day_of_month = de.getDate();
                        int year = de.getYear();
                        int newhour = de.getHours();

                        // Hourly key created as 0 if absent.
                        if (methods.readStringFromInternalStorage("totalTimeSatDownFor" + newhour + ":" + day_of_week + ":" + day_of_month + ":" + month + ":" + year).equals("")) {
                            methods.writeStringToInternalStorage("totalTimeSatDownFor" + newhour + ":" + day_of_week + ":" + day_of_month + ":" + month + ":" + year, String.valueOf(0));
                        }

                        long totalTimeSatDown = Long.valueOf(methods.readStringFromInternalStorage("totalTimeSatDownFor" + newhour + ":" + day_of_week + ":" + day_of_month + ":" + month + ":" + year));
                        // Added to the current hour's bucket.
                        totalTimeSatDown += timeToAdd;
                        methods.writeStringToInternalStorage("totalTimeSatDownFor" + newhour + ":" + day_of_week + ":" + day_of_month + ":" + month + ":" + year, String.valueOf(totalTimeSatDown));


                        //add how much time has passed since last check to the variable for current day sitting time
                        satTimeForToday += timeToAdd;
                        // Today page copy kept in step only while MainActivity has a context.
                        if (MainActivity.myContext!=null) {
                            TodayDataFragment.satTimeForToday += timeToAdd;
                        }
                    }
                    }
            }
        }

        // Whatever the storage helper returns for the current total is added on after this call's
        // update.
        satTimeForToday += methods.getSatTimeForTodayFromMemory(satTimeForToday);


        long hoursForNotificationBar = 0;
        long minutesForNotificationBar = 0;
        minutesForNotificationBar = (satTimeForToday / 60) % 60;
        // Same hours and minutes split as in onReceive: 600 seconds gives "0:10".
        hoursForNotificationBar = ((satTimeForToday / 60) - minutesForNotificationBar) / 60;

            // At night each branch posts at once with the alarm shown as disabled.
            if (isNightTime) {
                // Minutes of ten or more are shown without padding.
                if (minutesForNotificationBar>=10) {
                    mBuilder.setContentTitle("Today Sat For: "+hoursForNotificationBar+":"+minutesForNotificationBar);
                    mBuilder.setContentText("Alarm: Disabled For Nighttime");
                    mNotificationManager.notify(4552, mBuilder.build());
                } else if (minutesForNotificationBar<10) {
                    mBuilder.setContentTitle("Today Sat For: "+hoursForNotificationBar+":0"+minutesForNotificationBar);
                    mBuilder.setContentText("Alarm: Disabled For Nighttime");
                    mNotificationManager.notify(4552, mBuilder.build());
                }

            } else if (isNightTime == false) {
                // A stored target means the remaining time is shown; otherwise the text says no
                // alarm is set.
                if (!methods.readStringFromInternalStorage("timeToAlarmToo").equals("")) {
                    // Shows the remaining time last stored by checkIfTimeToAlarm, which has not
                    // yet run for this update.
                    long timeRemainingForAlarm = Long.valueOf(methods.readStringFromInternalStorage("remainingTimeToAlarm"));
                    long timeRemainingForAlarmMinutes = (timeRemainingForAlarm / 60) % 60;
                    // Whole hours of the remaining seconds, after removing the minutes within the
                    // hour.
                    long timeRemainingForAlarmHours = ((timeRemainingForAlarm / 60) - timeRemainingForAlarmMinutes) / 60;

                    if (timeRemainingForAlarmMinutes >= 10) {
                        mBuilder.setContentText("Alarm Remaining: " + timeRemainingForAlarmHours + ":" + timeRemainingForAlarmMinutes);
                    } else {
                        mBuilder.setContentText("Alarm Remaining: " + timeRemainingForAlarmHours + ":0" + timeRemainingForAlarmMinutes);
                    }

                    if (minutesForNotificationBar >= 10) {
                        mBuilder.setContentTitle("Today Sat For: " + hoursForNotificationBar + ":" + minutesForNotificationBar);
                    } else if (minutesForNotificationBar < 10) {
                        mBuilder.setContentTitle("Today Sat For: " + hoursForNotificationBar + ":0" + minutesForNotificationBar);
                    }

                    // Reposted under the same id so the existing notification is replaced.
                    mNotificationManager.notify(4552, mBuilder.build());
                } else if (methods.readStringFromInternalStorage("timeToAlarmToo").equals("")) {
                    if (minutesForNotificationBar >= 10) {
                        mBuilder.setContentTitle("Today Sat For: " + hoursForNotificationBar + ":" + minutesForNotificationBar);
                        mBuilder.setContentText("No Alarm Set");
                        // Posted once the title and text are both set.
                        mNotificationManager.notify(4552, mBuilder.build());
                    } else {
                        mBuilder.setContentTitle("Today Sat For: " + hoursForNotificationBar + ":0" + minutesForNotificationBar);
                        mBuilder.setContentText("No Alarm Set");
                        mNotificationManager.notify(4552, mBuilder.build());
                    }
                }
            }

    }

    //mark where alarms should be fired
    public static void checkIfTimeToAlarm(Context context) {
        // Compares today's total with the stored target; when it is reached it wakes the screen,
        // schedules AlarmReceiver half a second ahead, moves the target on by one interval and
        // updates the notification; otherwise it only stores the seconds left.
        methods.setContext(context);

        // Can run before any notification has been built, so the builder, the manager and the
        // channel are created here on first use.
        if (mBuilder == null) {
            //create notification instance if one does not currently exist

            mBuilder =
                    new Notification.Builder(context)
                            .setContentTitle("")
                            .setContentText("")
                            .setSmallIcon(R.drawable.greenseat)
                            .setContentIntent(null)
                            .setAutoCancel(true)
                            .setOngoing(true);

            // Accent color again, from Lollipop on.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {mBuilder.setColor(context.getResources().getColor(R.color.colorAccent));}

            // Gets an instance of the NotificationManager service
            mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Builds the notification and issues it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Same channel as the sitting notification.
                NotificationChannel mChannel = new NotificationChannel("notify_001", "Sitting Time Updates Notification", NotificationManager.IMPORTANCE_LOW);
                mNotificationManager.createNotificationChannel(mChannel);
                mBuilder.setChannelId("notify_001");
            }

        }

        //determine whether the main activity is currently active or not
        if (MainActivity.myContext==null) {
            // Decides whether the stored times count as set up without MainActivity.
            runningBackgroundIntent = true;
        } else if (MainActivity.myContext!=null){
            runningBackgroundIntent = false;
        }

            //outside of the night, check if it is time to launch the queued alarm
            if ((MainActivity.setUpTime == true || runningBackgroundIntent==true) &&isNightTime == false) {




                // No stored target means nothing to check, so the method returns without touching
                // the notification.
                if (!methods.readStringFromInternalStorage("timeToAlarmToo").equals("")) {


                    // Whatever the storage helper returns for today's sitting is added before the
                    // comparison.
                    satTimeForToday += methods.getSatTimeForTodayFromMemory(satTimeForToday);


                    //read the queued alarm time and its interval
                    secondTimeToAlarm = Long.valueOf(methods.readStringFromInternalStorage("timeToAlarmToo"));
                    // Target and interval are re-read from storage on each call, so a change made
                    // elsewhere is used at once; both keys must hold numbers.
                    secondTimeToAlarmInterval = Long.valueOf(methods.readStringFromInternalStorage("timeToAlarmTooInterval"));

                    //difference between current time and the time the alarm is set for
                    differenceBetweenCurrentTimeAndAlarmTime = secondTimeToAlarm - satTimeForToday;
                    // With a target of 3600 and 3000 seconds sat, 600 is stored and shown as
                    // "0:10"; zero or a negative value means the alarm is due.
                    methods.writeStringToInternalStorage("remainingTimeToAlarm", String.valueOf(differenceBetweenCurrentTimeAndAlarmTime));

                    // Due when today's total has reached or passed the target.
                    if (satTimeForToday==secondTimeToAlarm||satTimeForToday>secondTimeToAlarm) {
                        // A full wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on when the
                        // alarm is due. It is not reference counted, so one dismissal releases it
                        // however many alarms came before.
                        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                        // The lock is created once and reused for later alarms.
                        if (wakeLock == null) {
                            wakeLock = pm.newWakeLock(
                                    PowerManager.FULL_WAKE_LOCK |
                                            PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
                            wakeLock.setReferenceCounted(false);
                        }
                        wakeLock.acquire();

                        AlarmManager alarmMgr;
                        PendingIntent alarmIntent;
                        // Scheduled as an RTC_WAKEUP alarm 500 ms ahead, so AlarmReceiver runs
                        // even if the device is asleep.
                        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        Intent intent = new Intent(context, AlarmReceiver.class);
                        // Request code 0 with no flags returns the same PendingIntent on every
                        // alarm, so setting it again replaces the alarm already pending.
                        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                        // AlarmManager.set may be delivered later than asked on newer Android
                        // versions, as it is not exact.
                        alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500, alarmIntent);



                        //update what time the alarm should check
                        secondTimeToAlarm = secondTimeToAlarm + secondTimeToAlarmInterval;
                        // The next target is one interval further on: a target of 3600 with an
                        // interval of 1800 becomes 5400, leaving one alarm per interval of
                        // sitting.
                        methods.writeStringToInternalStorage("timeToAlarmToo", String.valueOf(secondTimeToAlarm));
                        // The remaining time is stored as the whole interval, even when today's
                        // total has already passed the old target.
                        methods.writeStringToInternalStorage("remainingTimeToAlarm", String.valueOf(secondTimeToAlarmInterval));


                        // Read back from storage, so it equals the interval just written.
                        long timeRemainingForAlarm = Long.valueOf(methods.readStringFromInternalStorage("remainingTimeToAlarm"));


                        long minutesForNotificationBar = 0;
                        long hoursForNotificationBar = 0;
                        minutesForNotificationBar = (satTimeForToday / 60) % 60;
                        // Sitting total split into hours and minutes for the title, as elsewhere.
                        hoursForNotificationBar = ((satTimeForToday / 60) - minutesForNotificationBar) / 60;

                        long timeRemainingForAlarmMinutes = (timeRemainingForAlarm / 60) % 60;
                        // Remaining seconds split the same way: an interval of 3600 shows "1:00".
                        long timeRemainingForAlarmHours = ((timeRemainingForAlarm / 60) - timeRemainingForAlarmMinutes) / 60;

                        // Minutes under ten get a leading zero.
                        if (timeRemainingForAlarmMinutes>=10) {
                            mBuilder.setContentText("Alarm Remaining: "+timeRemainingForAlarmHours+":"+timeRemainingForAlarmMinutes);
                        } else {
                            mBuilder.setContentText("Alarm Remaining: "+timeRemainingForAlarmHours+":0"+timeRemainingForAlarmMinutes);
                        }

                        if (minutesForNotificationBar>=10) {
                            mBuilder.setContentTitle("Today Sat For: "+hoursForNotificationBar+":"+minutesForNotificationBar);
                        } else if (minutesForNotificationBar<10) {
                            mBuilder.setContentTitle("Today Sat For: "+hoursForNotificationBar+":0"+minutesForNotificationBar);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // Replaces the sitting notification with the new remaining time.
                            mNotificationManager.notify(4552, mBuilder.build());
                        } else {
                            Toast.makeText(context, "Your version of Android is too old for this App to work, please update to Android Jellybean or Above", Toast.LENGTH_LONG).show();
                        }



                    } else {
                        // Not due yet; the notification is reposted later by onReceive using the
                        // remaining time stored above.
                        return;
                    }

                } else {
                    // No target is stored, so there is nothing to update.
                    return;
                }
            }

        }


    //rebuilds the sitting notification without an activity recognition intent
    public static void overrideOnReceive(Context context) {
        // Rebuilds the sitting notification the same way onReceive does, but without a recognition
        // result: it adds no sitting time, runs no alarm check and does not update
        // lastIntentFiredAt or lastAction.
        methods.setContext(context);

        // The storage helper's result is added to the in-memory total, as in onReceive.
        satTimeForToday += methods.getSatTimeForTodayFromMemory(satTimeForToday);
        // lastIntentFiredAt is set only by onReceive, so this stays true until the first broadcast
        // and the night window is loaded here until then.
        if (lastIntentFiredAt==0){
            //determine whether the main activity is currently active or not
            if (MainActivity.myContext==null) {
                // No activity context, so the stored times are used at once.
                runningBackgroundIntent = true;
            } else if (MainActivity.myContext != null){
                runningBackgroundIntent = false;
            }

            // All four keys must hold numbers, or Integer.valueOf throws.
            if (MainActivity.setUpTime == true || runningBackgroundIntent==true) {
                wakeUpHour = Integer.valueOf(methods.readStringFromInternalStorage("wakeUpTimeHour"));
                wakeUpMinute = Integer.valueOf(methods.readStringFromInternalStorage("wakeUpTimeMinute"));
                sleepingHour = Integer.valueOf(methods.readStringFromInternalStorage("sleepingTimeHour"));
                sleepingMinute = Integer.valueOf(methods.readStringFromInternalStorage("sleepingTimeMinute"));

            } else if (MainActivity.setUpTime == false || runningBackgroundIntent==false) {

                //check if time is set up every 2 seconds. Once it is set up read the wake-up and sleeping times
                if (MainActivity.setUpTime == false || runningBackgroundIntent==false) {

                    // Checks every 2000 ms for setup to be done and stops itself once it has
                    // loaded the times.
                    final Timer waitForTimeToBeSetUp = new Timer();
                    waitForTimeToBeSetUp.schedule(new TimerTask() {
                        @Override
                        public void run() {

                            // Reads the times only after MainActivity reports setup done.
                            if (MainActivity.setUpTime == true) {
                                wakeUpHour = Integer.valueOf(methods.readStringFromInternalStorage("wakeUpTimeHour"));
                                wakeUpMinute = Integer.valueOf(methods.readStringFromInternalStorage("wakeUpTimeMinute"));
                                sleepingHour = Integer.valueOf(methods.readStringFromInternalStorage("sleepingTimeHour"));
                                sleepingMinute = Integer.valueOf(methods.readStringFromInternalStorage("sleepingTimeMinute"));


                                // Stops the polling after the one successful load.
                                waitForTimeToBeSetUp.cancel();
                            }

                        }
                    }, 0, 2000);

                }

            }
        }

        //retrieve user preferences from memory
        if (!methods.readStringFromInternalStorage("alarmUseSound").equals("")) {
            // Only the text "true", in any letter case, enables the alarm sound.
            playSoundAlarm = Boolean.valueOf(methods.readStringFromInternalStorage("alarmUseSound"));
        }

        // A fresh builder replaces the shared one, so the posted text reflects only this call.
        mBuilder =
                new Notification.Builder(context)
                        .setContentTitle("")
                        .setContentText("")
                        .setSmallIcon(R.drawable.greenseat)
                        .setContentIntent(null)
                        .setAutoCancel(true)
                        .setOngoing(true);

        // Accent color from Lollipop on.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {mBuilder.setColor(context.getResources().getColor(R.color.colorAccent));}

        //update times in notification bar
        long hoursForNotificationBar = 0;
        long minutesForNotificationBar = 0;
        minutesForNotificationBar = (satTimeForToday / 60) % 60;
        // 7380 seconds is 123 minutes, giving 3 minutes and 2 hours, shown as "2:03".
        hoursForNotificationBar = ((satTimeForToday / 60) - minutesForNotificationBar) / 60;

        // At night the alarm is reported as disabled.
        if (isNightTime) {
            if (minutesForNotificationBar>=10) {
                mBuilder.setContentTitle("Today Sat For: "+hoursForNotificationBar+":"+minutesForNotificationBar);
                mBuilder.setContentText("Alarm: Disabled For Nighttime");
            } else if (minutesForNotificationBar<10) {
                mBuilder.setContentTitle("Today Sat For: "+hoursForNotificationBar+":0"+minutesForNotificationBar);
                mBuilder.setContentText("Alarm: Disabled For Nighttime");
            }

        } else if (isNightTime == false) {
            // A stored target selects the remaining-time text, otherwise "No Alarm Set".
            if (!methods.readStringFromInternalStorage("timeToAlarmToo").equals("")) {
                // Uses the remaining time last stored by checkIfTimeToAlarm; the key must hold a
                // number when a target exists.
                long timeRemainingForAlarm = Long.valueOf(methods.readStringFromInternalStorage("remainingTimeToAlarm"));
                long timeRemainingForAlarmMinutes = (timeRemainingForAlarm / 60) % 60;
                // Remaining seconds converted to whole hours after removing the minutes within the
                // hour.
                long timeRemainingForAlarmHours = ((timeRemainingForAlarm / 60) - timeRemainingForAlarmMinutes) / 60;

                if (timeRemainingForAlarmMinutes >= 10) {
                    mBuilder.setContentText("Alarm Remaining: " + timeRemainingForAlarmHours + ":" + timeRemainingForAlarmMinutes);
                } else {
                    mBuilder.setContentText("Alarm Remaining: " + timeRemainingForAlarmHours + ":0" + timeRemainingForAlarmMinutes);
                }

                if (minutesForNotificationBar >= 10) {
                    mBuilder.setContentTitle("Today Sat For: " + hoursForNotificationBar + ":" + minutesForNotificationBar);
                } else if (minutesForNotificationBar < 10) {
                    mBuilder.setContentTitle("Today Sat For: " + hoursForNotificationBar + ":0" + minutesForNotificationBar);
                }

            } else if (methods.readStringFromInternalStorage("timeToAlarmToo").equals("")) {
                if (minutesForNotificationBar >= 10) {
                    mBuilder.setContentTitle("Today Sat For: " + hoursForNotificationBar + ":" + minutesForNotificationBar);
                    mBuilder.setContentText("No Alarm Set");
                } else {
                    mBuilder.setContentTitle("Today Sat For: " + hoursForNotificationBar + ":0" + minutesForNotificationBar);
                    mBuilder.setContentText("No Alarm Set");
                }
            }
        }

        // Gets an instance of the NotificationManager service
        mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel created on Android O and later, same id as the other paths.
            NotificationChannel mChannel = new NotificationChannel("notify_001", "Sitting Time Updates Notification", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(mChannel);
            mBuilder.setChannelId("notify_001");
        }

        //even if a notification already exists, completely rebuild it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Posted under id 4552, replacing any sitting notification already shown.
            mNotificationManager.notify(4552, mBuilder.build());
        } else {
            Toast.makeText(context, "Your version of Android is too old for this App to work, please update to Android Jellybean or Above", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Builds the stand-up alert with a Dismiss action, then starts a timer that every second
     * vibrates, plays the alarm sound if enabled and reposts the alert, until
     * keepShowingAlertNotification is false.
     */
    public static void runAlarmNotification(final Context context) {

        // Stored in a static field because the timer thread posts through it on every tick.
        mAlarmNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The Dismiss action sends a broadcast to DismissAlarmReceiver.
        Intent getUserAct = new Intent(context, DismissAlarmReceiver.class);
        // Request code 3 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same
        // code and intent, so only the newest alert's action is valid.
        PendingIntent pi = PendingIntent.getBroadcast(context, 3, getUserAct, PendingIntent.FLAG_CANCEL_CURRENT);

        // Notification.DEFAULT_ALL asks for the default sound, vibration and lights; on Android O
        // and later the channel's settings apply instead.
        mAlarmBuilder =
                new Notification.Builder(context)
                        .setContentTitle("Time To Standup!!!")
                        .setContentText("Stretch your legs")
                        .setSmallIcon(R.drawable.greenseat)
                        .setAutoCancel(true)
                        .setOngoing(true)
                        .setContentIntent(null)
                        .setDefaults(Notification.DEFAULT_ALL);


        // Accent color where setColor exists.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {mAlarmBuilder.setColor(context.getResources().getColor(R.color.colorAccent));}

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance lets the alert interrupt the user, unlike the low-importance sitting
            // channel.
            NotificationChannel mChannel = new NotificationChannel("notify_004", "Alarm Notification", NotificationManager.IMPORTANCE_HIGH);
            mAlarmNotificationManager.createNotificationChannel(mChannel);
            mAlarmBuilder.setChannelId("notify_004");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The action with its PendingIntent is added only on Jelly Bean and later.
            mAlarmBuilder .addAction(R.drawable.sit_icon, "Dismiss", pi);
        } else {
            Toast.makeText(context, "Your version of Android is too old for this App to work, please update to Android Jellybean or Above", Toast.LENGTH_LONG).show();
        }

        // Each call starts its own timer, which runs at once and then every 1000 ms on a
        // background thread until it cancels itself.
        final Timer showContinously = new Timer();
        showContinously.schedule(new TimerTask() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void run() {
                // Checked on every tick; the first tick that finds it false ends the loop.
                if (keepShowingAlertNotification == false){
                    showContinously.cancel();
                    // The ringtone is stopped and dropped so the next alert creates a new one.
                    if (alarmRingtone != null) {
                        alarmRingtone.stop();
                        alarmRingtone = null;
                    }
                } else if (keepShowingAlertNotification == true) {
                    //provides quick vibration every second and the alarm sound until dismissed
                    if (playSoundAlarm==true) {
                        // Falls back from the alarm sound to the notification sound and then the
                        // ringtone when no default is set.
                        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                        if (alert == null) {
                            alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            if (alert == null) {
                                alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                            }
                        }
                        // Created once and reused on later ticks, so isPlaying checks the same
                        // sound that was started.
                        if (alarmRingtone == null) {
                            alarmRingtone = RingtoneManager.getRingtone(context, alert);
                        }
                        // Restarts the sound only after it has ended, so a long alarm sound is not
                        // restarted every second.
                        if (!alarmRingtone.isPlaying()) {
                            alarmRingtone.play();
                        }
                    }
                    // Get instance of Vibrator from current Context
                    Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrate for 500 milliseconds
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                        // From Android O a VibrationEffect gives a 500 ms pulse at the default
                        // strength.
                        v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        // Older versions use the deprecated duration-only call for the same 500 ms
                        // pulse.
                        v.vibrate(500);
                    }

                    // Reposting under id 4556 every second brings the alert back if the user
                    // swipes it away.
                    mAlarmNotificationManager.notify(4556, mAlarmBuilder.build());

                }

            }
        }, 0 , 1000);



    }

}
