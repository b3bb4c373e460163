/*
 * Shows an error-report form for a deal described by an app link. onCreate reads the deal id,
 * type, title and image from the link, shows the image and title, and then fetches the report
 * reasons into a grid. Tapping a reason toggles a single selection: its id goes into idForSubmit,
 * and a server note and a free-text input may appear. The submit button checks the selection and
 * sends the report if the user is logged in; otherwise it starts login, and onActivityResult
 * resubmits after a successful login. mList is the list the grid adapter reads, and setList
 * replaces it as a whole.
 */
package com.fenlezo.tao800.share.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.RecommendGridView;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StringUtil;
import unnamed.NetworkUtils;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.CommonUtils2;
import unnamed.BaseListAdapter2;
import unnamed.ImageLoadHelper;
import unnamed.RequestParams4;

public class CorrectDealDetailActivity extends BaseContainerActivity3 implements
        AdapterView.OnItemClickListener {

    public TextView mTvSubmit;
    public ReasonAdapter mAdapter;
    public RecommendGridView gridView;
    public ImageView ivHead;
    public TextView des;
    public TextView vip;
    public EditText otherReason;
    public EditText contact;
    /**
     * Reason id of the current selection, or -1 when nothing is selected; onClick rejects any
     * value of 0 or below.
     */
    public int idForSubmit=-1;
    public Deal mDeal;
    /**
     * Reasons parsed by the last fetch; cleared at the start of every initData call.
     */
    public List<ReasonItem> saveItem=new ArrayList();
    /**
     * True while a submit request is in flight, so that repeated taps on submit are ignored until
     * the response callback runs.
     */
    public boolean isLoading =false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layout_correct_deal_detail, true);
        setTitleBar(R.drawable.titile_bar_back_icon, "商品纠错", -1);
        initScheme(getIntent());
        initView();
        registerListener();
        initHeadData();
        initData();
    }

    private void initData() {
        // Puts the container into its loading state before the request; each outcome below sets a
        // different state.
        baseLayout.setLoadStats(1);
        saveItem.clear();
        // When the link gave no title, nothing is fetched; onClick checks the same title before it
        // allows a submit.
        if (TextUtils.isEmpty(title)){
            baseLayout.setLoadStats(9);
            return ;
        }
        RequestParams4 params=new RequestParams4();
        // Maps the link's dealType to the request value: "1" becomes "2", and any other value,
        // including null or empty, becomes "1".
        params.put("deal_type", "1".equals(dealType)
                ? "2" : "1");
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.toQueryString(),
                NetworkUtils.getNetwork().CORRECT_REASON), new NetworkWorker.ICallback() {
            @Override public void onResponse(int statusCode, String responseData) {
                // Only a 200 status with a non-empty body is parsed; anything else sets the
                // failure state.
                if (statusCode == 200 && !StringUtil.isEmptyString(responseData)) {
                    JsonObjectWrapper json = new JsonObjectWrapper(responseData);
                    int code = json.optInt("code");
                    // A response code other than 1 sets a separate state, and no reasons are read.
                    if (code == 1) {
                        JsonArrayWrapper _array = json.optJSONArray("reasons");
                        for (int i = 0; i < _array.length(); i++) {
                            JsonObjectWrapper job = _array.getObjectOrEmpty(i);
                            int id = job.optInt("id");
                            String reason = job.optString("reason");
                            // The ext text becomes the item's vip note, which is shown under the
                            // grid when that reason is selected.
                            String ext = job.optString("ext");
                            ReasonItem item=new ReasonItem(id,reason,ext);
                            saveItem.add(item);
                        }
                        // An empty reasons array sets its own state instead of showing an empty
                        // grid.
                        if (saveItem.size()==0){
                            baseLayout.setLoadStats(4);
                        }else{
                            baseLayout.setLoadStats(0);
                            // setList copies the items into mList, but the item objects are
                            // shared, so selection flags set later also appear in saveItem.
                            setList(saveItem);
                        }
                    } else {
                        baseLayout.setLoadStats(13);
                    }
                }else{
                    baseLayout.setLoadStats(9);
                }
            }
        });
    }

    /**
     * Link parameters filled by initScheme; they stay empty when the intent has no matching link
     * and become null when the link lacks that parameter.
     */
    public String dealId = "";
    public String dealType = "";
    public String title = "";
    public String imageUrl = "";

    private void initScheme(Intent intent){
        if (intent == null){
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String urlStr = data.toString();
        String corrct = "app://m.shop.example/mid/correct";
        // Either link prefix is accepted; any other URI leaves the fields empty, and initData then
        // stops at its title check.
        if (urlStr.startsWith(corrct) || urlStr.startsWith("zhe800://m.zhe800.com/mid/correct")){
            dealId = data.getQueryParameter("dealId");
            dealType = data.getQueryParameter("dealType");
            title = data.getQueryParameter("title");
            imageUrl = data.getQueryParameter("imageUrl");
            schemeAnalysis(data, intent);

        }
    }

    private void initHeadData() {
        ImageLoadHelper.setImageUrl(ivHead, imageUrl);
        des.setText(title);
    }

    private void initView(){
        mTvSubmit = (TextView)findViewById(R.id.tv_submit);
        mAdapter=new ReasonAdapter(this);
        gridView=(RecommendGridView) findViewById(R.id.grid_view);
        ivHead=(ImageView)findViewById(R.id.image);
        des=(TextView)findViewById(R.id.tv_des);
        vip=(TextView)findViewById(R.id.tv_vip);
        otherReason=(EditText)findViewById(R.id.et_other_reason);
        contact=(EditText)findViewById(R.id.et_contact);
    }

    private void registerListener(){
        // The submit button uses this activity's onClick, which passes clicks on any other view to
        // the base class.
        mTvSubmit.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    private void submit(){
        Map map=new HashMap();
        map.put("deal_type", "1".equals(dealType)
                ? "2" : "1");
        map.put("deal_id",dealId+"");
        map.put("reason_id",idForSubmit+"");
        // Contact and comment are trimmed; the comment is sent even when the input is hidden,
        // because hiding the input does not clear its text.
        map.put("user_email",contact.getText().toString().trim());
        map.put("comment",otherReason.getText().toString().trim());
        HttpRequester request=new HttpRequester();
        request.setParams(map);
        // Set before posting so that onClick ignores taps until the response callback clears it.
        isLoading=true;

        NetworkWorker.getInstance().post(NetworkUtils.getNetwork().SUBIT_CORRECT_REASON, new NetworkWorker.ICallback() {
            @Override public void onResponse(int statusCode, String responseData) {
                isLoading=false;
                if (statusCode == 200 && !StringUtil.isEmptyString(responseData)) {
                    try{
                        JsonObjectWrapper json = new JsonObjectWrapper(responseData);
                        int code = json.optInt("code");
                        String msg = json.optString("msg");
                        // Code 1 shows a thank-you toast and closes the screen; any other code
                        // shows the server's msg text.
                        if (code == 1) {
                            CommonUtils2.showToast(CorrectDealDetailActivity.this,"提交成功,感谢您的纠错");
                            finish();
                        }else{
                            CommonUtils2.showToast(CorrectDealDetailActivity.this, msg);
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }else{
                    // A non-200 status or an empty body is reported with the network timeout
                    // message.
                    CommonUtils2.showToastRes(CorrectDealDetailActivity.this, R.string.label_net_timeout);
                }
            }
        }, request);
    }

    public void onClick(View view) {
        if(view.getId() == R.id.tv_submit){
            // Taps are ignored while a submit is pending or when the link gave no title.
            if(!isLoading && !TextUtils.isEmpty(title)){

                // Blocks the submit when nothing is selected, or when reason 6 or 7 is selected
                // and the note is blank; both cases show the same prompt to fill in another
                // reason.
                if(idForSubmit <=0 || (isNeedShowInput(idForSubmit) && StringUtil.isEmptyString(otherReason.getText().toString().trim()))){
                    CommonUtils2.showToast(this,"请填写其他原因");
                    return;
                }

                // Logged-out users are sent to login with request code 205, and onActivityResult
                // submits after they return.
                if (Tao800Application.isUserLoggedIn()){
                    submit();
                }else{
                    //未登录
                    SchemeHelper.login(this, 205);
                }
            }
        }else{
            super.onClick(view);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Submits only when login returned RESULT_OK and the user is now logged in; a cancelled
        // login leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 205) {
                if (Tao800Application.isUserLoggedIn()) {
                    submit();
                }
            }
        }
    }

    // 填写其他原因的原因id是6 7
    private boolean isNeedShowInput(int id){
        if(id ==7 || id==6){
            return true;
        }
        return false;
    }
    /**
     * Backing list that the adapter reads; only setList replaces its contents.
     */
    public List<ReasonItem> mList=new ArrayList<>();
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Rebuilds the list with at most one selected item and passes it to setList to refresh the
        // grid.
        List<ReasonItem> newList=new ArrayList<ReasonItem>();
        // The free-text input is hidden on every tap and shown again only when the tap selects
        // reason 6 or 7.
        otherReason.setVisibility(View.GONE);
        for (int i=0;i<mList.size();i++){
            if (i==position){
                ReasonItem item= mList.get(i);
                // Tapping the reason that is already selected deselects it: with id 7 selected, a
                // second tap sets idForSubmit back to -1 and hides both the note and the input.
                if (item.isSelected){
                    idForSubmit =-1;
                    item.isSelected=false;
                    vip.setVisibility(View.GONE);
                }else{
                    // Selecting a reason replaces any earlier choice, because the else branch
                    // below clears every other item.
                    idForSubmit =item.reasonId;
                    item.isSelected=true;
                    if (!StringUtil.isEmptyString(item.vip)) {
                        vip.setVisibility(View.VISIBLE);
                        vip.setText(item.vip);
                    } else {
                        vip.setVisibility(View.GONE);
                    }
                    if(isNeedShowInput(item.reasonId)){
                        otherReason.setVisibility(View.VISIBLE);
                        otherReason.requestFocus();
                    }
                }
                newList.add(item);
            }else{
                ReasonItem item=mList.get(i);
                item.isSelected=false;
                newList.add(item);
            }
        }
        setList(newList);
    }

    /**
     * Clears mList before copying, so the argument must not be mList itself, or the result would
     * be empty.
     */
    public  synchronized  void setList(List<ReasonItem> list){
        mList.clear();
        mList.addAll(list);
        mAdapter.setList(mList);
        // Setting the adapter again on every call makes the grid rebuild all cells from the new
        // list.
        gridView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * One report reason: the server id sent as reason_id, the label shown in the grid, the
     * selection flag, and the optional vip note taken from the ext field.
     */
    public static class ReasonItem {
        public int reasonId;
        public String content;
        public boolean isSelected = false;
        public String vip;

        public ReasonItem(int reasonId, String content, String vip) {
            this.reasonId = reasonId;
            this.content = content;
            this.vip = vip;

        }
    }

    public class ReasonAdapter extends BaseListAdapter2<ReasonItem> {

        public ReasonAdapter(Context ctx) {
            super(ctx);
        }
        @Override public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell is reused only if it carries a holder tag; otherwise a new cell is
            // inflated and tagged.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder)convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.correct_reason_item, null);
                holder.mTvReason = (TextView) convertView
                        .findViewById(R.id.tv_reason);
                convertView.setTag(holder);
            }

            holder.mTvReason.setText(getList().get(position).content);

            // Selected reasons get the highlighted background with white text; all others are
            // reset to the plain background and dark text, which recycled cells need.
            if (getList().get(position).isSelected) {
                holder.mTvReason.setBackgroundResource(R.drawable.bg_select_correct_item);
                holder.mTvReason.setTextColor(Color.parseColor("#FFFFFF"));
            }else{
                holder.mTvReason.setBackgroundResource(R.drawable.bg_correct_item);
                holder.mTvReason.setTextColor(Color.parseColor("#27272F"));
            }

            return convertView;
        }
    }
    public class ViewHolder {
        public TextView mTvReason;
    }
}
