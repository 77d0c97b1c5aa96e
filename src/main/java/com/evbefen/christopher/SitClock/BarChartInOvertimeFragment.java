package com.evbefen.christopher.SitClock;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.icu.util.Calendar;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A simple {@link Fragment} subclass.
 */
public class BarChartInOvertimeFragment extends Fragment {
    /**
     * Static, so one chart reference is shared by every instance of this fragment and by the click
     * listeners and Timer tasks. onCreateView sets it from the layout, and each view replaces its
     * data through setData.
     */
    public static BarChart barChart;
    /**
     * The button in use gets accent text on a white background and the other two get white text on
     * an accent background. onCreateView starts with the week button selected, and each click
     * listener recolours all three.
     */
    public static Button dayButton, weekButton, monthButton;
    /**
     * Taken from barChart in onCreateView. Each view sets its own label formatter and axis maximum
     * on it, so the last view built decides what the x axis shows.
     */
    public static XAxis xAxis;
    /**
     * Full English name of today's weekday, set by the weekday chains. The week views test it to
     * choose which label reads "Today"; while it is still empty no weekday label is added and only
     * the trailing empty one remains.
     */
    public static String currentDay = "";
    /**
     * Hours shown in the day view, from the wake-up hour through the sleeping hour, both ends
     * counted. The direct day path and the waitForIntent task write this field; the other places
     * that need the count compute a local of the same name instead.
     */
    public static long numberOfHours = 0;
    /**
     * When true, the views show fixed sample values (week and month) or random minutes (day)
     * instead of stored readings. It starts false and nothing in this class changes it.
     */
    static boolean useExampleData = false;
    /**
     * One value per hour of today, capped at 3600 seconds, rebuilt on each day-view build. Index i
     * holds hour wakeUpHour + i while wakeUpHour is above zero.
     */
    static List<Long> currentDayHourValues = null;
    /**
     * Values read for the current week in fetch order, Monday through today. Index i pairs with
     * weekDays index i, which tells the sort loop which slot the value belongs in.
     */
    static List<Long> currentWeekDayValues = null;
    /**
     * Average of the fetched days in seconds, shown as hours and minutes in averageText.
     */
    static long dailyAverage = 0;
    /**
     * Sum, then average, of today's hourly values in seconds. The day and week clicks clear it
     * before the day view adds to it.
     */
    static long hourlyAverage = 0;
    /**
     * Both text views are looked up in onCreateView. While averageText is null, the Timer branches
     * below poll it once a second and write the text only once it is set.
     */
    static TextView averageText = null;
    static TextView dateText = null;
    /**
     * Monday-to-Sunday range such as "Mar 28 - Apr 3", built in onCreateView and shown again by
     * the week button.
     */
    static String weekDateText = "";
    /**
     * Day of the month of this week's Monday. Together with sunWeekDate it forms the range text;
     * Monday's day is already converted into the previous month when needed.
     */
    static long monWeekDate = 0;
    /**
     * Day of the month of this week's Sunday. It can run past the month's length, for example 33,
     * and is only reduced when the range text is built.
     */
    static long sunWeekDate = 0;
    /**
     * Numbered as java.util.Date.getDay returns weekdays, Sunday 0 through Saturday 6, for the
     * branches that run below Android N.
     */
    static long SUNDAY = 0, MONDAY = 1, TUESDAY = 2,WEDNESDAY = 3,THURSDAY = 4, FRIDAY = 5, SATURDAY = 6;
    /**
     * Starts true, so the first tick of a day-view poll goes ahead even before the receiver has
     * set intentContext. A tick that finds setUpTime true clears it, and a tick more than a second
     * after startup sets it again.
     */
    static boolean overrideWaitForActivityUpdates = true;
    /**
     * One entry per value in currentWeekDayValues: 42 for today's value, otherwise o, which the
     * sort loop subtracts from today's position to find the slot.
     */
    static List<Long> weekDays = new ArrayList<Long>();
    static List<String> weekDaysDefaults = new ArrayList<String>();
    /**
     * Bar values by Monday-first position minus one, so Monday is slot 0 and Sunday slot 6; the
     * eighth slot stays 0.
     */
    static List<Long> sortedWeekValues = new ArrayList<Long>();
    /**
     * Today's Monday-first position, 1 for Monday to 7 for Sunday. The sort loops use it to place
     * today's value and to count back from it for the earlier days.
     */
    static long currentDayPosition = 0;
    /**
     * Source of the random sample minutes in the day view when useExampleData is set.
     */
    static Random random;


    /**
     * Builds the whole screen: inflates the layout, starts a banner ad, finds the views, styles
     * the chart and buttons, builds and shows the week view, then attaches the three click
     * listeners and returns the inflated view. The JELLY_BEAN requirement matches
     * View.setBackground, which the button styling calls and which exists from API 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container itself.
        final View rootView = inflater.inflate(R.layout.barchart_inside_overtime_fragment, container, false);

        /* Initialize the Mobile Ads SDK */
        MobileAds.initialize(MainActivity.myContext, "YOUR_ADMOB_APP_ID");

        //----bannerAd
        AdView mAdView = rootView.findViewById(R.id.adView);
        // A default request with no extra targeting. The AdView comes from the inflated layout, so
        // this has to follow the inflate.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Full weekday names, Monday first, in the same order as the Monday-first positions used
        // below. The list is static and is appended to on each call.
        weekDaysDefaults.add("Monday");
        weekDaysDefaults.add("Tuesday");
        weekDaysDefaults.add("Wednesday");
        weekDaysDefaults.add("Thursday");
        weekDaysDefaults.add("Friday");
        weekDaysDefaults.add("Saturday");
        weekDaysDefaults.add("Sunday");

        // Eight zero slots, one per bar position from 0 to 7, indexed by weekday position minus
        // one. The eighth slot lines up with the empty trailing x-axis label. The list is static,
        // so it is emptied first.
        sortedWeekValues.clear();
        for (int g = 0; g < 8; g++) {
            sortedWeekValues.add(0L);
        }


        // A fresh generator on each call; only the day view's sample branch draws from it.
        random = new Random();

