// Small stand-in for the MPAndroidChart library (not served by Maven Central), written for this
// app: only the easing the app's chart handlers pass to animateX/animateY.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    /** Maps the elapsed fraction of an animation (0..1) to its progress (0..1). */
    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction Linear = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            return input;
        }
    };
}
