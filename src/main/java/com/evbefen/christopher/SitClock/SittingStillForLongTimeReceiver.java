package com.evbefen.christopher.SitClock;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;
import android.widget.Toast;

//Class extends WakefulBroadcastReceiver which is a receiver that can keep the device awake while its work is done
//A receiver is something that "listens" for a broadcast and then fires everything thats written inside the onReceive method when it does
public class SittingStillForLongTimeReceiver extends WakefulBroadcastReceiver {
    /**
     * All Methods members are static, so this instance only gives access to them; the context it
     * sets is shared app-wide.
     */
    Methods methods = new Methods();

    //This method here tells the receiver what to do when it hears a broadcast
    @Override
    public void onReceive(Context context, Intent intent) {
        // Must come before any storage read, since every read goes through the shared context.
        methods.setContext(context);
        //check if Last time stamp to activity is greater than 60 seconds ago from currently.
        //and that last action was performed doing something sitting related
        if (getUserActivityReceiver.lastIntentFiredAt == 0) {
            // An in-memory value of 0 means nothing was recorded in this process, so the persisted
            // value is used. An empty stored value means the app has never recorded one.
            if (methods.readStringFromInternalStorage("lastIntentFiredAt").equals("")) {//equals("") is the null equivalent for a string
                //This portion of code is for people who just started using the app
                //like right after install, they dont have a last time stamp registered in memory
                //This catches those times and says okay you just launched the app initiate everything
                if (methods.readStringFromInternalStorage("lastIntentFiredAt").equals("") && getUserActivityReceiver.hasBeenLaunched == false) {
                    // hasBeenLaunched being false keeps this first-run setup from repeating; the
                    // three calls run in this order.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {// API 16
                        getUserActivityReceiver.overrideOnReceive(context);
                        getUserActivityReceiver.storeSittingTime(context);
                        getUserActivityReceiver.checkIfTimeToAlarm(context);
                    } else {
                        // Below API 16 nothing is tracked or stored; only this message is shown.
                        CharSequence text = "Your version of Android is too old for this App to work," +
                                " please update to Android Jellybean or Above";
                        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            } else if (Long.valueOf(methods.readStringFromInternalStorage("lastIntentFiredAt")) > 0) {
                //get the value for lastintentfiredat from memory and store it in lastIntentFiredAt long variable
                long lastIntentFiredAt = Long.valueOf(methods.readStringFromInternalStorage("lastIntentFiredAt"));
                // 60000 ms is 60 seconds. The stored value is compared to currentTimeMillis, so it
                // must be epoch milliseconds, and Long.valueOf above throws on non-numeric text.
                if (System.currentTimeMillis() - lastIntentFiredAt > 60000) {
                    //get the value of what the last action was from memory and store it in "lastActivity" variable
                    //I needed to do this as when the phone is powered off the value stored in local variables
                    //gets wiped
                    String lastActivity = methods.readStringFromInternalStorage("lastAction");
                    // The stored action was reread from a file because in-memory values are lost
                    // on power off; only an exact "Sitting" goes on.
                    if (lastActivity != "" && lastActivity.equals("Sitting")) {
                        //log this to check that it went as far as this
                        Log.d("sittingtoolong", "firedin6");
                        //do next step only if it is a higher version then prejellybean, initiate getuseractivityreceiver methods
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {// API 16 aka Jellybean
                            // Sitting time is stored before checking whether to alarm, so the
                            // check sees the updated total.
                            getUserActivityReceiver.storeSittingTime(context);
                            getUserActivityReceiver.checkIfTimeToAlarm(context);
                        } else {
                            CharSequence text = "Your version of Android is too old for this App to work," +
                                    " please update to Android Jellybean or Above";
                            Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
                            toast.show();
                        }
                    }
                }
            }
        } else if (getUserActivityReceiver.lastIntentFiredAt > 0 && System.currentTimeMillis() - getUserActivityReceiver.lastIntentFiredAt > 60000 && getUserActivityReceiver.lastAction != "" && getUserActivityReceiver.lastAction.equals("Sitting")) {
            // The in-memory path applies the same rule as the persisted one: more than 60 seconds
            // since the last recorded activity and a last action of "Sitting".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {// API 16 aka Jellybean
                getUserActivityReceiver.storeSittingTime(context);
                //check to see if its time to notify the user
                getUserActivityReceiver.checkIfTimeToAlarm(context);
            } else {
                CharSequence text = "Your version of Android is too old for this App to work," +
                        " please update to Android Jellybean or Above";
                Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }
}
