/*
 * Checks the week view's bar and pie charts against per-hour sitting totals written straight into
 * storage under the receiver's key, with the clock set to a chosen date before each launch. The
 * helpers read results from static fields of the two chart fragments. Bar values are seconds per
 * day, from Monday at index 0 to Sunday at 6, and labels and percentages come from the charts' own
 * formatters. The pie is filled by Timer threads, so waitFor keeps running the main looper until a
 * condition holds.
 */
package com.evbefen.christopher.SitClock;

import android.os.Looper;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.gms.location.DetectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class WeekViewTest extends AppTestCase {
    /** Seconds sat in one hour of a date, under the key the receiver writes. */
    static void sat(int year, int month, int day, int hour, long seconds) {
        Calendar c = Calendar.getInstance();
        // clear drops the current time's fields, so only the given date decides the weekday.
        c.clear();
        c.set(year, month, day);
        // For Thursday 14 Jan 2027 at hour 8 this writes totalTimeSatDownFor8:5:14:0:2027, since
        // Calendar numbers Thursday 5 and January 0.
        Methods.writeStringToInternalStorage("totalTimeSatDownFor" + hour + ":" + c.get(Calendar.DAY_OF_WEEK)
                + ":" + day + ":" + month + ":" + year, String.valueOf(seconds));
    }

    /** The first n bars of the bar chart. */
    static float[] bars(int n) {
        BarDataSet set = BarChartInOvertimeFragment.barChart.getData().getDataSet();
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = set.getEntryForIndex(i).getY();
        }
        return values;
    }

    static String label(int x) {
        return BarChartInOvertimeFragment.xAxis.getValueFormatter().getFormattedValue(x, null);
    }

    /**
     * 5400 gives 1h30m and 150 gives 2m, with the seconds dropped; 0 gives an empty label.
     */
    static String valueLabel(float seconds) {
        return BarChartInOvertimeFragment.barChart.getData().getDataSet().getValueFormatter()
                .getFormattedValue(seconds, null, 0, null);
    }

    static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    /** Lets the app's Timer threads tick and runs what they post. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 40 rounds of 100 ms give the timers about 4 s. idle runs first in each round, so updates
        // already posted are seen without a sleep.
        for (int i = 0; i < 40; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(100);
        }
        fail("timed out");
    }

    static String slice(int i) {
        PieEntry e = PieChartInOvertimeFragment.mChart.getData().getDataSet().getEntryForIndex(i);
        return e.getLabel() + " " + PieChartInOvertimeFragment.mChart.getData().getDataSet().getValueFormatter()
                .getFormattedValue(e.getValue(), e, 0, null);
    }

    @Test
    public void weekViewShowsEachDayOfThisWeekAndThePieItsShare() throws Exception {
        setClock(2027, Calendar.JANUARY, 14, 10, 0); // a Thursday
        storeTimes(7, 0, 23, 0);
        sat(2027, Calendar.JANUARY, 11, 9, 3600);
        sat(2027, Calendar.JANUARY, 12, 9, 1800);
        sat(2027, Calendar.JANUARY, 12, 15, 3600);
        sat(2027, Calendar.JANUARY, 14, 8, 150);
        launch();
        // Monday's hour 9 gives 3600, and Tuesday's two hours add up to 1800 + 3600 = 5400; the
        // days after today are 0.
        assertArrayEquals(new float[]{3600, 5400, 0, 150, 0, 0, 0}, bars(7), 0f);
        assertEquals("Wed Today Fri", label(2) + " " + label(3) + " " + label(4));
        assertEquals("Jan 11 - Jan 17", text(BarChartInOvertimeFragment.dateText));
        // The average divides by the days so far, Monday to Thursday: 9150 / 4 = 2287.5 s, about
        // 38 minutes.
        assertEquals("Daily Average: 0:38", text(BarChartInOvertimeFragment.averageText));
        assertEquals("1h0m 1h30m 2m ", valueLabel(3600) + " " + valueLabel(5400) + " " + valueLabel(150)
                + " " + valueLabel(0));

        // The pie's timer, and the one of its week button tapped before any update, fill the
        // chart on the UI thread.
        List<Thread> dataThreads = new ArrayList<>();
        // Replacing the static chart lets the test record which thread each setData call runs on,
        // since the fragment fills whatever chart the field holds.
        PieChartInOvertimeFragment.mChart = new PieChart(RuntimeEnvironment.getApplication()) {
            @Override
            public void setData(PieData data) {
                dataThreads.add(Thread.currentThread());
                super.setData(data);
            }
        };
        PieChartInOvertimeFragment.weekButton.performClick();
        sendActivity(DetectedActivity.WALKING);
        waitFor(() -> dataThreads.size() >= 2);
        for (Thread thread : dataThreads) {
            assertEquals(Looper.getMainLooper().getThread(), thread);
        }
        // 9150 s of 4 days of 17 waking hours
        assertEquals("Sitting 4%", slice(0));
        assertEquals("Not Sitting 96%", slice(1));

        sat(2027, Calendar.JANUARY, 14, 10, 600);
        BarChartInOvertimeFragment.weekButton.performClick();
        idle();
        // The week button rereads storage: Thursday becomes 150 + 600 = 750, and the average
        // becomes 9750 / 4, about 40.6 minutes.
        assertArrayEquals(new float[]{3600, 5400, 0, 750, 0, 0, 0}, bars(7), 0f);
        assertEquals("Daily Average: 0:40", text(BarChartInOvertimeFragment.averageText));
    }

    @Test
    public void thePieCountsNoWakingHoursBeforeSetupAndThoseOfAMorningBedtime() throws Exception {
        setClock(2027, Calendar.JANUARY, 14, 10, 0); // a Thursday
        for (int hour = 9; hour < 14; hour++) {
            sat(2027, Calendar.JANUARY, 12, hour, 3600);
        }
        sat(2027, Calendar.JANUARY, 14, 8, 720);
        // With no waking hours counted, the pie shows 0 percent sitting despite the stored hours.
        PieChartInOvertimeFragment.numberOfHours = 0;
        launch();                                   // the first launch, before setup
        sendActivity(DetectedActivity.WALKING);
        waitFor(() -> PieChartInOvertimeFragment.mChart.getData() != null);
        assertEquals("Sitting 0%", slice(0));
        assertEquals("Not Sitting 100%", slice(1));
        Thread.sleep(1100);                         // every pie timer waiting for the update ticks
        idle();

        // Up at 20:00 and to bed at 8:00, after midnight as the receiver takes it: 13 waking hours.
        storeTimes(20, 0, 8, 0);
        // Tuesday's five hours (18000 s) plus Thursday's 720 s give 18720 s against 4 × 13 × 3600
        // = 187200, exactly a tenth.
        launch();
        assertEquals("Sitting 10%", slice(0));      // 18720 s of 4 days of 13 hours
        assertEquals("Not Sitting 90%", slice(1));
    }

    @Test
    public void earlyJanuaryReadsLastDecembersDaysAndTheAppStarts() {
        setClock(2027, Calendar.JANUARY, 1, 10, 0); // a Friday
        storeTimes(7, 0, 23, 0);
        sat(2026, Calendar.DECEMBER, 28, 9, 3600);
        sat(2026, Calendar.DECEMBER, 30, 9, 1200);
        sat(2027, Calendar.JANUARY, 1, 8, 600);
        launch();
        // The week starts on Monday 28 Dec 2026, so last December's keys fill indexes 0 and 2, and
        // today, 1 Jan, is index 4.
        assertArrayEquals(new float[]{3600, 0, 1200, 0, 600, 0, 0}, bars(7), 0f);
        assertEquals("Today", label(4));
        assertEquals("Dec 28 - Jan 3", text(BarChartInOvertimeFragment.dateText));
        // The week button recomputes the same week, so the change of year has to work on that path
        // as well.
        BarChartInOvertimeFragment.weekButton.performClick();
        idle();
        assertArrayEquals(new float[]{3600, 0, 1200, 0, 600, 0, 0}, bars(7), 0f);
    }

    @Test
    public void sundayKeepsSaturdayAndTheNextWeekViewStartsAfresh() {
        setClock(2027, Calendar.JANUARY, 17, 10, 0); // a Sunday
        storeTimes(7, 0, 23, 0);
        sat(2027, Calendar.JANUARY, 11, 9, 3600);
        sat(2027, Calendar.JANUARY, 16, 9, 7200);
        sat(2027, Calendar.JANUARY, 17, 9, 1800);
        launch();
        // Sunday is index 6, the last day, so the week still starts Monday the 11th. The average
        // over 7 days is 12600 / 7 = 1800 s, shown as 0:30.
        assertArrayEquals(new float[]{3600, 0, 0, 0, 0, 7200, 1800}, bars(7), 0f);
        assertEquals("Sat Today", label(5) + " " + label(6));
        assertEquals("Daily Average: 0:30", text(BarChartInOvertimeFragment.averageText));

        setClock(2027, Calendar.JANUARY, 18, 11, 0); // Monday, the app still running
        for (int hour = 6; hour < 10; hour++) {
            sat(2027, Calendar.JANUARY, 18, hour, 3600);
        }
        // Without a relaunch, the button moves to the week of Monday the 18th: four hours give
        // 14400 s, and the average over one day is 4:00.
        BarChartInOvertimeFragment.weekButton.performClick();
        idle();
        assertArrayEquals(new float[]{14400, 0, 0, 0, 0, 0, 0}, bars(7), 0f);
        assertEquals("Today Sun", label(0) + " " + label(6));
        assertEquals("Daily Average: 4:00", text(BarChartInOvertimeFragment.averageText));
    }

    @Test
    public void dateTextsAcrossMonthAndYearEnds() {
        storeTimes(7, 0, 23, 0);
        setClock(2027, Calendar.JUNE, 1, 10, 0); // a Tuesday
        launch();
        assertEquals("May 31 - Jun 6", text(BarChartInOvertimeFragment.dateText));
        setClock(2027, Calendar.DECEMBER, 15, 10, 0); // a Wednesday
        launch();
        assertEquals("Dec 13 - Dec 19", text(BarChartInOvertimeFragment.dateText));
        setClock(2027, Calendar.DECEMBER, 30, 10, 0); // a Thursday
        launch();
        assertEquals("Dec 27 - Jan 2", text(BarChartInOvertimeFragment.dateText));
        setClock(2028, Calendar.MARCH, 1, 10, 0); // a Wednesday of a leap year
        sat(2028, Calendar.FEBRUARY, 29, 9, 600);
        launch();
        assertEquals("Feb 28 - Mar 5", text(BarChartInOvertimeFragment.dateText));
        // In this leap-year week Tuesday is 29 Feb, so its 600 s sits at index 1.
        assertArrayEquals(new float[]{0, 600, 0}, bars(3), 0f);
    }
}
