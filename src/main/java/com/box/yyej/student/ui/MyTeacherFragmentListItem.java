/*
 * Displays one teacher as a row for RecyclerViewAdapter, through its RecyclerViewControl contract.
 * The constructor inflates and injects the views once. setValue fills them from a Teacher and
 * keeps that teacher. The click handlers forward the kept teacher's ID to an optional
 * OnTeacherCollectListener, choosing the callback by which view was tapped.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.utils.StringHelper;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.student.R;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyTeacherFragmentListItem extends RelativeLayout implements
        RecyclerViewAdapter.RecyclerViewControl<Teacher> {
    @ViewInject(id = R.id.tv_seriously)
    private TextView seriouslyTv;
    @ViewInject(id = R.id.tv_name)
    private TextView nameTv;
    public Teacher teacher;
    @ViewInject(height = 140, width = 140, id = R.id.tv_head_icon)
    private ImageView headIconTv;
    @ViewInject(id = R.id.star_scoer)
    public ImageView starScoer;
    @ViewInject(width = 240, id = R.id.tv_subjects)
    private TextView subjectsTv;
    @ViewInject(id = R.id.tv_arrow)
    private TextView arrowIv;
    @ViewInject(id = R.id.tv_arrow)
    public TextView arrowTv;
    @ViewInject(id = R.id.tv_delete)
    public TextView deleteTv;
    @ViewInject(id = R.id.tv_continue_to_class)
    public TextView continueToClassTv;
    @ViewInject(id = R.id.tv_continue_class)
    public TextView continueClassTv;
    @ViewInject(id = R.id.iv_play)
    public ImageView playIv;

    private OnTeacherCollectListener onTeacherCollectListener;
    private Context context;

    public MyTeacherFragmentListItem(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_my_teacher_fragment_list, this);
        ViewUtils.inject(view);
        // The bold flag goes on the TextView's paint at construction. It therefore stays in effect
        // across every later setValue call on a recycled row.
        nameTv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setValue(Teacher teacher) {
        this.teacher = teacher;
        // The two trailing spaces keep a gap between the name and the sex icon, which is drawn as
        // the name's right compound drawable.
        nameTv.setText(teacher.getName() + "  ");
        headIconTv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(this.getContext()).load(teacher.getHeadUrl()).placeholder(
                R.drawable.default_avatar_teacher).into(headIconTv);
        // The teacher's score picks an entry of star_scoer_array_drawable through
        // StringHelper.getResourcesByXml, and that entry becomes the star background.
        starScoer.setBackgroundResource(StringHelper.getResourcesByXml(context,
                R.array.star_scoer_array_drawable, teacher.getScore()));
        subjectsTv.setText(String.format(context.getResources().getString(
                        R.string.text_tv_style_subject),
                getSubjects(teacher.getSubjects())));
        // A sex of 1 shows the male icon and any other non-negative value the female icon. A
        // negative value leaves the drawables untouched, so a recycled row keeps whatever icon it
        // had.
        if (teacher.getSex() > -1)
            nameTv.setCompoundDrawables(null, null, ViewTransformUtil.getTransformDrawable(this
                    .getContext(), teacher.getSex() == 1 ? R.drawable.icon_male
                    : R.drawable.icon_female), null);
        // The play icon appears only when the teacher has at least one video.
        if (teacher.getVideoCount() > 0) {
            playIv.setVisibility(VISIBLE);
        } else {
            playIv.setVisibility(GONE);
        }
    }

    /**
     * Joins subject names with "/", skipping null subjects and null names; a null or empty list
     * gives "". For example, [math, null, art] yields "math/art". Because the slash is added only
     * once the builder is non-empty, a leading empty name adds no slash.
     */
    private String getSubjects(List<Subject> data) {
        if (null == data || data.isEmpty())
            return "";
        StringBuilder s = new StringBuilder();
        for (Subject subject : data) {
            if (subject == null || subject.getName() == null)
                continue;
            if (TextUtils.isEmpty(s)) {
                s.append(subject.getName());
            } else {
                s.append("/" + subject.getName());
            }
        }
        return s.toString();
    }

    @OnClick(R.id.tv_arrow)
    protected void onArrowClick(View view) {
        if (null != onTeacherCollectListener)
            onTeacherCollectListener.onLearnClick(teacher.getID());
    }

    @OnClick(R.id.tv_delete)
    protected void onDeleteClick(View view) {
        if (null != onTeacherCollectListener)
            onTeacherCollectListener.onDeleteClick(teacher.getID());
    }

    /**
     * Both continue views share this handler, so either one reports onContinueClassClick.
     */
    @OnClick({R.id.tv_continue_to_class, R.id.tv_continue_class})
    protected void onContinueClassClick(View view) {
        if (null != onTeacherCollectListener)
            onTeacherCollectListener.onContinueClassClick(teacher.getID());
    }

    public void setOnTeacherCollectListener(OnTeacherCollectListener onTeacherCollectListener) {
        this.onTeacherCollectListener = onTeacherCollectListener;
    }

    public interface OnTeacherCollectListener {
        /**
         * 点击立即学习触发
         */
        void onLearnClick(String teacherId);

        /**
         * 删除老师
         */
        void onDeleteClick(String teacherId);

        /**
         * 继续跟着老师
         */
        void onContinueClassClick(String teacherId);
    }
}
