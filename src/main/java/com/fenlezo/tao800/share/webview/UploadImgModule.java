/*
 * Collects the results of uploading a set of images and turns them into one request URL. setData
 * is called for each result and appends its id, sequence, code and mark to parallel builders.
 * getData then places each builder under its own query key and builds the URL through ApiUrls. The
 * code value is written twice, under both code and cli_status.
 */
package com.fenlezo.tao800.share.webview;

import unnamed.RequestParams2;
import unnamed.ApiUrls;

public class UploadImgModule {
    int uploadCurrent;
    int uploadCount;

    StringBuilder uploadId;
    StringBuilder uploadImageSeq;
    StringBuilder uploadCode;
    StringBuilder uploadImgmark;
    StringBuilder uploadCli_status;

    String[] allImgs;

    public UploadImgModule(String[] allImgs) {
        this.allImgs = allImgs;
        this.uploadCount = allImgs.length;
        this.uploadCurrent = 0;
        this.uploadId = new StringBuilder();
        this.uploadImageSeq = new StringBuilder();
        this.uploadCode = new StringBuilder();
        this.uploadImgmark = new StringBuilder();
        this.uploadCli_status = new StringBuilder();
    }

    public String getData() {
        RequestParams2 requestParams2 = new RequestParams2();
        requestParams2.put("id", uploadId.toString());
        requestParams2.put("imageSeq", uploadImageSeq.toString());
        requestParams2.put("code", uploadCode.toString());
        requestParams2.put("imgmark", uploadImgmark.toString());

        requestParams2.put("cli_status", uploadCli_status.toString());
        String url = ApiUrls.buildUrl(requestParams2.toQueryString());
        return url;
    }

    // Appends one upload result to the '|'-separated value lists
    public void setData(String id, String imageSeq, int code, String imgmark) {
        // A '|' is written before the new values only while uploadCurrent is above 1. At 0 or 1,
        // as after construction, values are joined with no separator; for example, ids "a" then
        // "b" give "ab".
        if (uploadCurrent > 1) {
            this.uploadId.append("|");
            this.uploadImageSeq.append("|");
            this.uploadCode.append("|");
            this.uploadImgmark.append("|");

            this.uploadCli_status.append("|");
        }
        this.uploadId.append(id);
        this.uploadImageSeq.append(imageSeq);
        this.uploadCode.append(code);
        this.uploadImgmark.append(imgmark);
        this.uploadCli_status.append(code);
    }
}
