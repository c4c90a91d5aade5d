package com.mitaza.server.ctsaver.huyimagicoapath.bridge;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.component.IActivityLifecycle;

import com.alpha.io.util.ActivityUtils;
import com.n.kidney.ProxyFactory;
import com.obraren.step_obraren.ResourceStrings;

/**
 * Forwards its lifecycle callbacks to a resolved {@link IActivityLifecycle} proxy.
 */
public class BridgeActivity extends FragmentActivity {
    private final IActivityLifecycle lifecycleProxy
        = ProxyFactory.getProxy(ResourceStrings.resolveName(""));
    public BridgeActivity() {
        if (lifecycleProxy == null) return;
        lifecycleProxy.setActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityUtils.preCreate(this);
        super.onCreate(savedInstanceState);
        // Nothing to host without a proxy
        if (lifecycleProxy == null) {
            finish();
            return;
        }
        lifecycleProxy.onCreate(savedInstanceState);
    }

    @Override
	protected void onPause(){
	    super.onPause();
        if (lifecycleProxy == null) return;
	    lifecycleProxy.onPause();
    }

	@Override
	protected void onResume(){
	    super.onResume();
        if (lifecycleProxy == null) return;
	    lifecycleProxy.onResume();
	}

    @Override
    public void finish(){
        super.finish();
        if (lifecycleProxy == null) return;
        lifecycleProxy.finish();
    }

    @Override
    public void onBackPressed(){
        if (lifecycleProxy == null) return;
        if (lifecycleProxy.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
        if (lifecycleProxy == null) return;
        lifecycleProxy.onAttachedToWindow();
    }

    @Override
	public void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        if (lifecycleProxy == null) return;
	    lifecycleProxy.onDetachedFromWindow();
	}

    @Override
    protected void onStart(){
        super.onStart();
        if (lifecycleProxy == null) return;
        lifecycleProxy.onStart();
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        if (lifecycleProxy == null) return;
        lifecycleProxy.onRestart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        if (lifecycleProxy == null) return;
        lifecycleProxy.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        if (lifecycleProxy == null) return;
        lifecycleProxy.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        if (lifecycleProxy == null) return;
        lifecycleProxy.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onStop(){
        super.onStop();
        if (lifecycleProxy == null) return;
        lifecycleProxy.onStop();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if (lifecycleProxy == null) return;
        lifecycleProxy.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (lifecycleProxy == null) return;
        lifecycleProxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Resources getResources() {
        if (lifecycleProxy == null) {
            return super.getResources();
        }
        return lifecycleProxy.getResources(super.getResources());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (lifecycleProxy == null) return;
        lifecycleProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (lifecycleProxy == null) return;
        lifecycleProxy.onNewIntent(intent);
    }
}
