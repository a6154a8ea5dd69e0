/*
 * Shows and edits one business follow-up record, identified by the "businessID" intent extra. On
 * creation it requests the record's details and its history from the server; the detail reply
 * fills the customer fields and the state and priority widgets, and a reverse geocode turns the
 * stored coordinates into a place name. The user can change the state, priority and position and
 * attach a photo, which is cropped and uploaded to get an image reference. Saving needs both a
 * message and that reference; it posts them and reloads the history. Progress dialogs are opened
 * by getData and SubmitData and closed in the TreatmentOne to TreatmentSix handlers.
 */
package com.veldalor.staff.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.veldalor.staff.R;
import com.veldalor.staff.adapter.AdapterReturnHistory;
import com.veldalor.staff.adapter.AdapterYunManagePop;
import com.veldalor.staff.dao.AnalysisJsonDao;
import com.veldalor.staff.dao.SetParamDao;
import com.veldalor.staff.dao.StructuralParametersDao;
import com.veldalor.staff.utils.HMACSHA1;
import com.veldalor.staff.utils.ImageUtils;
import com.veldalor.utils.MySettings;
import com.veldalor.staff.utils.NetWork;
import com.veldalor.staff.utils.TheUtils;
import com.veldalor.staff.view.CustomDialog;
import com.veldalor.staff.view.CustomProgressDialog;
import com.veldalor.staff.view.RatingBar;
import com.veldalor.staff.view.XListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 新增业务详情
 *
 */
