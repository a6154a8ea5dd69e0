/*
 * Shows the detail screen for one regular-worker conversion petition, loaded from the server by
 * the id in the launching Intent. onCreate injects the views, initView reads the extras and wires
 * listeners and list layouts, and initData posts the detail request. Its success callback parses
 * the reply into listall and hands it to TreatmentOne, which fills the text fields, the thumbnail
 * strip, the attachment list and the two approval lists. TreatmentOne fills YuanTuList and data,
 * and the thumbnail and attachment click handlers read them later. Voiding runs through
 * DiscardReasonActivity and returns through onActivityResult with request code 1010, which greys
 * out the discard button the same way initView does for status "7".
 */
package com.veldalor.activity.petition.launch;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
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
import com.veldalor.view.dialog.CustomDialog;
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

/**转正签呈详情
 */
@ContentView(R.layout.become_petition_details_activity)
public class BecomePetitionDetailsActivity extends BaseActivity implements android.view.View.OnClickListener {
    /**
     * This activity is used as the Context for toasts, dialogs, Intents, adapters and dp
     * conversion; every one of those uses runs after onCreate.
     */
    private Context mContext = BecomePetitionDetailsActivity.this;

    /**
     * Approval process list, filled from the "list" value of the reply through
     * AdapterApprovalProcess.
     */
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;

    /**
     * Second approval list, filled from "list1" through AdapterApprovalJiaQian; it is hidden
     * together with tv_jiaqian when that list is null or empty.
     */
    @ViewInject(R.id.recycleView2)
    private RecyclerView recycleView2;

    /**
     * Attachment list built from the "file" field; it gets no adapter when that field is empty.
     */
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;

    /**
     * First of fifteen fixed thumbnail slots, iv0 to iv14. imageShow fills slot n with the n-th
     * comma-separated image name, and onClick maps slot n to startAty(n, v), so the slot index is
     * also the start position handed to the picture viewer.
     */
    @ViewInject(R.id.add_picture_iv0)
    private ImageView add_picture_iv0;
    @ViewInject(R.id.add_picture_iv1)
    private ImageView add_picture_iv1;
    @ViewInject(R.id.add_picture_iv2)
    private ImageView add_picture_iv2;
    @ViewInject(R.id.add_picture_iv3)
    private ImageView add_picture_iv3;
    /**
     * Slots keep the same index in imageShow, onClick and YuanTuList, so a new slot must be added
     * in all three places.
     */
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
    /**
     * Last slot, so at most fifteen thumbnails can be shown; a list of more than fifteen names
     * matches no branch in imageShow and leaves every slot as the layout set it.
     */
    @ViewInject(R.id.add_picture_iv14)
    private ImageView add_picture_iv14;

    /**
     * Heading for recycleView2; it is hidden along with that list.
     */
    @ViewInject(R.id.tv_jiaqian)
    private TextView tv_jiaqian;

    /**
     * Receives "entrydate" from the nested message JSON.
     */
    @ViewInject(R.id.data_show)
    private TextView data_show;
    /**
     * Starts the voiding flow; once the petition is voided it is greyed, relabelled "已作废" and
     * disabled, so it cannot be pressed again.
     */
    @ViewInject(R.id.discard)
    private TextView discard;
    /**
     * Receives "regularworkerreason" from the nested message JSON.
     */
    @ViewInject(R.id.reason_show)
    private TextView reason_show;
    /**
     * Receives "regularworkerdate" from the nested message JSON.
     */
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    /**
     * Tapping it opens the confirm/cancel dialog built in onClick.
     */
    @ViewInject(R.id.linear_call)
    private LinearLayout linear_call;

    /**
     * Holds the thumbnail slots; imageShow makes it visible only when the image string is
     * non-empty.
     */
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;

