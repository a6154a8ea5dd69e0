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
 * 通用签呈
 */
@ContentView(R.layout.activity_petition_submit)
public class PetitionSubmitActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * The activity itself, used as the context for toasts, dialogs, intents and the upload
     * callbacks.
     */
    private Context mContext = this;
    @ViewInject(R.id.title_red)
    private TextView title_red;
    @ViewInject(R.id.title_show)
    private EditText title_show;
    @ViewInject(R.id.pic_btn)
    private TextView pic_btn;
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;
    /**
     * add_pic_0 to add_pic_14 are the fifteen thumbnail containers; slot n holds picture n, and
     * imageShow and glidePic switch them between VISIBLE and GONE.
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
     * add_picture_iv0 to add_picture_iv14 are the images inside the slots; tapping one opens
     * ShowPictureActivity at that index.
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
     * add_picture_no_0 to add_picture_no_14 are the per-slot remove controls; tapping one removes
     * the picture at that same index from every picture list.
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
    @ViewInject(R.id.enclosure_btn)
    private TextView enclosure_btn;
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;
    /**
     * Built anew after each successful file upload and null before the first one, so code that
     * refreshes it outside the upload callback checks for null first.
     */
    private AdapterPetitionEnclosure adapterEnclosure;
    /**
     * File entries ("filePath", "fileName") that are on the form; entry i belongs with the server
     * id at file_list index i. The list is also sent to PhoneFileListActivity as the current
     * selection.
     */
    private ArrayList<Map<String, String>> checkFileData;
    /**
     * Holds whichever progress dialog was shown last; every upload and submit path dismisses it
     * only when it is non-null.
     */
    private CustomProgressDialog customProgressDialog;
    @ViewInject(R.id.content_red)
    private TextView content_red;
    @ViewInject(R.id.content_show)
    private EditText content_show;
    @ViewInject(R.id.word_size)
    private TextView word_size;
    @ViewInject(R.id.add_person)
    private TextView add_person;
    /**
     * Shows the selected approvers' names joined by "、".
     */
    @ViewInject(R.id.person_show)
    private MyGridViewTextView person_show;
    @ViewInject(R.id.submit)
    private TextView submit;
    /**
     * Server ids of the uploaded photos, in the same order as picPathList; submitData sends only
     * the part of each id before its first ':'.
     */
    private List<String> pic_list;
    /**
     * Server ids of the uploaded attachments; index i matches checkFileData index i, and every
     * removal takes the same index out of both lists.
     */
    private List<String> file_list;
    private ArrayList<String> picPathList;
    /**
     * Paths as returned by the picker or read from the camera query; passed back to PhotoPicker as
     * its preselection and used to drop photos that are already on the form.
     */
    private ArrayList<String> photosOriginal;
    /**
     * Passed as the request code when PhoneFileListActivity opens; onActivityResult checks the
     * result code against this same value to pick the file branch.
     */
    private int REQUEST_FILE = 50;
    /**
     * Request code for ApproverActivity; its result fills data_person.
     */
    private int REQUEST_PERSON = 60;
    /**
     * Length of the body text, updated by afterTextChanged; submitData refuses to send when it is
     * above 200.
     */
    private int length;
    private String person_name;
    /**
     * Selected approvers as maps with at least "name" and "id"; sent to ApproverActivity so the
     * current choice shows as ticked.
     */
    private List<Map<String, String>> data_person;
    /**
     * Parsed submit response, read by TreatmentTwo under the key "ret".
     */
    private Map<String, String> dataMap;
    /**
     * Number of photos on the form, from 0 to 15; loadPic uses it as the index of the next free
     * slot, and at 15 the add button refuses more.
     */
    private int picCount = 0;

    /**
     * 添加图片
     */
    private void loadPic(File files) {
        // The current picCount selects the next free slot. The case loads the file into that
        // slot's image, raises picCount, appends the path to picPathList and calls imageShow with
        // the slot index to reveal slots 0 through that index. Example: with picCount 2 the file
        // goes into add_picture_iv2, picCount becomes 3, the path lands at picPathList index 2,
        // and imageShow(2) shows slots 0–2. When picCount is already 15 no case matches and the
        // call changes nothing.
        switch (picCount) {
            case 0:
                picCount++;
                if (files != null) {
                    ImageLoader.getInstance().displayImage("file://" + files.getAbsolutePath(), add_picture_iv0);
                } else {
                    add_picture_iv0.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + files.getPath());
                imageShow(0);
                break;
            case 1:
                picCount++;
                if (files != null) {
                    ImageLoader.getInstance().displayImage("file://" + files.getAbsolutePath(), add_picture_iv1);
                } else {
                    add_picture_iv1.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + files.getPath());
                imageShow(1);
                break;
            case 2:
                picCount++;
                if (files != null) {
                    ImageLoader.getInstance().displayImage("file://" + files.getAbsolutePath(), add_picture_iv2);
                } else {
                    add_picture_iv2.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + files.getPath());
                imageShow(2);
                break;
            case 3:
                picCount++;
                if (files != null) {
                    ImageLoader.getInstance().displayImage("file://" + files.getAbsolutePath(), add_picture_iv3);
                } else {
                    add_picture_iv3.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + files.getPath());
                imageShow(3);
                break;
            case 4:
                picCount++;
                if (files != null) {
                    ImageLoader.getInstance().displayImage("file://" + files.getAbsolutePath(), add_picture_iv4);
                } else {
                    add_picture_iv4.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + files.getPath());
                imageShow(4);
                break;
            case 5:
                picCount++;
                if (files != null) {
                    ImageLoader.getInstance().displayImage("file://" + files.getAbsolutePath(), add_picture_iv5);
                } else {
                    add_picture_iv5.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + files.getPath());
                imageShow(5);
                break;
            case 6:
                picCount++;
                if (files != null) {
                    ImageLoader.getInstance().displayImage("file://" + files.getAbsolutePath(), add_picture_iv6);
                } else {
                    add_picture_iv6.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + files.getPath());
                imageShow(6);
                break;
            case 7:
                picCount++;
                if (files != null) {
                    ImageLoader.getInstance().displayImage("file://" + files.getAbsolutePath(), add_picture_iv7);
                } else {
                    add_picture_iv7.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + files.getPath());
                imageShow(7);
                break;
            case 8:
                picCount++;
                if (files != null) {
                    ImageLoader.getInstance().displayImage("file://" + files.getAbsolutePath(), add_picture_iv8);
                } else {
                    add_picture_iv8.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + files.getPath());
                imageShow(8);
                break;
            case 9:
                picCount++;
                if (files != null) {
                    ImageLoader.getInstance().displayImage("file://" + files.getAbsolutePath(), add_picture_iv9);
                } else {
                    add_picture_iv9.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + files.getPath());
                imageShow(9);
                break;

            case 10:
                picCount++;
                if (files != null) {
                    ImageLoader.getInstance().displayImage("file://" + files.getAbsolutePath(), add_picture_iv10);
                } else {
                    add_picture_iv10.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + files.getPath());
                imageShow(10);
                break;
            case 11:
                picCount++;
                if (files != null) {
                    ImageLoader.getInstance().displayImage("file://" + files.getAbsolutePath(), add_picture_iv11);
                } else {
                    add_picture_iv11.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + files.getPath());
                imageShow(11);
                break;
            case 12:
                picCount++;
                if (files != null) {
                    ImageLoader.getInstance().displayImage("file://" + files.getAbsolutePath(), add_picture_iv12);
                } else {
                    add_picture_iv12.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + files.getPath());
                imageShow(12);
                break;
            case 13:
                picCount++;
                if (files != null) {
                    ImageLoader.getInstance().displayImage("file://" + files.getAbsolutePath(), add_picture_iv13);
                } else {
                    add_picture_iv13.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + files.getPath());
                imageShow(13);
                break;
            case 14:
                picCount++;
                if (files != null) {
                    ImageLoader.getInstance().displayImage("file://" + files.getAbsolutePath(), add_picture_iv14);
                } else {
                    add_picture_iv14.setImageResource(R.color.gray_f5f5f5);
                }
                picPathList.add("file://" + files.getPath());
                imageShow(14);
                // Slot 14 is the last one, so the add button is hidden here; glidePic shows it
                // again once the count falls below 15.
                pic_btn.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ContentView layout and every @ViewInject field; this must run before
        // initView, which uses those fields right away.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        // Sets up the title bar held by BaseActivity; Search is inherited from there and is hidden
        // on this screen.
        super.setTitle();
        super.SetTitleName("通用签呈");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        Search.setVisibility(View.GONE);
        content_red.setVisibility(View.VISIBLE);
        title_red.setVisibility(View.VISIBLE);

        // Every list is created here, and later methods assume they are non-null.
        checkFileData = new ArrayList<>();
        picPathList = new ArrayList<>();
        photosOriginal = new ArrayList<>();
        pic_list = new ArrayList<>();
        file_list = new ArrayList<>();
        data_person = new ArrayList<>();

        // Keeps the approver names on one line however many are chosen.
        person_show.setSingleLine();
        enclosure_btn.setOnClickListener(this);
        pic_btn.setOnClickListener(this);
        add_person.setOnClickListener(this);
        // The activity is its own TextWatcher, so afterTextChanged keeps length and the counter up
        // to date as the body text changes.
        content_show.addTextChangedListener(this);
        submit.setOnClickListener(this);

        // The slots' images open the full-screen viewer through onClick and startAty.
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

        // The remove controls share one handler, which uses the view id to find the index to
        // remove.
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
        // All clicks arrive here and are told apart by view id.
        switch (v.getId()) {
            // The current checkFileData goes along so the list screen can show earlier choices as
            // ticked; the returned selection is handled in onActivityResult.
            case R.id.enclosure_btn:
                //附件
                startActivityForResult(new Intent(mContext, PhoneFileListActivity.class).putExtra("checkFileData", checkFileData), REQUEST_FILE);
                break;
            // A picCount of 15 means every slot is filled; otherwise a sheet offers the camera or
            // the gallery.
            case R.id.pic_btn:
                //选择图片
                if (picCount == 15) {
                    TheUtils.ToastShort(mContext, "最多添加15张照片");
                } else {
                    // The sheet can only be left by choosing an item or its own cancel entry,
                    // since touching outside or pressing back does not close it.
                    ActionSheetDialog dialog = new ActionSheetDialog(mContext).builder().setCancelable(false).setCanceledOnTouchOutside(false);
                    dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            //打开相机
                            ImageUtils.openCameraImage(PetitionSubmitActivity.this);
                        }
                    });

                    // The photo limit counts the photos already chosen because they are passed
                    // back as selected. While more than 5 slots are free the limit is
                    // photosOriginal.size() + 5, so 5 new photos at most; otherwise it is 15.
                    // Example: with 3 photos, 12 slots are free, so the limit is 8 and 5 can be
                    // added; with 11 photos, 4 are free, so the limit is 15 and 4 can be added.
                    dialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            //打开相册
                            PhotoPicker.builder()
                                    .setPhotoCount(15 - picCount > 5 ? photosOriginal.size() + 5 : 15)
                                    .setShowCamera(false)
                                    .setShowGif(false)
                                    .setPreviewEnabled(true)
                                    .setSelected(photosOriginal)
                                    .start(PetitionSubmitActivity.this, PhotoPicker.REQUEST_CODE);
                        }
                    });
                    dialog.show();
                }
                break;
            // The current approvers go along as "personCheck" so the list opens with them ticked;
            // the screen's result replaces data_person wholesale.
            case R.id.add_person:
                //选择人员
                startActivityForResult(new Intent(mContext, ApproverActivity.class).putExtra("personCheck", (Serializable) data_person).putExtra("flag", 0), REQUEST_PERSON);
                break;
            case R.id.submit:
                // When TheUtils.isSingle() returns true the tap only shows a toast, so a second
                // quick tap on submit does not post the petition twice.
                if (TheUtils.isSingle()) {
                    TheUtils.ToastShort(mContext, "请不要重复点击");
                } else {
                    submitData();
                }
                break;
            // Each thumbnail passes its slot index and its own view; startAty reads the view's
            // position on screen for the viewer.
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
            // Each remove case lowers picCount and removes the same index from picPathList,
            // photosOriginal and pic_list so the three stay aligned, then glidePic redraws the
            // slots. Example: with 4 photos, tapping add_picture_no_1 removes entry 1, entries 2
            // and 3 move to 1 and 2, and picCount becomes 3.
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
            default:
                break;
        }
    }

    /**
     * 启动目标Activity
     *
     * @param position
     * @param v
     */
    private void startAty(int position, View v) {
        // Packs what ShowPictureActivity is given: where the tapped thumbnail sits, its size,
        // every picture path and the index to open at.
        Intent intent = new Intent(mContext, ShowPictureActivity.class);
        Bundle mBundle = new Bundle();
        int[] location = new int[2];
        // getLocationInWindow fills the array with the view's left and top in window pixels.
        v.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        mBundle.putInt("x", x);
        mBundle.putInt("y", y);
        // A thumbnail is taken as 70 dp square, converted to pixels for this screen; the height
        // goes under the key "hight" as spelled here.
        mBundle.putInt("width", TheUtils.dip2px(mContext, 70));
        mBundle.putInt("hight", TheUtils.dip2px(mContext, 70));
        Gson gson = new Gson();
        mBundle.putString("imgdatas", gson.toJson(picPathList));
        mBundle.putInt("position", position);
        // Grid settings for the viewer: 3 columns and 3 dp gaps, converted to pixels.
        mBundle.putInt("column_num", 3);//条数
        mBundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));// 间距
        mBundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));// 间距
        intent.putExtras(mBundle);
        // Started without a result, so closing the viewer changes nothing on this form.
        mContext.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branches below go by request or result code; only the first match runs.
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the file list, picker, camera or
        // approver screen leaves the form unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // The file screen's result is picked by the result code being 50, the value used as its
        // request code.
        if (resultCode == REQUEST_FILE) {
            // The full selection from the file screen, including files that were already on the
            // form and are still ticked.
            final ArrayList<Map<String, String>> checkFile = (ArrayList<Map<String, String>>) data.getSerializableExtra("checkFileData");
            // Only entries not already in checkFileData are uploaded, so files chosen earlier are
            // not sent twice. A selection with nothing new uploads nothing and only drops the files
            // unticked in the picker.
            ArrayList<Map<String, String>> dai = new ArrayList<>();
            // contains compares maps by their entries, so a file already on the form with the same
            // "filePath" and "fileName" counts as a match and is left out.
            for (int i = 0; i < checkFile.size(); i++) {
                if (!checkFileData.contains(checkFile.get(i))) {
                    dai.add(checkFile.get(i));
                }
            }
            // Only the paths of the new files are sent, in the same order as dai, so the ids that
            // come back can be matched to dai by position.
            ArrayList<String> fileList = new ArrayList<>();
            for (int i = 0; i < dai.size(); i++) {
                fileList.add(dai.get(i).get("filePath"));
            }
            if (fileList.size() != 0) {
                // The dialog stays up until the response or an error arrives.
                customProgressDialog = CustomProgressDialog.show(mContext, "文件上传中", true, null);
                // AnalysisJsonDao turns the reply into a list whose first item is a status: "0"
                // means success with the ids after it, "100" carries a message at index 1, and
                // "-24" sends the user to log in again.
                x.http().post(StructuralParametersDao.FileUploadMore(fileList), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        List<String> album_list = new AnalysisJsonDao(s).FileUploadMore();
                        if (album_list.get(0).equals("0")) {
                            // With the status removed only the new ids remain, one for each file
                            // in dai.
                            album_list.remove(0);
                            // Walks backwards so that removing index i does not shift the entries
                            // not yet checked, and removes the same index from both lists.
                            // Example: checkFileData [A, B, C] with a selection [A, C, D]: B at
                            // index 1 leaves both lists, then D's id is appended to file_list and
                            // D to checkFileData.
                            for (int i = checkFileData.size() - 1; i >= 0; i--) {
                                if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                            }
                            file_list.addAll(album_list);
                            // Only after the upload succeeds do checkFileData and file_list drop
                            // the files unticked in the picker and gain the new files and ids, in
                            // the same order.
                            checkFileData.addAll(dai);
                            // A fresh adapter over checkFileData shows the updated list;
                            // setShow(true) is passed to it as it stands.
                            adapterEnclosure = new AdapterPetitionEnclosure(mContext, checkFileData);
                            adapterEnclosure.setShow(true);
                            enclosure_list.setAdapter(adapterEnclosure);

                            // Tapping a row opens FilePreviewActivity with that row's path and
                            // name.
                            adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    //文件预览
                                    String filePath = checkFileData.get(position).get("filePath");
                                    String fileName = checkFileData.get(position).get("fileName");
                                    startActivity(new Intent(mContext, FilePreviewActivity.class).putExtra("filePath", filePath).putExtra("fileName", fileName));
                                }
                            });

                            // The row's button removes the entry and its id at the same position,
                            // so checkFileData and file_list stay aligned.
                            adapterEnclosure.setOnButtonClickLitener(new AdapterPetitionEnclosure.OnButtonClickLitener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    checkFileData.remove(position);
                                    file_list.remove(position);
                                    adapterEnclosure.notifyDataSetChanged();
                                }
                            });
                            TheUtils.ToastShort(mContext, "上传成功");
                        } else if (album_list.get(0).equals("100")) {
                            TheUtils.ToastShort(mContext, album_list.get(1));
                        } else if (album_list.get(0).equals("-24")) {
                            TheUtils.LoginAgain(mContext);
                        }
                        // The dialog is dismissed on every status, including ones no branch above
                        // handles.
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        //加载错误
                        TheUtils.ToastShort(mContext, "上传失败");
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

                // Gives the attachment list a vertical layout; it is set each time an upload is
                // started.
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
                linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                enclosure_list.setLayoutManager(linearLayoutManager2);
            } else {
                // Nothing new to upload: the files unticked in the picker leave both lists here.
                for (int i = checkFileData.size() - 1; i >= 0; i--) {
                    if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                }
                // Before the first upload there is no adapter, and only the two lists change.
                if (adapterEnclosure != null) adapterEnclosure.notifyDataSetChanged();
            }
        } else if (requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                // The picker returns the whole selection, including the photos that were passed
                // back as already selected.
                ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                ArrayList<String> dai = new ArrayList<>();
                for (int i = 0; i < photos.size(); i++) {
                    // Photos already in photosOriginal are on the form, so only the new ones are
                    // kept.
                    if (!photosOriginal.contains(photos.get(i))) {
                        dai.add(photos.get(i));
                    }
                }
                // Nothing is compressed or uploaded when no new photo was picked.
                if (dai.size() > 0) {
                    compressWithLs(dai);
                }
            }
        } else if (requestCode == ImageUtils.GET_IMAGE_BY_CAMERA) {
            //调取系统相机返回
            if (ImageUtils.imageUriFromCamera != null) {
                // The camera result is a content Uri saved by ImageUtils; querying its DATA column
                // gives the file path that Luban needs.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = mContext.getContentResolver().query(ImageUtils.imageUriFromCamera, filePathColumn, null, null, null);
                // The first row of the query holds the captured image.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();

                // Luban writes the compressed copy into getPath(); ignoreBy(100) leaves images
                // below 100 KB uncompressed.
                Luban.with(mContext)
                        .load(picturePath)
                        .ignoreBy(100)
                        .setTargetDir(getPath())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                // The one compressed file is uploaded on its own, with its own
                                // progress dialog.
                                ArrayList<String> files = new ArrayList<>();
                                files.add(file.getAbsolutePath());
                                customProgressDialog = CustomProgressDialog.show(mContext, "图片上传中", true, null);
                                x.http().post(StructuralParametersDao.FileUploadMore(files), new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        List<String> album_list = new AnalysisJsonDao(s).FileUploadMore();
                                        if (album_list.get(0).equals("0")) {
                                            album_list.remove(0);
                                            // The first id after the status belongs to this photo
                                            // and goes to pic_list at the same index the path will
                                            // take in picPathList.
                                            pic_list.add(album_list.get(0));
                                            // The original path is recorded only after the upload
                                            // succeeds.
                                            photosOriginal.add(picturePath);
                                            // The compressed file is what fills the next slot,
                                            // while photosOriginal holds the camera's path.
                                            loadPic(file);
                                        } else if (album_list.get(0).equals("100")) {
                                            TheUtils.ToastShort(mContext, album_list.get(1));
                                        } else if (album_list.get(0).equals("-24")) {
                                            TheUtils.LoginAgain(mContext);
                                        } else {
                                            TheUtils.ToastShort(mContext, "上传失败");
                                        }
                                        if (customProgressDialog != null) {
                                            customProgressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable, boolean b) {
                                        //加载错误
                                        TheUtils.ToastShort(mContext, throwable.getMessage());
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
                                TheUtils.ToastShort(mContext, "上传失败");
                            }
                        }).launch();
            }

        } else if (requestCode == REQUEST_PERSON) {
            //选择人员返回
            data_person = (List<Map<String, String>>) data.getSerializableExtra("data_person");
            // Joins the approver names, each followed by "、". Example: names A and B build "A、B、",
            // and the substring below drops the last separator to give "A、B".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < data_person.size(); i++) {
                String name = data_person.get(i).get("name");
                name = name + "、";
                sb.append(name);
            }
            String nameStr = sb.substring(0, sb.length() - 1);
            person_show.setText(nameStr);
        }
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // The title and content are read as typed; only an empty string counts as missing, so text
        // made only of spaces passes.
        String title = title_show.getText().toString();
        String content = content_show.getText().toString();
        String pic = "";
        for (int i = 0; i < pic_list.size(); i++) {
            // Only the part of each photo id before the first ':' is sent; an id with no ':' is
            // sent whole. Example: ids "12:a" and "34" give "12,34," before the trailing comma is
            // trimmed.
            String[] split = pic_list.get(i).split(":");
            String s = split[0];
            pic = pic + s + ",";
        }
        String file = "";
        for (int i = 0; i < file_list.size(); i++) {
            // Attachment ids are joined in the same order as checkFileData.
            file = file + file_list.get(i) + ",";
        }
        String person = "";
        for (int i = 0; i < data_person.size(); i++) {
            // Approver ids are joined in the order ApproverActivity returned them.
            person = person + data_person.get(i).get("id") + ",";
        }

        // Checks run in order: title, then content, then length over 200, then approver; the first
        // failure shows its toast and nothing is sent.
        if ("".equals(title)) {
            TheUtils.ToastShort(mContext, "请输入标题");
        } else if ("".equals(content)) {
            TheUtils.ToastShort(mContext, "请输入内容");
        } else if (length > 200) {
            TheUtils.ToastShort(mContext, "字数超过限制");
        } else {
            // The trailing comma is trimmed only when there is at least one id, so an empty list
            // is sent as "".
            if (pic.length() != 0) {
                pic = pic.substring(0, pic.length() - 1);
            }
            if (file.length() != 0) {
                file = file.substring(0, file.length() - 1);
            }
            // At least one approver is needed before the form can be posted.
            if ("".equals(person)) {
                TheUtils.ToastShort(mContext, "请选择审批人");
            } else {
                // LinkedHashMap keeps "title" before "content" in the JSON that goes as the
                // message.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("title", title);
                map.put("content", content);
                String message = TheUtils.mapConvertJson(map);
                // The request carries the logged-in staff number, the photo ids, the attachment
                // ids, the approver ids without their trailing comma, the value "0", and the
                // message JSON.
                x.http().post(StructuralParametersDao.submitPetition(MySettings.login_staffNum, pic, file, person.substring(0, person.length() - 1), "0", message), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // dealPetition yields the reply as a map; an empty map is treated as a
                        // failed submit.
                        dataMap = new AnalysisJsonDao(s).dealPetition();
                        if (dataMap.size() > 0) {
                            TreatmentTwo();
                        } else {
                            TheUtils.ToastShort(mContext, "签呈提交失败");
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        TheUtils.ToastShort(mContext, "签呈提交失败");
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
        // "0" reports success, hands RESULT_OK to the caller and closes the form; "-24" sends the
        // user to log in again; "100" shows a failure toast. Any other "ret" shows nothing, and
        // the dialog is still dismissed.
        if ("0".equals(dataMap.get("ret"))) {
            TheUtils.ToastShort(mContext, "签呈提交成功");
            setResult(RESULT_OK);
            finish();
        } else if ("-24".equals(dataMap.get("ret"))) {
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(dataMap.get("ret"))) {
            TheUtils.ToastShort(mContext, "签呈提交失败");
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Stored so submitData can check the limit without reading the text again.
        length = s.length();
        // 200 itself is allowed: 200 characters show "200/200" in black, while 201 shows the
        // over-limit text in red.
        if (length <= 200) {
            word_size.setText(length + "/200");
            word_size.setTextColor(getResources().getColor(R.color.black_434343));
        } else {
            word_size.setText("字数超出限制");
            word_size.setTextColor(getResources().getColor(R.color.red_cc0000));
        }
    }

    /**
     * 删除图片
     */
    private void glidePic() {
        // Redraws the slots after a removal, using picPathList, which has already shrunk. The add
        // button is shown again once fewer than 15 pictures remain.
        if (picPathList.size() < 15) {
            pic_btn.setVisibility(View.VISIBLE);
        }
        if (picPathList.size() > 0) {
            // getIdentifier finds the slot named "add_pic_" plus the new size, which is the slot
            // that held the last picture before the removal and is now empty. Example: going from
            // 5 pictures to 4 hides add_pic_4 and reloads add_picture_iv0 to add_picture_iv3, so
            // the pictures after the removed one shift one slot left.
            int gone = getResources().getIdentifier("add_pic_" + picPathList.size(), "id", getPackageName());
            RelativeLayout viewById_gone = (RelativeLayout) findViewById(gone);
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
            // With no pictures left, add_pic_0 and the whole scroll row are hidden; the next
            // loadPic calls imageShow(0), which shows them again.
            int gone = getResources().getIdentifier("add_pic_" + picPathList.size(), "id", getPackageName());
            RelativeLayout viewById_gone = (RelativeLayout) findViewById(gone);
            viewById_gone.setVisibility(View.GONE);
            id_horizontalScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * 压缩多图
     */
    private void compressWithLs(final List<String> photos) {
        // One dialog covers compressing and uploading the whole batch and is dismissed when the
        // upload answers or an error occurs.
        customProgressDialog = CustomProgressDialog.show(mContext, "图片上传中", true, null);
        // Collects the compressed paths as Luban finishes each file.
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
                        // Luban calls onSuccess once per file, so the upload starts only when as
                        // many compressed paths exist as photos were passed in, and the batch goes
                        // in one request. Example: with 3 photos the request is sent from the
                        // third callback.
                        if (ysPic.size() == photos.size()) {
                            x.http().post(StructuralParametersDao.FileUploadMore(ysPic), new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    List<String> album_list = new AnalysisJsonDao(s).FileUploadMore();
                                    if (album_list.get(0).equals("0")) {
                                        album_list.remove(0);
                                        // The ids are appended in the order the server returned
                                        // them, and the original paths follow in the order passed
                                        // in.
                                        pic_list.addAll(album_list);
                                        photosOriginal.addAll(photos);

                                        // Each original photo, not its compressed copy, is shown;
                                        // each loadPic call fills the next free slot and raises
                                        // picCount.
                                        for (int i = 0; i < photos.size(); i++) {
                                            loadPic(new File(photos.get(i)));
                                        }
                                    } else if (album_list.get(0).equals("100")) {
                                        TheUtils.ToastShort(mContext, album_list.get(1));
                                    } else if (album_list.get(0).equals("-24")) {
                                        TheUtils.LoginAgain(mContext);
                                    } else {
                                        TheUtils.ToastShort(mContext, "上传失败");
                                    }
                                    if (customProgressDialog != null) {
                                        customProgressDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable, boolean b) {
                                    //加载错误
                                    TheUtils.ToastShort(mContext, throwable.getMessage());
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
                        // A compression error shows a toast and closes the dialog.
                        TheUtils.ToastShort(mContext, "上传失败");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }).launch();
    }

    private String getPath() {
        // Output folder for compressed images: a fixed subfolder of the external storage root,
        // ending in "/".
        String path = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
        File file = new File(path);
        // mkdirs creates any missing folders and returns false when the folder already exists; the
        // result is not used, and the path is returned either way.
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * 图片数量
     */
    private void imageShow(int picCount) {
        // The argument is the index of the newest slot and hides the picCount field within this
        // method. Slots 0 through that index and the scroll row become visible, and every later
        // slot is hidden. Example: imageShow(3) shows add_pic_0 to add_pic_3 and hides add_pic_4
        // to add_pic_14.
        switch (picCount) {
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
        //定时器定时加载，保证子控件能被全部添加
        // Scrolling to the right end brings the newest thumbnail into view. The task runs once,
        // 100 ms later, on the main thread.
        id_horizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                id_horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100L);
    }
}
