/*
 * Loads share content for the flash-sale page, shows a money icon in the title bar when invites
 * are on, and opens a share dialog from the share button. Each resume calls initShareData with the
 * default type. It prefers a locally cached JSON string; otherwise, when online, it fetches the
 * content, caches the raw response and refreshes the icon. bindViews must run on the root view to
 * wire the click and find the icon. The dialog falls back to built-in defaults for any field the
 * loaded data leaves blank.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import org.json.JSONObject;

public class FlashSaleShareFragment extends BaseFragment2 {


	/**
	 * The share type requested on resume and passed to the dialog. It is static and not final, so
	 * a change affects every instance.
	 */
	public static int defaultShareType = 31;
	public FragmentActivity activity;
	public Toast toast;
	public ScrollListener shareListener;
	public RelativeLayout shareLayout;
	public ImageView moneyIcon;
	public ShareInfo shareData;

	/**
	 * Static entry point that the network callback uses to refresh the given fragment's icon.
	 */
	public static void refreshShareData(final FlashSaleShareFragment fragment) {
		fragment.updateShareButton();
	}

	public final void updateShareButton() {
		// Only ever shows the icon, never hides it. bindViews must have run first so moneyIcon is
		// set; pages that bind no title bar (the session lists) have no icon.
		if (moneyIcon != null && shareData != null && shareData.isInviteEnabled() && Tao800Application.isUserLoggedIn())
			moneyIcon.setVisibility(View.VISIBLE);
	}

	public void showShareDialog() {
		// When nothing has loaded yet, a minimal ShareInfo of type 31 with the method list
		// "1,2,3,4,5,6" is built so the dialog can still open.
		if (shareData == null) {
			shareData = new ShareInfo();
			shareData.shareType = 31;
			shareData.shareMethod = "1,2,3,4,5,6";
		}
		fillShareDefaults();
		ShareDialog2 share=new ShareDialog2(activity, null, shareData, defaultShareType, shareData.shareMethodIds());
		share.show();
	}

	/**
	 * 当接口未能下载成功时，使用默认数据
	 */
	public final void fillShareDefaults() {
		// Requires shareData to be non-null. Each blank field is filled on its own, so loaded
		// values are kept and only the gaps get defaults.
		if(CommonUtils2.isEmptyOrNull(shareData.outUrl))
			shareData.outUrl="http://g.shop.example/xianshiqiang/index";

		if(CommonUtils2.isEmptyOrNull(shareData.title))
			shareData.title="限时秒杀";

		if(CommonUtils2.isEmptyOrNull(shareData.shareTitle()))
			shareData.shareText="爆款低价，每日限时疯抢，惠购帮你精明消费";

		if(CommonUtils2.isEmptyOrNull(shareData.getSmallPic()))
			shareData.smallPic="http://i0.img.example/ms/h5/dist/img/seller/share.jpg";

		if(CommonUtils2.isEmptyOrNull(shareData.bigPic))
			shareData.bigPic="http://z3.img.example/imagev2/wxyy/600x600.b901f844ea0dc6b7cfc1106b0cf19a9d.jpg";
	}


	public void bindViews(final View root) {
		shareLayout = ((RelativeLayout) root.findViewById(ViewIds6.share_layout));
		ImageView shareIconIv = (ImageView) root.findViewById(ViewIds6.title_right_share_iv);
		moneyIcon = (ImageView) root.findViewById(ViewIds6.icon_money);
		// Clicks anywhere on the whole layout, not just on the icon, open the dialog.
		shareLayout.setClickable(true);
		shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShareDialog();
			}
		});
	}

	public void setShareListener(ScrollListener shareListener) {
		this.shareListener = shareListener;
	}

	public void showToast(String message) {
		// One Toast is created lazily and then reused, so each new message replaces the text of
		// the current one. An empty message still creates the Toast but shows nothing.
		if (toast == null)
				toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
			if (!TextUtils.isEmpty(message)) {
				toast.setText(message);
				toast.show();
			}
	}

	/**
	 * 初始化分享内容
	 */
	public void initShareData(int shareType) {
		// A cached entry wins: after it parses, the method returns without a network request. A
		// parse exception falls through to the fetch.
		String localShareData = CommonUtils2.getShareInfo(shareType);
		if (!TextUtils.isEmpty(localShareData))
			try {
				JSONObject obj = new JSONObject(localShareData);
				shareData = new ShareInfo(obj);
				updateShareButton();
				if (shareData != null)
					return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		// While offline nothing is loaded, and the icon stays as it is.
		if (!NetworkMonitor.isConnectedCached())
			return;
		RequestParams4 params = new RequestParams4();
		params.put("share_type", shareType);

		NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.toList(), NetworkUtils.getNetwork().GET_SOCIAL_SHARE_CONTENT),
				new NetworkWorker.ICallback() {
					@Override
					public void onResponse(int statusCode, String response){
						// Only a 200 status with a non-empty body is parsed. Any other response is
						// ignored and leaves the cache untouched.
						if (statusCode == 200 && !StringUtil.isEmptyString(response))

							try {
								shareData = new ShareInfo(new JSONObject(response));
								if (shareData != null) {
									// The raw response is cached under the share type, so the next
									// initShareData call skips the request.
									CommonUtils2.saveShareInfo(response, shareType);
									refreshShareData(FlashSaleShareFragment.this);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
					}
				});
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		this.activity = (FragmentActivity) activity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Share data reloads on every resume, so a cached entry is parsed again each time the page
		// returns to the front.
		initShareData(defaultShareType);
	}
}
