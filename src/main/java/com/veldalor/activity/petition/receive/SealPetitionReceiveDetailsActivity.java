/*
 * Shows one petition to its receiver or approver and lets them reject it, approve it, add an
 * approver before or after themselves, browse its pictures and open its attachments. onCreate
 * injects the views. initView reads id, type and status from the launching Intent and wires the
 * click listeners. initData then posts the detail request and passes the parsed map to
 * TreatmentOne, which fills the header, row table, thumbnails, attachments and both approval
 * lists. Reject and approve go through initAgree, which asks for confirmation, posts the decision
 * and hands the parsed reply to TreatmentTwo. Coming back from the after-approver screen (request
 * 666) reloads the whole page through initData.
 */
package com.veldalor.activity.petition.receive;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.veldalor.adapter.AdapterSealPetitionDetails;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.ListViewForScrollView;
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
 * 签呈收件详情，签呈审批详情
 */
@ContentView(R.layout.seal_petition_receive_details_activity)
public class SealPetitionReceiveDetailsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Receives the "title" field of the JSON that arrives inside the reply's "message" entry.
	 */
	@ViewInject(R.id.title_show)
	private TextView title_show;
	/**
	 * Shows the rows split out of that JSON's own "message" string, through
	 * AdapterSealPetitionDetails.
	 */
	@ViewInject(R.id.listview)
	private ListViewForScrollView listview;
	/**
	 * This view and the next two show the reply's name, domain and create_time values exactly as
	 * they arrive, with no formatting.
	 */
	@ViewInject(R.id.person)
	private TextView person;
	@ViewInject(R.id.city_depart)
	private TextView city_depart;
	@ViewInject(R.id.launch_time)
	private TextView launch_time;
	/**
	 * Made visible only when imageShow receives a non-empty picture string; otherwise its
	 * visibility is left as it was.
	 */
	@ViewInject(R.id.id_horizontalScrollView)
	private HorizontalScrollView id_horizontalScrollView;
	/**
	 * First of fifteen fixed thumbnail slots, iv0 to iv14. Slot n shows the nth comma-separated
	 * entry of master_img and, when tapped, opens the picture viewer at index n.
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
	 * Approval-process list, filled from the reply's "list" entry through AdapterApprovalProcess.
	 */
	@ViewInject(R.id.recycleView)
	private RecyclerView recycleView;
	/**
	 * Full picture URLs, each MySettings.ImageUrl plus one master_img entry, in the same order as
	 * the thumbnail slots. They are serialized with Gson and handed to ShowPictureActivity when a
	 * thumbnail is tapped.
	 */
	private ArrayList<String> YuanTuList;
	private AdapterApprovalProcess adapter;
	/**
	 * Rows of the reply's "list" entry. Each load replaces this field with the list taken from the
	 * reply, so the empty list created in initView only holds until the first reply arrives.
	 */
	private List<Map<String, String>> datalist;
	/**
	 * Rows of the optional "list1" entry. When it is null or empty, both its list and its heading
	 * are hidden.
	 */
	private List<Map<String, String>> datalist_jq;
	/**
	 * Map parsed by AnalysisJsonDao from the detail reply. TreatmentOne reads ret, msg, message,
	 * name, domain, create_time, invalid_description, flag, master_img, file, list and list1 from
	 * it.
	 */
	private Map<String, Object> listall;
	/**
	 * One dialog field is shared by the load flow and the submit flow. Each flow overwrites it
	 * when it shows a new dialog, and the reply handlers dismiss whichever dialog is current at
	 * that moment.
	 */
	private CustomProgressDialog customProgressDialog;
	/**
	 * Approval opinion. initAgree and the after-approver branch of onClick both copy its text into
	 * advice before they act.
	 */
	@ViewInject(R.id.et_content)
	private EditText et_content;
	/**
	 * no_sure passes status "0" (reject) and yes_sure passes status "1" (approve) to initAgree.
	 */
	@ViewInject(R.id.no_sure)
	private TextView no_sure;
	@ViewInject(R.id.yes_sure)
	private TextView yes_sure;
	/**
	 * Holds the decision buttons. It is shown only when the reply's flag is "1" and the Intent
	 * status is not "7".
	 */
	@ViewInject(R.id.bottom)
	private LinearLayout bottom;
	/**
	 * Shown only when the Intent status is "7"; tv_discard then carries the reply's
	 * invalid_description text.
	 */
	@ViewInject(R.id.relat_discard)
	private RelativeLayout relat_discard;// 废弃
	@ViewInject(R.id.tv_discard)
	private TextView tv_discard;
	@ViewInject(R.id.relat_yijian)
	private RelativeLayout relat_yijian;
	/**
	 * Opens a ShowViewDialog when tapped, and follows the same visibility rule as bottom and
	 * relat_yijian.
	 */
	@ViewInject(R.id.tv_rule)
	private RelativeLayout tv_rule;
	/**
	 * jiaqian adds an approver before the current one and zhuanqian adds one after; both open
	 * ApproverActivity with a different flag.
	 */
	@ViewInject(R.id.jiaqian)
	private TextView jiaqian;
	@ViewInject(R.id.zhuanqian)
	private TextView zhuanqian;
	/**
	 * Second approval list, for the "list1" rows, shown together with the petition_jiaqian
	 * heading.
	 */
	@ViewInject(R.id.recycleView2)
	private RecyclerView recycleView2;
	/**
	 * Attachment list. Its rows come from the "file" entry, and tapping a row opens
	 * FilePreviewActivity with that row's path and name.
	 */
	@ViewInject(R.id.enclosure_list)
	private RecyclerView enclosure_list;
	@ViewInject(R.id.petition_jiaqian)
	private TextView petition_jiaqian;

	private AdapterApprovalJiaQian adapter_jq;
	/**
	 * Attachment rows. The enclosure adapter and its click listener use this same list object, so
	 * a tapped position indexes the row the adapter drew. It is cleared rather than replaced
	 * before each refill.
	 */
	private ArrayList<Map<String, String>> data;
	private AdapterPetitionEnclosure adapterEnclosure;
	/**
	 * Petition id from the Intent extra "id". It is sent with the detail and decision requests and
	 * forwarded to ApproverActivity and PetitionWebActivity.
	 */
	private String id;
	/**
	 * Overwritten with the reply's "flag" in TreatmentOne. Only "1" unlocks the decision controls,
	 * and the initial "2" never matches that check.
	 */
	private String status = "2";
	private AdapterSealPetitionDetails adapterSeal;
	private Context mContext = this;
	/**
	 * Parsed decision reply; TreatmentTwo reads its ret and msg entries.
	 */
	private Map<String, String> data_agree;
	/**
	 * Intent extra "type", forwarded only to PetitionWebActivity.
	 */
	private String type;
	/**
	 * Opinion text captured when a decision or an after-approver action starts. The confirm
	 * callbacks read this field, not the EditText, so text typed after the dialog opens is not
	 * sent.
	 */
	private String advice;
	/**
	 * Intent extra "status". The value "7" switches the page to the read-only discarded view and
	 * takes precedence over the reply's flag. If the extra is absent this field becomes null,
	 * which the literal-first equals checks treat as a non-match.
	 */
	private String receive_status = "";
	/**
	 * Length of advice when initAgree ran. The confirm step refuses to post when it is above 200.
	 */
	private int length;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The injection must come first because initView dereferences the @ViewInject fields.
		// initData must come after initView because its request uses the id read there.
		x.view().inject(this);
		initView();
		initData();
	}

	// 初始化View
	private void initView() {
		// Title, back and menu buttons come from BaseActivity; TitleMsg and Search are inherited
		// views that are not declared in this class.
		super.setTitle();
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		TitleMsg.setText("签呈审批");
		// These extras are read before any request is made. A missing extra leaves null, which the
		// later literal-first comparisons tolerate.
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		receive_status = getIntent().getStringExtra("status");
		no_sure.setOnClickListener(this);
		yes_sure.setOnClickListener(this);
		data = new ArrayList<>();
		datalist = new ArrayList<Map<String, String>>();
		// Nested scrolling is turned off on all three lists so that they move with the surrounding
		// page instead of scrolling on their own.
		recycleView.setNestedScrollingEnabled(false);
		recycleView2.setNestedScrollingEnabled(false);
		enclosure_list.setNestedScrollingEnabled(false);

		// Each RecyclerView gets its own LinearLayoutManager, because a single layout manager
		// instance cannot be attached to two RecyclerViews.
		LinearLayoutManager work_inspection_manager = new LinearLayoutManager(this);
		work_inspection_manager.setOrientation(LinearLayoutManager.VERTICAL);
		enclosure_list.setLayoutManager(work_inspection_manager);

		LinearLayoutManager work_inspection_manager2 = new LinearLayoutManager(this);
		work_inspection_manager2.setOrientation(LinearLayoutManager.VERTICAL);
		recycleView.setLayoutManager(work_inspection_manager2);

		LinearLayoutManager work_inspection_manager3 = new LinearLayoutManager(this);
		work_inspection_manager3.setOrientation(LinearLayoutManager.VERTICAL);
		recycleView2.setLayoutManager(work_inspection_manager3);

		// All fifteen thumbnails route to onClick, which turns the view id into the picture index
		// passed to startAty.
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
		// The inherited Search button also routes to this class's onClick.
		Search.setOnClickListener(this);
	}

	// 数据
	private void initData() {
		// Without a network connection nothing is requested and no message is shown, so the page
		// keeps its layout defaults.
		if (NetWork.isNetWork(mContext)) {
			// The dialog is shown before the post. Every reply path except cancellation dismisses
			// it, either directly or at the end of TreatmentOne.
			customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中", true, null);
			// The request is built from the petition id and MySettings.login_staffNum.
			x.http().post(StructuralParametersDao.getManageDetailReceiveNew(id, MySettings.login_staffNum), new Callback.CommonCallback<String>() {
				// The cancel and finish callbacks do nothing; only onSuccess updates the page, and
				// onSuccess or onError dismisses the dialog.
				@Override
				public void onCancelled(Callback.CancelledException arg0) {
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					TheUtils.ToastShort(mContext, "数据获取失败");
					if (customProgressDialog != null) {
						customProgressDialog.dismiss();
					}
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onSuccess(String arg0) {
					// An empty map is reported as 暂无数据 and closes the dialog here. A non-empty map
					// goes to TreatmentOne, which branches on ret and dismisses the dialog itself.
					listall = new AnalysisJsonDao(arg0).getManageDetailReceive();
					if (listall.size() > 0) {
						TreatmentOne();
					} else {
						TheUtils.ToastShort(mContext, "暂无数据");
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}
				}
			});
		}
	}

	/**
	 * status "0" rejects and "1" approves. The flow reads the opinion, validates it, asks for
	 * confirmation, posts dealPetition and passes the parsed reply to TreatmentTwo.
	 */
	private void initAgree(final String status) {
		if (NetWork.isNetWork(mContext)) {
			// Opinion and its length are captured here, when the button is pressed; the confirm
			// callback later uses these captured values.
			advice = et_content.getText().toString();
			length = advice.length();
			// A rejection needs an opinion, but an approval may be empty. For example, advice ""
			// with status "1" skips the toast and goes straight to the confirmation dialog.
			if ("".equals(advice) && "0".equals(status)) {
				TheUtils.ToastLong(mContext, "请输入审批意见");
			} else {
				CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
				// Only "0" and "1" set a message, so any other status would show the dialog
				// without one.
				if ("0".equals(status)) {
					iBuilder.setMessage("确认不同意该签呈？");
				} else if ("1".equals(status)) {
					iBuilder.setMessage("确认同意该签呈？");
				}
				iBuilder.setCancle(false);
				iBuilder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The confirmation closes before the progress dialog opens, so only one of
						// the two is on screen at a time.
						dialog.dismiss();
						customProgressDialog = CustomProgressDialog.show(mContext, "提交中", true, null);
						// The 200-character limit is checked only on confirm. For example, a
						// 201-character opinion shows 字数超过限制, posts nothing and leaves the text in
						// place for editing.
						if(length>200){
							TheUtils.ToastShort(mContext, "字数超过限制");
							customProgressDialog.dismiss();
						}else{
						// Posts the staff number, petition id, captured opinion and status. The
						// reply handlers mirror those of the detail load.
						x.http().post(StructuralParametersDao.dealPetition(MySettings.login_staffNum, id, advice, status), new Callback.CommonCallback<String>() {
	
							@Override
							public void onCancelled(Callback.CancelledException arg0) {
	
							}
	
							@Override
							public void onError(Throwable arg0, boolean arg1) {
								TheUtils.ToastShort(mContext, "审批失败");
								if (customProgressDialog != null) {
									customProgressDialog.dismiss();
								}
							}

							@Override
							public void onFinished() {

							}

							@Override
							public void onSuccess(String arg0) {

								// An empty parse result is treated as a failed approval. Otherwise
								// TreatmentTwo decides the outcome and dismisses the dialog.
								data_agree = new AnalysisJsonDao(arg0).dealPetition();
								if (data_agree.size() > 0) {
									TreatmentTwo();
								} else {
									TheUtils.ToastShort(mContext, "审批失败");
									if (customProgressDialog != null) {
										customProgressDialog.dismiss();
									}
								}
							}
						});
					}
				}});
				iBuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				iBuilder.create().show();
			}
		}
	}

	/**
	 * Applies the parsed detail reply according to its ret value. "0" fills the page, "-24" calls
	 * TheUtils.LoginAgain, "100" shows the reply's msg, and any other value shows nothing. The
	 * dialog is dismissed after every branch.
	 */
	private void TreatmentOne() {
		if ("0".equals(listall.get("ret"))) {

			// message 为 JSON：title 为标题，message 为以";"分隔的多行，每行以","分隔三列
			String msg = listall.get("message").toString();
			JSONObject jsonObject;
			try {
				// If the JSON fails to parse, the stack trace is printed and the title and row
				// table stay unset, but the fields after the try block are still applied.
				jsonObject = new JSONObject(msg);
				title_show.setText(jsonObject.getString("title"));
				String toString = jsonObject.getString("message");
				String[] split = toString.split(";");
				// This local list shadows the field data only inside the try block; the attachment
				// code below uses the field.
				List<Map<String, String>> data = new ArrayList<Map<String, String>>();
				// Each ";" segment becomes one row whose three "," columns map to name1, name2 and
				// name3. For example, "A,B,C;D,E,F" gives two rows. A segment with fewer than
				// three columns throws ArrayIndexOutOfBoundsException, which the JSONException
				// catch does not cover.
				for (int i = 0; i < split.length; i++) {
					Map<String, String> map = new HashMap<String, String>();
					String string = split[i];
					String[] split2 = string.split(",");
					map.put("name1", split2[0]);
					map.put("name2", split2[1]);
					map.put("name3", split2[2]);
					data.add(map);
				}
				adapterSeal = new AdapterSealPetitionDetails(mContext, data);
				listview.setAdapter(adapterSeal);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			person.setText(listall.get("name").toString());
			city_depart.setText(listall.get("domain").toString());
			launch_time.setText(listall.get("create_time").toString());
			tv_discard.setText(listall.get("invalid_description").toString());
			// The flag replaces the default status and drives the visibility choice below.
			status = listall.get("flag").toString();
			// The Intent status is tested before the flag, so "7" hides the decision controls and
			// shows the discard note even when flag is "1".
			if ("7".equals(receive_status)) {
				bottom.setVisibility(View.GONE);
				relat_yijian.setVisibility(View.GONE);
				tv_rule.setVisibility(View.GONE);
				relat_discard.setVisibility(View.VISIBLE);
				// Also hides the inherited search button in the discarded view.
				super.SearchButtonV(View.GONE);
			} else if ("1".equals(status)) {
				bottom.setVisibility(View.VISIBLE);
				relat_yijian.setVisibility(View.VISIBLE);
				tv_rule.setVisibility(View.VISIBLE);
			} else {
				bottom.setVisibility(View.GONE);
				relat_yijian.setVisibility(View.GONE);
				tv_rule.setVisibility(View.GONE);
			}

			// The picture string is split on "," again on each loop pass. For example,
			// "a.jpg,b.jpg" yields two URLs, ImageUrl+"a.jpg" and ImageUrl+"b.jpg". An empty
			// string still splits to one empty entry, so the list holds ImageUrl alone while
			// imageShow draws nothing.
			String master_img = listall.get("master_img").toString();
			YuanTuList = new ArrayList<String>();
			for (int i = 0; i < master_img.split(",").length; i++) {
				YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[i]);
			}
			imageShow(master_img);

			// An empty file string leaves the attachment list and its adapter exactly as they
			// were.
			String file = listall.get("file").toString();
			if (file != null && !"".equals(file)) {
				// 附件以","分隔，每项为 路径:大小:文件名
				data.clear();
				String[] split = file.split(",");
				for (int i = 0; i < split.length; i++) {
					Map<String, String> mapData = new HashMap<String, String>();
					// Each entry must have at least three ":" parts, in the order path:size:name.
					// For example, "p1:12KB:a.pdf" maps to filePath p1, fileSize 12KB and fileName
					// a.pdf.
					String[] split2 = split[i].split(":");
					mapData.put("fileSize", split2[1]);
					mapData.put("fileName", split2[2]);
					mapData.put("filePath", split2[0]);
					data.add(mapData);
				}
				adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
				adapterEnclosure.setShow(false);
				enclosure_list.setAdapter(adapterEnclosure);

				adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
					@Override
					public void onItemClick(View view, int position) {
						// Reads from the field list that the adapter was built on, so the position
						// taken from the adapter selects the matching row.
						String filePath = data.get(position).get("filePath");
						String fileName = data.get(position).get("fileName");
						startActivity(new Intent(mContext, FilePreviewActivity.class).putExtra("filePath", filePath).putExtra("fileName", fileName));
					}
				});
			}

			// Unchecked cast: the parser must store a list of string maps under "list".
			datalist = (List<Map<String, String>>) listall.get("list");
			adapter = new AdapterApprovalProcess(mContext, datalist);
			recycleView.setAdapter(adapter);

			datalist_jq = (List<Map<String, String>>) listall.get("list1");
			// The second list and its heading appear together, or are both hidden when list1 is
			// absent or empty.
			if (datalist_jq != null && datalist_jq.size() != 0) {
				recycleView2.setVisibility(View.VISIBLE);
				petition_jiaqian.setVisibility(View.VISIBLE);
				adapter_jq = new AdapterApprovalJiaQian(mContext, datalist_jq);
				recycleView2.setAdapter(adapter_jq);
			} else {
				recycleView2.setVisibility(View.GONE);
				petition_jiaqian.setVisibility(View.GONE);
			}
		} else if ("-24".equals(listall.get("ret"))){
			TheUtils.LoginAgain(mContext);
		} else if ("100".equals(listall.get("ret"))) {
			TheUtils.ToastShort(mContext, listall.get("msg").toString());
		}
		// Runs after every ret branch, including unmatched values, so the loading dialog never
		// outlives the reply.
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}

	/**
	 * On ret "0" this method shows 审批成功, sets RESULT_OK for a caller waiting on a result and
	 * closes the screen. On "-24" or "100" the page stays open.
	 */
	private void TreatmentTwo() {
		if ("0".equals(data_agree.get("ret"))) {
			TheUtils.ToastShort(mContext, "审批成功");
			setResult(RESULT_OK);
			finish();
		} else if ("-24".equals(data_agree.get("ret"))){
			TheUtils.LoginAgain(mContext);
		} else if ("100".equals(data_agree.get("ret"))) {
			TheUtils.ToastShort(mContext, data_agree.get("msg").toString());
		}
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}

	/**
	 * For a count n from 1 to 15, the first n slots are shown and loaded in order and the rest are
	 * set GONE. More than 15 entries matches no branch, so the slots keep their earlier state
	 * while the scroll view is still made visible.
	 */
	private void imageShow(String thumb_img) {
		if (thumb_img != null && !"".equals(thumb_img)) {
			id_horizontalScrollView.setVisibility(View.VISIBLE);
			String[] split = thumb_img.split(",");
			// The count comes from the first split; the later branches re-split the same string
			// and get the same count.
			int length = split.length;
			if (length == 1) {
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
				// Universal Image Loader fetches ImageUrl plus the entry into the slot
				// asynchronously.
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
			} else if (thumb_img.split(",").length == 2) {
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
			} else if (thumb_img.split(",").length == 3) {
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
			} else if (thumb_img.split(",").length == 4) {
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
			} else if (thumb_img.split(",").length == 5) {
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
			} else if (thumb_img.split(",").length == 6) {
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
			} else if (thumb_img.split(",").length == 7) {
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
			} else if (thumb_img.split(",").length == 8) {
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
			} else if (thumb_img.split(",").length == 9) {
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
			} else if (thumb_img.split(",").length == 10) {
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
			} else if (thumb_img.split(",").length == 11) {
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
			} else if (thumb_img.split(",").length == 12) {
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
			} else if (thumb_img.split(",").length == 13) {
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
			} else if (thumb_img.split(",").length == 14) {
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
			} else if (thumb_img.split(",").length == 15) {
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
			}
		}
	}

	// 跳转图片浏览
	private void startAty(int position, View view) {
		// Opens ShowPictureActivity starting at position, passing the whole URL list so the viewer
		// can move between pictures.
		Intent intent = new Intent(mContext, ShowPictureActivity.class);
		Bundle bundle = new Bundle();
		// 获取当前ImageView位置
		int[] location = new int[2];
		// The tapped thumbnail's window coordinates go to the viewer together with a fixed 70dp
		// size.
		view.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
		// This local int named x hides the xUtils x class for the rest of the method.
		int x = location[0];
		int y = location[1];
		bundle.putInt("x", x);
		bundle.putInt("y", y);
		bundle.putInt("width", TheUtils.dip2px(mContext, 70));
		bundle.putInt("hight", TheUtils.dip2px(mContext, 70));
		Gson gson = new Gson();

		// The whole URL list is sent as a JSON array; position selects the starting entry. For
		// example, tapping add_picture_iv3 starts at the fourth URL.
		bundle.putString("imgdatas", gson.toJson(YuanTuList));
		bundle.putInt("position", position);
		// Layout values for the viewer's grid, passed under the keys it reads, "hight" included.
		bundle.putInt("column_num", 3);// 一行显示个数
		bundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));// 横向间隔距离
		bundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));// 竖向
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	@Override
	public void onClick(View arg0) {
		// The thumbnail cases pass the digit suffix of the view id as the index, so the order of
		// the cases does not matter.
		switch (arg0.getId()) {
		case R.id.add_picture_iv1:
			startAty(1, arg0);
			break;
		case R.id.add_picture_iv2:
			startAty(2, arg0);
			break;
		case R.id.add_picture_iv3:
			startAty(3, arg0);
			break;
		case R.id.add_picture_iv4:
			startAty(4, arg0);
			break;
		case R.id.add_picture_iv5:
			startAty(5, arg0);
			break;
		case R.id.add_picture_iv0:
			startAty(0, arg0);
			break;
		case R.id.add_picture_iv6:
			startAty(6, arg0);
			break;
		case R.id.add_picture_iv7:
			startAty(7, arg0);
			break;
		case R.id.add_picture_iv8:
			startAty(8, arg0);
			break;
		case R.id.add_picture_iv9:
			startAty(9, arg0);
			break;
		case R.id.add_picture_iv10:
			startAty(10, arg0);
			break;
		case R.id.add_picture_iv11:
			startAty(11, arg0);
			break;
		case R.id.add_picture_iv12:
			startAty(12, arg0);
			break;
		case R.id.add_picture_iv13:
			startAty(13, arg0);
			break;
		case R.id.add_picture_iv14:
			startAty(14, arg0);
			break;
		// Shows a ShowViewDialog with setDismiss(false); no data is passed to it.
		case R.id.tv_rule:
			final ShowViewDialog.Builder ibuilder = new ShowViewDialog.Builder(mContext);
			ibuilder.setDismiss(false);
			ibuilder.create().show();
			break;
		// Add-before path: confirms, then opens ApproverActivity with flag 1, receive_status, this
		// class's full name as atyName, and id. It uses plain startActivity, so this page does not
		// reload on return.
		case R.id.jiaqian:
			CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
			iBuilder.setMessage("在当前审批人前增加审批人？");
			iBuilder.setCancle(false);
			iBuilder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					startActivity(
							new Intent(mContext, ApproverActivity.class).putExtra("flag", 1).putExtra("receive_status", receive_status).putExtra("atyName", "com.veldalor.activity.petition.receive.SealPetitionReceiveDetailsActivity").putExtra("id", id));
				}
			});
			iBuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			iBuilder.create().show();
			break;
		case R.id.zhuanqian:
			// The after-approver path requires an opinion, for example an empty box shows
			// 请录入审批意见后进行转签 and opens nothing.
			advice = et_content.getText().toString();
			if ("".equals(advice)) {
				TheUtils.ToastShort(mContext, "请录入审批意见后进行转签");
			} else {
				CustomDialog.Builder iBuilder2 = new CustomDialog.Builder(mContext);
				iBuilder2.setMessage("在当前审批人后增加审批人？");
				iBuilder2.setCancle(false);
				iBuilder2.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Request code 666 ties this launch to onActivityResult, which reloads the
						// details; flag 2, id and the captured opinion are passed along.
						startActivityForResult(new Intent(mContext, ApproverActivity.class).putExtra("flag", 2).putExtra("id", id).putExtra("advice", advice), 666);
					}
				});
				iBuilder2.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				iBuilder2.create().show();

			}
			break;
		// Both decision buttons share initAgree and differ only in the status string.
		case R.id.no_sure:
			initAgree("0");
			break;
		case R.id.yes_sure:
			initAgree("1");
			break;
		// Opens PetitionWebActivity with this petition's id and type.
		case R.id.imgSearch:
			startActivity(new Intent(mContext, PetitionWebActivity.class).putExtra("id", id).putExtra("type", type));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 666) {
			// The reload reuses the same fields: listall and datalist are replaced, while the
			// attachment list is cleared and refilled.
			initData();
		}
	}
}
