/*
 * Lets a user pick JPEG and PNG images from the device's external MediaStore in a grid, either one
 * at a time or several up to a limit, and take a new photo with the camera. On activity creation
 * it starts a cursor loader that reads images newest first, keeps only files that still exist on
 * disk, and fills the grid adapter. On the first non-empty load only, it also groups the images by
 * parent directory into the folder list. Tapping the category title or arrow slides that folder
 * panel in or out, and picking an entry swaps the grid to that folder or reloads all images.
 * Chosen paths live in selectedPaths, and each change is reported to the host activity through
 * Callback, which the activity must implement before onAttach; camera output goes to tempFile,
 * which is kept in the saved state.
 */
package com.fenlezo.zhe800.common.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageFolder;
import unnamed.FolderAdapter;
import unnamed.ImageItem;
import unnamed.MediaUtil;
import unnamed.ImageGridAdapter;
import unnamed.ImagePreviewDialog;
import unnamed.PermissionHelper;
import unnamed.PermissionGroups;
import com.fenlezo.tao800.R;
import unnamed.ExceedMaxNumDialog;

/**
 * 图片选择Fragment
 */
@NBSInstrumented
public class PhotoGridFragment extends Fragment implements ImageGridAdapter.OnGridItemClickListener {
    /**
     * Paths of the chosen images. In multi-select mode this list drives the preview button count
     * and the max check, and it may be replaced by the "default_result" argument list.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Built from the first load, with one entry per distinct parent directory absolute path;
     * findFolderByPath searches it linearly.
     */
    private ArrayList<ImageFolder> folders = new ArrayList<ImageFolder>();
    private ArrayList<String> pendingPaths = new ArrayList<String>();
    /**
     * Set after the first non-empty load, so later reloads (such as restarting loader 0 when "all"
     * is picked) refill the grid without rebuilding or duplicating folders.
     */
    private boolean folderLoaded = false;//文件夹是否加载完成

    /**
     * 1 means multi-select and 0 means single-select; toggleSelection ignores any other value.
     */
    private int selectCountMode;
    /**
     * Upper bound for selectedPaths in multi-select mode; it is also passed to the preview dialog.
     * It is read with getInt, so it becomes 0 when the argument is absent.
     */
    private int maxSelectCount;

    private ImageView categoryArrow;
    private GridView gridView;
    private ImageGridAdapter photoAdapter;
    private RelativeLayout folderLayout;
    private View folderLayoutMask;
    private ListView folderList;
    private FolderAdapter folderAdapter;
    private TextView categoryText;
    private Button previewButton;
    private View footer;

    /**
     * Read from the "show_camera" argument (default true); it decides whether the camera cell
     * comes back when the "all" entry is picked.
     */
    private boolean showCamera = false;
    private Callback callback;
    /**
     * Output file for a camera capture. It is set in launchCamera, saved and restored with the
     * instance state, and read or deleted in onActivityResult.
     */
    private File tempFile;

