/*
 * Splits one template response into four raw sections keyed by fixed paths, then parses each one.
 * The common section becomes TemplateItemModel entries, the t6 section becomes TemplateItemT6Model
 * entries through DimenUtil.fromJson, and the guide and popup sections each become a single
 * TemplateGuideInfo or TemplateDialogInfo. The first step fills the four strings that every later
 * step reads, so it must come first; the later steps do not depend on each other.
 */
package com.fenlezo.zhe800.sign.model.template;

import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;
import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemT6Model;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimenUtil;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.StringUtil;

public class SignTemplateModel {
    public String strTemplateItems = "";
    public String strT6s = "";
    public String templateKeyGuide = "";
    public String templateDialogStr = "";

    /**
     * Each path is used whole as a property name in the top-level object, not as a nested lookup.
     */
    public static final String TEMPLATE_KEY_COMMON = "/homepromotion/sign/v2";
    public static final String TEMPLATE_KEY_T6 = "/homepromotion/sign/t6";
    public static final String TEMPLATE_KEY_GUIDE = "/homepromotion/sign/guide/v1";
    public static final String TEMPLATE_KEY_POPUP = "/homepromotion/sign/popup/v1";

    public List<TemplateItemModel> templateItemList = new ArrayList<>();
    public List<TemplateItemT6Model> t6ArrayList = new ArrayList<>();

    public TemplateGuideInfo templateGuideInfo;
    public TemplateDialogInfo templateDialogInfo;

    public SignTemplateModel(String str) {

        // Each step has its own try block. If a step throws, only that step is cut short, while
        // list entries already added remain. The guide and dialog info can stay null.
        try {
            // If this parse throws, all four strings keep "" and the later steps work on empty
            // text.
            JsonObjectWrapper jsonObj = new JsonObjectWrapper(str);
            strTemplateItems = jsonObj
                    .optString(TEMPLATE_KEY_COMMON);
            strT6s = jsonObj.optString(TEMPLATE_KEY_T6);
            templateKeyGuide = jsonObj.optString(TEMPLATE_KEY_GUIDE);
            templateDialogStr = jsonObj.optString(TEMPLATE_KEY_POPUP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Items are parsed before T6 entries. A bad items array only leaves
            // templateItemList short.
            JsonArrayWrapper jArr = new JsonArrayWrapper(strTemplateItems);
            int len = jArr.length();
            for (int i = 0; i < len; i++) {
                TemplateItemModel templateItem = new TemplateItemModel(
                        jArr.getObjectOrEmpty(i));
                templateItemList.add(templateItem);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // An exception on any entry ends the loop, keeping only the entries added before it.
            JsonArrayWrapper t6JArr = new JsonArrayWrapper(strT6s);
            int t6len = t6JArr.length();
            for (int j = 0; j < t6len; j++) {
                TemplateItemT6Model templateItem = DimenUtil.fromJson(t6JArr.getObject(j).toString(), TemplateItemT6Model.class);
                t6ArrayList.add(templateItem);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Requiring more than two characters skips near-empty text such as "{}" (length 2), so
            // an empty guide object leaves templateGuideInfo null.
            if (!StringUtil.isEmptyString(templateKeyGuide) && templateKeyGuide.length() > 2) {
                JsonObjectWrapper jsonguide = new JsonObjectWrapper(templateKeyGuide);
                templateGuideInfo = new TemplateGuideInfo(jsonguide);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Uses the same two-character threshold as the guide, so "{}" leaves
            // templateDialogInfo null.
            if (!StringUtil.isEmptyString(templateDialogStr) && templateDialogStr.length() > 2) {
                JsonObjectWrapper jsonpopup = new JsonObjectWrapper(
                        templateDialogStr);
                templateDialogInfo = new TemplateDialogInfo(jsonpopup);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
