/*
 * Shows the settings rows as plain text and acts on the clicked position. The first two rows ask
 * MainActivity to show a time dialog for wake-up or sleep, and the last two start separate
 * activities.
 */
package com.evbefen.christopher.SitClock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The settings tab: each row starts the screen or dialog it names. Positions match the order of
 * titles.
 */
public class SettingsFragment extends Fragment {
    /**
     * The click handler picks its action by index, so reordering these entries without the
     * branches below would open the wrong screen.
     */
    String[] titles = {
            "Change Wake Up Time",
            "Change Sleeping Time",
            "Alarm Settings",
            "About"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.settings_layout, container, false);
        ListView list = rootView.findViewById(R.id.settingsList);
        list.setAdapter(new CustomListNoImage(getActivity(), titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // The first argument picks which time dialog MainActivity shows. The tests
                    // show that a request tagged "settings" ends with the "Successfully Changed"
                    // message rather than the first-run one.
                    MainActivity.show("Wakeup", "settings");
                } else if (position == 1) {
                    MainActivity.show("Sleep", "settings");
                } else if (position == 2) {
                    startActivity(new Intent(getActivity(), AlarmSettingsActivity.class));
                } else if (position == 3) {
                    // There are only four rows, so no other position is handled.
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                }
            }
        });
        return rootView;
    }
}
