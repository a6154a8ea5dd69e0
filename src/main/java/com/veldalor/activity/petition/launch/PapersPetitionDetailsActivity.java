/*
 * Shows one petition's details, fetched by the id passed in the launching Intent, and lets the
 * user void it or open its images, attachments and web view. onCreate injects the views, then
 * initView reads the intent extras and wires the lists and listeners, then initData posts the
 * request. The parsed response map listall is rendered by TreatmentOne: title, purpose, the three
 * flag checkboxes, up to fifteen images through imageShow, the attachment list, the approval
 * process list and the optional countersign list. Thumbnail clicks go through onClick to startAty.
 * The discard button starts DiscardReasonActivity with request code 1010, and onActivityResult
 * greys the button out when that screen returns RESULT_OK.
 */
package com.veldalor.activity.petition.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.petition.DiscardReasonActivity;
import com.veldalor.activity.petition.FilePreviewActivity;
import com.veldalor.activity.petition.PetitionWebActivity;
import com.veldalor.activity.petition.ShowPictureActivity;
import com.veldalor.adapter.AdapterApprovalJiaQian;
import com.veldalor.adapter.AdapterApprovalProcess;
import com.veldalor.adapter.AdapterPetitionEnclosure;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * xUtils reads this annotation during x.view().inject(this) in onCreate and uses it to set the
 * content view, so no setContentView call appears in this class.
 */
