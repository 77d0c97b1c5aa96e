/*
 * Runs the main screen and the first-launch setup. onCreate hides the title bar and starts a
 * one-minute repeating broadcast to SittingStillForLongTimeReceiver. It also asks activity
 * recognition to send updates to getUserActivityReceiver, then loads the stored wake-up and
 * sleeping times into that receiver's static fields. On first launch it instead opens the time
 * dialogs and polls until they finish. The static myContext, thisActivity and methods are set in
 * onCreate and used by the static dialog and refresh code, so onCreate must run first. onPause and
 * onResume redraw the remaining-time donut from stored values.
 */
package com.evbefen.christopher.SitClock;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.icu.util.Calendar;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.location.ActivityRecognition;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    static TabLayout tabLayout;
    /**
     * Set in onCreate. The static show and showSucessDialog build their dialogs on it, so it must
     * be set before they are called.
     */
    static Context myContext = null;
    /**
     * Used by onPause and onResume to post donut updates onto the UI thread.
     */
    static Activity thisActivity = null;
    /**
     * One instance is shared by all static code here, and onCreate gives it a context before any
     * storage read or write.
     */
    static Methods methods = new Methods();
    static TextView tv = null;
    static long hourPickedTime = 0;
    static long minutePickedTime = 0;
    /**
     * Becomes true once times exist: either they were read from storage at launch, or the sleep
     * step of the dialog finished.
     */
    static boolean setUpTime = false;
    /**
     * Diagonal screen size in inches, computed in onCreate.
     */
    static double screenInches = 0;
    public static long totalTimeSat=0;
    static String date = "";
    static String monthDayNumber = "";
    static String weekDay="";
    static String monthText = "";
    /**
     * Set when the class is first loaded, not each time the activity is created.
     */
    static long startupTime = System.currentTimeMillis();
    /**
     * Polls for the first-launch setup while this activity lives.
     */
    Timer waitForSetup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView adds content, which is why
        // this comes first.
        MainActivity.super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);
        thisActivity = this;
        setAlarm();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The diagonal in inches follows Pythagoras on width and height in inches. For example,
        // 1080 px at 420 dpi is 2.571 in and 1920 px is 4.571 in, so the diagonal is sqrt(6.61 +
        // 20.90) ≈ 5.24.
        double x = Math.pow(dm.widthPixels/dm.xdpi,2);
        double y = Math.pow(dm.heightPixels/dm.ydpi,2);
        screenInches = Math.sqrt(x+y);

        // The shared methods object needs this context before the storage calls below.
        myContext = this;
        methods.setContext(myContext);
        getDateText();
        //starting the activity recognition service
        Intent getUserAct = new Intent(MainActivity.this,
                getUserActivityReceiver.class);
        // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for this
        // receiver, so each creation leaves one live registration.
        PendingIntent pi = PendingIntent.getBroadcast(MainActivity.this, 1, getUserAct,
                PendingIntent.FLAG_CANCEL_CURRENT);
        // Asks for activity updates about every 30000 ms.
        ActivityRecognition.getClient(getApplicationContext()).requestActivityUpdates(30000, pi);

        // These two keys are reset on every creation, not only on first launch.
        methods.writeStringToInternalStorage("alreadyAddedAddingTimer", "false");
        // Because the total is written as "0" here, the read further down always yields 0.
        methods.writeStringToInternalStorage("totalTimeSatDown", "0");
        // "isFirstTime" stays empty until the sleep step of show writes "false".
        String isFirstTime = methods.readStringFromInternalStorage("isFirstTime");
        if(isFirstTime.equals("")||isFirstTime==null||isFirstTime==""){
            //user's first time opening the app, take them through the setup
            show("Wakeup","intro");
            methods.writeStringToInternalStorage("totalTimeSatDown", "0");
            //poll until the setup has stored the wake up and sleeping times
            waitForSetup = new Timer();
            // Runs on the Timer's own thread, starting at once and repeating every 1000 ms.
            waitForSetup.schedule(new TimerTask() {
                @Override
                public void run() {
                    // show writes "isFirstTime" only after all four time keys are stored, so once
                    // it is non-empty the four reads below find values.
                    if(!methods.readStringFromInternalStorage("isFirstTime").equals("")){
                        // sleepingHour may be 24 to 29 here, because show stores early-morning
                        // bedtimes with 24 added.
                        getUserActivityReceiver.wakeUpHour = Integer.valueOf(methods.readStringFromInternalStorage("wakeUpTimeHour"));
                        getUserActivityReceiver.wakeUpMinute = Integer.valueOf(methods.readStringFromInternalStorage("wakeUpTimeMinute"));
                        getUserActivityReceiver.sleepingHour = Integer.valueOf(methods.readStringFromInternalStorage("sleepingTimeHour"));
                        getUserActivityReceiver.sleepingMinute = Integer.valueOf(methods.readStringFromInternalStorage("sleepingTimeMinute"));
                        // Stops the poll after one successful load. onDestroy also cancels it if
                        // the activity goes first.
                        waitForSetup.cancel();
                    }
                }
            }, 0, 1000);
        }
        else{
            setUpTime=true;
            // Integer.valueOf needs each stored value to be a whole-number string, which show
            // writes with String.valueOf.
            getUserActivityReceiver.wakeUpHour = Integer.valueOf(methods.readStringFromInternalStorage("wakeUpTimeHour"));
            getUserActivityReceiver.wakeUpMinute = Integer.valueOf(methods.readStringFromInternalStorage("wakeUpTimeMinute"));
            getUserActivityReceiver.sleepingHour = Integer.valueOf(methods.readStringFromInternalStorage("sleepingTimeHour"));
            getUserActivityReceiver.sleepingMinute = Integer.valueOf(methods.readStringFromInternalStorage("sleepingTimeMinute"));
        }

        totalTimeSat = Long.valueOf(methods.readStringFromInternalStorage("totalTimeSatDown"));
        //setting up side ways scrolling between the apps screens
        tabLayout = findViewById(R.id.tabBar);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // The tabs are built from the pager's pages, so the adapter must be set before
        // setupWithViewPager.
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(this,getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // getTabAt(0) to getTabAt(2) return tabs only when the adapter supplies at least three
        // pages.
        tabLayout.getTabAt(0).setIcon(R.drawable.sit_icon_selected);
        tabLayout.getTabAt(1).setIcon(R.drawable.baseline_assessment_black_18dp);
        tabLayout.getTabAt(2).setIcon(R.drawable.baseline_settings_black_18dp);
        // The first color is for unselected tab text, the second for the selected tab.
        tabLayout.setTabTextColors(getResources().getColor(R.color.colorBlack),getResources().getColor(R.color.colorWhite));
        //highlight the icon of the selected tab
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each branch resets all three icons, so only the current tab shows its selected
                // variant. Positions outside 0 to 2 leave the icons unchanged.
                if(tab.getPosition()==0){
                    tabLayout.getTabAt(0).setIcon(R.drawable.sit_icon_selected);
                    tabLayout.getTabAt(1).setIcon(R.drawable.baseline_assessment_black_18dp);
                    tabLayout.getTabAt(2).setIcon(R.drawable.baseline_settings_black_18dp);
                }
                else if(tab.getPosition()==1){
                    tabLayout.getTabAt(0).setIcon(R.drawable.sit_icon);
                    tabLayout.getTabAt(1).setIcon(R.drawable.baseline_assessment_black_18dp_selected);
                    tabLayout.getTabAt(2).setIcon(R.drawable.baseline_settings_black_18dp);
                }
                else if(tab.getPosition()==2){
                    tabLayout.getTabAt(0).setIcon(R.drawable.sit_icon);
                    tabLayout.getTabAt(1).setIcon(R.drawable.baseline_assessment_black_18dp);
                    tabLayout.getTabAt(2).setIcon(R.drawable.baseline_settings_black_18dp_selected);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    //methods for when the times are changed
    public static void showSucessDialog(String introOrSettings){
        // Built on the static myContext, so onCreate must have run.
        final AlertDialog alertDialog = new AlertDialog.Builder(myContext).create();
        alertDialog.setTitle("Success");
        // Only "intro" and "settings" set a message; any other value shows the title and button
        // alone.
        if(introOrSettings.equals("intro"))
                alertDialog.setMessage("Thanks! You Can Always Change Your Wake Up and Sleeping Time from the Settings Tab");
        else if(introOrSettings.equals("settings"))
            alertDialog.setMessage("Your Wake Up and Sleeping Time Have Been Successfully Changed");
        alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }
    @Override
    protected void onPause() {
        super.onPause();
        //refresh the remaining time donut on the main page
        if(!methods.readStringFromInternalStorage("timeToAlarmToo").equals("") && TodayDataFragment.alarmRemainingDonut!=null){
            // The divisions below treat the stored value as seconds. For example, 3725 gives
            // 3725/60 = 62, so 62 % 60 = 2 minutes and (62 − 2)/60 = 1 hour.
            long difference = Long.valueOf(methods.readStringFromInternalStorage("remainingTimeToAlarm"));
            final long remainingMinutes = difference/60%60;
            final long remainingHours = ((difference / 60) - remainingMinutes) / 60;
            // View changes must run on the UI thread; called from onPause, which is already on it,
            // the runnable runs at once.
            MainActivity.thisActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long interval = Long.valueOf(methods.readStringFromInternalStorage("timeToAlarmTooInterval"));
                    long difference = Long.valueOf(methods.readStringFromInternalStorage("remainingTimeToAlarm"));
                    // Progress is the remaining share of the interval as a percentage, so 1800 of
                    // 3600 gives 0.5 and a donut at 50. Because the division is in double, an
                    // interval of 0 yields Infinity or NaN rather than an exception.
                    double amount = (double)difference/(double) interval;
                    TodayDataFragment.alarmRemainingDonut.setProgress((float)amount*100);
                    // Minutes under 10 get a leading zero, so the 3725 example shows "1:02"; hours
                    // are never padded.
                    if(remainingMinutes>=10)
                        TodayDataFragment.alarmRemainingTime.setText(remainingHours + ":" + remainingMinutes);
                    else
                        TodayDataFragment.alarmRemainingTime.setText(remainingHours + ":0" + remainingMinutes);
                }
            });
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Same redraw as onPause, so the donut is refreshed both when the screen is left and when
        // it returns.
        if(!methods.readStringFromInternalStorage("timeToAlarmToo").equals("") && TodayDataFragment.alarmRemainingDonut!=null){
            long difference = Long.valueOf(methods.readStringFromInternalStorage("remainingTimeToAlarm"));
            final long remainingMinutes = difference/60%60;
            final long remainingHours = ((difference / 60) - remainingMinutes) / 60;
            MainActivity.thisActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long interval = Long.valueOf(methods.readStringFromInternalStorage("timeToAlarmTooInterval"));
                    long difference = Long.valueOf(methods.readStringFromInternalStorage("remainingTimeToAlarm"));
                    double amount = (double)difference/(double) interval;
                    TodayDataFragment.alarmRemainingDonut.setProgress((float)amount*100);
                    if(remainingMinutes>=10)
                        TodayDataFragment.alarmRemainingTime.setText(remainingHours + ":" + remainingMinutes);
                    else
                        TodayDataFragment.alarmRemainingTime.setText(remainingHours + ":0" + remainingMinutes);
                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recreated activity starts its own poll while setup is still pending.
        if (waitForSetup != null) {
            waitForSetup.cancel();
        }
    }
    //call setAlarm at the on create
    public int setAlarm(){
        // Request code 0 identifies this pending intent apart from the activity-recognition one,
        // which uses 1.
        Intent myIntent = new Intent(this , SittingStillForLongTimeReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent,Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);

        long wkupTime = System.currentTimeMillis();
        // Fires first right away, then about every 60000 ms on wall-clock time. RTC_WAKEUP wakes
        // the device, and Android may batch repeating alarms, so the spacing is not exact.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, wkupTime, 60000, pendingIntent);
        // Always returns 0; the result carries no status.
        return 0;
    }
    //get the day of the month, date and day of week
    public static void getDateText(){
        // android.icu.util.Calendar exists only from API 24 (N), so older devices use the
        // java.util.Date branch.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            Calendar calendar = Calendar.getInstance();
            int monthNumber = calendar.get(Calendar.MONTH);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            if(dayOfWeek==Calendar.MONDAY){
                weekDay = "Mon";
            }
            else if(dayOfWeek==Calendar.TUESDAY){
                weekDay = "Tues";
            }
            else if(dayOfWeek==Calendar.WEDNESDAY){
                weekDay = "Wed";
            }
            else if(dayOfWeek==Calendar.THURSDAY){
                weekDay = "Thu";
            }
            else if(dayOfWeek==Calendar.FRIDAY){
                weekDay = "Fri";
            }
            else if(dayOfWeek==Calendar.SATURDAY){
                weekDay = "Sat";
            }
            else if(dayOfWeek==Calendar.SUNDAY){
                weekDay = "Sun";
            }
            // Calendar months count from 0, so January is 0.
            if(monthNumber==Calendar.JANUARY){
                monthText = "Jan";
            }
            else if(monthNumber==Calendar.FEBRUARY){
                monthText = "Feb";
            }
            else if(monthNumber==Calendar.MARCH){
                monthText = "Mar";
            }
            else if(monthNumber==Calendar.APRIL){
                monthText = "Apr";
            }
            else if(monthNumber==Calendar.MAY){
                monthText = "May";
            }
            else if(monthNumber==Calendar.JUNE){
                monthText = "Jun";
            }
            else if(monthNumber==Calendar.JULY){
                monthText = "Jul";
            }
            else if(monthNumber==Calendar.AUGUST){
                monthText = "Aug";
            }
            else if(monthNumber==Calendar.SEPTEMBER){
                monthText = "Sep";
            }
            else if(monthNumber==Calendar.OCTOBER){
                monthText = "Oct";
            }
            else if(monthNumber==Calendar.NOVEMBER){
                monthText = "Nov";
            }
            else if(monthNumber==Calendar.DECEMBER){
                monthText = "Dec";
            }
            monthDayNumber = String.valueOf(dayOfMonth);
            // Builds text such as "Mon, Jan 5", while monthDayNumber keeps "5" alone.
            date = weekDay +", " +monthText +" "+dayOfMonth;
        }
        else{
            // Date.getMonth also counts from 0, so it lines up with the same Calendar month
            // constants. Date.getDay gives 0 for Sunday through 6 for Saturday and is matched
            // against BarChartInOvertimeFragment's constants.
            Date now = new Date();
            int monthNumber = now.getMonth();
            int dayOfWeek = now.getDay();
            int dayOfMonth = now.getDate();
            if(dayOfWeek==BarChartInOvertimeFragment.MONDAY){
                weekDay = "Mon";
            }
            else if(dayOfWeek==BarChartInOvertimeFragment.TUESDAY){
                weekDay = "Tues";
            }
            else if(dayOfWeek==BarChartInOvertimeFragment.WEDNESDAY){
                weekDay = "Wed";
            }
            else if(dayOfWeek==BarChartInOvertimeFragment.THURSDAY){
                weekDay = "Thu";
            }
            else if(dayOfWeek==BarChartInOvertimeFragment.FRIDAY){
                weekDay = "Fri";
            }
            else if(dayOfWeek==BarChartInOvertimeFragment.SATURDAY){
                weekDay = "Sat";
            }
            else if(dayOfWeek==BarChartInOvertimeFragment.SUNDAY){
                weekDay = "Sun";
            }
            if(monthNumber==Calendar.JANUARY){
                monthText = "Jan";
            }
            else if(monthNumber==Calendar.FEBRUARY){
                monthText = "Feb";
            }
            else if(monthNumber==Calendar.MARCH){
                monthText = "Mar";
            }
            else if(monthNumber==Calendar.APRIL){
                monthText = "Apr";
            }
            else if(monthNumber==Calendar.MAY){
                monthText = "May";
            }
            else if(monthNumber==Calendar.JUNE){
                monthText = "Jun";
            }
            else if(monthNumber==Calendar.JULY){
                monthText = "Jul";
            }
            else if(monthNumber==Calendar.AUGUST){
                monthText = "Aug";
            }
            else if(monthNumber==Calendar.SEPTEMBER){
                monthText = "Sep";
            }
            else if(monthNumber==Calendar.OCTOBER){
                monthText = "Oct";
            }
            else if(monthNumber==Calendar.NOVEMBER){
                monthText = "Nov";
            }
            else if(monthNumber==Calendar.DECEMBER){
                monthText = "Dec";
            }
            monthDayNumber = String.valueOf(dayOfMonth);
            date = weekDay +", " +monthText +" "+dayOfMonth;
        }
    }


    //dialog that asks for the wake up or sleeping time
    public static void show(final String wakeuporsleep, final String introOrSettings)
    {
        // Built on the static myContext, so this only works after onCreate has run.
        final Dialog d = new Dialog(myContext);
        d.setTitle("NumberPicker");
        d.setContentView(R.layout.enter_wakeup_time);
        Button setTimer = d.findViewById(R.id.setButton);
        final TimePicker tp = d.findViewById(R.id.timePicker4);
        TextView whenText = d.findViewById(R.id.whenText);
        // Any step value other than "Wakeup" or "Sleep" keeps the layout's own texts.
        if(wakeuporsleep=="Wakeup"){
            whenText.setText("When do you wake up in the morning?");
            setTimer.setText("Set Wake up Time");
        }

        else if(wakeuporsleep=="Sleep")
        {
            whenText.setText("When do you go to sleep?");
            setTimer.setText("Set Sleeping Time");
        }
        setTimer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(wakeuporsleep=="Wakeup"){
                    // TimePicker.getHour and getMinute exist from API 23 (M); earlier versions use
                    // getCurrentHour and getCurrentMinute.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Values are stored as strings and read back with Integer.valueOf in
                        // onCreate or the setup poll.
                        methods.writeStringToInternalStorage("wakeUpTimeHour", String.valueOf(tp.getHour()));
                        methods.writeStringToInternalStorage("wakeUpTimeMinute", String.valueOf(tp.getMinute()));
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        methods.writeStringToInternalStorage("wakeUpTimeHour", String.valueOf(tp.getCurrentHour()));
                        methods.writeStringToInternalStorage("wakeUpTimeMinute", String.valueOf(tp.getCurrentMinute()));
                    }
                    d.dismiss();
                    // The wake-up step chains into the sleep step, which ends with the first-launch
                    // or the settings message as introOrSettings says.
                    show("Sleep",introOrSettings);
                }
                else if(wakeuporsleep=="Sleep"){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Hours before 6 get 24 added, so an after-midnight bedtime sorts after
                        // evening hours. For example, 2 AM is stored as 26.
                        if(tp.getHour()<6){
                            methods.writeStringToInternalStorage("sleepingTimeHour", String.valueOf(tp.getHour()+24));
                        }
                        else{
                            methods.writeStringToInternalStorage("sleepingTimeHour", String.valueOf(tp.getHour()));
                        }
                        methods.writeStringToInternalStorage("sleepingTimeMinute", String.valueOf(tp.getMinute()));
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        if(tp.getCurrentHour()<6){
                            methods.writeStringToInternalStorage("sleepingTimeHour", String.valueOf(tp.getCurrentHour()+24));
                        }
                        else{
                            methods.writeStringToInternalStorage("sleepingTimeHour", String.valueOf(tp.getCurrentHour()));
                        }
                        methods.writeStringToInternalStorage("sleepingTimeMinute", String.valueOf(tp.getCurrentMinute()));
                    }
                    // Shows the first-launch or the settings message, as introOrSettings says.
                    showSucessDialog(introOrSettings);
                    setUpTime = true;
                    // Written after the time keys on purpose: the setup poll in onCreate treats
                    // this key as proof that all four times exist.
                    methods.writeStringToInternalStorage("isFirstTime", "false");
                    d.dismiss();

                }

            }
        });
        // The dialog only appears here, after its texts and click handler are in place.
        d.show();
    }
}
