/*
 * Builds on/off debug rows that keep their own checked state. The state is seeded once from the
 * setting's default and flipped on each allowed click, after which the setting is told the new
 * state.
 */
package com.xm.ark.debugtools.model.subitem;

import android.content.Context;

/**
 * 开关项：点击切换，切换后交给 onChangeValue
 */
public class DebugModelItemSwitchFac {

    public DebugModelItem createItem(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {

        private final ISettingSwitch setting;
        private boolean checked;

        DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
            this.checked = setting.defaultValue();
        }

        @Override
        public String getTitle() {
            return setting.showTitle();
        }

        @Override
        public String getValue() {
            return String.valueOf(checked);
        }

        @Override
        public void onClick(Context context) {
            // When canClick is false the state stays as it is and onChangeValue is not called.
            if (!setting.canClick()) {
                return;
            }
            // The state flips before notifying: a row seeded false passes true to onChangeValue
            // and afterwards shows "true".
            checked = !checked;
            setting.onChangeValue(context, checked);
        }

        public interface ISettingSwitch {
            boolean defaultValue();

            void onChangeValue(Context context, boolean isChecked);

            String showTitle();

            boolean canClick();
        }
    }
}
