/*
 * Hosts the photo grid fragment and keeps the user's picks in two static lists, paths and items,
 * which the fragment's callbacks fill and empty. A single pick or a camera shot finishes at once
 * with the paths as "select_result". In multi mode, checks and unchecks update a "done (n/max)"
 * commit button, which returns the paths when pressed. The options max_select_count,
 * select_count_mode and show_camera come from the launching intent and are passed on to the
 * fragment.
 */
package com.fenlezo.tao800.share.utils.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;

import java.io.File;
import java.util.ArrayList;

import unnamed.PhotoItem;

/**
 * 照片选择
 */
public class PhotoGridActivity extends BaseContainerActivity3 implements PhotoGridFragment.OnPhotoSelectListener {

    /**
     * Static so callers can read the selection after this activity finishes. Both lists are
     * replaced in onCreate on a fresh launch, so an earlier launch's picks do not carry over.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Filled alongside selectedPaths, but a default_list preload replaces only the paths, so the
     * two lists can differ in length.
     */
    public static ArrayList<PhotoItem> selectedItems = new ArrayList<>();
    private Button commitButton;
    private int maxSelectCount;
    private PhotoGridFragment gridFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_image_selector_photo_grid, false);
        if (savedInstanceState == null) {
            selectedPaths = new ArrayList<>();
            selectedItems = new ArrayList<>();
        }
        Intent i = getIntent();
        maxSelectCount = i.getIntExtra("max_select_count", 5);

        int selectedMode = i.getIntExtra("select_count_mode", 1);
        boolean showCamera = i.getBooleanExtra("show_camera", true);
        // The preselection applies only on a fresh launch in mode 1, so a restored activity keeps
        // its current picks.
        if (savedInstanceState == null && selectedMode == 1 && i.hasExtra("default_list")) {
            selectedPaths = i.getStringArrayListExtra("default_list");
        }

        Bundle bundle = new Bundle();
        bundle.putInt("max_select_count", maxSelectCount);
        bundle.putInt("select_count_mode", selectedMode);
        bundle.putBoolean("show_camera", showCamera);

        // After recreation the framework has already re-added the fragment, so it is looked up
        // rather than added a second time.
        if (savedInstanceState != null) {
            this.gridFragment = (PhotoGridFragment) getSupportFragmentManager().findFragmentById(R.id.image_grid);
        }
        if (this.gridFragment == null) {
            this.gridFragment = (PhotoGridFragment) PhotoGridFragment.instantiate(this, PhotoGridFragment.class.getName(), bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.image_grid, gridFragment)
                    .commit();
        }
        commitButton = (Button) findViewById(R.id.commit);
        // A null or empty selection leaves the button reading just "done" and disabled.
        if (null == selectedPaths || selectedPaths.size() <= 0) {
            commitButton.setText(R.string.action_done);
            commitButton.setEnabled(false);
        } else {
            updateCommitButton();
            commitButton.setEnabled(true);
        }
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing unless at least one path is selected.
                if (null != selectedPaths && selectedPaths.size() > 0) {
                    Intent it = new Intent();
                    it.putStringArrayListExtra("select_result", selectedPaths);
                    setResult(Activity.RESULT_OK, it);
                    finish();
                }
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Produces, for example, the done text followed by "(2/5)" for two picks with a limit of five.
     */
    private void updateCommitButton() {
        commitButton.setText(String.format("%s(%d/%d)", getString(R.string.action_done),
                selectedPaths.size(), maxSelectCount));
    }

    @Override
    public void onPhotoSelected(String imgPath, PhotoItem item) {
        Intent it = new Intent();
        selectedPaths.add(imgPath);
        selectedItems.add(item);
        it.putStringArrayListExtra("select_result", selectedPaths);
        setResult(Activity.RESULT_OK, it);
        finish();
    }

    @Override
    public void onPhotoChecked(String imgPath, PhotoItem item) {
        // Checking a path that is already selected adds no duplicate, but the button is still
        // refreshed.
        if (!selectedPaths.contains(imgPath)) {
            selectedPaths.add(imgPath);
            selectedItems.add(item);
        }
        if (selectedPaths.size() > 0) {
            updateCommitButton();
            if (!commitButton.isEnabled())
                commitButton.setEnabled(true);
        }
    }

    @Override
    public void onPhotoUnchecked(String imgPath, PhotoItem item) {
        // Removal matches by equal path and by equal item, and the count is refreshed before the
        // zero case resets the label.
        if (selectedPaths.contains(imgPath)) {
            selectedPaths.remove(imgPath);
            selectedItems.remove(item);
        }
        updateCommitButton();
        if (selectedPaths.size() == 0) {
            commitButton.setText(R.string.action_done);
            commitButton.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment may consume back, for example to leave a nested view, before the activity
        // itself is closed.
        if (null != this.gridFragment && this.gridFragment.handleBackPressed()) {
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCameraPhotoTaken(File file, PhotoItem item) {
        if (file != null) {
            // The broadcast asks the media scanner to index the new file, so it shows up in
            // galleries.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            // A null file leaves the activity open with the selection unchanged.
            Intent it = new Intent();
            selectedPaths.add(file.getAbsolutePath());
            selectedItems.add(item);
            it.putStringArrayListExtra("select_result", selectedPaths);
            setResult(Activity.RESULT_OK, it);
            finish();

        }
    }

    @Override
    protected void handleTitleBarEvent(int position) {
    }
}
