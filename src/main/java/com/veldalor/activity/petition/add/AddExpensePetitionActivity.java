package com.veldalor.activity.petition.add;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.petition.ApproverActivity;
import com.veldalor.activity.petition.FilePreviewActivity;
import com.veldalor.activity.petition.PhoneFileListActivity;
import com.veldalor.activity.petition.ShowPictureActivity;
import com.veldalor.adapter.AdapterPetitionEnclosure;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.ImageUtils;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.MyGridViewTextView;
import com.veldalor.view.dialog.ActionSheetDialog;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 报销签呈
 */
@ContentView(R.layout.add_expense_petition_activity)
public class AddExpensePetitionActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	/**
	 * Points at this activity and is used for toasts, dialogs, intents and the adapter, including
	 * from inside the network and compression callbacks.
	 */
	private Context context = this;
	/**
	 * Petition title; submitData refuses to continue while it is empty.
	 */
	@ViewInject(R.id.title_show)
	private EditText title_show;
	/**
	 * Amount as typed; it is only checked for being non-empty and is sent unchanged under the key
	 * money.
	 */
	@ViewInject(R.id.et_num)
	private EditText et_num;

	/**
	 * Opens the camera or album choice. loadPic hides it when the fifteenth slot is filled, and
	 * glidePic shows it again once fewer than 15 photos remain.
	 */
	@ViewInject(R.id.pic_btn)
	private TextView pic_btn;
	/**
	 * Starts the file picker with the current checkFileData, so the picker knows what is already
	 * attached.
	 */
	@ViewInject(R.id.enclosure_btn)
	private TextView enclosure_btn;
	/**
	 * Attached file entries as returned by the file picker, each read for filePath and fileName.
	 * Index i here must match index i in file_list, so every add or remove touches both lists.
	 */
	private ArrayList<Map<String, String>> checkFileData;
	/**
	 * Stays null until the first successful file upload, and each later successful upload replaces
	 * it with a new adapter.
	 */
	private AdapterPetitionEnclosure adapterEnclosure;
	/**
	 * Lists checkFileData; its vertical layout manager is set in the attachment branch of
	 * onActivityResult.
	 */
	@ViewInject(R.id.enclosure_list)
	private RecyclerView enclosure_list;

	/**
	 * Starts ApproverActivity with the current data_person, so earlier choices go back into the
	 * selection screen.
	 */
	@ViewInject(R.id.add_person)
	private TextView add_person;// 选择人员
	/**
	 * Filled on one line with the approver names joined by 、.
	 */
	@ViewInject(R.id.person_show)
	private MyGridViewTextView person_show;// 审批人员展示

	/**
	 * Each tap is first passed through TheUtils.isSingle before submitData runs.
	 */
	@ViewInject(R.id.submit)
	private TextView submit;

	/**
	 * Request code passed with the file picker intent.
	 */
	private int REQUEST_FILE = 50;
	/**
	 * Request code for the approver screen, matched against requestCode in onActivityResult.
	 */
	private int REQUEST_PERSON = 60;
	/**
	 * Shared by every upload. Each upload assigns a fresh dialog to this field, and the callbacks
	 * dismiss whichever dialog the field holds at that moment, hence the null checks.
	 */
	private CustomProgressDialog customProgressDialog;
	/**
	 * Chosen approvers. Each map is read for id, which is sent with the petition, and for name,
	 * which is shown in person_show. The whole list is replaced when the approver screen returns.
	 */
	private List<Map<String, String>> data_person;
	/**
	 * Current body length, written by afterTextChanged and compared with 200 in submitData.
	 */
	private int length;

	/**
	 * Parsed submit response; TreatmentTwo reads its ret entry.
	 */
	private Map<String, String> dataMap;
	private ArrayList<String> picPathList;
	/**
	 * Upload results, one appended per photo after a successful upload. submitData keeps only the
	 * part of each entry before its first colon.
	 */
	private List<String> pic_list;
	/**
	 * Upload results for attached files, sent as they are, joined by commas.
	 */
	private List<String> file_list;

	// 照片选择
	private int picCount = 0;
	/**
	 * Shows either n/200 or the over-limit message, set from afterTextChanged.
	 */
	@ViewInject(R.id.word_size)
	private TextView word_size;
	/**
	 * Body text. This activity is its TextWatcher, so every edit updates length and word_size.
	 */
	@ViewInject(R.id.content_show)
	private EditText content_show;
	/**
	 * Holds the photo slots. imageShow shows it and scrolls it to the right end after each add,
	 * and glidePic hides it when the last photo is removed.
	 */
	@ViewInject(R.id.id_horizontalScrollView)
	private HorizontalScrollView id_horizontalScrollView;

	// 照片展示布局
	@ViewInject(R.id.add_pic_0)
	private RelativeLayout add_pic_0;
	/**
	 * The slot containers add_pic_0 to add_pic_14 are shown in order by imageShow. glidePic also
	 * finds them by building the resource name add_pic_ plus a number, so the ids must keep that
	 * pattern.
	 */
	@ViewInject(R.id.add_pic_1)
	private RelativeLayout add_pic_1;
	@ViewInject(R.id.add_pic_2)
	private RelativeLayout add_pic_2;
	@ViewInject(R.id.add_pic_3)
	private RelativeLayout add_pic_3;
	@ViewInject(R.id.add_pic_4)
	private RelativeLayout add_pic_4;
	@ViewInject(R.id.add_pic_5)
	private RelativeLayout add_pic_5;
	@ViewInject(R.id.add_pic_6)
	private RelativeLayout add_pic_6;
	@ViewInject(R.id.add_pic_7)
	private RelativeLayout add_pic_7;
	@ViewInject(R.id.add_pic_8)
	private RelativeLayout add_pic_8;
	@ViewInject(R.id.add_pic_9)
	private RelativeLayout add_pic_9;
	@ViewInject(R.id.add_pic_10)
	private RelativeLayout add_pic_10;
	@ViewInject(R.id.add_pic_11)
	private RelativeLayout add_pic_11;
	@ViewInject(R.id.add_pic_12)
	private RelativeLayout add_pic_12;
	@ViewInject(R.id.add_pic_13)
	private RelativeLayout add_pic_13;
	@ViewInject(R.id.add_pic_14)
	private RelativeLayout add_pic_14;

	/**
	 * Slot images. A tap opens the full-screen viewer at that index. glidePic looks them up by the
	 * name add_picture_iv plus the index, so these ids must keep that pattern too.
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

	// 取消照片显示

	@ViewInject(R.id.add_picture_no_0)
	private TextView add_picture_no_0;
	/**
	 * Delete buttons, one per slot. A tap on button N removes index N from picPathList,
	 * photosOriginal and pic_list together, then redraws through glidePic.
	 */
	@ViewInject(R.id.add_picture_no_1)
	private TextView add_picture_no_1;
	@ViewInject(R.id.add_picture_no_2)
	private TextView add_picture_no_2;
	@ViewInject(R.id.add_picture_no_3)
	private TextView add_picture_no_3;
	@ViewInject(R.id.add_picture_no_4)
	private TextView add_picture_no_4;
	@ViewInject(R.id.add_picture_no_5)
	private TextView add_picture_no_5;
	@ViewInject(R.id.add_picture_no_6)
	private TextView add_picture_no_6;
	@ViewInject(R.id.add_picture_no_7)
	private TextView add_picture_no_7;
	@ViewInject(R.id.add_picture_no_8)
	private TextView add_picture_no_8;
	@ViewInject(R.id.add_picture_no_9)
	private TextView add_picture_no_9;
	@ViewInject(R.id.add_picture_no_10)
	private TextView add_picture_no_10;
	@ViewInject(R.id.add_picture_no_11)
	private TextView add_picture_no_11;
	@ViewInject(R.id.add_picture_no_12)
	private TextView add_picture_no_12;
	@ViewInject(R.id.add_picture_no_13)
	private TextView add_picture_no_13;
	@ViewInject(R.id.add_picture_no_14)
	private TextView add_picture_no_14;

	/**
	 * Source paths of photos uploaded so far. They are handed to the album picker as its
	 * preselection and used to skip paths that were already uploaded.
	 */
	private ArrayList<String> photosOriginal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
	}

	/**
	 * Sets up the title bar inherited from BaseActivity and creates every list empty. It then
	 * registers this activity as the click listener for all buttons, slot images and delete
	 * buttons, and as the text watcher on the body.
	 */
	private void initView() {
		super.setTitle();
		super.BackButtonV(0);
		super.MenuButtonV(0);
		Search.setVisibility(View.GONE);
		TitleMsg.setText("报销签呈");
		checkFileData = new ArrayList<>();

		photosOriginal = new ArrayList<>();

		data_person = new ArrayList<Map<String, String>>();
		picPathList = new ArrayList<String>();
		pic_list = new ArrayList<String>();
		file_list = new ArrayList<String>();

		person_show.setSingleLine();
		submit.setOnClickListener(this);
		// With the watcher attached here, length starts at 0 and stays 0 until the first edit to
		// the body.
		content_show.addTextChangedListener(this);
		enclosure_btn.setOnClickListener(this);
		pic_btn.setOnClickListener(this);
		add_person.setOnClickListener(this);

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

		add_picture_no_0.setOnClickListener(this);
		add_picture_no_1.setOnClickListener(this);
		add_picture_no_2.setOnClickListener(this);
		add_picture_no_3.setOnClickListener(this);
		add_picture_no_4.setOnClickListener(this);
		add_picture_no_5.setOnClickListener(this);
		add_picture_no_6.setOnClickListener(this);
		add_picture_no_7.setOnClickListener(this);
		add_picture_no_8.setOnClickListener(this);
		add_picture_no_9.setOnClickListener(this);
		add_picture_no_10.setOnClickListener(this);
		add_picture_no_11.setOnClickListener(this);
		add_picture_no_12.setOnClickListener(this);
		add_picture_no_13.setOnClickListener(this);
		add_picture_no_14.setOnClickListener(this);

	}

	/**
	 * One switch handles every tap: slot images open the viewer, delete buttons drop one photo,
	 * and the buttons submit, pick photos, pick files or pick approvers.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 实现点击放大图片功能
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

			case R.id.submit:
				// When TheUtils.isSingle returns true, only a repeat-click toast is shown and
				// nothing is posted.
				if (TheUtils.isSingle()) {
					TheUtils.ToastShort(context, "请不要重复点击");
				} else {
					submitData();
				}
				break;
			case R.id.pic_btn:
				// picCount counts the filled slots; once it reaches 15, the choice sheet is not
				// offered.
				if (picCount == 15) {
					TheUtils.ToastShort(context, "最多添加15张照片");
				} else {
					ActionSheetDialog sheetDialog = new ActionSheetDialog(context).builder().setCancelable(false).setCanceledOnTouchOutside(false);
					sheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							// The shot comes back in onActivityResult under
							// ImageUtils.GET_IMAGE_BY_CAMERA and is located through
							// ImageUtils.imageUriFromCamera.
							ImageUtils.openCameraImage(AddExpensePetitionActivity.this);
						}
					});
					sheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							// Sets the limit from the free slots. For example, with picCount 3
							// there are 12 free, which is more than 5, so the limit is
							// photosOriginal.size() + 5, which is 8 when 3 photos are already
							// uploaded. With picCount 11 there are only 4 free, so the limit
							// passed is 15. The uploaded photos are preselected.
							PhotoPicker.builder().setPhotoCount(15 - picCount > 5 ? (photosOriginal.size() + 5) : 15).setShowCamera(false).setShowGif(false).setPreviewEnabled(true).setSelected(photosOriginal).start(AddExpensePetitionActivity.this, PhotoPicker.REQUEST_CODE);
						}
					});
					sheetDialog.show();
				}
				break;
			// Removing index 0 shifts every later photo down one place in all three lists.
			// glidePic then redraws the rest into slots 0 to size-1.
			case R.id.add_picture_no_0:
				picCount--;

				picPathList.remove(0);
				photosOriginal.remove(0);
				pic_list.remove(0);
				glidePic();
				break;
			case R.id.add_picture_no_1:
				picCount--;
				picPathList.remove(1);
				photosOriginal.remove(1);
				pic_list.remove(1);
				glidePic();
				break;
			case R.id.add_picture_no_2:
				picCount--;
				picPathList.remove(2);
				photosOriginal.remove(2);
				pic_list.remove(2);
				glidePic();
				break;
			case R.id.add_picture_no_3:
				picCount--;
				picPathList.remove(3);
				photosOriginal.remove(3);
				pic_list.remove(3);
				glidePic();
				break;
			case R.id.add_picture_no_4:
				picCount--;
				picPathList.remove(4);
				photosOriginal.remove(4);
				pic_list.remove(4);
				glidePic();
				break;
			case R.id.add_picture_no_5:
				picCount--;
				picPathList.remove(5);
				photosOriginal.remove(5);
				pic_list.remove(5);
				glidePic();
				break;
			case R.id.add_picture_no_6:
				picCount--;
				picPathList.remove(6);
				photosOriginal.remove(6);
				pic_list.remove(6);
				glidePic();
				break;
			case R.id.add_picture_no_7:
				picCount--;
				picPathList.remove(7);
				photosOriginal.remove(7);
				pic_list.remove(7);
				glidePic();
				break;
			case R.id.add_picture_no_8:
				picCount--;
				picPathList.remove(8);
				photosOriginal.remove(8);
				pic_list.remove(8);
				glidePic();
				break;
			case R.id.add_picture_no_9:
				picCount--;
				picPathList.remove(9);
				photosOriginal.remove(9);
				pic_list.remove(9);
				glidePic();
				break;
			case R.id.add_picture_no_10:
				picCount--;
				picPathList.remove(10);
				photosOriginal.remove(10);
				pic_list.remove(10);
				glidePic();
				break;
			case R.id.add_picture_no_11:
				picCount--;
				picPathList.remove(11);
				photosOriginal.remove(11);
				pic_list.remove(11);
				glidePic();
				break;
			case R.id.add_picture_no_12:
				picCount--;
				picPathList.remove(12);
				photosOriginal.remove(12);
				pic_list.remove(12);
				glidePic();
				break;
			case R.id.add_picture_no_13:
				picCount--;
				picPathList.remove(13);
				photosOriginal.remove(13);
				pic_list.remove(13);
				glidePic();
				break;
			case R.id.add_picture_no_14:
				picCount--;
				picPathList.remove(14);
				photosOriginal.remove(14);
				pic_list.remove(14);
				glidePic();
				break;

			// 附件
			case R.id.enclosure_btn:
				// The current attachments go out with the intent. The returned selection is
				// compared with checkFileData to find new and unticked files.
				startActivityForResult(new Intent(context, PhoneFileListActivity.class).putExtra("checkFileData", checkFileData), REQUEST_FILE);

				break;
			// 人员选择
			case R.id.add_person:
				// The current approvers travel as a Serializable list together with flag 0, passed
				// as is. The returned list replaces data_person.
				startActivityForResult(new Intent(context, ApproverActivity.class).putExtra("personCheck", (Serializable) data_person).putExtra("flag", 0), REQUEST_PERSON);
				break;

			default:
				break;
		}
	}

	// 提交信息
	private void submitData() {
		// The checks run in order: title, body, length, amount. Each stops at the first failure
		// with a toast. Approvers are checked only after the lists below are joined.
		String title = title_show.getText().toString();
		String content = content_show.getText().toString();
		String money = et_num.getText().toString();
		if ("".equals(title)) {
			TheUtils.ToastShort(context, "请输入标题");
		} else if ("".equals(content)) {
			TheUtils.ToastShort(context, "请输入内容");
		} else if (length > 200) {
			TheUtils.ToastShort(context, "字数超过限制");
		} else if ("".equals(money)) {
			TheUtils.ToastShort(context, "请输入金额");
		} else {
			String picStr = "";
			for (int i = 0; i < pic_list.size(); i++) {
				// Only the text before the first colon of each entry is kept. For example, entries
				// a1:b and c2 become a1,c2 once the trailing comma is trimmed below.
				String str = pic_list.get(i).split(":")[0];
				picStr +=  str + ",";
			}

			String fileStr = "";
			for (int i = 0; i < file_list.size(); i++) {
				fileStr += file_list.get(i) + ",";
			}

			// Joins the approver ids, each followed by a comma; an empty result means no approver
			// was chosen.
			String id = "";
			for (int i = 0; i < data_person.size(); i++) {
				id += data_person.get(i).get("id") + ",";
			}
			// The trailing comma is dropped only when something was appended, so an empty list
			// stays an empty string.
			if (picStr.length() != 0) {
				picStr = picStr.substring(0, picStr.length() - 1);
			}
			if (fileStr.length() != 0) {
				fileStr = fileStr.substring(0, fileStr.length() - 1);
			}
			if ("".equals(id)) {
				TheUtils.ToastShort(context, "请选择审批人");
			} else {

				// LinkedHashMap keeps title, content and money in insertion order for the JSON
				// built by TheUtils.mapConvertJson.
				LinkedHashMap<String, String> map = new LinkedHashMap<>();
				map.put("title", title);
				map.put("content", content);
				map.put("money", money);

				String message = TheUtils.mapConvertJson(map);

				// Posts the staff number, the photo list, the file list, the approver ids with
				// their last comma removed, the fixed value 4 and the JSON message.
				x.http().post(StructuralParametersDao.submitPetition(MySettings.login_staffNum, picStr, fileStr, (id.substring(0, id.length() - 1)), "4", message), new Callback.CommonCallback<String>() {
					@Override
					public void onCancelled(Callback.CancelledException cancelledException) {
					}

					@Override
					public void onError(Throwable throwable, boolean isOnCallback) {
						TheUtils.ToastShort(context, "签呈提交失败");
					}

					@Override
					public void onFinished() {
					}

					@Override
					public void onSuccess(String json) {
						// An empty parsed map counts as failure; otherwise TreatmentTwo decides
						// from the ret value.
						dataMap = new AnalysisJsonDao(json).dealPetition();
						if (dataMap.size() > 0) {
							TreatmentTwo();
						} else {
							TheUtils.ToastShort(context, "签呈提交失败");
							if (customProgressDialog != null) {
								customProgressDialog.dismiss();
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Acts on ret. 0 reports success, returns RESULT_OK to the caller and closes the screen. -24
	 * hands off to TheUtils.LoginAgain. 100 shows a failure toast. Any other value shows nothing.
	 * The dialog, if any, is dismissed in every case.
	 */
	private void TreatmentTwo() {
		if ("0".equals(dataMap.get("ret"))) {
			TheUtils.ToastShort(context, "签呈提交成功");
			setResult(RESULT_OK);
			finish();
		} else if ("-24".equals(dataMap.get("ret"))) {
			TheUtils.LoginAgain(context);
		} else if ("100".equals(dataMap.get("ret"))) {
			TheUtils.ToastShort(context, "签呈提交失败");
		}
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}

	/**
	 * Only results that were not cancelled are handled. Attachment picks are compared and
	 * uploaded, album picks are compared and compressed, a camera shot is resolved to a path then
	 * compressed and uploaded, and an approver result replaces data_person.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_CANCELED) {
			// This branch is taken when the returned result code equals REQUEST_FILE (50); the
			// later branches compare requestCode instead.
			if (resultCode == REQUEST_FILE) {
				// 附件
				final ArrayList<Map<String, String>> checkFile = (ArrayList<Map<String, String>>) data.getSerializableExtra("checkFileData");
				// Collects entries of the new selection that are not in checkFileData, compared
				// with Map.equals. For example, old [A, B] and new [B, C] give [C].
				ArrayList<Map<String, String>> dai = new ArrayList<>();// 新增的文件
				for (int i = 0; i < checkFile.size(); i++) {
					if (!checkFileData.contains(checkFile.get(i))) {
						dai.add(checkFile.get(i));
					}
				}

				// 待上传文件路径
				ArrayList<String> fileList = new ArrayList<>();
				for (int i = 0; i < dai.size(); i++) {
					fileList.add(dai.get(i).get("filePath"));
				}

				// Nothing new was chosen, so no progress dialog or request is started; only the
				// files unticked in the picker leave both lists.
				if (fileList.size() == 0) {
					// Walks backwards so that removing index i does not shift entries still to be
					// checked. file_list loses the same index so the two lists stay paired.
					for (int i = checkFileData.size() - 1; i >= 0; i--) {
						if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
					}
					if (adapterEnclosure != null) adapterEnclosure.notifyDataSetChanged();
					return;
				}
				// This dialog is dismissed in onError or at the end of onSuccess.
				customProgressDialog = CustomProgressDialog.show(context, "文件上传中", true, null);
				// All new file paths go out in one request.
				x.http().post(StructuralParametersDao.FileUploadMore(fileList), new Callback.CommonCallback<String>() {
					@Override
					public void onCancelled(Callback.CancelledException cancelledException) {

					}

					@Override
					public void onError(Throwable throwable, boolean isOnCallback) {
						TheUtils.ToastShort(context, "上传失败");
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String jsonStr) {
						// The parsed list starts with a status. With 0, the rest are upload
						// results that are appended to file_list. With 100, the second entry is
						// the toast text. With -24, TheUtils.LoginAgain takes over.
						List<String> list = new AnalysisJsonDao(jsonStr).FileUploadMore();
						if (list.get(0).equals("0")) {
							list.remove(0);
							// Walks backwards for the same reason as the early-return branch
							// above.
							for (int i = checkFileData.size() - 1; i >= 0; i--) {
								if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
							}
							file_list.addAll(list);
							// Both lists drop the unticked files and gain the new ones, in the
							// same order, only after a successful upload. A failed upload leaves
							// the old list and adapter untouched.
							checkFileData.addAll(dai);
							// A fresh adapter is built over checkFileData after each upload, so
							// both click listeners are attached again here.
							adapterEnclosure = new AdapterPetitionEnclosure(context, checkFileData);
							adapterEnclosure.setShow(true);
							enclosure_list.setAdapter(adapterEnclosure);
							adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {

								@Override
								public void onItemClick(View view, int position) {
									// position indexes checkFileData directly, so the rows must
									// keep the list's order.
									String filePath = checkFileData.get(position).get("filePath");
									String fileName = checkFileData.get(position).get("fileName");
									startActivity(new Intent(context, FilePreviewActivity.class).putExtra("filePath", filePath).putExtra("fileName", fileName));
								}
							});

							adapterEnclosure.setOnButtonClickLitener(new AdapterPetitionEnclosure.OnButtonClickLitener() {
								@Override
								public void onItemClick(View view, int position) {
									// Removes the same index from both lists to keep each file
									// paired with its upload result.
									checkFileData.remove(position);
									file_list.remove(position);
									adapterEnclosure.notifyDataSetChanged();
								}
							});
							TheUtils.ToastShort(context, "上传成功");
						} else if (list.get(0).equals("100")) {
							TheUtils.ToastShort(context, list.get(1));
						} else if (list.get(0).equals("-24")) {
							TheUtils.LoginAgain(context);
						}
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}
				});
				// onActivityResult runs on the main thread, which is also where these callbacks
				// are delivered. So the layout manager is set before onSuccess can attach the
				// adapter.
				LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
				linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
				enclosure_list.setLayoutManager(linearLayoutManager2);
			} else if (requestCode == PhotoPicker.REQUEST_CODE) {
				// 相册选择
				if (data != null) {
					// SELECTED_PHOTOS holds the whole selection, including paths preselected from
					// photosOriginal, and only unseen paths go on. For example, uploaded [p1, p2]
					// and returned [p1, p2, p3] give [p3].
					final ArrayList<String> photosOriginalnew = data.getStringArrayListExtra("SELECTED_PHOTOS");

					ArrayList<String> dai = new ArrayList<>();
					for (int i = 0; i < photosOriginalnew.size(); i++) {
						if (!photosOriginal.contains(photosOriginalnew.get(i))) {
							dai.add(photosOriginalnew.get(i));
						}
					}

					// When every returned path was already uploaded, nothing is compressed or
					// sent.
					if (dai.size() > 0) {
						compressWithLs(dai);
					}

				}
			} else if (requestCode == ImageUtils.GET_IMAGE_BY_CAMERA) {
				// 拍照
				if (ImageUtils.imageUriFromCamera != null) {
					// The shot is written to ImageUtils.imageUriFromCamera, and the DATA column of
					// the first row of the query gives its file path.
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = context.getContentResolver().query(ImageUtils.imageUriFromCamera, filePathColumn, null, null, null);
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String filePath = cursor.getString(columnIndex);
					cursor.close();

					// ignoreBy(100) sets the size threshold below which the image is left
					// uncompressed, and the output goes to the folder from getPath.
					Luban.with(context).load(filePath).ignoreBy(100).setTargetDir(getPath()).setCompressListener(new OnCompressListener() {

						@Override
						public void onError(Throwable e) {
							// Compression failure only shows a toast, since no dialog has been
							// opened yet on this path.
							TheUtils.ToastShort(context, "上传失败");
						}

						@Override
						public void onStart() {

						}

						@Override
						public void onSuccess(final File file) {
							ArrayList<String> list = new ArrayList<>();
							list.add(file.getAbsolutePath());
							// The dialog appears only once compression has finished, so the
							// compression itself shows no progress.
							customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
							x.http().post(StructuralParametersDao.FileUploadMore(list), new Callback.CommonCallback<String>() {
								@Override
								public void onCancelled(Callback.CancelledException cancelledException) {

								}

								@Override
								public void onError(Throwable throwable, boolean isOnCallback) {
									TheUtils.ToastShort(context, throwable.getMessage());
									if (customProgressDialog != null) {
										customProgressDialog.dismiss();
									}
								}

								@Override
								public void onFinished() {

								}

								@Override
								public void onSuccess(String jsonStr) {
									List<String> uploadMap = new AnalysisJsonDao(jsonStr).FileUploadMore();
									// With status 0, the first remaining entry is this photo's
									// upload result.
									if (uploadMap.get(0).equals("0")) {
										uploadMap.remove(0);
										pic_list.add(uploadMap.get(0));
										// The original path is recorded only after a successful
										// upload. This lets the album picker show it as already
										// selected and skip it as a duplicate.
										photosOriginal.add(filePath);
										// loadPic places the compressed file in the next free
										// slot, so pic_list, photosOriginal and picPathList each
										// grow by one at the same index.
										loadPic(file);
									} else if (uploadMap.get(0).equals("100")) {
										TheUtils.ToastShort(context, uploadMap.get(1));
									} else if (uploadMap.get(0).equals("-24")) {
										TheUtils.LoginAgain(context);
									} else {
										// Any status other than 0, 100 or -24 is reported as a
										// plain upload failure.
										TheUtils.ToastShort(context, "上传失败");
									}
									if (customProgressDialog != null) {
										customProgressDialog.dismiss();
									}
								}
							});
						}

					}).launch();

				}
			} else if (requestCode == REQUEST_PERSON) {
				// 审批人
				data_person = (List<Map<String, String>>) data.getSerializableExtra("data_person");
				// Names are joined with 、 and the last separator is trimmed; for example, A and B
				// show as A、B.
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < data_person.size(); i++) {
					String name = data_person.get(i).get("name") + "、";
					sb.append(name);
				}
				person_show.setText(sb.substring(0, sb.length() - 1));
			}
		}
	}

	// 启动照片浏览界面
	private void startAty(int postion, View v) {
		// Sends the tapped view's window position, a 70dp square size, every picPathList URI as
		// JSON and the tapped index, so the viewer opens at that photo.
		Intent intent = new Intent(context, ShowPictureActivity.class);
		Bundle bundle = new Bundle();
		int[] location = new int[2];
		v.getLocationInWindow(location);// 获取在当前窗口内的绝对坐标
		int x = location[0];
		int y = location[1];

		bundle.putInt("x", x);
		bundle.putInt("y", y);
		bundle.putInt("width", TheUtils.dip2px(context, 70));
		bundle.putInt("hight", TheUtils.dip2px(context, 70));

		Gson gson = new Gson();
		// The whole list is sent, so postion has to be a valid index into picPathList.
		bundle.putString("imgdatas", gson.toJson(picPathList));
		bundle.putInt("position", postion);// 图片位置

		bundle.putInt("column_num", 3);// 图片列数
		bundle.putInt("horizontal_space", TheUtils.dip2px(context, 3));// 图片横向间隔
		bundle.putInt("vertical_space", TheUtils.dip2px(context, 3));// 图片竖向间隔

		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	// 在下一个空位显示新增的图片
	private void loadPic(File file) {
		// picCount is the index of the next free slot. Each case fills that slot, raises the
		// count, appends the URI to picPathList and shows slots 0 up to it. For example, with 2
		// photos, case 2 fills add_picture_iv2 and picCount becomes 3.
		switch (picCount) {
			case 0:
				picCount++;
				// A null file gets a grey placeholder colour instead of an image.
				if (file != null) {
					ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv0);
				} else {
					add_picture_iv0.setImageResource(R.color.gray_f5f5f5);
				}
				picPathList.add("file://" + file.getPath());
				imageShow(0);
				break;
			case 1:
				picCount++;
				if (file != null) {
					ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv1);
				} else {
					add_picture_iv1.setImageResource(R.color.gray_f5f5f5);
				}
				picPathList.add("file://" + file.getPath());
				imageShow(1);
				break;
			case 2:
				picCount++;
				if (file != null) {
					ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv2);
				} else {
					add_picture_iv2.setImageResource(R.color.gray_f5f5f5);
				}
				picPathList.add("file://" + file.getPath());
				imageShow(2);
				break;
			case 3:
				picCount++;
				if (file != null) {
					ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv3);
				} else {
					add_picture_iv3.setImageResource(R.color.gray_f5f5f5);
				}
				picPathList.add("file://" + file.getPath());
				imageShow(3);
				break;
			case 4:
				picCount++;
				if (file != null) {
					ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv4);
				} else {
					add_picture_iv4.setImageResource(R.color.gray_f5f5f5);
				}
				picPathList.add("file://" + file.getPath());
				imageShow(4);
				break;
			case 5:
				picCount++;
				if (file != null) {
					ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv5);
				} else {
					add_picture_iv5.setImageResource(R.color.gray_f5f5f5);
				}
				picPathList.add("file://" + file.getPath());
				imageShow(5);
				break;
			case 6:
				picCount++;
				if (file != null) {
					ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv6);
				} else {
					add_picture_iv6.setImageResource(R.color.gray_f5f5f5);
				}
				picPathList.add("file://" + file.getPath());
				imageShow(6);
				break;
			case 7:
				picCount++;
				if (file != null) {
					ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv7);
				} else {
					add_picture_iv7.setImageResource(R.color.gray_f5f5f5);
				}
				picPathList.add("file://" + file.getPath());
				imageShow(7);
				break;
			case 8:
				picCount++;
				if (file != null) {
					ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv8);
				} else {
					add_picture_iv8.setImageResource(R.color.gray_f5f5f5);
				}
				picPathList.add("file://" + file.getPath());
				imageShow(8);
				break;
			case 9:
				picCount++;
				if (file != null) {
					ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv9);
				} else {
					add_picture_iv9.setImageResource(R.color.gray_f5f5f5);
				}
				picPathList.add("file://" + file.getPath());
				imageShow(9);
				break;
			case 10:
				picCount++;
				if (file != null) {
					ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv10);
				} else {
					add_picture_iv10.setImageResource(R.color.gray_f5f5f5);
				}
				picPathList.add("file://" + file.getPath());
				imageShow(10);
				break;
			case 11:
				picCount++;
				if (file != null) {
					ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv11);
				} else {
					add_picture_iv11.setImageResource(R.color.gray_f5f5f5);
				}
				picPathList.add("file://" + file.getPath());
				imageShow(11);
				break;
			case 12:
				picCount++;
				if (file != null) {
					ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv12);
				} else {
					add_picture_iv12.setImageResource(R.color.gray_f5f5f5);
				}
				picPathList.add("file://" + file.getPath());
				imageShow(12);
				break;
			case 13:
				picCount++;
				if (file != null) {
					ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv13);
				} else {
					add_picture_iv13.setImageResource(R.color.gray_f5f5f5);
				}
				picPathList.add("file://" + file.getPath());
				imageShow(13);
				break;
			case 14:
				picCount++;
				if (file != null) {
					ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv14);
				} else {
					add_picture_iv14.setImageResource(R.color.gray_f5f5f5);
				}
				picPathList.add("file://" + file.getPath());
				imageShow(14);
				// All 15 slots are now in use, so the add button goes away.
				pic_btn.setVisibility(View.GONE);
				break;
			// At picCount 15 or more, no slot is filled and picPathList does not grow.
			default:
				break;
		}
	}

	/**
	 * 取消某张图片的展示方法
	 */
	private void glidePic() {
		// Runs after a delete has already shrunk the lists, so picPathList.size() is the new
		// count.
		if (picPathList.size() < 15) {
			pic_btn.setVisibility(View.VISIBLE);
		}
		// The slot just past the last photo is the one freed. For example, deleting one of 4
		// photos leaves size 3, so add_pic_3 is hidden and images 0 to 2 are redrawn from the
		// shifted list.
		if (picPathList.size() > 0) {
			int id_gone = this.getResources().getIdentifier("add_pic_" + picPathList.size(), "id", this.getPackageName());
			RelativeLayout viewById_gone = (RelativeLayout) this.findViewById(id_gone);
			viewById_gone.setVisibility(View.GONE);

			for (int i = 0; i < picPathList.size(); i++) {
				// The ImageView is looked up by name so the loop can cover any count up to 15.
				int id = this.getResources().getIdentifier("add_picture_iv" + (i), "id", this.getPackageName());
				ImageView viewById = (ImageView) this.findViewById(id);
				if (picPathList.get(i) != null) {
					ImageLoader.getInstance().displayImage((picPathList.get(i)), viewById);

				} else {
					viewById.setImageResource(R.color.gray_f5f5f5);
				}
			}
		} else {
			// Size 0 means the only photo was deleted, so add_pic_0 and the whole scroll view are
			// hidden.
			int id_gone = this.getResources().getIdentifier("add_pic_" + picPathList.size(), "id", this.getPackageName());
			RelativeLayout viewById_gone = (RelativeLayout) this.findViewById(id_gone);
			viewById_gone.setVisibility(View.GONE);
			this.id_horizontalScrollView.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the dialog and compresses every picked path into the getPath folder. Once the number
	 * of compressed files equals the number of inputs, it sends them all in one upload.
	 */
	private void compressWithLs(final List<String> photos) {
		customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
		final ArrayList<String> ysPic = new ArrayList<>();
		Luban.with(this).load(photos).ignoreBy(100).setTargetDir(getPath()).setCompressListener(new OnCompressListener() {

			@Override
			public void onError(Throwable e) {
				TheUtils.ToastShort(context, "上传失败");
				if (customProgressDialog != null) {
					customProgressDialog.dismiss();
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(File file) {
				// onSuccess is called once per compressed file, so ysPic grows until it matches
				// photos.size().
				ysPic.add(file.getAbsolutePath());
				// 全部压缩完成后一次上传
				if (ysPic.size() == photos.size()) {
					x.http().post(StructuralParametersDao.FileUploadMore(ysPic), new Callback.CommonCallback<String>() {
						@Override
						public void onCancelled(Callback.CancelledException cancelledException) {

						}

						@Override
						public void onError(Throwable throwable, boolean isOnCallback) {
							// The upload error's own message is shown as the toast.
							TheUtils.ToastShort(context, throwable.getMessage());
							if (customProgressDialog != null) {
								customProgressDialog.dismiss();
							}
						}

						@Override
						public void onFinished() {

						}

						@Override
						public void onSuccess(String jsonStr) {
							List<String> album_list = new AnalysisJsonDao(jsonStr).FileUploadMore();
							// With status 0, the remaining entries go to pic_list, and the source
							// paths go to photosOriginal in the order of photos.
							if (album_list.get(0).equals("0")) {
								album_list.remove(0);
								pic_list.addAll(album_list);
								photosOriginal.addAll(photos);
								for (int i = 0; i < photos.size(); i++) {
									// Slots show the source files in order. So for album picks
									// picPathList holds source paths, while for camera shots it
									// holds the compressed copy.
									loadPic(new File(photos.get(i)));
								}
							} else if (album_list.get(0).equals("100")) {
								TheUtils.ToastShort(context, album_list.get(1));
							} else if (album_list.get(0).equals("-24")) {
								TheUtils.LoginAgain(context);
							} else {
								TheUtils.ToastShort(context, "上传失败");
							}
							if (customProgressDialog != null) {
								customProgressDialog.dismiss();
							}
						}
					});
				}
			}

		}).launch();
	}

	/**
	 * Returns a fixed folder under external storage, ending in a slash, for compressed images.
	 * mkdirs creates it when it is missing, and its result is ignored.
	 */
	private String getPath() {
		String path = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
		File file = new File(path);
		if (file.mkdirs()) {
		}
		return path;
	}

	/**
	 * 根据照片数量操作显示方法
	 */
	private void imageShow(int picNo) {
		// Shows the scroll view and makes slots 0 to picNo visible while hiding the rest. For
		// example, picNo 2 shows add_pic_0 to add_pic_2 and hides add_pic_3 to add_pic_14.
		switch (picNo) {
			case 0:
				id_horizontalScrollView.setVisibility(View.VISIBLE);
				add_pic_0.setVisibility(View.VISIBLE);
				add_pic_1.setVisibility(View.GONE);
				add_pic_2.setVisibility(View.GONE);
				add_pic_3.setVisibility(View.GONE);
				add_pic_4.setVisibility(View.GONE);
				add_pic_5.setVisibility(View.GONE);
				add_pic_6.setVisibility(View.GONE);
				add_pic_7.setVisibility(View.GONE);
				add_pic_8.setVisibility(View.GONE);
				add_pic_9.setVisibility(View.GONE);
				add_pic_10.setVisibility(View.GONE);
				add_pic_11.setVisibility(View.GONE);
				add_pic_12.setVisibility(View.GONE);
				add_pic_13.setVisibility(View.GONE);
				add_pic_14.setVisibility(View.GONE);

				break;
			case 1:
				id_horizontalScrollView.setVisibility(View.VISIBLE);
				add_pic_0.setVisibility(View.VISIBLE);
				add_pic_1.setVisibility(View.VISIBLE);
				add_pic_2.setVisibility(View.GONE);
				add_pic_3.setVisibility(View.GONE);
				add_pic_4.setVisibility(View.GONE);
				add_pic_5.setVisibility(View.GONE);
				add_pic_6.setVisibility(View.GONE);
				add_pic_7.setVisibility(View.GONE);
				add_pic_8.setVisibility(View.GONE);
				add_pic_9.setVisibility(View.GONE);
				add_pic_10.setVisibility(View.GONE);
				add_pic_11.setVisibility(View.GONE);
				add_pic_12.setVisibility(View.GONE);
				add_pic_13.setVisibility(View.GONE);
				add_pic_14.setVisibility(View.GONE);

				break;
			case 2:
				id_horizontalScrollView.setVisibility(View.VISIBLE);
				add_pic_0.setVisibility(View.VISIBLE);
				add_pic_1.setVisibility(View.VISIBLE);
				add_pic_2.setVisibility(View.VISIBLE);
				add_pic_3.setVisibility(View.GONE);
				add_pic_4.setVisibility(View.GONE);
				add_pic_5.setVisibility(View.GONE);
				add_pic_6.setVisibility(View.GONE);
				add_pic_7.setVisibility(View.GONE);
				add_pic_8.setVisibility(View.GONE);
				add_pic_9.setVisibility(View.GONE);
				add_pic_10.setVisibility(View.GONE);
				add_pic_11.setVisibility(View.GONE);
				add_pic_12.setVisibility(View.GONE);
				add_pic_13.setVisibility(View.GONE);
				add_pic_14.setVisibility(View.GONE);

				break;
			case 3:
				id_horizontalScrollView.setVisibility(View.VISIBLE);
				add_pic_0.setVisibility(View.VISIBLE);
				add_pic_1.setVisibility(View.VISIBLE);
				add_pic_2.setVisibility(View.VISIBLE);
				add_pic_3.setVisibility(View.VISIBLE);
				add_pic_4.setVisibility(View.GONE);
				add_pic_5.setVisibility(View.GONE);
				add_pic_6.setVisibility(View.GONE);
				add_pic_7.setVisibility(View.GONE);
				add_pic_8.setVisibility(View.GONE);
				add_pic_9.setVisibility(View.GONE);
				add_pic_10.setVisibility(View.GONE);
				add_pic_11.setVisibility(View.GONE);
				add_pic_12.setVisibility(View.GONE);
				add_pic_13.setVisibility(View.GONE);
				add_pic_14.setVisibility(View.GONE);

				break;
			case 4:
				id_horizontalScrollView.setVisibility(View.VISIBLE);
				add_pic_0.setVisibility(View.VISIBLE);
				add_pic_1.setVisibility(View.VISIBLE);
				add_pic_2.setVisibility(View.VISIBLE);
				add_pic_3.setVisibility(View.VISIBLE);
				add_pic_4.setVisibility(View.VISIBLE);
				add_pic_5.setVisibility(View.GONE);
				add_pic_6.setVisibility(View.GONE);
				add_pic_7.setVisibility(View.GONE);
				add_pic_8.setVisibility(View.GONE);
				add_pic_9.setVisibility(View.GONE);
				add_pic_10.setVisibility(View.GONE);
				add_pic_11.setVisibility(View.GONE);
				add_pic_12.setVisibility(View.GONE);
				add_pic_13.setVisibility(View.GONE);
				add_pic_14.setVisibility(View.GONE);

				break;
			case 5:
				id_horizontalScrollView.setVisibility(View.VISIBLE);
				add_pic_0.setVisibility(View.VISIBLE);
				add_pic_1.setVisibility(View.VISIBLE);
				add_pic_2.setVisibility(View.VISIBLE);
				add_pic_3.setVisibility(View.VISIBLE);
				add_pic_4.setVisibility(View.VISIBLE);
				add_pic_5.setVisibility(View.VISIBLE);
				add_pic_6.setVisibility(View.GONE);
				add_pic_7.setVisibility(View.GONE);
				add_pic_8.setVisibility(View.GONE);
				add_pic_9.setVisibility(View.GONE);
				add_pic_10.setVisibility(View.GONE);
				add_pic_11.setVisibility(View.GONE);
				add_pic_12.setVisibility(View.GONE);
				add_pic_13.setVisibility(View.GONE);
				add_pic_14.setVisibility(View.GONE);

				break;
			case 6:
				id_horizontalScrollView.setVisibility(View.VISIBLE);
				add_pic_0.setVisibility(View.VISIBLE);
				add_pic_1.setVisibility(View.VISIBLE);
				add_pic_2.setVisibility(View.VISIBLE);
				add_pic_3.setVisibility(View.VISIBLE);
				add_pic_4.setVisibility(View.VISIBLE);
				add_pic_5.setVisibility(View.VISIBLE);
				add_pic_6.setVisibility(View.VISIBLE);
				add_pic_7.setVisibility(View.GONE);
				add_pic_8.setVisibility(View.GONE);
				add_pic_9.setVisibility(View.GONE);
				add_pic_10.setVisibility(View.GONE);
				add_pic_11.setVisibility(View.GONE);
				add_pic_12.setVisibility(View.GONE);
				add_pic_13.setVisibility(View.GONE);
				add_pic_14.setVisibility(View.GONE);

				break;
			case 7:
				id_horizontalScrollView.setVisibility(View.VISIBLE);
				add_pic_0.setVisibility(View.VISIBLE);
				add_pic_1.setVisibility(View.VISIBLE);
				add_pic_2.setVisibility(View.VISIBLE);
				add_pic_3.setVisibility(View.VISIBLE);
				add_pic_4.setVisibility(View.VISIBLE);
				add_pic_5.setVisibility(View.VISIBLE);
				add_pic_6.setVisibility(View.VISIBLE);
				add_pic_7.setVisibility(View.VISIBLE);
				add_pic_8.setVisibility(View.GONE);
				add_pic_9.setVisibility(View.GONE);
				add_pic_10.setVisibility(View.GONE);
				add_pic_11.setVisibility(View.GONE);
				add_pic_12.setVisibility(View.GONE);
				add_pic_13.setVisibility(View.GONE);
				add_pic_14.setVisibility(View.GONE);

				break;
			case 8:
				id_horizontalScrollView.setVisibility(View.VISIBLE);
				add_pic_0.setVisibility(View.VISIBLE);
				add_pic_1.setVisibility(View.VISIBLE);
				add_pic_2.setVisibility(View.VISIBLE);
				add_pic_3.setVisibility(View.VISIBLE);
				add_pic_4.setVisibility(View.VISIBLE);
				add_pic_5.setVisibility(View.VISIBLE);
				add_pic_6.setVisibility(View.VISIBLE);
				add_pic_7.setVisibility(View.VISIBLE);
				add_pic_8.setVisibility(View.VISIBLE);
				add_pic_9.setVisibility(View.GONE);
				add_pic_10.setVisibility(View.GONE);
				add_pic_11.setVisibility(View.GONE);
				add_pic_12.setVisibility(View.GONE);
				add_pic_13.setVisibility(View.GONE);
				add_pic_14.setVisibility(View.GONE);

				break;
			case 9:
				id_horizontalScrollView.setVisibility(View.VISIBLE);
				add_pic_0.setVisibility(View.VISIBLE);
				add_pic_1.setVisibility(View.VISIBLE);
				add_pic_2.setVisibility(View.VISIBLE);
				add_pic_3.setVisibility(View.VISIBLE);
				add_pic_4.setVisibility(View.VISIBLE);
				add_pic_5.setVisibility(View.VISIBLE);
				add_pic_6.setVisibility(View.VISIBLE);
				add_pic_7.setVisibility(View.VISIBLE);
				add_pic_8.setVisibility(View.VISIBLE);
				add_pic_9.setVisibility(View.VISIBLE);
				add_pic_10.setVisibility(View.GONE);
				add_pic_11.setVisibility(View.GONE);
				add_pic_12.setVisibility(View.GONE);
				add_pic_13.setVisibility(View.GONE);
				add_pic_14.setVisibility(View.GONE);

				break;
			case 10:
				id_horizontalScrollView.setVisibility(View.VISIBLE);
				add_pic_0.setVisibility(View.VISIBLE);
				add_pic_1.setVisibility(View.VISIBLE);
				add_pic_2.setVisibility(View.VISIBLE);
				add_pic_3.setVisibility(View.VISIBLE);
				add_pic_4.setVisibility(View.VISIBLE);
				add_pic_5.setVisibility(View.VISIBLE);
				add_pic_6.setVisibility(View.VISIBLE);
				add_pic_7.setVisibility(View.VISIBLE);
				add_pic_8.setVisibility(View.VISIBLE);
				add_pic_9.setVisibility(View.VISIBLE);
				add_pic_10.setVisibility(View.VISIBLE);
				add_pic_11.setVisibility(View.GONE);
				add_pic_12.setVisibility(View.GONE);
				add_pic_13.setVisibility(View.GONE);
				add_pic_14.setVisibility(View.GONE);

				break;
			case 11:
				id_horizontalScrollView.setVisibility(View.VISIBLE);
				add_pic_0.setVisibility(View.VISIBLE);
				add_pic_1.setVisibility(View.VISIBLE);
				add_pic_2.setVisibility(View.VISIBLE);
				add_pic_3.setVisibility(View.VISIBLE);
				add_pic_4.setVisibility(View.VISIBLE);
				add_pic_5.setVisibility(View.VISIBLE);
				add_pic_6.setVisibility(View.VISIBLE);
				add_pic_7.setVisibility(View.VISIBLE);
				add_pic_8.setVisibility(View.VISIBLE);
				add_pic_9.setVisibility(View.VISIBLE);
				add_pic_10.setVisibility(View.VISIBLE);
				add_pic_11.setVisibility(View.VISIBLE);
				add_pic_12.setVisibility(View.GONE);
				add_pic_13.setVisibility(View.GONE);
				add_pic_14.setVisibility(View.GONE);

				break;
			case 12:
				id_horizontalScrollView.setVisibility(View.VISIBLE);
				add_pic_0.setVisibility(View.VISIBLE);
				add_pic_1.setVisibility(View.VISIBLE);
				add_pic_2.setVisibility(View.VISIBLE);
				add_pic_3.setVisibility(View.VISIBLE);
				add_pic_4.setVisibility(View.VISIBLE);
				add_pic_5.setVisibility(View.VISIBLE);
				add_pic_6.setVisibility(View.VISIBLE);
				add_pic_7.setVisibility(View.VISIBLE);
				add_pic_8.setVisibility(View.VISIBLE);
				add_pic_9.setVisibility(View.VISIBLE);
				add_pic_10.setVisibility(View.VISIBLE);
				add_pic_11.setVisibility(View.VISIBLE);
				add_pic_12.setVisibility(View.VISIBLE);
				add_pic_13.setVisibility(View.GONE);
				add_pic_14.setVisibility(View.GONE);

				break;
			case 13:
				id_horizontalScrollView.setVisibility(View.VISIBLE);
				add_pic_0.setVisibility(View.VISIBLE);
				add_pic_1.setVisibility(View.VISIBLE);
				add_pic_2.setVisibility(View.VISIBLE);
				add_pic_3.setVisibility(View.VISIBLE);
				add_pic_4.setVisibility(View.VISIBLE);
				add_pic_5.setVisibility(View.VISIBLE);
				add_pic_6.setVisibility(View.VISIBLE);
				add_pic_7.setVisibility(View.VISIBLE);
				add_pic_8.setVisibility(View.VISIBLE);
				add_pic_9.setVisibility(View.VISIBLE);
				add_pic_10.setVisibility(View.VISIBLE);
				add_pic_11.setVisibility(View.VISIBLE);
				add_pic_12.setVisibility(View.VISIBLE);
				add_pic_13.setVisibility(View.VISIBLE);
				add_pic_14.setVisibility(View.GONE);

				break;
			case 14:
				id_horizontalScrollView.setVisibility(View.VISIBLE);
				add_pic_0.setVisibility(View.VISIBLE);
				add_pic_1.setVisibility(View.VISIBLE);
				add_pic_2.setVisibility(View.VISIBLE);
				add_pic_3.setVisibility(View.VISIBLE);
				add_pic_4.setVisibility(View.VISIBLE);
				add_pic_5.setVisibility(View.VISIBLE);
				add_pic_6.setVisibility(View.VISIBLE);
				add_pic_7.setVisibility(View.VISIBLE);
				add_pic_8.setVisibility(View.VISIBLE);
				add_pic_9.setVisibility(View.VISIBLE);
				add_pic_10.setVisibility(View.VISIBLE);
				add_pic_11.setVisibility(View.VISIBLE);
				add_pic_12.setVisibility(View.VISIBLE);
				add_pic_13.setVisibility(View.VISIBLE);
				add_pic_14.setVisibility(View.VISIBLE);

				break;

			default:
				break;
		}

		// The 100 ms delay lets the newly shown slot be laid out before the view scrolls to the
		// right end.
		id_horizontalScrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
				AddExpensePetitionActivity.this.id_horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
			}
		}, 100);

	}

	/**
	 * Only afterTextChanged reacts to edits; this callback and onTextChanged do nothing.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Stores the body length for submitData and updates the counter. For example, 150 characters
	 * show 150/200 in dark text, while 201 show the over-limit message in red.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		length = s.length();
		if (length <= 200) {
			word_size.setText(length + "/200");
			word_size.setTextColor(getResources().getColor(R.color.black_434343));
		} else {
			word_size.setText("字数超出限制");
			word_size.setTextColor(getResources().getColor(R.color.red_cc0000));
		}
	}
}