    /**
     * Both come from the launching Intent: id selects the petition to load and is passed to
     * DiscardReasonActivity, and id and type together go to PetitionWebActivity.
     */
    private String id,type;
    /**
     * Created when the request starts and dismissed on error, on an empty parse result, and at the
     * end of TreatmentOne; each of those paths checks it for null first.
     */
    private CustomProgressDialog customProgressDialog;//加载数据进度框
    /**
     * Parsed reply, null until a request succeeds. Keys read are ret, message, master_img, file,
     * list, list1 and msg.
     */
    private Map<String, Object> listall = null;
    /**
     * Full image URLs, MySettings.ImageUrl plus each name from master_img, in the same order as
     * the thumbnail slots; startAty sends the whole list to ShowPictureActivity as JSON.
     */
    private ArrayList<String> YuanTuList;
    private AdapterApprovalProcess adapter;//流程
    private AdapterApprovalJiaQian adapter_jq;//加签
    /**
     * Created only when the reply has a non-empty "file" field.
     */
    private AdapterPetitionEnclosure adapterEnclosure;
    /**
     * initView sets an empty list, which TreatmentOne replaces with the reply's "list" value
     * before building the adapter.
     */
    private List<Map<String, String>> datalist;
    private List<Map<String, String>> datalist_jq;
    /**
     * initView overwrites this empty default with the "status" extra, which is null when the extra
     * is missing; the "7".equals check handles null.
     */
    private String status = "";//状态
    private Map<String, String> mapdata;
    /**
     * Attachment rows with keys filePath, fileSize and fileName. The adapter and its click
     * listener share this list, so a tapped position indexes the same row that was drawn.
     */
    private ArrayList<Map<String, String>> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    /**
     * Sets up the screen without touching network data: title, extras, listeners, layout managers,
     * and the voided look when status is "7".
     */
    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleMsg.setText("签呈详情");
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");
        data = new ArrayList<>();
        datalist = new ArrayList<>();
        // Leaving through Back reports RESULT_OK, the same result onKeyDown returns for the
        // hardware back key, so the caller sees one outcome either way.
        Back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        // All three lists get nested scrolling turned off and their own vertical
        // LinearLayoutManager; a RecyclerView draws nothing without a layout manager, so these are
        // set here, before TreatmentOne attaches the adapters.
        recycleView.setNestedScrollingEnabled(false);
        recycleView2.setNestedScrollingEnabled(false);
        enclosure_list.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        enclosure_list.setLayoutManager(linearLayoutManager);


        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager1);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView2.setLayoutManager(linearLayoutManager2);
        // Every thumbnail slot shares this activity as its listener, and onClick tells them apart
        // by view id.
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
        // Search, discard and linear_call also route to this activity's onClick.
        Search.setOnClickListener(this);
        discard.setOnClickListener(this);//作废
        linear_call.setOnClickListener(this);//提醒审核
        // Status "7" gets the same greyed, disabled discard button that onActivityResult applies
        // after a successful discard, and SearchButtonV is called with GONE, so a petition voided
        // earlier opens in the voided state.
        if ("7".equals(status)) {
            discard.setBackgroundResource(R.color.gray_cccccc);
            discard.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            discard.setText("已作废");
            discard.setEnabled(false);
            super.SearchButtonV(View.GONE);
        }
    }

    /**
     * Posts the detail request for id and handles the reply in the callback. With no network the
     * method does nothing: no dialog, no toast, and the views keep their layout defaults.
     */
    private void initData() {
        if (NetWork.isNetWork(mContext)) {
            // The dialog is shown before the request is posted so that every ending path of the
            // load has a dialog to dismiss.
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中，请稍后", true, null);
            x.http().post(StructuralParametersDao.getDetailPetitionNew(id), new Callback.CommonCallback<String>() {

                @Override
                public void onCancelled(CancelledException arg0) {
                }

                // A failed request shows a toast and closes the dialog; nothing is retried and the
                // screen keeps its layout defaults.
                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    TheUtils.ToastShort(mContext, "数据加载失败");
                    if (null != customProgressDialog) {
                        customProgressDialog.dismiss();
                    }
                }

                @Override
                public void onFinished() {
                }

                // The reply is parsed by AnalysisJsonDao into a map. An empty map counts as no
                // data; any non-empty map goes to TreatmentOne, which branches on ret and closes
                // the dialog itself.
                @Override
                public void onSuccess(String result) {
                    listall = new AnalysisJsonDao(result).getDetailPetitionNew();
                    if (listall.size() > 0) {
                        TreatmentOne();
                    } else {
                        TheUtils.ToastShort(mContext, "暂无数据");
                        if (null != customProgressDialog) {
                            customProgressDialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * Renders the parsed reply. Only ret "0" fills the screen; "-24" calls TheUtils.LoginAgain,
     * "100" toasts the server's msg, and any other value shows nothing. The progress dialog is
     * dismissed after whichever branch ran.
     */
    private void TreatmentOne() {
        if ("0".equals(listall.get("ret"))) {
            // message holds a nested JSON string. If it fails to parse or lacks a key, the
            // JSONException is caught: text set before the failing key stays, later fields keep
            // their layout text, and the method goes on to the images.
            String message = listall.get("message").toString();
            try {
                JSONObject jsonObject = new JSONObject(message);
                data_show.setText(jsonObject.getString("entrydate"));//入职日期
                reason_show.setText(jsonObject.getString("regularworkerreason"));
                tv_time.setText(jsonObject.getString("regularworkerdate"));//预计转正日期
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // master_img is a comma-separated list of image names; for example "a.jpg,b.jpg" gives
            // YuanTuList [ImageUrl+"a.jpg", ImageUrl+"b.jpg"], and imageShow fills slots 0 and 1.
            String master_img = listall.get("master_img").toString();
            YuanTuList = new ArrayList<String>();
            // The string is split again on each pass with the same result each time, so index i
            // here lines up with thumbnail slot i in imageShow.
            for (int i = 0; i < master_img.split(",").length; i++) {
                YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[i]);
            }
            imageShow(master_img);
            // Each attachment entry is path:size:name; for example "/up/x.pdf:12KB:x.pdf" gives
            // filePath "/up/x.pdf", fileSize "12KB" and fileName "x.pdf". Every entry needs at
            // least three colon-separated parts, and any parts after the third are ignored.
            String file = listall.get("file").toString();
            if (file != null && !"".equals(file)) {
                String[] split = file.split(",");
                for (int i = 0; i < split.length; i++) {
                    Map<String, String> map = new HashMap<>();
                    String[] ff = split[i].split(":");
                    map.put("fileSize", ff[1]);
                    map.put("fileName", ff[2]);
                    map.put("filePath", ff[0]);
                    // Rows are appended to data without clearing it, so the list holds exactly the
                    // rows of this one load.
                    data.add(map);
                }
                // setShow(false) is called before the adapter is attached to the list.
                adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
                adapterEnclosure.setShow(false);
                enclosure_list.setAdapter(adapterEnclosure);
                // Tapping a row opens FilePreviewActivity with that row's filePath and fileName;
                // fileSize is not passed on.
                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        String filePath = data.get(position).get("filePath");
                        String fileName = data.get(position).get("fileName");
                        startActivity(new Intent(mContext, FilePreviewActivity.class).putExtra("filePath", filePath).putExtra("fileName", fileName));
                    }
                });
            }
            // The casts are unchecked, so element types are not verified here; both adapters rely
            // on the parser having stored lists of string maps under these keys.
            datalist = (List<Map<String, String>>) listall.get("list");
            adapter = new AdapterApprovalProcess(mContext, datalist);
            recycleView.setAdapter(adapter);
            datalist_jq = (List<Map<String, String>>) listall.get("list1");
            // A null or empty list1 hides both the list and its heading. Otherwise its adapter is
            // attached and the heading keeps its layout visibility.
            if (datalist_jq == null || datalist_jq.size() == 0) {
                recycleView2.setVisibility(View.GONE);
                tv_jiaqian.setVisibility(View.GONE);
            } else {
                adapter_jq = new AdapterApprovalJiaQian(mContext, datalist_jq);
                recycleView2.setAdapter(adapter_jq);
            }
        } else if ("-24".equals(listall.get("ret"))) {
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(listall.get("ret"))) {
            // msg is read only on this branch, and toString is called on it directly.
            TheUtils.ToastShort(mContext, listall.get("msg").toString());
        }
        // Runs after every ret branch, unrecognised codes included, so the dialog is closed
        // whichever branch ran.
        if (null != customProgressDialog) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * Shows one thumbnail per comma-separated name in thumb_img: the first n slots are made
     * visible and loaded from ImageUrl plus the name, and the rest are set to GONE. A null or
     * empty string changes nothing, and more than fifteen names make only the scroll view visible.
     */
    private void imageShow(String thumb_img) {
        if (thumb_img != null && !"".equals(thumb_img)) {
            id_horizontalScrollView.setVisibility(View.VISIBLE);
            // String.split drops trailing empty strings, so "a,b," counts as two images and fills
            // slots 0 and 1.
            String[] split = thumb_img.split(",");
            int length = split.length;
            // One branch for each count from one to fifteen. Each branch sets the visibility of
            // all fifteen slots, so no slot keeps its layout visibility once a count is matched.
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
                // ImageLoader takes the URL and target view and fills the view when the image has
                // loaded; the call does not wait for the download.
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

    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/YunGuanLi/ImageCut/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Dispatches every click registered in initView by view id. Thumbnails go to startAty with
     * their slot index, discard opens DiscardReasonActivity for a result, linear_call opens a
     * dialog, and the imgSearch case opens PetitionWebActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSearch://全屏流程

                // Forwards id and type as they came from the launching Intent.
                startActivity(new Intent(mContext, PetitionWebActivity.class).putExtra("id", id).putExtra("type", type));
                break;
            case R.id.linear_call://提醒审核

                // The dialog is built with setCancle(false) and one listener on each button, then
                // created and shown.
                CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                iBuilder.setMessage("确认提醒审核");
                iBuilder.setCancle(false);
                iBuilder.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                iBuilder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                iBuilder.create().show();
                break;

            // Slot n maps to startAty(n, v); n must match the order used in imageShow and
            // YuanTuList, since the viewer opens at that position.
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
            case R.id.discard://作废
                // Request code 1010 must match the check in onActivityResult; only a RESULT_OK
                // reply there marks the petition as voided on this screen.
                startActivityForResult(new Intent(mContext, DiscardReasonActivity.class).putExtra("id", id), 1010);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the voided look when DiscardReasonActivity returns RESULT_OK for request 1010; any
     * other result leaves the button enabled. It changes only the button and calls SearchButtonV
     * with GONE; status is not updated and the details are not reloaded.
     */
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
     * The back key finishes with RESULT_OK, the same as the Back listener. For every key the
     * method returns false, reporting the event as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
        }

        return false;

    }

    /**
     * 图片详情
     *
     * @param position
     * @param view
     */
    private void startAty(int position, View view) {
        // Builds the bundle ShowPictureActivity reads: the tapped view's window position, a 70dp
        // square size, all image URLs as JSON, the start position, and grid figures of 3 columns
        // with 3dp spacing.
        Intent intent = new Intent(mContext, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        // getLocationInWindow writes the view's left edge into location[0] and its top edge into
        // location[1], in pixels from the window's top-left corner; a thumbnail drawn 40px from
        // the left and 300px down gives x 40 and y 300.
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        // Width and height are a fixed 70dp converted to pixels, not the view's measured size; the
        // height key is "hight" as written, and the receiving screen has to read that same key.
        bundle.putInt("width", TheUtils.dip2px(mContext, 70));
        bundle.putInt("hight", TheUtils.dip2px(mContext, 70));
        Gson gson = new Gson();
        // YuanTuList becomes a JSON array of URL strings. Before a successful load it is null, and
        // Gson then writes the text "null".
        bundle.putString("imgdatas", gson.toJson(YuanTuList));
        bundle.putInt("position", position);
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));
        bundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));
        intent.putExtras(bundle);
        // Started without a request code, so this screen gets no result back from the viewer.
        mContext.startActivity(intent);
    }
}
