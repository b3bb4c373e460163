/*
 * Drives barcode scanning on the UI thread: it starts a DecodeThread, keeps the camera requesting
 * preview frames and autofocus, and reacts to decode results sent back as messages. A successful
 * scan is routed by its text to one of four outcomes: a web view, a deal lookup over the network,
 * an external view intent, or a toast followed by a rescan. Deal lookups end in processDealInfo,
 * which either registers a sale reminder or opens a detail page. The State field gates restarts,
 * and quitSynchronously must run to stop the camera and the thread.
 */
package com.fenlezo.tao800.widget.zxing.decoding;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.CaptureActivity;
import com.fenlezo.tao800.activities.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.activities.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.activities.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.activities.SellTipActivity;
import com.fenlezo.tao800.beans.SellTipTable;
import com.fenlezo.tao800.beans.TaoBaoCookieTable;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.SignSellTipUtil;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.widget.zxing.camera.CameraManager;
import com.fenlezo.tao800.widget.zxing.view.ViewfinderResultPointCallback;

import java.util.List;
import java.util.Vector;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture.
 */
public final class CaptureActivityHandler extends Handler {

	private static final String TAG = CaptureActivityHandler.class
			.getSimpleName();

	private final DecodeThread decodeThread;
	private final CaptureActivity activity;
	/**
	 * PREVIEW means a frame request is in flight; SUCCESS is the only state from which
	 * restartPreviewAndDecode resumes; DONE blocks both resumes and autofocus repeats.
	 */
	private State state;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	public CaptureActivityHandler(CaptureActivity activity,
			Vector<BarcodeFormat> decodeFormats, String characterSet)
			throws Exception {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
				new ViewfinderResultPointCallback(activity.getViewfinderView()));
		decodeThread.start();
		// Set to SUCCESS before the call below, because restartPreviewAndDecode only starts
		// capture from that state.
		state = State.SUCCESS;

