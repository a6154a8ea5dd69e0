/*
 * Shows a receipt record list and a panel of ten number pickers for choosing a start and end time.
 * initView fills the list with ten rows built in code and binds it through ListSendGoodsAdapter in
 * mode 2. It then wires the find toggle, the pickers and the confirm and cancel buttons. The
 * pickers write straight into the startYear to endMin fields through change listeners, and the
 * confirm button checks only those fields, answering with a toast in every case. The flag field
 * records whether the picker panel is open and is shared by the find and cancel handlers.
 */
package com.veldalor.staff.activitygoods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldalor.staff.activity.BaseActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.staff.adapter.ListSendGoodsAdapter;
import com.veldalor.staff.utils.TheUtils;
import com.veldalor.staff.view.CircleImageView;
import com.veldalor.staff.view.MyNumberPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录列表及按时间段查询
 */
@SuppressLint("NewApi")
public class ReceiptRecordActivity extends BaseActivity {
	
	private Context context = this;
	private CircleImageView icon_image;
	private TextView text_name,tv_find;
	private ListView listView;
	
	private List<Map<String, String>> list;
	private ListSendGoodsAdapter adapter;
	
	/**
	 * True while the date panel is shown. The tv_find handler flips it and cancel resets it, each
	 * together with the matching visibility changes.
	 */
	private Boolean flag = false;
	
	private LinearLayout buju;
	private ScrollView scroll_date;
	
	/**
	 * Months here run 1 to 12, not Calendar's zero-based months. Hours run 0 to 23 and minutes 0
	 * to 59, matching the picker ranges.
	 */
	private int startYear,startMonth,startDay,startHour,startMin;
	private int endYear,endMonth,endDay,endHour,endMin;
	
	private String dateTimeStart,dateTimeEnd;
	private String initDateTime;
	
