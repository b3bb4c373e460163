/*
 * Parses one JSON response into template item lists, choosing which top-level keys to read from an
 * integer template type passed to the constructor. Each chosen key holds a JSON array string that
 * becomes TemplateItemModel or TemplateItemT6Model entries; the home type also reads promotion
 * settings and category tabs. The KEY_ constants hold the same keys the constructor spells out as
 * literals, and they are the values the template model subclasses return. All parsing happens
 * once, in the constructor, and hasData then reports whether either item list received entries.
 */
package com.fenlezo.zhe800.common.operation.templates.models;

import com.fenlezo.zhe800.common.operation.home.models.HomeCategoryTab;
import com.fenlezo.zhe800.common.operation.home.models.HomePromotionSetting;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class TemplateInterfaceModel
{
    public static final String KEY_TEMPLATE_ITEMS = "/homepromotion/v3";
    public static final String KEY_TEMPLATE_T6 = "/homepromotion/deals/t6";

    public static final String KEY_PIN_V1 = "/homepromotion/pintuan/v1";

    public static final String KEY_BRAND_V2 = "/homepromotion/brand/v2";
    public static final String KEY_BRAND_T6 = "/homepromotion/brand/t6";

    public static final String KEY_SIGN_V2 = "/homepromotion/sign/v2";
    public static final String KEY_SIGN_T6 = "/homepromotion/sign/t6";

    public static final String KEY_HOME_SETTINGS = "/homepromotion/settings";
    public static final String KEY_HOMECATEGORY_TAB = "/homepromotion/homecategory/tab/v1";

    public final List<TemplateItemModel> templateItemList = new ArrayList();
    public final List<TemplateItemT6Model> t6ArrayList = new ArrayList();

    public HomePromotionSetting homePromotionSetting;
    public String strHomeCategoryTab = "[]";
    public final List<HomeCategoryTab> categoryTabList = new ArrayList();

    /**
     * templateTyle selects the keys: 1 is home (items, deal T6, settings, category tabs), 0 brand,
     * 2 sign, 3 pintuan with no T6 array, and 6 treats host itself as the item array. Any other
     * value leaves both arrays null, so no items are read.
     */
    public TemplateInterfaceModel(String host, int templateTyle)
    {
        try
        {
            LogUtil.d("NativeTemplateHeader-", "TemplateInterfaceModel() " + Thread.currentThread());
            JsonObjectWrapper container = new JsonObjectWrapper(host);
            JsonArrayWrapper arr = null;
            JsonArrayWrapper arrT6 = null;
            if (templateTyle == 1)
            {
                arr = new JsonArrayWrapper(container.optString("/homepromotion/v3"));
                arrT6 = new JsonArrayWrapper(container.optString("/homepromotion/deals/t6"));
                this.homePromotionSetting = new HomePromotionSetting(container.optString("/homepromotion/settings"));
                this.strHomeCategoryTab = container.optString("/homepromotion/homecategory/tab/v1");
            }
            else if (templateTyle == 0)
            {
                arr = new JsonArrayWrapper(container.optString("/homepromotion/brand/v2"));
                arrT6 = new JsonArrayWrapper(container.optString("/homepromotion/brand/t6"));
            }
            else if (templateTyle == 2)
            {
                arr = new JsonArrayWrapper(container.optString("/homepromotion/sign/v2"));
                arrT6 = new JsonArrayWrapper(container.optString("/homepromotion/sign/t6"));
            }
            else if (templateTyle == 3)
            {
                arr = new JsonArrayWrapper(container.optString("/homepromotion/pintuan/v1"));
            }
            else if (templateTyle == 6)
            {
                arr = new JsonArrayWrapper(host);
            }
            if (arr != null)
            {
                int itemCount = arr.length();
                for (int i = 0; i < itemCount; i++)
                {
                    JsonObjectWrapper item = arr.getObjectOrEmpty(i);
                    TemplateItemModel im = new TemplateItemModel(item);
                    this.templateItemList.add(im);
                }
            }
            if (arrT6 != null)
            {
                int itemCount = arrT6.length();
                for (int i = 0; i < itemCount; i++)
                {
                    JsonObjectWrapper item = arrT6.getObject(i);
                    TemplateItemT6Model tt6 = new TemplateItemT6Model(item);
                    this.t6ArrayList.add(tt6);
                }
            }
            // For types other than 1 the field keeps its default "[]", which passes this length
            // check (length 2) and yields zero tabs; for type 1 an empty value under the key skips
            // the block.
            if (this.strHomeCategoryTab.length() > 0)
            {
                JsonArrayWrapper tabArray = new JsonArrayWrapper(this.strHomeCategoryTab);
                int itemCount = tabArray.length();
                for (int i = 0; i < itemCount; i++)
                {
                    JsonObjectWrapper tabItem = tabArray.getObjectOrEmpty(i);
                    HomeCategoryTab tab = new HomeCategoryTab(tabItem);
                    this.categoryTabList.add(tab);
                }
            }
        }
        catch (Exception e)
        {
            // An exception anywhere stops the rest of the constructor but keeps entries already
            // added, so one thrown while reading T6 entries leaves categoryTabList empty.
            e.printStackTrace();
        }
    }

    /**
     * True when either item list has entries; settings and category tabs are not counted.
     */
    public boolean hasData()
    {
        return ((this.t6ArrayList != null) && (!this.t6ArrayList.isEmpty())) || ((this.templateItemList != null) && (!this.templateItemList.isEmpty()));
    }
}
