/*
 * A React Native package that builds on the framework's main package by adding the app's JS
 * module, eight app native modules and four view managers. Callers can add more of each through
 * chainable add methods before the package is used. The extras sit in their own lists and are
 * added after the built-in entries each time a create method runs. Each create method clears a
 * result list that it reuses, refills it and returns that same list object. A list the caller kept
 * from an earlier call therefore changes when the method is called again. An extra added after a
 * create call only appears the next time that method is called.
 */
package com.fenlezo.zhe800.reactnative;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ViewManager;
import com.fenlezo.zhe800.reactnative.javamodule.ReactAnalysisModule;
import com.fenlezo.zhe800.reactnative.javamodule.ReactLogModule;
import com.fenlezo.zhe800.reactnative.javamodule.ReactTBFacadeModule;
import com.fenlezo.zhe800.reactnative.javamodule.TBAlertManager;
import com.fenlezo.zhe800.reactnative.javamodule.TBAnimationManager;
import com.fenlezo.zhe800.reactnative.javamodule.TBIMManager;
import com.fenlezo.zhe800.reactnative.javamodule.TBLoadingManager;
import com.fenlezo.zhe800.reactnative.javamodule.ToastModule;
import com.fenlezo.zhe800.reactnative.jsmodule.BZMCoreModel;
import com.fenlezo.zhe800.reactnative.view.RCTTBImageManager;
import com.fenlezo.zhe800.reactnative.view.RCTTBPageErrorManager;
import com.fenlezo.zhe800.reactnative.view.RCTTBScrollPageTopBarManager;
import com.fenlezo.zhe800.reactnative.view.viewpager.TBHScrollViewManager;

import java.util.ArrayList;
import java.util.List;

public class TBRnPackage extends MainReactPackage
{
  /**
   * Result lists that the create methods reuse; each is cleared and refilled on every call.
   */
  private final List<NativeModule> mNativeModules = new ArrayList();
  private final List<Class<? extends JavaScriptModule>> mJSModule = new ArrayList();
  private final List<ViewManager> mViewManagers = new ArrayList();
  /**
   * Extras collected by the add methods. They are never cleared, so adding the same object twice
   * registers it twice.
   */
  private final List<NativeModule> mExtraNativeModules = new ArrayList();
  private final List<Class<? extends JavaScriptModule>> mExtraJSModules = new ArrayList();
  private final List<ViewManager> mExtraViewManagers = new ArrayList();

  /**
   * Returns this so calls can be chained, e.g. addJSModule(A.class).addNativeModule(m).
   */
  public TBRnPackage addJSModule(Class paramClass)
  {
    this.mExtraJSModules.add(paramClass);
    return this;
  }

  public TBRnPackage addNativeModule(NativeModule paramNativeModule)
  {
    this.mExtraNativeModules.add(paramNativeModule);
    return this;
  }

  public TBRnPackage addViewManager(ViewManager paramViewManager)
  {
    this.mExtraViewManagers.add(paramViewManager);
    return this;
  }

  /**
   * BZMCoreModel and any JS modules added through addJSModule are exported. The list is cleared
   * first, so repeated calls do not return a growing list, and no superclass JS modules are included.
   */
  public List<Class<? extends JavaScriptModule>> createJSModules()
  {
    this.mJSModule.clear();
    this.mJSModule.add(BZMCoreModel.class);
    this.mJSModule.addAll(this.mExtraJSModules);
    return this.mJSModule;
  }

  /**
   * Framework modules come first, then the eight app modules, each newly built on the given
   * context. The extras come last and are the same instances on every call.
   */
  public List<NativeModule> createNativeModules(ReactApplicationContext paramReactApplicationContext)
  {
    this.mNativeModules.clear();
    this.mNativeModules.addAll(super.createNativeModules(paramReactApplicationContext));
    this.mNativeModules.add(new ReactTBFacadeModule(paramReactApplicationContext));
    this.mNativeModules.add(new ReactLogModule(paramReactApplicationContext));
    this.mNativeModules.add(new ReactAnalysisModule(paramReactApplicationContext));
    this.mNativeModules.add(new ToastModule(paramReactApplicationContext));
    this.mNativeModules.add(new TBLoadingManager(paramReactApplicationContext));
    this.mNativeModules.add(new TBAlertManager(paramReactApplicationContext));
    this.mNativeModules.add(new TBAnimationManager(paramReactApplicationContext));
    this.mNativeModules.add(new TBIMManager(paramReactApplicationContext));
    // Extra modules are added after the built-in ones, so they come last in the returned list.
    this.mNativeModules.addAll(this.mExtraNativeModules);
    return this.mNativeModules;
  }

  /**
   * This rebuilds the list on every call, like createNativeModules. Framework view managers come
   * first, then the app's four, then any added through addViewManager.
   */
  public List<ViewManager> createViewManagers(ReactApplicationContext paramReactApplicationContext)
  {
    this.mViewManagers.clear();
    this.mViewManagers.addAll(super.createViewManagers(paramReactApplicationContext));
    this.mViewManagers.add(new RCTTBImageManager());
    this.mViewManagers.add(new RCTTBScrollPageTopBarManager());
    this.mViewManagers.add(new RCTTBPageErrorManager());
    this.mViewManagers.add(new TBHScrollViewManager());
    // Unlike the four built-in managers created above, extra managers are the same objects on
    // every call.
    this.mViewManagers.addAll(this.mExtraViewManagers);
    return this.mViewManagers;
  }
}
