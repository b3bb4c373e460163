/*
 * Hosts the classification screen, which switches between a category list and a brand list through
 * two segmented buttons. The activity supplies the fragment manager and both lazily created
 * fragments to a presenter that performs the switch. The buttons only call the presenter, flip
 * which one is enabled and send a tracking event. The search hint and text arrive as intent
 * extras; they fill the search bar's hint and are passed on when the search bar opens the search
 * page. onCreate must bind the views before initView and initListener, because both use them.
 */
package com.fenlezo.tao800.classification.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.classification.fragment.BrandListFragment;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

import unnamed.CategoryFragment;
import unnamed.ClassificationPresenter;
import unnamed.ClassificationPresenterImpl;
import unnamed.ExposeTracker2;
import unnamed.FragmentProvider;
import unnamed.TrackedClickListener;

public class ClassificationActivity extends BaseContainerActivity3 implements FragmentProvider {
    @BindView(R.id.layer_classification)
    public FrameLayout layerClassification;
    @BindView(R.id.btn_classification_left)
    public Button btnClassificationLeft;
    @BindView(R.id.btn_classification_right)
    public Button btnClassificationRight;
    @BindView(R.id.back_icon)
    public ImageView backIcon;
    @BindView(R.id.classification_search_hint_text)
    public TextView search_hint_text;
    @BindView(R.id.container_of_search)
    public LinearLayout layerSearchPageTitle;

    /**
     * Empty defaults keep the hint and search URL usable when the intent carries no extras.
     */
    public String searchHint = "";
    public String searchText = "";

    public ClassificationPresenter presenter;
    public Fragment listFragment;
    public Fragment brandFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read first so initView can show the hint. Binding must come before
        // initView and initListener, which touch the bound fields.
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_classification, false);
        Intent intent = getIntent();
        if (intent.hasExtra("SEARCH_HINT")) {
            searchHint = intent.getStringExtra("SEARCH_HINT");
        }
        if (intent.hasExtra("SEARCH_TEXT")) {
            searchText = intent.getStringExtra("SEARCH_TEXT");
        }
        ButterKnife.bind(this);
        setAnalysisParam();
        init();
        initView();
        setEnablePV(true);
        initListener();
    }

    @Override
    public FragmentManager getHostState() {
        return getSupportFragmentManager();
    }

    @Override
    public Fragment getPrimaryFragment() {
        // Created on first request and then reused, so the presenter receives the same instance
        // each time it asks for this slot.
        if (listFragment == null) {
            listFragment = CategoryFragment.newInstance();
        }
        return listFragment;
    }

    @Override
    public Fragment getSecondaryFragment() {
        if (brandFragment == null) {
            brandFragment = BrandListFragment.newInstance();
        }
        return brandFragment;
    }

    public final void init() {
        // The presenter gets this activity as its FragmentProvider; its init runs before the views
        // and listeners are set up.
        presenter = new ClassificationPresenterImpl(this);
        presenter.init();
    }

    public final void initListener() {
        btnClassificationLeft.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getModelName() {
                return "jlist";
            }

            @Override
            public String getModelItemIndex() {
                return "";
            }

            @Override
            public String getModelIndex() {
                return "";
            }

            // None of the three tracked listeners supplies a static key; they differ only in visit
            // type and model name.
            @Override
            public String getStaticKey() {
                return null;
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                presenter.showPrimaryFragment();
                // A disabled button delivers no clicks, so the current segment cannot be pressed
                // again until the other one is chosen.
                btnClassificationLeft.setEnabled(false);
                btnClassificationRight.setEnabled(true);
                btnClassificationLeft.setClickable(true);
                // Sends the segment's code with its position as a string, "1" for the list side
                // here and "2" for the brand side.
                ExposeTracker2.track("list", "list",
                        "jtlst", "1", "");
            }
        });
        btnClassificationRight.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getModelName() {
                return "brand";
            }

            @Override
            public String getModelItemIndex() {
                return "";
            }

            @Override
            public String getModelIndex() {
                return "";
            }

            @Override
            public String getStaticKey() {
                return null;
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                presenter.showSecondaryFragment();
                btnClassificationLeft.setEnabled(true);
                btnClassificationRight.setEnabled(false);
                btnClassificationRight.setClickable(true);
                ExposeTracker2.track("list", "list",
                        "brand", "2", "");
            }
        });

        layerSearchPageTitle.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public String getModelName() {
                return "search";
            }

            @Override
            public String getModelItemIndex() {
                return "";
            }

            @Override
            public String getModelIndex() {
                return "";
            }

            @Override
            public String getStaticKey() {
                return null;
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Both values are URI-encoded so spaces or ampersands inside them cannot split the
                // query. An empty hint produces a bare `hint=` parameter.
                String url = String.format("%s?hint=%s&&search=%s", "app://m.store.example/mid/search/search_page",
                        Uri.encode(searchHint), Uri.encode(searchText));
                SchemeHelper.startFromAllScheme(ClassificationActivity.this, url);
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public final void initView() {
        // Gives the left and right buttons their segmented-control backgrounds.
        btnClassificationLeft.setBackgroundResource(R.drawable.bg_search_segmented_left);
        btnClassificationRight.setBackgroundResource(R.drawable.bg_search_segmented_right);
        search_hint_text.setHint(searchHint);
    }

    @Override
    public void handleTitleBarEvent(int action) {

    }

    public final void setAnalysisParam() {
        // Both are set to "brand" before setEnablePV(true) is called in onCreate.
        setPageName("brand");
        setPageId("brand");
    }
}
