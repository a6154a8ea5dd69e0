/*
 * Shows the static help layout with the shared title bar, with both the back and menu buttons
 * visible.
 */
package com.veldalor.activity;

import android.os.Bundle;
import android.view.View;

import com.veldalor.staff.activity.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * 使用帮助（菜单“使用帮助”）：各功能的说明。
 */
@ContentView(R.layout.activity_use_help)
public class UseHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the title bar helpers are called.
        x.view().inject(this);
        super.setTitle();
        super.SetTitleName("使用帮助");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
    }
}
