// Stand-in for MPAndroidChart's Legend (the library is not served by any registry here): keeps
// whether the legend is on. The stand-in charts do not draw a legend.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
