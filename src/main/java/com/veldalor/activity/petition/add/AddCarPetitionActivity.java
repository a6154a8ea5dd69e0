/*
 * Collects a vehicle-use petition (car model, purpose, vehicle count, destination, a start and end
 * time, up to 15 photos, file attachments and approvers) and posts it to the server. Photos and
 * files are uploaded as soon as they are chosen, and the identifiers the server returns are kept
 * in pic_list and file_list. submitData later joins those identifiers, together with the approver
 * ids and a JSON of the text fields, into one request. Picture state lives in parallel lists
 * indexed by slot, with picCount naming the next free slot of 15 fixed view slots. The time range
 * comes from ten number pickers on a panel that replaces the form while it is open.
 */
package com.veldalor.activity.petition.add;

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
 * The activity is its own click listener for every button and picture slot, and its own
 * TextWatcher for the purpose field. The annotation gives xUtils the layout, which is set when
 * onCreate calls x.view().inject.
 */
@ContentView(R.layout.add_car_petition_activity)
public class AddCarPetitionActivity extends BaseActivity implements View.OnClickListener,TextWatcher {
    /**
     * Held as a field so that anonymous callbacks (upload results, dialogs, picker listeners) can
     * pass the activity as a Context without writing AddCarPetitionActivity.this.
     */
    private Context context = this;
    @ViewInject(R.id.scroll_view) private NestedScrollView scroll_view;
    @ViewInject(R.id.title_show) private EditText title_show;
    @ViewInject(R.id.purpose_show) private EditText purpose_show;
    @ViewInject(R.id.word_size) private TextView word_size;
    @ViewInject(R.id.num_show) private EditText num_show;
    @ViewInject(R.id.termini_show) private EditText termini_show;
    /**
     * Clickable label that opens and closes the date panel; after the user confirms, it shows the
     * chosen range, and submitData treats an empty label as no date chosen.
     */
    @ViewInject(R.id.time_show) private TextView time_show;
    /**
     * The date-picker panel; while it is VISIBLE, the form scroll view and the submit button are
     * GONE, and the reverse when it closes.
     */
    @ViewInject(R.id.scroll_date) private ScrollView scroll_date;
    @ViewInject(R.id.tv_sure) private TextView tv_sure;
    @ViewInject(R.id.tv_cancel) private TextView tv_cancel;
    @ViewInject(R.id.submit) private TextView submit;
    @ViewInject(R.id.enclosure_list) private RecyclerView enclosure_list;
    /**
     * Request code for the attachment picker screen; onActivityResult selects the file branch by
     * comparing the result code, not the request code, with this value.
     */
    private int REQUEST_FILE = 50;
    /**
     * Request code for the approver picker; onActivityResult matches it against requestCode.
     */
    private int REQUEST_PERSON = 60;
    @ViewInject(R.id.enclosure_btn) private TextView enclosure_btn;
    @ViewInject(R.id.pic_btn) private TextView pic_btn;
    @ViewInject(R.id.add_person) private TextView add_person;
    @ViewInject(R.id.person_show) private MyGridViewTextView person_show;
    /**
     * Set once by initNumberPicker to the formatted current time.
     */
    private String dateTimeStart;
    /**
     * The start* and end* fields mirror the ten number pickers: the listeners write them on every
     * change, and the tv_sure handler reads them to validate and format the range. Months are 1 to
     * 12, not the 0-based Calendar month.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int startHour;
    private int startMin;
    private int endYear;
    private int endMonth;
    private int endDay;
    private int endHour;
    private int endMin;
    /**
     * Static, so the last confirmed range stays reachable through the class after this screen has
     * closed; both start empty until tv_sure succeeds.
     */
    public static String startTime = "";
    public static String endTime = "";
    /**
     * Attachment entries shown in enclosure_list, each a map with at least "filePath" and
     * "fileName". Index i here matches index i in file_list, and every add or remove keeps the two
     * lists in step.
     */
    private ArrayList<Map<String, String>> checkFileData;
    private AdapterPetitionEnclosure adapterEnclosure;
    /**
     * Parsed reply to the petition submit, read by TreatmentTwo through its "ret" key.
     */
    private Map<String, String> dataMap;
    /**
     * Character count of the purpose field, updated by afterTextChanged; submitData refuses to
     * submit when it exceeds 200.
     */
    private int length;
    /**
     * Fifteen thumbnail views, one per picture slot; a click on slot n opens the full-screen
     * viewer at position n.
     */
    @ViewInject(R.id.add_picture_iv0) private ImageView add_picture_iv0;
    @ViewInject(R.id.add_picture_iv1) private ImageView add_picture_iv1;
    @ViewInject(R.id.add_picture_iv2) private ImageView add_picture_iv2;
    @ViewInject(R.id.add_picture_iv3) private ImageView add_picture_iv3;
    @ViewInject(R.id.add_picture_iv4) private ImageView add_picture_iv4;
    @ViewInject(R.id.add_picture_iv5) private ImageView add_picture_iv5;
    @ViewInject(R.id.add_picture_iv6) private ImageView add_picture_iv6;
    @ViewInject(R.id.add_picture_iv7) private ImageView add_picture_iv7;
    @ViewInject(R.id.add_picture_iv8) private ImageView add_picture_iv8;
    @ViewInject(R.id.add_picture_iv9) private ImageView add_picture_iv9;
    @ViewInject(R.id.add_picture_iv10) private ImageView add_picture_iv10;
    @ViewInject(R.id.add_picture_iv11) private ImageView add_picture_iv11;
    @ViewInject(R.id.add_picture_iv12) private ImageView add_picture_iv12;
    @ViewInject(R.id.add_picture_iv13) private ImageView add_picture_iv13;
    @ViewInject(R.id.add_picture_iv14) private ImageView add_picture_iv14;
    /**
     * Fifteen delete buttons, one per slot; a click on button n removes entry n from all three
     * picture lists.
     */
    @ViewInject(R.id.add_picture_no_0) private TextView add_picture_no_0;
    @ViewInject(R.id.add_picture_no_1) private TextView add_picture_no_1;
    @ViewInject(R.id.add_picture_no_2) private TextView add_picture_no_2;
    @ViewInject(R.id.add_picture_no_3) private TextView add_picture_no_3;
    @ViewInject(R.id.add_picture_no_4) private TextView add_picture_no_4;
    @ViewInject(R.id.add_picture_no_5) private TextView add_picture_no_5;
    @ViewInject(R.id.add_picture_no_6) private TextView add_picture_no_6;
    @ViewInject(R.id.add_picture_no_7) private TextView add_picture_no_7;
    @ViewInject(R.id.add_picture_no_8) private TextView add_picture_no_8;
    @ViewInject(R.id.add_picture_no_9) private TextView add_picture_no_9;
    @ViewInject(R.id.add_picture_no_10) private TextView add_picture_no_10;
    @ViewInject(R.id.add_picture_no_11) private TextView add_picture_no_11;
    @ViewInject(R.id.add_picture_no_12) private TextView add_picture_no_12;
    @ViewInject(R.id.add_picture_no_13) private TextView add_picture_no_13;
    @ViewInject(R.id.add_picture_no_14) private TextView add_picture_no_14;
    /**
     * Fifteen slot containers; imageShow and glidePic toggle these to show only the filled slots.
     */
    @ViewInject(R.id.add_pic_0) private RelativeLayout add_pic_0;
    @ViewInject(R.id.add_pic_1) private RelativeLayout add_pic_1;
    @ViewInject(R.id.add_pic_2) private RelativeLayout add_pic_2;
    @ViewInject(R.id.add_pic_3) private RelativeLayout add_pic_3;
    @ViewInject(R.id.add_pic_4) private RelativeLayout add_pic_4;
    @ViewInject(R.id.add_pic_5) private RelativeLayout add_pic_5;
    @ViewInject(R.id.add_pic_6) private RelativeLayout add_pic_6;
    @ViewInject(R.id.add_pic_7) private RelativeLayout add_pic_7;
    @ViewInject(R.id.add_pic_8) private RelativeLayout add_pic_8;
    @ViewInject(R.id.add_pic_9) private RelativeLayout add_pic_9;
    @ViewInject(R.id.add_pic_10) private RelativeLayout add_pic_10;
    @ViewInject(R.id.add_pic_11) private RelativeLayout add_pic_11;
    @ViewInject(R.id.add_pic_12) private RelativeLayout add_pic_12;
    @ViewInject(R.id.add_pic_13) private RelativeLayout add_pic_13;
    @ViewInject(R.id.add_pic_14) private RelativeLayout add_pic_14;
    @ViewInject(R.id.id_horizontalScrollView) private HorizontalScrollView id_horizontalScrollView;
    /**
     * Number of filled picture slots and the index of the next free one; loadPic chooses the slot
     * from it. It stays between 0 and 15, and the add button refuses new pictures at 15.
     */
    private int picCount = 0;
    /**
     * Original local paths of the uploaded photos, handed to the album picker as its preselection
     * so that only newly ticked photos come back as new.
     */
    private ArrayList<String> photosOriginal;
    private ArrayList<String> picPathList;
    /**
     * Server identifiers for the uploaded pictures, parallel to picPathList; submitData sends the
     * part of each entry before the first ':'.
     */
    private List<String> pic_list;
    /**
     * Server identifiers of uploaded attachments, index-aligned with checkFileData.
     */
    private List<String> file_list;
    /**
     * Approvers chosen on the approver screen, each a map with "id" and "name"; it is sent back to
     * that screen as the preselection.
     */
    private List<Map<String,String>> data_person;
    /**
     * Holds only the most recently shown progress dialog; each upload or submit callback dismisses
     * it when the call ends.
     */
    private CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // inject must run before initView, because every @ViewInject field is null until xUtils
        // fills it and sets the layout.
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        //初始化控件
        initView();
        //初始化时间选择器
        initNumberPicker();
    }

    private void initView() {
        //初始化Title
        super.setTitle();
        // Title-bar setup through BaseActivity: back and menu buttons shown, search hidden, title
        // text set.
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        super.Search.setVisibility(View.GONE);
        super.TitleMsg.setText("用车签呈");
        // The lists are created here, before any listener is attached, so that no click or result
        // callback can reach them while they are null.
        checkFileData = new ArrayList<>();
        photosOriginal = new ArrayList<>();
        data_person = new ArrayList<>();
        picPathList = new ArrayList<>();
        pic_list = new ArrayList<>();
        file_list = new ArrayList<>();
        // Keeps the approver names on one line however many are chosen.
        person_show.setSingleLine();
        submit.setOnClickListener(this);
        time_show.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // Only the purpose field is watched, so the 200-character counter and the length check in
        // submitData apply to purpose alone.
        purpose_show.addTextChangedListener(this);
        enclosure_btn.setOnClickListener(this);
        pic_btn.setOnClickListener(this);
        add_person.setOnClickListener(this);
        //图片监听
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
        //图片删除-监听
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
        switch (v.getId()){
            // Thumbnail clicks pass the slot index and the clicked view, whose window position the
            // viewer uses for its opening transition.
            case R.id.add_picture_iv0:
                startAty(0,v);
                break;
            case R.id.add_picture_iv1:
                startAty(1,v);
                break;
            case R.id.add_picture_iv2:
                startAty(2,v);
                break;
            case R.id.add_picture_iv3:
                startAty(3,v);
                break;
            case R.id.add_picture_iv4:
                startAty(4,v);
                break;
            case R.id.add_picture_iv5:
                startAty(5,v);
                break;
            case R.id.add_picture_iv6:
                startAty(6,v);
                break;
            case R.id.add_picture_iv7:
                startAty(7,v);
                break;
            case R.id.add_picture_iv8:
                startAty(8,v);
                break;
            case R.id.add_picture_iv9:
                startAty(9,v);
                break;
            case R.id.add_picture_iv10:
                startAty(10,v);
                break;
            case R.id.add_picture_iv11:
                startAty(11,v);
                break;
            case R.id.add_picture_iv12:
                startAty(12,v);
                break;
            case R.id.add_picture_iv13:
                startAty(13,v);
                break;
            case R.id.add_picture_iv14:
                startAty(14,v);
                break;
            //添加图片
            case R.id.pic_btn:
                // The cap of 15 matches the number of view slots; loadPic has no slot beyond index
                // 14.
                if(picCount == 15){
                    TheUtils.ToastShort(context, "最多添加15张照片");
                }else{
                    // The sheet cannot be dismissed by touching outside it; the user picks camera
                    // or album.
                    ActionSheetDialog sheetDialog = new ActionSheetDialog(context).builder()
                            .setCancelable(false).setCanceledOnTouchOutside(false);
                    sheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The camera result returns to onActivityResult with
                            // ImageUtils.GET_IMAGE_BY_CAMERA, where the photo is compressed and
                            // uploaded.
                            ImageUtils.openCameraImage(AddCarPetitionActivity.this);
                        }
                    });
                    sheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The photo limit counts the preselected photos. With 4 pictures, 15 -
                            // 4 = 11 > 5, so the limit is 4 + 5 = 9 and at most 5 new ones can be
                            // ticked in one visit. With 12 pictures, 3 is not > 5, so the limit is
                            // 15, leaving room for the last 3.
                            PhotoPicker.builder()
                                    .setPhotoCount((15-picCount) > 5 ? photosOriginal.size()+5 : 15)
                                    .setShowCamera(false).setShowGif(false).setPreviewEnabled(true)
                                    .setSelected(photosOriginal).start(AddCarPetitionActivity.this, PhotoPicker.REQUEST_CODE);
                        }
                    });
                    sheetDialog.show();
                }
                break;
            //添加附件
            case R.id.enclosure_btn:
                // The current attachments are sent along so that the file screen can show them as
                // already ticked; its full ticked set comes back in onActivityResult.
                startActivityForResult(new Intent(context, PhoneFileListActivity.class).putExtra("checkFileData",checkFileData), REQUEST_FILE);
                break;
            //选择时间
            case R.id.time_show:
                // Acts as a toggle: the date panel and the form swap visibility, and the submit
                // button hides with the form so that it cannot be pressed while the panel is open.
                if(scroll_date.getVisibility() == View.GONE){
                    scroll_date.setVisibility(View.VISIBLE);
                    scroll_view.setVisibility(View.GONE);
                    submit.setVisibility(View.GONE);
                }else if(scroll_date.getVisibility()==View.VISIBLE){
                    scroll_date.setVisibility(View.GONE);
                    scroll_view.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                }
                break;
            //确定日期
            case R.id.tv_sure:
               //禁止时间选择范围  开始时间不能晚于结束时间 需要判断
                if(endYear < startYear){
                    // The nested checks compare year, then month, day, hour and minute, moving to
                    // the next field only on a tie. Each "break" leaves the switch with the panel
                    // still open, so an end time before the start is never stored. Equal start and
                    // end times pass.
                    TheUtils.ToastShort(context,"结束时间不能早于开始时间");
                    break;
                }else if(endYear == startYear){
                    if(endMonth < startMonth){
                        TheUtils.ToastShort(context,"结束时间不能早于开始时间");
                        break;
                    }else if(endMonth == startMonth){
                        if(endDay < startDay){
                            TheUtils.ToastShort(context,"结束时间不能早于开始时间");
                            break;
                        }else if(endDay == startDay){
                            if(endHour < startHour){
                                TheUtils.ToastShort(context,"结束时间不能早于开始时间");
                                break;
                            }else if(endHour == startHour){
                                if(endMin < startMin){
                                    TheUtils.ToastShort(context,"结束时间不能早于开始时间");
                                    break;
                                }
                            }
                        }
                    }
                }
                // Only minutes get a leading zero; months, days and hours stay bare. Month 3, day
                // 7, 9:05 gives "-3-7 9:05" after the year.
                String sMin; if(startMin<10){sMin = "0"+startMin;}else{sMin = String.valueOf(startMin);}
                String eMin; if(endMin<10){eMin = "0"+endMin;}else{eMin = String.valueOf(endMin);}
                startTime = startYear+"-"+startMonth+"-"+startDay+" "+startHour+":"+sMin;
                endTime = endYear+"-"+endMonth+"-"+endDay+" "+endHour+":"+eMin;
                scroll_date.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                scroll_view.setVisibility(View.VISIBLE);
                // The label shows both ends joined by "--"; submitData sends this whole text as
                // the "date" value.
                time_show.setText(startTime+"--"+endTime);
                break;
            //取消日期
            case R.id.tv_cancel:
                // Cancel only closes the panel: startTime, endTime, the label and the picker
                // values all stay as they were.
                scroll_date.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                scroll_view.setVisibility(View.VISIBLE);
                break;
            //提交
            case R.id.submit:
                // Submission goes ahead only when TheUtils.isSingle() returns false; otherwise the
                // user sees a toast asking them not to click repeatedly.
                if(!TheUtils.isSingle()){
                    submitData();
                }else{
                    TheUtils.ToastShort(context,"请不要重复点击");
                }
                break;
            //监听取消选择的图片
            case R.id.add_picture_no_0:
                // All three picture lists drop the same index so they stay aligned; glidePic then
                // hides the last slot and redraws the remaining pictures shifted down. With 4
                // pictures, deleting slot 1 leaves 3, hides add_pic_3 and redraws slots 0 to 2.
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
            // The current approvers go along as the preselection, with flag 0; the returned list
            // replaces data_person in onActivityResult.
            case R.id.add_person: //选择审批人
                startActivityForResult(new Intent(context, ApproverActivity.class).putExtra("personCheck", (Serializable) data_person).putExtra("flag",0),REQUEST_PERSON);
                break;
            default:
                break;
        }
    }

    /**
     * Validates the form in a fixed order and shows a toast for the first failure; only a fully
     * valid form with at least one approver is posted. The response goes to TreatmentTwo.
     */
    private void submitData(){
        String carmodel = title_show.getText().toString();
        String purpose = purpose_show.getText().toString();
        String number = num_show.getText().toString();
        String termini = termini_show.getText().toString();
        String date = time_show.getText().toString();
        // The empty checks use the raw text, so a field holding only spaces passes.
        if("".equals(carmodel)){
            TheUtils.ToastShort(context,"请输入车型");
        }else if("".equals(purpose)){
            TheUtils.ToastShort(context,"请输入用途");
        }else if(length>200){
            TheUtils.ToastShort(context,"字数超过限制");
        }else if("".equals(number)){
            TheUtils.ToastShort(context,"请输入用车数量");
        }else if("".equals(termini)){
            TheUtils.ToastShort(context,"请输入目的地");
        }else if("".equals(date)){
            TheUtils.ToastShort(context,"请选择日期");
        }else{
            // Each picture entry contributes only the part before its first ':'; entries ["a:b",
            // "c"] give "a,c," and then "a,c" once the trailing comma is cut below.
            String picStr = "";
            for(int i = 0;i<pic_list.size();i++){
                String str = pic_list.get(i).split(":")[0];
                picStr += str + ",";
            }
            String fileStr = "";
            for(int i = 0;i<file_list.size();i++){
                fileStr += file_list.get(i) + ",";
            }
            // Approver ids are joined the same way; the trailing comma is cut in the post call,
            // and that cut runs only after the empty check below.
            String id = "";
            for(int i = 0;i<data_person.size();i++){
                id += data_person.get(i).get("id") +",";
            }
            // The trailing comma is trimmed only when something was added, so no attachments give
            // an empty string and not a substring error.
            if(picStr.length()!=0){
                picStr = picStr.substring(0,picStr.length()-1);
            }
            if(fileStr.length()!=0){
                fileStr = fileStr.substring(0,fileStr.length()-1);
            }
            // An empty id string means no approver was chosen, and nothing is posted.
            if("".equals(id)){
                TheUtils.ToastShort(context,"请选择审批人");
            }else {
                // LinkedHashMap keeps the insertion order, so the JSON message lists carmodel,
                // purpose, number, termini and date in that order.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("carmodel", carmodel);
                map.put("purpose", purpose);
                map.put("number", number);
                map.put("termini",termini);
                map.put("date", date);
                String message = TheUtils.mapConvertJson(map);
                // The submit call takes the staff number from MySettings, the joined picture ids,
                // the file ids, the approver ids, the literal "2" and the JSON message.
                x.http().post(StructuralParametersDao.submitPetition(MySettings.login_staffNum,
                        picStr, fileStr, id.substring(0, id.length() - 1), "2", message), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        //解析数据
                        AnalysisJsonDao dao = new AnalysisJsonDao(jsonStr);
                        // An empty parsed map counts as a failed submission; a non-empty one is
                        // judged by its "ret" value in TreatmentTwo.
                        dataMap = dao.dealPetition();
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
                        // A network error shows a toast only; the progress dialog is not touched
                        // here.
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

    /**
     * Reads the "ret" code of the submit reply. "0" reports success, returns RESULT_OK to the
     * caller and closes the screen. "-24" goes through TheUtils.LoginAgain. "100" shows a failure
     * toast. Any other code shows nothing.
     */
    private void TreatmentTwo(){
            if ("0".equals(dataMap.get("ret"))) {
                TheUtils.ToastShort(context, "签呈提交成功");
                setResult(RESULT_OK);
                finish();
            } else if ("-24".equals(dataMap.get("ret"))) {
                TheUtils.LoginAgain(context);
            } else if("100".equals(dataMap.get("ret"))) {
                TheUtils.ToastShort(context, "签呈提交失败");
            }
        // Runs for every code, so the progress dialog closes even after finish() has been called.
        if(customProgressDialog != null){
            customProgressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns at once for every request, so none of the branches below sees
        // the possibly null data of a cancellation.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // This branch is keyed on resultCode equal to REQUEST_FILE, while the other branches below
        // test requestCode.
        if(resultCode == REQUEST_FILE){
            // checkFile is the full set ticked on the file screen: old entries still ticked plus
            // new ones.
            final ArrayList<Map<String, String>> checkFile = (ArrayList<Map<String, String>>) data.getSerializableExtra("checkFileData");
            //待展示
            ArrayList<Map<String, String>> dai = new ArrayList<>();
            //遍历获取需要上传的
            for (int i = 0; i < checkFile.size(); i++) {
                // Map equality compares entries, so an attachment counts as already present when
                // an equal map is in checkFileData; only the others are uploaded.
                if (!checkFileData.contains(checkFile.get(i))) {
                    dai.add(checkFile.get(i));
                }
            }
            ArrayList<String> fileList = new ArrayList<>();
            for (int i = 0; i < dai.size(); i++) {
                fileList.add(dai.get(i).get("filePath"));
            }
            // With new files, the list is reconciled only after the upload succeeds; with none,
            // the else branch reconciles at once.
            if (fileList.size() != 0) {
                // Shown before the post; every outcome of the callback dismisses it.
                customProgressDialog = CustomProgressDialog.show(context, "文件上传中", true, null);
                x.http().post(StructuralParametersDao.FileUploadMore(fileList), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        //解析数据
                        AnalysisJsonDao dao  = new AnalysisJsonDao(jsonStr);
                        // The parsed list holds a status code first. On "0" the rest are the
                        // server ids of the uploaded files, in upload order; on "100" the second
                        // element is a message to show.
                        List<String> map = dao.FileUploadMore();
                        if(map.get(0).equals("0")){
                            // Removing the status code leaves only ids, ready to append to
                            // file_list.
                            map.remove(0);
                            // Walks backwards so that removing index i does not shift the indices
                            // still to be checked; both lists lose the same index.
                            for (int i = checkFileData.size() - 1; i >= 0; i--) {
                                if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                            }
                            file_list.addAll(map);
                            // checkFileData and file_list both drop the files unticked in the
                            // picker and grow by the new uploads, in the same order.
                            checkFileData.addAll(dai);
                            // A new adapter is built on each successful upload, bound to
                            // checkFileData itself, so removals through the delete button show up
                            // after notifyDataSetChanged.
                            adapterEnclosure = new AdapterPetitionEnclosure(context,checkFileData);
                            // setShow(true) is set on every new adapter before it is bound to the
                            // list.
                            adapterEnclosure.setShow(true);
                            enclosure_list.setAdapter(adapterEnclosure);
                            // Tapping a row opens the preview screen with that entry's path and
                            // name.
                            adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                    String filePath = checkFileData.get(position).get("filePath");
                                    String fileName = checkFileData.get(position).get("fileName");
                                    startActivity(new Intent(context, FilePreviewActivity.class).putExtra("filePath",filePath).putExtra("fileName",fileName));
                                }
                            });
                            adapterEnclosure.setOnButtonClickLitener(new AdapterPetitionEnclosure.OnButtonClickLitener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                    // The row's delete button removes the same index from both
                                    // lists, keeping them in step.
                                    checkFileData.remove(position);
                                    file_list.remove(position);
                                    adapterEnclosure.notifyDataSetChanged();
                                }
                            });
                            TheUtils.ToastShort(context,"上传成功");
                        }else if(map.get(0).equals("100")){
                            TheUtils.ToastShort(context,map.get(1));
                        }else if(map.get(0).equals("-24")){
                            TheUtils.LoginAgain(context);
                        }
                        if(customProgressDialog != null){
                            customProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // On a network error nothing is reconciled, so the lists keep their state
                        // from before this visit to the file screen.
                        TheUtils.ToastShort(context, "上传失败");
                        if(customProgressDialog != null){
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
                // This runs right after the post is queued, before any reply, so the list has a
                // vertical layout manager by the time the adapter is set.
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
                linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                enclosure_list.setLayoutManager(linearLayoutManager2);
            } else {
                // Nothing new to upload: the files unticked in the picker leave both lists here.
                for (int i = checkFileData.size() - 1; i >= 0; i--) {
                    if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                }
                // The adapter exists only after a successful upload, so it is null-checked before
                // being refreshed.
                if (adapterEnclosure != null) adapterEnclosure.notifyDataSetChanged();
            }
        }else if (requestCode == PhotoPicker.REQUEST_CODE) {
            // The picker returns the whole selection, including the preselected photos, so only
            // paths not yet in photosOriginal are new.
            if (data != null) {
                //当前选中的图片集合
                ArrayList<String> extra = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                //待展示
                ArrayList<String> dai = new ArrayList<>();
                //遍历获取需要上传的
                for (int i = 0; i < extra.size(); i++) {
                    if (!photosOriginal.contains(extra.get(i))) {
                        dai.add(extra.get(i));
                    }
                }
                // When nothing new was ticked, no compression or upload starts.
                if (dai.size() > 0) {
                    compressWithLs(dai);
                }
            }
        }else if(requestCode == ImageUtils.GET_IMAGE_BY_CAMERA){
            // The Uri is held statically by ImageUtils from the camera launch; without it the
            // result is ignored.
            if(ImageUtils.imageUriFromCamera != null){
                //解析照片
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // The photo's file path is read from the MediaStore DATA column of the first row
                // the query returns.
                Cursor cursor = context.getContentResolver().query(ImageUtils.imageUriFromCamera,filePathColumn,null,null,null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String filePath = cursor.getString(columnIndex);
                cursor.close();
                // Luban's ignoreBy(100) is its size threshold in kilobytes, below which a file is
                // not compressed; the output goes to the folder from getPath.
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
                                // A one-element list reuses the same multi-file upload call as the
                                // album flow.
                                ArrayList<String> list = new ArrayList<>();
                                list.add(file.getAbsolutePath());
                                // Shown only once compression has finished, so that wait has no
                                // dialog.
                                customProgressDialog = CustomProgressDialog.show(context, "图片上传中",true, null);
                                x.http().post(StructuralParametersDao.FileUploadMore(list), new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String jsonStr) {
                                        //解析数据
                                        AnalysisJsonDao dao  = new AnalysisJsonDao(jsonStr);
                                        List<String> map = dao.FileUploadMore();
                                        // On status "0", the first id after the code becomes this
                                        // photo's entry in pic_list.
                                        if(map.get(0).equals("0")){
                                            map.remove(0);
                                            pic_list.add(map.get(0));
                                            // Only after a successful upload is the original path
                                            // stored, not the compressed copy, so the album picker
                                            // marks this photo as already selected.
                                            photosOriginal.add(filePath);
                                            // loadPic gets the compressed file, so for camera
                                            // photos picPathList holds the compressed copy's URI
                                            // while photosOriginal holds the original path.
                                            loadPic(file);
                                        }else if(map.get(0).equals("100")){
                                            TheUtils.ToastShort(context,map.get(1));
                                        }else if(map.get(0).equals("-24")){
                                            TheUtils.LoginAgain(context);
                                        }else{
                                            TheUtils.ToastShort(context,"上传失败");
                                        }
                                        if(customProgressDialog != null){
                                            customProgressDialog.dismiss();
                                        }
                                    }

                                @Override
                                public void onError(Throwable throwable, boolean b) {
                                    // The exception message itself is shown as the toast.
                                    TheUtils.ToastShort(context,throwable.getMessage());
                                    if(customProgressDialog != null){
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
                                // A compression failure shows a toast; no progress dialog has been
                                // opened in this flow yet.
                                TheUtils.ToastShort(context,"上传失败");
                            }
                        }).launch();    //启动压缩
            }
        }else if(requestCode == REQUEST_PERSON){
            // The returned approver list replaces the old one entirely rather than being merged.
            data_person = (List<Map<String, String>>) data.getSerializableExtra("data_person");
            // Names are joined with "、", and the last separator is cut off: ["A","B"] gives "A、B".
            StringBuffer sb = new StringBuffer();
            for(int i =0 ;i<data_person.size();i++){
                String name = data_person.get(i).get("name")+"、";
                sb.append(name);
            }
            String person_name = sb.substring(0,sb.length()-1);
            //显示名字
            person_show.setText(person_name);
        }
    }
    //跳转显示页面
    private void startAty(int position,View view){
        // Opens the full-screen viewer. It passes the tapped view's window position and a 70 dp
        // square size for the transition, the whole picture list as JSON, and the start index.
        Intent intent_Maximage = new Intent(context, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        // 获取被点击图片的在屏幕上的绝对位置，为了在跳转页面以后的过渡效果
        int[] location = new int[2];
        // getLocationInWindow fills the array with the view's left and top edges in window pixels.
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        // 把绝对位置以及图片的宽高传过去进行计算
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        // 在子 view 中的宽高
        bundle.putInt("width", TheUtils.dip2px(context, 70));
        bundle.putInt("hight", TheUtils.dip2px(context, 70));
        //图片集合，Json格式传递
        Gson gson = new Gson();
        bundle.putString("imgdatas", gson.toJson(picPathList));
        // 初始位置
        bundle.putInt("position", position);
        // Column count and 3 dp spacings describe a grid layout to the viewer screen.
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", TheUtils.dip2px(context, 3));//图片间的横间距 dp
        bundle.putInt("vertical_space", TheUtils.dip2px(context, 3));  //图片间的纵间距 dp
        intent_Maximage.putExtras(bundle);
        context.startActivity(intent_Maximage);
    }
    //加载图片（带index）
    private void loadPic(File file){
        switch (picCount) {
            case 0:
                // Incremented before the display call, so a batch loop in compressWithLs puts each
                // following photo in the next slot.
                picCount++;
                if(file != null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(),add_picture_iv0);
                }else{
                    add_picture_iv0.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(0);
                break;
            case 1:
                picCount++;
                if(file != null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(),add_picture_iv1);
                }else{
                    add_picture_iv1.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(1);
                break;
            case 2:
                picCount++;
                if(file != null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(),add_picture_iv2);
                }else{
                    add_picture_iv2.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(2);
                break;
            case 3:
                picCount++;
                if(file != null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(),add_picture_iv3);
                }else{
                    add_picture_iv3.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(3);
                break;
            case 4:
                picCount++;
                if(file != null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(),add_picture_iv4);
                }else{
                    add_picture_iv4.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(4);
                break;
            case 5:
                picCount++;
                if(file != null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(),add_picture_iv5);
                }else{
                    add_picture_iv5.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(5);
                break;
            case 6:
                picCount++;
                if(file != null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(),add_picture_iv6);
                }else{
                    add_picture_iv6.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(6);
                break;
            case 7:
                picCount++;
                if(file != null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(),add_picture_iv7);
                }else{
                    add_picture_iv7.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(7);
                break;
            case 8:
                picCount++;
                if(file != null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(),add_picture_iv8);
                }else{
                    add_picture_iv8.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(8);
                break;
            case 9:
                picCount++;
                if(file != null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(),add_picture_iv9);
                }else{
                    add_picture_iv9.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(9);
                break;
            case 10:
                picCount++;
                if(file != null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(),add_picture_iv10);
                }else{
                    add_picture_iv10.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(10);
                break;
            case 11:
                picCount++;
                if(file != null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(),add_picture_iv11);
                }else{
                    add_picture_iv11.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(11);
                break;
            case 12:
                picCount++;
                if(file != null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(),add_picture_iv12);
                }else{
                    add_picture_iv12.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(12);
                break;
            case 13:
                picCount++;
                if(file != null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(),add_picture_iv13);
                }else{
                    add_picture_iv13.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(13);
                break;
            case 14:
                picCount++;
                if(file != null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(),add_picture_iv14);
                }else{
                    add_picture_iv14.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(14);
                // Filling slot 14 hides the add button; glidePic shows it again once a picture is
                // deleted.
                pic_btn.setVisibility(View.GONE);
                break;
            // With picCount already at 15 nothing is loaded and picPathList does not grow.
            default:
                break;
        }
    }
    //刷新加载
    private void glidePic(){
        // Called after a delete, when picPathList is already one shorter, so any size under 15
        // brings the add button back.
        if(picPathList.size() < 15){
            pic_btn.setVisibility(View.VISIBLE);
        }
        if(picPathList.size() > 0) {
            // The slot id is looked up by name at runtime: with size 3, "add_pic_3" is the slot
            // just vacated, and it is hidden.
            int id_gone = getResources().getIdentifier("add_pic_" + (picPathList.size()), "id", getPackageName());
            RelativeLayout viewById_gone = (RelativeLayout) findViewById(id_gone);
            viewById_gone.setVisibility(View.GONE);
            // Every remaining slot is reloaded from picPathList, so the pictures after the deleted
            // one move down one place.
            for (int i = 0; i < picPathList.size(); i++) {
                int id = getResources().getIdentifier("add_picture_iv" + i, "id", getPackageName());
                ImageView viewById = (ImageView) findViewById(id);
                if (picPathList.get(i) != null) {
                    ImageLoader.getInstance().displayImage(picPathList.get(i), viewById);
                } else {
                    viewById.setImageResource(R.color.gray_f5f5f5);
                }
            }
        }else{
            // With no pictures left, size 0 names "add_pic_0", the only slot still showing; it is
            // hidden along with the whole strip.
            int id_gone = getResources().getIdentifier("add_pic_" + (picPathList.size()), "id", getPackageName());
            RelativeLayout viewById_gone = (RelativeLayout) findViewById(id_gone);
            viewById_gone.setVisibility(View.GONE);
            id_horizontalScrollView.setVisibility(View.GONE);
        }
    }
    //图片压缩
    private void compressWithLs(final List<String> photos) {
        // The dialog covers both compression and upload, and every upload or compression outcome
        // dismisses it.
        customProgressDialog = CustomProgressDialog.show(context, "图片上传中",true, null);
        // Compressed paths collect here; Luban calls onSuccess once per input file, so the count
        // shows when the batch is done.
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
                        // The upload starts only when every photo has been compressed, so one
                        // request carries the whole batch. A single compression error shows a
                        // toast and stops the batch.
                        if(ysPic.size() == photos.size()){
                            //图片压缩完成，加进集合，显示，上传
                            x.http().post(StructuralParametersDao.FileUploadMore(ysPic), new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String jsonStr) {
                                    //解析数据
                                    AnalysisJsonDao dao  = new AnalysisJsonDao(jsonStr);
                                    List<String> album_list = dao.FileUploadMore();
                                    // On status "0" the remaining ids are appended to pic_list,
                                    // and the originals, not the compressed copies, to
                                    // photosOriginal.
                                    if(album_list.get(0).equals("0")){
                                        album_list.remove(0);
                                        pic_list.addAll(album_list);
                                        photosOriginal.addAll(photos);
                                        // The originals are displayed, each loadPic call filling
                                        // the next slot in turn.
                                        for(int i=0;i<photos.size();i++){
                                            loadPic(new File(photos.get(i)));//此时的photos 只是需要上传的数据
                                        }
                                    }else if(album_list.get(0).equals("100")){
                                        TheUtils.ToastShort(context,album_list.get(1));
                                    }else if(album_list.get(0).equals("-24")){
                                        TheUtils.LoginAgain(context);
                                    }else{
                                        TheUtils.ToastShort(context,"上传失败");
                                    }
                                    if(customProgressDialog != null){
                                        customProgressDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable, boolean b) {
                                    TheUtils.ToastShort(context,throwable.getMessage());
                                    if(customProgressDialog != null){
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
                        // Dismissing here closes the dialog opened at the start of compressWithLs.
                        TheUtils.ToastShort(context,"上传失败");
                        if(customProgressDialog != null){
                            customProgressDialog.dismiss();
                        }
                    }
                }).launch();    //启动压缩
    }
    //压缩图片存放路径
    private String getPath() {
        // A fixed folder under external storage, with a trailing slash so that Luban can write
        // files straight into it.
        String path = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
        File file = new File(path);
        // The result of mkdirs is ignored, as it is false when the folder already exists; the path
        // is returned either way.
        if (file.mkdirs()) {
        }
        return path;
    }
    //控制图片显示
    private void imageShow(int i){
        // Shows the strip and slot containers 0 to i and hides i+1 to 14, so exactly the filled
        // slots are visible. Values outside 0 to 14 change nothing, but the scroll below still
        // runs.
        switch(i){
            // Each case sets all fifteen containers explicitly, so the result does not depend on
            // earlier visibility.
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
            // Slot 14 is the last; all fifteen containers are visible.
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
        // After 100 ms the strip is scrolled to its right end, so the newest picture is in view.
        id_horizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 移动到最右边
                id_horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100L);
    }
    /**
     * 初始化时间选择器
     */
    private void initNumberPicker(){
        // The pickers are looked up with findViewById rather than injected, and are final so that
        // the listeners can reach their sibling pickers.
        SimpleDateFormat formatter   =   new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date curDate    =   new Date(System.currentTimeMillis());//获取当前时间
        dateTimeStart = formatter.format(curDate);
        TheUtils.getCalendarByInintData(dateTimeStart);
        final MyNumberPicker start_number1 = (MyNumberPicker) findViewById(R.id.start_number1);
        final MyNumberPicker start_number2 = (MyNumberPicker) findViewById(R.id.start_number2);
        final MyNumberPicker start_number3 = (MyNumberPicker) findViewById(R.id.start_number3);
        final MyNumberPicker start_number4 = (MyNumberPicker) findViewById(R.id.start_number4);
        final MyNumberPicker start_number5 = (MyNumberPicker) findViewById(R.id.start_number5);
        final MyNumberPicker end_number1 = (MyNumberPicker) findViewById(R.id.end_number1);
        final MyNumberPicker end_number2 = (MyNumberPicker) findViewById(R.id.end_number2);
        final MyNumberPicker end_number3 = (MyNumberPicker) findViewById(R.id.end_number3);
        final MyNumberPicker end_number4 = (MyNumberPicker) findViewById(R.id.end_number4);
        final MyNumberPicker end_number5 = (MyNumberPicker) findViewById(R.id.end_number5);
        // Years run from 1900 to 2200; each picker starts at the current value taken from
        // Calendar.
        start_number1.setMaxValue(2200);
        start_number1.setMinValue(1900);
        startYear = Calendar.getInstance().get(Calendar.YEAR);
        start_number1.setValue(startYear);
        TheUtils.SetNumberPickerDividerColor(start_number1, context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling.
        start_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startYear = newVal;
                // Raising or lowering the year can change February's length. Lowering the maximum
                // clamps the day picker's value, so startDay is read back from it: a start of the
                // 29th becomes the 28th when the new year is not a leap year.
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear,startMonth));
                startDay = start_number3.getValue();
            }
        });
        start_number2.setMaxValue(12);
        start_number2.setMinValue(1);
        // Calendar.MONTH counts from 0, hence the +1 to match the 1 to 12 picker range.
        startMonth = Calendar.getInstance().get(Calendar.MONTH) +1;
        start_number2.setValue(startMonth);
        TheUtils.SetNumberPickerDividerColor(start_number2, context);
        start_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startMonth = newVal;
                // Changing the month resets the day to 1 before narrowing the range, so the day
                // can never pass the new month's end. NumberPicker.setValue does not fire the
                // listener, so startDay is set directly.
                start_number3.setValue(1);
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear,startMonth));
                startDay = 1;
            }
        });
        // The day range is set from the initial year and month, which are already assigned above.
        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear,startMonth));
        start_number3.setMinValue(1);
        startDay = Calendar.getInstance().get(Calendar.DATE);
        start_number3.setValue(startDay);
        TheUtils.SetNumberPickerDividerColor(start_number3, context);
        start_number3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startDay = newVal;
            }
        });
        // Hours use the 0 to 23 range, matching HOUR_OF_DAY.
        start_number4.setMaxValue(23);
        start_number4.setMinValue(0);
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
        // The end pickers repeat the start pickers' setup and listener rules, writing into the
        // end* fields.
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
                // The end day picker is clamped the same way when the end year changes.
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear,endMonth));
                endDay = end_number3.getValue();
            }
        });
        end_number2.setMaxValue(12);
        end_number2.setMinValue(1);
        endMonth = Calendar.getInstance().get(Calendar.MONTH) +1;
        end_number2.setValue(endMonth);
        TheUtils.SetNumberPickerDividerColor(end_number2, context);
        end_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        end_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endMonth = newVal;
                // The end day is reset to 1 when the end month changes, as for the start.
                end_number3.setValue(1);
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear,endMonth));
                endDay = 1;
            }
        });
        // Initialised before endDay is set, so the range exists when setValue runs.
        end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear,endMonth));
        end_number3.setMinValue(1);
        endDay = Calendar.getInstance().get(Calendar.DATE);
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
     *   监听 text 事件
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * Only afterTextChanged does work; the other two TextWatcher methods are required by the
     * interface.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Called after each edit of the purpose field; it stores the length for submitData and updates
     * the counter label.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        length = editable.length();
        // Up to 200 characters show as a count such as "57/200" in dark grey. At 201 the label
        // switches to a red over-limit message, and submitData refuses to submit until the text is
        // shortened.
        if(length<=200){
            word_size.setText(length+"/200");
            word_size.setTextColor(getResources().getColor(R.color.black_434343));
        }else{
            word_size.setText("字数超出限制");
            word_size.setTextColor(getResources().getColor(R.color.red_cc0000));
        }
    }
}
