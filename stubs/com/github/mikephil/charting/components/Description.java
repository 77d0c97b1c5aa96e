// Stand-in for MPAndroidChart's Description (the library is not served by any registry here):
// a text the stand-in charts draw in their bottom right corner when enabled and not empty.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "";
    private boolean enabled = true;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
