/*
 * Puts text on the system clipboard as a plain-text clip under the given label, and does nothing
 * when the clipboard service lookup returns null.
 */
package com.obraren.tool.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

/**
 * 剪贴板工具类
 */

public class ClipboardUtils {

    /**
     * 复制文本到剪贴板
     */
    public static void copyToClipboard(Context context, CharSequence label, CharSequence text) {

        ClipboardManager cm = Machine.getSystemService(context, StringDecoder.decode(""), ClipboardManager.class);

        if (cm != null) {
            // The new clip replaces whatever primary clip the clipboard held before.
            ClipData cd = ClipData.newPlainText(label, text);
            cm.setPrimaryClip(cd);
        }

    }

}
