/*
 * Provides one entry of an image upload form, made of an image, a cancel icon and a description
 * field. The constructors inflate the layout and cache the children, and getters expose them so
 * the host can attach its own click handling. The host can also set the image from a bitmap or a
 * resource and read back the typed description.
 */
package com.fenlezo.tao800.share.components;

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

    private Context context;
    private ImageView uploadImage;
    private ImageView cancelImage;
    private EditText descriptionEdit;
    private LinearLayout imageLayout;
    private RelativeLayout hideLayout;

    public ImageItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.include_image_rlayout, this);
        imageLayout = (LinearLayout) view.findViewById(R.id.llayout_img);
        descriptionEdit = (EditText) view.findViewById(R.id.img_description_ed);
        uploadImage = (ImageView) view.findViewById(R.id.upload_img_iv);
        cancelImage = (ImageView) view.findViewById(R.id.cancel_iv);
        hideLayout = (RelativeLayout) view.findViewById(R.id.hide_rlayout);
        hideLayout.setOnClickListener(this);
    }


    /**
     * Either overload replaces whatever the upload image showed before.
     */
    public void setImageView(Bitmap bitmap) {
        uploadImage.setImageBitmap((bitmap));
    }

    public void setImageView(int imageId) {
        uploadImage.setImageResource(imageId);
    }

    public ImageView getUploadImgIv() {
        return uploadImage;
    }

    /**
     * Only the upload image gets this listener. The cancel icon and the hidden layout are reached
     * through their getters.
     */
    public void setImageOnClick(View.OnClickListener listener){
    	 uploadImage.setOnClickListener(listener);
    }
    
    public ImageView getCancleImgTv() {
        return cancelImage;
    }

    public RelativeLayout getmHideRlayout() {
        return hideLayout;
    }

    /**
     * Returns the current text, which is an empty string when nothing has been typed.
     */
    public String getImgDescritpion() {
        return descriptionEdit.getText().toString();
    }

    @Override
    public void onClick(View view) {
    	if (view == hideLayout) {
        }
    }
}
