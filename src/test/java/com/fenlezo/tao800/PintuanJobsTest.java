package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.pintuan.activity.PintuanSearchActivity;
import com.fenlezo.zhe800.pintuan.activity.PintuanSearchResultActivity;
import com.fenlezo.zhe800.pintuan.fragment.PintuanCateFragment;
import com.fenlezo.zhe800.pintuan.fragment.PintuanTabFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The group-buy screens, opened by their intents, on the stand-in's pin_products.json. */
@RunWith(RobolectricTestRunner.class)
public class PintuanJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void theGroupBuySearchSuggestsTheBestSellerAndSearchesTheKeyTyped() throws Exception {
        Activity search = AppRunner.run(AppRunner.intentFor(PintuanSearchActivity.class.getName()));
        EditText box = search.findViewById(R.id.et_search);
        AppRunner.settleUntil(() -> "不锈钢保温杯 500ml".equals(String.valueOf(box.getHint())));  // p102 sells most
        assertEquals("不锈钢保温杯 500ml", String.valueOf(box.getHint()));
        box.setText(" 积木 ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(PintuanSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("积木", results.getStringExtra("extra_search_key"));
    }

    @Test
    public void theGroupBuySearchResultsListTheProductsFound() throws Exception {
        Activity shown = AppRunner.run(AppRunner.intentFor(PintuanSearchResultActivity.class.getName())
                .putExtra("extra_search_key", "保温杯"));
        View screen = shown.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, "不锈钢保温杯 500ml") != null);
        assertNotNull("the product found", AppRunner.findText(screen, "不锈钢保温杯 500ml"));
        assertNull("not found by the key", AppRunner.findText(screen, "纯棉短袖T恤 两件装"));
        assertNotNull(AppRunner.findText(screen, "保温杯"));  // the key in the search box
    }

    @Test
    public void aGroupBuyProductShowsItsTwoBuyButtons() throws Exception {
        // a row of the group-buy list opens its product by this link
        Activity shown = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/pina/detail?zid=p102&deal_id=9102"));
        AppRunner.settleUntil(() -> AppRunner.findText(shown.findViewById(R.id.pin_layout), "29.0") != null);
        String[] words = {"单独购买", "我要开团"};
        int[] buttons = {R.id.cur_layout, R.id.pin_layout};
        for (int i = 0; i < buttons.length; i++) {
            View button = shown.findViewById(buttons[i]);
            assertTrue(words[i], button.isShown() && button.getWidth() > 0 && button.getHeight() > 0
                    && AppRunner.findText(button, words[i]) != null);
        }
    }

    @Test
    public void aGroupBuyCategoryPageListsItsCategorysProducts() throws Exception {
        // nothing built hosts the group-buy tabs: the page is shown in a plain activity
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PintuanCateFragment.newInstance("2")).commitNow();
        View screen = host.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, "不锈钢保温杯 500ml") != null);  // p102, category 2
        assertNotNull("the category's product", AppRunner.findText(screen, "不锈钢保温杯 500ml"));
        assertNull("another category's product", AppRunner.findText(screen, "纯棉短袖T恤 两件装"));
    }

    @Test
    public void theGroupBuyTabsShowTheHomesProductsAndTheCategoryTabs() throws Exception {
        // nothing built hosts the group-buy tabs: they are shown in a plain activity
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PintuanTabFragment()).commitNow();
        View screen = host.getWindow().getDecorView();
        // the home lists every category's products: p102 (category 2) beside the first category page's p101
        AppRunner.settleUntil(() -> AppRunner.findText(screen, "不锈钢保温杯 500ml") != null);
        assertNotNull(AppRunner.findText(screen, "不锈钢保温杯 500ml"));
        for (String tab : new String[] {"精选", "女装", "居家", "母婴"}) {
            assertNotNull(tab, AppRunner.findText(screen, tab));
        }
    }

    @Test
    public void aGroupBuyProductRecommendsTheOtherProductsOnSaleBelowItsDetails() throws Exception {
        Activity shown = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/pina/detail?zid=p101&deal_id=9101"));
        RecyclerView list = shown.findViewById(R.id.recycler_view);
        // the recommendations come last in the list, below the picture details
        AppRunner.settleUntil(() -> {
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            return AppRunner.findText(list, "不锈钢保温杯 500ml") != null;
        });
        assertNotNull(AppRunner.findText(list, "为你推荐"));
        assertNotNull("p102, on sale", AppRunner.findText(list, "不锈钢保温杯 500ml"));
        assertNull("p103, its group-buy over", AppRunner.findText(list, "儿童积木 100块"));
    }
}
