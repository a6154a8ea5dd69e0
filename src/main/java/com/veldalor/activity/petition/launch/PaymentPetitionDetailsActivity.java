/*
 * Shows one payment petition fetched by id, with its payment fields, photos, attachments, approval
 * steps and extra signers, and lets the user void it. onCreate injects the views, initView reads
 * the id, type and status extras and wires the lists and listeners, then initData posts the detail
 * request and parses the reply into listall. TreatmentOne reads listall according to its ret code
 * to fill the screen, and imageShow fills the thumbnail row from the same comma-separated image
 * string that YuanTuList is built from. A thumbnail tap opens ShowPictureActivity with the whole
 * URL list and the tapped index. The discard button opens DiscardReasonActivity under request code
 * 1010, and a RESULT_OK reply greys the button out. Leaving by the back button or the back key
 * sets RESULT_OK.
 */
package com.veldalor.activity.petition.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.petition.DiscardReasonActivity;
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
import com.veldalor.view.dialog.CustomProgressDialog;

import java.io.File;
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
 * 付款申请详情
 */
@ContentView(R.layout.payment_petition_details_activity)
public class PaymentPetitionDetailsActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.purpose_show)
	private TextView purpose_show;// 付款用途
	@ViewInject(R.id.mode_show)
	private TextView mode_show;// 付款方式
	@ViewInject(R.id.name_show)
	private TextView name_show;// 收款人
	@ViewInject(R.id.account_show)
	private TextView account_show;// 账号
	@ViewInject(R.id.bank_show)
	private TextView bank_show;// 开户银行
	@ViewInject(R.id.money_show)
	private TextView money_show;// 金额
	/**
	 * The fifteen slots add_picture_iv0 to add_picture_iv14 are filled in order by imageShow: slot
	 * i shows entry i of master_img, and a tap on it opens the viewer at position i of YuanTuList,
	 * so the slot index and the list index always match.
	 */
	@ViewInject(R.id.add_picture_iv0)
	private ImageView add_picture_iv0; // 相册
	@ViewInject(R.id.add_picture_iv1)
	private ImageView add_picture_iv1; // 相册
	@ViewInject(R.id.add_picture_iv2)
	private ImageView add_picture_iv2; // 相册
	@ViewInject(R.id.add_picture_iv3)
	private ImageView add_picture_iv3; // 相册
	@ViewInject(R.id.add_picture_iv4)
	private ImageView add_picture_iv4; // 相册
	@ViewInject(R.id.add_picture_iv5)
	private ImageView add_picture_iv5; // 相册
	@ViewInject(R.id.add_picture_iv6)
	private ImageView add_picture_iv6; // 相册
	@ViewInject(R.id.add_picture_iv7)
	private ImageView add_picture_iv7; // 相册
	@ViewInject(R.id.add_picture_iv8)
	private ImageView add_picture_iv8; // 相册
	@ViewInject(R.id.add_picture_iv9)
	private ImageView add_picture_iv9; // 相册
	@ViewInject(R.id.add_picture_iv10)
	private ImageView add_picture_iv10; // 相册
	@ViewInject(R.id.add_picture_iv11)
	private ImageView add_picture_iv11; // 相册
	@ViewInject(R.id.add_picture_iv12)
	private ImageView add_picture_iv12; // 相册
	@ViewInject(R.id.add_picture_iv13)
	private ImageView add_picture_iv13; // 相册
	@ViewInject(R.id.add_picture_iv14)
	private ImageView add_picture_iv14; // 相册
	/**
	 * Rows come from the data list, one row per comma-separated entry of the response's file
	 * string; an adapter is attached only when that string is non-empty.
	 */
	@ViewInject(R.id.enclosure_list)
	private RecyclerView enclosure_list; // 附件列表
	@ViewInject(R.id.discard)
	private TextView discard; // 申请 作废
	@ViewInject(R.id.recycleView)
	private RecyclerView recycleView;// 审批流程
	@ViewInject(R.id.recycleView2)
	private RecyclerView recycleView2;// 加签
	@ViewInject(R.id.tv_jiaqian)
	private TextView tv_jiaqian;// 加签
	/**
	 * Made visible by imageShow only when the image string is non-null and non-empty; otherwise it
	 * keeps the visibility the layout gives it.
	 */
	@ViewInject(R.id.id_horizontalScrollView)
	private HorizontalScrollView id_horizontalScrollView;
	/**
	 * Set to the activity itself when the instance is built, so it is usable in every callback,
	 * including the asynchronous HTTP callback.
	 */
	private Context mContext = this;
	/**
	 * Replaced in TreatmentOne by the list stored under the key "list", so the empty list created
	 * in initView is only a placeholder until the reply arrives.
	 */
	private List<Map<String, String>> datalist;// 列表数据
	/**
	 * Taken from the key "list1"; when it is null or empty, the extra-signer list and its title
	 * are hidden instead of getting an adapter.
	 */
	private List<Map<String, String>> datalist_jq;// 列表数据
	private AdapterApprovalProcess adapter;// 适配器
	private AdapterApprovalJiaQian adapter_jq;// 加签
	private AdapterPetitionEnclosure adapterEnclosure;// 适配器
	/**
	 * Parsed reply of the detail request; TreatmentOne reads the keys ret, message, master_img,
	 * file, list, list1 and msg from it.
	 */
	private Map<String, Object> listall;// 数据
	/**
	 * Petition id from the launching intent; it is sent in the detail request and passed on to the
	 * discard screen and the web screen.
	 */
	private String id;
	/**
	 * Passed unchanged to PetitionWebActivity together with id; this class reads it for nothing
	 * else.
	 */
	private String type;
	/**
	 * Overwritten in initView by the intent extra, which may be null; the "7".equals(status) test
	 * still works then, because the literal is the receiver.
	 */
	private String status = "";
	/**
	 * Attachment rows, each a map with the keys filePath, fileSize and fileName; the enclosure
	 * adapter and its click listener share this one list, so a click position indexes it directly.
	 */
	private ArrayList<Map<String, String>> data;
	/**
	 * Shown by initData before the request is posted; onError, the empty-reply branch of onSuccess
	 * and the end of TreatmentOne each dismiss it after a null check.
	 */
	private CustomProgressDialog customProgressDialog;// 加载
	private Map<String, String> mapdata;
	/**
	 * Full image URLs, MySettings.ImageUrl plus each comma-separated name of master_img, in the
	 * same order as the thumbnail slots; startAty serialises it to JSON for the viewer.
	 */
	private ArrayList<String> YuanTuList;// 图片集合
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With the class-level ContentView annotation, xUtils sets the layout and fills every
		// ViewInject field here, so this must run before initView, which uses those fields.
		x.view().inject(this);
		// initView must run before initData, because it reads the id extra that the detail request
		// is built from.
		initView();
		initData();
	}

	/** 组件 */
	private void initView() {
		// setTitle, BackButtonV, MenuButtonV, TitleMsg, Back and Search are not declared in this
		// class, so they come from BaseActivity.
		super.setTitle();
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		TitleMsg.setText("签呈详情");
		// All three extras are read once here; no other code in this class assigns id or type, and
		// status is only read afterwards.
		id = this.getIntent().getStringExtra("id");
		type = this.getIntent().getStringExtra("type");
		status = this.getIntent().getStringExtra("status");
		data = new ArrayList<Map<String, String>>();
		datalist = new ArrayList<Map<String, String>>();
		// The title-bar back button returns RESULT_OK whether or not the petition was voided,
		// matching onKeyDown, so the caller gets the same result on either way out.
		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setResult(RESULT_OK);
				finish();
			}
		});
		// Nested scrolling is turned off for both approval lists, so they do not dispatch nested
		// scroll events to a nested-scrolling parent.
		recycleView.setNestedScrollingEnabled(false);
		recycleView2.setNestedScrollingEnabled(false);
		// Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
		// attached to only one RecyclerView at a time.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		enclosure_list.setLayoutManager(linearLayoutManager);
		LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
		linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
		recycleView.setLayoutManager(linearLayoutManager2);
		LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
		linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
		recycleView2.setLayoutManager(linearLayoutManager3);
		// All fifteen thumbnails share this activity as their listener; onClick tells them apart
		// by view id and maps each id to its slot index.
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
		Search.setOnClickListener(this);
		discard.setOnClickListener(this);
		// A status of "7" puts the discard button into the same grey, disabled "已作废" state that a
		// successful discard result sets in onActivityResult, and hides the search button, before
		// any data has loaded.
		if("7".equals(status)){
			discard.setBackgroundResource(R.color.gray_cccccc);
			discard.setTextColor(ContextCompat.getColor(mContext,R.color.white));
			discard.setText("已作废");
			discard.setEnabled(false);
			super.SearchButtonV(View.GONE);
		}
	}

	/** 加载数据 */
	private void initData() {
		// 网络判断
		if (NetWork.isNetWork(mContext)) {
			// Without a network connection nothing is requested, and no dialog or message is
			// shown, so the screen keeps its layout defaults.
			customProgressDialog = CustomProgressDialog.show(mContext,
			        "数据加载中，请稍后", true, null);
			// The request target is built from id by StructuralParametersDao; the reply string
			// comes back to the callback below.
			x.http().post(
			        StructuralParametersDao.getDetailPetitionNew(id),
			        new Callback.CommonCallback<String>() {

				        @Override
				        public void onCancelled(Callback.CancelledException arg0) {
				        }

				        // On a failed request only a toast is shown and the dialog is dismissed;
				        // the views keep their layout defaults.
				        @Override
				        public void onError(Throwable arg0, boolean arg1) {
					        TheUtils.ToastShort(mContext,
					                "数据加载失败");
					        if (customProgressDialog != null) {
						        customProgressDialog.dismiss();
					        }
				        }

				        @Override
				        public void onFinished() {
				        }

				        @Override
				        public void onSuccess(String str) {
					        // AnalysisJsonDao turns the raw reply into a map; an empty map is
					        // treated as "no data" and TreatmentOne is skipped.
					        listall = new AnalysisJsonDao(str)
					                .getDetailPetitionNew();
					        if (listall.size() > 0) {
						        TreatmentOne();
					        } else {
						        TheUtils.ToastShort(mContext,
						                "暂无数据");
						        if (customProgressDialog != null) {
							        customProgressDialog.dismiss();
						        }
					        }
				        }
			        });
		}
	}

	/** 详情业务处理 */
	private void TreatmentOne() {
		// ret is compared with String literals via equals, so a branch matches only if the parser
		// stored ret as a String. A ret other than "0", "-24" or "100" fills nothing and only
		// dismisses the dialog.
		if ("0".equals(listall.get("ret"))) {
			/*付款信息*/
			String message = listall.get("message").toString();
			// message holds a nested JSON object with purpose, mode, name, account, accountbank
			// and money. getString throws on the first missing key, so the fields after it stay
			// unset; the catch only logs, and images, attachments and lists are still processed.
			try {
				JSONObject jdata = new JSONObject(message);
				purpose_show.setText(jdata.getString("purpose"));
				String s_mode = jdata.getString("mode");
				// Mode codes 1, 2 and 3 map to the labels 现金, 转账 and 其他; any other code leaves
				// mode_show with its layout text.
				if ("1".equals(s_mode)) {
					mode_show.setText("现金");
				} else if ("2".equals(s_mode)) {
					mode_show.setText("转账");
				} else if ("3".equals(s_mode)) {
					mode_show.setText("其他");
				}
				name_show.setText(jdata.getString("name"));
				account_show.setText(jdata.getString("account"));
				bank_show.setText(jdata.getString("accountbank"));
				money_show.setText(jdata.getString("money"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			//显示图片
			String master_img = listall.get("master_img").toString();
			// Example: a master_img of "a.jpg,b.jpg" gives the list [ImageUrl+"a.jpg",
			// ImageUrl+"b.jpg"], and imageShow loads the same two names into slots 0 and 1.
			YuanTuList = new ArrayList<>();
			for(int i=0;i<master_img.split(",").length;i++){
				YuanTuList.add(MySettings.ImageUrl+master_img.split(",")[i]);
			}
			// imageShow gets the same master_img string as the loop above, which keeps the
			// thumbnail slots aligned with the indexes in YuanTuList.
			imageShow(master_img);
			// Each comma-separated entry has the form path:size:name and must have at least three
			// colon-separated parts. Example: "up/a.pdf:12KB:a.pdf" gives filePath "up/a.pdf",
			// fileSize "12KB" and fileName "a.pdf".
			String file = listall.get("file").toString();
			if (file!=null&&!"".equals(file)){
			String[] split = file.split(",");
			for (int i = 0; i < split.length; i++) {
				Map<String, String> mapData = new HashMap<>();
				String[] splitFile = split[i].split(":");
				mapData.put("fileSize", splitFile[1]);
				mapData.put("fileName", splitFile[2]);
				mapData.put("filePath", splitFile[0]);
				data.add(mapData);
			}
			// The adapter and the click listener below both use data, so appending to data after
			// this point would change what both of them see.
			adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
			adapterEnclosure.setShow(false);
			enclosure_list.setAdapter(adapterEnclosure);
			adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
				@Override
				public void onItemClick(View view, int position) {
					// The clicked position indexes data directly, because the adapter was built on
					// that same list; the preview screen gets the path and the display name.
					String filePath = data.get(position).get("filePath");
					String fileName = data.get(position).get("fileName");
					startActivity(new Intent(mContext, FilePreviewActivity.class)
							.putExtra("filePath", filePath).putExtra("fileName", fileName));
				}
			});
			}
			/*审批流程*/
			datalist = (List<Map<String, String>>) listall.get("list");
			// The value under "list" is cast without a check; it must be a List of String maps as
			// built by AnalysisJsonDao.
			adapter = new AdapterApprovalProcess(mContext, datalist);
			recycleView.setAdapter(adapter);
			/*加签人*/
			datalist_jq = (List<Map<String, String>>) listall.get("list1");
			// A missing or empty extra-signer list hides both the list and its tv_jiaqian title,
			// so no empty section is shown.
			if (datalist_jq==null||datalist_jq.size()==0){
				recycleView2.setVisibility(View.GONE);
				tv_jiaqian.setVisibility(View.GONE);
			}else{
				adapter_jq = new AdapterApprovalJiaQian(mContext, datalist_jq);
				recycleView2.setAdapter(adapter_jq);
			}
		} else if ("-24".equals(listall.get("ret"))) {
			// ret "-24" hands control to TheUtils.LoginAgain; none of the detail views are filled
			// in this case.
			TheUtils.LoginAgain(mContext);
		} else if ("100".equals(listall.get("ret"))) {
			// ret "100" shows the server's msg text as a toast; it must be present, since toString
			// is called on it.
			TheUtils.ToastShort(mContext, listall.get("msg").toString());
		}
		// The dialog is dismissed after every ret branch here. In the empty-result case it is
		// dismissed in onSuccess instead, and on a failed request in onError.
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}
	/**
	 * Shows the first N thumbnail slots and hides the rest, where N is the number of
	 * comma-separated names, then loads name i into slot i with ImageLoader. Each count from 1 to
	 * 15 has its own branch; any other count matches none, and the slots keep their current
	 * visibility and images.
	 */
	private void imageShow(String thumb_img){
		// A null or empty string skips everything, so the scroll view and the slots keep their
		// layout visibility.
		if (thumb_img != null&&!"".equals(thumb_img)) {
			id_horizontalScrollView.setVisibility(View.VISIBLE);
			String[] split = thumb_img.split(",");
			// length is used only by the first test; the later branches split the string again,
			// which gives the same count.
			int length = split.length;
			// Example: "a,b,c" has a count of 3, so the count-3 branch shows slots 0 to 2, hides 3
			// to 14, and loads ImageUrl+"a", ImageUrl+"b" and ImageUrl+"c".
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
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[0], add_picture_iv0);
			}else if (thumb_img.split(",").length == 2) {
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
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[1], add_picture_iv1);
			}else if (thumb_img.split(",").length == 3) {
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
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[2], add_picture_iv2);
			}else if (thumb_img.split(",").length == 4) {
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
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[3], add_picture_iv3);
			}else if (thumb_img.split(",").length == 5) {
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
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[4], add_picture_iv4);
			}else if (thumb_img.split(",").length == 6) {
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
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[5], add_picture_iv5);
			}else if (thumb_img.split(",").length == 7) {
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
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[6], add_picture_iv6);
			}else if (thumb_img.split(",").length == 8) {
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
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[7], add_picture_iv7);
			}else if (thumb_img.split(",").length == 9) {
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
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[8], add_picture_iv8);
			}else if (thumb_img.split(",").length == 10) {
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
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[8], add_picture_iv8);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[9], add_picture_iv9);
			}else if (thumb_img.split(",").length == 11) {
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
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[8], add_picture_iv8);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[9], add_picture_iv9);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[10], add_picture_iv10);
			}else if (thumb_img.split(",").length == 12) {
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
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[8], add_picture_iv8);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[9], add_picture_iv9);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[10], add_picture_iv10);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[11], add_picture_iv11);
			}else if (thumb_img.split(",").length == 13) {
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
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[8], add_picture_iv8);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[9], add_picture_iv9);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[10], add_picture_iv10);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[11], add_picture_iv11);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[12], add_picture_iv12);
			}else if (thumb_img.split(",").length == 14) {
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
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[8], add_picture_iv8);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[9], add_picture_iv9);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[10], add_picture_iv10);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[11], add_picture_iv11);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[12], add_picture_iv12);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[13], add_picture_iv13);
			}else if (thumb_img.split(",").length == 15) {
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
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[8], add_picture_iv8);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[9], add_picture_iv9);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[10], add_picture_iv10);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[11], add_picture_iv11);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[12], add_picture_iv12);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[13], add_picture_iv13);
				ImageLoader.getInstance().displayImage(MySettings.ImageUrl+split[14], add_picture_iv14);
			}
		} 
	}
	/**
	 * 图片裁剪目录
	 */
	private String getPath() {
		// The path is returned with a trailing slash, ready for a file name to be appended.
		String s = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
		File myCaptureFile = new File(s);
		// mkdirs returns false when the directory already exists or is not created; the empty if
		// ignores that result, so the path string is returned either way.
		if (myCaptureFile.mkdirs()) ;
		return s;
	}
	@Override
	public void onClick(View arg0) {
		// Each thumbnail id maps to its slot index, which startAty passes to the viewer as the
		// position in YuanTuList.
		switch (arg0.getId()) {
		case R.id.discard:
			//申请作废
		    startActivityForResult(new Intent(mContext,
		            DiscardReasonActivity.class).putExtra("id", id),
					1010);
			break;
		case R.id.add_picture_iv0:
			startAty(0,arg0);
			break;
		case R.id.add_picture_iv1:
			startAty(1,arg0);
			break;
		case R.id.add_picture_iv2:
			startAty(2,arg0);
			break;
		case R.id.add_picture_iv3:
			startAty(3,arg0);
			break;
		case R.id.add_picture_iv4:
			startAty(4,arg0);
			break;
		case R.id.add_picture_iv5:
			startAty(5,arg0);
			break;
		case R.id.add_picture_iv6:
			startAty(6,arg0);
			break;
		case R.id.add_picture_iv7:
			startAty(7,arg0);
			break;
		case R.id.add_picture_iv8:
			startAty(8,arg0);
			break;
		case R.id.add_picture_iv9:
			startAty(9,arg0);
			break;
		case R.id.add_picture_iv10:
			startAty(10,arg0);
			break;
		case R.id.add_picture_iv11:
			startAty(11,arg0);
			break;
		case R.id.add_picture_iv12:
			startAty(12,arg0);
			break;
		case R.id.add_picture_iv13:
			startAty(13,arg0);
			break;
		case R.id.add_picture_iv14:
			startAty(14,arg0);
			break;
		// The imgSearch id opens PetitionWebActivity with the same id and type this screen was
		// started with; initView sets this activity as the listener of Search, and the status
		// check there hides that button for a voided petition.
		case R.id.imgSearch:
			startActivity(new Intent(mContext, PetitionWebActivity.class)
					.putExtra("id", id).putExtra("type", type));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request 1010 disables the button; a cancel or any other result
		// leaves it active, so the user can try again.
		if (requestCode == 1010
		        && resultCode == RESULT_OK) {
			// The same four steps as the status "7" case in initView, so a petition voided now and
			// one loaded as voided look the same.
			discard.setBackgroundResource(R.color.gray_cccccc);
			discard.setTextColor(ContextCompat.getColor(mContext,R.color.white));
			discard.setText("已作废");
			discard.setEnabled(false);
			super.SearchButtonV(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets RESULT_OK and finishes, the same as the title-bar back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
		}
		// Every key, back included, returns false without calling super.onKeyDown, so this method
		// does no default key handling of its own.
		return false;
	}
	/**
	 * Packs what ShowPictureActivity reads from the bundle: the tapped view's window coordinates,
	 * a 70dp size under the keys "width" and "hight", the URL list as JSON, the tapped index, a
	 * column count of 3, and 3dp spacing both ways.
	 */
	private void startAty(int position,View view) {
		Intent intent = new Intent(mContext, ShowPictureActivity.class);
		Bundle bundle = new Bundle();
		int location[] = new int[2];
		// getLocationInWindow fills location with x then y, relative to the window and including
		// the status bar, e.g. {40, 600} gives an x of 40 and a y of 600 in the bundle.
		view.getLocationInWindow(location);//获取在当前窗口内的绝对坐标，含通知栏  
		int x = location[0];
		int y = location[1];
		bundle.putInt("x", x);
		bundle.putInt("y", y);
		bundle.putInt("width", TheUtils.dip2px(mContext,70));
		bundle.putInt("hight", TheUtils.dip2px(mContext,70));
		Gson gson = new Gson();
		// Gson serialises the whole list, so the viewer gets every image, and position picks which
		// one it starts on.
		bundle.putString("imgdatas", gson.toJson(YuanTuList));
		bundle.putInt("position", position);
		bundle.putInt("column_num", 3);
		bundle.putInt("horizontal_space", TheUtils.dip2px(mContext,3));
		bundle.putInt("vertical_space", TheUtils.dip2px(mContext,3));
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
}
