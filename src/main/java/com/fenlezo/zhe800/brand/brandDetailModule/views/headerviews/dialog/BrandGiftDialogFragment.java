/*
 * Shows a list of gift items as a bottom-anchored dialog with a transparent background, a fixed
 * height and a horizontal RecyclerView. The caller stores the list with setGiftInfos before the
 * dialog starts. onCreateView inflates the layout and wires the close button, and onStart sizes
 * and positions the window and then builds the adapter from the stored list. The close button and
 * the back key both set the window animation before the dialog goes away, so the exit uses that
 * animation.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandGiftInfo;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.List;

import unnamed.AnimRes;
import unnamed.BrandGiftAdapter;
import unnamed.LayoutRes;
import unnamed.ViewIds;

public class BrandGiftDialogFragment extends DialogFragment {
    /**
     * Set by setGiftInfos and read only when initRecyclerView builds the adapter, so a later
     * change takes effect on the next onStart.
     */
    public List<BrandGiftInfo> giftInfos;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public BrandGiftAdapter adapter;
    public ImageView closeButton;

    /**
     * Requires recyclerView, which onCreateView assigns, so it is called from onStart after the
     * view exists. It replaces the layout manager and adapter on every call.
     */
    public final void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BrandGiftAdapter(giftInfos, getActivity());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setGiftInfos(List<BrandGiftInfo> giftInfos) {
        this.giftInfos = giftInfos;
    }

    public void doNothing(String brandId) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // Must run before the dialog's content is set; onCreateView runs before the view is placed
        // in the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // In a fragment shown as a dialog the container is null, so inflate returns the inflated
        // layout itself rather than attaching it to a parent.
        View view = inflater.inflate(LayoutRes.module_brand_gift_dialog_fragment,container);
        recyclerView = (RecyclerView) view.findViewById(ViewIds.module_barnd_gift_recyclerView);
        closeButton = (ImageView) view.findViewById(ViewIds.module_fragment_barnd_gift_icon);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Sets the exit animation before dismiss. If the dialog or its window cannot
                    // be reached, the error is printed and the dialog is still dismissed.
                    getDialog().getWindow().setWindowAnimations(AnimRes.detailBottomDialog);

                }catch (Exception e){
                    e.printStackTrace();
                }
                BrandGiftDialogFragment.this.dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts only on the press (ACTION_DOWN), not the release, so the animation is set
                // once per back press.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    getDialog().getWindow().setWindowAnimations(AnimRes.detailBottomDialog);
                }
                // Returning false leaves the back key unconsumed, so the dialog still handles it
                // and dismisses itself with the animation just set.
                return false;
            }
        });
        Dialog dialog = getDialog();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        if (dialog != null) {
            // The window gets the full screen width and a height of 230 dp, converted to pixels
            // for the current screen.
            int height = ScreenUtil.dip2px(getActivity(), 230.0f);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        window.setWindowAnimations(AnimRes.detailBottomDialog);
        // Runs on each start, so the adapter is rebuilt from the current giftInfos every time the
        // dialog is shown again.
        initRecyclerView();
    }
}
