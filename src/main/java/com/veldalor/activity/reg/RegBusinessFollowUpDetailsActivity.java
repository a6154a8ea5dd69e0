/*
 * Shows one business follow-up record, chosen by the "businessID" intent extra, and lets the user
 * add a new record to it. On start it posts one request for the customer detail and one for the
 * record history. TreatmentOne copies the detail into the Customer* fields, the labels, the rating
 * and the geocoded address, and TreatmentFive fills the history list. The state popup, the rating
 * bar and the position picker change those same fields before a submit. A submit needs record text
 * and an uploaded photo, whose server name is kept in imgStr. It then starts a location fix, and
 * MyLocationListener posts the update with the device position; TreatmentThree handles the reply.
 */
package com.veldalor.activity.reg;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.basic.BusinessFollowUpChangePositionActivity;
import com.veldalor.adapter.AdapterReturnHistory;
import com.veldalor.adapter.AdapterYunManagePop;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.SetParamDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.HMACSHA1;
import com.veldalor.utils.ImageUtils;
import com.veldalor.utils.MyLocationUtils;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.RatingBar;
import com.veldalor.view.XListView;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.SuerDialog;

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

@SuppressLint("NewApi")
@ContentView(R.layout.activity_business_follow_up_details)
public class RegBusinessFollowUpDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Holds the activity so that anonymous callbacks, where this is the inner object, can still
	 * pass it to toasts, dialogs and intents.
	 */
	private Context context = this;

	@ViewInject(R.id.scrollview)
	private ScrollView scrollview;

	@ViewInject(R.id.rl_part_eight)
	private RelativeLayout rl_part_eight;

	@ViewInject(R.id.line5)
	private TextView line5;
	@ViewInject(R.id.line_xi3)
	private TextView line_xi3;

	@ViewInject(R.id.rl_listview)
	private RelativeLayout rl_listview;

	@ViewInject(R.id.rl_sub)
	private RelativeLayout rl_sub;

	@ViewInject(R.id.listview_history)
	private XListView listview_history;

	@ViewInject(R.id.linear_state)
	private LinearLayout linear_state;

	@ViewInject(R.id.edittext_name)
	private TextView edittext_name;

	@ViewInject(R.id.edittext_contacts)
	private TextView edittext_contacts;

	@ViewInject(R.id.edittext_tel)
	private TextView edittext_tel;

	@ViewInject(R.id.image_call)
	private ImageView image_call;

	@ViewInject(R.id.edittext_area)
	private RelativeLayout edittext_area;

	@ViewInject(R.id.edittext_state)
	private TextView edittext_state;

	@ViewInject(R.id.edittext_type)
	private TextView edittext_type;

	@ViewInject(R.id.edittext_source)
	private TextView edittext_source;

	@ViewInject(R.id.edittext_priority)
	private RatingBar edittext_priority;

	@ViewInject(R.id.edittext_location)
	private ImageView edittext_location;

	@ViewInject(R.id.tv_location)
	private TextView tv_location;

	@ViewInject(R.id.edittext_msg)
	private EditText edittext_msg;

	@ViewInject(R.id.et_this)
	private ImageView et_this;

	@ViewInject(R.id.Preservation)
	private TextView Preservation;

	@ViewInject(R.id.tv_reg)
	private TextView tv_reg;

	@ViewInject(R.id.rl_location)
	private RelativeLayout rl_location;

	@ViewInject(R.id.rl_part_nine)
	private RelativeLayout rl_part_nine;

	/**
	 * Built anew by showPopupWindow on each tap of the state row. The touch listener on the popup
	 * content sets it back to null after dismissing it.
	 */
	private PopupWindow popupwindow;

	private CustomDialog.Builder ibuilder;

	private SuerDialog.Builder suerBuilder;

	/**
	 * Inflated once in initView and reused as the content of every popup, together with
	 * listview_cu inside it.
	 */
	private View customView;

	private ListView listview_cu;

	private CustomProgressDialog customProgress;

	private MyLocationUtils mlu;

	private AdapterYunManagePop adapter_state;

	private AdapterReturnHistory adapterHis;

	private List<String> list_state;

	/**
	 * Trimmed record text, read by the update request in MyLocationListener and cleared after a
	 * successful submit.
	 */
	private String RecordMessgae;

	private List<Map<String, String>> data_History;

	/**
	 * Parsed detail reply; its "ret" entry picks the branch in TreatmentOne.
	 */
	private Map<String, String> data_the_message;

	private Map<String, String> data_update;

	private Bitmap bitmap2;

	private Bitmap bitmap;

	/**
	 * Filesystem path of the cropped photo, set in onActivityResult and used by upload to build
	 * the multipart file.
	 */
	private String picPath = null;

	/**
	 * Server image name returned by a successful upload. While it is empty, Preservation refuses
	 * to submit, and TreatmentThree empties it again after a successful submit.
	 */
	private String imgStr = "";

	private String businessID;

	private String CustomerName = "";

	private String CustomerUser = "";

	private String CusormerTel = "";

	/**
	 * State code "1" to "4", matching the indexes 0 to 3 of list_state.
	 */
	private String CustomerState = "";

	private String CustomerType = "";

	/**
	 * X holds the longitude and Y the latitude: LatLng is built as (Y, X), and onActivityResult
	 * stores the picked longitude into X.
	 */
	private String CustomerLocationX = "";

	private String CustomerLocationY = "";

	private String CustomerSource = "";

	/**
	 * Holds either the server value or String.valueOf of the rating float, so it can be "2" or
	 * "2.0".
	 */
	private String CustomerPrority = "";

	private Uri uri;

	/**
	 * Set by checkReg: true when the server reports the shop as registered.
	 */
	private boolean reg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, which calls methods on the injected views.
		x.view().inject(this);
		// Read before initData, because both requests in initData send this id.
		businessID = getIntent().getStringExtra("businessID");
		initView();
		initData();
	}

	@SuppressLint("NewApi")
	private void initView() {
		super.setTitle();
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		TitleMsg.setText("历史记录详情");

		Drawable drawable2 = getResources().getDrawable(R.mipmap.choice_arrow_down);
		drawable2.setBounds(0, 0, 30, 15);

		customView = getLayoutInflater().inflate(R.layout.yunmanagepop, null,
				false);
		listview_cu = (ListView) customView.findViewById(R.id.listview_cu);

		// The order matters. The label at index i stands for state code i + 1, both in the popup
		// click listener and in TreatmentOne's setSelectItem.
		list_state = new ArrayList<String>();
		list_state.add("潜\t在");
		list_state.add("意\t向");
		list_state.add("已合作");
		list_state.add("无意向");

		adapter_state = new AdapterYunManagePop(context, list_state);

		// Pull gestures start off. The listener below only redraws the rows already loaded and
		// never sends a new request; onload then turns pull-to-load on.
		listview_history.setPullLoadEnable(false);
		listview_history.setPullRefreshEnable(false);

		listview_history.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				adapterHis.notifyDataSetChanged();
				onload();
			}

			@Override
			public void onLoadMore() {
				adapterHis.notifyDataSetChanged();
				onload();
			}
		});

		// Scrolls near the top of the page once the views are set up.
		scrollview.smoothScrollTo(0, 20);

		linear_state.setOnClickListener(this);
		rl_part_eight.setOnClickListener(this);
		image_call.setOnClickListener(this);
		edittext_location.setOnClickListener(this);
		et_this.setOnClickListener(this);
		Preservation.setOnClickListener(this);
		tv_reg.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.linear_state:
			listview_cu.setAdapter(adapter_state);
			showPopupWindow(customView);
			popupwindow.showAsDropDown(arg0, 0, 0);
			break;
		case R.id.Preservation:
			// Checks run in order: the record text must not be empty, then a photo must be
			// uploaded, then TheUtils.isSingle must return false. If it returns true, a toast is
			// shown instead of submitting.
			RecordMessgae = edittext_msg.getText().toString().trim();
			if (RecordMessgae != null && RecordMessgae.length() != 0) {
				if (imgStr.equals("")) {
					TheUtils.ToastShort(context, "请先上传图片");
				} else {
					if (!TheUtils.isSingle()) {
						SubmitData();
					} else {
						TheUtils.ToastShort(context, "请不要重复点击");
					}
				}
			} else {
				TheUtils.ToastShort(context, "业务记录不能为空");
			}
			break;

		case R.id.edittext_location:
			// Opens the position picker only when both stored coordinates are present. The picker
			// is started with request code 1001, and its result comes back in onActivityResult
			// with result code 10001.
			if ("".equals(CustomerLocationX) || "".equals(CustomerLocationY) || CustomerLocationX == null || CustomerLocationY == null) {
				edittext_location.setEnabled(false);
				TheUtils.ToastShort(context, "网络不稳定，请重新进入当前页");
			} else {
				edittext_location.setEnabled(true);
				startActivityForResult(
						new Intent(context,BusinessFollowUpChangePositionActivity.class)
								.putExtra("CustomerLocationX",
										CustomerLocationX).putExtra(
										"CustomerLocationY", CustomerLocationY),
						1001);
			}
			break;
		case R.id.image_call:
			ibuilder = new CustomDialog.Builder(context);
			ibuilder.setTitle(R.string.prompt);
			ibuilder.setMessage("拨打 " + edittext_tel.getText().toString());
			ibuilder.setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							Intent intent = new Intent();
							// ACTION_DIAL only opens the dialer with the number filled in; the
							// user still places the call.
							intent.setAction(Intent.ACTION_DIAL);
							Uri data = Uri.parse("tel:"
									+ edittext_tel.getText().toString().trim());
							intent.setData(data);
							startActivity(intent);
							arg0.dismiss();
						}
					});
			ibuilder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
			ibuilder.create().show();
			break;
		case R.id.tv_reg:
			// Takes the text after the first "text=" in MySettings.qrCode as the URL. For example,
			// "abc?text=XYZ" gives "XYZ", which is then opened in a viewer activity.
			String Newurl = MySettings.qrCode.split("text=")[1];
			Uri uri = Uri.parse(Newurl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		case R.id.rl_part_eight:
			// Toggles the history panel between GONE and VISIBLE; any other visibility is left as
			// it is.
			if (rl_listview.getVisibility() == View.GONE) {
				rl_listview.setVisibility(View.VISIBLE);
			} else if (rl_listview.getVisibility() == View.VISIBLE) {
				rl_listview.setVisibility(View.GONE);
			}
			break;
		case R.id.et_this:
			// The camera, album and crop results of this dialog arrive in onActivityResult under
			// the ImageUtils request codes.
			TheUtils.showPictureDialog(this, 1);
			break;

		default:
			break;
		}
	}

	/**
	 * Shown by TreatmentThree after a successful submit with state "3" and customer type "3" or
	 * "5". It cannot be cancelled, and its button opens the same link as tv_reg.
	 */
	private void ToShowDialog() {
		suerBuilder = new SuerDialog.Builder(context);
		suerBuilder.setTitle(R.string.prompt);
		suerBuilder.setMessage("恭喜和客户达成共识，加油！");
		suerBuilder.setMessage2("接下来请完成正式注册\n顺利拿到奖金");
		suerBuilder.setCancle(false);
		suerBuilder.setPositiveButton("朕知道了",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
						String Newurl = MySettings.qrCode.split("text=")[1];
						Uri uri = Uri.parse(Newurl);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				});
		suerBuilder.create().show();
	}

	/**
	 * Shown for state "3" with customer type "2". Unlike ToShowDialog, its button only dismisses
	 * the dialog.
	 */
	private void ToShowDialogSupplier() {
		suerBuilder = new SuerDialog.Builder(context);
		suerBuilder.setTitle(R.string.prompt);
		suerBuilder.setMessage("恭喜和客户达成共识，加油！");
		suerBuilder.setMessage2("接下来请按照财务要求提交\n供货商纸质材料进行注册审核");
		suerBuilder.setCancle(false);
		suerBuilder.setPositiveButton("朕知道了",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});
		suerBuilder.create().show();
	}

	@SuppressLint("SimpleDateFormat")
	private void initData() {
		getData();
		getHistory();

		listview_cu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				edittext_state.setText(list_state.get(arg2));

				String TheState = list_state.get(arg2);

				// Maps the tapped label back to its code. For example, tapping the third row (arg2
				// = 2) gives "3"; a label not in the list leaves CustomerState unchanged.
				if ("潜\t在".equals(TheState)) {
					CustomerState = "1";
				} else if ("意\t向".equals(TheState)) {
					CustomerState = "2";
				} else if ("已合作".equals(TheState)) {
					CustomerState = "3";
				} else if ("无意向".equals(TheState)) {
					CustomerState = "4";
				}

				adapter_state.setSelectItem(arg2);
				adapter_state.notifyDataSetChanged();
				popupwindow.dismiss();
			}
		});

		edittext_priority
				.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
					@Override
					public void onRatingChange(float RatingCount) {
						// For example, a rating of 2 is stored as "2.0", which is why TreatmentOne
						// accepts both "2" and "2.0".
						CustomerPrority = String.valueOf(RatingCount);
					}
				});
	}

	private void getData() {

		// Without a network nothing happens: no progress dialog is shown and no message appears.
		if (NetWork.isNetWork(this)) {
			customProgress = CustomProgressDialog.show(this, "数据获取中...",
					true, null);

			x.http().post(
					StructuralParametersDao.GetBusinessFollowDetail(businessID),
					new Callback.CommonCallback<String>() {
						@Override
						public void onSuccess(String jsonStr) {
							data_the_message = new AnalysisJsonDao(jsonStr)
									.GetBusinessFollowDetail();

							// An empty parse result is treated as a failure. A non-empty result
							// can still carry an error code, which TreatmentOne checks.
							if (data_the_message.size() > 0) {
								TreatmentOne();
							} else {
								TreatmentTwo();
							}
						}

						@Override
						public void onError(Throwable arg0, boolean arg1) {
							TreatmentTwo();
						}

						@Override
						public void onCancelled(
								Callback.CancelledException arg0) {
						}

						@Override
						public void onFinished() {
						}
					});
		}
	}

	private void getHistory() {
		// Unlike getData, this runs without a network check, and errors or cancellation are
		// ignored silently. TreatmentThree calls it again so a new record shows up in the list.
		x.http().post(
				StructuralParametersDao.GetBusinessRecordHistoryNew(businessID,
						MySettings.login_is_cooperation),
				new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String jsonStr) {
						data_History = new AnalysisJsonDao(jsonStr)
								.GetBusinessRecordHistory();

						// With no history, TreatmentSix also stops the history header from opening
						// the panel.
						if (data_History.size() > 0) {
							TreatmentFive();
						} else {
							TreatmentSix();
						}
					}

					@Override
					public void onFinished() {
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
					}

					@Override
					public void onCancelled(Callback.CancelledException arg0) {
					}
				});
	}

	/**
	 * Does not post anything itself. It starts a location fix, and the update is posted from
	 * MyLocationListener once a fix arrives. Offline, nothing happens.
	 */
	private void SubmitData() {
		if (NetWork.isNetWork(this)) {
			mlu = new MyLocationUtils(getApplicationContext(),
					new MyLocationListener());
			mlu.start();
		}
	}

	public void TreatmentOne() {
		// Dismissed first, so the dialog closes whatever the result code is.
		if (customProgress != null) {
			customProgress.dismiss();
		}
		// Result codes: "0" fills the form, "-24" asks the user to log in again, and "100" with
		// detail "0" or "1" shows a no-permission dialog or a no-data toast. Any other code only
		// closes the progress dialog.
		if ("0".equals(data_the_message.get("ret"))) {
			CustomerName = data_the_message.get("CustomerName");
			CustomerUser = data_the_message.get("CustomerUser");
			CusormerTel = data_the_message.get("CusormerTel");
			CustomerState = data_the_message.get("CustomerState");
			CustomerType = data_the_message.get("CustomerType");
			CustomerSource = data_the_message.get("CustomerSource");
			CustomerPrority = data_the_message.get("CustomerPrority");
			CustomerLocationX = data_the_message.get("CustomerLocationX");
			CustomerLocationY = data_the_message.get("CustomerLocationY");


			// Selects the popup row for the state code; an unknown code selects row 0.
			if (CustomerState.equals("1")) {
				adapter_state.setSelectItem(0);
			} else if (CustomerState.equals("2")) {
				adapter_state.setSelectItem(1);
			} else if (CustomerState.equals("3")) {
				adapter_state.setSelectItem(2);
			} else if (CustomerState.equals("4")) {
				adapter_state.setSelectItem(3);
			} else {
				adapter_state.setSelectItem(0);
			}

			adapter_state.notifyDataSetChanged();

			// Each of these parses its code with Integer.valueOf, so the server values must be
			// numeric text.
			JudgeCustomerState(CustomerState);
			JudgeCustomerSource(CustomerSource);
			JudgeCustomerType(CustomerType);

			edittext_tel.setText(CusormerTel);
			edittext_name.setText(CustomerName);
			edittext_contacts.setText(CustomerUser);

			// Accepts integer and float text. Anything else, such as "0" or "5", shows one star.
			if (CustomerPrority.equals("1")||CustomerPrority.equals("1.0")) {
				edittext_priority.setStar(1);
			}else if (CustomerPrority.equals("2")||CustomerPrority.equals("2.0")) {
				edittext_priority.setStar(2);
			}else if (CustomerPrority.equals("3")||CustomerPrority.equals("3.0")) {
				edittext_priority.setStar(3);
			}else {
				edittext_priority.setStar(1);
			}

			// State "3" turns the page read-only: the location, history and record-entry parts are
			// hidden, and the state row and rating bar are disabled. tv_reg is hidden here; for
			// customer type "3", checkReg may show it again.
			if ("3".equals(CustomerState)) {
				rl_location.setVisibility(View.GONE);
				rl_part_eight.setVisibility(View.GONE);
				rl_part_nine.setVisibility(View.GONE);
				edittext_area.setVisibility(View.GONE);
				line5.setVisibility(View.GONE);
				rl_sub.setVisibility(View.GONE);
				line_xi3.setVisibility(View.GONE);
				findViewById(R.id.line8).setVisibility(View.GONE);
				findViewById(R.id.line9).setVisibility(View.GONE);
				findViewById(R.id.arrow_down_check).setVisibility(View.GONE);
				findViewById(R.id.linear_state).setEnabled(false);
				edittext_priority.setmClickable(false);
				tv_reg.setVisibility(View.GONE);

				if ("3".equals(CustomerType)) {
					checkReg();
				}

			} else {
				rl_location.setVisibility(View.VISIBLE);
				rl_part_eight.setVisibility(View.VISIBLE);
				rl_part_nine.setVisibility(View.VISIBLE);
				edittext_area.setVisibility(View.VISIBLE);
				line5.setVisibility(View.VISIBLE);
				rl_sub.setVisibility(View.VISIBLE);
				line_xi3.setVisibility(View.VISIBLE);
				findViewById(R.id.line8).setVisibility(View.VISIBLE);
				findViewById(R.id.line9).setVisibility(View.VISIBLE);
				findViewById(R.id.arrow_down_check).setVisibility(View.VISIBLE);
			}
		
			// These checks come before Double.valueOf, which would throw on empty text. Returning
			// early leaves the address label unchanged.
			if (CustomerLocationY == null || CustomerLocationY.equals("")) {
				TheUtils.ToastShort(context, "数据异常，请稍后重试");
				return;
			}
			if (CustomerLocationX == null || CustomerLocationX.equals("")) {
				TheUtils.ToastShort(context, "数据异常，请稍后重试");
				return;
			}
					
			// LatLng takes latitude first, so Y comes before X.
			LatLng ll = new LatLng(Double.valueOf(CustomerLocationY),
					Double.valueOf(CustomerLocationX));
			setLocation(ll);

		} else if ("-24".equals(data_the_message.get("ret"))) {
			TheUtils.LoginAgain(context);
		} else if ("100".equals(data_the_message.get("ret"))
				&& "0".equals(data_the_message.get("detail"))) {
			TheUtils.setMessageDialog(context, "无权限查看", "batchStart", 0);
		} else if ("100".equals(data_the_message.get("ret"))
				&& "1".equals(data_the_message.get("detail"))) {
			TheUtils.ToastShort(context, "暂无数据");
		}
	}

	private void checkReg() {
		// Removes spaces from the phone number before sending it, so "12 34" is sent as "1234".
		String trimTel=CusormerTel.replace(" ","");
		x.http().post(StructuralParametersDao.CheckShopReg(trimTel),
				new Callback.CommonCallback<String>() {

					@Override
					public void onCancelled(Callback.CancelledException arg0) {

					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {

					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String jsonStr) {

						Map<String, String> map = new AnalysisJsonDao(jsonStr)
								.CheckShopReg();

						// With ret "0", msg "1" hides the registration link and any other msg
						// shows it. Any other ret, and any error, leaves tv_reg as TreatmentOne
						// set it.
						if ("0".equals(map.get("ret"))) {
							 if ("1".equals(map.get("msg"))) {
								 reg = true;
								 tv_reg.setVisibility(View.GONE);
							}else {
								reg = false;
								tv_reg.setVisibility(View.VISIBLE);
								
							}
							
						}

					}
				});

	}

	/**
	 * Shared failure path for an empty detail parse and a network error on the detail request.
	 */
	public void TreatmentTwo() {
		TheUtils.ToastShort(context, "数据获取失败");
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	public void TreatmentThree() {
		if ("0".equals(data_update.get("ret"))) {
			TheUtils.ToastShort(context, "提交成功");
			// On success the history is reloaded and the record text and photo are cleared, so
			// another submit needs new text and a new upload.
			getHistory();
			RecordMessgae = "";
			edittext_msg.setText("");
			imgStr = "";
			if ("3".equals(CustomerState)) {

				if ("2".equals(CustomerType)) {
					ToShowDialogSupplier();
				} else if ("3".equals(CustomerType)) {
					ToShowDialog();
				} else if ("5".equals(CustomerType)) {
					ToShowDialog();
				}
			}
			// Only stores result code 999 with the priority for the caller; the activity stays
			// open.
			setResult(999, new Intent().putExtra("CustomerPrority",
					CustomerPrority));
		} else if ("100".equals(data_update.get("ret"))) {
			TheUtils.ToastShort(context, data_update.get("msg"));
		} else if ("-24".equals(data_update.get("ret"))) {
			TheUtils.LoginAgain(context);
		}
		// Runs after every branch, including unknown result codes, so the progress dialog always
		// closes.
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	public void TreatmentFour() {
		TheUtils.ToastShort(context, "提交失败");
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	public void TreatmentFive() {
		// The result code is read from the first map in the history list.
		if ("0".equals(data_History.get(0).get("ret"))) {
			adapterHis = new AdapterReturnHistory(context, data_History, 0);
			// Adds up the measured height of each row plus the divider, so the list can get a
			// fixed height inside the ScrollView. For example, 5 rows of 150 px with a 1 px
			// divider give 755, which is capped at 600; 3 rows give 453, used as is. If measuring
			// throws, 300 is used.
			int totalHeight;
			try {
				totalHeight = 0;
				int len = adapterHis.getCount();
				for (int i = 0; i < len; i++) {
					View listItem = adapterHis.getView(i, null, listview_history);
					// A measure spec of 0 is UNSPECIFIED, so each row reports its natural height.
					listItem.measure(0, 0);
					int list_child_item_height = listItem.getMeasuredHeight() + listview_history.getDividerHeight();
					totalHeight += list_child_item_height;
				}

			} catch (Exception e) {
				e.printStackTrace();
				totalHeight = 300;
			}

			adapterHis.setSource(true);
			listview_history.setAdapter(adapterHis);

			rl_part_eight.setClickable(true);

			if (totalHeight > 600) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, 600);
				listview_history.setLayoutParams(layoutParams);
			} else {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, totalHeight);
				listview_history.setLayoutParams(layoutParams);
				// The scroll bar is hidden only when every row fits without a cap.
				listview_history.setScrollBarSize(0);
			}
		} else if ("100".equals(data_History.get(0).get("ret"))) {
			TheUtils.ToastShort(context, "暂无历史记录");
		} else if ("-24".equals(data_History.get(0).get("ret"))) {
			TheUtils.LoginAgain(context);
		}
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	public void TreatmentSix() {
		TheUtils.ToastShort(context, "暂无历史记录");
		// Stops the header from opening an empty history panel.
		rl_part_eight.setClickable(false);
		if (customProgress != null) {
			customProgress.dismiss();
		}
	}

	private void setLocation(LatLng latLng) {
		// A new GeoCoder is made for each lookup and destroyed in the reverse-geocode callback.
		// Only reverse geocoding is requested, so the forward callback does nothing.
		final GeoCoder mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result != null) {
					if (result.error != SearchResult.ERRORNO.NO_ERROR) {

					}
				}
			}

			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// Destroyed before the result is checked, so it is released on the failure path
				// too.
				mSearch.destroy();

				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
					return;
				}

				String city = result.getAddressDetail().city;
				String province = result.getAddressDetail().province;
				String district = result.getAddressDetail().district;
				String street = result.getAddressDetail().street;
				// Joins province, city, district and street with no separators.
				String address = province + city + district + street;
				tv_location.setText(address);
			}

		});
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
	}

	private void JudgeCustomerState(String state) {
		String CustomerStateStr = "";
		// Codes 1 to 4 become state labels, and anything else gets the placeholder label. Null or
		// non-numeric text makes Integer.valueOf throw NumberFormatException.
		if (Integer.valueOf(state) == 1) {
			CustomerStateStr = "潜\t在";
		} else if (Integer.valueOf(state) == 2) {
			CustomerStateStr = "意\t向";
		} else if (Integer.valueOf(state) == 3) {
			CustomerStateStr = "已合作";
		} else if (Integer.valueOf(state) == 4) {
			CustomerStateStr = "无意向";
		} else {
			CustomerStateStr = "请选择";
		}
		edittext_state.setText(CustomerStateStr);
	}

	private void JudgeCustomerSource(String source) {
		String CustomerSourceStr = "";
		// Codes 1 to 5 become source labels, and any other number becomes the not-selected label.
		if (Integer.valueOf(source) == 1) {
			CustomerSourceStr = "开\t发";
		} else if (Integer.valueOf(source) == 2) {
			CustomerSourceStr = "网\t站";
		} else if (Integer.valueOf(source) == 3) {
			CustomerSourceStr = "展\t会";
		} else if (Integer.valueOf(source) == 4) {
			CustomerSourceStr = "介\t绍";
		} else if (Integer.valueOf(source) == 5) {
			CustomerSourceStr = "媒\t体";
		} else {
			CustomerSourceStr = "未选择";
		}
		edittext_source.setText(CustomerSourceStr);
	}

	private void JudgeCustomerType(String type) {
		String CustomerTypeStr = "";
		// Codes 1 to 5 become customer-type labels, and any other number becomes the not-selected
		// label.
		if (Integer.valueOf(type) == 1) {
			CustomerTypeStr = "运营商";
		} else if (Integer.valueOf(type) == 2) {
			CustomerTypeStr = "供货商";
		} else if (Integer.valueOf(type) == 3) {
			CustomerTypeStr = "采购商";
		} else if (Integer.valueOf(type) == 4) {
			CustomerTypeStr = "配送商";
		} else if (Integer.valueOf(type) == 5) {
			CustomerTypeStr = "店\t铺";
		} else {
			CustomerTypeStr = "未选择";
		}
		edittext_type.setText(CustomerTypeStr);
	}

	@SuppressWarnings("deprecation")
	public void showPopupWindow(View view) {

		// The popup is 100 by 150 dp. Being outside-touchable and focusable lets a touch outside
		// it, or the back key, dismiss it. The caller shows it with showAsDropDown right after
		// this returns.
		popupwindow = new PopupWindow(view, TheUtils.dip2px(context, 100),
				TheUtils.dip2px(context, 150));

		popupwindow.setOutsideTouchable(true);

		popupwindow.setFocusable(true);

		// Returning false lets the touch reach the content as well, after the popup has been
		// dismissed.
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((popupwindow != null) && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				return false;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnIntent);

		// Cancelled results are ignored. Otherwise there are two separate checks: result code
		// 10001 carries a picked position, and the switch on the request code handles the photo
		// flow.
		if (resultCode != Activity.RESULT_CANCELED) {
			if (resultCode == 10001) {
				// A missing extra defaults to 0.0.
				double latitude_afterChange = imageReturnIntent.getDoubleExtra(
						"latitude_afterChange", 0.0);
				double longitude_afterChange = imageReturnIntent
						.getDoubleExtra("longitude_afterChange", 0.0);
				CustomerLocationX = String.valueOf(longitude_afterChange);
				CustomerLocationY = String.valueOf(latitude_afterChange);
				
				if (CustomerLocationY == null || CustomerLocationY.equals("")) {
					TheUtils.ToastShort(context, "数据异常，请稍后重试");
					return;
				}
				if (CustomerLocationX == null || CustomerLocationX.equals("")) {
					TheUtils.ToastShort(context, "数据异常，请稍后重试");
					return;
				}
				
				LatLng latLng = new LatLng(Double.valueOf(CustomerLocationY),
						Double.valueOf(CustomerLocationX));
				setLocation(latLng);

			}
			// 5001: photo from camera, 5002: photo from album, 5003: cropped image
			switch (requestCode) {
			case ImageUtils.GET_IMAGE_BY_CAMERA:
				if (ImageUtils.imageUriFromCamera != null) {
					ImageUtils.cropImage(this,
							ImageUtils.imageUriFromCamera);
				}
				break;
			case ImageUtils.GET_IMAGE_FROM_PHONE:
				if (imageReturnIntent != null
						&& imageReturnIntent.getData() != null) {
					ImageUtils.cropImage(this, imageReturnIntent.getData());
				}
				break;
			// If cropImageUri is null, uri and picPath keep the values from an earlier crop.
			case ImageUtils.CROP_IMAGE:
				if (ImageUtils.cropImageUri != null) {
					uri = ImageUtils.cropImageUri;
					picPath = getRealFilePath(this, uri);
				}

				bitmap = getBitmapFromUri(uri, this);
				if (bitmap != null) {
					bitmap2 = comp(bitmap);
				}
				// The upload sends the file at picPath; the compressed bitmap2 is not part of the
				// request.
				upload();
				break;
			default:
				break;
			}
		}
	}

	private void upload() {

		List<NameValuePair> listNamePair = new ArrayList<NameValuePair>();

		listNamePair.add(new BasicNameValuePair("api", "file/upload"));
		listNamePair.add(new BasicNameValuePair("filedata", "filedata"));
		listNamePair.add(new BasicNameValuePair("context", "1"));

		// The signature below is computed over this exact list, and the loop after it sends the
		// same list as body fields.
		List<NameValuePair> jsonvalue = SetParamDao.initParameter(listNamePair);

		String UrlPam = SetParamDao.getStrUrlPam(jsonvalue);

		// sign the request parameters
		String HamacSha1 = HMACSHA1.hmac_sha1(MySettings.Secret + "&",
				URLEncoder.encode("&" + UrlPam).replace("*", "%2A")).trim();

		// The signature goes as field "s" and the photo as the multipart field "name". picPath
		// must already be set by the crop step, because new File(null) throws.
		RequestParams requestParams = new RequestParams(MySettings.PostUrl);

		for (NameValuePair nv : jsonvalue) {
			requestParams.addBodyParameter(nv.getName(), nv.getValue());
		}

		requestParams.addBodyParameter("s", HamacSha1);

		File file = new File(picPath);
		requestParams.setMultipart(true);
		requestParams.addBodyParameter("name", file);

		x.http().post(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String arg0) {

				try {

					JSONObject jsonObject = new JSONObject(arg0);

					// A reply without "ret" changes nothing, and a JSON parse error is only
					// logged.
					if (jsonObject.has("ret")) {

						int ret = jsonObject.getInt("ret");

						if (ret == 0) {
							TheUtils.ToastShort(context, "上传成功");
							imgStr = jsonObject.getString("img");

							// Deletes the temporary camera file once the upload has succeeded.
							TheUtils.deleteFile(getRealFilePath(context, ImageUtils.imageUriFromCamera));

						} else if (ret == -24) {
							TheUtils.LoginAgain(context);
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
			public void onError(Throwable arg0, boolean arg1) {
				TheUtils.ToastShort(context, "上传失败");
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}
		});

	}

	/**
	 * Stops the pull header and footer animations, stamps the current time as "yyyy-MM-dd HH:mm"
	 * and enables pull-to-load.
	 */
	private void onload() {
		listview_history.stopRefresh();
		listview_history.stopLoadMore();

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		listview_history.setRefreshTime(format.format(new Date()));

		listview_history.setPullLoadEnable(true);
	}

	/**
	 * Handles each fix from the location client started by SubmitData. It sends the update only on
	 * Wi-Fi or GPS network types and only for a fix with non-zero coordinates. Every other path
	 * closes the progress dialog through TreatmentFour or directly.
	 */
	public class MyLocationListener implements BDLocationListener {


		@Override
		public void onReceiveLocation(BDLocation location) {
			// Shown again on each callback, and closed by TreatmentThree or TreatmentFour once the
			// request ends.
			customProgress = CustomProgressDialog.show(context, "数据获取中...",
					true, null);
			if (NetWork.isWifiNetwrokType(context)
					|| NetWork.isGPSNetwrokType(context)) {
				if (location != null) {
					// Stopping after the first non-null fix means one submit sends one update. A
					// null fix keeps the client running.
					mlu.stop();
				}
				if (location == null || (location.getLongitude() == 0.0)
						|| (location.getLatitude() == 0.0)) {
					TreatmentFour();
				} else {
					try {
						// Sends the stored customer position (X, Y) and the device longitude and
						// latitude as separate fields, together with the record text and imgStr.
						x.http().post(StructuralParametersDao.UpdateBusinessFollowNewOne(businessID, CustomerState, CustomerPrority,
								CustomerLocationX, CustomerLocationY, RecordMessgae, imgStr, String.valueOf(location.getLongitude())
								, String.valueOf(location.getLatitude()), MySettings.login_is_cooperation),
								new Callback.CommonCallback<String>() {
									@Override
									public void onSuccess(String arg0) {

										data_update = new AnalysisJsonDao(arg0).UpdateBusinessFollow();

										if (data_update.size() > 0) {
											TreatmentThree();
										} else {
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

					} catch (Exception e) {
						if (customProgress != null) {
							customProgress.dismiss();
						}
						mlu.stop();
					}
				}
			} else {
				// On other network types a dialog is shown and the location client is stopped.
				NetWork.isNoAPPDialog(context);
				mlu.stop();
				if (customProgress != null) {
					customProgress.dismiss();
				}
			}
		}
	}

	public static String getRealFilePath(Context context, Uri uri) {
		// A null uri gives null. A missing or file scheme gives the path itself; a content uri
		// gives the first row's DATA column from the resolver. Any other scheme, or no row, gives
		// null.
		if (null == uri)
			return null;
		String scheme = uri.getScheme();
		String data = null;
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.ImageColumns.DATA },
					null, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				// Closed whether or not a row was found.
				cursor.close();
			}
		}
		return data;
	}

	public static Bitmap getBitmapFromUri(Uri uri, Context mContext) {
		Bitmap bitmap = null;
		// Any exception is only logged, so the caller gets null and skips compression.
		try {
			bitmap = MediaStore.Images.Media.getBitmap(
					mContext.getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	private Bitmap comp(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encodes at quality 100, and above 1024 KB re-encodes at 50 before measuring.
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		if (baos.toByteArray().length / 1024 > 1024) {
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this returns null and only fills outWidth and outHeight.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 100f;
		float ww = 100f;
		// The sample size is the longer side divided by 100, and a square image keeps 1. For
		// example, 3000 x 2000 gives 30; the decoder rounds that down to 16, about 187 x 125
		// pixels.
		int be = 1;
		if (w > h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;
		// A new stream is needed because the bounds pass has already read the first one.
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		return compressImage(bitmap);
	}

	/**
	 * Re-encodes as JPEG, lowering quality by 10 on each pass until the output is at most 100 KB
	 * by integer division or quality 0 has been tried. For example, 103,000 bytes / 1024 = 100, so
	 * that stops the loop. The first pass re-encodes at 100 again, then 90, 80 and so on down to 0.
	 */
	private Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		// Decoding the final bytes gives a bitmap that carries the JPEG quality loss.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
		return bitmap;
	}
}
