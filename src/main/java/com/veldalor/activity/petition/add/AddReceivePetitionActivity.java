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
import com.veldalor.adapter.AdapterAddReceivePetition;
import com.veldalor.adapter.AdapterPetitionEnclosure;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.model.ReceiveModel;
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

@ContentView(R.layout.add_receive_petition_activity)
public class AddReceivePetitionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The activity itself, used as the Context for dialogs, toasts, intents, image compression and
     * every network callback.
     */
    private Context context = this;

    /**
     * Shows the extra item rows held in data; add_btn makes it visible when it appends a row.
     */
    @ViewInject(R.id.listview)
    private ListViewForScrollView listview;
    @ViewInject(R.id.add_btn)
    private TextView add_btn;
    @ViewInject(R.id.submit)
    private TextView submit;
    /**
     * Fifteen thumbnail views, iv0 to iv14, one per photo slot; tapping slot n opens the viewer at
     * index n. glidePic also finds them by the id name add_picture_iv plus the index, so the ids
     * must keep that pattern.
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
     * Reason text; submitData posts nothing while it is empty.
     */
    @ViewInject(R.id.title_show)
    private EditText title_show;
    /**
     * Delete markers for the 15 slots; tapping marker n removes entry n from picPathList,
     * photosOriginal and pic_list, then redraws through glidePic.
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
     * Item rows after the fixed first row, shared by reference with AdapterAddReceivePetition;
     * submitData reads each row's name and quantity from this same list.
     */
    private List<ReceiveModel> data;
    /**
     * Row adapter built over data in initView; its delete callback removes rows from data after a
     * confirmation.
     */
    private AdapterAddReceivePetition adapter;
    /**
     * Vertical list of attachments; it gets a new adapter after every successful file upload.
     */
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;
    @ViewInject(R.id.enclosure_btn)
    private TextView enclosure_btn;
    /**
     * Attached files as maps read by the keys filePath and fileName. It is sent to the file picker
     * as the pre-ticked set and stays index-aligned with file_list, so both must always lose or
     * gain the same positions.
     */
    private ArrayList<Map<String, String>> checkFileData;
    /**
     * Request code for the file picker; onActivityResult recognises the picker's reply by
     * comparing resultCode, not requestCode, with this value, so the picker has to return 50 as
     * its result code.
     */
    private int REQUEST_FILE = 50;
    /**
     * Request code for ApproverActivity, matched against requestCode in onActivityResult.
     */
    private int REQUEST_PERSON = 60;//联系人
    /**
     * Null until the first successful file upload, which is why the no-new-files branch checks it
     * before notifying.
     */
    private AdapterPetitionEnclosure adapterEnclosure;
    /**
     * Opens the camera or album choice; loadPic hides it when slot 14 is filled and glidePic shows
     * it again once fewer than 15 photos remain.
     */
    @ViewInject(R.id.pic_btn)
    private TextView pic_btn;
    /**
     * Local source paths of uploaded photos: the album path for picked images and the queried file
     * path for camera shots. It is passed to PhotoPicker as the preselection and used to skip
     * images that were already uploaded.
     */
    private ArrayList<String> photosOriginal; //原图路径列表
    private ArrayList<String> picPathList;//图片文件路径
    /**
     * Server paths of uploaded photos, one per entry of picPathList and photosOriginal at the same
     * index; submitData sends these.
     */
    private List<String> pic_list;//图片服务器路径
    /**
     * Server paths of uploaded attachments, at the same index as their map in checkFileData.
     */
    private List<String> file_list;//文件服务器路径
    /**
     * Progress dialog of the most recent upload; each new upload replaces the reference, and
     * finishing callbacks dismiss whichever dialog it holds at that moment.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Parsed reply of the submit request; TreatmentTwo decides the outcome from its ret entry.
     */
    private Map<String, String> dataMap;// post返回的map
    /**
     * Container tiles for the 15 slots; imageShow(n) shows tiles 0 to n and hides the rest, and
     * glidePic finds them by the id name add_pic_ plus the index.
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
     * Name of the first item row, which is not held in data; submitData puts it in front as row 0.
     */
    @ViewInject(R.id.name)
    private EditText name;
    /**
     * Quantity of the first item row, checked together with name in submitData.
     */
    @ViewInject(R.id.num)
    private EditText num;
    /**
     * Shows the chosen approver names joined with 、 on one line.
     */
    @ViewInject(R.id.person_show)
    private MyGridViewTextView person_show;
    /**
     * Opens ApproverActivity with the current approvers.
     */
    @ViewInject(R.id.add_person)
    private TextView add_person;
    /**
     * Approver maps from ApproverActivity: the id key is joined into the submit call and the name
     * key is shown; the list is also sent back as the current selection.
     */
    private List<Map<String, String>> data_person;//选择后的联系人数据
    /**
     * Horizontal strip that holds the tiles; imageShow makes it visible and scrolls it, and
     * glidePic hides it when the last photo is deleted.
     */
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;
    /**
     * Number of filled photo slots, and also the slot loadPic fills next. Each matching loadPic
     * call raises it, each delete marker lowers it, and pic_btn stops offering the sheet once it
     * reaches 15.
     */
    private int picCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the layout and views before initView, because initView uses nearly every injected
        // field.
        x.view().inject(this);
        initView();
    }

    /**
     * Sets up the title bar through BaseActivity, creates every list before any click can reach
     * them, registers this activity as click listener for buttons, thumbnails and delete markers,
     * and wires the row adapter's delete callback.
     */
    private void initView() {
        super.setTitle();
        super.BackButtonV(0);
        super.MenuButtonV(0);
        Search.setVisibility(View.GONE);
        TitleMsg.setText("领用签呈");

        // Every list starts empty and non-null; onClick, the result handlers and submitData all
        // assume that.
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

        // Thumbnail and delete taps all come to onClick, which turns each view id into its slot
        // index.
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

        // The adapter shares the data list, so adding or removing rows only needs
        // notifyDataSetChanged afterwards.
        adapter = new AdapterAddReceivePetition(context, data);
        listview.setAdapter(adapter);
        //删除触发事件
        adapter.setOnDelItem(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Deletion first asks for confirmation in a dialog that can be cancelled; only the
                // positive button changes data.
                CustomDialog.Builder ibuilder = new CustomDialog.Builder(context);
                ibuilder.setTitle(R.string.prompt);
                ibuilder.setMessage("确认删除此栏");
                ibuilder.setCancle(true);
                ibuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0,
                                        int arg1) {
                        arg0.dismiss();
                        // The tag is cast to Integer and unboxed so List.remove(int) removes by
                        // position; passing the Integer object would call remove(Object) and
                        // search for an equal element instead.
                        data.remove(((Integer) v.getTag()).intValue());
                        adapter.notifyDataSetChanged();
                    }
                });
                ibuilder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0,
                                                int arg1) {
                                arg0.dismiss();
                            }
                        });
                ibuilder.create().show();
            }
        });
    }

    /**
     * Dispatches every registered view by id: fifteen cases open the viewer at a slot, fifteen
     * drop a slot's photo, and the rest add rows, submit, or open the photo, file and approver
     * pickers.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tap appends one empty row, and the list is made visible so the new row shows.
            case R.id.add_btn:
                listview.setVisibility(View.VISIBLE);
                data.add(new ReceiveModel());
                adapter.notifyDataSetChanged();
                break;
            case R.id.submit:
                // submitData runs only when TheUtils.isSingle() returns false; otherwise a toast
                // about repeated taps is shown and nothing is sent.
                if (!TheUtils.isSingle()) {
                    submitData();
                } else {
                    TheUtils.ToastShort(context, "请不要重复点击");
                }
                break;
            // Passes the slot index together with the tapped view, so ShowPictureActivity receives
            // both the index and the view's window position.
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
            // Deleting slot n lowers picCount and removes index n from picPathList, photosOriginal
            // and pic_list in one step so the three lists stay aligned, then glidePic redraws from
            // picPathList. Example: with three photos, deleting slot 1 leaves two, hides tile 2
            // and reloads slots 0 and 1.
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
            // With all 15 slots filled only a toast is shown; otherwise a non-cancellable sheet
            // offers the camera or the album.
            case R.id.pic_btn:
                if (picCount == 15) {
                    TheUtils.ToastShort(context, "最多添加15张照片");
                } else {
                    ActionSheetDialog sheetDialog = new ActionSheetDialog(context)
                            .builder().setCancelable(false)
                            .setCanceledOnTouchOutside(false);
                    sheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The camera reply arrives in onActivityResult under
                                    // ImageUtils.GET_IMAGE_BY_CAMERA.
                                    ImageUtils.openCameraImage(AddReceivePetitionActivity.this);
                                }
                            });
                    sheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The limit counts the preselected photosOriginal as well as
                                    // new picks. With more than five free slots it is
                                    // photosOriginal.size() + 5, so picCount 3 with three
                                    // originals gives 8, which is five new picks. Otherwise it is
                                    // 15, which with picCount 12 and twelve originals leaves three
                                    // new picks.
                                    PhotoPicker.builder()
                                            .setPhotoCount(15 - picCount > 5 ? photosOriginal.size() + 5 : 15)
                                            .setShowCamera(false)
                                            .setShowGif(false)
                                            .setPreviewEnabled(true)
                                            .setSelected(photosOriginal)
                                            .start(AddReceivePetitionActivity.this, PhotoPicker.REQUEST_CODE);
                                }
                            });
                    sheetDialog.show();
                }
                break;
            case R.id.enclosure_btn:
                // Sends the current attachments so the picker opens with them ticked; the reply is
                // handled as the full ticked set, so unticking there removes a file here.
                startActivityForResult(new Intent(context, PhoneFileListActivity.class).putExtra("checkFileData", checkFileData), REQUEST_FILE);
                break;
            case R.id.add_person:
                // Sends the current approvers as the starting selection, together with a flag
                // extra of 0; the reply replaces data_person entirely.
                startActivityForResult(new Intent(context, ApproverActivity.class).putExtra("personCheck", (Serializable) data_person).putExtra("flag", 0), REQUEST_PERSON);
                break;
            default:
                break;
        }
    }

    /**
     * Validates and posts the petition. Row 0 is built from the name and num fields and followed
     * by the rows in data, and each row needs a non-empty name and quantity. Items are joined as
     * name,num; pairs, photo and file server paths as comma lists, and approver ids as a comma
     * list that must not be empty. Only the request is made here; the reply goes to TreatmentTwo.
     */
    private void submitData() {
        final String reasonStr = title_show.getText().toString();
        // An empty reason leads to the toast in the final else branch and nothing is posted; a
        // reason of only spaces passes this check.
        if (!"".equals(reasonStr)) {
            // dataAll is a new list, so putting row 0 first changes neither data nor the adapter.
            List<ReceiveModel> dataAll = new ArrayList<>();
            ReceiveModel receiveModel = new ReceiveModel();
            receiveModel.setName(name.getText().toString());
            receiveModel.setNum(num.getText().toString());
            dataAll.add(receiveModel);
            dataAll.addAll(data);
            // The name is checked before the quantity, so a row missing both reports the name, and
            // the first failing row stops the whole submit.
            for (int i = 0; i < dataAll.size(); i++) {
                if (dataAll.get(i).getName() != null && !"".equals(dataAll.get(i).getName())) {
                    if (dataAll.get(i).getNum() != null && !"".equals(dataAll.get(i).getNum())) {

                    } else {
                        TheUtils.ToastShort(context, "数量不能为空");
                        return;
                    }
                } else {
                    TheUtils.ToastShort(context, "物品名称不能为空");
                    return;
                }
            }
            String msg = "";
            // Example: rows (pen, 2) and (ink, 5) give pen,2;ink,5; and the trailing semicolon is
            // cut when the map is filled below. dataAll always holds row 0, so msg is never empty
            // at that point.
            for (int i = 0; i < dataAll.size(); i++) {
                msg = msg + dataAll.get(i).getName() + "," + dataAll.get(i).getNum() + ";";
            }

            String picStr = "";
            for (int i = 0; i < pic_list.size(); i++) {
                // Only the text before the first colon of each stored server path is sent; a path
                // without a colon is sent whole.
                String picUrl = pic_list.get(i).split(":")[0];
                picStr = picStr + picUrl + ",";
            }
            String fileStr = "";
            for (int i = 0; i < file_list.size(); i++) {
                fileStr = fileStr + file_list.get(i) + ",";
            }
            // Ids come from the id key of each approver map; a map without that key adds the text
            // null, because Java string concatenation turns null into that word.
            String id = "";
            for (int i = 0; i < data_person.size(); i++) {
                id = id + data_person.get(i).get("id") + ",";
            }
            // A trailing comma is cut only when something was appended, so zero photos or zero
            // files send an empty string.
            if (picStr.length() != 0)
                picStr = picStr.substring(0, picStr.length() - 1);
            if (fileStr.length() != 0)
                fileStr = fileStr.substring(0, fileStr.length() - 1);
            // This check comes after the item rows pass, so a missing approver is reported only
            // once every row is valid.
            if ("".equals(id)) {
                TheUtils.ToastShort(context, "请选择审批人");
                return;
            }

            // LinkedHashMap keeps insertion order, reason then message, for whatever iterates it
            // in mapConvertJson.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("reason", reasonStr);
            map.put("message", msg.substring(0, msg.length() - 1));
            String message = TheUtils.mapConvertJson(map);
            // Everything goes to StructuralParametersDao.submitPetition together with the
            // logged-in staff number from MySettings and the literal "1"; the last id's trailing
            // comma is cut here, which is safe because id was checked to be non-empty.
            x.http().post(StructuralParametersDao.submitPetition(MySettings.login_staffNum, picStr, fileStr, id.substring(0, id.length() - 1), "1", message), new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String s) {
                    // An empty parsed map counts as failure; any non-empty map goes to
                    // TreatmentTwo, which decides from its ret value.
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
                    // A network error shows only a toast and leaves every field and list as it
                    // was, so the user can submit again.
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
            TheUtils.ToastShort(context, "请输入原因");
        }

    }

    /**
     * Acts on the ret code: 0 reports success, returns RESULT_OK to the caller and closes the
     * screen; -24 goes through TheUtils.LoginAgain; 100 shows a failure toast. Any other code
     * shows nothing. The dialog is dismissed in every case, including after finish(), because
     * finish() does not return early from this method.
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
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * Handles replies from four child screens, and any RESULT_CANCELED reply is ignored. The file
     * branch is tested first and compares resultCode; the photo, camera and approver branches
     * compare requestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            if (resultCode == REQUEST_FILE) {// 回调过来返回选中文件
                // pending keeps only ticked maps not already attached. contains relies on
                // Map.equals, so a map with the same keys and values counts as the same file.
                final ArrayList<Map<String, String>> checkFile = (ArrayList<Map<String, String>>) data.getSerializableExtra("checkFileData");
                ArrayList<Map<String, String>> pending = new ArrayList<>();
                for (int i = 0; i < checkFile.size(); i++) {
                    if (!checkFileData.contains(checkFile.get(i))) {
                        pending.add(checkFile.get(i));
                    }
                }
                // Only the filePath of each new file is uploaded; the maps themselves are attached
                // after a successful reply.
                ArrayList<String> fileList = new ArrayList<>();
                for (int i = 0; i < pending.size(); i++) {
                    fileList.add(pending.get(i).get("filePath"));
                }
                // With new files, every change waits for the upload reply, including dropping
                // unticked ones; without new files, the else branch drops them straight away.
                if (fileList.size() != 0) {
                    customProgressDialog = CustomProgressDialog.show(context, "文件上传中", true, null);
                    //文件上传
                    x.http().post(StructuralParametersDao.FileUploadMore(fileList), new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String jsonStr) {
                            // Index 0 of the parsed list is the ret code. On 0 the rest are server
                            // paths in upload order; on 100, index 1 is the message shown.
                            List<String> list = new AnalysisJsonDao(jsonStr).FileUploadMore();
                            if (list.get(0).equals("0")) {
                                list.remove(0);
                                // Loops from the end so removing index i does not shift entries
                                // still to be checked. Example: attached [A,B] with paths [a,b],
                                // and the reply ticks [B,C]; pending is [C], A goes from both
                                // lists, then c and C are appended, giving [b,c] and [B,C].
                                for (int i = checkFileData.size() - 1; i >= 0; i--) {
                                    if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                                }
                                file_list.addAll(list);
                                // checkFileData, like file_list, drops the unticked files and gains
                                // the new ones only when the upload succeeds. A failed upload
                                // leaves the earlier list as the baseline for the next comparison.
                                checkFileData.addAll(pending);
                                // A new adapter is built over checkFileData on each success, so
                                // its item and delete callbacks index straight into the current
                                // list; setShow(true) is passed as given.
                                adapterEnclosure = new AdapterPetitionEnclosure(context, checkFileData);
                                adapterEnclosure.setShow(true);
                                enclosure_list.setAdapter(adapterEnclosure);
                                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Opens the preview with the local path and name of the
                                        // tapped attachment.
                                        String filePath = checkFileData.get(position).get("filePath");
                                        String fileName = checkFileData.get(position).get("fileName");
                                        startActivity(new Intent(context, FilePreviewActivity.class).putExtra("filePath", filePath).putExtra("fileName", fileName));
                                    }
                                });
                                //删除点击事件
                                adapterEnclosure.setOnButtonClickLitener(new AdapterPetitionEnclosure.OnButtonClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Removes the same position from both lists so each server
                                        // path stays matched with its file.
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
                            // The dialog is dismissed whatever ret code came back; a ret outside
                            // 0, 100 and -24 gives no message.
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

                    // A vertical LinearLayoutManager is set on the attachment list each time new
                    // files are sent.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    enclosure_list.setLayoutManager(linearLayoutManager);
                } else {
                    // Nothing new to upload: the files unticked in the picker leave both lists here.
                    for (int i = checkFileData.size() - 1; i >= 0; i--) {
                        if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                    }
                    // adapterEnclosure is null only if no upload has ever succeeded, and then
                    // checkFileData is empty too, so nothing was removed.
                    if (adapterEnclosure != null) adapterEnclosure.notifyDataSetChanged();
                }

            } else if (requestCode == PhotoPicker.REQUEST_CODE) {//选择照片回调
                // Picks already in photosOriginal are skipped, so reselecting them in the picker
                // does not upload them again; this branch only adds.
                if (data != null) {
                    ArrayList<String> extra = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    ArrayList<String> pending = new ArrayList<>();
                    for (int i = 0; i < extra.size(); i++) {
                        if (!photosOriginal.contains(extra.get(i))) {
                            pending.add(extra.get(i));
                        }
                    }
                    // compressWithLs runs only when at least one new image was chosen.
                    if (pending.size() > 0)
                        compressWithLs(pending);
                }
            } else if (requestCode == ImageUtils.GET_IMAGE_BY_CAMERA) {//拍照回调
                // The camera image URI is kept by ImageUtils; its file path is read from the
                // MediaStore DATA column of the first row of the query.
                if (ImageUtils.imageUriFromCamera != null) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = context.getContentResolver().query(ImageUtils.imageUriFromCamera, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // The path is read before the cursor is closed. It is both the source Luban
                    // compresses and the entry later added to photosOriginal.
                    String filePath = cursor.getString(columnIndex);
                    cursor.close();

                    //压缩上传
                    Luban.with(context)
                            .load(filePath)
                            .ignoreBy(100)
                            .setTargetDir(getPath())
                            .setCompressListener(new OnCompressListener() {
                                // Luban leaves images under its 100 KB ignoreBy threshold
                                // uncompressed, writes output into getPath(), and reports through
                                // these callbacks; onStart does nothing here.
                                @Override
                                public void onStart() {

                                }

                                //上传进度展示
                                @Override
                                public void onSuccess(final File file) {
                                    // The compressed file is uploaded alone. On ret 0, its server
                                    // path, the camera source path and a new tile are added
                                    // together, so the picture lists stay aligned.
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(file.getAbsolutePath());
                                    customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
                                    x.http().post(StructuralParametersDao.FileUploadMore(list), new Callback.CommonCallback<String>() {
                                        @Override
                                        public void onSuccess(String jsonStr) {
                                            List<String> uploadMap = new AnalysisJsonDao(jsonStr).FileUploadMore();
                                            if (uploadMap.get(0).equals("0")) {
                                                uploadMap.remove(0);
                                                // After the ret code is removed, index 0 holds the
                                                // single server path for this file.
                                                pic_list.add(uploadMap.get(0));
                                                // As on the album path, the original is recorded
                                                // only after a successful upload.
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
                                            // A network error shows the throwable's message and
                                            // dismisses the dialog; nothing is added to the
                                            // picture lists.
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
                                    // On this path the dialog is shown only after compression
                                    // succeeds, so a compression error just shows a toast.
                                    TheUtils.ToastShort(context, "上传失败");
                                }
                            }).launch();
                }
            } else if (requestCode == REQUEST_PERSON) {//联系人回调
                // The reply replaces the approver list outright, and the names are joined with 、
                // after the last separator is cut. Example: names A and B give A、B. The reply is
                // expected to hold at least one approver here, since the final substring cuts one
                // character.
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

    //显示大图
    private void startAty(int position, View view) {
        // Opens ShowPictureActivity at the given slot. It passes the tapped view's window
        // coordinates, a 70 dp square, picPathList as a JSON array, and a grid of 3 columns with 3
        // dp spacing. The height key is spelled hight, so the receiver has to read that exact
        // name.
        Intent intent = new Intent(context, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        int locations[] = new int[2];
        // Fills the array with the view's x and y relative to its window, not the screen.
        view.getLocationInWindow(locations);
        int x = locations[0];// 获取组件当前位置的横坐标
        int y = locations[1];// 获取组件当前位置的纵坐标

        bundle.putInt("x", x);
        bundle.putInt("y", y);
        bundle.putInt("width", TheUtils.dip2px(context, 70));
        bundle.putInt("hight", TheUtils.dip2px(context, 70));

        Gson gson = new Gson();
        String s = gson.toJson(picPathList);
        bundle.putString("imgdatas", s);
        bundle.putInt("position", position);
        bundle.putInt("column_num", 3);//图片列数
        bundle.putInt("horizontal_space", TheUtils.dip2px(context, 3));//横向间距
        bundle.putInt("vertical_space", TheUtils.dip2px(context, 3));//纵向间距
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //展示图片
    private void loadPic(File file) {
        switch (picCount) {
            case 0:
                picCount++;
                if (file != null) {
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv0);
                } else {
                    add_picture_iv0.setImageResource(R.color.gray_f5f5f5);
                }
                // picPathList gains exactly one entry per filled slot, and glidePic relies on that
                // to count tiles after a delete.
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
                // Slot 14 is the last one, so the add button is hidden until a delete frees a
                // slot.
                pic_btn.setVisibility(View.GONE);
                break;
        }
    }

    //图片展示更新
    private void glidePic() {
        // Redraws after a delete, when picPathList has already shrunk by one. The tile at index
        // size was the last one and is hidden, and slots 0 to size-1 are reloaded so every later
        // photo moves one slot left. Views are found by id name, so the layout must keep the
        // add_pic_N and add_picture_ivN ids.
        if (picPathList.size() < 15) {
            pic_btn.setVisibility(View.VISIBLE);
        }
        if (picPathList.size() > 0) {
            int goneId = getResources().getIdentifier("add_pic_" + picPathList.size(), "id", getPackageName());
            RelativeLayout goneLayout = (RelativeLayout) findViewById(goneId);
            goneLayout.setVisibility(View.GONE);
            for (int i = 0; i < picPathList.size(); i++) {

                int picId = getResources().getIdentifier("add_picture_iv" + i, "id", getPackageName());
                ImageView picView = (ImageView) findViewById(picId);
                if (picPathList.get(i) != null) {
                    ImageLoader.getInstance().displayImage(picPathList.get(i), picView);
                } else {
                    picView.setImageResource(R.color.gray_f5f5f5);
                }
            }
        } else {
            // With no photos left, size is 0, so tile 0 and the whole strip are hidden.
            int goneId = getResources().getIdentifier("add_pic_" + picPathList.size(), "id", getPackageName());
            RelativeLayout goneLayout = (RelativeLayout) findViewById(goneId);
            goneLayout.setVisibility(View.GONE);
            id_horizontalScrollView.setVisibility(View.GONE);
        }
    }

    //压缩上传
    private void compressWithLs(final List<String> photos) {
        // Compresses the new album picks, waits until every compressed file has arrived, then
        // uploads them all in one request; one progress dialog covers both stages.
        customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);

        // Collects compressed outputs in the order Luban finishes them; the upload starts only
        // when their count equals the number of picks.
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
                        // This test is true on exactly one callback, the last compressed file, so
                        // the upload request is sent once.
                        if (ysPic.size() == photos.size()) {
                            //上传
                            x.http().post(StructuralParametersDao.FileUploadMore(ysPic), new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String jsonStr) {
                                    List<String> album_list = new AnalysisJsonDao(jsonStr).FileUploadMore();
                                    // On ret 0, the server paths, the original album paths and one
                                    // tile per pick are added. The tiles load the original album
                                    // files, not the compressed copies. Example: two picks with
                                    // reply [0,p1,p2] add p1 and p2 to pic_list and fill the next
                                    // two slots.
                                    if (album_list.get(0).equals("0")) {
                                        album_list.remove(0);
                                        pic_list.addAll(album_list);
                                        photosOriginal.addAll(photos);
                                        for (int i = 0; i < photos.size(); i++) {
                                            // loadPic fills slots in list order from the current
                                            // picCount, so the new tiles follow the existing ones.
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
                        // A compression error dismisses the dialog, and no upload is made for this
                        // batch.
                        TheUtils.ToastShort(context, "上传失败");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }).launch();

    }

    //图片保存地址
    private String getPath() {
        // Builds the Luban output folder under external storage and creates it if needed. mkdirs
        // returns false both on failure and when the folder already exists, so its result is not
        // used. The returned path ends with a slash.
        String path = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    //图片展示
    private void imageShow(int i) {
        // Shows the strip and tiles 0 through i, and hides every tile above i. i is the slot
        // loadPic just filled, so 0 shows one tile and 14 shows all fifteen; any other value
        // changes no tile but still schedules the scroll.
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
        // After tiles change, the strip is scrolled to its right end 100 ms later so the newest
        // tile is in view.
        id_horizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                id_horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
    }

}
