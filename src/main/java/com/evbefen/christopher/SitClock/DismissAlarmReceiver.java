package com.evbefen.christopher.SitClock;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

public class DismissAlarmReceiver extends BroadcastReceiver {
    //    receiver that detects when user dismisses the alarm notification
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onReceive(Context context, Intent intent) {
        // Clearing this flag undoes the one AlarmReceiver raises. The id passed to cancel must
        // match the one the alarm notification was posted with. The wake lock taken when the
        // alarm came due is let go.
        getUserActivityReceiver.keepShowingAlertNotification = false;
        if (getUserActivityReceiver.wakeLock != null) {
            getUserActivityReceiver.wakeLock.release();
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(4556);
    }
}
