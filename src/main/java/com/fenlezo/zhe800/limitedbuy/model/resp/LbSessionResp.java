/*
 * Holds a decoded session-list response: data points to a Result carrying the server time, the
 * session list, the current position and session id, and a Banners pair of top and bottom banner
 * lists. Every field is public and also exposed through a getter and setter that read and write
 * the same field with no checks, so whatever fills the object decides every value. Nothing is set
 * by default: data, the lists and banners stay null and the numbers zero until assigned.
 */
package com.fenlezo.zhe800.limitedbuy.model.resp;

import com.fenlezo.zhe800.limitedbuy.model.LbBanner;
import com.fenlezo.zhe800.limitedbuy.model.LbSession;
import com.fenlezo.zhe800.limitedbuy.model.NewBaseLb;

import java.util.List;

public class LbSessionResp extends NewBaseLb {
    /**
     * Stays null until setData is called, so readers should check it before touching Result.
     */
    public Result data;

    public Result getData() {
        return data;
    }

    public void setData(Result data) {
        this.data = data;
    }

    public static class Result {
        public long server_time;
        public List<LbSession> sessions;
        public int curPosition;

        public int cur_session_id;
        public Banners banners;

        public Banners getBanners() {
            return banners;
        }

        public int getCurPosition() {
            return curPosition;
        }

        public int getCur_session_id() {
            return cur_session_id;
        }

        public long getServer_time() {
            return server_time;
        }

        public List<LbSession> getSessions() {
            return sessions;
        }

        public void setBanners(Banners banners) {
            this.banners = banners;
        }

        public void setCurPosition(int curPosition) {
            this.curPosition = curPosition;
        }

        public void setCur_session_id(int cur_session_id) {
            this.cur_session_id = cur_session_id;
        }

        public void setServer_time(long server_time) {
            this.server_time = server_time;
        }

        public void setSessions(List<LbSession> sessions) {
            this.sessions = sessions;
        }
    }

    public static class Banners {
        public List<LbBanner> top;
        public List<LbBanner> bottom;


        public List<LbBanner> getBottom() {
            return bottom;
        }

        public List<LbBanner> getTop() {
            return top;
        }

        public void setBottom(List<LbBanner> bottom) {
            this.bottom = bottom;
        }

        public void setTop(List<LbBanner> top) {
            this.top = top;
        }
    }
}
