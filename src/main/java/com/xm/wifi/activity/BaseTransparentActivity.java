/*
 * Makes the status bar transparent after BaseActivity has finished its onCreate setup.
 */
package com.xm.wifi.activity;

import android.os.Bundle;

import unnamed.StatusBarHelper;

/**
 * 透明状态栏基类Activity
 *
 */

public abstract class BaseTransparentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setTransparent(this, true, 0, 0);
    }
}
