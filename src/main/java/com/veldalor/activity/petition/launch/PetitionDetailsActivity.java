/*
 * Shows one petition's details. It fetches the record with one of two detail requests, chosen by
 * the type extra, then fills the title, the content, a row of up to fifteen thumbnails, an
 * attachment list and two approval-level lists. Control runs onCreate, initView, initData, then
 * the request callback, which stores the parsed map in listall or listallNew and calls
 * TreatmentOne, which in turn calls imageShow; TreatmentOne repeats the same type test, so it
 * reads the map that initData filled. TreatmentOne also builds YuanTuList and the attachment rows
 * in data, which the tap handlers later read by index. Taps open the picture viewer, a file
 * preview, a web page or the discard-reason screen, and a successful discard greys out the discard
 * button the same way a status of "7" does at start.
 */
package com.veldalor.activity.petition.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
 * 签呈详情
 */
@ContentView(R.layout.activity_petition_details)
public class PetitionDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The activity itself, used as the Context for toasts, the progress dialog, adapters, image
     * loading and every Intent started here.
     */
    private Context mContext = this;
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;//默认签核层级
    @ViewInject(R.id.recycleView2)
    private RecyclerView recycleView2;//加签层级
    @ViewInject(R.id.content_show)
    private TextView content_show;//內容
    /**
     * Heading for the added-signature list; TreatmentOne hides it together with recycleView2 when
     * list1 is null or empty, so the two always share visibility.
     */
    @ViewInject(R.id.tv_jiaqian)
    private TextView tv_jiaqian;
    @ViewInject(R.id.title_show)
    private TextView title_show;//标题
    /**
     * Starts DiscardReasonActivity. It is turned grey, relabelled and disabled either in initView
     * when status is "7" or in onActivityResult after a successful discard.
     */
    @ViewInject(R.id.discard)
    private TextView discard;//作废
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;//附件列表
    /**
     * Both toggle buttons are set to GONE in initView, and nothing in this class shows them again.
     */
    @ViewInject(R.id.pic_btn)
    private TextView pic_btn;//图片展开收缩
    @ViewInject(R.id.enclosure_btn)
    private TextView enclosure_btn;//附件展开收缩
    /**
     * First of fifteen thumbnail slots, add_picture_iv0 to add_picture_iv14. Slot n shows the n-th
     * entry of master_img, and a tap opens the viewer at position n.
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
     * Made visible by imageShow only when master_img is non-empty; otherwise it keeps its layout
     * visibility.
     */
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;//图片栏

    /**
     * Starts as an empty list in initView and is replaced by the response's "list" before any
     * adapter is built from it.
     */
    private List<Map<String,String>> datalist;//默认签核层级列表
    /**
     * Taken from the response's "list1". A null or empty value hides the added-signature section
     * instead of building its adapter.
     */
    private List<Map<String,String>> datalist_jq;//加签层级列表
    /**
     * Parsed result of the normal detail request; TreatmentOne reads ret, message, master_img,
     * file, list, list1 and msg from it. It stays null on the resubmit path.
     */
    private Map<String,Object> listall;//签呈详情
    private Map<String,String> mapdata;
    /**
     * Intent extra sent to whichever detail request runs, to DiscardReasonActivity and to
     * PetitionWebActivity.
     */
    private String id;//签呈id
    /**
     * initView overwrites this initializer with the intent extra, so the field may end up null.
     * Any value other than "1000", null included, takes the normal detail path.
     */
    private String type = "0";//判断界面进入来源，1000.再次签呈
    /**
     * Only the value "7" is tested, in initView, to show the discard button as already voided;
     * null or any other value leaves the button active.
     */
    private String status = "";// 签呈状态

    /**
     * Created only in TreatmentOne, from the response's "list", each time a successful response is
     * handled.
     */
    private AdapterApprovalProcess adapter;//默认签核层级适配器
    /**
     * Stays null when list1 is null or empty, because the adapter is built only in the non-empty
     * case.
     */
    private AdapterApprovalJiaQian adapter_jq;//加签层级适配器

    /**
     * Built in TreatmentOne only when the file field is non-empty, so it stays null for petitions
     * without attachments.
     */
    private AdapterPetitionEnclosure adapterEnclosure;
    /**
     * Attachment rows keyed filePath, fileSize and fileName. The list is created once in initView
     * and only appended to, and row positions match the adapter positions the click listener
     * receives.
     */
    private ArrayList<Map<String, String>> data;

    /**
     * Stays null when there is no network, because initData returns before creating it; every
     * dismiss call checks for null first.
     */
    private CustomProgressDialog customProgressDialog=null;//弹窗
    /**
     * Full image URLs, each MySettings.ImageUrl plus one master_img entry, kept in the same order
     * as the thumbnail slots; startAty serializes the list to JSON for the viewer.
     */
    private ArrayList<String> YuanTuList;

    /**
     * Parsed result of the resubmit detail request, used only when type is "1000". Unlike listall,
     * it carries content and title as direct keys rather than inside a JSON message.
     */
    private Map<String,Object> listallNew;//重新呈递详情

    /**
     * Views are set up before the load starts, because the request callbacks set adapters on
     * RecyclerViews whose layout managers initView attaches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads the @ViewInject fields, so this inject call must come before it.
        x.view().inject(this);
        initView();
        initData();
    }

    /**
     * Configures the title bar, reads the three intent extras, creates the empty lists, attaches
     * layout managers and wires click listeners. It does no network work, so everything it sets is
     * the pre-load state of the page.
     */
    private void initView() {
        super.setTitle();
        super.SetTitleName("签呈详情");
        // The title bar's back and menu buttons are made visible here; the search button is hidden
        // later only for a voided petition.
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);

        //接收传递数据
        id =  getIntent().getStringExtra("id");
        // type and status are read here, before any listener or request runs, and initData,
        // TreatmentOne and onClick all rely on them being set.
        type = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");

        data = new ArrayList<>();
        datalist = new ArrayList<Map<String,String>>();

        pic_btn.setVisibility(View.GONE);
        enclosure_btn.setVisibility(View.GONE);

        //返回按钮
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title-bar back button always reports RESULT_OK to the caller, whether or not
                // anything changed on this screen; onKeyDown does the same for the hardware back
                // key.
                setResult(RESULT_OK);
                finish();
            }
        });
        // Nested scrolling is turned off on both approval lists, so they do not scroll on their
        // own as nested scrolling children.
        recycleView.setNestedScrollingEnabled(false);
        recycleView2.setNestedScrollingEnabled(false);
        //附件
        LinearLayoutManager manager = new LinearLayoutManager(PetitionDetailsActivity.this);
        // Each of the three RecyclerViews gets its own vertical LinearLayoutManager, because one
        // manager cannot be attached to more than one RecyclerView.
        manager.setOrientation(OrientationHelper.VERTICAL);
        enclosure_list.setLayoutManager(manager);
        //默认签核层级
        LinearLayoutManager manager1 = new LinearLayoutManager(PetitionDetailsActivity.this);
        manager1.setOrientation(OrientationHelper.VERTICAL);
        recycleView.setLayoutManager(manager1);
        //加签
        LinearLayoutManager jiaQianManager1 = new LinearLayoutManager(PetitionDetailsActivity.this);
        jiaQianManager1.setOrientation(OrientationHelper.VERTICAL);
        recycleView2.setLayoutManager(jiaQianManager1);
        // All fifteen slots route to onClick even while GONE. A hidden view receives no taps, so
        // only the slots that are shown can open the viewer.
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
        // Search and discard also go through this activity's onClick, which tells them apart by
        // view id.
        Search.setOnClickListener(this);
        discard.setOnClickListener(this);
        // A status of "7" gives the same greyed, disabled discard button that onActivityResult
        // sets after a successful discard, and hides the search button; keep the two blocks in
        // step.
        if ("7".equals(status)){//已作废
            discard.setBackgroundResource(R.color.gray_cccccc);
            discard.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            discard.setText("已作废");
            discard.setEnabled(false);
            super.SearchButtonV(View.GONE);
        }
    }

    /**
     * Starts exactly one detail request, chosen by type. Its result arrives later in a callback,
     * so nothing that runs right after this call may assume listall or listallNew is set.
     */
    private void initData() {
        //判断网络
        if (NetWork.isNetWork(mContext)){
            customProgressDialog= CustomProgressDialog.show(mContext,"数据加载中，请稍后", true, null);
        }else {
            // Without a network the method returns before creating the dialog or sending a
            // request, so the page stays in its initial state and no message is shown.
            return;
        }
        //签呈详细(type=1000表示再次签呈)
        if (!"1000".equals(type)){
            // Normal path: calls getDetailPetitionNew and stores the result in listall, which
            // TreatmentOne reads whenever type is not "1000".
            x.http().post(StructuralParametersDao.getDetailPetitionNew(id),new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String s) {
                    // An empty parsed map counts as no data: a toast is shown and the dialog
                    // dismissed without calling TreatmentOne. A non-empty map goes to
                    // TreatmentOne, which dismisses the dialog itself.
                    listall=new AnalysisJsonDao(s).getDetailPetitionNew();
                    if (listall.size()>0){
                        TreatmentOne();
                    }else {
                        TheUtils.ToastShort(mContext, "暂无数据");
                        if (customProgressDialog!=null){
                            customProgressDialog.dismiss();
                        }
                    }
                }

                // A failed request shows a toast and closes the dialog; the page keeps its
                // initial, empty state.
                @Override
                public void onError(Throwable throwable, boolean b) {
                    TheUtils.ToastShort(mContext, "数据加载失败");
                    if (customProgressDialog!=null){
                        customProgressDialog.dismiss();
                    }
                }

                // The cancel and finish callbacks are empty; closing the dialog is left to
                // onSuccess, TreatmentOne and onError.
                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }else {// 重新呈递
            // Resubmit path for type "1000": calls getDetailPetition instead, with the same
            // empty-map and error handling as the normal path.
            x.http().post(StructuralParametersDao.getDetailPetition(id),new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String s) {
                    // Fills listallNew rather than listall, so on this path listall stays null,
                    // and only the "1000" branch of TreatmentOne may read the result.
                    listallNew=new AnalysisJsonDao(s).getDetailPetition();
                    if (listallNew.size()>0){
                        TreatmentOne();
                    }else {
                        TheUtils.ToastShort(mContext, "暂无数据");
                        if (customProgressDialog!=null){
                            customProgressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    TheUtils.ToastShort(mContext, "数据加载失败");
                    if (customProgressDialog!=null){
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

    /**
     * 解析处理数据
     */
    private void TreatmentOne() {
        // Tests type again so that it reads the same map initData filled, then acts on that map's
        // "ret" value. Both branches fill the same views in the same order and differ only in
        // where the title and content come from.
        if (!"1000".equals(type)){//正常跳转过来

            // A ret of "0" fills the page, "-24" calls TheUtils.LoginAgain, and "100" shows the
            // server's msg as a toast. Any other ret changes nothing on screen, and the dialog is
            // dismissed after every one of these cases.
            if("0".equals(listall.get("ret"))){
                //签呈标题，内容
                String message= listall.get("message").toString();
                //JSON转换
                try {
                    // On this path the title and content sit inside the message string as a JSON
                    // object. getString throws when a key is missing, and because content is set
                    // first, a missing content also leaves the title unset.
                    JSONObject jsonObject = new JSONObject(message);
                    content_show.setText(jsonObject.getString("content"));
                    title_show.setText(jsonObject.getString("title"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //图片集合
                String master_img= listall.get("master_img").toString();

                // A fresh list is built on each call. Example: master_img "a.jpg,b.jpg" gives
                // ImageUrl+"a.jpg" and ImageUrl+"b.jpg", at indexes 0 and 1, the same indexes as
                // the slots imageShow fills.
                YuanTuList = new ArrayList<String>();
                // split runs again on every pass and for the loop bound; it returns the same array
                // each time.
                for (int i = 0; i < master_img.split(",").length; i++) {
                    YuanTuList.add(MySettings.ImageUrl+master_img.split(",")[i]);
                }
                //为图片控件赋值
                imageShow(master_img);

                //附件传递的参数
                String file = listall.get("file").toString();
                // A null or empty file field skips the attachment section entirely, so
                // enclosure_list gets no adapter.
                if(file==null || "".equals(file))
                {

                }else{
                    // Entries are separated by commas, and each one is split on colons as
                    // path:size:name. Example: "doc/a.pdf:12KB:a.pdf" becomes filePath
                    // "doc/a.pdf", fileSize "12KB" and fileName "a.pdf".
                    String files[]=file.split(",");
                    for (int i = 0; i <files.length ; i++) {
                        Map<String,String> mapData=new HashMap<>();
                        // Every entry needs at least three colon-separated parts, with the path
                        // first; a colon inside a field shifts the fields that follow it.
                        String names[]=files[i].split(":");
                        mapData.put("fileSize",names[1]);
                        mapData.put("fileName",names[2]);
                        mapData.put("filePath",names[0]);
                        data.add(mapData);
                    }
                    // The adapter holds the same data list that the click listener indexes, so a
                    // tapped position maps directly to its row.
                    adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
                    adapterEnclosure.setShow(false);
                    enclosure_list.setAdapter(adapterEnclosure);

                    // Tapping an attachment opens FilePreviewActivity with only its path and name;
                    // fileSize is not passed on.
                    adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The row is looked up in data at tap time, using the position the
                            // adapter reports.
                            String filePath = data.get(position).get("filePath");
                            String fileName = data.get(position).get("fileName");

                            startActivity(new Intent(mContext, FilePreviewActivity.class)
                                    .putExtra("filePath", filePath)
                                    .putExtra("fileName", fileName));
                        }
                    });
                }
                //默认签核层级
                datalist= (List<Map<String,String>>) listall.get("list");
                // The response's "list" is cast without checks and handed straight to
                // AdapterApprovalProcess, so the map from AnalysisJsonDao must hold a List of
                // String maps under that key.
                adapter = new AdapterApprovalProcess(mContext,datalist);
                recycleView.setAdapter(adapter);
                //加签层级
                datalist_jq = (List<Map<String, String>>) listall.get("list1");
                // When there are no added-signature levels, both the list and its heading are
                // hidden and adapter_jq stays null.
                if(datalist_jq==null ||datalist_jq.size()==0){
                    recycleView2.setVisibility(View.GONE);
                    tv_jiaqian.setVisibility(View.GONE);
                }else {
                    adapter_jq = new AdapterApprovalJiaQian(mContext,datalist_jq);
                    recycleView2.setAdapter(adapter_jq);
                }

            }
            else if("-24".equals(listall.get("ret"))){
                //登录异常，重新登录
                TheUtils.LoginAgain(mContext);
            }
            else if("100".equals(listall.get("ret"))){
                // For a ret of "100", the server's msg text is shown as is, and toString needs
                // that key to be present.
                TheUtils.ToastShort(mContext, listall.get("msg").toString());
            }
            // Runs after every ret branch, so the dialog also closes in the login-again case and
            // for unknown ret values.
            if (customProgressDialog!=null){
                customProgressDialog.dismiss();
            }

        }else { // 从重新呈递界面进入

            // Resubmit branch: the same steps as above, except that the title and content are read
            // directly from listallNew instead of from a JSON message.
            if("0".equals(listallNew.get("ret"))){
                //签呈标题，内容
                content_show.setText(listallNew.get("content").toString());
                title_show.setText(listallNew.get("title").toString());
                //图片集合
                String master_img= listallNew.get("master_img").toString();

                // Builds the same kind of URL list as the normal branch, so startAty behaves the
                // same on both paths.
                YuanTuList = new ArrayList<String>();
                for (int i = 0; i < master_img.split(",").length; i++) {
                    YuanTuList.add(MySettings.ImageUrl+master_img.split(",")[i]);
                }
                //为图片控件赋值
                imageShow(master_img);

                //附件传递的参数
                String file = listallNew.get("file").toString();
                // Same attachment rule as the normal branch: nothing is built when the field is
                // empty.
                if(file==null || "".equals(file))
                {

                }else{
                    // Parsed with the same path:size:name layout as the normal branch, and
                    // appended to the same data list; only one branch runs per load.
                    String files[]=file.split(",");
                    for (int i = 0; i <files.length ; i++) {
                        Map<String,String> mapData=new HashMap<>();
                        String names[]=files[i].split(":");
                        mapData.put("fileSize",names[1]);
                        mapData.put("fileName",names[2]);
                        mapData.put("filePath",names[0]);
                        data.add(mapData);
                    }
                    adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
                    adapterEnclosure.setShow(false);
                    enclosure_list.setAdapter(adapterEnclosure);

                    adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            String filePath = data.get(position).get("filePath");
                            String fileName = data.get(position).get("fileName");

                            startActivity(new Intent(mContext, FilePreviewActivity.class)
                                    .putExtra("filePath", filePath)
                                    .putExtra("fileName", fileName));
                        }
                    });
                }
                //默认签核层级
                datalist= (List<Map<String,String>>) listallNew.get("list");
                // The approval lists are rebuilt from listallNew under the same "list" and "list1"
                // keys, with the same hide rule for an empty list1.
                adapter = new AdapterApprovalProcess(mContext,datalist);
                recycleView.setAdapter(adapter);
                //加签层级
                datalist_jq = (List<Map<String, String>>) listallNew.get("list1");
                if(datalist_jq==null ||datalist_jq.size()==0){
                    recycleView2.setVisibility(View.GONE);
                    tv_jiaqian.setVisibility(View.GONE);
                }else {
                    adapter_jq = new AdapterApprovalJiaQian(mContext,datalist_jq);
                    recycleView2.setAdapter(adapter_jq);
                }

            }
            else if("-24".equals(listallNew.get("ret"))){
                //登录异常，重新登录
                TheUtils.LoginAgain(mContext);
            }
            else if("100".equals(listallNew.get("ret"))){
                TheUtils.ToastShort(mContext, listallNew.get("msg").toString());
            }

            // The dialog is closed after any ret value on this path as well.
            if (customProgressDialog!=null){
                customProgressDialog.dismiss();
            }

        }

    }

    /**
     * 为图片控件赋值
     * @param thumb_img
     */
    private void imageShow(String thumb_img) {

        // Shows the first n thumbnail slots for n comma-separated names and hides the rest. A null
        // or empty string returns without touching any view, so the row keeps its layout
        // visibility.
        if(thumb_img==null||"".equals(thumb_img)){
        }else {
            // The scroll row is made visible for any non-empty string, before the name count is
            // checked.
            id_horizontalScrollView.setVisibility(View.VISIBLE);
            // Each name gets the MySettings.ImageUrl prefix and is loaded into its slot by index,
            // the same way YuanTuList is built, so slot n and viewer position n refer to the same
            // image.
            String[] images=thumb_img.split(",");
            int sum=images.length;
            // Each branch handles one exact count from 1 to 15. Example: three names leave slots 0
            // to 2 visible with images 0 to 2 and set slots 3 to 14 to GONE. Sixteen or more names
            // match no branch, so every slot stays as it was.
            if(sum==1){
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
                // With a single name only index 0 exists, so only slot 0 gets an image.
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[0], add_picture_iv0);
            }
            else if(thumb_img.split(",").length==2){
                // Two names make slots 0 and 1 visible. Each later branch adds one more visible
                // slot and one more displayImage call.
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[1], add_picture_iv1);
            }
            else if(thumb_img.split(",").length==3){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[2], add_picture_iv2);
            }
            else if(thumb_img.split(",").length==4){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[3], add_picture_iv3);
            }
            else if(thumb_img.split(",").length==5){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[4], add_picture_iv4);
            }
            else if(thumb_img.split(",").length==6){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[5], add_picture_iv5);
            }
            else if(thumb_img.split(",").length==7){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[6], add_picture_iv6);
            }
            else if(thumb_img.split(",").length==8){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[7], add_picture_iv7);
            }
            else if(thumb_img.split(",").length==9){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[8], add_picture_iv8);
            }
            else if(thumb_img.split(",").length==10){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[9], add_picture_iv9);
            }
            else if(thumb_img.split(",").length==11){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[10], add_picture_iv10);
            }
            else if(thumb_img.split(",").length==12){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[11], add_picture_iv11);
            }
            else if(thumb_img.split(",").length==13){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[12], add_picture_iv12);
            }
            else if(thumb_img.split(",").length==14){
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[12], add_picture_iv12);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[13], add_picture_iv13);
            }
            else if(thumb_img.split(",").length==15){
                // Fifteen names fill every slot, and this is the largest count handled.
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[12], add_picture_iv12);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[13], add_picture_iv13);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl+images[14], add_picture_iv14);
            }
        }

    }

    /**
     * 获取图片裁剪文件夹路径，不存在则创建
     */
    private String getPath() {
        String path= Environment.getExternalStorageDirectory()+ "/YunGuanLi/ImageCut/";
        File file=new File(path);
        if (file.mkdirs()){

        }
        return path;
    }

    @Override
    public void onClick(View view) {
        // A thumbnail tap passes its slot index, which is also the YuanTuList position the viewer
        // opens at; the other cases open the discard or web screens.
        switch (view.getId()){
            case R.id.add_picture_iv0:
                startAty(0,view);
                break;
            case R.id.add_picture_iv1:
                startAty(1,view);
                break;
            case R.id.add_picture_iv2:
                startAty(2,view);
                break;
            case R.id.add_picture_iv3:
                startAty(3,view);
                break;
            case R.id.add_picture_iv4:
                startAty(4,view);
                break;
            case R.id.add_picture_iv5:
                startAty(5,view);
                break;
            case R.id.add_picture_iv6:
                startAty(6,view);
                break;
            case R.id.add_picture_iv7:
                startAty(7,view);
                break;
            case R.id.add_picture_iv8:
                startAty(8,view);
                break;
            case R.id.add_picture_iv9:
                startAty(9,view);
                break;
            case R.id.add_picture_iv10:
                startAty(10,view);
                break;
            case R.id.add_picture_iv11:
                startAty(11,view);
                break;
            case R.id.add_picture_iv12:
                startAty(12,view);
                break;
            case R.id.add_picture_iv13:
                startAty(13,view);
                break;
            case R.id.add_picture_iv14:
                startAty(14,view);
                break;
            case R.id.discard://作废
                // Request code 1010 must match the check in onActivityResult, which greys out the
                // button when the reply is RESULT_OK.
                startActivityForResult(new Intent(mContext,DiscardReasonActivity.class)
                        .putExtra("id", id),1010);
                break;
            case R.id.imgSearch:
                // Passes id and type, so the web page receives the same type value that chose the
                // detail request here.
                startActivity(new Intent(mContext,PetitionWebActivity.class)
                        .putExtra("id", id)
                        .putExtra("type", type));
                break;

        }
    }

    /**
     * Only a RESULT_OK reply to request 1010 changes the page. It applies the same voided look as
     * a status of "7" does in initView, without reloading the details.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //作废签呈
        if (requestCode==1010&&resultCode==RESULT_OK){
            discard.setBackgroundResource(R.color.gray_cccccc);
            discard.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            discard.setText("已作废");
            discard.setEnabled(false);
            super.SearchButtonV(View.GONE);
        }
    }

    /**
     * The back key finishes with RESULT_OK, as the title-bar back button does; other keys are not
     * handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK){
            setResult(RESULT_OK);
            finish();
        }
        return false;
    }

    //查看图片
    private void startAty(int index,View v){
        // Opens ShowPictureActivity with the tapped thumbnail's window position, a fixed size, the
        // whole YuanTuList as JSON and the tapped index. It reads YuanTuList as TreatmentOne last
        // left it.
        Intent intent = new Intent(mContext,ShowPictureActivity.class);

        Bundle bundle = new Bundle();
        //位置
        int[] location = new int[2];
        // getLocationInWindow fills the array with the view's x and y in window coordinates, which
        // are passed to the viewer as its starting point.
        v.getLocationInWindow(location);
        int locationX = location[0];//获得控件所在的x坐标
        int locationY = location[1];//获得控件所在的y坐标
        //设置初始坐标为控件坐标
        bundle.putInt("x", locationX);
        bundle.putInt("y", locationY);
        //控件的宽高
        bundle.putInt("width", TheUtils.dip2px(mContext, 70));
        bundle.putInt("hight", TheUtils.dip2px(mContext, 70));

        Gson gson=new Gson();
        // Gson turns the URL list into one JSON array string, so it fits in the Bundle as a single
        // String.
        String json=gson.toJson(YuanTuList);
        bundle.putString("imgdatas", json);
        // position is the tapped slot index; column_num 3 and the two 3 dp spacings are fixed
        // layout values passed to the viewer.
        bundle.putInt("position", index);
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));
        bundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));

        intent.putExtras(bundle);
        // Started without expecting a result, so nothing comes back to this screen from the
        // viewer.
        mContext.startActivity(intent);
    }

}
