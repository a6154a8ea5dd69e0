/*
 * Shows the detail screen of one leave petition, found by the id passed in the starting Intent.
 * onCreate injects the views, initView reads the id, type and status extras and wires the
 * listeners, and initData posts the detail request. Its success callback parses the reply into
 * listall and hands it to TreatmentOne, which fills the leave type, reason and time, up to fifteen
 * picture thumbnails, the attachment list and the approval and add-sign lists. TreatmentOne also
 * builds YuanTuList and data, which later taps read to open the full picture viewer or a file
 * preview. Other taps open a web page for the petition or a voiding screen whose OK result
 * disables the void button.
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
 * 请假-签呈详情
 */
@ContentView(R.layout.leave_petition_details_activity)
public class LeavePetitionDetailsActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Context used for adapters, toasts, dialogs and Intents. It is the activity itself, so it
     * lives exactly as long as this screen does.
     */
    private Context mContext = this;
    /**
     * Filled in TreatmentOne from the reply's file field. Tapping an item opens
     * FilePreviewActivity with that entry's path and name.
     */
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;            //附件列表

    /**
     * Fifteen fixed thumbnail slots. Slot n shows the nth comma-separated entry of master_img, and
     * a tap on slot n opens the picture viewer at position n of YuanTuList. Slot order, split
     * order and list order must therefore stay aligned.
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
     * Shows the label mapped from the numeric leave type in the reply's message JSON. The map is
     * in TreatmentOne.
     */
    @ViewInject(R.id.type_show)
    private TextView type_show;             //类型
    @ViewInject(R.id.reason_show)
    private TextView reason_show;           //事由
    @ViewInject(R.id.tv_time)
    private TextView tv_time;               //请假时间

    /**
     * Container of the thumbnail row. Only imageShow makes it visible, and only when master_img is
     * non-empty.
     */
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;

    /**
     * Approval process rows from the reply's list key. The empty list made in initView is replaced
     * in TreatmentOne.
     */
    private List<Map<String,String>> datalist;

    /**
     * Approval process list. Nested scrolling is turned off in initView so that it scrolls with
     * the page instead of on its own.
     */
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    private AdapterApprovalProcess adapter;

    /**
     * Created only when list1 has rows. Otherwise the add-sign list and its title stay hidden.
     */
    private AdapterApprovalJiaQian adapter_jq;

    private AdapterPetitionEnclosure adapterEnclosure;

    /**
     * Title of the add-sign section. It is hidden together with recycleView2 when list1 is null or
     * empty.
     */
    @ViewInject(R.id.tv_jiaqian)
    private TextView tv_jiaqian;

    /**
     * Parsed detail reply from AnalysisJsonDao. TreatmentOne reads the keys ret, message,
     * master_img, file, list, list1 and msg from it.
     */
    private Map<String,Object> listall;

    /**
     * Petition id from the Intent. It is sent in the detail request and passed on to the web
     * screen and the voiding screen.
     */
    private String id;

    /***
     * 已作废(7)
     */
    private String status = "";


    //原图地址
    private ArrayList<String> YuanTuList;

    /**
     * Attachment entries, one map per comma-separated item of file, with the keys filePath,
     * fileSize and fileName. The adapter and its click listener both index into this same list by
     * position.
     */
    private ArrayList<Map<String,String>> data;

    private Map<String,String> mapdata;

    @ViewInject(R.id.discard)
    private TextView discard;                   //作废

    /**
     * Petition type from the Intent. It is forwarded only to PetitionWebActivity.
     */
    private String type;

    /**
     * Add-sign list, filled from list1 in TreatmentOne.
     */
    @ViewInject(R.id.recycleView2)
    private RecyclerView getRecycleView2;

    private List<Map<String,String>> datalist_jq;

    /**
     * Shown in initData before the request and dismissed on an empty map, at the end of
     * TreatmentOne, or in onError when the request fails.
     */
    private CustomProgressDialog customProgressDialog;                  //进度条

    /**
     * Views must be injected before initView touches them, and initView must read the id before
     * initData sends it. The three calls therefore keep this order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    /**
     * Sets up the title bar, reads the extras, and prepares the three lists and the click
     * handlers. None of this needs server data, so it runs before the request.
     */
    private void initView() {
        //初始化Title
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleMsg.setText("签呈详情");

        //当前参数
        id = getIntent().getStringExtra("id");
        // type and status are read once here. status decides below whether the void button starts
        // disabled.
        type= getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");

        // data must exist before TreatmentOne appends attachment maps to it.
        data = new ArrayList<>();
        datalist = new ArrayList<>();
        // The title bar's back button returns RESULT_OK to the caller, the same result the
        // hardware back key gives in onKeyDown.
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        //滑动
        recycleView.setNestedScrollingEnabled(false);
        // The add-sign list scrolls with the page for the same reason as the approval list.
        getRecycleView2.setNestedScrollingEnabled(false);

        // Each of the three lists gets its own vertical LinearLayoutManager. A layout manager can
        // be attached to only one RecyclerView, so they cannot share one.
        LinearLayoutManager enclosureLayoutManager = new LinearLayoutManager(this);
        enclosureLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        enclosure_list.setLayoutManager(enclosureLayoutManager);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager2=new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        getRecycleView2.setLayoutManager(layoutManager2);

        // All fifteen thumbnails use this activity as their listener. onClick maps each view id to
        // its slot index.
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
        // The title bar's Search view is also routed through the shared onClick.
        Search.setOnClickListener(this);

        // The void button is also handled in onClick. It opens DiscardReasonActivity only while
        // the button is enabled.
        discard.setOnClickListener(this);

        //已作废时禁用作废按钮并隐藏查看按钮
        if ("7".equals(status)){    //已作废
            discard.setBackgroundResource(R.color.gray_cccccc);
            discard.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            discard.setText("已作废");
            discard.setEnabled(false);
            SearchButtonV(View.GONE);
        }
    }

    /**
     * When NetWork reports no connection, nothing is requested, no dialog appears and the fields
     * stay empty. Otherwise a progress dialog covers the screen until one of the callbacks
     * dismisses it.
     */
    private void initData() {
        if (NetWork.isNetWork(mContext)){
            //进度条
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中，请稍后", true, null);
            Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // An empty map counts as no data. The toast is shown and the dialog is
                    // dismissed here because TreatmentOne, which would otherwise dismiss it, is
                    // not called.
                    listall = new AnalysisJsonDao(result).getDetailPetitionNew();
                    if(listall.size()>0){
                        TreatmentOne();
                    }else{
                        TheUtils.ToastShort(mContext,"暂无数据");
                        if(customProgressDialog!=null){
                            customProgressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // When the request fails, only a toast is shown. The fields keep their empty
                    // layout values, and no retry is made.
                    TheUtils.ToastShort(mContext,"数据加载失败");
                    if(customProgressDialog!=null){
                        customProgressDialog.dismiss();
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            };
            // StructuralParametersDao builds the request parameters, including the petition id.
            // The reply arrives in callback.
            x.http().post(StructuralParametersDao.getDetailPetitionNew(id),callback);
        }
    }

    /**
     * Branches on the ret code. 0 fills the screen, -24 asks the user to log in again, 100 shows
     * the server's msg as a toast, and any other code shows nothing. The dialog is dismissed after
     * every branch.
     */
    private void TreatmentOne() {
        //获取返回码，并提取出message中所需的信息
        if ("0".equals(listall.get("ret"))){
            String message = listall.get("message").toString();
            try {
                // message is itself a JSON string. A JSONException is caught here, so a missing
                // key stops only the text fields: fields set before the failing key keep their
                // values, and the pictures, attachments and lists below still load.
                JSONObject jsonObject = new JSONObject(message);
                String reason = jsonObject.getString("type");
                // Type codes 0 to 6 map to personal, sick, time off in lieu, marriage, maternity,
                // paternity and other leave. Any other code leaves type_show unchanged.
                if ("0".equals(reason)){
                    type_show.setText("事假");
                }else if ("1".equals(reason)){
                    type_show.setText("病假");
                }else if ("2".equals(reason)){
                    type_show.setText("调休");
                }else if ("3".equals(reason)){
                    type_show.setText("婚假");
                }else if ("4".equals(reason)){
                    type_show.setText("产假");
                }else if ("5".equals(reason)){
                    type_show.setText("陪产");
                }else if ("6".equals(reason)){
                    type_show.setText("其他");
                }
                // origin holds the leave reason and date holds the leave time. Both are shown as
                // sent, with no formatting.
                reason_show.setText(jsonObject.getString("origin"));    //事由
                tv_time.setText(jsonObject.getString("date"));          //时间
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // master_img is a comma-separated list of image paths relative to MySettings.ImageUrl.
            String master_img = listall.get("master_img").toString();
            YuanTuList = new ArrayList<>();
            // Builds the full-size URL list for the picture viewer. For "a.jpg,b.jpg" it holds
            // ImageUrl+a.jpg at position 0 and ImageUrl+b.jpg at position 1, matching thumbnail
            // slots 0 and 1.
            for (int i=0;i< master_img.split(",").length;i++){
                YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[i]);
            }
            // The thumbnails load from the same paths, so each thumbnail and its full-size entry
            // share one URL.
            imageShow(master_img);

            //附件 路径:大小:文件名
            String file = listall.get("file").toString();
            // Each comma-separated entry has the form path:size:name. For doc/a.pdf:12KB:a.pdf the
            // map gets filePath doc/a.pdf, fileSize 12KB and fileName a.pdf. An entry with fewer
            // than three colon-separated parts makes strData[1] or strData[2] throw.
            if (file!=null&&!"".equals(file)) {
                String[] fileSplit = file.split(",");
                for (int a = 0;a<fileSplit.length;a++){
                    Map<String,String> mapData = new HashMap<>();
                    String[] strData = fileSplit[a].split(":");
                    mapData.put("fileSize", strData[1]);
                    mapData.put("fileName", strData[2]);
                    mapData.put("filePath", strData[0]);
                    data.add(mapData);
                }
                // The adapter and its listener are created only when file is non-empty. With no
                // attachments, enclosure_list gets no adapter.
                adapterEnclosure = new AdapterPetitionEnclosure(mContext,data);
                adapterEnclosure.setShow(false);
                enclosure_list.setAdapter(adapterEnclosure);
                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener()
                {
                    @Override
                    public void onItemClick(View view, int position)
                    {
                        // Reads from the same data list that the adapter shows, so position maps
                        // straight to the tapped entry.
                        String filePath = data.get(position).get("filePath");
                        String fileName = data.get(position).get("fileName");
                        startActivity(new Intent(mContext,FilePreviewActivity.class)
                                .putExtra("filePath",filePath)
                                .putExtra("fileName",fileName));
                    }
                });
            }

            //流程信息
            datalist = (List<Map<String, String>>) listall.get("list");
            //流程图适配器
            adapter = new AdapterApprovalProcess(mContext,datalist);
            // list is cast without a check to a list of string maps. The adapter is set whenever
            // ret is 0, even when the list is empty.
            recycleView.setAdapter(adapter);
            //加签信息
            datalist_jq = (List<Map<String, String>>) listall.get("list1");
            // A null or empty list1 hides the add-sign list and its title, so no empty section is
            // shown.
            if(datalist_jq==null||datalist_jq.size()==0){
                getRecycleView2.setVisibility(View.GONE);
                tv_jiaqian.setVisibility(View.GONE);
            }else{
                adapter_jq = new AdapterApprovalJiaQian(mContext,datalist_jq);
                getRecycleView2.setAdapter(adapter_jq);
            }
        }else if ("-24".equals(listall.get("ret"))){
            // -24 hands control to TheUtils.LoginAgain. Nothing on this screen is filled.
            TheUtils.LoginAgain(mContext);
        }else if ("100".equals(listall.get("ret"))){
            // 100 shows the server's msg text as a toast, with no other change to the screen.
            TheUtils.ToastShort(mContext,listall.get("msg").toString());
        }

        // Placed after all branches so that the dialog closes whatever ret code came back.
        if(customProgressDialog!=null){
            customProgressDialog.dismiss();
        }
    }

    /**
     * Shows one thumbnail per comma-separated entry of thumb_img, up to fifteen. For n entries,
     * slots 0 to n-1 are made visible and loaded from MySettings.ImageUrl plus the entry, and
     * slots n to 14 are hidden. With more than fifteen entries no branch matches: the row is
     * shown, but the slots keep their layout visibility and no image is loaded. For a null or
     * empty string, the row keeps the visibility the layout gave it.
     */
    private void imageShow(String thumb_img) {
        if (thumb_img!=null&&!"".equals(thumb_img)){
            id_horizontalScrollView.setVisibility(View.VISIBLE);
            String[] thumb_urls = thumb_img.split(",");
            // Only the first test uses i. The later branches split thumb_img again, which gives
            // the same count.
            int i = thumb_urls.length;
            if (i == 1){
                // Every branch sets all fifteen slots, so the result does not depend on the
                // visibility the layout gave them.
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
                // ImageLoader loads asynchronously into the view, so each thumbnail appears when
                // its download finishes, not when this line runs.
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[0],add_picture_iv0);
            }else if (thumb_img.split(",").length == 2){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[0],add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[1],add_picture_iv1);
            }else if (thumb_img.split(",").length == 3){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[0],add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[1],add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[2],add_picture_iv2);
            }else if (thumb_img.split(",").length == 4){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[0],add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[1],add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[2],add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[3],add_picture_iv3);
            }else if (thumb_img.split(",").length == 5){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[0],add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[1],add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[2],add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[3],add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[4],add_picture_iv4);
            }else if (thumb_img.split(",").length == 6){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[0],add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[1],add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[2],add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[3],add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[4],add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[5],add_picture_iv5);
            }else if (thumb_img.split(",").length == 7){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[0],add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[1],add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[2],add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[3],add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[4],add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[5],add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[6],add_picture_iv6);
            }else if (thumb_img.split(",").length == 8){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[0],add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[1],add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[2],add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[3],add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[4],add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[5],add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[6],add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[7],add_picture_iv7);
            }else if (thumb_img.split(",").length == 9){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[0],add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[1],add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[2],add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[3],add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[4],add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[5],add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[6],add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[7],add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[8],add_picture_iv8);
            }else if (thumb_img.split(",").length == 10){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[0],add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[1],add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[2],add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[3],add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[4],add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[5],add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[6],add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[7],add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[8],add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[9],add_picture_iv9);
            }else if(thumb_img.split(",").length == 11){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[0],add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[1],add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[2],add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[3],add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[4],add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[5],add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[6],add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[7],add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[8],add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[9],add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[10],add_picture_iv10);
            }else if(thumb_img.split(",").length == 12){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[0],add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[1],add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[2],add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[3],add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[4],add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[5],add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[6],add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[7],add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[8],add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[9],add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[10],add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[11],add_picture_iv11);
            }else if(thumb_img.split(",").length == 13){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[0],add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[1],add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[2],add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[3],add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[4],add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[5],add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[6],add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[7],add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[8],add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[9],add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[10],add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[11],add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[12],add_picture_iv12);
            }else if(thumb_img.split(",").length == 14){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[0],add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[1],add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[2],add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[3],add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[4],add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[5],add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[6],add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[7],add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[8],add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[9],add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[10],add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[11],add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[12],add_picture_iv12);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[13],add_picture_iv13);
            }else if(thumb_img.split(",").length == 15){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[0],add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[1],add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[2],add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[3],add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[4],add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[5],add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[6],add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[7],add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[8],add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[9],add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[10],add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[11],add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[12],add_picture_iv12);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[13],add_picture_iv13);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+thumb_urls[14],add_picture_iv14);
            }
        }
    }

    private String getPath() {
        //文件的位置根目录
        String path = Environment.getExternalStorageDirectory()+"/YunGuanLi/ImageCut/";
        File f = new File(path);
        if(!f.exists()){
            f.mkdirs();
        }
        return path;
    }

    /**
     * Dispatches by view id. imgSearch opens PetitionWebActivity with id and type, each thumbnail
     * passes its slot index and view to startAty, and discard opens DiscardReasonActivity with
     * request code 1010.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgSearch:
                startActivity(new Intent(mContext,PetitionWebActivity.class).putExtra("id",id)
                        .putExtra("type",type));
                break;
            // The index passed here must equal the slot's position in master_img, because startAty
            // sends it to the viewer as the start position.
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
            // 1010 is also matched in onActivityResult, so changing one value means changing the
            // other.
            case R.id.discard:              //作废
                startActivityForResult(new Intent(mContext,DiscardReasonActivity.class)
                        .putExtra("id",id),1010);
                break;
        }
    }

    /**
     * Only a RESULT_OK reply to request 1010 disables the void button. A voiding screen closed any
     * other way leaves the button active. The parameter named data is the returned Intent and
     * hides the attachment field of the same name inside this method.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1010&&resultCode==RESULT_OK){
            // Applies the same disabled look as the status 7 case in initView, without reloading
            // the petition from the server.
            discard.setBackgroundResource(R.color.gray_cccccc);
            discard.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            discard.setText("已作废");
            discard.setEnabled(false);
            SearchButtonV(View.GONE);
        }
    }

    /**
     * Back sets RESULT_OK and finishes, matching the title bar's back button. The method returns
     * false for every key and does not call the superclass, so this screen handles no other key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return false;
    }

    /**
     * 进入图片界面，并将数据放入
     * @param i
     */
    private void startAty(int i,View view) {
        // Builds the viewer's bundle: the tapped thumbnail's window position, its size as 70dp in
        // pixels, YuanTuList as JSON under imgdatas, and the slot index as position. For example,
        // with three images and a tap on slot 1, imgdatas holds three URLs and position is 1.
        Intent intent =new Intent(mContext,ShowPictureActivity.class);
        Bundle bundle=new Bundle();
        //这里获取真实位置信息。
        int[] location = new int[2];
        // getLocationInWindow puts x in location[0] and y in location[1], in window pixels. It is
        // read at tap time, so the current scroll of the page and the thumbnail row is included.
        view.getLocationInWindow(location);
        int locationX = location[0];
        int locationY = location[1];
        //封装位置信息
        bundle.putInt("x",locationX);
        bundle.putInt("y",locationY);
        // 70dp is passed for both width and height after dip2px converts it to pixels. Bundle keys
        // are plain strings, so the spelling hight must match whatever reads this bundle.
        bundle.putInt("width", TheUtils.dip2px(mContext,70f));
        bundle.putInt("hight",TheUtils.dip2px(mContext,70f));
        Gson gson = new Gson();
        // Gson writes YuanTuList as a JSON array of URL strings. The list must already have been
        // built by TreatmentOne, so that position indexes into it.
        bundle.putString("imgdatas",gson.toJson(YuanTuList));
        bundle.putInt("position",i);//当前点击图片在data中的位置
        // column_num is a fixed 3. The two spacings are 3dp converted to pixels, and both are
        // passed to the viewer as they are.
        bundle.putInt("column_num",3);
        bundle.putInt("horizontal_space", TheUtils.dip2px(mContext,3f));
        bundle.putInt("vertical_space", TheUtils.dip2px(mContext,3f));
        intent.putExtras(bundle);
        // mContext is this activity, so this is a normal activity start with no result expected
        // back.
        mContext.startActivity(intent);
    }
}
