package com.mitaza.server.ctsaver.huyimagicoapath.cttzbbb27;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.component.IActivityLifecycle;

import cn.jaldeto.ActivityProxyRegistry;

import com.alpha.io.util.ActivityOrientationFixer;
import com.obraren.step_obraren.StringDecoder;

/**
 * 组件activity
 */
public class Mndiabb27Activity extends FragmentActivity{

    private final IActivityLifecycle lifecycleProxy = ActivityProxyRegistry.getProxy(StringDecoder.decode(""));

    public Mndiabb27Activity()
    {
        if(lifecycleProxy == null)
        {
            return;
        }
        lifecycleProxy.setActivity(this);
    }


    @Override
    public Resources getResources()
    {
        if(lifecycleProxy == null)
        {
            return super.getResources();
        }
        return lifecycleProxy.getResources(super.getResources());
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        if(lifecycleProxy == null)
        {
            return;
        }
        lifecycleProxy.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if(lifecycleProxy == null)
        {
            return;
        }
        lifecycleProxy.onSaveInstanceState(outState);
    }


    @Override
    protected void onNewIntent(final Intent intent)
    {
        super.onNewIntent(intent);
        if(lifecycleProxy == null)
        {
             return;
        }
        lifecycleProxy.onNewIntent(intent);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        if(lifecycleProxy == null)
        {
             return;
        }
        lifecycleProxy.onRestart();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {

        ActivityOrientationFixer.fixOrientation(this);
        super.onCreate(savedInstanceState);
        if(lifecycleProxy == null)
        {
            finish();
            return;
        }
        lifecycleProxy.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        if(lifecycleProxy == null)
        {
             return;
        }
        lifecycleProxy.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if(lifecycleProxy == null)
        {
             return;
        }
        lifecycleProxy.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if(lifecycleProxy == null)
        {
             return;
        }
        lifecycleProxy.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if(lifecycleProxy == null)
        {
             return;
        }
        lifecycleProxy.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(lifecycleProxy == null)
        {
             return;
        }
        lifecycleProxy.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        if(lifecycleProxy == null)
        {
            return;
        }
        if(lifecycleProxy.onBackPressed())
        {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish()
    {
        super.finish();
        if(lifecycleProxy == null)
        {
            return;
        }
        lifecycleProxy.finish();
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(lifecycleProxy == null)
        {
             return;
        }
        lifecycleProxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if(lifecycleProxy == null)
        {
             return;
        }
        lifecycleProxy.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if(lifecycleProxy == null)
        {
             return;
        }
        lifecycleProxy.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if(lifecycleProxy == null)
        {
             return;
        }
        lifecycleProxy.onAttachedToWindow();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(lifecycleProxy == null)
        {
             return;
        }
        lifecycleProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
