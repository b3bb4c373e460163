/*
 * Builds a message group summary from a JSON object: id, name, icon and unread count, plus a time
 * and bottom line taken from its single embedded message.
 */
package com.fenlezo.zhe800.common.message;

import com.fenlezo.zhe800.common.message.models.NewMessage;

import java.io.Serializable;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

/**
 * 消息组
 */

public class MessageGroup implements Serializable {

    public String group_id = "";

    public String group_name = "";

    public String group_icon = "";

    public int unread_counts;


    public String message_time = "";

    public String bottomText = "";



    public MessageGroup() {

    }


    public MessageGroup(JsonObjectWrapper object) throws Exception {

        this.group_id = object.optString("group_id");
        this.group_name = object.optString("group_name");
        this.group_icon = object.optString("group_icon");
        // The unread count is read from the key unreadcounts, not unread_counts.
        this.unread_counts = object.optInt("unreadcounts");

        JsonArrayWrapper jsonArray = object.optJSONArray("messages");

        // Only an array of exactly one message fills message_time and bottomText; an absent, empty
        // or longer array leaves both as empty strings. message_time gets the raw timestamp
        // through getTimeForGroup, not the formatted text.
        if (jsonArray != null && jsonArray.length() == 1) {

            JsonObjectWrapper jsonObject = jsonArray.getObject(0);

            NewMessage mNewMessage = new NewMessage(jsonObject);

            message_time = mNewMessage.getTimeForGroup();

            bottomText = mNewMessage.getBottomForGroup();

        }
    }
}
