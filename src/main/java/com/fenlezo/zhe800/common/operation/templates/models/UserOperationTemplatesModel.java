/*
 * Reads only the common list, from the key below; the t6 list always stays empty.
 */
package com.fenlezo.zhe800.common.operation.templates.models;

public class UserOperationTemplatesModel extends TemplatesModel {

     @Override
     public String getCommonItemListKey() {
          return "/homepromotion/personal/v2";
     }
}