@ContentView(R.layout.papers_petition_details_activity)
public class PapersPetitionDetailsActivity extends BaseActivity implements
        View.OnClickListener {
    // 上下文对象
    private Context mContext = PapersPetitionDetailsActivity.this;
    private Map<String, String> mapdata;
    /**
     * Holds the approval-process rows. initView sets it to an empty list, and TreatmentOne
     * replaces it with the "list" entry of the parsed response before handing it to the adapter.
     */
    private List<Map<String, String>> datalist;
    /**
     * Holds the rows of the "list1" entry. When it is null or empty, TreatmentOne hides both the
     * second RecyclerView and its tv_jiaqian label instead of creating adapter_jq.
     */
    private List<Map<String, String>> datalist_jq;
    /**
     * Parsed response produced by AnalysisJsonDao.getDetailPetitionNew(). TreatmentOne reads the
     * keys "ret", "message", "master_img", "file", "list", "list1" and "msg" from it. Every access
     * goes through this shared field, so TreatmentOne must only run after onSuccess has assigned
     * it.
     */
    private Map<String, Object> listall;
    /**
     * Both adapters are created once per successful load. Each is bound to the list object that
     * was current when it was built, so replacing datalist or datalist_jq later would not change
     * what they display.
     */
    private AdapterApprovalProcess adapter;
    private AdapterApprovalJiaQian adapter_jq;
    // 自定义dialog
    private CustomProgressDialog customProgressDialog;
    // 上个页面传值
    private String id;
    /**
     * Read from the intent but used only when opening PetitionWebActivity, where it is forwarded
     * unchanged together with id.
     */
    private String type;
    /*标题*/
    @ViewInject(R.id.title_show)
    private TextView title_show;
    /*主送*/
    @ViewInject(R.id.tv_check)
    private CheckBox tv_check;
    /*抄送*/
    @ViewInject(R.id.copy_check)
    private CheckBox copy_check;
    /*印章*/
    @ViewInject(R.id.scanning_check)
    private CheckBox scanning_check;
    /*查看正文*/
    @ViewInject(R.id.content_show)
    private TextView content_show;
    /*状态:7已作废*/
    private String status = "";
    /*作废*/
    @ViewInject(R.id.discard)
    private TextView discard;
    /*图片*/
    @ViewInject(R.id.add_picture_iv0)
    private ImageView add_picture_iv0;
    /**
     * The fifteen views add_picture_iv0 to add_picture_iv14 are fixed slots. Slot k shows the k-th
     * comma-separated entry of master_img, and clicking it passes k to startAty. Fifteen is
     * therefore the most images this screen can show.
     */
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
    /*图片*/
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;
    /**
     * Full image URLs (MySettings.ImageUrl plus each comma-separated entry), in the same order as
     * the image slots. startAty sends the whole list, so the clicked slot index is also the index
     * into this list.
     */
    private ArrayList<String> YuanTuList;

    /*全部流程*/
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    /*加签流程*/
    @ViewInject(R.id.recycleView2)
    private RecyclerView recycleView2;
    /*加签标签*/
    @ViewInject(R.id.tv_jiaqian)
    private TextView tv_jiaqian;
    /*附件*/
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;

    /**
     * Attachment rows with the keys "fileSize", "fileName" and "filePath". The adapter's click
     * handler looks rows up by position in this same list, so the list and the adapter must stay
     * in step.
     */
    private ArrayList<Map<String, String>> data;
    private AdapterPetitionEnclosure adapterEnclosure;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    /**
     * Sets up everything that does not depend on the server response: title bar, intent extras,
     * layout managers, click listeners, and the voided state when status is "7".
     */
    private void initView() {
        // The title-bar members used below (TitleMsg, Back, Search) and the visibility helpers
        // come from BaseActivity. Their visibility is switched on here before any listeners are
        // attached.
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleMsg.setText("签呈详情");
        // id, type and status may each be null if the launcher omitted them. status is only
        // compared as "7".equals(status), so a null status just leaves the discard button active.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");
        data = new ArrayList<>();
        datalist = new ArrayList<>();
        // The title-bar Back button reports RESULT_OK before finishing, the same result as the
        // hardware back key in onKeyDown, so the caller gets one result whichever way the user
        // leaves.
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setResult(RESULT_OK);
                finish();
            }
        });
        // Turns off nested scrolling for the two process lists, so they do not take part in nested
        // scrolling with a scrolling parent.
        recycleView.setNestedScrollingEnabled(false);
        recycleView2.setNestedScrollingEnabled(false);

        // 设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Each RecyclerView needs its own LayoutManager instance, because one manager cannot be
        // attached to two lists. That is why three vertical managers are created.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        enclosure_list.setLayoutManager(linearLayoutManager);

        // 设置布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(mLayoutManager);

        // 设置布局管理器
        LinearLayoutManager mLayoutManager_jq = new LinearLayoutManager(this);
        mLayoutManager_jq.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView2.setLayoutManager(mLayoutManager_jq);

        // All fifteen slots route to this activity's onClick, which maps each view id to its slot
        // index for startAty.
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
        // The three checkboxes only display state. They are made non-clickable, and TreatmentOne
        // sets them from the flag string instead of the user doing so.
        tv_check.setClickable(false);
        copy_check.setClickable(false);
        scanning_check.setClickable(false);
        // Search and discard also go through onClick. The discard case starts
        // DiscardReasonActivity for a result with request code 1010.
        Search.setOnClickListener(this);
        discard.setOnClickListener(this);
        // Status "7" means the petition is already void. This applies the same disabled look that
        // onActivityResult applies after a successful void, and hides the title-bar search button,
        // which is the control that opens PetitionWebActivity.
        if ("7".equals(status)) {
            discard.setBackgroundResource(R.color.gray_cccccc);
            discard.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            discard.setText("已作废");
            discard.setEnabled(false);
            super.SearchButtonV(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // With no network, nothing is requested and no message is shown, so the screen keeps only
        // what initView set up.
        if (NetWork.isNetWork(mContext)) {
            // The dialog is dismissed in the empty-map branch, at the end of TreatmentOne or in
            // onError. onCancelled and onFinished leave it as is.
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中，请稍后", true,
                    null);
            // Posts to the URL built from id. The callback methods run on the main thread under
            // xUtils, which is why they can touch views and dialogs directly.
            x.http().post(StructuralParametersDao.getDetailPetitionNew(id),
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String arg0) {
                            // Parsing builds a new map on every response. An empty map is treated
                            // as "no data"; otherwise the "ret" code decides inside TreatmentOne
                            // what gets shown.
                            listall = new AnalysisJsonDao(arg0).getDetailPetitionNew();
                            if (listall.size() > 0) {
                                TreatmentOne();
                            } else {
                                // The null check covers the case where CustomProgressDialog.show
                                // did not return a dialog.
                                TheUtils.ToastShort(mContext, "暂无数据");
                                if (customProgressDialog != null)
                                    customProgressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Throwable arg0, boolean arg1) {
                            // A network or HTTP failure only shows a toast and closes the dialog.
                            // The views keep the state initView gave them and no retry is
                            // scheduled.
                            TheUtils.ToastShort(mContext, "数据加载失败");
                            if (customProgressDialog != null)
                                customProgressDialog.dismiss();
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException arg0) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
        }
    }

    /**
     * Renders the parsed response. "ret" "0" fills the whole screen, "-24" calls
     * TheUtils.LoginAgain, and "100" shows the server's "msg" as a toast. Any other code shows
     * nothing. Whatever the code, the progress dialog is dismissed at the end.
     */
    private void TreatmentOne() {
        // Values are compared with "0".equals(...), so a missing "ret" entry matches none of the
        // three branches and only the dialog dismissal runs.
        if ("0".equals(listall.get("ret"))) {
            // "message" carries a nested JSON object as text, so it is parsed again here to read
            // "name", "purpose" and "flag".
            String message = listall.get("message").toString();
            try {
                // A JSONException from a missing key or bad text is caught just around this block.
                // Title and checkboxes may then be partly filled, but images, attachments and
                // process lists below still render.
                JSONObject object = new JSONObject(message);
                /*标题*/
                title_show.setText(object.getString("name"));
                /*主题*/
                content_show.setText(object.getString("purpose"));
                /*主抄印*/
                String flag = object.getString("flag");
                // Each character of flag checks one box: '0' for tv_check, '1' for copy_check, '2'
                // for scanning_check. Other characters are ignored. For example, "02" checks
                // tv_check and scanning_check and leaves copy_check unchanged. Repeated characters
                // just set the same box again.
                for (int i = 0; i < flag.length(); i++) {
                    String s = String.valueOf(flag.charAt(i));
                    if ("0".equals(s)) {
                        tv_check.setChecked(true);
                        tv_check.setBackground(getResources().getDrawable(R.mipmap.checkbox_yes));
                    } else if ("1".equals(s)) {
                        copy_check.setChecked(true);
                        copy_check.setBackground(getResources().getDrawable(R.mipmap.checkbox_yes));
                    } else if ("2".equals(s)) {
                        scanning_check.setChecked(true);
                        scanning_check.setBackground(getResources().getDrawable(R.mipmap.checkbox_yes));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            /*图片*/
            String master_img = listall.get("master_img").toString();
            // The list is rebuilt from master_img on each load, one full URL per comma-separated
            // entry, matching imageShow's split so slot k and list index k refer to the same
            // image.
            YuanTuList = new ArrayList<String>();
            for (int i = 0; i < master_img.split(",").length; i++) {
                YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[i]);
            }
            // imageShow receives the raw comma-separated string, not the URL list, and adds
            // MySettings.ImageUrl itself when loading each slot.
            imageShow(master_img);

            //附件
            String file = listall.get("file").toString();
            // An empty "file" value skips the whole block, so no adapter is set and the attachment
            // list stays empty.
            if (file != null && !"".equals(file)) {
                // Attachments are separated by commas, and each one has the form path:size:name.
                // For example "docs/a.pdf:12KB:a.pdf" gives filePath "docs/a.pdf", fileSize "12KB"
                // and fileName "a.pdf".
                String[] split = file.split(",");
                for (int i = 0; i < split.length; i++) {
                    Map<String, String> map = new HashMap<>();
                    // Fields are taken by position after splitting on ':', so an entry needs at
                    // least three fields for fil[1] and fil[2] to exist. A colon inside any field
                    // shifts the later fields.
                    String[] fil = split[i].split(":");
                    map.put("fileSize", fil[1]);
                    map.put("fileName", fil[2]);
                    map.put("filePath", fil[0]);
                    data.add(map);
                }
                adapterEnclosure = new AdapterPetitionEnclosure(mContext,
                        data);
                // setShow(false) is called before the adapter is attached to the list, so the
                // first bind already uses that setting.
                adapterEnclosure.setShow(false);
                enclosure_list.setAdapter(adapterEnclosure);

                // Rows are added to data before the adapter is created, and the click handler
                // reads back from the same data list by position.
                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // Only path and name are passed to FilePreviewActivity; fileSize is used
                        // for display only.
                        String filePath = data.get(position).get("filePath");
                        String fileName = data.get(position).get("fileName");
                        startActivity(new Intent(mContext, FilePreviewActivity.class)
                                .putExtra("filePath", filePath)
                                .putExtra("fileName", fileName));
                    }

                });
            }

            /*全部流程*/
            datalist = (List<Map<String, String>>) listall.get("list");
            // The "list" value is cast without a check. The adapter receives whatever list object
            // AnalysisJsonDao stored under that key.
            adapter = new AdapterApprovalProcess(mContext, datalist);
            recycleView.setAdapter(adapter);

            /*加签流程*/
            datalist_jq = (List<Map<String, String>>) listall.get("list1");
            // The countersign section is hidden when "list1" is missing or empty, so the label
            // never appears above an empty list.
            if (datalist_jq == null || datalist_jq.size() == 0) {
                recycleView2.setVisibility(View.GONE);
                tv_jiaqian.setVisibility(View.GONE);
            } else {
                adapter_jq = new AdapterApprovalJiaQian(mContext, datalist_jq);
                recycleView2.setAdapter(adapter_jq);
            }
        } else if ("-24".equals(listall.get("ret"))) {
            // "-24" sends the user to log in again through TheUtils. This screen shows none of the
            // petition data in that case.
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(listall.get("ret"))) {
            // "100" shows the server-supplied "msg" text, so that key is expected to be present
            // whenever this code arrives.
            TheUtils.ToastShort(mContext, listall.get("msg").toString());
        }
        // Runs for every "ret" value, matching the dismiss calls in the empty-map and error
        // callbacks, so each path that showed the dialog closes it once.
        if (customProgressDialog != null)
            customProgressDialog.dismiss();
    }

    /**
     * 原图片显示
     *
     * @param thumb_img 以逗号分隔的图片地址
     */
    private void imageShow(String thumb_img) {
        // Null or empty input skips the block, so id_horizontalScrollView keeps whatever
        // visibility the layout gave it. Otherwise it is made visible and the entry count n picks
        // one branch, which shows slots 0 to n-1, hides slots n to 14, and loads split[k] into
        // slot k.
        if (thumb_img != null && !"".equals(thumb_img)) {
            id_horizontalScrollView.setVisibility(View.VISIBLE);
            // Note that "a,b,".split(",") yields two entries because Java drops trailing empty
            // strings, so n counts only up to the last non-empty entry. For example "a.jpg,b.jpg"
            // gives n = 2.
            String[] split = thumb_img.split(",");
            int length = split.length;
            // Every branch sets all fifteen slots, not just the ones it shows, so each view's
            // visibility is fully decided by the current count.
            if (length == 1) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.GONE);
                add_picture_iv2.setVisibility(View.GONE);
                add_picture_iv3.setVisibility(View.GONE);
                add_picture_iv4.setVisibility(View.GONE);
                add_picture_iv5.setVisibility(View.GONE);
                add_picture_iv6.setVisibility(View.GONE);
                add_picture_iv7.setVisibility(View.GONE);
                add_picture_iv8.setVisibility(View.GONE);
                add_picture_iv9.setVisibility(View.GONE);
                add_picture_iv10.setVisibility(View.GONE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
            } else if (thumb_img.split(",").length == 2) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.GONE);
                add_picture_iv3.setVisibility(View.GONE);
                add_picture_iv4.setVisibility(View.GONE);
                add_picture_iv5.setVisibility(View.GONE);
                add_picture_iv6.setVisibility(View.GONE);
                add_picture_iv7.setVisibility(View.GONE);
                add_picture_iv8.setVisibility(View.GONE);
                add_picture_iv9.setVisibility(View.GONE);
                add_picture_iv10.setVisibility(View.GONE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
            } else if (thumb_img.split(",").length == 3) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.GONE);
                add_picture_iv4.setVisibility(View.GONE);
                add_picture_iv5.setVisibility(View.GONE);
                add_picture_iv6.setVisibility(View.GONE);
                add_picture_iv7.setVisibility(View.GONE);
                add_picture_iv8.setVisibility(View.GONE);
                add_picture_iv9.setVisibility(View.GONE);
                add_picture_iv10.setVisibility(View.GONE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
            } else if (thumb_img.split(",").length == 4) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.GONE);
                add_picture_iv5.setVisibility(View.GONE);
                add_picture_iv6.setVisibility(View.GONE);
                add_picture_iv7.setVisibility(View.GONE);
                add_picture_iv8.setVisibility(View.GONE);
                add_picture_iv9.setVisibility(View.GONE);
                add_picture_iv10.setVisibility(View.GONE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
            } else if (thumb_img.split(",").length == 5) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.GONE);
                add_picture_iv6.setVisibility(View.GONE);
                add_picture_iv7.setVisibility(View.GONE);
                add_picture_iv8.setVisibility(View.GONE);
                add_picture_iv9.setVisibility(View.GONE);
                add_picture_iv10.setVisibility(View.GONE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
            } else if (thumb_img.split(",").length == 6) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.VISIBLE);
                add_picture_iv6.setVisibility(View.GONE);
                add_picture_iv7.setVisibility(View.GONE);
                add_picture_iv8.setVisibility(View.GONE);
                add_picture_iv9.setVisibility(View.GONE);
                add_picture_iv10.setVisibility(View.GONE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
            } else if (thumb_img.split(",").length == 7) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.VISIBLE);
                add_picture_iv6.setVisibility(View.VISIBLE);
                add_picture_iv7.setVisibility(View.GONE);
                add_picture_iv8.setVisibility(View.GONE);
                add_picture_iv9.setVisibility(View.GONE);
                add_picture_iv10.setVisibility(View.GONE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
            } else if (thumb_img.split(",").length == 8) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.VISIBLE);
                add_picture_iv6.setVisibility(View.VISIBLE);
                add_picture_iv7.setVisibility(View.VISIBLE);
                add_picture_iv8.setVisibility(View.GONE);
                add_picture_iv9.setVisibility(View.GONE);
                add_picture_iv10.setVisibility(View.GONE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
            } else if (thumb_img.split(",").length == 9) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.VISIBLE);
                add_picture_iv6.setVisibility(View.VISIBLE);
                add_picture_iv7.setVisibility(View.VISIBLE);
                add_picture_iv8.setVisibility(View.VISIBLE);
                add_picture_iv9.setVisibility(View.GONE);
                add_picture_iv10.setVisibility(View.GONE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
            } else if (thumb_img.split(",").length == 10) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.VISIBLE);
                add_picture_iv6.setVisibility(View.VISIBLE);
                add_picture_iv7.setVisibility(View.VISIBLE);
                add_picture_iv8.setVisibility(View.VISIBLE);
                add_picture_iv9.setVisibility(View.VISIBLE);
                add_picture_iv10.setVisibility(View.GONE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[9], add_picture_iv9);
            } else if (thumb_img.split(",").length == 11) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.VISIBLE);
                add_picture_iv6.setVisibility(View.VISIBLE);
                add_picture_iv7.setVisibility(View.VISIBLE);
                add_picture_iv8.setVisibility(View.VISIBLE);
                add_picture_iv9.setVisibility(View.VISIBLE);
                add_picture_iv10.setVisibility(View.VISIBLE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[10], add_picture_iv10);
            } else if (thumb_img.split(",").length == 12) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.VISIBLE);
                add_picture_iv6.setVisibility(View.VISIBLE);
                add_picture_iv7.setVisibility(View.VISIBLE);
                add_picture_iv8.setVisibility(View.VISIBLE);
                add_picture_iv9.setVisibility(View.VISIBLE);
                add_picture_iv10.setVisibility(View.VISIBLE);
                add_picture_iv11.setVisibility(View.VISIBLE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[11], add_picture_iv11);
            } else if (thumb_img.split(",").length == 13) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.VISIBLE);
                add_picture_iv6.setVisibility(View.VISIBLE);
                add_picture_iv7.setVisibility(View.VISIBLE);
                add_picture_iv8.setVisibility(View.VISIBLE);
                add_picture_iv9.setVisibility(View.VISIBLE);
                add_picture_iv10.setVisibility(View.VISIBLE);
                add_picture_iv11.setVisibility(View.VISIBLE);
                add_picture_iv12.setVisibility(View.VISIBLE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[12], add_picture_iv12);
            } else if (thumb_img.split(",").length == 14) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.VISIBLE);
                add_picture_iv6.setVisibility(View.VISIBLE);
                add_picture_iv7.setVisibility(View.VISIBLE);
                add_picture_iv8.setVisibility(View.VISIBLE);
                add_picture_iv9.setVisibility(View.VISIBLE);
                add_picture_iv10.setVisibility(View.VISIBLE);
                add_picture_iv11.setVisibility(View.VISIBLE);
                add_picture_iv12.setVisibility(View.VISIBLE);
                add_picture_iv13.setVisibility(View.VISIBLE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[12], add_picture_iv12);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[13], add_picture_iv13);
            } else if (thumb_img.split(",").length == 15) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.VISIBLE);
                add_picture_iv6.setVisibility(View.VISIBLE);
                add_picture_iv7.setVisibility(View.VISIBLE);
                add_picture_iv8.setVisibility(View.VISIBLE);
                add_picture_iv9.setVisibility(View.VISIBLE);
                add_picture_iv10.setVisibility(View.VISIBLE);
                add_picture_iv11.setVisibility(View.VISIBLE);
                add_picture_iv12.setVisibility(View.VISIBLE);
                add_picture_iv13.setVisibility(View.VISIBLE);
                add_picture_iv14.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[12], add_picture_iv12);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[13], add_picture_iv13);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[14], add_picture_iv14);
            }
        }
    }

    /**
     * Builds a directory path under external storage and tries to create it. The mkdirs result is
     * discarded by the empty if, so the same path string is returned whether the directory was
     * created, already existed or could not be made.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory()
                + "/YunGuanLi/ImageCut/";
        File f = new File(path);
        if (f.mkdirs()) {
        }
        return path;
    }

    /**
     * Dispatches on view id. The fifteen image cases map each slot id to its index 0 to 14 for
     * startAty; imgSearch and discard open the other screens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            // Opens PetitionWebActivity with the same id and type this screen received. It is
            // started without a result, so nothing here reacts when it closes.
            case R.id.imgSearch:
                startActivity(new Intent(mContext, PetitionWebActivity.class)
                        .putExtra("id", id)
                        .putExtra("type", type));
                break;
            // Request code 1010 is the only value onActivityResult checks, so the two must match
            // for the button to grey out after a successful void.
            case R.id.discard:
                startActivityForResult(new Intent(mContext, DiscardReasonActivity.class)
                        .putExtra("id", id), 1010);
                break;
            default:
                break;
        }
    }

    /**
     * Inside this method the parameter named data hides the attachment field data. The returned
     * Intent is not read; only the request and result codes matter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the 1010 request changes the UI, applying the same voided look
        // initView uses for status "7". Any other result, or a cancelled void screen, leaves the
        // button active.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            discard.setBackgroundResource(R.color.gray_cccccc);
            discard.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            discard.setText("已作废");
            discard.setEnabled(false);
            super.SearchButtonV(View.GONE);
        }
    }

    /**
     * Handles the hardware back key the same way as the title-bar Back button, setting RESULT_OK
     * before finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        // Returns false for every key, including back after finish has been called.
        return false;
    }

    /**
     * Starts ShowPictureActivity for the tapped thumbnail with its position in the window, its
     * size, the full URL list as JSON and the index to open. Bundle extras are read back by key
     * name, so renaming a key here, including "hight", breaks the match with whatever reads them.
     */
    private void startAty(int position, View v) {
        Intent intent = new Intent(mContext, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        // getLocationInWindow fills location with the view's top-left corner in window
        // coordinates, so x and y refer to the tapped view at tap time, after any scrolling of the
        // horizontal strip.
        v.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
        int x = location[0];
        int y = location[1];
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        // Width and height are both 70dp converted to pixels for this device by TheUtils.dip2px.
        // For example, on a density of 2.0 that would be 140px.
        bundle.putInt("width", TheUtils.dip2px(mContext, 70));
        bundle.putInt("hight", TheUtils.dip2px(mContext, 70));
        Gson gson = new Gson();
        // Gson serializes the whole URL list, so the picture screen gets every image, not just the
        // tapped one, and can move between them starting from position.
        bundle.putString("imgdatas", gson.toJson(YuanTuList));
        bundle.putInt("position", position);
        // The grid values 3 columns and 3dp spacing are passed as fixed numbers; nothing in this
        // activity lays thumbnails out that way, since they sit in a single horizontal strip.
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));
        bundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));
        intent.putExtras(bundle);
        // Started as a normal activity without a result, so returning from the picture screen does
        // not trigger onActivityResult here.
        mContext.startActivity(intent);
    }
}
