/*
 * Turns the update server's JSON reply into a Partner record that other update code reads through
 * getPartner. The package and app names come from Config; only the download URL, version,
 * description and forced-update flag come from the reply.
 */
package com.fenlezo.android.framework.update;

import com.fenlezo.android.framework.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteStableVersion {
    private RemoteStableVersion$Partner partner;

    public RemoteStableVersion$Partner getPartner() {
        return this.partner;
    }

    /**
     * Expects the fields under a "soft" object; a missing key or wrong type throws JSONException.
     * getPartner returns null until this has run.
     */
    void parse(String s) throws JSONException {
        JSONObject json = new JSONObject(s).getJSONObject("soft");
        this.partner = new RemoteStableVersion$Partner(this);
        this.partner.packageName = Config.appKey;
        this.partner.appName = Config.appName;
        this.partner.url = json.getString("url");
        this.partner.version = json.getInt("version");
        this.partner.description = json.getString("description");
        this.partner.mustUpdate = json.getBoolean("must-update");
    }
}