		// Start ourselves capturing previews and decoding.
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case R.id.auto_focus:
			// When one auto focus pass finishes, start another. This is the
			// closest thing to continuous AF.
			if (state == State.PREVIEW) {
				CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			}
			break;
		case R.id.decode_failed:
			// We're decoding as fast as possible, so when one decode fails,
			// start another.
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
					R.id.decode);
			break;
		case R.id.decode_succeeded:
			Log.d(TAG, "Got decode succeeded message");
			// SUCCESS pauses frame requests while the result is handled; it is also what lets a
			// later delayed restartPreviewAndDecode resume scanning.
			state = State.SUCCESS;
			Bundle bundle = message.getData();
			Bitmap barcode = null;
			if (bundle != null) {
				barcode = bundle.getParcelable("barcode_bitmap");
			}
			String str_result = ((Result) message.obj).getText();
			// Text containing this fixed marker is opened in a web view after being converted by
			// getStandardUrlForActionFromScan, and the scanner then closes.
			if (str_result.contains("_lu_m_k=ukm809Ax")) {
				Analytics2.onEvent2("module", "3", "url");
				CommonWebViewActivity5_W2.invoke(activity, "",
						Tao800Util.getStandardUrlForActionFromScan(str_result));
				activity.finish();
			} else {
				// A deal id extracted from the text takes priority over the goto check below and
				// leads to a network lookup; the scanner stays open until that lookup finishes.
				if(!TextUtils.isEmpty(Tao800Util.getDealId(str_result))){
					initDealInfo(Tao800Util.getDealId(str_result));
				}else{
					// The goto query parameter is decoded and launched as a view intent only when
					// it starts with the expected scheme; other values show a toast and rescan.
					if(str_result.contains("goto=zhe800")) {
						try {
							Intent intent=new Intent(Intent.ACTION_VIEW);
							Uri uri=Uri.parse(str_result);
							String  goto_url=Uri.decode(uri.getQueryParameter("goto"));
							if (goto_url != null && goto_url.startsWith("zhe800")) {
								intent.setData(Uri.parse(goto_url));
								activity.startActivity(intent);
								activity.finish();
							} else {
								showNoDealToastAndRestartScan();
							}
						} catch (ActivityNotFoundException e) {
							LogUtil.w(e);
						}

					}else{
						showNoDealToastAndRestartScan();
					}
				}
			}
			break;
		case R.id.return_scan_result:
			Log.d(TAG, "Got return scan result message");
			// The message object is used directly as the result intent before the activity closes.
			activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
			activity.finish();
			break;
		case R.id.restart_preview:
			Log.d(TAG, "Got restart preview message");
			restartPreviewAndDecode();
			break;
		}
	}

	/**
	 * Requests the deal with the given id through a GET built from these parameters. Only a 200
	 * response that parses to a non-empty list continues, with its first deal; any other case
	 * shows the toast and restarts scanning.
	 */
	private void initDealInfo(String dealId) {
		ParamBuilder paramBuilder = new ParamBuilder();
		paramBuilder.append("image_type", "all");
		paramBuilder.append("ids", dealId);
		paramBuilder.append("image_model", "webp");
		paramBuilder.append("show_offline", "true");
		NetworkWorker.getInstance().get(
				Tao800API.parseGetUrl(paramBuilder.getParamList(),
						Tao800API.getNetwork().SYNC_SELL_DEAL),
				new NetworkWorker.ICallback() {

					@Override
					public void onResponse(int statusCode, String content) {
						if(statusCode==200){
							if(TextUtils.isEmpty(content)){
								showNoDealToastAndRestartScan();
							}else{
								List<Deal> mDealList = (List<Deal>) ModelParser.parseAsJSONObject(content, 106, "objects");
								if(!Tao800Util.isEmpty(mDealList)){
									processDealInfo(mDealList.get(0));
								}else {
									showNoDealToastAndRestartScan();
								}
							}

						}else{
							showNoDealToastAndRestartScan();
						}
					}
				}

		, new Object[] {});

	}

	/**
	 * The 3000 ms delay keeps the toast visible before scanning resumes; if quitSynchronously has
	 * set DONE by then, the restart does nothing.
	 */
	private void showNoDealToastAndRestartScan() {
		Tao800Util.showToast(activity, "暂无该相关商品信息");
		postDelayed(new Runnable() {
			@Override
			public void run() {
				restartPreviewAndDecode();
			}
		}, 3000);
		
	}

	private void processDealInfo(Deal deal) {
		if (deal != null) {
			// A deal that has a nonzero oos value, has not begun yet, or whose expire_time is not
			// after now goes to the reminder path; any other deal opens its detail page.
			if (deal.oos!=0||DateUtil.afterNow(deal.begin_time)||!DateUtil.afterNow(deal.expire_time)) {
				try {
					Deal tipDeal = SellTipTable.getInstance().getDealById(
							deal.id);
					// With no saved reminder, one is signed; an existing entry just opens the
					// reminder list and closes the scanner.
					if (tipDeal == null) {
						boolean isSigned = SignSellTipUtil.sign(deal);
						if (isSigned) {
							Analytics.onEvent(activity, "clock", "d:" + deal.id
									+ ",t:4");
							Analytics2.onEvent2("module", "2", "remind");

							SignSellTipUtil.getDealSellTipCount(deal.id);
							SellTipActivity.invoke(activity,true);
							// The toast text depends on whether the deal has not yet expired or
							// has oos equal to 1.
							if(!DateUtil.beforeNow(deal.expire_time)|| deal.oos==1){
								Tao800Util.showToast(
										activity,
										"添加成功！"
												+ "系统会在开卖前5分钟提醒你哦~");
							}else{
								Tao800Util.showToast(
										activity,
										"添加成功！"
												+ "宝贝重新开卖会提醒你哦~");
							}
							
							activity.finish();
						} else {
							Tao800Util.showToast(activity, "宝贝收藏失败");
							// When signing fails, scanning resumes after the same 3000 ms delay
							// that showNoDealToastAndRestartScan uses.
							postDelayed(new Runnable() {
								@Override
								public void run() {
									restartPreviewAndDecode();
								}
							}, 3000);
						}
					} else {
						SellTipActivity.invoke(activity,true);
						Tao800Util.showToast(activity, "该商品已在列表");
						activity.finish();
					}
				} catch (Exception e) {
					LogUtil.w(e);
				}
			} else {
				Analytics2.onEvent2("module", "1", "detail");
				// A deal_type of "1" chooses the first detail activity; any other value opens the
				// second web view, with a title and stored cookie.
				if ("1".equals(deal.deal_type)) {
					DealDetailWebViewActivity6_w3.invoke(activity,
							deal, String.valueOf(20),
							String.valueOf(20), 1);
				} else {
					DealTaoBaoWebViewActivity5_w2.invoke(
							activity,
							activity.getResources().getString(
									R.string.webview_tittle),
							deal,
							String.valueOf(20),
							String.valueOf(20),
							TaoBaoCookieTable.getInstance()
									.getTaoBaoCookie());
				}

				Analytics.onEvent(activity, "qrs", "d:" + deal.id
						+ ",t:1");
				activity.finish();
				
			}
		}
	}

	public void quitSynchronously() {
		// DONE is set first so that auto-focus callbacks and pending delayed restarts become
		// no-ops while shutdown proceeds.
		state = State.DONE;
		CameraManager.get().stopPreview();
		Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
		quit.sendToTarget();
		try {
			// The join blocks until the decode thread handles the quit message and ends; an
			// interrupt just lets shutdown continue.
			decodeThread.join();
		} catch (InterruptedException e) {
			// continue
		}

		// Be absolutely sure we don't send any queued up messages
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		// The state check keeps a second restart from issuing duplicate frame and focus requests
		// while one is already in PREVIEW.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
					R.id.decode);
			CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			activity.drawViewfinder();
		}
	}

}
