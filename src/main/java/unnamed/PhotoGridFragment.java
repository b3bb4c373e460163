/*
 * Shows the device's JPEG and PNG images from MediaStore in a grid, with an optional camera tile,
 * a folder picker and multi-selection. onViewCreated reads the arguments, builds both adapters and
 * wires every listener, and onActivityCreated then starts loader 0. onLoadFinished fills the grid
 * and, on its first non-empty pass only, groups images by parent directory into the folder list.
 * Picking a folder either re-queries all images or shows that folder's cached items. Selections
 * live in selectedPaths and are reported to the host Activity through Callback, which onAttach
 * requires. A camera shot is written to tempFile, which is saved in and restored from the
 * instance-state bundle.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.fenlezo.zhe800.common.util.PhotoGridActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's grid-item listener, so tiles handled inside ImageGridAdapter reach
 * onGridItemClick through setCallback(this).
 */
public class PhotoGridFragment extends Fragment implements ImageGridAdapter.OnGridItemClickListener {
    private android.view.animation.Animation arrowDownAnim;
    private ImageGridAdapter adapter;
    private FolderAdapter folderAdapter;

    private android.view.animation.Animation arrowUpAnim;
    /**
     * Launches the camera only when some activity can handle the capture intent. The temp file is
     * created first and passed as the "output" extra, so the camera writes the full image there.
     * Request code 100 is the one onActivityResult checks. If creating the file throws or leaves
     * no file on disk, a toast is shown and nothing is launched.
     */
    private void captureImage() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                this.tempFile = MediaUtil.createImageFile(getActivity());
            } catch (IOException e) {
                e.printStackTrace();
                this.tempFile = null;
            }
            if ((this.tempFile != null) && (this.tempFile.exists())) {
                intent.putExtra("output", MediaUtil.getUriForFile(this.tempFile));
                startActivityForResult(intent, 100);
             } else {
                Toast.makeText(getActivity(), "图片错误", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getActivity(), R_string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Host Activity assigned in onAttach; every use is null-checked.
     */
    private Callback callback;
    /**
     * Returns early when the fragment is detached. With both grants present it captures at once.
     * Otherwise it requests permissions, and the result handler ignores the returned list: it
     * captures only when MediaUtil reports storage ready.
     */
    private void checkCameraPermission() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final boolean groupGranted = PermissionHelper.hasPermissionGroupOf(activity);
        boolean cameraGranted = PermissionHelper.hasCamera(activity);
        if ((groupGranted) && (cameraGranted)) {
            captureImage();
        } else {
            PermissionHelper.PermissionRequest request = PermissionHelper.newRequest(activity);
            request.onResult(list -> {
                if (MediaUtil.isStorageReady()) {
                    captureImage();
                }
            });
            // The first group is STORAGE unless only the camera grant is missing. Camera granted
            // with storage missing gives STORAGE+CAMERA, neither granted also gives
            // STORAGE+CAMERA, and storage granted with camera missing gives CAMERA+CAMERA.
            request.requestGroups(cameraGranted || !groupGranted ? PermissionGroups.STORAGE_PERMISSIONS : PermissionGroups.CAMERA_PERMISSIONS, PermissionGroups.CAMERA_PERMISSIONS);

        }
    }

    private android.view.animation.Animation folderInAnim;
    private RelativeLayout folderLayout;
    private ListView folderList;

    private View folderMask;
    private ImageView categoryArrow;
    private android.view.animation.Animation folderOutAnim;
    private View footer;
    /**
     * Filled only during the first non-empty load (see foldersLoaded), so it keeps its contents
     * when loader 0 is restarted.
     */
    private ArrayList<ImageFolder> folders = new ArrayList();

    /**
     * Paths in the order they were selected; in multi-select mode it may be replaced by the
     * "default_result" argument list.
     */
    private ArrayList<String> selectedPaths = new ArrayList();

    private Button previewButton;
    private TextView categoryButton;
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks=new LoaderManager.LoaderCallbacks<Cursor>() {
        // The queries and onLoadFinished address columns by index: 0 is the file path, 2 the date
        // added, 3 the MIME type and 4 the size. Reordering this array changes every query.
        private final String[] PROJECTION = new String[] { "_data", "_display_name", "date_added", "mime_type", "_size", "_id" };
    // Becomes true after the first non-empty load, so restarting loader 0 from the "all" entry
    // does not add the same folders and images to the folder list again.
    private boolean foldersLoaded;
     public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        if (id == 0) {
            // Selects rows with a positive size whose MIME type is image/jpeg or image/png, newest
            // first.
            return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, PROJECTION[4] + ">0 AND (" + PROJECTION[3] + "=? OR " + PROJECTION[3] + "=?) ",
                    new String[]{"image/jpeg", "image/png"}, PROJECTION[2] + " DESC");
        }
        if (id == 1) {
            // args must carry "path". The match is a substring match anywhere in the file path, so
            // "/x/a" also matches "/x/ab/1.jpg" and "/y/x/a/2.jpg".
            String path = args.getString("path");
            // The folder path is passed as a selection argument, not spliced into the SQL
            return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, PROJECTION[4] + ">0 AND " + PROJECTION[0] + " like ?", new String[]{"%" + path + "%"}, PROJECTION[2] + " DESC");
        }
        // Any id other than 0 or 1 gets no loader.
        return null;
    }

    // Rejects null and empty paths, and paths whose file is no longer on disk, so stale MediaStore
    // rows never reach the grid.
    private boolean isExistingFile(String path)
    {
        if (!TextUtils.isEmpty(path)) {
            return new File(path).exists();
        }
        return false;
    }

    // A null or empty cursor leaves the grid and folders untouched. Each row's parent directory,
    // by absolute path, becomes a folder found through a linear findFolderByPath. The first image
    // seen for a folder is its cover, which is its newest given the date-descending order.
    // Example: rows /d/a/1.jpg, /d/b/2.jpg, /d/a/3.jpg give folder a with [1, 3] and cover 1, and
    // folder b with [2].
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
    {
        if ((cursor != null) && (cursor.getCount() > 0))
        {
            ArrayList imageList = new ArrayList();
            cursor.moveToFirst();
            ImageFolder folderItem = null;
            ImageItem imageItem = null;
            do {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[0]));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[1]));
                long time = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[2]));
                if (isExistingFile(path)) {
                    imageItem = new ImageItem(path, name, time);
                    imageList.add(imageItem);
                } else {
                    // imageItem is reused across rows, so it must be cleared here; otherwise the
                    // previous row's item would be added to a folder a second time.
                    imageItem=null;
                }
                if ((!foldersLoaded) && (imageItem != null)) {
                    File parentFile = new File(path).getParentFile();
                    if ((parentFile != null) && (parentFile.exists())) {
                        String folderPath = parentFile.getAbsolutePath();
                        folderItem = findFolderByPath(folderPath);
                        if (folderItem == null) {
                            folderItem = new ImageFolder();
                            folderItem.name = parentFile.getName();
                            folderItem.id = folderPath;
                            folderItem.category = imageItem;
                            ArrayList<ImageItem> images = new ArrayList();
                            images.add(imageItem);
                            folderItem.items = images;
                            folders.add(folderItem);
                        } else {
                            folderItem.items.add(imageItem);
                        }
                    }
                }
            } while (cursor.moveToNext());
            // Replaces the grid contents, then reapplies current selections so their marks survive
            // a reload.
            adapter.setData(imageList);
            if ((selectedPaths != null) && (selectedPaths.size() > 0)) {
                adapter.setSelectedPaths(selectedPaths);
            }
            // The folder adapter receives the list once; later loads leave it as it is.
            if (!foldersLoaded) {
                folderAdapter.setFolders(folders);
                foldersLoaded = true;
            }
        }
    }

    public void onLoaderReset(Loader<Cursor> loader)
    {
    }
};
    private File tempFile;
    /**
     * Runs on every tap of the category button or arrow, so the adapter and click listener are set
     * again each time.
     */
    private void setupFolderList()
    {
        if ((this.folderList != null) && (this.folderAdapter != null)) {
            this.folderList.setAdapter(this.folderAdapter);
        }
        this.folderList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            // Marks the tapped row at once; closing the panel and swapping the grid contents run
            // 100 ms later on a Handler bound to the calling thread's looper.
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                PhotoGridFragment.this.folderAdapter.setSelectedPosition(position);
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        PhotoGridFragment.this.folderLayout.startAnimation(PhotoGridFragment.this.folderOutAnim);
                        PhotoGridFragment.this.folderMask.startAnimation(PhotoGridFragment.this.maskOutAnim);
                        PhotoGridFragment.this.categoryArrow.startAnimation(PhotoGridFragment.this.arrowUpAnim);
                        PhotoGridFragment.this.footer.setBackgroundResource(com.fenlezo.tao800.R.color.white);
                        // Entry 0 means all images: loader 0 is restarted to re-query, and the
                        // camera tile returns according to showCamera. Any other entry shows that
                        // folder's cached items without a query and always hides the camera tile.
                        if(position==0){
                            getActivity().getSupportLoaderManager().restartLoader(0, null, loaderCallbacks);
                            PhotoGridFragment.this.categoryButton.setText(R_string.folder_all);
                            if (showCamera) {
                                PhotoGridFragment.this.adapter.setCameraVisible(true);
                            } else {
                                PhotoGridFragment.this.adapter.setCameraVisible(false);

                            }
                        }else {

                            ImageFolder folderBean = (ImageFolder) parent.getAdapter().getItem(position);
                            if(folderBean!=null){
                                adapter.setData(folderBean.items);
                                categoryButton.setText(folderBean.name);
                                if ((selectedPaths != null) && (selectedPaths.size() > 0)) {
                                    adapter.setSelectedPaths(selectedPaths);
                                }
                            }
                            adapter.setCameraVisible(false);
                        }

                        // Returns the grid to the top after each folder switch.
                        gridView.smoothScrollToPosition(0);
                    }
                }, 100L);
            }
        });
    }

    private GridView gridView;

    private Animation maskInAnim;
    private Animation maskOutAnim;
    private int maxSelectCount;
    private boolean showCamera = false;



    /**
     * Linear scan comparing each folder's id, its absolute path, with the null-tolerant
     * TextUtils.equals; returns null when no folder matches.
     */
    private ImageFolder findFolderByPath(String path) {
         if (this.folders != null) {

            for (ImageFolder folder : folders) {
                if (TextUtils.equals(folder.id, path)) {
                    return folder;
                }
            }
        }
        return null;
    }

    /**
     * Starts the same closing animations as the other close paths and returns true only when the
     * panel was visible. The panel is set INVISIBLE only when folderOutAnim ends, so a call during
     * that animation starts it again.
     */
    public boolean hideFolderList() {
        if (this.folderLayout.getVisibility() == View.VISIBLE) {
            this.folderLayout.startAnimation(this.folderOutAnim);
            this.categoryArrow.startAnimation(this.arrowUpAnim);
            this.folderMask.startAnimation(this.maskOutAnim);
            this.footer.setBackgroundResource(com.fenlezo.tao800.R.color.white);
            return true;
        }
        return false;
    }

    /**
     * Mode 1 toggles selection, mode 0 forwards the click to the callback, and any other mode or a
     * null item does nothing. The preview label shows the count, for example "preview(3)" after a
     * third pick, and falls back to the plain label with the button disabled once the list is
     * empty.
     */
    private void handleImageClick(ImageItem item, int mode) {
         if (item != null) {
             if (mode == 1) {
                  if (selectedPaths.contains(item.path)) {
                     selectedPaths.remove(item.path);
                      if (this.selectedPaths.size() != 0) {
                          this.previewButton.setEnabled(true);
                          this.previewButton.setText(getResources().getString(R_string.preview) + "(" + this.selectedPaths.size() + ")");
                         } else {
                             this.previewButton.setEnabled(false);
                          this.previewButton.setText(R_string.preview);
                      }
                    if (this.callback != null) {
                        this.callback.onImageUnselected(item.path, item);
                    }
                 } else {
                     // A new pick is refused once the list size equals the limit: the dialog is
                     // shown and the method returns without toggling the tile. With a limit of 0
                     // the first pick is already refused.
                     if (this.maxSelectCount == this.selectedPaths.size()) {
                         new ExceedMaxNumDialog(getActivity(), this.maxSelectCount).show();
                          return;
                      }
                     this.selectedPaths.add(item.path);
                     this.previewButton.setEnabled(true);
                     this.previewButton.setText(getResources().getString(R_string.preview) + "(" + this.selectedPaths.size() + ")");
                    if (this.callback != null) {
                        this.callback.onImageSelected(item.path, item);
                    }
                 }
                // Runs after both adding and removing, so the adapter's marks follow
                // selectedPaths.
                this.adapter.toggleItem(item);
            } else if (mode == 0) {
                if (this.callback != null) {
                    this.callback.onImageClicked(item.path, item);
                }
            }
        }
     }

    /**
     * Visibility changes happen only in onAnimationEnd: the folder panel becomes VISIBLE or
     * INVISIBLE and the mask VISIBLE or GONE. The getVisibility checks in the click handlers
     * therefore see the old state while an animation is still running.
     */
    private void initAnimation() {
        this.folderInAnim = AnimationUtils.loadAnimation(getActivity(), AnimResources.anim_bottom_in);
        this.folderInAnim.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationEnd(Animation animation)
            {
                PhotoGridFragment.this.folderLayout.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation)
            {
            }

            public void onAnimationStart(Animation animation)
            {
            }
        });
        this.folderOutAnim = AnimationUtils.loadAnimation(getActivity(), AnimResources.anim_bottom_out);
        this.folderOutAnim.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationEnd(Animation animation)
            {
                PhotoGridFragment.this.folderLayout.setVisibility(View.INVISIBLE);
            }

            public void onAnimationRepeat(Animation animation)
            {
            }

            public void onAnimationStart(Animation animation)
            {
            }
        });
        this.maskInAnim = AnimationUtils.loadAnimation(getActivity(), AnimResources.category_black_alpha_in);
        this.maskInAnim.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationEnd(Animation animation)
            {
                PhotoGridFragment.this.folderMask.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation)
            {
            }

            public void onAnimationStart(Animation animation)
            {
            }
        });
        this.maskOutAnim = AnimationUtils.loadAnimation(getActivity(), AnimResources.category_black_alpha_out);
        this.maskOutAnim.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationEnd(Animation animation)
            {
                PhotoGridFragment.this.folderMask.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation)
            {
            }

            public void onAnimationStart(Animation animation)
            {
            }
        });
        // Type 1 is Animation.RELATIVE_TO_SELF, so the arrow turns half a turn about its own
        // centre. setFillAfter keeps it in its end position between toggles.
        this.arrowDownAnim = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
        this.arrowUpAnim = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        this.arrowDownAnim.setDuration(300L);
        this.arrowUpAnim.setDuration(300L);
        this.arrowDownAnim.setFillAfter(true);
        this.arrowUpAnim.setFillAfter(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the Activity's LoaderManager, so loader id 0 belongs to the Activity, and
        // restartLoader(0) in the folder handler replaces this same loader.
        getActivity().getSupportLoaderManager().initLoader(0, null, this.loaderCallbacks);
     }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // -1 is Activity.RESULT_OK. On any other result the temp file is deleted, and the
            // field is cleared only if the delete succeeded.
            if (resultCode != -1) {
                // Capture was cancelled: remove the unused temp file
                if ((this.tempFile != null) && (this.tempFile.exists())) {
                    if (this.tempFile.delete()) {
                        this.tempFile = null;
                    }
                }
                return;
            }
            if (this.tempFile != null) {
                if (this.callback != null) {
                    // The image is reported with the current time as its date; tempFile is left
                    // set after a successful shot.
                    this.callback.onCameraShotTaken(this.tempFile, new ImageItem(this.tempFile.getAbsolutePath(), this.tempFile.getName(), System.currentTimeMillis()));
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Attaching to an Activity that does not implement Callback fails at once with a
            // ClassCastException.
            this.callback = ((Callback)activity);
         } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement MultiImageSelectorFragment.Callback interface...");
        }
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.fenlezo.tao800.R.layout.fragment_photo_grid, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so that a recreated fragment still knows the capture target when the camera result
        // arrives; onViewStateRestored reads it back under the same key.
        outState.putSerializable("key_temp_file", this.tempFile);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null. A missing "max_select_count" or "select_count_mode"
        // reads as 0.
        this.maxSelectCount = getArguments().getInt("max_select_count");
        this.selectCountMode = getArguments().getInt("select_count_mode");
        // Preselected paths apply only in mode 1; a missing or empty list keeps the fresh empty
        // list.
        if (this.selectCountMode == 1) {
            ArrayList<String> paths = getArguments().getStringArrayList("default_result");
            if ((paths != null) && (paths.size() > 0)) {
                this.selectedPaths = paths;
            }
        }
        // Defaults to true when the argument is absent, overriding the field's initial false.
        this.showCamera = getArguments().getBoolean("show_camera", true);
        this.adapter = new ImageGridAdapter(getActivity(), this.showCamera, 3);
        this.adapter.setSelectionEnabled(this.selectCountMode == 1);
        this.adapter.setCallback(this);
        this.footer = view.findViewById(ViewIds4.footer);
        this.folderList = ((ListView)view.findViewById(ViewIds4.list_folder));
        this.folderLayout = ((RelativeLayout)view.findViewById(ViewIds4.list_folder_layout));
        this.folderMask = view.findViewById(ViewIds4.list_folder_layout_mask);
        this.categoryArrow = ((ImageView)view.findViewById(ViewIds4.iv_category_up_down));
        this.folderAdapter = new FolderAdapter(getActivity());
        this.categoryButton = ((TextView)view.findViewById(ViewIds4.category_btn));
        this.categoryButton.setText(R_string.folder_all);
        this.categoryButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                PhotoGridFragment.this.setupFolderList();
                // 0 is View.VISIBLE; this handler and the arrow's are the same toggle.
                if (PhotoGridFragment.this.folderLayout.getVisibility() == 0) {
                    PhotoGridFragment.this.folderLayout.startAnimation(PhotoGridFragment.this.folderOutAnim);
                    PhotoGridFragment.this.folderMask.startAnimation(PhotoGridFragment.this.maskOutAnim);
                    PhotoGridFragment.this.categoryArrow.startAnimation(PhotoGridFragment.this.arrowUpAnim);
                    PhotoGridFragment.this.footer.setBackgroundResource(com.fenlezo.tao800.R.color.white);
                } else {
                    PhotoGridFragment.this.folderLayout.startAnimation(PhotoGridFragment.this.folderInAnim);
                    PhotoGridFragment.this.folderMask.startAnimation(PhotoGridFragment.this.maskInAnim);
                    PhotoGridFragment.this.categoryArrow.startAnimation(PhotoGridFragment.this.arrowDownAnim);
                    PhotoGridFragment.this.footer.setBackgroundResource(com.fenlezo.tao800.R.color.v_color_ee);
                    // Positions the list one row above the selected folder, except at row 0. For
                    // example, selected position 4 gives setSelection(3).
                    int i = PhotoGridFragment.this.folderAdapter.getSelectedPosition();
                    if (i != 0) {
                        i--;
                    }
                    PhotoGridFragment.this.folderList.setSelection(i);
                }
            }
        });
        this.folderMask.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (PhotoGridFragment.this.folderLayout.getVisibility() == 0) {
                    PhotoGridFragment.this.folderLayout.startAnimation(PhotoGridFragment.this.folderOutAnim);
                    PhotoGridFragment.this.folderMask.startAnimation(PhotoGridFragment.this.maskOutAnim);
                    PhotoGridFragment.this.categoryArrow.startAnimation(PhotoGridFragment.this.arrowUpAnim);
                    PhotoGridFragment.this.footer.setBackgroundResource(com.fenlezo.tao800.R.color.white);
                }
            }
        });
        this.categoryArrow.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                PhotoGridFragment.this.setupFolderList();
                if (PhotoGridFragment.this.folderLayout.getVisibility() == 0) {
                    PhotoGridFragment.this.folderLayout.startAnimation(PhotoGridFragment.this.folderOutAnim);
                    PhotoGridFragment.this.folderMask.startAnimation(PhotoGridFragment.this.maskOutAnim);
                    PhotoGridFragment.this.categoryArrow.startAnimation(PhotoGridFragment.this.arrowUpAnim);
                    PhotoGridFragment.this.footer.setBackgroundResource(com.fenlezo.tao800.R.color.white);
                } else {
                    PhotoGridFragment.this.folderLayout.startAnimation(PhotoGridFragment.this.folderInAnim);
                    PhotoGridFragment.this.folderMask.startAnimation(PhotoGridFragment.this.maskInAnim);
                    PhotoGridFragment.this.categoryArrow.startAnimation(PhotoGridFragment.this.arrowDownAnim);
                    PhotoGridFragment.this.footer.setBackgroundResource(com.fenlezo.tao800.R.color.v_color_ee);
                    int i = PhotoGridFragment.this.folderAdapter.getSelectedPosition();
                    if (i != 0) {
                        i--;
                    }
                    PhotoGridFragment.this.folderList.setSelection(i);
                }
            }
        });
        this.previewButton = ((Button)view.findViewById(ViewIds4.preview));
        // The label and disabled state are set here only when nothing is preselected.
        if ((this.selectedPaths == null) || (this.selectedPaths.size() <= 0)) {
            this.previewButton.setText(R_string.preview);
            this.previewButton.setEnabled(false);
        }
        this.previewButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Previews from index 0 over the static PhotoGridActivity.selectedItems list, then
                // closes the folder panel if it is open.
                PhotoGridFragment.this.showImagePreview(0, PhotoGridActivity.selectedItems);
                if (PhotoGridFragment.this.folderLayout.getVisibility() == 0) {
                    PhotoGridFragment.this.folderLayout.startAnimation(PhotoGridFragment.this.folderOutAnim);
                    PhotoGridFragment.this.folderMask.startAnimation(PhotoGridFragment.this.maskOutAnim);
                    PhotoGridFragment.this.categoryArrow.startAnimation(PhotoGridFragment.this.arrowUpAnim);
                    PhotoGridFragment.this.footer.setBackgroundResource(com.fenlezo.tao800.R.color.white);
                }
            }
        });
        this.gridView = ((GridView)view.findViewById(ViewIds4.grid));
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
            {
                // With a camera tile, grid position 0 starts the permission check and later
                // positions shift down by one, so position 3 previews index 2 of
                // adapter.selectedItems.
                if (PhotoGridFragment.this.adapter.hasCameraItem()) {
                    if (position == 0) {
                        PhotoGridFragment.this.checkCameraPermission();
                    } else {
                        PhotoGridFragment.this.showImagePreview(position - 1, PhotoGridFragment.this.adapter.selectedItems);
                    }
                } else {
                    PhotoGridFragment.this.showImagePreview(position, PhotoGridFragment.this.adapter.selectedItems);
                }
            }
        });
        initAnimation();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            this.tempFile = ((File)savedInstanceState.getSerializable("key_temp_file"));
        }
    }

    @Override
    public void onGridItemClick(ImageItem item, int position) {
         if (this.adapter.hasCameraItem()) {
            if (position == 0) {
                checkCameraPermission();
             } else {
                 handleImageClick(item, this.selectCountMode);
             }
         } else {
             handleImageClick(item, this.selectCountMode);
        }
    }

    /**
     * 1 enables multi-select toggling in handleImageClick and the adapter; 0 forwards clicks to
     * the callback.
     */
    private int selectCountMode;

    /**
     * The dialog receives the live grid adapter and the selection limit, along with the start
     * index into pathList.
     */
    private void showImagePreview(int position, List<ImageItem> pathList) {
         ImagePreviewDialog dialog = new ImagePreviewDialog(getActivity(), position, this.adapter, this.maxSelectCount, pathList);
        dialog.show();
    }

    /**
     * The host Activity receives camera shots, plain clicks, and selection and deselection events.
     */
    public static abstract interface Callback {
        public abstract void onCameraShotTaken(File file, ImageItem item);

        public abstract void onImageClicked(String path, ImageItem item);

        public abstract void onImageSelected(String path, ImageItem item);

        public abstract void onImageUnselected(String path, ImageItem item);
    }

}
