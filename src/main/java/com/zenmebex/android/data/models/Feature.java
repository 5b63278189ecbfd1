/*
 * Holds a feature's label, read from the features table by FeatureActivity.
 */
package com.zenmebex.android.data.models;

public class Feature {
    private final String label;

    public Feature(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
