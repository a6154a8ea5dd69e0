/*
 * Wraps a full-screen Dialog using the main_back_dialog layout, with one message text and two
 * buttons whose listeners callers can replace. The constructor stores the dialog both per instance
 * and in a static field. The static isshow and dismiss methods act on whichever instance was built
 * last, so one must be constructed first. The No button dismisses by default; setOnclickNo
 * replaces that listener, so the caller's listener must then dismiss the dialog itself.
 */
package com.veldalor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

public class MyDialog {
	private Context context;
	private TextView msg;
	/**
	 * Overwritten by every constructor call, so with two instances the static methods only reach
	 * the newer one.
	 */
	static Dialog dialog;
	private Dialog ownDialog;
	private Button IsYes;
	private Button IsNo;

	public MyDialog(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.main_back_dialog, null);
		ownDialog = new Dialog(context, R.style.FullScreenDialog);
		dialog = ownDialog;
		Window window = dialog.getWindow();
		window.setContentView(view);
		IsYes = (Button) view.findViewById(R.id.btnMain);
		IsNo = (Button) view.findViewById(R.id.btnUNMain);
		IsNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ownDialog.dismiss();
			}
		});
		msg = (TextView) view.findViewById(R.id.tvDelivery);
	}

	// 显示dialog
	public void show() {
		ownDialog.show();
	}

	public static boolean isshow() {
		return dialog.isShowing();
	}

	// 加载TextView标题
	public void setTitle(String msg) {
		this.msg.setText(msg);
	}

	// 加载确定按钮和监听
	public void setOnclickYes(View.OnClickListener onclick) {
		IsYes.setOnClickListener(onclick);
	}

	// 加载取消按钮和监听
	public void setOnclickNo(View.OnClickListener onclick) {
		IsNo.setOnClickListener(onclick);
	}

	// 关闭dialog
	public static void dismiss() {
		dialog.dismiss();
	}
}
