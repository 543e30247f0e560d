/*
 * Shows a network error screen from layout_net_error, with an icon and a refresh button, and
 * forwards refresh clicks to an OnNetErrorListener registered by the owner.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.yyej.R;
import com.solderex.library.utils.ViewTransformUtil;

public class NetErrorView extends FrameLayout {
    private OnNetErrorListener onNetErrorListener;

    public NetErrorView(Context context) {
        super(context);

        initView();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout to the frame, so the child lookups below
        // search the inflated content.
        View view = mInflater.inflate(R.layout.layout_net_error, this);
        ImageView netErrorIv = (ImageView) view.findViewById(R.id.iv_net_error);
        TextView netErrorTv = (TextView) view.findViewById(R.id.tv_net_error);
        Button refreshBtn = (Button) view.findViewById(R.id.btn_refresh);

        netErrorIv.setImageBitmap(
                ViewTransformUtil.getTransformBitmap(getContext(), R.drawable.icon_network_request));

        refreshBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is read when the click happens, so it may be set after
                // construction; with none set, or after setting null, a click does nothing.
                if (onNetErrorListener != null) {
                    onNetErrorListener.onRefresh();
                }
            }
        });
    }

    public void setOnNetErrorListener(OnNetErrorListener onNetErrorListener) {
        this.onNetErrorListener = onNetErrorListener;
    }

    /**
     * Callback for the refresh button; onRefresh runs on each click and takes no arguments.
     */
    public interface OnNetErrorListener {
        void onRefresh();
    }

}
