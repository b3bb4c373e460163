/*
 * Reads clipboard text and turns it into an in-app action. An encoded share code triggers a
 * network lookup and a result dialog, and text that matches a configured key pair or has a
 * suitable length starts a delayed search; anything else is ignored. checkPasswordShareMix is the
 * entry point. It stores the activity in the shared context field, which clearClipboard, the
 * key-pair lookup and the delayed search read later, so it must run before them. Every result
 * dialog clears the clipboard with a marker label that both clipboard readers skip, so the same
 * content is not handled twice.
 */
package com.fenlezo.zhe800.common.share.operations.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import unnamed.CommonUtils;
import unnamed.DealJumpDialog;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtil;
import unnamed.RequestParams;
import unnamed.SearchHelper;
import unnamed.SellDealDialog;
import unnamed.StringResourceIds6;
import unnamed.StringUtil;
import unnamed.TipDialog;

public class PasswordDialogUtil {
    /**
     * Set by checkPasswordShareMix and null until then; every method that reads it depends on that
     * call.
     */
    public Context context;
    /**
     * Created with the instance, so it posts to the looper of the constructing thread;
     * startSearchDelayed uses it.
     */
    public Handler handler = new Handler();

    /**
     * Returns the first clip item's text. It returns an empty string when there is no clip, no
     * text or empty text, or when the clip carries the marker label that clearClipboard writes.
     */
    public String checkPasswordShare() {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Application.CLIPBOARD_SERVICE);
        if (!clipboardManager.hasPrimaryClip())
            return "";
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip == null)
            return "";
        ClipData.Item item = clip.getItemAt(0);
        if (item == null || item.getText() == null)
            return "";
        String copyContent = item.getText().toString();
        if (CommonUtils.isEmptyOrNull(copyContent)) {
            return "";
        }
        if (clip.getDescription() != null && !TextUtils.isEmpty(clip.getDescription().getLabel()) && "zhe800copy".contentEquals(clip.getDescription().getLabel().toString())) {
            return "";
        }
        return copyContent;
    }

    /**
     * 检查剪贴板复合内容，包括口令识别和搜索词
     */
    public void checkPasswordShareMix(final Activity activity) {
        context = activity;
        // Above API 28 the read is deferred through the activity's decor view; otherwise, or with
        // a null activity, the clipboard is read at once.
        if (android.os.Build.VERSION.SDK_INT > 28 && activity != null) {
            readClipboardAsync(activity, new ClipTextCallback() {
                @Override
                public void onTextReceived(String text) {
                    handleCopiedText(text);
                }
            });
        } else {
            String clipboardText = checkPasswordShare();
            handleCopiedText(clipboardText);
        }
    }

    /**
     * Expects text ending in '$' and decodes, as Base64, the part from the previous '$' up to that
     * trailing one. The decoded value must split on '-' into exactly two parts. Type 1 fetches a
     * deal by the second part, types 2 and 3 fetch code info, and any other type still counts as
     * handled. For example, a decoded "1-123" calls fetchSellDeal("123").
     */
    public final boolean handleTaoCode(String s) {
        try {
            if (s.endsWith("$")) {
                int index = s.lastIndexOf("$");
                String code = s.substring(0, index);
                if (CommonUtils.isEmptyOrNull(code))
                    return false;
                int index2 = code.lastIndexOf("$");
                // Without an earlier '$', lastIndexOf gives -1, substring throws, and the catch
                // below returns false.
                code = code.substring(index2, code.length());
                if (CommonUtils.isEmptyOrNull(code))
                    return false;
                String deCode = new String(Base64.decode(code.getBytes(), Base64.NO_WRAP));
                if (CommonUtils.isEmptyOrNull(deCode) || !deCode.contains("-"))
                    return false;
                String[] split = deCode.split("-");
                // split drops trailing empty strings, so a decoded "1-" gives one part and is
                // rejected.
                if (split.length != 2)
                    return false;
                if ("1".equals(split[0])) {
                    fetchSellDeal(split[1]);
                } else if ("2".equals(split[0])) {
                    fetchKoulingInfo(split[1]);
                } else if ("3".equals(split[0])) {
                    fetchKoulingInfo(split[1]);
                }
                return true;
            }
        } catch (java.lang.StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (java.lang.IllegalArgumentException e) {
            // Base64.decode throws IllegalArgumentException for malformed input; that path also
            // returns false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Requests the code info and picks a dialog. A 200 with a body and success true shows the
     * activity dialog when status is "0" and the invalid dialog otherwise. Success false shows
     * nothing and keeps the clipboard. A parse failure, a non-200 status or an empty body shows
     * the network error dialog.
     */
    public final void fetchKoulingInfo(String code) {
        RequestParams params = new RequestParams();
        params.put("code", code);
        HttpRequester httpRequester = new HttpRequester();
        NetworkWorker.getInstance().get(
                NetworkUtils.appendQueryParams(params.toQueryString(),
                        "https://api.deals.example/j/wireless/rest/kouling/get"),
                new NetworkWorker.ICallback() {
                    public void onResponse(int statusCode, String output) {
                        if (statusCode == 200 && !TextUtils.isEmpty(output)) {
                            try {
                                JsonObjectWrapper jsonO = new JsonObjectWrapper(output);
                                boolean success = jsonO.optBoolean("success");
                                String url = jsonO.optString("url");
                                String name = jsonO.optString("activity_name");
                                String status = jsonO.optString("status");
                                if (!success)
                                    return;
                                if (status.equals("0")) {
                                    showActivityDialog(name, url);
                                } else {
                                    showInvalidPasswordDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showNetworkErrorDialog();
                            }

                        } else {
                            showNetworkErrorDialog();
                        }
                    }
                }, httpRequester);
    }

    /**
     * Requests deals by id, asking for webp images and for offline deals too. A non-200 status
     * shows the network error dialog. An empty body, no objects array, an empty first id or a
     * parse failure shows the invalid dialog. Otherwise the first object in objects feeds the sell
     * dialog.
     */
    public final void fetchSellDeal(String dealIds) {
        RequestParams params = new RequestParams();
        params.put("ids", dealIds);
        params.put("image_type", CommonUtils.getConstantTag());
        params.put("image_model", "webp");
        params.put("show_offline", "true");
        NetworkWorker.getInstance().get(
                NetworkUtils.appendQueryParams(params.toQueryString(),
                        NetworkUtils.getNetwork().SYNC_SELL_DEAL),
                new NetworkWorker.ICallback() {
                    public void onResponse(int statusCode, String response) {
                        if (statusCode != 200) {
                            showNetworkErrorDialog();
                        } else {
                            if (StringUtil.isEmptyString(response)) {
                                showInvalidPasswordDialog();
                            } else {
                                try {
                                    JsonObjectWrapper object = new JsonObjectWrapper(response);
                                    JsonArrayWrapper array = object.getJSONArray("objects");
                                    String dealId = extractId(array);
                                    if (array == null || StringUtil.isEmptyString(dealId)) {
                                        showInvalidPasswordDialog();
                                    } else {
                                        showSellDialog(array.getObjectOrEmpty(0));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showInvalidPasswordDialog();
                                }
                            }
                        }
                    }
                });
    }

    public final String extractId(JsonArrayWrapper array) {
        return array.getObjectOrEmpty(0).optString("id");
    }

    /**
     * Writes an empty plain-text clip under the marker label, which both readers treat as no
     * content; it is skipped when no live activity is current.
     */
    public final void clearClipboard() {
        if (isActivityUnavailable()) return;
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Application.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("zhe800copy", "");
        cmb.setPrimaryClip(clipData);
    }

    /**
     * Each show method checks the current activity from Application rather than the context field,
     * and clears the clipboard after showing.
     */
    public final void showActivityDialog(String desc, String url) {
        if (isActivityUnavailable()) return;
        DealJumpDialog buyDialog = new DealJumpDialog(Application.getInstance().getCurrentActivity(), desc, url);
        buyDialog.show();
        clearClipboard();
    }

    public final void showSellDialog(JsonObjectWrapper dealObj) {
        if (isActivityUnavailable()) return;
        SellDealDialog buyDialog = new SellDealDialog(Application.getInstance().getCurrentActivity(), dealObj);
        buyDialog.show();
        clearClipboard();
    }

    public final void showInvalidPasswordDialog() {
        if (isActivityUnavailable()) return;
        TipDialog buyDialog = new TipDialog(Application.getInstance().getCurrentActivity(), "口令已失效哦~");
        buyDialog.show();
        clearClipboard();
    }

    /**
     * True when Application reports no current activity or that activity is finishing, so dialogs
     * are never built on a finishing or absent activity.
     */
    public final boolean isActivityUnavailable() {
        Activity runningActivity = Application.getInstance().getCurrentActivity();
        if (runningActivity == null || runningActivity.isFinishing()) {
            return true;
        }
        return false;

    }

    public final void showNetworkErrorDialog() {
        if (isActivityUnavailable()) return;
        TipDialog buyDialog = new TipDialog(Application.getInstance().getCurrentActivity(), "亲,网络不给力哦");
        buyDialog.show();
        clearClipboard();
    }

    /**
     * Returns true and schedules a search only when a configured key pair extracts non-empty text.
     */
    public boolean checkSmartSearch(String s) {
        String key = extractTaokouling(s);
        if (!TextUtils.isEmpty(key)) {
            startSearchDelayed(key);
            return true;
        }
        return false;
    }

    public final String extractTaokouling(String s) {
        if (TextUtils.isEmpty(s)) return "";
        // The key-pair config comes from preferences and falls back to the bundled string resource
        // when unset or empty; it is parsed as a JSON array.
        String taoKouling = PreferenceUtil.getString("config_taokouling", context.getString(StringResourceIds6.taokouling));
        if (TextUtils.isEmpty(taoKouling)) {
            taoKouling = context.getString(StringResourceIds6.taokouling);
        }
        String content = extractPasswordContent(s, new JsonArrayWrapper(taoKouling));
        if (!TextUtils.isEmpty(content)) {
            return content;
        }
        return "";
    }

    /**
     * Scans entries for the first one whose firstKey and lastKey both occur, and returns the text
     * between the first firstKey and the last lastKey. That entry decides alone: if lastKey ends
     * before firstKey's text begins, the result is empty and later entries are not tried. With
     * keys 【 and 】, "a【shoes】b" gives firstIndex 1 and lastIndex 7, and returns "shoes".
     */
    public static String extractPasswordContent(String content, JsonArrayWrapper array) {
        if (null != array && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JsonObjectWrapper json = array.getObject(i);
                String firstKey = json.optString("firstKey");
                String lastKey = json.optString("lastKey");
                if (content.contains(firstKey) && content.contains(lastKey)) {
                    int firstIndex = content.indexOf(firstKey);
                    int lastIndex = content.lastIndexOf(lastKey);
                    if (firstIndex >= 0 && lastIndex >= firstIndex + firstKey.length() && lastIndex <= content.length()) {
                        return content.substring(firstIndex + firstKey.length(), lastIndex);
                    } else {
                        return "";
                    }
                }
            }
        }
        return "";
    }

    public void startSmartSearchActivity(Context context, String key) {
        Intent intent = new Intent("com.tao800.tuan800.search_key");
        intent.putExtra("extra_data", key);
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TOP brings back an
        // existing instance by closing activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public final void startSearchDelayed(final String key) {
        // The search starts one second later, reading the context field at that time, and then
        // notifies SearchHelper.
        handler.postDelayed(() -> {
            startSmartSearchActivity(context, key);
            SearchHelper.onSmartSearchStarted();
        }, 1000);
    }

    public final void handleCopiedText(String clipboardText) {
        // Checks run in order and stop at the first that applies. Text for which
        // CommonUtils.isDigits is true stops everything; then an encoded code is tried, then a key
        // pair. Only if neither handles it does trimmed text of 10 to 60 characters start a
        // search. For example, a 12-character phrase with no trailing '$' and no key pair is
        // searched after one second.
        if (!CommonUtils.isDigits(clipboardText) && !handleTaoCode(clipboardText)
                && !checkSmartSearch(clipboardText) && clipboardText.trim().length() >= 10
                && clipboardText.trim().length() <= 60) {
            // Text with this fixed prefix is left alone even when its length qualifies.
            if (clipboardText.startsWith("tbbzzhe_bxm_id="))
                return;

            startSearchDelayed(clipboardText.trim());
        }
    }

    /**
     * Receives the clipboard text, or an empty string when there is nothing usable.
     */
    public interface ClipTextCallback {
        void onTextReceived(String text);
    }

    /**
     * Posts the read to the decor view's queue, so it runs later on the UI thread. It applies the
     * same rules as checkPasswordShare but reports through the callback, and a null
     * ClipboardManager returns without calling it at all. The clipboard is looked up through the
     * context field, not the activity argument.
     */
    public final void readClipboardAsync(final Activity activity, final ClipTextCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager == null)
                    return;
                if (!clipboardManager.hasPrimaryClip()) {
                    callback.onTextReceived("");
                    return;
                }
                ClipData clip = clipboardManager.getPrimaryClip();
                if (clip == null) {
                    callback.onTextReceived("");
                    return;
                }
                ClipData.Item item = clip.getItemAt(0);
                if (item == null || item.getText() == null) {
                    callback.onTextReceived("");
                    return;
                }
                String copyContent = item.getText().toString();
                if (CommonUtils.isEmptyOrNull(copyContent)) {
                    callback.onTextReceived("");
                    return;
                }
                if (clip.getDescription() != null
                        && !TextUtils.isEmpty(clip.getDescription().getLabel())
                        && "zhe800copy".contentEquals(clip.getDescription().getLabel().toString())) {
                    callback.onTextReceived("");
                    return;
                }
                callback.onTextReceived(copyContent);

            }
        };
        activity.getWindow().getDecorView().post(runnable);

    }


}
