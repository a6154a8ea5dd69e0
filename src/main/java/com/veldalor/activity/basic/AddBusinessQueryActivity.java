/*
 * Looks up a customer by license name before one is added, using two server queries chained
 * through callbacks, then shows either the existing customer in one of two fragment tabs or an add
 * button. Tapping the search control cleans the name into the static shopname and opens a
 * seven-option type dialog; each option stores a type code in interfaceTpe and calls initData. The
 * first reply goes to TreatmentOne or TreatmentTwo, which may call getAddData for a second query
 * with a mapped type code, whose reply goes to TreatmentThree or TreatmentFour. The progress
 * dialog is kept in customProgress so whichever step ends the chain can close it, and
 * onActivityResult resets or re-tabs the screen when a launched activity returns.
 */
package com.veldalor.activity.basic;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AddBusinessQueryAdapter;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.fragment.FragmentNoCooperate;
import com.veldalor.fragment.FragmentRegisterAfter;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.ChooseTypeDialog;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @description  名称：新增客户-客户查询类
 */
@ContentView(R.layout.activity_add_business_query)
public class AddBusinessQueryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the activity itself so the anonymous listeners and HTTP callbacks below can pass it to
     * toasts, dialogs and color lookups.
     */
    private Context context = this;
    @ViewInject(R.id.select_name)
    private TextView select_name;
    @ViewInject(R.id.title_one_tv)
    private TextView title_one;
    @ViewInject(R.id.title_two_tv)
    private TextView title_two;
    @ViewInject(R.id.title_one_image)
    private TextView title_one_image;
    @ViewInject(R.id.title_two_image)
    private TextView title_two_image;
    @ViewInject(R.id.license_name)
    private EditText license_name;
    @ViewInject(R.id.add_customer)
    private RelativeLayout add_customer;
    @ViewInject(R.id.no_name)
    private TextView no_name;
    @ViewInject(R.id.fragment_part)
    private RelativeLayout fragment_part;
    /**
     * Each tab switch creates a new fragment instance and stores it here rather than reusing the
     * old one.
     */
    private FragmentRegisterAfter mFragmentRegisterAfter;//我的注册
    private FragmentNoCooperate mFragmentNoCooperate;//未合作
    /**
     * Static, so the last searched name stays set across instances of this activity; it is written
     * on every search tap, and a non-empty value is sent by both queries.
     */
    public static String shopname;
    private AddBusinessQueryAdapter adapter;
    private List<Map<String, String>> dataList;
    private List<Map<String, String>> dataListAdd;
    /**
     * Query type for the first request, set by the dialog buttons; being static, the last choice
     * carries into later instances until a new one is picked.
     */
    public static String interfaceTpe = "0";
    /**
     * Type sent with the second request; getAddData overwrites it from interfaceTpe before each
     * use, so its starting value is never sent.
     */
    public static String interfaceTypeRight = "3";
    private CustomProgressDialog customProgress;
    /**
     * Both page numbers stay 1: this class reads them when building requests but never changes
     * them, so each query asks for the first page.
     */
    private int page = 1;
    private int pageAdd = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initView, because initView registers listeners on the
        // @ViewInject fields, which stay null until inject fills them.
        x.view().inject(this);
        initView();
    }

    /**
     * @discription 功能描述：初始化控件
     */
    private void initView() {
        super.setTitle();
        super.SetTitleName("客户查询");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        select_name.setOnClickListener(this);
        add_customer.setOnClickListener(this);
        title_one.setOnClickListener(this);
        title_two.setOnClickListener(this);
    }

    /**
     * @discription 功能描述：控件的点击事件
     */
    @Override
    public void onClick(View v) {
        // 开启Fragment事务
        FragmentManager fm = getFragmentManager();
        // A transaction is begun on every click, but only the two tab cases commit it; the other
        // cases leave it unused.
        FragmentTransaction transaction = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.select_name:
                // Spaces are removed everywhere, not only at the ends, so "A B" is sent as "AB"
                // and input made only of spaces counts as empty.
                shopname = license_name.getText().toString().trim().replace(" ", "");
                if (shopname.equals("")) {
                    TheUtils.ToastShort(context, "请录入执照名称");
                } else {
                    final ChooseTypeDialog chooseTypeDialog = new ChooseTypeDialog(context);
                    // The dialog's visibility flag follows the same login_is_cooperation setting
                    // that TreatmentTwo checks: "1" passes false, any other value passes true.
                    if ("1".equals(MySettings.login_is_cooperation)) {
                        chooseTypeDialog.setVis(false);
                    } else {
                        chooseTypeDialog.setVis(true);
                    }
                    chooseTypeDialog.show();
                    // The seven buttons differ only in the code they store, in order "0", "1",
                    // "4", "7", "8", "6" and "2"; each closes the dialog and starts initData,
                    // which sends that code as the first query's type.
                    chooseTypeDialog.setOnclickOne(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    interfaceTpe = "0";
                                    chooseTypeDialog.dismiss();
                                    initData();
                                }
                            });

                    chooseTypeDialog.setOnclickTwo(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    interfaceTpe = "1";
                                    chooseTypeDialog.dismiss();
                                    initData();
                                }
                            });
                    chooseTypeDialog.setOnclickThree(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    interfaceTpe = "4";
                                    chooseTypeDialog.dismiss();
                                    initData();
                                }
                            });
                    chooseTypeDialog.setOnclickFour(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    interfaceTpe = "7";
                                    chooseTypeDialog.dismiss();
                                    initData();
                                }
                            });
                    chooseTypeDialog.setOnclickFive(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    interfaceTpe = "8";
                                    chooseTypeDialog.dismiss();
                                    initData();
                                }
                            });
                    chooseTypeDialog.setOnclickSix(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    interfaceTpe = "6";
                                    chooseTypeDialog.dismiss();
                                    initData();
                                }
                            });
                    chooseTypeDialog.setOnclickSeven(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    interfaceTpe = "2";
                                    chooseTypeDialog.dismiss();
                                    initData();
                                }
                            });
                }
                break;

            case R.id.title_one_tv:
                // 使用当前Fragment的布局替代framelayout的控件
                mFragmentRegisterAfter = new FragmentRegisterAfter();
                transaction.replace(R.id.framelayout, mFragmentRegisterAfter);
                title_one_image.setVisibility(View.VISIBLE);
                title_two_image.setVisibility(View.INVISIBLE);
                title_one.setTextColor(ContextCompat.getColor(context, R.color.blue_2299ee));
                title_two.setTextColor(ContextCompat.getColor(context, R.color.black));
                transaction.commit();
                break;
            case R.id.title_two_tv:
                // Mirror of the first tab case for FragmentNoCooperate, with the tab styles
                // swapped; setSecondFragment repeats it.
                mFragmentNoCooperate = new FragmentNoCooperate();
                transaction.replace(R.id.framelayout, mFragmentNoCooperate);
                title_one_image.setVisibility(View.INVISIBLE);
                title_two_image.setVisibility(View.VISIBLE);
                title_one.setTextColor(ContextCompat.getColor(context, R.color.black));
                title_two.setTextColor(ContextCompat.getColor(context, R.color.blue_2299ee));
                transaction.commit();
                break;

            case R.id.add_customer:
                // Cleaned the same way as the search, but the name goes only into the launched
                // activity's extra and does not update shopname.
                String name = license_name.getText().toString().trim().replace(" ", "");
                // Request code 999 is not one onActivityResult checks, so this reply is acted on
                // only through its resultCode 666 branch.
                startActivityForResult(new Intent(context, AddBusinessActivity.class).putExtra("shopname", name), 999);
                break;
            default:
                break;
        }
    }

    /**
     * Used after the first query finds a customer and when a 1001 result comes back.
     */
    private void setDefaultFragment() {
        // 开启Fragment事务
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mFragmentRegisterAfter = new FragmentRegisterAfter();
        transaction.replace(R.id.framelayout, mFragmentRegisterAfter);
        transaction.commit();
        title_one_image.setVisibility(View.VISIBLE);
        title_two_image.setVisibility(View.INVISIBLE);
        title_one.setTextColor(ContextCompat.getColor(context, R.color.blue_2299ee));
        title_two.setTextColor(ContextCompat.getColor(context, R.color.black));

    }

    /**
     * Called only by TreatmentThree when the second reply's "ret" is "0".
     */
    private void setSecondFragment() {
        // 开启Fragment事务
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mFragmentNoCooperate = new FragmentNoCooperate();
        transaction.replace(R.id.framelayout, mFragmentNoCooperate);
        title_one_image.setVisibility(View.INVISIBLE);
        title_two_image.setVisibility(View.VISIBLE);
        title_one.setTextColor(ContextCompat.getColor(context, R.color.black));
        title_two.setTextColor(ContextCompat.getColor(context, R.color.blue_2299ee));
        transaction.commit();
    }


    /**
     * Runs only when NetWork reports a connection; otherwise no request is sent and no message is
     * shown. The cancel callback is empty; onError closes the dialog and shows a message.
     */
    private void initData() {
        if (NetWork.isNetWork(this)) {
            // Kept in a field because the dialog is closed later, either in the error callback or
            // in whichever Treatment method ends the chain.
            customProgress = CustomProgressDialog.show(this, "数据加载中...", true, null);
            // Sends page, the fixed "10", the name, the chosen type and "1", then three login
            // values; getAddData sends the same list with its own page and type and "2" in the
            // fifth slot.
            x.http().post(StructuralParametersDao.getshopsNewInfo(String.valueOf(page), "10", shopname, interfaceTpe, "1", MySettings.login_staffNum, MySettings.login_is_cooperation, MySettings.login_company_categroy_id), new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                    TheUtils.ToastShort(context, "网络请求失败，请稍后重试");
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onSuccess(String jsonStr) {
                    // An empty parsed list sends the flow to TreatmentTwo; otherwise only the
                    // first row's "ret" field is read.
                    dataList = new AnalysisJsonDao(jsonStr).getshopsNewJoin();
                    if (dataList.size() > 0) {
                        TreatmentOne();
                    } else {
                        TreatmentTwo();
                    }
                }
            });
        }
    }

    /**
     * 第一次查询结果处理
     */
    private void TreatmentOne() {
        // Only the first row's "ret" decides: "0" shows the existing customer under the first tab,
        // "-24" asks the user to log in again, and any other value starts the second query. The
        // dialog is closed below in every branch; getAddData only sends its request, so in the
        // third branch the dialog closes before that reply arrives.
        if ("0".equals(dataList.get(0).get("ret"))) {
            add_customer.setVisibility(View.GONE);
            fragment_part.setVisibility(View.VISIBLE);
            no_name.setText("已存在的客户");
            setDefaultFragment();
        } else if ("-24".equals(dataList.get(0).get("ret"))) {
            TheUtils.LoginAgain(context);
        } else {
            getAddData();
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * 第一次查询没有结果时处理
     */
    private void TreatmentTwo() {
        // An empty first result leads to the second query only when login_is_cooperation is "1".
        // Otherwise the dialog is closed and a short message is shown.
        if ("1".equals(MySettings.login_is_cooperation)) {
            getAddData();
        } else {
            if (customProgress != null) {
                customProgress.dismiss();
            }
            TheUtils.ToastShort(context, "未查询到相关客户");
        }
    }

    /**
     * 第二次查询结果处理
     */
    private void TreatmentThree() {
        // Same "ret" checks as TreatmentOne, applied to the second reply, but "0" opens the second
        // tab and any other value except "-24" offers the add button with the fragment area
        // hidden.
        if ("0".equals(dataListAdd.get(0).get("ret"))) {
            add_customer.setVisibility(View.GONE);
            fragment_part.setVisibility(View.VISIBLE);
            no_name.setText("用户名已存在，可以进行跟进");
            setSecondFragment();
        } else if ("-24".equals(dataListAdd.get(0).get("ret"))) {
            TheUtils.LoginAgain(context);
        } else {
            no_name.setText("用户名不存在，可以增加新客户");
            add_customer.setVisibility(View.VISIBLE);
            fragment_part.setVisibility(View.GONE);
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * 第二次查询结果没有结果处理
     */
    private void TreatmentFour() {
        // Ends in the same state as the last branch of TreatmentThree: the message is set, the add
        // button shown, the fragment area hidden and the dialog closed.
        no_name.setText("用户名不存在，可以增加新客户");
        add_customer.setVisibility(View.VISIBLE);
        fragment_part.setVisibility(View.GONE);
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }


    /**
     * Called only from TreatmentOne (a "ret" other than "0" or "-24") or TreatmentTwo (an empty
     * reply with cooperation "1"); unlike initData it neither checks the network nor opens a
     * dialog.
     */
    private void getAddData() {
        // 将第一次查询的类型映射为第二次查询的类型
        if ("0".equals(interfaceTpe)) {
            interfaceTypeRight = "3";
        } else if ("1".equals(interfaceTpe)) {
            interfaceTypeRight = "2";
        } else if ("2".equals(interfaceTpe)) {
            interfaceTypeRight = "4";
        } else if ("3".equals(interfaceTpe)) {
            interfaceTypeRight = "1";
        } else {
            // Any code without a branch is sent unchanged, so the seventh button's "2" (mapped to
            // "4" above) and the third button's "4" both reach the second query as "4".
            interfaceTypeRight = interfaceTpe;
        }

        // Dialog types 4, 6, 7 and 8 are the same codes as the leads' types, so they map to
        // themselves. This second query passes "2" where initData passes "1".
        x.http().post(StructuralParametersDao.getshopsNewInfo(String.valueOf(pageAdd), "10", shopname, interfaceTypeRight, "2", MySettings.login_staffNum,
                MySettings.login_is_cooperation, MySettings.login_company_categroy_id), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Same closing and message as initData's error path, since the second request can
                // fail after the first succeeded.
                if (customProgress != null) {
                    customProgress.dismiss();
                }
                TheUtils.ToastShort(context, "网络请求失败，请稍后重试");
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String jsonStr) {
                // An empty reply goes to TreatmentFour; otherwise TreatmentThree inspects the
                // first row.
                dataListAdd = new AnalysisJsonDao(jsonStr).getshopsNewJoin();
                if (dataListAdd.size() > 0) {
                    TreatmentThree();
                } else {
                    TreatmentFour();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This class launches only with request code 999, so a 1001 result comes from elsewhere;
        // it re-shows the first tab without looking at resultCode.
        if (requestCode == 1001) {
            //界面判断
            setDefaultFragment();
        }

        // Checked apart from the request code: result 666 readies the screen for a new search by
        // hiding the add button and clearing the name field, while shopname and the fragment area
        // stay as they were.
        if (resultCode == 666) {
            no_name.setText("查询客户是否已存在");
            add_customer.setVisibility(View.GONE);
            license_name.setText("");
        }
    }
}
