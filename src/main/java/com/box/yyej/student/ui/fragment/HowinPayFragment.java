package com.box.yyej.student.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.base.ui.fragment.BaseFragment;
import com.box.yyej.base.ui.view.ImageLoaderView;
import com.box.yyej.base.utils.RxBus;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.student.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class HowinPayFragment extends BaseFragment {

    /**
     * Index read from the arguments; it must lie within all three resource arrays.
     */
    private int page;

    private TextView titleTv;
    private TextView contentTv;
    private ImageLoaderView introduceIv;
    private TextView iKnowTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_howin_pay, container, false);
        initUI(view);
        return view;
    }

    /**
     * Runs in onCreateView, so these views exist before onViewCreated uses them.
     */
    private void initUI(View view) {
        titleTv = (TextView) view.findViewById(R.id.tv_title);
        contentTv = (TextView) view.findViewById(R.id.tv_content);
        introduceIv = (ImageLoaderView) view.findViewById(R.id.iv_introduce);
        iKnowTv = (TextView) view.findViewById(R.id.tv_i_know);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        page = getArguments().getInt("data");
        introduceIv.setImageResource(StringHelper.getResourcesByXml(getActivity(), R.array.howinpay_icon, page));
        titleTv.setText(getResources().getStringArray(R.array.howinpay_title)[page]);
        contentTv.setText(getResources().getStringArray(R.array.howinpay_content)[page]);
        // Only index 2 makes the view visible and wires its click; other pages keep the layout's
        // visibility.
        if (page == 2) {
            iKnowTv.setVisibility(View.VISIBLE);
            RxView.clicks(iKnowTv)
                    .throttleFirst(200, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // The preference is written before the "close" event is sent on the
                            // bus.
                            PreferencesUtil.putBooleanValue("howin_pay_prompt", true);
                            RxBus.getInstance().send("close");
                        }
                    });
        }
    }
}
