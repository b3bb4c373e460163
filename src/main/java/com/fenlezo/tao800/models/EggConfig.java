/*
 * Carries one egg event configuration read from JSON: a time window, a hit count, per-user and
 * total limits, a switch value and an outlist of integers. Every key is read with get methods, so
 * a missing or mistyped key throws JSONException and no object is returned.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EggConfig implements Serializable
{
	public String beginTime;
	public String curTime;
	public String endTime;
	public int hitCount;
	public int id;
	/**
	 * Starts as an empty list, so the no-argument constructor and an empty outlist both leave an
	 * empty list, never null.
	 */
	public ArrayList<Integer> outList = new ArrayList<>();
	public int switchId;
	public int totalLimit;
	public int userLimit;

	public EggConfig()
	{

	}

	public EggConfig(JSONObject jsonObject) throws JSONException
	{
		this.beginTime = jsonObject.getString("begin_time");
		this.curTime = jsonObject.getString("cur_time");
		this.endTime = jsonObject.getString("end_time");
		this.hitCount = jsonObject.getInt("hit_count");
		this.id = jsonObject.getInt("id");
		this.switchId = jsonObject.getInt("switch");
		this.totalLimit = jsonObject.getInt("total_limit");
		this.userLimit = jsonObject.getInt("user_limit");
		// getJSONArray requires outlist to exist as an array; the loop then boxes each element,
		// e.g. [3,5] gives outList [3, 5].
		JSONArray jsonArray = jsonObject.getJSONArray("outlist");
		if ((jsonArray != null) && (jsonArray.length() > 0))
		{
			for (int i = 0; i < jsonArray.length(); i++)
			{
				this.outList.add(Integer.valueOf(jsonArray.getInt(i)));
			}
		}
	}

	@Override
	public String toString()
	{
		return "EggConfig{beginTime='" + this.beginTime + '\'' + ", " +
				"curTime='" + this.curTime + '\'' + ", endTime='" + this.endTime + '\'' + ", " +
				"hitCount=" + this.hitCount + ", id=" + this.id + ", outList=" + this.outList +
				", switchId=" + this.switchId + ", totalLimit=" + this.totalLimit + ", " +
				"userLimit=" + this.userLimit + '}';
	}
}
