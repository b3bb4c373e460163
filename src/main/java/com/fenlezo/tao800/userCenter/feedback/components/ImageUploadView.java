/*
 * Lets the user pick up to three photos by camera or gallery, uploads each one, and shows them in
 * a four-column grid with an add tile. Tapping the add tile opens TakePhotoDialog, whose choices
 * start an Activity for result with request code 1 for the camera or 2 for the gallery. The host
 * Activity must pass its result to handleActivityResult, which copies, decodes, rotates and saves
 * the image, then hands the saved path to uploadImage. Only a successful upload adds an item, and
 * the tip listener hears when the list becomes empty or non-empty.
 */
package com.fenlezo.tao800.userCenter.feedback.components;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageFileUtil;
import unnamed.ImageRotateUtil;
import unnamed.ImageUploader;
import unnamed.JsonObjectWrapper;
import unnamed.LoadingDialog2;
import unnamed.PhotoDirManager;
import unnamed.ToastUtil;

public class ImageUploadView extends RecyclerView {

    private PhotoAdapter adapter;
    private Context context;
    /**
     * Caps both the stored items in addItem and the tile count in getItemCount.
     */
    private final int maxCount = 3;
    private List<PhotoItem> items = new ArrayList<>();
    /**
     * Copy of the last picked image, deleted when the next successful result arrives.
     */
    private File photoFile;
    /**
     * Static, so the name chosen in takePhoto is still set when the camera result comes back to
     * handleActivityResult. The gallery branch also overwrites it.
     */
    private static String captureFileName;

    ImageTipListener tipListener = null;

    public ImageUploadView(Context context) {
        super(context);
        init(context);
    }

