/*
 * Holds the inputs handed to loader controllers; Lombok @Data generates accessors, equals,
 * hashCode and toString, and callers fill fields through setters after the no-argument
 * constructor.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;

import lombok.Data;

@Data
public class LoaderRequest {

    private AdWorker adWorker;

    private int priority;

    private String sceneAdId;

    @Nullable
    private IAdListener2 listener;

    private Context context;

    private AdWorkerParams workerParams;

    private String tag;

    private int weight;

    private String positionId;

    public LoaderRequest() {

    }
}
