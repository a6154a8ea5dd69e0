/*
 * Runs a recruitment petition form: the user fills text fields, ticks reason, sex and in/out
 * boxes, picks an education level from a popup, chooses approvers, and adds attachments and up to
 * 15 photos, then submits. Photos and attachments are uploaded as soon as they are chosen, and
 * submitData later sends only the server references held in pic_list and file_list along with the
 * form JSON. picPathList, photosOriginal and pic_list hold each shown picture at the same index,
 * counted by picCount, and checkFileData pairs with file_list the same way, so every add and
 * delete changes them together. Child screens report back through onActivityResult.
 */
package com.veldalor.activity.petition.add;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.veldalor.adapter.AdapterYunManagePop;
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

@ContentView(R.layout.add_recruit_petition_activity)
public class AddRecruitPetitionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field so the anonymous callbacks below can use the activity as a Context for
     * toasts, dialogs and intents without writing AddRecruitPetitionActivity.this.
     */
    private Context context = this;
    /**
     * Filled by the submit callback from AnalysisJsonDao.dealPetition(); TreatmentTwo reads its
     * "ret" entry, so it must be set before that method runs.
     */
    private Map<String, String> dataMap;
    /**
     * One field shared by the attachment upload, both photo uploads and the submit callbacks; each
     * new upload overwrites it, and every handler dismisses whatever dialog it holds at that
     * moment, after a null check because it starts out null.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * The submit button; its clicks pass a repeat-click check in onClick before submitData runs.
     */
    @ViewInject(R.id.submit)
    private TextView submit;
    //计算已添加的图片数量
    private int picCount=0;
    //用户存放添加图片的imageview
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
    //用于计算图片展示的horizontalscrollview的总体控制
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;
    //用于删除自己布局中的图片并取消展示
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
    //用于取消按钮布局的显示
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
    //已选中的原图路径，用于相册选择时回显
    private ArrayList<String> photosOriginal;
    //展示预览Activity需要的参数
    private ArrayList<String> picPathList;

    /**
     * Five reason rows, each a RelativeLayout with its own CheckBox; tapping the row toggles the
     * box in onClick, and submitData turns the ticked boxes into the digit string sent as
     * dutyreasonexplain.
     */
    @ViewInject(R.id.relat_explain)
    private RelativeLayout relat_explain;//新增职务
    @ViewInject(R.id.check_explain)
    private CheckBox check_explain;
    @ViewInject(R.id.relat_business)
    private RelativeLayout relat_business;//业务扩张
    @ViewInject(R.id.check_business)
    private CheckBox check_business;
    @ViewInject(R.id.relat_supplement)
    private RelativeLayout relat_supplement;//工作人员补充
    @ViewInject(R.id.check_supplement)
    private CheckBox check_supplement;
    @ViewInject(R.id.relat_reserve)
    private RelativeLayout relat_reserve;//后备人员
    @ViewInject(R.id.check_reserve)
    private CheckBox check_reserve;
    @ViewInject(R.id.relat_short)
    private RelativeLayout relat_short;//时段不足
    @ViewInject(R.id.check_short)
    private CheckBox check_short;

    /**
     * The three sex rows act as one exclusive choice: onClick ticks one box, clears the other two
     * and records the choice in sex.
     */
    @ViewInject(R.id.relat_male)
    private RelativeLayout relat_male;
    @ViewInject(R.id.check_male)
    private CheckBox check_male;
    @ViewInject(R.id.relat_female)
    private RelativeLayout relat_female;
    @ViewInject(R.id.check_female)
    private CheckBox check_female;
    @ViewInject(R.id.relat_unlimited)
    private RelativeLayout relat_unlimited;
    @ViewInject(R.id.check_unlimited)
    private CheckBox check_unlimited;
    /**
     * Stays -1 while no box is ticked, and submitData refuses to send the form in that state; the
     * value goes out as a string under the key sex.
     */
    private int sex = -1;//0：男；1：女；2：不限

    /**
     * Tapping this arrow opens the education popup below it; the chosen label is shown in
     * educational and its code stored in state.
     */
    @ViewInject(R.id.educational_down)
    private ImageView educational_down;//学历
    /**
     * Built again on every open by showPopupWindow and set to null by the popup's touch listener;
     * the list item handler in initData dismisses it.
     */
    private PopupWindow popupwindow;
    private List<String> list_state;
    /**
     * Kept as a string, "-1" until a level is picked; submitData blocks on "-1" and otherwise
     * sends it under the key education.
     */
    private String state = "-1";//0：中专；1：大专；2：本科；3：硕士；4：博士；5：其他
    /**
     * Inflated once in initView from the popup layout; every PopupWindow built by showPopupWindow
     * wraps this same view.
     */
    private View customView;
    /**
     * The injected view is replaced in initView by the list inside the inflated popup layout, so
     * the item listener and the adapter go to the popup's list.
     */
    @ViewInject(R.id.listview_cu)
    private ListView listview_cu;
    private AdapterYunManagePop adapter_state;

    /**
     * In and out rows are two independent boxes whose combination is folded into the single inout
     * code; either, both or neither may be ticked.
     */
    @ViewInject(R.id.relat_in)
    private RelativeLayout relat_in;//内调
    @ViewInject(R.id.check_in)
    private CheckBox check_in;
    @ViewInject(R.id.relat_out)
    private RelativeLayout relat_out;//外招
    @ViewInject(R.id.check_out)
    private CheckBox check_out;
    /**
     * -1 means neither box is ticked, which blocks submission; the code is sent under the key
     * adjust.
     */
    private int inout = -1;//内调=0，外招=1，两者=2

    @ViewInject(R.id.add_person)
    private TextView add_person;//添加审批人
    /**
     * Replaced wholesale by the approver screen's result and passed back to it on the next open so
     * earlier choices show; the "id" and "name" entries of each map are read.
     */
    private List<Map<String, String>> data_person;
    /**
     * Request code given when starting the approver screen; onActivityResult matches it against
     * requestCode.
     */
    private int REQUEST_PERSON = 60;//启动审批人员activity
    @ViewInject(R.id.person_show)
    private MyGridViewTextView person_show;//展示审批人员名称
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;//附件列表
    /**
     * Each entry comes from the file picker and carries at least "filePath" and "fileName"; index
     * i here and index i in file_list describe the same attachment, which the removal loops and
     * the delete button rely on.
     */
    private ArrayList<Map<String, String>> checkFileData;//所有附件数据
    /**
     * Code passed when starting the file picker; onActivityResult enters the attachment branch
     * when the returned resultCode equals this value, before any requestCode check.
     */
    private int REQUEST_FILE = 50;//启动附件的Activity
    private AdapterPetitionEnclosure adapterEnclosure;

    /**
     * The text inputs below are read in submitData and go to the server under keys such as
     * demanddepartment, applytime and stationtime.
     */
    @ViewInject(R.id.title_show)
    private EditText title_show;
    @ViewInject(R.id.et_applytime)
    private EditText et_applytime;
    @ViewInject(R.id.doTime)
    private EditText doTime;
    @ViewInject(R.id.jobname)
    private EditText jobname;
    @ViewInject(R.id.jobnum)
    private EditText jobnum;
    @ViewInject(R.id.post_name)
    private EditText post_name;
    @ViewInject(R.id.et_probation)
    private EditText et_probation;
    @ViewInject(R.id.et_regular)
    private EditText et_regular;
    @ViewInject(R.id.detail_explain)
    private EditText detail_explain;
    @ViewInject(R.id.et_age)
    private EditText et_age;
    @ViewInject(R.id.educational)
    private TextView educational;
    @ViewInject(R.id.et_major)
    private EditText et_major;
    @ViewInject(R.id.et_experience)
    private EditText et_experience;
    @ViewInject(R.id.et_years)
    private EditText et_years;
    @ViewInject(R.id.responsibility)
    private EditText responsibility;
    @ViewInject(R.id.requirement)
    private EditText requirement;
    @ViewInject(R.id.other_requirement)
    private EditText other_requirement;
    @ViewInject(R.id.enclosure_btn)
    private TextView enclosure_btn;//上传附件按钮
    @ViewInject(R.id.pic_btn)
    private TextView pic_btn;//上传照片按钮
    /**
     * Server references returned by photo uploads, one per shown picture in slot order; submitData
     * keeps the text before the first colon of each entry and joins them with commas.
     */
    private List<String> pic_list;//上传的照片拼接字符串集合
    /**
     * Server references for attachments, kept at the same index as the matching entry in
     * checkFileData and joined with commas on submit.
     */
    private List<String> file_list;//上传附件的拼接字符串集合

    /**
     * Injection must come before initView, which dereferences the injected views, and initView
     * must come before initData, which attaches a listener to the popup list and reads list_state,
     * both created in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    /**
     * Sets up the title bar through BaseActivity, routes every clickable row, button, thumbnail
     * and delete label to this activity's onClick, creates the empty shared lists, and prepares
     * the education popup's view and adapter without showing it.
     */
    private void initView() {
        super.setTitle();
        super.BackButtonV(0);
        super.MenuButtonV(0);
        Search.setVisibility(View.GONE);
        TitleMsg.setText("招聘签呈");

        relat_male.setOnClickListener(this);
        relat_female.setOnClickListener(this);
        relat_unlimited.setOnClickListener(this);
        relat_explain.setOnClickListener(this);
        relat_business.setOnClickListener(this);
        relat_supplement.setOnClickListener(this);
        relat_reserve.setOnClickListener(this);
        relat_short.setOnClickListener(this);
        educational_down.setOnClickListener(this);
        relat_in.setOnClickListener(this);
        relat_out.setOnClickListener(this);

        // All six lists start empty here, before any click or result can add to them; the handlers
        // below assume they are non-null.
        checkFileData = new ArrayList<>();
        photosOriginal = new ArrayList<>();
        data_person = new ArrayList<>();
        picPathList = new ArrayList<>();
        pic_list = new ArrayList<>();
        file_list = new ArrayList<>();
        // Keeps the approver names on one line however many approvers are chosen.
        person_show.setSingleLine();
        submit.setOnClickListener(this);
        enclosure_btn.setOnClickListener(this);
        pic_btn.setOnClickListener(this);
        add_person.setOnClickListener(this);
        // Tapping a thumbnail opens the large-picture viewer at that slot's index.
        add_picture_iv0.setOnClickListener(this);//展示照片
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
        // Each delete label removes the picture at its own slot index from all three picture
        // lists.
        add_picture_no_0.setOnClickListener(this);//取消照片展示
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

        Drawable drawable = getResources().getDrawable(R.mipmap.choice_arrow_down);//学历下拉选择
        drawable.setBounds(0, 0, 30, 15);
        // The popup layout is inflated once and reused; each open wraps this same view in a new
        // PopupWindow.
        customView = getLayoutInflater().inflate(R.layout.yunmanagepopleave, null, false);
        listview_cu = (ListView) customView.findViewById(R.id.listview_cu);
        list_state = new ArrayList<>();
        list_state.add("中 专");
        list_state.add("大 专");
        list_state.add("本 科");
        list_state.add("硕 士");
        list_state.add("博 士");
        list_state.add("其 他");
        // The adapter holds list_state, so positions 0 to 5 in the popup map to the six labels in
        // the order they were added above.
        adapter_state = new AdapterYunManagePop(context, list_state);
    }

    /**
     * Only wires the education list: a tap shows the label, maps it to a code, marks the row as
     * selected in the adapter and closes the popup.
     */
    private void initData() {
        listview_cu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                educational.setText(list_state.get(position));
                String TheState = list_state.get(position);
                // The code is found by comparing the label text, so these strings must match
                // list_state exactly, including the inner space; for example tapping position 2,
                // "本 科", sets state to "2".
                if ("中 专".equals(TheState)) {
                    state = "0";
                } else if ("大 专".equals(TheState)) {
                    state = "1";
                } else if ("本 科".equals(TheState)) {
                    state = "2";
                } else if ("硕 士".equals(TheState)) {
                    state = "3";
                } else if ("博 士".equals(TheState)) {
                    state = "4";
                } else if ("其 他".equals(TheState)) {
                    state = "5";
                }
                adapter_state.setSelectItem(position);
                adapter_state.notifyDataSetChanged();
                popupwindow.dismiss();
            }
        });

    }

    /**
     * Routes every click by view id: thumbnails open the viewer, delete labels shrink the picture
     * lists, the photo and attachment buttons start pickers, the rows toggle their boxes and
     * codes, and submit sends the form.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Thumbnail cases pass the slot index and the tapped view, whose window position
            // startAty hands to the viewer.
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
            case R.id.pic_btn://上传照片
                // picCount counts the pictures shown; at 15 every slot is full, so no chooser is
                // offered and only a toast appears.
                if(picCount==15){
                    TheUtils.ToastShort(context,"最多添加15张照片");
                    break;
                }
                // Both sheet items end in onActivityResult: the camera result under
                // ImageUtils.GET_IMAGE_BY_CAMERA, the album result under PhotoPicker.REQUEST_CODE.
                final ActionSheetDialog sheetDialog = new ActionSheetDialog(context).builder().setCancelable(false).setCanceledOnTouchOutside(false);
                sheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                ImageUtils.openCameraImage(AddRecruitPetitionActivity.this);
                            }
                        });
                sheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The limit counts pictures already held, since they are passed in
                                // as pre-selected: when 15-picCount is above 5 it is
                                // photosOriginal.size()+5, so with 3 pictures held in both lists
                                // the picker allows 8, that is 5 more; with 12 held, 15-12=3 is
                                // not above 5, so the limit is 15, which is 3 more.
                                PhotoPicker.builder()
                                        .setPhotoCount(15-picCount>5?photosOriginal.size()+5:15)
                                        .setShowCamera(false)
                                        .setShowGif(false)
                                        .setPreviewEnabled(true)
                                        .setSelected(photosOriginal)
                                        .start(AddRecruitPetitionActivity.this, PhotoPicker.REQUEST_CODE);
                            }
                        });
                sheetDialog.show();
                break;
            case R.id.enclosure_btn://上传附件
                // Passes the current attachment list so the picker can show it ticked; the list it
                // returns is treated in onActivityResult as the whole new selection, so entries
                // missing from it are removed there.
                startActivityForResult(new Intent(context, PhoneFileListActivity.class).putExtra("checkFileData", checkFileData), REQUEST_FILE);
                break;
            // Deleting slot n lowers picCount by one and removes index n from picPathList,
            // photosOriginal and pic_list together, so later pictures shift one place left;
            // glidePic then redraws from picPathList. With 4 pictures, deleting slot 1 leaves 3
            // and hides slot 3's container.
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
            case R.id.add_person://添加审批人
                // The current approver list goes along as the extra personCheck, cast to
                // Serializable, with flag set to 0; the new list comes back under REQUEST_PERSON.
                startActivityForResult(new Intent(context, ApproverActivity.class).putExtra("personCheck", (Serializable) data_person).putExtra("flag", 0), REQUEST_PERSON);
                break;
            // Each reason row flips its box and swaps the background between the ticked and
            // unticked images by hand; no code is stored here, since submitData reads the boxes
            // directly.
            case R.id.relat_explain://新增职务
                if (check_explain.isChecked()) {
                    check_explain.setChecked(false);
                    check_explain.setBackground(getResources().getDrawable(R.mipmap.checkbox_no));
                } else {
                    check_explain.setChecked(true);
                    check_explain.setBackground(getResources().getDrawable(R.mipmap.checkbox_yes));
                }
                break;
            case R.id.relat_business:
                if (check_business.isChecked()) {
                    check_business.setChecked(false);
                    check_business.setBackground(getResources().getDrawable(R.mipmap.checkbox_no));
                } else {
                    check_business.setChecked(true);
                    check_business.setBackground(getResources().getDrawable(R.mipmap.checkbox_yes));
                }
                break;
            case R.id.relat_supplement:
                if (check_supplement.isChecked()) {
                    check_supplement.setChecked(false);
                    check_supplement.setBackground(getResources().getDrawable(R.mipmap.checkbox_no));
                } else {
                    check_supplement.setChecked(true);
                    check_supplement.setBackground(getResources().getDrawable(R.mipmap.checkbox_yes));
                }
                break;
            case R.id.relat_reserve:
                if (check_reserve.isChecked()) {
                    check_reserve.setChecked(false);
                    check_reserve.setBackground(getResources().getDrawable(R.mipmap.checkbox_no));
                } else {
                    check_reserve.setChecked(true);
                    check_reserve.setBackground(getResources().getDrawable(R.mipmap.checkbox_yes));
                }
                break;
            case R.id.relat_short:
                if (check_short.isChecked()) {
                    check_short.setChecked(false);
                    check_short.setBackground(getResources().getDrawable(R.mipmap.checkbox_no));
                } else {
                    check_short.setChecked(true);
                    check_short.setBackground(getResources().getDrawable(R.mipmap.checkbox_yes));
                }
                break;
            // Tapping the ticked sex row unticks it and resets sex to -1; tapping an unticked one
            // ticks it, clears the other two and sets sex to 0, 1 or 2 for male, female or
            // unlimited.
            case R.id.relat_male:
                if (check_male.isChecked()) {
                    check_male.setChecked(false);
                    check_male.setBackground(getResources().getDrawable(R.mipmap.checkbox_no));
                    sex = -1;
                } else {
                    check_male.setChecked(true);
                    check_female.setChecked(false);
                    check_unlimited.setChecked(false);
                    check_male.setBackground(getResources().getDrawable(R.mipmap.checkbox_yes));
                    check_female.setBackground(getResources().getDrawable(R.mipmap.checkbox_no));
                    check_unlimited.setBackground(getResources().getDrawable(R.mipmap.checkbox_no));
                    sex = 0;
                }
                break;
            case R.id.relat_female:
                if (check_female.isChecked()) {
                    check_female.setChecked(false);
                    check_female.setBackground(getResources().getDrawable(R.mipmap.checkbox_no));
                    sex = -1;
                } else {
                    check_female.setChecked(true);
                    check_male.setChecked(false);
                    check_unlimited.setChecked(false);
                    check_male.setBackground(getResources().getDrawable(R.mipmap.checkbox_no));
                    check_female.setBackground(getResources().getDrawable(R.mipmap.checkbox_yes));
                    check_unlimited.setBackground(getResources().getDrawable(R.mipmap.checkbox_no));
                    sex = 1;
                }
                break;
            case R.id.relat_unlimited:
                if (check_unlimited.isChecked()) {
                    check_unlimited.setChecked(false);
                    check_unlimited.setBackground(getResources().getDrawable(R.mipmap.checkbox_no));
                    sex = -1;
                } else {
                    check_unlimited.setChecked(true);
                    check_male.setChecked(false);
                    check_female.setChecked(false);
                    check_male.setBackground(getResources().getDrawable(R.mipmap.checkbox_no));
                    check_female.setBackground(getResources().getDrawable(R.mipmap.checkbox_no));
                    check_unlimited.setBackground(getResources().getDrawable(R.mipmap.checkbox_yes));
                    sex = 2;
                }
                break;

            case R.id.educational_down://学历
                // The adapter is set on every open, just before a new PopupWindow is built around
                // customView and shown under the arrow with no offset.
                listview_cu.setAdapter(adapter_state);
                showPopupWindow(customView);
                popupwindow.showAsDropDown(v, 0, 0);
                break;
            // inout is recomputed from both boxes after the toggle: in alone gives 0, out alone 1,
            // both 2, neither -1. Ticking in and then out gives 0 and then 2, and unticking in
            // afterwards leaves 1.
            case R.id.relat_in:
                if (check_in.isChecked()) {
                    check_in.setChecked(false);
                    check_in.setBackground(getResources().getDrawable(R.mipmap.checkbox_no));
                    if (check_out.isChecked()) {
                        inout = 1;
                    } else {
                        inout = -1;
                    }
                } else {
                    check_in.setChecked(true);
                    check_in.setBackground(getResources().getDrawable(R.mipmap.checkbox_yes));
                    if (check_out.isChecked()) {
                        inout = 2;
                    } else {
                        inout = 0;
                    }
                }
                break;
            // Mirror of the in row with the two boxes' roles swapped, so the same pair of ticked
            // boxes always yields the same inout code.
            case R.id.relat_out:
                if (check_out.isChecked()) {
                    check_out.setChecked(false);
                    check_out.setBackground(getResources().getDrawable(R.mipmap.checkbox_no));
                    if (check_in.isChecked()) {
                        inout = 0;
                    } else {
                        inout = -1;
                    }
                } else {
                    check_out.setChecked(true);
                    check_out.setBackground(getResources().getDrawable(R.mipmap.checkbox_yes));
                    if (check_in.isChecked()) {
                        inout = 2;
                    } else {
                        inout = 1;
                    }
                }
                break;

            case R.id.submit:
                // submitData runs only when TheUtils.isSingle() returns false; otherwise the user
                // is told not to click again.
                if (!TheUtils.isSingle()) {
                    submitData();
                }else {
                    TheUtils.ToastShort(context,"请不要重复点击");
                }
                break;
        }

    }

    //提交数据
    private void submitData() {
        // Reads all text fields, checks them in a fixed order and shows a toast for the first
        // missing one, then builds the reason digits and the comma lists of photos, attachments
        // and approver ids, and posts them with the form as JSON. Nothing is sent unless every
        // check passes and at least one approver is chosen. detail_explain is the only text field
        // sent without an emptiness check; photos and attachments are optional and give empty
        // strings when none exist.
        String demanddepartment = title_show.getText().toString();
        String applytime = et_applytime.getText().toString();
        String stationtime = doTime.getText().toString();
        String dutyname = jobname.getText().toString();
        String dutynum = jobnum.getText().toString();
        String plandutyname = post_name.getText().toString();
        String planprobation = et_probation.getText().toString();
        String planregularworker = et_regular.getText().toString();
        String detailexplain = detail_explain.getText().toString();
        String age = et_age.getText().toString();
        String major = et_major.getText().toString();
        String experience = et_experience.getText().toString();
        String experienceyear = et_years.getText().toString();
        String stationresponsibility = responsibility.getText().toString();
        String officerequire = requirement.getText().toString();
        String elserequire = other_requirement.getText().toString();

        // Only an exact empty string fails a check; a field holding only spaces passes.
        if ("".equals(demanddepartment)) {
            TheUtils.ToastShort(context, "请输入请求部门");
        } else if ("".equals(applytime)) {
            TheUtils.ToastShort(context, "请输入申请时间");
        } else if ("".equals(stationtime)) {
            TheUtils.ToastShort(context, "请输入人员到岗时间");
        } else if ("".equals(dutyname)) {
            TheUtils.ToastShort(context, "请输入需求岗位或职务名称");
        } else if ("".equals(dutynum)) {
            TheUtils.ToastShort(context, "请输入需求名额");
        } else if ("".equals(plandutyname)) {
            TheUtils.ToastShort(context, "请输入拟定试用期岗位名称");
        } else if ("".equals(planprobation)) {
            TheUtils.ToastShort(context, "请输入拟定试用期");
        } else if ("".equals(planregularworker)) {
            TheUtils.ToastShort(context, "请输入拟定转正后");
        } else {
            // Ticked reasons become digits in row order, not tick order: new post 0, business 1,
            // supplement 2, reserve 3, short 4. With the first and fourth boxes ticked the string
            // is "03".
            String reason_Str = "";//请求理由说明
            if (check_explain.isChecked()) {//新增职务
                reason_Str = reason_Str + "0";
            }
            if (check_business.isChecked()) {//业务扩张
                reason_Str = reason_Str + "1";
            }
            if (check_supplement.isChecked()) {//工作人员补充
                reason_Str = reason_Str + "2";
            }
            if (check_reserve.isChecked()) {//后备人员
                reason_Str = reason_Str + "3";
            }
            if (check_short.isChecked()) {//时段不足
                reason_Str = reason_Str + "4";
            }
            // An empty reason string means no box is ticked; the checks after it cover the choice
            // fields and the remaining text fields, still one toast at a time.
            if ("".equals(reason_Str)) {
                TheUtils.ToastShort(context, "请选择需求理由说明");
            } else if (sex == -1) {
                TheUtils.ToastShort(context, "请选择性别");
            } else if ("".equals(age)) {
                TheUtils.ToastShort(context, "请输入年龄");
            } else if ("-1".equals(state)) {
                TheUtils.ToastShort(context, "请选择教育程度");
            } else if (inout == -1) {
                TheUtils.ToastShort(context, "请选择内调外招");
            } else if ("".equals(major)) {
                TheUtils.ToastShort(context, "请输入专业");
            } else if ("".equals(experience)) {
                TheUtils.ToastShort(context, "请输入经验");
            } else if ("".equals(experienceyear)) {
                TheUtils.ToastShort(context, "请输入经验年限");
            } else if ("".equals(stationresponsibility)) {
                TheUtils.ToastShort(context, "请输入岗位职责");
            } else if ("".equals(officerequire)) {
                TheUtils.ToastShort(context, "请输入任职要求");
            } else if ("".equals(elserequire)) {
                TheUtils.ToastShort(context, "请输入其他要求");
            } else {
                // Each pic_list entry keeps only the text before its first colon, and an entry
                // with no colon is kept whole; "a:b" and "c" join as "a,c," before the trailing
                // comma is cut below.
                String picStr="";//上传照片的拼接字符串
                for (int i = 0; i < pic_list.size(); i++) {
                    String  str = pic_list.get(i).split(":")[0];
                    picStr = picStr+str+",";
                }
                String fileStr="";//上传附件的拼接字符串
                for (int i = 0; i < file_list.size(); i++) {
                    fileStr = fileStr+file_list.get(i)+",";
                }
                // Approver ids are joined the same way, each followed by a comma; the trailing
                // comma is cut inside the post call, where the empty check below guarantees the
                // string has one.
                String id="";
                for (int i = 0; i < data_person.size(); i++) {
                    id = id+data_person.get(i).get("id")+",";
                }
                // The last comma is cut only when something was joined, so no photos gives ""
                // instead of a substring error.
                if (picStr.length()!=0){
                    picStr = picStr.substring(0, picStr.length() - 1);
                }
                if (fileStr.length()!=0){
                    fileStr = fileStr.substring(0, fileStr.length() - 1);
                }
                // An empty id string means no approver was chosen; this check comes after all form
                // checks, so it is the last toast a user can meet.
                if (!"".equals(id)) {
                    // LinkedHashMap keeps the keys in insertion order for anything that iterates
                    // it, such as the JSON conversion below. The codes sex, inout and state go out
                    // as strings, so sex 1 becomes "1".
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("demanddepartment",demanddepartment);
                    map.put("applytime", applytime);
                    map.put("stationtime", stationtime);
                    map.put("dutyname",dutyname );
                    map.put("dutynum",dutynum);
                    map.put("plandutyname",plandutyname);
                    map.put("planprobation",planprobation);
                    map.put("planregularworker",planregularworker);
                    map.put("detailexplain",detailexplain );
                    map.put("age",age );
                    map.put("major",major );
                    map.put("experience",experience );
                    map.put("experienceyear", experienceyear);
                    map.put("stationresponsibility", stationresponsibility);
                    map.put("officerequire",officerequire );
                    map.put("elserequire",elserequire );
                    map.put("sex", String.valueOf(sex));
                    map.put("dutyreasonexplain",String.valueOf(reason_Str));
                    map.put("adjust", String.valueOf(inout));
                    map.put("education", String.valueOf(state));

                    String message = TheUtils.mapConvertJson(map);
                    // The staff number from MySettings, the joined photo, attachment and approver
                    // lists, the fixed value "14" and the form JSON are handed to
                    // StructuralParametersDao.submitPetition to build the request; the reply is
                    // handled asynchronously in the callback below.
                    x.http().post(StructuralParametersDao.submitPetition(MySettings.login_staffNum,picStr,fileStr,id.substring(0, id.length()-1), "14", message), new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String jsonStr) {
                            AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(jsonStr);
                            dataMap = analysisJsonDao.dealPetition();
                            // An empty map from dealPetition counts as a failed submission;
                            // otherwise TreatmentTwo acts on its "ret" code.
                            if (dataMap.size()>0){
                                TreatmentTwo();
                            }else {
                                TheUtils.ToastShort(context, "签呈提交失败");
                                if (customProgressDialog!=null){
                                    customProgressDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            // A network error only shows a toast; submitData changed no state
                            // before the post, so nothing needs undoing.
                            TheUtils.ToastShort(context, "签呈提交失败");
                        }

                        @Override
                        public void onCancelled(CancelledException e) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });

                } else {
                    TheUtils.ToastShort(context, "请选择审批人");
                }
            }
        }

    }
    /**
     * Acts on the "ret" code of a submit reply: "0" shows success, returns RESULT_OK to the caller
     * and closes the screen; "-24" hands over to TheUtils.LoginAgain; "100" shows a failure toast;
     * any other value shows nothing. The dialog held in customProgressDialog is dismissed in every
     * case, if there is one.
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
        if (customProgressDialog!=null) {
            customProgressDialog.dismiss();
        }
    }



    /**
     * Handles results from the file picker, photo picker, camera and approver screen; a cancelled
     * result is ignored. The attachment branch compares resultCode with REQUEST_FILE and is tested
     * first, so any result whose resultCode is 50 is taken as an attachment result; the other
     * branches compare requestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            if (resultCode == REQUEST_FILE) {//附件
                // The picker returns the whole selection, old and new; entries not yet in
                // checkFileData form dai, the files still to upload. ArrayList.contains uses map
                // equality, so an entry counts as present when all its keys and values match. With
                // A and B held and A and C returned, dai holds only C.
                final ArrayList<Map<String, String>> checkFile = (ArrayList<Map<String, String>>) data.getSerializableExtra("checkFileData");

                ArrayList<Map<String, String>> dai = new ArrayList<>();
                for (int i = 0; i < checkFile.size(); i++) {
                    if (!checkFileData.contains(checkFile.get(i))){//去重复
                        dai.add(checkFile.get(i));
                    }
                }
                // Only the local paths of the new files are sent to FileUploadMore.
                ArrayList<String> fileList = new ArrayList<>();
                for (int i = 0; i < dai.size(); i++) {
                    fileList.add(dai.get(i).get("filePath"));
                }
                if (fileList.size()!=0) {
                    // The progress dialog stays up until the upload's success or error handler
                    // dismisses it.
                    customProgressDialog = CustomProgressDialog.show(context, "文件上传中", true, null);
                    x.http().post(StructuralParametersDao.FileUploadMore(fileList), new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String jsonStr) {
                            AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(jsonStr);
                            // The parsed list is read by position, index 0 being the status; a
                            // status other than "0", "100" or "-24" shows no toast here, but the
                            // dialog is still dismissed.
                            List<String> list = analysisJsonDao.FileUploadMore();
                            // The first element is the status. On "0" it is removed, and the rest,
                            // one server reference per uploaded file, is appended to file_list,
                            // after the references of files unticked in the picker are dropped.
                            if (list.get(0).equals("0")) {//上传成功
                                list.remove(0);
                                // Walking backwards keeps the indices of unvisited entries valid
                                // during removal, and each removal drops the same index from
                                // file_list. Continuing the example, with checkFileData [A,B] and
                                // file_list [a,b], B was not returned, so index 1 leaves both;
                                // then c and C are appended, giving [a,c] and [A,C].
                                for (int i = checkFileData.size() - 1; i >= 0; i--) {
                                    if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                                }
                                file_list.addAll(list);
                                // On success checkFileData drops the same files and gains the new
                                // ones, in the order of file_list. A failed upload leaves
                                // both the list shown and file_list unchanged.
                                checkFileData.addAll(dai);
                                // A new adapter is built on each successful upload around the same
                                // checkFileData list, which the delete button below shrinks in
                                // place before notifying the adapter.
                                adapterEnclosure = new AdapterPetitionEnclosure(context, checkFileData);
                                adapterEnclosure.setShow(true);
                                enclosure_list.setAdapter(adapterEnclosure);
                                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Clicking an attachment opens FilePreviewActivity with
                                        // its local path and file name.
                                        String filePath = checkFileData.get(position).get("filePath");
                                        String fileName = checkFileData.get(position).get("fileName");
                                        startActivity(new Intent(context, FilePreviewActivity.class).putExtra("filePath", filePath).putExtra("fileName", fileName));
                                    }
                                });
                                adapterEnclosure.setOnButtonClickLitener(new AdapterPetitionEnclosure.OnButtonClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Deleting removes the same position from checkFileData
                                        // and file_list, so the next submit no longer includes
                                        // that reference.
                                        checkFileData.remove(position);
                                        file_list.remove(position);
                                        adapterEnclosure.notifyDataSetChanged();
                                    }
                                });
                                TheUtils.ToastShort(context, "上传成功");
                            } else if (list.get(0).equals("100")) {//上传失败
                                // On "100" the second element holds the message shown to the user.
                                TheUtils.ToastShort(context, list.get(1));
                            } else if (list.get(0).equals("-24")) {//登录失效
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
                    // Runs straight after the post call returns, before the asynchronous response
                    // arrives, and only when there were new files to upload.
                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
                    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                    enclosure_list.setLayoutManager(linearLayoutManager2);
                } else {
                    // Nothing new to upload: the files unticked in the picker leave both lists here.
                    for (int i = checkFileData.size() - 1; i >= 0; i--) {
                        if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                    }
                    // notifyDataSetChanged is skipped while no upload has yet created the adapter.
                    if (adapterEnclosure != null) adapterEnclosure.notifyDataSetChanged();
                }

            } else if (requestCode == PhotoPicker.REQUEST_CODE) {
                // The picker returns the whole selection, including the pictures passed in as
                // pre-selected; only paths not already in photosOriginal go on to compression and
                // upload.
                if (data != null) {
                    ArrayList<String> photoList = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    ArrayList<String> dai = new ArrayList<>();
                    for (int i = 0; i < photoList.size(); i++) {
                        if (!photosOriginal.contains(photoList.get(i))){
                            dai.add(photoList.get(i));
                        }
                    }
                    if (dai.size()>0) {
                        compressWithLs(dai);
                    }
                }
            } else if (requestCode == ImageUtils.GET_IMAGE_BY_CAMERA) {//拍照
                // The camera branch reads the image URI kept in ImageUtils.imageUriFromCamera and
                // does nothing when it is null.
                if (ImageUtils.imageUriFromCamera != null) {
                    // The MediaStore DATA column of that URI gives the file path on disk that
                    // Luban loads; the cursor is moved to its first row and closed as soon as the
                    // path is read.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = context.getContentResolver().query(ImageUtils.imageUriFromCamera,
                            filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String filePath = cursor.getString(columnIndex);
                    cursor.close();
                    // The photo is compressed into the folder from getPath(), with ignoreBy(100)
                    // as Luban's size threshold below which a file is left as it is; the output
                    // file arrives in onSuccess.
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
                                    // A one-element list is uploaded, so the reply carries one
                                    // reference after the status.
                                    final ArrayList<String> list = new ArrayList<>();
                                    list.add(file.getAbsolutePath());
                                    customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
                                    x.http().post(StructuralParametersDao.FileUploadMore(list), new Callback.CommonCallback<String>() {
                                        @Override
                                        public void onSuccess(String jsonStr) {
                                            AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(jsonStr);
                                            List<String> map = analysisJsonDao.FileUploadMore();
                                            // Status "0" is success, "100" carries a message at
                                            // index 1, "-24" hands over to TheUtils.LoginAgain,
                                            // and any other status shows a general failure toast;
                                            // the dialog is dismissed after every status.
                                            if (map.get(0).equals("0")) {//上传成功
                                                map.remove(0);
                                                // With the status removed, index 0 is this photo's
                                                // reference; picCount is raised by loadPic, not
                                                // here.
                                                pic_list.add(map.get(0));
                                                // The original is recorded in photosOriginal only
                                                // after a successful upload.
                                                photosOriginal.add(filePath);
                                                // The compressed file, not the original, is shown in
                                                // the next free slot and stored in picPathList.
                                                loadPic(file);
                                            } else if (map.get(0).equals("100")) {
                                                TheUtils.ToastShort(context, map.get(1));
                                            } else if (map.get(0).equals("-24")) {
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
                                            // The upload error shows the throwable's own message
                                            // rather than a fixed text.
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
                                    // A compression failure only shows a toast; no dialog is open
                                    // yet, since it is shown in onSuccess just before the upload.
                                    TheUtils.ToastShort(context, "上传失败");
                                }
                            }).launch();
                }
            } else if (requestCode == REQUEST_PERSON) {//审批人员
                // The approver screen's list replaces the current one outright, so approvers left
                // out of it are dropped.
                data_person = (List<Map<String, String>>) data.getSerializableExtra("data_person");
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < data_person.size(); i++) {
                    // Names are joined with "、" and the last separator is cut, so "A" and "B" show
                    // as "A、B".
                    String name = data_person.get(i).get("name") + "、";
                    sb.append(name);
                }
                person_show.setText(sb.substring(0, sb.length() - 1));
            }
        }
    }

    //打开查看大图Activity
    private void startAty(int position, View view) {
        // Opens ShowPictureActivity for one picture, passing the tapped thumbnail's window
        // position and size, the whole picPathList as JSON, the index to open at, and column and
        // spacing values for the viewer's layout.
        Intent intent = new Intent(context, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        // getLocationInWindow fills location with the view's left and top in window coordinates;
        // the local x below obscures the xUtils class x inside the rest of this method.
        view.getLocationInWindow(location);//获取x与y坐标, view是一个对象
        int x = location[0];
        int y = location[1];
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        // Width and height both come from TheUtils.dip2px(context, 70); the height goes under the
        // key "hight" as written.
        bundle.putInt("width", TheUtils.dip2px(context, 70));
        bundle.putInt("hight", TheUtils.dip2px(context, 70));
        Gson gson = new Gson();
        bundle.putString("imgdatas", gson.toJson(picPathList));
        bundle.putInt("position", position);
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", TheUtils.dip2px(context, 3));
        bundle.putInt("vertical_space", TheUtils.dip2px(context, 3));
        intent.putExtras(bundle);
        // Started with plain startActivity, so no result comes back to onActivityResult.
        context.startActivity(intent);
    }

    //动态展示图片，外层加判断
    private void loadPic(File file) {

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
                if (file != null){
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),add_picture_iv6);
                }else {
                    add_picture_iv6.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(6);
                break;
            case 7:
                picCount++;
                if (file != null){
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),add_picture_iv7);
                }else {
                    add_picture_iv7.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(7);
                break;
            case 8:
                picCount++;
                if (file != null){
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),add_picture_iv8);
                }else {
                    add_picture_iv8.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(8);
                break;
            case 9:
                picCount++;
                if (file != null){
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),add_picture_iv9);
                }else {
                    add_picture_iv9.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(9);
                break;
            case 10:
                picCount++;
                if (file != null){
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),add_picture_iv10);
                }else {
                    add_picture_iv10.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(10);
                break;
            case 11:
                picCount++;
                if (file != null){
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),add_picture_iv11);
                }else {
                    add_picture_iv11.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(11);
                break;
            case 12:
                picCount++;
                if (file != null){
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),add_picture_iv12);
                }else {
                    add_picture_iv12.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(12);
                break;
            case 13:
                picCount++;
                if (file != null){
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),add_picture_iv13);
                }else {
                    add_picture_iv13.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(13);
                break;
            case 14:
                picCount++;
                if (file != null){
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(),add_picture_iv14);
                }else {
                    add_picture_iv14.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(14);
                // Filling the last slot hides the photo button; glidePic shows it again once a
                // picture is deleted.
                pic_btn.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //动态删除置空图片
    private void glidePic() {
        // Redraws the strip after a deletion, when picPathList is already one shorter: the photo
        // button returns below 15 pictures, the container past the last picture is hidden, and
        // each remaining slot reloads from picPathList, moving later pictures one slot left. Views
        // are looked up by names built from the index with getIdentifier, so layout ids must keep
        // the add_pic_N and add_picture_ivN pattern.
        if (picPathList.size()<15){
            pic_btn.setVisibility(View.VISIBLE);
        }
        if (picPathList.size() > 0) {
            // With n pictures left, slots 0 to n-1 stay visible and add_pic_n, which held the old
            // last picture, is hidden; going from 5 pictures to 4 hides add_pic_4.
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
            // When the last picture is deleted the size is 0, so add_pic_0 is hidden together with
            // the whole scroll view.
            int id_gone = getResources().getIdentifier("add_pic_" + picPathList.size(), "id", getPackageName());
            RelativeLayout viewById_gone = (RelativeLayout) findViewById(id_gone);
            viewById_gone.setVisibility(View.GONE);
            id_horizontalScrollView.setVisibility(View.GONE);
        }
    }

    //图片压缩
    private void compressWithLs(final List<String> photos) {
        // Compresses newly picked album photos, then uploads them in one request once every file
        // has compressed. On success the server references go to pic_list, the original paths to
        // photosOriginal, and each original is shown by loadPic, so the three picture lists grow
        // in step.
        customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
        // ysPic collects compressed paths as Luban reports them, and the upload starts only when
        // its size equals photos.size(); if one of 3 photos fails, ysPic stops at 2 and no upload
        // is sent.
        final ArrayList<String> ysPic = new ArrayList<>();
        // The progress dialog is shown before compression begins and is closed by the upload
        // response or error, or when a photo fails to compress.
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
                        if (ysPic.size() == photos.size()) {//当压缩成功的集合size等于原集合size的时候则开始上传图片
                            x.http().post(StructuralParametersDao.FileUploadMore(ysPic), new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String jsonStr) {
                                    AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(jsonStr);
                                    List<String> album_list = analysisJsonDao.FileUploadMore();
                                    // Same status handling as the camera upload: "0" success,
                                    // "100" message at index 1, "-24" login again, anything else a
                                    // general failure toast.
                                    if (album_list.get(0).equals("0")) {//上传成功
                                        album_list.remove(0);
                                        // References are appended to pic_list in reply order and
                                        // originals to photosOriginal in pick order, one per
                                        // photo.
                                        pic_list.addAll(album_list);
                                        photosOriginal.addAll(photos);
                                        // The originals, not the compressed copies, are drawn into
                                        // the slots and stored in picPathList.
                                        for (int i = 0; i < photos.size(); i++) {//展示已选图片
                                            loadPic(new File(photos.get(i)));
                                        }
                                    } else if (album_list.get(0).equals("100")) {//上传失败
                                        TheUtils.ToastShort(context, album_list.get(1));
                                    } else if (album_list.get(0).equals("-24")) {//登录失效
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
                        // A single failed compression closes the dialog opened before compression
                        // began.
                        TheUtils.ToastShort(context, "上传失败");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }).launch();
    }

    //返回压缩图片所存放的路径地址
    private String getPath() {
        // Returns a fixed folder under external storage, with a trailing slash, for Luban's
        // output. mkdirs creates it and any missing parents; its result is ignored, so the path is
        // returned whether the folder was created now or already existed.
        String path = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }

    //对布局展示按钮的控制，让其每次展示的按钮为顺序出现，并让横向滚动scrollview滚动到最右端
    private void imageShow(int i) {
        // Shows slot containers 0 to i, hides the rest and makes the scroll view visible, so after
        // an add the strip shows exactly the filled slots. loadPic calls it with the slot just
        // filled, so the fourth picture gives imageShow(3). An i outside 0 to 14 changes no
        // visibility but still schedules the scroll.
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
            default:
                break;
        }
        //图片展示 横向滚动scrollivew滚动到最右边
        // The scroll runs 100 ms later on the main thread, after this call has changed the
        // visibilities, so the strip ends at the newest picture.
        id_horizontalScrollView.postDelayed(new Runnable(){
            @Override
            public void run() {
                id_horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        },100);


    }

    //学历选择的popupwindow
    public void showPopupWindow(View view) {
        // Wraps the given view in a new PopupWindow sized by TheUtils.dip2px(context, 100) wide
        // and TheUtils.dip2px(context, 150) high, outside-touchable and focusable, without showing
        // it; onClick shows it afterwards with showAsDropDown.
        popupwindow = new PopupWindow(view, TheUtils.dip2px(context, 100), TheUtils.dip2px(context, 150));
        popupwindow.setOutsideTouchable(true);
        popupwindow.setFocusable(true);
        // The listener goes on customView, the view onClick passes in; a touch delivered to it
        // closes the popup and clears the field, and returning false leaves the event unconsumed.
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
}
