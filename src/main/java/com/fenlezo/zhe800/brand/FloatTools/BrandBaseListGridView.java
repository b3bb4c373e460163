/*
 * Hosts a floating tool bar, inflated from a layout, with a BrandBackAndNumView and a history
 * icon. A tap on the number view acts only while that view shows its back-to-top icon; it then
 * calls backToTop() and the BackToTopListener. The history icon opens the account-history scheme
 * through a TrackedClickListener, which reports fixed visit, model and index values plus the
 * current staticKey. updateGridSize fills in default grid dimensions according to gridMode.
 */
package com.fenlezo.zhe800.brand.FloatTools;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

import unnamed.BaseListAdapter2;
import unnamed.LayoutRes6;
import unnamed.TrackedClickListener;
import unnamed.ViewIds8;

public class BrandBaseListGridView extends RelativeLayout implements View.OnClickListener {
    public BrandBackAndNumView backAndNumView;
    public BackToTopListener backToTopListener;
    public ViewGroup listView;
    public boolean gridMode;
    public int rowCount;
    public int columnCount;
    public ImageView historyIcon;
    public Context context;
    public boolean visible = false;
    public Handler handler = new Handler();
    public boolean pendingFlag = false;
    public boolean ready;
    /**
     * getStaticKey reads this each time it is asked, so a value set through setStatic_key after
     * the listeners exist still applies.
     */
    public String staticKey = "";

    public BrandBaseListGridView(Context context) {
        super(context);
        initView(context);
    }

    public BrandBaseListGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public static interface BackToTopListener {
        void onBackToTop();
    }

    public void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutRes6.module_brand_float_tool_switcher, this);
        backAndNumView = (BrandBackAndNumView) findViewById(ViewIds8.brand_back_num);
        historyIcon = (ImageView) findViewById(ViewIds8.iv_icon_history);
        initListeners();
    }

    public void initListeners() {
        backAndNumView.setOnClickListener(this);
        historyIcon.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public String getStaticKey() {
                return staticKey;
            }

            @Override
            public String getModelName() {
                return "footprint";
            }

            @Override
            public String getModelIndex() {
                return "4";
            }

            @Override
            public String getModelItemIndex() {
                return "";
            }


            @Override
            public void onClick(View view) {
                // The parent click handling runs first, before the scheme is opened.
                super.onClick(view);
                SchemeHelper.startFromAllScheme(context, "shopapp://m.shop.example/mid/account/history");
            }
        });
    }

    public void setAdapter(BaseListAdapter2 adapter) {
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
    }

    public void updateGridSize() {
        // The defaults apply only when either count is still 0: grid mode gives 5 columns by 2
        // rows, and list mode gives 7 by 2. For example, 3 columns and 0 rows becomes 5 by 2 in
        // grid mode, replacing the 3.
        if (columnCount == 0 || rowCount == 0) {
            if (gridMode) {
                columnCount = 5;
                rowCount = 2;
                boolean isListView = listView instanceof ListView;
            } else {
                columnCount = 7;
                rowCount = 2;
            }
        }
    }

    public void backToTop() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds8.brand_back_num) {
            // getBackOrNum is true only in the back-to-top state, so a tap while page numbers show
            // is ignored.
            if (backAndNumView.getBackOrNum()) {
                backToTop();
                if (backToTopListener != null) {
                    backToTopListener.onBackToTop();
                }
            }
        } else if (view.getId() == ViewIds8.iv_icon_history) {
            SchemeHelper.startFromAllScheme(context, "shopapp://m.shop.example/mid/account/history");
        }

    }

    public void setBackToTopListener(BackToTopListener backToTopListener) {
        this.backToTopListener = backToTopListener;
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }

    public void setListView(ViewGroup listView) {
        this.listView = listView;
    }

    public void setmBrandId(String brandId) {
    }

    public void setStatic_key(String static_key) {
        this.staticKey = static_key;
    }
}
