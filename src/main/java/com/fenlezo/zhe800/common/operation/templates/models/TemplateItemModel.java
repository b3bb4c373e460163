/*
 * Converts one template JSON object into a serializable item holding layout fields and a list of
 * modules. Each module can carry product config entries and a nested carousel of further modules.
 * The constructor does all the work in one pass: top-level fields first, then the module array,
 * with every module filled field by field. The item's key must be read before the modules because
 * it decides which config type is built: key t15 gives ModuleConfigInfoT14 entries, and any other
 * key gives ModuleConfigInfo. Both config types implement DealInfo so they can be used wherever a
 * DealInfo is expected, with a fixed model name each and mostly constant answers.
 */
package com.fenlezo.zhe800.common.operation.templates.models;

import android.text.TextUtils;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.DealInfo;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class TemplateItemModel
        implements Serializable
{
    public String id;
    public String key;
    public String bg_color;
    /**
     * Final because the constructor assigns it on every path, unlike the other top-level fields,
     * which are set only when their key is present.
     */
    public final String bg_pic;
    public String model_index;
    public String scroll_bg_color;
    public String scroll_bg_image;
    public String scroll_color;
    public String scroll_bottom_color;
    public int height;
    public String split_color;
    public String font_color;
    /**
     * Fixed serialization version, so stored instances stay readable while the field layout stays
     * compatible.
     */
    public static final long serialVersionUID = -7108167596667896281L;
    /**
     * Starts empty and is replaced by a fresh list only when the module array is present and
     * non-empty, so the constructor never leaves it null.
     */
    public List<Module> moduleList = new ArrayList();

    /**
     * Nothing is caught here, so an exception from a wrapper call reaches the caller;
     * TemplateInterfaceModel wraps its item loop in a catch, which then stops the remaining items.
     */
    public TemplateItemModel(JsonObjectWrapper object){
        JsonArrayWrapper arr;
        // An absent key leaves the matching String field null and height 0, which differs from the
        // empty defaults the nested classes start with.
        if (object.has("id")) {
            this.id = object.optString("id");
        }
        if (object.has("key")) {
            this.key = object.optString("key");
        }
        if (object.has("height")) {
            this.height = object.optInt("height");
        }
        if (object.has("split_color")) {
            this.split_color = object.optString("split_color");
        }
        if (object.has("font_color")) {
            this.font_color = object.optString("font_color");
        }
        if (object.has("bg_color")) {
            this.bg_color = object.optString("bg_color");
        }
        if (object.has("scroll_color")) {
            this.scroll_color = object.optString("scroll_color");
        }
        if (object.has("scroll_bottom_color")) {
            this.scroll_bottom_color = object.optString("scroll_bottom_color");
        }
        if (object.has("scroll_bg_color")) {
            this.scroll_bg_color = object.optString("scroll_bg_color");
        }
        if (object.has("scroll_bg_image")) {
            this.scroll_bg_image = object.optString("scroll_bg_image");
        }
        this.bg_pic = object.optString("bg_pic");
        // The array is fetched only after the has check; a null or zero-length array leaves
        // moduleList as the initial empty list.
        if (object.has("module"))
        {
            arr = object.getJSONArray("module");
            if ((arr != null) && (arr.length() > 0))
            {
                this.moduleList = new ArrayList();
                int length = arr.length();
                // One Module is created per array index and appended in order, so moduleList
                // follows the JSON order and its size equals the array length.
                for (int i = 0; i < length; i++)
                {
                    JsonObjectWrapper moduleObj = arr.getObjectOrEmpty(i);
                    Module module = new Module();
                    module.id = moduleObj.optString("id");
                    module.title = moduleObj.optString("title");
                    module.pic = moduleObj.optString("pic");
                    // new_pic wins over pic when it is a non-empty string; for example pic a.png
                    // with new_pic b.png stores b.png, while an empty new_pic keeps a.png.
                    if (!TextUtils.isEmpty(moduleObj.optString("new_pic"))) {
                        module.pic = moduleObj.optString("new_pic");
                    }
                    module.left_deal_pic = moduleObj.optString("left_deal_pic");
                    module.right_deal_pic = moduleObj.optString("right_deal_pic");
                    module.gif_pic = moduleObj.optString("gif_pic");
                    module.homekey = moduleObj.optInt("homekey");
                    // The JSON names differ from the field names here: left_spacing and
                    // top_spacing fill time_margin_left and time_margin_top.
                    module.time_margin_left = moduleObj.optInt("left_spacing");
                    module.time_margin_top = moduleObj.optInt("top_spacing");
                    module.value = moduleObj.optString("value");
                    String nativeUrl = moduleObj.optString("native_url");
                    if ((!TextUtils.isEmpty(nativeUrl)) && ((nativeUrl.toLowerCase().startsWith("http://")) || (nativeUrl.toLowerCase().startsWith("https://")) || (SchemeHelper.isSupportSchemeUrl(nativeUrl)))) {
                        module.value = nativeUrl;
                    }
                    module.show_next_time = moduleObj.optInt("show_next_time");
                    module.next_time = moduleObj.optString("next_time");
                    module.static_key = moduleObj.optString("static_key");
                    // sign_in_text is an optional nested object; when it is missing or not an
                    // object the three sign-in text fields stay null.
                    if (moduleObj.optJSONObject("sign_in_text") != null)
                    {
                        JsonObjectWrapper signInObj = moduleObj.optJSONObject("sign_in_text");
                        module.sign_in_text_no_login = signInObj.optString("no_login");
                        module.sign_in_text_sign = signInObj.optString("sign");
                        module.sign_in_text_no_sign = signInObj.optString("no_sign");
                    }
                    module.module_type = moduleObj.optInt("module_type");
                    // The explicit 0.0 fallback keeps price at zero when optDouble cannot read a
                    // number.
                    module.price = moduleObj.optDouble("price", 0.0D);
                    module.title_color = moduleObj.optString("title_color");
                    if (moduleObj.has("module_config_infos")) {
                        // this.key was read earlier in this constructor, so the config type is
                        // fixed per item: t15 builds ModuleConfigInfoT14 entries, while any other
                        // key, or a missing one (equals on null is false), builds ModuleConfigInfo
                        // entries.
                        if ("t15".equals(this.key))
                        {
                            JsonArrayWrapper configInfosT14 = moduleObj.optJSONArray("module_config_infos");
                            // A missing or empty config array leaves the module's default empty
                            // list in place rather than assigning a new one.
                            if ((configInfosT14 != null) && (configInfosT14.length() > 0))
                            {
                                List<ModuleConfigInfoT14> infoListT14 = new ArrayList();
                                for (int j = 0; j < configInfosT14.length(); j++)
                                {
                                    JsonObjectWrapper info = configInfosT14.getObjectOrEmpty(j);
                                    ModuleConfigInfoT14 model = new ModuleConfigInfoT14();
                                    model.id = info.optString("id");
                                    model.image_url = info.optString("image_url");
                                    model.scheme_url = info.optString("scheme_url");
                                    // static_key is kept only when it is a JSON object, stored as
                                    // that object's serialized string; otherwise the field keeps
                                    // its empty-string default.
                                    if (info.optJSONObject("static_key") != null) {
                                        model.static_key = info.optJSONObject("static_key").toString();
                                    }
                                    infoListT14.add(model);
                                }
                                module.moduleConfigInfosT14 = infoListT14;
                            }
                        }
                        else
                        {
                            JsonArrayWrapper configInfos = moduleObj.optJSONArray("module_config_infos");
                            if ((configInfos != null) && (configInfos.length() > 0))
                            {
                                List<ModuleConfigInfo> infoList = new ArrayList();
                                for (int j = 0; j < configInfos.length(); j++)
                                {
                                    JsonObjectWrapper info = configInfos.getObjectOrEmpty(j);
                                    ModuleConfigInfo model = new ModuleConfigInfo();
                                    model.id = info.optString("id");
                                    model.zid = info.optString("zid");
                                    model.title = info.optString("title");
                                    model.label_pic = info.optString("label_pic");
                                    model.image_url = info.optString("image_url");
                                    // Both prices here are read as ints, unlike Module.price,
                                    // which is a double.
                                    model.list_price = info.optInt("list_price");
                                    model.price = info.optInt("price");
                                    model.scheme_url = info.optString("scheme_url");
                                    model.jump_3rd_url = info.optString("jump_3rd_url");
                                    model.is_sold_out = info.optString("is_sold_out");
                                    model.source_type = info.optString("source_type");
                                    model.show_sales_text = info.optString("show_sales_text");
                                    if (info.optJSONObject("static_key") != null) {
                                        model.static_key = info.optJSONObject("static_key").toString();
                                    }
                                    infoList.add(model);
                                }
                                module.moduleConfigInfos = infoList;
                            }
                        }
                    }
                    // carousel_module holds further modules parsed by the same rules as the outer
                    // module, except that left_deal_pic and right_deal_pic are not read and no
                    // deeper carousel is followed.
                    if (moduleObj.has("carousel_module"))
                    {
                        JsonArrayWrapper carouselModuleArr = moduleObj.getJSONArray("carousel_module");
                        if ((carouselModuleArr != null) && (carouselModuleArr.length() > 0))
                        {
                            ArrayList<Module> carouselMouduleList = new ArrayList();
                            int carouselModuleLength = carouselModuleArr.length();
                            for (int i1 = 0; i1 < carouselModuleLength; i1++)
                            {
                                JsonObjectWrapper carouselModuleObj = carouselModuleArr.getObjectOrEmpty(i1);
                                Module carouselModule = new Module();
                                carouselModule.id = carouselModuleObj.optString("id");
                                carouselModule.title = carouselModuleObj.optString("title");
                                carouselModule.pic = carouselModuleObj.optString("pic");
                                // Same new_pic override as for the outer module: a non-empty
                                // new_pic replaces pic.
                                if (!TextUtils.isEmpty(carouselModuleObj.optString("new_pic"))) {
                                    carouselModule.pic = carouselModuleObj.optString("new_pic");
                                }
                                carouselModule.gif_pic = carouselModuleObj.optString("gif_pic");
                                carouselModule.homekey = carouselModuleObj.optInt("homekey");
                                carouselModule.time_margin_left = carouselModuleObj.optInt("left_spacing");
                                carouselModule.time_margin_top = carouselModuleObj.optInt("top_spacing");
                                carouselModule.value = carouselModuleObj.optString("value");
                                String nativeCarouselUrl = carouselModuleObj.optString("native_url");
                                // Same native_url rule as the outer module: it replaces value only
                                // for a non-empty http or https URL in any case, or a scheme
                                // SchemeHelper supports.
                                if ((!TextUtils.isEmpty(nativeCarouselUrl)) && ((nativeCarouselUrl.toLowerCase().startsWith("http://")) || (nativeCarouselUrl.toLowerCase().startsWith("https://")) || (SchemeHelper.isSupportSchemeUrl(nativeCarouselUrl)))) {
                                    carouselModule.value = nativeCarouselUrl;
                                }
                                carouselModule.show_next_time = carouselModuleObj.optInt("show_next_time");
                                carouselModule.next_time = carouselModuleObj.optString("next_time");
                                carouselModule.static_key = carouselModuleObj.optString("static_key");
                                if (carouselModuleObj.optJSONObject("sign_in_text") != null)
                                {
                                    JsonObjectWrapper signInObj = carouselModuleObj.optJSONObject("sign_in_text");
                                    carouselModule.sign_in_text_no_login = signInObj.optString("no_login");
                                    carouselModule.sign_in_text_sign = signInObj.optString("sign");
                                    carouselModule.sign_in_text_no_sign = signInObj.optString("no_sign");
                                }
                                carouselModule.module_type = carouselModuleObj.optInt("module_type");
                                carouselModule.price = carouselModuleObj.optDouble("price", 0.0D);
                                carouselModule.title_color = carouselModuleObj.optString("title_color");
                                if (carouselModuleObj.has("module_config_infos")) {
                                    // The t15 test uses the enclosing item's key, so carousel
                                    // entries always get the same config type as their parent
                                    // module.
                                    if ("t15".equals(this.key))
                                    {
                                        JsonArrayWrapper configInfosT14 = carouselModuleObj.optJSONArray("module_config_infos");
                                        if ((configInfosT14 != null) && (configInfosT14.length() > 0))
                                        {
                                            List<ModuleConfigInfoT14> infoListT14 = new ArrayList();
                                            for (int j = 0; j < configInfosT14.length(); j++)
                                            {
                                                JsonObjectWrapper info = configInfosT14.getObjectOrEmpty(j);
                                                ModuleConfigInfoT14 model = new ModuleConfigInfoT14();
                                                model.id = info.optString("id");
                                                model.image_url = info.optString("image_url");
                                                model.scheme_url = info.optString("scheme_url");
                                                if (info.optJSONObject("static_key") != null) {
                                                    model.static_key = info.optJSONObject("static_key").toString();
                                                }
                                                infoListT14.add(model);
                                            }
                                            carouselModule.moduleConfigInfosT14 = infoListT14;
                                        }
                                    }
                                    else
                                    {
                                        JsonArrayWrapper configInfos = carouselModuleObj.optJSONArray("module_config_infos");
                                        if ((configInfos != null) && (configInfos.length() > 0))
                                        {
                                            List<ModuleConfigInfo> infoList = new ArrayList();
                                            for (int j = 0; j < configInfos.length(); j++)
                                            {
                                                JsonObjectWrapper info = configInfos.getObjectOrEmpty(j);
                                                ModuleConfigInfo model = new ModuleConfigInfo();
                                                model.id = info.optString("id");
                                                model.zid = info.optString("zid");
                                                model.title = info.optString("title");
                                                model.label_pic = info.optString("label_pic");
                                                model.image_url = info.optString("image_url");
                                                model.list_price = info.optInt("list_price");
                                                model.price = info.optInt("price");
                                                model.scheme_url = info.optString("scheme_url");
                                                model.jump_3rd_url = info.optString("jump_3rd_url");
                                                model.is_sold_out = info.optString("is_sold_out");
                                                model.source_type = info.optString("source_type");
                                                model.show_sales_text = info.optString("show_sales_text");
                                                if (info.optJSONObject("static_key") != null) {
                                                    model.static_key = info.optJSONObject("static_key").toString();
                                                }
                                                infoList.add(model);
                                            }
                                            carouselModule.moduleConfigInfos = infoList;
                                        }
                                    }
                                }
                                carouselMouduleList.add(carouselModule);
                            }
                            // extModuleList is replaced only when the carousel array has entries;
                            // otherwise the module keeps its empty default.
                            module.extModuleList = carouselMouduleList;
                        }
                    }
                    // The module is appended only after its configs and carousel are complete.
                    this.moduleList.add(module);
                }
            }
        }
    }

    /**
     * Non-static inner class: instances can only be created through a TemplateItemModel and hold a
     * reference to it, so serializing a Module also serializes its enclosing item. The field
     * defaults matter only where the parser assigns nothing; the constructor replaces the list
     * fields with new lists and never sets them to null.
     */
    public class Module
            implements Serializable
    {
        public String id = "";
        public String title;
        public String pic;
        public String left_deal_pic;
        public String right_deal_pic;
        public String gif_pic;
        public int homekey;
        public String value;
        public int time_margin_left;
        public int time_margin_top;
        public int show_next_time = 0;
        public String next_time = "";
        public String static_key = "";
        public String sign_in_text_no_login;
        public String sign_in_text_sign;
        public String sign_in_text_no_sign;
        public int module_type = 0;
        public double price = 0.0D;
        public String title_color;
        /**
         * Filled only for items whose key is not t15.
         */
        public List<TemplateItemModel.ModuleConfigInfo> moduleConfigInfos = new ArrayList();
        /**
         * Filled only for items whose key is t15.
         */
        public List<TemplateItemModel.ModuleConfigInfoT14> moduleConfigInfosT14 = new ArrayList();
        /**
         * Carousel modules; the parser never fills the extModuleList of these nested modules, so
         * the nesting is at most one level deep.
         */
        public List<TemplateItemModel.Module> extModuleList = new ArrayList();

        public Module() {}
    }

    /**
     * DealInfo view of a config entry in a t15 item, carrying only id, image, scheme URL and
     * statistics key; as an inner class it also holds a reference to its TemplateItemModel. The
     * remaining DealInfo answers are constants or null.
     */
    public class ModuleConfigInfoT14
            implements Serializable, DealInfo
    {
        public String id = "";
        public String image_url;
        public String scheme_url;
        public String static_key = "";

        public ModuleConfigInfoT14() {}

        public String getId()
        {
            // A null or empty id gives an empty string, so callers never get null here.
            return TextUtils.isEmpty(this.id) ? "" : this.id;
        }

        public String getSourceType()
        {
            // These entries have no source type and report an empty string.
            return "";
        }

        public String getDealType()
        {
            return null;
        }

        public String getModelName()
        {
            // Constant model name, which sets these entries apart from ModuleConfigInfo, whose
            // model name is opmodule.
            return "picture_slide";
        }

        public String getZid()
        {
            // No zid is parsed for t15 entries, so this is always an empty string.
            return "";
        }

        /**
         * Returns the serialized static_key object, or the empty-string default when the JSON had
         * none.
         */
        public String getStaticKey()
        {
            return this.static_key;
        }

        public boolean isNeedStatistic()
        {
            return true;
        }

        /**
         * The iaid setter discards its argument and getIaID returns null, so no iaid is kept on
         * these entries.
         */
        public void setIaid(String iaid) {}

        public String getIaID()
        {
            return null;
        }

        /**
         * The skid setter discards its argument and getSkID returns null, so no skid is kept.
         */
        public void setSkid(String skid) {}

        public String getSkID()
        {
            return null;
        }

        /**
         * Item index and position data are not tracked for these entries, so all three getters
         * return null.
         */
        public String getItemIndex()
        {
            return null;
        }

        public String getPosType()
        {
            return null;
        }

        public String getPosValue()
        {
            return null;
        }
    }

    /**
     * DealInfo view of a product config entry in items whose key is not t15: title, pictures, int
     * list and sale prices, links, and sold-out, source and sales texts kept as strings. As an
     * inner class it holds a reference to its TemplateItemModel.
     */
    public class ModuleConfigInfo
            implements Serializable, DealInfo
    {
        public String id = "";
        public String zid = "";
        public String title;
        public String label_pic;
        public String image_url;
        public int list_price = 0;
        public int price = 0;
        public String scheme_url;
        public String jump_3rd_url;
        public String is_sold_out;
        public String source_type;
        public String show_sales_text;
        public String static_key = "";

        public ModuleConfigInfo() {}

        public String getId()
        {
            // A null or empty id gives an empty string, as in the t15 type.
            return TextUtils.isEmpty(this.id) ? "" : this.id;
        }

        public String getSourceType()
        {
            // Returned as parsed, without the null-to-empty step that getId and getZid apply.
            return this.source_type;
        }

        public String getStaticKey()
        {
            // The serialized static_key object, or the empty-string default when none was present.
            return this.static_key;
        }

        public String getZid()
        {
            // Same normalization as getId: a null or empty zid gives an empty string.
            return TextUtils.isEmpty(this.zid) ? "" : this.zid;
        }

        public String getDealType()
        {
            return null;
        }

        public String getModelName()
        {
            // Constant model name for these entries, versus picture_slide for the t15 type.
            return "opmodule";
        }

        /**
         * The iaid setter discards its argument and getIaID returns null; the skid pair below
         * behaves the same.
         */
        public void setIaid(String iaid) {}

        public String getIaID()
        {
            return null;
        }

        public void setSkid(String skid) {}

        public String getSkID()
        {
            return null;
        }

        public String getItemIndex()
        {
            // Item index and position data are not tracked here either; all three getters return
            // null.
            return null;
        }

        public String getPosType()
        {
            return null;
        }

        public String getPosValue()
        {
            return null;
        }

        public boolean isNeedStatistic()
        {
            return true;
        }
    }
}
