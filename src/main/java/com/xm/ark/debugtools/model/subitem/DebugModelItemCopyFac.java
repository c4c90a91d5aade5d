/*
 * Builds read-only debug rows whose title and value are asked of an ISettingCopy on every read, so
 * they follow the setting as it changes. Clicking copies the value to the clipboard, with the
 * title as its label, and shows the title in a short toast.
 */
package com.xm.ark.debugtools.model.subitem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * 只读项：点击复制其值
 */
public class DebugModelItemCopyFac {

    public DebugModelItem create(DebugModelItemCopy.ISettingCopy setting) {
        return new DebugModelItemCopy(setting);
    }

    public static class DebugModelItemCopy extends DebugModelItem {

        private final ISettingCopy setting;

        DebugModelItemCopy(ISettingCopy setting) {
            this.setting = setting;
        }

        @Override
        public String getTitle() {
            return setting.showTitle();
        }

        @Override
        public String getValue() {
            return setting.defaultValue();
        }

        @Override
        public void onClick(Context context) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Without a clipboard service nothing is copied and no toast appears.
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText(getTitle(), getValue()));
                Toast.makeText(context, getTitle(), Toast.LENGTH_SHORT).show();
            }
        }

        public interface ISettingCopy {
            String showTitle();

            String defaultValue();
        }
    }
}
