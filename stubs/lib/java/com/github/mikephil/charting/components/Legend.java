// Small stand-in for the MPAndroidChart library (not served by Maven Central), written for this
// app: the stand-in charts draw no legend (the app switches it off); it holds its setting only.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
