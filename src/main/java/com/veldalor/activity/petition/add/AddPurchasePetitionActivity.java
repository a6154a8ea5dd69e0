/*
 * Builds and submits a purchase petition: goods, details, an amount, at least one approver, up to
 * 15 photos and any number of file attachments. Photos come from the camera or PhotoPicker, are
 * compressed with Luban and uploaded at once; each successful upload appends to three
 * index-aligned lists: pic_list for server results, photosOriginal for local source paths, and
 * picPathList for display URIs. Attachments chosen in PhoneFileListActivity are diffed against
 * those already attached and only new ones are uploaded, keeping checkFileData and file_list
 * aligned by position. Submitting joins the server results and approver ids into comma-separated
 * strings, posts them with the form fields, and hands the parsed reply to TreatmentTwo.
 */
package com.veldalor.activity.petition.add;

import android.content.ContentResolver;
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

@ContentView(R.layout.add_purchase_petition_activity)
public class AddPurchasePetitionActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    @ViewInject(R.id.enclosure_btn)
    private TextView enclosure_btn;
    @ViewInject(R.id.pic_btn)
    private TextView pic_btn;
    @ViewInject(R.id.submit)
    private TextView submit;
    @ViewInject(R.id.content_show)
    private EditText content_show;
    @ViewInject(R.id.title_show)
    private EditText title_show;
    @ViewInject(R.id.et_num)
    private EditText et_num;
    @ViewInject(R.id.word_size)
    private TextView word_size;
    @ViewInject(R.id.person_show)
    private MyGridViewTextView person_show;
    @ViewInject(R.id.add_person)
    private TextView add_person;
    /**
     * Thumbnail slots 0 to 14; tapping slot i opens the full-screen viewer at index i of
     * picPathList.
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
     * Containers for slots 0 to 14; glidePic finds them again by the resource name "add_pic_" plus
     * an index, so these ids have to keep that naming pattern.
     */
    @ViewInject(R.id.add_pic_0)
    private RelativeLayout add_pic_0;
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
     * Delete buttons for slots 0 to 14; button i removes entry i from every photo list.
     */
    @ViewInject(R.id.add_picture_no_0)
    private TextView add_picture_no_0;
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
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;

    /**
     * Character count of the details field, refreshed by afterTextChanged and checked against 200
     * in submitData.
     */
    private int length;
    private Context context = this;
    /**
     * Parsed reply of the submit request; TreatmentTwo reads its "ret" entry.
     */
    private Map<String, String> dataMap;
    /**
     * pic_list holds one server result per uploaded photo, in the same order as photosOriginal and
     * picPathList; file_list holds one server result per attachment, at the same position as its
     * map in checkFileData.
     */
    private List<String> pic_list, file_list;
    /**
     * Shared by every upload and by submit; each new dialog replaces the reference, and callbacks
     * dismiss whichever one is current.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Request codes given to startActivityForResult for the attachment and approver pickers.
     */
    private int REQUEST_FILE = 50, REQUEST_PERSON = 60;
    /**
     * Approvers returned by ApproverActivity, each map read for "id" on submit and "name" for
     * display; it is also sent back to the picker as the current selection.
     */
    private List<Map<String, String>> data_person;
    /**
     * Maps of the attachments currently shown, read for "filePath" and "fileName"; sent to
     * PhoneFileListActivity as the preselection and compared by equality when the picker returns.
     */
    private ArrayList<Map<String, String>> checkFileData;
    /**
     * Rebuilt after every successful attachment upload; stays null until the first one.
     */
    private AdapterPetitionEnclosure adapterEnclosure;

    /**
     * Number of filled photo slots; loadPic uses it as the index of the next slot, and each delete
     * lowers it by one.
     */
    private int picCount = 0;
    //图片路径
    private ArrayList<String> photosOriginal;
    private ArrayList<String> picPathList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before initView, which dereferences the injected views.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        // Base-class title-bar setup; Search and TitleMsg are views inherited from BaseActivity.
        super.setTitle();
        super.BackButtonV(0);
        super.MenuButtonV(0);
        Search.setVisibility(View.GONE);
        TitleMsg.setText("采购签呈");
        // All lists are created before any listener is attached, so no callback can see a null
        // list.
        checkFileData = new ArrayList<>();
        photosOriginal = new ArrayList<>();
        data_person = new ArrayList<>();
        picPathList = new ArrayList<>();
        pic_list = new ArrayList<>();
        file_list = new ArrayList<>();
        // The approver names are joined into one string, so the view is kept to a single line.
        person_show.setSingleLine();
        submit.setOnClickListener(this);
        // Only the details field is watched; its length drives the counter and the 200-character
        // check.
        content_show.addTextChangedListener(this);
        enclosure_btn.setOnClickListener(this);
        pic_btn.setOnClickListener(this);
        add_person.setOnClickListener(this);
        // Every thumbnail and delete button goes through the single onClick switch below.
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

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; thumbnail ids open the viewer, delete ids shrink the photo
        // lists, and the rest start pickers or submit.
        switch (v.getId()) {
            // Each thumbnail passes its own slot index and view, so the viewer can open at that
            // photo and start from that position on screen.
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
            // Deleting slot n removes index n from all three photo lists and lowers picCount,
            // keeping them aligned; glidePic then redraws. With 3 photos, deleting slot 1 moves
            // the third photo to index 1, leaves 2 entries, and glidePic hides add_pic_2 and
            // reloads slots 0 and 1.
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
            case R.id.submit:
                // When TheUtils.isSingle() returns true the click is rejected with a toast rather
                // than starting another submit.
                if (!TheUtils.isSingle()) {
                    submitData();
                } else {
                    TheUtils.ToastShort(context, "请不要重复点击");
                }
                break;
            case R.id.pic_btn:
                // Fifteen is the slot count; at that point only a toast appears.
                if (picCount == 15) {
                    TheUtils.ToastShort(context, "最多添加15张照片");
                } else {
                    // Action sheet with two choices: the camera, or an album pick through
                    // PhotoPicker.
                    ActionSheetDialog sheetDialog = new ActionSheetDialog(context)
                            .builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false);
                    sheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The shot returns to onActivityResult with
                            // ImageUtils.GET_IMAGE_BY_CAMERA, and its content URI is read from
                            // ImageUtils.imageUriFromCamera.
                            ImageUtils.openCameraImage(AddPurchasePetitionActivity.this);
                        }
                    });
                    sheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Preselected photos count against the picker limit, so this allows at
                            // most five new photos per pick and never more than 15 in total. With
                            // 3 photos held, 15 - 3 = 12 > 5 gives a limit of 3 + 5 = 8; with 12
                            // held, 3 is not above 5, so the limit is 15 and 3 can be added.
                            PhotoPicker.builder()
                                    .setPhotoCount(15 - picCount > 5 ? photosOriginal.size() + 5 : 15)
                                    .setShowCamera(false)
                                    .setShowGif(false)
                                    .setPreviewEnabled(true)
                                    .setSelected(photosOriginal)
                                    .start(AddPurchasePetitionActivity.this, PhotoPicker.REQUEST_CODE);
                        }
                    });
                    sheetDialog.show();
                }
                break;
            case R.id.enclosure_btn:
                // The current attachments are passed in so the file list opens with them ticked;
                // the full new selection comes back under the same key.
                startActivityForResult(new Intent(context, PhoneFileListActivity.class)
                        .putExtra("checkFileData", checkFileData), REQUEST_FILE);
                break;
            case R.id.add_person:
                // The current approvers are passed as the preselection, together with a fixed flag
                // of 0.
                startActivityForResult(new Intent(context, ApproverActivity.class)
                        .putExtra("personCheck", (Serializable) data_person)
                        .putExtra("flag", 0), REQUEST_PERSON);
                break;
            default:
                break;
        }
    }

    /**
     * Validates goods, details, the 200-character limit and the amount in that order, stopping
     * with a toast at the first failure; only then are the lists joined and approvers checked.
     */
    private void submitData() {
        String goods = title_show.getText().toString();
        String details = content_show.getText().toString();
        String money = et_num.getText().toString();
        if ("".equals(goods)) {
            TheUtils.ToastShort(context, "请输入物品");
            return;
        }
        if ("".equals(details)) {
            TheUtils.ToastShort(context, "请输入详情");
            return;
        }
        // length comes from afterTextChanged, so the field content is not re-measured here.
        if (length > 200) {
            TheUtils.ToastShort(context, "字数超过限制");
            return;
        }
        if ("".equals(money)) {
            TheUtils.ToastShort(context, "请输入金额");
            return;
        }
        // Each photo contributes the text before its first ':' to picStr. For example the results
        // "a:b" and "c" give "a,c," before the trailing comma is cut.
        String picStr = "";
        for (int i = 0; i < pic_list.size(); i++) {
            String str = pic_list.get(i).split(":")[0];
            picStr = picStr + str + ",";
        }
        String fileStr = "";
        for (int i = 0; i < file_list.size(); i++) {
            fileStr = fileStr + file_list.get(i) + ",";
        }
        // Approver ids are joined with a trailing comma; an empty result means no approver was
        // picked.
        String id = "";
        for (int i = 0; i < data_person.size(); i++) {
            id = id + data_person.get(i).get("id") + ",";
        }
        // Strips the trailing comma when there is at least one entry: "f1,f2," becomes "f1,f2";
        // empty strings are left as they are.
        if (picStr.length() != 0) {
            picStr = picStr.substring(0, picStr.length() - 1);
        }
        if (fileStr.length() != 0) {
            fileStr = fileStr.substring(0, fileStr.length() - 1);
        }
        // The approver check comes after the strings are built, but nothing is sent until it
        // passes.
        if ("".equals(id)) {
            TheUtils.ToastShort(context, "请选择审批人");
        } else {
            // LinkedHashMap keeps goods, details and money in insertion order in the JSON built by
            // mapConvertJson.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("goods", goods);
            map.put("details", details);
            map.put("money", money);
            String message = TheUtils.mapConvertJson(map);
            // Posts the staff number, joined photos, joined files, the approver ids without their
            // trailing comma, the constant "5", and the JSON message.
            x.http().post(StructuralParametersDao.submitPetition(
                    MySettings.login_staffNum,
                    picStr,
                    fileStr,
                    id.substring(0, id.length() - 1),
                    "5",
                    message)
                    , new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            // dealPetition returns an empty map when the reply cannot be used; a
                            // non-empty map is passed on to TreatmentTwo for its "ret" code.
                            AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(response);
                            dataMap = analysisJsonDao.dealPetition();
                            if (dataMap.size() > 0) {
                                TreatmentTwo();
                            } else {
                                TheUtils.ToastShort(context, "签呈提交失败");
                                if (customProgressDialog != null) {
                                    customProgressDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            TheUtils.ToastShort(context, "签呈提交失败");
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

    /**
     * Maps the "ret" code: "0" returns RESULT_OK and closes the screen, "-24" goes to
     * TheUtils.LoginAgain, "100" shows a failure toast, and any other code shows nothing. The
     * dialog is dismissed in every case.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result except a cancel is handled; the branches below choose by code.
        if (resultCode != RESULT_CANCELED) {
            // This branch compares resultCode with REQUEST_FILE, so it runs only when
            // PhoneFileListActivity finishes with that value as its result code.
            if (resultCode == REQUEST_FILE) {
                // checkFile is the picker's full selection, including files already attached.
                final ArrayList<Map<String, String>> checkFile = (ArrayList<Map<String, String>>) data.getSerializableExtra("checkFileData");
                ArrayList<Map<String, String>> dai = new ArrayList<>();
                // dai keeps only files not yet in checkFileData, compared by map equality, so
                // re-ticked files are not uploaded twice.
                for (int i = 0; i < checkFile.size(); i++) {
                    if (!checkFileData.contains(checkFile.get(i))) {
                        dai.add(checkFile.get(i));
                    }
                }
                ArrayList<String> fileList = new ArrayList<>();
                for (int i = 0; i < dai.size(); i++) {
                    fileList.add(dai.get(i).get("filePath"));
                }
                // The upload runs only when something new was ticked; otherwise only removals need
                // handling, in the else-branch.
                if (fileList.size() != 0) {
                    customProgressDialog = CustomProgressDialog.show(context, "文件上传中", true, null);
                    x.http().post(StructuralParametersDao.FileUploadMore(fileList), new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String jsonStr) {
                            AnalysisJsonDao jsonDao = new AnalysisJsonDao(jsonStr);
                            List<String> list = jsonDao.FileUploadMore();
                            // The first entry of the parsed list is the status code; on "0" it is
                            // dropped and the remaining entries are the upload results.
                            if (list.get(0).equals("0")) {
                                list.remove(0);
                                // Walks backwards so each removal shifts only entries already
                                // visited. With [A, B, C] attached and [A, C, D] returned: C is
                                // kept, B leaves both lists, A is kept, then D is appended, giving
                                // [A, C, D].
                                for (int i = checkFileData.size() - 1; i >= 0; i--) {
                                    if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                                }
                                file_list.addAll(list);
                                // After a successful upload checkFileData and file_list both drop
                                // the files unticked in the picker and gain the new files and their
                                // results, in the same order. The delete button
                                // relies on both lists having the same positions.
                                checkFileData.addAll(dai);
                                // A new adapter is built on every successful upload, so both
                                // listeners below are set again each time.
                                adapterEnclosure = new AdapterPetitionEnclosure(context, checkFileData);
                                adapterEnclosure.setShow(true);
                                enclosure_list.setAdapter(adapterEnclosure);
                                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Opens the preview for the tapped attachment, using its
                                        // stored path and name.
                                        String filePath = checkFileData.get(position).get("filePath");
                                        String fileName = checkFileData.get(position).get("fileName");
                                        startActivity(new Intent(context, FilePreviewActivity.class)
                                                .putExtra("filePath", filePath)
                                                .putExtra("fileName", fileName));
                                    }
                                });
                                adapterEnclosure.setOnButtonClickLitener(new AdapterPetitionEnclosure.OnButtonClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Removes the same position from both lists so file_list
                                        // stays aligned with checkFileData.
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

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            TheUtils.ToastShort(context, "上传失败");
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
                    // The layout manager is set as soon as the upload starts, so the list has one
                    // before the adapter is attached in the callback.
                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
                    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                    enclosure_list.setLayoutManager(linearLayoutManager2);
                } else {
                    // Nothing new to upload: the files unticked in the picker leave both lists here.
                    for (int i = checkFileData.size() - 1; i >= 0; i--) {
                        if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                    }
                    // The adapter is null until an upload has succeeded, so it is only refreshed
                    // when it exists.
                    if (adapterEnclosure != null) adapterEnclosure.notifyDataSetChanged();
                }
            } else if (requestCode == PhotoPicker.REQUEST_CODE) {
                // The picker returns its whole selection under "SELECTED_PHOTOS", preselected
                // photos included; only paths not in photosOriginal are compressed and uploaded,
                // and unticked photos are left attached.
                if (data != null) {
                    ArrayList<String> photos =
                            data.getStringArrayListExtra("SELECTED_PHOTOS");
                    ArrayList<String> dai = new ArrayList<>();
                    for (int i = 0; i < photos.size(); i++) {
                        if (!photosOriginal.contains(photos.get(i))) {
                            dai.add(photos.get(i));
                        }
                    }
                    if (dai.size() > 0) {
                        compressWithLs(dai);
                    }
                }
            } else if (requestCode == ImageUtils.GET_IMAGE_BY_CAMERA) {
                if (ImageUtils.imageUriFromCamera != null) {
                    // Resolves the camera URI to a file path through the MediaStore DATA column,
                    // reading the first row of the cursor.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    ContentResolver contentResolver = context.getContentResolver();
                    Cursor cursor = contentResolver.query(ImageUtils.imageUriFromCamera,
                            filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String filePath = cursor.getString(columnIndex);
                    cursor.close();
                    // ignoreBy(100) is the size in kilobytes below which Luban leaves the image as
                    // it is; output goes to the directory from getPath.
                    Luban.with(context)
                            .load(filePath)
                            .ignoreBy(100)
                            .setTargetDir(getPath())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(final File file) {
                                    // The single compressed file is sent through the same
                                    // multi-file upload as album photos.
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(file.getAbsolutePath());
                                    // The dialog opens only after compression succeeds, so the
                                    // compression error handler below has none to dismiss.
                                    customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
                                    x.http().post(StructuralParametersDao.FileUploadMore(
                                            list)
                                            , new Callback.CommonCallback<String>() {
                                                @Override
                                                public void onSuccess(String jsonStr) {
                                                    AnalysisJsonDao json = new AnalysisJsonDao(jsonStr);
                                                    List<String> uploadMap = json.FileUploadMore();
                                                    if (uploadMap.get(0).equals("0")) {
                                                        uploadMap.remove(0);
                                                        // After the status code is removed, the first entry
                                                        // is the result for this single photo.
                                                        pic_list.add(uploadMap.get(0));
                                                        // The path is recorded in photosOriginal
                                                        // only once the upload succeeds, so the
                                                        // picker later treats this shot as already
                                                        // chosen.
                                                        photosOriginal.add(filePath);
                                                        // The thumbnail shows the compressed file, while
                                                        // photosOriginal holds the original path.
                                                        loadPic(file);
                                                    } else if (uploadMap.get(0).equals("100")) {
                                                        TheUtils.ToastShort(context, uploadMap.get(1));
                                                    } else if (uploadMap.get(0).equals("-24")) {
                                                        TheUtils.LoginAgain(context);
                                                    } else {
                                                        TheUtils.ToastShort(context, "上传失败");
                                                    }
                                                    if (customProgressDialog != null) {
                                                        customProgressDialog.dismiss();
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable ex, boolean isOnCallback) {
                                                    // Shows the exception message from the failed
                                                    // request.
                                                    TheUtils.ToastShort(context, ex.getMessage());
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

                                @Override
                                public void onError(Throwable e) {
                                    TheUtils.ToastShort(context, "上传失败");
                                }
                            }).launch();
                }
            } else if (requestCode == REQUEST_PERSON) {
                // The picker's list replaces the previous selection. Names are joined with '、' and
                // the last separator is cut, so two names A and B become "A、B".
                data_person = (List<Map<String, String>>) data.getSerializableExtra("data_person");
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < data_person.size(); i++) {
                    String name = data_person.get(i).get("name") + "、";
                    sb.append(name);
                }
                person_show.setText(sb.substring(0, sb.length() - 1));
            }
        }
    }

    /**
     * Sends the tapped thumbnail's window position, its 70dp size, the JSON of picPathList, the
     * index, and the grid settings to ShowPictureActivity; the keys have to match the ones that
     * activity reads.
     */
    private void startAty(int position, View view) {
        Intent intent = new Intent(context, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        view.getLocationInWindow(location); //获取在当前窗口内的坐标
        int x = location[0];
        int y = location[1];
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        // Both sizes are 70dp converted to pixels for the current screen density.
        bundle.putInt("width", TheUtils.dip2px(context, 70));
        bundle.putInt("hight", TheUtils.dip2px(context, 70));
        Gson gson = new Gson();
        bundle.putString("imgdatas", gson.toJson(picPathList));
        bundle.putInt("position", position);
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", TheUtils.dip2px(context, 3));
        bundle.putInt("vertical_space", TheUtils.dip2px(context, 3));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 图片加载
     *
     * @param file
     */
    private void loadPic(File file) {
        // picCount is the slot that receives the photo: it is raised, the image is shown there,
        // its URI is appended to picPathList, and imageShow reveals slots 0 to that slot. Callers
        // add one photo per call in order, so slot n matches index n of the lists; with 15 slots
        // filled, no case matches and nothing happens.
        switch (picCount) {
            case 0:
                picCount++;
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
                // The last slot is now filled, so the add button is hidden; glidePic shows it
                // again after a delete.
                pic_btn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Redraws after a delete: shows the add button when under 15, hides the container at index
     * size (the slot that has just become empty), and reloads every remaining thumbnail from
     * picPathList. With 5 photos, one delete leaves 4, hides add_pic_4 and reloads slots 0 to 3.
     */
    private void glidePic() {
        if (picPathList.size() < 15) {
            pic_btn.setVisibility(View.VISIBLE);
        }
        if (picPathList.size() > 0) {
            // The container is looked up by resource name; if an id stops following the "add_pic_"
            // + index pattern, getIdentifier returns 0 and findViewById gives null.
            int goneLayoutId = getResources().getIdentifier("add_pic_" + picPathList.size(), "id", getPackageName());
            RelativeLayout goneLayout = (RelativeLayout) findViewById(goneLayoutId);
            goneLayout.setVisibility(View.GONE);
            for (int i = 0; i < picPathList.size(); i++) {
                int picViewId = getResources().getIdentifier("add_picture_iv" + i, "id", getPackageName());
                ImageView picView = (ImageView) findViewById(picViewId);
                if (picPathList.get(i) != null) {
                    ImageLoader.getInstance().displayImage(picPathList.get(i), picView);
                } else {
                    picView.setImageResource(R.color.gray_f5f5f5);
                }
            }
        } else {
            // With no photos left, slot 0 is hidden and the whole scroll strip goes as well.
            int goneLayoutId = getResources().getIdentifier("add_pic_" + picPathList.size(), "id", getPackageName());
            RelativeLayout goneLayout = (RelativeLayout) findViewById(goneLayoutId);
            goneLayout.setVisibility(View.GONE);
            id_horizontalScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Compresses every photo, then uploads all of them in one request. Luban reports onSuccess
     * once per file, so the upload starts when the count of compressed paths reaches the input
     * count; compressed paths are listed in the order compression finishes.
     */
    private void compressWithLs(final List<String> photos) {
        // The dialog opens before compression starts and is dismissed by both the upload callbacks
        // and the compression error handler.
        customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
        final ArrayList<String> ysPic = new ArrayList<>();
        Luban.with(this)
                .load(photos)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        ysPic.add(file.getAbsolutePath());
                        if (ysPic.size() == photos.size()) {
                            x.http().post(StructuralParametersDao.FileUploadMore(
                                    ysPic)
                                    , new Callback.CommonCallback<String>() {
                                        @Override
                                        public void onSuccess(String jsonStr) {
                                            AnalysisJsonDao json = new AnalysisJsonDao(jsonStr);
                                            List<String> album_list = json.FileUploadMore();
                                            if (album_list.get(0).equals("0")) {
                                                album_list.remove(0);
                                                // Results and source paths are appended together, so
                                                // all three photo lists stay the same length.
                                                pic_list.addAll(album_list);
                                                photosOriginal.addAll(photos);
                                                // Thumbnails are loaded from the original paths, and
                                                // each loadPic call fills the next slot.
                                                for (int i = 0; i < photos.size(); i++) {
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

                                        @Override
                                        public void onError(Throwable ex, boolean isOnCallback) {
                                            TheUtils.ToastShort(context, ex.getMessage());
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

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure shows a toast and closes the dialog, and no upload
                        // is made.
                        TheUtils.ToastShort(context, "上传失败");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }).launch();
    }

    /**
     * Directory for compressed images on external storage; the result of mkdirs is ignored and the
     * path, with its trailing slash, is returned either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Makes slots 0 to position visible and hides the rest, along with the scroll strip itself.
     * The scroll is posted with a 100 ms delay so layout can apply the new visibility first, which
     * brings the newest thumbnail into view.
     */
    private void imageShow(int position) {
        switch (position) {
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
        }
        id_horizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scroll to the right end
                id_horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Stores the length for submitData, then shows "n/200" in the normal color up to 200
     * characters and an over-limit message in red beyond; at 201 characters the counter turns red
     * and submit is refused.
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
