/*
 * Site holds per-site settings read from JSON: a scripts string, the site name and version line,
 * download URLs, a detail scheme, download control flags and a list of app schemes. The scalar
 * fields come from same-named keys, and the scheme list is built from a JSON array.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class Site implements Serializable{
	public static final long serialVersionUID = -3166225077376326722L;

    public String scripts;

    public String siteName;

    public int siteVersionLine;

    public String appDownloadUrl;


    public String detailScheme;

    public String selfDownloadUrl;

    public int downloadAppControl;

    public boolean enableLocalAppControl;

    public List<String> appSchemes;


    /**
     * Scalar fields are read first, so a failure while reading the scheme array still leaves them
     * filled.
     */
    public Site(JsonObjectWrapper obj){
        scripts=obj.optString("scripts");
        siteName=obj.optString("siteName");
        siteVersionLine=obj.optInt("siteVersionLine");
        appDownloadUrl=obj.optString("appDownloadUrl");
        detailScheme=obj.optString("detailScheme");
        selfDownloadUrl=obj.optString("selfDownloadUrl");
        downloadAppControl=obj.optInt("downloadAppControl");
        enableLocalAppControl=obj.optBoolean("enableLocalAppControl");

        // Any exception while reading "appSchemes" is printed and swallowed, so construction never
        // fails on that key.
        try {
            JsonArrayWrapper scheme=obj.optJSONArray("appSchemes");
            // appSchemes stays null when the key is missing or the array is empty. Otherwise it is
            // filled with one entry per element, in array order.
            if(scheme!=null&& scheme.length()!=0){
                appSchemes=new ArrayList<>(scheme.length());
                int l=scheme.length();
                for (int i=0;i<l;i++){
                    appSchemes.add(scheme.optString(i));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }




    }
}
