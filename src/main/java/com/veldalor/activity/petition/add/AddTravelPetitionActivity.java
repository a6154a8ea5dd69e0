/*
 * Builds the form for a business-trip or outing petition. The form takes a place, a reason capped
 * at 200 characters, a start and end time set on ten number pickers, approvers, up to 15 photos
 * and file attachments. New photos and files are uploaded as soon as they come back from their
 * pickers, and the values the server returns are kept in pic_list and file_list. submitData later
 * sends those values, the approver ids and a JSON of the text fields in one request. Photo state
 * is split across picCount, picPathList, photosOriginal and pic_list, which each delete button
 * lowers or trims at its own index. Every picker and approver result comes back through
 * onActivityResult.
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
 *  新增出差/外出签呈
 */
@ContentView(R.layout.add_travel_petition_activity)
public class AddTravelPetitionActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Row that holds the fifteen photo slots. imageShow makes it visible whenever a photo is
     * placed, and glidePic hides it again once the last photo is deleted.
     */
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;

    /**
     * Opens the camera or album choice. loadPic hides it after the fifteenth slot is filled, and
     * glidePic shows it again while fewer than 15 display paths remain.
     */
    @ViewInject(R.id.pic_btn)
    private TextView pic_btn;

    /**
     * Sends the petition through submitData. It is hidden while the date panel is open, so it
     * cannot be pressed during date selection.
     */
    @ViewInject(R.id.submit)
    private TextView submit;

    /**
     * Opens the phone file list. Files chosen there are uploaded straight away in
     * onActivityResult, not at submit time.
     */
    @ViewInject(R.id.enclosure_btn)
    private TextView enclosure_btn;

    /**
     * Read by submitData as the place, sent under the key "site"; an empty value stops submission
     * first.
     */
    @ViewInject(R.id.title_show)
    private EditText title_show;

    /**
     * Toggles the date panel. Its text, written only when a range is confirmed, is also the date
     * string sent on submit, so an empty text blocks submission.
     */
    @ViewInject(R.id.tv_time)
    private TextView tv_time;

    /**
     * Confirms the picked range after checking that the end is not earlier than the start.
     */
    @ViewInject(R.id.tv_sure)
    private TextView tv_sure;

    /**
     * Closes the date panel without changing the confirmed range or tv_time's text.
     */
    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;

    /**
     * Shows the character count of purpose_show, or an over-limit notice, refreshed by
     * afterTextChanged.
     */
    @ViewInject(R.id.word_size)
    private TextView word_size;

    /**
     * Read by submitData as the reason, sent under the key "origin". This activity is registered
     * as its TextWatcher, so the field length follows every edit.
     */
    @ViewInject(R.id.purpose_show)
    private EditText purpose_show;

    /**
     * Shows the chosen approvers' names joined by '、'. It is set to a single line in initView.
     */
    @ViewInject(R.id.person_show)
    private MyGridViewTextView person_show;

    /**
     * Opens the approver screen; the list it returns replaces data_person wholesale.
     */
    @ViewInject(R.id.add_person)
    private TextView add_person;

    /**
     * Lists the attached files. A vertical layout manager and a fresh adapter are attached after
     * each upload of new files.
     */
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;

    /**
     * Panel holding the ten pickers. While it is visible the main scroll_view and the submit
     * button are gone; tv_time, tv_sure and tv_cancel switch back.
     */
    @ViewInject(R.id.scroll_date)
    private ScrollView scroll_date;

    @ViewInject(R.id.scroll_view)
    private NestedScrollView scroll_view;

    /**
     * Progress dialog shared by every upload and by the submit result. Each new upload replaces
     * the reference, and the success, error and submit callbacks dismiss whatever it points to at
     * that moment.
     */
    private CustomProgressDialog customProgressDialog;

    /**
     * First of fifteen slot containers, add_pic_0 to add_pic_14. imageShow shows them as a prefix,
     * and glidePic finds them again by building the id name add_pic_N, so the ids must keep that
     * pattern.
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
     * First of the slot image views. Tapping view N opens the picture viewer at position N, and
     * glidePic looks each one up by the name add_picture_ivN.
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
     * First of the slot delete buttons. Button N removes entry N from picPathList, photosOriginal
     * and pic_list and lowers picCount.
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
     * Attachment adapter, rebuilt after each successful file upload. The branch with no new files
     * only refreshes it, and only when it already exists.
     */
    private AdapterPetitionEnclosure adapterEnclosure;

    /**
     * Equals 50. onActivityResult compares it with the result code, so the file branch runs when
     * the returning screen sets a result code of 50.
     */
    private int REQUEST_FILE = 0x32;// 文件选择
    /**
     * Equals 60. onActivityResult compares it with the request code to recognise the approver
     * screen's answer.
     */
    private int REQUEST_PERSON = 0x3c;//审批人选择

    /**
     * Approver maps. submitData reads them by the key "id", and onActivityResult reads them by the
     * key "name" for display. The approver screen's result replaces the whole list.
     */
    private List<Map<String, String>> data_person; // 审批人
    /**
     * Picked file maps read by the keys "filePath" and "fileName". Entry i pairs with file_list
     * entry i, so the two lists must be added to and removed from together.
     */
    private ArrayList<Map<String, String>> checkFileData; // 文件list
    /**
     * Source paths of photos already uploaded. They are passed to the album picker as preselected,
     * and paths already in this list are skipped when the picker returns.
     */
    private ArrayList<String> photosOriginal;
    private ArrayList<String> picPathList;
    /**
     * Values returned by the server for uploaded files. They are joined with commas on submit.
     */
    private List<String> file_list;
    /**
     * Values returned by the server for uploaded photos. submitData sends only the text before the
     * first ':' of each entry.
     */
    private List<String> pic_list;
    /**
     * Last length of purpose_show's text, set in afterTextChanged. submitData refuses a value over
     * 200.
     */
    private int length;
    /**
     * Current time formatted when the activity starts, then passed to
     * TheUtils.getCalendarByInintData.
     */
    private String dateTimeStart;
    /**
     * Start and end date-time parts. initNumberPicker first sets them to the current time, and the
     * picker listeners keep them in step afterwards. tv_sure compares and formats them. Months
     * here run 1 to 12, not Calendar's 0 to 11.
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
     * The activity itself. Anonymous callbacks use it for toasts, dialogs and intents.
     */
    private Context context = AddTravelPetitionActivity.this;
    /**
     * Parsed submit response. TreatmentTwo reads its "ret" value.
     */
    private Map<String, String> dataMap;
    /**
     * Static, so the last confirmed range stays in the class after this activity finishes and can
     * be read from other classes. Both strings are rewritten on each accepted confirm.
     */
    public static String startTime = "";
    public static String endTime = "";
    /**
     * Overwritten in initView by the "type" extra. A missing extra gives null, which counts as an
     * outing both for the title and for the submit flag.
     */
    private String type = "1";//出差1 其他外出
    /**
     * Number of filled photo slots. loadPic uses it as the index of the next slot, and each delete
     * button lowers it by one.
     */
    private int picCount = 0;//已选照片的数量
    /**
     * Fields must be injected before initView runs, because it dereferences them. initNumberPicker
     * comes last and sets both start and end parts to the current time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initNumberPicker();
    }

    /**
     * Sets the title from type, hides the inherited Search view and creates the lists. It then
     * wires the buttons, the slot images and the delete buttons to onClick, and purpose_show to
     * this TextWatcher.
     */
    private void initView() {
        super.setTitle();
        super.BackButtonV(0);
        super.MenuButtonV(0);
        Search.setVisibility(View.GONE);
        type = getIntent().getStringExtra("type");
        if ("1".equals(type)){
            super.SetTitleName("出差签呈");
        }else{
            super.SetTitleName("外出签呈");
        }
        submit.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        checkFileData = new ArrayList<>();
        photosOriginal= new ArrayList<>();
        data_person = new ArrayList<>();
        picPathList = new ArrayList<>();
        pic_list = new ArrayList<>();
        file_list = new ArrayList<>();
        // Keeps a long list of approver names on one line.
        person_show.setSingleLine();
        submit.setOnClickListener(this);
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

    /**
     * Routes clicks by view id. Each slot image and each delete button has its own case because
     * its index is fixed by the view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // When TheUtils.isSingle() returns true, the submit is refused with a toast about
                // repeated clicks. Otherwise submitData validates the form and posts it.
                if (!TheUtils.isSingle()){
                    submitData();
                }else{
                    TheUtils.ToastShort(context, "请不要重复点击");
                }
                break;

            case R.id.tv_time:
                // Switches between the picker panel and the form. The submit button hides together
                // with the form.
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
                // Compares end with start field by field, from year down to minute. At the first
                // field where they differ, a larger end value is accepted and a smaller one is
                // refused with a toast; equal values fall through to the next field. An end equal
                // to the start in every field is accepted.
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
                                    // Only minutes are zero-padded; month, day and hour are
                                    // written as plain numbers. For month 3, day 5, hour 9 and
                                    // minute 7 the text after the year reads "-3-5 9:07".
                                    String sMin;
                                    String eMin;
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

                                    // startTime, endTime and tv_time change only when a range is
                                    // accepted. A refused range leaves the panel open and the last
                                    // accepted values in place.
                                    startTime = startYear + "-" + startMonth + "-" + startDay + " " + startHour + ":" + sMin;
                                    endTime = endYear + "-" + endMonth + "-" + endDay + " " + endHour + ":" + eMin;

                                    scroll_date.setVisibility(View.GONE);
                                    submit.setVisibility(View.VISIBLE);
                                    scroll_view.setVisibility(View.VISIBLE);
                                    tv_time.setText(startTime + "--" + endTime);
                                }
                            } else {
                                // Reached when the end hour is later than the start hour on the
                                // same day, so minutes are not compared: start 9:50 and end 10:05
                                // is accepted.
                                String sMin;
                                String eMin;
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
                            // Reached when the end day is later in the same month, so hour and
                            // minute are not compared: day 5 at 18:00 to day 6 at 08:00 is
                            // accepted.
                            String sMin;
                            String eMin;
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
                        // Reached when the end month is later in the same year; day, hour and
                        // minute are not compared.
                        String sMin;
                        String eMin;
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
                    // Reached when the end year is later; every lower field is ignored.
                    String sMin;
                    String eMin;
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

            // Only hides the panel. The pickers and the start and end fields keep whatever was
            // scrolled to, so a later confirm uses those values.
            case R.id.tv_cancel:
                scroll_date.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                scroll_view.setVisibility(View.VISIBLE);
                break;
            //选择文件的按钮
            case R.id.enclosure_btn:
                // Sends the current checkFileData so the file screen can show those files as
                // already chosen. onActivityResult compares the full returned selection with it.
                startActivityForResult(new Intent(context, PhoneFileListActivity.class).putExtra("checkFileData", checkFileData), REQUEST_FILE);
                break;
            //选择审批人的按钮
            case R.id.add_person:
                // Passes the current approvers as "personCheck" together with flag 0. The screen's
                // answer arrives under the request code REQUEST_PERSON.
                startActivityForResult(new Intent(context, ApproverActivity.class).putExtra("personCheck", (Serializable) data_person).putExtra("flag", 0), REQUEST_PERSON);
                break;

            // Each slot image opens the viewer at its own index. The view is passed along so that
            // its window position can be sent.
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
            //选择照片的按钮
            case R.id.pic_btn:
                // A picCount of 15 blocks the choice sheet, which matches the fifteen slots.
                if (picCount == 15){
                    TheUtils.ToastShort(context, "最多添加15张照片");
                }else{
                    ActionSheetDialog sheetDialog = new ActionSheetDialog(context)
                            .builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false);
                    sheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The camera result is read later from
                                    // ImageUtils.imageUriFromCamera in onActivityResult.
                                    ImageUtils.openCameraImage(AddTravelPetitionActivity.this);
                                }
                            });
                    sheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Already uploaded paths are preselected, so the picker's
                                    // limit counts them too. While more than 5 slots are free, the
                                    // limit is their number plus 5; otherwise it is 15. With 3
                                    // photos in both picCount and photosOriginal, 15 - 3 = 12 > 5
                                    // gives 3 + 5 = 8, so 5 can be added. With 12 photos it gives
                                    // 15, so 3 can be added.
                                    PhotoPicker.builder()
                                            .setPhotoCount(15 - picCount > 5 ? photosOriginal.size() + 5:15)
                                            .setShowCamera(false)
                                            .setShowGif(false)
                                            .setPreviewEnabled(true)
                                            .setSelected(photosOriginal)
                                            .start(AddTravelPetitionActivity.this, PhotoPicker.REQUEST_CODE);
                                }
                            });
                    sheetDialog.show();
                }
                break;

            case R.id.add_picture_no_0:
                // Removes entry 0 from the three photo lists at the same index, so they stay
                // aligned. glidePic then redraws the slots that remain from picPathList, and every
                // later entry moves down one slot.
                picCount --;
                picPathList.remove(0);
                photosOriginal.remove(0);
                pic_list.remove(0);
                glidePic();
                break;
            // Same steps as slot 0 with index 1. In each case the index must match the slot that
            // holds the button.
            case R.id.add_picture_no_1:
                picCount --;
                picPathList.remove(1);
                photosOriginal.remove(1);
                pic_list.remove(1);
                glidePic();
                break;
            case R.id.add_picture_no_2:
                picCount --;
                picPathList.remove(2);
                photosOriginal.remove(2);
                pic_list.remove(2);
                glidePic();
                break;
            case R.id.add_picture_no_3:
                picCount --;
                picPathList.remove(3);
                photosOriginal.remove(3);
                pic_list.remove(3);
                glidePic();
                break;
            case R.id.add_picture_no_4:
                picCount --;
                picPathList.remove(4);
                photosOriginal.remove(4);
                pic_list.remove(4);
                glidePic();
                break;
            case R.id.add_picture_no_5:
                picCount --;
                picPathList.remove(5);
                photosOriginal.remove(5);
                pic_list.remove(5);
                glidePic();
                break;
            case R.id.add_picture_no_6:
                picCount --;
                picPathList.remove(6);
                photosOriginal.remove(6);
                pic_list.remove(6);
                glidePic();
                break;
            case R.id.add_picture_no_7:
                picCount --;
                picPathList.remove(7);
                photosOriginal.remove(7);
                pic_list.remove(7);
                glidePic();
                break;
            case R.id.add_picture_no_8:
                picCount --;
                picPathList.remove(8);
                photosOriginal.remove(8);
                pic_list.remove(8);
                glidePic();
                break;
            case R.id.add_picture_no_9:
                picCount --;
                picPathList.remove(9);
                photosOriginal.remove(9);
                pic_list.remove(9);
                glidePic();
                break;
            case R.id.add_picture_no_10:
                picCount --;
                picPathList.remove(10);
                photosOriginal.remove(10);
                pic_list.remove(10);
                glidePic();
                break;
            case R.id.add_picture_no_11:
                picCount --;
                picPathList.remove(11);
                photosOriginal.remove(11);
                pic_list.remove(11);
                glidePic();
                break;
            case R.id.add_picture_no_12:
                picCount --;
                picPathList.remove(12);
                photosOriginal.remove(12);
                pic_list.remove(12);
                glidePic();
                break;
            case R.id.add_picture_no_13:
                picCount --;
                picPathList.remove(13);
                photosOriginal.remove(13);
                pic_list.remove(13);
                glidePic();
                break;
            case R.id.add_picture_no_14:
                picCount --;
                picPathList.remove(14);
                photosOriginal.remove(14);
                pic_list.remove(14);
                glidePic();
                break;

        }
    }

    /**
     * 提交数据 10 外出 8 出差
     */
    private void submitData() {
        // Checks run in a fixed order and only the first failure is shown: place, reason, the
        // 200-character cap, the date text, and finally the approvers once the lists are joined.
        String site = title_show.getText().toString();
        String origin = purpose_show.getText().toString();
        String date = tv_time.getText().toString();
        if ("".equals(site)){
            TheUtils.ToastShort(context,"请输入地点");
        }else if ("".equals(origin)){
            TheUtils.ToastShort(context,"请输入事由");
        }else if (length > 200){
            TheUtils.ToastShort(context,"字数超过限制");
        }else if ("".equals(date)){
            TheUtils.ToastShort(context,"请选择日期");
        }else{
            // Only the part of each pic_list entry before its first ':' is sent, so "p1:abc"
            // contributes "p1". The parts are joined with commas, for example "p1,p2".
            String picStr ="";
            for (int i = 0; i < pic_list.size(); i++) {
                String[] split = pic_list.get(i).split(":");
                String str = split[0];
                picStr += str+",";
            }

            String fileStr = "";
            for (int j = 0; j < file_list.size(); j++) {
                fileStr += file_list.get(j)+",";
            }

            // Approver ids are joined the same way. id is empty only when data_person is empty,
            // and that case is checked below.
            String id = "";
            for (int i = 0; i < data_person.size(); i++) {
                id += data_person.get(i).get("id")+",";
            }

            // Removes the trailing comma; an empty list leaves an empty string.
            if(picStr.length()!=0){
                picStr=picStr.substring(0, picStr.length()-1);
            }
            if(fileStr.length()!=0){
                fileStr=fileStr.substring(0, fileStr.length()-1);
            }
            if("".equals(id)){
                TheUtils.ToastShort(context, "请选择审批人");
            }else{
                // LinkedHashMap keeps site, origin and date in insertion order for the JSON built
                // by TheUtils.mapConvertJson.
                LinkedHashMap<String,String> map = new LinkedHashMap<>();
                map.put("site", site);
                map.put("origin", origin);
                map.put("date", date);
                String message = TheUtils.mapConvertJson(map);
                int flag;
                // A type of "1" gives flag 8; any other value, including a null type, gives 10.
                if("1".equals(type)){
                    flag = 8;
                }else{
                    flag = 10;
                }
                // id loses its trailing comma here. id is non-empty in this branch, so id.length()
                // - 1 is at least 0.
                RequestParams params = StructuralParametersDao.submitPetition(MySettings.login_staffNum,picStr,fileStr,id.substring(0, id.length()-1),String.valueOf(flag),message);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // dealPetition turns the response into a map. An empty map counts as
                        // failure; a non-empty map goes to TreatmentTwo, which branches on "ret".
                        AnalysisJsonDao jsonDao = new AnalysisJsonDao(s);
                        dataMap = jsonDao.dealPetition();
                        if (dataMap.size() > 0){
                            TreatmentTwo();
                        }else{
                            TheUtils.ToastShort(context,"签呈提交失败");
                            if(customProgressDialog!=null){
                                customProgressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // A network error only shows a toast. The form stays filled so the user
                        // can submit again.
                        TheUtils.ToastShort(context,"签呈提交失败");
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
     * Acts on the "ret" code. "0" shows success, returns RESULT_OK to the caller and finishes;
     * "-24" calls TheUtils.LoginAgain; "100" shows the failure toast. Any other code shows
     * nothing, and the dialog reference is dismissed in every case.
     */
    private void TreatmentTwo() {
        if ("0".equals(dataMap.get("ret"))){
            TheUtils.ToastShort(context,"签呈提交成功");
            setResult(RESULT_OK);
            finish();
        }else if ("-24".equals(dataMap.get("ret"))){
            TheUtils.LoginAgain(context);
        }else if ("100".equals(dataMap.get("ret"))){
            TheUtils.ToastShort(context,"签呈提交失败");
        }

        if(customProgressDialog!=null){
            customProgressDialog.dismiss();
        }
    }

    /**
     * The file branch is chosen by result code; the album, camera and approver branches are chosen
     * by request code. The branches are tried in that order, and only the first match runs.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled file picker, photo picker, camera
        // or approver screen leaves every list and view unchanged.
        if (resultCode != RESULT_CANCELED) {
            // The file screen returns the whole selection. dai collects the maps not yet in
            // checkFileData, which are the ones to upload. Maps that were held before but are
            // missing now are dropped after a successful upload, or at once when nothing is new.
            // Example: held A and B, returned B and C; C is uploaded, A is dropped, and B, C
            // remain.
            if (resultCode == REQUEST_FILE) { //获取文件list
                final ArrayList<Map<String, String>> checkFile = (ArrayList<Map<String, String>>) data.getSerializableExtra("checkFileData");
                ArrayList<Map<String, String>> dai = new ArrayList<>();
                for (int i = 0; i < checkFile.size(); i++) {
                    if (!checkFileData.contains(checkFile.get(i))) {
                        dai.add(checkFile.get(i));
                    }
                }
                ArrayList<String> fileList = new ArrayList<>();
                for (int i = 0; i < dai.size(); i++) {
                    fileList.add(dai.get(i).get("filePath"));
                }
                //存在附件才可以调用接口
                if(fileList.size()!=0){
                    // The dialog stays until the upload's success or error callback dismisses it.
                    customProgressDialog = CustomProgressDialog.show(context, "文件上传中", true, null);
                    // FileUploadMore's parsed result keeps the status at index 0. On "0" the
                    // remaining entries are server values in upload order; on "100" index 1 holds
                    // a message that is shown as is.
                    RequestParams params = StructuralParametersDao.FileUploadMore(fileList);
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String jsonStr) {
                            AnalysisJsonDao jsonUtil = new AnalysisJsonDao(jsonStr);
                            List<String> list = jsonUtil.FileUploadMore();
                            // On status "0" the files unticked in the picker are dropped from
                            // checkFileData and file_list, the new files are appended to
                            // checkFileData and their server values to file_list, and the adapter
                            // is rebuilt. File_list and checkFileData are read by position, so both
                            // must grow in the same order.
                            if (list.get(0).equals("0")) {
                                list.remove(0);
                                // Walks backwards so that removing index i does not shift the
                                // indices still to be visited.
                                for (int i = checkFileData.size() - 1; i >= 0; i--) {
                                    if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                                }
                                file_list.addAll(list);
                                checkFileData.addAll(dai);
                                // A new adapter over checkFileData is attached each time. Its
                                // callbacks work on checkFileData and file_list directly, so
                                // removals made through them are seen by submitData.
                                adapterEnclosure = new AdapterPetitionEnclosure(context, checkFileData);
                                adapterEnclosure.setShow(true);
                                enclosure_list.setAdapter(adapterEnclosure);
                                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Opens the preview with the stored path and name of the
                                        // tapped file.
                                        String filePaths = checkFileData.get(position).get("filePath");
                                        String fileNames = checkFileData.get(position).get("fileName");
                                        startActivity(new Intent(context, FilePreviewActivity.class).putExtra("filePath", filePaths).putExtra("fileName", fileNames));
                                    }
                                });
                                adapterEnclosure.setOnButtonClickLitener(new AdapterPetitionEnclosure.OnButtonClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Removes the same position from both lists to keep them
                                        // paired, then refreshes the list.
                                        checkFileData.remove(position);
                                        file_list.remove(position);
                                        adapterEnclosure.notifyDataSetChanged();
                                    }
                                });
                                TheUtils.ToastShort(context, "上传成功");
                            } else if (list.get(0).equals("100")) {
                                // On "100" index 1 of the parsed list is shown as the toast. On
                                // "-24" TheUtils.LoginAgain is called. The dialog is dismissed
                                // afterwards whatever the status.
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

                    // Gives the attachment list a vertical layout each time new files are sent.
                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
                    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                    enclosure_list.setLayoutManager(linearLayoutManager2);//设置布局管理器
                } else {
                    // Nothing new to upload: the files unticked in the picker leave both lists here.
                    for (int i = checkFileData.size() - 1; i >= 0; i--) {
                        // Walks backwards for the same reason as in the upload callback, so no
                        // entry is skipped.
                        if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                    }
                    if (adapterEnclosure != null) adapterEnclosure.notifyDataSetChanged();
                }
            } else if (requestCode == PhotoPicker.REQUEST_CODE) {
                // Only paths not already in photosOriginal are compressed and uploaded, because
                // the preselected ones were uploaded before.
                if (data != null){
                    ArrayList<String> extra = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    ArrayList<String> dai = new ArrayList<>();
                    for (int i = 0; i < extra.size(); i++) {
                        if (photosOriginal.contains(extra.get(i))){

                        }else{
                            dai.add(extra.get(i));
                        }
                    }
                    if (dai.size()>0){
                        compressWithLs(dai);
                    }
                }
            } else if (requestCode == ImageUtils.GET_IMAGE_BY_CAMERA){
                // Resolves the camera image URI to a file path through the MediaStore DATA column
                // of the cursor's first row. The compressed copy is then uploaded on its own.
                if (ImageUtils.imageUriFromCamera != null) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = context.getContentResolver().query(ImageUtils.imageUriFromCamera, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    final String filePath = cursor.getString(columnIndex);  // 图片在的路径
                    cursor.close();
                    Luban.with(context)
                            .load(filePath)                     // 传入要压缩的图片
                            .ignoreBy(100)                                  // 忽略不压缩图片的大小
                            .setTargetDir(getPath())                        // 设置压缩后文件存储位置
                            .setCompressListener(new OnCompressListener() { //设置回调

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(final File file) {
                                    final ArrayList<String> list = new ArrayList<String>();
                                    list.add(file.getAbsolutePath());
                                    // This dialog appears only after compression succeeds. A
                                    // compression error shows a toast without it.
                                    customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
                                    RequestParams params = StructuralParametersDao.FileUploadMore(list);
                                    x.http().post(params, new Callback.CommonCallback<String>() {
                                        @Override
                                        public void onSuccess(String jsonStr) {
                                            AnalysisJsonDao jsonUtil = new AnalysisJsonDao(jsonStr);
                                            List<String> uploadMap = jsonUtil.FileUploadMore();
                                            // On "0" the first server value joins pic_list and the
                                            // original camera path joins photosOriginal. loadPic
                                            // shows the compressed file and adds its URI to
                                            // picPathList, so all three lists grow by one
                                            // together.
                                            if (uploadMap.get(0).equals("0")) {
                                                uploadMap.remove(0);
                                                pic_list.add(uploadMap.get(0));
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
                                            // The throwable's own message becomes the toast text.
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
                                    TheUtils.ToastShort(context, "上传失败");
                                }
                            }).launch();
                }
            } else if (requestCode == REQUEST_PERSON) {   //获取审批人list
                // The approver screen's list replaces data_person. The names are joined with '、'
                // and the last separator is cut off, so names A and B give "A、B".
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

    //查看图片
    private void startAty(int i, View viewx) {
        // Packs what ShowPictureActivity reads: the tapped view's window position, a 70 dp size,
        // picPathList as JSON, the tapped index, 3 columns and 3 dp spacing. The index refers to
        // picPathList, so slot N must show picPathList entry N.
        Intent intent = new Intent(context, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        // 获取图片在窗体的坐标
        int[] location = new int[2];
        viewx.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        bundle.putInt("x", x); //x坐标
        bundle.putInt("y", y); //y坐标
        bundle.putInt("width", TheUtils.dip2px(context, 70));    //图片宽度
        bundle.putInt("hight", TheUtils.dip2px(context, 70));    //图片高度
        Gson gson = new Gson();
        bundle.putString("imgdatas", gson.toJson(picPathList));    //图片Url List
        bundle.putInt("position", i);             // 图片下标
        bundle.putInt("column_num", 3);         // 每行图片数
        bundle.putInt("horizontal_space", TheUtils.dip2px(context, 3));    //图片横向间隔
        bundle.putInt("vertical_space", TheUtils.dip2px(context, 3));    //图片纵向间隔
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * Puts a photo into the next free slot. picCount picks slot picCount and then rises by one;
     * the file URI is displayed and appended to picPathList, and imageShow reveals slots 0 through
     * that one. A picCount of 15 or more matches no case, so nothing is shown or added. Example:
     * with 2 photos, case 2 fills slot 2 and picCount becomes 3.
     */
    private void loadPic(File file) {
        switch (picCount) {
            case 0:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv0);
                } else {
                    add_picture_iv0.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(0);
                break;
            case 1:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv1);
                } else {
                    add_picture_iv1.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(1);
                break;
            case 2:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv2);
                } else {
                    add_picture_iv2.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(2);
                break;
            case 3:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv3);
                } else {
                    add_picture_iv3.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(3);
                break;
            case 4:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv4);
                } else {
                    add_picture_iv4.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(4);
                break;
            case 5:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv5);
                } else {
                    add_picture_iv5.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(5);
                break;
            case 6:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv6);
                } else {
                    add_picture_iv6.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(6);
                break;
            case 7:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv7);
                } else {
                    add_picture_iv7.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(7);
                break;
            case 8:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv8);
                } else {
                    add_picture_iv8.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(8);
                break;
            case 9:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv9);
                } else {
                    add_picture_iv9.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(9);
                break;
            case 10:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv10);
                } else {
                    add_picture_iv10.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(10);
                break;
            case 11:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv11);
                } else {
                    add_picture_iv11.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(11);
                break;
            case 12:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv12);
                } else {
                    add_picture_iv12.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(12);
                break;
            case 13:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv13);
                } else {
                    add_picture_iv13.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(13);
                break;
            case 14:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv14);
                } else {
                    add_picture_iv14.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(14);
                // Slot 14 is the last one, so the add button is hidden.
                pic_btn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Redraws the slots after a delete. picPathList has already shrunk by one, so the slot at
     * index size is the one left over; it is hidden, and slots 0 to size - 1 are reloaded from the
     * shifted list. Example: 4 photos, delete index 1, size becomes 3, add_pic_3 is hidden and iv0
     * to iv2 are reloaded.
     */
    private void glidePic() {
        if (picPathList.size() < 15){
            pic_btn.setVisibility(View.VISIBLE);
        }
        if (picPathList.size() > 0){
            // Ids are looked up by name, so the layout ids must follow the patterns add_pic_N and
            // add_picture_ivN.
            int id_gone = getResources().getIdentifier("add_pic_" + picPathList.size(), "id", getPackageName());
            RelativeLayout viewById_gone = (RelativeLayout) findViewById(id_gone);
            viewById_gone.setVisibility(View.GONE);
            for (int i = 0; i < picPathList.size(); i++) {
                int id = getResources().getIdentifier("add_picture_iv" + i, "id", getPackageName());
                ImageView viewById = (ImageView) findViewById(id);
                if (picPathList.get(i) != null) {
                    ImageLoader.getInstance().displayImage(picPathList.get(i), viewById);
                }else{
                    viewById.setImageResource(R.color.gray_f5f5f5);
                }
            }
        }else{
            // With no photos left, size is 0, so slot 0 and the whole row are hidden.
            int id_gone = getResources().getIdentifier("add_pic_" + picPathList.size(), "id", getPackageName());
            RelativeLayout viewById_gone = (RelativeLayout) findViewById(id_gone);
            viewById_gone.setVisibility(View.GONE);
            id_horizontalScrollView.setVisibility(View.GONE);
        }
    }


    /**
     * Compresses each new album photo into getPath() and gathers the outputs in ysPic. When their
     * count equals the input count, it uploads them all in one request. On "0" the server values
     * go to pic_list, the original paths to photosOriginal, and each original file to loadPic, in
     * input order.
     */
    private void compressWithLs(final List<String> photos) {
        // Shown before compression starts; it is dismissed by the upload callbacks or by a
        // compression error.
        customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
        final ArrayList<String> ysPic = new ArrayList<>();
        Luban.with(this)
                .load(photos)                     // 传入要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(getPath())                        // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 全部压缩完成后一起上传
                        ysPic.add(file.getAbsolutePath());
                        // Only successes are counted. A photo whose compression fails never adds
                        // to ysPic, so that batch is not uploaded.
                        if (ysPic.size() == photos.size()) {
                            RequestParams params = StructuralParametersDao.FileUploadMore(ysPic);
                            x.http().post(params, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String jsonStr) {
                                    AnalysisJsonDao jsonUtil = new AnalysisJsonDao(jsonStr);
                                    List<String> album_list = jsonUtil.FileUploadMore();
                                    if (album_list.get(0).equals("0")) {
                                        album_list.remove(0);
                                        // pic_list, photosOriginal and, through loadPic,
                                        // picPathList each grow by photos.size() entries when the
                                        // server returns one value per file, so the delete indices
                                        // stay aligned.
                                        pic_list.addAll(album_list);
                                        photosOriginal.addAll(photos);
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
                                    // The throwable's own message becomes the toast text, and the
                                    // dialog is closed.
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
                        TheUtils.ToastShort(context, "上传失败");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }).launch();
    }


    /**
     * Returns a fixed folder path under external storage and creates the folder when it is
     * missing. mkdirs returns false when the folder already exists, and that result is not acted
     * on, so the same path string is returned either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    //图片切换显示
    private void imageShow(int whichOne) {
        // Makes slots 0 through whichOne visible and all later slots gone, and shows the row. Each
        // case sets all fifteen slots, so the result does not depend on earlier calls.
        switch (whichOne) {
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

        // fullScroll runs after a 100 ms delay so that the newly visible slot can first be laid
        // out.
        id_horizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 滚动到最右侧，显示最新添加的图片
                id_horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
    }

    /**
     * Not used; only afterTextChanged acts on edits.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Stores the length for submitData's check against 200. Up to 200 it shows "n/200" in black,
     * for example "37/200"; at 201 or more it shows the over-limit notice in red.
     */
    @Override
    public void afterTextChanged(Editable s) {
        length = s.length();
        if (length <=200){
            word_size.setText(length + "/200");
            word_size.setTextColor(getResources().getColor(R.color.black_434343));
        }else {
            word_size.setText("字数超出限制");
            word_size.setTextColor(getResources().getColor(R.color.red_cc0000));
        }
    }

    /**
     * 基本赋值
     */
    private void initNumberPicker() {
        // Sets up the ten pickers, five for the start and five for the end, at the current year,
        // month, day, hour and minute, and copies each value into its field. The year runs 1900 to
        // 2200, the month 1 to 12, the hour 0 to 23 and the minute 0 to 59, and listeners keep the
        // fields in step.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        dateTimeStart = formatter.format(curDate);
        TheUtils.getCalendarByInintData(dateTimeStart);
        MyNumberPicker start_number1 = (MyNumberPicker) findViewById(R.id.start_number1);
        MyNumberPicker start_number2 = (MyNumberPicker) findViewById(R.id.start_number2);
        final MyNumberPicker start_number3 = (MyNumberPicker) findViewById(R.id.start_number3);
        MyNumberPicker start_number4 = (MyNumberPicker) findViewById(R.id.start_number4);
        MyNumberPicker start_number5 = (MyNumberPicker) findViewById(R.id.start_number5);
        MyNumberPicker end_number1 = (MyNumberPicker) findViewById(R.id.end_number1);
        MyNumberPicker end_number2 = (MyNumberPicker) findViewById(R.id.end_number2);
        final MyNumberPicker end_number3 = (MyNumberPicker) findViewById(R.id.end_number3);
        MyNumberPicker end_number4 = (MyNumberPicker) findViewById(R.id.end_number4);
        MyNumberPicker end_number5 = (MyNumberPicker) findViewById(R.id.end_number5);

        start_number1.setMaxValue(2200);
        start_number1.setMinValue(1900);
        startYear = Calendar.getInstance().get(Calendar.YEAR);
        start_number1.setValue(startYear);
        TheUtils.SetNumberPickerDividerColor(start_number1, context);
        start_number1.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        //禁用虚拟键盘，软件盘
        start_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A year change can shorten February. setMaxValue lowers a day above the new
                // maximum to that maximum, so startDay is read back from the picker. Example: day
                // 29 in a leap year, then a non-leap year, gives 28.
                startYear = newVal;
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = start_number3.getValue();
            }
        });

        start_number2.setMaxValue(12);
        start_number2.setMinValue(1);
        // Calendar months start at 0, so 1 is added to match the picker's range of 1 to 12.
        startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        start_number2.setValue(startMonth);
        TheUtils.SetNumberPickerDividerColor(start_number2, context);
        start_number2.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        //禁用虚拟键盘，软件盘
        start_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startMonth = newVal;
                // A month change sets the day to 1 before the new maximum is applied. startDay is
                // set by hand because a setValue call from code does not trigger the day picker's
                // listener.
                start_number3.setValue(1);
                start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                startDay = 1;
            }
        });

        // The day range is computed from the initial year and month. Later, a year or month change
        // recomputes it.
        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
        start_number3.setMinValue(1);
        startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        start_number3.setValue(startDay);
        TheUtils.SetNumberPickerDividerColor(start_number3, context);
        start_number3.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        //禁用虚拟键盘，软件盘
        start_number3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startDay = newVal;
            }
        });

        start_number4.setMaxValue(23);
        start_number4.setMinValue(0);
        startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        start_number4.setValue(startHour);
        TheUtils.SetNumberPickerDividerColor(start_number4, context);
        start_number4.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        //禁用虚拟键盘，软件盘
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
        start_number5.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        //禁用虚拟键盘，软件盘
        start_number5.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startMin = newVal;
            }
        });


        end_number1.setMaxValue(2200);
        end_number1.setMinValue(1900);
        endYear = Calendar.getInstance().get(Calendar.YEAR);
        end_number1.setValue(endYear);
        TheUtils.SetNumberPickerDividerColor(end_number1, context);
        end_number1.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        //禁用虚拟键盘，软件盘
        end_number1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Same as the start year listener: the end day is reread after its maximum may
                // have dropped.
                endYear = newVal;
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                endDay = end_number3.getValue();
            }
        });

        end_number2.setMaxValue(12);
        end_number2.setMinValue(1);
        endMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        end_number2.setValue(endMonth);
        TheUtils.SetNumberPickerDividerColor(end_number2, context);
        end_number2.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        //禁用虚拟键盘，软件盘
        end_number2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Same as the start month listener: the end day resets to 1 and endDay is set by
                // hand.
                endMonth = newVal;
                end_number3.setValue(1);
                end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                endDay = 1;
            }
        });

        // The end day range is set the same way as the start day range, from the initial end year
        // and month.
        end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
        end_number3.setMinValue(1);
        endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        end_number3.setValue(endDay);
        TheUtils.SetNumberPickerDividerColor(end_number3, context);
        end_number3.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        //禁用虚拟键盘，软件盘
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
        end_number4.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        //禁用虚拟键盘，软件盘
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
        end_number5.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        //禁用虚拟键盘，软件盘
        end_number5.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endMin = newVal;
            }
        });
    }

}
