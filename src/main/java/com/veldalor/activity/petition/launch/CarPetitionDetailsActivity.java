/*
 * Shows the details of one vehicle petition fetched from the server: vehicle model, purpose,
 * count, destination, date, up to fifteen photo thumbnails, a list of attachments, the approval
 * steps and an optional second approval list. onCreate injects the views, initView reads the id,
 * type and status extras and wires the listeners, then initData posts one request whose parsed
 * result TreatmentOne spreads over the views, calling imageShow for the thumbnails. Shared state
 * joins these steps: TreatmentOne fills YuanTuList and data, which startAty and the attachment
 * click listener later read by index. Tapping a thumbnail opens ShowPictureActivity, the search
 * button opens PetitionWebActivity, and the discard button starts DiscardReasonActivity, whose
 * RESULT_OK under request code 1010 greys the button out.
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
 * 签呈详情界面
 */
@ContentView(R.layout.car_petition_details_activity)
public class CarPetitionDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The activity itself, kept as a field so the anonymous callbacks and listeners below can use
     * it as their Context for toasts, dialogs, adapters and Intents.
     */
    private Context mContext = CarPetitionDetailsActivity.this;
    @ViewInject(R.id.title_show)
    private TextView title_show;//车型
    @ViewInject(R.id.purpose_show)
    private TextView purpose_show;//原因
    @ViewInject(R.id.num_show)
    private TextView num_show;//数量
    @ViewInject(R.id.termini_show)
    private TextView termini_show;//目的地
    @ViewInject(R.id.time_show)
    private TextView time_show;//时间
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;//审批流程
    @ViewInject(R.id.recycleView2)
    private RecyclerView recycleView2;//加签
    @ViewInject(R.id.tv_jiaqian)
    private TextView tv_jiaqian;//加签审批文字
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;//附件
    @ViewInject(R.id.discard)
    private TextView discard;//作废
    /**
     * Holds the fifteen thumbnail tiles; imageShow makes it visible only when master_img holds at
     * least one non-empty entry.
     */
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;
    /**
     * Tiles add_picture_iv0 to add_picture_iv14 are positional: tile n shows the n-th comma entry
     * of master_img, and a tap on tile n passes n to startAty, which opens entry n of YuanTuList.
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
     * Shown in initData just before the request is posted and dismissed on an empty parse, on a
     * network error, or at the end of TreatmentOne whatever the ret value.
     */
    private CustomProgressDialog customProgressDialog;//加载框
    /**
     * Petition id from the launching Intent; it goes into the detail request and is forwarded to
     * both PetitionWebActivity and DiscardReasonActivity.
     */
    private String id;
    /**
     * Read from the Intent and only forwarded to PetitionWebActivity; nothing on this screen
     * depends on it.
     */
    private String type;
    /**
     * The "" default is overwritten in initView by getStringExtra, which yields null when the
     * extra is absent; the "7".equals(status) check puts the literal first, so a null status
     * simply means not voided.
     */
    private String status="";
    /**
     * Parsed server response; the keys read are ret, message, master_img, file, list, list1 and
     * msg, and only ret "0" reads the content keys.
     */
    private Map<String, Object> listall;
    private AdapterApprovalProcess adapter;
    private AdapterApprovalJiaQian adapter_jq;

    /**
     * The empty list created in initView is replaced by the "list" value from the response in
     * TreatmentOne before any adapter sees it.
     */
    private List<Map<String, String>> datalist;
    private AdapterPetitionEnclosure adapterEnclosure;
    /**
     * Attachment rows, one map per entry with fileSize, fileName and filePath; the adapter
     * receives this same list, so a click position indexes straight into it.
     */
    private ArrayList<Map<String, String>> data;
    private Map<String, String> mapdata;
    /**
     * Full image URLs built in TreatmentOne in master_img order; startAty sends the whole list as
     * JSON plus an index, so its order must match the tile order used by imageShow.
     */
    private ArrayList<String> YuanTuList;
    /**
     * Rows from the "list1" key; when null or empty the second list and its heading are hidden
     * instead of being given an adapter.
     */
    private List<Map<String, String>> datalist_jq;

    /**
     * Order matters: injection must come before initView, which touches the views, and initView
     * must come before initData because it reads the id that the request is built from.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    /**
     * Sets up the title bar, reads the Intent extras, attaches a layout manager and click
     * listeners to each view, and shows the voided state at once when status is "7".
     */
    private void initView() {
        // setTitle, SetTitleName, BackButtonV and MenuButtonV come from BaseActivity, as do the
        // Back and Search views used below.
        super.setTitle();
        super.SetTitleName("签呈详情");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        // getStringExtra returns null for a missing key, so id, type and status may all be null if
        // the launcher left them out.
        id=getIntent().getStringExtra("id");
        type=getIntent().getStringExtra("type");
        status=getIntent().getStringExtra("status");
        data = new ArrayList<>();
        datalist = new ArrayList<>();
        //返回按钮事件监听
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The caller sees success (RESULT_OK) whenever the user leaves
                // through this button, whether or not anything changed. The back key in onKeyDown
                // does the same.
                setResult(RESULT_OK);
                CarPetitionDetailsActivity.this.finish(); //返回
            }
        });

        // Turns nested scrolling off for the approval and second lists only; enclosure_list keeps
        // its default.
        recycleView.setNestedScrollingEnabled(false);
        recycleView2.setNestedScrollingEnabled(false);

        // Each RecyclerView gets its own LinearLayoutManager because RecyclerView refuses a layout
        // manager that is already attached to another one, so the three instances cannot be merged
        // into one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        enclosure_list.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager2);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView2.setLayoutManager(layoutManager3);

        // All fifteen tiles share this activity as listener; onClick tells them apart by view id
        // and turns the id into the tile index.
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

        // onClick handles this inherited search view under the R.id.imgSearch case.
        Search.setOnClickListener(this);
        discard.setOnClickListener(this);

        //判断是否已经作废
        if ("7".equals(status)){
            discard.setBackgroundResource(R.color.gray_cccccc);
            discard.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            discard.setText("已作废");
            discard.setEnabled(false);
            super.SearchButtonV(View.GONE);
        }
    }

    /**
     * 请求数据
     */
    private void initData() {
        // Without a network this method shows no dialog, sends no request and leaves every view as
        // the layout set it.
        if (NetWork.isNetWork(mContext)) {
            //加载数据
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中，请稍后", true, null);
            // StructuralParametersDao.getDetailPetitionNew(id) builds the request parameters; the
            // raw response string comes back in onSuccess and the callbacks update views directly.
            x.http().post(StructuralParametersDao.getDetailPetitionNew(id), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // An empty map means nothing usable was parsed, so the user gets a toast and
                    // the dialog is dismissed here; otherwise TreatmentOne does the dismissal.
                    listall = new AnalysisJsonDao(s).getDetailPetitionNew();
                    if (listall.size() > 0) {
                        TreatmentOne();
                    } else {
                        TheUtils.ToastShort(mContext, "暂无数据");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // A failed request only shows a toast and closes the dialog; no retry is made.
                    TheUtils.ToastShort(mContext, "数据加载失败");
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                }

                // Left empty; cleanup happens in onSuccess and onError instead.
                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }

    }

    /**
     * 数据处理
     */
    private void TreatmentOne() {
        // Branches on the ret value: "0" fills the screen, "-24" triggers a new login and "100"
        // shows the server msg; any other value falls through to the dialog dismissal with the
        // views untouched.
        if ("0".equals(listall.get("ret"))) {
            //message字段
            String message = listall.get("message").toString();
            try {
                // getString throws JSONException for a missing key, which ends the remaining
                // assignments; for example, if "termini" were absent, model, purpose and count
                // would already be shown while destination and date kept their layout text.
                JSONObject jsonObject = new JSONObject(message);
                title_show.setText(jsonObject.getString("carmodel"));//车型
                purpose_show.setText(jsonObject.getString("purpose"));//原因
                num_show.setText(jsonObject.getString("number"));//数量
                termini_show.setText(jsonObject.getString("termini"));//目的地
                time_show.setText(jsonObject.getString("date"));//时间
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //图片
            String master_img = listall.get("master_img").toString();
            YuanTuList = new ArrayList<>();
            for (int i = 0; i < master_img.split(",").length; i++) {
                YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[i]);
            }
            // imageShow receives the raw string, not YuanTuList, and adds MySettings.ImageUrl to
            // each entry itself, so both places build the same URLs in the same order.
            imageShow(master_img);

            //附件
            String file = listall.get("file").toString();
            if (file != null && !"".equals(file)) {
                String arr[]=file.split(",");
                for (int i = 0; i < arr.length; i++) {
                    Map<String, String> mapData = new HashMap<>();
                    String fileNameStr[] = arr[i].split(":");

                    mapData.put("fileSize",fileNameStr[1]);
                    mapData.put("fileName",fileNameStr[2]);
                    mapData.put("filePath",fileNameStr[0]);

                    data.add(mapData);
                }
                // The adapter is built only when file is non-empty, so with no attachments
                // enclosure_list has no adapter and shows nothing.
                adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
                adapterEnclosure.setShow(false);
                enclosure_list.setAdapter(adapterEnclosure);
                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position reported by the adapter indexes data directly, which works
                        // because the adapter was given this same list.
                        String filePath=data.get(position).get("filePath");
                        String fileName=data.get(position).get("fileName");
                        startActivity(new Intent(mContext, FilePreviewActivity.class).putExtra("filePath",filePath).putExtra("fileName",fileName));
                    }

                });
            }
            //审批流程
            datalist = (List<Map<String, String>>) listall.get("list");
            adapter = new AdapterApprovalProcess(mContext, datalist);
            recycleView.setAdapter(adapter);

            //加签
            datalist_jq = (List<Map<String, String>>) listall.get("list1");
            // The second list and its heading text are shown only when list1 has at least one row;
            // otherwise both are set to GONE so no empty section remains.
            if (datalist_jq != null && datalist_jq.size() != 0) {
                adapter_jq = new AdapterApprovalJiaQian(mContext, datalist_jq);
                recycleView2.setAdapter(adapter_jq);
            } else {
                recycleView2.setVisibility(View.GONE);//加签列表隐藏
                tv_jiaqian.setVisibility(View.GONE);//加签文字隐藏
            }
        } else if ("-24".equals(listall.get("ret"))) {//重新登陆
            // ret "-24" hands over to TheUtils.LoginAgain; no fields are filled in that case.
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(listall.get("ret"))) {//请求的其他异常
            TheUtils.ToastShort(mContext, listall.get("msg").toString());
        }
        // Runs after every ret branch, so the dialog shown in initData always closes once a
        // non-empty response has been handled.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * 图片显示
     *
     * @param thumb_img
     */
    private void imageShow(String thumb_img) {
        if (thumb_img != null && !"".equals(thumb_img)) {
            id_horizontalScrollView.setVisibility(View.VISIBLE);
            String[] strings = thumb_img.split(",");
            int length = strings.length;
            //根据图片张数确定显示的图标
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

                // ImageLoader.getInstance() is a process-wide singleton that must have been
                // initialised before displayImage is called; the image is fetched in the
                // background and set on the tile when it arrives.
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[0], add_picture_iv0);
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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[1], add_picture_iv1);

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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[2], add_picture_iv2);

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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[3], add_picture_iv3);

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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[4], add_picture_iv4);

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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[5], add_picture_iv5);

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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[6], add_picture_iv6);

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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[7], add_picture_iv7);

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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[8], add_picture_iv8);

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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[9], add_picture_iv9);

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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[10], add_picture_iv10);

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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[11], add_picture_iv11);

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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[12], add_picture_iv12);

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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[12], add_picture_iv12);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[13], add_picture_iv13);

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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[12], add_picture_iv12);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[13], add_picture_iv13);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + strings[14], add_picture_iv14);
            }
        }
    }

    /**
     * Builds a path under the external storage root and tries to create the folders; mkdirs
     * returns false both when the folder already exists and when creation fails, and the empty if
     * body means the path is returned either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
        File file = new File(path);
        if (file.mkdirs()) {// 创建文件夹
        }
        return path;
    }

    /**
     * The tile index passed to startAty matches the tile-to-entry mapping in imageShow, so tapping
     * tile i opens YuanTuList entry i.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_picture_iv0:
                startAty(0, view);
                break;
            case R.id.add_picture_iv1:
                startAty(1, view);
                break;
            case R.id.add_picture_iv2:
                startAty(2, view);
                break;
            case R.id.add_picture_iv3:
                startAty(3, view);
                break;
            case R.id.add_picture_iv4:
                startAty(4, view);
                break;
            case R.id.add_picture_iv5:
                startAty(5, view);
                break;
            case R.id.add_picture_iv6:
                startAty(6, view);
                break;
            case R.id.add_picture_iv7:
                startAty(7, view);
                break;
            case R.id.add_picture_iv8:
                startAty(8, view);
                break;
            case R.id.add_picture_iv9:
                startAty(9, view);
                break;
            case R.id.add_picture_iv10:
                startAty(10, view);
                break;
            case R.id.add_picture_iv11:
                startAty(11, view);
                break;
            case R.id.add_picture_iv12:
                startAty(12, view);
                break;
            case R.id.add_picture_iv13:
                startAty(13, view);
                break;
            case R.id.add_picture_iv14:
                startAty(14, view);
                break;
            case R.id.imgSearch:
                // Plain startActivity: the web screen gets the petition id and type, and nothing
                // comes back from it.
                startActivity(new Intent(mContext, PetitionWebActivity.class).putExtra("id", id).putExtra("type", type));
                break;
            case R.id.discard:
                // Request code 1010 must equal the value checked in onActivityResult, or a
                // successful discard would not grey the button out.
                startActivityForResult(new Intent(mContext, DiscardReasonActivity.class).putExtra("id", id), 1010);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            discard.setBackgroundResource(R.color.gray_cccccc);
            discard.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            discard.setText("已作废");
            discard.setEnabled(false);
            super.SearchButtonV(View.GONE);
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This uses the same result code, RESULT_OK, as the title back button. The method
            // returns false for every key, including after finishing on back.
            setResult(RESULT_OK);
            CarPetitionDetailsActivity.this.finish(); //返回
        }
        return false;
    }

    /**
     * Collects what ShowPictureActivity is given: the tapped tile's position in the window, a 70dp
     * size converted to pixels, the full URL list as JSON, the tapped index, a column count and
     * spacing values.
     */
    private void startAty(int postions, View view) {
        Intent intent_Max = new Intent(mContext, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        // 当前item的在屏幕的位置 必须参数
        int[] location = new int[2];
        // getLocationInWindow fills location with the tile's left and top in window coordinates,
        // which go into the bundle as x and y.
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        // Both sizes use the same 70dp value; the height key is spelled "hight", and whatever
        // reads the bundle must use that spelling.
        bundle.putInt("width", TheUtils.dip2px(mContext, 70));
        bundle.putInt("hight", TheUtils.dip2px(mContext, 70));
        // 图片大图地址 必须参数
        Gson gson = new Gson();
        // The whole URL list is sent and position picks the entry, so the index must stay within
        // YuanTuList, which holds one URL per master_img entry.
        bundle.putString("imgdatas", gson.toJson(YuanTuList));
        bundle.putInt("position", postions);
        // 列数 根据列数来处理点击当前是第几图 默认3 非必须
        bundle.putInt("column_num", 3);
        // 图片的间隙 默认3 非必须
        bundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));
        bundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));
        intent_Max.putExtras(bundle);
        // mContext is this activity, so this is an ordinary activity start with no result
        // expected.
        mContext.startActivity(intent_Max);
    }
}
