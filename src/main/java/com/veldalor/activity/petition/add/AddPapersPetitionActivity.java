/*
 * Builds and submits a petition form: the user enters a certificate name and a purpose, ticks one
 * or more of three kind boxes, attaches up to 15 photos and some files, chooses approvers, and
 * posts it all to the server. Photos from the camera or the album picker are compressed with Luban
 * and uploaded at once. Their server paths go to pic_list, their display URIs to picPathList,
 * which drives 15 fixed thumbnail slots, and their local originals to photosOriginal; these three
 * lists and picCount move together by index. Files chosen in PhoneFileListActivity are uploaded
 * the same way into file_list, kept index-aligned with checkFileData. submitData joins pic_list,
 * file_list and the approver ids into comma-separated strings and posts them with a JSON message,
 * and TreatmentTwo acts on the reply.
 */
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
import android.widget.CheckBox;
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
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

//添加用证签呈
@ContentView(R.layout.add_papers_petition_activity)
public class AddPapersPetitionActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Kind checkboxes; clicks on the yuan, fuyin and saomiao rows flip them in onClick, and
     * submitData turns the ticked ones into the digits 0, 1 and 2 of type, in that order.
     */
    @ViewInject(R.id.tv_check)
    private CheckBox tv_check;           //原件
    @ViewInject(R.id.copy_check)
    private CheckBox copy_check;         //复印件
    @ViewInject(R.id.scanning_check)
    private CheckBox scanning_check;     //扫描件

    /**
     * Read by submitData as the name field of the JSON message; an empty value blocks submission
     * with a toast.
     */
    @ViewInject(R.id.title_show)
    private EditText title_show;         //证件名称
    /**
     * Watched by this activity's TextWatcher; its length is mirrored into length and word_size,
     * and more than 200 characters blocks submission.
     */
    @ViewInject(R.id.purpose_show)
    private EditText purpose_show;       //用途
    /**
     * Shows "n/200" while the purpose is within the limit and a red over-limit notice beyond it,
     * both set in afterTextChanged.
     */
    @ViewInject(R.id.word_size)
    private TextView word_size;          //文字统计
    /**
     * The activity itself, used for toasts, dialogs and intents, including inside anonymous
     * callbacks where this would mean the callback object.
     */
    private Context context = this;

    /**
     * Holds the row of 15 thumbnail slots; imageShow shows it and scrolls it to the right end
     * after each addition, and glidePic hides it when the last picture is deleted.
     */
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;                        //滚动
    /**
     * Slot 0 of 15; each slot i is a frame add_pic_i, an image add_picture_ivi that shows picture
     * i and opens the viewer on tap, and a delete label add_picture_no_i. For n pictures imageShow
     * and glidePic leave slots 0 to n-1 visible.
     */
    @ViewInject(R.id.add_pic_0)
    private RelativeLayout add_pic_0;                                           //图片外框
    @ViewInject(R.id.add_picture_iv0)
    private ImageView add_picture_iv0;                                          //占位图
    /**
     * Tapping it removes picture 0 from all three picture lists and redraws the slots through
     * glidePic.
     */
    @ViewInject(R.id.add_picture_no_0)
    private TextView add_picture_no_0;        //删除

    @ViewInject(R.id.add_pic_1)
    private RelativeLayout add_pic_1;                                           //图片外框
    @ViewInject(R.id.add_picture_iv1)
    private ImageView add_picture_iv1;                                          //占位图
    @ViewInject(R.id.add_picture_no_1)
    private TextView add_picture_no_1;        //删除

    @ViewInject(R.id.add_pic_2)
    private RelativeLayout add_pic_2;                                           //图片外框
    @ViewInject(R.id.add_picture_iv2)
    private ImageView add_picture_iv2;                                          //占位图
    @ViewInject(R.id.add_picture_no_2)
    private TextView add_picture_no_2;        //删除

    @ViewInject(R.id.add_pic_3)
    private RelativeLayout add_pic_3;                                           //图片外框
    @ViewInject(R.id.add_picture_iv3)
    private ImageView add_picture_iv3;                                          //占位图
    @ViewInject(R.id.add_picture_no_3)
    private TextView add_picture_no_3;        //删除

    @ViewInject(R.id.add_pic_4)
    private RelativeLayout add_pic_4;                                           //图片外框
    @ViewInject(R.id.add_picture_iv4)
    private ImageView add_picture_iv4;                                          //占位图
    @ViewInject(R.id.add_picture_no_4)
    private TextView add_picture_no_4;        //删除

    @ViewInject(R.id.add_pic_5)
    private RelativeLayout add_pic_5;                                           //图片外框
    @ViewInject(R.id.add_picture_iv5)
    private ImageView add_picture_iv5;                                          //占位图
    @ViewInject(R.id.add_picture_no_5)
    private TextView add_picture_no_5;        //删除

    @ViewInject(R.id.add_pic_6)
    private RelativeLayout add_pic_6;                                           //图片外框
    @ViewInject(R.id.add_picture_iv6)
    private ImageView add_picture_iv6;                                          //占位图
    @ViewInject(R.id.add_picture_no_6)
    private TextView add_picture_no_6;        //删除

    @ViewInject(R.id.add_pic_7)
    private RelativeLayout add_pic_7;                                           //图片外框
    @ViewInject(R.id.add_picture_iv7)
    private ImageView add_picture_iv7;                                          //占位图
    @ViewInject(R.id.add_picture_no_7)
    private TextView add_picture_no_7;        //删除

    @ViewInject(R.id.add_pic_8)
    private RelativeLayout add_pic_8;                                           //图片外框
    @ViewInject(R.id.add_picture_iv8)
    private ImageView add_picture_iv8;                                          //占位图
    @ViewInject(R.id.add_picture_no_8)
    private TextView add_picture_no_8;        //删除

    @ViewInject(R.id.add_pic_9)
    private RelativeLayout add_pic_9;                                           //图片外框
    @ViewInject(R.id.add_picture_iv9)
    private ImageView add_picture_iv9;                                          //占位图
    @ViewInject(R.id.add_picture_no_9)
    private TextView add_picture_no_9;        //删除

    @ViewInject(R.id.add_pic_10)
    private RelativeLayout add_pic_10;                                           //图片外框
    @ViewInject(R.id.add_picture_iv10)
    private ImageView add_picture_iv10;                                          //占位图
    @ViewInject(R.id.add_picture_no_10)
    private TextView add_picture_no_10;        //删除

    @ViewInject(R.id.add_pic_11)
    private RelativeLayout add_pic_11;                                           //图片外框
    @ViewInject(R.id.add_picture_iv11)
    private ImageView add_picture_iv11;                                          //占位图
    @ViewInject(R.id.add_picture_no_11)
    private TextView add_picture_no_11;        //删除

    @ViewInject(R.id.add_pic_12)
    private RelativeLayout add_pic_12;                                           //图片外框
    @ViewInject(R.id.add_picture_iv12)
    private ImageView add_picture_iv12;                                          //占位图
    @ViewInject(R.id.add_picture_no_12)
    private TextView add_picture_no_12;        //删除

    @ViewInject(R.id.add_pic_13)
    private RelativeLayout add_pic_13;                                           //图片外框
    @ViewInject(R.id.add_picture_iv13)
    private ImageView add_picture_iv13;                                          //占位图
    @ViewInject(R.id.add_picture_no_13)
    private TextView add_picture_no_13;        //删除

    @ViewInject(R.id.add_pic_14)
    private RelativeLayout add_pic_14;                                           //图片外框
    @ViewInject(R.id.add_picture_iv14)
    private ImageView add_picture_iv14;                                          //占位图
    @ViewInject(R.id.add_picture_no_14)
    private TextView add_picture_no_14;        //删除

    /**
     * Opens the camera or album sheet; loadPic hides it once slot 14 is filled, and glidePic shows
     * it again when fewer than 15 pictures remain.
     */
    @ViewInject(R.id.pic_btn)
    private TextView pic_btn;            //添加图片按钮
    /**
     * Starts PhoneFileListActivity with the current checkFileData so the picker starts from the
     * earlier choices.
     */
    @ViewInject(R.id.enclosure_btn)
    private TextView enclosure_btn;      //添加附件按钮
    /**
     * Displays the chosen approvers' names joined by "、", set from the REQUEST_PERSON result.
     */
    @ViewInject(R.id.person_show)
    private MyGridViewTextView person_show;      //选中人员列表
    @ViewInject(R.id.add_person)
    private TextView add_person;         //添加审批人
    /**
     * Lists checkFileData through AdapterPetitionEnclosure; its vertical layout manager is set in
     * onActivityResult when the first new files are uploaded.
     */
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;    //附件列表
    @ViewInject(R.id.submit)
    private TextView submit;             //提交

    /**
     * Clickable rows around copy_check, scanning_check and tv_check; onClick flips the matching
     * box and swaps its background image to match.
     */
    @ViewInject(R.id.fuyin)
    private RelativeLayout fuyin;
    @ViewInject(R.id.saomiao)
    private RelativeLayout saomiao;
    @ViewInject(R.id.yuan)
    private RelativeLayout yuan;

    /**
     * Approvers returned by ApproverActivity; each map is read for "id" at submit and "name" for
     * display, and the list is sent back to ApproverActivity as the current selection.
     */
    private List<Map<String,String>> data_person;
    /**
     * Attachment entries as maps holding at least filePath and fileName, at the same indexes as
     * file_list; new picks are told apart by comparing maps by content.
     */
    private ArrayList<Map<String,String>> checkFileData;  //上传的文件列表
    /**
     * Server paths of uploaded attachments, one per checkFileData entry at the same index, joined
     * by commas in submitData.
     */
    private List<String> file_list;                       //提交的文件路径
    /**
     * Request code given to PhoneFileListActivity; onActivityResult compares the returned result
     * code with this value to choose the attachment branch.
     */
    private int REQUEST_FILE = 50;
    private AdapterPetitionEnclosure adapterEnclosure;            //适配器

    /**
     * Request code for ApproverActivity, matched against the request code in onActivityResult.
     */
    private int REQUEST_PERSON = 60;
    /**
     * Number of pictures shown; loadPic uses it as the slot index for the next picture before
     * increasing it, and each delete lowers it, so it follows picPathList's size. At 15 the add
     * button refuses with a toast.
     */
    private int picCount = 0;                 //标识添加了多少张图片
    private ArrayList<String> picPathList;                 //把Uri变成String路径，图片加载的类型
    /**
     * Server paths returned by the upload endpoint, one per picture at its slot's index;
     * submitData sends only the part of each before the first ':'.
     */
    private List<String> pic_list;                         //上传成功后的图片路径

    /**
     * Digits of the ticked kinds, rebuilt from scratch on each submit attempt; the first two boxes
     * ticked give "01".
     */
    private String type = "";
    /**
     * Character count of purpose_show from the last afterTextChanged; it stays 0 until the user
     * types.
     */
    private int length;

    /**
     * One progress dialog field shared by every upload; each new upload replaces it, and the
     * dismiss sites check for null because it may never have been shown.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Parsed reply of the last submit, read by TreatmentTwo for its "ret" code.
     */
    private Map<String, String> dataMap;

    /**
     * Local paths of the picked originals, at the same index as pic_list; used as the album
     * picker's preselection and to skip photos that are already held.
     */
    private ArrayList<String> photosOriginal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @ViewInject field from the @ContentView layout; initView must run after this
        // because the views are null before injection.
        x.view().inject(this); // 这里使用了注解
        initView();
    }

    private void initView() {
        // Sets up BaseActivity's title bar: back and menu buttons shown, search hidden, and the
        // title text set.
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        Search.setVisibility(View.GONE);
        TitleMsg.setText("用证签呈");

        yuan.setOnClickListener(this);
        fuyin.setOnClickListener(this);
        saomiao.setOnClickListener(this);
        // All working lists start empty here; the click handlers and result callbacks after
        // initView assume they exist.
        checkFileData = new ArrayList<>();
        photosOriginal = new ArrayList<>();
        data_person = new ArrayList<>();
        picPathList = new ArrayList<>();
        pic_list = new ArrayList<>();
        file_list = new ArrayList<>();
        // Keeps the approver names on one line however many are chosen.
        person_show.setSingleLine();
        submit.setOnClickListener(this);

        // Only purpose_show feeds the counter; title_show has no length check.
        purpose_show.addTextChangedListener(this);

        enclosure_btn.setOnClickListener(this);
        pic_btn.setOnClickListener(this);
        add_person.setOnClickListener(this);
        // Thumbnail taps open ShowPictureActivity at that slot's index through startAty.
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
        // Delete labels remove the picture held at their own slot index.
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
    public void onClick(final View v){
        switch (v.getId()){
            case R.id.submit:
                // submitData runs only when TheUtils.isSingle() returns false; otherwise a toast
                // asks the user not to click again.
                if(!TheUtils.isSingle()){
                    submitData();
                }else {
                    TheUtils.ToastShort(context, "请不要重复点击");
                }
                break;
            case R.id.pic_btn:
                // picCount equals the number of filled slots, so 15 means every slot is full and
                // no sheet opens.
                if(picCount==15){
                    TheUtils.ToastShort(context,"最多添加15张照片");
                }else {
                    // Back presses and outside touches do not dismiss the sheet, so the user
                    // leaves it through its items.
                    ActionSheetDialog actionSheetDialog =  new ActionSheetDialog(context).builder().setCancelable(false).setCanceledOnTouchOutside(false);
                    actionSheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The photo taken comes back to onActivityResult under
                                    // ImageUtils.GET_IMAGE_BY_CAMERA.
                                    ImageUtils.openCameraImage(AddPapersPetitionActivity.this);
                                }
                            });
                    actionSheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The limit counts the preselected photosOriginal as well.
                                    // With 3 pictures held, 15-3=12>5, so the limit is 3+5=8,
                                    // leaving room for five new photos; with 11 held, 4>5 fails
                                    // and the limit is 15. Results return under
                                    // PhotoPicker.REQUEST_CODE, where photos already held are
                                    // filtered out.
                                    PhotoPicker.builder()
                                            .setPhotoCount((15-picCount)>5?photosOriginal.size()+5:15)
                                            .setShowCamera(false)
                                            .setShowGif(false)
                                            .setPreviewEnabled(true)
                                            .setSelected(photosOriginal)
                                            .start(AddPapersPetitionActivity.this, PhotoPicker.REQUEST_CODE);
                                }
                            });
                    actionSheetDialog.show();
                }
                break;
            // Each delete case removes index i from picPathList, photosOriginal and pic_list
            // together so the three lists stay aligned, lowers picCount to match, then glidePic
            // redraws the slots left.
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
            // Deleting from slot 2 with 5 pictures held: the lists shrink to 4, pictures 3 and 4
            // move into slots 2 and 3, and glidePic hides add_pic_4.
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
            case R.id.add_person:
                // Sends the current approvers as the preselection together with flag 0; the list
                // that comes back replaces data_person under REQUEST_PERSON.
                startActivityForResult(new Intent(context, ApproverActivity.class).putExtra("personCheck", (Serializable) data_person).putExtra("flag",0), REQUEST_PERSON);
                break;
            case R.id.enclosure_btn:
                // onActivityResult treats the list returned by the picker as the whole selection,
                // dropping held entries missing from it.
                startActivityForResult(new Intent(context, PhoneFileListActivity.class).putExtra("checkFileData",checkFileData),REQUEST_FILE);
                break;
            case R.id.yuan:
                // Row taps flip the checkbox and swap between the checkbox_yes and checkbox_no
                // images so the drawn state matches isChecked; the fuyin and saomiao rows follow
                // the same pattern.
                if(tv_check.isChecked()) {
                    tv_check.setChecked(false);
                    tv_check.setBackground(getResources().getDrawable(R.mipmap.checkbox_no));
                }else{
                    tv_check.setChecked(true);
                    tv_check.setBackground(getResources().getDrawable(R.mipmap.checkbox_yes));
                }
                break;
            case R.id.fuyin:
                if(copy_check.isChecked()) {
                    copy_check.setChecked(false);
                    copy_check.setBackground(getResources().getDrawable(R.mipmap.checkbox_no));
                }else{
                    copy_check.setChecked(true);
                    copy_check.setBackground(getResources().getDrawable(R.mipmap.checkbox_yes));
                }
                break;
            case R.id.saomiao:
                if(scanning_check.isChecked()) {
                    scanning_check.setChecked(false);
                    scanning_check.setBackground(getResources().getDrawable(R.mipmap.checkbox_no));
                }else{
                    scanning_check.setChecked(true);
                    scanning_check.setBackground(getResources().getDrawable(R.mipmap.checkbox_yes));
                }
                break;
            // Each thumbnail passes its own slot index and its view, whose screen position
            // startAty reads.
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
        }
    }

    /**
     * Validates the form in a fixed order (name, purpose, length, kind, approvers), stops at the
     * first failing check with a toast, then posts the petition; pictures and files are optional
     * and are sent as empty strings when absent.
     */
    private void submitData(){
        String name = title_show.getText().toString();
        String purpose = purpose_show.getText().toString();
        // The checks stop at the first toast; length comes from afterTextChanged, so a purpose of
        // 201 characters or more is refused here.
        if("".equals(name)){
            TheUtils.ToastShort(context,"请输入证件名称");
        }else if("".equals(purpose)){
            TheUtils.ToastShort(context,"请输入用途");
        }else if(length>200){
            TheUtils.ToastShort(context,"字数超过限制");
        }else {
            // type is cleared on each attempt so digits do not pile up across retries; ticking the
            // first and third boxes gives "02".
            type = "";
            if(tv_check.isChecked()){
                type = type + "0";
            }
            if(copy_check.isChecked()){
                type = type + "1";
            }
            if(scanning_check.isChecked()){
                type = type + "2";
            }
            if("".equals(type)){
                TheUtils.ToastShort(context,"请选择类型");
            }else {
                // Each pic_list entry is cut at its first ':' and only the part before it is sent;
                // entries "a.jpg:1" and "b.jpg" become "a.jpg,b.jpg" once the trailing comma is
                // trimmed.
                String picStr = "";
                for (int i = 0; i < pic_list.size(); i++) {
                    String[] split = pic_list.get(i).split(":");
                    String str = split[0];
                    picStr = picStr + str + ",";
                }
                // Attachment paths are joined the same way, each followed by a comma, without
                // splitting.
                String fileStr = "";
                for (int i = 0; i < file_list.size(); i++) {
                    fileStr = fileStr + file_list.get(i) + ",";
                }
                // Approver ids are joined with a trailing comma, which is removed when the request
                // is built.
                String id = "";
                for (int i = 0; i < data_person.size(); i++) {
                    id = id + data_person.get(i).get("id") + ",";
                }
                // The trailing comma is cut only when something was joined, since on an empty
                // string the end index would be -1.
                if(picStr.length()!=0) {
                    picStr = picStr.substring(0, picStr.length() - 1);
                }
                if(fileStr.length()!=0){
                    fileStr = fileStr.substring(0, fileStr.length() - 1);
                }

                // Approvers are checked after the strings are built; with none chosen nothing is
                // sent.
                if ("".equals(id)) {
                    TheUtils.ToastShort(context, "请选择审批人");
                } else {
                    // LinkedHashMap iterates in insertion order, so mapConvertJson receives name,
                    // purpose and flag in that order.
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("name", name);
                    map.put("purpose", purpose);
                    map.put("flag", type);
                    String message = TheUtils.mapConvertJson(map);
                    // Builds the request from the logged-in staff number, the joined picture, file
                    // and id strings (the id string loses its trailing comma here), the literal
                    // "6" and the JSON message.
                    RequestParams petitionPath = StructuralParametersDao.submitPetition(MySettings.login_staffNum, picStr, fileStr, id.substring(0, id.length() - 1), "6", message);
                    x.http().post(petitionPath, new Callback.CommonCallback<String>(){
                        @Override
                        public void onSuccess(String s) {
                            // dealPetition turns the reply into a map that TreatmentTwo reads
                            // through dataMap.
                            AnalysisJsonDao dao = new AnalysisJsonDao(s);
                            dataMap = dao.dealPetition();
                            // A non-empty map goes on to TreatmentTwo; an empty one toasts failure
                            // and closes any progress dialog still open.
                            if(dataMap.size()>0){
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
                            // A network error only toasts; the form stays filled so the user can
                            // try again.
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
    }

    /**
     * Acts on the reply's ret code: "0" toasts success, sets RESULT_OK and closes the form; "-24"
     * hands over to TheUtils.LoginAgain; "100" toasts failure; any other code shows nothing. The
     * progress dialog is dismissed whichever code came back.
     */
    private void TreatmentTwo(){
        if("0".equals(dataMap.get("ret"))){
            TheUtils.ToastShort(context,"签呈提交成功");
            // setResult comes before finish so the result is delivered with the closing activity.
            setResult(RESULT_OK);
            finish();
        }else if("-24".equals(dataMap.get("ret"))){
            TheUtils.LoginAgain(context);
        }else if("100".equals(dataMap.get("ret"))){
            TheUtils.ToastShort(context,"签呈提交失败");
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * Routes returned data to four branches: attachments, album photos, a camera shot and
     * approvers, each updating its own lists and views.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned screen that was backed out of
        // is ignored here.
        if(resultCode!=RESULT_CANCELED) {
            // Only entries not already in checkFileData are uploaded. Maps compare by content, so
            // an attachment picked again is not sent twice. Once the upload succeeds, checkFileData
            // and file_list drop the unticked files and gain the new ones, in the same order.
            if(resultCode==REQUEST_FILE){
                // checkFile is the picker's whole returned selection; dai collects only the
                // entries not already held in checkFileData.
                final ArrayList<Map<String, String>> checkFile = (ArrayList<Map<String, String>>) data.getSerializableExtra("checkFileData");
                ArrayList<Map<String, String>> dai = new ArrayList<Map<String, String>>();
                for (int i = 0; i < checkFile.size(); i++) {
                    if(!checkFileData.contains(checkFile.get(i))){
                        dai.add(checkFile.get(i));
                    }
                }
                // Only the local paths of the newly picked files are sent to the upload endpoint.
                ArrayList<String> fileList = new ArrayList<String>();
                for (int i = 0; i < dai.size(); i++) {
                    fileList.add(dai.get(i).get("filePath"));
                }
                if(fileList.size()!=0) {
                    // The dialog goes into the shared field so the callbacks below can dismiss it.
                    customProgressDialog = CustomProgressDialog.show(context, "文件上传中", true, null);
                    x.http().post(StructuralParametersDao.FileUploadMore(fileList), new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            AnalysisJsonDao dao = new AnalysisJsonDao(result);
                            // FileUploadMore returns a status code first; on "0" the rest are
                            // server paths, which is why the status is removed before they are
                            // appended.
                            List<String> list = dao.FileUploadMore();
                            if (list.get(0).equals("0")) {
                                list.remove(0);
                                // The loop runs from the end so removing index i does not shift
                                // the entries still to be visited, and checkFileData and file_list
                                // lose the same index each time.
                                for (int i = checkFileData.size() - 1; i >= 0; i--) {
                                    if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                                }
                                // Server paths and their maps are appended in the same order,
                                // keeping both lists aligned; with two kept files and one new,
                                // each list ends with three entries.
                                file_list.addAll(list);
                                checkFileData.addAll(dai);
                                // A fresh adapter over checkFileData is built and bound after each
                                // successful upload, and both click listeners are attached to it
                                // again.
                                adapterEnclosure = new AdapterPetitionEnclosure(context,checkFileData);
                                adapterEnclosure.setShow(true);
                                enclosure_list.setAdapter(adapterEnclosure);
                                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // position indexes checkFileData directly, so the preview
                                        // receives that entry's path and name.
                                        String filePath = checkFileData.get(position).get("filePath");
                                        String fileName = checkFileData.get(position).get("fileName");
                                        startActivity(new Intent(context, FilePreviewActivity.class).putExtra("filePath", filePath).putExtra("fileName",fileName));
                                    }
                                });
                                adapterEnclosure.setOnButtonClickLitener(new AdapterPetitionEnclosure.OnButtonClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // The same position is removed from both lists, keeping
                                        // paths and entries aligned, before the list is refreshed.
                                        checkFileData.remove(position);
                                        file_list.remove(position);
                                        adapterEnclosure.notifyDataSetChanged();
                                    }
                                });
                                TheUtils.ToastShort(context, "上传成功");
                            } else if (list.get(0).equals("100")) {
                                // Status "100" carries a message at index 1, which is shown as it
                                // is.
                                TheUtils.ToastShort(context, list.get(1));
                            } else if (list.get(0).equals("-24")) {
                                // Status "-24" hands over to TheUtils.LoginAgain without changing
                                // the lists.
                                TheUtils.LoginAgain(context);
                            }
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            // On a network failure nothing is added or pruned, so the held
                            // attachments stay as they were before the picker opened.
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

                    // The layout manager is attached right away, before the asynchronous upload's
                    // callback can bind an adapter to the list.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    enclosure_list.setLayoutManager(linearLayoutManager);
                } else {
                    // Nothing new to upload: the files unticked in the picker leave both lists here.
                    for (int i = checkFileData.size() - 1; i >= 0; i--) {
                        if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                    }
                    // adapterEnclosure stays null until the first successful upload, so before
                    // that there is nothing to refresh.
                    if (adapterEnclosure != null) adapterEnclosure.notifyDataSetChanged();
                }
            }else if (requestCode == PhotoPicker.REQUEST_CODE) {
                // Without an intent there is no selection to read, and the branch does nothing.
                if (data != null) {
                    ArrayList<String> extra =data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    ArrayList<String> dai = new ArrayList<String>();
                    for (int i = 0; i <extra.size() ; i++) {
                        // Photos already in photosOriginal are skipped, so only additions are
                        // compressed and uploaded; photos unticked in the picker are not removed
                        // here.
                        if(!photosOriginal.contains(extra.get(i))){
                            dai.add(extra.get(i));
                        }
                    }
                    // Nothing is compressed or uploaded when the picker returns only photos
                    // already held.
                    if(dai.size()>0){
                        compressWithLs(dai);
                    }
                }
            }else if(requestCode == ImageUtils.GET_IMAGE_BY_CAMERA){
               //拍照
                if (ImageUtils.imageUriFromCamera != null) {
                    final String filePath;
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor;
                    // The camera output URI is resolved to a file path by reading the MediaStore
                    // DATA column of the first row returned by the query.
                    cursor = context.getContentResolver().query(ImageUtils.imageUriFromCamera, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    filePath = cursor.getString(columnIndex);
                    cursor.close();
                    // Luban writes a compressed copy into getPath(); ignoreBy(100) leaves files
                    // under 100 KB uncompressed.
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
                                    // The single compressed file goes through the same multi-file
                                    // upload as the album photos.
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(file.getAbsolutePath());
                                    // The dialog is shown only after compression succeeds, so
                                    // compression itself runs without it.
                                    customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
                                    x.http().post(StructuralParametersDao.FileUploadMore(list), new Callback.CommonCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            AnalysisJsonDao dao = new AnalysisJsonDao(result);
                                            List<String> uploadMap = dao.FileUploadMore();
                                            // On status "0" the first element left after the
                                            // status is removed is this picture's server path.
                                            if (uploadMap.get(0).equals("0")) {
                                                uploadMap.remove(0);
                                                pic_list.add(uploadMap.get(0));
                                                // The original path is recorded only now, with
                                                // pic_list and the slot, so all three stay at the
                                                // same index.
                                                photosOriginal.add(filePath);
                                                // The slot shows the compressed file, so picPathList
                                                // holds the compressed path, while photosOriginal
                                                // holds the camera original.
                                                loadPic(file);
                                            } else if (uploadMap.get(0).equals("100")) {
                                                TheUtils.ToastShort(context, uploadMap.get(1));
                                            } else if (uploadMap.get(0).equals("-24")) {
                                                // Status "-24" hands over to TheUtils.LoginAgain;
                                                // other unknown codes fall through to the generic
                                                // failure toast.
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
                                            // The exception's own message is what the toast shows.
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
                                    // Compression failed, so no dialog has been opened for this
                                    // shot and only a toast is shown.
                                    TheUtils.ToastShort(context, "上传失败");
                                }
                            }).launch();
                }

            }else if(requestCode==REQUEST_PERSON){
                // The returned list replaces data_person as a whole, so approvers removed in the
                // picker are dropped.
                data_person = (List<Map<String, String>>) data.getSerializableExtra("data_person");
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < data_person.size(); i++) {
                    // Each name gets a trailing "、"; names A and B build "A、B、".
                    String name =  data_person.get(i).get("name")+"、";
                    sb.append(name);
                }
                // The last separator is cut off, leaving "A、B" on screen.
                person_show.setText(sb.substring(0,sb.length()-1));
            }
        }
    }

    /**
     * Opens ShowPictureActivity on picture position, passing the tapped view's window coordinates,
     * a 70dp width and height, every display URI as JSON, and grid values of 3 columns with 3dp
     * spacing.
     */
    private void startAty(int position ,View v){
        Intent intent = new Intent(context, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        v.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        int locationX = location[0];
        int locationY = location[1];
        bundle.putInt("x",locationX);
        bundle.putInt("y",locationY);
        // Both sizes are converted from 70dp to pixels with dip2px; the height travels under the
        // key "hight".
        bundle.putInt("width", TheUtils.dip2px(context,70));
        bundle.putInt("hight", TheUtils.dip2px(context,70));
        Gson gson = new Gson();
        bundle.putString("imgdatas",gson.toJson(picPathList));
        bundle.putInt("position",position);
        bundle.putInt("column_num",3);
        bundle.putInt("horizontal_space",TheUtils.dip2px(context,3));
        bundle.putInt("vertical_space",TheUtils.dip2px(context,3));
        intent.putExtras(bundle);
        // Started without asking for a result, so nothing comes back from the viewer.
        context.startActivity(intent);
    }

    //加载图片
    private void loadPic(File file) {
        switch (picCount) {
            case 0:
                // picCount rises before the image is shown, so the next call in a batch lands in
                // the following slot.
                picCount++;
                if(file!=null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv0);
                }else {
                    add_picture_iv0.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                // imageShow(0) reveals slot 0 alone and hides every later slot.
                imageShow(0);
                break;
            case 1:
                picCount++;
                if(file!=null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv1);
                }else {
                    add_picture_iv1.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(1);
                break;
            case 2:
                picCount++;
                if(file!=null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv2);
                }else {
                    add_picture_iv2.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(2);
                break;
            case 3:
                picCount++;
                if(file!=null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv3);
                }else {
                    add_picture_iv3.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(3);
                break;
            case 4:
                picCount++;
                if(file!=null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv4);
                }else {
                    add_picture_iv4.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(4);
                break;
            case 5:
                picCount++;
                if(file!=null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv5);
                }else {
                    add_picture_iv5.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(5);
                break;
            case 6:
                picCount++;
                if(file!=null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv6);
                }else {
                    add_picture_iv6.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(6);
                break;
            case 7:
                picCount++;
                if(file!=null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv7);
                }else {
                    add_picture_iv7.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(7);
                break;
            case 8:
                picCount++;
                if(file!=null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv8);
                }else {
                    add_picture_iv8.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(8);
                break;
            case 9:
                picCount++;
                if(file!=null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv9);
                }else {
                    add_picture_iv9.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(9);
                break;
            case 10:
                picCount++;
                if(file!=null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv10);
                }else {
                    add_picture_iv10.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(10);
                break;
            case 11:
                picCount++;
                if(file!=null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv11);
                }else {
                    add_picture_iv11.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(11);
                break;
            case 12:
                picCount++;
                if(file!=null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv12);
                }else {
                    add_picture_iv12.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(12);
                break;
            case 13:
                picCount++;
                if(file!=null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv13);
                }else {
                    add_picture_iv13.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(13);
                break;
            case 14:
                picCount++;
                if(file!=null){
                    ImageLoader.getInstance().displayImage("file://"+file.getAbsolutePath(), add_picture_iv14);
                }else {
                    add_picture_iv14.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://"+file.getPath());
                imageShow(14);
                // With slot 14 filled all 15 pictures are held, so the add button is hidden.
                pic_btn.setVisibility(View.GONE);
                break;
        }
    }

    //删除后重新加载已添加的照片
    private void glidePic() {
        // Redraws after a delete, with picPathList already shortened: the add button returns below
        // 15 pictures, the slot at index size (the old last one) is hidden, and slots 0 to size-1
        // reload from picPathList. Deleting from 3 pictures hides add_pic_2 and redraws slots 0
        // and 1.
        if (picPathList.size() < 15) {
            pic_btn.setVisibility(View.VISIBLE);
        }
        if (picPathList.size() > 0) {
            // Slots are found by building the resource name, such as "add_pic_2", and asking
            // getIdentifier for its id.
            String idName = "add_pic_" + picPathList.size();
            int id = getResources().getIdentifier(idName, "id", getPackageName());
            RelativeLayout addPic = (RelativeLayout) findViewById(id);
            addPic.setVisibility(View.GONE);
            // Every remaining slot is reloaded, because later pictures have shifted down one index
            // after the removal.
            for (int i = 0; i < picPathList.size(); i++) {
                String ivName = "add_picture_iv" + i;
                int ivId = getResources().getIdentifier(ivName, "id", getPackageName());
                ImageView addPicIv = (ImageView) findViewById(ivId);
                if(picPathList.get(i)!=null){
                    ImageLoader.getInstance().displayImage(picPathList.get(i),addPicIv);
                }else {
                    addPicIv.setImageResource(R.color.gray_f5f5f5);
                }
            }
        }else {
            // With no picture left, size is 0, so slot 0 is hidden and the whole scroll row goes
            // with it.
            String idName = "add_pic_" + picPathList.size();
            int id = getResources().getIdentifier(idName, "id", getPackageName());
            RelativeLayout addPic = (RelativeLayout) findViewById(id);
            addPic.setVisibility(View.GONE);
            id_horizontalScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Compressed paths of the current album batch, filled as Luban reports each file.
     */
    private ArrayList<String> ysPic ;
    /**
     * Compresses the album photos and, once the count of compressed files matches photos.size(),
     * uploads them all in one request; on success the server paths go to pic_list, the picked
     * paths to photosOriginal, and each picked original is shown in the next slot.
     */
    private void compressWithLs(final List<String> photos) {
        // The dialog is opened before compression starts and is closed by both the compression
        // error and the upload callbacks.
        customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
        // Reset for each batch so the count check compares against this batch only.
        ysPic = new ArrayList<>();
        Luban.with(this)
                .load(photos)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File myfile) {
                        // Luban calls onSuccess once per compressed file, so ysPic grows by one
                        // each time.
                        ysPic.add(myfile.getAbsolutePath());
                        // The upload starts only when the last file of the batch has been added.
                        if(ysPic.size()==photos.size()){
                            x.http().post(StructuralParametersDao.FileUploadMore(ysPic), new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    AnalysisJsonDao dao = new AnalysisJsonDao(result);
                                    List<String> album_list = dao.FileUploadMore();
                                    if (album_list.get(0).equals("0")) {
                                        album_list.remove(0);
                                        // pic_list and photosOriginal grow by the same batch, and
                                        // each loadPic call below fills the next slot, showing the
                                        // picked original rather than the compressed copy.
                                        pic_list.addAll(album_list);
                                        photosOriginal.addAll(photos);
                                        for (int i = 0; i <photos.size() ; i++) {
                                            loadPic(new File(photos.get(i)));
                                        }
                                    } else if (album_list.get(0).equals("100")) {
                                        // Status "100" shows the server's message from index 1,
                                        // and "-24" hands over to TheUtils.LoginAgain.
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
                        // A compression error toasts and closes the dialog opened at the start of
                        // this method.
                        TheUtils.ToastShort(context, "上传失败");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }).launch();
    }

    //获取压缩图片的保存路径
    private String getPath(){
        // Compressed images go into a folder under external storage; mkdirs creates it when absent
        // and returns false when it already exists, and the path is returned either way.
        String path = Environment.getExternalStorageDirectory()  + "/YunGuanLi/ImageCut/";
        File file = new File(path);
        if (file.mkdirs()) {
            //已建立目录
        }
        return path;
    }

    /**
     * Makes slots 0 to i visible and hides slots i+1 to 14, so i+1 thumbnails show, then scrolls
     * the row to its right end so the newest one is in view.
     */
    private void imageShow(int i){
        switch (i) {
            // Each case also shows the scroll row itself, which glidePic hides when the last
            // picture is deleted.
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
        // The scroll is posted 100 ms later so it runs after the slots just made visible have been
        // laid out and the row's width includes them.
        id_horizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                id_horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT); //滑动条移动到最右边
            }
        }, 100);
    }

    /**
     * Only afterTextChanged is used from TextWatcher; the other two callbacks stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    @Override
    public void afterTextChanged(Editable s) {
        // Counts every character of the purpose text, stored for the 200 limit that submitData
        // checks.
        length = s.length();
        // Exactly 200 characters still count as within the limit; at 201 the counter turns red and
        // shows the over-limit notice.
        if(length<=200){
            word_size.setText(length+"/200");
            word_size.setTextColor(getResources().getColor(R.color.black_434343));
        }else {
            word_size.setText("字数超出限制");
            word_size.setTextColor(getResources().getColor(R.color.red_cc0000));
        }
    }
}
