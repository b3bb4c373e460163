/*
 * Brand index screen: it loads every brand grouped by initial letter and shows them in one list
 * with a letter header on the first row of each group. A single DataLoader is built lazily and
 * reused on retries; its callback flattens the JSON groups into the brands list, which the adapter
 * reads directly. Touching the A–Z/# strip maps the finger's height to one of 27 letters and jumps
 * the list to that letter's first entry. The WarnView shows progress, error, empty and loaded
 * states, and an error-view tap with flag 1 loads again.
 */
package com.fenlezo.tao800.brand.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.dataFaceLoadView.faceEcxeption.ChangeToOtherActivityException;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.tao800.share.components.WarnView;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventTracker;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.ApiUrls;
import unnamed.DataSource;
import unnamed.DataLoader;
import unnamed.LoadListener;
import unnamed.BusinessInfo;
import unnamed.BaseListAdapter2;

/**
 * 品牌搜索页
 */
public class BrandSearchActivity extends FaceHitBaseActivity_2 implements View.OnClickListener {

    private WarnView warnView;
    private ListView brandListView;
    private BrandAdapter adapter;
    private ImageView letterBar;
    /**
     * Flattened rows from all letter groups, in server order. The adapter and the letter bar both
     * index this same list.
     */
    private List<BrandEntry> brands = new ArrayList<BrandEntry>();
    DataLoader brandLoader;
    /**
     * Set while a request is in progress and cleared in both callbacks.
     */
    boolean loading;
    /**
     * 27 entries, indices 0 to 26, in the same top-to-bottom order as the letter strip image.
     */
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    @Override
    protected void onCreate(Bundle savedInstanceState) throws ChangeToOtherActivityException {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_search);
        brandListView = (ListView) findViewById(R.id.lv_brand_search);
        letterBar = (ImageView) findViewById(R.id.iv_letter);
        warnView = (WarnView) findViewById(R.id.warn_view);
        adapter = new BrandAdapter(BrandSearchActivity.this);
        setPageName("brandspage");
        setPageId("brandspage");
        findViewById(R.id.back_btn).setOnClickListener(this);
        initWarnView();
        initLetterBar();
        loadBrands();
    }

    private void loadBrands() {
        warnView.setLoadProgressStatus();
        loading = true;
        // The loader is created only on the first call; retries reuse it and only issue a new
        // load.
        if (brandLoader == null) {

            brandLoader = new DataLoader(true, getLoadContext(), new LoadListener() {
                @Override
                public boolean onLoadFailed(int i, Object o) {
                    loading = false;
                    showLoadError(i, o);
                    return false;
                }

                @Override
                public boolean onLoadSuccess(int i, Object requestApiUrl, Object loadedData, JsonObjectWrapper objectWrapper, long loadTime) {
                    loading = false;
                    // Returned to the loader: true only when the array was parsed and shown.
                    boolean b = true;
                    if (loadedData != null) {
                        String jsonArray = (String) loadedData;
                        // Only a JSON array is parsed. Any other text leaves the list as it is,
                        // shows the no-data state, and the callback returns false.
                        if (jsonArray.startsWith("[")) {
                            try {
                                JsonArrayWrapper array = new JsonArrayWrapper(jsonArray);
                                // The old rows are cleared only after the array text has parsed,
                                // so a parse failure keeps the earlier list.
                                brands.clear();
                                BrandEntry entry;
                                for (int x = 0; x < array.length(); x++) {
                                    JsonObjectWrapper letterBox = array.optJsonObject(x);
                                    if (letterBox != null) {
                                        String initial = letterBox.optString("initial");
                                        JsonArrayWrapper brandArray = letterBox.optJsonArray("brands");
                                        // A group with no "brands" array adds nothing, but its
                                        // initial is still read.
                                        for (int y = 0; brandArray != null && y < brandArray.length(); y++) {
                                            JsonObjectWrapper brand = brandArray.optJsonObject(y);
                                            // Only the first brand of each group carries the
                                            // header. For groups A:[x,y] and B:[z], rows x and z
                                            // are heads and y is not.
                                            boolean head = y == 0;
                                            int brandId = brand.optInt("id");
                                            String brandName = brand.optString("name");

                                            entry = new BrandEntry(brandId, brandName, head, initial);
                                            brands.add(entry);

                                        }
                                    }
                                }

                                // The adapter is given the brands field, which is the same list
                                // that was just filled.
                                showBrands(brands);
                                warnView.setLoadedOk();
                                letterBar.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                b = false;
                                e.printStackTrace();
                                warnView.setLoadedNoData();
                            }
                        } else {
                            b = false;
                            warnView.setLoadedNoData();
                        }
                    } else {
                        b = false;
                        warnView.setLoadedNoData();
                    }


                    return b;
                }
            });
        }

        DataSource params = new DataSource();
        String url = ApiUrls.getInstance().brandListUrl;
        brandLoader.load(url, params, false);

    }

    private void showLoadError(int i, Object o) {
        // The current row count is passed along, so the WarnView knows whether a list is already
        // on screen.
        warnView.setErrKey(i, brands.size());
    }

    private void initWarnView() {
        warnView.setOnLoadErrorListener(new WarnView.OnLoadErrorListener() {
            @Override
            public void onLoadError(int flag) {
                // Only flag 1 triggers a reload; other flags are ignored.
                if (flag == 1) {
                    loadBrands();
                }

            }
        });
    }

    public void showBrands(List<BrandEntry> brands) {
        adapter.setList(this.brands);
        // The adapter is set again on each call, so every successful load rebinds the list.
        brandListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initLetterBar() {
        letterBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float height = letterBar.getHeight();//字母栏的高度
                float d = 0.037037037f;//分成27份 1/27
                // Maps the touch height to a slot: height ÷ 27 per letter. With a 540 px bar and y
                // = 100, 100 / 540 / 0.037 gives index 5, which is "F". Touches above or below the
                // bar are clamped to 0 or 26.
                int index = (int) (event.getY() / height / d);
                index = index < 0 ? 0 : (index > 26 ? 26 : index);
                String letter = letters[index];
                int position = 0;
                // Counts rows up to the first one whose initial matches. If no row matches,
                // position ends equal to brands.size().
                for (BrandEntry b : brands) {
                    if (b.initial.equals(letter)) {
                        break;
                    }
                    position += 1;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        brandListView.setSelection(position);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        brandListView.setSelection(position);
                        break;
                }
                // Returns true for every action, so the strip consumes the whole gesture; only
                // DOWN and MOVE change the selection.
                return true;
            }
        });

    }

    @Override
    public int getContentType() {
        // Fixed content type for this page.
        return 21;
    }

    @Override
    public BusinessInfo getOzConfig() {
        // No business info is supplied for this page.
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                if (!this.isFinishing()) {
                    finish();
                }
                break;
        }
    }

    /**
     * One list row, holding a brand's ID, its name, its group initial, and whether it starts that
     * group.
     */
    public static class BrandEntry {
        public int brandId;
        public boolean isHead;
        public String brandName;
        public String initial;

        public BrandEntry(int brandId, String brandName, boolean isHead, String initial) {
            this.brandId = brandId;
            this.brandName = brandName;
            this.isHead = isHead;
            this.initial = initial;
        }
    }

    /**
     * Rows are read from the activity's brands field, not from the adapter's own list, so both
     * must hold the same data.
     */
    class BrandAdapter extends BaseListAdapter2<BrandEntry> {

        public BrandAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A recycled view without a holder tag is treated like a new one and inflated again.
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.brand_search_item, null);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_brand_search_item);
                viewHolder.bottomLineView = (TextView) convertView.findViewById(R.id.tv_search_bottom_line);
                viewHolder.headView = (TextView) convertView.findViewById(R.id.tv_head);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final BrandEntry entry = brands.get(position);
            viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tracked position is one-based, so row 0 is reported as "1".
                    EventTracker.trackEvent("brandlist", position + 1 + "", entry.brandId+"","" ,"" );
                    // The adapter's context is this activity, so the cast holds. The brand ID is
                    // sent as a string with a source tag.
                    OneBrandGroupDetailActivity.launch(((BrandSearchActivity) getContext()), entry.brandId + "", "frombrandsearch");
                }
            });
            viewHolder.nameView.setText(entry.brandName);
            // The header is hidden explicitly on non-head rows, because a recycled view may still
            // show the letter from an earlier row.
            if (entry.isHead) {
                viewHolder.headView.setText(entry.initial);
                viewHolder.headView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.headView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches the row's views so getView does not look them up again on every bind; bottomLineView
     * is filled in getView but never read.
     */
    final class ViewHolder {
        private TextView nameView;
        private TextView bottomLineView;
        private TextView headView;

    }

    /**
     * Launches this screen from the given activity.
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, BrandSearchActivity.class));
    }
}
