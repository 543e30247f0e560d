/*
 * Card row for one push message: title, send time, an unread badge, and the content text, followed
 * by a grey link phrase when the message carries an action URI. It is bound by a shared recycler
 * adapter through setValue. Taps on the content text are passed on to the card's own click
 * handling unless text is selected there.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.db.bean.PushMessage;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;

public class MessageItem extends CardView implements CommonRecyclerViewAdapter.RecyclerViewControl<PushMessage> {
    private TextView contentTv, timeTv, unreadTv, titleTv;
    /**
     * Loaded once from resources and appended after the content of any message that has an action.
     */
    private String lookDetail;
    public PushMessage value;

    public MessageItem(Context context) {
        this(context, null);
    }

    public MessageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCardBackgroundColor(Color.WHITE);
        setCardElevation(0);
        LayoutInflater.from(getContext()).inflate(R.layout.item_message, this);
        titleTv = (TextView) findViewById(R.id.titleTv);
        unreadTv = (TextView) findViewById(R.id.unreadTv);
        timeTv = (TextView) findViewById(R.id.timeTv);
        contentTv = (TextView) findViewById(R.id.contentTv);
        lookDetail = getResources().getString(R.string.txt_look_detail);
        contentTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both selection ends are -1 only when no text is selected, so a tap used for
                // selecting text does not also trigger the card's click.
                if (contentTv.getSelectionStart() == -1
                        && contentTv.getSelectionEnd() == -1) {
                    //表明textView目前没有文字被选中，所以自己处理。
                    //这里的调用自己注册的点击事件
                    performClick();
                }
            }
        });
    }

    @Override
    public void setValue(PushMessage pushMessage) {
        value = pushMessage;
        titleTv.setText(value.title);
        timeTv.setText(value.sendTime);
        // The content becomes a spannable so a color span can cover only the appended phrase.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(value.content);
        if (!TextUtils.isEmpty(value.actionUri)) {
            spannableString.append(lookDetail);
            // The span covers exactly the appended phrase: with content of length 10 and a phrase
            // of length 4, it spans offsets 10 to 14, excluding inserts at either edge.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), value.content.length(), value.content.length() + lookDetail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentTv.setText(spannableString);
        showOrHideRead();
    }

    @Override
    public PushMessage getValue() {
        return value;
    }

    /**
     * Needs a bound value; call it again after changing value.unread to refresh the badge without
     * rebinding.
     */
    public void showOrHideRead() {
        unreadTv.setVisibility(value.unread ? VISIBLE : GONE);
    }
}
