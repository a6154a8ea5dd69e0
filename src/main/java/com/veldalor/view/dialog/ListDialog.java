/*
 * Shows a titled dialog of four tappable text options from dialog_list_layout, each wired to a
 * caller-supplied click listener. The caller sets the title, optionally relabels the second option
 * or hides one, and then shows it. The Dialog is stored in a static field, so the static isshow
 * and dismiss act on whichever instance was built last.
 */
package com.veldalor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

/**
 * dialog选择弹出框
 */
public class ListDialog {
	private TextView partone, parttwo, partthree, partfour;
	private Context context;
	private TextView  title;
	/**
	 * Null until the first instance is constructed, so static calls before that throw
	 * NullPointerException.
	 */
	static Dialog dialog;
	public ListDialog(Context context) {
		super();
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_list_layout, null);
		dialog = new Dialog(context, R.style.mystyle_dialog);
		Window window = dialog.getWindow();
		window.setContentView(view);
		title=(TextView)view.findViewById(R.id.title);
		partone = (TextView) view.findViewById(R.id.partone);
		parttwo = (TextView) view.findViewById(R.id.parttwo);
		partthree = (TextView) view.findViewById(R.id.partthree);
		partfour = (TextView) view.findViewById(R.id.partfour);

		SharedPreferences shared = context.getSharedPreferences(
				"ScreenProperties", Context.MODE_PRIVATE);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Dialog width is 65% of the cached screen width, which is 702 px for the 1080 default.
		int width = shared.getInt("WindowWidth", 1080);
		lp.width = (int) (width * 0.65);// 设置宽度
		
	}

	public void show() {
		dialog.show();
	}

	public static boolean isshow() {
		return dialog.isShowing();
	}
	
	public void setPartTwoText(String str) {
		parttwo.setText(str);
	}


	public  void setTitle(String string) {

		title.setText(string);
	}

	/**
	 * Values 1 to 4 hide the matching option, and other values are ignored. Nothing here shows an
	 * option again.
	 */
	public void setGone(int info) {
		if (info == 1) {
			partone.setVisibility(View.GONE);
		} else if (info == 2) {
			parttwo.setVisibility(View.GONE);
		} else if (info == 3) {
			partthree.setVisibility(View.GONE);
		} else if (info == 4) {
			partfour.setVisibility(View.GONE);
		}
	}
	

	public void setOnclickOne(View.OnClickListener onclick) {
		partone.setOnClickListener(onclick);
	}

	public void setOnclickTwo(View.OnClickListener onclick) {
		parttwo.setOnClickListener(onclick);
	}
	
	public void setOnclickThree(View.OnClickListener onclick) {
		partthree.setOnClickListener(onclick);
	}
	
	public void setOnclickFour(View.OnClickListener onclick) {
		partfour.setOnClickListener(onclick);
	}
	


	public static void dismiss() {
		dialog.dismiss();
	}

}
