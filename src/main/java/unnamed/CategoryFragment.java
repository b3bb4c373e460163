/*
 * Fragment that inflates its layout and loads the top-level categories from CategoryDao into a
 * CategoryNewLayoutViewPager, leaving out two urlNames. It gives the pager a callback that reports
 * a page id to a hosting MainActivity.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.category.components.CategoryNewLayoutViewPager;
import com.fenlezo.zhe800.common.models.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment {

  public List<Category> categories;
  public View rootView;
  public CategoryNewLayoutViewPager viewPager;

  public ViewBinder analyticsCallback = new ViewBinder() {
    @Override public void bind(View itemView, Object extraBindings) {
      // Only binds of the pager itself report. The page id is the prefix followed by
      // extraBindings.toString(), so a null extra would throw here.
      if (itemView == viewPager){
        reportPageId("jtlst_" + extraBindings.toString());
      }
    }
  };

  public static CategoryFragment newInstance() {
    CategoryFragment fragment = new CategoryFragment();
    Bundle bundle = new Bundle();
    fragment.setArguments(bundle);
    return fragment;
  }


  public final void bindAnalytics() {
    viewPager.setAnalyticsCallback(analyticsCallback);
  }

  public void reportPageId(String pageId) {
    // When the host is not a MainActivity, the page id is dropped silently.
    if (getActivity() instanceof MainActivity) {
      ((MainActivity) getActivity()).setPageId(pageId);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_classification_fragment, container, false);
    super.onCreateView(inflater, container, savedInstanceState);
    // initView must run first, because initData and bindAnalytics both read viewPager.
    initView();
    initData();
    bindAnalytics();
    return rootView;
  }


  public void initData() {
    categories = CategoryDao.getInstance().getTopLevelCategories();
    List<Category> list = new ArrayList<>();
    for (int i = 0; i < categories.size(); i++) {
      String urlName = categories.get(i).urlName;
      // Drops the entries whose urlName is "baoyou" or "fengding" and keeps the order of the rest.
      if (!(urlName.equals("baoyou") || urlName.equals("fengding"))) {
        list.add(categories.get(i));
      }
    }
    if (viewPager != null) {
      viewPager.setList(list);
    }
  }

  public final void initView() {
    viewPager = rootView.findViewById(R.id.gv_category);
  }



}
