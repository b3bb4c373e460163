/*
 * Starts the IM screens through implicit Intents. Each static helper builds a fresh Intent for one
 * of the action strings below, fills extras under IMExtra's keys and passes it to startActivity,
 * or to startActivityForResult when a request code is given. No state is kept between calls. The
 * overload chosen fixes the launch flags: Application-typed overloads always set
 * FLAG_ACTIVITY_NEW_TASK, while the others set FLAG_ACTIVITY_CLEAR_TOP or no flag at all. Many
 * helpers also add the EXTRA_IS_FROM_H5_SMART marker whenever groupId is non-empty.
 */
package com.fenlezo.zhe800.framework.im;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

import unnamed.JsonArrayWrapper;

/**
 * Extends IMExtra only to inherit its key constants. Every member is static, so callers use the
 * class without creating instances.
 */
public class IMUtils extends IMExtra {

    /**
     * Each action is resolved against the intent filters of installed activities. If none declares
     * the action, startActivity throws ActivityNotFoundException.
     */
    public static final String IM_ACTION = "com.fenlezo.zhe800.im";

    public static final String IM_SERVICE_ACTION = "com.fenlezo.zhe800.im.service.chat";

    public static final String IM_SERVICE_INIT_ACTION = "com.fenlezo.zhe800.im.service.init";

    public static final String IM_SELLER_ACTION = "com.fenlezo.zhe800.im.seller";

    public static final String IM_SUGGESTION_ACTION = "com.fenlezo.zhe800.im.suggestion";

    public static final String IM_SERVICE_WAIT_ACTION = "com.fenlezo.zhe800.im.service.wait";

    public static final String IM_IMAGE_SCAN_ACTION = "com.fenlezo.zhe800.im.image.scan";

    public static final String IM_SERVICE_RECORDS_ACTION = "com.fenlezo.zhe800.im.service.records";

    public static final String IM_SMART_SERVICE_ACTION = "com.fenlezo.zhe800.im.smart.service";