    public ImageUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageUploadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        adapter = new PhotoAdapter();
        setAdapter(adapter);
        setLayoutManager(new GridLayoutManager(this.context, 4));
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }


    /**
     * 显示选择照片的对话框
     */
    private void showPickDialog() {
        TakePhotoDialog dialog = new TakePhotoDialog(context);
        dialog.setListener(new TakePhotoDialog.TakePhotoListener() {
            @Override
            public void onCameraClick() {
                takePhoto();
            }

            @Override
            public void onGalleryClick() {
                pickFromGallery();
            }
        });

        dialog.show();
    }


    private void uploadImage(final String path) {
        Log.d("ImageUploadView", "uploadImage: start : " + path);

        final LoadingDialog2 dialog = new LoadingDialog2(getContext());
        dialog.setMessage("正在上传...");
        dialog.show();


        // The Handler is built on the calling thread's Looper, so the callback runs on that
        // thread. Here that is the thread handleActivityResult runs on.
        new ImageUploader().upload(path, "feedback", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Log.d("ImageUploadView", "uploadImage:" + msg.what + " - " +
                        msg.arg1 + " - " + msg.obj);
                // A message of 2 is handled as success and 3 as failure. Any other value is only
                // logged and leaves the loading dialog showing.
                if (2 == msg.what) {    // 上传成功
                    Log.d("ImageUploadView", "uploadImage: success");
                    // On success, msg.obj holds JSON whose hash field becomes the item's
                    // uploadedUrl.
                    JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(msg.obj.toString());
                    // The item is added only after a successful upload, so a failed upload leaves
                    // no entry. If three items already exist, addItem adds nothing and updateItem
                    // only changes existing items with the same path.
                    addItem(path);
                    updateItem(path, jsonObjectWrapper.getString("hash"), 100);
                    dialog.dismiss();
                } else if (3 == msg.what) {
                    Toast.makeText(getContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
                return false;
            }
        }));
    }


    private void addItem(String path) {
        // The listener hears false on every add, not only the first.
        if (items.size() < maxCount) {
            PhotoItem item = new PhotoItem();
            item.path = path;
            item.status = 0;
            items.add(item);
            adapter.notifyDataSetChanged();


            if (null != tipListener) {
                tipListener.onEmptyChanged(false);
            }
        }
    }

    /**
     * Matches by path, so every item with an equal path is updated.
     */
    private void updateItem(String path, String url, int status) {
        for (PhotoItem currentItem : items) {
            if (currentItem.path.equals(path)) {
                currentItem.uploadedUrl = url;
                currentItem.status = status;
            }
        }
    }

    /**
     * The index comes from a delete button bound in onBindViewHolder. An out-of-range index
     * removes nothing, but the listener still hears true if the list is already empty.
     */
    private void removeItem(int i) {
        if (i < items.size()) {
            items.remove(i);
            adapter.notifyDataSetChanged();
        }

        if (null != tipListener && 0 == items.size()) {
            tipListener.onEmptyChanged(true);
        }
    }


    private void pickFromGallery() {
        // Request code 2 is the value handleActivityResult treats as a gallery result, and the
        // context must be an Activity for the cast below.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // 调用系统相册
        ((Activity) this.context).startActivityForResult(intent, 2);
    }

    private void takePhoto() {
        try {
            // Launch camera to take photo
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full image into the photo directory under this time-based
            // name. The result Intent does not carry the image.
            captureFileName = (System.currentTimeMillis() + ".img");
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(PhotoDirManager.getInstance().getPhotoDir(), captureFileName)));
            ((Activity) this.context).startActivityForResult(intent, 1);
        } catch (Exception e) {
            // Any failure to build or start the capture request ends with this toast, for example
            // when no camera activity resolves the Intent.
            ToastUtil.show(context, "没有此功能");
        }
    }


    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return before the delete below, so the previous photoFile is
        // kept.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (photoFile != null) {
            // The previous copy is no longer needed once a new result arrives, so it is removed
            // from disk now.
            photoFile.delete();
        }

        try {
            if (requestCode == 1) {
                // Camera results carry no image data, so the file named in takePhoto is read
                // instead.
                photoFile = new File(PhotoDirManager.getInstance().getPhotoDir(), captureFileName);
            } else if (requestCode == 2) {
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                ContentResolver resolver = context.getContentResolver();
                captureFileName = (System.currentTimeMillis() + ".jpg");
                // Gallery content is copied from the content Uri into a local .jpg so it can be
                // decoded by path.
                photoFile = ImageFileUtil.saveStreamToFile(resolver.openInputStream(uri),
                        new File(PhotoDirManager.getInstance().getPhotoDir(), captureFileName));

            } else {
                return;
            }
            // Decodes a reduced bitmap and turns it by the angle readDegree reads from the
            // original file. The result is saved to a new file, and that path is the one uploaded
            // and later displayed.
            Bitmap bitmap = ImageFileUtil.decodeBitmap(photoFile.getAbsolutePath(), 530, 350, 500);

            String targetPath = ImageRotateUtil.saveBitmap(ImageRotateUtil.rotateBitmap(
                    ImageRotateUtil.readDegree(photoFile.getAbsolutePath()), bitmap));

            uploadImage(targetPath);
        } catch (Exception e) {
            ToastUtil.show(context, "图片获取失败!");
        }
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Drops every item without touching files on disk, and always reports empty to the
        // listener.
        items.clear();
        adapter.notifyDataSetChanged();

        if (null != tipListener) {
            tipListener.onEmptyChanged(true);
        }
    }

    /*****************************getter and setter***************************************/
    public List<PhotoItem> getItems() {
        // Returns the field itself, so callers read uploadedUrl and status from the same objects
        // the view updates.
        return items;
    }


    /******************************Adapter*******************************************/
    public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(context).inflate(R.layout.feedback_phone_item, parent
                    , false);
            return new PhotoHolder(layout);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PhotoHolder photoHolder = (PhotoHolder) holder;
            // Positions past the stored items show the add tile.
            if (position >= items.size()) {
                photoHolder.deleteButton.setVisibility(GONE);
                photoHolder.photo.setImageResource(R.drawable.feedback_photo_add);
                photoHolder.photo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPickDialog();
                    }
                });
            } else {
                Log.d("ImageUploadView", "file://" + items.get(position).path);
                ((PhotoHolder) holder).photo.loadImage("file://" + items.get(position).path);
                ((PhotoHolder) holder).photo.setClickable(false);
                //显示删除按钮
                photoHolder.deleteButton.setVisibility(VISIBLE);
                //删除照片
                photoHolder.deleteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at bind time. notifyDataSetChanged in removeItem
                        // rebinds every tile, so the remaining buttons get their shifted
                        // positions.
                        removeItem(position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Adds one tile for adding photos until the cap is reached. With 0 items there is 1
            // tile; with 2 items there are 3 (two photos and the add tile); with 3 items there are
            // 3 photos and no add tile.
            return Math.min(items.size() + 1, maxCount);
        }
    }

    /****************************ViewHolder*******************************************/
    public class PhotoHolder extends RecyclerView.ViewHolder {
        private ImageView deleteButton;
        private FrescoDraweeView photo;

        public PhotoHolder(View itemView) {
            super(itemView);
            photo = (FrescoDraweeView) itemView.findViewById(R.id.photo);
            deleteButton = (ImageView) itemView.findViewById(R.id.photo_del);
        }
    }

    /*************************inner class***********************************************/
    public static class PhotoItem {
        public String path;
        /**
         * Filled from the hash field of the upload response.
         */
        public String uploadedUrl;
        public int status; // 0-uploading  100-完成
    }

    /*************************监听类和方法***********************************************/

    public void setImageTipListener(ImageTipListener listener) {
        tipListener = listener;
    }

    public interface ImageTipListener {
        /**
         * Called with true after a removal leaves the list empty or after clear, and with false
         * after each add.
         */
        void onEmptyChanged(boolean isEmpty);
    }

}
