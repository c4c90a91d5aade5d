/*
 * Treats an EmptyService returned by ModuleService as a missing support service and stops there.
 * Otherwise it adds the version name read from a decoded class, when that name is readable, and
 * always files the fallback name as an error report.
 */
package com.xm.ark.debug.check;

import android.content.Context;

import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

final class ServiceChecker extends CheckStep {

    ServiceChecker(CheckStep parent) {
        super(parent);
    }

    @Override
    String getTitle() {
        return StringDecoder.decode("");
    }

    @Override
    public void perform(Context context) {
        ISupportService service = ModuleService.getService(ISupportService.class);
        if (service instanceof ISupportService.EmptyService) {
            reportMissing(getTitle());
            return;
        }
        AdVersionRegistry.VersionInfo info = readVersionInfo(StringDecoder.decode(""));
        // A null result skips only the version item; the report below still runs.
        if (info != null) {
            addItem(getTitle(), info.name);
        }
        addReport(getFallbackName());
    }

    String getFallbackName() {
        return StringDecoder.decode("");
    }
}
