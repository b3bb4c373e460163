/*
 * Collects the emoji codes found in a chat text into comma-joined strings, and builds click and
 * exchange statistics events for chat pages. parseEmojiCodes matches the text against a shared
 * pattern and looks each match up in the emotion manager. StatisticBuilder is filled through
 * chained setters, then trackClick or trackExchange turns it into a StatisticModel with the
 * current page context added and sends it. On the seller chat page nothing is sent unless the
 * context holds a static key.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.im.activitys.IMSellerChatActivity;
import com.fenlezo.zhe800.im.activitys.IMServiceChatActivity;
import com.fenlezo.zhe800.im.config.IMConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

public class EmojiParser {
    //返回 [表情索引列表, 表情文本列表]，均以逗号分隔
    public static List<String> parseEmojiCodes(String content) {
        // Every pattern match counts as an emoji code, whether or not the emotion manager knows
        // it.
        Matcher m = IMConstant.sEMO_PATTERN.matcher(content);
        List<String> processedList = new ArrayList<>();
        String emojiCodes = "";
        String resIds = "";
        while (m.find()) {
            String originEmoji = m.group();
            int index = EmotionManager.getInstance().indexOfEmotion(originEmoji);
            // The comma choice looks only at emojiCodes, so both strings get a separator once any
            // code has been seen. Example: matches A (index -1) then B (index 4) give emojiCodes
            // "A,B" and resIds ",4".
            if (!TextUtils.isEmpty(emojiCodes)) {
                emojiCodes = emojiCodes.concat("," + originEmoji);
                // Unknown codes add nothing to resIds, so the two strings need not hold the same
                // number of items.
                if (index != -1) {
                    resIds = resIds.concat("," + index);
                }
            } else {
                emojiCodes = emojiCodes.concat(originEmoji);
                if (index != -1) {
                    resIds = resIds.concat(String.valueOf(index));
                }
            }
        }
        // With no match both entries are empty strings, never null.
        processedList.add(resIds);
        processedList.add(emojiCodes);
        return processedList;
    }

    /**
     * Holds one statistics event; setters return this for chaining, and an empty staticKey means
     * the context's static key is used when the model is built.
     */
    public static class StatisticBuilder {
        public String modelName = "";
        public int modelIndex;
        public String modelItemIndex = "";
        /**
         * Copied into the model by toStatisticModel, but both track methods overwrite the model's
         * visitType before sending.
         */
        public String visitType = "page_clicks";
        public String staticKey = "";

        public StatisticBuilder() {
        }

        /**
         * Always sends with visitType page_clicks, whatever the field holds.
         */
        public void trackClick() {
            if (shouldTrack()) {
                StatisticModel statisticModel = toStatisticModel();
                statisticModel.visitType = "page_clicks";
                PageStatistics.sendWithReferInfo(statisticModel, 3);
            }
        }

        /**
         * False only when the current page type is the seller chat activity and the context has no
         * static key; every other page is tracked.
         */
        public final boolean shouldTrack() {
            return !TextUtils.equals(IMSellerChatActivity.class.getName(), StatisticContext.getPosType()) || !TextUtils.isEmpty(StatisticContext.getStaticKey());
        }

        public void trackExchange() {
            if (shouldTrack()) {
                StatisticModel statisticModel = toStatisticModel();
                statisticModel.visitType = "page_exchange";
                PageStatistics.sendWithReferInfo(statisticModel, 3);
            }
        }

        /**
         * Fills a new model from the builder fields plus the page context; modelId takes the
         * builder's own staticKey even when it is empty and the model's staticKey came from the
         * context.
         */
        public final StatisticModel toStatisticModel() {
            StatisticModel recommendStatistic = new StatisticModel();
            recommendStatistic.modelName = this.modelName;
            // modelIndex defaults to 0, giving "0".
            recommendStatistic.modelIndex = String.valueOf(this.modelIndex);
            // String.valueOf turns a null item index, set through setItemIndexText, into the text
            // "null".
            recommendStatistic.modelItemIndex = String.valueOf(this.modelItemIndex);
            recommendStatistic.visitType = this.visitType;
            if (!TextUtils.isEmpty(staticKey)) {
                recommendStatistic.staticKey = staticKey;

            } else {
                recommendStatistic.staticKey = StatisticContext.getStaticKey();
            }
            recommendStatistic.posType = StatisticContext.getPosType();
            recommendStatistic.lastPosValue = StatisticContext.getLastPosValue();
            recommendStatistic.skid = StatisticContext.getPageInfo().getSkid();
            recommendStatistic.iaid = StatisticContext.getPageInfo().getIaid();
            recommendStatistic.modelId = staticKey;
            return recommendStatistic;
        }

        /**
         * Returns this in every case. When tracking is off, staticKey is cleared so the model
         * falls back to the context key.
         */
        public StatisticBuilder setSourceId(String sourceId) {
            //商家聊天页与客服聊天页的静态值中带上 source_id
            if (!shouldTrack()) {
                staticKey = "";
                return this;
            }
            try {
                // On the seller page the context key, non-empty here because shouldTrack passed,
                // is parsed as JSON and source_id is added while its other fields are kept; a key
                // that is not valid JSON throws, the trace is printed and staticKey stays as it
                // was.
                if(TextUtils.equals(IMSellerChatActivity.class.getName(), StatisticContext.getPosType())) {
                    JSONObject jsonObject = new JSONObject(StatisticContext.getStaticKey());
                    jsonObject.put("source_id", sourceId);
                    staticKey = jsonObject.toString();
                }else if (TextUtils.equals(IMServiceChatActivity.class.getName(),StatisticContext.getPosType())){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pageid", "imservice");
                    jsonObject.put("source_id", sourceId);
                    staticKey = jsonObject.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }


        public StatisticBuilder setModelIndex(int modelIndex) {
            this.modelIndex = modelIndex;
            return this;
        }

        public StatisticBuilder setItemIndex(int itemIndex) {
            // Stores the number as decimal text in the same field that setItemIndexText writes.
            this.modelItemIndex = String.valueOf(itemIndex);
            return this;
        }

        public StatisticBuilder setItemIndexText(String itemIndex) {
            this.modelItemIndex = itemIndex;
            return this;
        }

        public StatisticBuilder setModelName(String modelName) {
            this.modelName = modelName;
            return this;
        }
    }
}
