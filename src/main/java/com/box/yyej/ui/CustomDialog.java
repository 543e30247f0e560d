/*
 * A ConfirmDialog whose builder adds a unit to the end of the message before the shared layout is
 * built. Its create makes a CustomDialog instead of a plain ConfirmDialog.
 */
package com.box.yyej.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

/**
 * 显示一个金额（带单位）的对话框，如可兑换的奖励金额
 */
public class CustomDialog extends ConfirmDialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder extends ConfirmDialog.Builder {
        private CharSequence unit;

        public Builder(Context context) {
            super(context);
        }

        /** 金额后的单位 */
        public Builder setUnit(CharSequence unit) {
            this.unit = unit;
            return this;
        }

        @Override
        public CustomDialog create() {
            // Builds the content the same way as the parent, but in a CustomDialog.
            CustomDialog dialog = new CustomDialog(context);
            dialog.setContentView(buildContent(dialog));
            return dialog;
        }

        @Override
        protected LinearLayout buildContent(Dialog dialog) {
            if (unit != null && message != null) {
                // The unit is added only when both unit and message are set: message "50" with
                // unit "元" shows "50元". toString turns the message into plain text.
                message = message.toString() + unit;
            }
            return super.buildContent(dialog);
        }
    }
}
