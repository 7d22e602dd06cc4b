// Small stand-in for the MPAndroidChart library (not served by Maven Central), written for this
// app: a chart part that can be switched on or off.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
