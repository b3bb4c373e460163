/*
 * Describes a remote input through abstract getters and converts it to the platform RemoteInput.
 * toRemoteInput copies the key, label, choices, free-form flag and extras on every version. It
 * adds the allowed data types only from API 26 and the edit-choices setting only from API 29, so
 * on older devices those two getters are ignored. toRemoteInputs converts an array element by
 * element, keeping the order and returning null for a null array.
 */
package unnamed;

import android.app.RemoteInput;
import android.os.Build;
import android.os.Bundle;

import java.util.Set;

public abstract class RemoteInputSpec {

    public abstract String getResultKey();

    public abstract CharSequence getLabel();

    public abstract Set<String> getAllowedDataTypes();

    public abstract CharSequence[] getChoices();

    public abstract boolean getAllowFreeFormInput();

    public abstract Bundle getExtras();

    public abstract int getEditChoicesBeforeSending();

    public static RemoteInput toRemoteInput(RemoteInputSpec src) {
        RemoteInput.Builder builder =
                new RemoteInput.Builder(src.getResultKey())
                        .setLabel(src.getLabel())
                        .setChoices(src.getChoices())
                        .setAllowFreeFormInput(src.getAllowFreeFormInput())
                        .addExtras(src.getExtras());
        // setAllowDataType needs API 26
        if (Build.VERSION.SDK_INT >= 26) {
            Set<String> allowedDataTypes = src.getAllowedDataTypes();
            // A null set adds no data types; each listed type is allowed.
            if (allowedDataTypes != null) {
                for (String type : allowedDataTypes) {
                    builder.setAllowDataType(type, true);
                }
            }
        }
        // setEditChoicesBeforeSending needs API 29
        if (Build.VERSION.SDK_INT >= 29) {
            builder.setEditChoicesBeforeSending(src.getEditChoicesBeforeSending());
        }
        return builder.build();
    }

    public static RemoteInput[] toRemoteInputs(RemoteInputSpec[] srcs) {
        if (srcs == null) {
            return null;
        }
        // An empty array gives an empty result. A null element throws a NullPointerException when
        // its getters are called.
        RemoteInput[] results = new RemoteInput[srcs.length];
        for (int i = 0; i < srcs.length; i++) {
            results[i] = RemoteInputSpec.toRemoteInput(srcs[i]);
        }
        return results;
    }
}
