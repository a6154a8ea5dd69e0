/*
 * Collects a new business lead: customer name, phone, title, content, star priority, three coded
 * choices (type, source, state), a located address and up to three images. Each image goes from
 * camera or gallery through cropping and downscaling. It is then uploaded at once with a signed
 * request, and the image reference the server returns is stored for its slot. Saving posts those
 * references joined by commas, together with the form values. Fields shared by the click handler,
 * picker listeners, location callback and upload callbacks hold the form state, and setEmpty
 * resets it after a successful save.
 */
package com.veldalor.staff.activity;

import android.content.ContentResolver;
import android.content.Context;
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
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.veldalor.staff.adapter.AdapterYunManagePop;
import com.veldalor.staff.dao.AnalysisJsonDao;
import com.veldalor.staff.dao.SetParamDao;
import com.veldalor.staff.dao.StructuralParametersDao;
import com.veldalor.staff.utils.HMACSHA1;
import com.veldalor.staff.utils.ImageUtils;
import com.veldalor.staff.utils.MyLocationUtils;
import com.veldalor.utils.MySettings;
import com.veldalor.staff.utils.NetWork;
import com.veldalor.staff.utils.TheUtils;
import com.veldalor.staff.view.CustomProgressDialog;
import com.veldalor.staff.view.RatingBar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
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
 * 新增业务界面
 */
@ContentView(R.layout.activity_addbusiness)
public class AddBusinessActivity extends BaseActivity implements View.OnClickListener{

	// 获得该Activity的Context
	private Context context = this;

	//UI控件查找
	private View customView, customView2, customView3;
	/**
	 * Each ListView sits in its own inflated popup layout, so all three pickers can keep a
	 * separate adapter and selection.
	 */
	private ListView listview_cu, listview_cu2, listview_cu3;						//ListView
	private AdapterYunManagePop adapter_type, adapter_source, adapter_state;		//Adapter
	/**
	 * Label lists in display order; the item listeners in initData turn each label into a code
	 * string by comparing text, so changing a label here means changing it there too.
	 */
	private List<String> list_type, list_source, list_state;
	@ViewInject(R.id.edittext_location) private ImageView edittext_location;		//获取地址的控件
	@ViewInject(R.id.edittext_name) private EditText edittext_name;					//客户姓名
	@ViewInject(R.id.edittext_tel) private EditText edittext_tel;					//客户电话
	@ViewInject(R.id.edittext_title) private EditText edittext_title;				//业务标题
	@ViewInject(R.id.edittext_msg) private EditText edittext_msg;					//业务内容
	@ViewInject(R.id.edittext_priority)	private RatingBar edittext_priority;		//优先级
	@ViewInject(R.id.edittext_type) private TextView edittext_type;					//客户类型
	@ViewInject(R.id.edittext_source) private TextView edittext_source;				//客户来源
	@ViewInject(R.id.edittext_state) private TextView edittext_state;				//客户状态
	@ViewInject(R.id.tv_location) private TextView tv_location;						//反馈地址
	@ViewInject(R.id.Preservation) private TextView Preservation;					//保存
	@ViewInject(R.id.Predeposi) private TextView Predeposi;
	
	private CustomProgressDialog customProgress; 									//加载动画
	@ViewInject(R.id.add_picture) private ImageView add_picture;					//增加图片
	
	//选择图片的三个控件
	@ViewInject(R.id.add_picture_iv1)
	private ImageView add_picture_iv1;
	@ViewInject(R.id.add_picture_iv2)
	private ImageView add_picture_iv2;
	@ViewInject(R.id.add_picture_iv3)
	private ImageView add_picture_iv3;
	
	//定位相关参数
	private MyLocationUtils mlu;
	/**
	 * Stays empty until a location fix arrives, so a non-empty address also means longitude and
	 * latitude have been set; the save check relies on this.
	 */
	private String address = "";
	private PopupWindow popupwindow, popupwindow2, popupwindow3;
	
