/*
 * On each alarm broadcast, stores the vibrator service in a static field and raises
 * getUserActivityReceiver's keep-showing flag. It then hands the context to runAlarmNotification,
 * which shows the alert.
 */
package com.evbefen.christopher.SitClock;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.util.Timer;

public class AlarmReceiver extends WakefulBroadcastReceiver  {
    static NotificationManager mNotificationManager;
    static Notification.Builder mBuilder;
    static Vibrator vibrator;
    static Timer showContinously;
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onReceive(Context context, Intent intent){
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The flag is raised before the notification starts. DismissAlarmReceiver clears it again
        // when the user dismisses the alert.
        getUserActivityReceiver.keepShowingAlertNotification=true;
        getUserActivityReceiver.runAlarmNotification(context);
    }
}
