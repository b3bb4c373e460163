/*
 * Abstract contract for a fragment manager: lookup, back-stack, transaction, saved-state and
 * lifecycle-callback operations are all left to subclasses, while the class itself only tracks
 * which FragmentFactory is in use. getHolder and setHolder share the holder field, with the static
 * defaultHolder as fallback. FragmentLifecycleCallbacks lets listeners observe the steps of a
 * fragment's lifecycle.
 */
package unnamed;

import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public abstract class FragmentManagerBase {
    /**
     * One FragmentFactory shared by every instance that has no factory of its own.
     */
    public static final FragmentFactory defaultHolder = new FragmentFactory();
    /**
     * Null means no factory was set; getHolder then substitutes defaultHolder.
     */
    public FragmentFactory holder = null;

    public abstract void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr);

    public abstract boolean executePendingTransactions();

    public abstract Fragment findFragmentById(int i);

    public abstract Fragment findFragmentByTag(String str);

    public abstract FragmentTransaction getFragmentFactory();

    public abstract Fragment getFragment(Bundle bundle, String str);

    public abstract List<Fragment> getFragments();

    public abstract boolean isDestroyed();

    public abstract boolean isExecutingTransactions();

    public abstract boolean isStateSaved();

    public abstract void popBackStack(int i, int i2);

    public abstract void putFragment(Bundle bundle, String str, Fragment fragment);

    public abstract void registerCallbacks(FragmentLifecycleCallbacks fragmentLifecycleCallbacks, boolean z);

    public abstract Fragment.SavedState saveFragmentInstanceState(Fragment fragment);

    public abstract void unregisterCallbacks(FragmentLifecycleCallbacks fragmentLifecycleCallbacks);

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    /**
     * Every hook is an empty default except onFragmentViewCreated, which is abstract, so each
     * subclass must implement at least that one and may override the rest.
     */
    public static abstract class FragmentLifecycleCallbacks {
        public void onFragmentPreCreated(FragmentManagerBase fm, Fragment f, Bundle savedInstanceState) {
        }

        public void onFragmentPreAttached(FragmentManagerBase fm, Fragment f, Context context) {
        }

        public void onFragmentAttached(FragmentManagerBase fm, Fragment f, Context context) {
        }

        public void onFragmentCreated(FragmentManagerBase fm, Fragment f, Bundle savedInstanceState) {
        }

        public void onFragmentActivityCreated(FragmentManagerBase fm, Fragment f) {
        }

        public abstract void onFragmentViewCreated(FragmentManagerBase fm, Fragment f, View v, Bundle savedInstanceState);

        public void onFragmentStarted(FragmentManagerBase fm, Fragment f) {
        }

        public void onFragmentResumed(FragmentManagerBase fm, Fragment f) {
        }

        public void onFragmentSaveInstanceState(FragmentManagerBase fm, Fragment f, Bundle outState) {
        }

        public void onFragmentPaused(FragmentManagerBase fm, Fragment f) {
        }

        public void onFragmentStopped(FragmentManagerBase fm, Fragment f, Bundle savedInstanceState) {
        }

        public void onFragmentViewDestroyed(FragmentManagerBase fm, Fragment f) {
        }

        public void onFragmentDestroyed(FragmentManagerBase fm, Fragment f) {
        }

        public void onFragmentDetached(FragmentManagerBase fm, Fragment f) {
        }
    }

    public FragmentFactory getHolder() {
        // Lazily falls back to the shared default, so the result is never null; once assigned, the
        // default stays until setHolder replaces it.
        if (this.holder == null) {
            this.holder = defaultHolder;
        }
        return this.holder;
    }

    /**
     * Accepts null, in which case the next getHolder call installs defaultHolder again.
     */
    public void setHolder(FragmentFactory holder2) {
        this.holder = holder2;
    }
}
