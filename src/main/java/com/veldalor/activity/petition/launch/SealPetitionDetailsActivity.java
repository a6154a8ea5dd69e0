/*
 * Shows one seal petition's details, fetched by the id passed in the launching intent. onCreate
 * reads the intent extras and sets up the views in initView. initData then sends a single request,
 * and TreatmentOne spreads the parsed result map over the title, the content rows, up to fifteen
 * image thumbnails, an attachment list and two approval lists. The fields id, type, status,
 * YuanTuList and data are shared between these steps and the click handlers, so the views and
 * lists must exist before the response arrives. Thumbnail taps open ShowPictureActivity through
 * startAty, and the discard button starts DiscardReasonActivity for a result.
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
import com.veldalor.adapter.AdapterSealPetitionDetails;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.ListViewForScrollView;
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
 * Petition detail screen. It is also the click listener for the fifteen thumbnails, the search
 * button and the discard button, and onClick tells them apart by view id.
 */
@ContentView(R.layout.seal_petition_details_activity)
public class SealPetitionDetailsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Kept as a field so the anonymous callbacks and listeners below can use the activity as their
	 * Context.
	 */
	private Context mContext = this;
	/**
	 * Parsed detail response. TreatmentOne reads the keys ret, message, master_img, file, list,
	 * list1 and msg from it. It stays null until onSuccess runs.
	 */
	private Map<String, Object> listall;
	@ViewInject(R.id.listview)
	private ListViewForScrollView listview;
	/**
	 * Fifteen thumbnail views, iv0 to iv14. imageShow fills thumbnail n with the n-th
	 * comma-separated image path, and onClick maps a tap on thumbnail n to position n in
	 * YuanTuList.
	 */
	@ViewInject(R.id.add_picture_iv1) // 缩略图1
	private ImageView add_picture_iv1;
	@ViewInject(R.id.add_picture_iv2) // 缩略图2
	private ImageView add_picture_iv2;
	@ViewInject(R.id.add_picture_iv3) // 缩略图3
	private ImageView add_picture_iv3;
	@ViewInject(R.id.add_picture_iv4) // 缩略图4
	private ImageView add_picture_iv4;
	@ViewInject(R.id.add_picture_iv5) // 缩略图5
	private ImageView add_picture_iv5;
	@ViewInject(R.id.add_picture_iv0) // 缩略图0
	private ImageView add_picture_iv0;
	@ViewInject(R.id.add_picture_iv6) // 缩略图6
	private ImageView add_picture_iv6;
	@ViewInject(R.id.add_picture_iv7) // 缩略图7
	private ImageView add_picture_iv7;
	@ViewInject(R.id.add_picture_iv8) // 缩略图8
	private ImageView add_picture_iv8;
	@ViewInject(R.id.add_picture_iv9) // 缩略图9
	private ImageView add_picture_iv9;
	@ViewInject(R.id.add_picture_iv10) // 缩略图10
	private ImageView add_picture_iv10;
	@ViewInject(R.id.add_picture_iv11) // 缩略图11
	private ImageView add_picture_iv11;
	@ViewInject(R.id.add_picture_iv12) // 缩略图12
	private ImageView add_picture_iv12;
	@ViewInject(R.id.add_picture_iv13) // 缩略图13
	private ImageView add_picture_iv13;
	@ViewInject(R.id.add_picture_iv14) // 缩略图14
	private ImageView add_picture_iv14;
	/**
	 * Created in initData just before the request and closed in the onSuccess and onError paths.
	 * It is null when there was no network, which is why each dismiss checks for null first.
	 */
	private CustomProgressDialog customProgressDialog;
	/** 标题显示 */
	@ViewInject(R.id.title_show)
	private TextView title_show;
	/**
	 * Adapter for the content rows. TreatmentOne creates it fresh from the rows split out of the
	 * message text.
	 */
	private AdapterSealPetitionDetails adapterSeal;

	/**
	 * Rows of the approval process list. The empty list made in initView is replaced in
	 * TreatmentOne by the list stored under the list key.
	 */
	private List<Map<String, String>> datalist;
	@ViewInject(R.id.recycleView)
	private RecyclerView recycleView;
	private AdapterApprovalProcess adapter;
	/** 附件 */
	@ViewInject(R.id.enclosure_list)
	private RecyclerView enclosure_list;
	/**
	 * Attachment adapter. It is built over the same data list object that its item click listener
	 * indexes, so a click position maps straight to a row in data.
	 */
	private AdapterPetitionEnclosure adapterEnclosure;
	/**
	 * Attachment rows with the keys filePath, fileSize and fileName. TreatmentOne appends to it
	 * while parsing the file string.
	 */
	private ArrayList<Map<String, String>> data;
	/**
	 * Holds full image URLs in the same order as the thumbnails, so index n here is the image
	 * shown in add_picture_iv n. It is sent as JSON to ShowPictureActivity.
	 */
	private ArrayList<String> YuanTuList;// 所有原图集合池
	/** 加签 */
	@ViewInject(R.id.tv_jiaqian)
	private TextView tv_jiaqian; // 加签文字
	@ViewInject(R.id.recycleView2)
	private RecyclerView recycleView2;
	/**
	 * Rows under the list1 key. When this is null or empty, the whole section is hidden, label
	 * included.
	 */
	private List<Map<String, String>> datalist_jq;
	private AdapterApprovalJiaQian adapter_jq;

	/**
	 * Petition id from the launching intent. It builds the detail request and is passed on to
	 * DiscardReasonActivity and PetitionWebActivity.
	 */
	private String id;// 传id
	@ViewInject(R.id.discard)
	private TextView discard;
	/**
	 * Passed through unchanged to PetitionWebActivity. Nothing else in this class reads it.
	 */
	private String type;
	/**
	 * initView overwrites this with the intent extra, which may be null. The check against "7" is
	 * written constant-first, so a null status simply does not match.
	 */
	private String status = "";
	@ViewInject(R.id.id_horizontalScrollView)
	private HorizontalScrollView id_horizontalScrollView;

	private Map<String, String> mapdata;

	/**
	 * initView must run before initData. It reads id from the intent, which the request needs, and
	 * it creates the data and datalist lists that TreatmentOne later fills.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);

		initView(); // 控件的设置
		initData(); // 网络数据请求
	}

	/**
	 * 控件的设置
	 */
	private void initView() {
		// The title bar set-up goes through BaseActivity, which also owns TitleMsg, Back and
		// Search used below.
		super.setTitle();
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		// 设置标题
		TitleMsg.setText("签呈详情");
		// Any of these extras may be absent, and getStringExtra then returns null. id is used as
		// is for the request and for the activities started from here.
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		status = getIntent().getStringExtra("status");
		// Both lists exist before any response arrives. data is only ever appended to, in
		// TreatmentOne.
		data = new ArrayList<>();
		datalist = new ArrayList<>();

		// The back button here and the hardware back key in onKeyDown both set RESULT_OK before
		// finishing, so the caller sees RESULT_OK whether or not anything changed on this screen.
		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});

		// With nested scrolling off, these two RecyclerViews do not dispatch nested scroll events
		// to a scrolling parent.
		recycleView.setNestedScrollingEnabled(false);
		recycleView2.setNestedScrollingEnabled(false);
		// Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
		// attached to two RecyclerViews at once.
		LinearLayoutManager manger = new LinearLayoutManager(this);
		manger.setOrientation(LinearLayoutManager.VERTICAL);
		enclosure_list.setLayoutManager(manger);
		LinearLayoutManager manger2 = new LinearLayoutManager(this);
		manger2.setOrientation(LinearLayoutManager.VERTICAL);
		recycleView.setLayoutManager(manger2);
		LinearLayoutManager manger3 = new LinearLayoutManager(this);
		manger3.setOrientation(LinearLayoutManager.VERTICAL);
		recycleView2.setLayoutManager(manger3);

		// All fifteen thumbnails share one listener, this activity. Their view ids route each tap
		// to startAty with the matching index.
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

		// A petition that arrives with status "7" gets the same locked discard button and hidden
		// search button that onActivityResult applies after a successful discard. The discard
		// button therefore cannot be pressed.
		if ("7".equals(status)) {
			discard.setBackgroundResource(R.color.gray_cccccc);
			discard.setTextColor(ContextCompat.getColor(mContext, R.color.white));
			discard.setText("已作废");
			discard.setEnabled(false);
			super.SearchButtonV(View.GONE);
		}
	}

	/**
	 * 网络数据请求
	 */
	private void initData() {
		// If NetWork.isNetWork returns false, this method sends no request and opens no dialog,
		// and every list on the screen stays empty.
		if (NetWork.isNetWork(mContext)) {
			// The dialog is dismissed at the end of TreatmentOne or in the empty-result and error
			// branches below.
			customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中，请稍后", true, null);
			// The request parameters come from StructuralParametersDao.getDetailPetitionNew with
			// the petition id. This is the only request per onCreate.
			x.http().post(StructuralParametersDao.getDetailPetitionNew(id), new Callback.CommonCallback<String>() {
				// 成功
				@Override
				public void onSuccess(String result) {
					// AnalysisJsonDao turns the raw response into a map. A non-empty map goes to
					// TreatmentOne, which closes the dialog itself. An empty map is treated as no
					// data.
					listall = new AnalysisJsonDao(result).getDetailPetitionNew();
					if (listall.size() > 0) {
						TreatmentOne();
					} else {
						// An empty parse result shows a no-data toast and skips TreatmentOne, so
						// no section of the screen is filled.
						TheUtils.ToastShort(mContext, "暂无数据");
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}
				}

				@Override
				public void onCancelled(Callback.CancelledException arg0) {
				}

				// A failed request shows a load-failed toast and closes the dialog. No retry is
				// made.
				@Override
				public void onError(Throwable arg0, boolean arg1) {
					TheUtils.ToastShort(mContext, "数据加载失败");
					if (customProgressDialog != null) {
						customProgressDialog.dismiss();
					}
				}

				@Override
				public void onFinished() {
				}
			});
		}
	}

	/**
	 * Fills the screen from listall according to its ret value. "0" fills every section, "-24"
	 * calls TheUtils.LoginAgain, "100" shows the msg text as a toast, and any other value fills
	 * nothing. The progress dialog is dismissed at the end in every case.
	 */
	private void TreatmentOne() {
		if ("0".equals(listall.get("ret"))) {
			// The message value is itself a JSON string, parsed a second time here to get the
			// title and the content text.
			String message = listall.get("message").toString();
			// Only the title and the content rows sit inside this try. If parsing fails or a key
			// is missing, the rest of this block is skipped and the content list gets no adapter.
			// The thumbnails, attachments and approval lists below are still filled.
			try {
				JSONObject obj = new JSONObject(message);
				// 标题显示
				String title = obj.getString("title");
				title_show.setText(title);
				// 分割出内容
				String message1 = obj.getString("message");
				// The content string uses ";" between rows and "," between the fields of a row.
				// For example, "a,b,c;d,e,f" gives two rows, {name1:a, name2:b, name3:c} and
				// {name1:d, name2:e, name3:f}. Missing fields are left empty, and any
				// fields after the third are ignored.
				String[] split = message1.split(";");
				List<Map<String, String>> MessageList = new ArrayList<>();
				for (int i = 0; i < split.length; i++) {
					String textValue = split[i];// 每项内容用";"分开
					Map<String, String> listdata = new HashMap<>();
					String[] fields = textValue.split(",");
					// split always returns at least one element, so fields[0] exists. Java drops
					// trailing empty strings, so "a,," gives just ["a"], and name2 and name3
					// become "".
					listdata.put("name1", fields[0]);
					listdata.put("name2", fields.length > 1 ? fields[1] : "");
					listdata.put("name3", fields.length > 2 ? fields[2] : "");
					MessageList.add(listdata);
				}
				// The adapter takes the rows in the order they appear in the message text.
				adapterSeal = new AdapterSealPetitionDetails(mContext, MessageList);
				listview.setAdapter(adapterSeal);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 图片缩略图
			String master_img = listall.get("master_img").toString();
			// Index i gets MySettings.ImageUrl plus the i-th path. For "a.jpg,b.jpg" the list
			// holds ImageUrl + "a.jpg" and ImageUrl + "b.jpg". This matches the order in which
			// imageShow fills the thumbnails.
			YuanTuList = new ArrayList<>();// 缩略图 用来放原图路径的集合池 用于查看大图
			for (int i = 0; i < master_img.split(",").length; i++) {
				YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[i]);
			}
			// 调用显示缩略图的方法
			imageShow(master_img);

			// 附件
			String file = listall.get("file").toString();
			if (file != null && !"".equals(file)) {
				String[] split = file.split(",");
				for (int i = 0; i < split.length; i++) {
					Map<String, String> mapData = new HashMap<>();
					String[] split2 = split[i].split(":");
					mapData.put("fileSize", split2[1]);
					mapData.put("fileName", split2[2]);
					mapData.put("filePath", split2[0]);
					data.add(mapData);
				}
				adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
				adapterEnclosure.setShow(false);
				enclosure_list.setAdapter(adapterEnclosure);
				// A tap opens FilePreviewActivity with that row's path and name. The row is read
				// from data, the same list the adapter shows, so positions line up.
				adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
					@Override
					public void onItemClick(View view, final int position) {
						String filePath = data.get(position).get("filePath");
						String fileName = data.get(position).get("fileName");
						startActivity(new Intent(mContext, FilePreviewActivity.class)
										.putExtra("filePath", filePath).putExtra("fileName", fileName));
					}
				});
			}
			// 审批流程
			datalist = (List<Map<String, String>>) listall.get("list");
			adapter = new AdapterApprovalProcess(mContext, datalist);
			recycleView.setAdapter(adapter);

			// 加签
			datalist_jq = (List<Map<String, String>>) listall.get("list1");
			// With no rows, both the list and its tv_jiaqian label are hidden. Otherwise the label
			// keeps its layout visibility and the adapter gets the rows.
			if (datalist_jq == null || datalist_jq.size() == 0) {
				// 加签值为空时，底层信息消失
				recycleView2.setVisibility(View.GONE);
				tv_jiaqian.setVisibility(View.GONE);
			} else {// 加签值不为空，显示
				adapter_jq = new AdapterApprovalJiaQian(mContext, datalist_jq);
				recycleView2.setAdapter(adapter_jq);
			}
		} else if ("-24".equals(listall.get("ret"))) {
			// 请重新登录
			TheUtils.LoginAgain(mContext);
		} else if ("100".equals(listall.get("ret"))) {
			// For ret "100" the text under msg is shown as is, and no other part of the screen is
			// filled.
			String message = listall.get("msg").toString();
			TheUtils.ToastShort(mContext, message);
		}
		// Reached after every ret branch, so the dialog opened in initData is closed whenever the
		// parsed map was non-empty.
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}

	/**
	 * Shows one thumbnail per comma-separated image path and hides the rest, loading
	 * MySettings.ImageUrl plus path n into add_picture_iv n through ImageLoader. For
	 * "a.jpg,b.jpg,c.jpg" the length-3 branch shows iv0 to iv2, hides iv3 to iv14 and loads three
	 * URLs. A null or empty string leaves the scroll view and thumbnails untouched. With more than
	 * fifteen paths the scroll view is made visible, but no branch matches and no image is loaded.
	 */
	private void imageShow(String thumb_img) {
		if (thumb_img != null && !"".equals(thumb_img)) {
			id_horizontalScrollView.setVisibility(View.VISIBLE); //缩略图显示
			String[] split = thumb_img.split(",");
			// Every branch sets all fifteen visibilities, not only the shown ones, so for counts 1
			// to 15 the layout's starting visibility never decides what appears.
			if (split.length == 1) {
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

	/**
	 * 获取图片保存目录的路径
	 */
	private String getPath() {
		String path = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
		File file = new File(path);
		if (file.mkdirs()) {
		}
		return path;
	}

	/**
	 * Dispatches by view id. A thumbnail calls startAty with its own number, discard opens
	 * DiscardReasonActivity for a result, and imgSearch opens PetitionWebActivity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The index given to startAty must equal the thumbnail's number, because
			// ShowPictureActivity receives it as a position into the YuanTuList JSON. Tapping
			// add_picture_iv3 opens the fourth image.
			case R.id.add_picture_iv0:
				//缩略图 条目
				startAty(0, v);
				break;
			case R.id.add_picture_iv1:
				//缩略图 条目
				startAty(1, v);
				break;
			case R.id.add_picture_iv2:
				//缩略图 条目
				startAty(2, v);
				break;
			case R.id.add_picture_iv3:
				//缩略图 条目
				startAty(3, v);
				break;
			case R.id.add_picture_iv4:
				//缩略图 条目
				startAty(4, v);
				break;
			case R.id.add_picture_iv5:
				//缩略图 条目
				startAty(5, v);
				break;
			case R.id.add_picture_iv6:
				//缩略图 条目
				startAty(6, v);
				break;
			case R.id.add_picture_iv7:
				//缩略图 条目
				startAty(7, v);
				break;
			case R.id.add_picture_iv8:
				//缩略图 条目
				startAty(8, v);
				break;
			case R.id.add_picture_iv9:
				//缩略图 条目
				startAty(9, v);
				break;
			case R.id.add_picture_iv10:
				//缩略图 条目
				startAty(10, v);
				break;
			case R.id.add_picture_iv11:
				//缩略图 条目
				startAty(11, v);
				break;
			case R.id.add_picture_iv12:
				//缩略图 条目
				startAty(12, v);
				break;
			case R.id.add_picture_iv13:
				//缩略图 条目
				startAty(13, v);
				break;
			case R.id.add_picture_iv14:
				//缩略图 条目
				startAty(14, v);
				break;
			// Request code 1010 must match the check in onActivityResult. That check locks the
			// button only for this request and only when the result is RESULT_OK.
			case R.id.discard:
				startActivityForResult(new Intent(mContext, DiscardReasonActivity.class)
								.putExtra("id", id), 1010);
				break;
			// Opens the web view of the same petition with both the id and the type from the
			// launching intent.
			case R.id.imgSearch:
				startActivity(new Intent(mContext, PetitionWebActivity.class)
								.putExtra("id", id).putExtra("type", type));
				break;
			default:
				break;
		}
	}

	/**
	 * Only a RESULT_OK return for request 1010 locks the discard button and hides search. Any
	 * other return leaves the button enabled, so the discard screen can be opened again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1010 && resultCode == RESULT_OK) {
			discard.setBackgroundResource(R.color.gray_cccccc);
			discard.setTextColor(ContextCompat.getColor(mContext, R.color.white));
			discard.setText("已作废");
			discard.setEnabled(false);
			super.SearchButtonV(View.GONE);
		}
	}

	/**
	 * keyCode是按键码,每个按键都有一个键码，用来唯一标识一个按键，通过键码我们知道是哪个按键被按下。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the back key, which sets RESULT_OK and finishes. The method returns false
		// for every key and does not call the superclass method.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击了返回键
			setResult(RESULT_OK);
			finish();
		}
		return false;
	}

	/**
	 * Builds the extras for ShowPictureActivity. They hold the tapped view's window position, a
	 * 70dp by 70dp size converted to pixels, every image URL as JSON, the tapped index, and a grid
	 * of three columns with 3dp spacing.
	 */
	private void startAty(int position, View v) {
		Intent intent = new Intent(mContext, ShowPictureActivity.class);
		Bundle bundle = new Bundle();
		//当前点击的view 在窗口的坐标和长宽
		int[] location = new int[2];
		// getLocationInWindow fills location with the view's left and top in window coordinates,
		// index 0 for x and index 1 for y.
		v.getLocationInWindow(location);
		//获取在当前窗口内的坐标
		int x = location[0];
		int y = location[1];
		bundle.putInt("x", x);
		bundle.putInt("y", y);
		// The receiver reads these extras by key name, so renaming any key here, hight included,
		// means changing the reader too.
		bundle.putInt("width", TheUtils.dip2px(mContext, 70));
		bundle.putInt("hight", TheUtils.dip2px(mContext, 70));
		// 将对象转换为json字符串，然后传递过去，目标的activity接收后，通过json转换为数组对象
		Gson gson = new Gson();
		// Gson writes the URL strings as a JSON array in thumbnail order, for example
		// ["<ImageUrl>a.jpg","<ImageUrl>b.jpg"].
		bundle.putString("imgdatas", gson.toJson(YuanTuList));
		bundle.putInt("position", position);//点击位置
		bundle.putInt("column_num", 3);//每行图片个数
		bundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));//每行图片间距
		bundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));//每列图片间距
		intent.putExtras(bundle);
		// Started through mContext, which is this activity, so no new-task flag is needed.
		mContext.startActivity(intent);
	}
}
