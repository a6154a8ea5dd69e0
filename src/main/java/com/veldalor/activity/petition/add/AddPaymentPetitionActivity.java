/*
 * Collects a payment petition (purpose, payee, account, bank, amount, payment mode, approvers,
 * pictures and file attachments) and posts it to the server. Pictures and attachments are uploaded
 * as soon as they are picked, and only the values the server returns for them are kept for the
 * final submit; pictures are compressed with Luban first. The picture lists photosOriginal,
 * picPathList and pic_list share indexes with the counter picCount, and checkFileData shares
 * indexes with file_list, so every deletion removes the same index from each. Results from the
 * file picker, album picker, camera and approver screen all return through onActivityResult, and
 * submitData reads the state they and the payment-mode popup leave behind.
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
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The layout comes from the ContentView annotation, and every ViewInject field is filled by the
 * inject call in onCreate. No view field may be used before that call.
 */
@ContentView(R.layout.add_payment_petition_activity)
public class AddPaymentPetitionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The activity itself, used as the Context for toasts, intents, dialogs, adapters, the content
     * resolver query and Luban compression.
     */
    private Context context = AddPaymentPetitionActivity.this;
    /**
     * 提示服务器正忙的等待Dialog
     */
    private CustomProgressDialog customProgressDialog;

    @ViewInject(R.id.title_show)
    private EditText title_show;
    /**
     * Its text is replaced by the approver names joined with "、" when ApproverActivity returns;
     * initView keeps it on a single line.
     */
    @ViewInject(R.id.person_show)
    private MyGridViewTextView person_show;//审批人
    @ViewInject(R.id.add_person)
    private TextView add_person;//添加审批人

    /**
     * The caption switches between two payee labels when a payment mode is picked; num holds the
     * payee name that submitData sends as "name".
     */
    @ViewInject(R.id.num_tv)
    private TextView num_tv;
    @ViewInject(R.id.num)
    private EditText num;
    /**
     * The account and bank fields are disabled and their captions greyed when the mode is "1", and
     * enabled again for any other mode. Their text is still read and sent even while disabled.
     */
    @ViewInject(R.id.tv_account)
    private TextView tv_account;
    @ViewInject(R.id.account_num)
    private EditText account_num;
    @ViewInject(R.id.tv_bank)
    private TextView tv_bank;
    @ViewInject(R.id.ed_bank)
    private EditText ed_bank;
    @ViewInject(R.id.money)
    private EditText money;


    /**
     * The button opens PhoneFileListActivity. The list below gets a vertical LinearLayoutManager,
     * and a new adapter after every successful attachment upload.
     */
    @ViewInject(R.id.enclosure_btn)
    private TextView enclosure_btn;
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;
    /**
     * Null until the first successful attachment upload, then replaced by a new adapter over
     * checkFileData after each one.
     */
    private AdapterPetitionEnclosure adapterEnclosure;//附件列表适配器

    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;
    @ViewInject(R.id.pic_btn)
    private TextView pic_btn;


    /**
     * Fifteen preview slots numbered 0 to 14; slot n shows picPathList entry n, and tapping image
     * n opens ShowPictureActivity at position n.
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
     * Delete markers; tapping marker n removes entry n from picPathList, photosOriginal and
     * pic_list, lowers picCount, and redraws through glidePic.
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
     * Containers for the slots. imageShow toggles them through these fields, while glidePic looks
     * them up by the id name "add_pic_" plus an index, so layout ids must keep that pattern.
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

    @ViewInject(R.id.submit)
    private TextView submit;

    /**
     * Shows the label of the chosen mode. submitData treats its empty text as "no mode chosen",
     * independent of the state field.
     */
    @ViewInject(R.id.name)
    private TextView name; //付款方式name
    /**
     * Tapping this arrow sets the adapter on the popup list and shows a new popup anchored below
     * it.
     */
    @ViewInject(R.id.down)
    private ImageView down;
    /**
     * Coloured grey for mode "1" and red for the other modes, alongside the account and bank
     * captions.
     */
    @ViewInject(R.id.account_red3)
    private TextView account_red3;
    @ViewInject(R.id.account_red5)
    private TextView account_red5;

    /**
     * Inflated once in initView and reused as the content of every popup window, so its list,
     * adapter and touch listener carry over from one popup to the next.
     */
    private View customView;
    /**
     * Injected from the activity layout, then overwritten in initView with the list inside
     * customView. The item listener from initData and the adapter set on each arrow tap both act
     * on that popup list.
     */
    @ViewInject(R.id.listview_cu)
    private ListView listview_cu;
    /**
     * Created anew by showPopupWindow on each arrow tap. It is set back to null when customView is
     * touched while it is showing.
     */
    private PopupWindow popupwindow;
    private AdapterYunManagePop adapter_state;
    /**
     * The label order fixes the mode codes. Position 0 maps to "1", position 1 to "2" and position
     * 2 to "3" through the label comparisons in initData.
     */
    private List<String> list_state;
    /**
     * Holds "1", "2" or "3" once a mode is picked and null before that. It is sent as "mode" and
     * decides which payee fields submitData requires.
     */
    private String state; //方式

    /**
     * Attachment entries, each read for "filePath" and "fileName", in display order. Entry i
     * matches file_list entry i and adapter row i. The whole list goes to the picker as its
     * current selection, and it is compared with the picker's result to find added and unticked
     * files.
     */
    private ArrayList<Map<String, String>> checkFileData;
    /**
     * Local paths of original pictures, appended only after their upload succeeds. Entry i matches
     * picPathList and pic_list entry i. It serves both as the album picker's preselection and as
     * the filter that keeps already uploaded picks from being sent again.
     */
    private ArrayList<String> photosOriginal;
    /**
     * Approver maps returned by ApproverActivity. submitData reads each "id" and the approver
     * result handler reads each "name"; the list is sent back to ApproverActivity as the current
     * selection.
     */
    private List<Map<String, String>> data_person;//审批人
    /**
     * Parsed response of the last submit, read through its "ret" key by TreatmentTwo.
     */
    private Map<String, String> dataMap;

    /**
     * REQUEST_FILE (50) is compared with the result code when an activity returns, while
     * REQUEST_PERSON (60) is compared with the request code.
     */
    private int REQUEST_FILE = 50;
    private int REQUEST_PERSON = 60;//审批流程的

    private ArrayList<String> picPathList;//是地址，
    /**
     * Values returned by the uploads: one pic_list entry per uploaded picture and one file_list
     * entry per uploaded attachment. submitData joins each list with commas.
     */
    private List<String> pic_list, file_list;
    /**
     * Number of filled picture slots, which is also the slot index loadPic fills next. The picture
     * button refuses to open at 15, and loadPic ignores calls once it reaches 15.
     */
    private int picCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initView, which touches the injected views. initView must run
        // before initData, because initData attaches its listener to the popup list that initView
        // assigns and reads list_state, which initView builds.
        x.view().inject(this);
        initView();
        initData();
    }

    /**
     * Hides the search control, sets the title, wires every click to onClick and prepares the
     * popup content.
     */
    @SuppressWarnings("deprecation")
    private void initView() {
        super.setTitle();
        super.BackButtonV(0);
        super.MenuButtonV(0);
        /** 重置Search按钮*/
        Search.setVisibility(View.GONE);
        TitleMsg.setText("付款签呈");

        // These lists are created here so that they exist before any click or activity result can
        // touch them.
        checkFileData = new ArrayList<>();
        photosOriginal = new ArrayList<>();//原图
        data_person = new ArrayList<>();
        picPathList = new ArrayList<>();
        pic_list = new ArrayList<>();//上传后刷新图片
        file_list = new ArrayList<>();//上传后刷新附件
        person_show.setSingleLine();//gridview 单行显示
        /**点击事件*/
        submit.setOnClickListener(this);//提交
        down.setOnClickListener(this);//下拉

        enclosure_btn.setOnClickListener(this);//选择附件
        pic_btn.setOnClickListener(this);//选择图片
        add_person.setOnClickListener(this);//添加审批人
        add_picture_iv0.setOnClickListener(this);//点击图片预览事件
        add_picture_iv1.setOnClickListener(this);//点击图片预览事件
        add_picture_iv2.setOnClickListener(this);//点击图片预览事件
        add_picture_iv3.setOnClickListener(this);//点击图片预览事件
        add_picture_iv4.setOnClickListener(this);//点击图片预览事件
        add_picture_iv5.setOnClickListener(this);//点击图片预览事件
        add_picture_iv6.setOnClickListener(this);//点击图片预览事件
        add_picture_iv7.setOnClickListener(this);//点击图片预览事件
        add_picture_iv8.setOnClickListener(this);//点击图片预览事件
        add_picture_iv9.setOnClickListener(this);//点击图片预览事件
        add_picture_iv10.setOnClickListener(this);//点击图片预览事件
        add_picture_iv11.setOnClickListener(this);//点击图片预览事件
        add_picture_iv12.setOnClickListener(this);//点击图片预览事件
        add_picture_iv13.setOnClickListener(this);//点击图片预览事件
        add_picture_iv14.setOnClickListener(this);//点击图片预览事件
        add_picture_no_0.setOnClickListener(this);//点击删除事件
        add_picture_no_1.setOnClickListener(this);//点击删除事件
        add_picture_no_2.setOnClickListener(this);//点击删除事件
        add_picture_no_3.setOnClickListener(this);//点击删除事件
        add_picture_no_4.setOnClickListener(this);//点击删除事件
        add_picture_no_5.setOnClickListener(this);//点击删除事件
        add_picture_no_6.setOnClickListener(this);//点击删除事件
        add_picture_no_7.setOnClickListener(this);//点击删除事件
        add_picture_no_8.setOnClickListener(this);//点击删除事件
        add_picture_no_9.setOnClickListener(this);//点击删除事件
        add_picture_no_10.setOnClickListener(this);//点击删除事件
        add_picture_no_11.setOnClickListener(this);//点击删除事件
        add_picture_no_12.setOnClickListener(this);//点击删除事件
        add_picture_no_13.setOnClickListener(this);//点击删除事件
        add_picture_no_14.setOnClickListener(this);//点击删除事件

        Drawable imgPic = getResources().getDrawable(R.mipmap.choice_arrow_down);
        imgPic.setBounds(0, 0, 30, 15);
        // 自定义下拉菜单
        customView = getLayoutInflater().inflate(
                R.layout.yunmanagepopleave, null, false);
        // The popup's own ListView replaces the injected one, so the mode popup and its item
        // listener refer to the list that is actually displayed.
        listview_cu = (ListView) customView.findViewById(R.id.listview_cu);
        // Each label is compared literally in initData, spaces included, so changing a label here
        // also requires changing the matching comparison.
        list_state = new ArrayList<>();
        list_state.add("现 金");
        list_state.add("转 账");
        list_state.add("其 他");
        // The adapter is only attached to the list when the arrow is tapped, just before the popup
        // is shown.
        adapter_state = new AdapterYunManagePop(context, list_state);

    }

    private void initData() {
        // Runs when a mode row is tapped. It shows the label, turns it into a state code, marks
        // the row selected, closes the popup and switches which payee fields apply.
        listview_cu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                //设置弹框上选中的付款方式
                name.setText(list_state.get(position));
                // For example, tapping position 1 sets state to "2", which enables the account and
                // bank fields and makes submitData require them.
                String TheState = list_state.get(position);

                if ("现 金".equals(TheState)) {
                    state = "1";
                } else if ("转 账".equals(TheState)) {
                    state = "2";
                } else if ("其 他".equals(TheState)) {
                    state = "3";
                }

                // The adapter keeps the selected position, so the next popup opened shows this row
                // as chosen.
                adapter_state.setSelectItem(position);
                adapter_state.notifyDataSetChanged();
                // popupwindow is the window created on the last arrow tap, because the list is
                // only on screen inside it.
                popupwindow.dismiss();
                // Mode "1" needs only a payee name, so the account and bank inputs are disabled
                // and all four related captions greyed. Any other mode re-enables them and turns
                // the two marker captions red.
                if ("1".equals(state)) { //付款方式
                    num_tv.setText("收款人姓名");
                    account_num.setEnabled(false);
                    ed_bank.setEnabled(false);

                    tv_account.setTextColor(getResources().getColor(R.color.gray_cccccc));
                    tv_bank.setTextColor(getResources().getColor(R.color.gray_cccccc));
                    account_red3.setTextColor(getResources().getColor(R.color.gray_cccccc));
                    account_red5.setTextColor(getResources().getColor(R.color.gray_cccccc));


                } else {
                    num_tv.setText("收款人全称");
                    account_num.setEnabled(true);
                    ed_bank.setEnabled(true);

                    tv_account.setTextColor(getResources().getColor(R.color.black_434343));
                    tv_bank.setTextColor(getResources().getColor(R.color.black_434343));
                    account_red3.setTextColor(getResources().getColor(R.color.red_cc0000));
                    account_red5.setTextColor(getResources().getColor(R.color.red_cc0000));

                }


            }
        });
    }


    /**
     * Dispatches every registered click by view id: previews, deletions, the two pickers, the
     * approver screen, submit and the mode arrow.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each preview case passes its slot index and the tapped view, whose on-screen
            // position startAty forwards for the opening animation.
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
            case R.id.enclosure_btn://选择附件
                // The current attachment list travels as an extra so the picker can show it as
                // already selected. The reply is handled by the attachment branch of
                // onActivityResult.
                startActivityForResult(new Intent(context, PhoneFileListActivity.class).putExtra("checkFileData", checkFileData), REQUEST_FILE);
                break;
            case R.id.pic_btn://添加图片 上传多个
                // With all 15 slots filled, the sheet is not opened at all.
                if (picCount == 15) {
                    TheUtils.ToastShort(context, "最多添加15张照片");
                    return;
                }
                // Both choices return through onActivityResult: the camera under
                // ImageUtils.GET_IMAGE_BY_CAMERA, the album under PhotoPicker.REQUEST_CODE.
                ActionSheetDialog sheetDialog = new ActionSheetDialog(context).builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false);
                sheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //单拍照
                                ImageUtils.openCameraImage(AddPaymentPetitionActivity.this);
                            }
                        });
                // The picker limit counts the preselected originals too. With picCount 3 and three
                // originals, 15 − 3 = 12 > 5, so the limit is 3 + 5 = 8, allowing five new
                // pictures. With picCount 11, 4 ≤ 5, so the limit is 15, and eleven preselected
                // leave room for four.
                sheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //从相册多选图片
                                PhotoPicker.builder()
                                        .setPhotoCount((15 - picCount) > 5 ? photosOriginal.size() + 5 : 15)
                                        .setShowCamera(false)
                                        .setShowGif(false)
                                        .setPreviewEnabled(true)
                                        .setSelected(photosOriginal)
                                        .start(AddPaymentPetitionActivity.this, PhotoPicker.REQUEST_CODE);
                            }
                        });
                sheetDialog.show();
                break;

            //添加审批人
            case R.id.add_person:
                // Sends the current approver list and flag 0. The reply is handled by the
                // REQUEST_PERSON branch, which replaces data_person entirely.
                startActivityForResult(new Intent(context, ApproverActivity.class)
                        .putExtra("personCheck", (Serializable) data_person).putExtra("flag", 0), REQUEST_PERSON);
                break;
            // Each delete case removes the same index from the three picture lists. For example,
            // deleting slot 1 of 5 shifts entries 2 to 4 down by one, and glidePic then hides
            // container 4 and reloads slots 0 to 3.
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
            case R.id.submit: //提交
                // Submits only when TheUtils.isSingle() returns false; otherwise it shows the
                // repeated-tap toast and sends nothing.
                if (!TheUtils.isSingle()) {
                    submitData();
                } else
                    TheUtils.ToastShort(context, "请不要重复点击");
                break;
            //下拉
            case R.id.down:
                // The adapter is set on every tap, then showPopupWindow creates a new window
                // around customView, which is dropped below the arrow with no offset.
                listview_cu.setAdapter(adapter_state);
                showPopupWindow(customView);
                popupwindow.showAsDropDown(v, 0, 0);
                break;
            default:
                break;
        }

    }

    /**
     * Checks the inputs in a fixed order and stops at the first missing one with a toast. It then
     * joins pictures, files and approver ids into comma lists and posts them with a JSON message
     * of the form fields.
     */
    private void submitData() {
        String purpose = title_show.getText().toString(); //用途
        String nameStr = num.getText().toString();
        String account = account_num.getText().toString();
        String accountbank = ed_bank.getText().toString();
        String moneyStr = money.getText().toString();

        // The mode check reads the label text, not state, so a mode counts as chosen as soon as
        // the label shows any text.
        String mode = name.getText().toString();

        // Purpose is checked first, then mode, then the payee fields, then the amount, and
        // approvers last, after the lists are joined.
        if ("".equals(purpose)) {
            TheUtils.ToastShort(context, "请输入用途");
        } else if ("".equals(mode)) {
            TheUtils.ToastShort(context, "请选择付款方式");
        } else {
            //判断是现金还是转账
            if ("1".equals(state)) {
                // Mode "1" requires only the payee name.
                if ("".equals(nameStr)) {
                    TheUtils.ToastShort(context, "请输入收款人姓名");
                    return;
                }
            } else {
                // Any state other than "1", including null, requires the full payee name, the
                // account number and the bank.
                if ("".equals(nameStr)) {
                    TheUtils.ToastShort(context, "请输入收款人全称");
                    return;
                }
                if ("".equals(account)) {
                    TheUtils.ToastShort(context, "请输入银行账号");
                    return;
                }
                if ("".equals(accountbank)) {
                    TheUtils.ToastShort(context, "请输入开户银行");
                    return;
                }
            }


            // An empty amount stops here with a toast. No format or numeric check is made, so the
            // text is sent as typed.
            if ("".equals(moneyStr)) {
                TheUtils.ToastShort(context, "请输入金额");
            } else {
                // Both strings are built with a trailing comma after each entry and trimmed
                // afterwards, so an empty list yields an empty string.
                String picStr = ""; //,号分割
                String fileStr = "";

                for (int i = 0; i < pic_list.size(); i++) {
                    // Only the text before the first ":" of each upload value is kept. For
                    // example, entries "a1:u1" and "b2:u2" become "a1,b2" once the trailing comma
                    // is cut.
                    String str = pic_list.get(i).split(":")[0]; //tag:url
                    picStr += str + ",";
                }
                //file_list
                for (int i = 0; i < file_list.size(); i++) {
                    fileStr += file_list.get(i) + ",";
                }

                // Each approver id is followed by a comma. The last comma is removed inline in the
                // submit call rather than here.
                String id = "";
                for (int i = 0; i < data_person.size(); i++) {
                    id += data_person.get(i).get("id") + ",";
                }
                // Drops the final comma. For example, "p1,p2," becomes "p1,p2".
                if (picStr.length() != 0)
                    picStr = picStr.substring(0, picStr.length() - 1);

                if (fileStr.length() != 0)
                    fileStr = fileStr.substring(0, fileStr.length() - 1);

                // An empty id string means no approver has been chosen, which blocks the submit.
                if ("".equals(id)) {
                    TheUtils.ToastShort(context, "请选择审批人");
                    return;
                } else {
                    // LinkedHashMap keeps insertion order, so the JSON fields follow this order.
                    // The account and bank are included even for mode "1".
                    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    map.put("purpose", purpose);
                    map.put("name", nameStr);
                    map.put("account", account);
                    map.put("accountbank", accountbank);
                    map.put("money", moneyStr);
                    map.put("mode", state);

                    String message = TheUtils.mapConvertJson(map);
                    // Passes the logged-in staff number, the joined picture and file lists, the
                    // approver ids without their last comma, the fixed type value "3" and the JSON
                    // message.
                    RequestParams url = StructuralParametersDao.submitPetition(MySettings.login_staffNum, picStr, fileStr, id.substring(0, id.length() - 1), "3", message);
                    x.http().post(url, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // An empty parsed map counts as a failed submit. A non-empty map is
                            // handed to TreatmentTwo through the dataMap field.
                            dataMap = new AnalysisJsonDao(result).dealPetition();
                            if (dataMap.size() > 0)
                                TreatmentTwo();
                            else {
                                TheUtils.ToastShort(context, "签呈提交失败");
                                if (customProgressDialog != null) {
                                    customProgressDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // A transport error only shows the failure toast; the activity stays
                            // open with the form intact, so the user can submit again.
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
    }

    /**
     * Acts on the "ret" code of the last submit. "0" reports success, returns RESULT_OK and closes
     * the screen. "-24" calls TheUtils.LoginAgain, and "100" shows the failure toast. Any other
     * code shows nothing, and the dialog field is dismissed in every case.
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
     * Handles every picker that returns here. A cancelled result leaves all lists untouched.
     */
    @Override //返回的结果在这里进行处理 选择图片返回的，
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_CANCELED) //判断返回情况，做相应的操作
        {
            return;
        }
        //文件选择返回的
        if (resultCode == REQUEST_FILE) {
            // This branch compares the result code, not the request code, with REQUEST_FILE, so it
            // only runs when the file picker finishes with result code 50. checkFile is the
            // picker's full selection; dai keeps the entries not already in checkFileData
            // (compared with Map.equals), and only those are uploaded.
            ArrayList<Map<String, String>> checkFile = (ArrayList<Map<String, String>>) data.getSerializableExtra("checkFileData");
            ArrayList<Map<String, String>> dai = new ArrayList<>();
            for (int i = 0; i < checkFile.size(); i++) {
                if (!checkFileData.contains(checkFile.get(i)))
                    dai.add(checkFile.get(i));
            }
            // Only the local paths of the new files are sent to the upload call.
            ArrayList<String> fileList = new ArrayList<>();
            for (int i = 0; i < dai.size(); i++) {
                fileList.add(dai.get(i).get("filePath"));
            }
            // With new files, the current list is reconciled only after the upload succeeds;
            // without them, it is reconciled at once in the else branch.
            if (fileList.size() != 0) {
                customProgressDialog = CustomProgressDialog.show(context, "文件上传中", true, null);
                x.http().post(StructuralParametersDao.FileUploadMore(fileList), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        List<String> uploadMore_list = new AnalysisJsonDao(result).FileUploadMore();
                        // The parsed list carries the status code first and the server values
                        // after it. For "100" the second element is the message that is shown.
                        if (uploadMore_list.get(0).equals("0")) {
                            uploadMore_list.remove(0);
                            // Walks backwards so that removing an index never shifts entries still
                            // to be visited, and removes the same index from file_list to keep the
                            // two aligned. For example, checkFileData [A, B, C] and picker result
                            // [A, C, D] give dai [D]; B is removed here, then D is appended,
                            // giving [A, C, D].
                            for (int i = checkFileData.size() - 1; i >= 0; i--) {
                                if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                            }
                            file_list.addAll(uploadMore_list);

                            // After a successful upload, the selection drops the files unticked in
                            // the picker and gains the new ones, as file_list does. That list is
                            // what the picker gets as its preselection next time.
                            checkFileData.addAll(dai);//把文件集合加上
                            // A new adapter is built over the shared checkFileData list, so later
                            // removals through the delete button show up after
                            // notifyDataSetChanged.
                            adapterEnclosure = new AdapterPetitionEnclosure(context,
                                    checkFileData);
                            adapterEnclosure.setShow(true);
                            enclosure_list.setAdapter(adapterEnclosure);

                            adapterEnclosure
                                    .setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // Opens FilePreviewActivity with the row's stored path
                                            // and name.
                                            String filePath = checkFileData.get(position).get("filePath");// 下载地址
                                            String fileName = checkFileData.get(position).get("fileName");// 文件名
                                            startActivity(new Intent(context, FilePreviewActivity.class).putExtra("filePath", filePath).putExtra("fileName", fileName));
                                        }
                                    });
                            // The delete button removes the row from both lists at the same
                            // position so later rows stay aligned with their upload values.
                            adapterEnclosure.setOnButtonClickLitener(new AdapterPetitionEnclosure.OnButtonClickLitener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    checkFileData.remove(position);

                                    file_list.remove(position);
                                    adapterEnclosure.notifyDataSetChanged();
                                }
                            });
                            TheUtils.ToastShort(context, "上传成功");
                        } else if (uploadMore_list.get(0).equals("100")) {
                            TheUtils.ToastShort(context, uploadMore_list.get(1));
                        } else if (uploadMore_list.get(0).equals("-24")) {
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

                // The layout manager is set right after the request is posted, before the reply
                // arrives, so the list already has one when the adapter is attached.
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
                linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                enclosure_list.setLayoutManager(linearLayoutManager2);
            } else {
                // Nothing new to upload: the files unticked in the picker leave both lists here.
                for (int i = checkFileData.size() - 1; i >= 0; i--) {
                    if (!checkFile.contains(checkFileData.get(i))) { checkFileData.remove(i); file_list.remove(i); }
                }
                // The adapter is null until the first successful upload, hence the guard before
                // refreshing.
                if (adapterEnclosure != null) adapterEnclosure.notifyDataSetChanged();
                return;
            }
        } else if (requestCode == PhotoPicker.REQUEST_CODE) {
            // SELECTED_PHOTOS is the picker's whole selection, including the preselected
            // originals, so only paths missing from photosOriginal are compressed and uploaded.
            if (data != null) {
                //原图读出来
                ArrayList<String> extra = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // For example, originals [p1, p2] and selection [p1, p2, p3] leave dai as [p3].
                ArrayList<String> dai = new ArrayList<>();//确保不重复
                for (int i = 0; i < extra.size(); i++) {
                    if (!photosOriginal.contains(extra.get(i)))
                        dai.add(extra.get(i));
                }
                //原图
                if (dai.size() > 0)
                    compressWithLs(dai);

            }
        } else if (requestCode == ImageUtils.GET_IMAGE_BY_CAMERA) { //拍照返回的图片
            // The photo location comes from the URI ImageUtils stored when the camera was opened;
            // without it nothing happens.
            if (ImageUtils.imageUriFromCamera != null) {
                final String filePath;
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Resolves the captured image's file path through the MediaStore DATA column of
                // the first row.
                Cursor cursor = context.getContentResolver().query(ImageUtils.imageUriFromCamera, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                filePath = cursor.getString(columnIndex); //原图地址
                cursor.close();
                // Compresses the single photo into the folder from getPath, with ignoreBy(100) as
                // the size limit Luban applies before compressing, then uploads the result.
                Luban.with(context)
                        .load(filePath)
                        .ignoreBy(100) //最小
                        .setTargetDir(getPath())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                //压缩成功后调用，返回压缩后的图片文件  再上传
                                final ArrayList<String> ysPic = new ArrayList<>();
                                // A one-element list is used so the same multi-file upload call
                                // serves a single photo.
                                ysPic.add(file.getAbsolutePath());
                                customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
                                x.http().post(StructuralParametersDao.FileUploadMore(ysPic), new Callback.CommonCallback<String>() {//多文件上传
                                    @Override
                                    public void onSuccess(String result) {
                                        List<String> album_list = new AnalysisJsonDao(result).FileUploadMore();
                                        // On status "0", the first server value is stored for
                                        // submit, the original path is recorded, and loadPic shows
                                        // the compressed file in the next free slot.
                                        if (album_list.get(0).equals("0")) {
                                            album_list.remove(0);
                                            pic_list.add(album_list.get(0));
                                            // The original path is recorded only after a successful
                                            // upload, so the next album pick preselects it and
                                            // skips it.
                                            photosOriginal.add(filePath);
                                            loadPic(file);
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
                                        // A transport error shows the exception message; no list
                                        // changes, so the photo can be taken again.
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
                            public void onError(Throwable e) {//压缩失败调用
                                // A compression failure shows the upload failure toast, and
                                // nothing is posted or recorded.
                                TheUtils.ToastShort(context, "上传失败");
                            }
                        }).launch(); //启动压缩

            }


        } else if (requestCode == REQUEST_PERSON) { //审批流程 返回的
            // The returned list replaces the previous approvers entirely. Names are joined with
            // "、" and the last one is cut, so "A" and "B" display as "A、B".
            data_person = (List<Map<String, String>>) data.getSerializableExtra("data_person");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < data_person.size(); i++) {
                String name = data_person.get(i).get("name") + "、";
                sb.append(name);
            }
            person_show.setText(sb.substring(0, sb.length() - 1));
        }

    }

    /**
     * Opens the full-screen preview starting at the tapped image, passing all preview URIs and the
     * data its opening animation needs.
     */
    private void startAty(int position, View view) {
        Intent intent = new Intent(context, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        // 将ImageView里的图片信息传递过去---start
        int[] location = new int[2];
        // The tapped view's window coordinates give the starting point of the preview animation.
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        // 将ImageView 宽、高传递过去
        bundle.putInt("width", TheUtils.dip2px(context, 70));
        bundle.putInt("hight", TheUtils.dip2px(context, 70));
        //集合传递
        Gson gson = new Gson();
        // The whole picPathList goes across as one JSON string, so the preview can page through
        // every picture.
        bundle.putString("imgdatas", gson.toJson(picPathList));
        bundle.putInt("position", position); //点的是第几张图
        // 图片网格的参数
        bundle.putInt("column_num", 3); //多少列
        bundle.putInt("horizontal_space", TheUtils.dip2px(context, 3));
        bundle.putInt("vertical_space", TheUtils.dip2px(context, 3));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    private void loadPic(File file) {
        switch (picCount) {
            case 0:
                picCount++;
                // A null file shows a plain grey fill in the slot instead of an image.
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv0);
                else
                    add_picture_iv0.setImageResource(R.color.gray_f5f5f5);
                // Appended in the same step as the slot is filled, so picPathList index n always
                // matches slot n for later previews and deletions.
                picPathList.add("file://" + file.getPath());
                imageShow(0);
                break;
            case 1:
                picCount++;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv1);
                else
                    add_picture_iv1.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(1);
                break;
            case 2:
                picCount++;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv2);
                else
                    add_picture_iv2.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(2);
                break;
            case 3:
                picCount++;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv3);
                else
                    add_picture_iv3.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(3);
                break;
            case 4:
                picCount++;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv4);
                else
                    add_picture_iv4.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(4);
                break;
            case 5:
                picCount++;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv5);
                else
                    add_picture_iv5.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(5);
                break;
            case 6:
                picCount++;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv6);
                else
                    add_picture_iv6.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(6);
                break;
            case 7:
                picCount++;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv7);
                else
                    add_picture_iv7.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(7);
                break;
            case 8:
                picCount++;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv8);
                else
                    add_picture_iv8.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(8);
                break;
            case 9:
                picCount++;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv9);
                else
                    add_picture_iv9.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(9);
                break;
            case 10:
                picCount++;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv10);
                else
                    add_picture_iv10.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(10);
                break;
            case 11:
                picCount++;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv11);
                else
                    add_picture_iv11.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(11);
                break;
            case 12:
                picCount++;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv12);
                else
                    add_picture_iv12.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(12);
                break;
            case 13:
                picCount++;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv13);
                else
                    add_picture_iv13.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(13);
                break;
            case 14:
                picCount++;
                if (file != null)
                    ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), add_picture_iv14);
                else
                    add_picture_iv14.setImageResource(R.color.gray_f5f5f5);
                picPathList.add("file://" + file.getPath());
                imageShow(14);
                // Filling the last slot hides the picture button; glidePic shows it again when a
                // deletion brings the count below 15.
                pic_btn.setVisibility(View.GONE);
                break;
            // Calls made while picCount is 15 or more change nothing.
            default:
                break;
        }
    }

    /**
     * Redraws the slots after a deletion has already shrunk the lists. The new size is the index
     * of the now-unused last slot, so that container is hidden and slots 0 to size − 1 are
     * reloaded because their images have shifted down.
     */
    private void glidePic() {

        // Any count under 15 brings the picture button back.
        if (picPathList.size() < 15)
            pic_btn.setVisibility(View.VISIBLE);
        if (picPathList.size() > 0) {
            // Views are found by building the id name from the index, which depends on the
            // layout's "add_pic_N" and "add_picture_ivN" ids.
            int id_gone = getResources().getIdentifier("add_pic_" + picPathList.size(), "id", getPackageName());
            RelativeLayout viewById_gone = (RelativeLayout) findViewById(id_gone);
            viewById_gone.setVisibility(View.GONE);
            // Reloads every remaining slot from picPathList, since each entry after the deleted
            // one moved to a lower index.
            for (int i = 0; i < picPathList.size(); i++) {
                int id = getResources().getIdentifier("add_picture_iv" + i, "id", getPackageName());
                ImageView viewById = (ImageView) findViewById(id);
                if (picPathList.get(i) != null)
                    ImageLoader.getInstance().displayImage(picPathList.get(i), viewById);
                else
                    viewById.setImageResource(R.color.gray_f5f5f5);
            }
        } else {
            // When the list is empty, size 0 means container 0 is the one that held the deleted
            // image; it is hidden together with the whole scroll view.
            int id_gone = getResources().getIdentifier("add_pic_" + picPathList.size(), "id", getPackageName());
            RelativeLayout viewById_gone = (RelativeLayout) findViewById(id_gone);
            viewById_gone.setVisibility(View.GONE);

            id_horizontalScrollView.setVisibility(View.GONE);

        }
    }

    /**
     * Compresses the given originals into getPath and uploads them together once all have been
     * compressed. On success the original paths, the server values and the previews are recorded
     * in matching order.
     */
    private void compressWithLs(List<String> photos) {
        // The progress dialog opens before compression starts and stays up until the upload or a
        // compression error closes it.
        customProgressDialog = CustomProgressDialog.show(context, "图片上传中", true, null);
        // Collects compressed paths as Luban reports them; the count reaching photos.size()
        // signals that every file is done.
        final ArrayList<String> ysPic = new ArrayList<>(); //压缩后的图片地址
        Luban.with(this)
                .load(photos)
                .ignoreBy(100) //最小
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        ysPic.add(file.getAbsolutePath());
                        // For example, with three photos, only the third success callback posts
                        // the upload. If any file fails, this count never reaches photos.size()
                        // and that batch is not posted.
                        if (ysPic.size() == photos.size()) {
                            //图片都压缩好了，再上传
                            x.http().post(StructuralParametersDao.FileUploadMore(ysPic), new Callback.CommonCallback<String>() {//多文件上传
                                @Override
                                public void onSuccess(String result) {
                                    List<String> album_list = new AnalysisJsonDao(result).FileUploadMore();
                                    if (album_list.get(0).equals("0")) {
                                        album_list.remove(0);
                                        // Server values, original paths and previews are appended
                                        // in the same order so that index i refers to the same
                                        // picture in all three lists.
                                        pic_list.addAll(album_list);
                                        photosOriginal.addAll(photos);
                                        for (int i = 0; i < photos.size(); i++) {
                                            // Each call to loadPic fills the next slot with the
                                            // original file and advances picCount by one.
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
                                public void onError(Throwable ex, boolean isOnCallback) {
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
                        // 当压缩过去出现问题时调用
                        TheUtils.ToastShort(context, "上传失败");
                        // A compression failure closes the dialog, and the lists remain as they
                        // were before the batch.
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }).launch();

    }

    /**
     * 压缩图片所存放的文件夹..
     */
    private String getPath() {
        // Compressed pictures go to a fixed folder under external storage. The trailing slash is
        // part of the returned path.
        String path = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
        File file = new File(path);
        // mkdirs only matters the first time; its result is ignored and the same path is returned
        // whether or not it created the folder.
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Shows the scroll view and containers 0 to i and hides the rest, so exactly i + 1 slots are
     * visible. For example, i = 2 shows containers 0, 1 and 2.
     */
    private void imageShow(int i) {

        // Every case sets all fifteen containers, so a call fully determines which slots are
        // visible regardless of the previous state.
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


        Runnable task = new Runnable() {
            @Override
            public void run() {
                id_horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        };
        // The scroll runs 100 ms later, after the visibility changes have been laid out, so it
        // reaches the newly shown slot at the right end.
        id_horizontalScrollView.postDelayed(task, 100);

    }


    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View view) {
        // 创建弹出式窗口对象
        popupwindow = new PopupWindow(view,
                TheUtils.dip2px(context, 100),
                TheUtils.dip2px(context, 150));
        // Each call builds a new 100 by 150 dp window around the shared customView; it is
        // outside-touchable and focusable.
        popupwindow.setOutsideTouchable(true);
        // 使其聚集
        popupwindow.setFocusable(true);
        // Touching the popup content while it shows dismisses the window and nulls the field, so
        // the next arrow tap creates a fresh window.
        customView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                // Returning false leaves the touch event unconsumed, so it still reaches the
                // remaining handlers.
                return false;
            }
        });
    }


}
