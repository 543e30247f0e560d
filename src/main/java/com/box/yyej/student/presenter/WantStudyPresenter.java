/*
 * Builds one list from two concurrent requests, trial applications converted to orders and
 * queryOrders(2, 4) results, and shows it only after both have answered. The three fields are
 * shared by both callbacks and rebuilt on each call to loadOrders. A load id captured by the
 * callbacks makes responses from an earlier call be ignored once a newer call has started.
 */
package com.box.yyej.student.presenter;

import com.box.yyej.base.bean.Order;
import com.box.yyej.base.bean.TrialApply;
import com.box.yyej.base.presenter.BasePresenter;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.ui.interf.IWantStudyView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WantStudyPresenter extends BasePresenter<IWantStudyView> {
    /**
     * Accumulator filled by both responses in arrival order. It is cleared at the start of every
     * load.
     */
    private List<Order> orders=new ArrayList<>();
    /**
     * Number of responses of the current load that have arrived; the list is shown when it reaches
     * 2.
     */
    private int count;
    /**
     * Incremented at the start of every load. A callback whose captured id differs from it belongs
     * to an older load.
     */
    private int loadId;

    public WantStudyPresenter(IWantStudyView iView) {
        super(iView);
    }

    public void loadOrders() {
        // Pre-increment gives this load a new id that both callbacks capture. For example, a
        // second call gets id 2, and late responses from the first call see 1 != 2 and return.
        final int id=++loadId;
        count=0;
        orders.clear();
        Observable<List<TrialApply>> observable=StudentService.getInstance()
                .createService()
                .queryTrialApplies();
        if (getActivity() != null)
            observable=observable.compose(getActivity()
                    .<List<TrialApply>>bindToLifecycle());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<TrialApply>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error reports status 1 at once and does not increment count. For that
                        // load, count then never reaches 2, and the merged list is not shown.
                        iView.showOrders(1, e, null);
                    }

                    @Override
                    public void onNext(List<TrialApply> trialApplies) {
                        if (id != loadId) return;
                        count++;
                        if (trialApplies != null && !trialApplies.isEmpty()) {
                            List<Order> o=new ArrayList<>();
                            // Each trial application is mapped with toOrder so that both sources
                            // share the Order type.
                            for (TrialApply t : trialApplies) {
                                o.add(t.toOrder());
                            }
                            orders.addAll(o);
                        }
                        loadData();
                    }
                });
        Observable<List<Order>> observable1=StudentService.getInstance()
                .createService()
                .queryOrders(2, 4);
        if (getActivity() != null)
            observable1=observable1.compose(getActivity()
                    .<List<Order>>bindToLifecycle());
        observable1.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<Order>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iView.showOrders(1, e, null);
                    }

                    @Override
                    public void onNext(List<Order> orders) {
                        if (id != loadId) return;
                        count++;
                        if (orders != null && !orders.isEmpty()) {
                            // The parameter named orders hides the field, so the field is reached
                            // through WantStudyPresenter.this.
                            WantStudyPresenter.this.orders.addAll(orders);
                        }
                        loadData();
                    }
                });
    }

    // 两个请求都返回后再显示
    private void loadData() {
        // Shows the list only when both responses of the current load are in. Which response
        // arrived first decides which group leads the list.
        if (count == 2) {
            iView.showOrders(0, null, orders);
        }
    }
}
