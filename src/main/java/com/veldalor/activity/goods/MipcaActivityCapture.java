/*
 * Reads frames on a background thread while the page is in the foreground, decodes each with ZXing
 * and hands back the first decoded text according to SIGN_TYPE. onResume starts the loop and
 * onPause stops it through the volatile scanning flag and an interrupt, so a new thread is made
 * each time the page returns. Each frame from nextFrame is shown in preview_view on the main
 * thread and decoded on the worker. The result reaches handleDecode on the main thread through
 * handler.
 */
package com.veldalor.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.veldalor.activity.BaseActivity;
import com.veldalor.staff.activity.R;

import java.util.EnumMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 扫描二维码 / 条形码
 *
 * 调用方式：
 *  SIGN_TYPE 1 扫码打卡        → setResult(RESULT_OK)，"resultString"
 *  SIGN_TYPE 2 扫描店铺二维码  → setResult(1211)，"resultString"（店铺id,店名,地址）
 *  SIGN_TYPE 3 扫描商品条形码  → setResult(1212)，"resultString"（条码）
 *  SIGN_TYPE 4                 → setResult(1211)，"resultString"
 *  无 SIGN_TYPE，type 1 发货 / 2 签收（扫订单二维码）→ 打开 GoodsPublicActivity（type、id=订单号、carID、carName）
 *
 * 相机是设备：取景画面来自一张图片文件（设置 camera.frame，如 -Dcamera.frame=/path/qr.png），
 * 每隔一会儿取一帧解码，直到解出内容或离开本页。
 */
@ContentView(R.layout.activity_capture)
public class MipcaActivityCapture extends BaseActivity {

	private Context context = this;

	@ViewInject(R.id.preview_view)
	private ImageView preview_view;// 取景画面

	private int signType;// 扫码用途
	private int type;// 1 发货 2 签收
	private String carID;
	private String carName;

	/**
	 * Bound to the main looper so preview updates and handleDecode run on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Thread decodeThread;
	/**
	 * Volatile because the worker reads it while onPause and the posted result runnable write it
	 * on the main thread.
	 */
	private volatile boolean scanning;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);

		signType = getIntent().getIntExtra("SIGN_TYPE", 0);
		// type defaults to 1 when absent and is only used when SIGN_TYPE is 0.
		type = getIntent().getIntExtra("type", 1);
		carID = getIntent().getStringExtra("carID");
		carName = getIntent().getStringExtra("carName");

		super.setTitle();
		super.SetTitleName("扫一扫");
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		scanning = true;
		decodeThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Hints are set once per thread, and decodeWithState reuses them on every frame.
				MultiFormatReader reader = new MultiFormatReader();
				Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
				hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
				hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
				reader.setHints(hints);
				while (scanning) {
					final Bitmap frame = nextFrame();
					if (frame != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								preview_view.setImageBitmap(frame);
							}
						});
						final String text = decode(reader, frame);
						if (text != null) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									// Checked again on the main thread so that a result posted
									// just before onPause is dropped instead of closing the page.
									if (scanning) {
										scanning = false;
										handleDecode(text);
									}
								}
							});
							// The worker ends after the first decoded text; scanning again needs
							// onResume to start another thread.
							return;
						}
					}
					try {
						// With no frame or no code found, waits 300ms before the next try; an
						// interrupt from onPause ends the thread here.
						Thread.sleep(300);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
		decodeThread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		scanning = false;
		if (decodeThread != null) {
			decodeThread.interrupt();
			decodeThread = null;
		}
	}

	/**
	 * 取一帧画面：相机的替身，读 camera.frame 指向的图片文件；没有设置或读不出时为 null
	 */
	private Bitmap nextFrame() {
		// The path comes from the camera.frame system property; an unset or empty value, or a file
		// BitmapFactory cannot read, gives null and the loop just waits.
		String path = System.getProperty("camera.frame");
		if (path == null || path.length() == 0) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 解码一帧，解不出时返回 null
	 */
	private String decode(MultiFormatReader reader, Bitmap frame) {
		int width = frame.getWidth();
		int height = frame.getHeight();
		// One ARGB int per pixel, e.g. 640 by 480 gives 307200 entries, which RGBLuminanceSource
		// turns into luminance.
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels))));
			return result.getText();
		} catch (NotFoundException e) {
			return null;
		} finally {
			// Clears the reader's state from this attempt whether it succeeded or not, so the next
			// frame starts fresh.
			reader.reset();
		}
	}

	/**
	 * 扫描结果按调用方的读取方式交回
	 */
	private void handleDecode(String resultString) {
		if (signType == 0) {// 发货、签收：扫的是订单二维码
			startActivity(new Intent(context, GoodsPublicActivity.class).putExtra("type", type)
					.putExtra("id", resultString).putExtra("carID", carID).putExtra("carName", carName));
			// The scanner is closed so that going back from GoodsPublicActivity does not return
			// here.
			finish();
			return;
		}
		Intent data = new Intent();
		data.putExtra("resultString", resultString);
		// SIGN_TYPE 1 returns RESULT_OK, 3 returns 1212, and 2, 4 or any other nonzero value
		// returns 1211, each with the text under resultString.
		if (signType == 1) {
			setResult(RESULT_OK, data);
		} else if (signType == 3) {
			setResult(1212, data);
		} else {
			setResult(1211, data);
		}
		finish();
	}
}
