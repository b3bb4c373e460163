/*
 * Defines the abstract delegate that activities and dialogs hand their content-view, action-bar,
 * menu and lifecycle calls to, and keeps a shared static registry of live delegates. The registry
 * holds each delegate through a WeakReference, so registering never keeps a delegate alive, and
 * all changes to it run under one shared lock. Registering and unregistering both first sweep out
 * the delegate's old entry and any entries whose referent has been cleared. Factory methods build
 * a delegate from an activity or dialog plus a callback.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.widget.Toolbar;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class AppDelegate {

   /**
    * Weak references let delegates be collected once their owner is gone; cleared entries stay in
    * the list until the next removeDelegate sweep.
    */
   public static final WeakRefList<WeakReference<AppDelegate>> delegates = new WeakRefList<>();
   /**
    * Every read or change of delegates is meant to happen while holding this monitor.
    */
   public static final Object delegatesLock = new Object();

   public static int defaultNightMode = -100;

   /**
    * Removing before adding keeps at most one entry per delegate, so registering the same delegate
    * twice leaves a single entry.
    */
   public static void registerDelegate(final AppDelegate delegate) {
      synchronized (delegatesLock) {
         // First we'll remove null references and any existing entry for this delegate
         removeDelegate(delegate);
         // Now lets add the new delegate wrapped in a WeakReference
         delegates.add(new WeakReference<>(delegate));
      }
   }

   public static void unregisterDelegate(final AppDelegate delegate) {
      synchronized (delegatesLock) {
         // First we'll remove the delegate
         removeDelegate(delegate);
      }
   }

   /**
    * Java monitors are reentrant, so this works when called from register or unregister already
    * holding the lock; passing null removes only the cleared entries.
    */
   public static void removeDelegate(final AppDelegate delegate) {
      synchronized (delegatesLock) {
         for (final Iterator<WeakReference<AppDelegate>> i = delegates.iterator(); i.hasNext(); ) {
            final AppDelegate safeInstance = i.next().get();
            // Identity comparison, not equals, decides which entry belongs to the delegate.
            if (safeInstance == delegate || safeInstance == null) {
               i.remove();
            }
         }
      }
   }

   public static AppDelegate createActivityDelegate(final Activity activity, final DelegateCallback callback) {
      final AppDelegate delegate = new AppCompatDelegateImpl(activity, callback);
      return delegate;
   }

   public static AppDelegate createDialogDelegate(final Dialog dialog, final DelegateCallback callback) {
      final AppDelegate delegate = new AppCompatDelegateImpl(dialog, callback);
      return delegate;
   }

   public static int getDefaultNightMode() {
      return defaultNightMode;
   }

   public abstract <T extends View> T findViewById(final int viewId);

   public abstract void setTitle(CharSequence title);

   public abstract void setSupportActionBar(Toolbar toolbar);

   public abstract ActionBar getSupportActionBar();

   public abstract MenuInflater getMenuInflater();

   public abstract void setContentViewWithParams(View view, ViewGroup.LayoutParams params);

   public abstract void setContentView(View view);

   public abstract void addContentView(View view, ViewGroup.LayoutParams params);

   public abstract void onCreate(Bundle savedInstanceState);

   public abstract void onPostCreate(Bundle savedInstanceState);

   public abstract void onPostResume();

   public abstract void onSaveInstanceState(Bundle outState);

   public abstract void onConfigurationChanged(Configuration newConfig);

   public abstract void onStart();

   public abstract void onStop();

   public abstract void onResume();

   public abstract void onPause();

   public abstract void onDestroy();

   public abstract boolean requestFeature(int featureId);

   public abstract void setOverlayMode(int mode);

   public abstract ActionMode startActionMode(ActionMode.ActionModeCallback mActionModeCallback);

   public abstract DrawerToggleDelegate getDrawerToggleDelegate();

   public void setTheme(int themeResId) {
      // Empty implementation
   }

   @Deprecated
   public void attachBaseContext(Context context) {
      // Empty implementation
   }

   /**
    * Runs the attachBaseContext hook and then returns the same context it was given, unchanged.
    */
   public Context wrapContext(Context context) {
      attachBaseContext(context);
      return context;
   }

   public int getLocalNightMode() {
      return -100;
   }
}
