/*
 * Binds a switch to the stored "alarmUseSound" key. Each toggle writes the key and copies the
 * value into getUserActivityReceiver.playSoundAlarm, so running code sees the change without
 * reading storage again.
 */
package com.evbefen.christopher.SitClock;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

public class AlarmSettingsActivity extends Activity {
    Methods methods = new Methods();
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.alarm_settings);
            methods.setContext(this);
            Switch playSound = findViewById(R.id.alarmPlaySoundSwitch);
            // Only the exact text "true" turns the switch on; an empty or any other stored value
            // leaves it off.
            playSound.setChecked(methods.readStringFromInternalStorage("alarmUseSound").equals("true"));
            playSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked) {
                        methods.writeStringToInternalStorage("alarmUseSound", "true");
                        getUserActivityReceiver.playSoundAlarm=true;
                    }
                    else if(!isChecked) {
                        methods.writeStringToInternalStorage("alarmUseSound", "false");
                        getUserActivityReceiver.playSoundAlarm=false;
                    }
                }
            });
    }
}
