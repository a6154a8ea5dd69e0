/*
 * Collects an overtime petition (duration, reason, a start-to-end time range, up to 15 photos,
 * file attachments and approvers) and posts it through StructuralParametersDao.submitPetition.
 * Photos and files are uploaded as soon as they are picked, and only the strings the server
 * returns for them are kept for the final request, in lists that must stay index-aligned with the
 * local paths shown on screen. The time range comes from ten number pickers whose listeners write
 * into int fields, which the confirm button validates and formats into tv_time. The file, photo,
 * camera and approver screens all report back through onActivityResult, and a successful submit
 * finishes the activity with RESULT_OK.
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
 * 加班签呈
 */
@ContentView(R.layout.add_overtime_petition_activity)
public class AddOvertimePetitionActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher {

    /**
     * Kept so the anonymous listeners and network callbacks below can pass the activity as a
     * Context without qualifying this.
     */
    private Context context = this;
    /**
     * Whatever its id suggests, the text of this field is sent as the duration value, and
     * submitData refuses an empty one.
     */
    @ViewInject(R.id.title_show)
    private EditText title_show;
    /**
     * Reason text. Its length is tracked by afterTextChanged, and submitData requires it to be
     * non-empty and at most 200 characters.
     */
    @ViewInject(R.id.purpose_show)
    private EditText purpose_show;
    /**
     * Shows the chosen approvers' names joined with 、. It is forced to a single line in initView.
     */
    @ViewInject(R.id.person_show)
    private MyGridViewTextView person_show;
    /**
     * Tapping toggles the date panel. After a valid confirm it shows start--end, and submitData
     * sends this text as the date, so the form cannot be submitted until a range has been
     * confirmed once.
     */
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    /**
     * The fifteen thumbnail views. Slot N shows entry N of picPathList, and tapping one opens the
     * preview at that index.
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
     * The fifteen slot containers. imageShow makes slots 0 to N visible and hides the rest, and
     * glidePic hides the slot just past the end after a delete.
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
     * Delete buttons for the fifteen slots. Button N removes entry N from all three picture lists
     * in one step.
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
     * Main form. It is hidden whenever the date panel is open and shown again when the panel
     * closes.
     */
    @ViewInject(R.id.scroll_view)
    private NestedScrollView scroll_view;
    /**
     * Panel holding the ten number pickers. It is shown in place of the form and the submit
     * button.
     */
    @ViewInject(R.id.scroll_date)
    private ScrollView scroll_date;
    /**
     * Closes the date panel without changing the confirmed range.
     */
    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;
    /**
     * Confirms the picker values, but only when the end is not earlier than the start.
     */
    @ViewInject(R.id.tv_sure)
    private TextView tv_sure;
    /**
     * Hidden together with the form while the date panel is open, and shown again whenever the
     * panel closes.
     */
    @ViewInject(R.id.submit)
    private TextView submit;
    @ViewInject(R.id.add_person)
    private TextView add_person;
    /**
     * Live character counter for the reason field, updated in afterTextChanged.
     */
    @ViewInject(R.id.word_size)
    private TextView word_size;
    @ViewInject(R.id.enclosure_btn)
    private TextView enclosure_btn;
    /**
     * Opens the camera-or-album sheet. loadPic hides it once the fifteenth slot is filled, and
     * glidePic shows it again when fewer than 15 pictures remain.
     */
    @ViewInject(R.id.pic_btn)
    private TextView pic_btn;
    /**
     * Lists uploaded attachments. Its adapter is rebuilt after every successful upload and its
     * layout manager is attached in onActivityResult.
     */
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;
    /**
     * Horizontal strip holding the photo slots. It is scrolled to its right end after each
     * addition and hidden when the last picture is deleted.
     */
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;

    /**
     * Request codes for the attachment picker and the approver picker. The album and camera flows
     * use PhotoPicker.REQUEST_CODE and ImageUtils.GET_IMAGE_BY_CAMERA instead.
     */
    private int REQUEST_FILE = 50;
    private int REQUEST_PERSON = 60;
    /**
     * Values mirrored from the number pickers by their listeners in initNumberPicker. Months are 1
     * to 12, days start at 1, hours are 0 to 23 and minutes 0 to 59.
     */
    private int startYear, endYear, startMonth, endMonth, startDay, endDay, startHour, endHour,
            startMin, endMin;
    /**
     * Set only when the confirm button accepts a range. Being static, they outlive this activity
     * and keep the last confirmed values until a later confirm overwrites them.
     */
    public static String startTime = "", endTime = "";
    /**
     * Current time formatted with a year, month, day, hour and minute pattern when the pickers are
     * built.
     */
    private String dateTimeStart;
    /**
     * Created anew on each successful attachment upload, so it is null until the first one
     * succeeds.
     */
    private AdapterPetitionEnclosure adapterEnclosure;
    private ArrayList<String> photosOriginal, picPathList;
    /**
     * Server strings for uploaded photos and files. pic_list is index-aligned with the two photo
     * lists above, and file_list with checkFileData.
     */
    private List<String> pic_list, file_list;
    /**
     * One map per successfully uploaded attachment, read by key filePath and fileName. It is
     * passed back to the file picker as its current selection.
     */
    private ArrayList<Map<String, String>> checkFileData;

