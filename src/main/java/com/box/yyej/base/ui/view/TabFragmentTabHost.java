/*
 * Tab host that lets a listener veto tab switches, passing a change to the normal FragmentTabHost
 * handling only when permitted.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

public class TabFragmentTabHost extends FragmentTabHost {
    private OnMyFragmentTabListener listener;

    public TabFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public void onTabChanged(String tabId) {
        // With no listener set, every switch goes through.
        if(listener==null||listener.isAllowCutover(tabId)){
            super.onTabChanged(tabId);
        }
    }

    public void setOnMyFragmentTabListener(OnMyFragmentTabListener listener) {
        this.listener = listener;
    }

    public interface OnMyFragmentTabListener {
        boolean isAllowCutover(String tabId);
    }
}
