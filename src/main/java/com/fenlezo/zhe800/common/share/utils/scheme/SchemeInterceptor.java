/*
 * Activity with no layout that handles incoming deep links: onCreate routes the intent's data URI
 * and finishes at once. routeIntent rejects disallowed links with a toast, maps the URI through
 * SchemeParser (using the raw URI when that returns null), marks it via
 * CommonUtils2.appendGoHomeAfterBack, and hands it with the original intent to SchemeHelper.
 */
package com.fenlezo.zhe800.common.share.utils.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import unnamed.CommonUtils2;
import unnamed.SchemeParser;
import unnamed.StringUtil;

public class SchemeInterceptor extends Activity {
    /**
     * When false, isSchemeAllowed lets every link through, including the login link.
     */
    public boolean validateSchemes = true; //是否需要对外部传入的链接需要合法验证

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routeIntent();
        finish();
    }

    public final void routeIntent() {
        Intent intent = getIntent();
        if (intent == null || intent.getData() == null) {
            return;
        }

        Uri uri = intent.getData();
        String uriStr = uri.toString();

        if (!isSchemeAllowed(uriStr)) {
            Toast.makeText(this, "此scheme不对外支持",Toast.LENGTH_SHORT).show();
            return;
        }

        String trueLink = SchemeParser.parse(uriStr);
        if (trueLink == null){
            trueLink = uriStr;
        }

        trueLink = CommonUtils2.appendGoHomeAfterBack(trueLink, true);
        SchemeHelper.startFromAllScheme(this, trueLink, intent);
    }

    /**
     * 对外部scheme的合法验证
     */
    public final boolean isSchemeAllowed(String link){
        if (!validateSchemes){ //不需要对外部scheme进行合法验证
            return true;
        }

        if (StringUtil.isEmptyString(link)){
            return false;
        }

        //需要验证的情况
        boolean isAllowed = true;

        link = link.toLowerCase(); //忽略大小写
        if (link.startsWith("zhe800://m.zhe800.com/mid/login")){
            isAllowed = false;
        }
        return isAllowed;
    }

}
