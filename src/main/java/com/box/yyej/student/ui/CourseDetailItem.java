/*
 * Row view that renders one Lesson in a recycler list through the adapter's setValue/getValue
 * contract. The constructors inflate item_course_detail into this layout and cache the status
 * icon, info text and info container. setValue picks one of two looks. A lesson without createTime
 * gets a small gray dot and a begin or finished caption. A lesson with createTime gets a larger
 * status icon and a styled line built from its status and createTime. All sizes come from
 * AutoUtils percent helpers, so they scale with the screen.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.bean.Lesson;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.student.R;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

@SuppressWarnings("ALL")
public class CourseDetailItem extends AutoRelativeLayout
        implements CommonRecyclerViewAdapter.RecyclerViewControl<Lesson>
{
    /**
     * Last value passed to setValue and returned unchanged by getValue; may be null.
     */
    private Lesson lesson;
    private ImageView ivStatus;
    private TextView tvLessonInfo;
    private Context mContext;
    private LinearLayout llInfo;

    public CourseDetailItem(Context context)
    {
        // Passes null attrs so code-built rows inflate and bind exactly like XML-built ones.
        this(context, null);
    }

    public CourseDetailItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        // attachToRoot is true, so the inflated children live inside this view and initUI can find
        // them with findViewById on this.
        LayoutInflater.from(context).inflate(R.layout.item_course_detail, this, true);
        initUI();
    }

    private void initUI()
    {
        ivStatus = (ImageView) findViewById(R.id.iv_status);
        tvLessonInfo = (TextView) findViewById(R.id.tv_coure_info);
        llInfo = (LinearLayout) findViewById(R.id.ll_info);
    }

    @Override public void setValue(Lesson lesson)
    {
        this.lesson = lesson;
        // A null lesson leaves every view as it was, so a reused row keeps its previous contents.
        if (lesson != null)
        {
            // These params are changed in place in both branches below; the cast relies on
            // ivStatus sitting inside a LinearLayout.
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) ivStatus.getLayoutParams();
            // Without createTime: number 0 shows text_begin_lesson plus a 96-unit bottom padding,
            // and any other number shows text_finished_lesson with no bottom padding.
            if (lesson.createTime == null)
            {
                tvLessonInfo.setText(
                        lesson.number == 0 ? R.string.text_begin_lesson : R.string.text_finished_lesson);
                tvLessonInfo.setTextAppearance(mContext, R.style.Font_Body_Gray);
                params.height = AutoUtils.getPercentWidthSize(24);
                params.width = AutoUtils.getPercentWidthSize(24);
                params.leftMargin = AutoUtils.getPercentWidthSize(48);
                ivStatus.setBackgroundResource(R.drawable.shape_gray_circle);
                llInfo.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp2), 0,
                                  lesson.number == 0 ? AutoUtils.getPercentHeightSize(96) : 0);
            } else
            {
                // With createTime the icon is 48 units square with a 36 left margin, against 24
                // units and a 48 margin in the branch above.
                params.width = AutoUtils.getPercentWidthSize(48);
                params.height = AutoUtils.getPercentWidthSize(48);
                params.leftMargin = AutoUtils.getPercentWidthSize(36);
                params.bottomMargin = 0;
                llInfo.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp2), 0,
                                  getResources().getDimensionPixelSize(R.dimen.dp2));
                tvLessonInfo.setVisibility(VISIBLE);
                tvLessonInfo.setTextAppearance(mContext, R.style.Font_Body_Gray1);
                String lessonInfo = "";
                // Status 4 sets the refuse text and icon. Status 3 or 5 sets the paid text with
                // the lesson number and the done icon. Status 2 and any other value leave
                // lessonInfo empty and the icon background as it was.
                switch (lesson.status)
                {
                    case 2:
                        break;
                    case 4:
                        {
                            lessonInfo = getResources().getString(R.string.text_refuse_pay);
                            ivStatus.setBackgroundResource(R.drawable.icon_refuse_line);
                        }
                        break;
                    case 3:
                    case 5:
                        {
                            lessonInfo =
                                    String.format(getResources().getString(R.string.format_paid_number),
                                                  lesson.number);
                            ivStatus.setBackgroundResource(R.drawable.icon_done_line);
                        }
                        break;
                    default:
                        break;
                }
                StringBuilder date = new StringBuilder();
                // For status 2 the date starts with a newline, so with empty lessonInfo the date
                // appears on its own line below the two spaces.
                if (lesson.status == 2)
                {
                    date.append("\n");
                }
                // The "{0}" slot receives the date, which formatStyle styles with the gray color
                // and caption size. For example, status 3 gives the paid text, two spaces, then
                // the styled date.
                String format = lessonInfo + "  {0}";
                date.append(lesson.createTime);
                SpannableStringBuilder builder =
                        StringHelper.formatStyle(Color.parseColor("#999999"),
                                                 getResources().getDimensionPixelSize(R.dimen.caption),
                                                 format, date);
                tvLessonInfo.setText(builder);
            }
        }
    }

    @Override public Lesson getValue()
    {
        return lesson;
    }
}
