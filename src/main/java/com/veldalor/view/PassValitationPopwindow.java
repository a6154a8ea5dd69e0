/*
 * Shows, at the bottom of the parent view, a popup with six digit boxes and a numeric keypad built
 * in code. Each key press goes through onKey, which edits the stack of entered digits and redraws
 * the boxes. When the sixth digit arrives, the digits are joined, hashed with MD5Util.string2MD5
 * and passed to the callback together with the popup, the live stack and the box views. The
 * constructor shows the popup, so creating one also displays it.
 */
package com.veldalor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldalor.staff.activity.R;
import com.veldalor.utils.MD5Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 提现时输入6位密码的底部弹窗：自带数字键盘，输满6位即回调（密码按登录密码的方式MD5加密）
 */
public class PassValitationPopwindow extends PopupWindow {

    private static final int PASSWORD_LENGTH = 6;

    private Context mContext;
    private OnInputNumberCodeCallback mCallback;
    /**
     * 已输入的数字
     */
    private Stack<Integer> mNumberStack = new Stack<Integer>();
    /**
     * 6个密码格
     */
    private List<TextView> mViews = new ArrayList<TextView>();

    public PassValitationPopwindow(Context context, View parent, OnInputNumberCodeCallback callback) {
        super(context);
        this.mContext = context;
        this.mCallback = callback;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_pass_validation, null);
        initViews(contentView);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setAnimationStyle(R.style.AnimBottom);
        // Shown as the last step of the constructor, once the content view, sizes and keypad are
        // all set up.
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initViews(View contentView) {
        int[] ids = {R.id.tv_pass1, R.id.tv_pass2, R.id.tv_pass3, R.id.tv_pass4, R.id.tv_pass5, R.id.tv_pass6};
        for (int id : ids) {
            // The boxes are added in id order, so index i in mViews is the i-th box, which
            // refreshNumberViews relies on.
            mViews.add((TextView) contentView.findViewById(id));
        }
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 数字键盘：1-9，空，0，删除
        LinearLayout keyboard = (LinearLayout) contentView.findViewById(R.id.ll_keyboard);
        // Twelve labels are read row by row into a 4 by 3 grid through row * 3 + col; e.g. row 3,
        // column 1 maps to index 10, the "0" key, and index 9 is the blank key.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        float density = mContext.getResources().getDisplayMetrics().density;
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(mContext);
            line.setOrientation(LinearLayout.HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                final String key = keys[row * 3 + col];
                TextView keyView = new TextView(mContext);
                keyView.setText(key);
                keyView.setTextSize(20);
                keyView.setTextColor(Color.parseColor("#434343"));
                keyView.setGravity(Gravity.CENTER);
                // The blank key gets a grey background and, below, no click listener, so tapping
                // it does nothing.
                keyView.setBackgroundColor(key.length() == 0 ? Color.parseColor("#E3E3E3") : Color.WHITE);
                // Width 0 with weight 1 splits each row into three equal keys; the height is 50dp
                // converted to pixels.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (50 * density), 1);
                lp.setMargins(1, 1, 1, 1);
                if (key.length() > 0) {
                    keyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onKey(key);
                        }
                    });
                }
                line.addView(keyView, lp);
            }
            keyboard.addView(line);
        }
    }

    private void onKey(String key) {
        // Delete on an empty stack only redraws, so repeated deletes are harmless.
        if ("删除".equals(key)) {
            if (!mNumberStack.isEmpty()) {
                mNumberStack.pop();
            }
            refreshNumberViews();
            return;
        }
        // Digits beyond six are ignored, so the callback fires once per full entry until the
        // caller empties the stack.
        if (mNumberStack.size() >= PASSWORD_LENGTH) {
            return;
        }
        // Every label that reaches this line is a single digit, because the delete key returned
        // above and the blank key has no listener, so parseInt does not fail.
        mNumberStack.push(Integer.parseInt(key));
        refreshNumberViews();
        if (mNumberStack.size() == PASSWORD_LENGTH && mCallback != null) {
            StringBuilder password = new StringBuilder();
            // Stack iterates from bottom to top, which is entry order, so the digits join in the
            // order they were typed.
            for (Integer number : mNumberStack) {
                password.append(number);
            }
            // The stack and box list passed here are this popup's own instances, so a caller that
            // clears the stack changes what this popup counts as entered; the boxes are redrawn on
            // the next key press.
            mCallback.onSuccess(this, MD5Util.string2MD5(password.toString()), mNumberStack, mViews);
        }
    }

    /**
     * 已输入几位就显示几个点
     */
    private void refreshNumberViews() {
        for (int i = 0; i < mViews.size(); i++) {
            mViews.get(i).setText(i < mNumberStack.size() ? "●" : "");
        }
    }

    public interface OnInputNumberCodeCallback {
        /**
         * @param pop       当前弹窗，成功后由调用方关闭
         * @param encodepas MD5后的密码
         * @param stack     已输入的数字，调用方清空后可重输
         * @param list      6个密码格
         */
        void onSuccess(PassValitationPopwindow pop, String encodepas, Stack<Integer> stack, List<TextView> list);
    }
}
