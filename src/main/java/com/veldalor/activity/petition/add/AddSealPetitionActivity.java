/*
 * Builds and submits a seal-use petition form: a title, a fixed first row plus user-added rows of
 * seal name, file name and use count, up to 15 photos, file attachments and a chosen approver
 * list. Photos and attachments are uploaded as soon as they are picked, and only the names the
 * server returns are kept for submission. onActivityResult takes the results of the camera, photo
 * picker, file list and approver screens and starts those uploads, whose callbacks update three
 * index-aligned picture lists with a counter, or two index-aligned attachment lists. submitData
 * validates the form, joins the rows and uploaded names into comma and semicolon separated strings
 * and posts them; TreatmentTwo then acts on the server's return code.
 */
package com.veldalor.activity.petition.add;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.veldalor.adapter.AdapterAddSealPetition;
import com.veldalor.adapter.AdapterPetitionEnclosure;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.model.SealModel;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.ImageUtils;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.ListViewForScrollView;
import com.veldalor.view.MyGridViewTextView;
import com.veldalor.view.dialog.ActionSheetDialog;
import com.veldalor.view.dialog.CustomDialog;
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
 * @Description: 新增签呈-用印签呈
 */
@ContentView(R.layout.add_seal_petition_activity)
public class AddSealPetitionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Petition title; submitData refuses to post while it is empty.
     */
    @ViewInject(R.id.title_show)
    private EditText title_show;

    /**
     * This field and the next two make up the fixed first seal row; submitData wraps their text in
     * a SealModel placed ahead of every row in data, so this row is always validated and sent.
     */
    @ViewInject(R.id.content_show)
    private EditText content_show;

    @ViewInject(R.id.content_name)
    private EditText content_name;

    @ViewInject(R.id.content_num)
    private EditText content_num;

    /**
     * Opens the file list screen; the files it returns are compared with checkFileData in
     * onActivityResult to find new and unticked attachments.
     */
    @ViewInject(R.id.enclosure_btn)
    private TextView enclosure_btn;

    /**
     * Attachment list; its layout manager is set when an upload starts, and its adapter is created
     * only after an upload succeeds.
     */
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;

    /**
     * Offers camera or album; hidden once the fifteenth thumbnail is placed and shown again by
     * glidePic when a photo is removed.
     */
    @ViewInject(R.id.pic_btn)
    private TextView pic_btn;

    @ViewInject(R.id.add_person)
    private TextView add_person;

    /**
     * Shows the chosen approvers' names joined by "、"; initView keeps it to one line.
     */
    @ViewInject(R.id.person_show)
    private MyGridViewTextView person_show;

    /**
     * Appends an empty row to data and makes the row list visible.
     */
    @ViewInject(R.id.add_btn)
    private TextView add_btn;

    /**
     * Shows only the rows added beyond the fixed first one, bound to data through adapter.
     */
    @ViewInject(R.id.listview)
    private ListViewForScrollView listview;

    @ViewInject(R.id.submit)
    private TextView submit;

    /**
     * Holds the fifteen thumbnail slots; imageShow makes it visible and glidePic hides it when the
     * last photo is removed.
     */
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;

    /**
     * Number of thumbnails shown, which is also the index of the next free slot; loadPic raises
     * it, each delete case lowers it, and the photo button refuses to open at 15.
     */
    private int picCount = 0;

    /**
     * Each of the fifteen slots has a container, an image that opens the preview at its index and
     * a delete control that removes that index from every picture list; glidePic also finds these
     * views by the resource names add_pic_N and add_picture_ivN, so the ids must keep that
     * pattern.
     */
    @ViewInject(R.id.add_pic_0)
    private RelativeLayout add_pic_0;
    @ViewInject(R.id.add_picture_iv0)
    private ImageView add_picture_iv0;
    @ViewInject(R.id.add_picture_no_0)
    private TextView add_picture_no_0;

    @ViewInject(R.id.add_pic_1)
    private RelativeLayout add_pic_1;
    @ViewInject(R.id.add_picture_iv1)
    private ImageView add_picture_iv1;
    @ViewInject(R.id.add_picture_no_1)
    private TextView add_picture_no_1;

    @ViewInject(R.id.add_pic_2)
    private RelativeLayout add_pic_2;
    @ViewInject(R.id.add_picture_iv2)
    private ImageView add_picture_iv2;
    @ViewInject(R.id.add_picture_no_2)
    private TextView add_picture_no_2;

    @ViewInject(R.id.add_pic_3)
    private RelativeLayout add_pic_3;
    @ViewInject(R.id.add_picture_iv3)
    private ImageView add_picture_iv3;
    @ViewInject(R.id.add_picture_no_3)
    private TextView add_picture_no_3;

    @ViewInject(R.id.add_pic_4)
    private RelativeLayout add_pic_4;
    @ViewInject(R.id.add_picture_iv4)
    private ImageView add_picture_iv4;
    @ViewInject(R.id.add_picture_no_4)
    private TextView add_picture_no_4;

    @ViewInject(R.id.add_pic_5)
    private RelativeLayout add_pic_5;
    @ViewInject(R.id.add_picture_iv5)
    private ImageView add_picture_iv5;
    @ViewInject(R.id.add_picture_no_5)
    private TextView add_picture_no_5;

    @ViewInject(R.id.add_pic_6)
    private RelativeLayout add_pic_6;
    @ViewInject(R.id.add_picture_iv6)
    private ImageView add_picture_iv6;
    @ViewInject(R.id.add_picture_no_6)
    private TextView add_picture_no_6;

    @ViewInject(R.id.add_pic_7)
    private RelativeLayout add_pic_7;
    @ViewInject(R.id.add_picture_iv7)
    private ImageView add_picture_iv7;
    @ViewInject(R.id.add_picture_no_7)
    private TextView add_picture_no_7;

    @ViewInject(R.id.add_pic_8)
    private RelativeLayout add_pic_8;
    @ViewInject(R.id.add_picture_iv8)
    private ImageView add_picture_iv8;
    @ViewInject(R.id.add_picture_no_8)
    private TextView add_picture_no_8;

    @ViewInject(R.id.add_pic_9)
    private RelativeLayout add_pic_9;
    @ViewInject(R.id.add_picture_iv9)
    private ImageView add_picture_iv9;
    @ViewInject(R.id.add_picture_no_9)
    private TextView add_picture_no_9;

    @ViewInject(R.id.add_pic_10)
    private RelativeLayout add_pic_10;
    @ViewInject(R.id.add_picture_iv10)
    private ImageView add_picture_iv10;
    @ViewInject(R.id.add_picture_no_10)
    private TextView add_picture_no_10;

    @ViewInject(R.id.add_pic_11)
    private RelativeLayout add_pic_11;
    @ViewInject(R.id.add_picture_iv11)
    private ImageView add_picture_iv11;
    @ViewInject(R.id.add_picture_no_11)
    private TextView add_picture_no_11;

    @ViewInject(R.id.add_pic_12)
    private RelativeLayout add_pic_12;
    @ViewInject(R.id.add_picture_iv12)
    private ImageView add_picture_iv12;
    @ViewInject(R.id.add_picture_no_12)
    private TextView add_picture_no_12;

    @ViewInject(R.id.add_pic_13)
    private RelativeLayout add_pic_13;
    @ViewInject(R.id.add_picture_iv13)
    private ImageView add_picture_iv13;
    @ViewInject(R.id.add_picture_no_13)
    private TextView add_picture_no_13;

    @ViewInject(R.id.add_pic_14)
    private RelativeLayout add_pic_14;
    @ViewInject(R.id.add_picture_iv14)
    private ImageView add_picture_iv14;
    @ViewInject(R.id.add_picture_no_14)
    private TextView add_picture_no_14;


    /**
     * Binds data to listview; its delete callback gets the row index from the tag of the clicked
     * view.
     */
    private AdapterAddSealPetition adapter;
    /**
     * Holds only the extra seal rows; the fixed first row stays in the three EditTexts until
     * submitData combines them.
     */
    private List<SealModel> data;
    private Context context = this;
    /**
     * Parsed reply to the submit request; TreatmentTwo reads its "ret" value.
     */
    private Map<String, String> dataMap;
    /**
     * Progress dialog shared by submit and every upload; each callback dismisses whichever dialog
     * was assigned last, checking for null first.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * pic_list, picPathList and photosOriginal are appended together after each successful upload
     * and lose the same index on each delete, so position i in each refers to the same photo.
     */
    private List<String> pic_list;//服务器返回的图片名称集合
    private ArrayList<String> picPathList;//已上传图片的本地路径，包括拍照的和相册的
    private ArrayList<String> photosOriginal;//原始图片路径，过滤用
    /**
     * Kept index-aligned with checkFileData, which holds the local file maps for the same
     * attachments.
     */
    private List<String> file_list;//服务器返回的文件名称集合

    /**
     * Request codes for the file list and approver screens.
     */
    private int REQUEST_FILE = 50;
    private int REQUEST_PERSON = 60;

    /**
     * Replaced wholesale by the approver screen's result; each map's "name" is displayed and its
     * "id" is submitted.
     */
    private List<Map<String, String>> data_person;//审批人
    private ArrayList<Map<String, String>> checkFileData;//本地上传到服务器中的文件集合
    /**
     * Null until the first successful attachment upload, which is why the path with no new files
     * checks it before refreshing.
     */
    private AdapterPetitionEnclosure adapterEnclosure;//附件上传使用


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Field injection has to run before initView, which uses the injected views at once and
        // would meet null fields otherwise.
        x.view().inject(this);
        initView();
    }

    /**
     * Sets the title bar, creates every list the other methods append to and routes all click
     * targets to onClick; the lists must exist before any click or screen result arrives.
     */
    private void initView() {
        super.setTitle();
        super.BackButtonV(0);
        super.MenuButtonV(0);
        Search.setVisibility(View.GONE);
        TitleMsg.setText("用印签呈");
        data = new ArrayList<>();
        checkFileData = new ArrayList<>();
        photosOriginal = new ArrayList<>();
        data_person = new ArrayList<>();
        picPathList = new ArrayList<>();
        pic_list = new ArrayList<>();
        file_list = new ArrayList<>();
        person_show.setSingleLine();

        add_btn.setOnClickListener(this);
        submit.setOnClickListener(this);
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


        adapter = new AdapterAddSealPetition(context, data);
        listview.setAdapter(adapter);
        // Row deletion asks for confirmation first. The tag of the clicked view is cast to int so
        // that List.remove takes the index overload rather than remove(Object), and the adapter is
        // refreshed so the remaining rows move up.
        adapter.setOnDelItem(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                CustomDialog.Builder ibuilder = new CustomDialog.Builder(context);
                ibuilder.setTitle(R.string.prompt);
                ibuilder.setMessage("确认删除此栏");
                ibuilder.setCancle(true);
                ibuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        data.remove((int) v.getTag());
                        adapter.notifyDataSetChanged();
                    }
                });
                ibuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
                ibuilder.create().show();
            }
        });

    }

    /**
     * Dispatches every click registered in initView by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_btn:
                listview.setVisibility(View.VISIBLE);
                // A new row starts with no values; submitData rejects it while any of its three
                // values is null or empty.
                data.add(new SealModel());
                adapter.notifyDataSetChanged();
                break;
            case R.id.pic_btn:
                // The cap matches the fifteen slots add_pic_0 to add_pic_14.
                if (picCount == 15) {
                    TheUtils.ToastShort(context, "最多添加15张照片");
                    return;
                }
                ActionSheetDialog sheetDialog = new ActionSheetDialog(context)
                        .builder().setCancelable(false).setCanceledOnTouchOutside(false);
                sheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The camera result comes back in onActivityResult under
                                // ImageUtils.GET_IMAGE_BY_CAMERA, with the image URI kept in
                                // ImageUtils.imageUriFromCamera.
                                ImageUtils.openCameraImage(AddSealPetitionActivity.this);
                            }
                        });
                sheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The picker starts with the photos already added ticked, so its
                                // maximum counts them too. Example: with 3 photos, 15 - 3 = 12 is
                                // over 5, so at most 3 + 5 = 8 may be ticked, which allows 5 new
                                // ones; with 12 photos, 3 is not over 5, so the maximum is 15 and
                                // 3 new ones fit. Paths that were already ticked are filtered out
                                // on return.
                                PhotoPicker.builder().setPhotoCount(15 - picCount > 5 ? photosOriginal.size() + 5 : 15)
                                        .setShowCamera(false).setShowGif(false).setPreviewEnabled(true)
                                        .setSelected(photosOriginal).start(AddSealPetitionActivity.this, PhotoPicker.REQUEST_CODE);
                            }
                        });
                sheetDialog.show();
                break;
            case R.id.submit:
                if (TheUtils.isSingle()) {//防止重复多次点击
                    TheUtils.ToastShort(context, "请不要重复点击");
                    return;
                }
                submitData();
                break;
            case R.id.add_person:
                // The current approvers go as a Serializable extra; whatever list comes back
                // replaces data_person rather than being merged with it.
                startActivityForResult(new Intent(context, ApproverActivity.class)
                        .putExtra("personCheck", (Serializable) data_person)
                        .putExtra("flag", 0), REQUEST_PERSON);
                break;
            case R.id.enclosure_btn:
                // The attached files are passed in so the screen can return the full ticked set;
                // onActivityResult compares that set with checkFileData to find additions and
                // removals.
                startActivityForResult(new Intent(context, PhoneFileListActivity.class)
                        .putExtra("checkFileData", checkFileData), REQUEST_FILE);
                break;
            // Each thumbnail image opens the preview at its own slot index.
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

            // Every delete case lowers the count and removes the same index from all three picture
            // lists before glidePic redraws. Removing from only one list would shift its indexes
            // against the others, and submitData would then send server names for the wrong
            // photos.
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
        }
    }

    /**
     * Validates and posts the petition. The first problem stops it with a toast, checked in this
     * order: empty title, then any row with an empty seal name, file name or count, then no
     * approver. Rows become "seal,file,count" joined by ";", e.g. rows (A, F1, 2) and (B, F2, 1)
     * give "A,F1,2;B,F2,1" once the last ";" is cut.
     */
    private void submitData() {
        String title = title_show.getText().toString();// 标题
        if ("".equals(title)) {
            TheUtils.ToastShort(context, "请输入标题");
            return;
        }
        // The fixed row always goes first, so dataAll is never empty and msg always ends in a ";"
        // for the cut below to remove.
        List<SealModel> dataAll = new ArrayList<>();
        SealModel sealModel = new SealModel();
        sealModel.setSeal_name(content_show.getText().toString());
        sealModel.setFile_name(content_name.getText().toString());
        sealModel.setNum(content_num.getText().toString());
        dataAll.add(sealModel);
        dataAll.addAll(data);

        for (int i = 0; i < dataAll.size(); i++) {
            // Rows are checked in order and the first empty value found decides the message, so a
            // later row's problem appears only after earlier rows are complete.
            if (dataAll.get(i).getSeal_name() == null || "".equals(dataAll.get(i).getSeal_name())) {
                TheUtils.ToastShort(context, "印章名称不能为空");
                return;
            } else if (dataAll.get(i).getFile_name() == null || "".equals(dataAll.get(i).getFile_name())) {
                TheUtils.ToastShort(context, "用印文件名称不能为空");
                return;
            } else if (dataAll.get(i).getNum() == null || "".equals(dataAll.get(i).getNum())) {
                TheUtils.ToastShort(context, "用印次数不能为空");
                return;
            }
        }

        String msg = "";
        for (int i = 0; i < dataAll.size(); i++) {
            String sealName = dataAll.get(i).getSeal_name();
            String fileName = dataAll.get(i).getFile_name();
            String num = dataAll.get(i).getNum();
            msg += sealName + "," + fileName + "," + num + ";";
        }

        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        // Only the text before the first ":" of each uploaded picture name is sent; for example
        // "a.jpg:x" adds "a.jpg".
        String picStr = "";
        for (int i = 0; i < pic_list.size(); i++) {
            String[] s1 = pic_list.get(i).split(":");
            picStr += s1[0] + ",";
        }
        // Attachment names are sent unchanged, comma separated, in the order of file_list.
        String fileStr = "";
        for (int i = 0; i < file_list.size(); i++) {
            fileStr += file_list.get(i) + ",";
        }
        String id = "";
        // An empty id string means no approver was chosen, which blocks the submit below.
        for (int i = 0; i < data_person.size(); i++) {
            id += data_person.get(i).get("id") + ",";
        }
        // Trailing commas are cut only when something was added, since substring(0, -1) on an
        // empty string would throw.
        if (picStr.length() != 0)
            picStr = picStr.substring(0, picStr.length() - 1);
        if (fileStr.length() != 0)
            fileStr = fileStr.substring(0, fileStr.length() - 1);
        if ("".equals(id)) {
            TheUtils.ToastShort(context, "请选择审批人");
            return;
        }
        // A LinkedHashMap iterates in insertion order, so title comes before message when the map
        // is turned into JSON.
        map.put("title", title);
        map.put("message", msg.substring(0, msg.length() - 1));
        String message = TheUtils.mapConvertJson(map);
        // The login staff number, picture names, attachment names and approver ids go as separate
        // parameters, with the title and rows as one JSON string.
        x.http().post(StructuralParametersDao.submitPetition(MySettings.login_staffNum,
                picStr, fileStr, id.substring(0, id.length() - 1), "7", message), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                AnalysisJsonDao dao = new AnalysisJsonDao(s);
                dataMap = dao.dealPetition();
                // An empty parsed map counts as a failed submit; a non-empty one goes to
                // TreatmentTwo, which reads its return code.
                if (dataMap.size() > 0) {
                    TreatmentTwo();
                } else {
                    TheUtils.ToastShort(context, "签呈提交失败");
                    if (customProgressDialog != null)
                        customProgressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Only toasts; the activity stays open with all entries kept, so the user can
                // submit again.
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

    /**
     * Acts on "ret": "0" toasts success, returns RESULT_OK to the caller and closes; "-24" calls
     * TheUtils.LoginAgain; "100" toasts failure; any other value shows nothing. The progress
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
        if (customProgressDialog != null)
            customProgressDialog.dismiss();
    }

    /**
     * Handles the results of the screens this activity starts: attachments, approvers, album
     * photos and the camera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, approver or
        // camera screen leaves the form unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Attachment results are recognised by a result code equal to REQUEST_FILE (50), which the
        // file list screen has to return; this test runs before the request-code checks below.
        if (resultCode == REQUEST_FILE) {//附件上传使用
            final ArrayList<Map<String, String>> checkFile = (ArrayList<Map<String, String>>) data.getSerializableExtra("checkFileData");
            // dai gets the ticked files not yet in checkFileData, matched by Map equality through
            // contains, so files already attached are never uploaded again.
            final ArrayList<Map<String, String>> dai = new ArrayList<>();
            for (int i = 0; i < checkFile.size(); i++) {
                if (!checkFileData.contains(checkFile.get(i))) {
                    dai.add(checkFile.get(i));
                }
            }
            ArrayList<String> fileList = new ArrayList<>();
            for (int i = 0; i < dai.size(); i++) {
                fileList.add(dai.get(i).get("filePath"));
            }
            // If nothing new was picked, nothing is uploaded; only the files unticked in the
            // picker leave the attachment list and file_list.
            if (fileList.size() == 0) {
                // Walking backwards keeps the lower indexes valid while entries are removed, and
                // file_list loses the same index so it stays aligned with checkFileData.
                for (int i = checkFileData.size() - 1; i >= 0; i--) {
                    if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                }
                if (adapterEnclosure != null) adapterEnclosure.notifyDataSetChanged();
                return;
            } else {
                // All new files go up in one request under a single progress dialog.
                customProgressDialog = CustomProgressDialog.show(context, "文件上传中", true, null);
                x.http().post(StructuralParametersDao.FileUploadMore(fileList), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        AnalysisJsonDao dao = new AnalysisJsonDao(jsonStr);
                        List<String> list = dao.FileUploadMore();
                        // The parsed list starts with a status code. On "0" the remaining entries
                        // are the server names of the uploaded files. Unticked files are pruned
                        // only at this point, so a failed upload leaves the attachment list as it
                        // was. On "100" the second entry is shown as the message.
                        if (list.get(0).equals("0")) {
                            list.remove(0);
                            for (int i = checkFileData.size() - 1; i >= 0; i--) {
                                if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                            }
                            file_list.addAll(list);
                            // checkFileData drops and gains the same files as file_list, so the
                            // two are indexed the same way. Deleting an attachment removes
                            // the same position from both.
                            checkFileData.addAll(dai);
                            // A new adapter is built over the same checkFileData list on each
                            // successful upload, and the row and delete listeners are attached to
                            // it again.
                            adapterEnclosure = new AdapterPetitionEnclosure(context, checkFileData);
                            adapterEnclosure.setShow(true);
                            enclosure_list.setAdapter(adapterEnclosure);
                            adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Tapping a row previews the local file from its "filePath"
                                    // and "fileName" entries.
                                    String filePath = checkFileData.get(position).get("filePath");
                                    String fileName = checkFileData.get(position).get("fileName");
                                    startActivity(new Intent(context, FilePreviewActivity.class)
                                            .putExtra("filePath", filePath).putExtra("fileName", fileName));
                                }
                            });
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
                            TheUtils.ToastShort(context, list.get(1));
                        } else if (list.get(0).equals("-24")) {
                            TheUtils.LoginAgain(context);
                        }
                        if (customProgressDialog != null)
                            customProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // A failed upload leaves both attachment lists unchanged, including files
                        // the user unticked in the picker.
                        TheUtils.ToastShort(context, "上传失败");
                        if (customProgressDialog != null)
                            customProgressDialog.dismiss();
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
                // The layout manager is set right after the request starts, so it is in place
                // before the success callback sets the adapter.
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
                linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                enclosure_list.setLayoutManager(linearLayoutManager2);
            }
        } else if (requestCode == REQUEST_PERSON) {//选择审批人
            // The returned approvers replace the old list. Names are joined with "、" and the last
            // separator is cut, so approvers A and B show as "A、B".
            data_person = (List<Map<String, String>>) data.getSerializableExtra("data_person");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < data_person.size(); i++) {
                String name = data_person.get(i).get("name") + "、";
                sb.append(name);
            }
            person_show.setText(sb.substring(0, sb.length() - 1));
        } else if (requestCode == PhotoPicker.REQUEST_CODE) {//选择相册图片
            // The picker returns every ticked path, including ones added earlier; those are
            // already in photosOriginal and are skipped, and nothing is uploaded when no path is
            // new.
            if (data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                ArrayList<String> dai = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    if (!photosOriginal.contains(paths.get(i))) {
                        dai.add(paths.get(i));
                    }
                }
                if (dai.size() > 0) {
                    compressWithLs(dai);//压缩图片功能
                }
            }
        } else if (requestCode == ImageUtils.GET_IMAGE_BY_CAMERA) {//拍照功能使用
            // The camera's image URI is kept by ImageUtils; its file path is read from the
            // MediaStore DATA column before compressing.
            if (ImageUtils.imageUriFromCamera != null) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(ImageUtils.imageUriFromCamera, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                // Luban writes into the directory from getPath and skips files smaller than 100
                // KB; the single result is uploaded right away.
                Luban.with(context).load(picturePath).ignoreBy(100).setTargetDir(getPath()).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(final File file) {
                        final ArrayList<String> list = new ArrayList<>();
                        list.add(file.getAbsolutePath());
                        // The dialog appears only after compression, so the compression error path
                        // below has no dialog to dismiss.
                        customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
                        x.http().post(StructuralParametersDao.FileUploadMore(list), new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String jsonStr) {
                                AnalysisJsonDao dao = new AnalysisJsonDao(jsonStr);
                                List<String> uploadMap = dao.FileUploadMore();
                                // One file was sent, so only the first name after the status code
                                // is kept.
                                if (uploadMap.get(0).equals("0")) {
                                    uploadMap.remove(0);
                                    pic_list.add(uploadMap.get(0));
                                    // The camera path is added to photosOriginal only here, when
                                    // the upload succeeds, together with the pic_list and
                                    // picPathList entries.
                                    photosOriginal.add(picturePath);
                                    loadPic(file);
                                } else if (uploadMap.get(0).equals("100")) {
                                    TheUtils.ToastShort(context, uploadMap.get(1));
                                } else if (uploadMap.get(0).equals("-24")) {
                                    TheUtils.LoginAgain(context);
                                } else {
                                    TheUtils.ToastShort(context, "上传失败");
                                }
                                if (customProgressDialog != null)
                                    customProgressDialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable throwable, boolean b) {
                                // The exception's own message is shown, and the picture lists stay
                                // unchanged.
                                TheUtils.ToastShort(context, throwable.getMessage());
                                if (customProgressDialog != null)
                                    customProgressDialog.dismiss();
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
        }
    }

    /**
     * Opens the full preview at the tapped index. It passes the thumbnail's window position, a 70
     * dp size, the whole picPathList as JSON, and grid values of 3 columns with 3 dp spacing. The
     * screen is started without a result, so nothing comes back from it.
     */
    private void startAty(int position, View v) {
        Intent intent = new Intent(context, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        int[] l = new int[2];
        v.getLocationInWindow(l);
        int x = l[0];
        int y = l[1];
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        bundle.putInt("width", TheUtils.dip2px(context, 70));
        bundle.putInt("hight", TheUtils.dip2px(context, 70));
        Gson gson = new Gson();
        String str = gson.toJson(picPathList);
        bundle.putString("imgdatas", str);
        bundle.putInt("position", position);
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", TheUtils.dip2px(context, 3));
        bundle.putInt("vertical_space", TheUtils.dip2px(context, 3));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @SuppressWarnings("incomplete-switch")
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
                // Only filling the fifteenth slot hides the photo button; glidePic shows it again
                // after a delete.
                pic_btn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Redraws the strip after a delete, when picPathList has already shrunk by one. It hides the
     * slot whose index equals the new size, which is the old last slot, and reloads every
     * remaining slot from picPathList so later photos shift left. Example: with 4 photos, deleting
     * index 1 leaves 3, so add_pic_3 is hidden and slots 0 to 2 are reloaded.
     */
    private void glidePic() {
        if (picPathList.size() < 15) {
            pic_btn.setVisibility(View.VISIBLE);
        }
        if (picPathList.size() > 0) {
            // Slot views are looked up by resource name built from the index, so this relies on
            // the add_pic_N and add_picture_ivN naming.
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
            // With no photos left, the slot hidden is add_pic_0, and the whole strip is hidden as
            // well.
            int id_gone = getResources().getIdentifier("add_pic_" + picPathList.size(), "id", getPackageName());
            RelativeLayout viewById_gone = (RelativeLayout) findViewById(id_gone);
            viewById_gone.setVisibility(View.GONE);
            id_horizontalScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Compresses the new album photos, then uploads them in one request. Luban reports each file
     * separately, so ysPic collects the paths and the upload starts only once its size equals the
     * number of photos. On "0" the server names, the original paths and the thumbnails are added
     * together; the thumbnails show the original files, not the compressed copies.
     */
    private void compressWithLs(final List<String> photos) {
        // The dialog is shown before compression so it covers both steps; the compression error
        // path and the upload result dismiss it.
        customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
        final ArrayList<String> ysPic = new ArrayList<>();
        Luban.with(this).load(photos).ignoreBy(100).setTargetDir(getPath()).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(final File file) {
                ysPic.add(file.getAbsolutePath());
                if (ysPic.size() == photos.size()) {
                    x.http().post(StructuralParametersDao.FileUploadMore(ysPic), new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String jsonStr) {
                            AnalysisJsonDao dao = new AnalysisJsonDao(jsonStr);
                            List<String> album_list = dao.FileUploadMore();
                            if (album_list.get(0).equals("0")) {
                                album_list.remove(0);
                                pic_list.addAll(album_list);
                                // Adding the originals lets the picker show them ticked next time,
                                // and lets the filter in onActivityResult skip them.
                                photosOriginal.addAll(photos);
                                for (int i = 0; i < photos.size(); i++) {
                                    // Each loadPic call takes the next free slot, so the batch
                                    // fills consecutive slots in the order the photos were picked.
                                    loadPic(new File(photos.get(i)));
                                }
                            } else if (album_list.get(0).equals("100")) {
                                TheUtils.ToastShort(context, album_list.get(1));
                            } else if (album_list.get(0).equals("-24")) {
                                TheUtils.LoginAgain(context);
                            } else {
                                TheUtils.ToastShort(context, "上传失败");
                            }
                            if (customProgressDialog != null)
                                customProgressDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            TheUtils.ToastShort(context, throwable.getMessage());
                            if (customProgressDialog != null)
                                customProgressDialog.dismiss();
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
                // A failed compression means ysPic never reaches photos.size(), so no upload is
                // made for this batch.
                TheUtils.ToastShort(context, "上传失败");
                if (customProgressDialog != null)
                    customProgressDialog.dismiss();
            }

        }).launch();
    }

    /**
     * Returns the compression output directory under external storage, with a trailing slash,
     * after asking mkdirs to create it; the path is returned whether or not anything was created.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Shows the strip and slots 0 through i and hides the rest, e.g. i = 2 leaves add_pic_0 to
     * add_pic_2 visible. An i outside 0 to 14 changes no slot but still schedules the scroll.
     */
    @SuppressWarnings("incomplete-switch")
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
        // The scroll is posted with a 100 ms delay so the newly shown slot has been laid out and
        // the scroll reaches the newest thumbnail at the right end.
        id_horizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                id_horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
    }
}