    /**
     * Parsed submit response. TreatmentTwo reads its ret key to decide the outcome.
     */
    private Map<String, String> dataMap;
    /**
     * Approvers returned by ApproverActivity. Each map is read for id when submitting and for name
     * when displaying.
     */
    private List<Map<String, String>> data_person;
    /**
     * One progress dialog reference shared by every upload. It is reassigned each time a dialog is
     * shown and dismissed on every completion path.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Number of filled photo slots. loadPic uses it as the index of the next slot and increments
     * it, and each delete decrements it, so it moves in step with picPathList.
     */
    private int picCount = 0;
    /**
     * Current length of the reason text, kept for the 200-character check in submitData.
     */
    private int length;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and the @ContentView layout. This must run before initView
        // and initNumberPicker, which dereference those fields and look up views by id.
        x.view().inject(this);
        initView();
        // Builds the ten pickers after the views exist and seeds the range fields with the current
        // time.
        initNumberPicker();
    }

    // 初始化界面控件
    private void initView() {
        // Sets up the title bar from BaseActivity, hides its search control and sets the title
        // text to the overtime-petition caption.
        super.setTitle();
        super.BackButtonV(0);
        super.MenuButtonV(0);
        Search.setVisibility(View.GONE);
        TitleMsg.setText("加班签呈");

        // Every list starts empty here, before any listener that reads or appends to them can
        // fire.
        checkFileData = new ArrayList<>();
        photosOriginal = new ArrayList<>();
        data_person = new ArrayList<>();
        picPathList = new ArrayList<>();
        pic_list = new ArrayList<>();
        file_list = new ArrayList<>();

        person_show.setSingleLine();

        // All clicks are routed to onClick by view id. The reason field also reports its edits to
        // the TextWatcher methods at the end of the class.
        submit.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        purpose_show.addTextChangedListener(this);

        enclosure_btn.setOnClickListener(this);
        pic_btn.setOnClickListener(this);
        add_person.setOnClickListener(this);

        // Thumbnails open the full-size preview, while the add_picture_no buttons registered next
        // delete the matching slot.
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

    //控件点击事件
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids with no case fall through and do nothing.
        switch (v.getId()) {
            case R.id.tv_time:
                // Opening the panel hides the form and submit button; tapping again closes it
                // without confirming anything.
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

            case R.id.tv_sure:
                // Compares end against start one field at a time, year first. A finer field is
                // consulted only when all coarser fields are equal, so any later end, or an end
                // equal to the start, is accepted. Every accepting branch formats and closes the
                // panel in the same way.
                if (endYear < startYear) {
                    TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                } else if (endYear == startYear) {
                    if (endMonth < startMonth) {
                        TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                    } else if (endMonth == startMonth) {
                        if (endDay < startDay) {
                            TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                        } else if (endDay == startDay) {
                            if (endHour < startHour) {
                                TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                            } else if (endHour == startHour) {
                                if (endMin < startMin) {
                                    TheUtils.ToastShort(context, "结束时间不能早于开始时间");
                                } else {
                                    // Only minutes are zero-padded to two digits; month, day and
                                    // hour are not. Minute 5 becomes 05 and minute 30 stays 30,
                                    // while hour 9 stays 9.
                                    String sMin, eMin;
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
                                    // Writes the static range fields, closes the panel, and shows
                                    // the range in tv_time, which submitData later sends as the
                                    // date.
                                    startTime = startYear + "-" + startMonth + "-" + startDay + " " + startHour + ":" + sMin;
                                    endTime = endYear + "-" + endMonth + "-" + endDay + " " + endHour + ":" + eMin;
                                    scroll_date.setVisibility(View.GONE);
                                    submit.setVisibility(View.VISIBLE);
                                    scroll_view.setVisibility(View.VISIBLE);
                                    tv_time.setText(startTime + "--" + endTime);
                                }
                            } else {
                                // Same formatting as above, reached when the end hour is later
                                // than the start hour on the same day.
                                String sMin, eMin;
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
                                startTime = startYear + "-" + startMonth + "-" + startDay + " " + startHour + ":" + sMin;
                                endTime = endYear + "-" + endMonth + "-" + endDay + " " + endHour + ":" + eMin;
                                scroll_date.setVisibility(View.GONE);
                                submit.setVisibility(View.VISIBLE);
                                scroll_view.setVisibility(View.VISIBLE);
                                tv_time.setText(startTime + "--" + endTime);
                            }
                        } else {
                            // Same formatting, reached when the end day is later within the same
                            // month.
                            String sMin, eMin;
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
                            startTime = startYear + "-" + startMonth + "-" + startDay + " " + startHour + ":" + sMin;
                            endTime = endYear + "-" + endMonth + "-" + endDay + " " + endHour + ":" + eMin;
                            scroll_date.setVisibility(View.GONE);
                            submit.setVisibility(View.VISIBLE);
                            scroll_view.setVisibility(View.VISIBLE);
                            tv_time.setText(startTime + "--" + endTime);
                        }
                    } else {
                        // Same formatting, reached when the end month is later within the same
                        // year.
                        String sMin, eMin;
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
                        startTime = startYear + "-" + startMonth + "-" + startDay + " " + startHour + ":" + sMin;
                        endTime = endYear + "-" + endMonth + "-" + endDay + " " + endHour + ":" + eMin;
                        scroll_date.setVisibility(View.GONE);
                        submit.setVisibility(View.VISIBLE);
                        scroll_view.setVisibility(View.VISIBLE);
                        tv_time.setText(startTime + "--" + endTime);
                    }
                } else {
                    // Same formatting, reached when the end year is later than the start year.
                    String sMin, eMin;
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
                    startTime = startYear + "-" + startMonth + "-" + startDay + " " + startHour + ":" + sMin;
                    endTime = endYear + "-" + endMonth + "-" + endDay + " " + endHour + ":" + eMin;
                    scroll_date.setVisibility(View.GONE);
                    submit.setVisibility(View.VISIBLE);
                    scroll_view.setVisibility(View.VISIBLE);
                    tv_time.setText(startTime + "--" + endTime);
                }
                break;

            case R.id.tv_cancel:
                // Cancel leaves startTime, endTime and tv_time untouched, so the last confirmed
                // range remains. The pickers keep whatever values were scrolled to.
                scroll_date.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                scroll_view.setVisibility(View.VISIBLE);
                break;

            case R.id.submit:
                // A submit starts only when TheUtils.isSingle returns false. Otherwise a toast
                // asks the user not to click repeatedly.
                if (!TheUtils.isSingle()) {
                    submitData();
                } else {
                    TheUtils.ToastShort(context, "请不要重复点击");
                }
                break;

            case R.id.add_picture_iv0: // 大图片
                // Each thumbnail passes its own slot index, which startAty forwards as the
                // position within picPathList.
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

            case R.id.pic_btn:
                // With all fifteen slots filled, the sheet is not opened and a toast states the
                // limit.
                if (picCount == 15) {
                    TheUtils.ToastShort(context, "最多添加15张照片");
                    return;
                }
                // Offers camera or album. Either choice returns through onActivityResult, where
                // the picture is compressed and uploaded before it fills a slot.
                ActionSheetDialog sheetDialog = new ActionSheetDialog(context).builder()
                        .setCancelable(false).setCanceledOnTouchOutside(false);
                sheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The camera result arrives with ImageUtils.GET_IMAGE_BY_CAMERA
                                // and is read back from ImageUtils.imageUriFromCamera.
                                ImageUtils.openCameraImage(AddOvertimePetitionActivity.this);
                            }
                        });
                sheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Already-uploaded photos count toward this limit because they are
                                // passed in as the current selection. With picCount 3 and three
                                // originals, 15-3=12 is above 5, so the limit is 3+5=8. With
                                // picCount 12, 3 is not above 5, so the limit is 15.
                                PhotoPicker.builder()
                                        .setPhotoCount(
                                                15 - picCount > 5
                                                        ? photosOriginal.size() + 5
                                                        : 15)
                                        .setShowCamera(false)
                                        .setShowGif(false)
                                        .setPreviewEnabled(true)
                                        .setSelected(photosOriginal)
                                        .start(AddOvertimePetitionActivity.this, PhotoPicker
                                                .REQUEST_CODE);
                            }
                        });
                sheetDialog.show();
                break;

            case R.id.enclosure_btn:
                // The picker receives the current attachment list so it can show those entries as
                // selected. Its answer is handled in onActivityResult.
                startActivityForResult(new Intent(context, PhoneFileListActivity.class)
                        .putExtra("checkFileData", checkFileData), REQUEST_FILE);
                break;

            case R.id.add_person:
                // Sends the current approver list as the preselection plus flag 0, and awaits a
                // replacement list under REQUEST_PERSON.
                startActivityForResult(new Intent(context, ApproverActivity.class).putExtra(
                        "personCheck", (Serializable) data_person).putExtra("flag", 0),
                        REQUEST_PERSON);
                break;

            case R.id.add_picture_no_0: // 删除
                // Deleting slot N removes index N from picPathList, photosOriginal and pic_list
                // together so the three stay aligned. glidePic then redraws the remaining images
                // shifted left. Lowering the counter first means the next loadPic fills the freed
                // last slot.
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
                // Deleting from a full strip also brings the add button back, because glidePic
                // sees fewer than 15 entries.
                picCount--;
                picPathList.remove(14);
                photosOriginal.remove(14);
                pic_list.remove(14);
                glidePic();
                break;
        }
    }

    // 提交数据
    private void submitData() {
        // Duration, reason and date are checked in that order, and the reason must fit in 200
        // characters, so only the first problem found is reported.
        String duration = title_show.getText().toString();
        String origin = purpose_show.getText().toString();
        String date = tv_time.getText().toString();
        if ("".equals(duration)) {
            TheUtils.ToastShort(context, "请输入时长");
        } else if ("".equals(origin)) {
            TheUtils.ToastShort(context, "请输入事由");
        } else if (length > 200) {
            TheUtils.ToastShort(context, "字数超过限制");
        } else if ("".equals(date)) {
            TheUtils.ToastShort(context, "请选择日期");
        } else {
            // Only the part before the first colon of each uploaded-photo string is sent. Entries
            // 17:a.jpg and 18:b.jpg give 17,18 once the trailing comma is cut; an entry with no
            // colon is sent whole.
            String picStr = "";
            for (int i = 0; i < pic_list.size(); i++) {
                String str = pic_list.get(i).split(":")[0];
                picStr = picStr + str + ",";
            }
            // Attachment strings are sent whole, comma-joined in the order they were uploaded.
            String fileStr = "";
            for (int i = 0; i < file_list.size(); i++) {
                fileStr = fileStr + file_list.get(i) + ",";
            }
            // Approver ids are comma-joined in list order. An empty approver list leaves id empty.
            String id = "";
            for (int i = 0; i < data_person.size(); i++) {
                id = id + data_person.get(i).get("id") + ",";
            }

            // Removes the trailing comma from each joined string. An empty string stays empty, so
            // a petition with no pictures or files sends empty values.
            if (picStr.length() != 0) {
                picStr = picStr.substring(0, picStr.length() - 1);
            }
            if (fileStr.length() != 0) {
                fileStr = fileStr.substring(0, fileStr.length() - 1);
            }
            // Approvers are checked after the strings are built, and no request is sent without at
            // least one.
            if ("".equals(id)) {
                TheUtils.ToastShort(context, "请选择审批人");
            } else {
                // LinkedHashMap keeps duration, origin and date in insertion order in the JSON
                // message.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("duration", duration);
                map.put("origin", origin);
                map.put("date", date);
                String message = TheUtils.mapConvertJson(map);
                // Posts the staff number, photo ids, file ids, approver ids with the trailing
                // comma removed, the fixed value "9" and the JSON message.
                x.http().post(StructuralParametersDao.submitPetition(MySettings
                        .login_staffNum, picStr, fileStr, id.substring(0, id.length() - 1), "9",
                        message), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // An empty parsed map counts as failure. Otherwise the ret code decides
                        // the outcome in TreatmentTwo.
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
                        // A network failure only shows a failure toast; the form stays as filled
                        // so the user can try again.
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

    private void TreatmentTwo() {
        // Maps ret: 0 shows success, sets RESULT_OK and finishes; -24 hands over to
        // TheUtils.LoginAgain; 100 shows a failure toast. Any other code changes nothing visible,
        // and the form stays open.
        if ("0".equals(dataMap.get("ret"))) {
            TheUtils.ToastShort(context, "签呈提交成功");
            setResult(RESULT_OK);
            finish();
        } else if ("-24".equals(dataMap.get("ret"))) {
            TheUtils.LoginAgain(context);
        } else if ("100".equals(dataMap.get("ret"))) {
            TheUtils.ToastShort(context, "签呈提交失败");
        }
        // The shared progress dialog is dismissed after every outcome, if one was ever shown.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_CANCELED answer from any screen is ignored entirely.
        if (resultCode != RESULT_CANCELED) {
            if (resultCode == REQUEST_FILE) {
                // The returned list is the picker's whole selection. Map.contains compares
                // content, so dai ends up holding only entries whose key-value pairs match nothing
                // already uploaded, and only those are sent.
                final ArrayList<Map<String, String>> checkFile = (ArrayList<Map<String, String>>)
                        data.getSerializableExtra("checkFileData");
                ArrayList<Map<String, String>> dai = new ArrayList<>();
                for (int i = 0; i < checkFile.size(); i++) {
                    if (!checkFileData.contains(checkFile.get(i))) {
                        dai.add(checkFile.get(i));
                    }
                }
                // Only the local paths of the new entries are uploaded, in the order of dai.
                ArrayList<String> fileList = new ArrayList<>();
                for (int i = 0; i < dai.size(); i++) {
                    fileList.add(dai.get(i).get("filePath"));
                }
                if (fileList.size() != 0) {
                    // A single request uploads every new file, with a progress dialog shown until
                    // the callback finishes.
                    customProgressDialog = CustomProgressDialog.show(context, "文件上传中", true, null);
                    x.http().post(StructuralParametersDao.FileUploadMore(fileList),
                            new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String jsonStr) {
                                    // The first parsed element is a status code. On 0 the
                                    // remaining elements are one server string per uploaded file.
                                    List<String> list = new AnalysisJsonDao(jsonStr)
                                            .FileUploadMore();
                                    if (list.get(0).equals("0")) {
                                        list.remove(0);
                                        // Walks backwards so that removing index i does not shift
                                        // indexes still to be visited. Each removal drops the same
                                        // index from both lists to keep them aligned.
                                        for (int i = checkFileData.size() - 1; i >= 0; i--) {
                                            if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                                        }
                                        // New results are appended after the pruning and in the
                                        // same order as dai. This keeps file_list aligned with
                                        // checkFileData when the server returns one entry per file
                                        // in upload order.
                                        file_list.addAll(list);
                                        checkFileData.addAll(dai);
                                        // A fresh adapter over checkFileData replaces any earlier
                                        // one, and both click listeners are attached to it again.
                                        adapterEnclosure = new AdapterPetitionEnclosure(context,
                                                checkFileData);
                                        adapterEnclosure.setShow(true);
                                        enclosure_list.setAdapter(adapterEnclosure);
                                        adapterEnclosure.setOnItemClickLitener(new
                                                                                       AdapterPetitionEnclosure.OnItemClickLitener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                // Tapping a row opens FilePreviewActivity with that
                                                // row's local path and name.
                                                String filePath = checkFileData.get(position).get
                                                        ("filePath");
                                                String fileName = checkFileData.get(position).get
                                                        ("fileName");
                                                startActivity(new Intent(context,
                                                        FilePreviewActivity.class).putExtra
                                                        ("filePath", filePath).putExtra("fileName",
                                                        fileName));
                                            }
                                        });
                                        adapterEnclosure.setOnButtonClickLitener(new
                                                                                         AdapterPetitionEnclosure.OnButtonClickLitener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                // Removing the same index from both lists keeps them
                                                // aligned before the row disappears from the view.
                                                checkFileData.remove(position);
                                                file_list.remove(position);
                                                adapterEnclosure.notifyDataSetChanged();
                                            }
                                        });
                                        TheUtils.ToastShort(context, "上传成功");
                                    } else if (list.get(0).equals("100")) {
                                        // On status 100 the second element is a server message,
                                        // shown as it is.
                                        TheUtils.ToastShort(context, list.get(1));
                                    } else if (list.get(0).equals("-24")) {
                                        TheUtils.LoginAgain(context);
                                    }
                                    // The dialog is dismissed after every parsed outcome,
                                    // including codes that match no branch.
                                    if (customProgressDialog != null) {
                                        customProgressDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable, boolean b) {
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
                    // The layout manager is attached as soon as the upload is queued, so it is
                    // already in place when the success callback sets the adapter.
                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
                    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                    enclosure_list.setLayoutManager(linearLayoutManager2);
                } else {
                    // Nothing new to upload: the files unticked in the picker leave both lists here.
                    for (int i = checkFileData.size() - 1; i >= 0; i--) {
                        if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                    }
                    // adapterEnclosure is null until the first successful upload, so there may be
                    // no list to refresh.
                    if (adapterEnclosure != null) adapterEnclosure.notifyDataSetChanged();
                }
            } else if (requestCode == PhotoPicker.REQUEST_CODE) {
                if (data != null) {
                    ArrayList<String> extra = data.getStringArrayListExtra(PhotoPicker
                            .KEY_SELECTED_PHOTOS);
                    ArrayList<String> dai = new ArrayList<>();
                    // Only paths not already in photosOriginal are kept, so photos reselected in
                    // the picker are not uploaded again.
                    for (int i = 0; i < extra.size(); i++) {
                        if (!photosOriginal.contains(extra.get(i))) {
                            dai.add(extra.get(i));
                        }
                    }
                    if (dai.size() > 0) {
                        // Nothing is uploaded when every selected photo was already uploaded.
                        compressWithLs(dai);
                    }
                }
            } else if (requestCode == ImageUtils.GET_IMAGE_BY_CAMERA) {//调用相机后返回
                if (ImageUtils.imageUriFromCamera != null) {
                    // Resolves the camera's content URI to a file path through the MediaStore DATA
                    // column so that Luban can read the image.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = context.getContentResolver().query(
                            ImageUtils.imageUriFromCamera, filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String filePath = cursor.getString(columnIndex);
                    cursor.close();

                    // Luban leaves files under 100 KB uncompressed and writes its output into the
                    // folder returned by getPath.
                    Luban.with(context).load(filePath).ignoreBy(100).setTargetDir(getPath())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(final File file) {
                                    final ArrayList<String> list = new ArrayList<>();
                                    list.add(file.getAbsolutePath());
                                    // The dialog opens only after compression succeeds and closes
                                    // on every upload outcome.
                                    customProgressDialog = CustomProgressDialog.show(context,
                                            "图片上传中", true, null);
                                    x.http().post(StructuralParametersDao.FileUploadMore(list),
                                            new Callback.CommonCallback<String>() {
                                                @Override
                                                public void onSuccess(String jsonStr) {
                                                    List<String> uploadMap = new AnalysisJsonDao(
                                                            jsonStr).FileUploadMore();
                                                    // On status 0, the first remaining element is this
                                                    // photo's server string. The original path goes into
                                                    // photosOriginal, while loadPic shows and previews
                                                    // the compressed file.
                                                    if (uploadMap.get(0).equals("0")) {
                                                        uploadMap.remove(0);
                                                        pic_list.add(uploadMap.get(0));
                                                        photosOriginal.add(filePath);
                                                        loadPic(file);
                                                    } else if (uploadMap.get(0).equals("100")) {
                                                        TheUtils.ToastShort(context, uploadMap.get
                                                                (1));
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
                                                    // Network errors show the exception's own message.
                                                    TheUtils.ToastShort(context, throwable
                                                            .getMessage());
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
                                    // If compression fails, nothing is uploaded and only a toast
                                    // is shown.
                                    TheUtils.ToastShort(context, "上传失败");
                                }
                            }).launch();
                }
            } else if (requestCode == REQUEST_PERSON) {
                // The approver list is replaced wholesale by the picker's answer. Names are joined
                // with 、 and the last separator is cut, so approvers A and B show as A、B.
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

    //图片预览
    private void startAty(int position, View view) {
        // Passes the tapped view's window position and a fixed 70dp size to ShowPictureActivity,
        // along with every displayed URI as JSON, the tapped index, and a 3-column grid with 3dp
        // spacing.
        Intent intent = new Intent(context, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        view.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        int x = location[0];
        int y = location[1];
        bundle.putInt("x", x);//所点图片的x和y，用于传递imageview的位置，做放大缩小
        bundle.putInt("y", y);
        bundle.putInt("width", TheUtils.dip2px(context, 70));
        bundle.putInt("hight", TheUtils.dip2px(context, 70));
        Gson gson = new Gson();
        // The preview gets picPathList, so the index from the tapped slot must match its order,
        // which the delete path keeps aligned.
        bundle.putString("imgdatas", gson.toJson(picPathList));
        bundle.putInt("position", position);//当前所点图片的位置
        bundle.putInt("column_num", 3);//列数
        bundle.putInt("horizontal_space", TheUtils.dip2px(context, 3));//水平间距
        bundle.putInt("vertical_space", TheUtils.dip2px(context, 3));//垂直间距
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // 加载图片
    private void loadPic(File file) {
        switch (picCount) {
            case 0:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),
                            add_picture_iv0);
                } else {
                    add_picture_iv0.setImageResource(R.color.gray_f5f5f5);
                }
                // picPathList stores the URI that the preview and glidePic use when slots are
                // redrawn after a delete.
                picPathList.add("file://" + file.getPath());
                imageShow(0);
                break;

            case 1:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),
                            add_picture_iv1);
                } else {
                    add_picture_iv1.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + file.getPath());
                imageShow(1);
                break;

            case 2:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),
                            add_picture_iv2);
                } else {
                    add_picture_iv2.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + file.getPath());
                imageShow(2);
                break;

            case 3:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),
                            add_picture_iv3);
                } else {
                    add_picture_iv3.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + file.getPath());
                imageShow(3);
                break;

            case 4:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),
                            add_picture_iv4);
                } else {
                    add_picture_iv4.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + file.getPath());
                imageShow(4);
                break;

            case 5:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),
                            add_picture_iv5);
                } else {
                    add_picture_iv5.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + file.getPath());
                imageShow(5);
                break;

            case 6:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),
                            add_picture_iv6);
                } else {
                    add_picture_iv6.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + file.getPath());
                imageShow(6);
                break;

            case 7:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),
                            add_picture_iv7);
                } else {
                    add_picture_iv7.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + file.getPath());
                imageShow(7);
                break;

            case 8:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),
                            add_picture_iv8);
                } else {
                    add_picture_iv8.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + file.getPath());
                imageShow(8);
                break;

            case 9:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),
                            add_picture_iv9);
                } else {
                    add_picture_iv9.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + file.getPath());
                imageShow(9);
                break;

            case 10:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),
                            add_picture_iv10);
                } else {
                    add_picture_iv10.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + file.getPath());
                imageShow(10);
                break;
            case 11:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),
                            add_picture_iv11);
                } else {
                    add_picture_iv11.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + file.getPath());
                imageShow(11);
                break;
            case 12:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),
                            add_picture_iv12);
                } else {
                    add_picture_iv12.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + file.getPath());
                imageShow(12);
                break;
            case 13:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),
                            add_picture_iv13);
                } else {
                    add_picture_iv13.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + file.getPath());
                imageShow(13);
                break;
            case 14:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),
                            add_picture_iv14);
                } else {
                    add_picture_iv14.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + file.getPath());
                imageShow(14);
                // Filling the last slot also hides the add button. Only glidePic brings it back,
                // after a delete.
                pic_btn.setVisibility(View.GONE);
                break;
        }
    }

    //刷新图片
    private void glidePic() {
        // Runs after a delete, when picPathList is already one entry shorter.
        if (picPathList.size() < 15) {
            pic_btn.setVisibility(View.VISIBLE);
        }
        if (picPathList.size() > 0) {
            // Index size is the slot that held the last image before the delete, so that slot is
            // hidden. For example, four images with one removed leave size 3, and add_pic_3 is
            // hidden.
            int id_gone1 = getResources().getIdentifier("add_pic_" + picPathList.size(), "id",
                    getPackageName());
            RelativeLayout viewById_gone = (RelativeLayout) findViewById(id_gone1);
            viewById_gone.setVisibility(View.GONE);
            for (int i = 0; i < picPathList.size(); i++) {
                // Views are looked up by name, so the layout ids must follow add_picture_ivN. Each
                // remaining URI is redrawn into slot i, which shifts later images left over the
                // removed one.
                int id = getResources().getIdentifier("add_picture_iv" + i, "id", getPackageName());
                ImageView viewById = (ImageView) findViewById(id);
                if (picPathList.get(i) != null) {
                    ImageLoader.getInstance().displayImage(picPathList.get(i), viewById);
                } else {
                    viewById.setImageResource(R.color.gray_f5f5f5);
                }
            }
        } else {
            // With no pictures left, add_pic_0 and the whole strip are hidden.
            int id_gone = getResources().getIdentifier("add_pic_" + picPathList.size(), "id",
                    getPackageName());
            RelativeLayout viewById_gone = (RelativeLayout) findViewById(id_gone);
            viewById_gone.setVisibility(View.GONE);
            id_horizontalScrollView.setVisibility(View.GONE);
        }
    }

    //压缩图片
    private void compressWithLs(final List<String> photos) {
        // The dialog opens before compression starts and is dismissed only when the upload
        // finishes, or when a compression or network error occurs.
        customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
        // Compressed paths collect in completion order, and the upload starts once as many results
        // have arrived as photos were passed. If any file fails to compress, that count is never
        // reached and this batch is not uploaded.
        final ArrayList<String> ysPic = new ArrayList<>();
        Luban.with(this).load(photos).ignoreBy(100).setTargetDir(getPath()).setCompressListener(
                new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        ysPic.add(file.getAbsolutePath());
                        if (ysPic.size() == photos.size()) {
                            x.http().post(StructuralParametersDao.FileUploadMore(ysPic), new
                                            Callback.CommonCallback<String>() {
                                                @Override
                                                public void onSuccess(String jsonStr) {
                                                    List<String> album_list = new AnalysisJsonDao
                                                            (jsonStr).FileUploadMore();
                                                    // pic_list gets the server strings and
                                                    // photosOriginal the source paths. loadPic is then
                                                    // called with each source file, not the compressed
                                                    // copy, in the order given, so the photos fill
                                                    // consecutive slots.
                                                    if (album_list.get(0).equals("0")) {
                                                        album_list.remove(0);
                                                        pic_list.addAll(album_list);
                                                        photosOriginal.addAll(photos);
                                                        for (int i = 0; i < photos.size(); i++) {
                                                            loadPic(new File(photos.get(i)));
                                                        }
                                                    } else if (album_list.get(0).equals("100")) {
                                                        // Status 100 carries a server message in the second
                                                        // element.
                                                        TheUtils.ToastShort(context, album_list.get
                                                                (1));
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
                                                    // Network errors show the exception's own message.
                                                    TheUtils.ToastShort(context, throwable
                                                            .getMessage());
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
                        TheUtils.ToastShort(context, "上传失败");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }).launch();
    }

    private String getPath() {
        // Compressed images go to a fixed folder on external storage. mkdirs returns false when
        // the folder already exists or cannot be created, and in either case the path is returned
        // with its trailing slash for Luban.
        String path = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * 根据某一个参数imageIndex(即图片索引)达到某种规则的现实或者隐藏
     **/
    private void imageShow(int imageIndex) {
        // Makes the strip visible, shows slots 0 to imageIndex and hides every later slot;
        // imageShow(2) shows add_pic_0 to add_pic_2. An index outside 0-14 changes no slot but
        // still triggers the scroll.
        switch (imageIndex) {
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
        // fullScroll runs 100 ms later so that the strip has laid out the newly visible slot
        // before it scrolls to the right end.
        id_horizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                id_horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
    }

    // 初始化时间选择器
    private void initNumberPicker() {
        //获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // Current time in a year-month-day hour:minute pattern, handed to
        // TheUtils.getCalendarByInintData.
        Date curDate = new Date(System.currentTimeMillis());
        dateTimeStart = formatter.format(curDate);
        TheUtils.getCalendarByInintData(dateTimeStart);
        // Five start pickers (year, month, day, hour, minute) and five end pickers. Each listener
        // writes straight into its int field, and the confirm button compares those fields.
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
        // Years range from 1900 to 2200, and the picker starts at the current year.
        start_number1.setMaxValue(2200);
        start_number1.setMinValue(1900);
        startYear = Calendar.getInstance().get(Calendar.YEAR);
        start_number1.setValue(startYear);
        // Applies the divider colour from TheUtils and blocks descendant focus, so the picker's
        // inner text field cannot take focus.
        TheUtils.SetNumberPickerDividerColor(start_number1, context);
        start_number1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startYear = newVal;
                // If the new year shortens the chosen month, NumberPicker clamps its value to the
                // new maximum, and reading it back picks up the clamped day. For example, day 29
                // of February becomes 28 in a non-leap year.
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = start_number3.getValue();
            }
        });
        start_number2.setMaxValue(12);
        start_number2.setMinValue(1);
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-12 range of this picker.
        startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        start_number2.setValue(startMonth);
        TheUtils.SetNumberPickerDividerColor(start_number2, context);
        start_number2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        start_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startMonth = newVal;
                // Resetting to day 1 before changing the maximum means the current value is never
                // above a shorter month's length. startDay follows the reset rather than keeping
                // the old day.
                start_number3.setValue(1);
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = 1;
            }
        });
        // The day range depends on the year and month already chosen, so startYear and startMonth
        // must be set before this line.
        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
        start_number3.setMinValue(1);
        // Starts on today's day of the month, which is always within the maximum computed just
        // above.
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
        // Hours use the 24-hour range, seeded from HOUR_OF_DAY.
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
        // Minutes range from 0 to 59. The confirm button zero-pads them when formatting.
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
        // The end pickers mirror the start pickers field for field, seeded with the same current
        // time, so the range starts out equal and is accepted by the confirm button as it stands.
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
                // Same clamping of the day as in the start year listener, applied to the end
                // month.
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
                // Same reset to day 1 as in the start month listener, so that a shorter end month
                // never holds an out-of-range day.
                end_number3.setValue(1);
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                endDay = 1;
            }
        });
        // Needs endYear and endMonth to be set first, as the start day picker does.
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
     * Required by TextWatcher; only afterTextChanged does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Required by TextWatcher and left empty.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // length is the value submitData checks against 200. At 200 characters the counter shows
        // 200/200 in the normal colour, and at 201 it switches to the red over-limit message.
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
