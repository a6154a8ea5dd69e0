/*
 * Shows one shop's details and visit history, loading data on worker threads and applying it on
 * the main thread through categoryHandler, which dispatches on the message code. getDate fetches
 * the shop by the intent's shop_id into the shared ResMap and posts code 1; the handler fills the
 * text views, then posts code 2, which builds the history list from the same ResMap. The location
 * button sends the shop's coordinates to BusinessReturnChangePositionActivity and, on return,
 * keeps any moved position and passes the move flag back through setResult. The photo button
 * offers camera or gallery, crops the image and downsizes it with comp and compressImage.
 */
package com.veldalor.staff.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalor.staff.adapter.HistoryRecordAdapter;
import com.veldalor.staff.dao.BusinessDao;
import com.veldalor.staff.dao.SetParamDao;
import com.veldalor.staff.model.HistoryRecord;
import com.veldalor.staff.utils.ImageUtils;
import com.veldalor.staff.utils.MessgeUtil;
import com.veldalor.staff.utils.NetWork;
import com.veldalor.staff.view.ActionSheetDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

public class ShopActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The last server response. The getDate worker thread writes it, and categoryHandler reads it
     * for codes 1, 2 and 3, so the history list and the submit check both use whichever response
     * was loaded last.
     */
    private Map<String, String> ResMap;
    private Map<String, String> ImgInfoMap;
    private Map<String, String> ShopDetailsMap;
    /**
     * Shared progress dialog. Each loader shows one only while this is null, and categoryHandler
     * cancels and nulls it on every message, so overlapping loads share one dialog.
     */
    private ProgressDialog pd;
    private List<HistoryRecord> HistoryRecordList;
    private ListView HistoryRListView;
    private HistoryRecordAdapter adapter;
    /**
     * File path of the last cropped image as resolved by getRealFilePath; it is null when the URI
     * cannot be mapped to a file.
     */
    private  String picPath = null;
    private ImageView phont;
    private TextView shop_Name,liveness,orderNum,order_money,order_time,return_people,return_time,btn_submit;
    private String iurla = "";
    private String edt_myet = "";
    private ScrollView scrollView;
    /**
     * URI of the last cropped image. It is kept across results, so a crop result with no new URI
     * decodes the previous one.
     */
    private Uri uri;
    private Bitmap bitmap;
    private Bitmap bitmap2;
    private RelativeLayout pic_rl;
    /**
     * Whether the location screen reported a moved position; it is passed back to this activity's
     * caller in the result intent.
     */
    private boolean move =false;
    private Context context = this;
    /**
     * Raw strings from the shop-details response. longitude and latitude are also overwritten by a
     * moved position from the location screen, and onClick parses them to doubles.
     */
    private String shop_id,shopname,longitude,latitude,orderAmount,orderPrice,orderLatelyDate,visitUser,visitdate,degree,imgnum;
    private static final int REQUESTCODE=3333;
    EditText myet;
    ImageView locationBtn;  
    ScrollView mscrollview;
    double  lat,lon;//初始点位置

    @Override  
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.shop);
        initInfo();
        initEvent();
    }  

    public void initInfo()
    {
        super.setTitle();
        super.initTopBar();
        TitleMsg.setText("店铺详情");
        Search.setVisibility(View.GONE);
        // This may be null; getDate then posts code 2009 instead of fetching.
        shop_id = getIntent().getStringExtra("shop_id");
        // Both coordinates default to 0 when the caller leaves them out.
        lat = getIntent().getDoubleExtra("lat", 0);
        lon = getIntent().getDoubleExtra("lon", 0);
        mscrollview = (ScrollView) findViewById(R.id.scrollView);
        phont = (ImageView) findViewById(R.id.phont);
        myet = (EditText) findViewById(R.id.myet);
        shop_Name = (TextView) findViewById(R.id.shop_Name);
        liveness = (TextView) findViewById(R.id.liveness);
        orderNum = (TextView) findViewById(R.id.orderNum);
        order_money = (TextView) findViewById(R.id.order_money);
        order_time = (TextView) findViewById(R.id.order_time);
        return_people = (TextView) findViewById(R.id.return_people);
        return_time = (TextView) findViewById(R.id.return_time);
        locationBtn = (ImageView) findViewById(R.id.locationBtn);
        btn_submit = (TextView) findViewById(R.id.btn_submit);
        HistoryRListView = (ListView) findViewById(R.id.HistoryRList);
        pic_rl = (RelativeLayout) findViewById(R.id.pic_rl);
        // Stops the scroll view from intercepting touches on the list so the nested list can
        // scroll by itself; returning false leaves the list's normal touch handling in place.
        HistoryRListView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                mscrollview.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // onResume also calls getDate, so two fetches start on first launch; the null check on pd
        // keeps them to a single dialog.
        getDate();

    }
    private void getDate() {
        if(pd==null)
        {
            // show is static, so calling it through the null pd reference still creates and
            // returns a dialog.
            pd =  pd.show(this,"","加载中....");
        }
        // The network call runs off the main thread, and its result reaches the views only through
        // categoryHandler.
        new Thread(new Runnable() {
            public void run() {
                Message msg = categoryHandler.obtainMessage();
                if(shop_id!=null)
                {
                    ResMap = BusinessDao.getShopDetails(shop_id);
                    msg.what = 1;
                }else
                {
                    msg.what = 2009;
                }
                categoryHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * Fetches nothing itself: code 2 makes the handler read the history from the ResMap that
     * getDate already loaded.
     */
    private void getHistoryRecord() {
        if(pd==null)
        {
            pd =  pd.show(this,"","加载中....");
        }
        new Thread(new Runnable() {
            public void run() {
                Message msg = categoryHandler.obtainMessage();
                    msg.what = 2;
                categoryHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Posts code 3 from a worker thread; the handler decides the outcome from the current ResMap.
     */
    private void SubmitMessage() {
        if(pd==null)
        {
            pd =  pd.show(this,"","加载中....");
        }
        new Thread(new Runnable() {
            public void run() {
                Message msg = categoryHandler.obtainMessage();
                    msg.what = 3;
                categoryHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Creates a new adapter on each call, replacing any earlier list contents.
     */
    private void showListView() {
        adapter = new HistoryRecordAdapter(getApplicationContext(),HistoryRecordList);
        HistoryRListView.setAdapter(adapter);
    }

    public void initEvent()
    {
        locationBtn.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        phont.setOnClickListener(this);
        // The scroll view takes focus before its children and grabs it on each touch, so tapping
        // outside the text field pulls focus away from it; returning false lets the touch continue
        // into normal scrolling.
        mscrollview.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        mscrollview.setFocusable(true);
        mscrollview.setFocusableInTouchMode(true);
        mscrollview.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
        pic_rl.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.locationBtn:
                Intent intent = new Intent(ShopActivity.this,BusinessReturnChangePositionActivity.class);
                // The picker starts only when shop_id is not the string "null" and both
                // coordinates are present, non-empty and not "null"; any missing piece shows the
                // same retry toast. Request code 1 routes the answer to case 1 of
                // onActivityResult.
                if(!shop_id.equals("null")){
                    intent.putExtra("shopid",shop_id);
                    if(longitude!=null&&!longitude.equals("null")&&!longitude.equals("")){
                        intent.putExtra("lon",Double.parseDouble(longitude));
                        if(latitude!=null&&!latitude.equals("null")&&!latitude.equals("")){
                            intent.putExtra("lat",Double.parseDouble(latitude));
                            startActivityForResult(intent,1);
                        }else{
                            Toast.makeText(ShopActivity.this,"数据异常，请重试",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(ShopActivity.this,"数据异常，请重试",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(ShopActivity.this,"数据异常，请重试",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.pic_rl:
                // Toggles only between VISIBLE and GONE; an INVISIBLE list is left unchanged.
                if(HistoryRListView.getVisibility() == View.VISIBLE){
                    HistoryRListView.setVisibility(View.GONE);
                }else if(HistoryRListView.getVisibility() == View.GONE){
                    HistoryRListView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.phont:
                showDialogIos();
                break;
            case R.id.btn_submit:
                // Input made only of whitespace trims to empty and is rejected before anything is
                // posted.
                edt_myet =  myet.getText().toString().trim();
                if(edt_myet.length()==0)
                {
                    Toast.makeText(ShopActivity.this,"回访信息不能为空",Toast.LENGTH_SHORT).show();
                    break;
                }
                SubmitMessage();
                break;
            default:
                break;
        }
    }

    /**
     * A non-cancelable action sheet offering camera or gallery; the outcome comes back through
     * onActivityResult.
     */
    private void showDialogIos() {
        new ActionSheetDialog(context)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                ImageUtils.openCameraImage(ShopActivity.this);
                            }
                        })
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                ImageUtils.openLocalImage(ShopActivity.this);
                            }
                        }).show();

    }


    @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result from any request, including request 1, is
        // dropped before the switch.
        if (resultCode == RESULT_CANCELED) return;
        switch (requestCode) {
            // photo taken with the camera
            case 5001:
                // imageUriFromCamera is static state in ImageUtils; without it there is nothing to
                // crop, so the result is ignored.
                if(ImageUtils.imageUriFromCamera != null) {
                    ImageUtils.cropImage(this, ImageUtils.imageUriFromCamera);
                }
                break;

            // image picked from the gallery
            case 5002:
                if(data == null || data.getData() == null) break;//点击取消按钮调用
                ImageUtils.cropImage(this, data.getData());
                break;

            // cropped image
            case 5003:
                // When no crop URI is set, uri and picPath keep their earlier values, and the
                // decode below uses whatever uri held before.
                if( ImageUtils.cropImageUri != null) {
                    uri = ImageUtils.cropImageUri;
                    picPath = getRealFilePath(this, uri);

                }
                bitmap = getBitmapFromUri(uri, this);
                // getBitmapFromUri returns null on failure instead of throwing, so this guard
                // keeps comp from receiving null.
                if (bitmap == null) break;
                bitmap2 = comp(bitmap);


                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap2.compress(Bitmap.CompressFormat.PNG, 100, baos);
                baos.toByteArray();
                break;
            case 1:
                // Extras are read only on RESULT_OK. A moved position replaces the string
                // coordinates, so a returned lat of 31.2 becomes "31.2"; otherwise only the flag
                // is copied.
                if(resultCode == RESULT_OK){
                Bundle bundle = data.getExtras();
                    if(bundle.getBoolean("move")){
                    latitude = String.valueOf(bundle.getDouble("lat"));
                        longitude = String.valueOf(bundle.getDouble("lon"));
                            move = bundle.getBoolean("move");
                        }else{
                            move = bundle.getBoolean("move");
                    }
            }
                // This runs for any result that was not cancelled, so this activity's own result
                // carries the current move flag.
                setResult(RESULT_OK, new Intent().putExtra("move",move));
                break;
            default:
                break;
        }
    }

    private void dodtimp(final String fname) {
        // Shows a cancelable upload dialog only when NetWork reports connectivity and no dialog is
        // already showing.
        if(NetWork.isNetWork(ShopActivity.this)){
            if(pd == null){
                pd = ProgressDialog.show(ShopActivity.this, "", "上传中请稍等...");
                pd.setCancelable(true);
            }

        }
    }

    @Override
    protected void onResume() {
        // getDate runs before super.onResume, so each return to this screen, including from the
        // location picker, reloads the details.
        getDate();
        super.onResume();
    }

    /**
     * Maps a URI to a file path. No scheme or the file scheme gives the path part; the content
     * scheme reads the DATA column of the first row; any other scheme, an empty cursor or a
     * missing column gives null.
     */
    public static String getRealFilePath(final Context context, final Uri uri ) {
        if ( null == uri )  return null;

        final String scheme = uri.getScheme();
        String data = null;
        if ( scheme == null ){
            data = uri.getPath();
        }

        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
            Cursor cursor = context.getContentResolver().query(uri, new String[] { ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( ImageColumns.DATA );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                cursor.close();
            }
        }
        return data;
    }


    /**
     * Returns null instead of throwing when the image cannot be opened or decoded; the exception
     * is only printed.
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context mContext) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Downscales in two stages. First it re-encodes as JPEG, dropping to quality 50 when the
     * quality-100 bytes exceed 1024 KB (at least 1049600 bytes, given integer division). Then it
     * decodes with subsampling and passes the result to compressImage for the size cap.
     */
    private Bitmap comp(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // The first decode reads only the bounds, with no pixels, to get width and height cheaply.
        // It consumes the stream, so a new stream is built before the real decode.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 100f;
        float ww = 100f;
        // The sample factor aims for about 100 px on the longer side. A 1080x1920 image gives
        // 1920/100 = 19, which the decoder rounds down to a power of two, 16, for about 67x120.
        // Square images match neither branch and keep a factor of 1.
        int be = 1;
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        return  compressImage(bitmap);
    }



    /**
     * Lowers JPEG quality by 10 per pass until the size is at most 100 KB or quality 0 has been
     * tried. KB is integer division, so anything under 103424 bytes passes. The first pass inside
     * the loop re-encodes at 100.
     */
    private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while ( baos.toByteArray().length / 1024>100 && options >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        // The returned bitmap is decoded from the capped JPEG bytes. It keeps the same dimensions,
        // only its quality reflects the 100 KB cap, and its in-memory size is not limited by it.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }


    /**
     * Created on the main thread with that thread's looper, so handleMessage runs there and may
     * touch views; each message first closes and clears pd.
     */
    Handler categoryHandler =new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(pd!=null){
                pd.cancel();
                pd = null;
            }
            switch (msg.what) {
                case 1:
                    // Fields are read only when MessgeUtil.DataIsOkLoing accepts ResMap, and the
                    // "result" entry is parsed into its own map first.
                    if (MessgeUtil.DataIsOkLoing(ResMap, ShopActivity.this)) {
                        ShopDetailsMap = SetParamDao.getShopDetailsMap(SetParamDao.mapGetByKey(ResMap, "result"));
                        shopname = SetParamDao.mapGetByKey(ShopDetailsMap, "shopname");
                        longitude = SetParamDao.mapGetByKey(ShopDetailsMap, "longitude");
                        latitude = SetParamDao.mapGetByKey(ShopDetailsMap, "latitude");
                        orderAmount = SetParamDao.mapGetByKey(ShopDetailsMap, "orderAmount");
                        orderPrice = SetParamDao.mapGetByKey(ShopDetailsMap, "orderPrice");
                        orderLatelyDate = SetParamDao.mapGetByKey(ShopDetailsMap, "orderLatelyDate");
                        visitUser = SetParamDao.mapGetByKey(ShopDetailsMap, "visitUser");
                        visitdate = SetParamDao.mapGetByKey(ShopDetailsMap, "visitdate");
                        degree = SetParamDao.mapGetByKey(ShopDetailsMap, "degree");
                        // Empty values show the placeholder text; the price gets a yuan sign, so
                        // "25" displays as ￥25.
                        shop_Name.setText(shopname.length()>0?shopname:"暂无数据");
                        liveness.setText(degree.length()>0?degree:"暂无数据");
                        orderNum.setText(orderAmount.length()>0?orderAmount:"暂无数据");
                        order_money.setText(orderPrice.length()>0?"￥"+orderPrice:"暂无数据");
                        order_time.setText(orderLatelyDate.length() > 0 ? orderLatelyDate : "暂无数据");
                        return_people.setText(visitUser.length() > 0 ? visitUser : "暂无数据");
                        return_time.setText(visitdate.length() > 0 ? visitdate : "暂无数据");
                        // Chains to code 2, so the history list is built only after the details
                        // have been accepted.
                        getHistoryRecord();
                    }
                    break;
                case 2:
                    if (MessgeUtil.DataIsOkLoing(ResMap, ShopActivity.this)) {
                        HistoryRecordList = SetParamDao.getHistoryRecordList(SetParamDao.mapGetByKey(ResMap, "historyRecord"));
                        // A null or empty list leaves any earlier adapter in place.
                        if (HistoryRecordList != null && !HistoryRecordList.isEmpty()) {

                            showListView();
                        }
                    }
                    break;
                case 3:

                    if(MessgeUtil.DataIsOkLoing(ResMap,ShopActivity.this)){
                        Toast.makeText(ShopActivity.this,"提交成功！",Toast.LENGTH_LONG).show();
                        // After a success the history is rebuilt and the input is cleared.
                        getHistoryRecord();
                        myet.setText("");
                    }else
                    {
                        Toast.makeText(ShopActivity.this,"内容不能为空！",Toast.LENGTH_LONG).show();
                    }
                    break;
                case 4:
                    // A ret of "-20" is reported as a failure without asking MessgeUtil; otherwise
                    // success is shown only when DataIsOk accepts ImgInfoMap.
                    if(ImgInfoMap != null && "-20".equals(ImgInfoMap.get("ret"))){
                        Toast.makeText(ShopActivity.this,"上传失败！",android.widget.Toast.LENGTH_SHORT).show();
                    }else{
                        if(MessgeUtil.DataIsOk(ImgInfoMap,ShopActivity.this)){
                            Toast.makeText(ShopActivity.this,"上传成功！",android.widget.Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2009:
                    // getDate posts this when the intent carried no shop_id.
                    Toast.makeText(ShopActivity.this, "数据异常，请重试", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
