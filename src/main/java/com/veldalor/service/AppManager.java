/*
 * Keeps one static stack of live activities behind a lazily created singleton. addActivity pushes,
 * finishActivity removes and finishes one, and finishAllActivity finishes every stacked activity,
 * then empties the stack.
 */
package com.veldalor.service;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理：BaseActivity 在 onCreate 时入栈、onDestroy 时出栈
 */
public class AppManager {

	private static Stack<Activity> activityStack;
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到栈
	 */
	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	/**
	 * 结束指定的Activity并移出栈
	 */
	public void finishActivity(Activity activity) {
		if (activity != null && activityStack != null) {
			activityStack.remove(activity);
			// Skips finish() on an activity already finishing, so calling this from its own
			// teardown does not finish it twice.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		if (activityStack == null) {
			return;
		}
		// Loops over a copy, so any removal from the stack during the loop cannot disturb the
		// iteration.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
