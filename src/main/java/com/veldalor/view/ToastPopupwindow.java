/*
 * Displays a short text in a translucent, unfocusable popup at the bottom centre of the anchor
 * view's window as soon as it is constructed. The constructor then posts a delayed message, and
 * the handler dismisses the popup about one second later. The no-argument constructor skips all of
 * this, producing an empty popup with no timer.
 */
package com.veldalor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

public class ToastPopupwindow extends PopupWindow{

	private View mMenuView;
	private TextView mToastTv;

	public ToastPopupwindow() {
		super();
	}

	@SuppressLint("InflateParams")
	public ToastPopupwindow(Context mContext, View view, String ss) {
		super(mContext);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.view_toast,
				null);
		mToastTv = (TextView) mMenuView.findViewById(R.id.title_tv);
		mToastTv.setText(ss);

		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体不获取焦点
		this.setFocusable(false);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// Pops up immediately: the y offset of 10 lifts it slightly above the bottom edge.
		this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				0, 10);

		// 一秒后关闭提示
		Message message = handler.obtainMessage(1);
		// The handler field initializer has already run by this point, since Java runs field
		// initializers before the constructor body that follows super.
		handler.sendMessageDelayed(message, 1000);
	}

	/**
	 * Created without a Looper, so it binds to the constructing thread's looper, which that thread
	 * must have.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()
	{

		@Override
		public void dispatchMessage(Message msg) {
			// Overriding dispatchMessage handles every message directly; only what 1 triggers the
			// dismiss, and other codes are ignored.
			switch (msg.what)
			{
				case 1:
					ToastPopupwindow.this.dismiss();
					break;
			}
		}
	};

}
