/*
 * Lets a logged-in user set a new password. The two entries are checked locally, then the MD5 of
 * the new password is posted through StructuralParametersDao, and the reply is parsed by
 * AnalysisJsonDao into passMap. TreatmentOne then acts on its "ret" code. On success the stored
 * login state is cleared and the app restarts at the login screen. A progress dialog opened in
 * changePassword is closed on the error path, the empty-reply path and in TreatmentOne.
 */
package com.veldalor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MD5Util;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 修改密码（菜单“修改密码”）。新密码按登录时的方式 MD5 后提交 user/updatePassword；
 * 成功后清除记住的密码，回到登录页用新密码登录。
 */
@ContentView(R.layout.activity_change_password)
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.new_password)
    private EditText new_password;
    @ViewInject(R.id.confirm_password)
    private EditText confirm_password;
    @ViewInject(R.id.submit)
    private Button submit;

    /**
     * Holds this activity and is used for toasts and for the login Intent.
     */
    private Context context = this;
    private CustomProgressDialog customProgress;
    /**
     * Written in onSuccess and read by TreatmentOne, which runs right after it on the same
     * callback.
     */
    private Map<String, String> passMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("修改密码");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.GONE);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Both entries are trimmed, so " abc123 " is checked and sent as "abc123".
                String pass = new_password.getText().toString().trim();
                String pass2 = confirm_password.getText().toString().trim();
                // Checks run in a fixed order and the first one that fails shows its toast and
                // sends nothing. For example, "ab12" typed twice passes the empty,
                // letter-and-digit and match checks and fails only the length check.
                if ("".equals(pass)) {
                    TheUtils.ToastShort(context, "密码不能为空");
                    break;
                }
                if ("".equals(pass2)) {
                    TheUtils.ToastShort(context, "确认密码不能为空");
                    break;
                }
                if (!TheUtils.checkNumStrPassword(pass)) {
                    TheUtils.ToastShort(context, "密码请输入字母和数字组合");
                    break;
                }
                if (!pass.equals(pass2)) {
                    TheUtils.ToastShort(context, "两次密码不一致");
                    break;
                }
                if (pass.length() < 6) {
                    TheUtils.ToastShort(context, "密码不能少于6位");
                    break;
                }
                changePassword(pass);
                break;
            default:
                break;
        }
    }

    private void changePassword(String pass) {
        // Without a network it returns before any dialog or request, so nothing is left open.
        if (!NetWork.isNetWork(context)) {
            return;
        }
        customProgress = CustomProgressDialog.show(this, "提交中...", true, null);
        // The hash is taken of the trimmed password, the same way as at login.
        x.http().post(StructuralParametersDao.ChangePassword(MD5Util.string2MD5(pass)), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                passMap = new AnalysisJsonDao(s).ChangePassword();
                // An empty map means the reply could not be parsed. The dialog is closed here
                // because TreatmentOne, which normally closes it, is not reached.
                if (passMap.size() > 0) {
                    TreatmentOne();
                } else {
                    TheUtils.ToastShort(context, "修改失败");
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                TheUtils.ToastShort(context, "网络异常");
                if (customProgress != null) {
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

    /**
     * The dialog is closed first, so it is gone on every ret value. Only "0", "-24" and "100" lead
     * to further action.
     */
    private void TreatmentOne() {
        if (customProgress != null) {
            customProgress.dismiss();
        }
        if ("0".equals(passMap.get("ret"))) {
            TheUtils.ToastShort(context, "密码修改成功，请重新登录");
            // 旧密码不再有效：不再记住密码和自动登录
            SharedPreferences sp = getSharedPreferences("LoginState", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("password", "");
            editor.putBoolean("check", false);
            editor.putBoolean("isLogin", false);
            // commit finishes before the login screen starts, so that screen reads the cleared
            // values.
            editor.commit();
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK starts the login screen in a fresh task.
            // finishAllActivity then closes the activities that appManager tracks, so Back cannot
            // return to a logged-in screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            appManager.finishAllActivity();
        } else if ("-24".equals(passMap.get("ret"))) {
            // A ret of -24 hands the user to TheUtils.LoginAgain instead of showing a toast.
            TheUtils.LoginAgain(context);
        } else if ("100".equals(passMap.get("ret"))) {
            TheUtils.ToastShort(context, "修改失败");
        }
    }
}
