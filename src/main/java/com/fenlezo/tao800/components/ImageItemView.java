/*
 * Composite row that inflates an image-upload layout into itself and hands its parts to callers:
 * an image to fill from a bitmap or resource, a cancel icon, a hideable layout and a description
 * field. Callers attach their own click handling through setImageOnClick and the returned views,
 * while the row registers itself as the click listener of the hideable layout.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;

public class ImageItemView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private LinearLayout mImgLlayout;
    private RelativeLayout mHideRlayout;
    private EditText mImgDescriptionEd;
    private ImageView mUploadImgIv;
    private ImageView mCancleImgIv;

    public ImageItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();

    }

    private void initView() {
        // Passing this as root attaches the inflated children to this RelativeLayout, and the
        // returned view is this itself, so the lookups below search those children.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.include_image_rlayout, this);
        mImgLlayout = (LinearLayout) view.findViewById(R.id.llayout_img);
        mImgDescriptionEd = (EditText) view.findViewById(R.id.img_description_ed);
        mUploadImgIv = (ImageView) view.findViewById(R.id.upload_img_iv);
        mCancleImgIv = (ImageView) view.findViewById(R.id.cancel_iv);
        mHideRlayout = (RelativeLayout) view.findViewById(R.id.hide_rlayout);
        mHideRlayout.setOnClickListener(this);
    }
    
    public void setImageView(Bitmap bitmap){
        mUploadImgIv.setImageBitmap(bitmap);
    }

    public void setImageView(int resourceId){
        mUploadImgIv.setImageResource(resourceId);
    }
    
    public ImageView getUploadImgIv(){
        return mUploadImgIv;
    }
    
    public void setImageOnClick(OnClickListener clickListener){
        mUploadImgIv.setOnClickListener(clickListener);
    }
    
    public ImageView getCancleImgTv(){
        return mCancleImgIv;
    }

    public RelativeLayout getmHideRlayout() {
        return mHideRlayout;
    }
    
    /**
     * Returns the current text of the field, or an empty string when nothing has been typed.
     */
    public String getImgDescritpion(){
        return mImgDescriptionEd.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v == mHideRlayout) {

        }
    }
}
