/*
 * Wraps a single PinShare, held in the field named list, on top of BasePintuan. The share carries
 * a title, content text, image and link URLs, and a channel.
 */
package com.fenlezo.zhe800.pintuan.model;

public class PinShareInfo extends BasePintuan {
    public PinShare list;

    public PinShare getList() {
        return list;
    }

    public void setList(PinShare list) {
        this.list = list;
    }

    /**
     * PinShare is a non-static inner class, so each instance holds a hidden reference to a
     * PinShareInfo. Code must create it through an enclosing instance, as in info.new PinShare().
     */
    public class PinShare {
        public String content;
        public String shareChannel;
        public String shareImagesUrl;
        public String shareLinkUrl;
        public String title;

        public String getContent() {
            return content;
        }

        public String getShareChannel() {
            return shareChannel;
        }

        public String getShareImagesUrl() {
            return shareImagesUrl;
        }

        public String getShareLinkUrl() {
            return shareLinkUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setShareChannel(String shareChannel) {
            this.shareChannel = shareChannel;
        }

        public void setShareImagesUrl(String shareImagesUrl) {
            this.shareImagesUrl = shareImagesUrl;
        }

        public void setShareLinkUrl(String shareLinkUrl) {
            this.shareLinkUrl = shareLinkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
