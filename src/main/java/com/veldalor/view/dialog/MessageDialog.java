/*
 * Builds several kinds of dialog from one builder, with the kind picked by a type string and each
 * kind inflating its own layout. The window is sized as a fraction of the screen width and height
 * stored in the "ScreenProperties" preferences. The static start and end date-time fields are
 * shared between calls: the "taskTime" pickers write them, and its confirm button compares them
 * before writing a summary into FragmentTaskRelease.time_textview. The "taskAccept" grid keeps
 * FragmentTaskRelease's checkList, idList and nameList in step with the static allFlag and
 * adapter. Because all this state is static, it survives from one dialog to the next.
 */
package com.veldalor.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.veldalor.adapter.AdapterTask;
import com.veldalor.fragment.FragmentTaskRelease;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.MyNumberPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义dialog
 */
@SuppressLint("NewApi")
public class MessageDialog extends Dialog {
	/**
	 * -1 marks a field that has not been picked yet; initNumberPicker replaces each -1 with the
	 * matching field of the current time. Months are held 1 to 12 and hours 0 to 23.
	 */
	public static int startYear = -1;
	public static int startMonth = -1;
	public static int startDay = -1;
	public static int startHour = -1;
	public static int startMin = -1;
	public static int endYear = -1;
	public static int endMonth = -1;
	public static int endDay = -1;
	public static int endHour = -1;
	public static int endMin = -1;

	public MessageDialog(Context context, int theme) {
		super(context, theme);
	}

