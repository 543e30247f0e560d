/*
 * Builds a dialog in code. The Builder collects a title, a message, and text and listeners for two
 * buttons. create makes the dialog and fills it through buildContent, which subclasses may
 * override to change the text first. A button click passes the dialog and the button constant to
 * its listener; nothing closes the dialog unless the listener does.
 */
package com.box.yyej.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：标题、提示语和“确定”“取消”两个按钮；没有设监听的按钮不显示，点按钮后由监听决定是否关闭
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context) {
        super(context);
        // This must run before setContentView, which create calls later; requesting a window
        // feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        /**
         * Protected so subclass builders can create their own dialog type and change the message.
         */
        protected final Context context;
        protected CharSequence title;
        protected CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            // The resource-id overloads read text with context.getText, so styled text resources
            // keep their styling.
            return setTitle(context.getText(title));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(context.getText(message));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            // The default label is the platform's ok string; a null listener still leaves the
            // button out.
            return setPositiveButton(context.getText(android.R.string.ok), listener);
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(text), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(android.R.string.cancel), listener);
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(text), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public ConfirmDialog create() {
            ConfirmDialog dialog = new ConfirmDialog(context);
            // The content is built when create runs, so builder changes made afterwards do not
            // reach this dialog.
            dialog.setContentView(buildContent(dialog));
            return dialog;
        }

        /** 对话框的内容：标题、正文（CustomDialog 加上单位）和按钮行 */
        protected LinearLayout buildContent(final Dialog dialog) {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            // A null title or message leaves that row out, while an empty string still adds an
            // empty row.
            if (title != null) {
                content.addView(text(title));
            }
            if (message != null) {
                content.addView(text(message));
            }
            LinearLayout buttons = new LinearLayout(context);
            // The negative button is added first, so cancel sits to the left of confirm.
            addButton(buttons, dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(buttons, dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            content.addView(buttons);
            return content;
        }

        protected TextView text(CharSequence text) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            return view;
        }

        private void addButton(LinearLayout buttons, final Dialog dialog, CharSequence text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // A button without a listener is not added; if both lack listeners the button row is
            // empty.
            if (listener == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // which is BUTTON_NEGATIVE or BUTTON_POSITIVE, so one listener can serve both
                    // buttons.
                    listener.onClick(dialog, which);
                }
            });
            // Zero width with weight 1 splits the row evenly between the buttons present.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
