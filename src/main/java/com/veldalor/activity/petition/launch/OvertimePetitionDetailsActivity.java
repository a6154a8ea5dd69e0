/*
 * Shows the details of one petition, fetched from the server by the "id" passed in the launching
 * Intent. initView wires the views and reads the extras, then initData posts the request. On
 * success TreatmentOne fills the summary text, up to fifteen image thumbnails, the attachment list
 * and two approval lists from the parsed map. Thumbnail taps open a full-image viewer over the
 * shared URL list, while the discard action opens a reason screen whose OK result locks the
 * discard button. The progress dialog shown before the request is dismissed on error, on an empty
 * reply, or at the end of TreatmentOne.
 */
package com.veldalor.activity.petition.launch;

import android.app.Activity;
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
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout comes from the ContentView annotation, and the ViewInject fields are bound by
 * x.view().inject in onCreate. The activity is its own click listener for the thumbnails, the
 * search button and the discard button.
 */
@ContentView(R.layout.overtime_petition_details_activity)
public class OvertimePetitionDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Held as a Context so the anonymous callbacks and listeners below can reach the activity
	 * without writing OvertimePetitionDetailsActivity.this.
	 */
	private Context mContext = this;
	/**
	 * Lists the rows of the "list" entry from the detail reply, through AdapterApprovalProcess.
	 */
	@ViewInject(R.id.recycleView)
	private RecyclerView recycleView;
	/**
	 * Lists the rows of the "list1" entry. TreatmentOne hides it, together with tv_jiaqian, when
	 * that list is null or empty.
	 */
	@ViewInject(R.id.recycleView2)
	private RecyclerView recycleView2;
	/**
	 * Lists attachments parsed from the comma-separated "file" string. Tapping a row opens
	 * FilePreviewActivity.
	 */
	@ViewInject(R.id.enclosure_list)
	private RecyclerView enclosure_list;
	/**
	 * Holds the fifteen thumbnail slots. imageShow makes it visible only when master_img is
	 * non-empty.
	 */
	@ViewInject(R.id.id_horizontalScrollView)
	private HorizontalScrollView id_horizontalScrollView;
	/**
	 * Receives the "duration" field of the JSON held in the reply's "message" entry.
	 */
	@ViewInject(R.id.title_show)
	private TextView title_show;
	/**
	 * Receives the "origin" field of the same "message" JSON.
	 */
	@ViewInject(R.id.reason_show)
	private TextView reason_show;
	/**
	 * Receives the "date" field of the same "message" JSON.
	 */
	@ViewInject(R.id.tv_time)
	private TextView tv_time;
	/**
	 * First of fifteen fixed thumbnail slots, iv0 to iv14. Slot n shows image n of master_img, and
	 * tapping it opens the viewer at position n.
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
	 * Starts the discard flow. It is disabled and restyled once status is "7" or
	 * DiscardReasonActivity returns RESULT_OK.
	 */
	@ViewInject(R.id.discard)
	private TextView discard;
	/**
	 * Heading for the "list1" section. It is hidden together with recycleView2 when that list is
	 * empty.
	 */
	@ViewInject(R.id.tv_jiaqian)
	private TextView tv_jiaqian;
	/**
	 * Petition id from the Intent. It is sent in the detail request and passed on to
	 * PetitionWebActivity and DiscardReasonActivity.
	 */
	private String id;
	/**
	 * Read from the Intent only to be forwarded to PetitionWebActivity.
	 */
	private String type;
	/**
	 * Starts as "" but is replaced by the Intent extra, which may be null. The equals check is
	 * written as "7".equals(status) so a null value is simply no match.
	 */
	private String status = "";
	/**
	 * Parsed reply from AnalysisJsonDao. TreatmentOne reads the keys ret, message, master_img,
	 * file, list, list1 and msg from it.
	 */
	private Map<String, Object> listall;
	/**
	 * Rows for recycleView. It is created empty in initView and replaced by the "list" entry in
	 * TreatmentOne.
	 */
	private List<Map<String, String>> datalist;
	/**
	 * Rows for recycleView2, taken from "list1". It may be null when the reply lacks that key.
	 */
	private List<Map<String, String>> datalist_jq;
	private AdapterApprovalProcess adapter;
	private AdapterApprovalJiaQian adapter_jq;
	private Map<String, String> mapdata;
	/**
	 * Created in initData only when a network is available, so every dismiss call first checks it
	 * for null.
	 */
	private CustomProgressDialog customProgressDialog;
	/**
	 * Full image URLs, MySettings.ImageUrl plus each master_img name, kept in master_img order.
	 * That order lets a thumbnail index double as the viewer position in startAty.
	 */
	private ArrayList<String> YuanTuList;
	/**
	 * Attachment rows with the keys filePath, fileSize and fileName. The item-click listener
	 * indexes this same list by adapter position.
	 */
	private ArrayList<Map<String, String>> data;
	private AdapterPetitionEnclosure adapterEnclosure;

	/**
	 * Injection must run before initView, because initView calls methods on the injected views.
	 * Those fields stay null until x.view().inject(this) has run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		initData();
	}

	/**
	 * Sets up the inherited title bar, reads the Intent extras, creates the lists that
	 * TreatmentOne later appends to, and gives each RecyclerView its own vertical
	 * LinearLayoutManager. It also registers click handlers and, for status "7", shows the discard
	 * button as already used.
	 */
	private void initView() {
		super.setTitle();
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		// TitleMsg, Back and Search are not declared here, so they come from BaseActivity once
		// setTitle has run.
		TitleMsg.setText("签呈详情");
		// Missing extras give null. A null id still reaches
		// StructuralParametersDao.getDetailPetitionNew unchanged.
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		status = getIntent().getStringExtra("status");
		// data must exist before TreatmentOne, because the attachment loop adds to it rather than
		// creating it.
		data = new ArrayList<Map<String, String>>();
		datalist = new ArrayList<Map<String, String>>();
		// The title-bar back button reports RESULT_OK to the caller, the same as the hardware back
		// key in onKeyDown.
		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		});

		// Nested scrolling is turned off on both approval lists so they move with the enclosing
		// page instead of scrolling on their own.
		recycleView.setNestedScrollingEnabled(false);//禁止滑动
		recycleView2.setNestedScrollingEnabled(false);
		// A LinearLayoutManager can be attached to only one RecyclerView, so each of the three
		// lists gets a separate instance.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		enclosure_list.setLayoutManager(layoutManager);
		LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
		layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
		recycleView.setLayoutManager(layoutManager2);
		LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
		layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
		recycleView2.setLayoutManager(layoutManager3);
		// All fifteen slots get a listener even when hidden. onClick maps each slot's id to its
		// index for startAty.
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
		// The search button goes through the same onClick, where it opens PetitionWebActivity with
		// id and type.
		Search.setOnClickListener(this);
		discard.setOnClickListener(this);
		// Gives the same disabled look that onActivityResult applies after a successful discard,
		// and also hides the search button.
		if ("7".equals(status)) {
			discard.setBackgroundResource(R.color.gray_cccccc);
			discard.setTextColor(ContextCompat.getColor(mContext, R.color.white));
			discard.setText("已作废");
			discard.setEnabled(false);
			super.SearchButtonV(View.GONE);
		}
	}

	/**
	 * Posts the detail request once. Without a network nothing is sent, no dialog appears and no
	 * message is shown, so the screen stays empty.
	 */
	private void initData() {
		if (NetWork.isNetWork(mContext)) {
			// The dialog stays up until onError, an empty parse result, or the end of TreatmentOne
			// dismisses it. onCancelled and onFinished leave it alone.
			customProgressDialog = CustomProgressDialog.show(mContext,
					"数据加载中，请稍后", true, null);
			// The request parameters are built from the petition id alone.
			RequestParams params = StructuralParametersDao
					.getDetailPetitionNew(id);
			x.http().post(params, new Callback.CommonCallback<String>() {
				@Override
				public void onCancelled(Callback.CancelledException arg0) {
				}

				// Any transport or server failure shows a short toast and closes the dialog.
				// Nothing is retried.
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

				// The xUtils CommonCallback delivers this on the main thread, which is why
				// TreatmentOne can touch views directly.
				@Override
				public void onSuccess(String result) {
					listall = new AnalysisJsonDao(result)
							.getDetailPetitionNew();
					// An empty map is treated as no data. TreatmentOne runs only for a non-empty
					// map, and the ret value is checked there.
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
	 * Handles the parsed reply by its "ret" value. "0" fills the screen, "-24" calls
	 * TheUtils.LoginAgain, and "100" toasts the "msg" entry. Any other value changes nothing but
	 * still closes the dialog at the end.
	 */
	private void TreatmentOne() {
		// ret is compared as a String, so a numeric 0 stored in the map would not match any
		// branch.
		if ("0".equals(listall.get("ret"))) {
			// message, master_img and file are read with toString(), so each key must be present
			// in the map for a "0" reply.
			String message = listall.get("message").toString();
			JSONObject object;
			try {
				// If the nested JSON fails to parse, or lacks one of the three keys, the catch
				// only logs it. Fields set before the failure keep their new text, and the rest of
				// the method still runs.
				object = new JSONObject(message);
				title_show.setText(object.getString("duration"));
				reason_show.setText(object.getString("origin"));
				tv_time.setText(object.getString("date"));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// A comma-separated list of image names, for example "a.jpg,b.jpg". It feeds both
			// YuanTuList and imageShow.
			String master_img = listall.get("master_img").toString();
			YuanTuList = new ArrayList<String>();
			// String.split drops trailing empty pieces, so "a.jpg,b.jpg," gives two URLs. An empty
			// master_img still gives one entry, ImageUrl + "", because "".split(",") returns one
			// empty string.
			for (int i = 0; i < master_img.split(",").length; i++) {
				YuanTuList.add(MySettings.ImageUrl
						+ master_img.split(",")[i]);
			}
			imageShow(master_img);
			// Each attachment entry is "path:size:name", and entries are joined by commas.
			String file = listall.get("file").toString();
			if (file != null && !"".equals(file)) {
				String[] split = file.split(",");
				for (int i = 0; i < split.length; i++) {
					Map<String, String> mapData = new HashMap<String, String>();
					// Worked example: "docs/r.pdf:12KB:r.pdf" splits into s[0]="docs/r.pdf",
					// s[1]="12KB" and s[2]="r.pdf". Parts after the third are ignored, and an
					// entry with fewer than three parts throws ArrayIndexOutOfBoundsException.
					String[] s = split[i].split(":");
					mapData.put("fileSize", s[1]);
					mapData.put("fileName", s[2]);
					mapData.put("filePath", s[0]);
					data.add(mapData);
				}
				// The adapter is given data itself, so the click listener's data.get(position)
				// reads the same rows the adapter shows.
				adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
				// setShow(false) is called on the adapter before the list is shown. What it
				// toggles is defined inside AdapterPetitionEnclosure.
				adapterEnclosure.setShow(false);
				enclosure_list.setAdapter(adapterEnclosure);
				// The click sends the stored path and name to FilePreviewActivity. fileSize is not
				// passed on.
				adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
					@Override
					public void onItemClick(View view, int position) {
						String filePath = data.get(position)
								.get("filePath");
						String fileName = data.get(position)
								.get("fileName");
						startActivity(new Intent(mContext, FilePreviewActivity.class).putExtra("filePath", filePath).putExtra("fileName", fileName));
					}
				});
			}
			// The unchecked cast expects "list" to hold a List of String maps. The adapter is
			// created even when that list is null.
			datalist = (List<Map<String, String>>) listall.get("list");
			adapter = new AdapterApprovalProcess(mContext, datalist);
			recycleView.setAdapter(adapter);
			datalist_jq = (List<Map<String, String>>) listall.get("list1");
			// The second list and its heading are hidden, not left empty, when "list1" is absent
			// or has no rows.
			if (datalist_jq == null || datalist_jq.size() == 0) {
				recycleView2.setVisibility(View.GONE);
				tv_jiaqian.setVisibility(View.GONE);
			} else {
				adapter_jq = new AdapterApprovalJiaQian(mContext, datalist_jq);
				recycleView2.setAdapter(adapter_jq);
			}
		} else if ("-24".equals(listall.get("ret"))) {
			// For ret "-24" the screen is left unfilled and the re-login step is left to TheUtils.
			TheUtils.LoginAgain(mContext);
		} else if ("100".equals(listall.get("ret"))) {
			// For ret "100" the server's "msg" text is shown. It must be present, since toString
			// is called on it.
			TheUtils.ToastShort(mContext, listall.get("msg")
					.toString());
		}
		// Reached for every ret value, so the dialog closes whatever branch ran above.
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}

	/**
	 * Shows the first N of the fifteen slots for N comma-separated names, where N is 1 to 15. It
	 * loads MySettings.ImageUrl plus each name through ImageLoader and hides the slots after the
	 * last one.
	 */
	private void imageShow(String thumb_img) {
		// An empty or null string leaves the scroll view in its layout-defined state and touches
		// no slot.
		if (thumb_img != null && !"".equals(thumb_img)) {
			id_horizontalScrollView.setVisibility(View.VISIBLE);
			String[] split = thumb_img.split(",");
			// The switch covers lengths 1 to 15 only. A list of sixteen or more names reaches
			// default, which makes the scroll view visible but changes no slot.
			switch (split.length) {
				// Case 1: "x.jpg" shows only iv0, loading ImageUrl + "x.jpg", and hides iv1 to
				// iv14.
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
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[0],
							add_picture_iv0);
					break;
				// Each case k shows slots iv0 to iv(k-1), loads split[0] to split[k-1] into them,
				// and hides the rest. Hidden slots must be set GONE explicitly so stale images
				// from the layout do not appear.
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
							MySettings.ImageUrl
									+ split[0],
							add_picture_iv0);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[1],
							add_picture_iv1);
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
							MySettings.ImageUrl
									+ split[0],
							add_picture_iv0);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[1],
							add_picture_iv1);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[2],
							add_picture_iv2);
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
							MySettings.ImageUrl
									+ split[0],
							add_picture_iv0);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[1],
							add_picture_iv1);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[2],
							add_picture_iv2);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[3],
							add_picture_iv3);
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
							MySettings.ImageUrl
									+ split[0],
							add_picture_iv0);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[1],
							add_picture_iv1);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[2],
							add_picture_iv2);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[3],
							add_picture_iv3);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[4],
							add_picture_iv4);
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
							MySettings.ImageUrl
									+ split[0],
							add_picture_iv0);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[1],
							add_picture_iv1);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[2],
							add_picture_iv2);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[3],
							add_picture_iv3);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[4],
							add_picture_iv4);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[5],
							add_picture_iv5);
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
							MySettings.ImageUrl
									+ split[0],
							add_picture_iv0);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[1],
							add_picture_iv1);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[2],
							add_picture_iv2);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[3],
							add_picture_iv3);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[4],
							add_picture_iv4);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[5],
							add_picture_iv5);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[6],
							add_picture_iv6);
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
							MySettings.ImageUrl
									+ split[0],
							add_picture_iv0);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[1],
							add_picture_iv1);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[2],
							add_picture_iv2);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[3],
							add_picture_iv3);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[4],
							add_picture_iv4);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[5],
							add_picture_iv5);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[6],
							add_picture_iv6);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[7],
							add_picture_iv7);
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
							MySettings.ImageUrl
									+ split[0],
							add_picture_iv0);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[1],
							add_picture_iv1);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[2],
							add_picture_iv2);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[3],
							add_picture_iv3);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[4],
							add_picture_iv4);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[5],
							add_picture_iv5);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[6],
							add_picture_iv6);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[7],
							add_picture_iv7);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[8],
							add_picture_iv8);
					break;
				// Case 10: iv0 to iv9 are loaded from split[0] to split[9], and iv10 to iv14 are
				// hidden.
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
							MySettings.ImageUrl + split[0],
							add_picture_iv0);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[1],
							add_picture_iv1);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[2],
							add_picture_iv2);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[3],
							add_picture_iv3);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[4],
							add_picture_iv4);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[5],
							add_picture_iv5);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[6],
							add_picture_iv6);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[7],
							add_picture_iv7);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[8],
							add_picture_iv8);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[9],
							add_picture_iv9);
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
							MySettings.ImageUrl + split[0],
							add_picture_iv0);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[1],
							add_picture_iv1);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[2],
							add_picture_iv2);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[3],
							add_picture_iv3);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[4],
							add_picture_iv4);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[5],
							add_picture_iv5);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[6],
							add_picture_iv6);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[7],
							add_picture_iv7);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[8],
							add_picture_iv8);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[9],
							add_picture_iv9);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[10],
							add_picture_iv10);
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
							MySettings.ImageUrl + split[0],
							add_picture_iv0);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[1],
							add_picture_iv1);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[2],
							add_picture_iv2);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[3],
							add_picture_iv3);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[4],
							add_picture_iv4);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[5],
							add_picture_iv5);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[6],
							add_picture_iv6);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[7],
							add_picture_iv7);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[8],
							add_picture_iv8);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[9],
							add_picture_iv9);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[10],
							add_picture_iv10);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[11],
							add_picture_iv11);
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
							MySettings.ImageUrl + split[0],
							add_picture_iv0);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[1],
							add_picture_iv1);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[2],
							add_picture_iv2);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[3],
							add_picture_iv3);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[4],
							add_picture_iv4);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[5],
							add_picture_iv5);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[6],
							add_picture_iv6);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[7],
							add_picture_iv7);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[8],
							add_picture_iv8);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[9],
							add_picture_iv9);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[10],
							add_picture_iv10);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[11],
							add_picture_iv11);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[12],
							add_picture_iv12);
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
							MySettings.ImageUrl + split[0],
							add_picture_iv0);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[1],
							add_picture_iv1);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[2],
							add_picture_iv2);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[3],
							add_picture_iv3);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[4],
							add_picture_iv4);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[5],
							add_picture_iv5);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[6],
							add_picture_iv6);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[7],
							add_picture_iv7);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[8],
							add_picture_iv8);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[9],
							add_picture_iv9);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[10],
							add_picture_iv10);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[11],
							add_picture_iv11);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[12],
							add_picture_iv12);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[13],
							add_picture_iv13);
					break;
				// Case 15 fills every slot, so no slot is hidden. Fifteen is the largest list this
				// view can show.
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
							MySettings.ImageUrl + split[0],
							add_picture_iv0);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[1],
							add_picture_iv1);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[2],
							add_picture_iv2);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[3],
							add_picture_iv3);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[4],
							add_picture_iv4);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[5],
							add_picture_iv5);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[6],
							add_picture_iv6);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[7],
							add_picture_iv7);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[8],
							add_picture_iv8);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[9],
							add_picture_iv9);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[10],
							add_picture_iv10);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[11],
							add_picture_iv11);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[12],
							add_picture_iv12);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[13],
							add_picture_iv13);
					ImageLoader.getInstance().displayImage(
							MySettings.ImageUrl
									+ split[14],
							add_picture_iv14);
					break;
				// More than fifteen names falls here, leaving every slot as it was.
				default:
					break;
			}
		}
	}
	/**
	 * Builds the YunGuanLi/ImageCut folder path under external storage and tries to create it. The
	 * path is returned whether mkdirs succeeds, fails or finds the folder already there.
	 */
	private String getPath() {
		String path = Environment.getExternalStorageDirectory()
				+ "/YunGuanLi/ImageCut/";
		File file = new File(path);
		if (file.mkdirs()) {
		}
		return path;
	}

	/**
	 * Sends each click by view id. The fifteen slots pass their fixed index to startAty, search
	 * opens the web view, and discard opens the reason screen for a result.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The index given to startAty is the slot number. It lines up with YuanTuList because
			// both follow the order of master_img.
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
				// Forwards id and type unchanged. type comes only from the launching Intent and
				// may be null.
				startActivity(new Intent(mContext, PetitionWebActivity.class).putExtra("id", id).putExtra("type", type));
				break;
			case R.id.discard:
				// Request code 1010 is the one onActivityResult checks for. Changing it here
				// without changing it there would stop the button from locking.
				startActivityForResult(new Intent(mContext, DiscardReasonActivity.class).putExtra("id", id), 1010);
				break;
			default:
				break;
		}
	}

	/**
	 * Only an OK result for request 1010 locks the discard button and hides search. Cancelling
	 * DiscardReasonActivity leaves both unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
			discard.setBackgroundResource(R.color.gray_cccccc);
			discard.setTextColor(ContextCompat.getColor(mContext, R.color.white));
			discard.setText("已作废");
			discard.setEnabled(false);
			super.SearchButtonV(View.GONE);
		}
	}

	/**
	 * The back key reports RESULT_OK and finishes, just like the title-bar Back button, so the
	 * caller sees OK however this screen closes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
		// false is returned for every key, the back key included, after that key has already
		// finished the activity.
		return false;
	}

	/**
	 * Opens ShowPictureActivity at the tapped index. It passes the tapped view's window position,
	 * the fixed grid sizes and the full URL list as JSON, using the bundle keys as written here,
	 * "hight" included.
	 */
	private void startAty(int index, View view) {
		Intent intent = new Intent(mContext,
				ShowPictureActivity.class);
		Bundle bundle = new Bundle();
		// getLocationInWindow fills [x, y] with the view's top-left corner in window coordinates.
		// For example, a slot drawn at 40,600 sends x=40 and y=600.
		int[] location = new int[2];
		view.getLocationInWindow(location);
		int locationX = location[0];
		int locationY = location[1];
		bundle.putInt("x", locationX);
		bundle.putInt("y", locationY);
		// The width and height sent are a fixed 70dp converted to pixels, not the view's measured
		// size. For example, at density 3.0 both become 210 px.
		bundle.putInt("width",
				TheUtils.dip2px(mContext, 70));//实际占用屏幕宽度
		bundle.putInt("hight",
				TheUtils.dip2px(mContext, 70));//实际占用屏幕高度
		// The whole list is sent as one JSON array string, such as
		// ["<ImageUrl>a.jpg","<ImageUrl>b.jpg"]. The viewer can then page through every image, not
		// only the one tapped.
		Gson gson = new Gson();
		bundle.putString("imgdatas", gson.toJson(YuanTuList));
		bundle.putInt("position", index);
		// A column count of 3 with 3dp spacing is passed whatever the thumbnail row looks like
		// here. The values go to ShowPictureActivity as given.
		bundle.putInt("column_num",3);
		bundle.putInt("horizontal_space",
				TheUtils.dip2px(mContext,3));
		bundle.putInt("vertical_space",
				TheUtils.dip2px(mContext,3));
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
}
