/*
 * Splits the combined brand info response, keyed by endpoint path, into deals, groups, brand info,
 * coupon, recommended tags and sizes. It stores recommendTags and brandType on the presenter,
 * rebuilds presenter.groupLabels, and lays the deals out as one flat list. That list is either the
 * first page with a tag placeholder, or group headers with real or placeholder deals. The result
 * goes to BrandHeaderUpdater; any exception posts BrandErrorUpdater instead.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandCategorySizeData;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandDealInfo_V2;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandGroupInfo;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandGroupPlaceholderDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandInfo;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandPlaceHolderDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandRecommendTagsBean;
import com.fenlezo.zhe800.brand.brandDetailModule.data.GroupLabelBean;
import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandDefaultPlaceHolderDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandSpecialCouponV3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandInfoParser implements Runnable {
    public final BrandInfoCallback callback;
    public final String json;

    public BrandInfoParser(BrandInfoCallback callback, String response) {
        this.callback = callback;
        this.json = response;
    }

    @Override
    public void run() {
        try {
            // Cleared first so a reload does not append to the old labels; they stay cleared if
            // parsing later fails.
            callback.presenter.groupLabels.clear();

            JSONObject data = new JSONObject(json);
            Gson gson = new Gson();
            // optString returns an empty string for a missing key.
            String brandDealsInfo = data.optString("/list/brand/deals/v2");
            String brandGroupList = data.optString("/brand/groups/v1");
            String brandInfoStr = data.optString("/list/brand/info/v2");
            String brandCoupon = data.optString("/brand/coupon/v3");
            String localTagsInfo = data.optString("/brand/deal/localtags/v1");
            String brandSizeStr = data.optString("/brand/deal/tags/v1");
            BrandRecommendTagsBean recommendTags = gson.fromJson(localTagsInfo, BrandRecommendTagsBean.class);
            // Shared with BrandDealsParser, which places the same tag on later pages.
            callback.presenter.recommendTags = recommendTags;
            BrandInfo brandInfo = BrandDataParser.parseBrandInfo(brandInfoStr);
            boolean hasNext = false;
            // Only the first brand object is read; a null result or an empty list throws and leads
            // to the error update.
            callback.presenter.brandType = brandInfo.getObjects().get(0).getBrand_type();
            JsonObjectWrapper objWrapper = null;
            // "{}" after trimming counts as no coupon, and BrandSpecialCouponV3 then gets a null
            // wrapper.
            if (!"{}".equals(brandCoupon.trim())) {
                objWrapper = new JsonObjectWrapper(brandCoupon);
            }
            BrandSpecialCouponV3 couponV3 = new BrandSpecialCouponV3(objWrapper);
            JSONArray sizeData = null;
            // An empty size string passes null to parseCateSizeData.
            if (!TextUtils.isEmpty(brandSizeStr)) {
                sizeData = new JSONArray(brandSizeStr);
            }
            BrandCategorySizeData brandSize = BrandCategorySizeData.parseCateSizeData(sizeData);
            List<BrandGroupInfo> groupInfoList2 = BrandDataParser.parseBrandGroups(brandGroupList);
            BrandDealInfo_V2 couponList = BrandDataParser.parseDealInfo(brandDealsInfo);
            String firstGroupUrlName = "";
            if (groupInfoList2 == null || groupInfoList2.size() <= 0) {
                if (brandInfo != null && brandInfo.meta != null) {
                    brandInfo.meta.isHas_next();
                }
                // hasNext is true when the tag position lies strictly between 0 and the deal
                // count.
                if (recommendTags.getPosition() > 0 && recommendTags.getPosition() < couponList.count) {
                    hasNext = true;
                }
                // The position is one-based, as in BrandDealsParser for page 0: position 5 with 20
                // deals inserts at index 4, giving 21 items.
                if (recommendTags.getPosition() != 0 && couponList.getObjects().size() >= recommendTags.getPosition()) {
                    BrandPlaceHolderDeal placeHolderDeal = new BrandPlaceHolderDeal(true);
                    placeHolderDeal.mTagsList = recommendTags.getTags();
                    couponList.getObjects().add(recommendTags.getPosition() - 1, placeHolderDeal);
                }
            } else {
                // Each group with a non-zero deals_count adds a header placeholder, then its real
                // deals or deals_count default placeholders. Groups with a count of 0 appear
                // neither in the list nor in the labels.
                List<Object> totalItems = new ArrayList<>();
                firstGroupUrlName = groupInfoList2.get(0).getUrl_name();
                int i = 0;
                while (i < groupInfoList2.size()) {
                    BrandGroupInfo brandGroupInfo = groupInfoList2.get(i);
                    if (brandGroupInfo.getDeals_count() != 0) {
                        GroupLabelBean groupLabelBean = new GroupLabelBean();
                        groupLabelBean.urlName = brandGroupInfo.getUrl_name();
                        groupLabelBean.isFirstGroup = brandGroupInfo.getFirst_group() == 1;
                        groupLabelBean.categoryName = brandGroupInfo.getCategory_name();
                        //postion in groups;
                        groupLabelBean.posInGroups = i;
                        if (TextUtils.isEmpty(callback.presenter.topDeal)) {
                            totalItems.add(new BrandGroupPlaceholderDeal(brandGroupInfo.getCategory_name()));
                            // Without a top deal, group 0 gets the real first-page deals when
                            // there are any. It stays marked not loaded, so loadGroup fetches it
                            // again.
                            if (i == 0) {
                                if (couponList.getObjects() != null && couponList.getObjects().size() > 0) {
                                    groupLabelBean.isLoadedlabel = false;
                                    totalItems.addAll(couponList.getObjects());
                                } else {
                                    for (int j = 0; j < brandGroupInfo.getDeals_count(); j++) {
                                        totalItems.add(new BrandDefaultPlaceHolderDeal());
                                    }
                                }
                                groupLabelBean.posInItems = 1;
                            } else {
                                // Taken after the header is added, so it is the index of the
                                // group's first item. If group 0 has 3 deals, the header is at 0,
                                // deals at 1–3 and padding at 4; group 1's header is then at 5 and
                                // its posInItems is 6.
                                groupLabelBean.posInItems = totalItems.size();
                                groupLabelBean.isLoadedlabel = false;
                                for (int j2 = 0; j2 < brandGroupInfo.getDeals_count(); j2++) {
                                    totalItems.add(new BrandDefaultPlaceHolderDeal());
                                }
                            }
                        } else {
                            totalItems.add(new BrandGroupPlaceholderDeal(brandGroupInfo.getCategory_name()));
                            // With a top deal, only groups flagged first count as loaded and hold
                            // the real deals. If several are flagged, firstGroupUrlName ends up as
                            // the last of them.
                            groupLabelBean.isLoadedlabel = groupLabelBean.isFirstGroup;
                            groupLabelBean.posInItems = i == 0 ? 1 : totalItems.size();
                            if (groupLabelBean.isFirstGroup) {
                                totalItems.addAll(couponList.getObjects());
                                //first group haven't already load data, should add real data
                                firstGroupUrlName = groupLabelBean.urlName;
                            } else {
                                for (int j3 = 0; j3 < brandGroupInfo.getDeals_count(); j3++) {
                                    totalItems.add(new BrandDefaultPlaceHolderDeal());
                                }
                            }
                        }
                        // An odd deals_count adds one padding item so the group's slot count is
                        // even; the count comes from deals_count, not from the deals actually
                        // added.
                        if (brandGroupInfo.getDeals_count() % 2 != 0) {
                            totalItems.add(new BrandPlaceHolderDeal(false));
                        }
                        callback.presenter.groupLabels.add(groupLabelBean);
                    }
                    i++;
                }


                // The deal list's contents are replaced by the grouped list, which reaches
                // BrandHeaderUpdater through couponList.
                if (couponList != null && couponList.getObjects() != null) {
                    couponList.getObjects().clear();
                    couponList.getObjects().addAll(totalItems);
                }
            }

            if (callback.presenter.isViewAttached()) {
                callback.presenter.view.getHandler().post(new BrandHeaderUpdater(this, brandInfo, groupInfoList2, brandSize, couponV3, couponList, firstGroupUrlName, hasNext));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception above, including a missing brand object or absent tags, ends here; the
            // view gets error code 4 if attached.
            if (callback.presenter.isViewAttached()) {
                callback.presenter.view.getHandler().post(new BrandErrorUpdater(this));
            }
        }
    }
}
