/*
 * A white row view for one Bill in a recycler list. It inflates its own layout, and setValue
 * writes the bill's summary, creation time and formatted amount into three text views, with an
 * optional prefix placed before the amount.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.db.bean.Bill;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.StringHelper;

/**
 * 账户记录
 */
public class AccountRecordItem extends RelativeLayout implements CommonRecyclerViewAdapter.RecyclerViewControl<Bill> {

    private TextView memoTv;//备注
    private TextView timeTv;//时间
    private TextView moneyTv;//金额

    private Bill value;

    /**
     * Empty by default. It is read only inside setValue, so prefix() must be called before
     * binding; changing it later does not refresh a row that is already bound.
     */
    private String prefix = "";

    public AccountRecordItem(Context context) {

        this(context, null);
    }

    public AccountRecordItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(context).inflate(R.layout.item_account_record, this);

        memoTv = (TextView) findViewById(R.id.memoTv);
        timeTv = (TextView) findViewById(R.id.timeTv);
        moneyTv = (TextView) findViewById(R.id.moneyTv);

    }


    public void prefix(String prefix){
        this.prefix = prefix;
    }

    @Override
    public void setValue(Bill value) {

        // value must be non-null, because its fields are read without a check.
        this.value=value;

        memoTv.setText(value.summary);
        timeTv.setText(value.createTime);
        moneyTv.setText(prefix+ StringHelper.toMoney1(value.amount));
    }

    @Override
    public Bill getValue() {
        return value;
    }
}
