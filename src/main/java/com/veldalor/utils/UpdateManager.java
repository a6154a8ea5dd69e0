/*
 * Runs an in-app update. checkUpdateInfo shows a prompt that cannot be dismissed, and its update
 * button opens a progress dialog and starts downloadApk on a background thread. A finished
 * download is handed to the system package installer. The worker thread and the UI share
 * interceptFlag, which the cancel button sets to stop the copy loop, and the dialog views, which
 * the worker touches only through mHandler on the main looper. Every download writes to one fixed
 * path on external storage, replacing the previous package. Choosing exit, or cancelling the
 * download, finishes the calling activity.
 */
package com.veldalor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：提示有新版本，下载安装包并打开安装
 */
public class UpdateManager {

	// 安装包保存位置
	private static final String savePath = Environment.getExternalStorageDirectory() + "/YunGuanLi/update/";
	private static final String saveFileName = savePath + "YunGuanLi.apk";

	private final Context mContext;
	// 安装包下载地址
	private final String apkUrl;
	private AlertDialog downloadDialog;
	private ProgressBar mProgress;
	private TextView mProgressText;
	// 取消下载
	private volatile boolean interceptFlag = false;
	/**
	 * Posting to the main looper lets the download thread update the progress views and dismiss
	 * dialogs, which must happen on the UI thread. The worker needs interceptFlag to be volatile
	 * so it sees a cancel set on the main thread without locking.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context, String apkUrl) {
		this.mContext = context;
		this.apkUrl = apkUrl;
	}

	/**
	 * 提示有新版本：立即更新则下载，否则退出
	 */
	public void checkUpdateInfo(final Activity activity) {
		// The prompt is not cancelable, so the back key cannot close it; the user has to pick
		// update or exit.
		new AlertDialog.Builder(activity)
				.setTitle("软件版本更新")
				.setMessage("发现新版本，请更新后使用")
				.setCancelable(false)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog(activity);
					}
				})
				.setNegativeButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				})
				.show();
	}

	/**
	 * 下载进度框，同时开始下载
	 */
	private void showDownloadDialog(final Activity activity) {
		// The progress views go into fields before the thread starts, because the download loop
		// later updates them through mHandler.
		View v = LayoutInflater.from(activity).inflate(R.layout.update_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		mProgressText = (TextView) v.findViewById(R.id.update_progress_text);
		downloadDialog = new AlertDialog.Builder(activity)
				.setTitle("软件版本更新")
				.setView(v)
				.setCancelable(false)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The read loop sees the flag at its next check and stops, and installApk
						// is then never posted.
						interceptFlag = true;
						activity.finish();
					}
				})
				.show();
		// Network and file I/O run off the main thread; the dialog stays on screen until the
		// worker posts a dismiss.
		new Thread(new Runnable() {
			@Override
			public void run() {
				downloadApk();
			}
		}).start();
	}

	/**
	 * 下载安装包，完成后打开安装
	 */
	private void downloadApk() {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			conn.connect();
			// getContentLength returns -1 when the server sends no length, and the progress then
			// stays at 0 for the whole download.
			int length = conn.getContentLength();
			File dir = new File(savePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			is = conn.getInputStream();
			fos = new FileOutputStream(saveFileName);
			int count = 0;
			byte[] buf = new byte[4096];
			int numread;
			// The loop ends on cancel or when read reports end of stream.
			while (!interceptFlag && (numread = is.read(buf)) > 0) {
				fos.write(buf, 0, numread);
				count += numread;
				// The multiplication is done in long so large files cannot overflow int. For
				// example, 3,000,000 of 6,000,000 bytes gives 50.
				final int progress = length > 0 ? (int) (count * 100L / length) : 0;
				// A Runnable is posted for each 4 KB chunk; progress is a final local, so each
				// post shows the value of its own chunk.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mProgress.setProgress(progress);
						mProgressText.setText(progress + "%");
					}
				});
			}
			fos.close();
			is.close();
			// Only a download that ran to the end without a cancel reaches the installer.
			if (!interceptFlag) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						downloadDialog.dismiss();
						installApk();
					}
				});
			}
		} catch (final Exception e) {
			e.printStackTrace();
			// Any failure, whether a bad URL, the network or storage, closes the dialog and shows
			// a toast, and the activity stays open.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					downloadDialog.dismiss();
					TheUtils.ToastShort(mContext, "下载失败，请检查网络");
				}
			});
		} finally {
			// These closes cover the paths where an exception skipped the explicit closes above.
			TheUtils.closeQuietly(fos);
			TheUtils.closeQuietly(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 打开安装
	 */
	private void installApk() {
		File apkfile = new File(saveFileName);
		// A missing file returns quietly without any message.
		if (!apkfile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed because mContext may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(mContext, "com.veldalor.staff.activity.yun", apkfile);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(apkfile);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}
}
