// Small stand-in for the MPAndroidChart library (not served by Maven Central), written for this
// app: the data sets a chart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<?>> {

    private final List<T> dataSets;

    public ChartData(List<T> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    /** Passes the notice on to each set (nothing is cached: charts read the entries on draw). */
    public void notifyDataChanged() {
        for (T set : dataSets) set.notifyDataSetChanged();
    }

    /** The stand-in charts draw no value labels, so the formatter is not kept. */
    public void setValueFormatter(PercentFormatter formatter) {
    }
}
