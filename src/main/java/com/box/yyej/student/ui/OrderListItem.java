/*
 * Displays one order as a row for RecyclerViewAdapter. setValue turns the order's status code into
 * price, label, colour and the visibility of three actions: contact, cancel and the to-page
 * button. The click handlers branch on the same code, either starting an activity built by
 * IntentControl or calling OnOrderClickListener. The status code indexes several resource arrays
 * directly, so each array needs an entry for every status that can occur. onMeasure fixes the row
 * height.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.utils.StringHelper;
import com.box.yyej.sqlite.db.Order;
import com.box.yyej.sqlite.db.Person;
import com.box.yyej.student.R;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.TimeUtil;
import com.solderex.library.utils.ViewTransformUtil;

public class OrderListItem extends RelativeLayout implements
        RecyclerViewAdapter.RecyclerViewControl<Order> {
    private Context context;
    @ViewInject(id = R.id.tv_money)
    private TextView moneyTv;
    @ViewInject(id = R.id.tv_subject)
    private TextView subjectTv;
    @ViewInject(id = R.id.tv_teacher_lesson)
    private TextView teacherLessonTv;
    @ViewInject(id = R.id.tv_time)
    private TextView timeTv;
    @ViewInject(id = R.id.tv_state)
    private TextView stateTv;
    @ViewInject(id = R.id.tv_contact_teacher)
    private TextView contactTeacherTv;
    @ViewInject(id = R.id.tv_cancel_order)
    private TextView cancelOrderTv;
    @ViewInject(id = R.id.btn_to_page)
    private TextView toPageBtn;
    public Order order;
    private OnOrderClickListener listener;

    @ViewInject(id = R.id.line)
    private View line;
    private Resources r;
    private CharSequence cancelOrderText;

    public OrderListItem(Context context1) {
        super(context1);
        context = context1;
        LayoutInflater inflater = (LayoutInflater) context1
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_order_list, this);
        ViewUtils.inject(view);
        // Padding of the dp10 dimension goes on all four sides.
        int p = getResources().getDimensionPixelOffset(R.dimen.dp10);
        setPadding(p, p, p, p);
        subjectTv.getPaint().setFakeBoldText(true);
        moneyTv.getPaint().setFakeBoldText(true);
        // Keeps the layout's own cancel text, because status 4 overwrites it with the refund-apply
        // text. Status 3 writes this text back so a recycled row shows the right label.
        cancelOrderText = cancelOrderTv.getText();
        r = getResources();
    }

    @Override
    public void setValue(Order order) {
        this.order = order;
        if (this.order.getSubject() != null) {
            subjectTv.setText(this.order.getSubject().getName());
        }
        if (this.order.getTeacher() != null) {
            teacherLessonTv.setText(String.format(r
                            .getString(R.string.text_order_lession_format),
                    this.order.getTeacher().getName(), this.order.getLessonCount()));
        }
        // Statuses of 4 or more, except 5 and 6, show the actual price; all others show the listed
        // price. For example, status 7 shows the actual price, while status 5 or 3 shows the
        // listed price.
        if (order.getStatus() >= 4 && order.getStatus() != 6 && order.getStatus() != 5) {
            moneyTv.setText(String.format(r.getString(R.string.money_format1), StringHelper.toMoney(order.getActualPrice())));
        } else {
            moneyTv.setText(String.format(r.getString(R.string.money_format1), StringHelper.toMoney(order.getPrice())));
        }
        timeTv.setText(TimeUtil.formatDate(this.order.getTimeCreated(), r.getString(R.string.time_format2)));
        // The label and colour are looked up by status, so a status past the end of either array
        // throws.
        stateTv.setText(r.getStringArray(R.array.order_status_array)[this.order.getStatus()]);
        stateTv.setTextColor(r.getIntArray(R.array.order_status_array_color)[this.order.getStatus()]);
        // A finished order (status 10) not yet judged replaces the array label with the evaluate
        // text but keeps the colour chosen above.
        if (order.getStatus() == 10 && !order.isJudged())
            stateTv.setText(r.getString(R.string.text_evaluate));
        // && binds tighter than ||, so the first term reads as status 10 and not judged. That case
        // and statuses 3, 4, 6, 8 and 9 take the button's label, colour and background from arrays
        // indexed by status. Status 10 when judged shows the contact-teacher text with the
        // status-10 colour and background, and every other status hides the button.
        if (order.getStatus() == 10 && !order.isJudged() || order.getStatus() == 3 ||
                order.getStatus() == 4 || order.getStatus() == 6 || order.getStatus() == 8 ||
                order.getStatus() == 9) {
            toPageBtn.setText(r.getStringArray(R.array.order_status_btn_to_page)[order.getStatus()]);
            toPageBtn.setTextColor(r.getIntArray(R.array.order_status_btn_to_page_color)[this.order.getStatus()]);
            toPageBtn.setBackgroundResource(StringHelper.getResourcesByXml(context, R.array.order_status_btn_to_page_background_color, this.order.getStatus()));
            toPageBtn.setVisibility(VISIBLE);
        } else if (order.getStatus() == 10 && order.isJudged()) {
            toPageBtn.setText(r.getString(R.string.text_tv_contact_teacher));
            toPageBtn.setTextColor(r.getIntArray(R.array.order_status_btn_to_page_color)[this.order.getStatus()]);
            toPageBtn.setBackgroundResource(StringHelper.getResourcesByXml(context, R.array.order_status_btn_to_page_background_color, this.order.getStatus()));
            toPageBtn.setVisibility(VISIBLE);
        } else
            toPageBtn.setVisibility(GONE);

        // Status 3 shows contact and cancel with the original cancel text. Status 4 shows both,
        // with the refund-apply text. Statuses 6 and 8, and status 10 when not judged, show
        // contact only. All others hide both views.
        if (order.getStatus() == 3) {
            contactTeacherTv.setVisibility(VISIBLE);
            cancelOrderTv.setVisibility(VISIBLE);
            cancelOrderTv.setText(cancelOrderText);
        } else if (order.getStatus() == 4) {
            contactTeacherTv.setVisibility(VISIBLE);
            cancelOrderTv.setVisibility(VISIBLE);
            cancelOrderTv.setText(getResources().getString(R.string.button_order_apply_retrea));
        } else if (this.order.getStatus() == 6 || this.order.getStatus() == 10
                && !order.isJudged() || this.order.getStatus() == 8) {
            contactTeacherTv.setVisibility(VISIBLE);
            cancelOrderTv.setVisibility(GONE);
        } else {
            contactTeacherTv.setVisibility(GONE);
            cancelOrderTv.setVisibility(GONE);
        }
    }

    @OnClick(R.id.tv_contact_teacher)
    private void OnContactTeacherClick(View view) {
        if (null != listener) {
            listener.onContactPersonClick(order.getTeacher());
        }
    }

    @OnClick(R.id.tv_cancel_order)
    private void OnCancelOrderClick(View view) {
        // Status 3 cancels the order and status 4 applies to drop the course. The view is visible
        // only for these two statuses, so other codes fall through with no action.
        switch (order.getStatus()) {
            case 3:
                if (null != listener) {
                    listener.onOrderCancel(order);
                }
                break;
            case 4:
                if (null != listener) {
                    listener.onDropCourseApplyClick(order);
                }
                break;
        }
    }


    @OnClick(R.id.btn_to_page)
    public void onBtnToPageClick(View view) {
        // Status 3 opens the payment page and 4 calls onOnTClick. Statuses 6 and 8 delete the
        // order, and 9 contacts the order's target. Status 10 is handled after the switch: a
        // judged order contacts the target, and an unjudged one opens the review page.
        switch (order.getStatus()) {
            case 3:
                context.startActivity(IntentControl.toOrderPaidActivity(context, order));
                break;
            case 4:
                listener.onOnTClick();
                break;
            case 6:
                listener.onOrderDelete(order);
                break;
            case 8:
                listener.onOrderDelete(order);
                break;
            case 9:
                listener.onContactPersonClick(order.getTarget());
                break;
        }
        if (order.getStatus() == 10 && order.isJudged()) {
            listener.onContactPersonClick(order.getTarget());
        } else if (order.getStatus() == 10 && !order.isJudged()) {
            //跳转到评价页面
            context.startActivity(IntentControl.toOrderReviewActivity(context, order));
        }
    }

    public void setListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    public interface OnOrderClickListener {
        /**
         * 联系老师
         */
        void onContactPersonClick(Person person);

        /**
         * 申请退课
         */
        void onDropCourseApplyClick(Order order);

        /**
         * 取消订单
         */
        void onOrderCancel(Order order);

        /**
         * 跳转到 老师的详情
         */
        void onOnTClick();

        /**
         * 删除订单
         */
        void onOrderDelete(Order order);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is replaced by an exact height of 310 scaled through
        // ViewTransformUtil.layoutHeigt, so the parent's height constraint is ignored while the
        // width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(ViewTransformUtil.layoutHeigt
                (getContext(), 310), MeasureSpec.EXACTLY));
    }
}
