/*
 * A grid of up to three photo cells for a feedback form. Picked images are shown with a delete
 * button, and a trailing add cell opens an action sheet offering the camera or the gallery.
 * PhotoAdapter reads the images list to decide how many cells there are and what each shows, and
 * removing an image refreshes the grid. Picking launches activities for result with request code 1
 * for the camera and 2 for the gallery, so the hosting Activity receives the result.
 */
package com.fenlezo.tao800.user.feedback.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.components.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppPaths;
import unnamed.ImageLoader;
import unnamed.SdCardUtil;
import unnamed.StatHelper;
import unnamed.StorageSpace;

public class ImageUploadView2 extends GridView {

    /**
     * The field is static, so all instances share it. Each camera launch overwrites it with the
     * current time in milliseconds followed by .img, and the file sits inside the app photo
     * directory.
     */
    private static String photoFileName;
    private Context context;

    public ImageUploadView2(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with a huge AT_MOST height makes the grid take the full height of all its rows
        // instead of scrolling on its own, so it can sit inside a scrolling parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public ImageUploadView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageUploadView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    final private int maxItems = 3;
    private PhotoAdapter adapter;
    private List<ImageItem> images = new ArrayList<ImageItem>();

    private void init(Context context) {
        this.context = context;
        adapter = new PhotoAdapter();
        setAdapter(adapter);
    }

    /**
     * The labels, in order, are take photo, choose from album and cancel. The sheet's click
     * handler acts only on which values 1 and 2.
     */
    private void showPickDialog() {
        List<String> sheetContent = new ArrayList<String>();
        sheetContent.add("拍照");
        sheetContent.add("从相册选择");
        sheetContent.add("取消");
        showSheet(sheetContent);
    }

    private void showSheet(List<String> sheetContent) {
        ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(context).buildView()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitleVisible(false)
                .setItemHeight(52).setDialogWidth(-1);
        for (final String s : sheetContent) {
            mActionSheetDialog.addSheetItem(s, ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {

                @Override
                public void onClick(int which) {
                    // A which of 1 checks that external storage is mounted and not full before it
                    // opens the camera. A which of 2 opens the gallery, and any other value does
                    // nothing here.
                    switch (which) {
                        case 1:
                            if (!SdCardUtil.isMounted()) {
                                StatHelper.showToast(context, context.getString(R.string.no_storage));
                                return;
                            } else if (SdCardUtil.isFull()) {
                                StatHelper.showToast(context, "存储卡已满");
                                return;
                            }
                            openCamera();
                            break;
                        case 2:
                            openGallery();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        mActionSheetDialog.addItemsToLayout(R.layout.dialog_address_choose_item_for_user_setheader).show();
    }

    /**
     * Positions at or past the list size are ignored. After a removal the adapter refresh binds
     * the cells again, so later images move down one position and the add cell comes back if it
     * was hidden.
     */
    public void removeImage(int pos) {
        if (pos < images.size()) {
            images.remove(pos);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The view's context must be an Activity, because the result is delivered there with request
     * code 2.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, 2);
    }

    private void openCamera() {
        // This checks a second storage measure on top of the sheet's SD card checks. Any failure
        // while building or launching the capture intent, including a context that is not an
        // Activity, ends in a toast instead of a crash.
        if (StorageSpace.isFull()) {
            StatHelper.showToast(context, "储存卡已满");
            return;
        }
        try {
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoFileName = System.currentTimeMillis() + ".img";
            File file = new File(AppPaths.getInstance().getPhotoDirectory(), photoFileName);
            it.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(file));
            ((Activity) context).startActivityForResult(it, 1);
        } catch (Exception e) {
            StatHelper.showToast(context, "没有此功能");
        }
    }

    public static class ImageItem {
        public String path;
    }

    public class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is one extra cell for the add button, capped at maxItems. For example, 0
            // images give 1 cell, 2 images give 3, and 3 images give 3 with no add cell.
            return Math.min(images.size() + 1, maxItems);
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only views carrying a ViewHolder tag are reused; otherwise a new cell is inflated
            // and tagged.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.feedback_phone_item, null);

                holder.photoView = (ImageView) convertView.findViewById(R.id.photo);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.photo_del);
                convertView.setTag(holder);
            }
            // Positions past the last image are the add cell. Because getCount allows at most one
            // such position, this branch runs for at most one cell.
            if (position >= images.size()) {
                convertView.setVisibility(VISIBLE);
                holder.deleteView.setVisibility(GONE);
                holder.photoView.setImageResource(R.drawable.feedback_photo_add);
                holder.photoView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showPickDialog();
                    }
                });
            } else {
                convertView.setVisibility(VISIBLE);
                holder.deleteView.setVisibility(VISIBLE);
                holder.photoView.setVisibility(VISIBLE);
                // The click listener must be cleared here, or a recycled add cell would still open
                // the pick dialog when tapped.
                holder.photoView.setOnClickListener(null);
                ImageLoader.display(holder.photoView, ImageLoader.toSource(images.get(position).path));
                holder.deleteView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        removeImage(position);
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            private ImageView photoView;
            private ImageView deleteView;
        }
    }
}
