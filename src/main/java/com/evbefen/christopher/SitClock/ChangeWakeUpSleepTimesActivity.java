/*
 * Declares an activity with no behaviour beyond what Activity gives.
 */
package com.evbefen.christopher.SitClock;

import android.app.Activity;

public class ChangeWakeUpSleepTimesActivity extends Activity {
}
