/*
 * Shows feedback images as a four-column grid whose last slot is an add tile, and runs the pick,
 * compress and upload flow for each image. Tapping the tile opens a camera-or-gallery dialog and
 * checks permissions. It then starts an activity on the hosting Activity with request code 1
 * (camera) or 2 (gallery), and the host must pass its onActivityResult to handleActivityResult.
 * That method turns the result into a compressed file and starts an upload, and the upload
 * callback adds the file to items with its remote url. The static currentFileName links
 * startCamera to the later result, and tipListener hears when the list becomes empty or non-empty.
 */
package com.fenlezo.tao800.user.feedback.components;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppStorage;
import unnamed.BitmapUtil;
import unnamed.CommonUtils2;
import unnamed.ImageLoadHelper;
import unnamed.ImageSaver;
import unnamed.ImageUploader;
import unnamed.LoadingDialog3;
import unnamed.PermissionChecker;
import unnamed.PermissionGroups;
import unnamed.PermissionHelper;
import unnamed.UploadTaskCounter;

public class ImageUploadView extends RecyclerView implements ImageUploader.UploadListener {
    /**
     * Success needs code 0 and a non-empty url, and only then is the local file added and its url
     * recorded, so images appear in the grid only after a successful upload. post runs the block
     * on the view's UI thread, where the dialog and adapter are touched.
     */
    @Override
    public void onImageUploadEnd(final String url, String localObjectName, String key, String path, final int code, final String filePath, UploadTaskCounter uploadTaskCounter) {
        post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (code == 0 && !TextUtils.isEmpty(url)) {
                    addItem(filePath);
                    setUploadResult(filePath, url, 100);
                } else {
                    Toast.makeText(getContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * One shown image: path is the local file used for the thumbnail and for matching in
     * setUploadResult, url is the uploaded address, and progress is set to 100 on success.
     */
    public static class ImageItem {
        public String path;
        public int progress;
        public String url;
    }

    /**
     * onEmptyChanged(false) follows each add; onEmptyChanged(true) follows a clear, or a remove
     * that leaves the list empty.
     */
    public interface TipListener {
        void onEmptyChanged(boolean isEmpty);
    }

    public class AddViewHolder extends ViewHolder {
        public ImageView photoView;

        public AddViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.photo);
        }
    }

    public class PhotoViewHolder extends ViewHolder {
        public ImageView photoView;
        public ImageView deleteView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.photo);
            deleteView = (ImageView) itemView.findViewById(R.id.photo_del);
        }
    }

    public class PhotoAdapter extends Adapter<ViewHolder> {
        /**
         * Type 0 is the add tile, placed at index items.size() right after the photos, and type 1
         * is a photo. With two photos, positions 0 and 1 are photos and position 2 is the tile.
         */
        @Override
        public int getItemViewType(int position) {
            if (position >= items.size()) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {// add
                return new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.feedback_phone_item_add, parent, false));
            }
            return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.feedback_phone_item, parent, false));
        }

        /**
         * Click listeners are set on every bind. The delete listener captures the bind position,
         * which stays correct because each list change calls notifyDataSetChanged and rebinds
         * every row.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            if (holder instanceof AddViewHolder) {
                ((AddViewHolder) holder).photoView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showTakePhotoDialog();
                    }
                });
            } else {
                PhotoViewHolder ph = (PhotoViewHolder) holder;
                ImageLoadHelper.setRoundedImage(ph.photoView, ImageLoadHelper.getUriForFile(items.get(position).path), 30.0F);
                ph.deleteView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeItem(position);
                    }
                });
            }
        }

        /**
         * The count is 1 (tile only) with 0 photos, 3 with 2 photos, and still 3 with 3 photos. So
         * once the list is full, the tile's index 3 falls outside the count and the tile is not
         * shown.
         */
        @Override
        public int getItemCount() {
            // one slot stays for the add button, at most 3 in total
            return Math.min(items.size() + 1, 3);
        }
    }

    public PhotoAdapter photoAdapter;
    public Context context;
    public TipListener tipListener = null;
    public List<ImageItem> items = new ArrayList<>(); // store image data
    /**
     * Static, so the name chosen in startCamera is still present when handleActivityResult builds
     * the camera file. The gallery branch overwrites it as well.
     */
    public static String currentFileName;
    /**
     * The file last read for upload. handleActivityResult marks the previous one with
     * deleteOnExit, which only deletes it when the JVM exits.
     */
    public File tempFile = null;
    /**
     * Created for each upload and dismissed in onImageUploadEnd.
     */
    public LoadingDialog3 loadingDialog = null;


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

    public List<ImageItem> getItems() {
        return items;
    }

    /**
     * Ignored once three images are held, which matches the three-slot grid.
     */
    public final void addItem(String filePath) {
        if (items.size() < 3) {
            ImageItem item = new ImageItem();
            item.path = filePath;
            items.add(item);
            photoAdapter.notifyDataSetChanged();
            if (tipListener != null) {
                tipListener.onEmptyChanged(false);
            }
        }
    }

    public void clearItems() {
        items.clear();
        photoAdapter.notifyDataSetChanged();
        if (tipListener != null) {
            tipListener.onEmptyChanged(true);
        }
    }

    /**
     * An out-of-range position changes nothing, and the listener fires only when the list ends up
     * empty.
     */
    public final void removeItem(final int position) {
        if (position < items.size()) {
            items.remove(position);
            photoAdapter.notifyDataSetChanged();
        }
        if (tipListener != null && items.size() == 0) {
            tipListener.onEmptyChanged(true);
        }
    }

    /**
     * With four columns and at most three cells, the grid always fits on a single row.
     */
    public final void init(Context context) {
        this.context = context;
        photoAdapter = new PhotoAdapter();
        setAdapter(photoAdapter);
        setLayoutManager(new GridLayoutManager(this.context, 4));
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (tempFile != null) {
            tempFile.deleteOnExit();
        }
        try {
            // 1: camera, 2: gallery
            if (requestCode == 1) {
                // The camera wrote to this cache file in startCamera, so the path is rebuilt from
                // the shared currentFileName.
                tempFile = new File(AppStorage.getInstance().getImageCacheDir(), currentFileName);
            } else if (requestCode == 2) {
                // A result without a data intent ends here, with no toast.
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                ContentResolver cr = this.context.getContentResolver();
                // The picked content is copied into the cache directory as <millis>.jpg, and
                // tempFile becomes whatever saveStream returns.
                currentFileName = System.currentTimeMillis() + ".jpg";
                InputStream is = cr.openInputStream(uri);
                tempFile = new File(AppStorage.getInstance().getImageCacheDir(), currentFileName);
                tempFile = BitmapUtil.saveStream(is, tempFile);
            }
            // Decoded through BitmapUtil with the fixed arguments shown. If this yields null,
            // nothing is uploaded and no message appears; otherwise the bitmap is saved,
            // compressed, and the final path is uploaded.
            Bitmap bitmap = BitmapUtil.decodeSampledBitmap(tempFile.getAbsolutePath(), 530, 350, 1000);
            if (bitmap != null) {
                String imagePath = ImageSaver.resolvePath(tempFile.getAbsolutePath());
                imagePath = ImageSaver.saveBitmap(imagePath, bitmap);
                imagePath = ImageSaver.compressImage(imagePath, context);
                uploadImage(imagePath);
            }
        } catch (Exception e) {
            // Any failure while reading, copying or processing ends here with one generic toast.
            CommonUtils2.showToast(context, "图片获取失败!");
        }
    }

    /**
     * The dialog only routes the user's choice to the matching permission check.
     */
    public final void showTakePhotoDialog() {
        TakePhotoDialog dialog = new TakePhotoDialog(context);
        dialog.setListener(new TakePhotoDialog.TakePhotoListener() {
            @Override
            public void onCameraClick() {
                requestCameraPermission();
            }

            @Override
            public void onGalleryClick() {
                requestGalleryPermission();
            }
        });
        dialog.show();
    }

    public final void requestCameraPermission() {
        // The camera needs both the storage group and the camera permission, and starts at once
        // when both are held.
        boolean hasStorage = PermissionHelper.hasPermissionGroupOf(context);
        boolean hasCamera = PermissionHelper.hasCamera(context);

        if (hasStorage && hasCamera) {
            startCamera();
        } else {
            PermissionHelper.PermissionRequest request = PermissionHelper.newRequest(context);
            // After a denial, the camera still starts, but only when
            // PermissionChecker.canProceed() returns true.
            request.onDenied2(new PermissionHelper.PermissionCallback<List<String>>() {
                @Override
                public void onAction(List<String> deniedPermissions) {
                    if (PermissionChecker.canProceed()) {
                        startCamera();
                    }
                }
            });
            // The first group is CAMERA when only the camera permission is missing and STORAGE
            // otherwise, and CAMERA is always passed second. With storage held but no camera the
            // call gets CAMERA, CAMERA; with storage missing it gets STORAGE, CAMERA.
            request.requestGroups(
                    !hasCamera&&hasStorage ? PermissionGroups.CAMERA_PERMISSIONS : PermissionGroups.STORAGE_PERMISSIONS,
                    PermissionGroups.CAMERA_PERMISSIONS
            );
        }
    }

    public final void requestGalleryPermission() {
        // The gallery needs only the storage group, and its denial path mirrors the camera one.
        boolean hasPermission = PermissionHelper.hasPermissionGroupOf(context);

        if (hasPermission) {
            startGallery();
        } else {
            PermissionHelper.PermissionRequest request = PermissionHelper.newRequest(context);
            request.onDenied2(new PermissionHelper.PermissionCallback<List<String>>() {
                @Override
                public void onAction(List<String> deniedPermissions) {
                    if (PermissionChecker.canProceed()) {
                        startGallery();
                    }
                }
            });
            request.requestGroups(PermissionGroups.STORAGE_PERMISSIONS);
        }
    }


    public final void startCamera() {
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The .img name is kept in the static field so handleActivityResult can find the file
            // the camera writes. Request code 1 marks the result as a camera result.
            currentFileName = System.currentTimeMillis() + ".img";
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, PermissionChecker.fileToUri(new File(AppStorage.getInstance().getImageCacheDir(), currentFileName)));
            ((Activity) context).startActivityForResult(cameraIntent, 1);
        } catch (Exception e) {
            // Reached when no activity can handle the capture intent, or when context is not an
            // Activity and the cast fails.
            CommonUtils2.showToast(context, "没有此功能");
        }
    }

    public final void startGallery() {
        // Asks for any image type, and request code 2 routes the result to the gallery branch.
        // Unlike startCamera, this method catches no exception.
        Intent cameraIntent = new Intent(Intent.ACTION_GET_CONTENT);
        cameraIntent.setType("image/*");
        ((Activity) context).startActivityForResult(cameraIntent, 2);
    }

    public void setImageTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }

    /**
     * Shows a fresh loading dialog for each upload and passes this view as the listener, so
     * onImageUploadEnd closes the dialog and updates the list.
     */
    public final void uploadImage(String fileName) {
        Log.d("ImageUploadView", "uploadImage: start : " + fileName);
        loadingDialog = new LoadingDialog3(getContext());
        loadingDialog.setMessage("正在上传...");
        loadingDialog.show();
        ImageUploader.uploadFeedbackImage(fileName, this);
    }

    /**
     * Matches items by local path, so the path given here must equal the one passed to addItem.
     * Every matching item gets the url and progress, and an empty url changes nothing.
     */
    public final void setUploadResult(String imagePath, String url, int progress) {
        for (ImageItem imageItem : items) {
            if (imageItem.path.equals(imagePath) && !TextUtils.isEmpty(url)) {
                imageItem.url = url;
                imageItem.progress = progress;
            }
        }
    }
}
