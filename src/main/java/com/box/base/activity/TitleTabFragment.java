package com.box.base.activity;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.box.yyej.R;
import com.lidroid.xutils.util.LogUtils;
import com.solderex.library.utils.ImageTools;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.List;

/**
 * 标题列表Fragment基类
 */
@Deprecated
public abstract class TitleTabFragment extends BaseFragment {

    protected ViewPager mPager;
    private RadioGroup radioGroup;
    protected List<FragmentData> fragments;
    protected View bottomSlider;
    private int defaultCheckPosition;
    private int fragmentSize;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_title_tab;
    }

    @Override
    protected void onBeforeSetInject() {
        super.onBeforeSetInject();
        fragments = loadFrameData();
        fragmentSize = fragments.size();
        initTab(rootView);
        InitViewPager(rootView);
        initBaseLayout(rootView);
    }

    /**
     * 初始换顶部布局
     *
     * @param view
     */
    private void initBaseLayout(View view) {
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.vs_top_layout);
        initTopLayout(view, viewStub);
    }

    public abstract void initTopLayout(View view, ViewStub viewStub);


    private void initTab(View view) {
        bottomSlider = view.findViewById(R.id.view_bottom_line);
        bottomSlider.getLayoutParams().width = ViewTransformUtil.layoutWidth(getActivity(), 720 / fragmentSize);
        radioGroup = (RadioGroup) view.findViewById(R.id.main_radio);
        radioGroup.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getActivity(), 88);
        int id = 0;
        for (int i = 0; i < fragmentSize; i++) {
            FragmentData data = fragments.get(i);
            RadioButton radioButton = getChildRadioButton(data);
            radioButton.setOnClickListener(new MyOnClickListener(i));
            radioGroup.addView(radioButton, radioButton.getLayoutParams());
            if (i == defaultCheckPosition)
                id = radioButton.getId();
            if (i != fragmentSize - 1) {
                View fgx = new View(getActivity());
                fgx.setBackgroundColor(Color.parseColor("#dddddd"));
                fgx.setLayoutParams(new RadioGroup.LayoutParams(1, RadioGroup.LayoutParams.MATCH_PARENT));
                radioGroup.addView(fgx, fgx.getLayoutParams());
            }
        }
        if (id != 0)
            radioGroup.check(id);
    }

    //点击顶部横条, 改变选项卡
    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }

    }

    @Override
    public void onResume() {
        LogUtils.i("onResume");
        super.onResume();
        if (isVisible()) {
            checkUnRead(false);
        }
    }

    private void checkUnRead(boolean resume) {
        for (int i = 0; i < fragmentSize; i++) {
            FragmentData data = fragments.get(i);
            View child = radioGroup.getChildAt(i * 2);
            if (child != null && child instanceof RadioButton && data.getUnReadNum() > 0) {
                Bitmap bitmap = ImageTools.picText(ViewTransformUtil.layoutWidth(getActivity(), 40), String.valueOf(data.getUnReadNum() < 100 ? data.getUnReadNum() : 99), this.getResources().getDimensionPixelSize(R.dimen.sp14));
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                ((RadioButton) child).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                ((RadioButton) child).setPadding(0, 0, ViewTransformUtil.layoutWidth(getActivity(), 20), 0);
            } else
                ((RadioButton) child).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (resume)
                data.getFragment().onResume();
        }
    }

    private RadioButton getChildRadioButton(FragmentData data) {
        RadioButton rb = (RadioButton) getActivity().getLayoutInflater().inflate(
                R.layout.panel_radiobutton, null);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(getActivity(), null);
        lp.weight = 1;
        lp.width = RadioGroup.LayoutParams.MATCH_PARENT;
        lp.height = RadioGroup.LayoutParams.WRAP_CONTENT;
        rb.setLayoutParams(lp);
        rb.setText(data.getText());
        rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp18));
        rb.setTextColor(data.getColorStateList());
        rb.setTag(data);
        return rb;
    }

    // 页码改变RadioGroup联动
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            radioGroup.check(radioGroup.getChildAt(position * 2).getId());
            int x = position * bottomSlider.getWidth();
            ((View) bottomSlider.getParent()).scrollTo(-x, bottomSlider.getScrollY());
        }
    }

    private void InitViewPager(View parentView) {
        mPager = (ViewPager) parentView.findViewById(R.id.vp_fragment);
        mPager.setAdapter(new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments));
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setOffscreenPageLimit(6);
        mPager.setCurrentItem(0);
    }

    private class TitleFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<FragmentData> fragmentsList;

        public TitleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public TitleFragmentPagerAdapter(FragmentManager fm, List<FragmentData> fragments) {
            super(fm);
            this.fragmentsList = fragments;
        }

        @Override
        public int getCount() {
            return fragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentsList.get(position).getFragment();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    }

    /**
     * 加载FragmentData
     *
     * @return
     */
    public abstract List<FragmentData> loadFrameData();

    /**
     * 列表信息Bean
     */
    @SuppressWarnings("WeakerAccess")
    protected static class FragmentData {
        private ViewPagerFragment fragment;
        private String text;
        private ColorStateList colorStateList;
        private int unReadNum;

        public FragmentData(ViewPagerFragment fragment, String text, ColorStateList colorStateList, int unReadNum) {
            this.fragment = fragment;
            this.text = text;
            this.colorStateList = colorStateList;
            this.unReadNum = unReadNum;
        }

        public ViewPagerFragment getFragment() {
            return fragment;
        }

        public void setFragment(ViewPagerFragment fragment) {
            this.fragment = fragment;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public ColorStateList getColorStateList() {
            return colorStateList;
        }

        public void setColorStateList(ColorStateList colorStateList) {
            this.colorStateList = colorStateList;
        }

        public int getUnReadNum() {
            return unReadNum;
        }

        public void setUnReadNum(int unReadNum) {
            this.unReadNum = unReadNum;
        }
    }
}
