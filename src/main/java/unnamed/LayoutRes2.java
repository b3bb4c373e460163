/*
 * Collects layout ids, mostly with the detail_ prefix, in one final class whose constants are only
 * read.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class LayoutRes2 {
    /**
     * Each right-hand side must name an existing R.layout entry; deleting or renaming the layout
     * file breaks compilation here first.
     */
    public static final int detail_authori = R.layout.detail_authori;
    public static final int detail_bottombar = R.layout.detail_bottombar;
    public static final int detail_bottombar_recommend = R.layout.detail_bottombar_recommend;
    public static final int detail_bottombar_recommend_item = R.layout.detail_bottombar_recommend_item;
    /**
     * Fields stay in alphabetical order of name, so a new one can be placed by its name.
     */
    public static final int detail_cmtlist_cmt = R.layout.detail_cmtlist_cmt;
    public static final int detail_colorgallary = R.layout.detail_colorgallary;
    public static final int detail_colorgallary_item_image = R.layout.detail_colorgallary_item_image;
    public static final int detail_colorgallary_item_text = R.layout.detail_colorgallary_item_text;
    /**
     * detail_comment and detail_comment2 are two separate layouts with unrelated ids; the suffix
     * is part of the resource name, not an index.
     */
    public static final int detail_comment = R.layout.detail_comment;
    public static final int detail_comment2 = R.layout.detail_comment2;
    public static final int detail_comment_item = R.layout.detail_comment_item;
    public static final int detail_container = R.layout.detail_container;
    public static final int detail_delivery = R.layout.detail_delivery;
    /**
     * The unsuffixed score item and its _0, _1 and _2 variants are four separate resources; their
     * ids need not be consecutive, so code cannot reach a variant by adding a number to another
     * id.
     */
    public static final int detail_discountdialog_scoreitem = R.layout.detail_discountdialog_scoreitem;
    public static final int detail_discountdialog_scoreitem_0 = R.layout.detail_discountdialog_scoreitem_0;
    public static final int detail_discountdialog_scoreitem_1 = R.layout.detail_discountdialog_scoreitem_1;
    public static final int detail_discountdialog_scoreitem_2 = R.layout.detail_discountdialog_scoreitem_2;
    public static final int detail_footprint_item = R.layout.detail_footprint_item;
    public static final int detail_graph = R.layout.detail_graph;
    public static final int detail_imagepager = R.layout.detail_imagepager;
    public static final int detail_imagepager_more = R.layout.detail_imagepager_more;
    public static final int detail_imageviererdialog = R.layout.detail_imageviererdialog;
    /**
     * Every constant is a plain int and can be used wherever a layout id is expected, for example
     * when inflating a view.
     */
    public static final int detail_imageviewerdialog_item = R.layout.detail_imageviewerdialog_item;
    public static final int detail_imconsulting = R.layout.detail_imconsulting;
    public static final int detail_imgtext = R.layout.detail_imgtext;
    public static final int detail_initactivity = R.layout.detail_initactivity;
    public static final int detail_navigation = R.layout.detail_navigation;
    public static final int detail_poputag_item = R.layout.detail_poputag_item;
    public static final int detail_pricebanner = R.layout.detail_pricebanner;
    public static final int detail_profiles = R.layout.detail_profiles;
    public static final int detail_promise_dialogitem = R.layout.detail_promise_dialogitem;
    public static final int detail_promotion = R.layout.detail_promotion;
    public static final int detail_promotion_item = R.layout.detail_promotion_item;
    public static final int detail_promotioncoupon_dialog = R.layout.detail_promotioncoupon_dialog;
    public static final int detail_promotioncoupon_dialogitem = R.layout.detail_promotioncoupon_dialogitem;
    public static final int detail_promotiondiscount_dialog = R.layout.detail_promotiondiscount_dialog;
    public static final int detail_questions = R.layout.detail_questions;
    public static final int detail_recommend = R.layout.detail_recommend;
    public static final int detail_size = R.layout.detail_size;
    public static final int detail_size_item = R.layout.detail_size_item;
    public static final int detail_sku = R.layout.detail_sku;
    public static final int detail_switch = R.layout.detail_switch;
    /**
     * Layouts for test screens are declared here like the rest; removing them from the resources
     * means removing these fields too.
     */
    public static final int detail_testcustomdataactivity = R.layout.detail_testcustomdataactivity;
    public static final int detail_testidactivity = R.layout.detail_testidactivity;
    /**
     * The last two names lack the detail_ prefix yet are declared in this holder, so a search by
     * prefix alone will miss them.
     */
    public static final int scroll_test_activity = R.layout.scroll_test_activity;
    public static final int tao_tag_home_fragment = R.layout.tao_tag_home_fragment;
}
