/*
 * EditText that shows a clear icon as its right compound drawable while it has focus and holds
 * text; a tap on that icon empties the field. The view registers itself as its own focus listener
 * and records focus in hasFoucs. onTextChanged uses that flag, so typing only toggles the icon
 * while focused. setClearIconVisible keeps the other three compound drawables and only swaps the
 * right one.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除按钮的输入框:有焦点并且有内容时右边显示清除图标,点它清空内容。
 * 它自己占用了 OnFocusChangeListener,焦点变化通过 OnFocusChangesListener 告诉外面。
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener {
    /**
     * The icon taken from the layout's right drawable, or the system clear icon when none is
     * given. It is kept even while hidden.
     */
    private Drawable mClearDrawable;
    /**
     * Starts false, so onTextChanged calls made during the super constructor (before
     * mClearDrawable is assigned) never reach setClearIconVisible.
     */
    private boolean hasFoucs;
    private OnFocusChangesListener mOnFocusChangesListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 布局里给了右图标就用它,否则用系统的清除图标
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            // The fallback icon has no bounds, so it is sized to 1.2 times the text size; text of
            // 40 px gives a 48 px square.
            int size = (int) (getTextSize() * 1.2f);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        // Starts hidden, which also removes a right drawable given in the layout until the field
        // gains focus with text in it.
        setClearIconVisible(false);
        // super is used to register the focus listener directly, and outside code is told about
        // focus changes through OnFocusChangesListener.
        super.setOnFocusChangeListener(this);
    }

    public void setOnFocusChangesListener(OnFocusChangesListener listener) {
        this.mOnFocusChangesListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap is only checked on finger-up while the icon is showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // Only the x position is tested. With width 500, right padding 20 and a 48 px icon, a
            // tap with 432 < x < 480 clears the field.
            boolean touchable = event.getX() > right - mClearDrawable.getBounds().width()
                    && event.getX() < right;
            if (touchable) {
                setText("");
            }
        }
        // The event still goes to EditText, so cursor placement and focus work normally even after
        // a clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        // Losing focus always hides the icon; gaining focus shows it only if there is text.
        setClearIconVisible(hasFocus && getText().length() > 0);
        if (mOnFocusChangesListener != null) {
            mOnFocusChangesListener.onFocusChanges(hasFocus);
        }
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (hasFoucs) {
            // Hiding the icon when the text becomes empty and showing it on the first character.
            setClearIconVisible(text.length() > 0);
        }
    }

    public interface OnFocusChangesListener {
        void onFocusChanges(boolean hasFocus);
    }
}