        // These static fields are what the listeners and Timer tasks read later, so the lookups
        // must happen before any of them runs.
        barChart = rootView.findViewById(R.id.barChart);
        dayButton = rootView.findViewById(R.id.dayButton);
        monthButton = rootView.findViewById(R.id.monthButton);
        weekButton = rootView.findViewById(R.id.weekButton);
        averageText = rootView.findViewById(R.id.averageText);
        dateText = rootView.findViewById(R.id.dateText);
        // The white drawable marks the selected button and the accent drawable the others; both
        // are colour resources loaded as drawables through ContextCompat.
        final Drawable dayButtonUnpressed;
        final Drawable dayButtonPressed;

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            dayButtonUnpressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorWhite);
        } else {
            dayButtonUnpressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorWhite);
        }

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            dayButtonPressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorAccent);
        } else {
            dayButtonPressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorAccent);
        }

        // Week is the view built below, so its button is styled as the selected one.
        weekButton.setTextColor(getResources().getColor(R.color.colorAccent));
        weekButton.setBackground(dayButtonUnpressed);
        dayButton.setTextColor(Color.WHITE);
        dayButton.setBackground(dayButtonPressed);
        monthButton.setTextColor(Color.WHITE);
        monthButton.setBackground(dayButtonPressed);


        // The legend and the description text are hidden. desc is kept so the week and month views
        // can set the same empty description again.
        Legend L = barChart.getLegend();
        Description desc = barChart.getDescription();
        desc.setText("");
        L.setEnabled(false); //disabled legend here

        // The left axis shows only its line, the right axis nothing, and the x axis sits at the
        // bottom with 16-point labels and no grid lines.
        YAxis leftAxis = barChart.getAxisLeft();
        YAxis rightAxis = barChart.getAxisRight();
        xAxis = barChart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(16f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        leftAxis.setTextSize(10f);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);

        // One value per bar in x order, handed to setData at the end of this method.
        final ArrayList<Float> floatArrayList = new ArrayList<Float>();

        // Sample week: seven fixed labels and a single bar.
        if(useExampleData) {
            final ArrayList<String> xAxisLabel = new ArrayList<String>();
            xAxisLabel.add("Mon");
            xAxisLabel.add("Tue");
            xAxisLabel.add("Wed");
            xAxisLabel.add("Thu");
            xAxisLabel.add("Fri");
            xAxisLabel.add("Sat");
            xAxisLabel.add("Sun");

            //here xAxis gets the labels
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return xAxisLabel.get((int) value);
                }
            });

            // Through the week formatter this bar reads "1h40m": 6000 / 60 = 100 minutes, 100 % 60
            // = 40, and (100 - 40) / 60 = 1 hour.
            floatArrayList.add(6000f);
        } else if (!useExampleData) {
            //In the past 7 days
            currentWeekDayValues = new ArrayList<>();
            // weekDays is static, so it is emptied before this pass appends to it;
            // currentWeekDayValues gets a new list instead.
            weekDays.clear();
            // From Android N the android.icu Calendar is used; below it the deprecated
            // java.util.Date getters, whose weekday and year numbering differ, so each branch
            // keeps its own arithmetic.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // MONTH is zero-based (January is 0), DAY_OF_WEEK runs from Sunday 1 to Saturday
                // 7, and YEAR is the full year.
                Calendar calendar = Calendar.getInstance(); //this holds the currentDay
                int month = calendar.get(Calendar.MONTH);
                int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
                int day_of_month = calendar.get(Calendar.DAY_OF_MONTH);
                int year = calendar.get(Calendar.YEAR);
                long weekDayPosition = 0;

                // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7. This chain turns it
                // into a Monday-first position from 1 to 7, with Sunday as 7, and stores it in
                // both currentDayPosition and weekDayPosition.
                if (day_of_week == Calendar.SUNDAY) {
                    currentDay = "Sunday";
                    currentDayPosition = 7;
                    weekDayPosition = 7;
                } else if (day_of_week == Calendar.MONDAY) {
                    currentDay = "Monday";
                    currentDayPosition = 1;
                    weekDayPosition = 1;
                } else if(day_of_week == Calendar.TUESDAY) {
                    currentDay = "Tuesday";
                    currentDayPosition = 2;
                    weekDayPosition = 2;
                } else if (day_of_week == Calendar.WEDNESDAY) {
                    currentDay = "Wednesday";
                    currentDayPosition = 3;
                    weekDayPosition = 3;
                } else if (day_of_week == Calendar.THURSDAY) {
                    currentDay = "Thursday";
                    currentDayPosition = 4;
                    weekDayPosition = 4;
                } else if (day_of_week == Calendar.FRIDAY) {
                    currentDay = "Friday";
                    currentDayPosition = 5;
                    weekDayPosition = 5;
                } else if (day_of_week == Calendar.SATURDAY) {
                    currentDay = "Saturday";
                    currentDayPosition = 6;
                    weekDayPosition = 6;
                }
                // Monday of this week falls in the previous month when at least as many days have
                // passed since Monday as today's date. In that case the previous month's length is
                // borrowed. Example: Sunday the 3rd, position 7: 6 >= 3, and after a 31-day month
                // Monday is 3 + 31 - 6 = 28; Tuesday the 1st: 1 >= 1, and Monday is 1 + 31 - 1 = 31.
                if(weekDayPosition-1 >= day_of_month) {

                    // month is zero-based, so month - 1 is the previous month, and -1 is December
                    // of the year before. -1, 0, 2, 4, 6, 7 and 9 are 31-day months, 3, 5, 8 and 10
                    // 30-day months, and 1 is February, with 29 days in a year divisible by 4.
                    if(month - 1 == -1 || month - 1 == 0 || month - 1 == 2 || month - 1 == 4 || month - 1 == 6 || month - 1 == 7 || month - 1 == 9) {

                        monWeekDate =  (day_of_month + 31) - (weekDayPosition-1);
                        String monMonth = "";

                        // Maps the previous month's zero-based index to its short name; month - 1
                        // of -1, in January, gives December.
                        if(month - 1 == 0) {
                            monMonth = "Jan";
                        } else if (month - 1 == 1) {
                            monMonth = "Feb";
                        } else if (month - 1 == 2) {
                            monMonth = "Mar";
                        } else if (month - 1 == 3) {
                            monMonth = "Apr";
                        } else if (month - 1 == 4) {
                            monMonth = "May";
                        } else if (month - 1 == 5) {
                            monMonth = "Jun";
                        } else if (month - 1 == 6) {
                            monMonth = "Jul";
                        } else if (month - 1 == 7) {
                            monMonth = "Aug";
                        } else if (month - 1 == 8) {
                            monMonth = "Sep";
                        } else if (month - 1 == 9) {
                            monMonth = "Oct";
                        } else if (month - 1 == 10) {
                            monMonth = "Nov";
                        } else if (month - 1 == 11 || month - 1 == -1) {
                            monMonth = "Dec";
                        }

                        // Example: Wednesday the 2nd of June (month 5), position 3: 2 >= 2, the
                        // previous month 4 has 31 days, Monday is 2 + 31 - 2 = 31, and the text
                        // starts "May 31".
                        weekDateText = monMonth + " " + monWeekDate;

                    } else if (month - 1 == 3 || month - 1 == 5 || month - 1 == 8 || month - 1 == 10) {

                        // Example: Wednesday the 1st of July (month 6), position 3: 2 >= 1, the
                        // previous month 5 has 30 days, and Monday is 1 + 30 - 2 = 29, shown as
                        // "Jun 29".
                        monWeekDate =  (day_of_month + 30) - (weekDayPosition-1);
                        String monMonth = "";

                        if(month - 1 == 0) {
                            monMonth = "Jan";
                        } else if (month - 1 == 1) {
                            monMonth = "Feb";
                        } else if (month - 1 == 2) {
                            monMonth = "Mar";
                        } else if (month - 1 == 3) {
                            monMonth = "Apr";
                        } else if (month - 1 == 4) {
                            monMonth = "May";
                        } else if (month - 1 == 5) {
                            monMonth = "Jun";
                        } else if (month - 1 == 6) {
                            monMonth = "Jul";
                        } else if (month - 1 == 7) {
                            monMonth = "Aug";
                        } else if (month - 1 == 8) {
                            monMonth = "Sep";
                        } else if (month - 1 == 9) {
                            monMonth = "Oct";
                        } else if (month - 1 == 10) {
                            monMonth = "Nov";
                        } else if (month - 1 == 11) {
                            monMonth = "Dec";
                        }

                        weekDateText = monMonth + " " + monWeekDate;

                    } else if(month - 1 == 1) {
                        // Only reached in March. Example: Thursday the 2nd of March in a year
                        // divisible by 4, position 4: 3 >= 2, and Monday is 2 + 29 - 3 = 28, shown
                        // as "Feb 28".
                        monWeekDate =  (day_of_month + (year % 4 == 0 ? 29 : 28)) - (weekDayPosition-1);
                        String monMonth = "";

                        if(month - 1 == 0) {
                            monMonth = "Jan";
                        } else if (month - 1 == 1) {
                            monMonth = "Feb";
                        } else if (month - 1 == 2) {
                            monMonth = "Mar";
                        } else if (month - 1 == 3) {
                            monMonth = "Apr";
                        } else if (month - 1 == 4) {
                            monMonth = "May";
                        } else if (month - 1 == 5) {
                            monMonth = "Jun";
                        } else if (month - 1 == 6) {
                            monMonth = "Jul";
                        } else if (month - 1 == 7) {
                            monMonth = "Aug";
                        } else if (month - 1 == 8) {
                            monMonth = "Sep";
                        } else if (month - 1 == 9) {
                            monMonth = "Oct";
                        } else if (month - 1 == 10) {
                            monMonth = "Nov";
                        } else if (month - 1 == 11) {
                            monMonth = "Dec";
                        }

                        weekDateText = monMonth + " " + monWeekDate;

                    }

                } else {

                    // Monday falls in this month, so this month's name is used and no month length
                    // is borrowed.
                    String monMonth = "";

                    if(month == 0) {
                        monMonth = "Jan";
                    } else if (month == 1) {
                        monMonth = "Feb";
                    } else if (month == 2) {
                        monMonth = "Mar";
                    } else if (month == 3) {
                        monMonth = "Apr";
                    } else if (month == 4) {
                        monMonth = "May";
                    } else if (month == 5) {
                        monMonth = "Jun";
                    } else if (month == 6) {
                        monMonth = "Jul";
                    } else if (month == 7) {
                        monMonth = "Aug";
                    } else if (month == 8) {
                        monMonth = "Sep";
                    } else if (month == 9) {
                        monMonth = "Oct";
                    } else if (month == 10) {
                        monMonth = "Nov";
                    } else if (month == 11) {
                        monMonth = "Dec";
                    }

                    // Example: Thursday the 10th, position 4: Monday is 10 - 3 = 7.
                    monWeekDate =  day_of_month - (weekDayPosition-1);

                    weekDateText = monMonth + " " + monWeekDate;

                }

                // Example: Thursday the 30th, position 4: Sunday is 30 + 3 = 33, which the
                // branches below reduce by the month's length when it runs past the end.
                sunWeekDate = day_of_month + (7-weekDayPosition);

                // Zero-based 31-day months: January, March, May, July, August, October and
                // December.
                if(month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9 || month == 11) {

                    if(sunWeekDate > 31) {

                        String sunMonth = "";

                        // Indexed by month + 1 to name the next month; December gives 12, read as
                        // January. Example: Thursday the 30th of December: 33 - 31 = 2, so the
                        // text ends "Jan 2".
                        if(month+1 == 12) {
                            sunMonth = "Jan";
                        } else if (month+1 == 1) {
                            sunMonth = "Feb";
                        } else if (month+1 == 2) {
                            sunMonth = "Mar";
                        } else if (month+1 == 3) {
                            sunMonth = "Apr";
                        } else if (month+1 == 4) {
                            sunMonth = "May";
                        } else if (month+1 == 5) {
                            sunMonth = "Jun";
                        } else if (month+1 == 6) {
                            sunMonth = "Jul";
                        } else if (month+1 == 7) {
                            sunMonth = "Aug";
                        } else if (month+1 == 8) {
                            sunMonth = "Sep";
                        } else if (month+1 == 9) {
                            sunMonth = "Oct";
                        } else if (month+1 == 10) {
                            sunMonth = "Nov";
                        } else if (month+1 == 11) {
                            sunMonth = "Dec";
                        }

                        weekDateText = weekDateText + " - " + sunMonth + " " + (sunWeekDate - 31);

                    } else {

                        // Sunday stays in this month, so this month's name is used with the
                        // unreduced day.
                        String sunMonth = "";

                        if(month == 0) {
                            sunMonth = "Jan";
                        } else if (month == 1) {
                            sunMonth = "Feb";
                        } else if (month == 2) {
                            sunMonth = "Mar";
                        } else if (month == 3) {
                            sunMonth = "Apr";
                        } else if (month == 4) {
                            sunMonth = "May";
                        } else if (month == 5) {
                            sunMonth = "Jun";
                        } else if (month == 6) {
                            sunMonth = "Jul";
                        } else if (month == 7) {
                            sunMonth = "Aug";
                        } else if (month == 8) {
                            sunMonth = "Sep";
                        } else if (month == 9) {
                            sunMonth = "Oct";
                        } else if (month == 10) {
                            sunMonth = "Nov";
                        } else if (month == 11) {
                            sunMonth = "Dec";
                        }

                        weekDateText = weekDateText + " - " + sunMonth + " " + sunWeekDate;

                    }

                } else if(month == 3 || month == 5 || month == 8 || month == 10) {
                    // Zero-based 30-day months: April, June, September and November. Example:
                    // Friday the 29th of April gives 29 + 2 = 31, past 30, so the text ends "May
                    // 1"; Friday the 28th gives "Apr 30".
                    if(sunWeekDate > 30) {

                        String sunMonth = "";

                        // month + 1 names the following month; for these four months it never
                        // reaches 12.
                        if(month+1 == 0) {
                            sunMonth = "Jan";
                        } else if (month+1 == 1) {
                            sunMonth = "Feb";
                        } else if (month+1 == 2) {
                            sunMonth = "Mar";
                        } else if (month+1 == 3) {
                            sunMonth = "Apr";
                        } else if (month+1 == 4) {
                            sunMonth = "May";
                        } else if (month+1 == 5) {
                            sunMonth = "Jun";
                        } else if (month+1 == 6) {
                            sunMonth = "Jul";
                        } else if (month+1 == 7) {
                            sunMonth = "Aug";
                        } else if (month+1 == 8) {
                            sunMonth = "Sep";
                        } else if (month+1 == 9) {
                            sunMonth = "Oct";
                        } else if (month+1 == 10) {
                            sunMonth = "Nov";
                        } else if (month+1 == 11) {
                            sunMonth = "Dec";
                        }

                        weekDateText = weekDateText + " - " + sunMonth + " " + (sunWeekDate - 30);

                    } else {

                        String sunMonth = "";

                        if(month == 0) {
                            sunMonth = "Jan";
                        } else if (month == 1) {
                            sunMonth = "Feb";
                        } else if (month == 2) {
                            sunMonth = "Mar";
                        } else if (month == 3) {
                            sunMonth = "Apr";
                        } else if (month == 4) {
                            sunMonth = "May";
                        } else if (month == 5) {
                            sunMonth = "Jun";
                        } else if (month == 6) {
                            sunMonth = "Jul";
                        } else if (month == 7) {
                            sunMonth = "Aug";
                        } else if (month == 8) {
                            sunMonth = "Sep";
                        } else if (month == 9) {
                            sunMonth = "Oct";
                        } else if (month == 10) {
                            sunMonth = "Nov";
                        } else if (month == 11) {
                            sunMonth = "Dec";
                        }
                        weekDateText = weekDateText + " - " + sunMonth + " " + sunWeekDate;
                    }
                } else if(month == 1) {
                    // In February the wrap point is 28. Example: Friday the 27th gives 27 + 2 =
                    // 29, past 28, so month + 1 = 2 and the text ends "Mar 1".
                    if(sunWeekDate > 28) {

                        String sunMonth = "";

                        if(month+1 == 0) {
                            sunMonth = "Jan";
                        } else if (month+1 == 1) {
                            sunMonth = "Feb";
                        } else if (month+1 == 2) {
                            sunMonth = "Mar";
                        } else if (month+1 == 3) {
                            sunMonth = "Apr";
                        } else if (month+1 == 4) {
                            sunMonth = "May";
                        } else if (month+1 == 5) {
                            sunMonth = "Jun";
                        } else if (month+1 == 6) {
                            sunMonth = "Jul";
                        } else if (month+1 == 7) {
                            sunMonth = "Aug";
                        } else if (month+1 == 8) {
                            sunMonth = "Sep";
                        } else if (month+1 == 9) {
                            sunMonth = "Oct";
                        } else if (month+1 == 10) {
                            sunMonth = "Nov";
                        } else if (month+1 == 11) {
                            sunMonth = "Dec";
                        }

                        weekDateText = weekDateText + " - " + sunMonth + " " + (sunWeekDate - 28);

                    } else {

                        String sunMonth = "";

                        if(month == 0) {
                            sunMonth = "Jan";
                        } else if (month == 1) {
                            sunMonth = "Feb";
                        } else if (month == 2) {
                            sunMonth = "Mar";
                        } else if (month == 3) {
                            sunMonth = "Apr";
                        } else if (month == 4) {
                            sunMonth = "May";
                        } else if (month == 5) {
                            sunMonth = "Jun";
                        } else if (month == 6) {
                            sunMonth = "Jul";
                        } else if (month == 7) {
                            sunMonth = "Aug";
                        } else if (month == 8) {
                            sunMonth = "Sep";
                        } else if (month == 9) {
                            sunMonth = "Oct";
                        } else if (month == 10) {
                            sunMonth = "Nov";
                        } else if (month == 11) {
                            sunMonth = "Dec";
                        }
                        weekDateText = weekDateText + " - " + sunMonth + " " + sunWeekDate;
                    }
                }
                // The full range, for example "Mar 28 - Apr 3", which the week button later shows
                // again.
                dateText.setText(weekDateText);
                // Walks weekday positions from Monday (o = 1) up to today. The pass whose position
                // converts to today's weekday reads today. On every other pass o is the number of
                // days back from today used to fetch a value: that day's position is
                // weekDayPosition - o, so its key takes the ICU weekday weekDayPosition - o + 1,
                // and weekDays keeps o so the sort loop can place the value.
                for(int o = 1; o <= weekDayPosition; o++) {
                    // ICU weekday number of the Monday-first position o: o + 1 for Monday to
                    // Saturday (2 to 7) and 1 for Sunday.
                    long calendarWeekDay = 0;
                    // Once the offset reaches today's date, the day lies in the previous month,
                    // and its date is rebuilt from that month's length. Today's own pass can land
                    // here too early in a month, and it still reads today's date.
                    if(o >= day_of_month) {
                        //Getting a value from last week
                        if(o == 7) {
                            calendarWeekDay = 1;
                        } else if(o < 7) {
                            calendarWeekDay = o + 1;
                        }
                        // Today's date plus the previous month's length, so correctDay - o is the
                        // date o days back counted in the previous month. Example: Tuesday the 1st
                        // after a 31-day month, o = 1: 32 - 1 = 31.
                        int correctDay = 0;

                        if(month-1 == -1 || month-1 == 0 || month-1 == 2 || month-1 == 4 || month-1 == 6 || month-1 == 7 || month-1 == 9) {

                            correctDay = day_of_month + 31;

                        } else if (month-1 == 3 || month-1 == 5 || month-1 == 8 || month-1 == 10) {

                            correctDay = day_of_month + 30;

                        } else if (month-1 == 1) {
                            correctDay = day_of_month + (year % 4 == 0 ? 29 : 28);
                        }

                        // The previous month and its year; in January that is December (11) of the
                        // year before.
                        int correctMonth = 0;
                        int correctYear = year;

                        if(month == 0) {
                            correctMonth = 11;
                            correctYear = year - 1;
                        } else {
                            correctMonth = month-1;
                        }

                        // calendarWeekDay equals today's ICU weekday only on the pass where o is
                        // today's position, so this branch handles today and the other branch
                        // handles each earlier day.
                        if(calendarWeekDay == day_of_week) {

                            // The list was rebuilt from empty above. It grows by appending while
                            // its size is below o (calendarWeekDay for past days); otherwise slot
                            // calendarWeekDay - 1 is overwritten. The loop order therefore decides
                            // which index each value ends up at.
                            if(currentWeekDayValues.size() < o) {
                                // On today's pass the freshly built list holds o - 1 entries, so
                                // this append runs and today's value lands at index o - 1, read
                                // with its own weekday, date, month and year.
                                currentWeekDayValues.add(MainActivity.methods.getSatTimeForSpecificDay(calendarWeekDay, day_of_month, month, year));
                                // 42 marks today's entry: the sort loop places any entry whose
                                // weekDays value is 42 in slot currentDayPosition - 1 instead of
                                // reading it as a day count.
                                weekDays.add(42L);
                            } else if(currentWeekDayValues.size() >= o) {
                                currentWeekDayValues.set((int) calendarWeekDay - 1, MainActivity.methods.getSatTimeForSpecificDay(calendarWeekDay, day_of_month, month, year));
                                weekDays.set((int) calendarWeekDay - 1, 42L);
                            }
                        } else if(calendarWeekDay != day_of_week) {
                            long dayvalue = 0;
                            if(currentWeekDayValues.size() < calendarWeekDay) {
                                // Example, continuing Tuesday the 1st with o = 1: the key weekday
                                // is 2 - 1 + 1 = 2, ICU Monday, and the date is 31 of the previous
                                // month.
                                dayvalue = MainActivity.methods.getSatTimeForSpecificDay(weekDayPosition - o + 1, correctDay-o, correctMonth, correctYear);
                                currentWeekDayValues.add(dayvalue);
                                // o goes in weekDays so the sort loop can put this value in slot
                                // currentDayPosition - o - 1.
                                weekDays.add((long)o);
                            } else if(currentWeekDayValues.size() >= calendarWeekDay) {
                                dayvalue = MainActivity.methods.getSatTimeForSpecificDay(weekDayPosition - o + 1, correctDay-o, correctMonth, correctYear);
                                currentWeekDayValues.set((int) calendarWeekDay - 1, dayvalue);
                                weekDays.set((int) calendarWeekDay - 1, (long)o);
                            }
                        }

                    } else {
                        //Getting value from this week
                        if(o == 7) {
                            // Same weekday mapping as in the previous-month branch above.
                            calendarWeekDay = 1;
                        } else if(o < 7) {
                            calendarWeekDay = o + 1;
                        }
                        if(calendarWeekDay == day_of_week) {
                            // Debug output under the tag "dategetting"; it does not affect the
                            // chart.
                            Log.d("dategetting", "currentDay: " + day_of_month);
                            if (currentWeekDayValues.size() < o) {
                                currentWeekDayValues.add(MainActivity.methods.getSatTimeForSpecificDay(calendarWeekDay, day_of_month, month, year));
                                weekDays.add(42L);
                            } else if (currentWeekDayValues.size() >= o) {
                                currentWeekDayValues.set((int) calendarWeekDay - 1, MainActivity.methods.getSatTimeForSpecificDay(calendarWeekDay, day_of_month, month, year));
                                weekDays.set((int) calendarWeekDay - 1, 42L);
                            }
                        } else if(calendarWeekDay != day_of_week) {
                            long dayvalue = 0;
                            Log.d("dategetting", "day: " + (day_of_month - o) + " month: " + month + " year: " + year);
                            if(currentWeekDayValues.size() < calendarWeekDay) {
                                // Example: Thursday the 10th, o = 2: the key weekday is 4 - 2 + 1
                                // = 3, ICU Tuesday, and the date is 8, two days back in the same
                                // month.
                                dayvalue = MainActivity.methods.getSatTimeForSpecificDay(weekDayPosition - o + 1, day_of_month-o, month, year);
                                Log.d("dategetting", "dayvalue: " + dayvalue);
                                currentWeekDayValues.add(dayvalue);
                                weekDays.add((long)o);
                            } else if(currentWeekDayValues.size() >= calendarWeekDay) {
                                currentWeekDayValues.set((int) calendarWeekDay-1, MainActivity.methods.getSatTimeForSpecificDay(weekDayPosition - o + 1, day_of_month-o, month, year));
                                weekDays.set((int) calendarWeekDay-1, (long)o);
                                // Calls the getter again only to log the value just stored.
                                Log.d("dategetting", "dayvalue: " + MainActivity.methods.getSatTimeForSpecificDay(weekDayPosition - o + 1, day_of_month-o, month, year));
                            }
                        }

                    }
                }
            } else {

                // Date numbering: getMonth is zero-based, getDay runs from Sunday 0 to Saturday 6,
                // and getYear counts years since 1900, so a year of 2024 reads 124.
                Date d = new Date(); //this holds the currentDay
                int month = d.getMonth();
                int day_of_week = d.getDay();
                int day_of_month = d.getDate();
                int year = d.getYear();
                long weekDayPosition = 0;

                // Compared with this class's constants, which follow getDay numbering.
                if (day_of_week == SUNDAY) {
                    currentDay = "Sunday";
                    currentDayPosition = 7;
                    weekDayPosition = 7;
                } else if (day_of_week == MONDAY) {
                    currentDay = "Monday";
                    currentDayPosition = 1;
                    weekDayPosition = 1;
                } else if(day_of_week == TUESDAY) {
                    currentDay = "Tuesday";
                    currentDayPosition = 2;
                    weekDayPosition = 2;
                } else if (day_of_week == WEDNESDAY) {
                    currentDay = "Wednesday";
                    currentDayPosition = 3;
                    weekDayPosition = 3;
                } else if (day_of_week == THURSDAY) {
                    currentDay = "Thursday";
                    currentDayPosition = 4;
                    weekDayPosition = 4;
                } else if (day_of_week == FRIDAY) {
                    currentDay = "Friday";
                    currentDayPosition = 5;
                    weekDayPosition = 5;
                } else if (day_of_week == SATURDAY) {
                    currentDay = "Saturday";
                    currentDayPosition = 6;
                    weekDayPosition = 6;
                }

                // Same Monday test and arithmetic as the Android N branch, with Date values.
                if(weekDayPosition-1 >= day_of_month) {

                    if(month - 1 == -1 || month - 1 == 0 || month - 1 == 2 || month - 1 == 4 || month - 1 == 6 || month - 1 == 7 || month - 1 == 9) {

                        monWeekDate =  (day_of_month + 31) - (weekDayPosition-1);
                        String monMonth = "";

                        if(month - 1 == 0) {
                            monMonth = "Jan";
                        } else if (month - 1 == 1) {
                            monMonth = "Feb";
                        } else if (month - 1 == 2) {
                            monMonth = "Mar";
                        } else if (month - 1 == 3) {
                            monMonth = "Apr";
                        } else if (month - 1 == 4) {
                            monMonth = "May";
                        } else if (month - 1 == 5) {
                            monMonth = "Jun";
                        } else if (month - 1 == 6) {
                            monMonth = "Jul";
                        } else if (month - 1 == 7) {
                            monMonth = "Aug";
                        } else if (month - 1 == 8) {
                            monMonth = "Sep";
                        } else if (month - 1 == 9) {
                            monMonth = "Oct";
                        } else if (month - 1 == 10) {
                            monMonth = "Nov";
                        } else if (month - 1 == 11 || month - 1 == -1) {
                            monMonth = "Dec";
                        }

                        weekDateText = monMonth + " " + monWeekDate;

                    } else if (month - 1 == 3 || month - 1 == 5 || month - 1 == 8 || month - 1 == 10) {

                        monWeekDate =  (day_of_month + 30) - (weekDayPosition-1);
                        String monMonth = "";

                        if(month - 1 == 0) {
                            monMonth = "Jan";
                        } else if (month - 1 == 1) {
                            monMonth = "Feb";
                        } else if (month - 1 == 2) {
                            monMonth = "Mar";
                        } else if (month - 1 == 3) {
                            monMonth = "Apr";
                        } else if (month - 1 == 4) {
                            monMonth = "May";
                        } else if (month - 1 == 5) {
                            monMonth = "Jun";
                        } else if (month - 1 == 6) {
                            monMonth = "Jul";
                        } else if (month - 1 == 7) {
                            monMonth = "Aug";
                        } else if (month - 1 == 8) {
                            monMonth = "Sep";
                        } else if (month - 1 == 9) {
                            monMonth = "Oct";
                        } else if (month - 1 == 10) {
                            monMonth = "Nov";
                        } else if (month - 1 == 11) {
                            monMonth = "Dec";
                        }

                        weekDateText = monMonth + " " + monWeekDate;

                    } else if(month - 1 == 1) {
                        // year counts from 1900, so 1900 is added back before the divisible-by-4
                        // test.
                        monWeekDate =  (day_of_month + ((year + 1900) % 4 == 0 ? 29 : 28)) - (weekDayPosition-1);
                        String monMonth = "";

                        if(month - 1 == 0) {
                            monMonth = "Jan";
                        } else if (month - 1 == 1) {
                            monMonth = "Feb";
                        } else if (month - 1 == 2) {
                            monMonth = "Mar";
                        } else if (month - 1 == 3) {
                            monMonth = "Apr";
                        } else if (month - 1 == 4) {
                            monMonth = "May";
                        } else if (month - 1 == 5) {
                            monMonth = "Jun";
                        } else if (month - 1 == 6) {
                            monMonth = "Jul";
                        } else if (month - 1 == 7) {
                            monMonth = "Aug";
                        } else if (month - 1 == 8) {
                            monMonth = "Sep";
                        } else if (month - 1 == 9) {
                            monMonth = "Oct";
                        } else if (month - 1 == 10) {
                            monMonth = "Nov";
                        } else if (month - 1 == 11) {
                            monMonth = "Dec";
                        }

                        weekDateText = monMonth + " " + monWeekDate;

                    }

                } else {

                    String monMonth = "";

                    if(month == 0) {
                        monMonth = "Jan";
                    } else if (month == 1) {
                        monMonth = "Feb";
                    } else if (month == 2) {
                        monMonth = "Mar";
                    } else if (month == 3) {
                        monMonth = "Apr";
                    } else if (month == 4) {
                        monMonth = "May";
                    } else if (month == 5) {
                        monMonth = "Jun";
                    } else if (month == 6) {
                        monMonth = "Jul";
                    } else if (month == 7) {
                        monMonth = "Aug";
                    } else if (month == 8) {
                        monMonth = "Sep";
                    } else if (month == 9) {
                        monMonth = "Oct";
                    } else if (month == 10) {
                        monMonth = "Nov";
                    } else if (month == 11) {
                        monMonth = "Dec";
                    }

                    monWeekDate =  day_of_month - (weekDayPosition-1);

                    weekDateText = monMonth + " " + monWeekDate;

                }

                // Same Sunday arithmetic and month-name chains as the Android N branch.
                sunWeekDate = day_of_month + (7-weekDayPosition);

                if(month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9 || month == 11) {

                    if(sunWeekDate > 31) {

                        String sunMonth = "";

                        if(month+1 == 12) {
                            sunMonth = "Jan";
                        } else if (month+1 == 1) {
                            sunMonth = "Feb";
                        } else if (month+1 == 2) {
                            sunMonth = "Mar";
                        } else if (month+1 == 3) {
                            sunMonth = "Apr";
                        } else if (month+1 == 4) {
                            sunMonth = "May";
                        } else if (month+1 == 5) {
                            sunMonth = "Jun";
                        } else if (month+1 == 6) {
                            sunMonth = "Jul";
                        } else if (month+1 == 7) {
                            sunMonth = "Aug";
                        } else if (month+1 == 8) {
                            sunMonth = "Sep";
                        } else if (month+1 == 9) {
                            sunMonth = "Oct";
                        } else if (month+1 == 10) {
                            sunMonth = "Nov";
                        } else if (month+1 == 11) {
                            sunMonth = "Dec";
                        }

                        weekDateText = weekDateText + " - " + sunMonth + " " + (sunWeekDate - 31);

                    } else {

                        String sunMonth = "";

                        if(month == 0) {
                            sunMonth = "Jan";
                        } else if (month == 1) {
                            sunMonth = "Feb";
                        } else if (month == 2) {
                            sunMonth = "Mar";
                        } else if (month == 3) {
                            sunMonth = "Apr";
                        } else if (month == 4) {
                            sunMonth = "May";
                        } else if (month == 5) {
                            sunMonth = "Jun";
                        } else if (month == 6) {
                            sunMonth = "Jul";
                        } else if (month == 7) {
                            sunMonth = "Aug";
                        } else if (month == 8) {
                            sunMonth = "Sep";
                        } else if (month == 9) {
                            sunMonth = "Oct";
                        } else if (month == 10) {
                            sunMonth = "Nov";
                        } else if (month == 11) {
                            sunMonth = "Dec";
                        }

                        weekDateText = weekDateText + " - " + sunMonth + " " + sunWeekDate;

                    }

                } else if(month == 3 || month == 5 || month == 8 || month == 10) {
                    if(sunWeekDate > 30) {

                        String sunMonth = "";

                        if(month+1 == 0) {
                            sunMonth = "Jan";
                        } else if (month+1 == 1) {
                            sunMonth = "Feb";
                        } else if (month+1 == 2) {
                            sunMonth = "Mar";
                        } else if (month+1 == 3) {
                            sunMonth = "Apr";
                        } else if (month+1 == 4) {
                            sunMonth = "May";
                        } else if (month+1 == 5) {
                            sunMonth = "Jun";
                        } else if (month+1 == 6) {
                            sunMonth = "Jul";
                        } else if (month+1 == 7) {
                            sunMonth = "Aug";
                        } else if (month+1 == 8) {
                            sunMonth = "Sep";
                        } else if (month+1 == 9) {
                            sunMonth = "Oct";
                        } else if (month+1 == 10) {
                            sunMonth = "Nov";
                        } else if (month+1 == 11) {
                            sunMonth = "Dec";
                        }

                        weekDateText = weekDateText + " - " + sunMonth + " " + (sunWeekDate - 30);

                    } else {

                        String sunMonth = "";

                        if(month == 0) {
                            sunMonth = "Jan";
                        } else if (month == 1) {
                            sunMonth = "Feb";
                        } else if (month == 2) {
                            sunMonth = "Mar";
                        } else if (month == 3) {
                            sunMonth = "Apr";
                        } else if (month == 4) {
                            sunMonth = "May";
                        } else if (month == 5) {
                            sunMonth = "Jun";
                        } else if (month == 6) {
                            sunMonth = "Jul";
                        } else if (month == 7) {
                            sunMonth = "Aug";
                        } else if (month == 8) {
                            sunMonth = "Sep";
                        } else if (month == 9) {
                            sunMonth = "Oct";
                        } else if (month == 10) {
                            sunMonth = "Nov";
                        } else if (month == 11) {
                            sunMonth = "Dec";
                        }
                        weekDateText = weekDateText + " - " + sunMonth + " " + sunWeekDate;
                    }
                } else if(month == 1) {
                    if(sunWeekDate > 28) {

                        String sunMonth = "";

                        if(month+1 == 0) {
                            sunMonth = "Jan";
                        } else if (month+1 == 1) {
                            sunMonth = "Feb";
                        } else if (month+1 == 2) {
                            sunMonth = "Mar";
                        } else if (month+1 == 3) {
                            sunMonth = "Apr";
                        } else if (month+1 == 4) {
                            sunMonth = "May";
                        } else if (month+1 == 5) {
                            sunMonth = "Jun";
                        } else if (month+1 == 6) {
                            sunMonth = "Jul";
                        } else if (month+1 == 7) {
                            sunMonth = "Aug";
                        } else if (month+1 == 8) {
                            sunMonth = "Sep";
                        } else if (month+1 == 9) {
                            sunMonth = "Oct";
                        } else if (month+1 == 10) {
                            sunMonth = "Nov";
                        } else if (month+1 == 11) {
                            sunMonth = "Dec";
                        }

                        weekDateText = weekDateText + " - " + sunMonth + " " + (sunWeekDate - 28);

                    } else {

                        String sunMonth = "";

                        if(month == 0) {
                            sunMonth = "Jan";
                        } else if (month == 1) {
                            sunMonth = "Feb";
                        } else if (month == 2) {
                            sunMonth = "Mar";
                        } else if (month == 3) {
                            sunMonth = "Apr";
                        } else if (month == 4) {
                            sunMonth = "May";
                        } else if (month == 5) {
                            sunMonth = "Jun";
                        } else if (month == 6) {
                            sunMonth = "Jul";
                        } else if (month == 7) {
                            sunMonth = "Aug";
                        } else if (month == 8) {
                            sunMonth = "Sep";
                        } else if (month == 9) {
                            sunMonth = "Oct";
                        } else if (month == 10) {
                            sunMonth = "Nov";
                        } else if (month == 11) {
                            sunMonth = "Dec";
                        }
                        weekDateText = weekDateText + " - " + sunMonth + " " + sunWeekDate;
                    }
                }
                dateText.setText(weekDateText);

                // Same walk as the Android N branch, with Date weekday numbers. Example: on
                // Sunday, position 7, passes o = 1 to 6 read Saturday back to Monday, and o = 7,
                // with calendarWeekDay 0, is today's pass.
                for(int o = 1; o <= weekDayPosition; o++) {
                    long calendarWeekDay = 0;
                    if(o >= day_of_month) {
                        //Getting a value from last week
                        int correctDay = 0;

                        if(month-1 == -1 || month-1 == 0 || month-1 == 2 || month-1 == 4 || month-1 == 6 || month-1 == 7 || month-1 == 9) {

                            correctDay = day_of_month + 31;

                        } else if (month-1 == 3 || month-1 == 5 || month-1 == 8 || month-1 == 10) {

                            correctDay = day_of_month + 30;

                        } else if (month-1 == 1) {
                            // year counts from 1900, so 1900 is added for the leap test.
                            correctDay = day_of_month + ((year + 1900) % 4 == 0 ? 29 : 28);
                        }

                        int correctMonth = 0;
                        int correctYear = year;

                        // In January the previous month is December (11), and the year, still
                        // counted from 1900, drops by one.
                        if(month == 0) {
                            correctMonth = 11;
                            correctYear = year - 1;
                        } else {
                            correctMonth = month-1;
                        }

                        // Date numbering applies here. Positions 1 to 6 are used as they are, and
                        // position 7 becomes 0 for Sunday, matching this class's SUNDAY to
                        // SATURDAY constants. For the same reason, the list indexes below use
                        // calendarWeekDay itself, not calendarWeekDay - 1. Today's pass appends
                        // while the list is shorter than o, so Sunday's 0 does not overwrite
                        // Monday, and a past day is read under its own weekday,
                        // weekDayPosition - o.
                        if(o >= 1 && o <= 6) {
                            calendarWeekDay = o;
                        } else if(o == 7) {
                            calendarWeekDay = 0;
                        }

                        if(calendarWeekDay == day_of_week) {

                            if(currentWeekDayValues.size() < o) {
                                currentWeekDayValues.add(MainActivity.methods.getSatTimeForSpecificDay(calendarWeekDay, day_of_month, month, year));
                                weekDays.add(42L);
                            } else if(currentWeekDayValues.size() >= o) {
                                currentWeekDayValues.set((int) calendarWeekDay, MainActivity.methods.getSatTimeForSpecificDay(calendarWeekDay, day_of_month, month, year));
                                weekDays.set((int) calendarWeekDay, 42L);
                            }
                        } else if(calendarWeekDay != day_of_week) {
                            long dayvalue = 0;
                            if(currentWeekDayValues.size() < calendarWeekDay) {
                                // Date weekday of the day o back is weekDayPosition - o, which for
                                // Monday to Saturday equals its getDay value. Example: Tuesday the
                                // 1st, o = 1: weekday 1 (Monday) and date correctDay - 1, the last
                                // day of the previous month.
                                dayvalue = MainActivity.methods.getSatTimeForSpecificDay(weekDayPosition - o, correctDay-o, correctMonth, correctYear);
                                currentWeekDayValues.add(dayvalue);
                                weekDays.add((long)o);
                            } else if(currentWeekDayValues.size() >= calendarWeekDay) {
                                dayvalue = MainActivity.methods.getSatTimeForSpecificDay(weekDayPosition - o, correctDay-o, correctMonth, correctYear);
                                currentWeekDayValues.set((int) calendarWeekDay, dayvalue);
                                weekDays.set((int) calendarWeekDay, (long)o);
                            }
                        }

                    } else {
                        //Getting value from this week
                        if(o >= 1 && o <= 6) {
                            calendarWeekDay = o;
                        } else if(o == 7) {
                            calendarWeekDay = 0;
                        }

                        if(calendarWeekDay == day_of_week) {

                            if(currentWeekDayValues.size() < o) {
                                currentWeekDayValues.add(MainActivity.methods.getSatTimeForSpecificDay(calendarWeekDay, day_of_month, month, year));
                                weekDays.add(42L);
                            } else if(currentWeekDayValues.size() >= o) {
                                currentWeekDayValues.set((int) calendarWeekDay, MainActivity.methods.getSatTimeForSpecificDay(calendarWeekDay, day_of_month, month, year));
                                weekDays.set((int) calendarWeekDay, 42L);
                            }
                        } else if(calendarWeekDay != day_of_week) {
                            long dayvalue = 0;
                            if(currentWeekDayValues.size() < calendarWeekDay) {
                                // Example: Thursday the 10th, o = 2: weekday 4 - 2 = 2 (Tuesday)
                                // and date 8.
                                dayvalue = MainActivity.methods.getSatTimeForSpecificDay(weekDayPosition - o, day_of_month-o, month, year);
                                currentWeekDayValues.add(dayvalue);
                                weekDays.add((long)o);
                            } else if(currentWeekDayValues.size() >= calendarWeekDay) {
                                currentWeekDayValues.set((int) calendarWeekDay, MainActivity.methods.getSatTimeForSpecificDay(weekDayPosition - o, day_of_month-o, month, year));
                                weekDays.set((int) calendarWeekDay, (long)o);
                            }
                        }
                    }
                }
            }

            // Label i names bar slot i, Monday first. Today's label reads "Today" and sits at
            // index currentDayPosition - 1, the slot the sort loop gives today's value.
            final ArrayList<String> xAxisLabel = new ArrayList<String>();
            if(currentDay.equals("Monday")) { //In the past 7 days
                xAxisLabel.add("Today");
                xAxisLabel.add("Tue");
                xAxisLabel.add("Wed");
                xAxisLabel.add("Thu");
                xAxisLabel.add("Fri");
                xAxisLabel.add("Sat");
                xAxisLabel.add("Sun");
            } else if (currentDay.equals("Tuesday")) {
                xAxisLabel.add("Mon");
                xAxisLabel.add("Today");
                xAxisLabel.add("Wed");
                xAxisLabel.add("Thu");
                xAxisLabel.add("Fri");
                xAxisLabel.add("Sat");
                xAxisLabel.add("Sun");
            } else if (currentDay.equals("Wednesday")) {
                xAxisLabel.add("Mon");
                xAxisLabel.add("Tue");
                xAxisLabel.add("Today");
                xAxisLabel.add("Thu");
                xAxisLabel.add("Fri");
                xAxisLabel.add("Sat");
                xAxisLabel.add("Sun");
            } else if (currentDay.equals("Thursday")) {
                xAxisLabel.add("Mon");
                xAxisLabel.add("Tue");
                xAxisLabel.add("Wed");
                xAxisLabel.add("Today");
                xAxisLabel.add("Fri");
                xAxisLabel.add("Sat");
                xAxisLabel.add("Sun");
            } else if (currentDay.equals("Friday")) {
                xAxisLabel.add("Mon");
                xAxisLabel.add("Tue");
                xAxisLabel.add("Wed");
                xAxisLabel.add("Thu");
                xAxisLabel.add("Today");
                xAxisLabel.add("Sat");
                xAxisLabel.add("Sun");
            } else if (currentDay.equals("Saturday")) {
                xAxisLabel.add("Mon");
                xAxisLabel.add("Tue");
                xAxisLabel.add("Wed");
                xAxisLabel.add("Thu");
                xAxisLabel.add("Fri");
                xAxisLabel.add("Today");
                xAxisLabel.add("Sun");
            } else if (currentDay.equals("Sunday")) {
                xAxisLabel.add("Mon");
                xAxisLabel.add("Tue");
                xAxisLabel.add("Wed");
                xAxisLabel.add("Thu");
                xAxisLabel.add("Fri");
                xAxisLabel.add("Sat");
                xAxisLabel.add("Today");
            }

            xAxisLabel.add("");

            // Eight labels put the maximum at 8, so the axis reaches past the last slot at x = 7.
            xAxis.setAxisMaximum(xAxisLabel.size());

            //here xAxis gets the labels
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Any index outside the list, including x values past the eighth label, throws
                    // inside the try and yields an empty label.
                    String label = "";
                    try {
                        label =  xAxisLabel.get((int) value);
                    } catch (Exception ee) {

                    }
                    return label;
                }
            });



            // Moves each fetched value into its weekday slot. Example on Thursday (position 4):
            // today's entry, marked 42, goes to slot 3, and an entry with o = 2 goes to slot 4 - 2
            // - 1 = 1, Tuesday.
            int y = 0;
            for(y = 0; y < currentWeekDayValues.size(); y++) {
                // weekDays holds Long values; comparing with the int 42 unboxes them, so this
                // compares numbers, not references.
                if(weekDays.get(y) == 42) {
                    sortedWeekValues.set((int) currentDayPosition -1, currentWeekDayValues.get(y));
                } else {
                    sortedWeekValues.set(((int) currentDayPosition - weekDays.get(y).intValue())-1, currentWeekDayValues.get(y));
                }
            }

            // All eight slots are copied, so days after today and the trailing slot become
            // zero-height bars.
            for(y = 0; y < sortedWeekValues.size(); y++) {
                floatArrayList.add((float) sortedWeekValues.get(y));
            }

            //Setting daily average
            dailyAverage = 0;
            for(int f = 0; f < currentWeekDayValues.size(); f++) {
                // Sum, in seconds, of all fetched days. dailyAverage is static, so it is cleared
                // first.
                dailyAverage += currentWeekDayValues.get(f);
            }
            // Guards the division below against an empty list.
            if(currentWeekDayValues.size() > 0) {

                // The divisor is the number of fetched days, Monday through today, not seven.
                // Example: 3600, 7200 and 1800 seconds sum to 12600, and 12600 / 3 = 4200.
                dailyAverage = dailyAverage / currentWeekDayValues.size();

                // Example: 4200 seconds is 70 whole minutes, so minutes is 70 % 60 = 10 and hours
                // (70 - 10) / 60 = 1, and the text reads "Daily Average: 1:10".
                final long dailyAverageRealMinutes = (dailyAverage / 60) % 60;
                final long dailyAverageRealHours = ((dailyAverage / 60) - dailyAverageRealMinutes) / 60;

                // The text view comes from the layout lookup above; the null branch is the
                // fallback that waits for it.
                if(averageText != null) {

                    // runOnUiThread runs the action at once when called on the UI thread and posts
                    // it otherwise; the Timer copy below needs it, since a TimerTask runs on the
                    // Timer's own thread.
                    MainActivity.thisActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Minutes under 10 get a leading zero, so 65 minutes become "1:05".
                            if(dailyAverageRealMinutes >= 10) {
                                averageText.setText("Daily Average: " + dailyAverageRealHours + ":" + dailyAverageRealMinutes);
                            } else {
                                averageText.setText("Daily Average: " + dailyAverageRealHours + ":0" + dailyAverageRealMinutes);
                            }
                        }
                    });

                } else if(averageText == null) {

                    // Polls every 1000 ms from now, writes the text once averageText is set, then
                    // cancels itself; the values are final locals captured when the task is
                    // created.
                    final Timer waitForAverageText = new Timer();
                    waitForAverageText.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if(averageText != null) {
                                MainActivity.thisActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(dailyAverageRealMinutes >= 10) {
                                            averageText.setText("Daily Average: " + dailyAverageRealHours + ":" + dailyAverageRealMinutes);
                                        } else {
                                            averageText.setText("Daily Average: " + dailyAverageRealHours + ":0" + dailyAverageRealMinutes);
                                        }
                                    }
                                });
                                waitForAverageText.cancel();
                            }
                        }
                    }, 0, 1000);
                }


            }

            if(currentWeekDayValues.size() < 7) {
                for (int u = 0; u < 7 - (currentWeekDayValues.size()); u++) {
                    floatArrayList.add(0f);
                }
            }
        }

        // "weekChart" selects the hours-and-minutes label table in setData.
        BarData data = new BarData(setData(floatArrayList, "weekChart"));
        // setData replaces whatever the chart showed, and invalidate redraws it.
        barChart.setData(data);
        barChart.setFitBars(true);
        barChart.setExtraBottomOffset(25f);
        barChart.invalidate();
        // Pinch and double-tap zoom are off, so the bars stay at the fitted scale.
        barChart.setScaleEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setBackgroundColor(Color.rgb(255, 255, 255));
        // Both axes animate over 2000 ms; the day view uses 1000 ms.
        barChart.animateXY(2000, 2000);
        barChart.setDrawBorders(false);
        barChart.setDescription(desc);
        barChart.setDrawValueAboveBar(true);
        // The later background call wins, so the chart draws on a transparent background.
        barChart.setBackgroundColor(Color.TRANSPARENT);

        // Day view: selects the day button, shows MainActivity.date, labels the x axis from the
        // wake-up hour to the sleeping hour, shows one bar per hour of today and the hourly
        // average. When the receiver has not yet set intentContext, the labels, bars and average
        // move into a Timer task that polls once a second.
        dayButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                dateText.setText(MainActivity.date);
                // hourlyAverage is static and is added to below, so it starts from zero.
                hourlyAverage = 0;

                final Drawable dayButtonUnpressed;
                final Drawable dayButtonPressed;

                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                    dayButtonUnpressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorWhite);
                } else {
                    dayButtonUnpressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorWhite);
                }

                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                    dayButtonPressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorAccent);
                } else {
                    dayButtonPressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorAccent);
                }

                // Day becomes the selected button; week and month take the unselected colours.
                dayButton.setTextColor(getResources().getColor(R.color.colorAccent));
                dayButton.setBackground(dayButtonUnpressed);
                weekButton.setTextColor(Color.WHITE);
                weekButton.setBackground(dayButtonPressed);
                monthButton.setTextColor(Color.WHITE);
                monthButton.setBackground(dayButtonPressed);

                dateText.setText(MainActivity.date);
                // The formatters below keep a reference to this list and read it each time they
                // label the axis, so labels added later by a Timer still show up.
                final ArrayList<String> xAxisLabel = new ArrayList<String>();

                // A non-null intentContext lets the hours be read now; otherwise the Timer branch
                // at the end waits for it.
                if(getUserActivityReceiver.intentContext != null) {

                    // setUpTime tells whether the wake-up and sleeping hours are set; if not, a
                    // Timer polls every 2000 ms and fills the labels once they are.
                    if(MainActivity.setUpTime) {

                        if(getUserActivityReceiver.sleepingHour >= 12) {
                            // Hours awake, counting both end hours. If sleepingHour is 12 or
                            // later (an after-midnight bedtime is stored plus 24): wake at 7 and
                            // sleep at 23 gives 17, sleep at 1 (25) gives 19. If sleepingHour is
                            // between 0 and 11, it lies past midnight, as the receiver takes it,
                            // and 24 is added: wake at 15 and sleep at 8 gives 18.
                            numberOfHours = (getUserActivityReceiver.sleepingHour - getUserActivityReceiver.wakeUpHour) + 1;
                        } else if(getUserActivityReceiver.sleepingHour >= 0 && getUserActivityReceiver.sleepingHour < 12) {
                            numberOfHours = ((getUserActivityReceiver.sleepingHour+24) - getUserActivityReceiver.wakeUpHour) + 1;
                        }

                        // Example: wake at 7 and sleep at 23 gives 17 hours, so the axis runs to
                        // 17.
                        xAxis.setAxisMaximum(numberOfHours);
                        for(int i = 0; i < numberOfHours; i++) {
                            // Builds 12-hour labels for each hour from wakeUpHour on. 13 to 23
                            // become 1pm to 11pm, hours under 12 stay am, 12 is "12pm", and from
                            // 24 on hours wrap back into am as the sleeping hour is stored (an hour
                            // before 6 plus 24), so 24 is "12am" and 25 "1am", matching the files
                            // those hours read.
                            if(getUserActivityReceiver.wakeUpHour+i > 12 && getUserActivityReceiver.wakeUpHour+i < 24) {
                                xAxisLabel.add((getUserActivityReceiver.wakeUpHour+i - 12) + "pm");
                            } else if(getUserActivityReceiver.wakeUpHour+i < 12) {
                                xAxisLabel.add((getUserActivityReceiver.wakeUpHour+i) + "am");
                            } else if(getUserActivityReceiver.wakeUpHour+i == 12) {
                                xAxisLabel.add("12pm");
                            } else if(getUserActivityReceiver.wakeUpHour+i > 12 && getUserActivityReceiver.wakeUpHour+i >= 24) {
                                xAxisLabel.add((getUserActivityReceiver.wakeUpHour+i == 24 ? 12 : getUserActivityReceiver.wakeUpHour+i - 24) + "am");
                            }
                        }

                    } else if(!MainActivity.setUpTime){

                        // Checks setUpTime every 2000 ms, fills the labels once it is true, then
                        // cancels itself; until then the formatter finds no labels and shows empty
                        // strings.
                        final Timer waitForSleepingAndWakeUpTimes = new Timer();
                        waitForSleepingAndWakeUpTimes.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if(MainActivity.setUpTime) {

                                    // A local that hides the static field, so this path leaves
                                    // numberOfHours unchanged.
                                    int numberOfHours = 0;

                                    if(getUserActivityReceiver.sleepingHour >= 12) {
                                        numberOfHours = (getUserActivityReceiver.sleepingHour - getUserActivityReceiver.wakeUpHour) + 1;
                                    } else if(getUserActivityReceiver.sleepingHour >= 0 && getUserActivityReceiver.sleepingHour < 12) {
                                        numberOfHours = ((getUserActivityReceiver.sleepingHour+24) - getUserActivityReceiver.wakeUpHour) + 1;
                                    }

                                    xAxis.setAxisMaximum(numberOfHours);
                                    for(int i = 0; i < numberOfHours; i++) {
                                        if(getUserActivityReceiver.wakeUpHour+i > 12 && getUserActivityReceiver.wakeUpHour+i < 24) {
                                            xAxisLabel.add((getUserActivityReceiver.wakeUpHour+i - 12) + "pm");
                                        } else if(getUserActivityReceiver.wakeUpHour+i < 12) {
                                            xAxisLabel.add((getUserActivityReceiver.wakeUpHour+i) + "am");
                                        } else if(getUserActivityReceiver.wakeUpHour+i == 12) {
                                            xAxisLabel.add("12pm");
                                        } else if(getUserActivityReceiver.wakeUpHour+i > 12 && getUserActivityReceiver.wakeUpHour+i >= 24) {
                                            xAxisLabel.add((getUserActivityReceiver.wakeUpHour+i == 24 ? 12 : getUserActivityReceiver.wakeUpHour+i - 24) + "am");
                                        }
                                    }

                                    // Stops polling only after the labels are filled.
                                    waitForSleepingAndWakeUpTimes.cancel();
                                }
                            }
                        }, 0, 2000);

                    }

                    //here xAxis gets the labels
                    xAxis.setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            String returnValue = "";
                            try {
                                returnValue = xAxisLabel.get((int) value);
                            } catch (Exception ee) {

                            }
                            return returnValue;
                        }
                    });

                    // A separate list from onCreateView's, holding one bar per hour.
                    final ArrayList<Float> floatArrayList = new ArrayList<Float>();

                    // Computed again as a local from the receiver's hours, because the static
                    // field is set only on the setUpTime path above.
                    int numberOfHours = 0;
                    if(getUserActivityReceiver.sleepingHour >= 12) {
                        numberOfHours = (getUserActivityReceiver.sleepingHour - getUserActivityReceiver.wakeUpHour) + 1;
                    } else if(getUserActivityReceiver.sleepingHour >= 0 && getUserActivityReceiver.sleepingHour < 12) {
                        numberOfHours = ((getUserActivityReceiver.sleepingHour+24) - getUserActivityReceiver.wakeUpHour) + 1;
                    }

                    // Sample bars: one random value from 0 to 59 per hour.
                    if(useExampleData) {
                        for(int g = 0; g < numberOfHours; g++) {
                            floatArrayList.add((float)Math.round(random.nextInt(60)));
                        }
                    } else if (!useExampleData) {
                        //Creating the specific hourly values
                        currentDayHourValues = new ArrayList<>();

                        // Runs once per hour shown, from wakeUpHour to wakeUpHour + numberOfHours
                        // - 1, for example 7 to 23. Hours past 23 are passed on as they are.
                        for(int h = getUserActivityReceiver.wakeUpHour; h < getUserActivityReceiver.wakeUpHour + numberOfHours; h++) {
                            // The list starts empty and grows by one per pass, so its size is h -
                            // wakeUpHour; while wakeUpHour is above zero that is below h, each
                            // pass appends, and index i holds hour wakeUpHour + i.
                            if(currentDayHourValues.size() < h) {
                                currentDayHourValues.add(MainActivity.methods.getSatTimeForSpecificHourForToday(h));
                            } else if(currentDayHourValues.size() >= h && h > 0) {
                                currentDayHourValues.set(h, MainActivity.methods.getSatTimeForSpecificHourForToday(h));
                            }
                        }
                        for(int y = 0; y < currentDayHourValues.size(); y++) {
                            // Caps a bar at 3600 seconds, one hour, which is also the last entry
                            // of the day-view label table; 4000 becomes 3600 and reads "60m".
                            if(currentDayHourValues.get(y) > 3600) {
                                currentDayHourValues.set(y, 3600L);
                            }
                            floatArrayList.add((float)currentDayHourValues.get(y));
                            // The average is taken over the capped values.
                            hourlyAverage += currentDayHourValues.get(y);
                        }

                        // An empty list makes the long division throw ArithmeticException; the
                        // catch leaves hourlyAverage at its sum, which is 0.
                        try {
                            hourlyAverage = hourlyAverage / currentDayHourValues.size();
                        } catch (Exception ee) {

                        }

                        // Example: an average of 1500 seconds is 25 minutes, so minutes is 25 and
                        // hours 0, and the text reads "Hourly Average: 0:25".
                        long hourlyAverageMinutes = hourlyAverage / 60;
                        final long hourlyAverageRealMinutes = hourlyAverageMinutes % 60;
                        final long hourlyAverageRealHours = ((hourlyAverageMinutes - hourlyAverageRealMinutes) / 60);

                        // Same null-wait pattern as the week average: post now, or poll every 1000
                        // ms until the text view exists.
                        if(averageText != null) {

                            if(hourlyAverageRealMinutes >= 10) {

                                MainActivity.thisActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        averageText.setText("Hourly Average: " + hourlyAverageRealHours + ":" + hourlyAverageRealMinutes);
                                    }
                                });

                            } else {

                                MainActivity.thisActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        averageText.setText("Hourly Average: " + hourlyAverageRealHours + ":0" + hourlyAverageRealMinutes);
                                    }
                                });

                            }

                        } else if(averageText == null) {

                            final Timer waitForAverageText = new Timer();
                            waitForAverageText.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if(averageText != null) {

                                        if(hourlyAverageRealMinutes >= 10) {

                                            MainActivity.thisActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    averageText.setText("Hourly Average: " + hourlyAverageRealHours + ":" + hourlyAverageRealMinutes);
                                                }
                                            });

                                        } else {

                                            MainActivity.thisActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    averageText.setText("Hourly Average: " + hourlyAverageRealHours + ":0" + hourlyAverageRealMinutes);
                                                }
                                            });

                                        }

                                        waitForAverageText.cancel();
                                    }
                                }
                            }, 0, 1000);

                        }
                    }

                    // "dayChart" selects the minutes label table in setData.
                    BarData data = new BarData(setData(floatArrayList, "dayChart"));
                    // The click runs on the UI thread, so this runs at once; the data, redraw and
                    // 1000 ms animation happen together.
                    MainActivity.thisActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            barChart.setData(data);
                            barChart.invalidate();
                            barChart.animateXY(1000, 1000);
                        }
                    });

                } else if (getUserActivityReceiver.intentContext == null) {
                    // Polls once a second. Each tick more than 1000 ms after
                    // MainActivity.startupTime calls getUserActivityReceiver.overrideOnReceive
                    // with the activity context and sets the override flag, so the check below
                    // passes on that tick even without intentContext.
                    final Timer waitForIntent = new Timer();
                    waitForIntent.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if(System.currentTimeMillis() - MainActivity.startupTime > 1000) {
                                getUserActivityReceiver.overrideOnReceive(MainActivity.myContext);
                                overrideWaitForActivityUpdates = true;
                            }
                            // Because the flag starts true, the first tick after a fresh start
                            // also passes here.
                            if(getUserActivityReceiver.intentContext != null || overrideWaitForActivityUpdates) {

                                if(MainActivity.setUpTime) {

                                    // Cleared only on a tick that finds setUpTime true; on other
                                    // passes it stays as set above.
                                    overrideWaitForActivityUpdates = false;

                                    if(getUserActivityReceiver.sleepingHour >= 12) {
                                        numberOfHours = (getUserActivityReceiver.sleepingHour - getUserActivityReceiver.wakeUpHour) + 1;
                                    } else if(getUserActivityReceiver.sleepingHour >= 0 && getUserActivityReceiver.sleepingHour < 12) {
                                        numberOfHours = ((getUserActivityReceiver.sleepingHour+24) - getUserActivityReceiver.wakeUpHour) + 1;
                                    }

                                    xAxis.setAxisMaximum(numberOfHours);
                                    for(int i = 0; i < numberOfHours; i++) {
                                        if(getUserActivityReceiver.wakeUpHour+i > 12 && getUserActivityReceiver.wakeUpHour+i < 24) {
                                            xAxisLabel.add((getUserActivityReceiver.wakeUpHour+i - 12) + "pm");
                                        } else if(getUserActivityReceiver.wakeUpHour+i < 12) {
                                            xAxisLabel.add((getUserActivityReceiver.wakeUpHour+i) + "am");
                                        } else if(getUserActivityReceiver.wakeUpHour+i == 12) {
                                            xAxisLabel.add("12pm");
                                        } else if(getUserActivityReceiver.wakeUpHour+i > 12 && getUserActivityReceiver.wakeUpHour+i >= 24) {
                                            xAxisLabel.add((getUserActivityReceiver.wakeUpHour+i == 24 ? 12 : getUserActivityReceiver.wakeUpHour+i - 24) + "am");
                                        }
                                    }

                                } else if(!MainActivity.setUpTime){

                                    // Same 2000 ms label poll as the direct path, started from
                                    // inside this Timer's thread.
                                    final Timer waitForSleepingAndWakeUpTimes = new Timer();
                                    waitForSleepingAndWakeUpTimes.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            if(MainActivity.setUpTime) {
                                                int numberOfHours = 0;

                                                if(getUserActivityReceiver.sleepingHour >= 12) {
                                                    numberOfHours = (getUserActivityReceiver.sleepingHour - getUserActivityReceiver.wakeUpHour) + 1;
                                                } else if(getUserActivityReceiver.sleepingHour >= 0 && getUserActivityReceiver.sleepingHour < 12) {
                                                    numberOfHours = ((getUserActivityReceiver.sleepingHour+24) - getUserActivityReceiver.wakeUpHour) + 1;
                                                }

                                                xAxis.setAxisMaximum(numberOfHours);
                                                for(int i = 0; i < numberOfHours; i++) {
                                                    if(getUserActivityReceiver.wakeUpHour+i > 12 && getUserActivityReceiver.wakeUpHour+i < 24) {
                                                        xAxisLabel.add((getUserActivityReceiver.wakeUpHour+i - 12) + "pm");
                                                    } else if(getUserActivityReceiver.wakeUpHour+i < 12) {
                                                        xAxisLabel.add((getUserActivityReceiver.wakeUpHour+i) + "am");
                                                    } else if(getUserActivityReceiver.wakeUpHour+i == 12) {
                                                        xAxisLabel.add("12pm");
                                                    } else if(getUserActivityReceiver.wakeUpHour+i > 12 && getUserActivityReceiver.wakeUpHour+i >= 24) {
                                                        xAxisLabel.add((getUserActivityReceiver.wakeUpHour+i == 24 ? 12 : getUserActivityReceiver.wakeUpHour+i - 24) + "am");
                                                    }
                                                }

                                                waitForSleepingAndWakeUpTimes.cancel();
                                            }
                                        }
                                    }, 0, 2000);

                                }

                                //here xAxis gets the labels
                                xAxis.setValueFormatter(new IAxisValueFormatter() {
                                    @Override
                                    public String getFormattedValue(float value, AxisBase axis) {
                                        String returnValue = "";
                                        try {
                                            returnValue = xAxisLabel.get((int) value);
                                        } catch (Exception ee) {

                                        }
                                        return returnValue;
                                    }
                                });

                                final ArrayList<Float> floatArrayList = new ArrayList<Float>();

                                // As in the direct path, the hour count is recomputed as a local
                                // from the receiver's hours.
                                int numberOfHours = 0;
                                if(getUserActivityReceiver.sleepingHour >= 12) {
                                    numberOfHours = (getUserActivityReceiver.sleepingHour - getUserActivityReceiver.wakeUpHour) + 1;
                                } else if(getUserActivityReceiver.sleepingHour >= 0 && getUserActivityReceiver.sleepingHour < 12) {
                                    numberOfHours = ((getUserActivityReceiver.sleepingHour+24) - getUserActivityReceiver.wakeUpHour) + 1;
                                }

                                if(useExampleData) {
                                    for(int g = 0; g < numberOfHours; g++) {
                                        floatArrayList.add((float)Math.round(random.nextInt(60)));
                                    }
                                } else if (!useExampleData) {
                                    //Creating the specific hourly values
                                    currentDayHourValues = new ArrayList<>();
                                    // Same per-hour read as the direct path: with wakeUpHour above
                                    // zero each pass appends hour h at index h - wakeUpHour.
                                    for(int h = getUserActivityReceiver.wakeUpHour; h < getUserActivityReceiver.wakeUpHour + numberOfHours; h++) {
                                        if(currentDayHourValues.size() < h) {
                                            currentDayHourValues.add(MainActivity.methods.getSatTimeForSpecificHourForToday(h));
                                        } else if(currentDayHourValues.size() >= h && h > 0) {
                                            currentDayHourValues.set(h, MainActivity.methods.getSatTimeForSpecificHourForToday(h));
                                        }
                                    }
                                    for(int y = 0; y < currentDayHourValues.size(); y++) {
                                        // Clamped at 3600 seconds, as in the direct path above.
                                        if(currentDayHourValues.get(y) > 3600) {
                                            currentDayHourValues.set(y, 3600L);
                                        }
                                        floatArrayList.add((float)currentDayHourValues.get(y));
                                        hourlyAverage += currentDayHourValues.get(y);
                                    }

                                    // An empty list throws ArithmeticException here, which is
                                    // caught, as in the direct path.
                                    try {
                                        hourlyAverage = hourlyAverage / currentDayHourValues.size();
                                    } catch (Exception ee) {

                                    }

                                    long hourlyAverageMinutes = hourlyAverage / 60;
                                    final long hourlyAverageRealMinutes = hourlyAverageMinutes % 60;
                                    final long hourlyAverageRealHours = ((hourlyAverageMinutes - hourlyAverageRealMinutes) / 60);

                                    if(averageText != null) {

                                        if(hourlyAverageRealMinutes >= 10) {

                                            MainActivity.thisActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    averageText.setText("Hourly Average: " + hourlyAverageRealHours + ":" + hourlyAverageRealMinutes);
                                                }
                                            });

                                        } else {

                                            MainActivity.thisActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    averageText.setText("Hourly Average: " + hourlyAverageRealHours + ":0" + hourlyAverageRealMinutes);
                                                }
                                            });

                                        }

                                    } else if(averageText == null) {

                                        final Timer waitForAverageText = new Timer();
                                        waitForAverageText.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                if(averageText != null) {

                                                    if(hourlyAverageRealMinutes >= 10) {

                                                        MainActivity.thisActivity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                averageText.setText("Hourly Average: " + hourlyAverageRealHours + ":" + hourlyAverageRealMinutes);
                                                            }
                                                        });

                                                    } else {

                                                        MainActivity.thisActivity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                averageText.setText("Hourly Average: " + hourlyAverageRealHours + ":0" + hourlyAverageRealMinutes);
                                                            }
                                                        });

                                                    }

                                                    waitForAverageText.cancel();
                                                }
                                            }
                                        }, 0, 1000);

                                    }
                                }

                                // Setting the data and starting the animation are posted as two
                                // separate UI actions, which run in this order.
                                BarData data = new BarData(setData(floatArrayList, "dayChart"));
                                MainActivity.thisActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        barChart.setData(data);
                                        barChart.invalidate();
                                    }
                                });
                                MainActivity.thisActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        barChart.animateXY(1000, 1000);
                                    }
                                });

                                // This cancel sits inside the check above, so the Timer stops
                                // after the first tick that passes it, whether or not setUpTime
                                // was true on that tick.
                                waitForIntent.cancel();
                            }
                        }
                    }, 0, 1000);
                }
            }
        });

        // Week view: selects the week button, shows the range built in onCreateView, reads this
        // week's values again, sorts them into the eight slots, shows the daily average and
        // applies the new chart data.
        weekButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {

                // The hourly sum is cleared here too, so a later day view starts from zero.
                hourlyAverage = 0;
                // weekDateText is not recomputed here, so the range shown is the one from when the
                // view was created.
                dateText.setText(weekDateText);

                final Drawable dayButtonUnpressed;
                final Drawable dayButtonPressed;

                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                    dayButtonUnpressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorWhite);
                } else {
                    dayButtonUnpressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorWhite);
                }

                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                    dayButtonPressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorAccent);
                } else {
                    dayButtonPressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorAccent);
                }

                weekButton.setTextColor(getResources().getColor(R.color.colorAccent));
                weekButton.setBackground(dayButtonUnpressed);
                dayButton.setTextColor(Color.WHITE);
                dayButton.setBackground(dayButtonPressed);
                monthButton.setTextColor(Color.WHITE);
                monthButton.setBackground(dayButtonPressed);

                final ArrayList<Float> floatArrayList = new ArrayList<Float>();
                // Sample week: seven fixed values with 49 labels, Mon to Sun repeated seven times;
                // the bars at x = 0 to 6 read Mon to Sun.
                if(useExampleData) {
                    //In the past 7 days
                    final ArrayList<String> xAxisLabel = new ArrayList<String>();
                    for (int i = 0; i < 7; i++) {
                        xAxisLabel.add("Mon");
                        xAxisLabel.add("Tue");
                        xAxisLabel.add("Wed");
                        xAxisLabel.add("Thu");
                        xAxisLabel.add("Fri");
                        xAxisLabel.add("Sat");
                        xAxisLabel.add("Sun");
                    }

                    //here xAxis gets the labels
                    xAxis.setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            return xAxisLabel.get((int) value);
                        }
                    });

                    floatArrayList.add(6000f);
                    floatArrayList.add(30f);
                    floatArrayList.add(70f);
                    // Through the week formatter 4000 reads "1h6m" (66 minutes, 6 left after 1
                    // hour); values under 60, such as 30, get an empty label.
                    floatArrayList.add(4000f);
                    floatArrayList.add(12f);
                    floatArrayList.add(78f);
                    floatArrayList.add(56f);

                } else if (!useExampleData) {
                    //In the past 7 days
                    currentWeekDayValues = new ArrayList<>();
                    // weekDays is emptied and currentWeekDayValues replaced before the walk
                    // appends to them.
                    weekDays.clear();
                    // Zeroes the eight slots in place, keeping their size, so values placed by an
                    // earlier pass do not linger.
                    Collections.fill(sortedWeekValues, 0L);
                    // Same ICU fields and weekday chain as onCreateView; currentDayPosition is set
                    // again here for the sort loop.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Calendar calendar = Calendar.getInstance(); //this holds the currentDay
                        int month = calendar.get(Calendar.MONTH);
                        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
                        int day_of_month = calendar.get(Calendar.DAY_OF_MONTH);
                        int year = calendar.get(Calendar.YEAR);
                        long weekDayPosition = 0;

                        if (day_of_week == Calendar.SUNDAY) {
                            currentDay = "Sunday";
                            currentDayPosition = 7;
                            weekDayPosition = 7;
                        } else if (day_of_week == Calendar.MONDAY) {
                            currentDay = "Monday";
                            currentDayPosition = 1;
                            weekDayPosition = 1;
                        } else if(day_of_week == Calendar.TUESDAY) {
                            currentDay = "Tuesday";
                            currentDayPosition = 2;
                            weekDayPosition = 2;
                        } else if (day_of_week == Calendar.WEDNESDAY) {
                            currentDay = "Wednesday";
                            currentDayPosition = 3;
                            weekDayPosition = 3;
                        } else if (day_of_week == Calendar.THURSDAY) {
                            currentDay = "Thursday";
                            currentDayPosition = 4;
                            weekDayPosition = 4;
                        } else if (day_of_week == Calendar.FRIDAY) {
                            currentDay = "Friday";
                            currentDayPosition = 5;
                            weekDayPosition = 5;
                        } else if (day_of_week == Calendar.SATURDAY) {
                            currentDay = "Saturday";
                            currentDayPosition = 6;
                            weekDayPosition = 6;
                        }

                        // Same walk as in onCreateView: positions from Monday to today, turned
                        // into ICU weekday numbers, with o as the number of days back from today
                        // for each fetched value. A past day's key is read from a calendar moved
                        // o days back, so days before the 1st come from the previous month.
                        for(int o = 1; o <= weekDayPosition; o++) {
                            long calendarWeekDay = 0;
                            // ICU weekday of position o, as in onCreateView.
                            if(o == 7) {
                                calendarWeekDay = 1;
                            } else if(o < 7) {
                                calendarWeekDay = o + 1;
                            }
                            // Only the pass for today's position reaches this branch; it reads
                            // today with the current date fields and marks it 42.
                            if(calendarWeekDay == day_of_week) {

                                if(currentWeekDayValues.size() < o) {
                                    currentWeekDayValues.add(MainActivity.methods.getSatTimeForSpecificDay(calendarWeekDay, day_of_month, month, year));
                                    weekDays.add(42L);
                                } else if(currentWeekDayValues.size() >= o) {
                                    currentWeekDayValues.set((int) calendarWeekDay-1, MainActivity.methods.getSatTimeForSpecificDay(calendarWeekDay, day_of_month, month, year));
                                    weekDays.set((int) calendarWeekDay-1, 42L);
                                }
                            } else if(calendarWeekDay != day_of_week) {
                                long dayvalue = 0;
                                // A copy of today moved o days back; Calendar.add rolls the date
                                // into the previous month or year when needed. Example: Tuesday
                                // the 1st, o = 1: the copy is the last day of the previous month.
                                Calendar pastDay = (Calendar) calendar.clone();
                                pastDay.add(Calendar.DAY_OF_MONTH, -o);
                                // At pass o the list holds o - 1 values, fewer than
                                // calendarWeekDay (o + 1), so each past pass appends and value
                                // index o - 1 lines up with weekDays index o - 1.
                                if(currentWeekDayValues.size() < calendarWeekDay) {
                                    // The key uses the moved copy's own weekday, day, month and
                                    // year, so no month-length table is needed here.
                                    dayvalue = MainActivity.methods.getSatTimeForSpecificDay(pastDay.get(Calendar.DAY_OF_WEEK), pastDay.get(Calendar.DAY_OF_MONTH), pastDay.get(Calendar.MONTH), pastDay.get(Calendar.YEAR));
                                    currentWeekDayValues.add(dayvalue);
                                    weekDays.add((long)o);
                                } else if(currentWeekDayValues.size() >= calendarWeekDay) {
                                    dayvalue = MainActivity.methods.getSatTimeForSpecificDay(pastDay.get(Calendar.DAY_OF_WEEK), pastDay.get(Calendar.DAY_OF_MONTH), pastDay.get(Calendar.MONTH), pastDay.get(Calendar.YEAR));
                                    currentWeekDayValues.set((int) calendarWeekDay-1, dayvalue);
                                    weekDays.set((int) calendarWeekDay-1, (long)o);
                                }
                            }
                        }
                    } else {

                        // Date numbering as in onCreateView: Sunday 0, zero-based months, years
                        // counted from 1900.
                        Date d = new Date(); //this holds the currentDay
                        int month = d.getMonth();
                        int day_of_week = d.getDay();
                        int day_of_month = d.getDate();
                        int year = d.getYear();
                        long weekDayPosition = 0;

                        if (day_of_week == SUNDAY) {
                            currentDay = "Sunday";
                            weekDayPosition = 7;
                        } else if (day_of_week == MONDAY) {
                            currentDay = "Monday";
                            weekDayPosition = 1;
                        } else if(day_of_week == TUESDAY) {
                            currentDay = "Tuesday";
                            weekDayPosition = 2;
                        } else if (day_of_week == WEDNESDAY) {
                            currentDay = "Wednesday";
                            weekDayPosition = 3;
                        } else if (day_of_week == THURSDAY) {
                            currentDay = "Thursday";
                            weekDayPosition = 4;
                        } else if (day_of_week == FRIDAY) {
                            currentDay = "Friday";
                            weekDayPosition = 5;
                        } else if (day_of_week == SATURDAY) {
                            currentDay = "Saturday";
                            weekDayPosition = 6;
                        }

                        // Date numbering again: positions 1 to 6 are kept, Sunday becomes 0, and
                        // the list indexes use calendarWeekDay directly. Today's pass appends while
                        // the list is shorter than o, and a past day is read from a date o days
                        // back, which the Date constructor carries into the previous month.
                        for(int o = 1; o <= weekDayPosition; o++) {
                            long calendarWeekDay = 0;
                            if(o >= 1 && o <= 6) {
                                calendarWeekDay = o;
                            } else if(o == 7) {
                                calendarWeekDay = 0;
                            }
                            if(calendarWeekDay == day_of_week) {

                                if(currentWeekDayValues.size() < o) {
                                    currentWeekDayValues.add(MainActivity.methods.getSatTimeForSpecificDay(calendarWeekDay, day_of_month, month, year));
                                    weekDays.add(42L);
                                } else if(currentWeekDayValues.size() >= o) {
                                    currentWeekDayValues.set((int) calendarWeekDay, MainActivity.methods.getSatTimeForSpecificDay(calendarWeekDay, day_of_month, month, year));
                                    weekDays.set((int) calendarWeekDay, 42L);
                                }
                            } else if(calendarWeekDay != day_of_week) {
                                long dayvalue = 0;
                                // The deprecated Date constructor normalizes an out-of-range day.
                                // Example: today the 2nd, o = 2: day 0 becomes the last day of the
                                // previous month, with month and year adjusted.
                                Date pastDay = new Date(year, month, day_of_month - o);
                                if(currentWeekDayValues.size() < calendarWeekDay) {
                                    // Keys use the moved date's getDay, getDate, getMonth and
                                    // getYear, the same numbering as today's read above.
                                    dayvalue = MainActivity.methods.getSatTimeForSpecificDay(pastDay.getDay(), pastDay.getDate(), pastDay.getMonth(), pastDay.getYear());
                                    currentWeekDayValues.add(dayvalue);
                                    weekDays.add((long)o);
                                } else if(currentWeekDayValues.size() >= calendarWeekDay) {
                                    dayvalue = MainActivity.methods.getSatTimeForSpecificDay(pastDay.getDay(), pastDay.getDate(), pastDay.getMonth(), pastDay.getYear());
                                    currentWeekDayValues.set((int) calendarWeekDay, dayvalue);
                                    weekDays.set((int) calendarWeekDay, (long)o);
                                }
                            }
                        }

                    }

                    // Same label table as onCreateView; today's slot reads "Today".
                    final ArrayList<String> xAxisLabel = new ArrayList<String>();
                    if(currentDay.equals("Monday")) { //In the past 7 days
                        xAxisLabel.add("Today");
                        xAxisLabel.add("Tue");
                        xAxisLabel.add("Wed");
                        xAxisLabel.add("Thu");
                        xAxisLabel.add("Fri");
                        xAxisLabel.add("Sat");
                        xAxisLabel.add("Sun");
                    } else if (currentDay.equals("Tuesday")) {
                        xAxisLabel.add("Mon");
                        xAxisLabel.add("Today");
                        xAxisLabel.add("Wed");
                        xAxisLabel.add("Thu");
                        xAxisLabel.add("Fri");
                        xAxisLabel.add("Sat");
                        xAxisLabel.add("Sun");
                    } else if (currentDay.equals("Wednesday")) {
                        xAxisLabel.add("Mon");
                        xAxisLabel.add("Tue");
                        xAxisLabel.add("Today");
                        xAxisLabel.add("Thu");
                        xAxisLabel.add("Fri");
                        xAxisLabel.add("Sat");
                        xAxisLabel.add("Sun");
                    } else if (currentDay.equals("Thursday")) {
                        xAxisLabel.add("Mon");
                        xAxisLabel.add("Tue");
                        xAxisLabel.add("Wed");
                        xAxisLabel.add("Today");
                        xAxisLabel.add("Fri");
                        xAxisLabel.add("Sat");
                        xAxisLabel.add("Sun");
                    } else if (currentDay.equals("Friday")) {
                        xAxisLabel.add("Mon");
                        xAxisLabel.add("Tue");
                        xAxisLabel.add("Wed");
                        xAxisLabel.add("Thu");
                        xAxisLabel.add("Today");
                        xAxisLabel.add("Sat");
                        xAxisLabel.add("Sun");
                    } else if (currentDay.equals("Saturday")) {
                        xAxisLabel.add("Mon");
                        xAxisLabel.add("Tue");
                        xAxisLabel.add("Wed");
                        xAxisLabel.add("Thu");
                        xAxisLabel.add("Fri");
                        xAxisLabel.add("Today");
                        xAxisLabel.add("Sun");
                    } else if (currentDay.equals("Sunday")) {
                        xAxisLabel.add("Mon");
                        xAxisLabel.add("Tue");
                        xAxisLabel.add("Wed");
                        xAxisLabel.add("Thu");
                        xAxisLabel.add("Fri");
                        xAxisLabel.add("Sat");
                        xAxisLabel.add("Today");
                    }

                    xAxisLabel.add("");

                    // Eight labels set the maximum to 8, as in onCreateView.
                    xAxis.setAxisMaximum(xAxisLabel.size());

                    //here xAxis gets the labels
                    xAxis.setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            String label = "";
                            try {
                                label =  xAxisLabel.get((int) value);
                            } catch (Exception ee) {

                            }
                            return label;
                        }
                    });

                    // Same placement as onCreateView: 42 goes to slot currentDayPosition - 1, and
                    // o to slot currentDayPosition - o - 1.
                    int y = 0;
                    for(y = 0; y < currentWeekDayValues.size(); y++) {
                        if(weekDays.get(y) == 42) {
                            sortedWeekValues.set((int) currentDayPosition -1, currentWeekDayValues.get(y));
                        } else {
                            sortedWeekValues.set(((int) currentDayPosition - weekDays.get(y).intValue())-1, currentWeekDayValues.get(y));
                        }
                    }

                    // dailyAverage is static, so the sum starts from zero each time.
                    dailyAverage = 0;
                    for(y = 0; y < sortedWeekValues.size(); y++) {
                        floatArrayList.add((float) sortedWeekValues.get(y));
                        // Slots after today and the trailing slot are 0 after the fill, so this
                        // sum equals the total of the fetched days.
                        dailyAverage += sortedWeekValues.get(y);
                    }
                    // Divided by the fetched count, not eight. Example: on Wednesday three values
                    // totalling 10800 seconds give 3600, shown as "Daily Average: 1:00".
                    dailyAverage = dailyAverage / currentWeekDayValues.size();
                    final long dailyAverageRealMinutes = (dailyAverage / 60) % 60;
                    final long dailyAverageRealHours = ((dailyAverage / 60) - dailyAverageRealMinutes) / 60;

                    // Same posting and null-wait pattern as in onCreateView.
                    if(averageText != null) {

                        MainActivity.thisActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(dailyAverageRealMinutes >= 10) {
                                    averageText.setText("Daily Average: " + dailyAverageRealHours + ":" + dailyAverageRealMinutes);
                                } else {
                                    averageText.setText("Daily Average: " + dailyAverageRealHours + ":0" + dailyAverageRealMinutes);
                                }
                            }
                        });

                    } else if(averageText == null) {

                        final Timer waitForAverageText = new Timer();
                        waitForAverageText.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if(averageText != null) {
                                    MainActivity.thisActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(dailyAverageRealMinutes >= 10) {
                                                averageText.setText("Daily Average: " + dailyAverageRealHours + ":" + dailyAverageRealMinutes);
                                            } else {
                                                averageText.setText("Daily Average: " + dailyAverageRealHours + ":0" + dailyAverageRealMinutes);
                                            }
                                        }
                                    });
                                    waitForAverageText.cancel();
                                }
                            }
                        }, 0, 1000);
                    }

                    if(currentWeekDayValues.size() < 7) {
                        for (int u = 0; u < 7 - (currentWeekDayValues.size()); u++) {
                            floatArrayList.add(0f);
                        }
                    }
                }

                BarData data = new BarData(setData(floatArrayList, "weekChart"));
                // Called from the click handler on the UI thread, so runOnUiThread runs this at
                // once; it applies the same chart settings as onCreateView with the new data.
                MainActivity.thisActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        barChart.setData(data);
                        barChart.setFitBars(true);
                        barChart.setExtraBottomOffset(25f);
                        barChart.invalidate();
                        barChart.setScaleEnabled(false);
                        barChart.setDoubleTapToZoomEnabled(false);
                        barChart.setBackgroundColor(Color.rgb(255, 255, 255));
                        barChart.animateXY(2000, 2000);
                        barChart.setDrawBorders(false);
                        barChart.setDescription(desc);
                        barChart.setDrawValueAboveBar(true);
                        barChart.setBackgroundColor(Color.TRANSPARENT);
                    }
                });

            }
        });

        // Month view: selects the month button, labels the twelve months and shows either fixed
        // samples or, for each month of this year, the average sitting time per day read so far,
        // with the year's daily average and the year in the text views.
        monthButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {

                final Drawable dayButtonUnpressed;
                final Drawable dayButtonPressed;

                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                    dayButtonUnpressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorWhite);
                } else {
                    dayButtonUnpressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorWhite);
                }

                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                    dayButtonPressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorAccent);
                } else {
                    dayButtonPressed = ContextCompat.getDrawable(MainActivity.myContext, R.color.colorAccent);
                }

                monthButton.setTextColor(getResources().getColor(R.color.colorAccent));
                monthButton.setBackground(dayButtonUnpressed);
                weekButton.setTextColor(Color.WHITE);
                weekButton.setBackground(dayButtonPressed);
                dayButton.setTextColor(Color.WHITE);
                dayButton.setBackground(dayButtonPressed);

                // Twelve labels, index 0 for January to 11 for December, matching the zero-based
                // month indexes used below.
                final ArrayList<String> xAxisLabel = new ArrayList<String>();
                xAxisLabel.add("Jan");
                xAxisLabel.add("Feb");
                xAxisLabel.add("Mar");
                xAxisLabel.add("Apr");
                xAxisLabel.add("May");
                xAxisLabel.add("June");
                xAxisLabel.add("July");
                xAxisLabel.add("Aug");
                xAxisLabel.add("Sep");
                xAxisLabel.add("Oct");
                xAxisLabel.add("Nov");
                xAxisLabel.add("Dec");

                //here xAxis gets the labels
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        return xAxisLabel.get((int) value);
                    }
                });

                final ArrayList<Float> floatArrayList = new ArrayList<Float>();
                // Twelve fixed sample values, one per month.
                if(useExampleData) {
                    //Fixed sample values for each month
                    floatArrayList.add(35f);
                    floatArrayList.add(30f);
                    floatArrayList.add(70f);
                    floatArrayList.add(34f);
                    floatArrayList.add(12f);
                    floatArrayList.add(78f);
                    floatArrayList.add(35f);
                    floatArrayList.add(30f);
                    floatArrayList.add(70f);
                    floatArrayList.add(34f);
                    floatArrayList.add(12f);
                    floatArrayList.add(78f);
                } else if (!useExampleData) {
                    // Bar m is month m's average sitting per day, in seconds: the sum of its days
                    // of this year up to today over the number of those days, 0 for a later month.
                    long[] monthTotals = new long[12];
                    // Both arrays are indexed by zero-based month: the sum of the day values read
                    // and the number of days read.
                    int[] monthDays = new int[12];
                    int year;
                    // ICU Calendar from Android N, Date below it, as in the week views.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Calendar calendar = Calendar.getInstance(); //this holds the currentDay
                        year = calendar.get(Calendar.YEAR);
                        // A copy of today set to the first day of this year; the loop steps it
                        // forward one day at a time.
                        Calendar day = (Calendar) calendar.clone();
                        day.set(Calendar.DAY_OF_YEAR, 1);
                        // Runs once per day from January 1 through today. Example: on February 3,
                        // DAY_OF_YEAR is 34, so 31 January days and 3 February days are read.
                        for(int n = 1; n <= calendar.get(Calendar.DAY_OF_YEAR); n++) {
                            // Keys use ICU numbering with the full year, the same form as the week
                            // view's ICU reads.
                            monthTotals[day.get(Calendar.MONTH)] += MainActivity.methods.getSatTimeForSpecificDay(day.get(Calendar.DAY_OF_WEEK), day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH), year);
                            // The day count per month is the divisor below, so a month only partly
                            // gone is averaged over the days read.
                            monthDays[day.get(Calendar.MONTH)]++;
                            day.add(Calendar.DAY_OF_MONTH, 1);
                        }
                    } else {
                        // Date numbering, as the keys are written there: Sunday is 0 and the year
                        // counts from 1900.
                        Date d = new Date(); //this holds the currentDay
                        // The year shown in dateText; the keys below still use getYear's count
                        // from 1900.
                        year = d.getYear() + 1900;
                        // Starts at midnight on January 1 and adds one day per pass; setDate past
                        // a month's end rolls into the next month. Today's midnight is not after
                        // the current time, so today is included.
                        for(Date day = new Date(d.getYear(), 0, 1); !day.after(d); day.setDate(day.getDate() + 1)) {
                            monthTotals[day.getMonth()] += MainActivity.methods.getSatTimeForSpecificDay(day.getDay(), day.getDate(), day.getMonth(), day.getYear());
                            monthDays[day.getMonth()]++;
                        }
                    }

                    // Year totals for the daily-average text.
                    long yearTotal = 0;
                    int yearDays = 0;
                    for(int m = 0; m < 12; m++) {
                        // Long division happens before the cast, so 100000 seconds over 3 days
                        // gives 33333, which the week table labels "9h15m"; months not yet reached
                        // get 0.
                        floatArrayList.add(monthDays[m] > 0 ? (float) (monthTotals[m] / monthDays[m]) : 0f);
                        yearTotal += monthTotals[m];
                        yearDays += monthDays[m];
                    }
                    // This year's daily average, worded as the week view's.
                    long yearAverageMinutes = (yearTotal / yearDays / 60) % 60;
                    // Example: 720000 seconds over 100 days is 7200 seconds, 120 minutes, so
                    // minutes 0 and hours 2, and the text reads "Daily Average: 2:00".
                    long yearAverageHours = (yearTotal / yearDays / 60) / 60;
                    // Minutes under 10 get a leading zero, as in the week view.
                    if(yearAverageMinutes >= 10) {
                        averageText.setText("Daily Average: " + yearAverageHours + ":" + yearAverageMinutes);
                    } else {
                        averageText.setText("Daily Average: " + yearAverageHours + ":0" + yearAverageMinutes);
                    }
                    // dateText shows only the year, taken from Calendar.YEAR or getYear + 1900.
                    dateText.setText(String.valueOf(year));
                }
                // Twelve labels give a maximum of 12.
                xAxis.setAxisMaximum(xAxisLabel.size());

                // "monthChart" uses the same hours-and-minutes table as the week view.
                final BarData data = new BarData(setData(floatArrayList, "monthChart"));
                // Set directly, since the click handler runs on the UI thread.
                barChart.setData(data);
                barChart.setFitBars(true);
                barChart.setExtraBottomOffset(25f);
                barChart.invalidate();
                barChart.setScaleEnabled(false);
                barChart.setDoubleTapToZoomEnabled(false);
                barChart.setBackgroundColor(Color.rgb(255, 255, 255));
                barChart.animateXY(2000, 2000);
                barChart.setDrawBorders(false);
                barChart.setDescription(desc);
                barChart.setDrawValueAboveBar(true);
                barChart.setBackgroundColor(Color.TRANSPARENT);

            }
        });


        // The inflated layout becomes the fragment's view.
        return rootView;
    }

    //Methods for setting the colors and data for the chart
    private BarDataSet setData(ArrayList<Float> values, String chartType) {

        // Builds one bar per value at x = its index, colours the set with the accent colour and
        // black value text, and chooses a value formatter by chartType; any other chartType keeps
        // the library's default value labels.
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int f = 0; f < values.size(); f++) {
            entries.add(new BarEntry(f, values.get(f)));
        }

        // The set label is empty because the legend is disabled.
        BarDataSet set = new BarDataSet(entries, "");
        set.setColor(getResources().getColor(R.color.colorAccent));
        set.setValueTextColor(getResources().getColor(R.color.colorBlack));
        // "dayChart" bars hold seconds within one hour, capped at 3600 in the real-data path, so a
        // table of 3601 entries covers them.
        if(chartType == "dayChart") {
            set.setValueTextSize(11);
            final List<String> minutes = new ArrayList<String>();
            // Index is seconds: 0 is empty, 1 to 59 read "0m", and 1500 reads "25m"; the table is
            // rebuilt on each call.
            for (int g = 0; g <= 3600; g++) {
                if (g == 0) {
                    minutes.add("");
                } else {
                    minutes.add((g / 60) + "m");
                }
            }

            set.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    String minute = "";
                    try {
                        // (int) drops the fraction; a value above 3600 or below 0 throws inside
                        // the try and leaves the label empty.
                        minute = minutes.get((int) value);
                    } catch (Exception ee) {

                    }
                    return minute;
                }
            });
        } else if(chartType == "weekChart" || chartType == "monthChart") {
            // Week and month bars get 14-point value text and a table of 86401 labels, one per
            // second of a day, built anew on every call.
            set.setValueTextSize(14);
            final List<String> hours = new ArrayList<String>();
            // Lookup table indexed by the bar value in whole seconds. From 3600 on the label
            // splits into hours and minutes: 5400 gives Minutes 30 and Hours 1, so "1h30m". From
            // 60 to 3599 only minutes are shown, so 150 gives "2m"; under 60 the label is empty.
            for (int g = 0; g <= 86400; g++) {
                if (g < 60) {
                    hours.add("");
                } else if (g >= 60 && g < 3600) {
                    hours.add(g / 60 + "m");
                } else if (g >= 3600) {
                    long time = g;
                    long Minutes = (time / 60) % 60;
                    long Hours = ((time / 60) - Minutes) / 60;
                    hours.add(Hours + "h" + Minutes + "m");
                }
            }

            set.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    String hour = "";
                    try {
                        // (int) drops the fraction, so 5400.9 reads entry 5400; a value above
                        // 86400 or below 0 throws inside the try and the bar gets an empty label.
                        hour = hours.get((int) value);
                    } catch (Exception ee) {

                    }
                    return hour;
                }
            });
        }

        // The caller wraps the set in a BarData before handing it to the chart.
        return set;
    }
}
