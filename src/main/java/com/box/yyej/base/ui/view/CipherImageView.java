/*
 * An ImageView that flips between two icons on each click and tells a listener which state it
 * entered: laws() when visibility becomes true, and cipher() when it becomes false. It starts in
 * the cipher state, and both icons can be set by attributes.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.box.yyej.base.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 点击切换密文和明文
 */
public class CipherImageView extends ImageView {

    /**
     * Starts false, matching the cipher icon set in the constructor.
     */
    boolean visibility = false;

    private OnCipherImageListener listener;

    public CipherImageView(Context context) {
        this(context, null);
    }

    public CipherImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CipherImageView);
        final int lawsRes = a.getResourceId(R.styleable.CipherImageView_cipher_laws, R.drawable.ele_visible);
        final int cipherRes = a.getResourceId(R.styleable.CipherImageView_cipher_cipher, R.drawable.ele_invisible);
        a.recycle();
        setImageResource(cipherRes);
        // In the layout editor the click subscription is skipped, and only the starting icon is
        // shown.
        if (!isInEditMode()) {
            // Clicks within 200 ms of an accepted one are dropped, so a quick double tap flips
            // only once.
            RxView.clicks(this).throttleFirst(200, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // The flip happens first, so both the icon and the callback reflect
                            // the new state.
                            visibility = !visibility;
                            setImageResource(visibility ? lawsRes : cipherRes);
                            // The listener is optional; the icon toggles either way.
                            if (listener != null) {
                                if (visibility) {
                                    listener.laws();
                                } else {
                                    listener.cipher();
                                }
                            }
                        }
                    });
        }
    }

    public void setOnCipherImageListener(OnCipherImageListener l) {
        this.listener = l;
    }

    public interface OnCipherImageListener {
        void laws();  // 明文操作

        void cipher();// 密文操作
    }
}
