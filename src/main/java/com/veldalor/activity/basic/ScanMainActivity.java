/*
 * Lets a user scan a shop QR code and then a goods barcode, and opens the supplier list for that
 * pair. A two-item grid starts the capture screen with a sign type and a request code. In
 * onActivityResult, the capture screen's result code decides whether the returned text is parsed
 * as a shop or as goods. The shop can also arrive preset through intent extras. The shop id and
 * the shown name and address are the shared state: the goods scan is offered only once name or
 * address is filled, and the id travels on with the scanned goods code.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.goods.MipcaActivityCapture;
import com.veldalor.activity.order.NewArrivalActivity;
import com.veldalor.activity.order.QueryGoodsActivity;
import com.veldalor.adapter.AdapterSmartOfficeActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.ListViewForGridView;
import com.veldalor.view.dialog.SuerDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_scan_main)
public class ScanMainActivity extends BaseActivity {

    @ViewInject(R.id.gridView)
    private ListViewForGridView gridView;
    private AdapterSmartOfficeActivity adapter;
    /**
     * Both arrays go to the adapter together, so label i goes with icon i. The grid position
     * passed to the click handler picks the action: 0 is the shop scan and 1 is the goods scan.
     */
    private String[] partName = new String[]{"扫描店铺", "扫描商品"};
    private int[] partIcon = new int[]{R.mipmap.button8_scan_shop_new, R.mipmap.button9_scan_goods_new};
    private Context mContext = this;
    @ViewInject(R.id.picture)
    private ImageView picture;
    @ViewInject(R.id.tv_address)
    private TextView tv_address;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.rl_1)
    private RelativeLayout rl_1;
    @ViewInject(R.id.rl_2)
    private RelativeLayout rl_2;
    /**
     * Shop member id, taken from the click_member_id extra or from the first comma field of a shop
     * QR code. It is sent as the shopid extra with each goods lookup and stays null until one of
     * these sets it.
     */
    private String shopid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields, so it must run before initView, which touches rl_1,
        // tv_name and the other bound views.
        x.view().inject(this);
        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("扫码购买");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);

        // With "put" true the shop is already chosen by the caller. Name and address are shown
        // straight away, so the goods scan check passes without a shop scan. shopid is the chosen
        // shop's member id.
        boolean put = getIntent().getBooleanExtra("put", false);
        if (put) {
            String click_name = getIntent().getStringExtra("click_name");
            String click_addr = getIntent().getStringExtra("click_addr");
            shopid = getIntent().getStringExtra("click_member_id");
            getIntent().getStringExtra("click_lat");
            getIntent().getStringExtra("click_lon");

            rl_1.setVisibility(View.VISIBLE);
            rl_2.setVisibility(View.VISIBLE);
            tv_address.setText(click_addr);
            tv_name.setText(click_name);

            SuerDialog.Builder builder = new SuerDialog.Builder(ScanMainActivity.this);
            builder.setMessage("店铺已确认请扫描商品");
            builder.setMessage2Gone(false);
            builder.setWidth(0.75);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancle(false);
            builder.create().show();
        }
        // A fully transparent color as selector hides the pressed highlight on grid cells.
        gridView.setSelector(new ColorDrawable(0));
        SharedPreferences sharedPreferences = getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
        // The banner height keeps a 466:1086 ratio to the screen width stored under WindowWidth,
        // falling back to 1080. With integer math, 1080 * 466 = 503280, and 503280 / 1086 = 463
        // px.
        int width = sharedPreferences.getInt("WindowWidth", 1080);
        int wWidth = width * 466 / 1086;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, wWidth);
        picture.setLayoutParams(linearParams);
    }

    private void initData() {
        adapter = new AdapterSmartOfficeActivity(mContext, partName, partIcon);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // Request code 1211 is passed here, but onActivityResult dispatches on the
                        // result code the capture screen returns, not on this request code.
                        if (TheUtils.isCameraPermission()) {
                            startActivityForResult(new Intent(mContext, MipcaActivityCapture.class).putExtra("SIGN_TYPE", 2), 1211);
                        } else {
                            TheUtils.setMessageDialog(mContext, "未开启相机权限", "text", 0);
                        }
                        break;
                    case 1:
                        if (TheUtils.isCameraPermission()) {
                            // A shop counts as chosen when the shown name or address is non-blank
                            // after trim. Both are set together only by the preset extras or a
                            // valid shop scan, so empty or malformed shop scans keep this closed.
                            if (tv_name.getText().toString().trim().length() > 0 || tv_address.getText().toString().trim().length() > 0) {
                                startActivityForResult(new Intent(mContext, MipcaActivityCapture.class).putExtra("SIGN_TYPE", 3), 1212);
                            } else {
                                SuerDialog.Builder builder = new SuerDialog.Builder(ScanMainActivity.this);
                                builder.setMessage("请确认店铺后扫描商品");
                                builder.setMessage2Gone(false);
                                builder.setWidth(0.75);
                                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setCancle(false);
                                builder.create().show();
                            }
                        } else {
                            TheUtils.setMessageDialog(mContext, "未开启相机权限", "text", 0);
                        }
                        break;
                    case 2:
                        if (TheUtils.isCameraPermission()) {
                            startActivityForResult(new Intent(mContext, MipcaActivityCapture.class).putExtra("SIGN_TYPE", 4), 1211);
                        } else {
                            TheUtils.setMessageDialog(mContext, "未开启相机权限", "text", 0);
                        }
                        break;
                    case 3:
                        startActivity(new Intent(mContext, QueryGoodsActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(mContext, NewArrivalActivity.class));
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 处理扫描结果（在界面上显示）
        if (resultCode == 1211) {
            // The capture screen puts the decoded text under resultString, and result code 1211
            // treats it as a shop code.
            String resultString = data.getStringExtra("resultString");
            // Both tests hold only for the empty string, so this branch handles an empty scan.
            if (resultString.equals("") && resultString.length() == 0) {
                SuerDialog.Builder builder = new SuerDialog.Builder(ScanMainActivity.this);
                builder.setMessage("店铺未确认请重新扫描");
                builder.setMessage2Gone(false);
                builder.setWidth(0.75);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setCancle(false);
                builder.create().show();
            } else if (resultString.contains(",") && resultString.split(",").length > 2) {//符合条件
                rl_1.setVisibility(View.VISIBLE);
                rl_2.setVisibility(View.VISIBLE);
                String[] split1 = resultString.split(",");

                String shopName = split1[1];
                String shopAdress = split1[2];
                // shopid is replaced only here and in initView, so a later failed shop scan keeps
                // the last good shop.
                shopid = split1[0];
                tv_address.setText(shopAdress);
                tv_name.setText(shopName);

                SuerDialog.Builder builder = new SuerDialog.Builder(ScanMainActivity.this);
                builder.setMessage("店铺已确认请扫描商品");
                builder.setMessage2Gone(false);
                builder.setWidth(0.75);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setCancle(false);
                builder.create().show();
            } else {
                SuerDialog.Builder builder = new SuerDialog.Builder(ScanMainActivity.this);
                builder.setMessage("店铺未确认\n请扫描正确的二维码");
                builder.setMessage2Gone(false);
                builder.setWidth(0.75);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setCancle(false);
                builder.create().show();
            }
        } else if (resultCode == 1212) {
            String resultString = data.getStringExtra("resultString");
            if (resultString.equals("") && resultString.length() == 0) {
                SuerDialog.Builder builder = new SuerDialog.Builder(ScanMainActivity.this);
                builder.setMessage("商品不存在，请重新扫描");
                builder.setMessage2Gone(false);
                builder.setWidth(0.75);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setCancle(false);
                builder.create().show();
            } else if (!resultString.contains(",")) {
                // Result code 1211 reaches here too, but only a shop code with at least three
                // fields, or the shop chosen by the caller ("put"), sets shopid.
                startActivity(new Intent(this, SupplierListActivity.class).putExtra("shopid", shopid).putExtra("goodsid", resultString));
            } else {
                SuerDialog.Builder builder = new SuerDialog.Builder(ScanMainActivity.this);
                builder.setMessage("请扫描正确的条形码");
                builder.setMessage2Gone(false);
                builder.setWidth(0.75);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setCancle(false);
                builder.create().show();
            }
        }
    }

}
