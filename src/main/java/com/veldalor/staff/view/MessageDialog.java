/*
 * Builds themed dialogs in one of several layouts chosen by a type string. Two of them collect
 * input and write it straight into static fields and views of FragmentTaskRelease. A caller makes
 * a Builder, sets the type and an optional message, content view or picture, then calls create(),
 * which inflates the matching layout, sizes the window as a fraction of the screen size kept in
 * AppStartActivity, and wires the OK button. The taskTime type fills ten pickers from static start
 * and end fields that outlive each dialog, and on OK checks that the end comes after the start.
 * The taskAccept type shows a grid with a select-all entry and keeps the chosen items in
 * FragmentTaskRelease's checkList, idList and nameList together with the static allFlag.
 */
package com.veldalor.staff.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.TextView;

import com.veldalor.staff.activity.AppStartActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.staff.adapter.AdapterTask;
import com.veldalor.staff.fragment.FragmentTaskRelease;
import com.veldalor.staff.utils.TheUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class MessageDialog extends Dialog {

	public MessageDialog(Context context) {
		super(context);
	}

	public MessageDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Start and end of the chosen time, kept static so a reopened taskTime dialog shows the last
	 * picks. -1 means not yet set, and initNumberPicker then fills the field from the current
	 * clock. Months are stored 1 to 12, not Calendar's 0 to 11.
	 */
	public static int startYear = -1, startMonth = -1, startDay = -1,
			startHour = -1, startMin = -1;
	public static int endYear = -1, endMonth = -1, endDay = -1, endHour = -1,
			endMin = -1;
	
	/**
	 * Shared between create() and the grid click listener, which calls notifyDataSetChanged on it
	 * after each change to the selection lists; each taskAccept create() replaces it.
	 */
	static AdapterTask adapter;
	/**
	 * Static, so its state carries over to the next taskAccept dialog, as do FragmentTaskRelease's
	 * lists.
	 */
	static boolean allFlag = false;//全部选中标示
	public static class Builder {
		Context context;
		private String message, type = "text";
		private View contentView;
		/**
		 * Set only by create(), and closeDialog() dismisses it, so closeDialog() has to follow
		 * create().
		 */
		CustomDialog dialog;
		private int pic;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return this builder
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * 
		 * @param message
		 * @return this builder
		 */
		public Builder setMessage(int message) {
			// Looks the text up through the builder's context; whichever setMessage call comes
			// last decides the message.
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Picks the branch in create(). The value is matched with equals against fixed strings,
		 * and the default is text.
		 */
		public Builder setType(String type) {
			this.type = type;
			return this;
		}
		
		public Builder setPic(int pic){
			this.pic = pic;
			return this;
		}
		
		/**
		 * Builds a new CustomDialog on each call and keeps it in dialog, so closeDialog() acts on
		 * the latest one. Exactly one branch below runs for a matching type.
		 */
		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// instantiate the dialog with the custom Theme
			dialog = new CustomDialog(context, R.style.mystyle_dialog);
			// message wins over contentView: when both are set the content view is ignored, and
			// when neither is set the layout's message view stays as inflated.
			if (type.equals("text")) {
				View layout = inflater.inflate(R.layout.message_dialog, null);
				dialog.addContentView(layout, new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

				if (message != null) {
					((TextView) layout.findViewById(R.id.message))
							.setText(message);
				} else if (contentView != null) {
					// if no message set
					// add the contentView to the dialog body in place of the message
					((LinearLayout) layout)
							.removeView(layout.findViewById(R.id.message));
					((LinearLayout) layout)
							.addView(contentView, new LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT));
				}
				dialog.setContentView(layout);
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				// Width is 65% of the stored screen width, cast down, so a WindowWidth of 1080
				// gives 702 pixels. The change is made on the attributes object the window
				// returns.
				lp.width = (int) (AppStartActivity.WindowWidth * 0.65);
				
			} else if (type.equals("pic")){
				View layout = inflater.inflate(R.layout.message_pic_dialog, null);
				dialog.addContentView(layout, new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

				if (message != null) {
					((TextView) layout.findViewById(R.id.message))
							.setText(message);
				} else if (contentView != null) {
					// if no message set
					// add the contentView to the dialog body in place of the message
					((LinearLayout) layout)
							.removeView(layout.findViewById(R.id.message));
					((LinearLayout) layout)
							.addView(contentView, new LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT));
				}
				
				// The image view's background is replaced only when pic differs from -1.
				if(pic != -1){
					ImageView imageView = (ImageView) layout.findViewById(R.id.image);
					imageView.setBackgroundResource(pic);
				}
				
				dialog.setContentView(layout);
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				lp.width = (int) (AppStartActivity.WindowWidth * 0.65);
				// Height is a quarter of the stored screen height, so 1920 gives 480.
				lp.height = (int) (AppStartActivity.WindowHeight * 0.25);
			} else if (type.equals("introduction")) {
				View layout = inflater.inflate(R.layout.message_introduction_dialog, null);
				dialog.addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				// set the MessageDialog dialog  view
				dialog.setContentView(layout);
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				// The introduction and both task dialogs use 90% of the width, so 1080 gives 972.
				lp.width = (int) ((AppStartActivity.WindowWidth) * 0.9);
				
				// The only handler in this layout dismisses the dialog.
				TextView isok = (TextView) layout.findViewById(R.id.isok);
				isok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
			} else if (type.equals("taskTime")) { // 任务发布时间选择
				View layout = inflater.inflate(R.layout.message_task_time_dialog, null);
				dialog.addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				// set the MessageDialog dialog  view
				dialog.setContentView(layout);
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				lp.width = (int) ((AppStartActivity.WindowWidth) * 0.9);
				// 70% of the stored height, so 1920 gives 1344.
				lp.height = (int) ((AppStartActivity.WindowHeight) * 0.7);
				
				TextView isok = (TextView) layout.findViewById(R.id.isok);
				isok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						
						// The nested tests compare year, then month, day, hour and minute, and
						// each lower field is looked at only when all higher ones are equal, so
						// the two times are ordered field by field. For example, start month 5 day
						// 10 with end month 5 day 9 stops at the day test with the error toast,
						// while end month 6 passes at the month test whatever the day and hour.
						if (endYear < startYear) {
							TheUtils.ToastShort(context, "结束时间不能早于开始时间");
						} else if (endYear == startYear) {
							if (endMonth < startMonth) {
								TheUtils.ToastShort(context, "结束时间不能早于开始时间");
							} else if (endMonth == startMonth) {
								if (endDay < startDay) {
									TheUtils.ToastShort(context, "结束时间不能早于开始时间");
								} else if (endDay == startDay) {
									if (endHour < startHour) {
										TheUtils.ToastShort(context, "结束时间不能早于开始时间");
									} else if (endHour == startHour) {
										if (endMin < startMin) {
											TheUtils.ToastShort(context, "结束时间不能早于开始时间");
										} else if (endMin == startMin) {
											// Equal in every field is rejected with its own
											// message, separate from an end before the start.
											TheUtils.ToastShort(context, "开始时间和结束时间不能一样");
										}else {
											// Each of the five success branches repeats the same
											// three steps: toast, dismiss, and write both times
											// into FragmentTaskRelease.time_textview. Numbers are
											// printed unpadded, so minute 5 shows as 5, not 05.
											TheUtils.ToastShort(context, "正常提交！");
											dialog.dismiss();
											FragmentTaskRelease.time_textview.setText("开始时间:" + startYear + "年" + startMonth  + "月" + startDay + "日" + startHour + "时" + startMin + "分     结束时间:" + 
																endYear + "年" + endMonth + "月" + endDay + "日" + endHour + "时" + endMin + "分");
										}
									}else {
										TheUtils.ToastShort(context, "正常提交！");
										dialog.dismiss();
										FragmentTaskRelease.time_textview.setText("开始时间:" + startYear + "年" + startMonth  + "月" + startDay + "日" + startHour + "时" + startMin + "分     结束时间:" + 
																endYear + "年" + endMonth + "月" + endDay + "日" + endHour + "时" + endMin + "分");
									}
								}else {
									TheUtils.ToastShort(context, "正常提交！");
									dialog.dismiss();
									FragmentTaskRelease.time_textview.setText("开始时间:" + startYear + "年" + startMonth  + "月" + startDay + "日" + startHour + "时" + startMin + "分     结束时间:" + 
															endYear + "年" + endMonth + "月" + endDay + "日" + endHour + "时" + endMin + "分");
								}
							}else {
								TheUtils.ToastShort(context, "正常提交！");
								dialog.dismiss();
								FragmentTaskRelease.time_textview.setText("开始时间:" + startYear + "年" + startMonth  + "月" + startDay + "日" + startHour + "时" + startMin + "分     结束时间:" + 
										endYear + "年" + endMonth + "月" + endDay + "日" + endHour + "时" + endMin + "分");
							}
						}else {
							TheUtils.ToastShort(context, "正常提交！");
							dialog.dismiss();
							FragmentTaskRelease.time_textview.setText("开始时间:" + startYear + "年" + startMonth  + "月" + startDay + "日" + startHour + "时" + startMin + "分     结束时间:" + 
									endYear + "年" + endMonth + "月" + endDay + "日" + endHour + "时" + endMin + "分");
						}
					}
				});
				//初始化 选择器 (开始时间和结束时间)
				initNumberPicker(layout);
				
			} else if (type.equals("taskAccept")) { // 任务发布受理小组选择
				View layout = inflater.inflate(R.layout.message_taskaccept_dialog, null);
				dialog.addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				// set the MessageDialog dialog  view
				dialog.setContentView(layout);
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				lp.width = (int) ((AppStartActivity.WindowWidth) * 0.9);
				lp.height = (int) ((AppStartActivity.WindowHeight) * 0.7);
				
				TextView isok = (TextView) layout.findViewById(R.id.isok);
				isok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The dialog is dismissed first. Then the names chosen in the grid are
						// joined, in the order they were added, into accept_textview.
						dialog.dismiss();
						//判处选择的参数 是显示在textview上
						String nameString = "";
						for (int i = 0; i < FragmentTaskRelease.nameList.size(); i++) {
							// Every name is followed by 、, the last one included, so names a and b
							// give a、b、, and an empty list gives empty text.
							nameString = nameString + FragmentTaskRelease.nameList.get(i) + "、";
						}
						
						FragmentTaskRelease.accept_textview.setText(nameString);
					}
				});
				
				
				GridView gridview_department = (GridView) layout.findViewById(R.id.gridview_department);
				GridView gridview_person = (GridView) layout.findViewById(R.id.gridview_person);
				List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
				
				// Position 0 of the grid is always this select-all entry, so each real item sits
				// one place further on than its index in dataList2.
				Map<String,String> mapAll = new HashMap<String, String>();
				mapAll.put("id", "-1");
				mapAll.put("name", "全部");
				dataList.add(mapAll);
				
				

				final List<Map<String, String>> dataList2 = new ArrayList<Map<String, String>>();
				// Ten generated entries with ids 0 to 9. dataList2 is final so the click listener
				// can read it to map a grid position back to its item.
				for (int i = 0; i < 10; i++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("id", i + "");
					map.put("name", "姓名好长" + i);
					dataList2.add(map);
				}
				dataList.addAll(dataList2);

				// The adapter gets the combined list of eleven entries, with the select-all one
				// first.
				adapter = new AdapterTask(context, dataList);
				gridview_department.setAdapter(adapter);
				
				//选择参加的人员部门 点击事件
				gridview_department.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
						
						// checkList holds keys made of 参数 plus the grid position, while idList and
						// nameList hold the item's id and name; every tap changes the three lists
						// together.
						if (position == 0) { //全部 选项
							if (!allFlag) {
								FragmentTaskRelease.checkList.clear();
								FragmentTaskRelease.idList.clear();
								FragmentTaskRelease.nameList.clear();
								// Selecting all rebuilds the lists from dataList2. The key uses id
								// plus 1, which equals the item's grid position: id 2 sits at
								// position 3 and gets 参数3.
								for (int j = 0; j < dataList2.size(); j++) {
									FragmentTaskRelease.checkList.add("参数" + ((Integer.valueOf(dataList2.get(j).get("id")) + 1)));
									FragmentTaskRelease.idList.add(dataList2.get(j).get("id"));
									FragmentTaskRelease.nameList.add(dataList2.get(j).get("name"));
								}
								// The select-all entry gets its own key, 参数0, added after the ten
								// item keys.
								FragmentTaskRelease.checkList.add("参数" + 0);
								allFlag = true;
							}else {
								// A tap on select-all while allFlag is set clears every selection,
								// including items picked one by one.
								FragmentTaskRelease.checkList.clear();
								FragmentTaskRelease.idList.clear();
								FragmentTaskRelease.nameList.clear();
								allFlag = false;
							}
						} else { 
							//判断checkList中是否有该position的item
							if(FragmentTaskRelease.checkList.size() > 0){
								// Tapping an item toggles it: if its key is present, the key, id
								// and name are removed; otherwise all three are added. position -
								// 1 maps the grid position to dataList2, so position 4 reads the
								// entry with id 3.
								if(FragmentTaskRelease.checkList.contains("参数" + position)){
									FragmentTaskRelease.checkList.remove("参数" + position);
									// The id and name are Strings, so List.remove(Object) is used
									// and removes the first equal entry rather than treating the
									// value as an index.
									FragmentTaskRelease.idList.remove(dataList2.get(position - 1).get("id"));
									FragmentTaskRelease.nameList.remove(dataList2.get(position - 1).get("name"));
								}else{
									FragmentTaskRelease.checkList.add("参数" + position);
									FragmentTaskRelease.idList.add(dataList2.get(position - 1).get("id"));
									FragmentTaskRelease.nameList.add(dataList2.get(position - 1).get("name"));
								}
						    }else {
								// With an empty checkList the item is simply added, the same
								// outcome the contains test would give.
								FragmentTaskRelease.checkList.add("参数" + position);
								FragmentTaskRelease.idList.add(dataList2.get(position - 1).get("id"));
								FragmentTaskRelease.nameList.add(dataList2.get(position - 1).get("name"));
						    }
							//全选反选处理
							if (allFlag) {
								// Because allFlag is cleared here, the next select-all tap selects
								// everything again instead of clearing.
								FragmentTaskRelease.checkList.remove("参数" + 0); //非全部点击 删除全部标识
								allFlag = false;
							}
						}
						// Runs after every tap, on both branches, so the grid is redrawn from the
						// adapter with the updated lists.
						adapter.notifyDataSetChanged();
					}
				});
				
				
				
			} else if (type.equals("alreadyLogin")) {
				View layout = inflater.inflate(R.layout.message_alreadylogin_dialog, null);
				dialog.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				// set the MessageDialog dialog  view
				dialog.setContentView(layout);
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				// 65% of the stored width, as in the text type.
				lp.width = (int) ((AppStartActivity.WindowWidth) * 0.65);
				
				TextView isOK = (TextView) layout.findViewById(R.id.isok);
				isOK.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}

			// A type that matches no branch still returns the themed dialog, just with no layout
			// added.
			return dialog;
		}
		
		//初始化NumberPicker
		private void initNumberPicker(View layout){
			//格式化时间显示
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");     
			// Sets up five start and five end pickers for year, month, day, hour and minute. Each
			// listener writes its picker's value back to the matching static field, which the OK
			// check in create() reads. Before that, the current time is formatted and handed to
			// TheUtils.getCalendarByInintData, and nothing here reads a result back.
			Date curDate = new Date(System.currentTimeMillis());//获取当前时间     
			String dateTimeStart = formatter.format(curDate);
			TheUtils.getCalendarByInintData(dateTimeStart);
			
			//开始时间
			final MyNumberPicker start_number1 = (MyNumberPicker) layout.findViewById(R.id.start_number1);
			final MyNumberPicker start_number2 = (MyNumberPicker) layout.findViewById(R.id.start_number2);
			final MyNumberPicker start_number3 = (MyNumberPicker) layout.findViewById(R.id.start_number3);
			final MyNumberPicker start_number4 = (MyNumberPicker) layout.findViewById(R.id.start_number4);
			final MyNumberPicker start_number5 = (MyNumberPicker) layout.findViewById(R.id.start_number5);
			//结束时间
			final MyNumberPicker end_number1 = (MyNumberPicker) layout.findViewById(R.id.end_number1);
			final MyNumberPicker end_number2 = (MyNumberPicker) layout.findViewById(R.id.end_number2);
			final MyNumberPicker end_number3 = (MyNumberPicker) layout.findViewById(R.id.end_number3);
			final MyNumberPicker end_number4 = (MyNumberPicker) layout.findViewById(R.id.end_number4);
			final MyNumberPicker end_number5 = (MyNumberPicker) layout.findViewById(R.id.end_number5);
			//开始时间初始化年
			start_number1.setMaxValue(2200);
			// Years run from 1900 to 2200. Only a field still at -1 takes the current value, so a
			// value kept from an earlier dialog is restored.
			start_number1.setMinValue(1900);
			if (startYear == -1) {
				startYear = Calendar.getInstance().get(Calendar.YEAR);
			}
			start_number1.setValue(startYear);
			// Blocking descendant focus keeps the picker's text field from taking focus, so values
			// change by scrolling and no keyboard opens.
			start_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			start_number1.setOnValueChangedListener(new OnValueChangeListener() {
			 
			    @Override
			    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			      startYear = newVal;
			      // Changing the year can change the number of days in the month. When the new
			      // maximum is below the current day, NumberPicker lowers its value to that
			      // maximum, so the day is read back to keep startDay in step.
			      start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
			      startDay = start_number3.getValue();
			    }
			  });
			
			//开始时间初始化月
			start_number2.setMaxValue(12);
			start_number2.setMinValue(1);
			if (startMonth == -1) {
				// Calendar months run 0 to 11, so 1 is added to match the picker's 1 to 12.
				startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
			}
			start_number2.setValue(startMonth);
			start_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			start_number2.setOnValueChangedListener(new OnValueChangeListener() {
				
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					startMonth = newVal;
					// The day is reset to 1 before the maximum shrinks, so the picker never holds
					// a day past the new month's end, such as 31 when moving to a 30-day month.
					// A year change also recomputes the day range, keeping the day within it.
					start_number3.setValue(1);
					startDay = 1;
					start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));//根据月份的不同天数也不同
				}
			});
			
			//开始时间初始化日
			start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
			// The day range depends on startYear and startMonth, so it is built after both have
			// been resolved from -1. Built earlier, the -1 values would reach MaxDayOfMonth.
			start_number3.setMinValue(1);
			if (startDay == -1) {
				startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			}
			start_number3.setValue(startDay);
			start_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			start_number3.setOnValueChangedListener(new OnValueChangeListener() {
				
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					startDay = newVal;
				}
			});
			
			//初始化时
			start_number4.setMaxValue(23);
			// Hours use the 24-hour clock, 0 to 23, taken from HOUR_OF_DAY.
			start_number4.setMinValue(0);
			if (startHour == -1) {
				startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			}
			start_number4.setValue(startHour);
			start_number4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			start_number4.setOnValueChangedListener(new OnValueChangeListener() {
				
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					startHour = newVal;
				}
			});
			
			//分
			start_number5.setMaxValue(59);
			// Minutes run from 0 to 59.
			start_number5.setMinValue(0);
			if (startMin == -1) {
				startMin = Calendar.getInstance().get(Calendar.MINUTE);
			}
			start_number5.setValue(startMin);
			start_number5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			start_number5.setOnValueChangedListener(new OnValueChangeListener() {
				
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					startMin = newVal;
				}
			});
			
			
			
			//结束时间
			//结束时间初始化年
			end_number1.setMaxValue(2200);
			// The end pickers repeat the start setup with the end fields. The two sets share no
			// listeners, so start and end are compared only when OK is pressed.
			end_number1.setMinValue(1900);
			if (endYear == -1) {
				endYear = Calendar.getInstance().get(Calendar.YEAR);
			}
			end_number1.setValue(endYear);
			end_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			end_number1.setOnValueChangedListener(new OnValueChangeListener() {
			 
			    @Override
			    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			    	endYear = newVal;
			    	// As with the start year, the day maximum is recomputed and the possibly
			    	// lowered day is read back into endDay.
			    	end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
			    	endDay = end_number3.getValue();
			    }
			  });
			
			//结束时间初始化月
			end_number2.setMaxValue(12);
			end_number2.setMinValue(1);
			if (endMonth == -1) {
				endMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
			}
			end_number2.setValue(endMonth);
			end_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			end_number2.setOnValueChangedListener(new OnValueChangeListener() {
				
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					endMonth = newVal;
					// As with the start month, the day drops to 1 before the maximum shrinks.
					end_number3.setValue(1);
					endDay = 1;
					end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));//根据月份的不同天数也不同
				}
			});
			
			//结束时间初始化日
			end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
			// Built after endYear and endMonth are resolved, for the same reason as the start day.
			end_number3.setMinValue(1);
			if (endDay == -1) {
				endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			}
			end_number3.setValue(endDay);
			end_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			end_number3.setOnValueChangedListener(new OnValueChangeListener() {
				
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					endDay = newVal;
				}
			});
			
			//结束时间初始化时
			end_number4.setMaxValue(23);
			end_number4.setMinValue(0);
			if (endHour == -1) {
				endHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			}
			end_number4.setValue(endHour);
			end_number4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			end_number4.setOnValueChangedListener(new OnValueChangeListener() {
				
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					endHour = newVal;
				}
			});
			
			//结束时间初始化分
			end_number5.setMaxValue(59);
			end_number5.setMinValue(0);
			if (endMin == -1) {
				endMin = Calendar.getInstance().get(Calendar.MINUTE);
			}
			end_number5.setValue(endMin);
			end_number5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			end_number5.setOnValueChangedListener(new OnValueChangeListener() {
				
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					endMin = newVal;
				}
			});
			
		}
		
		
		/**
		 * Dismisses the dialog built by the latest create(); dialog is assigned only there, so
		 * this call has to come after create().
		 */
		public Builder closeDialog() {
			dialog.dismiss();
			return this;
		}

	}
}
