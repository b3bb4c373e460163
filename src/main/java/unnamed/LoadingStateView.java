/*
 * Drives one inflated status panel that switches between loading, an error message, and failure or
 * no-data layouts. initViews runs from the constructor and inflates the layout and looks up every
 * view, so every other method depends on it. The error and failure methods first stop the progress
 * layout and spinner. showLoadingWithName applies its changes through the Handler it is given,
 * while the other methods change views on the calling thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.components.LoadingView;

public class LoadingStateView extends StateViewBase {

	public ImageView cancelImage;
	public ImageView failureImage;
	public RelativeLayout failureLayout;
	public RelativeLayout noDataLayout;
	public RelativeLayout partFailureLayout;
	public LinearLayout progressLayout;
	public TextView errorText;
	public TextView loadingText;
	public String[] brandTips;
    public TextView brandTipText;
    public LoadingView loadingView;


	public LoadingStateView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Clears every state at once: progress, spinner, error text and all three failure layouts.
	 */
	public void hideLoading() {
		progressLayout.setVisibility(View.GONE);
		loadingView.setLoading(false);
		errorText.setVisibility(View.GONE);
		hideFailureLayouts();
	}
	public final void hideFailureLayouts() {
		failureLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
		partFailureLayout.setVisibility(View.GONE);
	}

	public void hideProgress() {
		progressLayout.setVisibility(View.GONE);
		loadingView.setLoading(false);
	}

	public void initViews() {
        // Inflates without a parent. Some views are then found directly on rootView and others
        // through findView.
        rootView = View.inflate(context, LayoutRes8.im_progresslinview, null);

		progressLayout = rootView.findViewById(ViewIds12.pro_ing_lin);
		loadingText = rootView.findViewById(ViewIds12.loading);
		errorText = rootView.findViewById(ViewIds12.pro_error_text);
		errorText.setVisibility(View.GONE);
		failureImage = (ImageView) findView(ViewIds12.load_failure_img);
		failureLayout = (RelativeLayout) findView(ViewIds12.load_failure);
		noDataLayout = (RelativeLayout) findView(ViewIds12.load_no_date);

		partFailureLayout = (RelativeLayout) findView(ViewIds12.load_part_failure);
		cancelImage = (ImageView) findView(ViewIds12.img_stats_cancel);
		// The cancel icon hides only the partial-failure layout and leaves the other states as
		// they are.
		cancelImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				partFailureLayout.setVisibility(View.GONE);
			}
		});
		loadingView = (LoadingView) findView(ViewIds12.loading_view);
        brandTipText = (TextView) findView(ViewIds12.tv_brand_tip);
	}


    public void showRandomBrandTip(){
        brandTips = context.getResources().getStringArray(StringArrayRes.brand_tips);
        // Math.random() is in [0, 1), so multiplying by the length and truncating gives an index
        // from 0 to length-1. With 5 tips, 0.99 gives 4. An empty array gives index 0, and reading
        // brandTips[0] then throws.
        int position = (int) (Math.random()*brandTips.length);
        brandTipText.setText(brandTips[position]);
    }

	public void showError(String stringForError) {
		progressLayout.setVisibility(View.GONE);
		loadingView.setLoading(false);
		errorText.setVisibility(View.VISIBLE);
		// When AppConfig.isDebug is false, the message is not written, so the text view shows
		// whatever text it already held.
		if (AppConfig.isDebug)
			errorText.setText(stringForError);
	}

	public void showLoadingWithName(final String loadingName, Handler handler) {
		// The changes run when the handler processes this Runnable, not before the method returns.
		handler.post(new Runnable() {
			@Override
			public void run() {
				progressLayout.setVisibility(View.VISIBLE);
				loadingView.setLoading(true);
				showRandomBrandTip();
				errorText.setVisibility(View.GONE);
				if (AppConfig.isDebug)
					loadingText.setText(loadingName);
				hideFailureLayouts();
				Logger.log("setLoadingName");
			}
		});
	}

	public void showServerError() {
		hideProgress();
		failureLayout.setVisibility(View.VISIBLE);
		failureImage.setImageResource(ResourceIds9.app_server_error);
	}

	public void showNoNetwork() {
		hideProgress();
		failureLayout.setVisibility(View.VISIBLE);
		failureImage.setImageResource(ResourceIds9.app_net_no);
	}
}
