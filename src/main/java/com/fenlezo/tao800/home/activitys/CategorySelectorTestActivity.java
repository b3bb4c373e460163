/*
 * Shows a category selector that is filled by a background load trimmed to twelve entries, with
 * index 5 preselected. Taps on the title, top, center and bottom views each toast the view's text
 * when the view is a TextView. Only the bottom tap changes data: it removes the third category,
 * reselects near the end, pushes the list again and hides the selector's category layout. The
 * categories field is shared by the background task and the click handler.
 */
package com.fenlezo.tao800.home.activitys;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.tao800.share.components.CategorySelector;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryManager;

public class CategorySelectorTestActivity extends Activity implements View.OnClickListener {
    CategorySelector categorySelector;
    /**
     * Replaced inside doInBackground and read afterwards on the main thread, in onPostExecute and
     * onClick.
     */
    private List<Category> categories = new ArrayList<Category>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category_selector);

        categorySelector = (CategorySelector) findViewById(R.id.category_selector);

        findViewById(R.id.title).setOnClickListener(this);
        findViewById(R.id.top).setOnClickListener(this);
        findViewById(R.id.center).setOnClickListener(this);
        findViewById(R.id.bottom).setOnClickListener(this);

        // The category lookup runs in doInBackground, off the main thread; the selector view is
        // touched only in onPostExecute, which runs on the main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                categories = CategoryManager.getInstance().getCategories();
                if (categories.size() > 12) {
                    // subList's end index is exclusive, so a list of 13 or more keeps its first 12
                    // entries.
                    categories = categories.subList(0, 12);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Preselects the sixth entry before the list is handed over; at this point the
                // list holds at most twelve entries.
                categorySelector.setmSelectedIndex(5);
                categorySelector.setCategoryGroupList(categories);
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        // This runs before the id switch, so the bottom view also shows its toast before its data
        // change.
        if (v instanceof TextView) {
            Toast.makeText(this, ((TextView) v).getText(), Toast.LENGTH_SHORT).show();
        }

        switch (v.getId()) {
            case R.id.bottom:
                // Acts only once the load has finished with at least three categories; before that
                // the list is the empty initial ArrayList. Example: 11 entries become 10 and index 8
                // is selected.
                if (categories.size() > 2) {
                    categories.remove(2);
                    categorySelector.setmSelectedIndex(categories.size() - 2);
                    categorySelector.setCategoryGroupList(categories);
                    categorySelector.setCategoryLayoutVisible(false);
                }

                break;
        }
    }
}
