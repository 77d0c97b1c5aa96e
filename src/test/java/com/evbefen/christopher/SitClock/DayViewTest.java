package com.evbefen.christopher.SitClock;

import com.google.android.gms.location.DetectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static com.evbefen.christopher.SitClock.WeekViewTest.bars;
import static com.evbefen.christopher.SitClock.WeekViewTest.label;
import static com.evbefen.christopher.SitClock.WeekViewTest.slice;
import static com.evbefen.christopher.SitClock.WeekViewTest.text;
import static com.evbefen.christopher.SitClock.WeekViewTest.valueLabel;
import static com.evbefen.christopher.SitClock.WeekViewTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DayViewTest extends AppTestCase {
    /** Seconds sat in one hour of Thursday 14 Jan 2027, the day these tests run on. */
    static void today(int hour, long seconds) {
        WeekViewTest.sat(2027, Calendar.JANUARY, 14, hour, seconds);
    }

    static int barCount() {
        return BarChartInOvertimeFragment.barChart.getData().getDataSet().getEntryCount();
    }

    @Test
    public void dayViewsShowTodaysHoursAndTodaysShare() throws Exception {
        setClock(2027, Calendar.JANUARY, 14, 15, 0);
        storeTimes(7, 0, 23, 0);
        today(8, 1500);
        today(9, 4000);
        today(14, 900);
        launch();
        sendActivity(DetectedActivity.WALKING);
        BarChartInOvertimeFragment.dayButton.performClick();
        idle();
        assertEquals(17, barCount());
        assertArrayEquals(new float[]{0, 1500, 3600, 0, 0, 0, 0, 900}, bars(8), 0f);
        assertEquals("7am 12pm 1pm 11pm", label(0) + " " + label(5) + " " + label(6) + " " + label(16));
        assertEquals("25m 60m", valueLabel(1500) + " " + valueLabel(3600));
        assertEquals("Hourly Average: 0:05", text(BarChartInOvertimeFragment.averageText));
        assertEquals(MainActivity.date, text(BarChartInOvertimeFragment.dateText));

        // The pie's week view, built once the update came, sets the waking hours the day view uses.
        waitFor(() -> PieChartInOvertimeFragment.mChart.getData() != null);
        PieChartInOvertimeFragment.dayButton.performClick();
        assertEquals("Sitting 10%", slice(0)); // 6400 s of 17 hours
        assertEquals("Not Sitting 90%", slice(1));
        assertEquals("Hourly Average: -", text(PieChartInOvertimeFragment.averageText));
        assertEquals(MainActivity.date, text(PieChartInOvertimeFragment.dateText));
        today(15, 3600);
        PieChartInOvertimeFragment.dayButton.performClick();
        assertEquals("Sitting 16%", slice(0));
    }

    /** Fri 17 Sep 2027, with 104040 s sat this month (3, 9 and 15 Sep) and 50000 s on 31 Aug. */
    static void septemberAndAugustSat() {
        setClock(2027, Calendar.SEPTEMBER, 17, 15, 0);
        storeTimes(7, 0, 23, 0);
        WeekViewTest.sat(2027, Calendar.AUGUST, 31, 10, 50000);
        WeekViewTest.sat(2027, Calendar.SEPTEMBER, 3, 9, 40000);
        WeekViewTest.sat(2027, Calendar.SEPTEMBER, 9, 14, 21000);
        WeekViewTest.sat(2027, Calendar.SEPTEMBER, 15, 20, 43040);
    }

    @Test
    public void barMonthViewShowsEachMonthsDailyAverageThisYear() {
        septemberAndAugustSat();
        launch();
        BarChartInOvertimeFragment.monthButton.performClick();
        idle();
        assertEquals(12, barCount());
        // Aug: 50000 s over 31 days; Sep: 104040 s over the 17 days so far; Oct: none yet.
        assertArrayEquals(new float[]{0, 1612, 6120, 0}, java.util.Arrays.copyOfRange(bars(12), 6, 10), 0f);
        assertEquals("Jan Sep Dec", label(0) + " " + label(8) + " " + label(11));
        assertEquals("1h42m", valueLabel(6120));
        assertEquals("2027", text(BarChartInOvertimeFragment.dateText));
        assertEquals("Daily Average: 0:09", text(BarChartInOvertimeFragment.averageText)); // 154040 s / 260 days
    }

    @Test
    public void pieMonthViewShowsThisMonthsShareOfWakingTime() throws Exception {
        septemberAndAugustSat();
        launch();
        sendActivity(DetectedActivity.WALKING);
        // The pie's week view, built once the update came, sets the waking hours.
        waitFor(() -> PieChartInOvertimeFragment.mChart.getData() != null);
        PieChartInOvertimeFragment.monthButton.performClick();
        assertEquals("Sitting 10%", slice(0)); // 104040 s of 17 days of 17 hours
        assertEquals("Not Sitting 90%", slice(1));
        assertEquals("Sep 2027", text(PieChartInOvertimeFragment.dateText));
        assertEquals("Daily Average: -", text(PieChartInOvertimeFragment.averageText));
    }

    @Test
    public void dayViewBuildsOnItsTimerBeforeAnyActivityUpdate() throws Exception {
        setClock(2027, Calendar.JANUARY, 14, 15, 0);
        storeTimes(7, 0, 23, 0);
        today(9, 4000);
        launch();
        BarChartInOvertimeFragment.dayButton.performClick();
        // The Timer posts the average and then the bars, so both are shown once the bars are.
        waitFor(() -> barCount() == 17);
        assertArrayEquals(new float[]{0, 0, 3600}, bars(3), 0f);
        assertEquals("Hourly Average: 0:03", text(BarChartInOvertimeFragment.averageText));

        // Up at 20:00 and asleep at 8:00, after midnight as the receiver takes it: 8pm to 8am.
        storeTimes(20, 0, 8, 0);
        BarChartInOvertimeFragment.dayButton.performClick();
        waitFor(() -> barCount() == 13);
        assertEquals("8pm 12am 8am", label(0) + " " + label(4) + " " + label(12));

        // Up at 20:00 and asleep at 14:00, a bedtime the code takes as the same day: no waking hours.
        storeTimes(20, 0, 14, 0);
        BarChartInOvertimeFragment.dayButton.performClick();
        waitFor(() -> barCount() == 0);
        assertEquals("Hourly Average: 0:00", text(BarChartInOvertimeFragment.averageText));
    }

    @Test
    public void sleepingAfterMidnightRunsTheDayViewPastElevenPm() throws Exception {
        setClock(2027, Calendar.JANUARY, 14, 23, 30);
        storeTimes(7, 0, 25, 0); // bed at 1:00, stored as the hour plus 24
        today(0, 300);
        today(1, 600);
        today(22, 1200);
        launch();
        sendActivity(DetectedActivity.STILL);
        BarChartInOvertimeFragment.dayButton.performClick();
        idle();
        assertEquals(19, barCount()); // 7:00 to 1:00
        assertEquals("10pm 11pm 12am 1am", label(15) + " " + label(16) + " " + label(17) + " " + label(18));
        // The hours after 11pm read the 0:00 and 1:00 files, as Methods takes 24 off hours past 23.
        assertArrayEquals(new float[]{1200, 0, 300, 600}, java.util.Arrays.copyOfRange(bars(19), 15, 19), 0f);
    }
}
