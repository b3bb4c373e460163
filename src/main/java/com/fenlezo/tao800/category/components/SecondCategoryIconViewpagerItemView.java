/*
 * Builds a vertical list for one category. It starts with a title row, then adds one row per group
 * of child categories read from CategoryDao. It then asks the server for an operation banner. If a
 * banner comes back, a recommendation title and the banner are put ahead of the other rows before
 * the list goes to the adapter. The adapter gets no items until the network callback runs, so the
 * list stays empty until then. Callers can show or hide the white background view.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.models.SecondCategoryIconListModel;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryDao;
import unnamed.CategoryIconAdapter;
import unnamed.NetworkUtils;
import unnamed.RequestParams4;
import unnamed.StringUtil;

public class SecondCategoryIconViewpagerItemView extends RelativeLayout {
    public List<SecondCategoryIconListModel> modelList;
    public Category category;
    public View whiteBackground;
    public RecyclerView recyclerView;
    public CategoryIconAdapter adapter;
    public Context context;

    public SecondCategoryIconViewpagerItemView(Context context, Category category) {
        super(context);
        this.context = context;
        this.category = category;
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.second_category_icon_viewpager_item_view, this);
        recyclerView = (RecyclerView) findViewById(R.id.content_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CategoryIconAdapter(context);
        recyclerView.setAdapter(adapter);

        whiteBackground = findViewById(R.id.white_bg);

        modelList = new ArrayList<>();
        modelList.add(new SecondCategoryIconListModel(category, 1).setTitle("热门分类"));

        // A null result leaves only the title row; otherwise each group becomes one row.
        List<List<Category>> twoLines = CategoryDao.getInstance().getChildGroups(category.urlName);
        if (twoLines != null) {
            for (int i = 0; i < twoLines.size(); i++) {
                // View type 3 marks a row of categories, and `i` records that row's zero-based
                // place among all the category rows.
                modelList.add(new SecondCategoryIconListModel(category, 3).setCategories(twoLines.get(i)).setCategoriesLineInAllCategory(i));
            }
        }
        RequestParams4 requestParams = new RequestParams4();
        requestParams.put("url_name", category.urlName);
        String url = NetworkUtils.appendQueryParams(requestParams.getParams(), NetworkUtils.getNetwork().CATEGORY_OPERATION_BANNER);
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String result) {
                // The banner is skipped on a non-200 status, an empty body, or a body that is
                // exactly an empty JSON array.
                if (statusCode == 200 && !StringUtil.isEmpty(result) && !result.equals("[]")) {
                    // Both rows are inserted at index 0, so the title added second ends up first:
                    // recommendation title, banner, "热门分类" title, then the category rows.
                    modelList.add(0, new SecondCategoryIconListModel(category, 2).setBanner(result));
                    modelList.add(0, new SecondCategoryIconListModel(category, 1).setTitle("为你推荐"));
                }
                // This runs whether or not a banner was added, so the local rows always reach the
                // adapter once the request completes.
                adapter.setItems(SecondCategoryIconViewpagerItemView.this.modelList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void hideWhiteBackground() {
        whiteBackground.setVisibility(View.GONE);
    }

    public void showWhiteBackground() {
        whiteBackground.setVisibility(View.VISIBLE);
    }
}
