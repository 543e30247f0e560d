/*
 * A compound row view that shows one teaching day as three slots (morning, afternoon and evening),
 * inflated from item_arrange_time and bound by ViewUtils.inject. setTeachingDate replaces any
 * missing section with an empty TeachingDateSection and marks each slot view selected when its
 * section is available. A click on a slot makes sure its section exists, stamps it with the
 * matching type constant and passes the view, the stored date, the type and the row position to
 * the registered listener. setTeachingDate and setOnTimeItemListener must both be called before
 * any slot is clicked, because the click handlers use both fields directly.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.box.yyej.sqlite.db.TeachingDate;
import com.box.yyej.sqlite.db.TeachingDateSection;
import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Date;

public class ArrangeTimeItem extends LinearLayout {

	/**
	 * Receives the clicked slot view, the row's date, one of the TeachingDateSection type
	 * constants and the position given to setPosition.
	 */
	public interface OnTimeItemListener {
		void onTimeItemListener(View view, Date date, byte type, int position);
	}

	private Date date;
	private Resources res;
	@ViewInject(id = R.id.rl_block)
	@PaddingInject(left = 1, right = 1, top = 1, bottom = 1)
	private LinearLayout ll_block;

	@ViewInject(id = R.id.tv_forenoon, width = 82, height = 69)
	public View morningView;
	@ViewInject(id = R.id.tv_afternoon, width = 82, height = 69)
	public View afternoonView;
	@ViewInject(id = R.id.tv_night, width = 82, height = 69)
	public View eveningView;

	private TeachingDate teachingDate;
	private int position;
	private OnTimeItemListener onTimeItemListener;

	public TeachingDate getTeachingDate() {
		return teachingDate;
	}

	/**
	 * Recreates the morning section if it was cleared after setTeachingDate, then tags it
	 * TYPE_MORNING so the section records which slot it belongs to; with no listener set, the
	 * callback line throws NullPointerException.
	 */
	@OnClick(R.id.tv_forenoon)
	protected void onMorninClick(View view) {
		if (teachingDate.getMorning() == null)
			teachingDate.setMorning(new TeachingDateSection());
		
		teachingDate.getMorning().setType(TeachingDateSection.TYPE_MORNING);
		getOnTimeItemListener().onTimeItemListener(morningView, date,
				TeachingDateSection.TYPE_MORNING, getPosition());
	}

	/**
	 * Same steps as the morning handler, using the afternoon section and TYPE_AFTERNOON.
	 */
	@OnClick(R.id.tv_afternoon)
	protected void onAfternoonClick(View view) {
		if (teachingDate.getAfternoon() == null)
			teachingDate.setAfternoon(new TeachingDateSection());
		teachingDate.getAfternoon().setType(TeachingDateSection.TYPE_AFTERNOON);
		getOnTimeItemListener().onTimeItemListener(afternoonView, date,
				TeachingDateSection.TYPE_AFTERNOON, getPosition());
	}

	/**
	 * Same steps as the morning handler, using the evening section and TYPE_EVENING.
	 */
	@OnClick(R.id.tv_night)
	protected void onEveningClick(View view) {

		if (teachingDate.getEvening() == null)
			teachingDate.setEvening(new TeachingDateSection());
		teachingDate.getEvening().setType(TeachingDateSection.TYPE_EVENING);

		getOnTimeItemListener().onTimeItemListener(eveningView, date,
				TeachingDateSection.TYPE_EVENING, getPosition());

	}

	public ArrangeTimeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflation has to come before ViewUtils.inject, because injection looks up the annotated
		// ids among the children added here; in the other order the slot fields would stay null.
		inflater.inflate(R.layout.item_arrange_time, this);
		res = context.getResources();
		ViewUtils.inject(this);
	}

	/**
	 * Changes the given TeachingDate in place: each null section becomes a fresh
	 * TeachingDateSection, so the three isAvailable calls below never see null.
	 */
	public void setTeachingDate(TeachingDate teachingDate) {
		this.teachingDate = teachingDate;
		if (teachingDate.getAfternoon() == null)
			teachingDate.setAfternoon(new TeachingDateSection());
		if (teachingDate.getMorning() == null)
			teachingDate.setMorning(new TeachingDateSection());
		if (teachingDate.getEvening() == null)
			teachingDate.setEvening(new TeachingDateSection());
		setTimeIsAvailable(morningView, teachingDate.getMorning().isAvailable());
		setTimeIsAvailable(afternoonView, teachingDate.getAfternoon().isAvailable());
		setTimeIsAvailable(eveningView, teachingDate.getEvening().isAvailable());
	}

	/**
	 * Availability is shown only through the selected state; what a selected slot looks like
	 * depends on the view's state drawables.
	 */
	private void setTimeIsAvailable(View v, boolean flag) {
		v.setSelected(flag);
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public OnTimeItemListener getOnTimeItemListener() {
		return onTimeItemListener;
	}

	public void setOnTimeItemListener(OnTimeItemListener onTimeItemListener) {
		this.onTimeItemListener = onTimeItemListener;
	}

}
