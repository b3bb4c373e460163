/*
 * Shows up to three picked photos and an add tile in a GridView that measures itself to its full
 * height. Tapping the add tile opens an action sheet. Its entries start the camera, after storage
 * checks, or the gallery, for result with request codes 1 and 2. The adapter draws one tile per
 * item plus the add tile until three tiles show, and each photo tile's delete button removes its
 * item by position.
 */
package com.fenlezo.tao800.userCenter.feedback.components;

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
import com.fenlezo.tao800.userCenter.components.ActionSheetDialog;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapCompressor;
import unnamed.ImageFileUtil;
import unnamed.PhotoDirManager;
import unnamed.ToastUtil;

public class ImageUploadView2 extends GridView {

    private GridPhotoAdapter adapter;

    private Context context;
    /**
     * Limits the number of tiles returned by getCount.
     */
    private final int maxCount = 3;
    private List<GridPhotoItem> items = new ArrayList<>();

    /**
     * Static, so the capture name set in takePhoto outlives this view instance.
     */
    private static String captureFileName;


    public ImageUploadView2(Context context) {
        super(context);
        init(context);
    }

    public ImageUploadView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageUploadView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按AT_MOST的最大值测量，使所有项全部展开
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    private void init(Context context) {
        this.context = context;
        adapter = new GridPhotoAdapter();
        setAdapter(adapter);
    }

    /**
     * 显示选择照片的对话框
     */
    private void showPickDialog() {
        List<String> items = new ArrayList<>();
        items.add("拍照");
        items.add("从相册选择");
        items.add("取消");
        showActionSheet(items);
    }

    private void showActionSheet(List<String> items) {
        // Cancel and touches outside the sheet dismiss it, and no title is shown.
        ActionSheetDialog dialog = new ActionSheetDialog(context).buildBottomLeft()
                                                                 .setCancelable(true)
                                                                 .setCanceledOnTouchOutside(true)
                                                                 .setTitleVisible(false)
                                                                 .setItemWidth(52)
                                                                 .setItemHeight(-1);
        for (String item : items) {
            // Every entry gets the same listener, which dispatches on which. A value of 1 runs the
            // storage checks and then the camera, 2 opens the gallery, and any other value does
            // nothing.
            dialog.addSheetItem(item, ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case 1:
                            // The camera is not started without storage or when storage is full,
                            // because takePhoto has it write into the photo directory.
                            if (!BitmapCompressor.hasStorage()) {
                                ToastUtil.show(
                                        context,
                                        context.getString(R.string.no_storage));
                                return;
                            }
                            if (BitmapCompressor.isStorageFull()) {
                                ToastUtil.show(
                                        context, "存储卡已满");
                                return;
                            }
                            takePhoto();
                            break;
                        case 2:
                            pickFromGallery();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        // Entries are laid out with the given item layout only after all of them are added, then
        // the sheet is shown.
        dialog.populateItemsWithLayout(R.layout.dialog_address_choose_item_for_user_setheader).show();
    }

    /**
     * Notifies no listener. An index at or beyond the list size is ignored.
     */
    public void removeItem(int i) {
        if (i < items.size()) {
            items.remove(i);
            adapter.notifyDataSetChanged();
        }
    }


    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // 调用系统相册
        ((Activity) this.context).startActivityForResult(intent, 2);
    }

    private void takePhoto() {
        // A second full-storage check, through ImageFileUtil, runs before the camera Intent is
        // built.
        if (ImageFileUtil.isStorageFull()) {
            ToastUtil.show(context, "储存卡已满");
            return;
        }
        try {
            // Launch camera to take photo
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the image into the photo directory under this time-based name. Its
            // result goes to the host Activity with request code 1, and gallery results use 2.
            captureFileName = (System.currentTimeMillis() + ".img");
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(PhotoDirManager.getInstance().getPhotoDir(), captureFileName)));
            ((Activity) this.context).startActivityForResult(intent, 1);
        } catch (Exception e) {
            ToastUtil.show(context, "没有此功能");
        }
    }


    public class GridPhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With 0 items one add tile shows; with 2 items, two photos and the add tile; with 3
            // items, three photos and no add tile.
            return Math.min(items.size() + 1, maxCount);
        }

        @Override
        public Object getItem(int position) {
            // Positions stand in for items, because getView reads the items list directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GridPhotoHolder gridPhotoHolder;

            // A recycled view with no holder tag is inflated fresh; otherwise its holder is
            // reused. Every branch below must therefore set the listeners and visibility it relies
            // on.
            if (convertView == null || convertView.getTag() == null) {
                gridPhotoHolder = new GridPhotoHolder();

                // Inflated without a parent, so the root layout params in the layout file are not
                // applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.feedback_phone_item,
                        null);
                gridPhotoHolder.photo = (FrescoDraweeView) convertView.findViewById(R.id.photo);
                gridPhotoHolder.deleteButton = (ImageView) convertView.findViewById(R.id.photo_del);
                convertView.setTag(gridPhotoHolder);
            } else {
                gridPhotoHolder = (GridPhotoHolder) convertView.getTag();
            }

            // Positions past the stored items show the add tile.
            if (position >= items.size()) {
                convertView.setVisibility(VISIBLE);
                gridPhotoHolder.deleteButton.setVisibility(GONE);
                gridPhotoHolder.photo.setImageResource(R.drawable.feedback_photo_add);
                gridPhotoHolder.photo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPickDialog();
                    }
                });
            } else {
                convertView.setVisibility(VISIBLE);
                gridPhotoHolder.deleteButton.setVisibility(VISIBLE);
                gridPhotoHolder.photo.setVisibility(VISIBLE);
                gridPhotoHolder.photo.loadImage("file://" + items.get(position).path);
                //删除照片
                gridPhotoHolder.deleteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is fixed when getView runs. notifyDataSetChanged in removeItem
                        // redraws the tiles, so the remaining buttons get their shifted positions.
                        removeItem(position);
                    }
                });

            }
            return convertView;
        }


        class GridPhotoHolder {
            private ImageView deleteButton;
            private FrescoDraweeView photo;


        }
    }

    /*************************inner class***********************************************/
    public static class GridPhotoItem {
        /**
         * Local file path of a chosen image.
         */
        public String path;
    }

}
