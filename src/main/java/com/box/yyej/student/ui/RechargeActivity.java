/*
 * Runs the recharge screen: it loads the preset amounts from the server into a three-column grid,
 * lets the user pick one amount and exactly one of two pay ways, and then requests a payment
 * order. The returned PayInfo goes to the Alipay SDK or to the WeChat SDK, depending on the pay
 * way. Alipay reports its result back to this screen directly, and a success closes it. WeChat
 * reports through the application-wide WeChat app id: this screen stores the id when the request
 * is sent, and onResume reads it back to show the outcome, credit the locally stored balance and
 * clear it.
 */
package com.box.yyej.student.ui;

import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.box.yyej.base.bean.AliPayResult;
import com.box.yyej.base.bean.PayInfo;
import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.StudentApplication;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.databinding.ActivityRechargeBinding;
import com.box.yyej.student.system.StudentDbHelper;
import com.box.yyej.student.ui.view.InputMoneyView;
import com.box.yyej.student.ui.view.PayWayCheckBox;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity {

    ActivityRechargeBinding binding;
    LayoutInflater inflater;
    private CommonRecyclerViewAdapter<Integer> adapter;
    /**
     * Server amounts followed by a trailing -1 marker for the custom-amount cell, indexed by the
     * adapter's checked position; it stays null until queryRechargeMoneys delivers a non-empty
     * map.
     */
    private Integer[] moneys;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recharge);
        inflater = LayoutInflater.from(getBaseContext());

        // throttleFirst passes the first tap and drops any taps in the next 200 ms, so a double
        // tap does not create two orders. The adapter is assigned below, but clicks only arrive
        // after onCreate has returned, so it is set by then.
        RxView.clicks(binding.submitBtn)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The amount is checked first, then the pay way, and an order is only
                        // requested when both are chosen.
                        if (adapter.getCheckedArray().isEmpty()) {
                            ToastUtil.alert(getBaseContext(), R.string.alert_error_checked_recharge_money);
                        } else if (!binding.aliPayRb.isChecked() && !binding.weChatRb.isChecked()) {
                            ToastUtil.alert(getBaseContext(), R.string.alert_error_checked_recharge_way);
                        } else {
                            final int payType = binding.aliPayRb.isChecked() ? PayInfo.PAY_TYPE_ALIPAY : PayInfo.PAY_TYPE_WECHAT;
                            // Only the first checked position is read. For example, if position 2
                            // is checked and moneys is {10, 50, 100, -1}, money is 100.
                            int money = moneys[adapter.getCheckedArray().get(0)];
                            // the last item (-1) is the custom amount entered by the user
                            if (money == -1) {
                                // The custom amount is read from the last child of the grid. If
                                // that view is missing, money stays -1 and the <= 0 check below
                                // rejects it, as it rejects an entered amount of zero.
                                InputMoneyView view = (InputMoneyView) binding.recyclerView.getChildAt(adapter.getItemCount() - 1);
                                if (view != null) {
                                    money = view.getMoney();
                                }
                            }
                            if (money <= 0) {
                                ToastUtil.alert(getBaseContext(), R.string.alert_error_checked_recharge_money);
                            } else {
                                showLoadingDialog();
                                recharge(money, payType);
                            }
                        }
                    }
                });
        // Every cell is an InputMoneyView, whatever the viewType. selectView pushes the adapter's
        // checked state into the view, so the highlighted cell and getCheckedArray stay in step.
        adapter = new CommonRecyclerViewAdapter<Integer>(getBaseContext(), new ArrayList<>()) {
            @Override
            public View instantingGenerics(int viewType) {
                InputMoneyView view = new InputMoneyView(getBaseContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return view;
            }

            @Override
            protected void selectView(View view, boolean checked) {
                InputMoneyView tv = (InputMoneyView) view;
                tv.setChecked(checked);
            }
        };
        adapter.setCheckMode(1);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setAnimation(null);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The 18 units are scaled to the screen height. Each cell gets this inset on all
                // four sides, so the gap between two neighbouring cells is twice the padding.
                int padding = AutoUtils.getPercentHeightSize(18);
                outRect.set(padding, padding, padding, padding);
            }
        });
        // The two listeners keep the pay ways mutually exclusive. Checking one unchecks the other,
        // and unchecking the only checked one re-checks it, so once a way is chosen exactly one
        // stays selected.
        binding.aliPayRb.setOnPayWayCheckBoxListener(new PayWayCheckBox.OnPayWayCheckBoxListener() {
            @Override
            public void onPayWayCheckBox(boolean checked) {
                if (checked && binding.weChatRb.isChecked()) {
                    // checked is always true on this branch, so this always unchecks WeChat.
                    binding.weChatRb.setChecked(checked ? false : true);
                } else if (!checked && !binding.weChatRb.isChecked()) {
                    binding.aliPayRb.setChecked(true);
                }
            }
        });
        binding.weChatRb.setOnPayWayCheckBoxListener(new PayWayCheckBox.OnPayWayCheckBoxListener() {
            @Override
            public void onPayWayCheckBox(boolean checked) {
                if (checked && binding.aliPayRb.isChecked()) {
                    binding.aliPayRb.setChecked(checked ? false : true);
                } else if (!checked && !binding.aliPayRb.isChecked()) {
                    binding.weChatRb.setChecked(true);
                }
            }
        });
        // Called last, because onNext uses the adapter and the recycler view that are set up
        // above.
        queryRechargeMoneys();
    }

    private void queryRechargeMoneys() {
        StudentService.getInstance().createService().findRechargeMoneys()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Map<String, Integer>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.alert(getBaseContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Map<String, Integer> map) {
                        super.onNext(map);
                        Collection<Integer> values = map.values();
                        // An empty or missing result leaves moneys null and the grid empty, so a
                        // submit would find no checked amount.
                        if (values != null && !values.isEmpty()) {
                            int size = values.size();
                            // The array is one slot larger than the values, and the spare last
                            // slot is set to the -1 custom marker. For example, values {10, 50,
                            // 100} become {10, 50, 100, -1}.
                            moneys = values.toArray(new Integer[size + 1]);
                            moneys[size] = -1;
                            adapter.notifyAddAll(moneys);
                            // Posted so that it runs after the grid has laid out the new children,
                            // which getChildAt needs.
                            binding.recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Preselects a cell near the middle. With 5 presets plus the
                                    // custom cell the length is 6, and (6 + 1) / 2 - 1 = 2 picks
                                    // the third cell. With 3 presets the length is 4, which picks
                                    // the second cell.
                                    int position = (moneys.length + 1) / 2 - 1;
                                    View view = binding.recyclerView.getChildAt(position);
                                    if (view != null) {
                                        // The click goes through the adapter's normal click path,
                                        // so the checked state is recorded as if the user had
                                        // tapped it.
                                        view.performClick();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored WeChat app id equal to "0" is taken as a completed payment. Any other non-empty
        // value shows failure, and both cases clear the id so the alert is not shown again on the
        // next resume.
        if ("0".equals(((StudentApplication) StudentApplication.getInstance()).getWeChatAppId())) {
            ToastUtil.alertCenter(getBaseContext(), R.string.alert_recharge_success, R.drawable.success);
            ((StudentApplication) StudentApplication.getInstance()).setWeChatAppId("");
            Student student = StudentDbHelper.getInstance().getUser();
            // The credited amount is worked out the same way as on submit, and the custom cell
            // yields 0 when its view is gone.
            int money = moneys[adapter.getCheckedArray().get(0)];
            if (money == -1) {
                InputMoneyView view = (InputMoneyView) binding.recyclerView.getChildAt(adapter.getItemCount() - 1);
                money = view != null ? view.getMoney() : 0;
            }
            // Only the local copy of the student is updated and saved here. The screen then
            // closes.
            student.balance += money;
            StudentDbHelper.getInstance().saveUser(student);
            onBackPressed();
        } else if (!TextUtils.isEmpty(((StudentApplication) StudentApplication.getInstance()).getWeChatAppId())) {
            ToastUtil.alertCenter(getBaseContext(), R.string.alert_recharge_failure, R.drawable.failed);
            ((StudentApplication) StudentApplication.getInstance()).setWeChatAppId("");
        }
    }

    /**
     * 生成充值交易，交给所选的支付方式
     */
    private void recharge(int money, final int payType) {
        // The amount is sent as a double, and payType selects which SDK handler receives the
        // PayInfo. bindToLifecycle ties the request to this activity's lifecycle.
        StudentService.getInstance().createService().recharge((double) money, payType, 0, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<PayInfo>bindToLifecycle())
                .subscribe(new BaseSubscriber<PayInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.alert(getBaseContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(PayInfo payInfo) {
                        if (payType == PayInfo.PAY_TYPE_ALIPAY) {
                            handleAlipay(payInfo);
                        } else {
                            handleWeChat(payInfo);
                        }
                    }
                });
    }

    private void handleWeChat(PayInfo payInfo) {
        // Every params key read here must be present; a missing key fails with a
        // NullPointerException on toString.
        String appId = payInfo.params.get("appid").toString().trim();
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // The app id returned with the order is registered before the install and API-support
        // checks and before sending.
        msgApi.registerApp(appId);
        if (msgApi.isWXAppInstalled()) {
            if (msgApi.isWXAppSupportAPI()) {
                PayReq req = new PayReq();
                req.appId = appId;
                req.partnerId = payInfo.params.get("partnerid").toString().trim();
                req.prepayId = payInfo.params.get("prepayid").toString().trim();
                req.packageValue = payInfo.params.get("package").toString().trim();
                req.nonceStr = payInfo.params.get("noncestr").toString().trim();
                req.timeStamp = payInfo.params.get("timestamp").toString().trim();
                req.sign = payInfo.signature;
                // The request is sent with the fields copied from the server's params, plus its
                // signature. Only when sendReq returns true is the app id stored in the
                // application, which is the value onResume later checks.
                boolean isSend = msgApi.sendReq(req);
                if (!isSend) {
                    ToastUtil.alertCenter(getBaseContext(), R.string.alert_recharge_failure, R.drawable.failed);
                } else {
                    ((StudentApplication) StudentApplication.getInstance()).setWeChatAppId(appId);
                }
            } else {
                ToastUtil.alert(getBaseContext(), R.string.alert_error_please_installed_wechat);
            }
        } else {
            ToastUtil.alert(getBaseContext(), R.string.alert_error_please_installed_wechat);
        }
    }

    private void handleAlipay(PayInfo payInfo) {
        // 充值
        String infoo = "";
        // Builds the order string as key="value" pairs joined by &, each value trimmed and wrapped
        // in double quotes, in this fixed order, with sign and sign_type appended last.
        infoo = infoo + "_input_charset=\"" + payInfo.params.get("_input_charset").toString().trim() + "\"";
        infoo = infoo + "&body=\"" + payInfo.params.get("body").toString().trim() + "\"";
        infoo = infoo + "&it_b_pay=\"" + payInfo.params.get("it_b_pay").toString().trim() + "\"";
        infoo = infoo + "&notify_url=\"" + payInfo.params.get("notify_url").toString().trim() + "\"";
        infoo = infoo + "&out_trade_no=\"" + payInfo.params.get("out_trade_no").toString().trim() + "\"";
        infoo = infoo + "&partner=\"" + payInfo.params.get("partner").toString().trim() + "\"";
        infoo = infoo + "&payment_type=\"" + payInfo.params.get("payment_type").toString().trim() + "\"";
        infoo = infoo + "&seller_id=\"" + payInfo.params.get("seller_id").toString().trim() + "\"";
        infoo = infoo + "&service=\"" + payInfo.params.get("service").toString().trim() + "\"";
        infoo = infoo + "&subject=\"" + payInfo.params.get("subject").toString().trim() + "\"";
        infoo = infoo + "&total_fee=\"" + payInfo.params.get("total_fee").toString().trim() + "\"";
        infoo = infoo + "&sign=\"" + payInfo.signature.trim() + "\"";
        infoo = infoo + "&sign_type=\"" + payInfo.signType.trim() + "\"";
        // PayTask.pay blocks while the Alipay flow runs, so it is called on a new thread, and the
        // result is handled back on the main thread.
        PublishSubject.just(infoo)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<String, AliPayResult>() {
                    @Override
                    public AliPayResult call(String s) {
                        PayTask alipay = new PayTask(RechargeActivity.this);
                        String result = alipay.pay(s, true);
                        return new AliPayResult(result);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AliPayResult>() {
                    @Override
                    public void call(AliPayResult result) {
                        // Only the status "9000" counts as success and closes the screen. "8000"
                        // and every other status show the same failure alert and keep the screen
                        // open.
                        if ("9000".equals(result.getResultStatus())) {
                            ToastUtil.alertCenter(getBaseContext(), R.string.alert_recharge_success, R.drawable.success);
                            onBackPressed();
                        } else if ("8000".equals(result.getResultStatus())) {
                            ToastUtil.alertCenter(getBaseContext(), R.string.alert_recharge_failure, R.drawable.failed);
                        } else {
                            ToastUtil.alertCenter(getBaseContext(), R.string.alert_recharge_failure, R.drawable.failed);
                        }
                    }
                });
    }
}
