/*
 * Hosts a photo-grid fragment for picking images and returns the chosen file paths to the caller.
 * onCreate reads the selection limit, count mode and camera flag from the launching intent and
 * passes them to the fragment in a Bundle. In mode 1 it seeds the selection from "default_list".
 * The fragment reports each pick through the Callback methods, which update the two static lists
 * and the done button. The done button, a single image click or a camera shot each finish with
 * RESULT_OK and the path list under "select_result".
 */
package com.fenlezo.zhe800.common.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;

import java.io.File;
import java.util.ArrayList;

import unnamed.FileUriHelper;
import unnamed.LayoutRes9;
import unnamed.ImageItem;
import unnamed.PhotoGridFragment;
import unnamed.StringResourceIds6;
import unnamed.ViewIdResources2;
import androidx.fragment.app.FragmentTransaction;

/**
 * @description 照片选择
 */
public class PhotoGridActivity extends BaseContainerActivity3 implements PhotoGridFragment.Callback {
    /**
     * Looked up again by container id after recreation, so a second fragment is not added on top
     * of the one the fragment manager restored.
     */
    public PhotoGridFragment gridFragment;

    /**
     * Static, so the selection outlives recreation of the activity and is shared by every instance
     * in the process; onCreate resets it only on a fresh start with no saved state.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<String>();

    /**
     * Kept alongside selectedPaths: the callbacks add or remove an item together with its path,
     * but default_list seeds only the paths, so this list can be shorter.
     */
    public static ArrayList<ImageItem> selectedItems = new ArrayList<ImageItem>();
    public Button doneButton;

    /**
     * Upper bound shown in the done button label; it defaults to 5 when the intent has no
     * "max_select_count".
     */
    public int maxSelectCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(LayoutRes9.activity_image_selector_photo_grid, false);
        // A fresh launch drops any selection left in the static lists from an earlier use.
        if (savedInstanceState == null) {
            selectedPaths = new ArrayList<>();
            selectedItems = new ArrayList<>();
        }

        Intent intent = getIntent();
        maxSelectCount = intent.getIntExtra("max_select_count", 5);
        int selectCountMode = intent.getIntExtra("select_count_mode", 1);
        boolean showCamera = intent.getBooleanExtra("show_camera", true);
        // Preselected paths apply only in mode 1 on a fresh launch, and the intent's list replaces
        // the empty list created just above.
        if (savedInstanceState == null && selectCountMode == 1 && intent.hasExtra("default_list")) {
            selectedPaths = intent.getStringArrayListExtra("default_list");
        }

        Bundle bundle = new Bundle();
        bundle.putInt("max_select_count", maxSelectCount);
        bundle.putInt("select_count_mode", selectCountMode);
        bundle.putBoolean("show_camera", showCamera);
        // After recreation the fragment already exists, so it is found by its container id; a new
        // one is created and added only when none is found.
        if (savedInstanceState != null) {
            gridFragment = (PhotoGridFragment) getSupportFragmentManager().findFragmentById(ViewIdResources2.image_grid);
        }
        if (gridFragment == null) {
            gridFragment = (PhotoGridFragment) Fragment.instantiate(this, PhotoGridFragment.class.getName(), bundle);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(ViewIdResources2.image_grid, gridFragment);
            ft.commit();
        }

        doneButton = (Button) findViewById(ViewIdResources2.commit);

        // With two default paths and a limit of 5, the label reads "<done text>(2/5)" and the
        // button starts enabled.
        if (selectedPaths != null && selectedPaths.size() > 0) {
            updateDoneButton();
            doneButton.setEnabled(true);
        } else {
            doneButton.setText(StringResourceIds6.action_done);
            doneButton.setEnabled(false);
        }
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection never returns RESULT_OK, even if the button was somehow
                // clicked while enabled.
                if (selectedPaths != null && selectedPaths.size() > 0) {
                    Intent data = new Intent();
                    data.putStringArrayListExtra(
                            "select_result", selectedPaths);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        findViewById(ViewIdResources2.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void handleTitleBarEvent(int resId) {
        // No-op.
    }

    /**
     * A path already selected is not added again, so each path appears once; the label is still
     * refreshed on every call.
     */
    @Override
    public void onImageSelected(String path, ImageItem mediaItem) {
        if (!selectedPaths.contains(path)) {
            selectedPaths.add(path);
            selectedItems.add(mediaItem);
        }
        if (selectedPaths.size() > 0) {
            updateDoneButton();
            if (!doneButton.isEnabled()) {
                doneButton.setEnabled(true);
            }
        }
    }

    /**
     * The label is refreshed first. When the list becomes empty, the "(0/max)" text is then
     * replaced by the plain done text and the button is disabled.
     */
    @Override
    public void onImageUnselected(String path, ImageItem mediaItem) {
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
            selectedItems.remove(mediaItem);
        }
        updateDoneButton();
        if (selectedPaths.size() == 0) {
            doneButton.setText(StringResourceIds6.action_done);
            doneButton.setEnabled(false);
        }
    }

    /**
     * A null file does nothing and the activity stays open. Otherwise the media scanner is told
     * about the new file, its path is appended to the current selection, and the activity returns
     * at once.
     */
    @Override
    public void onCameraShotTaken(File file, ImageItem mediaItem) {
        if (file != null) {
            // 通知图库更新
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileUriHelper.getUriForFile(file));
            sendBroadcast(scanIntent);
            Intent data = new Intent();
            selectedPaths.add(file.getAbsolutePath());
            selectedItems.add(mediaItem);
            data.putStringArrayListExtra("select_result", selectedPaths);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * A single click returns immediately with the clicked path appended to whatever is already
     * selected.
     */
    @Override
    public void onImageClicked(String path, ImageItem mediaItem) {
        Intent data = new Intent();
        selectedPaths.add(path);
        selectedItems.add(mediaItem);
        data.putStringArrayListExtra("select_result", selectedPaths);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The label uses the format "%s(%d/%d)": with 3 selected and a limit of 9 it reads "<done
     * text>(3/9)". It reads the list size when called, so call it after the list changes.
     */
    public final void updateDoneButton() {
        doneButton.setText(String.format("%s(%d/%d)",
                new Object[]{getString(StringResourceIds6.action_done), selectedPaths.size(),
                        maxSelectCount}));
    }

    @Override
    public void onBackPressed() {
        // When hideFolderList returns true, the back press is consumed and the activity stays
        // open; otherwise the default back handling runs.
        if (gridFragment != null && gridFragment.hideFolderList()) {
            return;
        } else {
            super.onBackPressed();
        }
    }
}
