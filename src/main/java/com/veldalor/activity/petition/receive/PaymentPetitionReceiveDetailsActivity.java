/*
 * Shows one received payment petition to an approver and lets them approve, reject, add approvers,
 * view its pictures and attachments, or confirm a cashier payment. On create it reads the petition
 * id, type and status from the launching intent and posts a detail request. TreatmentOne then
 * fills the text fields, picture slots, attachment list and two approval lists from the parsed
 * map. The approve and reject buttons go through initAgree, which posts a decision; on success
 * TreatmentTwo finishes the screen with RESULT_OK. The pay button goes through doPay and
 * TreatmentThree, which set payState so that leaving returns RESULT_OK, and request code 666 from
 * ApproverActivity reloads the details.
 */
package com.veldalor.activity.petition.receive;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.petition.ApproverActivity;
import com.veldalor.activity.petition.FilePreviewActivity;
import com.veldalor.activity.petition.PetitionWebActivity;
import com.veldalor.activity.petition.ShowPictureActivity;
import com.veldalor.adapter.AdapterApprovalJiaQian;
import com.veldalor.adapter.AdapterApprovalProcess;
import com.veldalor.adapter.AdapterPetitionEnclosure;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.ShowViewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The network callbacks share state through fields. listall, data_agree and payMap each hold the
 * last parsed response of one request. customProgressDialog holds whichever progress dialog was
 * shown last, so each result handler dismisses it as its final step.
 */
