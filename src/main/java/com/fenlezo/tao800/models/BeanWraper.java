/*
 * Holds a page of parsed beans plus paging metadata; each constructor creates both bean lists
 * empty, so neither starts null.
 */
package com.fenlezo.tao800.models;

import java.util.ArrayList;
import java.util.List;

public class BeanWraper<T> {
    public static final int BEAN_OBJECT_TYPE = 0x00;
    public static final int BEAN_ARRAY_TYPE = 0x01;
    /**
     * The one-argument constructor sets this to BEAN_OBJECT_TYPE or BEAN_ARRAY_TYPE. The no-arg
     * constructor leaves it at 0, which equals BEAN_OBJECT_TYPE.
     */
    public int beanStype;    //判断是单个还是对象或者数组
    //所有的类型都放到此字段
    public List<T> allBeans;
    public int userStatus = -1;
    public int hasNext = -1;//是否还有下一页
    public int count = 0;//对于展示列表的条数
    public String exposeVersion = "";
    public List<T> currentBeans;
    public BeanWraper() {
        allBeans = new ArrayList<T>();
        currentBeans = new ArrayList<T>();
    }
    public BeanWraper(int beanGroup) {
        beanStype = beanGroup;
        allBeans = new ArrayList<T>();
        currentBeans = new ArrayList<T>() ;
    }

    public int getDealCount() {
        return count;
    }
}
