/*
 * Shows a read-only detail screen for one recruitment petition, fetched by the id the launching
 * Intent carries. onCreate injects the views, then initView reads id, type and status and wires
 * the layouts and click handlers. initData posts the id and hands the parsed response map, kept in
 * listall, to TreatmentOne, which fills the form, the image strip, the attachment list and the two
 * approval lists. Tapping one of the fifteen thumbnails opens ShowPictureActivity through startAty
 * with the URLs in YuanTuList. The discard button starts DiscardReasonActivity for request code
 * 1010, and onActivityResult greys the button out when that returns RESULT_OK. Both the toolbar
 * back button and the back key report RESULT_OK to the caller.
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
import android.widget.CheckBox;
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

@ContentView(R.layout.recruit_petition_details_activity)
public class RecruitPetitionDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Holds the demanddepartment value from the response, not a fixed caption; the toolbar title
	 * is set separately through TitleMsg in initView.
	 */
	@ViewInject(R.id.title_show)
	private TextView title_show;// 标题
	/**
	 * Filled from applytime; this and the other plain text fields below show the server strings
	 * exactly as returned, with no formatting.
	 */
	@ViewInject(R.id.et_applytime)
	private TextView et_applytime;// 签呈申请时间
	@ViewInject(R.id.doTime)
	private TextView doTime;// 定岗时间
	@ViewInject(R.id.jobname)
	private TextView jobname;// 岗位名称
	@ViewInject(R.id.jobnum)
	private TextView jobnum;// 岗位人数
	@ViewInject(R.id.post_name)
	private TextView post_name;// 拟任岗位名称
	@ViewInject(R.id.et_probation)
	private TextView et_probation;// 拟任人员试用期
	@ViewInject(R.id.et_regular)
	private TextView et_regular;// 拟任人员转正
	/**
	 * check_explain, check_business, check_supplement, check_reserve and check_short answer to the
	 * digits 0 to 4 in dutyreasonexplain, in that order. They are only ever set checked, never
	 * cleared.
	 */
	@ViewInject(R.id.check_explain)
	private CheckBox check_explain;// 详细说明
	@ViewInject(R.id.check_business)
	private CheckBox check_business;// 详细说明
	@ViewInject(R.id.check_supplement)
	private CheckBox check_supplement;// 详细说明
	@ViewInject(R.id.check_reserve)
	private CheckBox check_reserve;// 详细说明
	@ViewInject(R.id.check_short)
	private CheckBox check_short;// 详细说明
	@ViewInject(R.id.detail_explain)
	private TextView detail_explain;// 详细说明内容
	/**
	 * check_male, check_female and check_unlimited answer to sex codes 0, 1 and 2, so at most one
	 * of them is checked by TreatmentOne.
	 */
	@ViewInject(R.id.check_male)
	private CheckBox check_male;// 性别
	@ViewInject(R.id.check_female)
	private CheckBox check_female;// 性别
	@ViewInject(R.id.check_unlimited)
	private CheckBox check_unlimited;// 性别
	@ViewInject(R.id.et_age)
	private TextView et_age;// 年龄
	/**
	 * Shows a label mapped from the numeric education code 0 to 5; any other code leaves the
	 * layout's default text in place.
	 */
	@ViewInject(R.id.educational)
	private TextView educational;// 学历
	/**
	 * check_in and check_out answer to the adjust code: 0 checks only check_in, 1 only check_out,
	 * and 2 checks both.
	 */
	@ViewInject(R.id.check_in)
	private CheckBox check_in;// 科内
	@ViewInject(R.id.check_out)
	private CheckBox check_out;// 科间
	@ViewInject(R.id.et_major)
	private TextView et_major;// 专业
	@ViewInject(R.id.et_experience)
	private TextView et_experience;// 工作经验
	@ViewInject(R.id.et_years)
	private TextView et_years;// 年限
	@ViewInject(R.id.responsibility)
	private TextView responsibility;// 岗位责任
	@ViewInject(R.id.requirement)
	private TextView requirement;// 基本要求
	@ViewInject(R.id.other_requirement)
	private TextView other_requirement;// 其他说明及职责补充
	/**
	 * Starts enabled. It is disabled and relabelled either at start-up when status is "7", or
	 * after DiscardReasonActivity returns RESULT_OK for request 1010.
	 */
	@ViewInject(R.id.discard)
	private TextView discard;// 作废按钮

	/**
	 * Thumbnail slot i, from add_picture_iv0 to add_picture_iv14, shows entry i of master_img and
	 * passes i to startAty, so a slot's index is also its index into YuanTuList.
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
	 * Made visible only by imageShow, and only when master_img is non-empty.
	 */
	@ViewInject(R.id.id_horizontalScrollView)
	private HorizontalScrollView id_horizontalScrollView;

	// 底部审批流程
	@ViewInject(R.id.recycleView)
	private RecyclerView recycleView;
	/**
	 * Created once per load from listall's "list" entry and attached to recycleView.
	 */
	private AdapterApprovalProcess adapter;

	// 加签
	private AdapterApprovalJiaQian adapter_jq;
	/**
	 * Hidden together with its header tv_jiaqian when listall's "list1" is null or empty;
	 * otherwise it gets adapter_jq.
	 */
	@ViewInject(R.id.recycleView2)
	private RecyclerView recycleView2;
	@ViewInject(R.id.tv_jiaqian)
	private TextView tv_jiaqian;

	// 附件列表
	@ViewInject(R.id.enclosure_list)
	private RecyclerView enclosure_list;
	/**
	 * Created only when the file string is non-empty, so it stays null for a petition without
	 * attachments.
	 */
	private AdapterPetitionEnclosure adapterEnclosure;

	/**
	 * The activity itself, used as the Context for dialogs, toasts, intents and resource lookups.
	 */
	private Context mContext = this;
	/**
	 * Full image URLs, built as MySettings.ImageUrl plus each master_img entry, in the same order
	 * as the thumbnail slots. Null until TreatmentOne handles a response whose ret is "0".
	 */
	private ArrayList<String> YuanTuList;
	/**
	 * Read from the Intent extra "id" and sent to the detail request, DiscardReasonActivity and
	 * PetitionWebActivity.
	 */
	private String id; // 签呈的id
	/**
	 * Read from the Intent extra "type" and used only as an extra for PetitionWebActivity.
	 */
	private String type;
	/**
	 * Replaced in initView by the Intent extra. "7" switches the screen to the discarded state,
	 * and "7".equals also copes with a missing extra. A discard made on this screen does not
	 * update this field.
	 */
	private String status = ""; // 签呈的状态
	/**
	 * initView gives this an empty list, but TreatmentOne replaces it with listall's "list" before
	 * any adapter sees it.
	 */
	private List<Map<String, String>> datalist; // 流转审批
	private List<Map<String, String>> datalist_jq; // 加签
	/**
	 * The map parsed from the detail response. The keys read from it are ret, message, master_img,
	 * file, list, list1 and msg.
	 */
	private Map<String, Object> listall;
	/**
	 * Shown by initData while the request runs and dismissed by whichever response path finishes
	 * the load.
	 */
	private CustomProgressDialog customProgressDialog = null;
	/**
	 * Attachment rows, each holding filePath, fileSize and fileName. The attachment item-click
	 * listener reads this list by adapter position, so its order must match the adapter's. Rows
	 * are only appended, which works because initData runs once per onCreate.
	 */
	private ArrayList<Map<String, String>> data; // 附件列表的数据

	/**
	 * The order matters: injection must come before initView, which touches the injected views,
	 * and initView must come before initData, which sends the id that initView reads.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		initData();
	}

	// 初始化控件
	private void initView() {
		// Sets up the base-class toolbar with the back and menu buttons visible. TitleMsg, Back
		// and Search used below are fields inherited from BaseActivity.
		super.setTitle();
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);
		TitleMsg.setText("签呈详情");
		// getStringExtra returns null for a missing extra; a null id is then passed on to the
		// request and to later screens.
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		status = getIntent().getStringExtra("status");

		data = new ArrayList<Map<String, String>>();
		datalist = new ArrayList<Map<String, String>>();
		// Setting RESULT_OK before finish means the caller's onActivityResult sees OK on this path
		// whether or not anything changed; onKeyDown does the same for the hardware back key.
		Back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 设置返回状态码
				setResult(RESULT_OK);
				finish();
			}
		});
		// recycleView的初始化
		recycleView.setNestedScrollingEnabled(false);
		recycleView2.setNestedScrollingEnabled(false);
		// RecyclerView的初始化
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		enclosure_list.setLayoutManager(linearLayoutManager);

		LinearLayoutManager linear = new LinearLayoutManager(this);
		linear.setOrientation(LinearLayoutManager.VERTICAL);
		recycleView.setLayoutManager(linear);

		LinearLayoutManager linear2 = new LinearLayoutManager(this);
		linear2.setOrientation(LinearLayoutManager.VERTICAL);
		recycleView2.setLayoutManager(linear2);

		// 初始化图片的点击事件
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

		// Status "7" marks a petition that is already discarded. This block gives the same look as
		// the one in onActivityResult, and also hides the search button, so the two blocks should
		// be kept alike.
		if ("7".equals(status)) {
			discard.setBackgroundResource(R.color.gray_cccccc);
			discard.setTextColor(ContextCompat.getColor(mContext,
					R.color.white));
			discard.setText("已作废");
			discard.setEnabled(false);
			super.SearchButtonV(View.GONE);
		}
	}

	/**
	 * 请求数据
	 */
	private void initData() {
		// With no network, nothing is requested, no dialog appears and no message is shown, so the
		// screen stays as initView left it.
		if (NetWork.isNetWork(mContext)) {
			// The dialog is dismissed on the empty-map path below, in onError and at the end of
			// TreatmentOne. Any other path that returns early must dismiss it too.
			customProgressDialog = CustomProgressDialog.show(mContext,
					"数据加载中，请稍后", true, null);

			// The request parameters are built from id alone. Exactly one of onSuccess and onError
			// is expected to end the load and close the dialog.
			x.http().post(
					StructuralParametersDao.getDetailPetitionNew(id),
					new Callback.CommonCallback<String>() {
						@Override
						public void onSuccess(String result) {
							// AnalysisJsonDao turns the raw response into the map kept in listall.
							// An empty map counts as "no data", and the petition form is left
							// blank.
							listall = new AnalysisJsonDao(result)
									.getDetailPetitionNew();
							// Any non-empty map goes to TreatmentOne even when ret signals an
							// error; TreatmentOne sorts out the ret codes itself.
							if (listall.size() > 0) {
								TreatmentOne();
							} else {
								TheUtils.ToastShort(mContext, "暂无数据");
								if (customProgressDialog != null) {
									customProgressDialog.dismiss();
								}
							}
						}

						// Shows a failure toast and closes the dialog; nothing retries the
						// request, so the user must reopen the screen.
						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							TheUtils.ToastShort(mContext, "数据加载失败");
							if (customProgressDialog != null) {
								customProgressDialog.dismiss();
							}
						}

						// Cancellation and completion do nothing here, so closing the dialog
						// depends only on the success and error handlers.
						@Override
						public void onCancelled(CancelledException cex) {
						}

						@Override
						public void onFinished() {
						}
					});
		}
	}

	/**
	 * 数据处理
	 */
	private void TreatmentOne() {
		// "0" means success. Comparing with "0".equals means a missing ret fails every branch
		// instead of throwing, and the dialog is still dismissed at the end.
		if ("0".equals(listall.get("ret"))) {
			// A ret "0" response must carry message, since toString is called on it directly.
			// message holds a JSON object string with the petition fields.
			String message = listall.get("message").toString();
			try {
				JSONObject jsonObject = new JSONObject(message);

				// getString throws JSONException for a missing key. The jump to the catch block
				// leaves every later form field unset, but the image, attachment and approval
				// steps after the catch still run.
				title_show.setText(jsonObject.getString("demanddepartment"));
				et_applytime.setText(jsonObject.getString("applytime"));
				doTime.setText(jsonObject.getString("stationtime"));
				jobname.setText(jsonObject.getString("dutyname"));
				jobnum.setText(jsonObject.getString("dutynum"));
				post_name.setText(jsonObject.getString("plandutyname"));
				et_probation.setText(jsonObject.getString("planprobation"));
				et_regular.setText(jsonObject.getString("planregularworker"));

				// 每一位字符对应一个勾选项
				String dutyreasonexplain = jsonObject.getString("dutyreasonexplain");
				for (int i = 0; i < dutyreasonexplain.length(); i++) {
					String string_index = String.valueOf(dutyreasonexplain.charAt(i));
					if ("0".equals(string_index)) {
						check_explain.setChecked(true);
						// The background is swapped to checkbox_yes together with setChecked, so
						// the checked look comes from the drawable; both must change together for
						// the state to show.
						check_explain.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.checkbox_yes));

					} else if ("1".equals(string_index)) {
						check_business.setChecked(true);
						check_business.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.checkbox_yes));
					} else if ("2".equals(string_index)) {
						check_supplement.setChecked(true);
						check_supplement.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.checkbox_yes));
					} else if ("3".equals(string_index)) {
						check_reserve.setChecked(true);
						check_reserve.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.checkbox_yes));
					} else if ("4".equals(string_index)) {
						check_short.setChecked(true);
						check_short.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.checkbox_yes));
					}
				}

				detail_explain.setText(jsonObject.getString("detailexplain"));

				// Codes 0, 1 and 2 choose male, female and unlimited. Any other value, including
				// an empty string, leaves all three unchecked.
				String sex = jsonObject.getString("sex");
				if ("0".equals(sex)) {
					check_male.setChecked(true);
					check_male.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.checkbox_yes));
				} else if ("1".equals(sex)) {
					check_female.setChecked(true);
					check_female.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.checkbox_yes));
				} else if ("2".equals(sex)) {
					check_unlimited.setChecked(true);
					check_unlimited.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.checkbox_yes));
				}
				et_age.setText(jsonObject.getString("age"));

				// Codes map as 0 中专, 1 大专, 2 本科, 3 硕士, 4 博士 and 5 其他. For example, "3" shows 硕士,
				// while "6" leaves the text unchanged.
				String educationalStr = jsonObject.getString("education");
				if ("0".equals(educationalStr)) {
					educational.setText("中专");
				} else if ("1".equals(educationalStr)) {
					educational.setText("大专");
				} else if ("2".equals(educationalStr)) {
					educational.setText("本科");
				} else if ("3".equals(educationalStr)) {
					educational.setText("硕士");
				} else if ("4".equals(educationalStr)) {
					educational.setText("博士");
				} else if ("5".equals(educationalStr)) {
					educational.setText("其他");
				}

				// Code 2 is the only case that checks both boxes. Codes outside 0 to 2 leave both
				// unchecked.
				String adjust = jsonObject.getString("adjust");
				if ("0".equals(adjust)) {
					check_in.setChecked(true);
					check_in.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.checkbox_yes));
				} else if ("1".equals(adjust)) {
					check_out.setChecked(true);
					check_out.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.checkbox_yes));
				} else if ("2".equals(adjust)) {
					check_in.setChecked(true);
					check_in.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.checkbox_yes));
					check_out.setChecked(true);
					check_out.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.checkbox_yes));
				}
				et_major.setText(jsonObject.getString("major"));
				et_experience.setText(jsonObject.getString("experience"));
				et_years.setText(jsonObject.getString("experienceyear"));
				responsibility.setText(jsonObject.getString("stationresponsibility"));
				requirement.setText(jsonObject.getString("officerequire"));
				other_requirement.setText(jsonObject.getString("elserequire"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// master_img is a comma-separated list of image paths. For example, "a.jpg,b.jpg"
			// gives two URLs, MySettings.ImageUrl plus a.jpg and plus b.jpg. imageShow receives
			// the raw string and builds the same URLs, so list index and slot index stay aligned.
			String master_img = listall.get("master_img").toString();
			YuanTuList = new ArrayList<String>();
			for (int i = 0; i < master_img.split(",").length; i++) {
				YuanTuList.add(MySettings.ImageUrl+ master_img.split(",")[i]);
			}
			imageShow(master_img);

			// 附件的赋值
			String file = listall.get("file").toString();
			// Each comma-separated entry must read path:size:name. For example,
			// "docs/x.pdf:12KB:x.pdf" gives filePath docs/x.pdf, fileSize 12KB and fileName x.pdf.
			// An entry with fewer than three colon parts throws when split[2] is read, and a colon
			// inside the path shifts the fields.
			if (file != null && !"".equals(file)) {
				String[] str = file.split(",");
				for (int j = 0; j < str.length; j++) {
					Map<String, String> mapdata = new HashMap<String, String>();
					String[] split = str[j].split(":");
					mapdata.put("fileSize", split[1]);
					mapdata.put("fileName", split[2]);
					mapdata.put("filePath", split[0]);

					data.add(mapdata);
				}
				// The adapter shares the same data list that the click listener below reads, so
				// rows and positions stay in step.
				adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
				adapterEnclosure.setShow(false);
				enclosure_list.setAdapter(adapterEnclosure);

				// 注册item的接口
				adapterEnclosure
						.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
							@Override
							public void onItemClick(View view, int position) {
								String filePath = data.get(position).get(
										"filePath");
								String fileName = data.get(position).get(
										"fileName");

								startActivity(new Intent(mContext,
										FilePreviewActivity.class).putExtra(
										"filePath", filePath).putExtra(
										"fileName", fileName));
							}
						});
			}

			// An unchecked cast: "list" must be a List of String maps, or a ClassCastException
			// appears once the adapter reads an element.
			datalist = (List<Map<String, String>>) listall.get("list");
			adapter = new AdapterApprovalProcess(mContext, datalist);
			recycleView.setAdapter(adapter);

			// A null or empty "list1" hides both the extra-sign header and its list, so no empty
			// section is shown.
			datalist_jq = (List<Map<String, String>>) listall.get("list1");
			if (datalist_jq == null || datalist_jq.size() == 0) {
				recycleView2.setVisibility(View.GONE);
				tv_jiaqian.setVisibility(View.GONE);
			} else {
				adapter_jq = new AdapterApprovalJiaQian(mContext, datalist_jq);
				recycleView2.setAdapter(adapter_jq);
			}

		} else if ("-24".equals(listall.get("ret"))) {
			TheUtils.LoginAgain(mContext);
		} else if ("100".equals(listall.get("ret"))) {
			TheUtils.ToastShort(mContext, listall.get("msg").toString());
		}
		// Runs for every ret branch, including after a JSON failure inside the success branch, so
		// reaching TreatmentOne closes the dialog.
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}

	// 获取图片地址，展示图片
	private void imageShow(String thumb_img) {
		// A null or empty string leaves the scroll view at its layout-default visibility and
		// touches no thumbnail.
		if (thumb_img == null || "".equals(thumb_img)) {
			return;
		}

		id_horizontalScrollView.setVisibility(View.VISIBLE);
		// String.split drops trailing empty strings, so "a.jpg,b.jpg," counts as 2. The count
		// picks the case: slot i shows split[i], and slots from the count upward are set GONE.
		String[] split = thumb_img.split(",");

		int length = split.length;
		switch (length) {
		// One image: only add_picture_iv0 is visible. Each higher case shows one more slot, and
		// the pattern runs up to case 15.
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

			// ImageLoader is the Universal Image Loader singleton, which must be initialised with
			// a configuration before displayImage is called. Loading is asynchronous, so a
			// thumbnail fills in after this method returns.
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
		// Example: "a,b,c" shows iv0 to iv2 loaded with a, b and c, and hides iv3 to iv14.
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
		// Fifteen is the most that can be shown; it uses every slot.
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

		// More than fifteen entries lands here: the scroll view is already visible, but no
		// thumbnail changes visibility or loads an image.
		default:
			break;
		}
	}

	// 获得存放图片的地址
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
		// Clicks are dispatched by view id. The discard button, the fifteen thumbnails and the
		// search button all register this activity as their listener.
		switch (v.getId()) {
		case R.id.discard: // 签呈作废
			// Request code 1010 must match the check in onActivityResult, or a successful discard
			// will not update the button.
			startActivityForResult(
					new Intent(mContext, DiscardReasonActivity.class).putExtra(
							"id", id), 1010);
			break;
		// Each thumbnail passes its own slot number, which startAty sends as the position into
		// YuanTuList.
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

		// The R.id.imgSearch case opens PetitionWebActivity with the petition id and type.
		case R.id.imgSearch:
			startActivity(new Intent(mContext, PetitionWebActivity.class)
					.putExtra("id", id).putExtra("type", type));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request 1010 returning RESULT_OK greys out the button; a cancelled discard leaves
		// it active. The search button is hidden as in initView, but the status field and the
		// loaded data are not refreshed.
		if (requestCode == 1010 && resultCode == RESULT_OK) {
			discard.setBackgroundResource(R.color.gray_cccccc);
			discard.setTextColor(ContextCompat.getColor(mContext,R.color.white));
			discard.setText("已作废");
			discard.setEnabled(false);

			super.SearchButtonV(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key does the same as the toolbar back button: it sets RESULT_OK and
		// finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 设置返回状态码
			setResult(RESULT_OK);
			finish();
		}
		return false;
	}

	/**
	 * Opens the full-size viewer for one thumbnail. For example, tapping add_picture_iv4 sends
	 * position 4, which points at YuanTuList entry 4. It relies on YuanTuList having been filled
	 * by TreatmentOne.
	 */
	private void startAty(final int position, View v) {
		Intent intent = new Intent(mContext, ShowPictureActivity.class);
		Bundle bundle = new Bundle();

		// 获得点击图片在屏幕中的位置
		int[] location = new int[2];
		// Records the tapped thumbnail's top-left corner in window coordinates, along with its
		// size, so the viewer can start from where the image sits. The local x shadows the
		// imported xUtils class x inside this method.
		v.getLocationInWindow(location);
		int x = location[0];
		int y = location[1];
		bundle.putInt("x", x);
		bundle.putInt("y", y);
		// Width and size are 70dp and spacing is 3dp, each converted to pixels by TheUtils.dip2px.
		// The key "hight" is spelled as the receiving screen reads it.
		bundle.putInt("width", TheUtils.dip2px(mContext, 70));
		bundle.putInt("hight", TheUtils.dip2px(mContext, 70));
		Gson gson = new Gson();
		// Gson turns the URL list into a JSON array string, so the viewer receives every image,
		// not just the one tapped.
		bundle.putString("imgdatas", gson.toJson(YuanTuList));
		bundle.putInt("position", position);
		// column_num 3 and the spacing values describe a three-column grid, not the horizontal
		// strip this screen uses.
		bundle.putInt("column_num", 3);
		bundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));
		bundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));
		intent.putExtras(bundle);
		// A plain start with no request code, so nothing comes back from the viewer.
		mContext.startActivity(intent);
	}

}
