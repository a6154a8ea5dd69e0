/*
 * Inflates activity_storage_create as its content view and adds no other behavior; it extends
 * Activity directly, not BaseActivity.
 */
package com.veldalor.staff.activity;

import android.app.Activity;
import android.os.Bundle;

public class StorageCreateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_create);
    }

}
