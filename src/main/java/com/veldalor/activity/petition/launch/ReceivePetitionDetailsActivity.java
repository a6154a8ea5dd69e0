/*
 * Shows the full detail of one petition, identified by the id passed in the starting Intent.
 * onCreate injects the views, initView wires the title bar, list layouts and click listeners, and
 * initData posts a single detail request. The parsed response map is kept in listall, and
 * TreatmentOne spreads it over the screen: the reason text, the goods rows, up to fifteen picture
 * thumbnails, the enclosure list, the approval-process list and the optional second approval list.
 * Taps open the full-size picture viewer, a file preview, a web page for the petition, or the
 * discard flow; a confirmed discard greys out the discard button. Leaving through the back button
 * or the back key returns RESULT_OK to the caller.
 */
package com.veldalor.activity.petition.launch;

import android.app.Activity;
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
import com.veldalor.adapter.AdapterReceivePetitionDetails;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.ListViewForScrollView;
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

/***
 * 签呈详情
 *
 */
@ContentView(R.layout.receive_petition_details_activity)
public class ReceivePetitionDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The activity itself, used as the Context for Intents, toasts, adapters and the progress
     * dialog.
     */
    private Context mContext = ReceivePetitionDetailsActivity.this;

    @ViewInject(R.id.discard)
    private TextView discard;//作废申请

    /**
     * Holds the fifteen thumbnail slots below. It is set VISIBLE only when the petition has at
     * least one picture name.
     */
    @ViewInject(R.id.id_horizontalScrollView)
    private android.widget.HorizontalScrollView id_horizontalScrollView;
    /**
     * Fixed thumbnail slots 0 to 14. imageShow fills them in order from the comma-separated
     * picture list, and onClick maps each slot back to its index so the viewer opens on the same
     * picture.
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
     * Approval-process list, fed from the "list" entry of the response.
     */
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;

    /**
     * Full picture URLs, each MySettings.ImageUrl plus one name from master_img, in the same order
     * as the thumbnail slots. startAty sends the whole list as JSON, so index i here must match
     * slot add_picture_iv{i}.
     */
    private ArrayList<String> YuanTuList;
    /**
     * Adapter over the goods rows that TreatmentOne builds from the "message" field of the
     * petition JSON.
     */
    private AdapterReceivePetitionDetails adapterGoods;
    /**
     * Scroll-friendly list view that shows the goods rows.
     */
    @ViewInject(R.id.listview)
    private ListViewForScrollView listview;

    /**
     * Rows for the approval-process list. Starts empty in initView and is replaced by the parsed
     * "list" entry.
     */
    private List<Map<String, String>> datalist;
    private AdapterApprovalProcess adapter;

    /**
     * Second approval list, fed from "list1". It is hidden along with its tv_jiaqian header when
     * that entry is null or empty.
     */
    @ViewInject(R.id.recycleView2)
    private RecyclerView recycleView2;

    /**
     * Rows taken from the "list1" entry of the response, or null when the parser leaves it out.
     */
    private List<Map<String, String>> datalist_jq;
    private AdapterApprovalJiaQian adapter_jq;

    /**
     * Shows the "reason" string from the petition JSON.
     */
    @ViewInject(R.id.title_show)
    private TextView title_show;

    /**
     * Enclosure list. It gets an adapter only when the response has a non-empty "file" string.
     */
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;

    private AdapterPetitionEnclosure adapterEnclosure;
    /**
     * Enclosure rows holding filePath, fileSize and fileName. The item click handler reads this
     * field by position, so it must keep the same rows the adapter was built with.
     */
    private ArrayList<Map<String, String>> data;
    private Map<String, String> mapdata;
    /**
     * Header text over recycleView2. TreatmentOne hides it together with that list.
     */
    @ViewInject(R.id.tv_jiaqian)
    private TextView tv_jiaqian;

    /**
     * Petition id from the starting Intent. It is sent in the detail request, to
     * DiscardReasonActivity and to PetitionWebActivity.
     */
    private String id;
    /**
     * Parsed detail response. TreatmentOne reads its keys ret, message, master_img, file, list,
     * list1 and msg.
     */
    private Map<String, Object> listall;
    /**
     * Loading dialog shown while the detail request runs. Each code path that ends the request
     * dismisses it after a null check.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Extra from the starting Intent. It is only forwarded to PetitionWebActivity.
     */
    private String type;
    private String status = "";//流程状态   7 已作废


    /**
     * Order matters: the views are injected before initView touches them, and initData runs last
     * so the request starts only after the listeners and layout managers are in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils fills every @ViewInject field here and applies the @ContentView layout. Any view
        // access before this line would find null fields.
        x.view().inject(this);
        initView();
        initData();
    }

    /**
     * Sets up the title bar and lists, reads the Intent extras, registers this activity as click
     * listener, and shows the voided state up front when the status says so.
     */
    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleMsg.setText("签呈详情");

        // A missing extra gives null. For status, null simply fails the "7" test below.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");
        data = new ArrayList<>();
        datalist = new ArrayList<>();

        // The inherited title-bar back view finishes with RESULT_OK, the same result onKeyDown
        // gives for the hardware back key, so the caller sees one outcome either way.
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        //设置不能滑动
        recycleView.setNestedScrollingEnabled(false);
        // Both approval lists sit inside an outer scrolling layout, so they give up their own
        // nested scrolling and the page scrolls as one.
        recycleView2.setNestedScrollingEnabled(false);

        // Each RecyclerView gets its own LinearLayoutManager, because a RecyclerView will not
        // accept a layout manager that is already attached to another one.
        LinearLayoutManager linearLayoutManager_e = new LinearLayoutManager(this);
        linearLayoutManager_e.setOrientation(LinearLayoutManager.VERTICAL);
        enclosure_list.setLayoutManager(linearLayoutManager_e);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView2.setLayoutManager(linearLayoutManager2);
        // All fifteen slots share this activity's onClick, which turns the slot id back into an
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
        Search.setOnClickListener(this);
        // Clicks on discard start the discard-reason screen with request code 1010, which
        // onActivityResult then checks.
        discard.setOnClickListener(this);


        // Status "7" means the petition is already voided. The discard button is greyed,
        // relabelled and disabled, and the inherited search button is hidden. onActivityResult
        // applies the same four changes after a discard, so both places must stay in step.
        if ("7".equals(status)) {
            discard.setBackgroundResource(R.color.gray_cccccc);
            discard.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            discard.setText("已作废");
            discard.setEnabled(false);
            super.SearchButtonV(View.GONE);
        }

    }

    /**
     * Loads the petition detail over the network. Nothing at all happens when NetWork.isNetWork
     * reports no connection: no request, no dialog and no toast.
     */
    private void initData() {
        if (NetWork.isNetWork(mContext)) {
            // The dialog stays up until onSuccess or onError dismisses it, directly or through
            // TreatmentOne.
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中，请稍后", true, null);
            // StructuralParametersDao builds the request parameters for this id. xUtils delivers
            // the callbacks below on the main thread, so they may touch views directly.
            x.http().post(StructuralParametersDao.getDetailPetitionNew(id), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // AnalysisJsonDao turns the raw response into a key/value map. An empty map
                    // counts as no data.
                    listall = new AnalysisJsonDao(result).getDetailPetitionNew();
                    // A non-empty map goes to TreatmentOne, which branches on "ret" and dismisses
                    // the dialog itself. The empty case has to dismiss it here.
                    if (listall.size() > 0) {
                        TreatmentOne();
                    } else {
                        TheUtils.ToastShort(mContext, "暂无数据");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }

                }

                // Any request failure shows one generic load-failure toast and closes the dialog.
                // The screen keeps whatever initView set up.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    TheUtils.ToastShort(mContext, "数据加载失败");
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                }

                // Cancellation and completion do no work. The dialog is closed only in the
                // onSuccess and onError paths.
                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }

            });
        }
    }

    /**
     * Fills the screen from listall according to "ret". "0" fills all the sections, "-24" hands
     * off to TheUtils.LoginAgain, and "100" toasts the server's "msg". Every branch, including
     * unmatched codes, reaches the final dialog dismiss.
     */
    private void TreatmentOne() {
        // listall holds Objects, so the String literal is compared through equals. This matches
        // only when the parser stored "ret" as the string "0".
        if ("0".equals(listall.get("ret"))) {
            String s_message = listall.get("message").toString();
            try {
                // "message" is itself a JSON string with "reason" and "message" fields. A parse
                // error skips only the reason and goods sections; pictures, enclosures and
                // approval lists still load.
                JSONObject jsonObject = new JSONObject(s_message);
                title_show.setText(jsonObject.getString("reason"));
                String message2 = jsonObject.getString("message");
                // The goods text is a ";"-separated list of entries, so "A,1;B,2" gives two rows.
                String[] message_sup = message2.split(";");
                List<Map<String, String>> data = new ArrayList<>();
                for (int i = 0; i < message_sup.length; i++) {
                    Map<String, String> map = new HashMap<>();
                    String ms2 = message_sup[i];
                    // Each ";"-separated entry is read as "goods,count", e.g. "Pen,3;Ink,10" gives
                    // two rows, {goods=Pen, count=3} and {goods=Ink, count=10}. An entry without a
                    // comma gets an empty count.
                    String[] ms = ms2.split(",");
                    map.put("goods", ms[0]);
                    map.put("count", ms.length > 1 ? ms[1] : "");
                    data.add(map);
                }
                // The goods adapter gets the local row list built just above, not the enclosure
                // field of the same name.
                adapterGoods = new AdapterReceivePetitionDetails(mContext, data);
                listview.setAdapter(adapterGoods);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // master_img is a comma-separated list of picture names relative to
            // MySettings.ImageUrl.
            String s_yuantu = listall.get("master_img").toString();
            YuanTuList = new ArrayList<>();
            // For "a.jpg,b.jpg" this adds ImageUrl+"a.jpg" and ImageUrl+"b.jpg", in the same order
            // imageShow assigns to slots 0 and 1.
            for (int i = 0; i < s_yuantu.split(",").length; i++) {
                YuanTuList.add(MySettings.ImageUrl + s_yuantu.split(",")[i]);
            }
            // imageShow receives the raw names and adds the same ImageUrl prefix itself.
            imageShow(s_yuantu);
            // An empty string means there are no enclosures, and enclosure_list is left without an
            // adapter.
            String file = listall.get("file").toString();
            if (file != null && !"".equals(file)) {
                // Enclosures are comma-separated. Each entry is then split on ":".
                String[] filesSup = file.split(",");
                for (int i = 0; i < filesSup.length; i++) {
                    Map<String, String> mapData = new HashMap<String, String>();
                    String file_suop = filesSup[i];
                    // Each entry is laid out as path:size:name. For "docs/a.pdf:12KB:a.pdf" this
                    // gives filePath "docs/a.pdf", fileSize "12KB" and fileName "a.pdf".
                    String[] ones = file_suop.split(":");
                    mapData.put("fileSize", ones[1]);
                    mapData.put("fileName", ones[2]);
                    mapData.put("filePath", ones[0]);
                    // The local goods list is out of scope here, so this adds to the field data,
                    // which initView created empty.
                    data.add(mapData);
                }
                // setShow(false) is applied before the adapter is attached and the click listener
                // is registered.
                adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
                adapterEnclosure.setShow(false);
                enclosure_list.setAdapter(adapterEnclosure);
                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Reads the row from the field at click time and passes its path and name
                        // to FilePreviewActivity.
                        String filePath = data.get(position).get("filePath");
                        String fileName = data.get(position).get("fileName");
                        startActivity(new Intent(mContext, FilePreviewActivity.class).
                                putExtra("filePath", filePath).putExtra("fileName", fileName)
                        );
                    }
                });
            }

            // The parser supplies "list" as a list of string maps. The cast is unchecked, so any
            // other type fails only when the adapter reads it.
            datalist = (List<Map<String, String>>) listall.get("list");
            adapter = new AdapterApprovalProcess(mContext, datalist);
            recycleView.setAdapter(adapter);
            // A null or empty "list1" hides both recycleView2 and its header. Otherwise it gets
            // its own adapter.
            datalist_jq = (List<Map<String, String>>) listall.get("list1");
            if (datalist_jq == null || datalist_jq.size() == 0) {
                recycleView2.setVisibility(View.GONE);
                tv_jiaqian.setVisibility(View.GONE);
            } else {
                adapter_jq = new AdapterApprovalJiaQian(mContext, datalist_jq);
                recycleView2.setAdapter(adapter_jq);
            }

        } else if ("-24".equals(listall.get("ret"))) {
            // Code "-24" calls TheUtils.LoginAgain and fills no part of the screen.
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(listall.get("ret"))) {
            // Code "100" shows the server's own "msg" text. Any other non-zero code shows nothing.
            TheUtils.ToastShort(mContext, listall.get("msg").toString());
        }
        // Reached after every ret branch, so the dialog closes even when nothing was filled.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }

    }

    /**
     * Shows one slot per picture name. With n names, slots 0 to n-1 become VISIBLE and load
     * ImageUrl+name[i], and slots n to 14 become GONE. Only counts from 1 to 15 match a branch; a
     * larger count changes no slot.
     */
    private void imageShow(String thumb_img) {
        // With no picture names the scroll view is not made visible, so it keeps its layout
        // visibility.
        if (thumb_img != null && !"".equals(thumb_img)) {
            id_horizontalScrollView.setVisibility(View.VISIBLE);
            String img_loca = MySettings.ImageUrl;
            String[] img = thumb_img.split(",");
            int length = img.length;
            // For "a.jpg" there is one part: slot 0 shows ImageUrl+"a.jpg" and slots 1 to 14 are
            // GONE.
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
                ImageLoader.getInstance().displayImage(img_loca + img[0], add_picture_iv0);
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
                ImageLoader.getInstance().displayImage(img_loca + img[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(img_loca + img[1], add_picture_iv1);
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
                ImageLoader.getInstance().displayImage(img_loca + img[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(img_loca + img[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(img_loca + img[2], add_picture_iv2);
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
                ImageLoader.getInstance().displayImage(img_loca + img[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(img_loca + img[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(img_loca + img[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(img_loca + img[3], add_picture_iv3);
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
                ImageLoader.getInstance().displayImage(img_loca + img[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(img_loca + img[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(img_loca + img[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(img_loca + img[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(img_loca + img[4], add_picture_iv4);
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
                ImageLoader.getInstance().displayImage(img_loca + img[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(img_loca + img[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(img_loca + img[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(img_loca + img[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(img_loca + img[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(img_loca + img[5], add_picture_iv5);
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
                ImageLoader.getInstance().displayImage(img_loca + img[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(img_loca + img[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(img_loca + img[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(img_loca + img[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(img_loca + img[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(img_loca + img[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(img_loca + img[6], add_picture_iv6);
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
                ImageLoader.getInstance().displayImage(img_loca + img[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(img_loca + img[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(img_loca + img[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(img_loca + img[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(img_loca + img[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(img_loca + img[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(img_loca + img[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(img_loca + img[7], add_picture_iv7);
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
                ImageLoader.getInstance().displayImage(img_loca + img[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(img_loca + img[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(img_loca + img[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(img_loca + img[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(img_loca + img[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(img_loca + img[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(img_loca + img[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(img_loca + img[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(img_loca + img[8], add_picture_iv8);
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
                ImageLoader.getInstance().displayImage(img_loca + img[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(img_loca + img[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(img_loca + img[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(img_loca + img[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(img_loca + img[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(img_loca + img[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(img_loca + img[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(img_loca + img[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(img_loca + img[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(img_loca + img[9], add_picture_iv9);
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
                ImageLoader.getInstance().displayImage(img_loca + img[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(img_loca + img[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(img_loca + img[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(img_loca + img[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(img_loca + img[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(img_loca + img[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(img_loca + img[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(img_loca + img[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(img_loca + img[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(img_loca + img[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(img_loca + img[10], add_picture_iv10);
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
                ImageLoader.getInstance().displayImage(img_loca + img[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(img_loca + img[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(img_loca + img[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(img_loca + img[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(img_loca + img[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(img_loca + img[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(img_loca + img[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(img_loca + img[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(img_loca + img[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(img_loca + img[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(img_loca + img[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(img_loca + img[11], add_picture_iv11);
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
                ImageLoader.getInstance().displayImage(img_loca + img[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(img_loca + img[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(img_loca + img[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(img_loca + img[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(img_loca + img[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(img_loca + img[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(img_loca + img[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(img_loca + img[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(img_loca + img[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(img_loca + img[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(img_loca + img[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(img_loca + img[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(img_loca + img[12], add_picture_iv12);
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
                ImageLoader.getInstance().displayImage(img_loca + img[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(img_loca + img[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(img_loca + img[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(img_loca + img[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(img_loca + img[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(img_loca + img[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(img_loca + img[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(img_loca + img[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(img_loca + img[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(img_loca + img[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(img_loca + img[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(img_loca + img[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(img_loca + img[12], add_picture_iv12);
                ImageLoader.getInstance().displayImage(img_loca + img[13], add_picture_iv13);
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
                ImageLoader.getInstance().displayImage(img_loca + img[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(img_loca + img[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(img_loca + img[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(img_loca + img[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(img_loca + img[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(img_loca + img[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(img_loca + img[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(img_loca + img[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(img_loca + img[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(img_loca + img[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(img_loca + img[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(img_loca + img[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(img_loca + img[12], add_picture_iv12);
                ImageLoader.getInstance().displayImage(img_loca + img[13], add_picture_iv13);
                ImageLoader.getInstance().displayImage(img_loca + img[14], add_picture_iv14);
            }
        }
    }

    /***
     * 图片保存的路径
     */
    private String getPath() {
        // Builds a directory path under external storage, with a trailing slash.
        String path = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
        File path1 = new File(path);
        // mkdirs creates any missing parent folders. It returns false when the folder already
        // exists, and the path is returned either way.
        if (path1.mkdirs()) {
        }
        return path;
    }


    /**
     * Handles the discard button, the fifteen picture slots and the search view. Any other id
     * falls through to default and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Request code 1010 is matched in onActivityResult to grey out the button once the
            // discard succeeds.
            case R.id.discard:
                startActivityForResult(new Intent(mContext, DiscardReasonActivity.class).
                        putExtra("id", id), 1010);
                break;
            // Each slot passes its own fixed index, so the viewer opens on the YuanTuList entry
            // with the same position.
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
            // Opens PetitionWebActivity with the same id and type this screen received.
            case R.id.imgSearch:
                startActivity(new Intent(mContext, PetitionWebActivity.class).
                        putExtra("id", id).putExtra("type", type));
                break;

            default:
                break;
        }
    }


    /**
     * Only request 1010 with RESULT_OK counts as a discard. Cancelling the discard screen leaves
     * the button active.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the voided state in place, without reloading the detail, just as initView does for
        // status "7".
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            discard.setBackgroundResource(R.color.gray_cccccc);
            discard.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            discard.setText("已作废");
            discard.setEnabled(false);
            super.SearchButtonV(View.GONE);
        }
    }

    /**
     * The back key finishes with RESULT_OK, the same as the title-bar back view.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        // False is returned for every key, including back, so the key is reported as not consumed.
        return false;
    }


    /**
     * Opens ShowPictureActivity on the picture at this position. It passes the tapped slot's
     * window position and size so the viewer can start from the thumbnail's place.
     */
    private void startAty(int position, View view) {
        Intent intent = new Intent(mContext, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        // getLocationInWindow fills the array with the view's left and top edges in window
        // coordinates.
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        // Both width and hight are a fixed 70dp converted to pixels, so they describe one
        // thumbnail slot. The keys "width" and "hight" must match what ShowPictureActivity reads.
        bundle.putInt("width", TheUtils.dip2px(mContext, 70));
        bundle.putInt("hight", TheUtils.dip2px(mContext, 70));
        Gson gson = new Gson();
        // The full URL list goes as one Gson JSON string, and position indexes into it. YuanTuList
        // must already be built by TreatmentOne.
        bundle.putString("imgdatas", gson.toJson(YuanTuList));
        bundle.putInt("position", position);
        // Layout hints for the viewer: three columns with 3dp horizontal and vertical gaps,
        // converted to pixels.
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));
        bundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));
        intent.putExtras(bundle);
        // Started as a plain activity, so onActivityResult gets nothing back from the picture
        // viewer.
        mContext.startActivity(intent);
    }
}
