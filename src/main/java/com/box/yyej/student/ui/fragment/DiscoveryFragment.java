/*
 * Shows the discovery tab by inflating a layout that holds a DiscoveryPanel and asking the panel
 * to load its data through the host activity. The fragment keeps nothing but the panel reference.
 * Loading starts again every time the view is created.
 */
package com.box.yyej.student.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.fragment.BaseFragment;
import com.box.yyej.base.ui.view.DiscoveryPanel;
import com.box.yyej.student.R;

/**
 * 发现（主界面第2个tab）：广告、推荐老师和文章都在 DiscoveryPanel 里，这里只交给它所在的 activity 去加载。
 */
public class DiscoveryFragment extends BaseFragment {

    private DiscoveryPanel discoveryPanel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // DiscoveryPanel 的单参构造不建子视图，所以从布局里生成
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        discoveryPanel = (DiscoveryPanel) view.findViewById(R.id.discoveryPanel);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        discoveryPanel.requestData((BaseActivity) getActivity());
        return view;
    }
}
