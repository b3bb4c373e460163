/*
 * Represents one search keyword as a list row. parse hands the raw JSON to
 * FaceParesManganer.parseAsJSONArrayByArray together with this item's view key. getSelfValue fills
 * word and count from one JSON object and returns this same instance. getView shows only word in a
 * recycled row. A click passes word to the callback set through setFaceCommCallBackForSerch; if no
 * callback is set, the click does nothing.
 */
package com.fenlezo.tao800.models.facedomain;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceIDSameable;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceParseable;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.LoadCursorSetting;
import com.fenlezo.framework.dataFaceLoadView.faceProcess.parse.FaceParesManganer;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.tao800.R;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class SearchKeyWords extends BasePreLoad_3 implements Serializable,FaceIDSameable{

	private static final long serialVersionUID = -224904489492816959L;
	public String word;
	public int count;
	public String id;
	

	/**
	 * Half the screen width after subtracting 18dp, computed once when the instance is built. For
	 * example, WIDTH 1080 with 18dp equal to 54px gives (1080 - 54) / 2 = 513.
	 */
	private int itemWidth = (ScreenUtil.WIDTH - ScreenUtil.dip2px(
			Application.getInstance(), 18)) / 2;

	@Override
	public String getID() {
		return id;
	}

	@Override
	public void setID(String ID) {
		id = ID;
	}

	public SearchKeyWords(int ViewKey) {
		super(ViewKey);
	}

	@Override
	public void loadAllImage() {
			
	}

	
	@Override
	public void parse(LoadCursorSetting mLoadSetting, FaceCallBack mFaceCallBack, String json,
			long requestID) {
		// The view key goes to the parser so the parsed rows belong to the same view key as this
		// item.
		FaceParesManganer.parseAsJSONArrayByArray(json,this.getViewKey(), mLoadSetting, mFaceCallBack, requestID);
	}

	@Override
	public FaceParseable getSelfValue(LoadCursorSetting mLoadCursorSetting, JSONObject jsonObject) throws Exception {
		// Overwrites this instance's fields instead of building a new object. optString gives ""
		// and optInt gives 0 when the key is absent.
		word = jsonObject.optString("word");
		count =jsonObject.optInt("count");
		return this;
	}

	
	
	/**
	 * Transient, so Java serialization skips it; a deserialized copy has a null callback and
	 * ignores clicks until the callback is set again.
	 */
	transient FaceCommCallBack faceCommCallBackForSerch;
	@Override
	public void OnItemClickListener(FaceBaseActivity_1 mContext, View v, int position, List allData, LoadCursorSetting mLoadCursorSetting) {
		if(faceCommCallBackForSerch!=null) faceCommCallBackForSerch.callBack(word,false);
	}

	@Override
    public View getView(Activity mContext, int position, View convertView,
            ViewGroup parent, LayoutInflater inflater, int faceVIewHashKey,
            Object params[]) {
        return getListView(convertView, mContext);
    }

	private View getListView(View convertView, Activity context) {
		ViewHolder holder = null;
		// A recycled row must come from this method, because its tag is cast to this class's
		// ViewHolder. Inflating with a null parent drops the layout_* attributes of the XML root.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_search, null);
			holder.keyTv = (TextView) convertView.findViewById(R.id.tv_item_search_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Set on every bind so a recycled row never keeps the previous keyword.
		holder.keyTv.setText(word);
		return convertView;
	}

	class ViewHolder {
		TextView keyTv;
		TextView countTv;
	}

	@Override
	public Intent hit(FaceBaseActivity_1 mContext, Object...obj) {
		// Hands the call to BasePreLoad_3 with the same arguments.
		return super.hit(mContext, obj);
	}
	public void setFaceCommCallBackForSerch(FaceCommCallBack faceCommCallBackForSerch) {
		this.faceCommCallBackForSerch = faceCommCallBackForSerch;
	}
	
}
