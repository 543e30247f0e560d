/*
 * Hosts a bottom tab bar whose radio buttons each carry a FragmentData tag, with the entries
 * supplied by a subclass through loadFrameData. Checking a button by touch, by
 * switchFragmentByPosition, or by an index passed in the intent and read on resume sends that
 * button's view id through a FragmentPagerAdapter, which shows the tagged fragment in the content
 * frame. Back must be pressed twice within two seconds before isToLogin runs. The activity also
 * registers itself with the application's activity manager.
 */
package com.box.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.box.android.library.application.BoxApplication;
import com.box.common.util.ImageTools;
import com.box.common.util.SmartBarUtils;
import com.box.common.util.ToastUtil;
import com.box.common.util.ViewTransformUtil;
import com.box.yyej.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity implements OnCheckedChangeListener,OnClickListener {

    /**
     * Intent extra naming the tab index to select on the next onResume; a missing or negative
     * value means no change, and onResume writes -1 back after using it.
     */
    public static final String DEFAULT_CHECK_POSITION = "default_check_position";

    private FrameLayout contentView;
    protected RadioGroup radioGroup;
    /**
     * Index into the loadFrameData list whose button initTab checks; with the default 0 the first
     * tab is shown on create.
     */
    protected int defaultCheckPosition = 0;
    /**
     * Fragment most recently produced by the adapter, that is, the one last switched to.
     */
    protected BaseFragment fragment = null;
    protected BoxApplication application;

    private List<FragmentData> fragments;
    /**
     * Cached entry count, used by the adapter's getCount and as the upper bound in
     * switchFragmentByPosition.
     */
    private int fragmentSize;
    /**
     * Driven by hand rather than by a ViewPager: switchFragment calls instantiateItem,
     * setPrimaryItem and finishUpdate against contentView, and the position it receives is a radio
     * button id, not an index.
     */
    private FragmentPagerAdapter mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            // position is the id of the checked radio button carrying the FragmentData
            fragment = ((FragmentData) radioGroup.findViewById(position)
                    .getTag()).getFragment();
            return fragment;

        }

        @Override
        public int getCount() {
            return fragmentSize;
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this step comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SmartBarUtils.hide(getWindow().getDecorView());
        application = BoxApplication.getInstance();
        // Registers this activity with the application's manager; finishAct removes it again.
        application.getActivityManager().pushActivity(BaseFragmentActivity.this);

        setContentView(R.layout.page_home_tab);

        initTab();

    }

    protected abstract void isToLogin();

    private void initTab() {
        radioGroup = (RadioGroup) this.findViewById(R.id.main_radio);
        ViewTransformUtil.layoutParams(radioGroup, -1, 110);
        contentView = (FrameLayout) findViewById(R.id.content);

        // The listener is set before the buttons are added, so the check() call in the loop
        // already fires onCheckedChanged and shows the default fragment.
        radioGroup.setOnCheckedChangeListener(this);
        fragments = loadFrameData();
        fragmentSize = fragments.size();
        for (int i = 0; i < fragmentSize; i++) {
            RadioButton radioButton = getChildRadioButton(fragments.get(i));
            radioButton.setOnClickListener(this);
            radioGroup.addView(radioButton, radioButton.getLayoutParams());

            // With defaultCheckPosition 2 and three entries, the third button is checked; a value
            // outside 0..size-1 leaves no tab checked and no fragment shown.
            if (i == defaultCheckPosition) {
                radioGroup.check(radioButton.getId());
            }
        }

    }

    public abstract List<FragmentData> loadFrameData();

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is a view id, which switchFragment passes on as the adapter position.
        switchFragment(checkedId);
    }

    /**
     * Each tab button gets this listener in initTab; this base version does nothing.
     */
    @Override
    public void onClick(View view) {

    }

    public RadioButton getRadioButton(int index) {
        View child = radioGroup.getChildAt(index);

        // Returns null when the index is out of range, because getChildAt then gives null, or when
        // the child is not a RadioButton.
        RadioButton radioButton = (child instanceof RadioButton) ? (RadioButton) child : null;
        return radioButton;
    }

    protected void switchFragmentByPosition(int position) {
        if (position < 0 || position >= fragmentSize) {
            return;
        }
        int id = radioGroup.getChildAt(position).getId();
        switchFragment(id);
        // check() keeps the buttons in step with the fragment and fires onCheckedChanged again
        // only when the id differs from the one already checked.
        radioGroup.check(id);
    }

    protected void switchFragment(int position) {
        // instantiateItem reuses a fragment already added under the tag derived from this id;
        // otherwise it calls getItem, which reads the FragmentData tag of the button with that id.
        fragment = (BaseFragment) mFragmentPagerAdapter.instantiateItem(contentView, position);
        // FragmentPagerAdapter ignores the index here; passing the fragment marks it as the
        // primary item and clears that mark on the previous one.
        mFragmentPagerAdapter.setPrimaryItem(contentView, 0, fragment);
        // Commits the transaction that instantiateItem started; without it the fragment is not
        // added or attached.
        mFragmentPagerAdapter.finishUpdate(contentView);
    }

    private RadioButton getChildRadioButton(FragmentData frameData) {
        RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.panel_radiobutton, null);
        LayoutParams params = new LayoutParams(this, null);
        // Weight 1 splits the group's width evenly among all tab buttons.
        params.weight = 1;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        rb.setLayoutParams(params);

        rb.setText(frameData.getText());
        rb.setTextColor(frameData.getColorStateList());
        rb.setCompoundDrawablesWithIntrinsicBounds(null, frameData.getDrawable(), null, null);
        rb.setCompoundDrawablePadding(ViewTransformUtil.layoutHeigt(this, LayoutParams.WRAP_CONTENT));
        // The adapter's getItem reads this tag back to find the fragment.
        rb.setTag(frameData);
        return rb;
    }

    /**
     * True during the two-second window after a first back press.
     */
    private boolean isExit = false;

    @Override
    public void onBackPressed() {
        // On a first press this shows the hint and sets the flag, which a delayed runnable clears
        // after 2000 ms; a second press inside that window calls isToLogin. super is never called,
        // so back does not finish the activity here.
        if (!isExit == true) {
            isExit = true;

            ToastUtil.alertShort(this, R.string.repeat_back_key_to_exit);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    isExit = false;
                }
            }, 2000L);
        } else {
            isToLogin();
        }
    }


    public static class FragmentData {

        private BaseFragment fragment;
        private StateListDrawable drawable;
        private String text;
        private ColorStateList colorStateList;

        public FragmentData(BaseFragment fragment, String text, StateListDrawable drawable, ColorStateList colorStateList) {

            this.fragment = fragment;
            this.drawable = drawable;
            this.text = text;
            this.colorStateList = colorStateList;
        }

        public BaseFragment getFragment() {
            return fragment;
        }

        public void setFragment(BaseFragment fragment) {
            this.fragment = fragment;
        }

        public StateListDrawable getDrawable() {
            return drawable;
        }

        public void setDrawable(StateListDrawable drawable) {
            this.drawable = drawable;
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
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent); //must store the new intent, otherwise getIntent() returns the old one
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the index that onNewIntent stored; resetting it to -1 afterwards stops later
        // resumes from switching tabs again.
        int currentPosition = getIntent().getIntExtra(DEFAULT_CHECK_POSITION, -1);
        if (currentPosition >= 0) {
            switchFragmentByPosition(currentPosition);
            getIntent().putExtra(DEFAULT_CHECK_POSITION, -1);
        }

        // Sets an application-wide flag that stays true until onPause clears it.
        BoxApplication.getInstance().setResumed(true);
        // Analytics calls, each onResume paired with the onPause below.
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        BoxApplication.getInstance().setResumed(false);
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key reaches onBackPressed; false is returned for
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return false;
    }

    protected void finishAct() {
        // Only removes this activity from the application's manager; finish() is not called here.
        application.getActivityManager().popActivity(BaseFragmentActivity.this);
    }

    /**
     * Builds a three-state icon from normal, selected and pressed resource ids; when isUnRead is
     * true, each of the three bitmaps is first passed through ImageTools.picText.
     */
    protected StateListDrawable getUnReadStateImg(Integer normalImg,
                                                  Integer selectImg, Integer pressImg, boolean isUnRead) {
        Bitmap bitmap1 = ViewTransformUtil.getTransformBitmap(this, normalImg);
        Bitmap bitmap2 = ViewTransformUtil.getTransformBitmap(this, selectImg);
        Bitmap bitmap3 = ViewTransformUtil.getTransformBitmap(this, pressImg);

        if (isUnRead) {
            bitmap1 = ImageTools.picText(bitmap1);
        }
        Drawable drawable1 = getTransformDrawable(this, bitmap1);
        if (isUnRead) {
            bitmap2 = ImageTools.picText(bitmap2);
        }
        Drawable drawable2 = getTransformDrawable(this, bitmap2);
        if (isUnRead) {
            bitmap3 = ImageTools.picText(bitmap3);
        }
        Drawable drawable3 = getTransformDrawable(this, bitmap3);
        StateListDrawable drawable = ViewTransformUtil.getStateImg(this, drawable1, drawable2, drawable3);
        return drawable;
    }

    protected Drawable getTransformDrawable(Context context, Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // Bounds equal the bitmap's pixel size, for example 0,0,96,96 for a 96×96 bitmap.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return drawable;
    }
}
