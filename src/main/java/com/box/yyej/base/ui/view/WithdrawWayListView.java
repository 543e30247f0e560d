/*
 * Shows the withdrawal ways the server accepts as a selectable radio list and reports the chosen
 * way to OnWithdrawWayListListener. A fixed table maps each numeric type (1–8) to its icons and
 * name. On construction, the server's type map is filtered through this table, one entry is
 * pre-checked (the one matching `type` when set), and the listener is told about it. Item clicks
 * report the clicked way and update `type`. setCurrentType only influences the initial pick if it
 * is called before the server response arrives.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithdrawWayListView extends RecyclerView {

    /**
     * Ordered so that the entry for type t sits at index t-1; the server-key lookup below relies
     * on this.
     */
    WithdrawWay[] withdrawWays = {
        new WithdrawWay(R.drawable.alipay,R.drawable.alipay_small,1,"支付宝"),
        new WithdrawWay(R.drawable.wechat,R.drawable.wechat_small,2,"微信"),
        new WithdrawWay(R.drawable.zgyh,R.drawable.zgyh_small,3,"中国银行"),
        new WithdrawWay(R.drawable.gsyh,R.drawable.gsyh_small,4,"中国工商银行"),
        new WithdrawWay(R.drawable.nyyh,R.drawable.nyyh_small,5,"中国农业银行"),
        new WithdrawWay(R.drawable.jsyh,R.drawable.jsyh_small,6,"中国建设银行"),
        new WithdrawWay(R.drawable.jtyh,R.drawable.jtyh_small,7,"中国交通银行"),
        new WithdrawWay(R.drawable.zsyh,R.drawable.zsyh_small,8,"招商银行")
    };

    /**
     * Field initializers run after super(context, attrs), so getContext() is already valid here.
     * selectView keeps each row's radio button in step with the adapter's checked state.
     */
    CommonRecyclerViewAdapter<WithdrawWay> adapter = new CommonRecyclerViewAdapter<WithdrawWay>(getContext(),new ArrayList<WithdrawWay>()) {
        @Override
        public View instantingGenerics(int viewType) {
            return new WithdrawWayRadioView(WithdrawWayListView.this.getContext());
        }

        @Override
        protected void selectView(View view, boolean falge) {
            super.selectView(view, falge);
            WithdrawWayRadioView payWayRadioView = (WithdrawWayRadioView) view;
            payWayRadioView.setChecked(falge);
        }
    };
    /**
     * Defaults to 1, which lets the initial selection fall on the first listed entry without a
     * search.
     */
    private int type =1;
    private OnWithdrawWayListListener listener;

    public WithdrawWayListView(Context context) {
        this(context,null);
    }

    public WithdrawWayListView(Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        adapter.setCheckMode(1);
        adapter.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // The listener is notified before `type` is updated, so it receives the new way
                // while `type` still holds the previous one.
                WithdrawWay value = ((WithdrawWayRadioView)v).getValue();
                if(listener!=null){
                    listener.onSelected(value);
                }
                type = value.type;
            }
        });
        setAdapter(adapter);
        setLayoutManager(new LinearLayoutManager(getContext()));

        // The request starts as soon as the view is constructed. Because the result is delivered
        // on the main thread, it cannot arrive before the current constructor chain finishes.
        YyejApplication.getInstance()
                .getApiMethod()
                .findWithdrawAccountTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Map<Integer,String>>() {
                    @Override
                    public void onNext(Map<Integer,String> integerStringMap) {
                        super.onNext(integerStringMap);
                        Set<Integer> set =  integerStringMap.keySet();
                        Iterator<Integer> it = set.iterator();
                        ArrayList<WithdrawWay> list = new ArrayList<WithdrawWay>();

                        // Only map keys are used, and only those in 1..8 are kept. Example: keys
                        // {3, 1, 9} give the entries for types 3 and 1 in iteration order, and 9
                        // is dropped.
                        while(it.hasNext()) {
                            int i = it.next();
                            if (i>0 && i<= withdrawWays.length){
                                list.add(withdrawWays[i - 1]);
                            }
                        }

                        // An empty filtered result leaves the list and the listener untouched.
                        if (!list.isEmpty()) {
                            adapter.notifyClear();
                            int index = 0;
                            int length = list.size();

                            // Example: if the list holds types 1, 3 and 5 and `type` is 5, index
                            // becomes 2. If `type` is absent from the list, index stays 0.
                            if (type != 1) {
                                for (int i = 0; i < length; i++) {
                                    WithdrawWay withdrawWay = list.get(i);
                                    if (withdrawWay.type == type) {
                                        index = i;
                                        break;
                                    }
                                }
                            }


                            // The checked index is recorded before the rows are added, so the rows
                            // bind already selected.
                            adapter.getCheckedArray().add(index);
                            if (listener!=null) {
                                listener.onSelected(list.get(index));
                            }
                            adapter.notifyAddAll(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.alert(WithdrawWayListView.this.getContext(),R.string.alert_error_net);
                        if (listener != null) {
                            listener.onSelected(withdrawWays[0]);
                        }
                    }
                });


    }

    public void setCurrentType(int type) {
        this.type = type;
    }

    public void setOnWithdrawWayListListener(OnWithdrawWayListListener l) {
        listener = l;
    }

    public interface OnWithdrawWayListListener {
        void onSelected(WithdrawWay withdrawWay);
    }

    /**
     * `res` is the large icon shown in the list row. `smallRes` is the compact icon that
     * WithdrawWayView puts beside its label.
     */
    public class WithdrawWay {
        public int res,smallRes;
        public String name;
        public int type;
        public WithdrawWay(int res,int smallRes,int type,String name) {
            this.res = res;
            this.smallRes = smallRes;
            this.name = name;
            this.type = type;
        }
    }

    public class WithdrawWayRadioView extends RelativeLayout implements CommonRecyclerViewAdapter.RecyclerViewControl<WithdrawWay> {

        ImageView picView;
        TextView nameView;
        RadioButton checkTb;
        WithdrawWay value;

        public WithdrawWayRadioView(Context context) {
            this(context,null);
        }

        public WithdrawWayRadioView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setBackgroundColor(Color.WHITE);
            // Uses the full padding on the left, half on top, and none on the right or bottom.
            int padding = getResources().getDimensionPixelSize(R.dimen.titlebar_around_padding);
            setPadding(padding,padding/2,0,0);
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

            LayoutInflater.from(getContext()).inflate(R.layout.view_radio_withdraw_way,this);
            picView = (ImageView) findViewById(R.id.picIv);
            nameView = (TextView) findViewById(R.id.nameTv);
            checkTb = (RadioButton) findViewById(R.id.checkTb);
        }

        @Override
        public void setValue(WithdrawWay withdrawWay) {
            this.value = withdrawWay;

            picView.setImageResource(withdrawWay.res);
            nameView.setText(withdrawWay.name);
        }

        public void setChecked(boolean checked) {
            checkTb.setChecked(checked);
        }

        @Override
        public WithdrawWay getValue() {
            return value;
        }
    }
}
