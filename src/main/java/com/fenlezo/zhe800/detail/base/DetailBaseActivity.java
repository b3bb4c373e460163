package com.fenlezo.zhe800.detail.base;

import android.os.Bundle;

import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.detail.model.DetailModel;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import unnamed.BasePresenter4;
import unnamed.DaggerDetailComponent;
import unnamed.DetailComponent;

public abstract class DetailBaseActivity<T extends BasePresenter4> extends BaseContainerActivity3{
    public T presenter;
    private DetailComponent builtComponent;
    /**
     * Builds the component only when the application holds none and caches it application-wide.
     * Later callers, including other activities, get that cached one, which was built with the
     * calling activity that created it, until that activity is destroyed and the cache is cleared.
     * The cast fails if something else was stored in the app config.
     */
    public DetailComponent getDetailComponent() {
        if (Tao800Application.getAppConfig()==null){
            DetailComponent mainCompentent = DaggerDetailComponent.builder().detailModel(new DetailModel(this)).build();
            builtComponent = mainCompentent;
            Tao800Application.setAppConfig(mainCompentent);
        }
        return (DetailComponent) Tao800Application.getAppConfig();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initPresenter();
        presenter.start();
        setEnablePV(true);
        initData();
    }
    public abstract void initData();
    public abstract void initView();
    public abstract void initPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions from stop() are dropped so destruction always finishes.
        try {
            if (presenter!=null)
            presenter.stop();
        } catch (Exception e) {
        }
        if (builtComponent != null && Tao800Application.getAppConfig() == builtComponent) {
            Tao800Application.setAppConfig(null);
        }
        builtComponent = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
