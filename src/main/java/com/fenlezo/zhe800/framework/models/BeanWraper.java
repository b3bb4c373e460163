/*
 * BeanWraper is a generic container for one page of parsed results on top of StatisticBean. It
 * holds the items in allBeans along with paging state (hasNext, cursorId, count), login state and
 * assorted server strings. The -1 defaults on userStatus and hasNext mean "not set".
 */
package com.fenlezo.zhe800.framework.models;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonObjectWrapper;
import unnamed.StatisticBean;

public class BeanWraper <T> extends StatisticBean {
	public int userStatus = -1; //1:登陆用户 0：未登录
	public List<T> allBeans = new ArrayList<>();
	public int hasNext = -1; //1:有下一页 0：无下一页
	public int count=0;
	public String cursorId = "";
	public static final int BEAN_OBJECT_TYPE = 0;
	public static final int BEAN_ARRAY_TYPE = 1;
	public JsonObjectWrapper staticKeyMap;
	public String exposeVersion ="";
	public String source_type="";
    public String instruction="";
    public String info="";
	/**
	 * Returns the count field as it is, with no tie to the size of allBeans.
	 */
	public int getDealCount(){
        return count;
    }
	
	public BeanWraper() {
	}

	/**
	 * The type argument is ignored, so this behaves exactly like the no-argument constructor.
	 */
	public BeanWraper(int type) {
	}

}