    /**
     * The slide and fade animations change the visibility of folderLayout and its mask only when
     * they end, so the visibility checks in the click handlers see the state left by the last
     * finished animation.
     */
    private Animation bottomInAnimation;
    private Animation bottomOutAnimation;
    private Animation blackAlphaInAnimation;
    private Animation blackAlphaOutAnimation;
    private Animation arrowForwardAnimation;
    private Animation arrowBackAnimation;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callback = (Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement MultiImageSelectorFragment.Callback interface...");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.fenlezo.zhe800.common.util.PhotoGridFragment", container);
        View view = inflater.inflate(R.layout.fragment_photo_grid, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.fenlezo.zhe800.common.util.PhotoGridFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //参数获取
        maxSelectCount = getArguments().getInt("max_select_count");
        selectCountMode = getArguments().getInt("select_count_mode");
        // Preselected paths are taken only in multi-select mode and only when the list is
        // non-empty, so an empty list keeps the initial empty ArrayList.
        if (selectCountMode == 1) {
            //多选
            ArrayList<String> temp = getArguments().getStringArrayList("default_result");
            if (temp != null && temp.size() > 0) {
                selectedPaths = temp;
            }
        }
        showCamera = getArguments().getBoolean("show_camera", true);
        // The adapter is told whether to show a camera cell, and selection marks are enabled only
        // in multi-select mode. Taps on an item's own controls come back through onGridItemClick.
        photoAdapter = new ImageGridAdapter(getActivity(), showCamera, 3);
        photoAdapter.setSelectionEnabled(selectCountMode == 1);
        photoAdapter.setCallback(this);
        //初始化控件
        footer = view.findViewById(R.id.footer);
        folderList = (ListView) view.findViewById(R.id.list_folder);
        folderLayout = (RelativeLayout) view.findViewById(R.id.list_folder_layout);
        folderLayoutMask = view.findViewById(R.id.list_folder_layout_mask);
        categoryArrow = (ImageView) view.findViewById(R.id.iv_category_up_down);
        folderAdapter = new FolderAdapter(getActivity());
        categoryText = (TextView)view.findViewById(R.id.category_btn);
        categoryText.setText(R.string.folder_all);
        // Tapping the title re-attaches the folder adapter and its listener, then toggles the
        // panel. Hiding the panel restores the white footer; showing it tints the footer and
        // scrolls the list.
        categoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setupFolderList();
                if (folderLayout.getVisibility() == View.VISIBLE) {
                    folderLayout.startAnimation(bottomOutAnimation);
                    folderLayoutMask.startAnimation(blackAlphaOutAnimation);
                    categoryArrow.startAnimation(arrowBackAnimation);
                    footer.setBackgroundResource(R.color.white);
                } else {
                    folderLayout.startAnimation(bottomInAnimation);
                    folderLayoutMask.startAnimation(blackAlphaInAnimation);
                    categoryArrow.startAnimation(arrowForwardAnimation);
                    footer.setBackgroundResource(R.color.v_color_ee);
                    // Scrolls so the row above the selected folder is at the top, which keeps the
                    // selected row in view. For example, selected position 4 scrolls to 3, while 0
                    // stays 0, so the index never goes negative.
                    int index = folderAdapter.getSelectedPosition();
                    if(index != 0) {
                        index = index - 1;
                    }
                    folderList.setSelection(index);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Tapping the dimmed mask only closes the panel; it never opens it.
        folderLayoutMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (folderLayout.getVisibility() == View.VISIBLE) {
                    folderLayout.startAnimation(bottomOutAnimation);
                    folderLayoutMask.startAnimation(blackAlphaOutAnimation);
                    categoryArrow.startAnimation(arrowBackAnimation);
                    footer.setBackgroundResource(R.color.white);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Same toggle as the title tap, so either control opens and closes the panel.
        categoryArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setupFolderList();
                if (folderLayout.getVisibility() == View.VISIBLE) {
                    folderLayout.startAnimation(bottomOutAnimation);
                    folderLayoutMask.startAnimation(blackAlphaOutAnimation);
                    categoryArrow.startAnimation(arrowBackAnimation);
                    footer.setBackgroundResource(R.color.white);
                } else {
                    folderLayout.startAnimation(bottomInAnimation);
                    folderLayoutMask.startAnimation(blackAlphaInAnimation);
                    categoryArrow.startAnimation(arrowForwardAnimation);
                    footer.setBackgroundResource(R.color.v_color_ee);
                    int index = folderAdapter.getSelectedPosition();
                    if(index != 0) {
                        index = index - 1;
                    }
                    folderList.setSelection(index);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        previewButton = (Button) view.findViewById(R.id.preview);
        // With nothing preselected, the button starts disabled with its plain label;
        // toggleSelection later enables it and appends the count.
        if (selectedPaths == null || selectedPaths.size() <= 0) {
            previewButton.setText(R.string.preview);
            previewButton.setEnabled(false);
        }
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Previews the list held in PhotoGridActivity.selectedItems from index 0, and
                // closes the folder panel if it is open.
                showPreview(0, PhotoGridActivity.selectedItems);
                if (folderLayout.getVisibility() == View.VISIBLE) {
                    folderLayout.startAnimation(bottomOutAnimation);
                    folderLayoutMask.startAnimation(blackAlphaOutAnimation);
                    categoryArrow.startAnimation(arrowBackAnimation);
                    footer.setBackgroundResource(R.color.white);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        gridView = (GridView) view.findViewById(R.id.grid);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSActionInstrumentation.onItemClickEnter(view, i, this);
                // With a camera cell, grid position 0 opens the camera and the other positions are
                // shifted by one. For example, position 3 opens the preview at index 2 of the
                // adapter's selectedItems.
                if(photoAdapter.hasCameraItem()) {
                    if (i == 0) {
                        requestCamera();
                    } else {
                        showPreview(i - 1, photoAdapter.selectedItems);
                    }
                } else {
                    showPreview(i, photoAdapter.selectedItems);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // Must run before any panel toggle, because every handler above starts these animations.
        initAnimations();
    }

    /**
     * Opens the preview dialog at index i over data, passing the grid adapter and the selection
     * limit along with the list.
     */
    private void showPreview(int i, List<ImageItem> data) {
        new ImagePreviewDialog(getActivity(), i, photoAdapter, maxSelectCount, data).show();
    }


    /**
     * Starts hiding the folder panel and returns true if the panel is visible. Otherwise it does
     * nothing and returns false, so a caller can tell whether the event was used.
     */
    public boolean hideFolderList() {
        if (folderLayout.getVisibility() == View.VISIBLE) {
            folderLayout.startAnimation(bottomOutAnimation);
            categoryArrow.startAnimation(arrowBackAnimation);
            folderLayoutMask.startAnimation(blackAlphaOutAnimation);
            footer.setBackgroundResource(R.color.white);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onGridItemClick(ImageItem image, int action) {
        if(photoAdapter.hasCameraItem()) {
            if (action == 0) {
                requestCamera();
            } else {
                toggleSelection(image, selectCountMode);
            }
        } else{
            toggleSelection(image, selectCountMode);
        }


    }

    /**
     * Loads the panel and mask animations from resources and builds the arrow rotations in code.
     */
    private void initAnimations(){
        bottomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_bottom_in);
        bottomInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel is marked visible only after the slide-in ends.
                folderLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bottomOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_bottom_out);
        bottomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE keeps the panel's layout space, unlike the mask, which goes to GONE.
                folderLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        blackAlphaInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.category_black_alpha_in);
        blackAlphaInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                folderLayoutMask.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        blackAlphaOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.category_black_alpha_out);
        blackAlphaOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                folderLayoutMask.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The arrow rotates about its centre from 0 to -180 degrees and back, taking 300 ms each
        // way. fillAfter keeps it at the end angle instead of snapping back.
        arrowForwardAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowBackAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowForwardAnimation.setDuration(300);
        arrowBackAnimation.setDuration(300);
        arrowForwardAnimation.setFillAfter(true);
        arrowBackAnimation.setFillAfter(true);
    }


    /**
     * Attaches the folder adapter and sets a new item listener each time the panel is toggled from
     * the title or arrow.
     */
    private void setupFolderList() {
        if (folderList != null && folderAdapter != null) {
            folderList.setAdapter(folderAdapter);
        }
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, final int i, long l) {
                NBSActionInstrumentation.onItemClickEnter(view, i, this);
                // The selected position is stored at once, but the panel closes and the grid
                // changes 100 ms later, through a Handler created on the UI thread.
                folderAdapter.setSelectedPosition(i);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        folderLayout.startAnimation(bottomOutAnimation);
                        folderLayoutMask.startAnimation(blackAlphaOutAnimation);
                        categoryArrow.startAnimation( arrowBackAnimation);
                        footer.setBackgroundResource(R.color.white);
                        // Position 0 means all images: restarting loader 0 reloads the grid from
                        // MediaStore, and the camera cell follows showCamera. Folders are not
                        // rebuilt because folderLoaded is already true.
                        if (i == 0) {
                            getActivity().getSupportLoaderManager().restartLoader(0, null, cursorCallbacks);
                            categoryText.setText(R.string.folder_all);
                            if (showCamera) {
                                photoAdapter.setCameraVisible(true);
                            } else {
                                photoAdapter.setCameraVisible(false);
                            }
                        } else {
                            // Other positions show only that folder's items and reapply the chosen
                            // paths, so marks persist across folders; the camera cell is always
                            // hidden.
                            ImageFolder folder = (ImageFolder) adapterView.getAdapter().getItem(i);
                            if (null != folder) {
                                photoAdapter.setData(folder.items);
                                categoryText.setText(folder.name);
                                // 设定默认选择
                                if (selectedPaths != null && selectedPaths.size() > 0) {
                                    photoAdapter.setSelectedPaths(selectedPaths);
                                }
                            }
                            photoAdapter.setCameraVisible(false);
                        }
                        // Scrolls back to the top because the data set changed.
                        gridView.smoothScrollToPosition(0);
                    }
                },100);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // tempFile is kept in the saved state because the fragment may be recreated while the
        // camera app is in front; onViewStateRestored reads it back under the same key.
        outState.putSerializable("key_temp_file", tempFile);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            tempFile = (File) savedInstanceState.getSerializable("key_temp_file");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts loader 0 (all JPEG and PNG images) on the activity's loader manager. If that
        // loader already exists, its last result is delivered again to cursorCallbacks.
        getActivity().getSupportLoaderManager().initLoader(0, null, cursorCallbacks);
    }

