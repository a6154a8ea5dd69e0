/*
 * Shows the details of one resignation petition, picked by the id in the launching intent, and
 * lets the user view its pictures and attachments or discard it. onCreate injects the views.
 * initView reads the intent extras and wires the listeners. initData posts a detail request, and
 * its success callback hands the parsed map to TreatmentOne, which fills the date and reason
 * texts, the picture strip, the attachment list and the two process lists. YuanTuList, built in
 * TreatmentOne, is shared with startAty so a tapped thumbnail opens the picture viewer at the
 * matching index. A RESULT_OK return from the discard screen, or a status of "7" at launch, greys
 * out the discard button and hides the search button.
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
 * 离职签呈，详情
 */

@ContentView(R.layout.resignation_petition_details_activity)
public class ResignationPetitionDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The activity itself, used as the context for toasts, the progress dialog, adapters and every
     * intent this screen starts.
     */
    private Context mContext = this ;
    /**
     * Parsed detail response, set in onSuccess and read by TreatmentOne under the keys ret,
     * message, master_img, file, list, list1 and msg; it stays null until a request succeeds.
     */
    private Map<String,Object> listall ;
    /**
     * Created in initData just before the request, then dismissed on a failed request, on an empty
     * result, or at the end of TreatmentOne.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Overwritten in initView by the "status" extra; only the value "7" is checked, and a missing
     * extra gives null, which that equals check simply treats as not matching.
     */
    private String status = "" ;
    @ViewInject(R.id.recycleView) private RecyclerView recycleView ; // 审批流程
    @ViewInject(R.id.recycleView2) private RecyclerView recycleView2 ; // 加签流程
    @ViewInject(R.id.discard) private TextView discard ; // 作废
    /**
     * Built in TreatmentOne over the "list" value of the response; it does not exist before the
     * response is handled.
     */
    private AdapterApprovalProcess adapter ;
    /**
     * Starts as an empty list in initView and is replaced in TreatmentOne by the list taken from
     * the response.
     */
    private List<Map<String, String>> datalist ;
    @ViewInject(R.id.enclosure_list) private RecyclerView enclosure_list ; // 附件列表
    /**
     * Attachment rows, each a map with the keys filePath, fileSize and fileName. The enclosure
     * adapter and its click listener share this one list, so a clicked position is also an index
     * into it.
     */
    private ArrayList<Map<String, String>> data ;
    private AdapterPetitionEnclosure adapterEnclosure ;
    @ViewInject(R.id.tv_time) private TextView tv_time ; // 计划离职时间
    @ViewInject(R.id.reason_show) private TextView reason_show ; // 离职原因显示
    @ViewInject(R.id.data_show) private TextView data_show ; // 入职日期显示
    /**
     * Fifteen fixed thumbnail slots, iv0 to iv14. Slot n shows the n-th comma-separated name in
     * master_img, and a tap on it opens the viewer at index n of YuanTuList.
     */
    @ViewInject(R.id.add_picture_iv0) private ImageView add_picture_iv0;// 图片1
    @ViewInject(R.id.add_picture_iv1) private ImageView add_picture_iv1;
    @ViewInject(R.id.add_picture_iv2) private ImageView add_picture_iv2;
    @ViewInject(R.id.add_picture_iv3) private ImageView add_picture_iv3;
    @ViewInject(R.id.add_picture_iv4) private ImageView add_picture_iv4;
    @ViewInject(R.id.add_picture_iv5) private ImageView add_picture_iv5;
    @ViewInject(R.id.add_picture_iv6) private ImageView add_picture_iv6;
    @ViewInject(R.id.add_picture_iv7) private ImageView add_picture_iv7;
    @ViewInject(R.id.add_picture_iv8) private ImageView add_picture_iv8;
    @ViewInject(R.id.add_picture_iv9) private ImageView add_picture_iv9;
    @ViewInject(R.id.add_picture_iv10) private ImageView add_picture_iv10;
    @ViewInject(R.id.add_picture_iv11) private ImageView add_picture_iv11;
    @ViewInject(R.id.add_picture_iv12) private ImageView add_picture_iv12;
    @ViewInject(R.id.add_picture_iv13) private ImageView add_picture_iv13;
    @ViewInject(R.id.add_picture_iv14) private ImageView add_picture_iv14;
    /**
     * Full image URLs in the same order as the thumbnail slots, sent as JSON to the picture viewer
     * in startAty; it is null until TreatmentOne runs.
     */
    private ArrayList<String> YuanTuList;
    /**
     * Read from the intent in initView; it is sent with the detail request, the search screen and
     * the discard screen.
     */
    private String id ; //签呈ID
    private String type ; //签呈类别
    /**
     * Holds the thumbnail slots; imageShow makes it visible whenever master_img is non-empty.
     */
    @ViewInject(R.id.id_horizontalScrollView) private HorizontalScrollView id_horizontalScrollView ;
    private Map<String,String> mapdata;
    private AdapterApprovalJiaQian adapter_jq ;
    /**
     * The additional-signature entries from the "list1" value. When this is null or empty, the
     * list and its heading are hidden instead of getting an adapter.
     */
    private List<Map<String, String>> datalist_jq ;
    @ViewInject(R.id.tv_jiaqian) private TextView tv_jiaqian ; // 加签流程 提示
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before initView touches them. initView must run before initData
        // because it sets id, which the request needs.
        x.view().inject(this);
        initView();
        initData();
    }

    /**
     * Sets up the title bar, reads the id, type and status extras, prepares the lists and
     * registers every click target; it makes no network call.
     */
    private void initView(){
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleMsg.setText("签呈详情") ;
        // getStringExtra returns null for an absent extra, so missing extras leave these fields
        // null.
        id = getIntent().getStringExtra("id") ;
        type = getIntent().getStringExtra("type") ;
        status = getIntent().getStringExtra("status") ;
        // Both lists start empty so they exist before the response arrives; data is appended to
        // later, and datalist is replaced.
        data = new ArrayList<>();
        datalist = new ArrayList<>();
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller receives RESULT_OK on every back exit, whether
                // or not the petition was discarded.
                setResult(RESULT_OK);
                finish();
            }
        });
        // Both process lists have nested scrolling turned off, so their scroll gestures are not
        // passed to a scrolling parent as nested scroll events.
        recycleView.setNestedScrollingEnabled(false);
        recycleView2.setNestedScrollingEnabled(false);
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager instance
        // cannot be attached to two lists.
        LinearLayoutManager linearLayoutManagerEnclosure = new LinearLayoutManager(this);
        linearLayoutManagerEnclosure.setOrientation(LinearLayoutManager.VERTICAL); //设置为垂直布局，这也是默认的
        enclosure_list.setLayoutManager(linearLayoutManagerEnclosure);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); //设置为垂直布局，这也是默认的
        recycleView.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL); //设置为垂直布局，这也是默认的
        recycleView2.setLayoutManager(linearLayoutManager2);

        // 图片查看
        add_picture_iv0.setOnClickListener(this);
        // All fifteen slots share this activity as their listener; onClick maps each view id to
        // its slot index.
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
        // Search comes from BaseActivity. onClick opens the web page screen when the clicked id is
        // imgSearch.
        Search.setOnClickListener(this);
        // 跳转 作废弹窗
        discard.setOnClickListener(this);
        if("7".equals(status)){ // 已作废：禁用作废按钮并隐藏搜索按钮
            // Status "7" puts the button into the discarded state at launch. These are the same
            // five steps that onActivityResult applies after a successful discard, and disabling
            // the button stops it from opening the discard screen again.
            discard.setBackgroundResource(R.color.gray_cccccc);
            discard.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            discard.setText("已作废");
            discard.setEnabled(false);
            super.SearchButtonV(View.GONE);
        }
    }

    /**
     * Without a network connection nothing is requested and no message appears, so the screen
     * keeps only what initView set up.
     */
    private void initData(){
        if (NetWork.isNetWork(mContext)) {
            //显示进度条
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中，请稍后", true, null);
            // The request runs asynchronously. All view filling happens in the callbacks below,
            // not in this method.
            x.http().post(StructuralParametersDao.getDetailPetitionNew(id), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // An empty parsed map means nothing usable came back. The toast and dialog
                    // dismissal here are the whole handling for that case, and TreatmentOne is not
                    // called.
                    listall = new AnalysisJsonDao(s).getDetailPetitionNew();
                    if(listall.size()>0){
                        TreatmentOne();
                    }else {
                        TheUtils.ToastShort(mContext,"暂无数据");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }
                // A failed request shows a message and dismisses the progress dialog; the cancel
                // and finish callbacks do nothing.
                @Override
                public void onError(Throwable throwable, boolean b) {
                    TheUtils.ToastShort(mContext,"数据加载失败");
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                }
                @Override
                public void onCancelled(Callback.CancelledException e) {
                }
                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * Runs only from onSuccess with a non-empty listall. The ret code picks the branch: "0" fills
     * every section, "-24" sends the user to log in again, "100" shows the server's msg, and any
     * other value shows nothing. The dialog is dismissed after every branch.
     */
    private void TreatmentOne(){
        if("0".equals(listall.get("ret"))) {

            // 获取到离职原因和入职时间和 计划离职日期
            String message = listall.get("message").toString();
            try {
                JSONObject jsonObject = new JSONObject(message);
                data_show.setText(jsonObject.getString("entrydate"));
                reason_show.setText(jsonObject.getString("dimissionreason"));
                tv_time.setText(jsonObject.getString("plandimissiondate"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // 图片
            String master_img = listall.get("master_img").toString();
            // Rebuilt from the same comma split that imageShow uses, so index i here is the
            // picture in slot i. For "a.jpg,b.jpg" the list holds ImageUrl+"a.jpg" and
            // ImageUrl+"b.jpg".
            YuanTuList = new ArrayList<>();
            for (int i = 0; i < master_img.split(",").length; i++) {
                YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[i]);
            }
            // imageShow gets the raw names and adds the base URL itself.
            imageShow(master_img); // 详情页面 图片展示

            // 附件信息
            String file = listall.get("file").toString();
            if(file != null && !"".equals(file)){
                // Each comma-separated attachment has the form path:size:name, and each entry
                // needs at least three colon-separated parts. For "p/r.pdf:20K:r.pdf" the row gets
                // filePath "p/r.pdf", fileSize "20K" and fileName "r.pdf".
                String[] split = file.split(",");
                for (int i = 0; i < split.length; i++) {
                    Map<String,String> mapData = new HashMap<>();
                    String[] splitFile = split[i].split(":");
                    mapData.put("fileSize",splitFile[1]);
                    mapData.put("fileName",splitFile[2]);
                    mapData.put("filePath",splitFile[0]);
                    data.add(mapData);
                }
                adapterEnclosure = new AdapterPetitionEnclosure(mContext ,data);
                adapterEnclosure.setShow(false);
                enclosure_list.setAdapter(adapterEnclosure);
                // A tapped row opens FilePreviewActivity with that row's path and name; the size
                // is not passed on.
                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() { // 附件点击预览
                    @Override
                    public void onItemClick(View view, int position) {
                        String filePath = data.get(position).get("filePath");
                        String fileName = data.get(position).get("fileName");
                        startActivity(new Intent(mContext, FilePreviewActivity.class)
                                .putExtra("filePath", filePath).putExtra("fileName", fileName));
                    }
                });
            }

            // 签呈流程
            datalist = (List<Map<String, String>>) listall.get("list"); // 流程List
            // Unlike the additional-signature list below, the approval list gets its adapter
            // without any empty check.
            adapter = new AdapterApprovalProcess(mContext ,  datalist);
            recycleView.setAdapter(adapter);

            // 加签流程
            datalist_jq = (List<Map<String, String>>) listall.get("list1"); // 加签List
            // With no additional-signature entries, both the list and its heading are hidden.
            // Otherwise they keep their layout visibility and receive the adapter.
            if(datalist_jq == null || datalist_jq.size() == 0){
                recycleView2.setVisibility(View.GONE);
                tv_jiaqian.setVisibility(View.GONE);
            }else {
                adapter_jq = new AdapterApprovalJiaQian(mContext ,  datalist_jq);
                recycleView2.setAdapter(adapter_jq);
            }
        }else if ("-24".equals(listall.get("ret"))) {//登录失效
            TheUtils.LoginAgain(mContext);
        }else if ("100".equals(listall.get("ret"))) {
            TheUtils.ToastShort(mContext, listall.get("msg").toString());
        }
        // Reached after every ret branch, including unknown codes, so the dialog is closed
        // whatever the server answered.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * Maps a comma-separated list of image names onto the fifteen fixed slots. For n names, slots
     * 0 to n-1 are shown and loaded with MySettings.ImageUrl plus the name, and slots n to 14 are
     * hidden. A null or empty string changes nothing, not even the scroll view. A count above
     * fifteen matches no branch, so the scroll view becomes visible but no slot is changed and no
     * image is loaded.
     */
    private void imageShow(String thumb_img) {
        if (thumb_img != null && !"".equals(thumb_img)) { // 如果图片的名字不等于空
            // The strip is made visible before the count is checked, so this happens for every
            // non-empty string, whatever its count.
            id_horizontalScrollView.setVisibility(View.VISIBLE);
            // String.split drops trailing empty strings, so "a.jpg,b.jpg," counts as two names,
            // not three.
            String[] split = thumb_img.split(",");
            int length = split.length ;
            // Only this branch tests the stored length; the others split the string again, which
            // gives the same count.
            if (length == 1) { // 一张图片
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
                // ImageLoader loads each picture in the background and sets it on the given slot
                // once it is ready.
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[0], add_picture_iv0);
            } else if (thumb_img.split(",").length == 2) { // 两张图片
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
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[1], add_picture_iv1);
            } else if (thumb_img.split(",").length == 3) { // 三张图片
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
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[2], add_picture_iv2);
            } else if (thumb_img.split(",").length == 4) { // 四张图片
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
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[3], add_picture_iv3);
            } else if (thumb_img.split(",").length == 5) { // 五张图片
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
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[4], add_picture_iv4);
            } else if (thumb_img.split(",").length == 6) { // 六张图片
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
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[5], add_picture_iv5);
            } else if (thumb_img.split(",").length == 7) { // 七张图片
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
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[6], add_picture_iv6);
            } else if (thumb_img.split(",").length == 8) { // 八张图片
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
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[7], add_picture_iv7);
            } else if (thumb_img.split(",").length == 9) { // 九张图片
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
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[8], add_picture_iv8);
            } else if (thumb_img.split(",").length == 10) { // 十张图片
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
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[9], add_picture_iv9);
            } else if (thumb_img.split(",").length == 11) { // 十一张图片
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
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[10], add_picture_iv10);
            } else if (thumb_img.split(",").length == 12) { // 十二张图片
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
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[11], add_picture_iv11);
            } else if (thumb_img.split(",").length == 13) { // 十三张图片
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
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[12], add_picture_iv12);
            } else if (thumb_img.split(",").length == 14) { // 十四张图片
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
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[12], add_picture_iv12);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[13], add_picture_iv13);
            } else if (thumb_img.split(",").length== 15) { // 十五张图片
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
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[12], add_picture_iv12);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[13], add_picture_iv13);
                ImageLoader.getInstance().displayImage( MySettings.ImageUrl + split[14], add_picture_iv14);
            }
        }
    }

    /**
     * Builds a folder path under external storage and creates the folder if needed. mkdirs returns
     * false when the folder already exists or cannot be created; the empty if ignores that result,
     * so the path string is returned either way.
     */
    private String getPath(){
        String path = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
        File file = new File(path);
        if (file.mkdirs()){
        }
        return path;
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in initView by view id. Search opens the web page for
        // this petition with id and type, discard opens the reason screen for a result, and each
        // thumbnail passes its fixed slot index to startAty.
        switch (v.getId()) {
            case R.id.imgSearch:
                startActivity(new Intent(mContext, PetitionWebActivity.class)
                        .putExtra("id",id).putExtra("type",type));
                break;
            case R.id.discard: // 作废
                // The request code 1010 must match the check in onActivityResult. If the two
                // differ, the button stays active after a discard.
                startActivityForResult(new Intent(mContext, DiscardReasonActivity.class).putExtra("id",id),1010);
                break;
            case R.id.add_picture_iv0:
                // Slot indices are fixed, and each must equal the position of its name in
                // master_img, because startAty uses it to pick the image in YuanTuList.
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
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the discard screen marks the petition as discarded; a
        // cancelled screen leaves the button enabled and the search button shown.
        if(requestCode==1010 && resultCode==RESULT_OK){
            discard.setBackgroundResource(R.color.gray_cccccc);
            discard.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            discard.setText("已作废");
            discard.setEnabled(false);
            super.SearchButtonV(View.GONE);
        }
    }

    // 返回键：设置结果并关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key mirrors the title-bar back button and returns the same
            // RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
        // false is returned for every key, including back after finish. super.onKeyDown is never
        // called, so the base class's key handling does not run for any key.
        return false;
    }

    /**
     * Opens the full-screen picture viewer for the tapped slot. It passes the thumbnail's position
     * in the window and the grid layout values, along with every image URL as a JSON array and the
     * index to show first. For a tap on slot 2 of three images, the viewer gets position 2 and the
     * third URL.
     */
    private void startAty(int position,View v){
        Intent intent = new Intent(mContext, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        //坐标信息
        int[] location = new int[2];
        // getLocationInWindow fills the array with the view's left and top edges in window
        // coordinates; they are sent as x and y.
        v.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        int x = location[0];
        int y = location[1];
        bundle.putInt("x",x);
        bundle.putInt("y",y);
        // Width and height are sent as 70dp converted to pixels, not as the view's measured size.
        // The height key is spelled "hight", and the receiving screen must read that same key.
        bundle.putInt("width", TheUtils.dip2px(mContext,70.0F));
        bundle.putInt("hight", TheUtils.dip2px(mContext,70.0F));
        Gson gson = new Gson();
        // Gson turns YuanTuList into a JSON array of URL strings. It is read when the tap happens,
        // so it reflects the last response that was handled.
        bundle.putString("imgdatas",gson.toJson(YuanTuList));
        bundle.putInt("position", position);
        // A column count of 3 and 3dp spacing describe a three-column grid to the viewer; neither
        // value comes from this screen's horizontal strip.
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", TheUtils.dip2px(mContext,3.0F));
        bundle.putInt("vertical_space", TheUtils.dip2px(mContext,3.0F));
        intent.putExtras(bundle);
        // mContext is this activity, so this is an ordinary start with no result expected back.
        mContext.startActivity(intent);
    }
}
