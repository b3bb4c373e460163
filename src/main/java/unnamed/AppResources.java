/*
 * Re-exports R's resource ids through nested classes that carry the same lowercase names as R's
 * own nested classes, so AppResources.id.btn_commit names the same value as R.id.btn_commit. Each
 * nested class is initialized on its own, the first time one of its fields is read. Renaming or
 * deleting a resource listed here breaks the build at this file until the entry is updated.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder, grouped by type; each one is the value the resource build gives in R. */
public final class AppResources {
    /**
     * These fields hold the same arrays as R.styleable, not copies, so writing an element here
     * would change R's array too. The attribute index constants used to read a TypedArray for
     * these styleables stay in R.styleable; this holder does not repeat them.
     */
    public static final class Styleable {
        public static final int[] CategorySelector = R.styleable.CategorySelector;
        public static final int[] CommonSlipButton = R.styleable.CommonSlipButton;
    }

    /**
     * The gray and red shapes used by the appraise layouts.
     */
    public static final class drawable {
        public static final int im_shape_appraise_gray = R.drawable.im_shape_appraise_gray;
        public static final int im_shape_appraise_red = R.drawable.im_shape_appraise_red;
    }

    /**
     * The ids that end in push belong to the push test layout; the others (buttons, the edit text,
     * radio buttons, the list and text views) name widgets in the appraise and order dialogs.
     */
    public static final class id {
        public static final int allpush = R.id.allpush;
        public static final int btn_commit = R.id.btn_commit;
        public static final int et_appraise = R.id.et_appraise;
        public static final int gtpush = R.id.gtpush;
        public static final int hwpush = R.id.hwpush;
        public static final int ib_close = R.id.ib_close;
        public static final int mipush = R.id.mipush;
        public static final int radioGroup = R.id.radioGroup;
        public static final int rb_bad = R.id.rb_bad;
        public static final int rb_good = R.id.rb_good;
        public static final int rb_normal = R.id.rb_normal;
        public static final int rb_star = R.id.rb_star;
        public static final int recyclerView = R.id.recyclerView;
        public static final int tv_desc = R.id.tv_desc;
        public static final int tv_say = R.id.tv_say;
        public static final int xgpush = R.id.xgpush;
    }

    /**
     * One screen layout and the four im dialog layouts: coupon, order select, seller appraise and
     * server appraise.
     */
    public static final class layout {
        public static final int activity_push_test = R.layout.activity_push_test;
        public static final int im_fragment_dialog_coupon = R.layout.im_fragment_dialog_coupon;
        public static final int im_fragment_dialog_order_select = R.layout.im_fragment_dialog_order_select;
        public static final int im_fragment_dialog_seller_appraise = R.layout.im_fragment_dialog_seller_appraise;
        public static final int im_fragment_dialog_server_appraise = R.layout.im_fragment_dialog_server_appraise;
    }

    /**
     * The appraise strings cover the commit states (loading, success, failure, again, empty
     * input), the five seller star labels and the service levels. The rest are success and failure
     * pairs for register, alias, unset alias, topic subscribe, topic unsubscribe and accept time.
     */
    public static final class string {
        public static final int im_appraise_commit_again = R.string.im_appraise_commit_again;
        public static final int im_appraise_commit_failure = R.string.im_appraise_commit_failure;
        public static final int im_appraise_commit_loading = R.string.im_appraise_commit_loading;
        public static final int im_appraise_commit_null = R.string.im_appraise_commit_null;
        public static final int im_appraise_commit_succeed = R.string.im_appraise_commit_succeed;
        public static final int im_appraise_seller_bad_hint = R.string.im_appraise_seller_bad_hint;
        public static final int im_appraise_seller_commit_null = R.string.im_appraise_seller_commit_null;
        public static final int im_appraise_seller_good_hint = R.string.im_appraise_seller_good_hint;
        public static final int im_appraise_seller_say = R.string.im_appraise_seller_say;
        public static final int im_appraise_seller_star1 = R.string.im_appraise_seller_star1;
        public static final int im_appraise_seller_star2 = R.string.im_appraise_seller_star2;
        public static final int im_appraise_seller_star3 = R.string.im_appraise_seller_star3;
        public static final int im_appraise_seller_star4 = R.string.im_appraise_seller_star4;
        public static final int im_appraise_seller_star5 = R.string.im_appraise_seller_star5;
        public static final int im_appraise_service_bad_desc = R.string.im_appraise_service_bad_desc;
        public static final int im_appraise_service_default = R.string.im_appraise_service_default;
        public static final int im_appraise_service_good_desc = R.string.im_appraise_service_good_desc;
        public static final int im_appraise_service_normal_desc = R.string.im_appraise_service_normal_desc;
        public static final int im_appraise_service_say = R.string.im_appraise_service_say;
        public static final int register_fail = R.string.register_fail;
        public static final int register_success = R.string.register_success;
        public static final int set_accept_time_fail = R.string.set_accept_time_fail;
        public static final int set_accept_time_success = R.string.set_accept_time_success;
        public static final int set_alias_fail = R.string.set_alias_fail;
        public static final int set_alias_success = R.string.set_alias_success;
        public static final int subscribe_topic_fail = R.string.subscribe_topic_fail;
        public static final int subscribe_topic_success = R.string.subscribe_topic_success;
        public static final int unset_alias_fail = R.string.unset_alias_fail;
        public static final int unset_alias_success = R.string.unset_alias_success;
        public static final int unsubscribe_topic_fail = R.string.unsubscribe_topic_fail;
        public static final int unsubscribe_topic_success = R.string.unsubscribe_topic_success;
    }

    /**
     * The only style id held here.
     */
    public static final class style {
        public static final int im_dialog_common_bottomAnim = R.style.im_dialog_common_bottomAnim;
    }
}
