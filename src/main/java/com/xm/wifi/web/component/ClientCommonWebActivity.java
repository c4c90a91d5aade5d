/*
 * Hosts the shared web page screen under an ARouter path. After the parent class sets up the page,
 * it may ask for location permission, depending on a serializable permission-type extra in the
 * launching intent.
 */
package com.xm.wifi.web.component;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.wifi.permission.PermissionHelper;
import com.xm.wifi.web.data.WebPermissionType;
import com.obraren.step_obraren.StringDecoder;

@Route(path = "/wifi/CommonWebViewActivity")
public class ClientCommonWebActivity extends CommonWebViewActivity {

    public static final String EXTRA_WEB_PERMISSION_TYPE = StringDecoder.decode("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupHook();
        requestLocationPermission();
    }

    private void setupHook() {

    }

    private void requestLocationPermission() {
        Intent intent = getIntent();
        // When the caller set no such extra, getSerializableExtra returns null. Null fails the
        // LOCATION check, so no permission request is made.
        WebPermissionType type = (WebPermissionType) intent.getSerializableExtra(EXTRA_WEB_PERMISSION_TYPE);
        if (type == WebPermissionType.LOCATION){
            PermissionHelper.requestPermission(null, PermissionHelper.PermissionGroup.LOCATION);
        }
    }
}
