/*
 * Shows a dialog of seven tappable text options and five separator views from customdialog_type,
 * each option wired to its own caller-supplied click listener. setGone hides a single option,
 * setVis toggles options three to seven as a group, and setPartTwoText relabels the second option.
 * The Dialog is held in a static field, so the static isshow and dismiss operate on the most
 * recently constructed instance and throw if none has been built.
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
public class ChooseTypeDialog {
	private TextView partone, parttwo, partthree, partfour, partfive, partsix,partseven;
	private Context context;
	/**
	 * Separator views between the options; only setVis(true) touches them.
	 */
	private TextView line1,line2,line3,line4,line5;
	static Dialog dialog;

	public ChooseTypeDialog(Context context) {
		super();
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.customdialog_type, null);
		dialog = new Dialog(context, R.style.mystyle_dialog);
		Window window = dialog.getWindow();
		window.setContentView(view);
		partone = (TextView) view.findViewById(R.id.partone);
		parttwo = (TextView) view.findViewById(R.id.parttwo);
		partthree = (TextView) view.findViewById(R.id.partthree);
		partfour = (TextView) view.findViewById(R.id.partfour);
		partfive = (TextView) view.findViewById(R.id.partfive);
		partsix = (TextView) view.findViewById(R.id.partsix);
		partseven=(TextView)view.findViewById(R.id.partseven);
		line1 = (TextView) view.findViewById(R.id.line1);
		line2 = (TextView) view.findViewById(R.id.line2);
		line3 = (TextView) view.findViewById(R.id.line3);
		line4 = (TextView) view.findViewById(R.id.line4);
		line5 = (TextView) view.findViewById(R.id.line5);
		SharedPreferences shared = context.getSharedPreferences(
				"ScreenProperties", Context.MODE_PRIVATE);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Width is 65% of the cached screen width, so 1080 gives 702.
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

	/**
	 * Values 1 to 7 pick the option to hide, and anything else is ignored. Options three to seven
	 * can be restored by setVis(true), but nothing here shows options one or two again.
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
		} else if (info == 5) {
			partfive.setVisibility(View.GONE);
		} else if (info == 6) {
			partsix.setVisibility(View.GONE);
		} else if (info == 7) {
			partseven.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Showing restores options three to seven and all five separators. Hiding removes only the
	 * options and leaves the separators in whatever state they already had.
	 */
	public void setVis(boolean isVisible) {
		if(isVisible){
			partthree.setVisibility(View.VISIBLE);
			partfour.setVisibility(View.VISIBLE);
			partfive.setVisibility(View.VISIBLE);
			partsix.setVisibility(View.VISIBLE);
			partseven.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);
			line3.setVisibility(View.VISIBLE);
			line4.setVisibility(View.VISIBLE);
			line5.setVisibility(View.VISIBLE);
		}else{
			partthree.setVisibility(View.GONE);
			partfour.setVisibility(View.GONE);
			partfive.setVisibility(View.GONE);
			partsix.setVisibility(View.GONE);
			partseven.setVisibility(View.GONE);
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
	
	public void setOnclickFive(View.OnClickListener onclick) {
		partfive.setOnClickListener(onclick);
	}
	
	public void setOnclickSix(View.OnClickListener onclick) {
		partsix.setOnClickListener(onclick);
	}
	public void setOnclickSeven(View.OnClickListener onclick) {
		partseven.setOnClickListener(onclick);
	}

	/**
	 * Because it is static, it closes the dialog of the last constructed instance, whichever
	 * object it is called through.
	 */
	public static void dismiss() {
		dialog.dismiss();
	}

}
