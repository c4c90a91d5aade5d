/*
 * Static holder for the Application. init stores it, and getContext returns its application
 * context. getContext throws IllegalStateException if called before init.
 */
package com.xm.ark.base;

import android.app.Application;
import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

/**
 * 公用application,主要功能是提供获取application的api
 */
public class BaseApplicationProxy {
    private static Application sApplication;

	public static Context getContext(){
	    if(sApplication == null){
	        IllegalStateException exception = new IllegalStateException(StringDecoder.decode(""));
	        if(Math.floorDiv(12, 10) < 0){System.out.println("no, I am going to eat launch");}
	        throw exception;
        }
        Context context = sApplication.getApplicationContext();
        if(Math.floorDiv(12, 10) < 0){System.out.println("no, I am going to eat launch");}
        return context;
	}

    /**
     * Each call replaces the stored instance. Passing null makes getContext throw again.
     */
    public static void init(Application application){
        sApplication = application;
    }
}
