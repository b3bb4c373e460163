/*
 * Builds exposure events for deals from list-position data, filling fields inherited from
 * ExposeInfo. One constructor passes its arguments straight to the superclass; the others fill
 * fields from a Deal, an ExposePageInfo or plain values, and store count as the zero-based
 * position plus one. buildEventKey derives sourceType from posType and the deal's config info.
 */
package unnamed;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;

public class DealExposeEvent extends ExposeInfo {

    public DealExposeEvent(String listVersionID, String posType, String posValue, String refer, String id, int position, String sourceType) {
        super(listVersionID, posType, posValue, refer, id, position, sourceType);
    }
    /**
     * A null deal sets id, sourceType, skid, iaid and zid all to empty strings.
     */
    public DealExposeEvent(String listVersionID, String posType, String posValue, String refer, Deal deal, int position) {
        this.listVersion = listVersionID;
        this.posType = posType;
        this.posValue = posValue;
        this.refer = refer;
        this.count = position+1;
        if (deal != null) {
            this.id = deal.id;
            // buildEventKey reads posType, so posType must be assigned before this call.
            this.sourceType = buildEventKey(deal);
            this.skid = deal.static_key_id;
            this.iaid = deal.item_attribute_id;
            // zid is written only when the deal's value is non-empty; otherwise it keeps its
            // existing value.
            if (!CommonUtils2.isEmptyOrNull(deal.zid)) {
                this.zid = deal.zid;
            }

        } else {
            this.id = "";
            this.sourceType = "";
            this.skid = "";
            this.iaid = "";
            this.zid = "";
        }


        // These checks run after the deal branch and override its sourceType, so "chome" gives
        // "d00" and "ten" gives "type:deal" even when the deal is null.
        if ("chome".equals(posType)) {
            sourceType = "d00";
        }

        if("ten".equals(posType)){
            sourceType = "type:deal";
        }
    }

    /**
     * For count 0 the stored count is 1.
     */
    public DealExposeEvent(String posType, String posValue, int count, String id) {
        this.listVersion = null;
        this.posType = posType;
        this.posValue = posValue;
        this.refer = "";
        this.count = count + 1;
        this.id = id;
        this.sourceType = "";
        this.skid = "";
        this.iaid = "";
        this.zid = "";
    }

    public DealExposeEvent(String posType, String posValue, int count, String id, String sourceType) {
        this.listVersion = null;
        this.posType = posType;
        this.posValue = posValue;
        this.refer = "";
        this.count = count + 1;
        this.id = id;
        this.sourceType = sourceType;
        this.skid = "";
        this.iaid = "";
        this.zid = "";
    }

    /**
     * Example: configInfo with point 3, a non-empty pointValue and dealSource "s" gives "3|s".
     * Without usable config info the key is "d" followed by deal_type, getDealType2() and "|" and
     * dealSource.
     */
    public final String buildEventKey(Deal deal){
        if("chrom".equals(posType)){
            return "d00";
        }
        // The point-based key needs all three: configInfo present, point nonzero and pointValue
        // non-empty.
        if (deal.configInfo == null || deal.configInfo.point == 0 || StringUtil.isEmptyString(deal.configInfo.pointValue)) {
            return "d"+ deal.deal_type + deal.getDealType2() + "|" + deal.dealSource;
        }
        return deal.configInfo.point + "|" + deal.dealSource;
    }

    /**
     * buildEventKey runs before posType is taken from exposeInfo, so its posType check sees the
     * field's prior value.
     */
    public DealExposeEvent(String listver, ExposePageInfo exposeInfo, Deal deal, int position) {
        this.listVersion = listver;
        this.count = position + 1;
        if (deal != null) {
            this.id = deal.id;
            this.sourceType = buildEventKey(deal);
            if (!CommonUtils2.isEmptyOrNull(deal.static_key_id)) {
                skid = deal.static_key_id;
            }
            if (!CommonUtils2.isEmptyOrNull(deal.item_attribute_id)) {
                iaid = deal.item_attribute_id;
            }
            if (!CommonUtils2.isEmptyOrNull(deal.zid)) {
                this.zid = deal.zid;
            }

            if (!CommonUtils2.isEmptyOrNull(deal.region_id)) {
                this.regionId = deal.region_id;
            }

        } else {
            this.id = "";
            this.sourceType = "";
        }
        // Non-empty page-info static_key_id and item_attribute_id override the deal's values.
        // Empty posType, posValue and refer become empty strings. A null exposeInfo leaves all
        // five fields as they were.
        if (exposeInfo != null) {
            if (!CommonUtils2.isEmptyOrNull(exposeInfo.static_key_id)) {
                skid = exposeInfo.static_key_id;
            }
            if (!CommonUtils2.isEmptyOrNull(exposeInfo.item_attribute_id)) {
                iaid = exposeInfo.item_attribute_id;
            }

            if (!CommonUtils2.isEmptyOrNull(exposeInfo.posType)) {
                this.posType = exposeInfo.posType;
            } else {
                this.posType = "";
            }

            if (!CommonUtils2.isEmptyOrNull(exposeInfo.posValue)) {
                this.posValue = exposeInfo.posValue;
            } else {
                this.posValue = "";
            }
            if (!CommonUtils2.isEmptyOrNull(exposeInfo.refer)) {
                this.refer = exposeInfo.refer;
            } else {
                this.refer = "";
            }

        }

    }

}