    /**
     * Starts IM_SERVICE_INIT_ACTION with order, position, source and channel extras.
     * TextUtils.isEmpty is true for both null and "", so the marker is added only for a real
     * groupId. For example, groupId "" leaves the marker out, while "g1" stores the string
     * "isFromH5Smart" under it.
     */
    public static void invokeService(Activity activity, String groupId, OrderInfo orderInfo, String posType, String posValue, String source, String channel) {
        Intent intent = new Intent(IM_SERVICE_INIT_ACTION);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);
        intent.putExtra(EXTRA_POS_TYPE, posType);
        intent.putExtra(EXTRA_POS_VALUE, posValue);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_CHANNEL, channel);
        if (!TextUtils.isEmpty(groupId)) {
            intent.putExtra(EXTRA_IS_FROM_H5_SMART, EXTRA_IS_FROM_H5_SMART);
        }
        activity.startActivity(intent);
    }

    /**
     * Application is a subtype of Context, so Java picks this overload over the Context one below
     * only when the argument's static type is Application. setFlags replaces any earlier flags,
     * leaving NEW_TASK as the only one, which lets a context with no task of its own start the
     * activity.
     */
    public static void invokeService(Application context, String jid, String groupId, int chatFor, Serializable dealSaleBefore, String imChannel) {
        Intent intent = new Intent(IM_SERVICE_ACTION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_CHANNEL, imChannel);
        intent.putExtra(EXTRA_JID, jid);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_DEAL_SALEBEFORE, dealSaleBefore);
        intent.putExtra(EXTRA_CHATFOR, chatFor);
        if(!TextUtils.isEmpty(groupId)){
            intent.putExtra(EXTRA_IS_FROM_H5_SMART, EXTRA_IS_FROM_H5_SMART);
        }
        context.startActivity(intent);
    }

    /**
     * Same extras as the Application overload but with FLAG_ACTIVITY_CLEAR_TOP. An Activity, or
     * any reference typed as Context, resolves here. If the target is already in the task, the
     * activities above it are finished rather than a new copy being stacked on top.
     */
    public static void invokeService(Context context, String jid, String groupId, int chatFor, Serializable dealSaleBefore, String imChannel) {
        Intent intent = new Intent(IM_SERVICE_ACTION);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_CHANNEL, imChannel);
        intent.putExtra(EXTRA_JID, jid);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_DEAL_SALEBEFORE, dealSaleBefore);
        // The int goes under EXTRA_CHATFOR ("extra_chatfor"), not EXTRA_CHAT_FOR ("chatFor"). A
        // reader using the other key sees nothing.
        intent.putExtra(EXTRA_CHATFOR, chatFor);
        if(!TextUtils.isEmpty(groupId)){
            intent.putExtra(EXTRA_IS_FROM_H5_SMART, EXTRA_IS_FROM_H5_SMART);
        }
        context.startActivity(intent);
    }

    /**
     * Adds the boolean EXTRA_PUSH to the previous overload. That overload leaves the key absent,
     * so the reader's default value applies there.
     */
    public static void invokeService(Context context, String jid, String groupId, int chatFor, Serializable dealSaleBefore, String imChannel, boolean push) {
        Intent intent = new Intent(IM_SERVICE_ACTION);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_CHANNEL, imChannel);
        intent.putExtra(EXTRA_JID, jid);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_DEAL_SALEBEFORE, dealSaleBefore);
        intent.putExtra(EXTRA_CHATFOR, chatFor);
        intent.putExtra(EXTRA_PUSH, push);
        if(!TextUtils.isEmpty(groupId)){
            intent.putExtra(EXTRA_IS_FROM_H5_SMART, EXTRA_IS_FROM_H5_SMART);
        }
        context.startActivity(intent);
    }

    /**
     * Same as the seven-argument INIT overload without the channel, so EXTRA_CHANNEL is absent
     * from this Intent.
     */
    public static void invokeService(Activity activity, String groupId, OrderInfo orderInfo, String posType, String posValue, String source) {
        Intent intent = new Intent(IM_SERVICE_INIT_ACTION);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);
        intent.putExtra(EXTRA_POS_TYPE, posType);
        intent.putExtra(EXTRA_POS_VALUE, posValue);
        intent.putExtra(EXTRA_SOURCE, source);
        if (!TextUtils.isEmpty(groupId)) {
            intent.putExtra(EXTRA_IS_FROM_H5_SMART, EXTRA_IS_FROM_H5_SMART);
        }
        activity.startActivity(intent);
    }

    /**
     * The request code is stored twice. As EXTRA_REQUEST_CODE the started screen can read it, and
     * as the startActivityForResult code the result comes back to this activity's onActivityResult
     * under it.
     */
    public static void invokeService2(Activity activity, int request, String groupId, OrderInfo orderInfo, String source, String imChannel) {
        Intent intent = new Intent(IM_SERVICE_INIT_ACTION);
        intent.putExtra(EXTRA_REQUEST_CODE, request);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_CHANNEL, imChannel);
        if (!TextUtils.isEmpty(groupId)) {
            intent.putExtra(EXTRA_IS_FROM_H5_SMART, EXTRA_IS_FROM_H5_SMART);
        }
        activity.startActivityForResult(intent, request);
    }

    /**
     * Minimal result-returning INIT launch. It sets no source, position or channel extras.
     */
    public static void invokeService(Activity activity, int request, String groupId, OrderInfo orderInfo) {
        Intent intent = new Intent(IM_SERVICE_INIT_ACTION);
        intent.putExtra(EXTRA_REQUEST_CODE, request);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);
        if (!TextUtils.isEmpty(groupId)) {
            intent.putExtra(EXTRA_IS_FROM_H5_SMART, EXTRA_IS_FROM_H5_SMART);
        }
        activity.startActivityForResult(intent, request);
    }

    /**
     * With chat false, neither EXTRA_CHATFOR nor EXTRA_DEAL_SALEBEFORE is written. With chat true,
     * chatFor is fixed at 1 and the caller's dealSaleBefore is attached. isFromThroughConnection
     * is written in both cases.
     */
    public static void invokeService(Context context, String jid, String groupId, boolean isFromThroughConnection, boolean chat, Serializable dealSaleBefore) {
        Intent intent = new Intent(IM_SERVICE_ACTION);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_JID, jid);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_IS_FROM_THROUGH_CONNECTION, isFromThroughConnection);
        if (chat) {
            intent.putExtra(EXTRA_CHATFOR, 1);
            intent.putExtra(EXTRA_DEAL_SALEBEFORE, dealSaleBefore);
        }
        if(!TextUtils.isEmpty(groupId)){
            intent.putExtra(EXTRA_IS_FROM_H5_SMART, EXTRA_IS_FROM_H5_SMART);
        }
        context.startActivity(intent);
    }

    /**
     * Context overload with CLEAR_TOP that carries an order instead of deal data. No channel is
     * set.
     */
    public static void invokeService(Context context, String jid, String groupId, OrderInfo orderInfo) {
        Intent intent = new Intent(IM_SERVICE_ACTION);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_JID, jid);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);
        if(!TextUtils.isEmpty(groupId)){
            intent.putExtra(EXTRA_IS_FROM_H5_SMART, EXTRA_IS_FROM_H5_SMART);
        }
        context.startActivity(intent);
    }

    public static void invokeService(Application context, String jid, String groupId, OrderInfo orderInfo, String imChannel) {
        Intent intent = new Intent(IM_SERVICE_ACTION);
        intent.putExtra(EXTRA_JID, jid);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);
        intent.putExtra(EXTRA_CHANNEL, imChannel);
        if(!TextUtils.isEmpty(groupId)){
            intent.putExtra(EXTRA_IS_FROM_H5_SMART, EXTRA_IS_FROM_H5_SMART);
        }
        // The flags are set after the extras here. The order does not matter, because setFlags and
        // putExtra change separate parts of the Intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts for a result with CLEAR_TOP. Unlike the INIT helpers, it does not copy the request
     * code into EXTRA_REQUEST_CODE.
     */
    public static void invokeService(Activity activity, int request, String jid, String groupId, OrderInfo orderInfo, String imChannel, boolean push) {
        Intent intent = new Intent(IM_SERVICE_ACTION);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_JID, jid);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);
        intent.putExtra(EXTRA_CHANNEL, imChannel);
        intent.putExtra(EXTRA_PUSH, push);
        if(!TextUtils.isEmpty(groupId)){
            intent.putExtra(EXTRA_IS_FROM_H5_SMART, EXTRA_IS_FROM_H5_SMART);
        }
        activity.startActivityForResult(intent, request);
    }

    /**
     * Targets IM_SERVICE_WAIT_ACTION. mainJid travels under EXTRA_LOST_LINE_MESSAGE_CONTACT rather
     * than EXTRA_JID, and no H5-smart marker is added, whatever groupId holds.
     */
    public static void invokeServiceWait(Activity activity, String mainJid, boolean isFromPush, String groupId, OrderInfo orderInfo) {
        Intent intent = new Intent(IM_SERVICE_WAIT_ACTION);
        intent.putExtra(EXTRA_LOST_LINE_MESSAGE_CONTACT, mainJid);
        intent.putExtra(EXTRA_PUSH, isFromPush);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Result-returning wait launch that carries the order and the channel. It adds neither
     * EXTRA_PUSH nor the H5-smart marker.
     */
    public static void invokeServiceWait(Activity activity, int request, String jid, OrderInfo orderInfo, String imChannel) {
        Intent intent = new Intent(IM_SERVICE_WAIT_ACTION);
        intent.putExtra(EXTRA_GROUP_ID, jid);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);
        intent.putExtra(EXTRA_CHANNEL, imChannel);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, request);
    }

    /**
     * Deal-based wait launch without a result. chatFor is fixed at 1, and EXTRA_PUSH carries the
     * caller's isFromPush flag.
     */
    public static void invokeServiceWait(Activity activity, String groupId, Serializable dealSaleBefore, String imChannel, boolean isFromPush) {
        Intent intent = new Intent(IM_SERVICE_WAIT_ACTION);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_DEAL_SALEBEFORE, dealSaleBefore);
        intent.putExtra(EXTRA_CHATFOR, 1);
        intent.putExtra(EXTRA_CHANNEL, imChannel);
        intent.putExtra(EXTRA_PUSH, isFromPush);
        activity.startActivity(intent);
    }

    /**
     * The caller's isFromH5Smart is written first and then replaced by the key string itself when
     * groupId is non-empty, because a later putExtra with the same key overwrites the earlier one.
     * For example, "x" with groupId "g1" ends as "isFromH5Smart", while "x" with a null groupId
     * stays "x".
     */
    public static void invokeService(Activity activity, int request, String groupId, OrderInfo orderInfo, String isFromH5Smart, String source, String imChannel) {
        Intent intent = new Intent(IM_SERVICE_INIT_ACTION);
        intent.putExtra(EXTRA_REQUEST_CODE, request);
        intent.putExtra(EXTRA_IS_FROM_H5_SMART, isFromH5Smart);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_CHANNEL, imChannel);
        if (!TextUtils.isEmpty(groupId)) {
            intent.putExtra(EXTRA_IS_FROM_H5_SMART, EXTRA_IS_FROM_H5_SMART);
        }
        activity.startActivityForResult(intent, request);
    }

    public static void invokeServiceWait(Activity activity, int request, String jid, OrderInfo orderInfo, String imChannel, boolean isFromH5Smart) {
        Intent intent = new Intent(IM_SERVICE_WAIT_ACTION);
        intent.putExtra(EXTRA_GROUP_ID, jid);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);
        intent.putExtra(EXTRA_CHANNEL, imChannel);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_PUSH, isFromH5Smart);
        activity.startActivityForResult(intent, request);
    }

    /**
     * Application-typed wait launch for deal chats. It sets NEW_TASK, fixes chatFor at 1 and puts
     * the contact id under EXTRA_LOST_LINE_MESSAGE_CONTACT.
     */
    public static void invokeServiceWait(Application application, String mainJid, boolean isFromPush, String groupId, Serializable dealSaleBefore, String imChannel) {
        Intent intent = new Intent(IM_SERVICE_WAIT_ACTION);
        intent.putExtra(EXTRA_LOST_LINE_MESSAGE_CONTACT, mainJid);
        intent.putExtra(EXTRA_PUSH, isFromPush);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_DEAL_SALEBEFORE, dealSaleBefore);
        intent.putExtra(EXTRA_CHATFOR, 1);
        intent.putExtra(EXTRA_CHANNEL, imChannel);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    /**
     * Order-based twin of the previous method. Unlike it, this one adds the H5-smart marker when
     * groupId is non-empty and writes no chatFor.
     */
    public static void invokeServiceWait(Application application, String mainJid, boolean isFromPush, String groupId, OrderInfo orderInfo, String imChannel) {
        Intent intent = new Intent(IM_SERVICE_WAIT_ACTION);
        intent.putExtra(EXTRA_LOST_LINE_MESSAGE_CONTACT, mainJid);
        intent.putExtra(EXTRA_PUSH, isFromPush);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);
        intent.putExtra(EXTRA_CHANNEL, imChannel);
        if (!TextUtils.isEmpty(groupId)) {
            intent.putExtra(EXTRA_IS_FROM_H5_SMART, EXTRA_IS_FROM_H5_SMART);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    /**
     * Starts IM_SERVICE_RECORDS_ACTION with only the source and the EXTRA_IS_JUMP_SMART boolean,
     * and sets no flags.
     */
    public static void invokeServiceRecords(Activity activity, String source, boolean isJumpSmart) {
        Intent intent = new Intent(IM_SERVICE_RECORDS_ACTION);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_IS_JUMP_SMART, isJumpSmart);
        activity.startActivity(intent);
    }

    /**
     * Result launch of IM_SMART_SERVICE_ACTION with CLEAR_TOP. The request code is passed only to
     * startActivityForResult and is not stored as an extra.
     */
    public static void invokeSmartService(Activity activity, int request, String groupId, OrderInfo orderInfo) {
        Intent intent = new Intent(IM_SMART_SERVICE_ACTION);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, request);
    }

    /**
     * EXTRA_IS_FROM_USER_CENTER is always true here. The other seller helpers leave that key
     * unset.
     */
    public static void invokeSeller(Activity activity, String jid, String name) {
        Intent intent = new Intent(IM_SELLER_ACTION);
        intent.putExtra(EXTRA_IS_FROM_USER_CENTER, true);
        intent.putExtra(EXTRA_JID, jid);
        intent.putExtra(EXTRA_NAME, name);
        activity.startActivity(intent);
    }

    /**
     * Sets only the busUid and one further extra; no jid or name is sent.
     */
    public static void invokeSellerByGroup(Activity activity, String busUid) {
        Intent intent = new Intent(IM_SELLER_ACTION);
        intent.putExtra(EXTRA_SELLER_BUS_UID, EXTRA_IS_FROM_H5_SMART);
        intent.putExtra(EXTRA_BUS_UID, busUid);
        activity.startActivity(intent);
    }

    /**
     * The seller data goes as one raw JSON string and is not parsed here.
     */
    public static void invokeSeller(Activity activity, String json) {
        Intent intent = new Intent(IM_SELLER_ACTION);
        intent.putExtra(EXTRA_JSON, json);
        activity.startActivity(intent);
    }


    public static void invokeServiceMessage(Activity activity, JsonArrayWrapper jsonArrayWrapper, String userJid, String buyerName) {
        Intent intent = new Intent(IM_ACTION);
        intent.putExtra(EXTRA_USER_JID, userJid);
        intent.putExtra(EXTRA_BUYER_NAME, buyerName);
        // The null check keeps toString from throwing. With a null wrapper, the Intent simply
        // lacks EXTRA_SERVICE_MESSAGE_BUYER while the user jid and buyer name are still sent.
        if (null != jsonArrayWrapper) {
            intent.putExtra(EXTRA_SERVICE_MESSAGE_BUYER, jsonArrayWrapper.toString());
        }
        activity.startActivity(intent);
    }


    /**
     * The request code is fixed at 1011, so the caller's onActivityResult has to compare against
     * that same number to pick up this result.
     */
    public static void invokeSuggestion(Activity activity) {
        Intent intent = new Intent(IM_SUGGESTION_ACTION);
        activity.startActivityForResult(intent, 1011);
    }

    /**
     * The extras go through a Bundle that putExtras merges into the Intent. The reader sees the
     * same keys it would see after direct putExtra calls.
     */
    public static void invokeImageScan(Context context, String photoPath, int loadType) {
        Intent intent = new Intent(IM_IMAGE_SCAN_ACTION);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PHOTO_PATH, photoPath);
        bundle.putInt(EXTRA_LOAD_TYPE, loadType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Adds the network path next to the local one. The single-path overload leaves
     * EXTRA_PHOTO_PATH_FROM_NET absent.
     */
    public static void invokeImageScan(Context context, String photoPath, String photoPathFromNet, int loadType) {
        Intent intent = new Intent(IM_IMAGE_SCAN_ACTION);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PHOTO_PATH, photoPath);
        bundle.putString(EXTRA_PHOTO_PATH_FROM_NET, photoPathFromNet);
        bundle.putInt(EXTRA_LOAD_TYPE, loadType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Copies single fields of deal and contact into separate extras instead of passing the
     * objects. A null contact or deal throws NullPointerException before anything starts.
     * contact.chatFor goes under EXTRA_CHAT_FOR ("chatFor"), not EXTRA_CHATFOR.
     */
    public static void invokeSeller(Activity activity, Contact contact, IMDeal deal, String imChannel) {
        Intent intent = new Intent(IM_SELLER_ACTION);
        intent.putExtra(EXTRA_DEAL_ID, deal.id);
        intent.putExtra(EXTRA_IMAGE_URL_SI1, deal.image_url_si1);
        intent.putExtra(EXTRA_SHORT_TITLE, deal.shortTitle);
        intent.putExtra(EXTRA_FPRICE, deal.fprice);
        intent.putExtra(EXTRA_WAP_URL, deal.wap_url);
        intent.putExtra(EXTRA_ZID, deal.zid);
        intent.putExtra(EXTRA_MAIN_JID, contact.mainJid);
        intent.putExtra(EXTRA_BUS_UID, contact.busUid);
        intent.putExtra(EXTRA_NAME, contact.name);
        intent.putExtra(EXTRA_CHAT_FOR, contact.chatFor);
        intent.putExtra(EXTRA_CHANNEL, imChannel);
        activity.startActivity(intent);
    }
}