	//界面参数
	private String stringName, stringTel, stringTitle, stringMsg, type = "", source = "", state = "", longitude, latitude;
	/**
	 * Starts at 1.0 to match the star count that initView and setEmpty put on the rating bar.
	 */
	private float priority = 1.0f;
	
	//两个用于图片操作的参考
	private Bitmap bitmap;
	private Bitmap bitmap2;
	
	// 图片本地存储路径
	private Uri uri;
	/**
	 * Path of the most recently cropped image; upload builds its File from this field when the
	 * request is made.
	 */
	private String picPath = null;
		
	//请求返回的数据
	private Map<String, String> dataMap;
	
	//选择图片时要保存的参数
	private int pictureCount = 0;
	/**
	 * Server image references per slot; an empty string means that slot has no uploaded image yet.
	 */
	private String addFileString1 = "", addFileString2 = "", addFileString3 = "";
	/**
	 * -1 means the next picture is appended to the first free slot; 0, 1 or 2 means it replaces
	 * that slot.
	 */
	private int pictureZanCun = -1;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// Injection must run before initView and initData, because they use the @ViewInject fields
		// that it fills.
		x.view().inject(this);
		
		initView();		//获得View
		initData();		//初始化数据
	}
	
	/**
	 * UI控件获得初始化
	 */
	private void initView(){
		super.setTitle();				
		super.SetTitleName("新增业务");	
		super.BackButtonV(0);			//显示返回
		super.MenuButtonV(0);
		
		//给TextView添加向下图标
		Drawable nav_up = getResources().getDrawable(R.drawable.choice_arrow_down);
		// setCompoundDrawables draws the drawable using its own bounds, so the arrow is given a
		// 30×15 size first.
		nav_up.setBounds(0, 0, 30, 15);
		//给RatingBar设置默认值、给Textview的右边添加三角符号
		edittext_priority.setStar(1.0f);	
		edittext_type.setCompoundDrawables(null, null, nav_up, null);
		edittext_source.setCompoundDrawables(null, null, nav_up, null);
		edittext_state.setCompoundDrawables(null, null, nav_up, null);
		
		//PopupWindow
		customView = getLayoutInflater().inflate(R.layout.yunmanagepop, null, false);
		customView2 = getLayoutInflater().inflate(R.layout.yunmanagepop, null, false);
		customView3 = getLayoutInflater().inflate(R.layout.yunmanagepop, null, false);
		//ListView
		listview_cu = (ListView)customView.findViewById(R.id.listview_cu); 
		listview_cu2 = (ListView)customView2.findViewById(R.id.listview_cu);
		listview_cu3 = (ListView)customView3.findViewById(R.id.listview_cu);
		//ListData
		list_type = new ArrayList<String>();
		list_type.add("运营商");
		list_type.add("供货商");
		list_type.add("采购商");
		list_type.add("配送商");
		list_type.add("店铺");
		list_source = new ArrayList<String>();
		list_source.add("开发");
		list_source.add("网站");
		list_source.add("展会");
		list_source.add("介绍");
		list_source.add("媒体");
		list_state = new ArrayList<String>();
		list_state.add("潜在");
		list_state.add("意向");
		list_state.add("已合作");
		list_state.add("无意向");
		//绑定Adapter
		adapter_type = new AdapterYunManagePop(context, list_type);
		adapter_source = new AdapterYunManagePop(context, list_source);
		adapter_state = new AdapterYunManagePop(context, list_state);
			
		//给点击事件设置监听
		edittext_type.setOnClickListener(this);
		edittext_source.setOnClickListener(this);
		edittext_state.setOnClickListener(this);
		edittext_location.setOnClickListener(this);
		Preservation.setOnClickListener(this);
		Predeposi.setOnClickListener(this);
		add_picture.setOnClickListener(this);				
		add_picture_iv1.setOnClickListener(this);
		add_picture_iv2.setOnClickListener(this);
		add_picture_iv3.setOnClickListener(this);
	}

	/**
	 * 百度定位回调，获取经纬度和地址
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix is used only when the connection type is Wi-Fi or GPS and a network is
			// available; every branch stops the locator, so each tap on the location icon yields
			// at most one update.
			if (NetWork.isWifiNetwrokType(context) || NetWork.isGPSNetwrokType(context)) {
				// GPS 或者 WIFI
				if (NetWork.isNetWork(AddBusinessActivity.this)) {
					try {
						
						longitude = String.valueOf(location.getLongitude());	//经度
						latitude = String.valueOf(location.getLatitude());		//纬度
						// Province, city and district are joined with no separator, and this text
						// is also what the save check tests.
						address = location.getProvince() + location.getCity() + location.getDistrict();
						
						mlu.stop();
						tv_location.setText(address);
					} catch (Exception e) {
						mlu.stop();
					}
				} else {
					mlu.stop();
				}
			} else {
				// 非 wifi 没开GPS
				NetWork.isNoAPPDialog(context);
				// When no usable connection is found, the label asks the user to tap again, since
				// the locator has been stopped.
				tv_location.setText("请再次点击");
				mlu.stop();
			}
		}
	}	 

	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		//客户类型
		case R.id.edittext_type:
			listview_cu.setAdapter(adapter_type);
			// Builds a new PopupWindow around the same content view on every tap, then anchors it
			// under the tapped TextView.
			showPopupWindow(customView);
			popupwindow.showAsDropDown(v, 0, 0);
			break;
		//客户来源
		case R.id.edittext_source:
			listview_cu2.setAdapter(adapter_source);
			showPopupWindow2(customView2);
			popupwindow2.showAsDropDown(v, 0, 0);
			break;
		//客户状态
		case R.id.edittext_state:
			listview_cu3.setAdapter(adapter_state);
			showPopupWindow3(customView3);
			popupwindow3.showAsDropDown(v, 0, 0);
			break;	
		// 定位的图标
		case R.id.edittext_location: 
			// Creates a new locator with this activity's listener on every tap; the listener stops
			// it after the first callback.
			mlu = new MyLocationUtils(getApplicationContext(), new MyLocationListener());	 
			mlu.start(); 					
			break; 
			
		//替换已选的图片
		case R.id.add_picture_iv1:
			// The dialog result comes back later through onActivityResult, which reads
			// pictureZanCun to learn which slot to replace.
			TheUtils.showPictureDialog(this, 1);
			pictureZanCun = 0;
			break;
		case R.id.add_picture_iv2:
			TheUtils.showPictureDialog(this, 1);
			pictureZanCun = 1;
			break;
		case R.id.add_picture_iv3:
			TheUtils.showPictureDialog(this, 1);
			pictureZanCun = 2;
			break;
			
		//点击添加图片
		case R.id.add_picture:
			// Resets to append mode so the picked image fills the next free slot instead of
			// replacing one.
			pictureZanCun = -1;
			TheUtils.showPictureDialog(this, 1);
			break;
			
		// 提交保存按钮
		case R.id.Preservation:
			
			// Reads the current text into fields; address, type, source, state and the image
			// references are already held in fields set by other callbacks.
			stringName = edittext_name.getText().toString();
			stringTel = edittext_tel.getText().toString();
			stringTitle = edittext_title.getText().toString();
			stringMsg = edittext_msg.getText().toString();
			
			// Checks run in a fixed order and only the first failing one shows a toast, so the
			// user fixes one field at a time.
			if("".equals(stringName)) {
				TheUtils.ToastShort(context, "客户姓名不能为空");
			} else if("".equals(stringTel)) {
				TheUtils.ToastShort(context, "客户电话不能为空");
			} else if("".equals(stringTitle)) {
				TheUtils.ToastShort(context, "业务标题不能为空");
			} else if("".equals(stringMsg)) {
				TheUtils.ToastShort(context, "业务内容不能为空");
			} else if("".equals(address)) {
				TheUtils.ToastShort(context, "客户位置不能为空");
			} else if("".equals(type)) {
				TheUtils.ToastShort(context, "请选择客户类型");
			} else if("".equals(source)) {
				TheUtils.ToastShort(context, "请选择客户来源");
			} else if("".equals(state)) {
				TheUtils.ToastShort(context, "请选择客户状态");
			} else if  ("".equals(addFileString1)) {
				TheUtils.ToastShort(context, "请至少上传一张图片");
			}
			else {
				//对电话格式进行校验
				if (!TheUtils.isMobileNO(stringTel)) {				   
					TheUtils.ToastShort(context, "您输入的手机号码不正确");
					// Leaves the switch, so an invalid number sends no request and shows no
					// progress dialog; with no network the save also does nothing.
					break;
				} 
				
				// 检测网络状态
				if (NetWork.isNetWork(AddBusinessActivity.this)) {	
					
					//进度条
					customProgress = CustomProgressDialog.show(AddBusinessActivity.this, "保存中...", true, null);
					
					//拼接图片参数
					String pictureStr = "";
					// Joins the non-empty references with commas; with slot 1 "a", slot 2 empty
					// and slot 3 "c" the result is "a,c".
					if(!"".equals(addFileString1)){
						pictureStr = pictureStr + addFileString1;
					}
					if(!"".equals(addFileString2)){
						pictureStr = pictureStr + "," + addFileString2;
					}
					if(!"".equals(addFileString3)){
						pictureStr = pictureStr + "," + addFileString3;
					}
					
					// Priority is sent as the float's string form, for example "3.0" after three
					// stars are chosen.
					RequestParams requestParams = StructuralParametersDao.AddBusiness(stringName, stringTel, stringTitle, stringMsg, type, source, state, longitude, latitude, String.valueOf(priority), pictureStr);
					x.http().post(requestParams, new Callback.CommonCallback<String>() {
						@Override  
						public void onSuccess(String string) {  
							//请求网络数据成功
							dataMap = new AnalysisJsonDao(string).AddBusiness();
				  			// An empty parsed map is treated as a failure to read the response,
				  			// and a non-empty one is handed to TreatmentOne to check "ret".
				  			if(dataMap.size() > 0){
				  				TreatmentOne();
				  			} else {
				  				TreatmentTwo();
				  			}
						}  
						@Override  
						public void onError(Throwable throwable, boolean b) {  
							// A network error and an unreadable response end the same way: a
							// failure toast and the progress dialog closed.
							TreatmentTwo();
						}  
						@Override  
						public void onCancelled(CancelledException e) {  
							
						}  
						@Override  
						public void onFinished() {   	
							
						}  
					});
				}
			}
			break;
		}
	}
	
	/**
	 * 解析数据成功
	 */
	public void TreatmentOne(){
		// Branches on the "ret" string: "0" shows success and clears the form, "100" reports a
		// duplicate customer name, "-24" triggers re-login, and any other value reports failure;
		// every branch closes the progress dialog.
		if(dataMap.get("ret").equals("0")){
			//保存成功
			TheUtils.setMessageDialog(context, "提交成功", "pic", R.drawable.yes_gou);
			setEmpty();
	    	if(customProgress != null){
	    		customProgress.dismiss();
			}
		} else if(dataMap.get("ret").equals("100")){
			//客户名称重复
			TheUtils.setMessageDialog(context, "客户名称重复", "pic", R.drawable.no_cha);
			if(customProgress != null){
	    		customProgress.dismiss();
			}
		} else if(dataMap.get("ret").equals("-24")){
			TheUtils.LoginAgain(context);//请重新登录
			if(customProgress != null){
	    		customProgress.dismiss();
			}
		} else {	
			//失败
			TheUtils.setMessageDialog(context, "提交失败", "pic", R.drawable.no_cha);
			if(customProgress != null){
	    		customProgress.dismiss();
			}
		}
	}
	
	/**
	 * 解析数据失败
	 */
	public void TreatmentTwo(){
		//失败
		TheUtils.ToastShort(context, "提交失败");
		// The dialog exists only if a request was sent, which is why it is checked for null.
		if(customProgress != null){
    		customProgress.dismiss();
		}
	}
	
	/**
	 * Attaches the rating and list-item listeners; it runs after initView because it uses the list
	 * views, lists and adapters created there.
	 */
	private void initData(){
		
		//优先级观察
		edittext_priority.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener(){
               @Override
               public void onRatingChange(float RatingCount){
            	   // Keeps the latest star value in a field, since the save reads priority instead
            	   // of asking the rating bar.
            	   priority = RatingCount;
               }
        });
		
		// A tapped row sets both the visible text and the code; for example picking "配送商" at
		// position 3 sets type to "4".
		listview_cu.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				//textView赋值
				edittext_type.setText(list_type.get(position));
				//参数赋值
				String TheType = list_type.get(position);
				if("运营商".equals(TheType)){
					type = "1";
				} else if("供货商".equals(TheType)){
					type = "2";
				} else if("采购商".equals(TheType)){
					type = "3";
				} else if("配送商".equals(TheType)){
					type = "4";
				} else if("店铺".equals(TheType)){
					type = "5";
				}
				// Marks the chosen row in the adapter and redraws it, so the next time the popup
				// opens it shows the current choice.
				adapter_type.setSelectItem(position);
				adapter_type.notifyDataSetChanged();
				popupwindow.dismiss();
			}
        });
		listview_cu2.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				edittext_source.setText(list_source.get(position));
				
				//参数赋值
				String TheSource = list_source.get(position);
				// Source codes follow list order from "1" to "5"; a label missing from this chain
				// would leave source unchanged.
				if("开发".equals(TheSource)){
					source = "1";
				} else if("网站".equals(TheSource)){
					source = "2";
				} else if("展会".equals(TheSource)){
					source = "3";
				} else if("介绍".equals(TheSource)){
					source = "4";
				} else if("媒体".equals(TheSource)){
					source = "5";
				}
				adapter_source.setSelectItem(position);
				adapter_source.notifyDataSetChanged();
				popupwindow2.dismiss();
			}
        });
		listview_cu3.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				edittext_state.setText(list_state.get(position));
				
				//参数赋值
				String TheState = list_state.get(position);
				// State codes run from "1" to "4" in list order.
				if("潜在".equals(TheState)){
					state = "1";
				} else if("意向".equals(TheState)){
					state = "2";
				} else if("已合作".equals(TheState)){
					state = "3";
				} else if("无意向".equals(TheState)){
					state = "4";
				}
				adapter_state.setSelectItem(position);
				adapter_state.notifyDataSetChanged();
				popupwindow3.dismiss();
			}
        });		
	}
	
	//只有交易成功清空--否则还是默认参数
	private void setEmpty(){
		//控件值数据清空重置
		edittext_name.setText("");
		edittext_tel.setText("");
		edittext_title.setText("");
		edittext_msg.setText("");
		edittext_type.setText("请选择");
		edittext_source.setText("请选择");
		edittext_state.setText("请选择");
		tv_location.setText("");	
		//参数清空重置
		address = "";
		stringName = "";
		stringTel =  "";
		stringTitle = "";
		stringMsg = "";
		type = "";
		source = "";
		state = "";
		// Coordinates go back to empty strings; address is also cleared, so a new location fix is
		// needed before the next save.
		longitude = "";
		latitude = "";
		// 图片隐藏
		add_picture_iv1.setVisibility(View.GONE);
		add_picture_iv2.setVisibility(View.GONE);
		add_picture_iv3.setVisibility(View.GONE);
		// The add button comes back because all three image slots are hidden and emptied below.
		add_picture.setVisibility(View.VISIBLE);
		// 图片前缀清空
		addFileString1 = "";
		addFileString2 = "";
		addFileString3 = "";
		// 图片数量为零
		pictureCount = 0;
		// 添加缓存标识为-1
		pictureZanCun = -1;
		//给RatingBar设置默认值
		edittext_priority.setStar(1.0f);	
	}
	
	//客户类型弹窗
	public void showPopupWindow(View view){
	    // The window is 100×150 dp, converted to pixels for this device; outside touches and focus
	    // let it close when the user taps elsewhere.
	    popupwindow = new PopupWindow(view, TheUtils.dip2px(context, 100), TheUtils.dip2px(context, 150));
	    popupwindow.setOutsideTouchable(true);
	    popupwindow.setFocusable(true);
	    // A touch that reaches the content view closes the window and clears the field; returning
	    // false leaves the event unconsumed.
	    customView.setOnTouchListener(new View.OnTouchListener() {
	            @Override
	            public boolean onTouch(View arg0, MotionEvent arg1) {
	                if(popupwindow != null && popupwindow.isShowing()){
	                    popupwindow.dismiss();
	                    popupwindow = null;
	                }
	                return false;
	            }
	    });
	}
	
	//客户来源弹窗
	public void showPopupWindow2(View view){
	    // Same construction as the type picker, but for the source list and its own window field.
	    popupwindow2 = new PopupWindow(view, TheUtils.dip2px(context, 100), TheUtils.dip2px(context, 150));
	    popupwindow2.setOutsideTouchable(true);
	    popupwindow2.setFocusable(true);
	    customView2.setOnTouchListener(new View.OnTouchListener() {
	            @Override
	            public boolean onTouch(View arg0, MotionEvent arg1) {
	                if(popupwindow2 != null && popupwindow2.isShowing()){
	                    popupwindow2.dismiss();
	                    popupwindow2 = null;
	                }
	                return false;
	            }
	    });
	}

	//客户状态弹窗
	public void showPopupWindow3(View view){
	    // Same construction again, for the state list.
	    popupwindow3 = new PopupWindow(view, TheUtils.dip2px(context, 100), TheUtils.dip2px(context, 150));
	    popupwindow3.setOutsideTouchable(true);
	    popupwindow3.setFocusable(true);
	    customView3.setOnTouchListener(new View.OnTouchListener() {
	            @Override
	            public boolean onTouch(View arg0, MotionEvent arg1) {
	                if(popupwindow3 != null && popupwindow3.isShowing()){
	                    popupwindow3.dismiss();
	                    popupwindow3 = null;
	                }
	                return false;
	            }
	    });
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result from any of the three steps is ignored, so the slot and pictureZanCun
		// keep their earlier values.
		if (resultCode != RESULT_CANCELED) { // 未取消
			switch (requestCode) {

			// The camera writes to the URI kept in ImageUtils, and that image is sent on to
			// cropping.
			case 5001: // 相机
				if (ImageUtils.imageUriFromCamera != null) {
					ImageUtils.cropImage(this, ImageUtils.imageUriFromCamera);
				}
				break;
			// The gallery returns the chosen image's URI in the intent data, which is then sent to
			// cropping.
			case 5002: // 相册
				if (data != null && data.getData() != null) {
					ImageUtils.cropImage(this, data.getData());
				}
				break;
			// The crop result drives everything after it: path lookup, decoding, shrinking,
			// preview and upload.
			case 5003: // 裁剪
				if (ImageUtils.cropImageUri != null) {
					//图片地址
					uri = ImageUtils.cropImageUri; 

					// The path is stored in a field because upload reads picPath when it builds
					// its file body.
					picPath = getRealFilePath(this, uri);
					bitmap = getBitmapFromUri(uri, this);
					// getBitmapFromUri returns null when decoding throws, and then this result is
					// dropped with no preview and no upload.
					if (bitmap == null) {
						break;
					}
					bitmap2 = AddBusinessActivity.this.comp(bitmap);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// These PNG bytes are used only for the Glide preview; upload sends the file
					// at picPath, not these bytes.
					bitmap2.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] bytes = baos.toByteArray();
					
					// In append mode the image goes to the slot given by pictureCount (0, 1 or 2)
					// and the count is then increased; at count 3 no branch matches.
					if(pictureZanCun == -1){
						if(pictureCount == 0){
							//如果为空进行赋值
							add_picture_iv1.setVisibility(View.VISIBLE);
							Glide.with(context).load(bytes).into(add_picture_iv1);
							upload(0);
							pictureCount++;
						} else if(pictureCount == 1){
							add_picture_iv2.setVisibility(View.VISIBLE);
							Glide.with(context).load(bytes).into(add_picture_iv2);
							upload(1);
							pictureCount++;
						} else if(pictureCount == 2){
							// Filling the third slot hides the add button, so further images can
							// only replace an existing slot.
							add_picture_iv3.setVisibility(View.VISIBLE);
							Glide.with(context).load(bytes).into(add_picture_iv3);
							add_picture.setVisibility(View.GONE);
							upload(2);
							pictureCount++;
						}
					} else {
						// In replace mode the chosen slot is overwritten and re-uploaded, and the
						// mode then goes back to append; pictureCount is not changed.
						if(pictureZanCun == 0){
							Glide.with(context).load(bytes).into(add_picture_iv1);
							upload(0);
							pictureZanCun = -1;
						} else if(pictureZanCun == 1){
							Glide.with(context).load(bytes).into(add_picture_iv2);
							upload(1);
							pictureZanCun = -1;
						}  else if(pictureZanCun == 2){
							Glide.with(context).load(bytes).into(add_picture_iv3);
							add_picture.setVisibility(View.GONE);
							upload(2);
							pictureZanCun = -1;
						}
					}				
				}
				break;
			
			default:
				break;
			}
		}
	}

    /**
     * picCount is the slot index (0 to 2) whose reference field is set when the upload succeeds.
     */
    private void upload(final int picCount) {
    	
        //准备请求参数,
    	List<NameValuePair> listNamePair = new ArrayList<NameValuePair>();
        // These pairs go through SetParamDao to form the signed parameter set, and the same set is
        // then sent as body parameters.
        listNamePair.add(new BasicNameValuePair("api", "file/upload"));
        listNamePair.add(new BasicNameValuePair("filedata", "filedata"));
        listNamePair.add(new BasicNameValuePair("context", "1")); 
        
      //获取参数，加密
		List<NameValuePair> jsonvalue = SetParamDao.initParameter(listNamePair);
		//获取URL地址参数字符串
		final String UrlPam = SetParamDao.getStrUrlPam(jsonvalue);
        
        //通过HMAC算法加密然后进行urlEncode（utf-8） 得到签名
		String HamacSha1 = HMACSHA1.hmac_sha1(MySettings.Secret + "&", URLEncoder.encode("&" + UrlPam)).trim();
        
		//创建请求对象
        RequestParams requestParams = new RequestParams(MySettings.PostUrl);

        for (NameValuePair nv : jsonvalue) {
        	requestParams.addBodyParameter(nv.getName(), nv.getValue());
		}
        // The request carries "s", an HMAC-SHA1 of the URL-encoded parameter string keyed by the
        // configured secret plus "&".
        requestParams.addBodyParameter("s", HamacSha1); 
        
        //拼接要上传的文件
        File file = new File(picPath);
        // The file is taken from picPath at this point, so it is the image from the crop that
        // started this upload.
        requestParams.addBodyParameter("name", file); 
        x.http().post(
                requestParams,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String jsonStr) {
                		try {
							JSONObject jsonObject = new JSONObject(jsonStr);
							// A response without "ret" produces no message at all, and malformed
							// JSON is only logged.
							if (jsonObject.has("ret")) {
								int ret = jsonObject.getInt("ret");
								if(ret == 0){
									TheUtils.ToastShort(context, "上传成功");
									// On success the returned "img" value fills the reference
									// field for this slot, which the save later joins and sends.
									if(picCount == 0){
										addFileString1 = jsonObject.getString("img");
									} else if(picCount == 1){
										addFileString2 = jsonObject.getString("img");
									} else if(picCount == 2){
										addFileString3 = jsonObject.getString("img");
									}
									//删除这个原始图片存储文件
                                    TheUtils.deleteFile(AddBusinessActivity.getRealFilePath(context, ImageUtils.imageUriFromCamera));
								} else  if(ret == -24){
									// Code -24 sends the user to log in again, the same way as in
									// TreatmentOne.
									TheUtils.LoginAgain(context);//请重新登录
								} else {
									TheUtils.ToastShort(context, "上传失败其他情况（-23）");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // A transport error shows a toast and leaves the slot's reference
                        // unchanged, so a first-slot failure still blocks saving.
                        TheUtils.ToastShort(context, "上传失败");
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                    }
                });
    }	
    
    /**
     * 工具方法，根据Uri获取文件绝对路径
     * @param context 上下文
     * @param uri 文件Uri
     * @return 文件路径
     */
    public static String getRealFilePath(final Context  context, final Uri  uri ) {
        // Gets a path from the URI: a file or schemeless URI gives its own path, a content URI is
        // queried for the media DATA column, and any other scheme, an empty cursor or a missing
        // column gives null.
        if ( null ==  uri ) {
            return  null ;
        }
        final  String scheme = uri.getScheme();
        String data =  null ;
        if ( scheme == null ) {
            data = uri.getPath();
        } else  if ( ContentResolver.SCHEME_FILE.equals(scheme) ) {
            data = uri.getPath();
        } else  if ( ContentResolver.SCHEME_CONTENT.equals(scheme) ) {
            Cursor cursor = context.getContentResolver().query(uri, new  String[] { MediaStore.Images.ImageColumns.DATA },  null ,  null ,  null );
            if  ( null  != cursor ) {
                if  ( cursor.moveToFirst()) {
                    int  index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if  ( index > - 1 ) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed only when the query returned one; a null cursor leaves data
                // as null.
                cursor.close();
            }
        }
        return  data;
    }    
    
    /**
     * 工具方法，通过uri获取Bitmap
     * @param uri 位置
     * @param mContext 上下文
     * @return 图片
     */
    public static Bitmap getBitmapFromUri(Uri uri,Context mContext)
    {    
        // Any exception while decoding is printed and turned into a null return, which
        // onActivityResult checks for.
        Bitmap bitmap = null;
        try
        {
            bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);  
            
        }
        catch (Exception e)
        {
            e.printStackTrace();   
        }    
        return bitmap;
        
    }
    
    /**
     * 优化bitmap，节约内存资源
     * @param image bitmap
     * @return bitmap
     */
    private Bitmap comp(Bitmap image) {
        // Encodes at full JPEG quality first to measure the size; the later steps decode from
        // these bytes, not from the original bitmap.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // Integer kilobytes above 1024, that is 1025 × 1024 bytes or more, cause a re-encode at
        // quality 50.
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // Decoding with inJustDecodeBounds reads only the width and height into newOpts, so no
        // pixel memory is used on this pass.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 100f;
        float ww = 100f;
        int be = 1;
        // The sample factor comes from the longer side against 100 px; for 1080×720, be =
        // (int)(1080 / 100) = 10. A square image matches neither branch and keeps be = 1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }

        // Guards the factor so it stays at least 1, which decoding needs.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;
        // The first decode used up the stream, so a new one is built over the same bytes for the
        // real decode.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        // The sampled bitmap then goes through the size-bounded JPEG loop in compressImage before
        // it is returned.
        return compressImage(bitmap);
    }

    private Bitmap compressImage(Bitmap image) {

        // The first encode at 100 gives the starting size that the loop below tests.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int options = 100;

        // Each pass re-encodes from the bitmap, not from the previous output. The first pass
        // repeats quality 100, so the sequence runs 100, 100, 90, 80 and so on until the JPEG is
        // at most 100 KB by integer division, that is under 101 × 1024 bytes, or quality 0 has
        // been tried.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        // Decoding the last encoded bytes gives a bitmap with the JPEG quality loss; its pixel
        // size is the same as the input.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }
}
