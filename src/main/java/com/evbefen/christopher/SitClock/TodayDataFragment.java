/*
 * Shows today's sitting total and an optional sitting alarm, and lets the user set or remove that
 * alarm. onCreateView binds the views into static fields and restores a stored alarm from three
 * storage keys. It also starts timers that redraw the sitting total every 30 seconds and, with an
 * alarm stored, the alarm progress every 5 seconds. show() opens a picker dialog whose set button
 * writes the interval and target to storage and to getUserActivityReceiver, posts notification
 * 4552 and starts a 500 ms redraw timer; the remove handler empties those keys and reposts the
 * notification. Timer threads hand every view change to the activity's UI thread, and each
 * progress timer cancels itself once runProgressUpdateTimer is false.
 */
package com.evbefen.christopher.SitClock;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Alarm state is kept in internal storage under timeToAlarmToo, timeToAlarmTooInterval and
 * remainingTimeToAlarm. An empty timeToAlarmToo is what onCreateView and onPause test to mean no
 * alarm. Whenever it is non-empty, the other two keys must hold decimal longs, or Long.valueOf
 * throws NumberFormatException.
 */
public class TodayDataFragment extends Fragment {
    /**
     * The views are static, so every instance shares them and each onCreateView call rebinds them
     * to the newest layout. Timers and handlers from any instance write into whichever views were
     * bound last.
     */
    static Button setAlarmButton;
    static Button removeAlarmButton;
    static TextView dateText;
    static TextView alarmTime;
    static TextView alarmUnderTime;
    static DonutProgress alarmSetDonut;
    static TextView alarmRemainingTime;
    static TextView alarmRemainingUnderTime;
    static DonutProgress alarmRemainingDonut;
    static TextView alarmSetText;
    /**
     * Sitting time for today in seconds: every formatter here divides it by 60 for minutes and
     * again by 60 for hours. Being static, it outlives a single view, and the alarm target built
     * in show() is measured on this same scale.
     */
    static long satTimeForToday = 0;
    /**
     * Picker selections, changed only by the dialog's change listeners; show() resets both so they
     * match what the pickers display before any scrolling.
     */
    static int hourPicked = 0;
    static int minutePicked = 45;
    /**
     * Captured in onCreateView and used for toasts, the notification builder and the notification
     * service, so it stays null until a view has been created.
     */
    static Context myContext = null;
    /**
     * Rebuilt from scratch on every post, so no text from an earlier notification carries over.
     * The remove handler and show() both post with id 4552, so each post replaces the one before.
     */
    static Notification.Builder mBuilder;
    static NotificationManager mNotificationManager;
    Methods methods = new Methods();
    /**
     * Shared switch for every progress timer in this class: it is raised when an alarm is restored
     * or set and lowered by the remove handler. Each tick checks it, so lowering it stops a timer
     * within one period rather than at once.
     */
    static boolean runProgressUpdateTimer = false;
    /**
     * This view's counter timer and, with an alarm stored, its progress timer; both end with the
     * view.
     */
    Timer realTimeAddingToCounter;
    Timer updateProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.today_data_layout, container, false);
        myContext = getContext();
        // Runs on every view creation, before the ad request built below is loaded into the
        // banner.
        MobileAds.initialize(myContext, "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        setAlarmButton = rootView.findViewById(R.id.setAlarmButton);
        removeAlarmButton = rootView.findViewById(R.id.removeTimerButton);
        // alarmTime here and alarmSetText below are bound to the same view id. Visibility set
        // through one and text set through the other therefore act on one widget.
        alarmTime = rootView.findViewById(R.id.alarmSetTimeText);
        alarmUnderTime = rootView.findViewById(R.id.alarmSetUnderText);
        alarmSetDonut = rootView.findViewById(R.id.alarmSetDonut);
        alarmRemainingDonut = rootView.findViewById(R.id.alarmRemainingDonut);
        alarmSetText = rootView.findViewById(R.id.alarmSetTimeText);

        alarmRemainingTime = rootView.findViewById(R.id.remainingTimeText);
        alarmRemainingUnderTime = rootView.findViewById(R.id.remainingUnderText);
        dateText = rootView.findViewById(R.id.dateText);
        dateText.setText(MainActivity.date);
        // This button only opens the dialog; nothing is stored until the dialog's own set button
        // succeeds.
        setAlarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });

        // The context is handed to Methods before any of the storage reads that follow.
        Methods.setContext(MainActivity.myContext);
        // The loaded amount is added to the static total rather than assigned. Because the field
        // is static, each new view adds whatever the call returns onto the total left by the
        // previous one.
        satTimeForToday += Methods.getSatTimeForTodayFromMemory(satTimeForToday);

        // An alarm is still stored: restore its display and keep it updated
        if (!Methods.readStringFromInternalStorage("timeToAlarmToo").equals("")) {

            // The receiver check runs before the stored values are read, so the display below
            // reflects storage as it stands after that call.
            getUserActivityReceiver.checkIfTimeToAlarm(myContext);
            final long initialRemainingMinutes;
            final long initialRemainingHours;

            // Both keys are parsed without a check. This relies on them holding numbers whenever
            // timeToAlarmToo is non-empty.
            long initialTimeInSeconds = Long.valueOf(Methods.readStringFromInternalStorage("timeToAlarmTooInterval"));
            final long initialRemainingTimeInSeconds = Long.valueOf(Methods.readStringFromInternalStorage("remainingTimeToAlarm"));
            // Fraction of the interval still left. For example, 900 s remaining of a 2700 s
            // interval gives 0.333.
            double initialRemainingTimePercentage = (double) initialRemainingTimeInSeconds / initialTimeInSeconds;

            // Whole minutes past the last full hour: 5430 s gives 5430/60 = 90 minutes, and 90 %
            // 60 = 30.
            initialRemainingMinutes = (((initialRemainingTimeInSeconds / 60) % 60));
            // Hours are the minutes left after removing the remainder, divided by 60: (90 - 30) /
            // 60 = 1, so 5430 s shows as 1:30. Leftover seconds are dropped by the integer
            // division.
            initialRemainingHours = (((initialRemainingTimeInSeconds / 60) - (initialRemainingMinutes)) / 60);

            // onCreateView runs on the UI thread, so runOnUiThread executes this runnable at once
            // instead of queuing it.
            MainActivity.thisActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Minutes under 10 get a leading zero. For example, 3900 s is 65 minutes,
                    // giving 5 minutes, 1 hour and the text 1:05.
                    if(initialRemainingMinutes >= 10){
                        alarmRemainingTime.setText("" + initialRemainingHours + ":" + Math.round(initialRemainingMinutes));
                    }else{
                        alarmRemainingTime.setText("" + initialRemainingHours + ":0" + Math.round(initialRemainingMinutes));
                    }
                }
            });

            // The full interval is split the same way for the set-time label, so a 2700 s interval
            // shows as 0:45.
            final long intervalMinutes = (((initialTimeInSeconds / 60) % 60));
            final long intervalHours = (((initialTimeInSeconds / 60) - (intervalMinutes)) / 60);

            MainActivity.thisActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (intervalMinutes >= 10) {
                        alarmSetText.setText("" + intervalHours + ":" + Math.round(intervalMinutes));
                    } else {
                        alarmSetText.setText("" + intervalHours + ":0" + Math.round(intervalMinutes));
                    }

                }
            });

            // Switches the screen to the alarm-set state: alarm labels and both donuts are shown,
            // the remove button is enabled and the set button is hidden and disabled.
            alarmTime.setVisibility(View.VISIBLE);
            alarmRemainingTime.setVisibility(View.VISIBLE);
            alarmRemainingUnderTime.setVisibility(View.VISIBLE);
            alarmUnderTime.setVisibility(View.VISIBLE);
            alarmRemainingDonut.setVisibility(View.VISIBLE);
            removeAlarmButton.setVisibility(View.VISIBLE);
            removeAlarmButton.setEnabled(true);
            setAlarmButton.setEnabled(false);
            setAlarmButton.setVisibility(View.INVISIBLE);
            alarmSetDonut.setVisibility(View.VISIBLE);
            // The set donut always stands for the whole interval and therefore always shows full.
            alarmSetDonut.setProgress(100);
            // The cast binds to the ratio before the multiplication, so 0.333 becomes a float,
            // times 100 gives 33.3, and that rounds to 33.
            alarmRemainingDonut.setProgress(Math.round((float) initialRemainingTimePercentage * 100));
            // Raised so the timer below keeps redrawing; the remove handler lowers it.
            runProgressUpdateTimer = true;
            // Held in the field so onDestroyView can cancel it when this view goes away.
            updateProgress = new Timer();
            updateProgress.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's own background thread. Storage is read
                    // here, but views are only touched inside runOnUiThread. A tick that reads the
                    // keys just cleared by the remove handler draws nothing.
                    String storedInterval = Methods.readStringFromInternalStorage("timeToAlarmTooInterval");
                    String storedRemaining = Methods.readStringFromInternalStorage("remainingTimeToAlarm");
                    // If the flag is up but either key is empty, the tick does nothing and the
                    // timer stays alive. Only a lowered flag reaches the cancel branch.
                    if(runProgressUpdateTimer && !storedInterval.equals("") && !storedRemaining.equals("")){
                        long timeToAlarmInterval = Long.valueOf(storedInterval);

                        long remainingTimeToAlarm = Long.valueOf(storedRemaining);
                        // Same ratio as the initial draw, recomputed from whatever storage holds
                        // at this tick.
                        final double remainingTimePercentage = (double) remainingTimeToAlarm / timeToAlarmInterval;

                        // Same hour and minute split as above, e.g. 1500 s gives 25 minutes and 0
                        // hours, shown as 0:25.
                        final long remainingMinutes = ((((remainingTimeToAlarm / 60) % 60)));
                        final long remainingHours = ((((remainingTimeToAlarm / 60) - remainingMinutes) / 60));

                        MainActivity.thisActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the restore path, this updates the donut and the label
                                // together in one UI-thread runnable.
                                alarmRemainingDonut.setProgress(Math.round((float) remainingTimePercentage * 100));
                                if(remainingMinutes >= 10){
                                    alarmRemainingTime.setText("" + remainingHours + ":" + Math.round(remainingMinutes));
                                }else{
                                    alarmRemainingTime.setText("" + remainingHours + ":0" + Math.round(remainingMinutes));
                                }
                            }
                        });
                    }else if(!runProgressUpdateTimer){
                        // Cancelling from inside its own task is allowed by Timer, so no later
                        // tick runs. The call goes through the field and acts on whatever Timer
                        // the field holds at that moment.
                        updateProgress.cancel();
                    }
                }
            }, 0, 5000);
        }

        // Declared final so the timer's inner runnable can reach it.
        final TextView tv = rootView.findViewById(R.id.timeSpentSittingToday);
        // Created on every view creation, which is why onDestroyView cancels it without a null
        // check.
        realTimeAddingToCounter = new Timer();
        realTimeAddingToCounter.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer threads cannot touch views, so both the formatting and setText are posted
                // to the UI thread.
                MainActivity.thisActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Read at each tick, so any change to the static total shows up on the
                        // next tick, within 30 seconds.
                        long satMinutes = (((satTimeForToday/60) % 60));
                        long satHours = ((((satTimeForToday/60) - satMinutes) / 60));
                        Log.d("sattimebeingset", "" + satTimeForToday);

                        // Every hour and minute branch yields hours, a colon and two-digit
                        // minutes. For example, 4020 s is 67 minutes, giving 7 minutes, 1 hour and
                        // the text 1:07. A total whose hours or minutes come out negative matches
                        // no branch and leaves the previous text.
                        if (satHours == 0) {
                            if (satMinutes == 0) {
                                tv.setText("0:00");
                            }else if (satMinutes == 1) {
                                tv.setText("0:01");
                            }else if (satMinutes > 1) {
                                if (satMinutes < 10) {
                                    tv.setText("0:0" + satMinutes);
                                }else if (satMinutes >= 10) {
                                    tv.setText("0:" + satMinutes);
                                }
                            }
                        }else if (satHours == 1) {
                            if (satMinutes == 0) {
                                tv.setText("1:00");
                            }else if (satMinutes == 1) {
                                tv.setText("1:01");
                            }else if (satMinutes > 1) {
                                if (satMinutes < 10) {
                                    tv.setText("1:0" + satMinutes);
                                }else if (satMinutes >= 10) {
                                    tv.setText("1:" + satMinutes);
                                }
                            }
                        }else if (satHours > 1) {
                            if (satMinutes == 0) {
                                tv.setText(satHours + ":00");
                            }else if (satMinutes == 1) {
                                tv.setText(satHours +":01");
                            }else if (satMinutes > 1) {
                                if (satMinutes < 10) {
                                    tv.setText(satHours + ":0" + satMinutes);
                                }else if (satMinutes >= 10) {
                                    tv.setText(satHours + ":" + satMinutes);
                                }
                            }
                        }
                    }
                });
            }
        }, 0, 30000);

        removeAlarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowering the flag makes every progress timer in this class cancel itself on its
                // next tick, including the one started from show().
                runProgressUpdateTimer = false;
                setAlarmButton.setEnabled(true);
                setAlarmButton.setVisibility(View.VISIBLE);
                alarmTime.setVisibility(View.INVISIBLE);
                alarmRemainingTime.setVisibility(View.INVISIBLE);
                alarmRemainingUnderTime.setVisibility(View.INVISIBLE);
                alarmUnderTime.setVisibility(View.INVISIBLE);
                alarmRemainingDonut.setVisibility(View.INVISIBLE);
                alarmSetDonut.setVisibility(View.INVISIBLE);
                // The receiver's in-memory target and interval are zeroed along with the stored
                // keys below.
                getUserActivityReceiver.secondTimeToAlarm = 0;
                getUserActivityReceiver.secondTimeToAlarmInterval = 0;
                // The empty timeToAlarmToo is what later view creations and onPause read as no
                // alarm. The two numeric keys are emptied as well, which the redraw ticks check
                // before parsing.
                Methods.writeStringToInternalStorage("timeToAlarmToo", "");
                Methods.writeStringToInternalStorage("timeToAlarmTooInterval", "");
                Methods.writeStringToInternalStorage("remainingTimeToAlarm", "");
                removeAlarmButton.setVisibility(View.INVISIBLE);
                removeAlarmButton.setEnabled(false);
                Toast.makeText(getContext(), "Alarm Removed", Toast.LENGTH_LONG).show();
                // Placeholder title and text are replaced below before the notification is built.
                mBuilder = new Notification.Builder(myContext)
                        .setContentTitle("")
                        .setContentText("")
                        .setSmallIcon(R.drawable.greenseat)
                        .setContentIntent(null)
                        .setAutoCancel(true)
                        .setOngoing(true);
                // setColor exists only from API 21, so older devices keep the default color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setColor(MainActivity.myContext.getResources().getColor(R.color.colorAccent));
                }
                // Same split as the counter: 540 s gives 9 minutes and 0 hours, so the title reads
                // 0:09.
                long satMinutes = (((satTimeForToday/60) % 60));
                long satHours = ((((satTimeForToday/60) - satMinutes) / 60));
                if(satMinutes >= 10){
                    mBuilder.setContentTitle("Today Sat For: " + satHours + ":" + satMinutes);
                    mBuilder.setContentText("No Alarm Set");
                }else{
                    mBuilder.setContentTitle("Today Sat For: " + satHours + ":0" + satMinutes);
                    mBuilder.setContentText("No Alarm Set");
                }

                mNotificationManager =
                        (NotificationManager) myContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // Notification channels exist from API 26. Creating a channel whose id already
                // exists does not add a second one, so repeating this on every post is allowed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelId = "notify_001";
                    NotificationChannel channel = new NotificationChannel(channelId, "Sitting Time Updates Notification", NotificationManager.IMPORTANCE_LOW);
                    mNotificationManager.createNotificationChannel(channel);
                    mBuilder.setChannelId(channelId);
                }
                // Notification.Builder.build() needs API 16; below that a toast is shown and
                // nothing is posted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Id 4552 is also used by show(), so this post replaces the alarm notification
                    // with the no-alarm one.
                    mNotificationManager.notify(4552, mBuilder.build());
                }else {
                    Toast.makeText(myContext, "Your version of Android is too old for this App to work, please update to Android Jellybean or Above", Toast.LENGTH_LONG).show();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The timers below are cancelled only after the superclass call.
        super.onDestroyView();
        // onCreateView starts both timers again for the next view.
        realTimeAddingToCounter.cancel();
        // The field is set only when onCreateView found a stored alarm, so it may be null. The
        // timer started from show() is a separate local that this method does not reach; it ends
        // only when runProgressUpdateTimer is lowered.
        if (updateProgress != null) {
            updateProgress.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Does nothing without a stored alarm. With one, it redraws both alarm labels from storage
        // as the fragment pauses, using the same key precondition as onCreateView.
        if (!Methods.readStringFromInternalStorage("timeToAlarmToo").equals("")) {
            long timeToAlarmInterval = Long.valueOf(Methods.readStringFromInternalStorage("timeToAlarmTooInterval"));
            long remainingTimeToAlarm = Long.valueOf(Methods.readStringFromInternalStorage("remainingTimeToAlarm"));

            // Same split as onCreateView, e.g. 4200 s gives 70 minutes, 10 left over and 1 hour,
            // shown as 1:10.
            final long remainingMinutes = (((remainingTimeToAlarm / 60) % 60));
            final long remainingHours = (((remainingTimeToAlarm / 60) - (remainingMinutes)) / 60);
            // onPause is called on the UI thread, so this runnable runs immediately.
            MainActivity.thisActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(remainingMinutes >= 10){
                        alarmRemainingTime.setText("" + remainingHours + ":" + remainingMinutes);
                    }else{
                        alarmRemainingTime.setText("" + remainingHours + ":0" + remainingMinutes);
                    }
                }
            });

            // The interval label uses the same rule, so 2700 s shows as 0:45.
            final long intervalMinutes = (((timeToAlarmInterval / 60) % 60));
            final long intervalHours = (((timeToAlarmInterval / 60) - (intervalMinutes)) / 60);

            MainActivity.thisActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(intervalMinutes >= 10){
                        alarmSetText.setText("" + intervalHours + ":" + intervalMinutes);
                    }else{
                        alarmSetText.setText("" + intervalHours + ":0" + intervalMinutes);
                    }
                }
            });
        }
    }

    /**
     * Opens the interval picker. Hours range from 0 to 11 and minutes from 0 to 59, so the longest
     * interval is 11:59. That is 43140 s or 43,140,000 ms, which fits the int arithmetic in the
     * set handler.
     */
    public void show() {
        // The listeners report only changes, so the stored picks must start equal to what the
        // pickers show; the hour picker starts at its minimum of 0.
        hourPicked = 0;
        minutePicked = 0;

        final Dialog d = new Dialog(getContext());
        d.setTitle("NumberPicker");
        // The layout must provide both buttons and both pickers, since the lookups below are used
        // without null checks.
        d.setContentView(R.layout.set_timer_dialog);
        Button setTimer = d.findViewById(R.id.setTimerButton);
        Button cancel = d.findViewById(R.id.cancelButton);
        NumberPicker np = d.findViewById(R.id.hourPicker);
        NumberPicker np2 = d.findViewById(R.id.minutePicker);
        // Wrapping is turned off so scrolling stops at 0 and 11 instead of jumping around the
        // ends.
        np.setMaxValue(11);
        np.setMinValue(0);
        np.setWrapSelectorWheel(false);
        np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // The third argument is the new value; the old value is ignored.
                hourPicked = i1;
            }
        });
        np2.setMaxValue(59);
        np2.setMinValue(0);
        // minutePicked is set to the same 45 because an untouched picker never calls its listener.
        // Without this, accepting the default would leave minutePicked at 0 and hit the
        // pick-a-time toast.
        np2.setValue(45);
        minutePicked = 45;
        np2.setWrapSelectorWheel(false);
        np2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                minutePicked = i1;
            }
        });
        setTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, 1 hour 30 minutes gives 3,600,000 + 1,800,000 = 5,400,000 ms, which
                // divides to 5400 s.
                int hoursInMilliSeconds = hourPicked * 60 * 60 * 1000;
                int minutesInMilliSeconds = minutePicked * 60 * 1000;
                int intervalInMS = hoursInMilliSeconds+minutesInMilliSeconds;
                int intervalInS = intervalInMS/1000;
                // The target is on the sitting-time scale: 1200 s already sat plus a 5400 s
                // interval gives 6600.
                long futureTimeToAlarmToo = satTimeForToday + intervalInS;

                Log.d("intervalins", "in: " + intervalInS);
                // Raised before any branch runs, so it is already up when the redraw timer at the
                // end of this handler starts.
                runProgressUpdateTimer = true;

                // Branches on hour (0, 1, more) and minute (0, 1, more) differ only in label text.
                // Each one except 0:00 shows the alarm views and sets both labels to the interval.
                // It updates the receiver's builder text if present and stores target and interval
                // in the receiver. Then it writes the three keys, toasts and dismisses.
                if(hourPicked==0){
                    if(minutePicked == 0){
                        // A 0:00 interval is rejected: the dialog stays open, nothing is stored,
                        // and the return skips the notification and the timer below.
                        Toast.makeText(myContext, "Please pick a time interval", Toast.LENGTH_LONG).show();
                        return;
                    }else if(minutePicked == 1){
                        removeAlarmButton.setVisibility(View.VISIBLE);
                        removeAlarmButton.setEnabled(true);
                        setAlarmButton.setEnabled(false);
                        setAlarmButton.setVisibility(View.INVISIBLE);
                        alarmTime.setVisibility(View.VISIBLE);
                        alarmRemainingTime.setVisibility(View.VISIBLE);
                        alarmRemainingUnderTime.setVisibility(View.VISIBLE);
                        alarmUnderTime.setVisibility(View.VISIBLE);
                        alarmRemainingDonut.setVisibility(View.VISIBLE);
                        alarmSetDonut.setVisibility(View.VISIBLE);
                        alarmSetDonut.setProgress(100);
                        alarmSetText.setText("0:01");
                        alarmRemainingTime.setText("0:01");
                        // The receiver's builder is changed only when it already exists; otherwise
                        // only the notification built below carries the new text.
                        if(getUserActivityReceiver.mBuilder!=null){
                            getUserActivityReceiver.mBuilder.setContentText("Alarm Remaining: 0:01");
                        }
                        alarmRemainingDonut.setProgress(100);
                        // The receiver gets the target and interval in memory. Storage gets the
                        // same values, so a later onCreateView or onPause can restore them.
                        getUserActivityReceiver.secondTimeToAlarm = futureTimeToAlarmToo;
                        getUserActivityReceiver.secondTimeToAlarmInterval = intervalInS;
                        Methods.writeStringToInternalStorage("timeToAlarmToo", String.valueOf(futureTimeToAlarmToo));
                        Methods.writeStringToInternalStorage("timeToAlarmTooInterval", String.valueOf(intervalInS));
                        // Remaining starts equal to the whole interval, which is why the remaining
                        // donut is set to 100 in every branch.
                        Methods.writeStringToInternalStorage("remainingTimeToAlarm", String.valueOf(intervalInS));
                        Toast.makeText(getContext(), "Alarm Set", Toast.LENGTH_LONG).show();
                        d.dismiss();
                    }else if(minutePicked > 1){
                        removeAlarmButton.setVisibility(View.VISIBLE);
                        removeAlarmButton.setEnabled(true);
                        setAlarmButton.setEnabled(false);
                        setAlarmButton.setVisibility(View.INVISIBLE);
                        alarmTime.setVisibility(View.VISIBLE);
                        alarmRemainingTime.setVisibility(View.VISIBLE);
                        alarmRemainingUnderTime.setVisibility(View.VISIBLE);
                        alarmUnderTime.setVisibility(View.VISIBLE);
                        alarmRemainingDonut.setVisibility(View.VISIBLE);
                        alarmSetDonut.setVisibility(View.VISIBLE);
                        alarmSetDonut.setProgress(100);
                        // Minutes under 10 are padded, so 7 minutes gives 0:07 and 25 gives 0:25.
                        if(minutePicked<10){
                            alarmSetText.setText("0:0"+minutePicked);
                            alarmRemainingTime.setText("0:0"+minutePicked);
                            if(getUserActivityReceiver.mBuilder!=null){
                                getUserActivityReceiver.mBuilder.setContentText("Alarm Remaining: 0:0"+minutePicked);
                            }
                        }else if(minutePicked>=10){
                            alarmSetText.setText("0:"+minutePicked);
                            alarmRemainingTime.setText("0:"+minutePicked);
                            if(getUserActivityReceiver.mBuilder!=null){
                                getUserActivityReceiver.mBuilder.setContentText("Alarm Remaining: 0:"+minutePicked);
                            }
                        }
                        alarmRemainingDonut.setProgress(100);
                        getUserActivityReceiver.secondTimeToAlarm = futureTimeToAlarmToo;
                        getUserActivityReceiver.secondTimeToAlarmInterval = intervalInS;
                        Methods.writeStringToInternalStorage("timeToAlarmToo", String.valueOf(futureTimeToAlarmToo));
                        Methods.writeStringToInternalStorage("timeToAlarmTooInterval", String.valueOf(intervalInS));
                        Methods.writeStringToInternalStorage("remainingTimeToAlarm", String.valueOf(intervalInS));
                        Toast.makeText(getContext(), "Alarm Set", Toast.LENGTH_LONG).show();
                        d.dismiss();
                    }
                }else if(hourPicked==1){
                    // One-hour branches use a literal 1 for the hour, e.g. 1 hour 5 minutes gives
                    // 1:05.
                    if(minutePicked==0){
                        removeAlarmButton.setVisibility(View.VISIBLE);
                        removeAlarmButton.setEnabled(true);
                        setAlarmButton.setEnabled(false);
                        setAlarmButton.setVisibility(View.INVISIBLE);
                        alarmTime.setVisibility(View.VISIBLE);
                        alarmRemainingTime.setVisibility(View.VISIBLE);
                        alarmRemainingUnderTime.setVisibility(View.VISIBLE);
                        alarmUnderTime.setVisibility(View.VISIBLE);
                        alarmRemainingDonut.setVisibility(View.VISIBLE);
                        alarmSetDonut.setVisibility(View.VISIBLE);
                        alarmSetDonut.setProgress(100);
                        alarmSetText.setText("1:00");
                        alarmRemainingTime.setText("1:00");
                        if(getUserActivityReceiver.mBuilder!=null){
                            getUserActivityReceiver.mBuilder.setContentText("Alarm Remaining: 1:00");
                        }
                        alarmRemainingDonut.setProgress(100);
                        getUserActivityReceiver.secondTimeToAlarm = futureTimeToAlarmToo;
                        getUserActivityReceiver.secondTimeToAlarmInterval = intervalInS;
                        Methods.writeStringToInternalStorage("timeToAlarmToo", String.valueOf(futureTimeToAlarmToo));
                        Methods.writeStringToInternalStorage("timeToAlarmTooInterval", String.valueOf(intervalInS));
                        Methods.writeStringToInternalStorage("remainingTimeToAlarm", String.valueOf(intervalInS));
                        Toast.makeText(getContext(), "Alarm Set", Toast.LENGTH_LONG).show();
                        d.dismiss();
                    }else if(minutePicked==1){
                        removeAlarmButton.setVisibility(View.VISIBLE);
                        removeAlarmButton.setEnabled(true);
                        setAlarmButton.setEnabled(false);
                        setAlarmButton.setVisibility(View.INVISIBLE);
                        alarmTime.setVisibility(View.VISIBLE);
                        alarmRemainingTime.setVisibility(View.VISIBLE);
                        alarmRemainingUnderTime.setVisibility(View.VISIBLE);
                        alarmUnderTime.setVisibility(View.VISIBLE);
                        alarmRemainingDonut.setVisibility(View.VISIBLE);
                        alarmSetDonut.setVisibility(View.VISIBLE);
                        alarmSetDonut.setProgress(100);
                        alarmSetText.setText("1:01");
                        alarmRemainingTime.setText("1:01");
                        if(getUserActivityReceiver.mBuilder!=null){
                            getUserActivityReceiver.mBuilder.setContentText("Alarm Remaining: 1:01");
                        }
                        alarmRemainingDonut.setProgress(100);
                        getUserActivityReceiver.secondTimeToAlarm = futureTimeToAlarmToo;
                        getUserActivityReceiver.secondTimeToAlarmInterval = intervalInS;
                        Methods.writeStringToInternalStorage("timeToAlarmToo", String.valueOf(futureTimeToAlarmToo));
                        Methods.writeStringToInternalStorage("timeToAlarmTooInterval", String.valueOf(intervalInS));
                        Methods.writeStringToInternalStorage("remainingTimeToAlarm", String.valueOf(intervalInS));
                        Toast.makeText(getContext(), "Alarm Set", Toast.LENGTH_LONG).show();
                        d.dismiss();
                    }else if(minutePicked>1){
                        removeAlarmButton.setVisibility(View.VISIBLE);
                        removeAlarmButton.setEnabled(true);
                        setAlarmButton.setEnabled(false);
                        setAlarmButton.setVisibility(View.INVISIBLE);
                        alarmTime.setVisibility(View.VISIBLE);
                        alarmRemainingTime.setVisibility(View.VISIBLE);
                        alarmRemainingUnderTime.setVisibility(View.VISIBLE);
                        alarmUnderTime.setVisibility(View.VISIBLE);
                        alarmRemainingDonut.setVisibility(View.VISIBLE);
                        alarmSetDonut.setVisibility(View.VISIBLE);
                        alarmSetDonut.setProgress(100);
                        if(minutePicked<10){
                            alarmSetText.setText("1:0"+minutePicked);
                            alarmRemainingTime.setText("1:0"+minutePicked);
                            if(getUserActivityReceiver.mBuilder!=null){
                                getUserActivityReceiver.mBuilder.setContentText("Alarm Remaining: 1:0"+minutePicked);
                            }
                        }else if(minutePicked>=10){
                            alarmSetText.setText("1:"+minutePicked);
                            alarmRemainingTime.setText("1:"+minutePicked);
                            if(getUserActivityReceiver.mBuilder!=null){
                                getUserActivityReceiver.mBuilder.setContentText("Alarm Remaining: 1:"+minutePicked);
                            }
                        }
                        alarmRemainingDonut.setProgress(100);
                        getUserActivityReceiver.secondTimeToAlarm = futureTimeToAlarmToo;
                        getUserActivityReceiver.secondTimeToAlarmInterval = intervalInS;
                        Methods.writeStringToInternalStorage("timeToAlarmToo", String.valueOf(futureTimeToAlarmToo));
                        Methods.writeStringToInternalStorage("timeToAlarmTooInterval", String.valueOf(intervalInS));
                        Methods.writeStringToInternalStorage("remainingTimeToAlarm", String.valueOf(intervalInS));
                        Toast.makeText(getContext(), "Alarm Set", Toast.LENGTH_LONG).show();
                        d.dismiss();
                    }
                }else if(hourPicked>1){
                    // Hours of 2 to 11 are printed from hourPicked itself, e.g. 3 hours 0 minutes
                    // gives 3:00.
                    if(minutePicked==0){
                        removeAlarmButton.setVisibility(View.VISIBLE);
                        removeAlarmButton.setEnabled(true);
                        setAlarmButton.setEnabled(false);
                        setAlarmButton.setVisibility(View.INVISIBLE);
                        alarmTime.setVisibility(View.VISIBLE);
                        alarmRemainingTime.setVisibility(View.VISIBLE);
                        alarmRemainingUnderTime.setVisibility(View.VISIBLE);
                        alarmUnderTime.setVisibility(View.VISIBLE);
                        alarmRemainingDonut.setVisibility(View.VISIBLE);
                        alarmSetDonut.setVisibility(View.VISIBLE);
                        alarmSetDonut.setProgress(100);
                        alarmSetText.setText(hourPicked+":00");
                        alarmRemainingTime.setText(hourPicked+":00");
                        if(getUserActivityReceiver.mBuilder!=null){
                            getUserActivityReceiver.mBuilder.setContentText("Alarm Remaining: "+hourPicked+":00");
                        }
                        alarmRemainingDonut.setProgress(100);
                        getUserActivityReceiver.secondTimeToAlarm = futureTimeToAlarmToo;
                        getUserActivityReceiver.secondTimeToAlarmInterval = intervalInS;
                        Methods.writeStringToInternalStorage("timeToAlarmToo", String.valueOf(futureTimeToAlarmToo));
                        Methods.writeStringToInternalStorage("timeToAlarmTooInterval", String.valueOf(intervalInS));
                        Methods.writeStringToInternalStorage("remainingTimeToAlarm", String.valueOf(intervalInS));
                        Toast.makeText(getContext(), "Alarm Set", Toast.LENGTH_LONG).show();
                        d.dismiss();
                    }else if(minutePicked==1){
                        removeAlarmButton.setVisibility(View.VISIBLE);
                        removeAlarmButton.setEnabled(true);
                        setAlarmButton.setEnabled(false);
                        setAlarmButton.setVisibility(View.INVISIBLE);
                        alarmTime.setVisibility(View.VISIBLE);
                        alarmRemainingTime.setVisibility(View.VISIBLE);
                        alarmRemainingUnderTime.setVisibility(View.VISIBLE);
                        alarmUnderTime.setVisibility(View.VISIBLE);
                        alarmRemainingDonut.setVisibility(View.VISIBLE);
                        alarmSetDonut.setVisibility(View.VISIBLE);
                        alarmSetDonut.setProgress(100);
                        alarmSetText.setText(hourPicked+":01");
                        alarmRemainingTime.setText(hourPicked+":01");
                        if(getUserActivityReceiver.mBuilder!=null){
                            getUserActivityReceiver.mBuilder.setContentText("Alarm Remaining: "+hourPicked+":01");
                        }
                        alarmRemainingDonut.setProgress(100);
                        getUserActivityReceiver.secondTimeToAlarm = futureTimeToAlarmToo;
                        getUserActivityReceiver.secondTimeToAlarmInterval = intervalInS;
                        Methods.writeStringToInternalStorage("timeToAlarmToo", String.valueOf(futureTimeToAlarmToo));
                        Methods.writeStringToInternalStorage("timeToAlarmTooInterval", String.valueOf(intervalInS));
                        Methods.writeStringToInternalStorage("remainingTimeToAlarm", String.valueOf(intervalInS));
                        Toast.makeText(getContext(), "Alarm Set", Toast.LENGTH_LONG).show();
                        d.dismiss();
                    }else if(minutePicked>1){
                        removeAlarmButton.setVisibility(View.VISIBLE);
                        removeAlarmButton.setEnabled(true);
                        setAlarmButton.setEnabled(false);
                        setAlarmButton.setVisibility(View.INVISIBLE);
                        alarmTime.setVisibility(View.VISIBLE);
                        alarmRemainingTime.setVisibility(View.VISIBLE);
                        alarmRemainingUnderTime.setVisibility(View.VISIBLE);
                        alarmUnderTime.setVisibility(View.VISIBLE);
                        alarmRemainingDonut.setVisibility(View.VISIBLE);
                        alarmSetDonut.setVisibility(View.VISIBLE);
                        alarmSetDonut.setProgress(100);
                        if(minutePicked<10){
                            alarmSetText.setText(hourPicked+":0"+minutePicked);
                            alarmRemainingTime.setText(hourPicked+":0"+minutePicked);
                            if(getUserActivityReceiver.mBuilder!=null){
                                getUserActivityReceiver.mBuilder.setContentText("Alarm Remaining: "+hourPicked+":0"+minutePicked);
                            }
                        }else if(minutePicked>=10){
                            alarmSetText.setText(hourPicked+":"+minutePicked);
                            alarmRemainingTime.setText(hourPicked+":"+minutePicked);
                            if(getUserActivityReceiver.mBuilder!=null){
                                getUserActivityReceiver.mBuilder.setContentText("Alarm Remaining: "+hourPicked+":"+minutePicked);
                            }
                        }
                        alarmRemainingDonut.setProgress(100);
                        getUserActivityReceiver.secondTimeToAlarm = futureTimeToAlarmToo;
                        getUserActivityReceiver.secondTimeToAlarmInterval = intervalInS;
                        Methods.writeStringToInternalStorage("timeToAlarmToo", String.valueOf(futureTimeToAlarmToo));
                        Methods.writeStringToInternalStorage("timeToAlarmTooInterval", String.valueOf(intervalInS));
                        Methods.writeStringToInternalStorage("remainingTimeToAlarm", String.valueOf(intervalInS));
                        Toast.makeText(getContext(), "Alarm Set", Toast.LENGTH_LONG).show();
                        d.dismiss();
                    }
                }
                // Reached on every path except 0:00, since the branches cover hours 0 to 11 and
                // every minute value.
                mBuilder = new Notification.Builder(myContext)
                        .setContentTitle("")
                        .setContentText("")
                        .setSmallIcon(R.drawable.greenseat)
                        .setContentIntent(null)
                        .setAutoCancel(true)
                        .setOngoing(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mBuilder.setColor(MainActivity.myContext.getResources().getColor(R.color.colorAccent));
                }
                long satMinutes = (((satTimeForToday/60) % 60));
                long satHours = ((((satTimeForToday/60) - satMinutes) / 60));

                // Reads back the value the branch just wrote, equal to intervalInS, so the
                // notification starts with the full interval. For example, 5400 s reads as Alarm
                // Remaining: 1:30.
                long remainingTimeToAlarm = Long.valueOf(Methods.readStringFromInternalStorage("remainingTimeToAlarm"));
                long remainingMinutes;
                long remainingHours;
                remainingMinutes = ((((remainingTimeToAlarm / 60) % 60)));
                remainingHours = ((((remainingTimeToAlarm / 60) - remainingMinutes) / 60));

                if(remainingMinutes >= 10){
                    mBuilder.setContentText("Alarm Remaining: " + remainingHours+":"+remainingMinutes);
                }else{
                    mBuilder.setContentText("Alarm Remaining: " + remainingHours+":0"+remainingMinutes);
                }
                // The title carries today's sitting total with the same two-digit minute rule,
                // e.g. 1260 s gives 0:21.
                if(satMinutes >= 10){
                    mBuilder.setContentTitle("Today Sat For: " + satHours + ":" + satMinutes);
                }else if(satMinutes < 10){
                    mBuilder.setContentTitle("Today Sat For: " + satHours + ":0" + satMinutes);
                }
                mNotificationManager =
                        (NotificationManager) myContext.getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelId = "notify_001";
                    NotificationChannel channel = new NotificationChannel(channelId, "Sitting Time Updates Notification", NotificationManager.IMPORTANCE_LOW);
                    mNotificationManager.createNotificationChannel(channel);
                    mBuilder.setChannelId(channelId);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Same id as the remove handler, so this replaces any earlier notification
                    // from this class.
                    mNotificationManager.notify(4552, mBuilder.build());
                }else {
                    Toast.makeText(myContext, "Your version of Android is too old for this App to work, please update to Android Jellybean or Above", Toast.LENGTH_LONG).show();
                }

                // The receiver check runs after its target and interval fields have been set
                // above.
                getUserActivityReceiver.checkIfTimeToAlarm(myContext);
                // A local Timer that shadows the field, so onDestroyView cannot cancel it; it ends
                // only through the flag branch below.
                final Timer updateProgress =
                        new Timer();
                updateProgress.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if(runProgressUpdateTimer){
                                    // The redraw is skipped while this field is 0, or when the
                                    // remove handler has just cleared the keys. The timer still
                                    // keeps running until the flag is cleared.
                                    String storedInterval = Methods.readStringFromInternalStorage("timeToAlarmTooInterval");
                                    String storedRemaining = Methods.readStringFromInternalStorage("remainingTimeToAlarm");
                                    if(getUserActivityReceiver.differenceBetweenCurrentTimeAndAlarmTime!=0 && !storedInterval.equals("") && !storedRemaining.equals("")){
                                        long timeToAlarmInterval = Long.valueOf(storedInterval);

                                        long remainingTimeToAlarm = Long.valueOf(storedRemaining);

                                        final long remainingMinutes = ((((remainingTimeToAlarm / 60) % 60)));
                                        final long remainingHours = ((((remainingTimeToAlarm / 60) - remainingMinutes) / 60));
                                        // Here the ratio stays a double, so Math.round returns a
                                        // long. For example, 2700 s remaining of 5400 s gives 0.5
                                        // and a donut at 50.
                                        final double remainingTimePercentage = (double) remainingTimeToAlarm / timeToAlarmInterval;
                                        MainActivity.thisActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                alarmRemainingDonut.setProgress(Math.round(remainingTimePercentage * 100));
                                                if (remainingMinutes >= 10) {
                                                    alarmRemainingTime.setText("" + remainingHours + ":" + Math.round(remainingMinutes));
                                                } else {
                                                    alarmRemainingTime.setText("" + remainingHours + ":0" + Math.round(remainingMinutes));
                                                }
                                            }
                                        });
                                    }

                                }else if(!runProgressUpdateTimer){
                                    // Cancels the local timer from inside its own task, so no
                                    // further ticks run.
                                    updateProgress.cancel();
                                }

                            }
                        }, 0, 500);
            }
        });

        // Cancel only closes the dialog. Picks made before cancelling stay in the static fields
        // until the next show() resets them.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        // The dialog is shown only after all listeners are attached.
        d.show();

    }

}
