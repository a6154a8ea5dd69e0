/*
 * Shows the details of one petition fetched from the server: title, content and amount, a row of
 * up to 15 thumbnails, a list of attachments, an approval-process list and an optional second list
 * from the "list1" key. onCreate injects the views, initView reads the intent extras and wires the
 * click handlers, and initData posts one detail request. Its success callback stores the parsed
 * map in listall, and TreatmentOne fills every view from that map. YuanTuList and data are filled
 * there and read later by the thumbnail and attachment click handlers. The discard button opens
 * DiscardReasonActivity with request code 1010, and a RESULT_OK reply greys the button out. Both
 * back paths return RESULT_OK to the caller.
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
 * 报销明细
 */
@ContentView(R.layout.expense_petition_details_activity)
public class ExpensePetitionDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Same object as the activity, kept as a field so the anonymous callbacks and listeners below
     * can pass it as a Context without writing ExpensePetitionDetailsActivity.this.
     */
    private Context mContext = this;
    /**
     * Petition key from the "id" extra; it is sent in the detail request and forwarded to
     * PetitionWebActivity and DiscardReasonActivity.
     */
    private String id;
    /**
     * Read from the "type" extra and used only as an extra for PetitionWebActivity.
     */
    private String type;
    /**
     * The "" default is replaced in initView by the "status" extra, which can be null; the
     * "7".equals(status) test is written with the literal first, so a null status is simply false.
     */
    private String status = "";
    /**
     * Parsed server reply from AnalysisJsonDao; TreatmentOne reads the keys "ret", "message",
     * "master_img", "file", "list", "list1" and "msg" from it.
     */
    private Map<String, Object> listall;
    @ViewInject(R.id.title_show)
    private TextView title_show;
    @ViewInject(R.id.content_show)
    private TextView content_show;
    /**
     * Full image URLs, MySettings.ImageUrl plus each comma-separated name from master_img, in the
     * same order as the thumbnail slots, so slot i and entry i are the same picture; startAty
     * sends the whole list as JSON.
     */
    private ArrayList<String> YuanTuList;
    /**
     * Created empty in initView and then replaced by the "list" value from the reply, which is
     * what AdapterApprovalProcess displays.
     */
    private List<Map<String, String>> datalist;
    /**
     * Loading dialog shown while the detail request runs; each end path dismisses it itself
     * because onCancelled and onFinished do nothing.
     */
    private CustomProgressDialog customProgressDialog;
    private AdapterApprovalProcess adapter;
    @ViewInject(R.id.discard)
    private TextView discard;
    @ViewInject(R.id.money_show)
    private TextView money_show;

    @ViewInject(R.id.tv_jiaqian)
    private TextView tv_jiaqian;
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    @ViewInject(R.id.recycleView2)
    private RecyclerView recycleView2;
    private Map<String,String> mapdata;
    /**
     * Attachment rows with the keys filePath, fileSize and fileName; the adapter and the item
     * click listener share this same list, so a click position indexes straight into it.
     */
    private ArrayList<Map<String,String>> data;
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list; // 签呈附件
    /**
     * Shown only when the reply has a non-empty "file" value; setShow(false) is applied before it
     * is attached.
     */
    private AdapterPetitionEnclosure adapterEnclosure;
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;
    /**
     * Built only when "list1" has at least one row; otherwise recycleView2 never gets an adapter
     * and is hidden.
     */
    private AdapterApprovalJiaQian adapter_jq;
    private List<Map<String,String>> datalist_jq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    /**
     * Wires the title bar and view listeners and reads the extras; it must finish before initData,
     * because the request and the status check both use id and status.
     */
    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleMsg.setText("签呈详情");
        // All three extras are read once here; a missing extra leaves the field null, and the
        // request is then built with a null id.
        id = this.getIntent().getStringExtra("id");
        type = this.getIntent().getStringExtra("type");
        status = this.getIntent().getStringExtra("status");
        // Both lists exist before any network reply, so the adapters and click handlers never see
        // a null list from these two fields.
        data = new ArrayList<Map<String, String>>();
        datalist = new ArrayList<Map<String, String>>();
        // The title-bar back button and the hardware back key in onKeyDown both finish with
        // RESULT_OK, so the caller gets the same result either way.
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        //防止嵌套滑动（防止lsitView卡顿）
        recycleView.setNestedScrollingEnabled(false);
        recycleView2.setNestedScrollingEnabled(false);
        // Each RecyclerView gets its own LinearLayoutManager, because RecyclerView rejects a
        // layout manager that is already attached to another RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        enclosure_list.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager1);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView2.setLayoutManager(layoutManager2);
        // All fifteen thumbnails share this activity as listener; onClick maps each view id to its
        // slot index 0 through 14 and passes it to startAty.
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
        // The search button's click is handled by the imgSearch case in onClick, which opens the
        // web view of this petition.
        Search.setOnClickListener(this);
        discard.setOnClickListener(this);

        // A petition that arrives with status "7" starts in the same state as one discarded on
        // this screen: grey button labelled 已作废, disabled, and the search button hidden, matching
        // onActivityResult.
        if ("7".equals(status)) {
            discard.setBackgroundResource(R.color.gray_cccccc);
            discard.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            discard.setText("已作废");
            discard.setEnabled(false);
            super.SearchButtonV(View.GONE);
        }
    }

    /**
     * Runs once from onCreate. When the network check fails, nothing is requested, no dialog
     * appears and the views keep their layout defaults.
     */
    private void initData() {
        if (NetWork.isNetWork(mContext)) {
            // The dialog is opened before the request so the user sees it at once; every end path
            // below closes it.
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中，请稍后", true, null);
            // xUtils delivers these callbacks on the main thread, which is why onSuccess and
            // onError can update the views directly.
            x.http().post(StructuralParametersDao.getDetailPetitionNew(id), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String sJson) {
                    // AnalysisJsonDao turns the raw JSON text into a map; an empty map is taken to
                    // mean there is nothing to show.
                    AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(sJson);
                    listall = analysisJsonDao.getDetailPetitionNew();
                    // TreatmentOne dismisses the dialog itself, so this branch only dismisses it
                    // on the empty path.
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
                public void onError(Throwable ex, boolean isOnCallback) {
                    TheUtils.ToastShort(mContext, "数据加载失败");
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {


                }

                @Override
                public void onFinished() {


                }
            });
        }
    }

    /**
     * Fills the screen from listall. The "ret" value picks the path: "0" fills every view, "-24"
     * calls TheUtils.LoginAgain, "100" toasts the "msg" text, and any other value shows nothing.
     * In all cases the loading dialog is closed at the end.
     */
    private void TreatmentOne() {
        if ("0".equals(listall.get("ret"))) {
            // "message" holds a JSON text with title, content and money, parsed here a second time
            // into a JSONObject.
            String message = listall.get("message").toString();
            JSONObject jsonObject;
            // A missing key or bad JSON only stops the three text fields; the images, attachments
            // and lists below are still processed, since the catch block only prints the error.
            try {
                jsonObject = new JSONObject(message);
                title_show.setText(jsonObject.getString("title"));
                content_show.setText(jsonObject.getString("content"));
                money_show.setText(jsonObject.getString("money"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Comma-separated image names; the same string drives YuanTuList and imageShow so that
            // both stay aligned by index.
            String master_img = listall.get("master_img").toString(); //主图
            YuanTuList = new ArrayList<>();
            // Example: master_img "a.jpg,b.jpg" splits into 2 parts, giving YuanTuList
            // [ImageUrl+"a.jpg", ImageUrl+"b.jpg"]. String.split drops trailing empty parts, so
            // "a.jpg,b.jpg," also gives 2 entries.
            for (int j = 0; j < master_img.split(",").length; j++) {
                YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[j]);
            }
            // Sets the visibility and loads the bitmaps for the thumbnail slots; YuanTuList was
            // built first, so it is ready before any slot can be tapped.
            imageShow(master_img);
            String file = listall.get("file").toString();//附件
            if (file != null && !"".equals(file)) {  // 判断签呈附件
                // Attachments are comma-separated entries, and each is one row of the list below.
                String[] split = file.split(",");
                for (int i = 0; i < split.length; i++) {
                    Map<String, String> mapData = new HashMap<String, String>();
                    // Each entry is path:size:name and must have at least three colon-separated
                    // parts. Example: "/up/x.pdf:12KB:x.pdf" gives filePath "/up/x.pdf", fileSize
                    // "12KB" and fileName "x.pdf"; a path that itself contains a colon would shift
                    // these fields.
                    String[] splitFile = split[i].split(":");
                    mapData.put("fileSize", splitFile[1]);
                    mapData.put("fileName", splitFile[2]);
                    mapData.put("filePath", splitFile[0]);
                    data.add(mapData);
                }
                adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
                adapterEnclosure.setShow(false);
                enclosure_list.setAdapter(adapterEnclosure);
                // The click reads path and name back from data by adapter position and hands both
                // to FilePreviewActivity.
                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        String filePath = data.get(postion).get("filePath");
                        String fileName = data.get(postion).get("fileName");
                        startActivity(new Intent(mContext, FilePreviewActivity.class)
                                .putExtra("filePath", filePath)
                                .putExtra("fileName", fileName));
                    }
                });
            }

            // Unchecked cast: AnalysisJsonDao is relied on to put a List of string maps under
            // "list"; it replaces the empty list created in initView.
            datalist = (List<Map<String, String>>) listall.get("list");
            adapter = new AdapterApprovalProcess(mContext, datalist);
            recycleView.setAdapter(adapter);

            // The second list ("list1") is optional: when it is null or empty, both its
            // RecyclerView and its tv_jiaqian header are hidden, so no empty section shows.
            datalist_jq = (List<Map<String, String>>) listall.get("list1");
            if (datalist_jq==null ||datalist_jq.size()==0){
                recycleView2.setVisibility(View.GONE);
                tv_jiaqian.setVisibility(View.GONE);
            }else {
                adapter_jq = new AdapterApprovalJiaQian(mContext, datalist_jq);
                recycleView2.setAdapter(adapter_jq);
            }


        } else if ("-24".equals(listall.get("ret"))) {
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(listall.get("ret"))) {
            TheUtils.ToastShort(mContext, listall.get("msg").toString());
        }

        // Reached after every ret branch, including unknown codes, so the dialog never stays open
        // once a reply has been parsed.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }


    /**
     * Fifteen fixed thumbnail slots, iv0 to iv14; imageShow makes the first n visible for n
     * images, and onClick maps each one to index 0 to 14.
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
     * Shows one slot per comma-separated name, for 1 to 15 names. Each branch makes slots 0..n-1
     * visible, hides slots n..14, and loads name i into slot i through ImageLoader with
     * MySettings.ImageUrl prefixed. A count above 15 matches no branch, so the slots keep their
     * layout visibility.
     */
    private void imageShow(String thumb_img) {
        // A null or empty string leaves the scroll view and all slots as the layout defines them;
        // the scroll view is only made visible when there is at least one name.
        if (thumb_img != null && !"".equals(thumb_img)) {
            id_horizontalScrollView.setVisibility(View.VISIBLE);
            // One name: only iv0 is visible. Every branch sets all fifteen slots explicitly, so no
            // slot keeps an earlier state.
            if (thumb_img.split(",").length == 1) {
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

                // The URL is the same one stored in YuanTuList[0], so the preview opened from this
                // slot starts on the picture shown here.
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[0], add_picture_iv0);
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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[1], add_picture_iv1);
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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[2], add_picture_iv2);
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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[3], add_picture_iv3);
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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[4], add_picture_iv4);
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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[5], add_picture_iv5);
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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[6], add_picture_iv6);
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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[7], add_picture_iv7);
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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[8], add_picture_iv8);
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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[9], add_picture_iv9);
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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[10], add_picture_iv10);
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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[11], add_picture_iv11);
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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[12], add_picture_iv12);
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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[12], add_picture_iv12);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[13], add_picture_iv13);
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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[12], add_picture_iv12);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[13], add_picture_iv13);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + thumb_img.split(",")[14], add_picture_iv14);
            }
        }
    }

    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * The thumbnail cases pass the fixed slot index matching their view id, and that index is also
     * the index into YuanTuList.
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
            // Opens the web view for this petition, passing the same id and type read from the
            // intent.
            case R.id.imgSearch:
                startActivity(new Intent(mContext, PetitionWebActivity.class)
                        .putExtra("id", id).putExtra("type", type));
                break;
            // Request code 1010 is matched in onActivityResult; only a RESULT_OK reply from
            // DiscardReasonActivity changes this screen.
            case R.id.discard:
                startActivityForResult(new Intent(mContext, DiscardReasonActivity.class)
                        .putExtra("id", id), 1010);
                break;
        }
    }

    /**
     * Applies the same discarded appearance as a status "7" start: grey background, white 已作废
     * text, disabled button and hidden search button, so the user cannot discard the petition
     * twice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled result leaves the button active.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            discard.setBackgroundResource(R.color.gray_cccccc);
            discard.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            discard.setText("已作废");
            discard.setEnabled(false);
            super.SearchButtonV(View.GONE);
        }
    }

    /**
     * On the back key, the activity sets RESULT_OK and finishes, the same as the title-bar back
     * button. The method returns false for every key and never calls super.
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
     * Opens ShowPictureActivity on the tapped slot. The tapped view's window position and a 70dp
     * size are sent so the viewer can start from that spot. The full URL list is sent as JSON,
     * along with the start index, a column count of 3 and 3dp spacing.
     */
    private void startAty(int position, View v) {
        final Intent intent = new Intent(mContext, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        // getLocationInWindow writes x into location[0] and y into location[1], in window
        // coordinates, and only gives real values once the view has been laid out.
        v.getLocationInWindow(location);
        int viewX = location[0];
        int viewY = location[1];
        bundle.putInt("x", viewX);
        bundle.putInt("y", viewY);
        // The size sent is fixed at 70dp converted to pixels, so a change to the thumbnail size in
        // the layout must be mirrored here.
        bundle.putInt("width", TheUtils.dip2px(mContext, 70));
        bundle.putInt("hight", TheUtils.dip2px(mContext, 70));
        Gson gson = new Gson();
        // Gson turns the whole YuanTuList into one JSON array string, which is sent under
        // "imgdatas".
        String js = gson.toJson(YuanTuList);
        bundle.putString("imgdatas", js);
        // Example: tapping iv2 sends position 2, which points at YuanTuList[2], the same picture
        // shown in that slot.
        bundle.putInt("position", position);  //当前位置
        bundle.putInt("column_num", 3);  //每行列数
        bundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));  //图片之间的间距
        bundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));  //图片之间的间距
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