    /**
     * Queries MediaStore for images and turns the rows into ImageItems and folders.
     */
    private LoaderManager.LoaderCallbacks<Cursor> cursorCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        // Column order matters. Index 0 is the file path, 1 the display name, 2 the date added, 3
        // the MIME type and 4 the size, and both the selections and onLoadFinished refer to
        // columns by these indexes.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Id 0 selects rows with size > 0 whose MIME type is image/jpeg or image/png, newest
            // first by date added.
            if (id == 0) {
                CursorLoader cursorLoader = new CursorLoader(
                        getActivity(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        IMAGE_PROJECTION[4] + ">0 AND ("
                                + IMAGE_PROJECTION[3] + "=? OR "
                                + IMAGE_PROJECTION[3] + "=?) ",
                        new String[]{"image/jpeg", "image/png"},
                        IMAGE_PROJECTION[2] + " DESC");
                return cursorLoader;
            }
            // Id 1 matches rows whose path contains the "path" argument anywhere (LIKE %path%), so
            // args must be non-null for this id. Any other id yields null.
            if (id == 1) {
                CursorLoader cursorLoader = new CursorLoader(
                        getActivity(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        IMAGE_PROJECTION[4] + ">0 AND " + IMAGE_PROJECTION[0] + " like ?",
                        new String[]{"%" + args.getString("path") + "%"}, IMAGE_PROJECTION[2] + " DESC");
                return cursorLoader;
            }

            return null;
        }

        // A null or empty path counts as missing, so rows without a path are skipped.
        private boolean fileExist(String path) {
            if (!TextUtils.isEmpty(path)) {
                return new File(path).exists();
            }
            return false;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A null or empty cursor leaves the grid and folders as they were.
            if (data != null && data.getCount() > 0) {
                List<ImageItem> images = new ArrayList<>();
                data.moveToFirst();
                do {
                    String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                    String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                    long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));

                    ImageItem image = null;
                    // Rows whose file is gone from disk are dropped, so the grid can hold fewer
                    // items than the cursor's count.
                    if (fileExist(path)) {
                        image = new ImageItem(path, name, dateTime);
                        images.add(image);
                    }


                    // Folders are built only on the first load, keyed by the parent directory's
                    // absolute path. For example, two images in the same directory share one
                    // ImageFolder, whose category is the first of them in cursor order, which is
                    // the newest.
                    if (!folderLoaded && image != null) { // to build folders data
                        File imageFile = new File(path);
                        File folderFile = imageFile.getParentFile();

                        if (folderFile != null && folderFile.exists()) {
                            String fp = folderFile.getAbsolutePath();
                            ImageFolder f = findFolderByPath(fp);
                            if (f == null) {
                                ImageFolder folder = new ImageFolder();
                                folder.name = folderFile.getName();
                                folder.id = fp;
                                folder.category = image;
                                List<ImageItem> imageList = new ArrayList<>();
                                imageList.add(image);
                                folder.items = imageList;
                                folders.add(folder);
                            } else {
                                f.items.add(image);
                            }
                        }
                    }
                }
                while (data.moveToNext());

                // The grid always gets the full list, and then the chosen paths are reapplied so
                // marks survive a reload.
                photoAdapter.setData(images);

                if (selectedPaths != null && selectedPaths.size() > 0) {
                    photoAdapter.setSelectedPaths(selectedPaths);
                }

                // The folder adapter gets the list once; later loads leave it unchanged.
                if (!folderLoaded) {
                    folderAdapter.setFolders(folders);
                    folderLoaded = true;
                }

            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used by launchCamera.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (tempFile != null) {
                    if (callback != null) {
                        // On success the host receives the file and an ImageItem dated with the
                        // current time in milliseconds, not a MediaStore date.
                        callback.onCameraImageTaken(tempFile, new ImageItem(tempFile.getAbsolutePath(), tempFile.getName(), System.currentTimeMillis()));
                    }
                }
            } else {
                // The delete is tried once, and the field is cleared only when it succeeds. On any
                // non-OK camera result, the file made for EXTRA_OUTPUT is removed.
                if (tempFile != null && tempFile.exists()) {
                    boolean success = tempFile.delete();
                    if (success) {
                        tempFile = null;
                    }
                }
            }
        }
    }

    /**
     * Launches the camera at once if both the storage group check and the camera check pass.
     * Otherwise it requests permissions and launches from onCameraPermissionResult.
     */
    private void requestCamera() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        boolean permissionWrite = PermissionHelper.hasPermissionGroupOf(activity);
        boolean permissionCamera = PermissionHelper.hasCamera(activity);
        if (permissionWrite && permissionCamera) {
            launchCamera();
        } else {
            // Group choice: if camera is granted but storage is not, it requests storage plus
            // camera. If camera is missing and storage is granted, it passes the camera group for
            // both arguments. If both are missing, it requests storage plus camera.
            PermissionHelper.newRequest(activity).onResult(permissions -> onCameraPermissionResult(permissions)
            ).requestGroups((permissionCamera || !permissionWrite) ? PermissionGroups.STORAGE_PERMISSIONS : PermissionGroups.CAMERA_PERMISSIONS, PermissionGroups.CAMERA_PERMISSIONS);
        }
    }

    /**
     * The granted list is not inspected; the camera is launched only when MediaUtil reports
     * storage ready.
     */
    private void onCameraPermissionResult(List<String> permissions) {
        if (MediaUtil.isStorageReady()) {
            launchCamera();
        }
    }

    /**
     * Checks that an app can handle ACTION_IMAGE_CAPTURE, creates the output file, and starts
     * capture with request code 100, asking the app to write into that file through EXTRA_OUTPUT.
     * A toast is shown when there is no camera app or no file.
     */
    private void launchCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                // If creation throws, tempFile is cleared, and the check below then shows the
                // error instead of launching.
                tempFile = MediaUtil.createImageFile(getActivity());
            } catch (IOException e) {
                e.printStackTrace();
                tempFile = null;
            }
            // The file must actually exist on disk, not just be returned, before it is handed to
            // the camera app.
            if (tempFile == null || !tempFile.exists()) {
                Toast.makeText(getActivity(), "图片错误", Toast.LENGTH_SHORT).show();
            } else {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, MediaUtil.getUriForFile(tempFile));
                startActivityForResult(cameraIntent, 100);
            }
        } else {
            Toast.makeText(getActivity(), R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 选择或取消选择图片
     */
    private void toggleSelection(ImageItem image, int selectCountMode) {
        // Null images are ignored.
        if (image == null) {
            return;
        }
        // Multi-select adds or removes the path, updates the preview label with the count appended
        // in parentheses, tells the host, and then flips the grid mark.
        if (selectCountMode == 1) {
            if (!selectedPaths.contains(image.path)) {
                // Adding is refused when the size equals maxSelectCount. For example, with a max
                // of 9 and nine paths, a dialog shows and the method returns before toggleItem, so
                // the grid mark does not change.
                if (maxSelectCount != selectedPaths.size()) {
                    selectedPaths.add(image.path);
                    previewButton.setEnabled(true);
                    previewButton.setText(getResources().getString(R.string.preview) + "(" + selectedPaths.size() + ")");
                    if (callback != null) {
                        callback.onImageAdded(image.path, image);
                    }
                } else {
                    ExceedMaxNumDialog dialog = new ExceedMaxNumDialog(getActivity(), maxSelectCount);
                    dialog.show();
                    return;
                }
            } else {
                // Removing the last path disables the button and restores its plain label.
                selectedPaths.remove(image.path);
                if (selectedPaths.size() != 0) {
                    previewButton.setEnabled(true);
                    previewButton.setText(getResources().getString(R.string.preview) + "(" + selectedPaths.size() + ")");
                } else {
                    previewButton.setEnabled(false);
                    previewButton.setText(R.string.preview);
                }
                if (callback != null) {
                    callback.onImageRemoved(image.path, image);
                }
            }
            photoAdapter.toggleItem(image);
        } else if (selectCountMode == 0) {
            if (callback != null) {
                callback.onImageSelected(image.path, image);
            }
        }
    }

    /**
     * Linear search by folder id, which is the parent directory's absolute path; returns null when
     * none matches.
     */
    private ImageFolder findFolderByPath(String path){
        if(folders != null) {
            for (ImageFolder folder : folders) {
                if (TextUtils.equals(folder.id, path)) {
                    return folder;
                }
            }
        }
        return null;
    }

    /**
     * 回调接口
     */
    public interface Callback {
        /**
         * Called after a successful capture, with the output file.
         */
        void onCameraImageTaken(File file, ImageItem image);

        /**
         * Called for a tap in single-select mode.
         */
        void onImageSelected(String path, ImageItem image);

        /**
         * Called in multi-select mode when a path is added or removed, before the grid mark flips.
         */
        void onImageAdded(String path, ImageItem image);

        void onImageRemoved(String path, ImageItem image);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lifecycle overrides from here on only wrap their super calls with tracing-session
        // calls.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.fenlezo.zhe800.common.util.PhotoGridFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.fenlezo.zhe800.common.util.PhotoGridFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.fenlezo.zhe800.common.util.PhotoGridFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.fenlezo.zhe800.common.util.PhotoGridFragment");
    }
}
