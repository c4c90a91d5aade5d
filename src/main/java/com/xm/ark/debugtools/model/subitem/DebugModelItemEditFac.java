/*
 * Builds editable debug rows. Each row reads its title and value from an ISettingEdit, and a click
 * opens a dialog whose text box starts with the current value. Only the positive button hands the
 * typed text to onChangeValue; the dialog has no other button, so closing it any other way changes
 * nothing. JumpTestISettingEdit fixes the four display strings at construction and leaves
 * subclasses to supply only onChangeValue.
 */
package com.xm.ark.debugtools.model.subitem;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * 可编辑项：点击弹出输入框，确认后交给 onChangeValue
 */
public class DebugModelItemEditFac {

    public DebugModelItem create(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    /**
     * Static, unlike create, so callers need no factory instance.
     */
    public static DebugModelItem createJumpTest(DebugModelItemEdit.JumpTestISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static class DebugModelItemEdit extends DebugModelItem {

        private final ISettingEdit setting;

        DebugModelItemEdit(ISettingEdit setting) {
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
            EditText input = new EditText(context);
            input.setText(getValue());
            // The text is read when the button is pressed, not when the dialog opens, and the
            // boolean returned by onChangeValue is not used here.
            new AlertDialog.Builder(context)
                    .setTitle(setting.editDialogTitleShow())
                    .setView(input)
                    .setPositiveButton(setting.rightButtonShow(),
                            (d, w) -> setting.onChangeValue(context, input.getText().toString()))
                    .show();
        }

        public interface ISettingEdit {
            String showTitle();

            String defaultValue();

            String editDialogTitleShow();

            String rightButtonShow();

            boolean onChangeValue(Context context, String newValue);
        }

        /**
         * 标题等文案固定的编辑项
         */
        public abstract static class JumpTestISettingEdit implements ISettingEdit {
            /**
             * Returned by defaultValue(), so the dialog prefills this constructor value on every
             * open unless a subclass overrides defaultValue().
             */
            private final String defaultValue;
            private final String title;
            private final String dialogTitle;
            private final String rightButton;

            /**
             * The arguments map in order to the row value, the row title, the dialog title and the
             * positive-button text.
             */
            public JumpTestISettingEdit(String defaultValue, String title, String dialogTitle, String rightButton) {
                this.defaultValue = defaultValue;
                this.title = title;
                this.dialogTitle = dialogTitle;
                this.rightButton = rightButton;
            }

            @Override
            public String showTitle() {
                return title;
            }

            @Override
            public String defaultValue() {
                return defaultValue;
            }

            @Override
            public String editDialogTitleShow() {
                return dialogTitle;
            }

            @Override
            public String rightButtonShow() {
                return rightButton;
            }
        }
    }
}
