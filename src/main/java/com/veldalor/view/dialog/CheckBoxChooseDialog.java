/*
 * Shows a two-cell grid of options built as name/id maps and reports a tap at once. The tapped
 * position is highlighted, stored in index and passed to the submit listener as BUTTON_POSITIVE,
 * and then the dialog closes. The ind argument is handed to the adapter unchanged. The Dialog
 * lives in a static field, so isshow reflects the most recently constructed instance.
 */
package com.veldalor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.veldalor.adapter.AdapterCheckTongji;
import com.veldalor.staff.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckBoxChooseDialog {
	static Dialog dialog;
	/**
	 * Grid position of the last tap: 0 for the first option and 1 for the second. It stays 0 until
	 * a tap.
	 */
	private int index = 0;
	private Context context;
	private GridView gridview;
	private RelativeLayout rl_no_tongji;
	private RelativeLayout rl_tongji;
	private boolean show;
	private DialogInterface.OnClickListener submitlistener;
	private	AdapterCheckTongji adapter;

	
	
	public CheckBoxChooseDialog(Context context,int ind) {
		super();
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.message_dialog_check_choose, null);
		dialog = new Dialog(context, R.style.mystyle_dialog);
		Window window = dialog.getWindow();
		window.setContentView(view);
		gridview=(GridView)view.findViewById(R.id.gridview);
		// Each entry carries a display name and an id. The ids are "1" and "2", while the grid
		// positions are 0 and 1.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", "不统计");
		map.put("id", "1");
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("name", "统计");
		map1.put("id", "2");
		list.add(map);
		list.add(map1) ;
		adapter=new AdapterCheckTongji(context, list,ind);
		gridview.setAdapter(adapter);
		SharedPreferences shareds = context.getSharedPreferences(
				"ScreenProperties", Context.MODE_PRIVATE);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Dialog width is 75% of the cached screen width, so the 1080 default gives 810.
		int width = shareds.getInt("WindowWidth", 1080);
		lp.width = (int) (width * 0.75);// 设置宽度
		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				adapter.setPostion(position);
				index=position;
				adapter.notifyDataSetChanged();
				// setsubmitButton must be called before any
				// tap. The listener can read getIndex(), since index is set above.
				submitlistener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				dismiss();
			}
		});
		
	}
 
	public  CheckBoxChooseDialog setsubmitButton(DialogInterface.OnClickListener listener)
	{
		this.submitlistener=listener;
		return this;
	}
	public int getIndex()
	{
		return index;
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

	public void dismiss() {
		dialog.dismiss();
	}
	/**
	 * Moves only the adapter's highlight; getIndex keeps returning the last tapped position.
	 */
	public void setIndex(int index)
	{
		adapter.setPostion(index);
	}

}
