/*
 * Shows one month of lessons in a calendar widget and in a list below it. The month label comes
 * from the calendar. startTask turns that label into the month's first and last day and starts
 * GettingMonthTableListTask, whose result reaches processMessage through the handler.
 * processMessage stores the lessons, fills the list and marks matching lessons on the calendar.
 * Picking a calendar day narrows the list to that day's lessons, and a sign click on a row starts
 * CompletingLessonTask.
 */
package com.box.yyej.student.activity.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.base.activity.ViewPagerFragment;
import com.box.yyej.data.RichLesson;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.CompletingLessonTask;
import com.box.yyej.student.task.GettingMonthTableListTask;
import com.box.yyej.student.ui.MonthTableItem;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.CalendarItem;
import com.box.yyej.ui.CourseCalendarWidget;
import com.box.yyej.ui.DividerItemDecoration;
import com.box.yyej.ui.NoContentRecyclerView;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.box.yyej.ui.recycler.FullyLinearLayoutManager;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.TimeUtil;
import com.solderex.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MonthTableFragment extends ViewPagerFragment implements CourseCalendarWidget.OnCalendarItemSelectedListener,
		MonthTableItem.OnSignClickListener {

	@ImgViewInject(id = R.id.iv_left, src = R.drawable.filter_arrow_left)
	@PaddingInject(left = 40, right = 40)
	private ImageView leftIv;
	@ImgViewInject(id = R.id.iv_right, src = R.drawable.filter_arrow_right)
	@PaddingInject(left = 40, right = 40)
	private ImageView rightIv;
	@ViewInject(height = 96, id = R.id.tv_date)
	private TextView dateTv;
	@ViewInject(id = R.id.lv)
	private NoContentRecyclerView lv;
	@ViewInject(id = R.id.courseCalendar)
	public CourseCalendarWidget courseCalendar;

	/**
	 * Last fetched month of lessons. It is replaced on every WHAT_GET_MY_LESSONTABLE_LIST message
	 * and is read by initLessons and by the day filter.
	 */
	private List<RichLesson> richLessons = new ArrayList<>();
	private RecyclerViewAdapter<RichLesson> adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_month_table;
	}

	@Override
	public void initView() {
		courseCalendar.setListener(this);
		lv.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
		lv.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
		// Each row is a MonthTableItem wired back to this fragment, so sign clicks arrive at
		// onSignClickListener.
		adapter = new RecyclerViewAdapter<RichLesson>(getActivity(), new ArrayList<RichLesson>()) {
			@Override
			public MonthTableItem instantingGenerics() {
				MonthTableItem item = new MonthTableItem(getActivity());
				item.setListener(MonthTableFragment.this);
				return item;
			}
		};
		adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view) {
				MonthTableItem item = (MonthTableItem) view;
				// The row's bound lesson supplies both the id and the lesson table for the detail
				// screen.
				getActivity().startActivity(
						IntentControl.toCourseDetails(getActivity(), item.value.getID(), item.value.getLessonTable()));
			}

		});
		lv.setAdapter(adapter);
		// onResume also calls startTask, so the first display can fire the month request twice.
		startTask();
	}

	@Override
	public void initData() {
		// Falls back to the current month, formatted with the same pattern startTask parses, when
		// the calendar has no date yet.
		dateTv.setText(getDate() == null ? TimeUtil.formatDate(new Date(), "yyyy\u5e74MM\u6708")
				: getDate());
	}

	@OnClick(R.id.iv_left)
	private void onLeftIvClick(View view) {
		// setGoPreMonth moves the calendar and starts the fetch for the new month before the label
		// is updated.
		dateTv.setText(setGoPreMonth());
	}

	@OnClick(R.id.iv_right)
	private void onRightIvClick(View vie) {
		dateTv.setText(setGoNextMonth());
	}

	/** 重新获取学生或老师的课程表列表 **/
	private void startTask() {
		// Parses the label shown by the calendar back into a Date, so label format and pattern
		// must match.
		Date date = TimeUtil.parseDate(getDate(), "yyyy\u5e74MM\u6708");
		Date startDate = TimeUtil.getMonthFirstDay(date);
		Date endDate = TimeUtil.getMonthLastDay(date);
		// The month boundaries bound the request; the reply comes back as a handler message.
		new GettingMonthTableListTask(handler, startDate, endDate, 1, this).execute();
	}

	/** 获取当前日期文本 **/
	public String getDate() {
		// Returns null while the calendar is not injected or holds no date, which is what lets
		// initData use its fallback.
		return (courseCalendar != null && courseCalendar.getDate() != null) ? courseCalendar.getDate() : null;
	}

	/** 设置显示下个月 **/
	public String setGoNextMonth() {
		// The calendar moves first so that startTask, which reads getDate, requests the new month
		// rather than the old one.
		String value = courseCalendar.goNextMonth();
		startTask();
		return value;
	}

	/** 设置显示上个月 **/
	public String setGoPreMonth() {
		String value = courseCalendar.goPreMonth();
		startTask();
		return value;
	}

	/** 返回到今天 **/
	public void setGObackToady() {
		// Order matters: the calendar resets, initData rereads its label for the text view, and
		// only then is today's month fetched.
		courseCalendar.goBackToday();
		initData();
		startTask();
	}

	/** 响应获取本地本月包含有课数据集合 **/
	private void responseGetMyLessonTableList(List<RichLesson> data, int status, String remark) {
		// The calendar is refreshed whether the request failed or succeeded.
		courseCalendar.refresh();
		if (status != 0) {
			ToastUtil.alert(getActivity(), remark);
			// On failure the adapter keeps its previous rows; only a redraw is requested.
			lv.notifyDataSetChanged();
		} else {
			// Rows are fully replaced by the whole month; a day selection narrows them later.
			adapter.clear();
			if (data != null && !data.isEmpty()) {
				adapter.addAll(data);
			}
			lv.notifyDataSetChanged();
			initLessons();
		}
	}

	/**
	 * Marks on the calendar each non-null lesson whose start time passes compareWithCalDate; an
	 * empty or null list leaves the calendar unmarked.
	 */
	private void initLessons() {
		if (richLessons == null || richLessons.isEmpty()) {
			return;
		}
		for (int i = 0; i < richLessons.size(); i++) {
			if (richLessons.get(i) != null && courseCalendar.compareWithCalDate(richLessons.get(i).getStartTime())) {
				courseCalendar.setLesson(richLessons.get(i));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		startTask();
	}

	@Override
	public void processMessage(Message msg) {
		super.processMessage(msg);
		if (msg == null) {
			return;
		}
		Bundle data = msg.getData();
		if (data == null) {
			return;
		}
		String remark = data.getString("remark");
		int status = data.getInt("status");
		switch (msg.what) {
		case MessageWhats.WHAT_GET_MY_LESSONTABLE_LIST:// 获取课程表
			// The list is stored before status is checked, so a failed reply still replaces
			// richLessons.
			richLessons = (List<RichLesson>) data.getSerializable("data");
			responseGetMyLessonTableList(richLessons, status, remark);
			break;
		case MessageWhats.WHAT_COMPLETING_LESSON:
			if (status != 0) {
				ToastUtil.alert(getActivity(), remark);
			} else {
				ToastUtil.alert(getActivity(), R.string.toast_complete_lesson);
				// A completed lesson only triggers a redraw; the month is not refetched.
				lv.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCalendarItemSelectedListener(CalendarItem item) {
		// With no day or no lessons the current rows are left as they are.
		if (item == null || richLessons == null || richLessons.isEmpty()) {
			lv.notifyDataSetChanged();
			return;
		}
		// Clears the rows so that only lessons of the chosen day remain.
		adapter.notifyClear();
		for (RichLesson richLesson : richLessons) {
			if (richLesson != null && richLesson.getStartTime() != null
					&& TimeUtil.daysBetween(item.getDate(), richLesson.getStartTime()) == 0) {
				adapter.notifyAddItem(richLesson);
			}
		}
		lv.notifyDataSetChanged();
	}

	@Override
	public void onSignClickListener(RichLesson richLesson) {
		// The result returns through the handler as WHAT_COMPLETING_LESSON.
		new CompletingLessonTask(handler, richLesson, this).execute();
	}

}