@ContentView(R.layout.activity_business_follow_up_details)
@SuppressLint("NewApi")
public class BusinessFollowUpDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Refers to the activity itself; used for toasts, dialogs, adapters and intents, including
	 * inside anonymous callbacks.
	 */
	private Context context = this;
	
	/**
	 * History rows parsed by AnalysisJsonDao; set in getHistory and read only by TreatmentFive
	 * when it builds the history adapter.
	 */
	private List<Map<String, String>> data_History;

	/**
	 * Parsed detail reply; its "ret" key decides whether TreatmentOne fills the form, asks for a
	 * new login or only closes the progress dialog.
	 */
	private Map<String, String> data_the_message;

	/**
	 * Parsed save reply, read by TreatmentThree.
	 */
	private Map<String, String> data_update;
	
	/**
	 * Record id from the "businessID" extra, sent with every detail, history and update request;
	 * null if the extra is absent.
	 */
	private String bus_id;

	/**
	 * Customer values start as empty strings and are replaced by the server's values in
	 * TreatmentOne; state, priority and coordinates are also changed by the user and sent back in
	 * SubmitData.
	 */
	private String CustomerName = "";
	private String CusormerTel = "";
	private String CustomerState = "";
	private String CustomerType = "";
	private String CustomerLocationX = "";
	private String CustomerLocationY = "";
	private String CustomerSource = "";
	private String CustomerPrority = "";

	/**
	 * Built only when the history request returns rows, so it stays null until TreatmentFive runs.
	 */
	private AdapterReturnHistory adapterHis;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, because initView calls methods on the injected views
		// (scrollview, image_call, Preservation and others).
		x.view().inject(this);
		bus_id = this.getIntent().getStringExtra("businessID");
		initView();
		initData();
	}

	@ViewInject(R.id.edittext_name)
	private TextView edittext_name;

	@ViewInject(R.id.edittext_tel)
	private TextView edittext_tel;

	@ViewInject(R.id.edittext_state)
	private TextView edittext_state;

	@ViewInject(R.id.edittext_type)
	private TextView edittext_type;

	@ViewInject(R.id.edittext_location)
	private ImageView edittext_location;

	@ViewInject(R.id.edittext_source)
	private TextView edittext_source;

	@ViewInject(R.id.edittext_priority)
	private RatingBar edittext_priority;

	@ViewInject(R.id.edittext_msg)
	private EditText edittext_msg;

	@ViewInject(R.id.Preservation)
	private TextView Preservation;

	@ViewInject(R.id.rl_part_eight)
	private RelativeLayout rl_part_eight;

	@ViewInject(R.id.rl_listview)
	private RelativeLayout rl_listview;
	
	@ViewInject(R.id.image_call)
	private ImageView image_call;
	
	/**
	 * A new builder is created on each call-button tap, so each dialog shows the number currently
	 * displayed.
	 */
	private CustomDialog.Builder ibuilder;
	
	@ViewInject(R.id.et_this)
	private ImageView et_this;

	@ViewInject(R.id.tv_location)
	private TextView tv_location;

	@ViewInject(R.id.listview_history)
	private XListView listview_history;

	@ViewInject(R.id.scrollview)
	private ScrollView scrollview;
	
	/**
	 * Display labels for the state popup; their order 0 to 3 matches the state codes "1" to "4"
	 * used in initData and TreatmentOne.
	 */
	private List<String> list_state;
	
	private AdapterYunManagePop adapter_state;
	
	private CustomProgressDialog customProgress;
	
	private PopupWindow popupwindow;

	private View customView;

	@ViewInject(R.id.listview_cu)
	private ListView listview_cu;
	
	/**
	 * bitmap holds the decoded crop result and bitmap2 its down-sampled and recompressed copy; uri
	 * and picPath locate the cropped file that upload sends.
	 */
	private Bitmap bitmap = null;// 初始模式下的bitmap对象
	private Bitmap bitmap2 = null;// 剪裁模式下的bitmap对象
	private Uri uri;
	private String picPath = null;
	
	/**
	 * Trimmed text of the message box, captured when Save is tapped and sent by SubmitData.
	 */
	private String RecordMessgae;
	
	/**
	 * Image reference returned by a successful upload; Save is refused while it is empty, and it
	 * is cleared after each successful save, so every save needs a fresh upload.
	 */
	private String imgStr = "";

	private void initView() {
		super.setTitle();
		super.BackButtonV(0);
		super.MenuButtonV(0);
		TitleMsg.setText("新增业务详情");
		
		// setCompoundDrawables draws with the drawable's own bounds, so the arrow is given a 30 by
		// 15 pixel box before being attached to the state field.
		Drawable nav_up = getResources().getDrawable(R.drawable.choice_arrow_down);
		nav_up.setBounds(0, 0, 30, 15);
		
		customView = getLayoutInflater().inflate(R.layout.yunmanagepop, null, false);
		// Replaces the injected list with the one inside the popup layout, so the state adapter
		// and item listener attach to the list the popup actually shows.
		listview_cu = (ListView) customView.findViewById(R.id.listview_cu);
		
		edittext_state = (TextView) findViewById(R.id.edittext_state);
		edittext_state.setCompoundDrawables(null, null, nav_up, null);
		
		list_state = new ArrayList<String>();
		list_state.add("潜在");
		list_state.add("意向");
		list_state.add("已合作");
		list_state.add("无意向");
		adapter_state = new AdapterYunManagePop(context, list_state);

		rl_part_eight = (RelativeLayout) findViewById(R.id.rl_part_eight);
		rl_listview = (RelativeLayout) findViewById(R.id.rl_listview);

		// Pull to refresh and load more are disabled; the history list is filled only by
		// TreatmentFive.
		listview_history = (XListView) findViewById(R.id.listview_history);
		listview_history.setPullLoadEnable(false);
		listview_history.setPullRefreshEnable(false);
		listview_history.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				Toast.makeText(context, "1231", Toast.LENGTH_SHORT).show();
				adapterHis.notifyDataSetChanged();
				onload();
			}

			@Override
			public void onLoadMore() {
				adapterHis.notifyDataSetChanged();
				onload();
			}
		});
		
		// Scrolls the form 20 pixels down from the top when the screen opens.
		scrollview.smoothScrollTo(0, 20);
		
		edittext_state.setOnClickListener(this);
		rl_part_eight.setOnClickListener(this);
		image_call.setOnClickListener(this);
		edittext_location.setOnClickListener(this);
		et_this.setOnClickListener(this);
		Preservation.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edittext_state:
			// The adapter is attached on every tap and showPopupWindow builds a new PopupWindow
			// each time, so a popup dismissed and nulled by the touch listener is rebuilt before
			// showAsDropDown.
			listview_cu.setAdapter(adapter_state);
			showPopupWindow(customView);
			popupwindow.showAsDropDown(v, 0, 0);
			break;
		case R.id.edittext_location:
			// Request code 1001 starts the position screen with the current coordinates;
			// onActivityResult handles it by its result code 10001, not by this request code.
			startActivityForResult(new Intent(context,BusinessFollowUpChangePositionActivity.class)
			.putExtra("CustomerLocationX", CustomerLocationX)
			.putExtra("CustomerLocationY", CustomerLocationY), 1001);
			break;
		// Saving is allowed only when the message is non-empty after trimming and an image has
		// been uploaded; otherwise a toast explains which condition failed.
		case R.id.Preservation:
			RecordMessgae = edittext_msg.getText().toString().trim();
			if (RecordMessgae == null || RecordMessgae.length() == 0) {
				TheUtils.ToastShort(context, "业务记录不能为空");
			}else {
				if (imgStr.equals("")) {
					TheUtils.ToastShort(context, "请先上传图片");
				}else {
					SubmitData();
				}
			}
			break;
		case R.id.image_call:
			ibuilder = new CustomDialog.Builder(context);
			ibuilder.setTitle(R.string.prompt);
			ibuilder.setMessage("拨打 "+edittext_tel.getText().toString());
			ibuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					// Dials the trimmed number from the phone field; ACTION_DIAL opens the dialer
					// with the number filled in and does not place the call itself.
					Uri data = Uri.parse("tel:"+edittext_tel.getText().toString().trim());
					intent.setData(data);
					startActivity(intent);
					dialog.dismiss();
				}
			});
			ibuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			ibuilder.create().show();
			break;
		case R.id.rl_part_eight:
			// Toggles the history panel between GONE and VISIBLE; TreatmentSix makes this row
			// unclickable when there is no history.
			if (rl_listview.getVisibility() == View.GONE) {
				rl_listview.setVisibility(View.VISIBLE);
			} else if (rl_listview.getVisibility() == View.VISIBLE) {
				rl_listview.setVisibility(View.GONE);
			} 
			break;
		// Opens the picture-source dialog; the camera, gallery and crop results come back through
		// onActivityResult with request codes 5001 to 5003.
		case R.id.et_this:
			TheUtils.showPictureDialog(BusinessFollowUpDetailsActivity.this, 1);
			break;
		default:
			break;
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void initData() {
		getData();
		getHistory();
		listview_cu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				edittext_state.setText(list_state.get(position));
				String TheState = list_state.get(position);
				// Turns the chosen label back into the state code sent by SubmitData, e.g. tapping
				// "已合作" at position 2 sets CustomerState to "3".
				if ("潜在".equals(TheState)) {
					CustomerState = "1";
				}else if ("意向".equals(TheState)) {
					CustomerState = "2";
				}else if ("已合作".equals(TheState)) {
					CustomerState = "3";
				}else if ("无意向".equals(TheState)) {
					CustomerState = "4";
				}
				// Marks the chosen row in the adapter so it is highlighted the next time the popup
				// opens.
				adapter_state.setSelectItem(position);
				adapter_state.notifyDataSetChanged();
				popupwindow.dismiss();
			}
		});

		edittext_priority.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
			@Override
			public void onRatingChange(float RatingCount) {
				// The rating arrives as a float, so a two-star choice is stored as "2.0";
				// TreatmentOne accepts both "2" and "2.0".
				CustomerPrority = String.valueOf(RatingCount);
			}
		});
	}

	/**
	 * Does nothing when there is no network; otherwise it shows a progress dialog that
	 * TreatmentOne or TreatmentTwo closes.
	 */
	private void getData() {
		if(NetWork.isNetWork(this)){
			customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
			RequestParams request = StructuralParametersDao.GetBusinessFollowDetail(bus_id);
			x.http().post(request, new Callback.CommonCallback<String>() {
	
				@Override
				public void onSuccess(String jsonStr) {
					data_the_message = new AnalysisJsonDao(jsonStr).GetBusinessFollowDetail();
					// An empty parsed map counts as a failure, the same as a transport error.
					if (data_the_message.size() > 0) {
							TreatmentOne();
					}else{
						TreatmentTwo();
					}
				}
	
				@Override
				public void onError(Throwable arg0, boolean arg1) {
					TreatmentTwo();
				}
	
				@Override
				public void onCancelled(Callback.CancelledException arg0) {
				}
	
				@Override
				public void onFinished() {
				}
			});
		}
	}
	
	/**
	 * Has no network check and no progress dialog; on a transport error the history area is left
	 * unchanged. It is also called after each successful save to reload the list.
	 */
	private void getHistory() {
		RequestParams request = StructuralParametersDao.GetBusinessRecordHistory(bus_id);
		x.http().post(request, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String jsonStr) {
				data_History = new AnalysisJsonDao(jsonStr).GetBusinessRecordHistory();
				// A non-empty list builds and sizes the history list; an empty one shows a
				// no-history toast and disables the panel toggle.
				if (data_History.size() > 0) {
						TreatmentFive();
				}else{
					TreatmentSix();
				}
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
	
	/**
	 * Posts state, priority, both coordinates, message text and imgStr for the record; the reply
	 * goes to TreatmentThree, and errors or an empty reply go to TreatmentFour.
	 */
	private void SubmitData() {
		if(NetWork.isNetWork(this)){
			customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
			RequestParams request = StructuralParametersDao.UpdateBusinessFollow(bus_id, CustomerState, CustomerPrority, CustomerLocationX, CustomerLocationY, RecordMessgae, imgStr);
			x.http().post(request, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String jsonStr) {
					data_update = new AnalysisJsonDao(jsonStr).UpdateBusinessFollow();
					if (data_update.size() > 0) {
							TreatmentThree();
					}else{
						TreatmentFour();
					}
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					TreatmentFour();
				}

				@Override
				public void onCancelled(Callback.CancelledException arg0) {
				}

				@Override
				public void onFinished() {
				}
			});
		}
	}
	
	/**
	 * ret "0" fills the form, "-24" asks the user to log in again, and any other value only closes
	 * the progress dialog.
	 */
	public void TreatmentOne() {
		if ("0".equals(data_the_message.get("ret"))) {
			CustomerName = data_the_message.get("CustomerName");
			CusormerTel = data_the_message.get("CusormerTel");
			CustomerState = data_the_message.get("CustomerState");
			CustomerType = data_the_message.get("CustomerType");
			CustomerSource = data_the_message.get("CustomerSource");
			CustomerPrority = data_the_message.get("CustomerPrority");
			CustomerLocationX = data_the_message.get("CustomerLocationX");
			CustomerLocationY = data_the_message.get("CustomerLocationY");
			
			// Selects the matching popup row for state codes 1 to 4; any other code selects the
			// first row.
			if (CustomerState.equals("1")) {
				adapter_state.setSelectItem(0);
			}else if (CustomerState.equals("2")) {
				adapter_state.setSelectItem(1);
			}else if (CustomerState.equals("3")) {
				adapter_state.setSelectItem(2);
			}else if (CustomerState.equals("4")) {
				adapter_state.setSelectItem(3);
			}else{
				adapter_state.setSelectItem(0);
			}
			adapter_state.notifyDataSetChanged();
			
			// The three Judge methods parse their codes with Integer.valueOf, so each value must
			// be a decimal integer string or a NumberFormatException is thrown.
			JudgeCustomerState(CustomerState);
			JudgeCustomerSource(CustomerSource);
			JudgeCustomerType(CustomerType);
			edittext_tel.setText(CusormerTel);
			edittext_name.setText(CustomerName);
			// Priority is matched as text, so "3" and "3.0" both give three stars, while any other
			// value, such as "0" or "5", shows one star.
			if (CustomerPrority.equals("1") || CustomerPrority.equals("1.0")) {
				edittext_priority.setStar(1f);
			}else if (CustomerPrority.equals("2") || CustomerPrority.equals("2.0")) {
				edittext_priority.setStar(2f);
			}else if (CustomerPrority.equals("3") || CustomerPrority.equals("3.0")) {
				edittext_priority.setStar(3f);
			}else {
				edittext_priority.setStar(1f);
			}
			
			// When either coordinate is null or empty, the method closes the progress dialog
			// itself and returns before geocoding.
			if (CustomerLocationY == null || CustomerLocationY.equals("")) {
				TheUtils.ToastShort(context, "数据异常，请稍后重试");
				if (customProgress != null) {
					customProgress.dismiss();
				}
				return;
			}else if (CustomerLocationX == null || CustomerLocationX.equals("")) {
				TheUtils.ToastShort(context, "数据异常，请稍后重试");
				if (customProgress != null) {
					customProgress.dismiss();
				}
				return;
			}else {
				// Y is used as latitude and X as longitude, the argument order LatLng expects;
				// e.g. Y "31.2" and X "121.4" give LatLng(31.2, 121.4).
				LatLng ll = new LatLng(Double.valueOf(CustomerLocationY),Double.valueOf(CustomerLocationX));
				setLocation(ll);
			}
			
		} else if ("-24".equals(data_the_message.get("ret"))) {
			TheUtils.LoginAgain(context);
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	/**
	 * Handles a detail transport error or an empty reply; the form keeps its initial values.
	 */
	public void TreatmentTwo() {
		TheUtils.ToastShort(context, "数据获取失败");
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
	
	/**
	 * On ret "0" the history is reloaded, the message box and image reference are cleared, and
	 * result code 999 with the current priority is set for the calling screen.
	 */
	public void TreatmentThree() {
		if ("0".equals(data_update.get("ret"))) {
			TheUtils.ToastShort(context, "保存成功");
			getHistory();
			RecordMessgae = "";
			edittext_msg.setText("");
			imgStr = "";
			setResult(999, new Intent().putExtra("CustomerPrority", CustomerPrority));
		} else if ("-24".equals(data_update.get("ret"))) {
			TheUtils.LoginAgain(context);
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
	
	/**
	 * Handles a save transport error or an empty reply; the message and image reference are kept,
	 * so Save can be tapped again.
	 */
	public void TreatmentFour() {
		TheUtils.ToastShort(context, "保存失败");
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}
	
	/**
	 * Builds the history adapter and sets the list height to the sum of its rows, up to 600
	 * pixels, so the list can sit inside the outer ScrollView.
	 */
	public void TreatmentFive() {
		adapterHis = new AdapterReturnHistory(context, data_History);
		int totalHeight = 0;
		try {
			int len = adapterHis.getCount();
			for (int i = 0; i < len; i++) {
				// Each row is created and measured with unspecified size constraints (0, 0) to
				// find its natural height, and the divider height is added to it.
				View listItem = adapterHis.getView(i, null, listview_history);
				listItem.measure(0, 0); // 计算子项View的宽高
				int list_child_item_height = listItem.getMeasuredHeight()
						+ listview_history.getDividerHeight();
				totalHeight += list_child_item_height; // 统计所有子项的总高度
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If measuring throws, the list falls back to the 600 pixel cap.
			totalHeight = 600;
		}
		adapterHis.setSource(true);
		listview_history.setAdapter(adapterHis);
		rl_part_eight.setClickable(true);

		// E.g. 8 rows of 90 pixels total 720, so the list is 600 pixels tall and scrolls; 3 such
		// rows give 270 pixels and the scroll bar is hidden.
		if (totalHeight > 600) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, 600);
			listview_history.setLayoutParams(layoutParams);
		} else {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, totalHeight);
			listview_history.setLayoutParams(layoutParams);
			listview_history.setScrollBarSize(0);
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	public void TreatmentSix() {
		TheUtils.ToastShort(context, "暂无历史记录");
		// With no history the toggle row stops responding, so the empty panel cannot be opened.
		rl_part_eight.setClickable(false);
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	/*
	 * 根据经纬度获取位置
	 */
	@SuppressWarnings("deprecation")
	private void setLocation(LatLng latLng){
        // A new GeoCoder is created for each lookup and destroyed when its reverse result arrives.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Destroyed before the result is checked, so the geocoder is released whether the
                // lookup succeeded or failed.
                geoCoder.destroy();

                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                            .show();
                    return;
                }

                String city = result.getAddressDetail().city;
                String province = result.getAddressDetail().province;
                String district = result.getAddressDetail().district;
                // Only province, city and district are joined, without separators.
                String address = province + city + district;

                tv_location.setText(address);

            }

        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng));
    }
	
	/**
	 * Converts a state code to its label; codes 1 to 4 map in the same order as list_state, and
	 * any other number shows "请选择".
	 */
	private void JudgeCustomerState(String name){
		String CustomerStateStr = "";
		if (Integer.valueOf(name) == 1) {
			CustomerStateStr = "潜在";
		}else if (Integer.valueOf(name) == 2) {
			CustomerStateStr = "意向";
		}else if (Integer.valueOf(name) == 3) {
			CustomerStateStr = "已合作";
		}else if (Integer.valueOf(name) == 4) {
			CustomerStateStr = "无意向";
		}else{
			CustomerStateStr = "请选择";
		}
		edittext_state.setText(CustomerStateStr);
	}
	
	/**
	 * Converts source codes 1 to 5 to labels; any other number leaves the field showing an empty
	 * string.
	 */
	private void JudgeCustomerSource(String name){
		String CustomerSourceStr = "";
		if (Integer.valueOf(name) == 1) {
			CustomerSourceStr = "开发";
		}else if (Integer.valueOf(name) == 2) {
			CustomerSourceStr = "网站";
		}else if (Integer.valueOf(name) == 3) {
			CustomerSourceStr = "展会";
		}else if (Integer.valueOf(name) == 4) {
			CustomerSourceStr = "介绍";
		}else if (Integer.valueOf(name) == 5) {
			CustomerSourceStr = "媒体";
		}else if (Integer.valueOf(name) == 5) {
			CustomerSourceStr = "未选择";
		}
		edittext_source.setText(CustomerSourceStr);
	}
	
	/**
	 * Converts type codes 1 to 5 to labels; any other number leaves the field showing an empty
	 * string.
	 */
	private void JudgeCustomerType(String name){
		String CustomerTypeStr = "";
		if (Integer.valueOf(name) == 1) {
			CustomerTypeStr = "运营商";
		}else if (Integer.valueOf(name) == 2) {
			CustomerTypeStr = "供货商";
		}else if (Integer.valueOf(name) == 3) {
			CustomerTypeStr = "采购商";
		}else if (Integer.valueOf(name) == 4) {
			CustomerTypeStr = "配送商";
		}else if (Integer.valueOf(name) == 5) {
			CustomerTypeStr = "店铺";
		}else if (Integer.valueOf(name) == 5) {
			CustomerTypeStr = "未选择";
		}
		edittext_type.setText(CustomerTypeStr);
	}
	
	/**
	 * Builds a new 100 by 150 dp popup around the given view; focusable with outside touch
	 * enabled, so a tap outside or the back key dismisses it.
	 */
	public void showPopupWindow(View v) {
		popupwindow = new PopupWindow(v,
				TheUtils.dip2px(context, 100),
				TheUtils.dip2px(context, 150));
		popupwindow.setOutsideTouchable(true);
		popupwindow.setFocusable(true);
		
		// Any touch on the popup content dismisses the popup and nulls the field; returning false
		// lets the touch still reach the list so item clicks work.
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				return false;
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 10001 carries the changed position; its coordinates are stored and then
		// reverse geocoded so the place name matches the new point.
		if (resultCode != RESULT_CANCELED) {
			if (resultCode == 10001) {
				// A missing extra defaults to 0, which String.valueOf turns into "0.0", a
				// non-empty value that passes the checks below.
				double longitude = data.getDoubleExtra("longitude_afterChange", 0);
				double latitude = data.getDoubleExtra("latitude_afterChange", 0);
				CustomerLocationX = String.valueOf(longitude);
				CustomerLocationY = String.valueOf(latitude);
				
				if (CustomerLocationY == null || CustomerLocationY.equals("")) {
					TheUtils.ToastShort(context, "数据异常，请稍后重试");
					return;
				}else if (CustomerLocationX == null || CustomerLocationX.equals("")) {
					TheUtils.ToastShort(context, "数据异常，请稍后重试");
					return;
				}else {
					LatLng ll = new LatLng(latitude,longitude);
					setLocation(ll);
				}
			}
			// Request codes are handled after the position check: 5001 crops the camera image,
			// 5002 crops the gallery image returned in data, and 5003 handles the finished crop.
			switch (requestCode) {
			case 5001:
				if (ImageUtils.imageUriFromCamera != null) {
					ImageUtils.cropImage(this, ImageUtils.imageUriFromCamera);
				}
				break;
			case 5002:
				if (data != null) {
					if (data.getData() != null) {
						ImageUtils.cropImage(this, data.getData());
					}
				}
				break;
			case 5003:
				if (ImageUtils.cropImageUri != null) {
					uri = ImageUtils.cropImageUri;
					// The crop's file path is kept in picPath; upload sends the file at that path.
					picPath = getRealFilePath(this, uri);
				}
				// The cropped image is decoded and shrunk by comp; decoding failures yield null,
				// which skips this step.
				bitmap = getBitmapFromUri(uri, this);
				if (bitmap != null) {
					bitmap2 = comp(bitmap);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap2.compress(Bitmap.CompressFormat.PNG, 100, baos);
					baos.toByteArray();
				}
				// The upload starts after each crop result, even when decoding returned null.
				upload();
				break;
			}
		}
	}
	
	/**
	 * 开始异步上传图片
	 */
	private void upload() {
		// Builds the request fields, has SetParamDao add the shared parameters, and signs their
		// URL form before posting the file.
		List<NameValuePair> listNamePair = new ArrayList<NameValuePair>();
		listNamePair.add(new BasicNameValuePair("api", "file/upload"));
		listNamePair.add(new BasicNameValuePair("filedata", "filedata"));
		listNamePair.add(new BasicNameValuePair("context", "1"));
		List<NameValuePair> jsonvalue = SetParamDao.initParameter(listNamePair);
		String UrlPam = SetParamDao.getStrUrlPam(jsonvalue);
		// The signature is HMAC-SHA1 keyed with the secret plus "&", over the URL-encoded "&" plus
		// the parameter string; it is sent in the "s" field next to the parameters it covers.
		String HamacSha1 = HMACSHA1.hmac_sha1(MySettings.Secret + "&",URLEncoder.encode("&" + UrlPam)).trim();
		RequestParams requestParams = new RequestParams(MySettings.PostUrl);
		for (NameValuePair nv : jsonvalue) {
			requestParams.addBodyParameter(nv.getName(), nv.getValue());
		}
		requestParams.addBodyParameter("s", HamacSha1);
		// The file at picPath goes into the multipart body under the field name "name".
		File file = new File(picPath);
		requestParams.addBodyParameter("name", file);
		x.http().post(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String jsonStr) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(jsonStr);
					if (jsonObject.has("ret")) {
						int ret = jsonObject.getInt("ret");
						// ret 0 stores the returned image reference for the next save and deletes
						// the camera file; -24 asks for a new login; other codes show a failure
						// toast.
						if (ret == 0){
							TheUtils.ToastShort(context, "上传成功");
							imgStr = jsonObject.getString("img");
							TheUtils.deleteFile(getRealFilePath(context,ImageUtils.imageUriFromCamera));
						} else if (ret == -24){
							TheUtils.LoginAgain(context);
						} else{
							TheUtils.ToastShort(context, "上传失败其他情况（-23）");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(Throwable throwable, boolean b) {
				TheUtils.ToastShort(context, "上传失败");
			}
			@Override
			public void onCancelled(Callback.CancelledException e) {
			}
			@Override
			public void onFinished() {
			}
		});
	}
	
	/**
	 * Ends the list's refresh and load-more states, stamps the refresh time as "yyyy-MM-dd HH:mm"
	 * and enables pull loading.
	 */
	private void onload() {
		listview_history.stopRefresh();
		listview_history.stopLoadMore();
		listview_history.setRefreshTime(new SimpleDateFormat(
				"yyyy-MM-dd HH:mm").format(new Date()));
		listview_history.setPullLoadEnable(true);
	}
	
	@SuppressLint("NewApi")
	public static String getRealFilePath(final Context context, final Uri uri) {
		if (null == uri)
			return null;
		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			// Reads the DATA column of the first matching row; the cursor is closed whether or not
			// a row was found.
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.ImageColumns.DATA }, null,
					null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * Loads the full-size image through the content resolver and returns null if loading throws.
	 */
	public static Bitmap getBitmapFromUri(Uri uri, Context mContext) {
		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Re-encodes as JPEG, quality 50 if the quality-100 version exceeds 1 MB, then decodes with a
	 * sample size that aims at about 100 pixels on the longer side, then reduces file size with
	 * compressImage.
	 */
	private Bitmap comp(Bitmap image) {
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		
		if( baos.toByteArray().length / 1024>1024) {//判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
			baos.reset();//重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);//这里压缩50%，把压缩后的数据存放到baos中
		}
		
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		//开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled in, and no pixels
		// are decoded.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 100f;//这里设置高度为100f
		float ww = 100f;//这里设置宽度为100f
		//缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;//be=1表示不缩放
		// E.g. 4000 by 3000 gives be = 40; 3000 by 4000 gives 40 from the height; a square image
		// keeps be = 1 because neither strict comparison holds.
		if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
			
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
			
			be = (int) (newOpts.outHeight / hh);
		}
		// Guards against a zero ratio, although the branches above only run for sides over 100
		// pixels, which gives at least 1.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;//设置缩放比例
		//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		isBm = new ByteArrayInputStream(baos.toByteArray());

		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		return compressImage(bitmap);//压缩好比例大小后再进行质量压缩
	}

	/**
	 * Encodes as JPEG and lowers quality in steps of 10 until the encoding is at most 100 KB, then
	 * decodes those bytes into a new bitmap.
	 */
	private Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// The first pass recompresses at quality 100, then 90, 80 and so on, until the JPEG is at
		// most 100 KB or quality 0 has been tried.
		while ( baos.toByteArray().length / 1024>100 && options >= 0) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
			
			baos.reset();//重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;//每次都减少10
			
		}
		// The returned bitmap is decoded from the last encoding, so it carries the JPEG quality
		// loss but keeps the input's pixel size.
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
		return bitmap;	
	}
}
