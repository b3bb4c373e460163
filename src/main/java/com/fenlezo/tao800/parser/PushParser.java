/*
 * Converts push-message JSON into PushMessage objects, either a batch under a "topics" array or a
 * single object. Both methods copy the same fields with optString/optInt, so absent keys give
 * empty strings or zero. Time fields pass through DateUtil.getTimeMillis. Parse errors are caught
 * and printed, never thrown to the caller.
 */
package com.fenlezo.tao800.parser;

import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.models.PushMessage;
import com.fenlezo.tao800.utils.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushParser {

	public static List<PushMessage> parserPushMessage(String json){
		// Null is returned only when StringUtil.isEmpty reports the input empty, so callers can
		// tell no input from no messages.
		List<PushMessage> list=null;
		if(StringUtil.isEmpty(json))
			return list;
		// If the JSON is malformed or has no "topics" array, this empty immutable list is what
		// comes back.
		list=Collections.emptyList();
		
		try {
			
			JSONObject jObj=new JSONObject(json);
			JSONArray jsonArray=jObj.getJSONArray("topics");
            // Replaced by a mutable list only once "topics" is found; an error partway through the
            // loop returns the messages parsed so far.
            list=new ArrayList<PushMessage>();
			for(int i=0;jsonArray!=null&&i<jsonArray.length();i++){
				
		       JSONObject obj=jsonArray.getJSONObject(i);
		       PushMessage pushmsg=new PushMessage();
		       pushmsg.type=obj.optString("type");
		       pushmsg.setId(obj.optString("id"));
		       pushmsg.data=obj.optString("data");
		       pushmsg.title=obj.optString("title");
		       pushmsg.message=obj.optString("message_rich");
                pushmsg.imageUrl=obj.optString("imgurl");
                pushmsg.showModel=obj.optInt("show_model");
                pushmsg.detail=obj.optString("say");
                pushmsg.pushImage=obj.optString("push_image");
                pushmsg.startTime=DateUtil.getTimeMillis(obj.optString("begin_time"));
                pushmsg.endTime=DateUtil.getTimeMillis(obj.optString("end_time"));
                pushmsg.dateTime=DateUtil.getTimeMillis(obj.optString("datetime"));
                pushmsg.bgcolor=obj.optString("message_color");
                pushmsg.bannerId=obj.optString("bannerid");
                list.add(pushmsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;	
	}
    public static PushMessage parserOnePushMessage(String json){
        PushMessage pushmsg=null;
        if(StringUtil.isEmpty(json))
            return pushmsg;

        try {

            JSONObject obj=new JSONObject(json);
             // Created only after the text parses, so malformed JSON returns null; unlike the
             // batch parser, "say" is not read, leaving detail unset.
             pushmsg=new PushMessage();
            pushmsg.type=obj.optString("type");
            pushmsg.setId(obj.optString("id"));
            pushmsg.data=obj.optString("data");
            pushmsg.title=obj.optString("title");
            pushmsg.message=obj.optString("message_rich");
            pushmsg.imageUrl=obj.optString("imgurl");
            pushmsg.showModel=obj.optInt("show_model");
            pushmsg.pushImage=obj.optString("push_image");
            pushmsg.startTime=DateUtil.getTimeMillis(obj.optString("begin_time"));
            pushmsg.endTime=DateUtil.getTimeMillis(obj.optString("end_time"));
            pushmsg.dateTime=DateUtil.getTimeMillis(obj.optString("datetime"));
            pushmsg.bgcolor=obj.optString("message_color");
            pushmsg.bannerId=obj.optString("bannerid");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pushmsg;
    }
}
