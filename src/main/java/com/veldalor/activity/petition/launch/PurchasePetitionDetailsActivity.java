/*
 * Shows the details of one purchase petition: the id, type and status arrive as intent extras, one
 * POST built from the id fetches the record, and the parsed map fills the title, details and price
 * texts, up to fifteen thumbnails, an attachment list and two approval lists. onCreate injects the
 * views, initView reads the extras and wires the listeners, then initData sends the request. Its
 * success callback passes the parsed map to TreatmentOne, which fills the views and closes the
 * progress dialog. The thumbnail URL list that TreatmentOne builds is serialized later by startAty
 * when a thumbnail is tapped. The discard button opens a reason screen with request code 1010, and
 * a RESULT_OK reply puts the button into the same disabled state that a status of "7" sets at
 * start.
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
 * 购物车签呈的详情
 */

@ContentView(R.layout.purchase_petition_details_activity)
public class PurchasePetitionDetailsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The three text fields are filled only in TreatmentOne, from the "goods", "details" and
     * "money" keys of the JSON string under "message"; they keep their layout text until then.
     */
    @ViewInject(R.id.title_show)
    private TextView title_show;//标题
    @ViewInject(R.id.content_show)
    private TextView content_show;//详情
    @ViewInject(R.id.money_show)
    private TextView money_show;//价格
    /**
     * First of fifteen thumbnail slots, add_picture_iv0 to add_picture_iv14. imageShow loads the
     * i-th comma-separated image name into slot i, and onClick maps slot i to gallery position i,
     * so slot order and list order must match.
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
     * Set visible by imageShow only when the image string is non-empty; otherwise it keeps
     * whatever visibility the layout gives it.
     */
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;

    /**
     * Lists the rows under "list" of the response through AdapterApprovalProcess; its adapter is
     * set only when ret is "0".
     */
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    /**
     * Lists the rows under "list1"; it is hidden together with tv_jiaqian when that list is absent
     * or empty.
     */
    @ViewInject(R.id.recycleView2)
    private RecyclerView recycleView2;
    /**
     * Lists the attachments parsed from the "file" string; tapping a row opens FilePreviewActivity
     * for that row.
     */
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;
    /**
     * Heading for recycleView2, hidden with it so that no empty section is left on screen.
     */
    @ViewInject(R.id.tv_jiaqian)
    private TextView tv_jiaqian;
    /**
     * Opens DiscardReasonActivity on tap. It is disabled and relabelled either at start, when
     * status is "7", or after that screen returns RESULT_OK.
     */
    @ViewInject(R.id.discard)
    private TextView discard;

    /**
     * Created in TreatmentOne, once per successful load, over the list taken from the response
     * map.
     */
    private AdapterApprovalProcess adapter;
    private AdapterApprovalJiaQian adapter_jq;
    /**
     * Built over the field data, so that the row positions it reports index the same list the
     * click handler reads.
     */
    private AdapterPetitionEnclosure adapterEnclosure;

    /**
     * The activity itself, kept in a field so that anonymous callbacks can pass it to toasts,
     * dialogs and intents.
     */
    private Context mContext = this;
    /**
     * The map parsed from the response. The keys read here are ret, message, master_img, file,
     * list, list1 and msg, and it is null until the request succeeds.
     */
    private Map<String ,Object> listall;
    /**
     * datalist starts as an empty list in initView and is replaced by the response's "list";
     * datalist_jq stays null until TreatmentOne reads "list1".
     */
    private List<Map<String ,String>> datalist, datalist_jq;
    /**
     * Read from the launching intent. It goes into the detail request, into PetitionWebActivity
     * and into DiscardReasonActivity.
     */
    private String id;
    /**
     * Read from the launching intent and used here only as an extra for PetitionWebActivity.
     */
    private String type;
    /**
     * One map per attachment, with keys filePath, fileSize and fileName. It is appended to in
     * TreatmentOne and indexed by row position in the click handler.
     */
    private ArrayList<Map<String,String>> data;
    /**
     * Full image URLs, the MySettings.ImageUrl prefix plus each name from master_img, kept in the
     * same order as the thumbnail slots so that a tapped slot's index points to its own image.
     */
    private ArrayList<String> YuanTuList;
    /**
     * Replaced in initView by the intent extra, which may be null; it is only compared through
     * "7".equals, which is false for null.
     */
    private String status = "";//7时已作废
    /**
     * Shown when the request starts. It is dismissed on an empty result, on error and at the end
     * of TreatmentOne; each of those paths checks it for null first.
     */
    private CustomProgressDialog customProgressDialog;

    /**
     * Order matters: the views must be injected before initView touches them, and initView must
     * read the id extra before initData builds the request from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @ViewInject field from the layout that @ContentView names; before this call
        // those fields are null.
        x.view().inject(this);
        initView();
        initData();
    }

    /**
     * 初始化
     */
    private void initView() {
		// These BaseActivity helpers and its TitleMsg, Back and Search views set up the shared
		// title bar, with the back and menu buttons set to VISIBLE.
		super.setTitle();
		super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleMsg.setText("签呈详情");
    	
        // The extras are read here rather than in initData because initView also needs status to
        // set the discard button's state.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");
        data = new ArrayList<>();
        datalist = new ArrayList<>();
        // The title-bar back button finishes with RESULT_OK, as onKeyDown does for the hardware
        // back key, so the caller gets the same result code both ways.
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        // Turning off nested scrolling on both approval lists means a fling on them is not handled
        // as a nested scroll of their own.
        recycleView.setNestedScrollingEnabled(false);
        recycleView2.setNestedScrollingEnabled(false);

        // Each RecyclerView gets its own LinearLayoutManager. One instance cannot be attached to
        // two RecyclerViews at once, and sharing it would throw when the second list is set up.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        enclosure_list.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager1);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView2.setLayoutManager(linearLayoutManager2);
        // All fifteen slots report to this activity's onClick, which picks the gallery position
        // from the view id.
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

        //查看
        Search.setOnClickListener(this);
        // The discard tap is handled in onClick, which starts DiscardReasonActivity with request
        // code 1010.
        discard.setOnClickListener(this);
        // A status of "7" means the petition is already discarded. The button's disabled look is
        // set here at start, and onActivityResult repeats the same five steps after a discard, so
        // both places must be changed together.
        if("7".equals(status)){//作废

            discard.setBackgroundResource(R.color.gray_cccccc);
            discard.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            discard.setText("已作废");
            discard.setEnabled(false);
            // Passes View.GONE to the base class's search-button helper, as the discarded state
            // also does in onActivityResult.
            super.SearchButtonV(View.GONE);
        }
    }

    /**
     * 加载数据
     */
    private void initData() {
        // With no network nothing is requested, shown or toasted, and every view keeps its layout
        // state.
        if (NetWork.isNetWork(mContext)){
            // Opened before the request so that it covers the whole load; each way the load can
            // end in the callbacks below must close it.
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中，请稍后", true, null);

            // The request parameters come from StructuralParametersDao built with the id; the
            // xUtils callbacks run back on the UI thread, which is why they can touch views
            // directly.
            x.http().post(StructuralParametersDao.getDetailPetitionNew(id), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // AnalysisJsonDao turns the raw string into the map that TreatmentOne reads;
                    // an empty map means nothing usable came back.
                    listall = new AnalysisJsonDao(result).getDetailPetitionNew();
                    // Only a non-empty map goes on to TreatmentOne, which closes the dialog
                    // itself; the empty case has to close it here.
                    if(listall.size()>0){
                        TreatmentOne();
                    }else{
                        TheUtils.ToastShort(mContext,"暂无数据");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }

                }

                // A failed request shows a short toast and closes the dialog; the views keep their
                // layout state.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    TheUtils.ToastShort(mContext,"数据加载失败");
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                }

                // Neither cancel nor finish does anything, so the dialog is closed only in
                // onSuccess, onError and TreatmentOne.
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
     * 解析
     */
    private void TreatmentOne() {
        // The ret value is compared with String.equals, so these branches match only when the
        // parser stored it as the String "0", "-24" or "100".
        if("0".equals(listall.get("ret"))){
            String message = listall.get("message").toString();
            JSONObject jsonObject = null;
            // "message" holds a JSON object in string form. If parsing or any key fails, the stack
            // trace is printed, any text already set stays, and the images, files and lists below
            // are still processed.
            try {
                jsonObject = new JSONObject(message);
                title_show.setText(jsonObject.getString("goods"));
                content_show.setText(jsonObject.getString("details"));
                money_show.setText(jsonObject.getString("money"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // master_img is a comma-separated list of image names. Each name is prefixed with
            // MySettings.ImageUrl to build YuanTuList for the full-screen gallery, while imageShow
            // loads the thumbnails from the same string.
            String master_img = listall.get("master_img").toString();
            YuanTuList = new ArrayList<>();
            // Example: for "a.jpg,b.jpg" the list becomes [ImageUrl + "a.jpg", ImageUrl +
            // "b.jpg"], so gallery index 1 matches thumbnail slot add_picture_iv1.
            for(int i=0;i<master_img.split(",").length;i++){
                YuanTuList.add(MySettings.ImageUrl+master_img.split(",")[i]);
            }
            imageShow(master_img);
            //附件
            String file = listall.get("file").toString();
            // The attachment list is built only when "file" is non-empty; otherwise enclosure_list
            // gets no adapter at all.
            if(file!=null&&!"".equals(file)){
                // Attachments are separated by commas, and each one holds three colon-separated
                // parts.
                String[] files = file.split(",");
                for (int i=0;i<files.length;i++){
                    Map<String,String> mapData = new HashMap<>();
                    // The part order is path, size, name. Example: "up/a.pdf:12KB:a.pdf" gives
                    // filePath "up/a.pdf", fileSize "12KB" and fileName "a.pdf". An entry with
                    // fewer than three parts throws at split[1] or split[2].
                    String[] split = files[i].split(":");
                    mapData.put("fileSize",split[1]);
                    mapData.put("fileName",split[2]);
                    mapData.put("filePath",split[0]);
                    data.add(mapData);
                }
                // setShow(false) is called on the adapter before it is attached, so the rows are
                // first bound with that setting.
                adapterEnclosure = new AdapterPetitionEnclosure(mContext,data);
                adapterEnclosure.setShow(false);
                enclosure_list.setAdapter(adapterEnclosure);

                // position indexes data, the same list the adapter was built over. The preview
                // screen gets the stored path and name, not the size.
                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        String filePath = data.get(position).get("filePath");
                        String fileName = data.get(position).get("fileName");
                        startActivity(new Intent(mContext,FilePreviewActivity.class)
                                .putExtra("filePath",filePath)
                                .putExtra("fileName",fileName));
                    }
                });
            }

            // The unchecked cast trusts the parser to store a list of string maps under "list"; if
            // another type is stored there, the cast throws.
            datalist = (List<Map<String, String>>) listall.get("list");
            adapter = new AdapterApprovalProcess(mContext, datalist);
            recycleView.setAdapter(adapter);

            // When "list1" is missing or empty, both the list and its heading are hidden, so no
            // empty section is shown.
            datalist_jq = (List<Map<String, String>>) listall.get("list1");
            if (datalist_jq==null||datalist_jq.size() == 0) {
                recycleView2.setVisibility(View.GONE);
                tv_jiaqian.setVisibility(View.GONE);
            } else {
                adapter_jq = new AdapterApprovalJiaQian(mContext, datalist_jq);
                recycleView2.setAdapter(adapter_jq);
            }
        }else if("-24".equals(listall.get("ret"))){
            // A ret of "-24" hands over to TheUtils.LoginAgain, and the detail views stay
            // unfilled.
            TheUtils.LoginAgain(mContext);
        }else if("100".equals(listall.get("ret"))){
            // A ret of "100" shows the server's "msg" text as a toast. Any other ret value only
            // falls through to closing the dialog.
            TheUtils.ToastShort(mContext,listall.get("msg").toString());
        }

        // Runs after every ret branch, so the dialog closes whether the data was shown or not.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * 判断是否有图片
     */
    private void imageShow(String thumb_img) {
        // Nothing happens for a null or empty string; a non-empty one makes the scroll row visible
        // before the slots are set.
        if(thumb_img!=null&&!"".equals(thumb_img)){
            id_horizontalScrollView.setVisibility(View.VISIBLE);


            // String.split drops trailing empty strings, so "a.jpg,b.jpg," gives two names and
            // takes the case-2 path.
            String[] arr = thumb_img.split(",");
            // The name count picks a case that shows slots 0 to n-1, hides slots n to 14, and
            // loads name i into slot i. Example: three names show add_picture_iv0 to
            // add_picture_iv2 and hide add_picture_iv3 to add_picture_iv14.
            switch (arr.length) {
                // Every slot's visibility is set in every case, not only the visible ones, so the
                // result depends only on the count and not on any earlier state.
                case 1:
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
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[0], add_picture_iv0);
                    break;
                case 2:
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
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[0], add_picture_iv0);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[1], add_picture_iv1);
                    break;
                case 3:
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
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[0], add_picture_iv0);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[1], add_picture_iv1);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[2], add_picture_iv2);
                    break;
                case 4:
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
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[0], add_picture_iv0);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[1], add_picture_iv1);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[2], add_picture_iv2);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[3], add_picture_iv3);
                    break;
                case 5:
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
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[0], add_picture_iv0);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[1], add_picture_iv1);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[2], add_picture_iv2);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[3], add_picture_iv3);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[4], add_picture_iv4);
                    break;
                case 6:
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
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[0], add_picture_iv0);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[1], add_picture_iv1);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[2], add_picture_iv2);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[3], add_picture_iv3);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[4], add_picture_iv4);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[5], add_picture_iv5);
                    break;
                case 7:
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
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[0], add_picture_iv0);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[1], add_picture_iv1);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[2], add_picture_iv2);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[3], add_picture_iv3);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[4], add_picture_iv4);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[5], add_picture_iv5);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[6], add_picture_iv6);
                    break;
                case 8:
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
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[0], add_picture_iv0);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[1], add_picture_iv1);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[2], add_picture_iv2);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[3], add_picture_iv3);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[4], add_picture_iv4);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[5], add_picture_iv5);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[6], add_picture_iv6);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[7], add_picture_iv7);
                    break;
                case 9:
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
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[0], add_picture_iv0);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[1], add_picture_iv1);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[2], add_picture_iv2);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[3], add_picture_iv3);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[4], add_picture_iv4);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[5], add_picture_iv5);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[6], add_picture_iv6);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[7], add_picture_iv7);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[8], add_picture_iv8);
                    break;
                case 10:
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
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[0], add_picture_iv0);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[1], add_picture_iv1);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[2], add_picture_iv2);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[3], add_picture_iv3);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[4], add_picture_iv4);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[5], add_picture_iv5);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[6], add_picture_iv6);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[7], add_picture_iv7);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[8], add_picture_iv8);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[9], add_picture_iv9);
                    break;
                case 11:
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
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[0], add_picture_iv0);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[1], add_picture_iv1);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[2], add_picture_iv2);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[3], add_picture_iv3);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[4], add_picture_iv4);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[5], add_picture_iv5);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[6], add_picture_iv6);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[7], add_picture_iv7);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[8], add_picture_iv8);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[9], add_picture_iv9);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[10], add_picture_iv10);
                    break;
                case 12:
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
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[0], add_picture_iv0);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[1], add_picture_iv1);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[2], add_picture_iv2);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[3], add_picture_iv3);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[4], add_picture_iv4);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[5], add_picture_iv5);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[6], add_picture_iv6);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[7], add_picture_iv7);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[8], add_picture_iv8);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[9], add_picture_iv9);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[10], add_picture_iv10);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[11], add_picture_iv11);
                    break;
                case 13:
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
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[0], add_picture_iv0);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[1], add_picture_iv1);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[2], add_picture_iv2);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[3], add_picture_iv3);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[4], add_picture_iv4);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[5], add_picture_iv5);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[6], add_picture_iv6);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[7], add_picture_iv7);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[8], add_picture_iv8);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[9], add_picture_iv9);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[10], add_picture_iv10);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[11], add_picture_iv11);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[12], add_picture_iv12);
                    break;
                case 14:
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
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[0], add_picture_iv0);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[1], add_picture_iv1);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[2], add_picture_iv2);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[3], add_picture_iv3);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[4], add_picture_iv4);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[5], add_picture_iv5);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[6], add_picture_iv6);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[7], add_picture_iv7);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[8], add_picture_iv8);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[9], add_picture_iv9);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[10], add_picture_iv10);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[11], add_picture_iv11);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[12], add_picture_iv12);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[13], add_picture_iv13);
                    break;
                // Fifteen is the largest count handled, because there are fifteen slots.
                case 15:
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
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[0], add_picture_iv0);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[1], add_picture_iv1);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[2], add_picture_iv2);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[3], add_picture_iv3);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[4], add_picture_iv4);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[5], add_picture_iv5);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[6], add_picture_iv6);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[7], add_picture_iv7);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[8], add_picture_iv8);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[9], add_picture_iv9);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[10], add_picture_iv10);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[11], add_picture_iv11);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[12], add_picture_iv12);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[13], add_picture_iv13);
                    ImageLoader.getInstance().displayImage(MySettings.ImageUrl + arr[14], add_picture_iv14);
                    break;
                // With sixteen or more names, no slot is changed: the scroll row is visible but
                // the slots keep their layout state and load no image.
                default:
                    break;
            }
        }
    }

    /**
     * Builds a folder path under external storage and tries to create it. The path is returned
     * whether or not the folder could be made.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
        File file = new File(path);
        // mkdirs returns false when the folder already exists or cannot be made; the result is
        // ignored, so the caller must not assume the folder exists.
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * One handler serves the search view, all fifteen thumbnails and the discard button, told
     * apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opens the web view of the petition, passing both id and type.
            case R.id.imgSearch://查看
                startActivity(new Intent(mContext, PetitionWebActivity.class)
                        .putExtra("id", id)
                        .putExtra("type", type));
                break;

            // Each slot passes its own index as the gallery start position, plus the tapped view
            // so that startAty can read its on-screen location.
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

            // Started for a result so that onActivityResult can update the button when the discard
            // goes through; 1010 is the code it checks for.
            case R.id.discard://作废
                startActivityForResult(new Intent(mContext, DiscardReasonActivity.class)
                        .putExtra("id", id), 1010);
                break;
        }
    }

    /**
     * The base class handles the result first, then this activity reacts only to its own request
     * code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful discard changes the UI. A cancel or any other code leaves the button
        // enabled.
        if (requestCode == 1010 && resultCode == RESULT_OK) {

            // The same disabled state that initView sets for status "7": grey background, white
            // text, the discarded label, no clicks and the search view GONE.
            discard.setBackgroundResource(R.color.gray_cccccc);
            discard.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            discard.setText("已作废");
            discard.setEnabled(false);
            super.SearchButtonV(View.GONE);
        }
    }

    /**
     * The hardware back key ends the screen with RESULT_OK, as the title-bar back button does, so
     * the caller gets the same result either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        // Returns false for every key without calling super; for back, finish has already been
        // called above.
        return false;
    }

    /**
     * Opens ShowPictureActivity at the tapped thumbnail. It passes where the thumbnail sits on
     * screen and its size, the full URL list and a grid layout.
     */
    private void startAty(int position, View view) {
        Intent intent = new Intent(mContext, ShowPictureActivity.class);
        Bundle imgBundle = new Bundle();

        // getLocationInWindow fills loc with the view's left and top in window pixels, sent as "x"
        // and "y".
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        int x = loc[0];
        int y = loc[1];

        imgBundle.putInt("x", x);
        imgBundle.putInt("y", y);
        // Both sizes are the value TheUtils.dip2px returns for 70; the "hight" key is kept exactly
        // as written, since an extra is looked up by its key string.
        imgBundle.putInt("width", TheUtils.dip2px(mContext, 70));
        imgBundle.putInt("hight", TheUtils.dip2px(mContext, 70));

        Gson gson = new Gson();
        // The gallery gets the full-size URL list as a JSON array string, not the thumbnail names,
        // so it depends on TreatmentOne having built YuanTuList first.
        imgBundle.putString("imgdatas", gson.toJson(YuanTuList));
        // Index into that list, equal to the slot number from onClick. Example: tapping
        // add_picture_iv2 sends position 2, which is the third URL.
        imgBundle.putInt("position", position);

        // Grid settings for the picture screen: three columns with spacing of the value
        // TheUtils.dip2px returns for 3, both across and down.
        imgBundle.putInt("column_num", 3);//每行显示的图片数目
        imgBundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));//水平间距
        imgBundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));//垂直间距

        intent.putExtras(imgBundle);
        // Started without a request code, so this activity expects no result back from the picture
        // screen.
        mContext.startActivity(intent);
    }
}
