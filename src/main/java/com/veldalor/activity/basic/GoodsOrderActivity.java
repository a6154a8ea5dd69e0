/*
 * Shows one goods item's details for a shop, lets the user pick a quantity and adds it to the
 * cart. onCreate binds views, wires the click listeners, then posts a detail request built from
 * the intent's shopid, goodsid and suppid. The parsed reply goes into shopGoodsDetails, and
 * TreatmentOne acts on its "ret" code. The minus and plus buttons adjust count, with
 * lowest_buy_num as the floor. Submitting posts the order with a computed total price, and
 * TreatmentThree reports the result. Both requests reuse the customProgress field, which is
 * reassigned when each request starts and dismissed by whichever handler ends it.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.activity.BaseActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.SuerDialog;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_goods_order)
public class GoodsOrderActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.tv_2)
    private TextView tv_2;

    @ViewInject(R.id.tv_4)
    private TextView tv_4;

    @ViewInject(R.id.tv_count)
    private TextView tv_count;

    @ViewInject(R.id.submit)
    private TextView submit;

    private CustomProgressDialog customProgress;//自定义dialog对象

    /**
     * Current quantity. It starts at 1 and is reset to lowest_buy_num when the details load with
     * ret "0". tv_2 and tv_4 change it, and tv_count always shows the same number as text.
     */
    private int count = 1;

    @ViewInject(R.id.goods_picture)
    private ImageView goods_picture;//图片

    @ViewInject(R.id.goods_name)
    private TextView goods_name;//名字

    @ViewInject(R.id.goods_gonghuo_name)
    private TextView goods_gonghuo_name;//供货商名字

    @ViewInject(R.id.goods_count_kucun)
    private TextView goods_count_kucun;//库存


    @ViewInject(R.id.goods_prize)
    private TextView goods_prize;//价格

    /**
     * shopGoodsDetails holds the parsed detail reply and submitMap the parsed submit reply. Each
     * is read by the "ret" key to pick a branch.
     */
    private Map<String, String> shopGoodsDetails, submitMap;

    private Context mContext = this;

    /**
     * goods_id, barcode and company_id are filled only in the ret "0" branch of TreatmentOne and
     * are sent by doSubmit. lowest_buy_num stays null until then, and onClick treats null as "do
     * not decrement".
     */
    private String goods_id,barcode,company_id,suppid,shopid,lowest_buy_num;

    private String suppName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because initView calls setOnClickListener on the injected
        // tv_2, tv_4 and submit fields.
        x.view().inject(this);
        initView();
        initData();
    }


    private void initData() {
        shopid = getIntent().getStringExtra("shopid");
        suppid = getIntent().getStringExtra("suppid");
        String goodsid = getIntent().getStringExtra("goodsid");
        suppName = getIntent().getStringExtra("suppName");
        //创建一个dialog,并设置为不可取消
        customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true, null);
        // The request combines the intent ids with the login values held in MySettings. The
        // anonymous callback routes the parsed reply to one of the Treatment methods.
        x.http().post(StructuralParametersDao.getShopGoodsDetailsNew(shopid,goodsid,suppid, MySettings.login_is_cooperation,MySettings.login_company_categroy_id), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                AnalysisJsonDao mAnalysisJsonDao = new AnalysisJsonDao(s);
                shopGoodsDetails = mAnalysisJsonDao.getShopGoodsDetails();
                // An empty map means parsing produced nothing usable. That case only shows a toast
                // and closes the dialog; the activity stays open, unlike onError.
                if (shopGoodsDetails.size() > 0) {
                    TreatmentOne();
                } else {
                    TreatmentTwo();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed request leaves nothing to show, so the activity dismisses its dialog
                // and closes itself.
                TheUtils.ToastShort(mContext,"暂无此商品");
                if (customProgress != null){
                    customProgress.dismiss();
                }
                finish();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //商品详情结果的处理
    private void TreatmentOne(){
        //ret为0 表示请求成功
        if (shopGoodsDetails.get("ret").equals("0")){
            // These are the values that doSubmit later sends with the order; company_id is simply
            // a copy of the shop id from the intent.
            goods_id = shopGoodsDetails.get("goods_id");
            barcode = shopGoodsDetails.get("barcode");
            company_id = shopid;

            goods_name.setText(shopGoodsDetails.get("name"));
            goods_count_kucun.setText(shopGoodsDetails.get("stock"));
            goods_gonghuo_name.setText(shopGoodsDetails.get("company_name"));
            goods_prize.setText("￥"+shopGoodsDetails.get("price"));
            Glide.with(mContext).load(shopGoodsDetails.get("big_pic")).into(goods_picture);

            lowest_buy_num = shopGoodsDetails.get("lowest_buy_num");
            tv_count.setText(lowest_buy_num);
            // The floor taken from the server also becomes the starting quantity. For example,
            // with "5" the counter shows 5, count is 5, and the minus button is refused until plus
            // has raised count above 5.
            count  = Integer.valueOf(lowest_buy_num);
            if (customProgress != null){
                customProgress.dismiss();
            }
        }else if(shopGoodsDetails.get("ret").equals("100")) {
            //ret不为0
            SuerDialog.Builder builder = new SuerDialog.Builder(mContext);
            // The dialog cannot be cancelled, so the only way out is its confirm button, which
            // both dismisses the dialog and finishes the activity.
            builder.setMessage("暂无此商品");
            builder.setMessage2Gone(false);
            builder.setWidth(0.6);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //关闭Dialog
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setCancle(false);
            builder.create().show();
        }else if (shopGoodsDetails.get("ret").equals("-24")){
            // ret "-24" hands off to TheUtils.LoginAgain; the screen itself is left as it is,
            // apart from closing the progress dialog.
            TheUtils.LoginAgain(mContext);
            if (customProgress != null){
                customProgress.dismiss();
            }
        }
    }

    //解析Json为null或者值都为null的处理
    private void TreatmentTwo(){
        //Json数据异常、空
        TheUtils.ToastShort(mContext, "暂无数据");
        if (customProgress != null){
            customProgress.dismiss();
        }
    }

    //提交结果的处理
    private void TreatmentThree(){
        // Three outcomes: "0" shows a success dialog, "-24" triggers re-login, and any other code
        // shows a retry dialog. In each case the user stays on this screen.
        if (submitMap.get("ret").equals("0")){
            //ret为0 表示请求成功
            SuerDialog.Builder builder = new SuerDialog.Builder(mContext);
            builder.setMessage("已添加至购物车");
            builder.setMessage2Gone(false);
            builder.setWidth(0.6);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //关闭Dialog
                    dialog.dismiss();
                }
            });
            builder.setCancle(false);
            builder.create().show();
        }else if(submitMap.get("ret").equals("-24")){
            TheUtils.LoginAgain(mContext);
        } else {
            //ret不为0
            SuerDialog.Builder builder = new SuerDialog.Builder(mContext);
            builder.setMessage("未添加至购物车，请重新添加");
            builder.setMessage2Gone(false);
            builder.setWidth(0.6);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //关闭Dialog
                    dialog.dismiss();
                }
            });
            builder.setCancle(false);
            builder.create().show();
        }
        // Runs after every branch, so the "data submitting" dialog opened in doSubmit is closed
        // whatever ret was returned.
        if (customProgress != null){
            customProgress.dismiss();
        }
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("商品详情");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        tv_2.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_2:
                // The decrement stops at the server's minimum. With a minimum of 3, count 4 drops
                // to 3, and the next tap only shows a toast. If the details never loaded,
                // lowest_buy_num is null and every decrement is refused.
                if (lowest_buy_num == null || count == Integer.valueOf(lowest_buy_num)){
                    TheUtils.ToastShort(mContext,"不能低于最少购买数量");
                }else {
                    count--;
                    tv_count.setText(String.valueOf(count));
                }
                break;
            case  R.id.tv_4:
                // The increment has no upper limit; the stock value shown on screen is not checked
                // here.
                count++;
                tv_count.setText(String.valueOf(count));
                break;
            case R.id.submit:
                // doSubmit runs only when TheUtils.isSingle() returns false; otherwise the user
                // gets a toast instead.
                if (!TheUtils.isSingle()){
                    //（条码、商品id、公司id、数量、公司公司类型id、供货商名字）
                    doSubmit();
                }else {
                    TheUtils.ToastShort(mContext,"请不要重复点击");
                }

                break;
        }
    }

    private void doSubmit() {
        // Checks that the map exists and holds the price and name before they are parsed and
        // edited below, and skips the request otherwise.
        if (shopGoodsDetails == null || shopGoodsDetails.get("price") == null || shopGoodsDetails.get("name") == null){
            TheUtils.ToastShort(mContext, "暂无数据");
            return;
        }
        customProgress = CustomProgressDialog.show(mContext, "数据提交中...", true, null);

        // This local String hides the int field of the same name. It is read back from tv_count,
        // which always mirrors the field.
        String count = tv_count.getText().toString().trim();

        // Total price is unit price times quantity. For example, a price of "12.5" and a count of
        // "4" give 50.0, which is sent as the string "50.0".
        float fff = Float.valueOf(shopGoodsDetails.get("price")) * Integer.valueOf(count);

        // The goods name has every '*' removed before it is sent.
        x.http().post(StructuralParametersDao.doOrderSubmitNew(barcode,goods_id,company_id,count,
                MySettings.login_staffNum,MySettings.login_company_categroy_id,
                suppName,
                shopGoodsDetails.get("name").replace("*",""),
                MySettings.login_is_cooperation,
                String.valueOf(fff)), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                AnalysisJsonDao mAnalysisJsonDao = new AnalysisJsonDao(s);
                submitMap = mAnalysisJsonDao.doOrderSubmit();
                // As with the detail request, an empty parse result goes to the generic "no data"
                // handling instead of TreatmentThree.
                if (submitMap.size() > 0) {
                    TreatmentThree();
                } else {
                    TreatmentTwo();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // On a failed submit the user gets a toast and stays on the screen to retry;
                // unlike the detail request's error, the activity is not finished.
                TheUtils.ToastShort(mContext,"未添加至购物车，请重新添加");
                if (customProgress != null){
                    customProgress.dismiss();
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
