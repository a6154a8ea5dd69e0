/*
 * Collects a resignation petition: an entry-date text, a reason of at most 200 characters, a
 * planned date picked on five number wheels, up to 15 photos, file attachments and a list of
 * approvers. Photos and files are uploaded as soon as they are chosen, and only the names the
 * server returns are kept for the final request. Photos are tracked in three lists that share
 * indexes: picPathList holds display URIs, photosOriginal holds source paths and pic_list holds
 * upload results, with picCount counting filled slots. Files are tracked the same way in
 * checkFileData and file_list. onCreate must inject views before initView and initNumberPicker
 * touch them, and submitData posts the joined values and hands the parsed reply to TreatmentTwo.
 */
package com.veldalor.activity.petition.add;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.veldalor.view.MyNumberPicker;
import com.veldalor.view.dialog.ActionSheetDialog;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
 * 添加签呈 离职
 */
@ContentView(R.layout.add_resignation_petition_activity)
public class AddResignationPetitionActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * The activity itself, used as the context for toasts, intents, dialogs and the image
     * compressor.
     */
    private Context context = AddResignationPetitionActivity.this;
    /**
     * Its text is sent as "entrydate"; an empty value stops submitData with the entry-date prompt.
     */
    @ViewInject(R.id.title_show)
    private EditText title_show;
    /**
     * Shows either "n/200" or the over-limit message; afterTextChanged rewrites it after every
     * edit of the reason field.
     */
    @ViewInject(R.id.word_size)
    private TextView word_size;
    /**
     * Holds the resignation reason, sent as "dimissionreason"; the activity itself is its
     * TextWatcher, so each edit updates length and word_size.
     */
    @ViewInject(R.id.purpose_show)
    private EditText purpose_show;
    /**
     * Opens PhoneFileListActivity with the current file selection so the picker can show what is
     * already attached.
     */
    @ViewInject(R.id.enclosure_btn)
    private TextView enclosure_btn;
    /**
     * Passed to startActivityForResult for the file picker; onActivityResult takes the file branch
     * when the returned result code equals this value, 50.
     */
    private int REQUEST_FILE = 50;//手机文件请求码
    /**
     * Lists attached files; its layout manager is set when the first upload request is queued, and
     * its adapter is rebuilt after each successful upload.
     */
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;
    /**
     * Server names of uploaded files, kept at the same index as their map in checkFileData, so
     * both lists must always be trimmed and grown together; joined with commas on submit.
     */
    private List<String> file_list;//文件名

    /**
     * Opens the camera or album sheet; loadPic hides it when the 15th slot is filled, and glidePic
     * shows it again once fewer than 15 photos remain.
     */
    @ViewInject(R.id.pic_btn)
    private TextView pic_btn;
    /**
     * Scrolls the row of thumbnail slots; imageShow makes it visible and scrolls it to the right
     * end, and glidePic hides it when the last photo is deleted.
     */
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;

    /**
     * Slot containers add_pic_0 to add_pic_14. Their ids end in the slot index because glidePic
     * finds them by name through getIdentifier, so renaming them in the layout breaks deletion.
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
     * Thumbnails add_picture_iv0 to add_picture_iv14; a tap opens the viewer at that index, and
     * glidePic reloads them by name with the same numbering.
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
     * Local source paths of every photo added, passed to PhotoPicker as its preselection so the
     * picker result can be filtered down to new photos only.
     */
    private ArrayList<String> photosOriginal;
    /**
     * Number of filled thumbnail slots; loadPic uses it to pick the next slot and increments it,
     * deletion decrements it, and 15 blocks further adding.
     */
    private int picCount = 0;
    /**
     * Delete buttons add_picture_no_0 to add_picture_no_14; button n removes index n from all
     * three photo lists.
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

    /**
     * Upload results for each photo, in slot order; on submit only the part of each entry before
     * its first ':' is sent.
     */
    private List<String> pic_list;//图片名字
    private ArrayList<String> picPathList;
    /**
     * Single progress dialog shared by all uploads; each upload replaces it with a new one and
     * every callback that ends an upload dismisses it if present.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Approvers returned by ApproverActivity; each map is read for "name" to fill person_show and
     * for "id" to build the submitted id list.
     */
    private List<Map<String, String>> data_person;
    /**
     * Request code 60 for ApproverActivity; onActivityResult compares it with the request code.
     */
    private int REQUEST_PERSON = 60;//人员请求码
    /**
     * Maps describing the attached files (read here for "filePath" and "fileName"); sent to the
     * file picker as the current selection and used as the adapter's data.
     */
    private ArrayList<Map<String, String>> checkFileData;
    /**
     * Rebuilt after every successful file upload; the no-upload branch of onActivityResult only
     * refreshes it when it already exists.
     */
    private AdapterPetitionEnclosure adapterEnclosure;


    /**
     * Opens ApproverActivity with the current approvers so the choice can be edited.
     */
    @ViewInject(R.id.add_person)
    private TextView add_person;
    /**
     * Shows the approver names joined with "、" on one line.
     */
    @ViewInject(R.id.person_show)
    private MyGridViewTextView person_show;


    /**
     * Main form; it is shown again together with submit when the date wheels are closed with sure
     * or cancel.
     */
    @ViewInject(R.id.scroll_view)
    private NestedScrollView scroll_view;
    /**
     * Container of the five date wheels; tv_time toggles it, tv_sure and tv_cancel hide it.
     */
    @ViewInject(R.id.scroll_date)
    private ScrollView scroll_date;
    /**
     * Starts submitData, guarded against repeated taps by TheUtils.isSingle.
     */
    @ViewInject(R.id.submit)
    private TextView submit;
    /**
     * Shows the chosen planned time; its text is what submitData sends as "plandimissiondate", so
     * it stays empty until tv_sure has been pressed.
     */
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    /**
     * Closes the wheels and keeps the previous time text.
     */
    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;
    /**
     * Formats the current wheel values into startTime and shows it in tv_time.
     */
    @ViewInject(R.id.tv_sure)
    private TextView tv_sure;
    /**
     * Static, so the last formatted time is shared by every instance of this activity. Only the
     * minute is zero-padded: hour 9 and minute 7 give "9:07", while month and day keep no leading
     * zero.
     */
    public static String startTime = "";
    /**
     * Current time at setup, formatted as "yyyy年MM月dd日 HH:mm" and passed to
     * TheUtils.getCalendarByInintData.
     */
    private String dateTimeStart;
    /**
     * Values of the five wheels, updated by their listeners; startMonth is 1 to 12 because it is
     * set from Calendar.MONTH plus one.
     */
    private int startYear, startMonth, startDay, startHour, startMin;
    /**
     * Parsed reply of the submit request; TreatmentTwo reads its "ret" entry.
     */
    private Map<String, String> dataMap;


    /**
     * Activity start: view injection, then form setup, then date wheels, in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout named in @ContentView and fills every @ViewInject field; all later view
        // access depends on this having run first.
        x.view().inject(this);

        // Registers listeners and creates the lists that every handler expects to be non-null.
        initView();
        // Needs the injected layout, since it looks up the five wheels by id.
        initNumberPicker();
    }

    //初始化控件
    private void initView() {
        // Title bar set up through BaseActivity, with its search control hidden and the fixed
        // title text shown.
        super.setTitle();
        super.BackButtonV(0);
        super.MenuButtonV(0);
        Search.setVisibility(View.GONE);
        TitleMsg.setText("离职签呈");

        // All working lists start empty; nothing else in the activity creates them, so handlers
        // rely on this call.
        checkFileData = new ArrayList<>();
        photosOriginal = new ArrayList<>();
        data_person = new ArrayList<>();
        picPathList = new ArrayList<>();
        pic_list = new ArrayList<>();
        file_list = new ArrayList<>();
        // Keeps a long approver list on one line.
        person_show.setSingleLine();


        // Every clickable control routes to onClick, which dispatches by view id.
        submit.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // The activity receives the reason field's text events through its TextWatcher methods.
        purpose_show.addTextChangedListener(this);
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

    //操作事件
    @Override
    public void onClick(View v) {
        // One switch handles every button; each thumbnail id and each delete id is mapped to its
        // slot index by hand.
        switch (v.getId()) {
            //图片查看
            case R.id.add_picture_iv0:
                // Opens the viewer at slot 0; each following case passes its own index.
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
            //时间选择框
            case R.id.tv_sure:
                // Pads minutes under 10 with a leading zero, so minute 5 shows as "05".
                String sMin;
                if (startMin < 10) {
                    sMin = "0" + startMin;
                } else {
                    sMin = String.valueOf(startMin);
                }
                // Builds the time text from the wheel fields, not from the wheels directly, so it
                // relies on the listeners having kept those fields current.
                startTime = startYear + "-" + startMonth + "-" + startDay + " " + startHour + ":" + sMin;
                // Hides the wheels and brings back the form and submit button.
                scroll_date.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                scroll_view.setVisibility(View.VISIBLE);
                tv_time.setText(startTime);
                break;
            // Same view change as sure, but tv_time keeps its old text.
            case R.id.tv_cancel:
                scroll_date.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                scroll_view.setVisibility(View.VISIBLE);
                break;
            // Toggles only the wheel container; the form stays as it is.
            case R.id.tv_time:
                if (scroll_date.getVisibility() == View.GONE) {
                    scroll_date.setVisibility(View.VISIBLE);
                } else if (scroll_date.getVisibility() == View.VISIBLE) {
                    scroll_date.setVisibility(View.GONE);
                }
                break;
            //提交
            case R.id.submit:
                // When TheUtils.isSingle reports a repeated tap, a toast is shown instead of
                // sending a second request.
                if (!TheUtils.isSingle()) {
                    submitData();
                } else {
                    TheUtils.ToastShort(context, "请不要重复点击");
                }
                break;
            //上传文件
            case R.id.enclosure_btn:
                // The picker gets the current selection and returns the full new selection, which
                // onActivityResult compares against checkFileData.
                startActivityForResult(new Intent(context, PhoneFileListActivity.class).putExtra("checkFileData", checkFileData), REQUEST_FILE);
                break;
            //上传图片
            case R.id.pic_btn:
                // Fifteen photos is the cap, matching the fifteen slots.
                if (picCount == 15) {
                    TheUtils.ToastShort(context, "最多添加15张照片");
                } else {
                    //底部弹出照相，图库，取消操作框
                    new ActionSheetDialog(context).builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // ImageUtils starts the camera; the shot comes back
                                            // under ImageUtils.GET_IMAGE_BY_CAMERA and is read
                                            // from ImageUtils.imageUriFromCamera.
                                            ImageUtils.openCameraImage(AddResignationPetitionActivity.this);
                                        }
                                    })
                            .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // Picker limit counts the preselected photos too. With
                                            // 3 photos, 15 - 3 = 12 > 5, so the limit is 3 + 5 = 8
                                            // and at most 5 can be added; with 12 photos, 3 > 5
                                            // fails, so the limit is 15 and only 3 more fit.
                                            PhotoPicker.builder()
                                                    .setPhotoCount(15 - picCount > 5 ? photosOriginal.size() + 5 : 15)
                                                    .setShowCamera(false)
                                                    .setShowGif(false)
                                                    .setPreviewEnabled(true)
                                                    .setSelected(photosOriginal)
                                                    .start(AddResignationPetitionActivity.this, PhotoPicker.REQUEST_CODE);
                                        }
                                    })
                            .show();
                }
                break;
            //审批人
            case R.id.add_person:
                // Sends the current approvers and flag 0; the result replaces data_person
                // completely.
                startActivityForResult(new Intent(context, ApproverActivity.class).putExtra("personCheck", (Serializable) data_person).putExtra("flag", 0), REQUEST_PERSON);
                break;
            //图片删除按钮操作
            case R.id.add_picture_no_0:
                // Deletion removes the same index from all three photo lists so they stay aligned,
                // then glidePic redraws the slots from picPathList.
                picCount--;
                picPathList.remove(0);
                photosOriginal.remove(0);
                pic_list.remove(0);
                // Must run after the removals, because it takes the new photo count from
                // picPathList's size.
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
            default:
                break;
        }
    }

    //图片查看跳转～
    private void startAty(int position, View view) {
        // Opens the picture viewer with the tapped thumbnail's window position and size, all photo
        // URIs as JSON, and the tapped index.
        Intent intent = new Intent(context, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        // Window coordinates of the tapped thumbnail, sent as "x" and "y".
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        // Thumbnail size of 70 dp converted to pixels, sent under the keys "width" and "hight".
        bundle.putInt("width", TheUtils.dip2px(context, 70));
        bundle.putInt("hight", TheUtils.dip2px(context, 70));
        Gson gson = new Gson();
        bundle.putString("imgdatas", gson.toJson(picPathList));
        bundle.putInt("position", position);
        // Grid values sent to the viewer: 3 columns and 3 dp spacing in both directions.
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", TheUtils.dip2px(context, 3));
        bundle.putInt("vertical_space", TheUtils.dip2px(context, 3));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //图片加载
    private void loadPic(File file) {
        // Fills the slot at index picCount, so calls must come in order and picCount must equal
        // picPathList's size. Each case increments picCount, shows the file through ImageLoader,
        // appends its URI and reveals slots 0 to that index. For picCount 15 or more no case
        // matches and nothing happens.
        switch (picCount) {
            case 0:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv0);
                } else {
                    add_picture_iv0.setImageResource(R.color.gray_f5f5f5);
                }
                // The same URI form is what glidePic and the viewer later read back from
                // picPathList.
                picPathList.add("file://" + file.getPath());
                // Reveals slots 0 to 0 and hides every later slot.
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
                // After the 15th slot the add button is hidden; glidePic shows it again after a
                // deletion.
                pic_btn.setVisibility(View.GONE);
                break;
        }

    }

    //图片删除布局处理
    private void glidePic() {
        // Redraws after a deletion that already shrank the lists. With n photos left it hides slot
        // n, which was the last filled slot, and reloads thumbnails 0 to n-1 so later photos shift
        // left. Example: 4 photos, delete index 1, n = 3, add_pic_3 is hidden and iv0 to iv2 show
        // the remaining three.
        if (picPathList.size() < 15) {
            pic_btn.setVisibility(View.VISIBLE);
        }
        if (picPathList.size() > 0) {
            // Finds the slot by building its id name, such as "add_pic_3", at run time.
            int id_gone = getResources().getIdentifier("add_pic_" + picPathList.size(), "id", getPackageName());
            RelativeLayout viewById_gone = ((RelativeLayout) findViewById(id_gone));
            viewById_gone.setVisibility(View.GONE);

            for (int i = 0; i < picPathList.size(); i++) {
                // Thumbnail ids are found by name the same way, such as "add_picture_iv0".
                int id = getResources().getIdentifier("add_picture_iv" + i, "id", getPackageName());
                ImageView viewById = ((ImageView) findViewById(id));
                // An empty entry gets the gray placeholder instead of an image.
                if (picPathList.get(i) != null) {
                    ImageLoader.getInstance().displayImage(picPathList.get(i), viewById);
                } else {
                    viewById.setImageResource(R.color.gray_f5f5f5);
                }
            }
        } else {
            // No photos left: slot 0 and the whole scroll row are hidden.
            int id_gone = getResources().getIdentifier("add_pic_" + picPathList.size(), "id", getPackageName());
            RelativeLayout viewById_gone = ((RelativeLayout) findViewById(id_gone));
            viewById_gone.setVisibility(View.GONE);
            id_horizontalScrollView.setVisibility(View.GONE);
        }
    }

    //提交数据到服务器
    private void submitData() {
        // Checks in order entry date, reason, reason length, planned date; the first failure shows
        // its toast and stops. length comes from afterTextChanged, not from the field itself.
        String entrydate = title_show.getText().toString();
        String dimissionreason = purpose_show.getText().toString();
        String plandimissiondate = tv_time.getText().toString();
        if (("").equals(entrydate)) {
            TheUtils.ToastShort(context, "请输入入职日期");
        } else if (("").equals(dimissionreason)) {
            TheUtils.ToastShort(context, "请输入离职原因");
        } else if (length > 200) {
            TheUtils.ToastShort(context, "字数超过限制");
        } else if (("").equals(plandimissiondate)) {
            TheUtils.ToastShort(context, "请输入拟离职日期");
        } else {
            // Builds comma-joined strings of photo names, file names and approver ids, each with a
            // trailing comma that is cut off below.
            String picStr = "";
            for (int i = 0; i < pic_list.size(); i++) {
                // Keeps only the part before the first ':', so "abc:def" is sent as "abc".
                String picName = pic_list.get(i).split(":")[0];
                picStr = picStr + picName + ",";
            }
            String fileStr = "";
            for (int i = 0; i < file_list.size(); i++) {
                fileStr = fileStr + file_list.get(i) + ",";
            }
            String id = "";
            for (int i = 0; i < data_person.size(); i++) {
                id = id + data_person.get(i).get("id") + ",";
            }

            // Drops the trailing comma; an empty list leaves "".
            if (picStr.length() != 0) {
                picStr = picStr.substring(0, picStr.length() - 1);
            }
            if (fileStr.length() != 0) {
                fileStr = fileStr.substring(0, fileStr.length() - 1);
            }
            // Approvers are checked only after the photo and file strings are built; an empty id
            // string means none were chosen.
            if (("").equals(id)) {
                TheUtils.ToastShort(context, "请选择审批人");
            } else {
                // LinkedHashMap keeps insertion order, so the JSON message lists entrydate,
                // dimissionreason and plandimissiondate in that order.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("entrydate", entrydate);
                map.put("dimissionreason", dimissionreason);
                map.put("plandimissiondate", plandimissiondate);
                String message = TheUtils.mapConvertJson(map);
                // Sends staff number, photo names, file names, ids without the trailing comma, the
                // fixed value "12" and the JSON message as built by
                // StructuralParametersDao.submitPetition.
                x.http().post(StructuralParametersDao.submitPetition(MySettings.login_staffNum, picStr, fileStr, id.substring(0, id.length() - 1), "12", message), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // A non-empty parsed map goes to TreatmentTwo; an empty one is reported as
                        // a failed submission.
                        dataMap = new AnalysisJsonDao(s).dealPetition();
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
                    public void onError(Throwable throwable, boolean b) {
                        TheUtils.ToastShort(context, "签呈提交失败");
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }

    }

    //处理数据
    private void TreatmentTwo() {
        // Acts on "ret": "0" returns RESULT_OK and closes, "-24" goes to TheUtils.LoginAgain,
        // "100" shows a failure toast, and any other value shows nothing. The progress dialog is
        // dismissed in every case.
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
        // Each branch below reads the Intent without its own null check except the album branch.
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a choice changes nothing.
        if (resultCode != RESULT_CANCELED) {
            //文件
            if (resultCode == REQUEST_FILE) {
                // Full selection returned by the file picker, including files that were already
                // attached.
                ArrayList<Map<String, String>> checkFile = (ArrayList<Map<String, String>>) data.getSerializableExtra("checkFileData");//返回数据集
                ArrayList<Map<String, String>> newFiles = new ArrayList<Map<String, String>>();
                //筛选已上传的文件
                for (int i = 0; i < checkFile.size(); i++) {
                    // contains compares maps by content, so a returned map equal to an attached
                    // one counts as already uploaded.
                    if (!checkFileData.contains(checkFile.get(i))) {
                        newFiles.add(checkFile.get(i));
                    }
                }
                // Local paths of the new files only; these are what get uploaded.
                final ArrayList<String> fileList = new ArrayList<>();
                for (int i = 0; i < newFiles.size(); i++) {
                    fileList.add(newFiles.get(i).get("filePath"));
                }
                // If every returned file was already attached, no request is made and
                // checkFileData only loses the files unticked in the picker.
                if (fileList.size() != 0) {
                    // Shown before the request; every ending path of the callback dismisses it.
                    customProgressDialog = CustomProgressDialog.show(context, "文件上传中", true, null);
                    x.http().post(StructuralParametersDao.FileUploadMore(fileList), new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // First element is the status; after it come the server names of the
                            // uploaded files.
                            List<String> list = new AnalysisJsonDao(s).FileUploadMore();
                            if (list.get(0).equals("0")) {
                                list.remove(0);
                                // Walks backward so removing an item never shifts an index that is
                                // still to be visited, and removes the same index from both lists
                                // to keep them aligned.
                                for (int i = checkFileData.size() - 1; i >= 0; i--) {
                                    if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                                }
                                // Names are appended in the order the server returns them and the
                                // new maps in upload order, so the index pairing relies on those
                                // two orders matching.
                                file_list.addAll(list);

                                // After a successful upload, checkFileData and file_list both drop
                                // the files unticked in the picker and grow by the new files and
                                // their server names.
                                // The two lists are read by the same position in the delete
                                // handler.
                                checkFileData.addAll(newFiles);
                                // Adapter rebuilt on the updated list each time, with its click
                                // listeners attached again.
                                adapterEnclosure = new AdapterPetitionEnclosure(context, checkFileData);
                                adapterEnclosure.setShow(true);
                                enclosure_list.setAdapter(adapterEnclosure);
                                //文件预览点击操作
                                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Preview reads path and name from the same position that
                                        // was tapped.
                                        String filePath = checkFileData.get(position).get("filePath");
                                        String fileName = checkFileData.get(position).get("fileName");
                                        startActivity(new Intent(context, FilePreviewActivity.class).putExtra("filePath", filePath).putExtra("fileName", fileName));
                                    }
                                });
                                //文件删除点击后操作
                                adapterEnclosure.setOnButtonClickLitener(new AdapterPetitionEnclosure.OnButtonClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Removes the same position from both lists so file names
                                        // stay paired with their maps.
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
                        public void onError(Throwable throwable, boolean b) {
                            // On a network error neither list changes, so the new files are not
                            // attached.
                            TheUtils.ToastShort(context, "上传失败");
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancelled(CancelledException e) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                    // Layout manager set as soon as the request is queued, so it is in place
                    // before the upload callback attaches an adapter.
                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
                    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                    enclosure_list.setLayoutManager(linearLayoutManager2);
                } else {
                    // Nothing new to upload: the files unticked in the picker leave both lists here.
                    for (int i = checkFileData.size() - 1; i >= 0; i--) {
                        if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                    }
                    // Before any successful upload there is no adapter to refresh.
                    if (adapterEnclosure != null) adapterEnclosure.notifyDataSetChanged();
                }
                //photopicker多张图片选择
            } else if (requestCode == PhotoPicker.REQUEST_CODE) {
                if (data != null) {
                    // The picker returns every selected photo, including the preselected ones.
                    ArrayList<String> extra = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    ArrayList<String> newPhotos = new ArrayList<>();
                    for (int i = 0; i < extra.size(); i++) {
                        // Keeps only paths not already in photosOriginal, so each photo is
                        // uploaded once.
                        if (!photosOriginal.contains(extra.get(i))) {
                            newPhotos.add(extra.get(i));
                        }
                    }
                    if (newPhotos.size() > 0) {
                        // Nothing is compressed or uploaded when the selection added no new
                        // photos.
                        compressWithLs(newPhotos);
                    }
                }
                //拍照图片
            } else if (requestCode == ImageUtils.GET_IMAGE_BY_CAMERA) {
                // The camera URI is kept statically by ImageUtils from the call that opened the
                // camera.
                if (ImageUtils.imageUriFromCamera != null) {
                    String[] filePathColumn = {"_data"};
                    // Reads the "_data" column of the shot's media record to get its file path.
                    Cursor cursor = context.getContentResolver().query(ImageUtils.imageUriFromCamera, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String filePath = cursor.getString(columnIndex);
                    cursor.close();
                    // Luban compresses the shot into the folder from getPath; ignoreBy(100) leaves
                    // files under 100 KB uncompressed.
                    Luban.with(context)
                            .load(filePath)
                            .ignoreBy(100)
                            .setTargetDir(getPath())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // A single compressed photo is uploaded through the same
                                    // multi-file call used for album photos.
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(file.getAbsolutePath());
                                    customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
                                    x.http().post(StructuralParametersDao.FileUploadMore(list), new Callback.CommonCallback<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            List<String> uploadMap = new AnalysisJsonDao(s).FileUploadMore();
                                            if (uploadMap.get(0).equals("0")) {
                                                uploadMap.remove(0);
                                                // After the status is removed, the first element is
                                                // the name for this photo.
                                                pic_list.add(uploadMap.get(0));
                                                // photosOriginal gets the source path while loadPic
                                                // shows the compressed file, so the two lists hold
                                                // different paths for the same slot.
                                                photosOriginal.add(filePath);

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
                                        public void onError(Throwable throwable, boolean b) {
                                            // Shows the exception's own message.
                                            TheUtils.ToastShort(context, throwable.getMessage());
                                            if (customProgressDialog != null) {
                                                customProgressDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onCancelled(CancelledException e) {

                                        }

                                        @Override
                                        public void onFinished() {

                                        }
                                    });
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed compression shows a toast and uploads nothing.
                                    TheUtils.ToastShort(context, "上传失败");
                                }
                            }).launch();
                }
                //人员填选
            } else if (requestCode == REQUEST_PERSON) {
                // Replaces the approver list with the one returned by the picker.
                data_person = (List<Map<String, String>>) data.getSerializableExtra("data_person");//返回数据集
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < data_person.size(); i++) {
                    // Each name is followed by "、" and the last one is cut off, so names A and B
                    // show as "A、B".
                    String name = data_person.get(i).get("name") + "、";
                    sb.append(name);
                }
                person_show.setText(sb.substring(0, sb.length() - 1));
            }
        }
    }

    /**
     * Compresses all selected photos, collects the results and uploads them in one request once
     * every photo is done. On success the names and source paths are added, and loadPic fills one
     * slot per photo in selection order.
     */
    private void compressWithLs(final List<String> photos) {
        customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
        // Compressed paths in the order Luban finishes them, which may differ from the selection
        // order.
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
                        // Luban calls onSuccess once per photo, so the list grows by one each
                        // call.
                        ysPic.add(file.getAbsolutePath());
                        // Uploads only when every photo has been compressed; if any photo fails,
                        // the count never reaches the total and nothing is sent for the batch.
                        if (ysPic.size() == photos.size()) {
                            x.http().post(StructuralParametersDao.FileUploadMore(ysPic), new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    List<String> album_list = new AnalysisJsonDao(s).FileUploadMore();

                                    if (album_list.get(0).equals("0")) {
                                        album_list.remove(0);
                                        // Names follow the server's order and paths follow the
                                        // selection order, and deletion by index relies on these
                                        // matching.
                                        pic_list.addAll(album_list);
                                        photosOriginal.addAll(photos);

                                        // Each call takes the next slot and raises picCount; the
                                        // picker limit keeps the total at 15 or below.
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
                                public void onError(Throwable throwable, boolean b) {
                                    TheUtils.ToastShort(context, throwable.getMessage());
                                    if (customProgressDialog != null) {
                                        customProgressDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onCancelled(CancelledException e) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any compression failure dismisses the dialog for the whole batch.
                        TheUtils.ToastShort(context, "上传失败");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }).launch();
    }

    //创建文件夹
    private String getPath() {
        // Output folder for compressed photos, under external storage.
        String path = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
        File file = new File(path);
        // mkdirs returns false both when the folder exists and when it cannot be made; the path is
        // returned either way.
        if (file.mkdirs()) {
        }
        return path;
    }

    private void imageShow(int i) {
        // Shows slots 0 to i and hides the rest, then scrolls the row to its right end. Example:
        // imageShow(2) shows add_pic_0, add_pic_1 and add_pic_2. Any i outside 0 to 14 changes no
        // slot but still schedules the scroll.
        switch (i) {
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
        // Delayed 100 ms so the newly shown slot is laid out before scrolling;
        // fullScroll(FOCUS_RIGHT) brings the newest thumbnail into view.
        id_horizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                id_horizontalScrollView.fullScroll(View.FOCUS_RIGHT);

            }
        }, 100);//延時

    }

    //时间转轮设置
    private void initNumberPicker() {
        // The wheels start at the current year, month, day, hour and minute.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        dateTimeStart = formatter.format(curDate);
        // Passes the formatted current time to TheUtils.
        TheUtils.getCalendarByInintData(dateTimeStart);
        final MyNumberPicker start_number1 = (MyNumberPicker) findViewById(R.id.start_number1);
        final MyNumberPicker start_number2 = (MyNumberPicker) findViewById(R.id.start_number2);
        final MyNumberPicker start_number3 = (MyNumberPicker) findViewById(R.id.start_number3);
        final MyNumberPicker start_number4 = (MyNumberPicker) findViewById(R.id.start_number4);
        final MyNumberPicker start_number5 = (MyNumberPicker) findViewById(R.id.start_number5);
        // Year wheel runs from 1900 to 2200.
        start_number1.setMaxValue(2200);
        start_number1.setMinValue(1900);
        startYear = Calendar.getInstance().get(Calendar.YEAR);
        start_number1.setValue(startYear);
        TheUtils.SetNumberPickerDividerColor(start_number1, context);
        // Blocks focus on the wheel's children so its number cannot be typed in.
        start_number1.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止数字选择器编辑
        start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A year change recomputes the month's day count, since February depends on the
                // year. NumberPicker clamps its value when the maximum drops, so day 29 becomes 28
                // and startDay reads that clamped value back.
                startYear = newVal;
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = start_number3.getValue();
            }
        });
        start_number2.setMaxValue(12);
        start_number2.setMinValue(1);
        // Calendar.MONTH starts at 0, hence the plus one.
        startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        start_number2.setValue(startMonth);
        TheUtils.SetNumberPickerDividerColor(start_number2, context);
        start_number2.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止数字选择器编辑
        start_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A month change resets the day to 1 before shrinking the maximum, so the stored
                // day is always valid for the new month.
                startMonth = newVal;
                start_number3.setValue(1);
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = 1;
            }
        });
        // Maximum set from the current year and month before the current day is applied, so that
        // value fits.
        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
        start_number3.setMinValue(1);
        startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        start_number3.setValue(startDay);
        TheUtils.SetNumberPickerDividerColor(start_number3, context);
        start_number3.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止数字选择器编辑
        start_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startDay = newVal;
            }
        });
        // Hour wheel uses 24-hour values.
        start_number4.setMaxValue(23);
        start_number4.setMinValue(0);
        startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        start_number4.setValue(startHour);
        TheUtils.SetNumberPickerDividerColor(start_number4, context);
        start_number4.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止数字选择器编辑
        start_number4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startHour = newVal;
            }
        });
        // Minute wheel runs from 0 to 59; tv_sure zero-pads values under 10.
        start_number5.setMaxValue(59);
        start_number5.setMinValue(0);
        startMin = Calendar.getInstance().get(Calendar.MINUTE);
        start_number5.setValue(startMin);
        TheUtils.SetNumberPickerDividerColor(start_number5, context);
        start_number5.setDescendantFocusability(MyNumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止数字选择器编辑
        start_number5.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startMin = newVal;
            }
        });
    }

    //输入字数
    private int length;

    //字数改变前
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    //字数改变中
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    //字数改变后
    @Override
    public void afterTextChanged(Editable editable) {
        // Stores the new length for submitData, which rejects more than 200 characters; the text
        // itself is never cut.
        length = editable.length();
        // Up to 200 shows the count, such as "35/200" in dark text; at 201 or more the over-limit
        // message shows in red.
        if (length <= 200) {
            word_size.setText(length + "/200");
            word_size.setTextColor(getResources().getColor(R.color.black_434343));
        } else {
            word_size.setText("字数超出限制");
            word_size.setTextColor(getResources().getColor(R.color.red_cc0000));
        }
    }


}
