/*
 * Checks every ad platform listed in AdVersion by reading version fields from its build-config
 * class. perform records each platform's version or absence and ends with one leveled summary
 * item. check finds the first present platform whose version code is below its target, shows
 * toasts, schedules a delayed throw on the UI thread and returns true.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.xm.ark.adcore.ad.loader.AdVersion;
import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Arrays;
import java.util.List;

class VersionChecker extends CheckStep {

    private final List<AdVersion> adTypes = Arrays.asList(AdVersion.values());

    VersionChecker(CheckStep parent) {
        super(parent);
    }

    @Override
    String getTitle() {
        return null;
    }

    @Override
    public void perform(Context context) {
        StringBuilder unavailable = new StringBuilder();
        for (AdVersion adType : adTypes) {
            AdVersionRegistry.VersionInfo info = readVersionInfo(adType.getBuildConfigName());
            String name = adType.name();
            // The decoded suffix becomes part of the name used as the item title and in the
            // unavailable list.
            name += StringDecoder.decode("");

            if (info == null) {
                reportMissing(name);
                // Each missing platform appends a decoded prefix, its name and a comma to the
                // buffer.
                unavailable.append(StringDecoder.decode(""));
                unavailable.append(name);
                unavailable.append(',');
            } else {
                addItem(name, info.getName());
            }
        }
        // When every platform is present, the summary gets level 100; otherwise it gets level -1.
        // For example, with two missing platforms the buffer ends in a comma after the second
        // name, and substring drops only that final comma.
        if (TextUtils.isEmpty(unavailable)) {
            addLeveledItem(StringDecoder.decode(""), 100, StringDecoder.decode(""));
        } else {
            addLeveledItem(
                    StringDecoder.decode(""), -1, unavailable.substring(0, unavailable.length() - 1));
        }
    }

    @Override
    public boolean check(Context context) {
        for (AdVersion adType : adTypes) {
            AdVersionRegistry.VersionInfo info = readVersionInfo(adType.getBuildConfigName());
            // Absent platforms do not count as incompatible; only present ones below their target
            // code do.
            if (info == null) {
                continue;
            }
            if (info.code < adType.getTargetCode()) {
                String adName = adType.name();
                String version = adType.getTargetName();
                String message = StringDecoder.decode("") + adName + StringDecoder.decode("") + version;

                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                // 延迟后在主线程抛出版本错误
                ThreadUtils.runInUIThreadDelayed(new DeferredThrow(message), 10 * 1000L);

                // Returns at the first outdated platform, so later platforms are not checked.
                return true;
            }
        }
        return false;
    }

}
