/*
 * Implements IdProvider with a native getId and groups parsed state in a Components object created
 * with each manager. The static parse natives take the manager and a JSONObject and return a
 * boolean. getInstance returns a manager for a given Context.
 */
package com.bun.miitmdid.identity;

import android.content.Context;

import com.bun.miitmdid.identity.model.Config;
import com.bun.miitmdid.identity.model.IdResult;
import com.bun.miitmdid.identity.model.ResultData;

import org.json.JSONObject;

import androidx.annotation.Keep;

@Keep
public class IdentityManager implements IdProvider {
    @Keep
    public Components components = new Components();

    /**
     * This is an inner class, so a Components instance needs an enclosing manager. Its three
     * fields start as null.
     */
    @Keep
    public class Components {
        @Keep
        public ResultData info;

        @Keep
        public IdResult result;

        @Keep
        public Config config;

        @Keep
        public Components() {
        }
    }

    @Keep
    public IdentityManager() {
    }

    @Keep
    public static native IdentityManager getInstance(Context context);

    @Keep
    public static native boolean parseIdentity(IdentityManager manager, JSONObject json);

    @Keep
    public static native boolean parseVaid(IdentityManager manager, JSONObject json);

    @Keep
    public static native boolean parseOaid(IdentityManager manager, JSONObject json);

    @Override
    @Keep
    public native String getId();
}