	public MessageDialog(Context context) {
		super(context);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		private Context context;
		private String message;
		/**
		 * create handles the strings "text", "pic", "introduction", "taskTime", "taskAccept",
		 * "batchStart" and "text_new"; any other value returns the dialog with no layout inflated
		 * by this builder.
		 */
		private String type = "text";
		/**
		 * Holds the dialog from the latest create call; closeDialog and the button listeners act
		 * on this field, so create must run before closeDialog.
		 */
		private CustomDialog dialog;
		/**
		 * A drawable resource id; the "pic" kind sets it as the image view's background.
		 */
		private int pic;
		private View contentView;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			// Resolves the string resource id through the context held by this builder.
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setType(String type) {
			this.type = type;
			return this;
		}

		public Builder setPic(int pic) {
			this.pic = pic;
			return this;
		}

		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each call makes a new dialog and replaces the stored one, so listeners set up
			// earlier act on the newest dialog.
			dialog = new CustomDialog(context, R.style.mystyle_dialog);

			// 文本dialog
			if (type.equals("text")) {
				View layout = inflater.inflate(R.layout.message_dialog, null);
				dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				if (message != null) {
					((TextView) layout.findViewById(R.id.message)).setText(message);
				} else if (contentView != null) {
				}
				dialog.setContentView(layout);
				SharedPreferences properties = context.getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				// The width is 65% of the stored screen width, truncated to an int; with no stored
				// value, 1080 gives 702 pixels.
				lp.width = (int) (properties.getInt("WindowWidth", 1080) * 0.65);
			}

			// 带图片的文本dialog
			else if (type.equals("pic")) {
				View layout = inflater.inflate(R.layout.message_pic_dialog, null);
				dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				if (message != null) {
					((TextView) layout.findViewById(R.id.message)).setText(message);
				} else if (contentView != null) {
				}
				if (pic != -1) {
					ImageView imageView = (ImageView) layout.findViewById(R.id.image);
					imageView.setBackgroundResource(pic);
				}
				dialog.setContentView(layout);
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				SharedPreferences properties = context.getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
				lp.width = (int) (properties.getInt("WindowWidth", 1080) * 0.65);
				// The height is 25% of the stored screen height; the 1920 default gives 480
				// pixels.
				lp.height = (int) (properties.getInt("WindowHeight", 1920) * 0.25);
			}

			// 关于软件的dialog
			else if (type.equals("introduction")) {
				View layout = inflater.inflate(R.layout.message_introduction_dialog, null);
				dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				dialog.setContentView(layout);
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				SharedPreferences properties = context.getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
				// 90% of the width; the 1080 default gives 972 pixels.
				lp.width = (int) (properties.getInt("WindowWidth", 1080) * 0.9);
				TextView isok = (TextView) layout.findViewById(R.id.isok);
				isok.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
			}

			// 日期时间选择dialog
			else if (type.equals("taskTime")) {
				View layout = inflater.inflate(R.layout.message_task_time_dialog, null);
				dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				dialog.setContentView(layout);
				SharedPreferences properties = context.getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				lp.width = (int) (properties.getInt("WindowWidth", 1080) * 0.9);
				// 70% of the height; the 1920 default gives 1344 pixels.
				lp.height = (int) (properties.getInt("WindowHeight", 1920) * 0.7);
				TextView isok = (TextView) layout.findViewById(R.id.isok);
				isok.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Compares end against start field by field in the order year, month, day,
						// hour, minute, and stops at the first field that differs. Example: on the
						// same day with start 9:50 and end 10:05, the hours decide, so the smaller
						// end minute does not matter and the dialog is submitted. With start 9:50
						// and end 9:40, the minutes decide and a toast rejects it. Equal values in
						// all five fields get their own "cannot be the same" toast.
						if (endYear < startYear) {
							TheUtils.ToastShort(context, "结束时间不能早于开始时间");
						} else {
							if (endYear == startYear) {
								if (endMonth < startMonth) {
									TheUtils.ToastShort(context, "结束时间不能早于开始时间");
									return;
								} else {
									if (endMonth == startMonth) {
										if (endDay < startDay) {
											TheUtils.ToastShort(context, "结束时间不能早于开始时间");
											return;
										} else {
											if (endDay == startDay) {
												if (endHour < startHour) {
													TheUtils.ToastShort(context, "结束时间不能早于开始时间");
													return;
												} else {
													if (endHour == startHour) {
														if (endMin < startMin) {
															TheUtils.ToastShort(context, "结束时间不能早于开始时间");
															return;
														} else {
															if (endMin == startMin) {
																TheUtils.ToastShort(context, "开始时间和结束时间不能一样");
																return;
															}
														}
													}
												}
											}
										}
									}
								}
							}
							// Reached only when end is strictly later than start. The dialog then
							// closes and the chosen range is written into the release screen's
							// time text.
							TheUtils.ToastShort(context, "正常提交！");
							dialog.dismiss();
							FragmentTaskRelease.time_textview.setText("开始时间:" + startYear + "年" + startMonth + "月" + startDay + "日" + startHour + "时" + startMin + "分     结束时间:" + endYear + "年" + endMonth
									+ "月" + endDay + "日" + endHour + "时" + endMin + "分");
						}
					}
				});
				// Runs after the OK listener is attached; it seeds the ten pickers from the static
				// fields, which are still -1 on the first use.
				initNumberPicker(layout);
			}

			// 选择人dialog
			else if (type.equals("taskAccept")) {
				View layout = inflater.inflate(R.layout.message_taskaccept_dialog, null);
				dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				dialog.setContentView(layout);
				SharedPreferences properties = context.getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				lp.width = (int) (properties.getInt("WindowWidth", 1080) * 0.9);
				lp.height = (int) (properties.getInt("WindowHeight", 1920) * 0.7);
				TextView isok = (TextView) layout.findViewById(R.id.isok);
				isok.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						String nameString = "";
						for (int i = 0; i < FragmentTaskRelease.nameList.size(); i++) {
							// A "、" follows every name, the last one included: names A and B give
							// "A、B、", and an empty list gives an empty string.
							nameString += FragmentTaskRelease.nameList.get(i) + "、";
						}
						FragmentTaskRelease.accept_textview.setText(nameString);
					}
				});
				GridView gridview_department = (GridView) layout.findViewById(R.id.gridview_department);
				// Grid position 0 is the "all" cell with id -1. Positions 1 to 10 hold the ten
				// placeholder entries with ids "0" to "9", so grid position p maps to dataList2
				// index p-1.
				List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
				Map<String, String> mapAll = new HashMap<String, String>();
				mapAll.put("id", "-1");
				mapAll.put("name", "全部");
				dataList.add(mapAll);
				final List<Map<String, String>> dataList2 = new ArrayList<Map<String, String>>();
				for (int i = 0; i < 10; i++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("id", i + "");
					map.put("name", "姓名好长" + i);
					dataList2.add(map);
				}
				dataList.addAll(dataList2);
				adapter = new AdapterTask(context, dataList);
				gridview_department.setAdapter(adapter);
				gridview_department.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						// Tapping position 0 switches between selecting every entry and clearing
						// the selection, tracked by allFlag.
						if (arg2 == 0) {
							if (!allFlag) {
								FragmentTaskRelease.checkList.clear();
								FragmentTaskRelease.idList.clear();
								FragmentTaskRelease.nameList.clear();
								for (int i = 0; i < dataList2.size(); i++) {
									// Each check key is "参数" plus the entry's grid position, which
									// is its id plus 1: id "3" gives "参数4". This matches the key
									// that single taps build from arg2.
									FragmentTaskRelease.checkList.add("参数" + (Integer.valueOf(dataList2.get(i).get("id")) + 1));
									FragmentTaskRelease.idList.add(dataList2.get(i).get("id"));
									FragmentTaskRelease.nameList.add(dataList2.get(i).get("name"));
								}
								// "参数0" marks the all cell itself as checked.
								FragmentTaskRelease.checkList.add("参数0");
								// allFlag is static, so the all state carries over to the next
								// taskAccept dialog, along with the shared FragmentTaskRelease
								// lists.
								allFlag = true;
							} else {
								FragmentTaskRelease.checkList.clear();
								FragmentTaskRelease.idList.clear();
								FragmentTaskRelease.nameList.clear();
								allFlag = false;
							}
						} else {
							// A single tap toggles the entry: if its key is present, the key, id
							// and name are removed; otherwise all three are added. The three lists
							// are kept in step this way. The remove calls take the String as an
							// object, so each removes the first equal element.
							if (FragmentTaskRelease.checkList.size() > 0) {
								if (FragmentTaskRelease.checkList.contains("参数" + arg2)) {
									FragmentTaskRelease.checkList.remove("参数" + (arg2));
									FragmentTaskRelease.idList.remove(dataList2.get(arg2 - 1).get("id"));
									FragmentTaskRelease.nameList.remove(dataList2.get(arg2 - 1).get("name"));
								} else {
									FragmentTaskRelease.checkList.add("参数" + arg2);
									FragmentTaskRelease.idList.add(dataList2.get(arg2 - 1).get("id"));
									FragmentTaskRelease.nameList.add(dataList2.get(arg2 - 1).get("name"));
								}
							} else {
								FragmentTaskRelease.checkList.add("参数" + arg2);
								FragmentTaskRelease.idList.add(dataList2.get(arg2 - 1).get("id"));
								FragmentTaskRelease.nameList.add(dataList2.get(arg2 - 1).get("name"));
							}
							// Any single tap drops the all marker, even when most entries stay
							// checked. Example: after "all", tapping position 3 removes "参数3", id
							// "2" and "参数0", and leaves nine entries checked.
							if (allFlag) {
								FragmentTaskRelease.checkList.remove("参数0");
								allFlag = false;
							}
						}
						// Redraws the grid so each cell shows the updated check lists.
						adapter.notifyDataSetChanged();
					}
				});
			}

			// 已登录dialog
			else if (type.equals("batchStart")) {
				View layout = inflater.inflate(R.layout.message_alreadylogin_dialog, null);
				dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				dialog.setContentView(layout);
				SharedPreferences properties = context.getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				lp.width = (int) (properties.getInt("WindowWidth", 1080) * 0.65);
				TextView isOK = (TextView) layout.findViewById(R.id.isOK);
				isOK.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						((Activity) context).finish();
					}
				});
			}

			// 文本dialog
			else if (type.equals("text_new")) {
				// Builds the same layout and 65% width as the "text" kind.
				View layout = inflater.inflate(R.layout.message_dialog, null);
				dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				if (message != null) {
					((TextView) layout.findViewById(R.id.message)).setText(message);
				} else if (contentView != null) {
				}
				dialog.setContentView(layout);
				SharedPreferences properties = context.getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				lp.width = (int) (properties.getInt("WindowWidth", 1080) * 0.65);
			}
			return dialog;
		}

		/**
		 * Sets up five start pickers and five end pickers (year, month, day, hour, minute). Each
		 * picker's listener writes its value into the matching static field, so the OK check in
		 * create always sees the latest scrolled values.
		 */
		private void initNumberPicker(View layout) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			Date curDate = new Date(System.currentTimeMillis());
			String dateTimeStart = formatter.format(curDate);
			TheUtils.getCalendarByInintData(dateTimeStart);
			final MyNumberPicker start_number1 = (MyNumberPicker) layout.findViewById(R.id.start_number1);
			final MyNumberPicker start_number2 = (MyNumberPicker) layout.findViewById(R.id.start_number2);
			final MyNumberPicker start_number3 = (MyNumberPicker) layout.findViewById(R.id.start_number3);
			final MyNumberPicker start_number4 = (MyNumberPicker) layout.findViewById(R.id.start_number4);
			final MyNumberPicker start_number5 = (MyNumberPicker) layout.findViewById(R.id.start_number5);
			final MyNumberPicker end_number1 = (MyNumberPicker) layout.findViewById(R.id.end_number1);
			final MyNumberPicker end_number2 = (MyNumberPicker) layout.findViewById(R.id.end_number2);
			final MyNumberPicker end_number3 = (MyNumberPicker) layout.findViewById(R.id.end_number3);
			final MyNumberPicker end_number4 = (MyNumberPicker) layout.findViewById(R.id.end_number4);
			final MyNumberPicker end_number5 = (MyNumberPicker) layout.findViewById(R.id.end_number5);

			// Years are limited to 1900 through 2200.
			start_number1.setMaxValue(2200);
			start_number1.setMinValue(1900);
			if (startYear == -1) {
				startYear = Calendar.getInstance().get(Calendar.YEAR);
			}
			start_number1.setValue(startYear);
			// Keeps the picker's inner text field from taking focus, so values change by scrolling
			// rather than through typed input.
			start_number1.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
			start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					startYear = newVal;
					// A year change can shorten the month, for example February in a leap year.
					// Lowering the maximum makes NumberPicker clamp its value, so the clamped day
					// is read back into startDay.
					start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
					startDay = start_number3.getValue();
				}
			});

			start_number2.setMaxValue(12);
			start_number2.setMinValue(1);
			if (startMonth == -1) {
				// Calendar.MONTH counts from 0, so 1 is added to match the 1 to 12 picker range.
				startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
			}
			start_number2.setValue(startMonth);
			start_number2.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
			start_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					startMonth = newVal;
					// Resets the day to 1 before the new maximum is set, so a day such as 31 can
					// never outlive a change to a shorter month.
					start_number3.setValue(1);
					startDay = 1;
					start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
				}
			});

			// Depends on startYear and startMonth already being filled in above; this ordering
			// keeps -1 from reaching the month-length call.
			start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
			start_number3.setMinValue(1);
			if (startDay == -1) {
				startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			}
			start_number3.setValue(startDay);
			start_number3.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
			start_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					startDay = newVal;
				}
			});

			start_number4.setMaxValue(23);
			start_number4.setMinValue(0);
			if (startHour == -1) {
				startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			}
			start_number4.setValue(startHour);
			start_number4.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
			start_number4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					startHour = newVal;
				}
			});

			start_number5.setMaxValue(59);
			start_number5.setMinValue(0);
			if (startMin == -1) {
				startMin = Calendar.getInstance().get(Calendar.MINUTE);
			}
			start_number5.setValue(startMin);
			start_number5.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
			start_number5.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					startMin = newVal;
				}
			});

			// The end pickers follow the same rules as the start pickers, but read and write the
			// end fields.
			end_number1.setMaxValue(2200);
			end_number1.setMinValue(1900);
			if (endYear == -1) {
				endYear = Calendar.getInstance().get(Calendar.YEAR);
			}
			end_number1.setValue(endYear);
			end_number1.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
			end_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					endYear = newVal;
					// Same clamp-and-read-back as the start year, applied to endDay.
					end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
					endDay = end_number3.getValue();
				}
			});

			end_number2.setMaxValue(12);
			end_number2.setMinValue(1);
			if (endMonth == -1) {
				endMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
			}
			end_number2.setValue(endMonth);
			end_number2.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
			end_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					endMonth = newVal;
					// Same reset to day 1 as the start month, so endDay stays within the new
					// month.
					end_number3.setValue(1);
					endDay = 1;
					end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
				}
			});

			end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
			end_number3.setMinValue(1);
			if (endDay == -1) {
				endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			}
			end_number3.setValue(endDay);
			end_number3.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
			end_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					endDay = newVal;
				}
			});

			end_number4.setMaxValue(23);
			end_number4.setMinValue(0);
			if (endHour == -1) {
				endHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			}
			end_number4.setValue(endHour);
			end_number4.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
			end_number4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					endHour = newVal;
				}
			});

			end_number5.setMaxValue(59);
			end_number5.setMinValue(0);
			if (endMin == -1) {
				endMin = Calendar.getInstance().get(Calendar.MINUTE);
			}
			end_number5.setValue(endMin);
			end_number5.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);
			end_number5.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					endMin = newVal;
				}
			});
		}

		/**
		 * Dismisses the dialog from the latest create call; if create has not run, dialog is null
		 * and this throws.
		 */
		public Builder closeDialog() {
			dialog.dismiss();
			return this;
		}
	}

	/**
	 * Replaced by each "taskAccept" create; the grid's click listener notifies whichever adapter
	 * was set most recently.
	 */
	private static AdapterTask adapter;
	private static boolean allFlag = false;
}
