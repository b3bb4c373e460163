/*
 * Three independent Robolectric tests check that screens read resources correctly. The first
 * inflates a layout and loads an animation through ids held in the holder classes, and checks that
 * those ids equal the ones in R. The other two open screens through AppRunner and read the texts
 * those screens bound.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fenlezo.zhe800.limitedbuy.activity.LimitedBuyMiddleActivity;
import com.fenlezo.zhe800.user.activities.UserRePwdActivity;

import unnamed.AnimRes2;
import unnamed.ViewIds4;

/** Every screen finds its views and animations through the numbers that the holder classes carry, and shows its strings' values. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void holderIdsFindViewsAndAnimationsInTheLoadedResources() {
        Context context = RuntimeEnvironment.getApplication();
        // Inflating with a null parent still gives a full view tree, so findViewById on the root
        // can reach the button.
        View root = LayoutInflater.from(context).inflate(R.layout.activity_jingdong_test, null);
        assertNotNull(root.findViewById(ViewIds4.loginBtn));

        // Checking equality first shows that AnimRes2 carries the same number as R. loadAnimation
        // alone could succeed on some other animation id.
        assertEquals(R.anim.load_view_rotate, AnimRes2.load_view_rotate);
        Animation animation = AnimationUtils.loadAnimation(context, AnimRes2.load_view_rotate);
        assertTrue(animation instanceof RotateAnimation);
    }

    @Test
    public void theFlashSaleMiddlePageShowsItsPricesWithTheirUnit() throws Exception {
        // The backend must be up before the screen starts, because the prices are fetched from it.
        AppRunner.backend();
        Intent open = AppRunner.intentFor("shopapp://m.shop.example/mid/xsq/middle?jump_type=1&deal_id=1003");
        LimitedBuyMiddleActivity screen = (LimitedBuyMiddleActivity) AppRunner.run(open);
        // The prices arrive asynchronously. Reading the text before settleUntil sees it non-empty
        // would give an empty string.
        AppRunner.settleUntil(() -> screen.priceText.getText().length() > 0);
        // deals.json: 1003 sells at 99 yuan, listed at 199
        assertEquals("¥99", screen.priceText.getText().toString());
        assertEquals("¥199", screen.oldPriceText.getText().toString());
    }

    @Test
    public void theForgotPasswordFormShowsItsButtonsAsTexts() throws Exception {
        // This screen needs no fetched data, so the texts are read right after AppRunner.run
        // returns it.
        UserRePwdActivity screen = (UserRePwdActivity) AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/account/retrieve_pwd"));
        assertEquals("提交", screen.mSubmitBtn.getText().toString());
        assertEquals("清除", screen.mTvPhoneCancel.getText().toString());
    }
}
