/*
 * Lets a user fill in and send a petition made of three text values, a list of approvers, up to
 * fifteen photos and a set of attachment files, and closes with RESULT_OK once the server accepts
 * it. Photos and files are uploaded as soon as they are picked, through
 * StructuralParametersDao.FileUploadMore. Only the names the server sends back are kept, so
 * submitData sends those names rather than files. Picked items live in parallel lists that must
 * stay index-aligned: picPathList, photosOriginal and pic_list for photos, and checkFileData and
 * file_list for attachments. onActivityResult handles the approver screen, the file list screen,
 * the photo picker and the camera, while onClick drives the date panel, the photo slots and
 * submission.
 */
package com.veldalor.activity.petition.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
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
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The unchecked suppression covers the casts of serializable intent extras back to lists of maps
 * when the approver and file screens return.
 */
@SuppressWarnings({"unchecked"})
@ContentView(R.layout.add_become_petition_activity)
public class AddBecomePetitionActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    // Activity context used for toasts, dialogs and intents, including inside the network and
    // compression callbacks, where this would refer to the anonymous class instead.
    private Context context = AddBecomePetitionActivity.this;
    // One dialog field shared by the photo, camera and attachment uploads; each new upload
    // replaces it. Callbacks, including TreatmentTwo after submission, dismiss whatever it holds
    // at that moment, behind a null check because nothing is shown before the first upload.
    private CustomProgressDialog customProgressDialog;
    // Built anew after each successful attachment upload and null until then, which is why the
    // no-upload path checks it before notifying.
    private AdapterPetitionEnclosure adapterEnclosure;

    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;
    @ViewInject(R.id.tv_sure)
    private TextView tv_sure;

    @ViewInject(R.id.scroll_date)
    private ScrollView scroll_date;
    @ViewInject(R.id.scroll_view)
    private NestedScrollView scroll_view;

    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.submit)
    private TextView submit;

    @ViewInject(R.id.title_show)
    private EditText title_show;
    @ViewInject(R.id.become_show)
    private EditText become_show;
    // Character count of the reason field, kept current by afterTextChanged and compared with 200
    // in submitData; it stays 0 until the first edit.
    private int length;
    @ViewInject(R.id.word_size)
    private TextView word_size;

    @ViewInject(R.id.add_person)
    private TextView add_person;
    @ViewInject(R.id.person_show)
    private MyGridViewTextView person_show;

    @ViewInject(R.id.pic_btn)
    private TextView pic_btn;
    @ViewInject(R.id.enclosure_btn)
    private TextView enclosure_btn;
    // Attachment entries as maps holding at least filePath and fileName. They are passed to the
    // file list screen as its preselection and are index-aligned with file_list, so a removal at
    // one index must be made on both lists.
    private ArrayList<Map<String, String>> checkFileData;
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;

    // Current time formatted when the pickers are built, then handed to
    // TheUtils.getCalendarByInintData.
    private String dateTimeStart;

    // The five start fields mirror the five picker columns. They are seeded with the current date
    // and time, updated by each column's listener, and read by tv_sure to build startTime, so
    // tv_sure works even if no column was touched.
    private int startYear;
    private int startMonth;
    private int startDay;
    private int startHour;
    private int startMin;
    // Static, so the last confirmed time string lives on the class rather than on this instance
    // and outlasts it; it stays empty until tv_sure is tapped.
    public static String startTime = "";

    // Parsed reply of the submit request; TreatmentTwo reads its ret entry.
    private Map<String, String> dataMap;
    // Approvers chosen on ApproverActivity; each map supplies an id for the request and a name for
    // person_show. The list is sent back to that screen each time so the current choice shows as
    // preselected.
    private List<Map<String, String>> data_person;
    // Request code for the file list screen. onActivityResult compares it with the result code,
    // not the request code, so that branch runs only when a screen finishes with result code 50.
    private int REQUEST_FILE = 50;
    // Request code for ApproverActivity, matched against the request code in onActivityResult.
    private int REQUEST_PERSON = 60;
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;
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
    // Number of photo slots in use, from 0 to 15. loadPic raises it by one per shown photo, each
    // delete badge lowers it, and pic_btn refuses new photos once it reaches 15.
    private int picCount = 0;
    private ArrayList<String> picPathList;

    // Server-side names returned by the photo uploads, one per shown photo in slot order;
    // submitData joins these into the picture field.
    private List<String> pic_list;
    // Server-side names of uploaded attachments, parallel to checkFileData; submitData joins them
    // into the file field.
    private List<String> file_list;
    // Local paths of photos as first picked, before compression. They are the photo picker's
    // preselection and are used to tell which returned picks are new.
    private ArrayList<String> photosOriginal;

    // onCreate runs injection first, then builds the form and the date pickers.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection sets the layout from @ContentView and fills every @ViewInject field, so it
        // must come before initView and initNumberPicker, which both use those views.
        x.view().inject(this);

        initView();
        initNumberPicker();
    }

    // Sets up the title bar through BaseActivity, creates the empty working lists and registers
    // this activity as the click handler for the buttons, the fifteen photo slots and their
    // fifteen delete badges, and as the text watcher for the reason field. The click and result
    // handlers use these lists, so they assume this method has run.
    private void initView() {
        super.setTitle();
        super.BackButtonV(0);
        super.MenuButtonV(0);
        // Search and TitleMsg come from BaseActivity; the search control is hidden and the screen
        // title is set.
        Search.setVisibility(View.GONE);
        TitleMsg.setText("转正签呈");

        // Lists start empty here; they are filled only by successful uploads and by the approver
        // screen.
        checkFileData = new ArrayList<>();
        photosOriginal = new ArrayList<>();

        data_person = new ArrayList<>();
        picPathList = new ArrayList<>();
        pic_list = new ArrayList<>();
        file_list = new ArrayList<>();

        // Keeps the joined approver names on a single line.
        person_show.setSingleLine();

        submit.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        // Only the reason field is watched, so length and the 200-character limit apply to it
        // alone.
        become_show.addTextChangedListener(this);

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

    // One handler for all registered views, dispatched on view id. Each photo slot and each delete
    // badge has its own case carrying the slot index.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // TheUtils.isSingle returning true marks this tap as a repeat: a toast asks the
                // user not to tap twice and no request is sent, which keeps quick double taps from
                // posting two petitions.
                if (!TheUtils.isSingle()) {
                    submitData();
                } else TheUtils.ToastShort(context, "请不要重复点击");
                break;
            case R.id.tv_time:
                // Toggles the picker panel between shown and gone; any other visibility state,
                // such as INVISIBLE, is left as it is.
                if (scroll_date.getVisibility() == View.GONE) {
                    scroll_date.setVisibility(View.VISIBLE);
                } else if (scroll_date.getVisibility() == View.VISIBLE) {
                    scroll_date.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_sure:
                // Only the minute is zero-padded: hour 9 and minute 5 give "9:05", while month,
                // day and hour stay unpadded, so month 3 appears as "3".
                String sMin;
                if (startMin < 10)
                    sMin = "0" + startMin;
                else {
                    sMin = String.valueOf(startMin);
                }
                // Built from the five start fields rather than read from the pickers, so it
                // reflects whatever the listeners last stored.
                startTime = startYear + "-" + startMonth + "-" + startDay + " " + startHour + ":" + sMin;
                scroll_date.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                scroll_view.setVisibility(View.VISIBLE);
                // tv_time now carries the chosen time, and submitData reads this text as the third
                // value of the petition.
                tv_time.setText(startTime);
                break;
            // Closes the panel without touching startTime or tv_time, so the previous choice, or
            // the empty text, stays in place.
            case R.id.tv_cancel:
                scroll_date.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                scroll_view.setVisibility(View.VISIBLE);
                break;

            case R.id.add_person:
                // The current approver list goes along so that screen can show it preselected; the
                // answer comes back under REQUEST_PERSON.
                startActivityForResult(new Intent(context, ApproverActivity.class)
                        .putExtra("personCheck", (Serializable) data_person).putExtra("flag", 0), REQUEST_PERSON);
                break;

            case R.id.pic_btn:
                // Fifteen is the number of slots, so at that count the sheet is not offered;
                // loadPic also hides this button when the fifteenth photo is placed.
                if (picCount == 15) TheUtils.ToastShort(context, "最多添加15张照片");
                else {
                    ActionSheetDialog sheetDialog = new ActionSheetDialog(context).builder().setCancelable(false).setCanceledOnTouchOutside(false);
                    // The sheet cannot be dismissed by tapping outside or by the cancel gesture,
                    // so the user picks one of the two items.
                    sheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The result returns under ImageUtils.GET_IMAGE_BY_CAMERA,
                                    // where the captured image is compressed and uploaded.
                                    ImageUtils.openCameraImage(AddBecomePetitionActivity.this);
                                }
                            });
                    sheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The limit includes the preselected photosOriginal entries.
                                    // With 3 photos held, 15 - 3 = 12 is above 5, so the limit is
                                    // 5 + 3 = 8, allowing five new picks; with 12 held, 3 is not
                                    // above 5 and the limit is 15 with 12 preselected, leaving 3
                                    // new picks. Results come back under PhotoPicker.REQUEST_CODE.
                                    PhotoPicker.builder().setPhotoCount(15 - picCount > 5 ? 5 + photosOriginal.size() : 15)
                                            .setShowCamera(false).setShowGif(false).setPreviewEnabled(true)
                                            .setSelected(photosOriginal).start(AddBecomePetitionActivity.this, PhotoPicker.REQUEST_CODE);
                                }
                            });
                    sheetDialog.show();
                }
                break;

            case R.id.enclosure_btn:
                // Passes the current attachment list as preselection; the full selection that
                // comes back is compared with it in onActivityResult.
                startActivityForResult(new Intent(context, PhoneFileListActivity.class).putExtra("checkFileData",
                        checkFileData), REQUEST_FILE);
                break;

            // startAty receives the slot index and the tapped view, whose window position sets
            // where the viewer opens from.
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

            // Each delete badge removes the same index from the three photo lists so they stay
            // aligned, lowers picCount and lets glidePic redraw what is left shifted one slot
            // left. Deleting slot 0 of three photos moves the former slots 1 and 2 into slots 0
            // and 1.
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
            // Removing the last slot drops the count below 15, so glidePic shows the add button
            // again.
            case R.id.add_picture_no_14:
                picCount--;
                picPathList.remove(14);
                photosOriginal.remove(14);
                pic_list.remove(14);
                glidePic();
                break;
        }
    }

    // Validates the form, joins the uploaded names and approver ids into comma lists and posts the
    // petition, whose reply goes to TreatmentTwo. The checks run in the order below and stop at
    // the first failure with a toast.
    private void submitData() {
        // The text of title_show is sent under entrydate, and the toast shown when it is empty
        // asks for the entry date.
        String entrydate = title_show.getText().toString();
        String regularworkerreason = become_show.getText().toString();
        String regularworkerdate = tv_time.getText().toString();

        // Checks compare with the empty string only, so text made of spaces passes.
        if ("".equals(entrydate)) {
            TheUtils.ToastShort(context, "请输入入职日期");
        } else if ("".equals(regularworkerreason)) {
            TheUtils.ToastShort(context, "请输入转正原因");
        } else if (length > 200) {
            TheUtils.ToastShort(context, "字数超过限制");
        } else if ("".equals(regularworkerdate)) {
            TheUtils.ToastShort(context, "请输入拟转正日期");
        } else {
            // Each joined value gets a trailing comma that is cut further down; an empty list
            // leaves an empty string, which the length checks keep from being trimmed.
            String picStr = "";
            for (int i = 0; i < pic_list.size(); i++) {
                // Only the part of each stored name before the first colon is sent: "a.jpg:b"
                // gives "a.jpg", and a name without a colon is sent whole.
                String picName = pic_list.get(i).split(":")[0];
                picStr += picName + ",";
            }

            String fileStr = "";
            for (int i = 0; i < file_list.size(); i++) {
                fileStr += file_list.get(i) + ",";
            }

            // Approver ids are joined the same way; with ids 7 and 9 this builds "7,9," and the
            // request below sends "7,9".
            String id = "";
            for (int i = 0; i < data_person.size(); i++) {
                id += data_person.get(i).get("id") + ",";
            }

            if (picStr.length() != 0) picStr = picStr.substring(0, picStr.length() - 1);
            if (fileStr.length() != 0) fileStr = fileStr.substring(0, fileStr.length() - 1);
            // At least one approver is required; with none chosen nothing is sent and the user is
            // asked to pick approvers.
            if ("".equals(id)) {
                TheUtils.ToastShort(context, "请选择审批人");
            } else {
                // A LinkedHashMap keeps insertion order, so the JSON message lists the three keys
                // in the order they are put below.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("entrydate", entrydate);
                map.put("regularworkerreason", regularworkerreason);
                map.put("regularworkerdate", regularworkerdate);
                String message = TheUtils.mapConvertJson(map);
                // Sends the staff number from MySettings, the joined picture and file names, the
                // trimmed approver ids, the fixed "11" argument and the JSON message.
                RequestParams params = StructuralParametersDao.submitPetition(MySettings.login_staffNum, picStr, fileStr,
                        id.substring(0, id.length() - 1), "11", message);
                // Posted asynchronously; the result is handled in the callbacks once the response
                // arrives, and no progress dialog is opened for this request.
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        AnalysisJsonDao jsonDao = new AnalysisJsonDao(jsonStr);
                        dataMap = jsonDao.dealPetition();
                        // An empty map means no result could be read from the reply; that case
                        // toasts a failure directly instead of going through TreatmentTwo.
                        if (dataMap.size() > 0) TreatmentTwo();
                        else {
                            TheUtils.ToastShort(context, "签呈提交失败");
                            if (customProgressDialog != null) customProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // A transport error toasts a failure and leaves the form filled, so the
                        // user can tap submit again.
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


    // Acts on the ret code of the submit reply: "0" toasts success, returns RESULT_OK to the
    // caller and closes; "-24" hands over to TheUtils.LoginAgain; "100" toasts a failure. Any
    // other code changes nothing on screen, and in each case the dialog held in
    // customProgressDialog, if any, is dismissed at the end.
    private void TreatmentTwo() {
        if ("0".equals(dataMap.get("ret"))) {
            TheUtils.ToastShort(context, "签呈提交成功");
            setResult(Activity.RESULT_OK);
            finish();
        } else if ("-24".equals(dataMap.get("ret"))) {
            TheUtils.LoginAgain(context);
        } else if ("100".equals(dataMap.get("ret"))) {
            TheUtils.ToastShort(context, "签呈提交失败");
        }
        if (customProgressDialog != null) customProgressDialog.dismiss();
    }


    // Handles returning screens. Cancelled results stop first, so later branches can read data;
    // the file branch keys on the result code and is checked before the request-code branches, so
    // a result code of 50 from any screen lands there.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result, including backing out of a picker or the approver screen, ends
        // here with no change.
        if (resultCode == RESULT_CANCELED) {
        } else if (resultCode == REQUEST_FILE) {
            // checkFile is the full selection the file screen returns, both kept and new entries;
            // it is final because the upload callback uses it to drop entries the user unticked.
            final ArrayList<Map<String, String>> checkFile = (ArrayList<Map<String, String>>) data.getSerializableExtra("checkFileData");
            // dai holds only entries not already in checkFileData, compared by map equality, so a
            // file already uploaded is not sent again.
            ArrayList<Map<String, String>> dai = new ArrayList<>();
            for (int i = 0; i < checkFile.size(); i++) {
                if (!checkFileData.contains(checkFile.get(i)))
                    dai.add(checkFile.get(i));
            }
            // The upload takes plain paths, so only the filePath of each new entry is sent.
            ArrayList<String> fileList = new ArrayList<>();
            for (int i = 0; i < dai.size(); i++) {
                fileList.add(dai.get(i).get("filePath"));
            }
            // Example: A and B held, B and C returned. dai is C, so C is uploaded and, on success,
            // A leaves both lists while C and its server name are appended, leaving B and C.
            if (fileList.size() != 0) {
                // The dialog opens before the post and is dismissed by the callbacks.
                customProgressDialog = CustomProgressDialog.show(context, "文件上传中", true, null);
                RequestParams params = StructuralParametersDao.FileUploadMore(fileList);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        AnalysisJsonDao jsonDao = new AnalysisJsonDao(jsonStr);
                        List<String> list = jsonDao.FileUploadMore();
                        // The parsed list starts with a status code. With "0" the remaining
                        // elements are the new server names; with "100" the second element is a
                        // message shown as it is.
                        if (list.get(0).equals("0")) {
                            list.remove(0);
                            // Walks backwards so removing an index does not shift entries still to
                            // be checked.
                            for (int i = checkFileData.size() - 1; i >= 0; i--) {
                                if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                            }
                            file_list.addAll(list);
                            // Files unticked in the picker left both lists above; the new files
                            // and their names are appended to each, so the two keep the same
                            // order even when the picker returns a kept file behind a new one.
                            checkFileData.addAll(dai);
                            // A new adapter is built over checkFileData on each successful upload,
                            // so both listeners are attached again to it.
                            adapterEnclosure = new AdapterPetitionEnclosure(context, checkFileData);
                            adapterEnclosure.setShow(true);
                            enclosure_list.setAdapter(adapterEnclosure);
                            adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // The position is read from checkFileData at tap time, so it
                                    // reflects removals made since the adapter was built.
                                    String filePath = checkFileData.get(position).get("filePath");
                                    String fileName = checkFileData.get(position).get("fileName");
                                    startActivity(new Intent(context, FilePreviewActivity.class).putExtra("filePath",
                                            filePath).putExtra("fileName", fileName));
                                }
                            });
                            adapterEnclosure.setOnButtonClickLitener(new AdapterPetitionEnclosure.OnButtonClickLitener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    //点击删除按钮
                                    checkFileData.remove(position);
                                    // file_list loses the same index to stay aligned with
                                    // checkFileData; the adapter is notified because it renders
                                    // checkFileData.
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
                        // Dismissed whatever the status, including codes other than the three
                        // tested.
                        if (customProgressDialog != null) customProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // A failed upload leaves both attachment lists as they were before the
                        // picker opened.
                        TheUtils.ToastShort(context, "上传失败");
                        if (customProgressDialog != null) customProgressDialog.dismiss();
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                // Runs right after the post is queued, before its reply, so the list already has a
                // vertical layout manager when the callback sets the adapter.
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
                linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                enclosure_list.setLayoutManager(linearLayoutManager2);
            } else {
                // Nothing new to upload: the files unticked in the picker leave both lists here.
                for (int i = checkFileData.size() - 1; i >= 0; i--) {
                    if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                }
                // The adapter exists only after an earlier successful upload; before that nothing
                // is shown that needs refreshing.
                if (adapterEnclosure != null) adapterEnclosure.notifyDataSetChanged();
            }

        } else if (requestCode == PhotoPicker.REQUEST_CODE) {
            // A null intent makes no change.
            if (data != null) {
                // The picker returns every chosen path, preselected ones included, so only paths
                // missing from photosOriginal count as new; unticking a preselected photo here
                // removes nothing, since only additions are handled.
                ArrayList<String> extra = data.getStringArrayListExtra("SELECTED_PHOTOS");
                ArrayList<String> dai = new ArrayList<>();
                for (int i = 0; i < extra.size(); i++) {
                    if (!photosOriginal.contains(extra.get(i)))
                        dai.add(extra.get(i));
                }
                // Nothing is compressed when each returned path was already held.
                if (dai.size() > 0) compressWithLs(dai);
            }
        } else if (requestCode == ImageUtils.GET_IMAGE_BY_CAMERA) {
            // ImageUtils.imageUriFromCamera is the shared URI the capture was written to; when it
            // is null the result is ignored.
            if (ImageUtils.imageUriFromCamera != null) {
                // The URI is turned into a file path through the MediaStore DATA column, because
                // Luban loads the image by path.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(ImageUtils.imageUriFromCamera, filePathColumn, null,
                        null, null);
                // Reads the first row only; the cursor is closed before compression starts.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String filePath = cursor.getString(columnIndex);
                cursor.close();

                // Same compression settings and output folder as compressWithLs; ignoreBy(100)
                // sets the size threshold below which Luban skips compression.
                Luban.with(context).load(filePath).ignoreBy(100).setTargetDir(getPath())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // The single compressed file goes up through the same multi-file
                                // upload as gallery picks, so the reply has the same status-first
                                // layout.
                                ArrayList<String> list = new ArrayList<>();
                                list.add(file.getAbsolutePath());
                                // The dialog opens only after compression succeeds, so a
                                // compression failure has no dialog to dismiss.
                                customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
                                RequestParams params = StructuralParametersDao.FileUploadMore(list);
                                x.http().post(params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String jsonStr) {
                                        AnalysisJsonDao jsonDao = new AnalysisJsonDao(jsonStr);
                                        List<String> uploadMap = jsonDao.FileUploadMore();
                                        if (uploadMap.get(0).equals("0")) {
                                            uploadMap.remove(0);
                                            pic_list.add(uploadMap.get(0));
                                            // The original path is recorded only now that the
                                            // upload succeeded, so the picker preselects it and a
                                            // failed upload leaves no entry behind.
                                            photosOriginal.add(filePath);
                                            // loadPic gets the compressed file, so the slot shows
                                            // the compressed copy while photosOriginal keeps the
                                            // original path.
                                            loadPic(file);
                                        } else if (uploadMap.get(0).equals("100")) {
                                            // Status "100" carries a message as the second
                                            // element, shown as it is.
                                            TheUtils.ToastShort(context, uploadMap.get(1));
                                        } else if (uploadMap.get(0).equals("-24")) {
                                            TheUtils.LoginAgain(context);
                                        } else TheUtils.ToastShort(context, "上传失败");
                                        if (customProgressDialog != null)
                                            customProgressDialog.dismiss();
                                    }

                                    @Override
                                    public void onError(Throwable throwable, boolean b) {
                                        // The toast shows the exception's own message text.
                                        TheUtils.ToastShort(context, throwable.getMessage());
                                        if (customProgressDialog != null) customProgressDialog.dismiss();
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
                                TheUtils.ToastShort(context, "上传失败");
                            }
                        }).launch();
            }
        } else if (requestCode == REQUEST_PERSON) {
            // The returned list replaces the previous approvers rather than being merged with
            // them.
            data_person = (List<Map<String, String>>) data.getSerializableExtra("data_person");
            // Names are joined with "、" and the final separator cut: names A and B build "A、B、",
            // shown as "A、B".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < data_person.size(); i++) {
                String name = data_person.get(i).get("name") + "、";
                sb.append(name);
            }
            person_show.setText(sb.substring(0, sb.length() - 1));
        }
    }

    // Opens ShowPictureActivity at the tapped photo. The tapped view's window position and a 70dp
    // size describe the frame the viewer opens from, and the whole picPathList goes as JSON with
    // the position, a three-column layout and 3dp spacing.
    private void startAty(int position, View view) {
        Intent intent = new Intent(context, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The locals x and y shadow the xutils class x for the rest of this method, so x.http() or
        // x.view() cannot be called after them here.
        int x = location[0]; //获取图片在屏幕中的X轴
        int y = location[1]; //实际图片的Y轴
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        // 70dp converted to pixels through TheUtils.dip2px, given for both the width and the
        // "hight" key.
        bundle.putInt("width", TheUtils.dip2px(context, 70));
        bundle.putInt("hight", TheUtils.dip2px(context, 70));
        Gson gson = new Gson();
        bundle.putString("imgdatas", gson.toJson(picPathList));
        bundle.putInt("position", position);
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", TheUtils.dip2px(context, 3));
        bundle.putInt("vertical_space", TheUtils.dip2px(context, 3));
        intent.putExtras(bundle);
        // Started without a result, so nothing the viewer does changes the photo lists here.
        context.startActivity(intent);
    }

    private void loadPic(File file) {
        switch (picCount) {
            case 0:
                picCount += 1;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv0);
                else {
                    add_picture_iv0.setImageResource(R.color.gray_f5f5f5);
                }
                // The stored URI uses getPath while the display uses getAbsolutePath; glidePic and
                // the viewer later use this stored form.
                picPathList.add("file://" + file.getPath());
                imageShow(0);
                break;
            case 1:
                picCount += 1;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv1);
                else add_picture_iv1.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(1);
                break;
            case 2:
                picCount += 1;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv2);
                else add_picture_iv2.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(2);
                break;
            case 3:
                picCount += 1;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv3);
                else add_picture_iv3.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(3);
                break;
            case 4:
                picCount += 1;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv4);
                else add_picture_iv4.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(4);
                break;
            case 5:
                picCount += 1;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv5);
                else add_picture_iv5.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(5);
                break;
            case 6:
                picCount += 1;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv6);
                else add_picture_iv6.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(6);
                break;
            case 7:
                picCount += 1;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv7);
                else add_picture_iv7.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(7);
                break;
            case 8:
                picCount += 1;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv8);
                else add_picture_iv8.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(8);
                break;
            case 9:
                picCount += 1;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv9);
                else add_picture_iv9.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(9);
                break;
            case 10:
                picCount += 1;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv10);
                else add_picture_iv10.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(10);
                break;
            case 11:
                picCount += 1;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv11);
                else add_picture_iv11.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(11);
                break;
            case 12:
                picCount += 1;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv12);
                else add_picture_iv12.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(12);
                break;
            case 13:
                picCount += 1;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv13);
                else add_picture_iv13.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(13);
                break;
            case 14:
                picCount += 1;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv14);
                else add_picture_iv14.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(14);
                // The fifteenth photo fills the last slot, so the add button is hidden; glidePic
                // shows it again once a photo is removed.
                pic_btn.setVisibility(View.GONE);
                break;
        }
    }

    // Redraws the photo strip after a delete. With n photos left, slot n, which held the last
    // photo before the delete, is hidden and slots 0 to n-1 are redrawn from picPathList, found by
    // the name "add_picture_iv" plus the index. Example: four photos, delete slot 1, n is 3,
    // add_pic_3 is hidden and slots 0 to 2 show former photos 0, 2 and 3.
    private void glidePic() {
        if (picPathList.size() < 15) pic_btn.setVisibility(View.VISIBLE);

        if (picPathList.size() > 0) {
            // Lookup by resource name ties this method to the add_pic_N and add_picture_ivN ids in
            // the layout; renaming them breaks it without any compile error.
            int id_gone = getResources().getIdentifier("add_pic_" + picPathList.size(), "id", getPackageName());
            RelativeLayout viewById_gone = (RelativeLayout) findViewById(id_gone);
            viewById_gone.setVisibility(View.GONE);

            for (int i = 0; i < picPathList.size(); i++) {
                int id = getResources().getIdentifier("add_picture_iv" + i, "id", getPackageName());
                ImageView viewById = (ImageView) findViewById(id);
                if (picPathList.get(i) != null)
                    ImageLoader.getInstance().displayImage(picPathList.get(i), viewById);
                else viewById.setImageResource(R.color.gray_f5f5f5);
            }
        } else {
            // With no photos left, slot 0 is hidden and the whole strip with it.
            int id_gone = getResources().getIdentifier("add_pic_" + picPathList.size(), "id", getPackageName());
            RelativeLayout viewById_gone = (RelativeLayout) findViewById(id_gone);
            viewById_gone.setVisibility(View.GONE);
            id_horizontalScrollView.setVisibility(View.GONE);
        }
    }

    // Compresses the given photos, then uploads all of them in one request. The progress dialog is
    // shown before compression starts and is dismissed from the upload callbacks or when a photo fails
    // to compress.
    private void compressWithLs(final List<String> photos) {
        // The dialog opens before compression, so it covers both compression and upload.
        customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
        // ysPic collects the compressed paths as Luban reports them; it is local to this call, so
        // each pick waits only for its own set.
        final ArrayList<String> ysPic = new ArrayList<>();
        Luban.with(this).load(photos).ignoreBy(100).setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        ysPic.add(file.getAbsolutePath());
                        // Luban reports each file separately, so the upload waits until the number
                        // of compressed files equals the number of picks; if one fails, the count
                        // never gets there and nothing from this call is uploaded.
                        if (ysPic.size() == photos.size()) {
                            RequestParams params = StructuralParametersDao.FileUploadMore(ysPic);
                            x.http().post(params, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String jsonStr) {
                                    AnalysisJsonDao jsonDao = new AnalysisJsonDao(jsonStr);
                                    List<String> album_list = jsonDao.FileUploadMore();
                                    if (album_list.get(0).equals("0")) {
                                        album_list.remove(0);
                                        // The server names and the original paths are appended
                                        // together, then each original is shown in the next slot,
                                        // which keeps the three photo lists aligned.
                                        pic_list.addAll(album_list);
                                        photosOriginal.addAll(photos);
                                        for (int i = 0; i < photos.size(); i++) {
                                            // The originals are shown, not the compressed copies
                                            // held in ysPic.
                                            loadPic(new File(photos.get(i)));
                                        }
                                    } else if (album_list.get(0).equals("100")) {
                                        // Status "100" carries a server message as the second
                                        // element.
                                        TheUtils.ToastShort(context, album_list.get(1));
                                    } else if (album_list.get(0).equals("-24")) {
                                        TheUtils.LoginAgain(context);
                                    } else TheUtils.ToastShort(context, "上传失败");
                                    if (customProgressDialog != null) customProgressDialog.dismiss();
                                }

                                @Override
                                public void onError(Throwable throwable, boolean b) {
                                    TheUtils.ToastShort(context, throwable.getMessage());
                                    if (customProgressDialog != null) customProgressDialog.dismiss();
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
                        // Also the way out when a compression fails, since the upload step is then
                        // never reached.
                        TheUtils.ToastShort(context, "上传失败");
                        if (customProgressDialog != null) customProgressDialog.dismiss();
                    }
                }).launch();
    }

    // Returns Luban's output folder under external storage, creating it if missing; mkdirs returns
    // false when the folder already exists, and the path is returned either way.
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }


    /**
     * 显示的图片数量
     */
    private void imageShow(int position) {
        // Makes slots 0 through position visible and the rest gone, and shows the strip. Example:
        // position 2 shows add_pic_0 to add_pic_2 and hides 3 to 14.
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
        // Scrolls to the right end 100 ms later so the newest photo is in view; the delay lets the
        // visibility changes above apply before fullScroll measures the content.
        id_horizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                id_horizontalScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
            }
        }, 100);
    }

    // Builds the five-column date and time picker in the hidden panel, seeding each column and its
    // start field with the current date and time. Listeners copy changes into the start fields,
    // which tv_sure reads, and the day column's range follows the chosen year and month through
    // TheUtils.MaxDayOfMonth.
    private void initNumberPicker() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        dateTimeStart = formatter.format(curDate);
        TheUtils.getCalendarByInintData(dateTimeStart);

        final MyNumberPicker start_number1 = (MyNumberPicker) findViewById(R.id.start_number1);
        final MyNumberPicker start_number2 = (MyNumberPicker) findViewById(R.id.start_number2);
        final MyNumberPicker start_number3 = (MyNumberPicker) findViewById(R.id.start_number3);
        final MyNumberPicker start_number4 = (MyNumberPicker) findViewById(R.id.start_number4);
        final MyNumberPicker start_number5 = (MyNumberPicker) findViewById(R.id.start_number5);

        // Year range 1900 to 2200, starting at the current year.
        start_number1.setMaxValue(2200);
        start_number1.setMinValue(1900);
        startYear = Calendar.getInstance().get(Calendar.YEAR);
        start_number1.setValue(startYear);
        TheUtils.SetNumberPickerDividerColor(start_number1, context);
        // FOCUS_BLOCK_DESCENDANTS keeps the picker's inner text field from taking focus, so values
        // change by scrolling and no keyboard opens; the same is set on each column.
        start_number1.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startYear = newVal;
                // Changing the year recomputes the month length, since month 2 differs between
                // years. NumberPicker clamps a value above the new maximum, so day 29 in a 28-day
                // month becomes 28, and startDay is read back to pick that up.
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = start_number3.getValue();
            }
        });

        start_number2.setMaxValue(12);
        start_number2.setMinValue(1);
        // Calendar.MONTH counts from 0, hence the +1 to fit the 1 to 12 range.
        startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        start_number2.setValue(startMonth);
        TheUtils.SetNumberPickerDividerColor(start_number2, context);
        start_number2.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        start_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startMonth = newVal;
                // The day resets to 1 before the new maximum is set, so it is in range whatever
                // the new month length; day 31 followed by choosing month 4 gives day 1, not 30.
                start_number3.setValue(1);
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = 1;
            }
        });

        // Uses startYear and startMonth, so it must stay after the two assignments above.
        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
        start_number3.setMinValue(1);
        // Calendar.DATE is the day of the month.
        startDay = Calendar.getInstance().get(Calendar.DATE);
        start_number3.setValue(startDay);
        TheUtils.SetNumberPickerDividerColor(start_number3, context);
        start_number3.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        start_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startDay = newVal;
            }
        });

        start_number4.setMaxValue(23);
        start_number4.setMinValue(0);
        // HOUR_OF_DAY gives 0 to 23, matching the range set just above.
        startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        start_number4.setValue(startHour);
        TheUtils.SetNumberPickerDividerColor(start_number4, context);
        start_number4.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        start_number4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startHour = newVal;
            }
        });

        start_number5.setMaxValue(59);
        start_number5.setMinValue(0);
        // Minutes start at the current minute; tv_sure pads values below 10 with a leading zero.
        startMin = Calendar.getInstance().get(Calendar.MINUTE);
        start_number5.setValue(startMin);
        TheUtils.SetNumberPickerDividerColor(start_number5, context);
        start_number5.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        start_number5.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startMin = newVal;
            }
        });
    }

    // Required by TextWatcher; only afterTextChanged acts on edits.
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    // Updates the counter after each edit of the reason field: up to 200 characters shows "n/200"
    // in dark text, such as "57/200", and beyond that a limit message in red. submitData checks
    // the same stored length, so text over 200 blocks sending.
    @Override
    public void afterTextChanged(Editable editable) {
        length = editable.length();
        if (length <= 200) {
            word_size.setText(length + "/200");
            word_size.setTextColor(getResources().getColor(R.color.black_434343));
        } else {
            word_size.setText("字数超出限制");
            word_size.setTextColor(getResources().getColor(R.color.red_cc0000));
        }
    }
}
