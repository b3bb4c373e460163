/*
 * Shows a selector row that opens a dropdown list of favourite-deal categories over a dimming
 * mask, and reports the picked category to a CategoryClickListener. The list, the mask and the
 * arrow icon change together. Opening shows the list and mask with the down arrow. A pick, a mask
 * tap or a second selector tap hides both and shows the up arrow. loadCategories fills the shared
 * adapter from the network, and a pick copies the category's text into the selector and passes its
 * end value on as the category id.
 */
package com.fenlezo.tao800.user.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

import unnamed.CategoryAdapter3;
import unnamed.TextTagInfo;

public class FavorCategoryView extends RelativeLayout {


    public ListView listView;
    public RelativeLayout categorySelector;
    public View maskView;
    public CategoryAdapter3 adapter;
    public TextView categoryText;
    public ImageView sortIcon;
    public Context context;
    public CategoryClickListener categoryClickListener;




    public FavorCategoryView(Context context) {
        this(context, null);
    }

    public FavorCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The views must exist before setupAdapter runs, because it sets the adapter on listView and
     * builds it with the context stored by initViews.
     */
    public final void init(Context context) {
        initViews(context);
        setupAdapter();
    }

    public final void setupAdapter() {
        adapter = new CategoryAdapter3(context);
        listView.setAdapter(adapter);
        // A pick closes the dropdown before the outer listener runs, so the listener sees the list
        // already hidden.
        adapter.setListener(new CategoryAdapter3.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int position, TextTagInfo categoryInfo) {
                categoryText.setText(categoryInfo.text);
                setBottomSelectorIcon(true);
                setListVisible(false);
                if(categoryClickListener!=null){
                    categoryClickListener.onCategorySelected(position,categoryInfo.end);
                }
            }
        });
    }

    public final void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layer_favor_category_list, this);
        listView = (ListView) findViewById(R.id.lv_favorite_category);
        maskView = findViewById(R.id.view_mask);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setListVisible(false);
                setBottomSelectorIcon(true);
            }
        });
        categorySelector = (RelativeLayout) findViewById(R.id.rl_category_selector);
        categorySelector.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleList();
            }
        });
        categoryText = (TextView) findViewById(R.id.txt_category);
        sortIcon = (ImageView) findViewById(R.id.img_sort);
    }

    public void refresh() {
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes the adapter first so the list shows the latest data as it opens. The current
     * visibility of listView decides whether it opens or closes.
     */
    public final void toggleList() {
        refresh();
        if (listView.getVisibility() == View.VISIBLE) {
            setListVisible(false);
            setBottomSelectorIcon(true);
        } else {
            setListVisible(true);
            setBottomSelectorIcon(false);
        }
    }

    /**
     * List and mask are shown or hidden together, so the mask catches taps outside the list only
     * while the list is open.
     */
    public void setListVisible(boolean visible) {
        if(visible){
          listView.setVisibility(View.VISIBLE);
          maskView.setVisibility(View.VISIBLE);
        }else{
          listView.setVisibility(View.GONE);
          maskView.setVisibility(View.GONE);
        }
    }

    public void setBottomSelectorIcon(boolean up) {
        if(up){
            sortIcon.setImageResource(R.drawable.deal_favorite_arrow_up);
        }else{
            sortIcon.setImageResource(R.drawable.deal_favorite_arrow_down);
        }
    }


    /** Fetches the categories of the user's favourite deals, "all" first, into the list. */
    public void loadCategories() {
        com.fenlezo.zhe800.framework.net.NetworkWorker.getInstance().get(unnamed.NetworkUtils.getNetwork().GET_FAVOR_CATEGORIES,
                new com.fenlezo.zhe800.framework.net.NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                // The "全部" entry is added before any parsing, so the list is never empty: a
                // response that fails to parse still gives a one-item list. Its end value is not
                // set here.
                java.util.List<TextTagInfo> list = new java.util.ArrayList<>();
                TextTagInfo all = new TextTagInfo();
                all.text = "全部";
                list.add(all);
                try {
                    com.google.gson.JsonArray tags = com.google.gson.JsonParser.parseString(response).getAsJsonObject().getAsJsonArray("tags");
                    for (int i = 0; i < tags.size(); i++) {
                        com.google.gson.JsonObject tag = tags.get(i).getAsJsonObject();
                        TextTagInfo t = new TextTagInfo();
                        t.text = tag.get("name").getAsString();
                        t.end = tag.get("id").getAsInt(); // the id the list asks for as fg_tag_id
                        list.add(t);
                    }
                } catch (Exception e) {
                    // a tag without a number id ends the list there
                }
                // Reached even after a parse failure, with the entries collected up to that point.
                adapter.setList(list);
                refresh();
            }
        });
    }

    /**
     * Shows or hides only the selector row; the list and mask keep their state.
     */
    public void showRlCategory(boolean show) {
        categorySelector.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnCategoryClickListener(CategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    public interface CategoryClickListener{
        void onCategorySelected(int position, int zCatId);
    }
}
