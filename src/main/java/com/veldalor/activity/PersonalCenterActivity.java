/*
 * Shows the personal center. It reads a stored sound flag to set the speaker icon and, when the
 * flag is on, plays a short sound once on open. It then posts an order-sum request for the
 * logged-in user and, on success, shows the returned sum. A progress dialog covers the request and
 * is dismissed on every handled result and on error. Clicks open the income list (carrying the
 * parsed result list) or the withdrawal screen, or flip the stored sound flag.
 */
package com.veldalor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.personal_center_activity)
public class PersonalCenterActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context = this;
	@ViewInject(R.id.relat)
	private RelativeLayout relat;
	@ViewInject(R.id.relat_income)
	private RelativeLayout relat_income;
	@ViewInject(R.id.relat_withdraw)
	private RelativeLayout relat_withdraw;
	@ViewInject(R.id.tv_money)
	private TextView tv_money;
	private CustomProgressDialog customProgressDialog;
	/**
	 * Null until the order-sum request succeeds; its first entry carries ret, msg and sum.
	 */
	private List<Map<String, String>> data; // 订单总收益
	private ImageView voiceIv;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private boolean isVoice = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		initData();
	}

	private void initView() {
		super.setTitle();
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		super.SetTitleName("个人中心");
		relat_income.setOnClickListener(this);
		relat_withdraw.setOnClickListener(this);
		voiceIv = (ImageView) findViewById(R.id.voice);
		voiceIv.setOnClickListener(this);
		voiceIv.setVisibility(View.VISIBLE);
		sp = getSharedPreferences("voice", MODE_PRIVATE);
		// Defaults to true, so sound is on until the user turns it off.
		isVoice = sp.getBoolean("isVoice", true);
		if (isVoice) {
			voiceIv.setImageResource(R.mipmap.voiced);
			// Mediaplayer，用于播放音频文件
			MediaPlayer mp = MediaPlayer.create(context, R.raw.voice);
			mp.setLooping(false);
			mp.seekTo(0);
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					// Releases the player once playback ends, since it is not kept in any field
					// and cannot be released anywhere else.
					player.release();
				}
			});
			mp.start();
		} else if (!isVoice) {
			voiceIv.setImageResource(R.mipmap.silent);
		}
	}

	private void initData() {
		customProgressDialog = CustomProgressDialog.show(
				context, "数据加载中", true, null);
		x.http().post(
				StructuralParametersDao.getOrderSum(MySettings.login_username,
						"", ""), new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						data = new AnalysisJsonDao(result).getOrderSum();
						// An empty list counts as no data: a toast is shown and the dialog is
						// dismissed without touching the sum view.
						if (data.size() > 0) {
							TreatmentOne();
						} else {
							TheUtils.ToastShort(context, "暂无数据");
							if (customProgressDialog != null) {
								customProgressDialog.dismiss();
							}
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						TheUtils.ToastShort(context, "数据加载失败");
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}

					@Override
					public void onCancelled(CancelledException cex) {

					}

					@Override
					public void onFinished() {

					}
				});
	}

	private void TreatmentOne() {
		// Only the first list entry is inspected. A ret of 0 shows the sum and reveals the relat
		// block, 100 toasts the server message, -24 sends the user to log in again, and any other
		// code just closes the dialog.
		if ("0".equals(data.get(0).get("ret"))) { // 正常
			tv_money.setText(data.get(0).get("sum"));
			relat.setVisibility(View.VISIBLE);
		} else if ("100".equals(data.get(0).get("ret"))) {
			TheUtils.ToastShort(context, data.get(0).get("msg"));
		} else if ("-24".equals(data.get(0).get("ret"))) {
			TheUtils.LoginAgain(context);
		}
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.relat_income:
			// If the order-sum request has not succeeded yet, data is still null, so the extra
			// carries null.
			startActivity(new Intent(this, IncomeListActivity.class).putExtra(
					"data", (Serializable) data));
			break;
		case R.id.relat_withdraw:
			startActivity(new Intent(this, WithdrawalsActivity.class));
			break;
		case R.id.voice:
			editor = sp.edit();
			sp = getSharedPreferences("voice", MODE_PRIVATE);
			isVoice = sp.getBoolean("isVoice", true);
			// Flips the stored flag and the icon. The change is saved with apply and only decides
			// whether the sound plays the next time this screen is created.
			if (isVoice) {
				voiceIv.setImageResource(R.mipmap.silent);
				editor.putBoolean("isVoice", false);
				editor.apply();
				TheUtils.ToastShort(context, "已关闭本页音效");
			} else if (!isVoice) {
				voiceIv.setImageResource(R.mipmap.voiced);
				editor.putBoolean("isVoice", true);
				editor.apply();
				TheUtils.ToastShort(context, "已开启本页音效");
			}
			break;

		}
	}

}
