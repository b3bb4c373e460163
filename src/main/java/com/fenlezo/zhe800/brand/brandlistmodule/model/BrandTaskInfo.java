/*
 * Result of one brand list request as built by the repository's parser: paging data, template text
 * and the brand entries in brandV2s.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.model;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonObjectWrapper;

/**
 * 品牌列表info
 */

public class BrandTaskInfo {
    public String listversion="";//版本号
    public int count;
    public boolean has_next=false;
    public String templateResult="";
    public JsonObjectWrapper static_key;
    public List<Object> brandV2s=new ArrayList<>();
}