	private TextView tv_sure,tv_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_goods);
		initView();
	}


	private void initView() {
		super.setTitle();
		super.SetTitleName(R.string.receipt_record);
		super.BackButtonV(0);
		super.MenuButtonV(0);	
		
		// Both range ends start as the current time in this pattern.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");  
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间  
        dateTimeStart = formatter.format(curDate);
        dateTimeEnd = formatter.format(curDate);
        
		list = new ArrayList<Map<String,String>>();
		// Each of the ten rows gets its index as id and the same date, name and remark text.
		for (int i = 0; i < 10; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", i + "");
			map.put("date", "2016-8-24 19:32");
			map.put("name", "张三");
			map.put("remark", "待收款");
			list.add(map);
		}
		icon_image = (CircleImageView) findViewById(R.id.icon_image);
		text_name = (TextView) findViewById(R.id.text_name);
		tv_find = (TextView) findViewById(R.id.tv_find);
		listView = (ListView) findViewById(R.id.listview);
		scroll_date = (ScrollView) findViewById(R.id.scroll_date);
		buju = (LinearLayout) findViewById(R.id.buju);
		// list must be built before initData hands it to the adapter. listView, buju and
		// scroll_date must be found before initData and the findShow listener use them.
		initData();
		findShow();
		
		initNumberPicker();
		
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Compares field by field from year down to minute, and the first differing field
				// decides. Example: start 9:30 and end 9:15 on the same day match on year, month,
				// day and hour, then endMin 15 < startMin 30 gives the earlier-than error. Equal
				// at every level gives the same-time error, and any later end falls through to the
				// success toast.
				if (endYear < startYear) {
					TheUtils.ToastShort(context, "结束时间不能早于开始时间");
					return;
				}else if(endYear == startYear){
					if (endMonth < startMonth) {
						TheUtils.ToastShort(context, "结束时间不能早于开始时间");
						return;
					}else if(endMonth == startMonth){
						if (endDay < startDay) {
							TheUtils.ToastShort(context, "结束时间不能早于开始时间");
							return;
						}else if(endDay == startDay){
							if (endHour < startHour) {
								TheUtils.ToastShort(context, "结束时间不能早于开始时间");
								return;
							}else if(endHour == startHour){
								if(endMin < startMin){
									TheUtils.ToastShort(context, "结束时间不能早于开始时间");
									return;
								}else if(endMin == startMin){
									TheUtils.ToastShort(context, "开始时间和结束时间不能一样");
									return;
								}
							}
						}
					}
				}
				// On success only a toast is shown; the list is left as it is.
				TheUtils.ToastShort(context, "正常提交！");
			}
		});
		
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel closes the panel and shows both the list and buju. Resetting flag makes
				// the next find tap open the panel again.
				scroll_date.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				buju.setVisibility(View.VISIBLE);
				flag = false;
			}
		});
		
		
	    
	}
	
	private void initData() {
		adapter = new ListSendGoodsAdapter(list, context);
		// Mode 2 is set before the adapter is attached to the list.
		adapter.setFlag(2);
		listView.setAdapter(adapter);
	}
	
	//初始化时间选择器
		private void initNumberPicker(){
			TheUtils.getCalendarByInintData(dateTimeStart);
			final MyNumberPicker start_number1 = (MyNumberPicker) findViewById(R.id.start_number1);
			final MyNumberPicker start_number2 = (MyNumberPicker) findViewById(R.id.start_number2);
			final MyNumberPicker start_number3 = (MyNumberPicker) findViewById(R.id.start_number3);
			final MyNumberPicker start_number4 = (MyNumberPicker) findViewById(R.id.start_number4);
			final MyNumberPicker start_number5 = (MyNumberPicker) findViewById(R.id.start_number5);
			
			final MyNumberPicker end_number1 = (MyNumberPicker) findViewById(R.id.end_number1);
			final MyNumberPicker end_number2 = (MyNumberPicker) findViewById(R.id.end_number2);
			final MyNumberPicker end_number3 = (MyNumberPicker) findViewById(R.id.end_number3);
			final MyNumberPicker end_number4 = (MyNumberPicker) findViewById(R.id.end_number4);
			final MyNumberPicker end_number5 = (MyNumberPicker) findViewById(R.id.end_number5);
			//设置显示的最大值
			start_number1.setMaxValue(2200); 
			//设置显示的最小值  
			start_number1.setMinValue(1900); 
	        //设置当前显示的值  
			startYear = Calendar.getInstance().get(Calendar.YEAR);  
			start_number1.setValue(startYear);  
			//禁止EditText获取焦点，防止NumberPicker自动获取焦点  
			start_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);  
	        //设置监听器  
			start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {  
	            @Override  
	            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {  
	            	// A new year can change the day count of the current month, so the max day is
	            	// recomputed through TheUtils.MaxDayOfMonth. startDay is then re-read because
	            	// NumberPicker lowers its value when the new max falls below it.
	            	startYear = newVal;
	            	start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
	            	startDay = start_number3.getValue();
	            }  
	        });  
			start_number2.setMaxValue(12); 
			start_number2.setMinValue(1); 
			// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 to fit this picker. For
			// example, March reads as 2 and is shown as 3.
			startMonth = Calendar.getInstance().get(Calendar.MONTH)+1;  
			start_number2.setValue(startMonth);
			start_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);  
			start_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {  
	            @Override  
	            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {  
	            	startMonth = newVal;
	            	// The day is reset to 1 before the max changes, so the shown day stays valid
	            	// for the new month and startDay matches it without re-reading.
	            	start_number3.setValue(1);
	            	startDay = 1;
	            	start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth)); 
	            }  
	        }); 
			// This uses startYear and startMonth, so both must be assigned above before the day
			// picker's range is set.
			start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth)); 
			start_number3.setMinValue(1); 
						
			startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);  
			start_number3.setValue(startDay);
			start_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);  
			start_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {    
	            @Override  
	            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {  
	            	// The day, hour and minute listeners only copy the new value and touch no
	            	// other picker.
	            	startDay = newVal;
	            }  
	        });  
			start_number4.setMaxValue(23); 
			start_number4.setMinValue(0); 
			startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);  
			start_number4.setValue(startHour);
			start_number4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);  
			start_number4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {  
	            @Override  
	            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {  
	            	startHour = newVal;
	            }  
	        });  
			start_number5.setMaxValue(59); 
			start_number5.setMinValue(0); 
			startMin = Calendar.getInstance().get(Calendar.MINUTE);  
			start_number5.setValue(startMin);
			start_number5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);  
			start_number5.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {  
	            @Override  
	            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {  
	            	startMin = newVal;
	            }  
	        });
			
			
			// The end pickers repeat the start setup with their own fields. Both ends therefore
			// begin at the same current time, and pressing confirm without changes gives the
			// same-time toast.
			end_number1.setMaxValue(2200); 
			end_number1.setMinValue(1900); 
	        //设置当前显示的值  
			endYear = Calendar.getInstance().get(Calendar.YEAR);  
			end_number1.setValue(endYear);  
			//禁止EditText获取焦点，防止NumberPicker自动获取焦点  
			end_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);  
	        //设置监听器  
			end_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {  
	            @Override  
	            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {  
	            	endYear = newVal;
	            	// Same day-count refresh as the start year picker, applied to the end fields.
	            	end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
	            	endDay = end_number3.getValue();
	            }  
	        });  
			end_number2.setMaxValue(12); 
			end_number2.setMinValue(1); 
			endMonth = Calendar.getInstance().get(Calendar.MONTH)+1;  
			end_number2.setValue(endMonth);
			end_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);  
			end_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {  
	            @Override  
	            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {  
	            	endMonth = newVal;
	            	// As with the start month, the end day drops to 1 before its range changes.
	            	end_number3.setValue(1);
	            	endDay = 1;
	            	end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth)); 
	            }  
	        }); 
			// Depends on endYear and endMonth being assigned above.
			end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth)); 
			end_number3.setMinValue(1); 
						
			endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);  
			end_number3.setValue(endDay);
			end_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);  
			end_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {    
	            @Override  
	            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {  
	            	endDay = newVal;
	            }  
	        });  
			end_number4.setMaxValue(23); 
			end_number4.setMinValue(0); 
			endHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);  
			end_number4.setValue(endHour);
			end_number4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);  
			end_number4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {  
	            @Override  
	            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {  
	            	endHour = newVal;
	            }  
	        });  
			end_number5.setMaxValue(59); 
			end_number5.setMinValue(0); 
			endMin = Calendar.getInstance().get(Calendar.MINUTE);  
			end_number5.setValue(endMin);
			end_number5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);  
			end_number5.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {  
	            @Override  
	            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {  
	            	endMin = newVal;
	            }  
	        });
						
		}

	//查询显示与隐藏控制
	private void findShow() {
    	// tv_find is made visible here and becomes the toggle for the date panel.
    	tv_find.setVisibility(View.VISIBLE);
    	tv_find.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opening hides buju and shows the panel, and closing does the reverse. listView's
				// visibility is not touched here, while the cancel button sets it visible.
				if(!flag){
					buju.setVisibility(View.GONE);
					scroll_date.setVisibility(View.VISIBLE);
					flag = true;
				}else{
					scroll_date.setVisibility(View.GONE);
					buju.setVisibility(View.VISIBLE);
					flag = false;
				}
				
			}
		});
	}
}
