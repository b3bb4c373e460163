/*
 * Holds the attribute choices picked in a search filter as a serializable list of ItemXY entries,
 * each tagged with a section, a position and a param string, and joins their params into one
 * comma-separated string.
 */
package com.fenlezo.tao800.search.widget.attribute;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 参数回调。
 */
public class BackAttriData implements Serializable {

     public ArrayList<ItemXY> selectedAttribute;
     public String strForParam = "";
     public ArrayList<ItemXY> getSelectedAttribute() {
        return selectedAttribute;
    }

    public String getStrForParam() {
        // Example: params "a" and "b" build "a,b," in the field, and the cut at the last comma
        // returns "a,b"; a null or empty list returns "" and leaves the field untouched.
        if(selectedAttribute != null && selectedAttribute.size() >= 1) {
            // rebuild from scratch so repeated calls don't duplicate params
            strForParam = "";
            for(int i = 0; i < selectedAttribute.size(); i++) {
                strForParam += selectedAttribute.get(i).param + ",";
            }
            return strForParam.substring(0, strForParam.lastIndexOf(","));
        }
        else
            return "";
    }

    public BackAttriData() {
    }

    public BackAttriData(ArrayList<ItemXY> selectedAttribute) {
        this.selectedAttribute = selectedAttribute;
    }

    public static class ItemXY implements Serializable{

        public int getPosition() {
            return position;
        }

        public int getSection() {
            return section;
        }

        public int section = -1;
        public int position = -1;

        public String param = "";

        public ItemXY(int section, int position, String param) {
            this.section = section;
            this.position = position;
            this.param = param;
        }
    }
}
