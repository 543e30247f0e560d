/*
 * Shows the user's account screen: a pager with two AccountRecordFragment tabs (type 1 for
 * expenses, type 2 for recharges), the current balance, and buttons that open the withdraw,
 * recharge and help pages. onCreate builds the pager and the click handlers once. Each onResume
 * fetches the user from StudentService and rewrites the balance text. It posts a UiEvent on rxBus
 * only when that text actually changes.
 */
package com.box.yyej.student.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.box.yyej.base.rx.rxbus.UiEvent;
import com.box.yyej.base.rx.subscriber.UserSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.common.fragment.AccountRecordFragment;
import com.box.yyej.base.ui.view.viewpager.FragmentPagerItemAdapter;
import com.box.yyej.base.ui.view.viewpager.FragmentPagerItems;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.databinding.ActivityMyAccountBinding;
import com.box.yyej.student.utils.IntentControl;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyAccountActivity extends BaseActivity {
    ActivityMyAccountBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_account);

        // The "tab" extra picks the starting page by position in the add order below: 0 (the
        // default) is expenses and 1 is recharges.
        final int tab = getIntent().getIntExtra("tab", 0);


        // expenses records
        Bundle b = new Bundle();
        b.putInt("type", 1);

        // recharge records
        Bundle b1 = new Bundle();
        b1.putInt("type", 2);

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add(R.string.tab_expenses_record, AccountRecordFragment.class, b)
                        .add(R.string.tab_recharge_record, AccountRecordFragment.class, b1)
                        .create());

        binding.viewpager.setAdapter(adapter);
        binding.viewpager.setCurrentItem(tab);
        binding.viewpagerTab.setViewPager(binding.viewpager);

        // throttleFirst keeps the first click and drops any others within 200 ms, so a quick
        // double tap opens one screen, not two.
        RxView.clicks(binding.withdrawBtn).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(IntentControl.toWithdraw(getBaseContext()));
                    }
                });

        RxView.clicks(binding.rechargeBtn).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(IntentControl.toRecharge(getBaseContext()));
                    }
                });

        RxView.clicks(binding.helpTv).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(IntentControl.toWebView(getBaseContext(),StudentService.getInstance().getAboutAccountWapUrl()));
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        Subscriber<JsonObject> s = new UserSubscriber() {
            @Override
            public void onNext(JsonObject jsonObject) {
                super.onNext(jsonObject);
                // The formatted strings are compared, so the text and the event change only when
                // the shown amount differs. A second resume with the same balance does nothing.
                // user is read only after super.onNext has handled the response.
                if (!binding.myBalanceTv.getText().toString().equals(StringHelper.toMoney(user.balance))) {

                    binding.myBalanceTv.setText(StringHelper.toMoney(user.balance));

                    rxBus.send(new UiEvent(1));
                }
            }
        };

        // The request runs on the io scheduler and results arrive on the main thread, where views
        // may be touched; bindToLifecycle ties the subscription to this activity's lifecycle.
        StudentService.getInstance().createService().user()
                .subscribeOn(Schedulers.io())
                .compose(this.<JsonObject>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }
}
