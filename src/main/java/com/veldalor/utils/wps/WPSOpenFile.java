/*
 * Opens a local file in an installed WPS Office app by sending an explicit VIEW intent to its
 * PreStartActivity2 component. openFile stores the caller's context in the shared field, then
 * probes a fixed, ordered list of package names through checkPackage, which reads that field. The
 * first installed package wins. If none is found, it shows a toast and points the intent at a
 * download page instead, without checking the file. Otherwise the file must exist, and its URI
 * comes from FileProvider on Android N and later, or is a plain file URI before that.
 */
package com.veldalor.utils.wps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.veldalor.utils.MimeTypeUtil;

import java.io.File;

public class WPSOpenFile {

	/**
	 * Shared with checkPackage, which dereferences it, so it must be set (openFile does this
	 * first) before checkPackage is called directly.
	 */
	public Context context;

	private String getMIMEType(File file) {
		String type = "";
		String name = file.getName();
		String end = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
		if(!end.equals("mp3") && !end.equals("aac") && !end.equals("aac") && !end.equals("amr") && !end.equals("mpeg") && !end.equals("mp4")) {
			if(!end.equals("jpg") && !end.equals("gif") && !end.equals("png") && !end.equals("jpeg")) {
				if(!end.equals("doc") && !end.equals("docx") && !end.equals("pdf")  && !end.equals("txt")) {
					type = type + "*";
				} else {
					return "application/msword";
				}
			} else {
				type = type + "image";
			}
		} else {
			type = type + "audio";
		}

		type = type + "/*";
		return type;
	}

	/**
	 * Compares the text after the last dot, lowercased, against the office extensions:
	 * "Report.DOCX" gives "docx" and true. A name with no dot makes lastIndexOf return -1, so the
	 * whole name is compared ("README" gives "readme" and false).
	 */
	public boolean IsWPSFile(File file) {
		String name = file.getName();
		String end = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
		return !end.equals("doc") && !end.equals("docx") && !end.equals("wps") && !end.equals("dot") && !end.equals("xls") && !end.equals("xlsx") && !end.equals("ppt") && !end.equals("pptx") &&  !end.equals("txt") && !end.equals("pdf") ?false:true;
	}

	/**
	 * isdel and isread are unboxed, so passing null throws NullPointerException. The bundle only
	 * reaches the intent when a WPS package was found.
	 */
	public void openFile(Context m_context, String filepath, Boolean isdel, Boolean isread) {
		context = m_context;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if(isread) {
			bundle.putString("OpenMode", "ReadOnly");
		}

		bundle.putBoolean("SendCloseBroad", false);
		if(isdel) {
			bundle.putBoolean("ClearFile", true);
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.intent.action.VIEW");
		// Probe order matters: if several variants are installed, the earliest one in this chain
		// receives the file.
		if(this.checkPackage("cn.wps.moffice_ent")) {
			intent.setClassName("cn.wps.moffice_ent", "cn.wps.moffice.documentmanager.PreStartActivity2");
		} else if(this.checkPackage("cn.wps.moffice")) {
			intent.setClassName("cn.wps.moffice", "cn.wps.moffice.documentmanager.PreStartActivity2");
		} else if(this.checkPackage("cn.wps.moffice_eng")) {
			intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
		} else if(this.checkPackage("com.kingsoft.moffice_ent")) {
			intent.setClassName("com.kingsoft.moffice_ent", "cn.wps.moffice.documentmanager.PreStartActivity2");
		} else if(this.checkPackage("com.kingsoft.moffice_pro")) {
			intent.setClassName("com.kingsoft.moffice_pro", "cn.wps.moffice.documentmanager.PreStartActivity2");
		} else if(!this.checkPackage("com.kingsoft.moffice_pro_hw")) {
			Toast.makeText(context, "请安装wps office打开Office相关文件", Toast.LENGTH_LONG).show();
			Uri uri = Uri.parse("http://mo.wps.cn/office-for-android/index.html");
			intent.setData(uri);

			try {
				// Any launch failure, not only a missing browser, ends in the same toast.
				context.startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(context, "未发现浏览器程序，请手动下载WPS软件", Toast.LENGTH_LONG).show();
			}

			return;
		} else {
			intent.setClassName("com.kingsoft.moffice_pro_hw", "cn.wps.moffice.documentmanager.PreStartActivity2");
		}

		File file = new File(filepath);
		// Checked only after a viewer was chosen, so a missing file with no WPS installed still
		// leads to the download page.
		if (!file.exists()) {
			Toast.makeText(context, "文件不存在或者没有下载", Toast.LENGTH_SHORT).show();
			return;
		}

		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The authority must match a FileProvider declared for this app, and the file must lie
			// under its configured paths, or getUriForFile throws IllegalArgumentException.
			uri = FileProvider.getUriForFile(context,"com.veldalor.staff.activity.yun", file);
			// Without this grant, the WPS app could not read the content URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(uri, MimeTypeUtil.getMIMEType(filepath));
			intent.putExtras(bundle);

		} else {
			// Below Android N, a raw file URI is passed with no MIME type set.
			uri = Uri.fromFile(file);
			intent.setData(uri);

			intent.putExtras(bundle);
		}



		// Only ActivityNotFoundException is caught; it is logged, and the user sees nothing.
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Null or empty names return false without querying. An installed package returns true, and
	 * NameNotFoundException maps to false.
	 */
	public boolean checkPackage(String packageName) {
		if(packageName != null && !"".equals(packageName)) {
			try {
				context.getPackageManager().getApplicationInfo(packageName, 8192);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		} else {
			return false;
		}
	}
}
