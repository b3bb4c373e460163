/*
 * Declares one public getView method whose body is empty.
 */
package com.fenlezo.tao800.adapters;

public class DealSwipeListHelper {
    public void getView(){
    }
}
