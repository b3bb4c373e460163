/*
 * Shows a chat image in a full-screen viewer. A bitmap passed in the intent is used first;
 * otherwise load_type decides between decoding a local file and loading a URL through
 * Image13lLoader, and a local file that cannot be decoded falls back to a network URL when one was
 * given. Each bitmap obtained this way goes through loadBitmap, which resizes the ImageView to fit
 * the screen while keeping the image's proportions. Tapping the image closes the screen.
 */
package com.fenlezo.framework.im.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import unnamed.AnalysisType;
import com.fenlezo.zhe800.dataFaceLoadView.faceEcxeption.ChangeToOtherActivityException;
import com.fenlezo.zhe800.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.framework.image.universalimageloader.core.assist.ImageLoadingListener;
import com.fenlezo.tao800.R;

/**
 * 显示图片大图
 */
public class MessageImageScanActivity extends FaceHitBaseActivity_2 implements View.OnClickListener {

    private ImageView mScanImageView;
    private Bitmap mBitmap = null;
    /**
     * With LOAD_TYPE_LOCAL, mPhotoPath is decoded as a file path; any other value loads mPhotoPath
     * as an image URL.
     */
    private int mLoadType;
    public static final int LOAD_TYPE_LOCAL = 0;
    public static final int LOAD_TYPE_NET = 1;
    private String mPhotoPath;
    /**
     * Network URL used only when the local file at mPhotoPath cannot be decoded.
     */
    private String mSendPhotoFromNetUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) throws ChangeToOtherActivityException {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A bitmap extra takes precedence over both the path and the URL.
        if (intent.hasExtra("bitmap")) {
            mBitmap = intent.getParcelableExtra("bitmap");
        }
        Bundle bundle = intent.getExtras();
        // Both invoke methods put a bundle of extras; a missing load_type reads as 0, which is
        // LOAD_TYPE_LOCAL.
        mLoadType = bundle.getInt("load_type");
        mPhotoPath = bundle.getString("photo_path");
        mSendPhotoFromNetUrl = bundle.getString("photo_path_from_net");
        setContentView(R.layout.im_message_image_scan);
        mScanImageView = (ImageView) findViewById(R.id.img_message_photo_scan);
        mScanImageView.setOnClickListener(this);
        if (mBitmap != null) {
            mScanImageView.setImageBitmap(mBitmap);
            loadBitmap(mBitmap);
        } else {
            loadImage();
        }

    }

    @Override
    public int getViewKey() {
        return 0;
    }

    @Override
    public AnalysisType getAnalyticsType() {
        return null;
    }

    private void loadImage() {
        if (mLoadType == LOAD_TYPE_LOCAL) {
            loadLocalBitmap();
        } else {
            // The listener ignores start, failure and cancellation; only a completed, non-null
            // bitmap is passed to loadBitmap for sizing.
            Image13lLoader.getInstance().loadImage(mPhotoPath, mScanImageView, new ImageLoadingListener(){

                @Override
                public void onLoadingStarted(String imageUri,
                                             View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri,
                                            View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri,
                                              View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        loadBitmap(loadedImage);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri,
                                               View view) {
                }
            });
        }
    }

    private void loadLocalBitmap() {
        // decodeFile returns null when the file is missing or cannot be decoded; then the fallback
        // URL is tried, and without one nothing is shown.
        Bitmap localBitmap = BitmapFactory.decodeFile(mPhotoPath);
        if (localBitmap != null) {
            loadBitmap(localBitmap);
            mScanImageView.setImageBitmap(localBitmap);
        } else if (mSendPhotoFromNetUrl != null) {
            Image13lLoader.getInstance().loadImage(mSendPhotoFromNetUrl, mScanImageView, new ImageLoadingListener(){

                @Override
                public void onLoadingStarted(String imageUri,
                                             View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri,
                                            View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri,
                                              View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        loadBitmap(loadedImage);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri,
                                               View view) {
                }
            });
        }
    }

    /**
     * Landscape or square images take the screen width and a scaled height; portrait images take
     * the screen height and a scaled width. For example, 1000x500 on a 720-wide screen becomes
     * 720x360, and 500x1000 on a 1280-high screen becomes 640x1280. Integer division drops the
     * fraction. The size is written straight into the view's existing layout params.
     */
    private void loadBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int originWidth = width;
        int originHeight = height;
        int screenWidth = ScreenUtil.WIDTH;
        int screenHeight = ScreenUtil.HEIGHT;
        if (width >= height) {
            width = screenWidth;
            height = (width * originHeight) / originWidth;
        }else{
            height = screenHeight;
            width = (height * originWidth) / originHeight;
        }
        mScanImageView.getLayoutParams().width = width;
        mScanImageView.getLayoutParams().height = height;
    }

    /**
     * Opens the viewer without a fallback URL.
     */
    public static void invoke(Context context, String path, int type) {
        Intent intent = new Intent(context, MessageImageScanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("photo_path", path);
        bundle.putInt("load_type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Adds imageUrl as the network fallback for a local path that cannot be decoded.
     */
    public static void invoke(Context context, String path,String imageUrl, int type) {
        Intent intent = new Intent(context, MessageImageScanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("photo_path", path);
        bundle.putString("photo_path_from_net", imageUrl);
        bundle.putInt("load_type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onStop() {
        // Recycles only the bitmap that was passed in the intent.
        if (mBitmap != null) mBitmap.recycle();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_message_photo_scan:
                finish();
                break;
            default:
                break;
        }
    }
}
