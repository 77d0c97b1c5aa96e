/*
 * Shows a pie chart of how much of the user's waking time is spent sitting, for today, the current
 * week or the current month, chosen with three buttons. onCreateView builds the week view first.
 * After that, each button's listener restyles the three buttons, builds a fresh two-slice data set
 * and animates the chart. Sitting totals come from BarChartInOvertimeFragment.currentWeekDayValues
 * for the week and from the shared Methods helper for the day and month. Waking hours come from
 * getUserActivityReceiver's wake and sleep hours once MainActivity.setUpTime is set, and
 * one-second Timer tasks poll while the receiver's context or the setup is not ready. The views
 * and running totals live in static fields, so the listeners, the timer tasks and animateChart all
 * reach the same chart.
 */
package com.evbefen.christopher.SitClock;

import android.graphics.Color;
import android.icu.util.Calendar;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PieChartInOvertimeFragment extends Fragment
{
    /**
     * Static so animateChart can reach the chart without an instance. It holds the chart from the
     * latest onCreateView and is null before the first one.
     */
    public static PieChart mChart;
    public static Button dayButton;
    public static Button weekButton;
    public static Button monthButton;
    /**
     * Sum of the week's day values, treated as seconds because the share divides it by hours times
     * 3600. It is reset to 0 before each sum, so repeated week views do not pile up.
     */
    public static long totalSatTimeWeek = 0;
    /**
     * Waking hours per day, taken from the wake and sleep hours. It stays 0 until those are known,
     * and each share below gives 0 while it is 0, so there is no division by zero.
     */
    public static long numberOfHours = 0;

    /**
     * Seconds sat today. It is read again on each tap of the day button.
     */
    public static long satTimeToday = 0;
    /**
     * Shared with the listeners, which rewrite this label and the average label on every view
     * switch.
     */
    static TextView dateText = null;
    /**
     * Shared helper for reading stored sitting times. Its context is set in onCreateView before
     * any listener reads through it.
     */
    static Methods methods = new Methods();
    static TextView averageText = null;

    /**
     * When true, every view shows fixed sample slices instead of recorded data.
     */
    static boolean useExampleData = false;

    /**
     * The API level covers View.setBackground, which exists only from JELLY_BEAN (API 16) and is
     * called on the buttons here and in each listener.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflated without attaching; the fragment manager adds the returned view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.piechart_inside_overtime_fragment, container, false);

        MobileAds.initialize(MainActivity.myContext, "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // These assignments overwrite the static fields, so a recreated view takes over the chart
        // and buttons from any earlier one.
        mChart = rootView.findViewById(R.id.pieChart);
        dayButton = rootView.findViewById(R.id.dayButton);
        weekButton = rootView.findViewById(R.id.weekButton);
        monthButton = rootView.findViewById(R.id.monthButton);

        dateText = rootView.findViewById(R.id.dateText);
        averageText = rootView.findViewById(R.id.averageText);

        // The first screen is the week view, so these labels and the button styling below match
        // what the week button's listener sets.
        averageText.setText("Daily Average: -");
        dateText.setText(BarChartInOvertimeFragment.weekDateText);

        // A hole of 60 percent of the radius turns the pie into a ring, with room for centre text.
        mChart.setHoleRadius(60f);
        mChart.setDrawCenterText(true);
        mChart.setDrawHoleEnabled(true);

        mChart.setRotationAngle(0);
        // disable rotation of the chart by touch
        mChart.setRotationEnabled(false);
        // With percent values on, each slice is shown as its share of the total. That equals the
        // entry value here because the two slices always add up to 100.
        mChart.setUsePercentValues(true);

        // Legend and description are hidden, so slices are identified only by their entry labels.
        mChart.getLegend().setEnabled(false);
        mChart.getDescription().setEnabled(false);

        // Must run before any listener calls the helper's sitting-time readers.
        methods.setContext(MainActivity.myContext);

        Drawable dayButtonUnpressed;
        Drawable dayButtonPressed;

        // Both branches load the same two colour drawables, white for the selected button and
        // accent for the others, so the result does not depend on the SDK level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            dayButtonUnpressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorWhite);
            dayButtonPressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorAccent);
        }
        else
        {
            dayButtonUnpressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorWhite);
            dayButtonPressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorAccent);
        }

        // Selected style is accent text on a white background. The other two buttons get the
        // reverse, white text on accent.
        weekButton.setTextColor(getResources().getColor(R.color.colorAccent));

        weekButton.setBackground(dayButtonUnpressed);

        dayButton.setTextColor(Color.WHITE);
        dayButton.setBackground(dayButtonPressed);

        monthButton.setTextColor(Color.WHITE);
        monthButton.setBackground(dayButtonPressed);

        // Entry labels (Sitting, Not Sitting) are drawn in white at 16 on the slices themselves.
        mChart.setEntryLabelColor(Color.WHITE);
        mChart.setEntryLabelTextSize(16f);

        // Two entries, Sitting then Not Sitting, in that order so they match the red then green
        // colours set on each data set.
        ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();

        if(useExampleData)
        {
            yVals1.add(new PieEntry(20f, "Sitting"));
            yVals1.add(new PieEntry(80f, "Not Sitting"));
        }
        else if(!useExampleData && BarChartInOvertimeFragment.currentWeekDayValues != null)
        {
            // Reset before summing, because the field keeps the previous total between views.
            totalSatTimeWeek = 0;

            // Adds every day value of the week. For example, seven days of 14400 seconds each give
            // 100800.
            for (int g = 0; g < BarChartInOvertimeFragment.currentWeekDayValues.size(); g++)
            {
                totalSatTimeWeek += BarChartInOvertimeFragment.currentWeekDayValues.get(g);
            }

            //Only use the receiver's hours once its context is available
            if (getUserActivityReceiver.intentContext != null)
            {
                //Only continue if the user has set-up
                if(MainActivity.setUpTime)
                {
                    // numberOfHours counts waking hours, wake and sleep hours both included. A
                    // sleeping hour of 12 or later is as stored: wake 7, sleep 22 gives 22 - 7 + 1
                    // = 16, and sleep 1, stored as 25, gives 25 - 7 + 1 = 19. A sleeping hour from
                    // 0 to 11 is past midnight, as the receiver takes it, so 24 is added: wake 15,
                    // sleep 8 gives 32 - 15 + 1 = 18.
                    if (getUserActivityReceiver.sleepingHour >= 12)
                    {
                        //Bedtime is before midnight
                        numberOfHours = getUserActivityReceiver.sleepingHour - getUserActivityReceiver.wakeUpHour + 1;
                    }
                    else if (getUserActivityReceiver.sleepingHour >= 0 && getUserActivityReceiver.sleepingHour < 12)
                    {
                        //Any hour is past midnight
                        numberOfHours = (getUserActivityReceiver.sleepingHour + 24) - getUserActivityReceiver.wakeUpHour + 1;
                    }
                }
                else if(!MainActivity.setUpTime)
                {
                    // This repeats every second with no first delay, and rewrites numberOfHours
                    // once setup is done, then stops. The percentage below is computed straight
                    // away with whatever numberOfHours holds at that moment.
                    final Timer waitForHours = new Timer();
                    // The task runs on the Timer's own background thread. It only writes
                    // numberOfHours and never touches the chart.
                    waitForHours.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            //To stop it attempting to process it when there's no data

                            if (MainActivity.setUpTime)
                            {
                                // Same waking-hour rule as above. A sleeping hour below 0 matches
                                // neither branch and leaves numberOfHours unchanged.
                                if (getUserActivityReceiver.sleepingHour >= 12)
                                {
                                    //Bedtime is before midnight
                                    numberOfHours = getUserActivityReceiver.sleepingHour - getUserActivityReceiver.wakeUpHour + 1;
                                }

                                else if (getUserActivityReceiver.sleepingHour >= 0 && getUserActivityReceiver.sleepingHour < 12)
                                {
                                    //Any hour is past midnight
                                    numberOfHours = (getUserActivityReceiver.sleepingHour + 24) - getUserActivityReceiver.wakeUpHour + 1;
                                }
                                // Cancelling from inside the task makes this run the last one and
                                // ends the timer's thread.
                                waitForHours.cancel();
                            }
                        }
                    }, 0, 1000);
                }

                // Percentage of the waking hours of the week spent sitting; 0 until the waking
                // hours are known, as before setup
                float percentOfTimeSittingThisWeek = numberOfHours == 0 ? 0f : ((float) totalSatTimeWeek / (float) (numberOfHours * (BarChartInOvertimeFragment.currentWeekDayValues.size()) * 3600L)) * 100f;

                // Example: 16 waking hours over 7 days gives 16 × 7 × 3600 = 403200 seconds. With
                // 100800 seconds sat the Sitting slice is 25 and Not Sitting is 75.
                yVals1.add(new PieEntry(percentOfTimeSittingThisWeek, "Sitting"));
                yVals1.add(new PieEntry(100f - percentOfTimeSittingThisWeek, "Not Sitting"));

                // Slice gap 3, value text 14 and white values. The formatter below rounds each
                // value to a whole percent.
                PieDataSet dataSet = new PieDataSet(yVals1, "Sitting vs Not Sitting");
                dataSet.setSliceSpace(3f);
                dataSet.setValueTextSize(14f);

                dataSet.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        // Math.round of a float gives the nearest int, so 24.6 shows as 25% and
                        // 24.4 as 24%.
                        return java.lang.Math.round(value) + "%";

                    }
                });

                dataSet.setValueTextColor(Color.WHITE);
                // Colours follow entry order: red for Sitting, green for Not Sitting.
                dataSet.setColors(new int[]{Color.RED, Color.GREEN});

                PieData data = new PieData();
                data.setDataSet(dataSet);

                // onCreateView runs on the main thread, so the chart is updated directly here,
                // unlike in the timer path below.
                mChart.setData(data);
                mChart.invalidate();

                // Animates both axes over 1000 ms, so the slices sweep in each time the data
                // changes.
                mChart.animateXY(1000, 1000);
            }
            else if (getUserActivityReceiver.intentContext == null)
            {
                // Polls every second, starting at once, until the receiver's context is set. Then
                // it works out the hours, renders once and stops.
                final Timer waitForIntent = new Timer();
                waitForIntent.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        //To stop it attempting to process it when there's no data

                        if (getUserActivityReceiver.intentContext != null)
                        {
                            // Same waking-hour rule as in the direct path; for example, wake 7 and
                            // sleep 22 gives 16.
                            if(MainActivity.setUpTime)
                            {
                                if (getUserActivityReceiver.sleepingHour >= 12)
                                {
                                    //Bedtime is before midnight
                                    numberOfHours = getUserActivityReceiver.sleepingHour - getUserActivityReceiver.wakeUpHour + 1;
                                }
                                else if (getUserActivityReceiver.sleepingHour >= 0 && getUserActivityReceiver.sleepingHour < 12)
                                {
                                    //Any hour is past midnight
                                    numberOfHours = (getUserActivityReceiver.sleepingHour + 24) - getUserActivityReceiver.wakeUpHour + 1;
                                }
                            }
                            else if(!MainActivity.setUpTime)
                            {
                                // A second timer waits for setup. The share just after it is
                                // computed with numberOfHours as it stands, which is 0 while setup
                                // is still pending.
                                final Timer waitForHours = new Timer();
                                waitForHours.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (MainActivity.setUpTime)
                                        {
                                            if (getUserActivityReceiver.sleepingHour >= 12)
                                            {
                                                //Bedtime is before midnight
                                                numberOfHours = getUserActivityReceiver.sleepingHour - getUserActivityReceiver.wakeUpHour + 1;                                            }
                                            else if (getUserActivityReceiver.sleepingHour >= 0 && getUserActivityReceiver.sleepingHour < 12)
                                            {
                                                //Any hour is past midnight
                                                numberOfHours = (getUserActivityReceiver.sleepingHour + 24) - getUserActivityReceiver.wakeUpHour + 1;
                                            }
                                            // Ends only this inner timer. The outer polling timer
                                            // cancels itself separately below.
                                            waitForHours.cancel();
                                        }
                                    }
                                }, 0, 1000);
                            }

                            // Percentage of the waking hours of the week spent sitting
                            float percentOfTimeSittingThisWeek = numberOfHours == 0 ? 0f : ((float) totalSatTimeWeek / (float) (numberOfHours * (BarChartInOvertimeFragment.currentWeekDayValues.size())  * 3600L)) * 100f;

                            // Adds to yVals1 from onCreateView on the timer thread. The cancel at
                            // the end of this run keeps the list to a single pair.
                            yVals1.add(new PieEntry(percentOfTimeSittingThisWeek, "Sitting"));
                            yVals1.add(new PieEntry(100f - percentOfTimeSittingThisWeek, "Not Sitting"));

                            PieDataSet dataSet = new PieDataSet(yVals1, "Sitting vs Not Sitting");
                            dataSet.setSliceSpace(3f);
                            dataSet.setValueTextSize(14f);

                            dataSet.setValueFormatter(new IValueFormatter() {
                                @Override
                                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                                    return java.lang.Math.round(value) + "%";

                                }
                            });

                            dataSet.setValueTextColor(Color.WHITE);
                            dataSet.setColors(new int[]{Color.RED, Color.GREEN});

                            // Declared final so the Runnable below can capture it.
                            final PieData data = new PieData();
                            data.setDataSet(dataSet);

                            // The task body runs off the main thread, so the chart is filled and
                            // animated on the UI thread through the activity.
                            MainActivity.thisActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mChart.setData(data);
                                    mChart.invalidate();
                                    mChart.animateXY(1000, 1000);
                                }
                            });

                            // Stops polling after the single render. Any inner waitForHours timer
                            // keeps running on its own until setup is done.
                            waitForIntent.cancel();
                        }
                    }
                }, 0, 1000);
            }
        }
        // Day view: today's sitting time against one day's waking hours.
        dayButton.setOnClickListener(new View.OnClickListener()
        {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                averageText.setText("Hourly Average: -");
                // The date label shows MainActivity.date, in place of the week range.
                dateText.setText(MainActivity.date);

                // Read afresh on every tap: getSatTimeForTodayFromMemory only reads storage when
                // given 0, so the earlier total is not passed in.
                satTimeToday = methods.getSatTimeForTodayFromMemory(0);

                Drawable dayButtonUnpressed;
                Drawable dayButtonPressed;

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                {
                    dayButtonUnpressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorWhite);
                    dayButtonPressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorAccent);
                }

                else
                {
                    dayButtonUnpressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorWhite);
                    dayButtonPressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorAccent);
                }

                // Day becomes the selected button, and week and month take the unselected style.
                dayButton.setTextColor(getResources().getColor(R.color.colorAccent));
                dayButton.setBackground(dayButtonUnpressed);

                weekButton.setTextColor(Color.WHITE);
                weekButton.setBackground(dayButtonPressed);

                monthButton.setTextColor(Color.WHITE);
                monthButton.setBackground(dayButtonPressed);

                // If example data is off and currentWeekDayValues is null, this list stays empty
                // and the chart is given a data set with no slices.
                ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();

                if(useExampleData)
                {
                    // Sample split for the day view: 37 sitting and 63 not sitting.
                    yVals1.add(new PieEntry(37f, "Sitting"));
                    yVals1.add(new PieEntry(63f, "Not Sitting"));
                }
                else if(!useExampleData && BarChartInOvertimeFragment.currentWeekDayValues != null)
                {
                    // One day of waking time in seconds; 16 hours gives 57600, and 14400 seconds
                    // sat gives 25 percent. numberOfHours is not recomputed here; it keeps the
                    // value from the last week computation.
                    long totalTime = numberOfHours * 3600L;
                    float percentOfTimeSitting = totalTime == 0 ? 0f : ((float)satTimeToday/(float)totalTime)*100f;

                    yVals1.add(new PieEntry(percentOfTimeSitting, "Sitting"));
                    yVals1.add(new PieEntry(100f-percentOfTimeSitting, "Not Sitting"));
                }

                PieDataSet dataSet = new PieDataSet(yVals1, "Sitting vs Not Sitting");
                dataSet.setSliceSpace(3f);

                dataSet.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        return java.lang.Math.round(value) + "%";

                    }
                });

                dataSet.setValueTextSize(14f);

                dataSet.setValueTextColor(Color.WHITE);
                dataSet.setColors(new int[]{Color.RED, Color.GREEN});

                PieData data = new PieData();
                data.setDataSet(dataSet);

                mChart.setData(data);
                mChart.invalidate();
                // Makes the chart recompute its values from the new data before the animation
                // redraws it.
                mChart.notifyDataSetChanged();
                mChart.refreshDrawableState();
                
                mChart.animateXY(1000, 1000);
            }
        });

        // Week view, recomputed the same way as in onCreateView: this week's sitting total against
        // the week's waking time.
        weekButton.setOnClickListener(new View.OnClickListener()
        {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                averageText.setText("Daily Average: -");
                // Back to the week range text that BarChartInOvertimeFragment keeps.
                dateText.setText(BarChartInOvertimeFragment.weekDateText);

                Drawable dayButtonUnpressed;
                Drawable dayButtonPressed;

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                {
                    dayButtonUnpressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorWhite);
                    dayButtonPressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorAccent);
                }

                else
                {
                    dayButtonUnpressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorWhite);
                    dayButtonPressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorAccent);
                }

                // Week becomes the selected button, and day and month take the unselected style.
                weekButton.setTextColor(getResources().getColor(R.color.colorAccent));
                weekButton.setBackground(dayButtonUnpressed);

                dayButton.setTextColor(Color.WHITE);
                dayButton.setBackground(dayButtonPressed);

                monthButton.setTextColor(Color.WHITE);
                monthButton.setBackground(dayButtonPressed);

                ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();

                //An example pie chart
                if(useExampleData)
                {
                    yVals1.add(new PieEntry(20f, "Sitting"));
                    yVals1.add(new PieEntry(80f, "Not Sitting"));
                }
                else if(!useExampleData && BarChartInOvertimeFragment.currentWeekDayValues != null)
                {
                    // Reset before summing, so a second tap does not add the week on top of the
                    // last total.
                    totalSatTimeWeek = 0;
                    
                    for (int g = 0; g < BarChartInOvertimeFragment.currentWeekDayValues.size(); g++)
                    {
                        totalSatTimeWeek += BarChartInOvertimeFragment.currentWeekDayValues.get(g);
                    }

                    //Only use the receiver's hours once its context is available
                    if (getUserActivityReceiver.intentContext != null)
                    {
                        //Only continue if the user has set-up
                        if(MainActivity.setUpTime)
                        {
                            // Waking hours counting both ends: wake 7 and sleep 22 gives 16. A
                            // sleeping hour from 0 to 11 has 24 added first.
                            if (getUserActivityReceiver.sleepingHour >= 12)
                            {
                                //Bedtime is before midnight
                                numberOfHours = getUserActivityReceiver.sleepingHour - getUserActivityReceiver.wakeUpHour + 1;
                            }
                            else if (getUserActivityReceiver.sleepingHour >= 0 && getUserActivityReceiver.sleepingHour < 12)
                            {
                                //Any hour is past midnight
                                numberOfHours = (getUserActivityReceiver.sleepingHour + 24) - getUserActivityReceiver.wakeUpHour + 1;
                            }
                        }
                        else if(!MainActivity.setUpTime)
                        {
                            // Polls every second for setup and writes numberOfHours once it is
                            // done. The share just below does not wait for it.
                            final Timer waitForHours = new Timer();
                            waitForHours.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    //To stop it attempting to process it when there's no data

                                    if (MainActivity.setUpTime)
                                    {
                                        if (getUserActivityReceiver.sleepingHour >= 12)
                                        {
                                            //Bedtime is before midnight
                                            numberOfHours = getUserActivityReceiver.sleepingHour - getUserActivityReceiver.wakeUpHour + 1;
                                        }

                                        else if (getUserActivityReceiver.sleepingHour >= 0 && getUserActivityReceiver.sleepingHour < 12)
                                        {
                                            //Any hour is past midnight
                                            numberOfHours = (getUserActivityReceiver.sleepingHour + 24) - getUserActivityReceiver.wakeUpHour + 1;
                                        }
                                        waitForHours.cancel();
                                    }
                                }
                            }, 0, 1000);
                        }

                        // Percentage of the waking hours of the week spent sitting
                        double percentOfTimeSittingThisWeek = numberOfHours == 0 ? 0 : ((double) totalSatTimeWeek / (double) (numberOfHours * (BarChartInOvertimeFragment.currentWeekDayValues.size())  * 3600));
                        // The share is held as a fraction in double and scaled here; 0.25 becomes
                        // 25f.
                        float floatSittingWeek = (float)(percentOfTimeSittingThisWeek * 100.0);

                        yVals1.add(new PieEntry(floatSittingWeek, "Sitting"));
                        yVals1.add(new PieEntry(100f - floatSittingWeek, "Not Sitting"));

                        PieDataSet dataSet = new PieDataSet(yVals1, "Sitting vs Not Sitting");
                        dataSet.setSliceSpace(3f);
                        dataSet.setValueTextSize(14f);

                        dataSet.setValueFormatter(new IValueFormatter() {
                            @Override
                            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                                return java.lang.Math.round(value) + "%";

                            }
                        });

                        dataSet.setValueTextColor(Color.WHITE);
                        dataSet.setColors(new int[]{Color.RED, Color.GREEN});

                        PieData data = new PieData();
                        data.setDataSet(dataSet);

                        // Click listeners run on the main thread, so the chart is set directly.
                        mChart.setData(data);
                        mChart.invalidate();
                        mChart.animateXY(1000, 1000);
                    }
                    else if (getUserActivityReceiver.intentContext == null)
                    {
                        // Polls every second until the receiver's context is set, then renders
                        // once from the timer thread through the activity.
                        final Timer waitForIntent = new Timer();
                        waitForIntent.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                //To stop it attempting to process it when there's no data

                                if (getUserActivityReceiver.intentContext != null)
                                {
                                    //Only continue if the user has set-up
                                    if(MainActivity.setUpTime)
                                    {
                                        if (getUserActivityReceiver.sleepingHour >= 12)
                                        {
                                            //Bedtime is before midnight
                                            numberOfHours = getUserActivityReceiver.sleepingHour - getUserActivityReceiver.wakeUpHour + 1;
                                        }
                                        else if (getUserActivityReceiver.sleepingHour >= 0 && getUserActivityReceiver.sleepingHour < 12)
                                        {
                                            //Any hour is past midnight
                                            numberOfHours = (getUserActivityReceiver.sleepingHour + 24) - getUserActivityReceiver.wakeUpHour + 1;
                                        }
                                    }
                                    else if(!MainActivity.setUpTime)
                                    {
                                        // Inner timer for setup. Its result only reaches a later
                                        // render, not the one just below.
                                        final Timer waitForHours = new Timer();
                                        waitForHours.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                //To stop it attempting to process it when there's no data

                                                if (MainActivity.setUpTime)
                                                {
                                                    if (getUserActivityReceiver.sleepingHour >= 12)
                                                    {
                                                        //Bedtime is before midnight
                                                        numberOfHours = getUserActivityReceiver.sleepingHour - getUserActivityReceiver.wakeUpHour + 1;
                                                    }
                                                    else if (getUserActivityReceiver.sleepingHour >= 0 && getUserActivityReceiver.sleepingHour < 12)
                                                    {
                                                        //Any hour is past midnight
                                                        numberOfHours = (getUserActivityReceiver.sleepingHour + 24) - getUserActivityReceiver.wakeUpHour + 1;
                                                    }
                                                    waitForHours.cancel();
                                                }
                                            }
                                        }, 0, 1000);
                                    }

                                    // Percentage of the waking hours of the week spent sitting
                                    float percentOfTimeSittingThisWeek = numberOfHours == 0 ? 0f : ((float) totalSatTimeWeek / (float) (numberOfHours * (BarChartInOvertimeFragment.currentWeekDayValues.size())  * 3600)) * 100f;

                                    yVals1.add(new PieEntry(percentOfTimeSittingThisWeek, "Sitting"));
                                    yVals1.add(new PieEntry(100f - percentOfTimeSittingThisWeek, "Not Sitting"));

                                    PieDataSet dataSet = new PieDataSet(yVals1, "Sitting vs Not Sitting");
                                    dataSet.setSliceSpace(3f);
                                    dataSet.setValueTextSize(14f);

                                    dataSet.setValueFormatter(new IValueFormatter() {
                                        @Override
                                        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                                            return java.lang.Math.round(value) + "%";

                                        }
                                    });

                                    dataSet.setValueTextColor(Color.WHITE);
                                    dataSet.setColors(new int[]{Color.RED, Color.GREEN});

                                    final PieData data = new PieData();
                                    data.setDataSet(dataSet);

                                    // The chart is changed only on the UI thread, since this task
                                    // runs on the Timer's thread.
                                    MainActivity.thisActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mChart.setData(data);
                                            mChart.invalidate();
                                            mChart.animateXY(1000, 1000);
                                        }
                                    });

                                    // Stops the outer polling once the chart has been handed its
                                    // data.
                                    waitForIntent.cancel();
                                }
                            }
                        }, 0, 1000);
                    }
                }


            }
        });

        // Switches to the month view, this month's share of waking time spent sitting, and
        // restyles the buttons.
        monthButton.setOnClickListener(new View.OnClickListener()
        {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                Drawable dayButtonUnpressed;
                Drawable dayButtonPressed;

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                {
                    dayButtonUnpressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorWhite);
                    dayButtonPressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorAccent);
                }

                else
                {
                    dayButtonUnpressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorWhite);
                    dayButtonPressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorAccent);
                }

                // Month becomes the selected button, and week and day take the unselected style.
                monthButton.setTextColor(getResources().getColor(R.color.colorAccent));
                monthButton.setBackground(dayButtonUnpressed);

                weekButton.setTextColor(Color.WHITE);
                weekButton.setBackground(dayButtonPressed);

                dayButton.setTextColor(Color.WHITE);
                dayButton.setBackground(dayButtonPressed);

                ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();

                //An example pie chart
                if(useExampleData)
                {
                    // Sample split for the month view: an even 50/50.
                    yVals1.add(new PieEntry(50f, "Sitting"));
                    yVals1.add(new PieEntry(50f, "Not Sitting"));
                }
                else
                {
                    // This month's days so far, each read under its own weekday, against their
                    // waking hours, as the week view computes its share.
                    long totalSatTimeMonth = 0;
                    // Today's day of the month, so the loops below cover the 1st through today,
                    // both included.
                    int daysSoFar;
                    // android.icu.util.Calendar needs API 24 (N). Older devices take the
                    // java.util.Date branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    {
                        // In this Calendar, DAY_OF_WEEK numbers Sunday as 1, MONTH counts from 0
                        // and YEAR is the full year.
                        Calendar day = Calendar.getInstance();
                        daysSoFar = day.get(Calendar.DAY_OF_MONTH);
                        dateText.setText(MainActivity.monthText + " " + day.get(Calendar.YEAR));
                        for (int n = 1; n <= daysSoFar; n++)
                        {
                            // Moving the same calendar to day n keeps the month and year, so
                            // DAY_OF_WEEK then gives that day's weekday.
                            day.set(Calendar.DAY_OF_MONTH, n);
                            totalSatTimeMonth += methods.getSatTimeForSpecificDay(day.get(Calendar.DAY_OF_WEEK), n, day.get(Calendar.MONTH), day.get(Calendar.YEAR));
                        }
                    }
                    else
                    {
                        // Date numbering, as the keys are written there: Sunday is 0 and the year
                        // counts from 1900.
                        Date day = new Date();
                        // getDate gives the day of the month, counting from 1.
                        daysSoFar = day.getDate();
                        dateText.setText(MainActivity.monthText + " " + (day.getYear() + 1900));
                        for (int n = 1; n <= daysSoFar; n++)
                        {
                            // n never passes today's date, so setDate keeps the Date inside the
                            // current month and getDay gives that day's weekday.
                            day.setDate(n);
                            totalSatTimeMonth += methods.getSatTimeForSpecificDay(day.getDay(), n, day.getMonth(), day.getYear());
                        }
                    }
                    // Example: 16 waking hours over 10 days so far gives 576000 seconds, and
                    // 144000 seconds sat gives 25. numberOfHours is set only by the week paths, so
                    // the share stays 0 until one of them has run after setup.
                    float percentOfTimeSittingThisMonth = numberOfHours == 0 ? 0f : (float) ((double) totalSatTimeMonth / (double) (numberOfHours * daysSoFar * 3600) * 100.0);
                    yVals1.add(new PieEntry(percentOfTimeSittingThisMonth, "Sitting"));
                    yVals1.add(new PieEntry(100f - percentOfTimeSittingThisMonth, "Not Sitting"));
                }
                // The average label is reset to its placeholder; no average is computed for the
                // month.
                averageText.setText("Daily Average: -");

                // The data set label never shows, because the legend is disabled.
                PieDataSet dataSet = new PieDataSet(yVals1, "Idades Porlande");
                dataSet.setSliceSpace(3f);

                dataSet.setValueTextSize(14f);
                dataSet.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        return java.lang.Math.round(value) + "%";
                    }
                });

                dataSet.setValueTextColor(Color.WHITE);
                dataSet.setColors(new int[]{Color.RED, Color.GREEN});

                PieData data = new PieData();
                data.setDataSet(dataSet);

                // Runs on the main thread, so the chart takes the month data directly and animates
                // it for one second.
                mChart.setData(data);
                mChart.invalidate();
                mChart.animateXY(1000, 1000);
            }
        });

        // The returned view is the one whose chart and buttons the static fields now point to.
        return rootView;
    }

    /**
     * Replays the one-second animation on the chart from the latest view. Calling it before any
     * onCreateView finds mChart null.
     */
    public static void animateChart()
    {
        mChart.animateXY(1000, 1000);
    }
}
