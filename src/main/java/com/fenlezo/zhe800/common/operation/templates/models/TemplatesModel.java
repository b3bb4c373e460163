/*
 * Parses one JSON response into two lists of template models, a common list and a t6 list, each
 * read from an array under a key that subclasses supply. Each call to parse empties and refills
 * the same two final lists, so references taken from the getters stay valid and see the new
 * contents. The base key methods return empty strings, so a plain instance parses neither array
 * and ends with both lists empty. Any exception during parsing leaves both lists empty.
 */
package com.fenlezo.zhe800.common.operation.templates.models;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class TemplatesModel implements ITemplatesModel {

     /** 通用模块 */
     public final List<TemplateItemModel> commonItemList = new ArrayList<>();

     /**
      * t6模块
      */
     public final List<TemplateItemT6Model> t6ItemList = new ArrayList<>();

     public boolean blog = false;

     @Override
     public List<TemplateItemModel> getCommonItemList() {
          return commonItemList;
     }

     @Override
     public List<TemplateItemT6Model> getT6ItemList() {
          return t6ItemList;
     }

     @Override
     public synchronized ITemplatesModel parse(String dataStr) {
          try {
               /** 解析两种数据的JsonArray对象，不为空则赋值给Json*/
               JsonObjectWrapper dataJson = new JsonObjectWrapper(dataStr);
               JsonArrayWrapper dataJsonCommon = null;
               JsonArrayWrapper dataJsonT6 = null;
               String commonItemListKey = getCommonItemListKey();
               if (!TextUtils.isEmpty(commonItemListKey) && dataJson.has(commonItemListKey)){
                    // The array is taken in its string form and parsed again into a new wrapper.
                    dataJsonCommon = new JsonArrayWrapper(dataJson.optString(commonItemListKey));
               }
               String t6ItemListKey = getT6ItemListKey();
               if (!TextUtils.isEmpty(t6ItemListKey) && dataJson.has(t6ItemListKey)){
                    dataJsonT6 = new JsonArrayWrapper(dataJson.optString(t6ItemListKey));
               }

               // blog only gates these debug lines, which log the thread id and the common list
               // size before clearing, after clearing and after filling.
               if (blog) {
                    LogUtil.d("template-test2", "20 tid:" + Thread.currentThread().getId() + "  size：" + commonItemList.size());
               }

               // 清空前面的数据
               commonItemList.clear();
               if (blog) {
                    LogUtil.d("template-test2", "21 tid:" + Thread.currentThread().getId() + "  size：" + commonItemList.size());
               }
               // 组装Common数据
               if (dataJsonCommon != null) {
                    int len = dataJsonCommon.length();
                    for (int i = 0; i < len; i++) {
                         TemplateItemModel model = new TemplateItemModel(dataJsonCommon.getObjectOrEmpty(i));
                         commonItemList.add(model);
                    }
               }
               if (blog) {
                    LogUtil.d("template-test2", "22 tid:" + Thread.currentThread().getId() + "  size：" + commonItemList.size());
               }

               // 清空前面的数据
               t6ItemList.clear();
               // 组装t6数据
               if (dataJsonT6 != null) {
                    int len = dataJsonT6.length();
                    for (int i = 0; i < len; i++) {
                         // If an element throws here, the catch ends the parse and clears
                         // both lists. A throw in the common loop also clears both lists.
                         TemplateItemT6Model model = new TemplateItemT6Model(dataJsonT6.getObject(i));
                         t6ItemList.add(model);
                    }
               }

          } catch (Exception e) {
               e.printStackTrace();
               // Clearing here also drops anything added before the throw, so a failed parse never
               // leaves half a list.
               commonItemList.clear();
               t6ItemList.clear();
          }

          return this;
     }

     @Override
     public String getCommonItemListKey() {
          return "";
     }

     @Override
     public String getT6ItemListKey() {
          return "";
     }
}
