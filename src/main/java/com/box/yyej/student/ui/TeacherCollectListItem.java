/*
 * Shows one saved-teacher row in a recycler list. The constructor inflates the row layout and lets
 * ViewUtils.inject fill the annotated view fields. setValue then copies a Teacher's name, avatar,
 * teaching age, subject list and number of authorised certificates into those views. A tap on the
 * arrow view reports the shown teacher's ID to an OnTeacherCollectListener, so setValue must run
 * before a click can be handled. onMeasure fixes the row height.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.student.R;
import com.box.yyej.ui.SelectableRoundedImageView;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TeacherCollectListItem extends RelativeLayout implements RecyclerViewAdapter.RecyclerViewControl<Teacher>{

	@ViewInject(id=R.id.tv_name)
	private TextView nameTv;
	@MarginsInject(bottom=22, top=22, left=34, right=34)
	@ViewInject(id=R.id.tv_head_icon, width=182, height=182)
	private SelectableRoundedImageView headIconTv;
	@ViewInject(id=R.id.tv_time)
	private TextView timeTv;
	@ViewInject(id=R.id.tv_subjects)
	private TextView subjectsTv;
	@ViewInject(id=R.id.tv_seriously)
	private TextView seriouslyTv;
	@MarginsInject(right=22)
	@ViewInject(id=R.id.tv_arrow)
	private TextView arrowIv;
	@MarginsInject(top=18)
	@ViewInject(id=R.id.relativelayout)
	private RelativeLayout relativelayout;
	/**
	 * Set by setValue and read by onArrowClick to get the ID it reports.
	 */
	public Teacher teacher;
	/**
	 * Null until setOnTeacherCollectListener is called; arrow clicks are ignored while it is null.
	 */
	private OnTeacherCollectListener onTeacherCollectListener;
	private Context context;

	public TeacherCollectListItem(Context context)  {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.item_teacher_collect_list, this);
		// Fills the annotated fields above, which stay null until this runs, so no view may be
		// touched before it.
		ViewUtils.inject(view);
		// Fake bold makes the name heavier through the paint instead of switching typeface.
		nameTv.getPaint().setFakeBoldText(true);
		
	}

	@Override
	public void setValue(Teacher value) {
		teacher = value;
		nameTv.setText(value.getName());
		headIconTv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Picasso.with(getContext()).load(value.getHeadUrl()).placeholder(R.drawable.default_avatar_teacher).into(headIconTv);
		// Ages over 30 show the fixed over-30 text instead of the number, so 31 and 45 look the
		// same while 30 still prints as 30.
		if (value.getTeachingAge() > 30) {
			timeTv.setText(String.format(context.getResources().getString(R.string.text_teaching_age), context.getResources().getString(R.string.text_teach_age_over_30)));
		}else {
			timeTv.setText(String.format(context.getResources().getString(R.string.text_teaching_age), value.getTeachingAge()));
		}
		subjectsTv.setText(String.format(context.getResources().getString(R.string.text_tv_style_subject), getSubjects(value.getSubjects())));
		// Counts how many of the five statuses equal STATUS_AUTHORISED; for example, only ID and
		// TCs authorised gives 2.
		int countAuth=0;
		if (value.getIDStatus()==STATUS_AUTHORISED) {
			countAuth++;
		}if(value.getECsStatus()==STATUS_AUTHORISED){
			countAuth++;
		}if(value.getPCsStatus()==STATUS_AUTHORISED){
			countAuth++;
		}if(value.getTCsStatus()==STATUS_AUTHORISED){
			countAuth++;
		}if(value.getACsStatus()==STATUS_AUTHORISED){
			countAuth++;
		}
		seriouslyTv.setText(String.format(context.getResources().getString(R.string.text_tv_teacher_list_certification), countAuth));
	}
	
	/**
	 * Joins the subject names with "/", skipping null subjects and subjects with a null name; a
	 * null or empty list gives "". For [Piano, null, Violin] the result is "Piano/Violin".
	 */
	private String getSubjects(List<Subject> subjects) {
		String string="";
		if (subjects==null||subjects.isEmpty()) {
			return string;
		}
		StringBuilder sb = new StringBuilder();
		for (Subject subject : subjects) {
			if (subject!=null) {
				if (subject.getName()==null) {
					continue;
				}
			}else {
				continue;
			}
			// A slash is added only once the builder already holds text, so an empty first name is
			// followed by no slash: ["", "Violin"] gives "Violin".
			if (TextUtils.isEmpty(sb)) {
				sb.append(subject.getName());
			}else {
				sb.append("/"+subject.getName());
			}
		}
		string = sb.toString();
		return  string;
	}
	
	/**
	 * Bound to the arrow view through the OnClick annotation when ViewUtils.inject runs.
	 */
	@OnClick({R.id.tv_arrow})
	protected void onArrowClick(View view) {
		if (onTeacherCollectListener!=null) {
			onTeacherCollectListener.onLearnClick(teacher.getID());
		}
	}
	public void setOnTeacherCollectListener(
			OnTeacherCollectListener onTeacherCollectListener) {
		this.onTeacherCollectListener = onTeacherCollectListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Keeps the parent's width spec but forces an exact height, the value
		// ViewTransformUtil.layoutHeigt returns for 204.
		super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(ViewTransformUtil.layoutHeigt(getContext(), 204),MeasureSpec.EXACTLY));
	}


	/**
	 * Callback for the arrow tap; it receives the ID of the teacher this row last showed.
	 */
	public interface OnTeacherCollectListener{
		void onLearnClick(String teacherId);
	}
	/**
	 * Status value that counts as authorised when certificates are tallied.
	 */
	public final static byte STATUS_AUTHORISED = 2;
}
