/*
 * Shows the details of one petition, loaded by the id passed in the launching Intent. onCreate
 * injects the views, initView reads the Intent extras and wires the listeners, and initData posts
 * the request. On success, TreatmentOne fills the text fields, the thumbnail strip (through
 * imageShow), the attachment list, the approval list and the optional "list1" list. Several fields
 * carry state between steps: YuanTuList is built in TreatmentOne and read by startAty when a
 * thumbnail is tapped, and data holds the attachment rows that the attachment click handler reads
 * by position. The discard button opens DiscardReasonActivity with request code 1010, and
 * onActivityResult greys the button out when that screen returns RESULT_OK.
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

// 详情页
@ContentView(R.layout.travel_petition_details_activity)
public class TravelPetitionDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Points at this activity itself. It is used for toasts, intents, the progress dialog and the
	 * adapters, so all of them share the activity's lifetime. startAty also launches through it,
	 * so no new-task flag is needed.
	 */
	private Context mContext = this;

	/**
	 * Holds full image URLs, one for each comma-separated name in master_img, each prefixed with
	 * MySettings.ImageUrl. It is filled in TreatmentOne and serialized to JSON in startAty.
	 * imageShow splits the same string in the same way, so index i here and thumbnail slot i
	 * always refer to the same image.
	 */
	private ArrayList<String> YuanTuList;

	/**
	 * title_show, reason_show and tv_time are filled from the keys site, origin and date of the
	 * JSON held in the response's message field.
	 */
	@ViewInject(R.id.title_show)
	private TextView title_show;
	@ViewInject(R.id.reason_show)
	private TextView reason_show;
	@ViewInject(R.id.tv_time)
	private TextView tv_time;

	/**
	 * The discard button. It is disabled and greyed either at start, when status is "7", or after
	 * DiscardReasonActivity returns RESULT_OK.
	 */
	@ViewInject(R.id.discard)
	private TextView discard;

	/**
	 * Fifteen fixed thumbnail slots, iv0 to iv14. Slot n shows the nth comma-separated image. When
	 * tapped, it passes n to startAty through onClick.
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
	 * Holds the thumbnails. imageShow makes it visible only when master_img is non-empty.
	 */
	@ViewInject(R.id.id_horizontalScrollView)
	private HorizontalScrollView id_horizontalScrollView;

	/**
	 * enclosure_list shows the attachments parsed from "file", recycleView shows "list", and
	 * recycleView2 shows "list1" under the tv_jiaqian label.
	 */
	@ViewInject(R.id.enclosure_list)
	private RecyclerView enclosure_list;
	@ViewInject(R.id.recycleView)
	private RecyclerView recycleView;
	@ViewInject(R.id.recycleView2)
	private RecyclerView recycleView2;
	@ViewInject(R.id.tv_jiaqian)
	private TextView tv_jiaqian;
	
	/**
	 * datalist starts as an empty list in initView and is replaced by the parsed "list" in
	 * TreatmentOne. data is built once per response and read by position in the attachment click
	 * listener, so it must stay in the order the adapter was given.
	 */
	private List<Map<String, String>> datalist;
	private AdapterApprovalProcess adapter;
	private List<Map<String, String>> datalist_jq;
	private AdapterApprovalJiaQian adapter_jq;
	private AdapterPetitionEnclosure adapterEnclosure;
	private ArrayList<Map<String, String>> data;
	
	/**
	 * Shown just before the request is posted. It is dismissed in onError, when the parse result
	 * is empty, or at the end of TreatmentOne.
	 */
	private CustomProgressDialog customProgressDialog;

	/**
	 * The parsed response map. The keys read from it are ret, message, master_img, file, list,
	 * list1 and msg.
	 */
	private Map<String, Object> listall;
	/**
	 * Read from the launching Intent. It is sent with the detail request and forwarded to
	 * PetitionWebActivity and DiscardReasonActivity.
	 */
	private String id;
	private Map<String, String> mapdata;

	private String type;

	/**
	 * The "" initializer is overwritten in initView by getStringExtra, which returns null when the
	 * extra is missing. "7".equals(status) treats null as false.
	 */
	private String status = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fields marked @ViewInject stay null until this call, so it must run before initView
		// touches any view.
		x.view().inject(this);
		// initView must run before initData, because it reads id (sent with the request) and
		// creates the data list that the success callback appends to.
		initView();
		initData();
	}

	private void initView() {
		// TitleMsg, Back and Search, used below, are fields inherited from BaseActivity, as are
		// setTitle and the visibility setters.
		super.setTitle();
		super.BackButtonV(View.VISIBLE);// 设置返回键是否可见
		super.MenuButtonV(View.VISIBLE);// 设置菜单键是否可见
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		status = getIntent().getStringExtra("status");

		// Types "8" and "10" set the same title. Any other type keeps the title that setTitle
		// produced.
		if ("8".equals(type)) {
			TitleMsg.setText("签呈详情");
		}else if("10".equals(type)){
			TitleMsg.setText("签呈详情");
		}

		// Both lists exist before the request is sent, so the callbacks never meet a null list
		// here.
		data = new ArrayList<Map<String, String>>();
		datalist = new ArrayList<Map<String, String>>();

		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toolbar back button and the hardware back key
				// both finish with this result.
				setResult(RESULT_OK);
				finish();
			}
		});

		// With nested scrolling off, the two lists hand their scroll to the enclosing layout
		// instead of scrolling on their own.
		recycleView.setNestedScrollingEnabled(false);
		recycleView2.setNestedScrollingEnabled(false);
		// Each RecyclerView gets its own LinearLayoutManager, because a LayoutManager can be
		// attached to only one RecyclerView at a time.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		enclosure_list.setLayoutManager(linearLayoutManager);

		LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
		linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
		recycleView.setLayoutManager(linearLayoutManager1);

		LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
		linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
		recycleView2.setLayoutManager(linearLayoutManager2);

		// All fifteen slots, Search and discard report to this class's onClick, which tells them
		// apart by view id.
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

		// This check uses only the Intent extra, so the voided look appears before, or without,
		// any server response.
		if ("7".equals(status)) {// 已作废
			discard.setBackgroundResource(R.color.gray_cccccc);
			discard.setTextColor(ContextCompat.getColor(mContext, R.color.white));
			discard.setText("已作废");
			discard.setEnabled(false);
			super.SearchButtonV(View.GONE);
		}
	}

	// 联网
	private void initData() {
		// With no network, no request is sent and no toast or dialog appears, so the page keeps
		// its empty layout.
		if (NetWork.isNetWork(mContext)) {
			// 提示动画
			customProgressDialog = CustomProgressDialog.show(mContext,
					"数据加载中，请稍后", true, null);

			// StructuralParametersDao builds the request parameters from id. The response comes
			// back as a String and is handled in onSuccess.
			x.http().post(StructuralParametersDao.getDetailPetitionNew(id),
					new Callback.CommonCallback<String>() {
						@Override
						public void onCancelled(Callback.CancelledException arg0) {
						}

						@Override
						public void onError(Throwable arg0, boolean arg1) {
							// On a transport failure the user gets a toast, and the dialog opened
							// in initData is closed here, because TreatmentOne never runs on this
							// path.
							TheUtils.ToastShort(mContext, "数据加载失败");
							if (customProgressDialog != null) {
								customProgressDialog.dismiss();
							}
						}

						@Override
						public void onFinished() {
						}

						@Override
						public void onSuccess(String response) {
							// AnalysisJsonDao turns the raw response into a map. An empty map
							// means nothing was parsed, so TreatmentOne is skipped and the dialog
							// is closed in the else branch instead.
							listall = new AnalysisJsonDao(response)
									.getDetailPetitionNew();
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

	// 如果数据请求成功,进行第一波的处理
	private void TreatmentOne() {
		// ret drives the outcome. "0" fills the page, "-24" hands off to TheUtils.LoginAgain, and
		// "100" toasts the server's msg text. Any other value fills nothing, and the dialog is
		// still dismissed at the end.
		if ("0".equals(listall.get("ret"))) {

			// message holds a second JSON document as a string, so it is parsed again. If a key is
			// missing, getString throws, the remaining setText calls in the try block are skipped,
			// and the images, attachments and lists below still load.
			String message = listall.get("message").toString();
			try {
				JSONObject jsonObject = new JSONObject(message);
				title_show.setText(jsonObject.getString("site"));// 单据名称
				reason_show.setText(jsonObject.getString("origin"));// 申请原因
				tv_time.setText(jsonObject.getString("date"));// 申请时间
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// For example, master_img "a.jpg,b.jpg" gives YuanTuList [ImageUrl+"a.jpg",
			// ImageUrl+"b.jpg"]. The string is split again on each loop pass, and the result is
			// the same each time.
			String master_img = listall.get("master_img").toString();
			YuanTuList = new ArrayList<String>();
			for (int i = 0; i < master_img.split(",").length; i++) {
				YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[i]);
			}
			// 逐个加载图片
			imageShow(master_img);

			// 处理附件
			String file = listall.get("file").toString();

			// file is a comma-separated list of entries, each split on ':' as path, size and name.
			// For example, "docs/a.pdf:120KB:a.pdf" gives filePath "docs/a.pdf", fileSize "120KB"
			// and fileName "a.pdf". Every entry therefore needs at least three colon-separated
			// parts.
			if (file != null && !"".equals(file)) {
				String[] fileSp = file.split(",");
				for (int i = 0; i < fileSp.length; i++) {
					Map<String, String> mapData = new HashMap<String, String>();
					String[] shuxin = fileSp[i].split(":");
					mapData.put("fileSize", shuxin[1]);
					mapData.put("fileName", shuxin[2]);
					mapData.put("filePath", shuxin[0]);
					data.add(mapData);
				}

				// The adapter is created only when file is non-empty. With no attachments,
				// enclosure_list keeps no adapter.
				adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
				adapterEnclosure.setShow(false);
				enclosure_list.setAdapter(adapterEnclosure);

				// The click reads the row from data by adapter position and opens
				// FilePreviewActivity with filePath and fileName. fileSize is not passed on.
				adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
					@Override
					public void onItemClick(View view, int position) {
						// 附件点击统一执行方法
						String filePath = data.get(position).get("filePath");
						String fileName = data.get(position).get("fileName");
						startActivity(new Intent(mContext,
								FilePreviewActivity.class).putExtra(
								"filePath", filePath).putExtra("fileName",
								fileName));
					}
				});
			}

			// 处理会签流程
			datalist = (List<Map<String, String>>) listall.get("list");
			adapter = new AdapterApprovalProcess(mContext, datalist);
			recycleView.setAdapter(adapter);

			// 处理加签
			datalist_jq = (List<Map<String, String>>) listall.get("list1");
			if (datalist_jq == null || datalist_jq.size() == 0) {
				recycleView2.setVisibility(View.GONE);
				tv_jiaqian.setVisibility(View.GONE);
			} else {
				adapter_jq = new AdapterApprovalJiaQian(mContext, datalist_jq);
				recycleView2.setAdapter(adapter_jq);
			}

		} else if ("-24".equals(listall.get("ret"))) {
			// 重新登录
			TheUtils.LoginAgain(mContext);
		} else if ("100".equals(listall.get("ret"))) {
			TheUtils.ToastShort(mContext, listall.get("msg").toString());
		}
		// This is the single dismiss point for every ret outcome that reaches TreatmentOne.
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}

	// 加载演示图片
	private void imageShow(String thumb_img) {
		// When the string is null or empty, the scroll view keeps its layout visibility and no
		// slot is changed.
		if (thumb_img != null && !"".equals(thumb_img)) {
			id_horizontalScrollView.setVisibility(View.VISIBLE);

			// String.split drops trailing empty strings, so "a,b," counts as two images.
			String[] split = thumb_img.split(",");

			int length = split.length;

			// For a count n from 1 to 15, slots 0 to n-1 are shown, slots n to 14 are hidden, and
			// split[i] is loaded into slot i. For example, "a,b,c" hits case 3: iv0 to iv2 are
			// shown with a, b and c, and iv3 to iv14 are hidden. A count outside 1 to 15 matches
			// no case, so no slot is changed.
			switch (length) {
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

				// ImageLoader fetches and decodes the image off the main thread and sets it on the
				// view when ready. The URL is built the same way as the entries in YuanTuList.
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[0], add_picture_iv0);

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

				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[1], add_picture_iv1);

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

				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[2], add_picture_iv2);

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

				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[3], add_picture_iv3);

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

				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[4], add_picture_iv4);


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

				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[5], add_picture_iv5);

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

				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[6], add_picture_iv6);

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

				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[7], add_picture_iv7);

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

				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[8], add_picture_iv8);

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

				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[8], add_picture_iv8);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[9], add_picture_iv9);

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

				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[8], add_picture_iv8);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[9], add_picture_iv9);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[10], add_picture_iv10);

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

				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[8], add_picture_iv8);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[9], add_picture_iv9);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[10], add_picture_iv10);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[11], add_picture_iv11);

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

				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[8], add_picture_iv8);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[9], add_picture_iv9);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[10], add_picture_iv10);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[11], add_picture_iv11);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[12], add_picture_iv12);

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

				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[8], add_picture_iv8);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[9], add_picture_iv9);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[10], add_picture_iv10);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[11], add_picture_iv11);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[12], add_picture_iv12);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[13], add_picture_iv13);

				break;
			// Fifteen is the largest count that has a case, and it fills every slot.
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

				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[0], add_picture_iv0);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[1], add_picture_iv1);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[2], add_picture_iv2);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[3], add_picture_iv3);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[4], add_picture_iv4);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[5], add_picture_iv5);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[6], add_picture_iv6);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[7], add_picture_iv7);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[8], add_picture_iv8);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[9], add_picture_iv9);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[10], add_picture_iv10);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[11], add_picture_iv11);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[12], add_picture_iv12);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[13], add_picture_iv13);
				ImageLoader.getInstance().displayImage(
						MySettings.ImageUrl + split[14], add_picture_iv14);

				break;
			}

		}

	}

	/**
	 * 返回存储文件夹
	 */
	private String getPath() {
		String path = Environment.getExternalStorageDirectory()
				+ "/YunGuanLi/ImageCut/";
		File file = new File(path);
		if (file.mkdirs()) {

		}
		return path;
	}

	@Override
	public void onClick(View v) {
		// Maps each slot id to its index. The index must equal the slot's position in the split
		// list, so that the picture viewer opens on the image that was tapped.
		switch (v.getId()) {
		case R.id.add_picture_iv0:
			startAty(0, v);
			break;
		case R.id.add_picture_iv1:
			startAty(1, v);
			break;
		case R.id.add_picture_iv2:
			startAty(2, v);
			break;
		case R.id.add_picture_iv3:
			startAty(3, v);
			break;
		case R.id.add_picture_iv4:
			startAty(4, v);
			break;
		case R.id.add_picture_iv5:
			startAty(5, v);
			break;
		case R.id.add_picture_iv6:
			startAty(6, v);
			break;
		case R.id.add_picture_iv7:
			startAty(7, v);
			break;
		case R.id.add_picture_iv8:
			startAty(8, v);
			break;
		case R.id.add_picture_iv9:
			startAty(9, v);
			break;
		case R.id.add_picture_iv10:
			startAty(10, v);
			break;
		case R.id.add_picture_iv11:
			startAty(11, v);
			break;
		case R.id.add_picture_iv12:
			startAty(12, v);
			break;
		case R.id.add_picture_iv13:
			startAty(13, v);
			break;
		case R.id.add_picture_iv14:
			startAty(14, v);
			break;
		case R.id.imgSearch:
			// The web page gets the same id and type that this page was opened with.
			startActivity(new Intent(mContext, PetitionWebActivity.class)
					.putExtra("id", id).putExtra("type", type));
			break;
		case R.id.discard:// 作废
			// Only id is sent. Request code 1010 links this launch to the check in
			// onActivityResult.
			startActivityForResult(new Intent(mContext,
					DiscardReasonActivity.class).putExtra("id", id), 1010);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1010 is the request code sent with DiscardReasonActivity in onClick. On RESULT_OK
		// the button gets the same voided look that initView
		// gives status "7". Keep the two blocks in step.
		if (requestCode == 1010 && resultCode == RESULT_OK) {
			discard.setBackgroundResource(R.color.gray_cccccc);
			discard.setTextColor(ContextCompat.getColor(mContext, R.color.white));
			discard.setText("已作废");
			discard.setEnabled(false);
			super.SearchButtonV(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets RESULT_OK and finishes, exactly as the toolbar Back listener does.
		// Every key code, back included, returns false without calling super.onKeyDown.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(RESULT_OK);
			finish();
		}
		return false;
	}

	// 进入查看大图
	private void startAty(int position, View v) {
		// Packs everything the picture viewer reads into one Bundle: where the tapped thumbnail
		// sits, its size, all image URLs, which image to open, and grid settings.
		Intent intent = new Intent(mContext, ShowPictureActivity.class);
		Bundle bundle = new Bundle();
		// 获取控件在屏幕上的坐标
		int[] location = new int[2];
		// getLocationInWindow writes the view's top-left corner, in window coordinates, into
		// location[0] and location[1].
		v.getLocationInWindow(location);
		int x = location[0];
		int y = location[1];

		bundle.putInt("x", x);
		bundle.putInt("y", y);
		// The width and height are a fixed 70dp converted to pixels, not measured from v. They
		// stay correct only while the thumbnails keep that size in the layout.
		bundle.putInt("width", TheUtils.dip2px(mContext, 70));
		bundle.putInt("hight", TheUtils.dip2px(mContext, 70));

		Gson gson = new Gson();
		// YuanTuList is passed as a JSON array of URL strings, and position selects the starting
		// image within it.
		bundle.putString("imgdatas", gson.toJson(YuanTuList));

		bundle.putInt("position", position);
		// The column count and the 3dp spacings are fixed values. Nothing in this page's layout
		// derives them.
		bundle.putInt("column_num", 3);
		bundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));
		bundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));

		intent.putExtras(bundle);
		// Launched through mContext, which is this activity, so the viewer opens on top of the
		// current task.
		mContext.startActivity(intent);
	}

}
