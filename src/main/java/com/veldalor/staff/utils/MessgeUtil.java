/*
 * Turns a response map from a service call into pass or fail, and shows the user a toast or dialog
 * for each failure. DataIsOk handles general calls, maps known "ret" codes to messages, and for
 * codes -20 and -24 sends the user to LoginActivity through showDialog. DataIsOkLoing is the login
 * variant. In both, only a "ret" of "0" counts as success, and both need an Activity because they
 * read its application context and may finish it.
 */
package com.veldalor.staff.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.veldalor.staff.activity.LoginActivity;
import com.veldalor.staff.view.MyDialog;

import java.util.Map;

/**
 * 接口调用返回值处理(通用)
 * 
 *
 */
public class MessgeUtil {
	public static Boolean DataIsOk(Map<String, String> ResMap,final Activity activity) {
		Context ctx = activity.getApplicationContext();
		if (ResMap == null || ResMap.isEmpty()) {
			// A toast appears only when a network is present, its type name is "mobile" and the
			// permission check returns true; the result is false either way.
			if ((ResMap == null || ResMap.isEmpty()) && NetWork.isNetWork(activity)) {

				if (NetWork.TypeName.equals("mobile") && NetWork.checkWriteExternalPermission(ctx,"android.permission.ACCESS_NETWORK_STATE")) {
					Toast.makeText(ctx,
							"您移动网络权限未开启,请设置！", Toast.LENGTH_LONG).show();
				}
			}
			return false;
		} else if ("0".equals(ResMap.get("ret"))) {
			return true;
		} else if ("-20".equals(ResMap.get("ret"))) {
			showDialog(activity,"网络异常，请重新登录！",0);
		}else if ("-22".equals(ResMap.get("ret"))) {
			Toast.makeText(ctx, "请求超时...", Toast.LENGTH_SHORT).show();
		}else if ("-23".equals(ResMap.get("ret"))) {
			Toast.makeText(ctx, "请求超时...", Toast.LENGTH_SHORT).show();
		}else if ("-24".equals(ResMap.get("ret"))) {
			showDialog(activity, "网络异常，请重新登录！", 0);
		}
		else if ("-25".equals(ResMap.get("ret"))) {
			Toast.makeText(ctx, "用户名已存在", Toast.LENGTH_SHORT).show();
		}
		else if ("-26".equals(ResMap.get("ret"))) {
			Toast.makeText(ctx, "手机号已存在", Toast.LENGTH_SHORT).show();
		}
		else if ("-27".equals(ResMap.get("ret"))) {
			Toast.makeText(ctx, "营业执照已存在", Toast.LENGTH_SHORT).show();
		}
		else if ("100".equals(ResMap.get("ret"))) {
			Toast.makeText(ctx, "请求超时...", Toast.LENGTH_SHORT).show();
		}
		else if ("101".equals(ResMap.get("ret"))) {
			// Type 1 closes the current screen without opening login.
			showDialog(activity, "余额不足，请充值！", 1);
		} else {
			Toast.makeText(ctx, ResMap.get("msg"), Toast.LENGTH_LONG).show();
		}
		return false;
	}
	
	/**
	 * The yes handler dismisses the dialog, opens LoginActivity unless type is 1, and then
	 * finishes the activity in every case.
	 */
	public static void showDialog(final Activity activity,String strTxt,int types){
		final int type=types;
		final MyDialog mydialog= new MyDialog(activity);
		mydialog.setTitle(strTxt);
		mydialog.show();
		mydialog.setOnclickYes(new View.OnClickListener() {
			public void onClick(View arg0)
			{
				mydialog.dismiss();
				Intent intent = new Intent();
				if(type!=1){
					intent.setClass(activity, LoginActivity.class);
					activity.startActivity(intent);
				}
				activity.finish();
			}
		});
	}
	/**
	 * 接口调用返回值处理 （常用于登陆）
	 * 
	 *
	 */
	public static Boolean DataIsOkLoing(Map<String, String> ResMap,final Activity activity) {
		Context ctx = activity.getApplicationContext();
		if (ResMap == null || ResMap.isEmpty()) {
			if ((ResMap == null || ResMap.isEmpty()) && NetWork.isNetWork(activity)) {
				if (NetWork.TypeName.equals("mobile") && NetWork.checkWriteExternalPermission(ctx,"android.permission.ACCESS_NETWORK_STATE")) {
					Toast.makeText(ctx,
							"您移动网络权限未开启,请设置！", Toast.LENGTH_LONG).show();
				}
			}else{
				return false;
			}
			return false;
		} else if ("0".equals(ResMap.get("ret"))) {
			return true;
		} else if ("999".equals(ResMap.get("ret"))) {
			TheUtils.setMessageDialog(ctx, "", "alreadyLogin", 0);
		} else {
			Toast.makeText(ctx,"用户名或密码填写错误请重新登录", Toast.LENGTH_LONG).show();
		}
		return false;
	}
	
}
