/*
 * Builds a dialog from the message_dialog_add_child layout with a message line, a text field, and
 * cancel and submit buttons whose click handlers the caller supplies. The caller constructs it,
 * sets the message and listeners, shows it, then reads the trimmed input with getEdittext. Each
 * new instance replaces the static Dialog that isshow reports on.
 */
package com.veldalor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;

public class AddChildDepartmentDialog {
	/**
	 * Shared by all instances; isshow throws NullPointerException if no instance has been built
	 * yet.
	 */
	static Dialog dialog;
	private Context context;
	private TextView message;
	private TextView tv_cancel;
	private TextView tv_submit;
	private EditText edit_name;

	public AddChildDepartmentDialog(Context context) {
		super();
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.message_dialog_add_child, null);
		dialog = new Dialog(context, R.style.mystyle_dialog);
		Window window = dialog.getWindow();
		window.setContentView(view);
		message = (TextView) view.findViewById(R.id.message);
		tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		tv_submit = (TextView) view.findViewById(R.id.tv_submit);
		edit_name = (EditText) view.findViewById(R.id.edit_name);
		SharedPreferences shared = context.getSharedPreferences(
				"ScreenProperties", Context.MODE_PRIVATE);

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Screen width is cached under ScreenProperties and is 1080 if absent, so 1080 * 0.75
		// gives a width of 810 px.
		int width = shared.getInt("WindowWidth", 1080);
		lp.width = (int) (width * 0.75);// 设置宽度
	}

	public void show() {
		dialog.show();
	}

	public void dismis() {
		dialog.dismiss();
	}

	public static boolean isshow() {
		return dialog.isShowing();
	}

	public void setMessage(String str) {
		message.setText(str);
	}

	public void setOnclickCancel(View.OnClickListener onclick) {
		tv_cancel.setOnClickListener(onclick);
	}

	public void setOnclickSubmit(View.OnClickListener onclick) {
		tv_submit.setOnClickListener(onclick);
	}

	/**
	 * Hides the soft keyboard for the text field before closing, whereas dismis closes without
	 * doing so.
	 */
	public void dismiss() {
		TheUtils.hideKeyBoard(context, edit_name);
		dialog.dismiss();
	}

	public String getEdittext() {
		return edit_name.getText().toString().trim();
	}

}
