/*
 * Holds one egg prize read from JSON with strict get methods, so each of the seven keys must be
 * present or JSONException is thrown. A null JSONObject leaves every field at its default instead
 * of throwing. The three constants name the prizeType values 0, 1 and 2.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EggPrize implements Serializable
{
	public static final int EGG_PRIZE_TYPE_DAI_JIN_QUAN = 1;
	public static final int EGG_PRIZE_TYPE_JI_FEN = 0;
	public static final int EGG_PRIZE_TYPE_SHI_WU = 2;
	public long id;
	public String prizeInfo;
	public String prizeMemo;
	public long prizeOther;
	public String prizePic;
	public String prizeRule;
	public int prizeType;
	/**
	 * Not read from JSON, so this constructor leaves it at 0.
	 */
	public int status;

	public EggPrize()
	{

	}

	public EggPrize(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject != null)
		{
			this.id = jsonObject.getLong("id");
			this.prizeInfo = jsonObject.getString("prize_info");
			this.prizeMemo = jsonObject.getString("prize_memo");
			this.prizeOther = jsonObject.getLong("prize_other");
			this.prizePic = jsonObject.getString("prize_pic");
			this.prizeRule = jsonObject.getString("prize_rule");
			this.prizeType = jsonObject.getInt("prize_type");
		}
	}

	@Override
	public String toString()
	{
		return "EggPrize{, id=" + this.id + ", prizeInfo='" + this.prizeInfo + '\'' + ", " +
				"prizeMemo='" + this.prizeMemo + '\'' + ", prizeOther=" + this.prizeOther + ", " +
				"prizePic='" + this.prizePic + '\'' + ", prizeRule='" + this.prizeRule + '\'' + ", " +
				"prizeType=" + this.prizeType + ", status=" + this.status + '}';
	}
}
