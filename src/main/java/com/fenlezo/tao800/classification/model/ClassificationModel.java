/*
 * Stores a single Fragment reference in a public field, which is read and written through the
 * IClassificationModel getter and setter; it keeps no other state.
 */
package com.fenlezo.tao800.classification.model;

import androidx.fragment.app.Fragment;

public class ClassificationModel implements IClassificationModel {
    public Fragment lastFragment;

    @Override
    public Fragment getLastFragment() {
        return lastFragment;
    }

    @Override
    public void setLastFragment(Fragment lastFragment) {
        this.lastFragment = lastFragment;
    }
}
