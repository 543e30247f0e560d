/*
 * Renders one row of a lesson-history list as a custom view that the shared recycler adapter
 * drives through setValue and getValue. The row mode is fixed by the type byte passed at
 * construction. TYPE_COURSE_HISTORY shows a course count and a paid amount.
 * TYPE_ORDER_COURSE_HISTORY shows a date and an optional message, and hides the arrow. The
 * constructor inflates the layout into this view, pads it and binds the child views, so setValue
 * relies on those views already being found.
 */
package com.box.yyej.student.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.base.ui.view.ImageLoaderView;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.model.HistoryCourseItemModel;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 上试听课和试听课历史
 * use:
 * 使用前调用setValue设置值
 */
public class TryCourseHistoryItem extends AutoRelativeLayout implements CommonRecyclerViewAdapter.RecyclerViewControl<HistoryCourseItemModel> {
    public static final byte TYPE_ORDER_COURSE_HISTORY = 0;     // 约课历史
    public static final byte TYPE_COURSE_HISTORY = 1;           // 试听课历史

    /**
     * Last bound model, kept so getValue can hand the row's item back to the adapter; it is stored
     * even when null.
     */
    public HistoryCourseItemModel data;

    private ImageLoaderView avatarIv;
    private TextView nameTv;
    private TextView subjectTv;
    private TextView topTv;
    private TextView bottomTv;
    private TextView leaveMsgTv;
    private ImageView arrowIv;


    private Context mContext;
    /**
     * Row mode, one of the two TYPE_ constants; any other value falls into the order-history
     * branch of setValue while keeping the arrow visible.
     */
    private byte type;

    public TryCourseHistoryItem(Context context, byte type) {
        this(context, type, null);
    }

    public TryCourseHistoryItem(Context context, byte type, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.type = type;

        // Passing this with attachToRoot true makes the layout's children direct children of this
        // view, which the findViewById calls in initUI then resolve.
        LayoutInflater.from(context).inflate(R.layout.item_try_course_history, this, true);
        setPadding(getResources().getDimensionPixelSize(R.dimen.dp12),
                getResources().getDimensionPixelSize(R.dimen.dp12),
                getResources().getDimensionPixelSize(R.dimen.dp12),
                getResources().getDimensionPixelSize(R.dimen.dp12)
        );

        initUI();
    }

    private void initUI() {
        avatarIv = (ImageLoaderView) findViewById(R.id.iv_avatar);
        nameTv = (TextView) findViewById(R.id.tv_name);
        subjectTv = (TextView) findViewById(R.id.tv_subject);
        topTv = (TextView) findViewById(R.id.tv_top);
        bottomTv = (TextView) findViewById(R.id.tv_bottom);
        leaveMsgTv = (TextView) findViewById(R.id.tv_msg);
        arrowIv = (ImageView) findViewById(R.id.iv_arrow);

        // Only order-history rows hide the arrow; course-history rows keep it as laid out.
        if (type == TYPE_ORDER_COURSE_HISTORY) {
            arrowIv.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setValue(HistoryCourseItemModel value) {
        data = value;
        // A null model is stored but leaves every view showing whatever it displayed before.
        if (value != null) {
            avatarIv.loadImage(value.getHeadUrl());
            nameTv.setText(value.getName());
            subjectTv.setText(value.getSubject());

            // Values are filled into the format resources with String.format, so the course count
            // and the money string from StringHelper.toMoney must match those resources' format
            // specifiers.
            if (type == TYPE_COURSE_HISTORY) {      // 试听课
                // 课程次数
                topTv.setText(String.format(
                        getResources().getString(R.string.format_course_count),
                        value.getCourseCount()));
                // 费用
                bottomTv.setVisibility(VISIBLE);
                bottomTv.setText(String.format(
                        getResources().getString(R.string.format_pay_count),
                        StringHelper.toMoney(value.getPaidCount())));
                // 留言
                leaveMsgTv.setVisibility(GONE);

                // 头像垂直居中
                ((RelativeLayout.LayoutParams) avatarIv.getLayoutParams()).addRule(CENTER_VERTICAL);
            } else {
                // 时间
                topTv.setText(value.getDate());
                bottomTv.setVisibility(GONE);
                // 留言
                if (TextUtils.isEmpty(value.getMessage())) {
                    leaveMsgTv.setVisibility(GONE);
                } else {
                    leaveMsgTv.setVisibility(VISIBLE);
                    leaveMsgTv.setText(String.format(
                            getResources().getString(R.string.format_leave_msg),
                            value.getMessage()));
                }
            }
        }
    }

    @Override
    public HistoryCourseItemModel getValue() {
        return data;
    }
}
