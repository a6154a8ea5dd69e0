/*
 * Shows one overtime petition received for approval and lets the viewer approve it, reject it, or
 * send it to other approvers. onCreate injects the views. initView reads the id, type and status
 * extras and wires the listeners. initData then posts a detail request, and TreatmentOne renders
 * the parsed reply into text fields, up to fifteen thumbnails, an attachment list and two
 * approval-progress lists. The approve and reject buttons go through initAgree, which confirms the
 * choice, checks the opinion and posts the decision; TreatmentTwo handles that reply and finishes
 * the screen with RESULT_OK on success. listall, data_agree, advice and customProgressDialog are
 * shared between the click handlers and the network callbacks.
 */
package com.veldalor.activity.petition.receive;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.petition.ApproverActivity;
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
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.ShowViewDialog;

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
 * xUtils applies the layout named here during x.view().inject(this) in onCreate, and every
 * ViewInject field below stays null until that call has run.
 */
@ContentView(R.layout.overtime_petition_receive_details_activity)
public class OvertimePetitionReceiveDetailsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Captured at construction so the anonymous callbacks and dialog listeners can reach the
     * activity, since this inside those classes refers to the listener.
     */
    private Context mContext = this;
    @ViewInject(R.id.title_show)
    private TextView title_show;

    @ViewInject(R.id.reason_show)
    private TextView reason_show;

    @ViewInject(R.id.tv_discard)
    private TextView tv_discard;

    @ViewInject(R.id.tv_time)
    private TextView tv_time;

    @ViewInject(R.id.person)
    private TextView person;

    @ViewInject(R.id.launch_time)
    private TextView launch_time;
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    private AdapterApprovalProcess adapter;
    /**
     * Overwritten with the flag entry of the detail reply each time TreatmentOne runs. The initial
     * value only matters before the first successful load. initAgree's parameter has the same name
     * and hides this field, so the decision it posts never reads it.
     */
    private String status = "2";

    @ViewInject(R.id.et_content)
    private EditText et_content;

    @ViewInject(R.id.no_sure)
    private TextView no_sure;
    @ViewInject(R.id.yes_sure)
    private TextView yes_sure;

    //束缚九宫格图片
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;
    /**
     * Fifteen fixed thumbnail slots. Slot n shows entry n of the comma-split master_img string and
     * opens the viewer at index n, so slot order must match split order.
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
     * Action bar. TreatmentOne shows it only when receive_status is not 7 and the reply's flag is
     * 1, and hides it otherwise.
     */
    @ViewInject(R.id.bottom)
    private LinearLayout bottom;

    /**
     * Made visible only in the status 7 branch of TreatmentOne; on every other path it keeps the
     * visibility the layout gives it.
     */
    @ViewInject(R.id.relat_discard)
    private RelativeLayout relat_discard;

    /**
     * Row holding et_content. TreatmentOne toggles it together with bottom and tv_rule, so the
     * opinion box appears exactly when the buttons do.
     */
    @ViewInject(R.id.relat_yijian)
    private RelativeLayout relat_yijian;

    /**
     * Opinion text shared by two paths. initAgree reads it from et_content before deciding, and
     * the zhuanqian click reads it before building the ApproverActivity intent. Each press
     * re-reads the box, so a value from an earlier press is never reused.
     */
    private String advice;

    /**
     * Declared as a RelativeLayout despite its tv_ prefix. A click on it opens a ShowViewDialog
     * through onClick.
     */
    @ViewInject(R.id.tv_rule)
    private RelativeLayout tv_rule;
    @ViewInject(R.id.city_depart)
    private TextView city_depart;

    /**
     * Petition id from the launching intent. It goes into the detail request and the decision
     * request, and is passed on to ApproverActivity and PetitionWebActivity.
     */
    private String id;
    /**
     * Only forwarded to PetitionWebActivity from the imgSearch click; nothing else in this class
     * reads it.
     */
    private String type;
    @ViewInject(R.id.jiaqian)
    private TextView jiaqian;

    @ViewInject(R.id.zhuanqian)
    private TextView zhuanqian;

    /**
     * Approval-progress rows. TreatmentOne replaces this with the list entry of each detail reply,
     * so the empty list created in initView only covers the time before the first load.
     */
    private List<Map<String, String>> datalist;

    @ViewInject(R.id.recycleView2)
    private RecyclerView recycleView2;
    private AdapterApprovalJiaQian adapter_jq;

    @ViewInject(R.id.petition_jiaqian)
    private TextView petition_jiaqian;
    /**
     * Full image URLs, each built as MySettings.ImageUrl plus one comma-separated name from
     * master_img. startAty serializes the whole list for the viewer and uses the clicked slot's
     * index into it.
     */
    private ArrayList<String> YuanTuList;
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;
    /**
     * Attachment rows keyed filePath, fileSize and fileName. TreatmentOne clears and refills it.
     * The attachment click listener reads it by adapter position, so it must stay the same list
     * the adapter was built over.
     */
    private ArrayList<Map<String, String>> data;
    private AdapterPetitionEnclosure adapterEnclosure;
    /**
     * Rows from the list1 entry of the reply. When null or empty, the second list and its heading
     * are hidden instead of getting an adapter.
     */
    private List<Map<String, String>> datalist_jq;

    /**
     * Status extra from the launching intent. The value 7 switches TreatmentOne to the read-only
     * layout whatever the reply's flag is. The jiaqian path forwards it to ApproverActivity.
     */
    private String receive_status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which calls methods on the injected views; before injection
        // those fields are null and the first call would throw NullPointerException.
        x.view().inject(this);
        initView();
        // initData sends the id that initView copied from the intent, so these two calls cannot
        // swap order.
        initData();
    }


    /**
     * Sets up the title bar through BaseActivity and copies the three intent extras into fields.
     * It also routes every clickable view to this activity's onClick and gives each RecyclerView a
     * vertical layout manager. Adapters are attached later, in TreatmentOne, once data has
     * arrived.
     */
    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleMsg.setText("签呈审批");
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        receive_status = getIntent().getStringExtra("status");

        no_sure.setOnClickListener(this);
        yes_sure.setOnClickListener(this);

        // Created here so TreatmentOne can clear and refill data in place, and so datalist is
        // non-null before any reply has arrived.
        data = new ArrayList<>();
        datalist = new ArrayList<>();

        //禁止嵌套滚动
        recycleView.setNestedScrollingEnabled(false);
        //禁止嵌套滚动
        recycleView2.setNestedScrollingEnabled(false);
        enclosure_list.setNestedScrollingEnabled(false);

        // Each RecyclerView gets its own LinearLayoutManager because RecyclerView rejects a layout
        // manager that is already attached to another list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        enclosure_list.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager2);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView2.setLayoutManager(linearLayoutManager3);


        // All fifteen thumbnails share one handler; the switch in onClick maps each view id to
        // that slot's index.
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

        // tv_rule, jiaqian and zhuanqian are registered even while hidden; a view with GONE
        // visibility receives no clicks, so they only act once TreatmentOne shows them.
        tv_rule.setOnClickListener(this);

        jiaqian.setOnClickListener(this);
        zhuanqian.setOnClickListener(this);
        // Search comes from BaseActivity and is routed to onClick like the views above; only ids
        // that match a case there have any effect.
        Search.setOnClickListener(this);
    }

    /**
     * Parsed detail reply from AnalysisJsonDao. TreatmentOne reads ret, message, name, domain,
     * create_time, invalid_description, flag, master_img, file, list, list1 and msg from it.
     */
    private Map<String, Object> listall;
    /**
     * One reference is shared by the load request and the submit request. Each show replaces it,
     * and each closing path checks it for null before calling dismiss.
     */
    private CustomProgressDialog customProgressDialog;

    /**
     * Posts the detail request and passes a non-empty parsed reply to TreatmentOne. With no
     * network it returns without a request, dialog or message. onActivityResult also calls it, so
     * it can run while the views still hold data from an earlier load.
     */
    private void initData() {
        if (NetWork.isNetWork(mContext)) {
            // Shown before the request. It is closed in TreatmentOne, in the empty-result branch
            // or in onError below.
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中", true, null);
            // StructuralParametersDao builds the request from the petition id and
            // MySettings.login_staffNum. xUtils delivers these callbacks on the main thread, which
            // lets them update views and show toasts directly.
            x.http().post(StructuralParametersDao.getManageDetailReceiveNew(id, MySettings.login_staffNum), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // An empty map from getManageDetailReceive counts as no data rather than as an
                    // error, and the ret code is only examined inside TreatmentOne.
                    AnalysisJsonDao dao = new AnalysisJsonDao(result);
                    listall = dao.getManageDetailReceive();
                    // TreatmentOne dismisses the dialog itself, so this callback only dismisses it
                    // on the empty-reply branch.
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
                    // Network or server failure leaves the screen showing whatever it had before,
                    // with only a toast.
                    TheUtils.ToastShort(mContext, "数据加载失败");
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

    /**
     * Parsed reply of the decision request; TreatmentTwo reads its ret and msg entries.
     */
    private Map<String, String> data_agree;

    /**
     * Length of advice, measured when a decision button is pressed and compared with the limit
     * only after the user confirms in the dialog.
     */
    private int length;

    /**
     * 不同意 同意
     */
    private void initAgree(final String status) {
        // status is "0" from the reject button and "1" from the approve button, and this
        // parameter, not the field of the same name, is what reaches dealPetition. With no network
        // the press does nothing.
        if (NetWork.isNetWork(mContext)) {
            advice = et_content.getText().toString();
            length = advice.length();
            // An opinion is required only for a rejection. Approving with an empty box goes
            // straight to the confirmation dialog, while rejecting with one stops here with a
            // toast.
            if ("".equals(advice) && "0".equals(status)) {//不同意的时候
                TheUtils.ToastLong(mContext, "请输入审批意见");
            } else {
                CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                // Only "0" and "1" set a message, and onClick passes no other value.
                if ("0".equals(status)) {
                    iBuilder.setMessage("确认不同意该签呈？");
                } else if ("1".equals(status)) {
                    iBuilder.setMessage("确认同意该签呈？");
                }
                iBuilder.setCancle(false);
                iBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The progress dialog opens before the length check, so an over-long
                        // opinion shows it only briefly before the next branch closes it.
                        customProgressDialog = CustomProgressDialog.show(mContext, "提交中", true, null);

                        // The limit counts String.length, which is UTF-16 code units. A 200-unit
                        // opinion is sent; a 201-unit one is refused only after the user has
                        // confirmed.
                        if (length > 200) {
                            TheUtils.ToastShort(mContext, "字数超过限制");
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }
                        } else {
                            // Sends staff number, petition id, opinion and the 0 or 1 decision,
                            // and the reply is parsed with the same AnalysisJsonDao class as the
                            // detail reply.
                            x.http().post(StructuralParametersDao.dealPetition(MySettings.login_staffNum, id, advice, status), new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    AnalysisJsonDao dao = new AnalysisJsonDao(result);
                                    data_agree = dao.dealPetition();
                                    // TreatmentTwo dismisses the dialog on the non-empty path, and
                                    // an empty map is reported here as a failed approval.
                                    if (data_agree.size() > 0) {
                                        TreatmentTwo();
                                    } else {
                                        TheUtils.ToastShort(mContext, "审批失败");
                                        if (customProgressDialog != null) {
                                            customProgressDialog.dismiss();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable, boolean b) {
                                    TheUtils.ToastShort(mContext, "审批失败");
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
                });
                // Cancel only closes the confirmation. Nothing is sent, and the text stays in
                // et_content for another try.
                iBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // A new builder and dialog are made on every press, so nothing from an earlier
                // confirmation carries over.
                iBuilder.create().show();

            }
        }
    }

    /**
     * Renders listall according to its ret code. 0 fills the screen, -24 calls
     * TheUtils.LoginAgain, 100 toasts the msg entry, and any other code leaves the views
     * unchanged. All four branches then reach the dismissal of the loading dialog at the end.
     */
    private void TreatmentOne() {
        String message;
        if ("0".equals(listall.get("ret"))) {
            // message holds a JSON string of its own: duration, origin and date are parsed out of
            // it, while the other fields are read straight from the map.
            message = listall.get("message").toString();
            try {
                JSONObject jsonObject = new JSONObject(message);
                title_show.setText(jsonObject.getString("duration"));
                reason_show.setText(jsonObject.getString("origin"));
                tv_time.setText(jsonObject.getString("date"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each toString call expects its key to be present in the reply; a missing key throws
            // NullPointerException here before the rest of the screen is filled.
            person.setText(listall.get("name").toString());
            city_depart.setText(listall.get("domain").toString());
            launch_time.setText(listall.get("create_time").toString());
            tv_discard.setText(listall.get("invalid_description").toString());


            // flag only matters when receive_status is not 7; in that case "1" shows the action
            // bar and every other value hides it.
            status = listall.get("flag").toString();

            // The receive status from the intent is checked first, so with 7 the reply's flag has
            // no effect. The invalid-description row is shown and the search button is hidden.
            if (receive_status.equals("7")) {
                bottom.setVisibility(View.GONE);
                relat_yijian.setVisibility(View.GONE);//7:已审批完成，不显示下方的不同意同意三个按钮
                tv_rule.setVisibility(View.GONE);
                relat_discard.setVisibility(View.VISIBLE);

                super.SearchButtonV(View.GONE);
            } else {
                if ("1".equals(status)) {
                    bottom.setVisibility(View.VISIBLE);
                    relat_yijian.setVisibility(View.VISIBLE);
                    tv_rule.setVisibility(View.VISIBLE);
                } else {
                    bottom.setVisibility(View.GONE);
                    relat_yijian.setVisibility(View.GONE);
                    tv_rule.setVisibility(View.GONE);
                }
            }
            //------------九宫格图片---------------------------------------------------
            String master_img = listall.get("master_img").toString();
            // Rebuilt on every load so that a reload through onActivityResult does not append to
            // an earlier list. For master_img "a.jpg,b.jpg" it holds ImageUrl+"a.jpg" at index 0
            // and ImageUrl+"b.jpg" at index 1, matching slots iv0 and iv1.
            YuanTuList = new ArrayList<String>();
            for (int i = 0; i < master_img.split(",").length; i++) {
                YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[i]);
            }
            // imageShow splits the same string on the same comma, so thumbnail slots and
            // YuanTuList entries share indices.
            imageShow(master_img);
            //------------------------------------------------------------------------

            //附件
            String file = listall.get("file").toString();
            // Only a non-empty file string rebuilds the attachment list; otherwise data, the
            // adapter and the list view stay as they were.
            if (file != null && !"".equals(file)) {
                data.clear();
                // Entries are separated by commas, and each entry is split on colons into path at
                // index 0, size at 1 and name at 2. For "f/x.pdf:12K:x.pdf" this gives filePath
                // f/x.pdf, fileSize 12K and fileName x.pdf. An entry with fewer than three parts
                // throws ArrayIndexOutOfBoundsException.
                String[] split = file.split(",");
                for (int i = 0; i < split.length; i++) {
                    Map<String, String> mapData = new HashMap<>();
                    String[] splitFile = split[i].split(":");
                    mapData.put("fileSize", splitFile[1]);
                    mapData.put("fileName", splitFile[2]);
                    mapData.put("filePath", splitFile[0]);
                    data.add(mapData);
                }

                // The adapter wraps the data field itself, so it and the click listener below read
                // the same rows. setShow(false) is applied before the adapter is attached.
                adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
                adapterEnclosure.setShow(false);
                enclosure_list.setAdapter(adapterEnclosure);
                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Looks up the row by adapter position and opens FilePreviewActivity with
                        // its path and name; fileSize is not passed on.
                        String filePath = data.get(position).get("filePath");
                        String fileName = data.get(position).get("fileName");
                        startActivity(new Intent(mContext, FilePreviewActivity.class)
                                .putExtra("filePath", filePath)
                                .putExtra("fileName", fileName));

                    }
                });

            }
            // 进度
            datalist = (List<Map<String, String>>) listall.get("list");
            // The list entry is cast to a list of string maps without a type check. A new adapter
            // is attached on each load, so a reload replaces the progress rows instead of adding
            // to them.
            adapter = new AdapterApprovalProcess(mContext, datalist);
            recycleView.setAdapter(adapter);
            //被加签人
            datalist_jq = (List<Map<String, String>>) listall.get("list1");
            // A missing or empty list1 hides both the second list and its heading. Otherwise both
            // are shown and a new adapter is attached over the rows.
            if (datalist_jq == null || datalist_jq.size() == 0) {
                recycleView2.setVisibility(View.GONE);
                petition_jiaqian.setVisibility(View.GONE);
            } else {
                recycleView2.setVisibility(View.VISIBLE);
                petition_jiaqian.setVisibility(View.VISIBLE);
                adapter_jq = new AdapterApprovalJiaQian(mContext, datalist_jq);
                recycleView2.setAdapter(adapter_jq);
            }


        } else if ("-24".equals(listall.get("ret"))) {
            // This code hands off to TheUtils.LoginAgain without filling any detail view.
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(listall.get("ret"))) {
            // Code 100 shows the server's msg text as a toast and leaves the views unchanged.
            TheUtils.ToastShort(mContext, listall.get("msg").toString());
        }
        // Reached after every ret branch, including unknown codes, so a non-empty reply closes the
        // loading dialog.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * Handles the decision reply with the same ret codes as TreatmentOne. 0 toasts success, sets
     * RESULT_OK for the caller and finishes; -24 calls LoginAgain; 100 toasts the server's msg.
     * The dialog is dismissed after each branch, including after finish.
     */
    private void TreatmentTwo() {
        if ("0".equals(data_agree.get("ret"))) {//0：审批成功
            TheUtils.ToastShort(mContext, "审批成功");
            // The result is set before finish so it is delivered when the activity closes.
            setResult(RESULT_OK);
            finish();
        } else if ("-24".equals(data_agree.get("ret"))) {
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(data_agree.get("ret"))) {
            TheUtils.ToastShort(mContext, data_agree.get("msg").toString());
        }

        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * For a comma-separated list of n image names, shows the first n of the fifteen thumbnail
     * slots, hides the others, and loads each shown slot from MySettings.ImageUrl plus its name
     * through Universal Image Loader. Counts 1 to 15 each have their own branch. For
     * "p1.jpg,p2.jpg,p3.jpg" the count is 3, so iv0 to iv2 are shown and loaded with p1, p2 and
     * p3, and iv3 to iv14 are hidden.
     */
    private void imageShow(String thumb_img) {
        // A null or empty string skips the whole method, so the scroll view and the slots keep the
        // visibility the layout gives them.
        if (thumb_img != null && !"".equals(thumb_img)) {

            id_horizontalScrollView.setVisibility(View.VISIBLE);
            String[] split = thumb_img.split(",");
            //图片加载
            int length = split.length;

            // This local length hides the field of the same name used by initAgree and holds the
            // image count only for this first test.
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
                // Fifteen is the highest count with its own branch, one image per slot; each slot
                // n receives split[n].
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
     * Opens ShowPictureActivity for the image at position. One Bundle carries the clicked view's
     * window coordinates, a 70 dp size in pixels, the full URL list as JSON, the position, three
     * columns and 3 dp spacing. position indexes YuanTuList, and only slots made visible by
     * imageShow can be clicked, so it stays below the list size.
     */
    private void startAty(int position, View view) {
        Intent intent = new Intent(mContext, ShowPictureActivity.class);

        Bundle bundle = new Bundle();
        int[] location = new int[2];
        // getLocationInWindow writes the view's left edge into index 0 and its top edge into index
        // 1, both measured from the window's top-left corner.
        view.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        int x = location[0];
        int y = location[1];
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        // The width and hight keys carry the same 70 dp value converted by TheUtils.dip2px, and
        // the receiving activity must read these exact key spellings.
        bundle.putInt("width", TheUtils.dip2px(mContext, 70));
        bundle.putInt("hight", TheUtils.dip2px(mContext, 70));

        // 图片的集合（完整路径）
        Gson gson = new Gson();
        // Gson turns the URL list into one JSON array string so the whole list fits in the Bundle
        // as a single String.
        bundle.putString("imgdatas", gson.toJson(YuanTuList));

        // 点击图片的位置
        bundle.putInt("position", position);

        // 照片的列数
        bundle.putInt("column_num", 3);
        // 照片间的水平（横向）间距
        bundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));
        // 照片间的垂直（竖直）间距
        bundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));
        intent.putExtras(bundle);
        // Started from mContext, which is this activity, so no new-task flag is needed.
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Thumbnails open the viewer at their own index and tv_rule opens a
        // dialog. jiaqian and zhuanqian lead to ApproverActivity, no_sure and yes_sure submit a
        // decision, and imgSearch opens PetitionWebActivity. Ids with no case do nothing.
        switch (v.getId()) {
            // The thumbnail cases are not listed in index order, but each one maps its own id to
            // its own index, so add_picture_iv1 opens position 1.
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
            case R.id.add_picture_iv0:
                startAty(0, v);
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
            case R.id.tv_rule:
                // The dialog is built with setDismiss(false) and shown; no data from this screen
                // is passed to it.
                ShowViewDialog.Builder ibuilder = new ShowViewDialog.Builder(mContext);
                ibuilder.setDismiss(false);
                ibuilder.create().show();
                break;

            case R.id.jiaqian://加签
                // After confirmation, starts ApproverActivity with flag 1. No opinion is needed on
                // this path, and the activity is started without a request code, so returning from
                // it does not reload the details.
                CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                iBuilder.setMessage("在当前审批人前增加审批人？");
                iBuilder.setCancle(false);
                iBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // atyName carries this class's fully qualified name as a plain string, so
                        // it has to be updated by hand if the class is renamed or moved.
                        startActivity(new Intent(mContext, ApproverActivity.class).putExtra("flag", 1).putExtra("receive_status", receive_status).putExtra("atyName", "com.veldalor.activity.petition.receive.OvertimePetitionReceiveDetailsActivity").putExtra("id", id));

                    }
                });
                iBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                iBuilder.create().show();
                break;
            case R.id.zhuanqian://转签

                // An opinion is required before the zhuanqian confirmation appears, and the text
                // is stored in the shared advice field that is passed as an extra below.
                advice = et_content.getText().toString();
                if ("".equals(advice)) {
                    TheUtils.ToastShort(mContext, "请录入审批意见后进行转签");
                } else {
                    CustomDialog.Builder iBuilder2 = new CustomDialog.Builder(mContext);
                    iBuilder2.setMessage("在当前审批人后增加审批人？");
                    iBuilder2.setCancle(false);
                    iBuilder2.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // Request code 666 is the value onActivityResult matches to reload the
                            // details when ApproverActivity returns.
                            startActivityForResult(new Intent(mContext, ApproverActivity.class).putExtra("flag", 2).putExtra("id", id).putExtra("advice", advice), 666);

                        }
                    });
                    iBuilder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    iBuilder2.create().show();
                }

                break;
            case R.id.no_sure:

                // These two calls pass the decision codes that initAgree forwards to dealPetition:
                // "0" rejects and "1" approves.
                initAgree("0");//主管不同意

                break;
            case R.id.yes_sure:

                initAgree("1");//主管同意

                break;
            case R.id.imgSearch:
                // Passes the petition id and the type extra received at launch.
                startActivity(new Intent(mContext, PetitionWebActivity.class).putExtra("id", id).putExtra("type", type));
                break;
        }
    }

    /**
     * Reloads only for request code 666 and ignores resultCode, so leaving ApproverActivity by
     * back also triggers a reload. TreatmentOne then rebuilds the lists and adapters from the new
     * reply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 666:
                initData();
                break;
        }
    }
}
