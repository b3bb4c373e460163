package com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap;

import android.app.Activity;

import unnamed.BusinessInfo;

/**
 * Base of the brand pages: the page itself is the context their loaders report to, and a page
 * extra string refines the page name in statistics.
 */
public abstract class FaceHitBaseActivity_2 extends FaceBaseActivity_1 {

    protected String pageExtra = "";

    /** The activity whose life decides whether a loader's answer is still delivered. */
    public Activity getLoadContext() {
        return this;
    }

    public Activity getPageContext() {
        return this;
    }

    public void setPageExtra(String pageExtra) {
        this.pageExtra = pageExtra;
    }

    private boolean faceCleared;

    /** Key of the items this page shows; pages that key their items override it. */
    public int getViewKey() {
        return 0;
    }

    /** A page's content type is its view key unless it names its own. */
    @Override
    public int getContentType() {
        return getViewKey();
    }

    private boolean footerShown;

    /** Whether the page's list shows its footer. */
    public boolean isFooterShown() {
        return footerShown;
    }

    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    /** Module position config of the page; none unless the page gives one. */
    public BusinessInfo getBusinessInfo() {
        return null;
    }

    @Override
    public BusinessInfo getOzConfig() {
        return getBusinessInfo();
    }

    /** Marks the page's loaded data as dropped (true) or live again (false). */
    public void setFaceState(boolean clear) {
        this.faceCleared = clear;
    }

    /** Whether answers may still be shown: the page is not finishing and its data not dropped. */
    public boolean isViewAlive() {
        return !isFinishing() && !faceCleared;
    }
}
