/*
 * Contract for a model that remembers one Fragment through a matching getter and setter.
 */
package com.fenlezo.tao800.classification.model;

import androidx.fragment.app.Fragment;

public interface IClassificationModel {
    Fragment getLastFragment();
    void setLastFragment(Fragment fragment);
}