@ContentView(R.layout.payment_petition_receive_details_activity)
public class PaymentPetitionReceiveDetailsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Activity used as the context for dialogs, toasts, intents and network checks; it is set at
	 * construction, so it always refers to this instance.
	 */
	private Context mContext = PaymentPetitionReceiveDetailsActivity.this;
	
	/**
	 * Fifteen fixed picture slots, numbered 0 to 14. imageShow fills the first N slots for N
	 * comma-separated image paths, and onClick maps slot k to position k in YuanTuList, so at most
	 * fifteen pictures can be shown or tapped.
	 */
	@ViewInject(R.id.add_picture_iv0)
	private ImageView add_picture_iv0;
	@ViewInject(R.id.add_picture_iv1)
	private ImageView add_picture_iv1;
	@ViewInject(R.id.add_picture_iv2)
	private ImageView add_picture_iv2;
	@ViewInject(R.id.add_picture_iv3)
	private ImageView add_picture_iv3;
	@ViewInject(R.id.add_picture_iv4)
	private ImageView add_picture_iv4;
	@ViewInject(R.id.add_picture_iv5)
	private ImageView add_picture_iv5;
	@ViewInject(R.id.add_picture_iv6)
	private ImageView add_picture_iv6;
	@ViewInject(R.id.add_picture_iv7)
	private ImageView add_picture_iv7;
	@ViewInject(R.id.add_picture_iv8)
	private ImageView add_picture_iv8;
	@ViewInject(R.id.add_picture_iv9)
	private ImageView add_picture_iv9;
	@ViewInject(R.id.add_picture_iv10)
	private ImageView add_picture_iv10;
	@ViewInject(R.id.add_picture_iv11)
	private ImageView add_picture_iv11;
	@ViewInject(R.id.add_picture_iv12)
	private ImageView add_picture_iv12;
	@ViewInject(R.id.add_picture_iv13)
	private ImageView add_picture_iv13;
	@ViewInject(R.id.add_picture_iv14)
	private ImageView add_picture_iv14;
	/**
	 * Container of the picture slots; imageShow makes it visible only when the image string is
	 * non-empty, otherwise it keeps the visibility the layout gives it.
	 */
	@ViewInject(R.id.id_horizontalScrollView)
	private HorizontalScrollView id_horizontalScrollView;

	// 标记	
	private String status = "2";
	
	/**
	 * The header fields are filled from the top-level response map: person from name, city_depart
	 * from domain and launch_time from create_time.
	 */
	@ViewInject(R.id.person)
	private TextView person;
	@ViewInject(R.id.city_depart)
	private TextView city_depart;
	/**
	 * purpose_show through money_show are filled from the JSON string stored under the response's
	 * message key, not from the top-level map, so a parse failure there leaves them partly empty.
	 */
	@ViewInject(R.id.purpose_show)
	private TextView purpose_show;
	@ViewInject(R.id.mode_show)
	private TextView mode_show;
	@ViewInject(R.id.name_show)
	private TextView name_show;
	@ViewInject(R.id.account_show)
	private TextView account_show;
	@ViewInject(R.id.bank_show)
	private TextView bank_show;
	@ViewInject(R.id.money_show)
	private TextView money_show;
	@ViewInject(R.id.launch_time)
	private TextView launch_time;
	/**
	 * Opens the approval-rule dialog; TreatmentOne hides it when flag isn't "1" or when
	 * receive_status is "7".
	 */
	@ViewInject(R.id.tv_rule)
	private RelativeLayout tv_rule;
	/**
	 * Holds the approve, reject and approver buttons; it is visible only while flag is "1" and
	 * receive_status isn't "7".
	 */
	@ViewInject(R.id.bottom)
	private LinearLayout bottom;
	@ViewInject(R.id.jiaqian)
	private TextView jiaqian;
	@ViewInject(R.id.petition_jiaqian)
	private TextView petition_jiaqian;
	@ViewInject(R.id.zhuanqian)
	private TextView zhuanqian;
	/**
	 * Payment button. TreatmentOne shows it only when approval has ended and the pay value equals
	 * "4". After a successful payment TreatmentThree greys it and disables it.
	 */
	@ViewInject(R.id.pay)
	private RelativeLayout pay;
	@ViewInject(R.id.no_sure)
	private TextView no_sure;
	@ViewInject(R.id.yes_sure)
	private TextView yes_sure;
	/**
	 * Approval advice text. initAgree requires it to be non-empty only for a reject, and the
	 * zhuanqian button requires it to be non-empty before it asks for confirmation.
	 */
	@ViewInject(R.id.et_content)
	private EditText et_content;
	@ViewInject(R.id.recycleView)
	private RecyclerView recycleView;
	@ViewInject(R.id.recycleView2)
	private RecyclerView recycleView2;
	@ViewInject(R.id.enclosure_list)
	private RecyclerView enclosure_list;
	/**
	 * Advice area, shown and hidden together with bottom.
	 */
	@ViewInject(R.id.relat_yijian)
	private RelativeLayout relat_yijian;
	/**
	 * Shown only when receive_status is "7"; tv_discard then holds the invalid_description value
	 * from the response.
	 */
	@ViewInject(R.id.relat_discard)
	private RelativeLayout relat_discard;
	@ViewInject(R.id.tv_discard)
	private TextView tv_discard;

	/**
	 * Rows of the response's list entry, shown in recycleView through AdapterApprovalProcess; each
	 * load replaces this list with the one from the response.
	 */
	private List<Map<String, String>> datalist;
	/**
	 * Rows of the response's list1 entry. When it is null or empty, recycleView2 and its heading
	 * petition_jiaqian are hidden.
	 */
	private List<Map<String, String>> datalist_jq;
	private AdapterApprovalProcess adapter;
	private AdapterApprovalJiaQian adapter_jq;
	private AdapterPetitionEnclosure adapterEnclosure;

	/**
	 * Last advice text read from et_content. Both initAgree and the zhuanqian click write it, so a
	 * request carries the text from the most recent read.
	 */
	private String advice;
	private String type;
	/**
	 * Petition id from the intent's "id" extra. It goes into every request and is passed on to
	 * ApproverActivity and PetitionWebActivity.
	 */
	private String id;
	/**
	 * Replaced by the "status" extra in initView, which may be null. Only "7" changes behaviour:
	 * TreatmentOne switches to the discarded layout.
	 */
	private String receive_status = "";
	private Map<String, String> payMap;
	private Map<String, String> data_agree;
	private CustomProgressDialog customProgressDialog;
	private Map<String, Object> listall;
	/**
	 * Character count of advice, taken when initAgree is entered and compared with 200 only after
	 * the user confirms.
	 */
	private int length;
	/**
	 * Becomes true only after a successful payment response, and it is never reset. It decides
	 * whether leaving through Back or the back key returns RESULT_OK.
	 */
	private boolean payState = false;

	/**
	 * Attachment rows built from the file string. It is cleared before each rebuild so that a
	 * reload doesn't duplicate entries, and the item click reads rows from it by position.
	 */
	private ArrayList<Map<String, String>> data;
	/**
	 * Full image URLs in the same order as the picture slots; startAty serializes the whole list
	 * to JSON for ShowPictureActivity.
	 */
	private ArrayList<String> YuanTuList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters here. initView reads the @ViewInject fields and stores the id that
		// initData sends, so both run after the injection step, and initView runs before initData.
		x.view().inject(this);
		initView();
		initData();
	}

	/**
	 * Reads the launch extras, creates the lists, attaches a layout manager to each RecyclerView
	 * and routes every clickable view to this activity's onClick. The title Back button is the
	 * only view with its own listener.
	 */
	private void initView() {
		super.setTitle();
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		TitleMsg.setText("签呈审批");
		// All three extras are read before initData posts its request with id; a missing extra
		// leaves its field null.
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		receive_status = getIntent().getStringExtra("status");
		no_sure.setOnClickListener(this);
		yes_sure.setOnClickListener(this);
		// data must exist before the first load because TreatmentOne clears it; datalist is
		// replaced later by the response's list.
		data = new ArrayList<Map<String, String>>();
		datalist = new ArrayList<Map<String, String>>();
		recycleView.setNestedScrollingEnabled(false);
		recycleView2.setNestedScrollingEnabled(false);
		enclosure_list.setNestedScrollingEnabled(false);
		// Each RecyclerView gets its own vertical LinearLayoutManager, because one layout manager
		// instance can be attached to only one RecyclerView.
		LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
		linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
		enclosure_list.setLayoutManager(linearLayoutManager2);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recycleView.setLayoutManager(linearLayoutManager);
		LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
		linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
		recycleView2.setLayoutManager(linearLayoutManager1);
		// Every picture slot sends its clicks to onClick, which turns the slot's id into a picture
		// position; a slot that imageShow sets to GONE can't be tapped.
		add_picture_iv0.setOnClickListener(this);
		add_picture_iv1.setOnClickListener(this);
		add_picture_iv2.setOnClickListener(this);
		add_picture_iv3.setOnClickListener(this);
		add_picture_iv4.setOnClickListener(this);
		add_picture_iv5.setOnClickListener(this);
		add_picture_iv6.setOnClickListener(this);
		add_picture_iv7.setOnClickListener(this);
		add_picture_iv8.setOnClickListener(this);
		add_picture_iv9.setOnClickListener(this);
		add_picture_iv10.setOnClickListener(this);
		add_picture_iv11.setOnClickListener(this);
		add_picture_iv12.setOnClickListener(this);
		add_picture_iv13.setOnClickListener(this);
		add_picture_iv14.setOnClickListener(this);
		tv_rule.setOnClickListener(this);
		jiaqian.setOnClickListener(this);
		zhuanqian.setOnClickListener(this);
		pay.setOnClickListener(this);
		// Search is a BaseActivity view; onClick handles its click by view id.
		Search.setOnClickListener(this);
		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// RESULT_OK is returned only after a payment succeeded on this
				// screen; otherwise the default RESULT_CANCELED stands. This mirrors onKeyDown, so
				// both paths must change together.
				if (payState) {
					setResult(RESULT_OK);
					finish();
				} else {
					finish();
				}
			}
		});	
	}
	
	// 监听返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key follows the same result rule as the title Back button: RESULT_OK only when
		// payState is true. The method returns false for every key code, including the back key
		// after finish has been called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (payState) {
				setResult(RESULT_OK);
				finish();
			} else {
				finish();
			}
		}
		return false;
	}

	/**
	 * Loads the petition details. With no network it does nothing and shows no message. Otherwise
	 * it shows a progress dialog and posts getManageDetailReceiveNew with id and the logged-in
	 * staff number. An empty parsed map or a transport error dismisses the dialog with a toast,
	 * while a non-empty map goes to TreatmentOne, which dismisses the dialog itself.
	 * onActivityResult calls it again for request code 666.
	 */
	private void initData() {
		if (NetWork.isNetWork(mContext)) {
			customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中", true, null);
			x.http().post(StructuralParametersDao.getManageDetailReceiveNew(id, MySettings.login_staffNum), new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String jsonStr) {
					listall = new AnalysisJsonDao(jsonStr).getManageDetailReceive();
					// A non-empty map is handed on even when ret signals an error; TreatmentOne
					// decides what each ret code means.
					if (listall.size() > 0) {
						TreatmentOne();
					} else {
						TheUtils.ToastShort(mContext, "暂无数据");
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					TheUtils.ToastShort(mContext, "数据获取失败");
					if (customProgressDialog != null) {
						customProgressDialog.dismiss();
					}
				}

				// Cancellation and completion do nothing, so the progress dialog is closed only in
				// the success and error paths.
				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}

				@Override
				public void onFinished() {
				}
			});
		}
	}

	/**
	 * Sends an approve ("1") or reject ("0") decision after a confirmation dialog. A reject with
	 * empty advice is stopped with a toast before any dialog opens; an approve may be sent with
	 * empty advice. advice and length are captured here, before the dialog, so text typed while
	 * the dialog is open isn't sent. With no network the method does nothing.
	 */
	private void initAgree(final String flag) {
		if (NetWork.isNetWork(mContext)) {
			advice = et_content.getText().toString();
			length = advice.length();
			if ("".equals(advice) && "0".equals(flag)) {
				TheUtils.ToastLong(mContext, "请输入审批意见");
			} else {
				CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
				// flag must be "0" (reject) or "1" (approve); any other value shows the dialog
				// with no message.
				if ("0".equals(flag)) {
					iBuilder.setMessage("确认不同意该签呈？");
				} else if ("1".equals(flag)) {
					iBuilder.setMessage("确认同意该签呈？");
				}
				iBuilder.setCancle(false);
				iBuilder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
						// The progress dialog is shown before the length check so that both
						// branches below have a dialog to dismiss.
						customProgressDialog = CustomProgressDialog.show(mContext, "提交中", true, null);
						// Advice longer than 200 characters, for example 201, is not sent: the
						// dialog just shown is dismissed with a toast, the screen stays open and
						// the text stays in et_content for editing. Exactly 200 characters is
						// accepted.
						if (length > 200) {
							TheUtils.ToastShort(mContext, "字数超过限制");
							if (customProgressDialog != null) {
								customProgressDialog.dismiss();
							}
						} else {
							// The request carries the logged-in staff number, the petition id, the
							// advice read when the button was pressed, and flag.
							x.http().post(StructuralParametersDao.dealPetition(MySettings.login_staffNum, id, advice, flag),
									new Callback.CommonCallback<String>() {
								@Override
								public void onSuccess(String jsonStr) {
									data_agree = new AnalysisJsonDao(jsonStr).dealPetition();
									// A non-empty parsed map goes to TreatmentTwo, which checks
									// ret and closes the dialog; an empty map is handled like a
									// failed request.
									if (data_agree.size() > 0) {
										TreatmentTwo();
									} else {
										TheUtils.ToastShort(mContext, "审批失败");
										if (customProgressDialog != null) {
											customProgressDialog.dismiss();
										}
									}
								}

								@Override
								public void onError(Throwable ex, boolean isOnCallback) {
									TheUtils.ToastShort(mContext, "审批失败");
									if (customProgressDialog != null) {
										customProgressDialog.dismiss();
									}
								}

								@Override
								public void onCancelled(Callback.CancelledException cex) {
								}

								@Override
								public void onFinished() {
								}
							});
						}
					}
				});
				iBuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});
				iBuilder.create().show();
			}
		}
	}

	/**
	 * Applies the detail response held in listall. For ret "0" it fills the whole screen, "-24"
	 * sends the user to log in again, "100" shows the server's msg as a toast, and any other value
	 * changes nothing. In every case the progress dialog from initData is dismissed at the end,
	 * which makes this the only place that closes it on the success path.
	 */
	private void TreatmentOne() {
		if ("0".equals(listall.get("ret"))) {
			// The message entry is itself a JSON string holding the payment fields. If a field is
			// missing, getString throws, the fields before it stay set, and the code after the
			// catch still fills the rest of the screen.
			String message = listall.get("message").toString();
			try {
				JSONObject jSONObject = new JSONObject(message);
				purpose_show.setText(jSONObject.getString("purpose"));
				String mode_shows = jSONObject.getString("mode");
				// Mode codes become text: "1" cash, "2" transfer, "3" other. Any other code leaves
				// mode_show with whatever it already showed.
				if ("1".equals(mode_shows)) {
					mode_show.setText("现金");
				} else if ("2".equals(mode_shows)) {
					mode_show.setText("转账");
				} else if ("3".equals(mode_shows)) {
					mode_show.setText("其他");
				}
				name_show.setText(jSONObject.getString("name"));
				account_show.setText(jSONObject.getString("account"));
				bank_show.setText(jSONObject.getString("accountbank"));
				money_show.setText(jSONObject.getString("money"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			person.setText(listall.get("name").toString());
			city_depart.setText(listall.get("domain").toString());
			launch_time.setText(listall.get("create_time").toString());
			tv_discard.setText(listall.get("invalid_description").toString());
			// status takes the server's flag. Only "1" keeps the action bar, the advice area and
			// the rule link visible; any other value hides them and may show pay.
			status = listall.get("flag").toString();
			String payStr = listall.get("pay").toString();
			// receive_status "7" takes precedence over flag and pay. The action areas and the pay
			// button are hidden, the discard reason is shown, and the BaseActivity search button
			// is hidden.
			if ("7".equals(receive_status)) { // 签呈作废特殊处理
				bottom.setVisibility(View.GONE);
				relat_yijian.setVisibility(View.GONE);
				tv_rule.setVisibility(View.GONE);
				pay.setVisibility(View.GONE);
				relat_discard.setVisibility(View.VISIBLE);
				super.SearchButtonV(View.GONE);
			} else {
				if ("1".equals(status)) { // 审批中
					bottom.setVisibility(View.VISIBLE);
					relat_yijian.setVisibility(View.VISIBLE);
					tv_rule.setVisibility(View.VISIBLE);
				} else { // 审批结束
					bottom.setVisibility(View.GONE);
					relat_yijian.setVisibility(View.GONE);
					tv_rule.setVisibility(View.GONE);
					// pay is shown only when the pay value equals "4". This branch never hides it,
					// so otherwise it keeps the visibility set by the layout.
					if (payStr.equals("4")) {
						pay.setVisibility(View.VISIBLE);
					}
				}
			}
			// 签呈图片
			String master_img = listall.get("master_img").toString();
			// master_img is a comma-separated list of relative paths, and each becomes ImageUrl
			// plus the path. For example, "a.jpg,b.jpg" gives two URLs at positions 0 and 1,
			// matching slots iv0 and iv1 in imageShow.
			YuanTuList = new ArrayList<String>();
			for (int i = 0; i < master_img.split(",").length; i++) {
				YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[i]);
			}
			imageShow(master_img);
			// 签呈附件
			String file = listall.get("file").toString();
			// Each comma-separated attachment entry is split on colons as path:size:name. For
			// example, "p/x.pdf:12KB:x.pdf" gives filePath p/x.pdf, fileSize 12KB and fileName
			// x.pdf. An empty file string leaves the attachment list without an adapter.
			if (file != null && !"".equals(file)) {
				String[] split = file.split(",");
				// Cleared first because a reload after zhuanqian rebuilds the same list; without
				// the clear, every attachment would appear twice.
				data.clear();
				for (int i = 0; i < split.length; i++) {
					Map<String, String> map = new HashMap<String, String>();
					String[] split2 = split[i].split(":");
					map.put("fileSize", split2[1]);
					map.put("fileName", split2[2]);
					map.put("filePath", split2[0]);
					data.add(map);
				}
				adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
				adapterEnclosure.setShow(false);
				enclosure_list.setAdapter(adapterEnclosure);
				// Tapping an attachment opens FilePreviewActivity with that row's path and name,
				// looked up by adapter position in data.
				adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
					@Override
					public void onItemClick(View view, int position) {
						String filePath = data.get(position).get("filePath");
						String fileName = data.get(position).get("fileName");
						startActivity(new Intent(mContext, FilePreviewActivity.class).putExtra("filePath", filePath).putExtra("fileName", fileName));
					}
				});
			}
			// 第一个rv
			datalist = (List<Map<String, String>>) listall.get("list");
			adapter = new AdapterApprovalProcess(mContext, datalist);
			recycleView.setAdapter(adapter);
			// 第二个rv
			datalist_jq = (List<Map<String, String>>) listall.get("list1");
			// A null list1 is handled the same way as an empty one: both hide the second list and
			// its heading.
			if (datalist_jq == null || datalist_jq.size() == 0) {
				recycleView2.setVisibility(View.GONE);
				petition_jiaqian.setVisibility(View.GONE);
			} else {
				recycleView2.setVisibility(View.VISIBLE);
				petition_jiaqian.setVisibility(View.VISIBLE);
				adapter_jq = new AdapterApprovalJiaQian(mContext, datalist_jq);
				recycleView2.setAdapter(adapter_jq);
			}
		} else if ("-24".equals(listall.get("ret"))) {
			TheUtils.LoginAgain(mContext);
		} else if ("100".equals(listall.get("ret"))) {
			TheUtils.ToastShort(mContext, listall.get("msg").toString());
		}
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}

	// 签呈审批
	private void TreatmentTwo() {
		// On ret "0" the screen finishes with RESULT_OK, which tells the caller that a decision
		// was made; the dismiss below still runs after finish. "-24" and "100" are handled as in
		// TreatmentOne, and other codes only close the progress dialog, leaving the screen open.
		if ("0".equals(data_agree.get("ret"))) {
			TheUtils.ToastShort(mContext, "审批成功");
			setResult(RESULT_OK);
			finish();
		} else if ("-24".equals(data_agree.get("ret"))) {
			TheUtils.LoginAgain(mContext);
		} else if ("100".equals(data_agree.get("ret"))) {
			TheUtils.ToastShort(mContext, data_agree.get("msg").toString());
		}
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}

	// 签呈图片处理
	private void imageShow(String thumb_img) {
		// Shows one picture slot per comma-separated path, in order, hides the rest, and loads
		// each picture with ImageLoader from ImageUrl plus the path. Worked case: "a,b,c" splits
		// into 3 parts, so slots 0 to 2 load a, b and c and slots 3 to 14 become GONE. A null or
		// empty string leaves the scroll view and every slot untouched.
		if (thumb_img != null && !"".equals(thumb_img)) {
			id_horizontalScrollView.setVisibility(View.VISIBLE);
			String[] split = thumb_img.split(",");
			switch (thumb_img.split(",").length) {
			case 1:
				add_picture_iv0.setVisibility(View.VISIBLE);
				add_picture_iv1.setVisibility(View.GONE);
				add_picture_iv2.setVisibility(View.GONE);
				add_picture_iv3.setVisibility(View.GONE);
				add_picture_iv4.setVisibility(View.GONE);
				add_picture_iv5.setVisibility(View.GONE);
				add_picture_iv6.setVisibility(View.GONE);
				add_picture_iv7.setVisibility(View.GONE);
				add_picture_iv8.setVisibility(View.GONE);
				add_picture_iv9.setVisibility(View.GONE);
				add_picture_iv10.setVisibility(View.GONE);
				add_picture_iv11.setVisibility(View.GONE);
				add_picture_iv12.setVisibility(View.GONE);
				add_picture_iv13.setVisibility(View.GONE);
				add_picture_iv14.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
				break;
			case 2:
				add_picture_iv0.setVisibility(View.VISIBLE);
				add_picture_iv1.setVisibility(View.VISIBLE);
				add_picture_iv2.setVisibility(View.GONE);
				add_picture_iv3.setVisibility(View.GONE);
				add_picture_iv4.setVisibility(View.GONE);
				add_picture_iv5.setVisibility(View.GONE);
				add_picture_iv6.setVisibility(View.GONE);
				add_picture_iv7.setVisibility(View.GONE);
				add_picture_iv8.setVisibility(View.GONE);
				add_picture_iv9.setVisibility(View.GONE);
				add_picture_iv10.setVisibility(View.GONE);
				add_picture_iv11.setVisibility(View.GONE);
				add_picture_iv12.setVisibility(View.GONE);
				add_picture_iv13.setVisibility(View.GONE);
				add_picture_iv14.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
				break;
			case 3:
				add_picture_iv0.setVisibility(View.VISIBLE);
				add_picture_iv1.setVisibility(View.VISIBLE);
				add_picture_iv2.setVisibility(View.VISIBLE);
				add_picture_iv3.setVisibility(View.GONE);
				add_picture_iv4.setVisibility(View.GONE);
				add_picture_iv5.setVisibility(View.GONE);
				add_picture_iv6.setVisibility(View.GONE);
				add_picture_iv7.setVisibility(View.GONE);
				add_picture_iv8.setVisibility(View.GONE);
				add_picture_iv9.setVisibility(View.GONE);
				add_picture_iv10.setVisibility(View.GONE);
				add_picture_iv11.setVisibility(View.GONE);
				add_picture_iv12.setVisibility(View.GONE);
				add_picture_iv13.setVisibility(View.GONE);
				add_picture_iv14.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
				break;
			case 4:
				add_picture_iv0.setVisibility(View.VISIBLE);
				add_picture_iv1.setVisibility(View.VISIBLE);
				add_picture_iv2.setVisibility(View.VISIBLE);
				add_picture_iv3.setVisibility(View.VISIBLE);
				add_picture_iv4.setVisibility(View.GONE);
				add_picture_iv5.setVisibility(View.GONE);
				add_picture_iv6.setVisibility(View.GONE);
				add_picture_iv7.setVisibility(View.GONE);
				add_picture_iv8.setVisibility(View.GONE);
				add_picture_iv9.setVisibility(View.GONE);
				add_picture_iv10.setVisibility(View.GONE);
				add_picture_iv11.setVisibility(View.GONE);
				add_picture_iv12.setVisibility(View.GONE);
				add_picture_iv13.setVisibility(View.GONE);
				add_picture_iv14.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
				break;
			case 5:
				add_picture_iv0.setVisibility(View.VISIBLE);
				add_picture_iv1.setVisibility(View.VISIBLE);
				add_picture_iv2.setVisibility(View.VISIBLE);
				add_picture_iv3.setVisibility(View.VISIBLE);
				add_picture_iv4.setVisibility(View.VISIBLE);
				add_picture_iv5.setVisibility(View.GONE);
				add_picture_iv6.setVisibility(View.GONE);
				add_picture_iv7.setVisibility(View.GONE);
				add_picture_iv8.setVisibility(View.GONE);
				add_picture_iv9.setVisibility(View.GONE);
				add_picture_iv10.setVisibility(View.GONE);
				add_picture_iv11.setVisibility(View.GONE);
				add_picture_iv12.setVisibility(View.GONE);
				add_picture_iv13.setVisibility(View.GONE);
				add_picture_iv14.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
				break;
			case 6:
				add_picture_iv0.setVisibility(View.VISIBLE);
				add_picture_iv1.setVisibility(View.VISIBLE);
				add_picture_iv2.setVisibility(View.VISIBLE);
				add_picture_iv3.setVisibility(View.VISIBLE);
				add_picture_iv4.setVisibility(View.VISIBLE);
				add_picture_iv5.setVisibility(View.VISIBLE);
				add_picture_iv6.setVisibility(View.GONE);
				add_picture_iv7.setVisibility(View.GONE);
				add_picture_iv8.setVisibility(View.GONE);
				add_picture_iv9.setVisibility(View.GONE);
				add_picture_iv10.setVisibility(View.GONE);
				add_picture_iv11.setVisibility(View.GONE);
				add_picture_iv12.setVisibility(View.GONE);
				add_picture_iv13.setVisibility(View.GONE);
				add_picture_iv14.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
				break;
			case 7:
				add_picture_iv0.setVisibility(View.VISIBLE);
				add_picture_iv1.setVisibility(View.VISIBLE);
				add_picture_iv2.setVisibility(View.VISIBLE);
				add_picture_iv3.setVisibility(View.VISIBLE);
				add_picture_iv4.setVisibility(View.VISIBLE);
				add_picture_iv5.setVisibility(View.VISIBLE);
				add_picture_iv6.setVisibility(View.VISIBLE);
				add_picture_iv7.setVisibility(View.GONE);
				add_picture_iv8.setVisibility(View.GONE);
				add_picture_iv9.setVisibility(View.GONE);
				add_picture_iv10.setVisibility(View.GONE);
				add_picture_iv11.setVisibility(View.GONE);
				add_picture_iv12.setVisibility(View.GONE);
				add_picture_iv13.setVisibility(View.GONE);
				add_picture_iv14.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
				break;
			case 8:
				add_picture_iv0.setVisibility(View.VISIBLE);
				add_picture_iv1.setVisibility(View.VISIBLE);
				add_picture_iv2.setVisibility(View.VISIBLE);
				add_picture_iv3.setVisibility(View.VISIBLE);
				add_picture_iv4.setVisibility(View.VISIBLE);
				add_picture_iv5.setVisibility(View.VISIBLE);
				add_picture_iv6.setVisibility(View.VISIBLE);
				add_picture_iv7.setVisibility(View.VISIBLE);
				add_picture_iv8.setVisibility(View.GONE);
				add_picture_iv9.setVisibility(View.GONE);
				add_picture_iv10.setVisibility(View.GONE);
				add_picture_iv11.setVisibility(View.GONE);
				add_picture_iv12.setVisibility(View.GONE);
				add_picture_iv13.setVisibility(View.GONE);
				add_picture_iv14.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
				break;
			case 9:
				add_picture_iv0.setVisibility(View.VISIBLE);
				add_picture_iv1.setVisibility(View.VISIBLE);
				add_picture_iv2.setVisibility(View.VISIBLE);
				add_picture_iv3.setVisibility(View.VISIBLE);
				add_picture_iv4.setVisibility(View.VISIBLE);
				add_picture_iv5.setVisibility(View.VISIBLE);
				add_picture_iv6.setVisibility(View.VISIBLE);
				add_picture_iv7.setVisibility(View.VISIBLE);
				add_picture_iv8.setVisibility(View.VISIBLE);
				add_picture_iv9.setVisibility(View.GONE);
				add_picture_iv10.setVisibility(View.GONE);
				add_picture_iv11.setVisibility(View.GONE);
				add_picture_iv12.setVisibility(View.GONE);
				add_picture_iv13.setVisibility(View.GONE);
				add_picture_iv14.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
				break;
			case 10:
				add_picture_iv0.setVisibility(View.VISIBLE);
				add_picture_iv1.setVisibility(View.VISIBLE);
				add_picture_iv2.setVisibility(View.VISIBLE);
				add_picture_iv3.setVisibility(View.VISIBLE);
				add_picture_iv4.setVisibility(View.VISIBLE);
				add_picture_iv5.setVisibility(View.VISIBLE);
				add_picture_iv6.setVisibility(View.VISIBLE);
				add_picture_iv7.setVisibility(View.VISIBLE);
				add_picture_iv8.setVisibility(View.VISIBLE);
				add_picture_iv9.setVisibility(View.VISIBLE);
				add_picture_iv10.setVisibility(View.GONE);
				add_picture_iv11.setVisibility(View.GONE);
				add_picture_iv12.setVisibility(View.GONE);
				add_picture_iv13.setVisibility(View.GONE);
				add_picture_iv14.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[9], add_picture_iv9);
				break;
			case 11:
				add_picture_iv0.setVisibility(View.VISIBLE);
				add_picture_iv1.setVisibility(View.VISIBLE);
				add_picture_iv2.setVisibility(View.VISIBLE);
				add_picture_iv3.setVisibility(View.VISIBLE);
				add_picture_iv4.setVisibility(View.VISIBLE);
				add_picture_iv5.setVisibility(View.VISIBLE);
				add_picture_iv6.setVisibility(View.VISIBLE);
				add_picture_iv7.setVisibility(View.VISIBLE);
				add_picture_iv8.setVisibility(View.VISIBLE);
				add_picture_iv9.setVisibility(View.VISIBLE);
				add_picture_iv10.setVisibility(View.VISIBLE);
				add_picture_iv11.setVisibility(View.GONE);
				add_picture_iv12.setVisibility(View.GONE);
				add_picture_iv13.setVisibility(View.GONE);
				add_picture_iv14.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[9], add_picture_iv9);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[10], add_picture_iv10);
				break;
			case 12:
				add_picture_iv0.setVisibility(View.VISIBLE);
				add_picture_iv1.setVisibility(View.VISIBLE);
				add_picture_iv2.setVisibility(View.VISIBLE);
				add_picture_iv3.setVisibility(View.VISIBLE);
				add_picture_iv4.setVisibility(View.VISIBLE);
				add_picture_iv5.setVisibility(View.VISIBLE);
				add_picture_iv6.setVisibility(View.VISIBLE);
				add_picture_iv7.setVisibility(View.VISIBLE);
				add_picture_iv8.setVisibility(View.VISIBLE);
				add_picture_iv9.setVisibility(View.VISIBLE);
				add_picture_iv10.setVisibility(View.VISIBLE);
				add_picture_iv11.setVisibility(View.VISIBLE);
				add_picture_iv12.setVisibility(View.GONE);
				add_picture_iv13.setVisibility(View.GONE);
				add_picture_iv14.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[9], add_picture_iv9);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[10], add_picture_iv10);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[11], add_picture_iv11);
				break;
			case 13:
				add_picture_iv0.setVisibility(View.VISIBLE);
				add_picture_iv1.setVisibility(View.VISIBLE);
				add_picture_iv2.setVisibility(View.VISIBLE);
				add_picture_iv3.setVisibility(View.VISIBLE);
				add_picture_iv4.setVisibility(View.VISIBLE);
				add_picture_iv5.setVisibility(View.VISIBLE);
				add_picture_iv6.setVisibility(View.VISIBLE);
				add_picture_iv7.setVisibility(View.VISIBLE);
				add_picture_iv8.setVisibility(View.VISIBLE);
				add_picture_iv9.setVisibility(View.VISIBLE);
				add_picture_iv10.setVisibility(View.VISIBLE);
				add_picture_iv11.setVisibility(View.VISIBLE);
				add_picture_iv12.setVisibility(View.VISIBLE);
				add_picture_iv13.setVisibility(View.GONE);
				add_picture_iv14.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[9], add_picture_iv9);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[10], add_picture_iv10);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[11], add_picture_iv11);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[12], add_picture_iv12);
				break;
			case 14:
				add_picture_iv0.setVisibility(View.VISIBLE);
				add_picture_iv1.setVisibility(View.VISIBLE);
				add_picture_iv2.setVisibility(View.VISIBLE);
				add_picture_iv3.setVisibility(View.VISIBLE);
				add_picture_iv4.setVisibility(View.VISIBLE);
				add_picture_iv5.setVisibility(View.VISIBLE);
				add_picture_iv6.setVisibility(View.VISIBLE);
				add_picture_iv7.setVisibility(View.VISIBLE);
				add_picture_iv8.setVisibility(View.VISIBLE);
				add_picture_iv9.setVisibility(View.VISIBLE);
				add_picture_iv10.setVisibility(View.VISIBLE);
				add_picture_iv11.setVisibility(View.VISIBLE);
				add_picture_iv12.setVisibility(View.VISIBLE);
				add_picture_iv13.setVisibility(View.VISIBLE);
				add_picture_iv14.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[9], add_picture_iv9);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[10], add_picture_iv10);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[11], add_picture_iv11);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[12], add_picture_iv12);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[13], add_picture_iv13);
				break;
			case 15:
				add_picture_iv0.setVisibility(View.VISIBLE);
				add_picture_iv1.setVisibility(View.VISIBLE);
				add_picture_iv2.setVisibility(View.VISIBLE);
				add_picture_iv3.setVisibility(View.VISIBLE);
				add_picture_iv4.setVisibility(View.VISIBLE);
				add_picture_iv5.setVisibility(View.VISIBLE);
				add_picture_iv6.setVisibility(View.VISIBLE);
				add_picture_iv7.setVisibility(View.VISIBLE);
				add_picture_iv8.setVisibility(View.VISIBLE);
				add_picture_iv9.setVisibility(View.VISIBLE);
				add_picture_iv10.setVisibility(View.VISIBLE);
				add_picture_iv11.setVisibility(View.VISIBLE);
				add_picture_iv12.setVisibility(View.VISIBLE);
				add_picture_iv13.setVisibility(View.VISIBLE);
				add_picture_iv14.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[9], add_picture_iv9);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[10], add_picture_iv10);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[11], add_picture_iv11);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[12], add_picture_iv12);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[13], add_picture_iv13);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[14], add_picture_iv14);
				break;
			// More than fifteen paths matches no case, so no slot is shown or hidden here, while
			// YuanTuList still holds every URL.
			default:
				break;
			}
		}
	}

	/**
	 * Opens ShowPictureActivity at picture i. The bundle carries the tapped view's window position
	 * as x and y, a 70dp square size converted by TheUtils.dip2px, the full URL list as JSON, the
	 * index, and grid values of 3 columns with 3dp spacing. The keys are passed exactly as
	 * spelled, including "hight".
	 */
	private void startAty(int i, View view) {
		Intent intent = new Intent(mContext, ShowPictureActivity.class);
		Bundle mBundle = new Bundle();
		int[] location = new int[2];
		// getLocationInWindow fills the array with the view's left and top coordinates in window
		// space; index 0 is x and index 1 is y.
		view.getLocationInWindow(location);
		int mx = location[0];
		int my = location[1];
		mBundle.putInt("x", mx);
		mBundle.putInt("y", my);
		mBundle.putInt("width", TheUtils.dip2px(mContext, 70));
		mBundle.putInt("hight", TheUtils.dip2px(mContext, 70));
		Gson gson = new Gson();
		mBundle.putString("imgdatas",gson.toJson(YuanTuList));
		mBundle.putInt("position", i);
		mBundle.putInt("column_num", 3);
		mBundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));
		mBundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));
		intent.putExtras(mBundle);
		mContext.startActivity(intent);
	}
	
	@Override
	public void onClick(View view) {
		// Dispatches clicks by view id. Picture slots open the viewer at their own index. tv_rule
		// shows the rule dialog. pay, jiaqian and zhuanqian ask for confirmation first. no_sure
		// and yes_sure call initAgree with "0" and "1", and imgSearch opens PetitionWebActivity
		// with id and type. Unknown ids reach default and do nothing.
		switch (view.getId()) {
		case R.id.add_picture_iv1:
			startAty(1, view);
			break;
		case R.id.add_picture_iv2:
			startAty(2, view);
			break;
		case R.id.add_picture_iv3:
			startAty(3, view);
			break;
		case R.id.add_picture_iv4:
			startAty(4, view);
			break;
		case R.id.add_picture_iv5:
			startAty(5, view);
			break;
		case R.id.add_picture_iv0:
			startAty(0, view);
			break;
		case R.id.add_picture_iv6:
			startAty(6, view);
			break;
		case R.id.add_picture_iv7:
			startAty(7, view);
			break;
		case R.id.add_picture_iv8:
			startAty(8, view);
			break;
		case R.id.add_picture_iv9:
			startAty(9, view);
			break;
		case R.id.add_picture_iv10:
			startAty(10, view);
			break;
		case R.id.add_picture_iv11:
			startAty(11, view);
			break;
		case R.id.add_picture_iv12:
			startAty(12, view);
			break;
		case R.id.add_picture_iv13:
			startAty(13, view);
			break;
		case R.id.add_picture_iv14:
			startAty(14, view);
			break;
		case R.id.tv_rule: // 审批流程
			ShowViewDialog.Builder ibuilder = new ShowViewDialog.Builder(mContext);
			ibuilder.setDismiss(false);
			ibuilder.create().show();
			break;
		case R.id.pay: // 出纳付款
			// Only the confirm button calls doPay; the cancel button just closes the dialog
			// without sending anything.
			final CustomDialog.Builder iBuilder3 = new CustomDialog.Builder(mContext);
			iBuilder3.setMessage("确认已完成支付");
			iBuilder3.setCancle(false);
			iBuilder3.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					doPay();
				}
			});
			iBuilder3.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
				}
			});
			iBuilder3.create().show();
			break;
		case R.id.jiaqian: // 当前人前增加审批人
			CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
			iBuilder.setMessage("在当前审批人前增加审批人？");
			iBuilder.setCancle(false);
			iBuilder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					// Starts ApproverActivity with flag 1, receive_status, this class's full name
					// and id. No result is requested, so coming back from it doesn't reload the
					// details here.
					startActivity(new Intent(mContext, ApproverActivity.class).putExtra("flag", 1)
							.putExtra("receive_status", receive_status)
							.putExtra("atyName", "com.veldalor.activity.petition.receive.PaymentPetitionReceiveDetailsActivity")
							.putExtra("id", id));
				}
			});
			iBuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
				}
			});
			iBuilder.create().show();
			break;
		case R.id.zhuanqian: // 当前人后增加审批人
			// zhuanqian needs advice first; it is read here and sent as the "advice" extra
			// together with flag 2 and id. Request code 666 makes onActivityResult reload the
			// details when ApproverActivity returns.
			advice = et_content.getText().toString();
			if ("".equals(advice)) {
				TheUtils.ToastShort(mContext, "请录入审批意见后进行转签");
			} else {
				CustomDialog.Builder iBuilder2 = new CustomDialog.Builder(mContext);
				iBuilder2.setMessage("在当前审批人后增加审批人？");
				iBuilder2.setCancle(false);
				iBuilder2.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
						startActivityForResult(new Intent(mContext, ApproverActivity.class).putExtra("flag", 2)
								.putExtra("id", id).putExtra("advice", advice), 666);
					}
				});
				iBuilder2.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});
				iBuilder2.create().show();
			}
			break;
		case R.id.no_sure:
			initAgree("0");
			break;
		case R.id.yes_sure:
			initAgree("1");
			break;
		case R.id.imgSearch:
			// type from the launch intent is passed on only here, together with id.
			startActivity(new Intent(mContext, PetitionWebActivity.class).putExtra("id", id).putExtra("type", type));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Posts doPetitionPay with only the petition id, after the pay confirmation. With no network
	 * it does nothing. An empty parsed map or a transport error shows a toast and closes the
	 * dialog; otherwise TreatmentThree handles the ret code.
	 */
	private void doPay() { // 出纳付款
		if (NetWork.isNetWork(mContext)) {
			customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中", true, null);
			x.http().post(StructuralParametersDao.doPetitionPay(id), new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String jsonStr) {
					payMap = new AnalysisJsonDao(jsonStr).doPetitionPay();
					if (payMap.size() > 0) {
						TreatmentThree();
					} else {
						TheUtils.ToastShort(mContext, "支付失败");
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					TheUtils.ToastShort(mContext, "支付失败");
					if (customProgressDialog != null) {
						customProgressDialog.dismiss();
					}
				}

				// As in initData, cancellation and completion leave the dialog open; only the
				// success and error paths close it.
				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}

				@Override
				public void onFinished() {
				}
			});
		}
	}
	
	/**
	 * ret "0" marks the payment as done: payState becomes true, so leaving returns RESULT_OK, and
	 * the pay button turns grey and stops taking clicks, so it can't be tapped again on this
	 * screen. Unlike TreatmentTwo, the screen stays open. "100" shows msg and "-24" asks for login
	 * again. ret is compared by calling equals on it, so the map has to contain a ret entry.
	 */
	private void TreatmentThree() {
		if (payMap.get("ret").equals("0")) {
			payState = true;
			TheUtils.ToastShort(mContext, "支付成功");
			pay.setBackgroundResource(R.drawable.shape_bg_gray_5_2);
			pay.setEnabled(false);
			pay.setClickable(false);
		} else if (payMap.get("ret").equals("100")) {
			TheUtils.ToastShort(mContext, payMap.get("msg"));
		} else if (payMap.get("ret").equals("-24")) {
			TheUtils.LoginAgain(mContext);
		}
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 666, the zhuanqian flow, is handled. Its result code and data are
		// ignored, so any return from that flow reloads the details through initData.
		if (requestCode == 666) { // 转签返回
			initData();
		}
	}
	
}
