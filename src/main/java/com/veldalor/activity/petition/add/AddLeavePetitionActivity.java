/*
 * Drives a leave-petition form: the user picks a leave type from a popup list, types a reason of
 * at most 200 characters, sets a start and end time on ten number pickers, attaches files and up
 * to 15 photos, chooses approvers and submits. Files and photos are uploaded as soon as they are
 * chosen, and the ids the server returns are kept in file_list and pic_list, which submitData
 * later joins into comma lists. Photo state lives in three lists indexed by slot (picPathList,
 * photosOriginal, pic_list) plus the counter picCount, and attachment state lives in checkFileData
 * beside file_list. Each add or delete has to touch every list of a group at the same index.
 */
package com.veldalor.activity.petition.add;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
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
import com.veldalor.adapter.AdapterYunManagePop;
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
 * 请假签呈
 */
@ContentView(R.layout.add_leave_petition_activity)
public class AddLeavePetitionActivity extends BaseActivity implements
        View.OnClickListener, TextWatcher {
    /**
     * Root of the inflated popup layout that holds the leave-type list. It is inflated once in
     * initView, and each new PopupWindow built by showPopupWindow reuses it.
     */
    private View customView;
    /**
     * Rebuilt by showPopupWindow on every tap of the arrow. The touch listener on customView sets
     * it back to null after dismissing it.
     */
    private PopupWindow popupwindow;
    private List<String> list_state;
    /**
     * initView overwrites the injected value with the list found inside customView, so the adapter
     * and item listener set later belong to the popup's list.
     */
    @ViewInject(R.id.listview_cu)
    private ListView listview_cu;
    private AdapterYunManagePop adapter_state;
    @ViewInject(R.id.title_show)
    private TextView title_show;
    /**
     * Parsed submit response read by TreatmentTwo, which branches on its "ret" entry.
     */
    private Map<String, String> dataMap;// 解析数据
    /**
     * Written by tv_sure as year-month-day hour:minute, with only the minute zero-padded. Being
     * static, it keeps the value from an earlier instance of this screen until tv_sure runs again.
     */
    public static String startTime = "";// 自定义开始时间
    /**
     * Shared by every upload path. Each path replaces it when it shows a dialog, and each callback
     * dismisses whichever dialog is current.
     */
    private CustomProgressDialog customProgressDialog;
    @ViewInject(R.id.scroll_date)
    private ScrollView scroll_date;
    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;
    @ViewInject(R.id.tv_sure)
    private TextView tv_sure;
    @ViewInject(R.id.enclosure_btn)
    private TextView enclosure_btn;// 文件
    @ViewInject(R.id.pic_btn)
    private TextView pic_btn;// 照片
    @ViewInject(R.id.submit)
    private TextView submit;
    /**
     * Values of the five start pickers, updated by their change listeners. startMonth is 1 to 12,
     * not Calendar's zero-based month.
     */
    private int startYear, startMonth, startDay, startHour, startMin;
    /**
     * Values of the five end pickers, compared field by field against the start values when
     * tv_sure is tapped.
     */
    private int endYear, endMonth, endDay, endHour, endMin;
    /**
     * Current time text built in initNumberPicker before the pickers are configured.
     */
    private String dateTimeStart;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    /**
     * Same format and static lifetime as startTime. It is written only when tv_sure passes its
     * ordering check.
     */
    public static String endTime = "";// 自定义结束时间
    private Context context = this;
    @ViewInject(R.id.scroll_view)
    private NestedScrollView scroll_view;
    @ViewInject(R.id.purpose_show)
    private EditText purpose_show;// 事由
    /**
     * onActivityResult tests this against the result code rather than the request code, so the
     * file branch runs whenever a returning screen reports 50.
     */
    private int REQUEST_FILE = 50;
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;// 附件列表
    /**
     * One map per attached file, holding at least "filePath" and "fileName". Position i matches
     * the server id at position i of file_list.
     */
    private ArrayList<Map<String, String>> checkFileData;
    private AdapterPetitionEnclosure adapterEnclosure;
    /**
     * Leave-type code "0" to "6", set from the chosen popup position in initData and sent as
     * "type" on submit.
     */
    private String state;
    @ViewInject(R.id.add_person)
    private TextView add_person;
    @ViewInject(R.id.person_show)
    private MyGridViewTextView person_show;
    /**
     * Request code for the approver screen, which the person branch of onActivityResult matches by
     * request code.
     */
    private int REQUEST_PERSON = 60;
    /**
     * Chosen approvers, each map holding "id" and "name". The approver screen's result replaces
     * the whole list instead of adding to it.
     */
    private List<Map<String, String>> data_person;
    private ArrayList<String> picPathList;// 图片集合
    /**
     * Server ids of the uploaded photos, in slot order. submitData keeps only the text before the
     * first colon of each entry.
     */
    private List<String> pic_list;
    /**
     * Original device paths of the chosen photos, in slot order. They are handed to the photo
     * picker as its preselection and used to skip photos that are already added.
     */
    private ArrayList<String> photosOriginal;// 图片path
    /**
     * add_pic_0 to add_pic_14 are the fifteen photo slot containers. imageShow and glidePic make
     * slot i visible only while i is below the photo count.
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
    // 每行的图片视图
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
    // 每行的图片关闭视图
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
     * Number of filled photo slots, from 0 to 15. loadPic uses it as the index of the next free
     * slot and each delete button lowers it by one.
     */
    private int picCount = 0;
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;
    /**
     * Reason length recorded by afterTextChanged. submitData rejects the form when it is over 200.
     */
    private int length;
    @ViewInject(R.id.word_size)
    private TextView word_size;
    @ViewInject(R.id.down)
    private ImageView down;
    /**
     * Server ids of the attached files, kept in the same order as checkFileData so that one index
     * removes a file from both.
     */
    private List<String> file_list;

    /**
     * The order below matters: views are injected first, initView then creates the lists, the
     * listeners and the popup adapter, initNumberPicker seeds the start and end fields, and
     * initData hooks the list that initView placed in listview_cu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the @ContentView layout and fills every @ViewInject field. Every later step
        // reads those fields, so it has to come first.
        x.view().inject(this);
        initView();
        initNumberPicker();
        initData();
    }

    /**
     * Sets up the title bar, creates the empty state lists, routes every click to onClick and
     * builds the leave-type popup content.
     */
    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        this.Search.setVisibility(View.GONE);
        this.TitleMsg.setText("请假签呈");
        // These lists start empty on every creation, so no photo, file or approver carries over
        // from an earlier instance of this screen.
        checkFileData = new ArrayList<Map<String, String>>();
        photosOriginal = new ArrayList<String>();
        data_person = new ArrayList<Map<String, String>>();
        picPathList = new ArrayList<String>();
        pic_list = new ArrayList<String>();
        file_list = new ArrayList<String>();

        // Keeps the approver names on one line however many approvers are chosen.
        person_show.setSingleLine();
        submit.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        down.setOnClickListener(this);
        // The activity is its own TextWatcher, so typing in the reason field calls
        // afterTextChanged and refreshes the character counter.
        purpose_show.addTextChangedListener(this);
        enclosure_btn.setOnClickListener(this);
        pic_btn.setOnClickListener(this);
        add_person.setOnClickListener(this);
        // Each thumbnail and each delete badge sends its click to onClick, which maps the view id
        // to a slot index.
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

        Drawable selectedPic = getResources().getDrawable(R.mipmap.choice_arrow_down);
        selectedPic.setBounds(0, 0, 30, 15);
        // Inflated without a parent, since PopupWindow takes this view as its content when
        // showPopupWindow runs.
        customView = this.getLayoutInflater().inflate(R.layout.yunmanagepopleave, null, false);
        listview_cu = (ListView) customView.findViewById(R.id.listview_cu);
        // The order of these labels matters: initData turns the tapped label into a code, from "0"
        // for the first to "6" for the last, by comparing it with these exact strings, spaces
        // included.
        list_state = new ArrayList<String>();
        list_state.add("事 假");
        list_state.add("病 假");
        list_state.add("调 休");
        list_state.add("婚 假");
        list_state.add("产 假");
        list_state.add("陪 产");
        list_state.add("其 他");
        // The adapter is created here but attached to the list only when the arrow is tapped.
        adapter_state = new AdapterYunManagePop(context, list_state);
    }

    /**
     * Handles a tap in the leave-type list. It shows the label, sets state, marks the row as
     * selected and closes the popup.
     */
    private void initData() {
        listview_cu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Filling title_show is what lets submitData's "choose a type" check pass.
                title_show.setText(list_state.get(position));
                String TheState = list_state.get(position);
                // Example: tapping position 1 gives the label for sick leave, so state becomes
                // "1". A label outside the list would leave state unchanged.
                if ("事 假".equals(TheState)) {
                    state = "0";
                } else if ("病 假".equals(TheState)) {
                    state = "1";
                } else if ("调 休".equals(TheState)) {
                    state = "2";
                } else if ("婚 假".equals(TheState)) {
                    state = "3";
                } else if ("产 假".equals(TheState)) {
                    state = "4";
                } else if ("陪 产".equals(TheState)) {
                    state = "5";
                } else if ("其 他".equals(TheState)) {
                    state = "6";
                }

                // Marks the chosen row so that it shows as selected the next time the popup opens
                // with this adapter.
                adapter_state.setSelectItem(position);
                adapter_state.notifyDataSetChanged();
                popupwindow.dismiss();
            }
        });
    }

    /**
     * Single click handler for the form. It dispatches on the view id to submit, open or close the
     * time panel, pick files, photos or approvers, view or delete a photo, or open the type popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // submitData runs only when TheUtils.isSingle() returns false; otherwise the user
                // gets a toast asking them not to tap again.
                if (!TheUtils.isSingle()) {
                    submitData();
                } else {
                    TheUtils.ToastShort(context, "请不要重复点击");
                }
                break;
            case R.id.tv_time:
                // The time panel and the form are shown in turn: opening the pickers hides the
                // scrolling form and the submit button, and a second tap reverses this.
                if (scroll_date.getVisibility() == View.GONE) {
                    scroll_date.setVisibility(View.VISIBLE);
                    scroll_view.setVisibility(View.GONE);
                    submit.setVisibility(View.GONE);
                } else if (scroll_date.getVisibility() == View.VISIBLE) {
                    scroll_date.setVisibility(View.GONE);
                    scroll_view.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                }
                break;
            // Closes the panel without writing startTime, endTime or tv_time. The picker fields
            // keep any values the user turned to.
            case R.id.tv_cancel:
                scroll_date.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                scroll_view.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_sure:
                // Compares end against start one field at a time, from year down to minute,
                // stopping at the first field that differs. Example: same year, month, day and
                // hour with a start minute of 30 and an end minute of 15 reaches the minute test
                // and is rejected. Equal times pass. Every break leaves the switch with the panel
                // still open and nothing written.
                if (endYear < startYear) {
                    TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                    break;
                } else if (endYear == startYear) {
                    if (endMonth < startMonth) {
                        TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                        break;
                    } else if (endMonth == startMonth) {
                        if (endDay < startDay) {
                            TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                            break;
                        } else if (endDay == startDay) {
                            if (endHour < startHour) {
                                TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                                break;
                            } else if (endHour == startHour) {
                                if (endMin < startMin) {
                                    TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                                    break;
                                }
                            }
                        }
                    }
                }
                String sMin, eMin;
                // Only minutes get a leading zero: minute 5 becomes "05" while hour 9, day 7 and
                // month 3 stay single digits.
                if (startMin < 10) {
                    sMin = "0" + startMin;
                } else {
                    sMin = String.valueOf(startMin);
                }
                if (endMin < 10) {
                    eMin = "0" + endMin;
                } else {
                    eMin = String.valueOf(endMin);
                }
                // The two strings are joined with "--" into tv_time, and submitData sends that
                // text as the "date" field.
                startTime = startYear + "-" + startMonth + "-" + startDay + " "
                        + startHour + ":" + sMin;
                endTime = endYear + "-" + endMonth + "-" + endDay + " "
                        + endHour + ":" + eMin;
                scroll_date.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                scroll_view.setVisibility(View.VISIBLE);
                tv_time.setText(startTime + "--" + endTime);
                break;
            // The current attachments go to the file list screen so it can show them as ticked.
            // Its full selection comes back in the file branch of onActivityResult.
            case R.id.enclosure_btn:
                Intent fileIntent = new Intent(context, PhoneFileListActivity.class);
                fileIntent.putExtra("checkFileData", checkFileData);
                startActivityForResult(fileIntent, REQUEST_FILE);
                break;
            case R.id.pic_btn:// 添加照片
                // picCount reaches 15 only when every slot is full. loadPic also hides this button
                // at that point, so this toast is a second guard.
                if (picCount == 15) {
                    TheUtils.ToastShort(context, "最多添加15张照片");
                } else {
                    ActionSheetDialog sheetDialog = new ActionSheetDialog(
                            context).builder()
                            .setCancelable(false).setCanceledOnTouchOutside(false);
                    // Camera capture returns through the ImageUtils.GET_IMAGE_BY_CAMERA branch of
                    // onActivityResult, which reads the path from ImageUtils.imageUriFromCamera.
                    sheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    ImageUtils.openCameraImage(AddLeavePetitionActivity.this);
                                }
                            });
                    sheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The picker count includes the preselected photos. Example:
                                    // with picCount 3 and three originals, 12 free slots exceed 5,
                                    // so the limit is 3 + 5 = 8. With picCount 12, 3 free slots do
                                    // not exceed 5, so the limit is 15.
                                    PhotoPicker.builder()
                                            .setPhotoCount(15 - picCount > 5 ? photosOriginal.size() + 5 : 15)
                                            .setShowCamera(false)
                                            .setShowGif(false)
                                            .setPreviewEnabled(true)
                                            .setSelected(photosOriginal)
                                            .start(AddLeavePetitionActivity.this, PhotoPicker.REQUEST_CODE);
                                }
                            });
                    sheetDialog.show();
                }
                break;
            // Opens the full-screen viewer at the index of the tapped thumbnail, passing the
            // thumbnail view for its on-screen position.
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
            // Each delete badge removes the same index from picPathList, photosOriginal and
            // pic_list and lowers picCount, which keeps the lists aligned. glidePic then redraws
            // the rest shifted left. Example: with four photos, deleting slot 1 leaves three, and
            // the photo that was in slot 2 now shows in slot 1.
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
            // The current approvers go to the approver screen with flag 0. Its result comes back
            // under REQUEST_PERSON and replaces data_person.
            case R.id.add_person:
                Intent intent = new Intent(context, ApproverActivity.class);
                intent.putExtra("personCheck", (Serializable) data_person);
                intent.putExtra("flag", 0);
                startActivityForResult(intent, REQUEST_PERSON);
                break;
            case R.id.down:
                // Setting the adapter here, each time, ensures the popup list shows the labels and
                // the last selected row.
                listview_cu.setAdapter(adapter_state);
                // showPopupWindow builds a new PopupWindow around customView, and it is then
                // anchored directly below the arrow.
                this.showPopupWindow(customView);
                popupwindow.showAsDropDown(v, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Validates the form in a fixed order (type, reason, length, date, approvers), builds comma
     * lists of photo ids, file ids and approver ids, and posts the petition. The first failed
     * check shows a toast and nothing is sent.
     */
    private void submitData() {
        String type = title_show.getText().toString(), origin = purpose_show
                .getText().toString(), date = tv_time.getText().toString();
        // An empty title_show means no type has been chosen yet, because only initData writes to
        // it.
        if ("".equals(type)) {
            TheUtils.ToastShort(context, "请选择类型");
        } else if ("".equals(origin)) {
            TheUtils.ToastShort(context, "请输入事由");
        } else if (length > 200) {
            TheUtils.ToastShort(context, "字数超过限制");
        } else if ("".equals(date)) {
            TheUtils.ToastShort(context, "请选择日期");
        } else {
            String picStr = "", fileStr = "";
            for (int i = 0; i < pic_list.size(); i++) {
                // Keeps only the text before the first colon: "abc:x" gives "abc", and an entry
                // with no colon stays whole.
                String str = pic_list.get(i).split(":")[0];
                picStr += str + ",";
            }
            for (int i = 0; i < file_list.size(); i++) {
                fileStr += file_list.get(i) + ",";
            }
            String id = "";
            for (int i = 0; i < data_person.size(); i++) {
                id += data_person.get(i).get("id") + ",";
            }
            // Drops the trailing comma. Example: ids "a" and "b" build "a,b," and become "a,b". An
            // empty list stays "".
            if (picStr.length() != 0) {
                picStr = picStr.substring(0, picStr.length() - 1);
            }
            if (fileStr.length() != 0) {
                fileStr = fileStr.substring(0, fileStr.length() - 1);
            }
            // The approver check comes after the lists are built, but no request is sent until it
            // passes. The id list is trimmed of its trailing comma inside the call below.
            if ("".equals(id)) {
                TheUtils.ToastShort(context, "请选择审批人");
            } else {
                // A LinkedHashMap keeps the keys in the order type, origin, date when they are
                // turned into the JSON message.
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put("type", state);
                map.put("origin", origin);
                map.put("date", date);
                String message = TheUtils.mapConvertJson(map);
                // The request carries the logged-in staff number from MySettings, the photo ids,
                // the file ids, the approver ids, the fixed value "13" and the JSON message. The
                // callbacks run after the request finishes.
                x.http().post(StructuralParametersDao.submitPetition(MySettings.login_staffNum, picStr, fileStr, id.substring(0, id.length() - 1), "13", message), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty parsed map counts as a failed submit; otherwise TreatmentTwo
                        // decides the outcome from "ret".
                        dataMap = (new AnalysisJsonDao(result)).dealPetition();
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
                        // A network or server error shows the same failure toast as an empty
                        // response.
                        TheUtils.ToastShort(context, "签呈提交失败");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }
    }

    // 处理网络解析
    private void TreatmentTwo() {
        // Only ret "0" closes the screen, handing RESULT_OK to the caller. "-24" hands off to
        // TheUtils.LoginAgain and "100" shows a failure toast. Any other value shows nothing, but
        // the dialog is still dismissed below.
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
     * Handles results from the file list, photo picker, camera and approver screens. The cancel
     * check runs first and the file check matches on the result code, so both run before any
     * branch that matches a request code.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
        } else if (resultCode == REQUEST_FILE) {
            // The returned list is the picker's whole selection, which holds files that were
            // already attached as well as new ones.
            final ArrayList<Map<String, String>> checkFile = (ArrayList<Map<String, String>>) data.getSerializableExtra("checkFileData");
            // dai keeps only files not already in checkFileData, using map equality. Example:
            // attached A and B, returned B and C, gives dai = C; A was unticked and is removed
            // further on.
            ArrayList<Map<String, String>> dai = new ArrayList<Map<String, String>>();
            for (int i = 0; i < checkFile.size(); i++) {
                if (!checkFileData.contains(checkFile.get(i))) {
                    dai.add(checkFile.get(i));
                }
            }

            // Paths of the new files only, so a file that is already attached is not uploaded a
            // second time.
            final ArrayList<String> fileList = new ArrayList<String>();
            for (int i = 0; i < dai.size(); i++) {
                fileList.add(dai.get(i).get("filePath"));
            }

            // If every returned file was already attached, nothing is uploaded and only the files
            // unticked in the picker leave the attachment list.
            if (fileList.size() != 0) {
                customProgressDialog = CustomProgressDialog.show(context,
                        "文件上传中", true, null);
                // Uploads the new files in one batch. The response list starts with a status code
                // and is followed by the data.
                x.http().post(StructuralParametersDao.FileUploadMore(fileList), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        final List<String> list = (new AnalysisJsonDao(result)).FileUploadMore();
                        // On status "0" the code drops the status entry and treats the remaining
                        // entries as the new file ids, in upload order.
                        if (list.get(0).equals("0")) {
                            list.remove(0);
                            // The files unticked in the picker are dropped from checkFileData and
                            // their ids from file_list, and the new files and ids are appended to
                            // each. The delete button below removes the same position from both
                            // lists, so both must stay in the same order.
                            for (int i = checkFileData.size() - 1; i >= 0; i--) {
                                if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                            }
                            // Continuing the example, A leaves both lists, then C and its id are
                            // appended, so checkFileData holds B, C and file_list holds their ids
                            // in the same order.
                            file_list.addAll(list);

                            checkFileData.addAll(dai);
                            // A new adapter is built on every successful upload, which is why both
                            // click listeners are set again here.
                            adapterEnclosure = new AdapterPetitionEnclosure(context, checkFileData);
                            adapterEnclosure.setShow(true);
                            enclosure_list.setAdapter(adapterEnclosure);
                            // Tapping a row opens the preview screen with that file's path and
                            // name.
                            adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    String filePath = checkFileData.get(position).get("filePath");
                                    String fileName = checkFileData.get(position).get("fileName");
                                    Intent intent = new Intent(context, FilePreviewActivity.class);
                                    intent.putExtra("filePath", filePath);
                                    intent.putExtra("fileName", fileName);
                                    startActivity(intent);
                                }
                            });
                            // The row's delete button removes the same position from checkFileData
                            // and file_list, so the file is no longer sent on submit.
                            adapterEnclosure.setOnButtonClickLitener(new AdapterPetitionEnclosure.OnButtonClickLitener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    checkFileData.remove(position);
                                    file_list.remove(position);
                                    adapterEnclosure.notifyDataSetChanged();
                                }
                            });
                            TheUtils.ToastShort(context, "上传成功");
                        } else if (list.get(0).equals("100")) {
                            // Status "100" carries a message from the server in the second entry,
                            // and it is shown as is.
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
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                // Set right after the request is posted. The callback runs later, so the layout
                // manager is already in place when the adapter is attached.
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
                linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                enclosure_list.setLayoutManager(linearLayoutManager2);
            } else {
                // Nothing new to upload: the files unticked in the picker leave both lists here.
                for (int i = checkFileData.size() - 1; i >= 0; i--) {
                    if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                }
                // The adapter is still null if no upload has ever succeeded on this screen, which
                // is why it is checked before refreshing.
                if (adapterEnclosure != null) adapterEnclosure.notifyDataSetChanged();
            }
        } else if (requestCode == PhotoPicker.REQUEST_CODE) {//压缩图片
            if (data != null) {
                // The picker returns its full selection, preselected photos included. Only paths
                // not yet in photosOriginal go on to compression and upload. Photos unticked here
                // are not removed; removal happens only through the delete badges.
                ArrayList<String> extra = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                ArrayList<String> dai = new ArrayList<String>();
                for (int i = 0; i < extra.size(); i++) {
                    if (!photosOriginal.contains(extra.get(i))) {
                        dai.add(extra.get(i));
                    }
                }
                if (dai.size() > 0) {
                    compressWithLs(dai);
                }
            }
        } else if (requestCode == ImageUtils.GET_IMAGE_BY_CAMERA) {//拍照的回掉
            // Reads the file path of the captured image from the MediaStore DATA column of the URI
            // recorded by ImageUtils.
            if (ImageUtils.imageUriFromCamera != null) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(ImageUtils.imageUriFromCamera, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String filePath = cursor.getString(columnIndex);
                cursor.close();

                // Luban leaves files under 100 KB uncompressed and writes compressed copies to the
                // folder returned by getPath.
                Luban.with(context)
                        .load(filePath)
                        .ignoreBy(100)
                        .setTargetDir(getPath())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(final File file) {//오른쪽편에 추가
                                // The single compressed file is uploaded as a one-element batch
                                // through the same endpoint used for album photos.
                                ArrayList<String> list = new ArrayList<String>();
                                list.add(file.getAbsolutePath());
                                customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
                                x.http().post(StructuralParametersDao.FileUploadMore(list), new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        List<String> uploadMap = (new AnalysisJsonDao(result)).FileUploadMore();
                                        if (uploadMap.get(0).equals("0")) {
                                            uploadMap.remove(0);
                                            // With the status entry removed, the first entry is
                                            // the id of the one uploaded photo.
                                            pic_list.add(uploadMap.get(0));
                                            // The camera path is recorded in photosOriginal only
                                            // once the upload succeeds, so it counts as chosen from
                                            // this point on.
                                            photosOriginal.add(filePath);
                                            // The compressed file is what is shown and stored in
                                            // picPathList, while photosOriginal keeps the original
                                            // camera path.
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
                                        // Upload errors show the exception's own message instead
                                        // of a fixed text.
                                        TheUtils.ToastShort(context, ex.getMessage());
                                        if (customProgressDialog != null) {
                                            customProgressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onCancelled(CancelledException cex) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A compression failure shows a toast but sends nothing.
                                TheUtils.ToastShort(context, "上传失败");
                            }
                        }).launch();
            }
        } else if (requestCode == REQUEST_PERSON) {
            // The approver screen returns the complete list, which replaces data_person.
            data_person = (List<Map<String, String>>) data
                    .getSerializableExtra("data_person");// 新增的人
            // Names are joined with "、" and the last separator is dropped. Example: two approvers
            // A and B show as "A、B", and an empty list shows "".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < data_person.size(); i++) {
                String name = data_person.get(i).get("name") + "、";
                sb.append(name);
            }
            person_show.setText(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
        }
    }

    // 到新的Activity中
    private void startAty(int position, View view) {
        Intent intent = new Intent(context, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The local int x hides the xUtils class x for the rest of this method.
        int x = location[0];
        int y = location[1];
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        // Thumbnails are passed as 70 dp squares, converted to pixels for this screen's density.
        // The key is "hight", spelled as is.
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

    // 加载图片
    private void loadPic(File file) {
        switch (picCount) {
            // Example: with picCount 2, the image goes into add_picture_iv2, picCount becomes 3
            // and imageShow(2) shows slots 0, 1 and 2.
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
                // The fifteenth photo fills the last slot, so the add-photo button is hidden.
                // glidePic shows it again after a delete.
                pic_btn.setVisibility(View.GONE);
                break;

        }
    }

    // 删除图片并重新加载
    private void glidePic() {
        // After any delete there are at most 14 photos, so the add button comes back into view.
        if (picPathList.size() < 15) {
            pic_btn.setVisibility(View.VISIBLE);
        }
        if (picPathList.size() > 0) {
            // Slot n was the last filled slot before the delete and is now empty. Example: five
            // photos, one deleted, n = 4, so add_pic_4 is hidden and slots 0 to 3 are redrawn from
            // picPathList. Views are looked up by name, so the layout ids have to keep the pattern
            // add_pic_N and add_picture_ivN.
            int id_gone = getResources().getIdentifier("add_pic_" + picPathList.size(), "id", getPackageName());
            RelativeLayout viewById_gone = (RelativeLayout) findViewById(id_gone);
            viewById_gone.setVisibility(View.GONE);
            for (int i = 0; i < picPathList.size(); i++) {
                int id = getResources().getIdentifier("add_picture_iv" + i, "id", getPackageName());
                ImageView viewById = (ImageView) findViewById(id);
                if (picPathList.get(i) != null) {
                    ImageLoader.getInstance().displayImage(picPathList.get(i), viewById);
                } else {
                    viewById.setImageResource(R.color.gray_f5f5f5);
                }
            }
        } else {
            // With no photos left, n is 0, so slot 0 and the whole scroll strip are hidden.
            int id_gone = getResources().getIdentifier("add_pic_" + picPathList.size(), "id", getPackageName());
            RelativeLayout viewById_gone = (RelativeLayout) findViewById(id_gone);
            viewById_gone.setVisibility(View.GONE);
            id_horizontalScrollView.setVisibility(View.GONE);
        }
    }

    // 压缩照片
    private void compressWithLs(List<String> photos) {
        customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
        // Collects compressed output paths. Its size is compared with photos.size() to decide when
        // the upload can start.
        final ArrayList<String> ysPic = new ArrayList<String>();
        Luban.with(this).load(photos).ignoreBy(100).setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {//오른쪽편에 추가
                        ysPic.add(file.getAbsolutePath());
                        // Luban reports onSuccess once per file. The upload starts only when every
                        // file in photos has reported, so the server gets a single batch. A file
                        // that fails compression goes to onError and is never counted.
                        if (ysPic.size() == photos.size()) {
                            x.http().post(StructuralParametersDao.FileUploadMore(ysPic), new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    List<String> album_list = (new AnalysisJsonDao(result)).FileUploadMore();
                                    // On status "0" the ids, the original paths and the slots are
                                    // all filled in the order of photos, so pic_list,
                                    // photosOriginal and picPathList stay aligned.
                                    if (album_list.get(0).equals("0")) {
                                        album_list.remove(0);
                                        pic_list.addAll(album_list);
                                        photosOriginal.addAll(photos);
                                        for (int i = 0; i < photos.size(); i++) {
                                            // The slots show the original files from photos, not
                                            // the compressed copies in ysPic.
                                            File file = new File(photos.get(i));
                                            loadPic(file);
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
                                    // Upload errors show the exception's message and close the
                                    // dialog, and none of the photo lists change.
                                    TheUtils.ToastShort(context, ex.getMessage());
                                    if (customProgressDialog != null) {
                                        customProgressDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onCancelled(CancelledException cex) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any compression failure closes the dialog. Photos that had already been
                        // compressed are not uploaded.
                        TheUtils.ToastShort(context, "上传失败");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }).launch();
    }

    /**
     * Returns a fixed folder under external storage, ending in a slash, where Luban writes
     * compressed images. The mkdirs result is ignored, because it is false both when the folder
     * already exists and when creation fails, and the path is returned either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Makes slot i and every slot before it visible and hides every slot after it. Example: i = 2
     * shows add_pic_0 to add_pic_2 and hides add_pic_3 to add_pic_14. The strip itself is made
     * visible in every case.
     */
    private void imageShow(int i) {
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
        // The scroll to the right end runs 100 ms after this method returns, so it sees the slots
        // just made visible and the newest photo ends up in view.
        id_horizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                id_horizontalScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
            }
        }, 100);
    }

    /**
     * Wraps the shared customView in a new 100 x 150 dp popup. Outside touches and focus let the
     * popup close when the user taps elsewhere or presses back.
     */
    public void showPopupWindow(View view) {
        popupwindow = new PopupWindow(view, TheUtils.dip2px(context, 100),
                TheUtils.dip2px(context, 150));
        popupwindow.setOutsideTouchable(true); //触屏的时候，窗口能消失
        popupwindow.setFocusable(true);
        // Set on the same customView on every call, replacing the previous listener. Returning
        // false passes the touch on after the popup has been dismissed and popupwindow cleared.
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                return false;
            }
        });
    }

    /**
     * Sets up five start and five end pickers (year 1900 to 2200, month 1 to 12, day 1 to the
     * month's length, hour 0 to 23, minute 0 to 59), each starting at the current time. Start and
     * end are therefore equal at first, which passes the check in tv_sure.
     */
    private void initNumberPicker() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm"); //设置时间格式
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        dateTimeStart = formatter.format(curDate);
        TheUtils.getCalendarByInintData(dateTimeStart);

        final MyNumberPicker start_number1 = (MyNumberPicker) this.findViewById(R.id.start_number1);
        final MyNumberPicker start_number2 = (MyNumberPicker) this.findViewById(R.id.start_number2);
        final MyNumberPicker start_number3 = (MyNumberPicker) this.findViewById(R.id.start_number3);
        final MyNumberPicker start_number4 = (MyNumberPicker) this.findViewById(R.id.start_number4);
        final MyNumberPicker start_number5 = (MyNumberPicker) this.findViewById(R.id.start_number5);
        final MyNumberPicker end_number1 = (MyNumberPicker) this.findViewById(R.id.end_number1);
        final MyNumberPicker end_number2 = (MyNumberPicker) this.findViewById(R.id.end_number2);
        final MyNumberPicker end_number3 = (MyNumberPicker) this.findViewById(R.id.end_number3);
        final MyNumberPicker end_number4 = (MyNumberPicker) this.findViewById(R.id.end_number4);
        final MyNumberPicker end_number5 = (MyNumberPicker) this.findViewById(R.id.end_number5);

        start_number1.setMaxValue(2200);
        start_number1.setMinValue(1900);
        // The year and month fields are set before the day picker so that its maximum can be
        // worked out from them below.
        startYear = Calendar.getInstance().get(Calendar.YEAR);
        start_number1.setValue(startYear);
        TheUtils.SetNumberPickerDividerColor(start_number1, context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling.
        start_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new year can change February's length. Setting the day maximum clamps the
                // shown day, so the day is read back. Example: day 29 in a leap February, then a
                // non-leap year, gives a maximum of 28 and startDay 28.
                startYear = newVal;
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = start_number3.getValue();
            }
        });
        start_number2.setMaxValue(12);
        start_number2.setMinValue(1);
        // Calendar.MONTH counts from 0, so 1 is added to match the picker range of 1 to 12.
        startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        start_number2.setValue(startMonth);
        TheUtils.SetNumberPickerDividerColor(start_number2, context);
        start_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The day is reset to 1 before the new maximum is applied, so the value is always
                // inside the range, and startDay is set to match.
                startMonth = newVal;
                start_number3.setValue(1);
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = 1;
            }
        });
        // The maximum is set before the minimum and the value, using the startYear and startMonth
        // already set above.
        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
        start_number3.setMinValue(1);
        startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        start_number3.setValue(startDay);
        TheUtils.SetNumberPickerDividerColor(start_number3, context);
        start_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startDay = newVal;
            }
        });
        start_number4.setMaxValue(23);
        start_number4.setMinValue(0);
        // HOUR_OF_DAY gives 0 to 23, which matches this picker's range.
        startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        start_number4.setValue(startHour);
        TheUtils.SetNumberPickerDividerColor(start_number4, context);
        start_number4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startHour = newVal;
            }
        });
        start_number5.setMaxValue(59);
        start_number5.setMinValue(0);
        startMin = Calendar.getInstance().get(Calendar.MINUTE);
        start_number5.setValue(startMin);
        TheUtils.SetNumberPickerDividerColor(start_number5, context);
        start_number5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number5.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startMin = newVal;
            }
        });

        // The end pickers repeat the start setup with their own fields. Only tv_sure compares the
        // two sets.
        end_number1.setMaxValue(2200);
        end_number1.setMinValue(1900);
        endYear = Calendar.getInstance().get(Calendar.YEAR);
        end_number1.setValue(endYear);
        TheUtils.SetNumberPickerDividerColor(end_number1, context);
        end_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        end_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endYear = newVal;
                // Same clamping as the start year: the end day is read back after its maximum
                // changes.
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                endDay = end_number3.getValue();
            }
        });
        end_number2.setMaxValue(12);
        end_number2.setMinValue(1);
        endMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        end_number2.setValue(endMonth);
        TheUtils.SetNumberPickerDividerColor(end_number2, context);
        end_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        end_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endMonth = newVal;
                // As for the start month, the day is reset to 1 before the new maximum is applied.
                end_number3.setValue(1);
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                endDay = 1;
            }
        });
        end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
        end_number3.setMinValue(1);
        endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        end_number3.setValue(endDay);
        TheUtils.SetNumberPickerDividerColor(end_number3, context);
        end_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        end_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endDay = newVal;
            }
        });
        end_number4.setMaxValue(23);
        end_number4.setMinValue(0);
        endHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        end_number4.setValue(endHour);
        TheUtils.SetNumberPickerDividerColor(end_number4, context);
        end_number4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        end_number4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endHour = newVal;
            }
        });
        end_number5.setMaxValue(59);
        end_number5.setMinValue(0);
        endMin = Calendar.getInstance().get(Calendar.MINUTE);
        end_number5.setValue(endMin);
        TheUtils.SetNumberPickerDividerColor(end_number5, context);
        end_number5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        end_number5.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endMin = newVal;
            }
        });
    }

    /**
     * Required by TextWatcher. Only afterTextChanged does anything.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Updates the counter from the full text length. Up to 200 it shows "n/200" in the normal
     * color, for example "37/200". At 201 or more it shows the over-limit text in red, and
     * submitData rejects the form.
     */
    @Override
    public void afterTextChanged(Editable s) {
        length = s.length();
        if (length <= 200) {
            word_size.setText(length + "/200");
            word_size.setTextColor(getResources().getColor(R.color.black_434343));
        } else {
            word_size.setText("字数超出限制");
            word_size.setTextColor(getResources()
                    .getColor(R.color.red_cc0000));
        }
    }
}
