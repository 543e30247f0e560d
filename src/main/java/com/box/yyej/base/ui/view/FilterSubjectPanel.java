/*
 * Shows a two-pane subject picker: a vertical list of subject categories beside a two-column grid
 * of subjects, each bound to a single-choice CommonRecyclerViewAdapter. requestSubjectCategories
 * loads the category map from the API, may prepend two fixed entries, fills the left list and then
 * clicks its first row. That click's handler calls requestSubject, which reloads the right grid
 * for the chosen category. A tap on a subject stores it in selectedSubject and passes it to the
 * registered OnSubjectPanelListener, while choosing the type 0 category with subjects already
 * shown reports null instead.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.db.bean.Subject;
import com.box.yyej.base.db.bean.SubjectCategory;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.ViewUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>
 * 科目面板
 * </p>
 */
public class FilterSubjectPanel extends AutoLinearLayout {
	private CommonRecyclerViewAdapter<SubjectCategory> categoryAdapter;
	private CommonRecyclerViewAdapter<Subject> subjectAdapter;
	private RecyclerView categoryRv;
	private RecyclerView subjectRv;
	private OnSubjectPanelListener listener;
	/**
	 * Last subject reported to the listener; it is kept across grid reloads so selectView can
	 * highlight the same subject by id when another category lists it again.
	 */
	private Subject selectedSubject;// 当前科目选中值

	public FilterSubjectPanel(Context context) {
		this(context, null);
	}

	public FilterSubjectPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setBackgroundColor(Color.WHITE);
		LayoutInflater.from(context).inflate(R.layout.layout_subject_panel,
				this);
		categoryRv = (RecyclerView) findViewById(R.id.categoryRv);
		subjectRv = (RecyclerView) findViewById(R.id.subjectRv);
		// Category rows are plain TextViews built in code, and each row's SubjectCategory is kept
		// as the view tag so the click handler can read its type.
		categoryAdapter = new CommonRecyclerViewAdapter<SubjectCategory>(
				context, new ArrayList<SubjectCategory>()) {

			@Override
			public View instantingGenerics(int viewType) {
				TextView tv = new TextView(FilterSubjectPanel.this.getContext());
				tv.setLayoutParams(new RecyclerView.LayoutParams(
						RecyclerView.LayoutParams.MATCH_PARENT,
						RecyclerView.LayoutParams.WRAP_CONTENT));
				tv.setGravity(Gravity.CENTER);
				tv.setTextAppearance(FilterSubjectPanel.this.getContext(),R.style.Font_Body);
				tv.setTextColor(Color.parseColor("#999999"));
				tv.setBackgroundResource(R.drawable.shape_bottom_frame);
				// Vertical padding is scaled from the design value 28 by AutoUtils so rows keep
				// their proportion across screens.
				int height = AutoUtils.getPercentHeightSize(28);
				tv.setPadding(0, height, 0, height);
				ViewUtils.applyTextFont(FilterSubjectPanel.this.getContext(), tv);
				return tv;
			}

			@Override
			protected void handleItem(View view, int position) {
				SubjectCategory value = getItem(position);
				view.setTag(value);
				TextView tv = ((TextView) view);
				tv.setText(value.name);
			}

			@Override
			protected void selectView(View view, boolean isChecked) {
				TextView tv = (TextView) view;
				if (isChecked) {
					tv.setTextColor(ContextCompat.getColor(FilterSubjectPanel.this.getContext(),
							R.color.color_app_theme));
					tv.setBackgroundResource(R.drawable.shape_bottom_f9f9f9_frame);
				} else {
					tv.setTextColor(Color.parseColor("#999999"));
					tv.setBackgroundResource(R.drawable.shape_bottom_frame);
				}
				// Changing the background can replace the padding with the drawable's own, so the
				// scaled padding is applied again after each state change.
				int height = AutoUtils.getPercentHeightSize(28);
				tv.setPadding(0, height, 0, height);
			}
		};
		categoryAdapter.setCheckMode(ListView.CHOICE_MODE_SINGLE);
		categoryAdapter
				.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(View view) {
						SubjectCategory value = (SubjectCategory) view.getTag();
						requestSubject(value.type);
						//全部老师
						if(value.type==0 && !subjectAdapter.isEmpty()){
							selectedSubject=null;
							listener.onSubjectPanel(null);
						}
					}
				});
		categoryRv.setAdapter(categoryAdapter);
		subjectAdapter = new CommonRecyclerViewAdapter<Subject>(context,
				new ArrayList<Subject>()) {

			@Override
			public View instantingGenerics(int viewType) {
				TextView tv = new TextView(FilterSubjectPanel.this.getContext());
				tv.setLayoutParams(new RecyclerView.LayoutParams(
						RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
				tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				tv.setTextAppearance(FilterSubjectPanel.this.getContext(),R.style.Font_Body);
				tv.setTextColor(Color.parseColor("#999999"));
				int height = AutoUtils.getPercentHeightSize(28);
				tv.setPadding(AutoUtils.getPercentWidthSize(34), height, 0, height);
				ViewUtils.applyTextFont(FilterSubjectPanel.this.getContext(), tv);
				return tv;
			}

			@Override
			protected void handleItem(View view, int position) {
				super.handleItem(view, position);
				Subject value = getItem(position);
				view.setTag(value);
				TextView tv = (TextView) view;
				tv.setText(value.name);
			}

			@Override
			protected void selectView(View view, boolean isChecked) {
				// The tag is set in handleItem; the null check covers a view that has not been
				// bound yet.
				Subject s= (Subject) view.getTag();
				TextView tv = (TextView) view;
				// A subject is highlighted if the adapter has it checked or if its id matches
				// selectedSubject, so the choice stays marked after the grid is refilled for
				// another category.
				if (isChecked || (s!=null && selectedSubject!=null && s.id==selectedSubject.id)) {
					tv.setTextColor(ContextCompat.getColor(FilterSubjectPanel.this.getContext(),
							R.color.color_app_theme));
					tv.getPaint().setUnderlineText(true);
				} else {
					tv.setTextColor(Color.parseColor("#999999"));
					tv.getPaint().setUnderlineText(false);
				}
			}
		};
		subjectAdapter.setCheckMode(ListView.CHOICE_MODE_SINGLE);
		subjectAdapter
				.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(View view) {
						// Taps are ignored until a listener is set, and selectedSubject is only
						// updated in that case.
						if(listener!=null && view.getTag()!=null){
							selectedSubject=(Subject)view.getTag();
							listener.onSubjectPanel(selectedSubject);
						}
					}
				});
		subjectRv.setAdapter(subjectAdapter);
		categoryRv.setLayoutManager(new LinearLayoutManager(context));
		// Categories form one vertical column, and subjects fill two columns beside it.
		subjectRv.setLayoutManager(new GridLayoutManager(context, 2));
	}

	// 根据类别请求科目
	private void requestSubject(int categoryType) {
		// A normal category is requested with hot 0 and an empty orderBy. Example: type -1 instead
		// becomes type 0 with hot 10, ordered by "hot desc".
		int hot=0;
		String orderBy="";
		//如果请求热搜科目，type=0
		if (categoryType == -1) {
			categoryType = 0;
			hot = 10;
			orderBy="hot desc";
		}
		// The request runs on the IO scheduler and its result is delivered on the main thread,
		// where the adapter may be changed.
		YyejApplication.getInstance().getApiMethod()
				.subjects(categoryType, hot, orderBy)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<List<Subject>>() {
					@Override
					public void onNext(List<Subject> subjects) {
						// The old subjects are always removed first; a null or empty result leaves
						// the grid empty.
						subjectAdapter.notifyClear();
						if (subjects != null && !subjects.isEmpty()) {
							subjectAdapter.notifyAddAll(subjects);
						}
					}
				});
	}

	// 请求科目分类
	public void requestSubjectCategories(final boolean isAll) {
		// The fixed entries are added first so they stay above the server categories, which follow
		// in the map's iteration order.
		final List<SubjectCategory> list = new ArrayList<>();
		if (isAll) {
			list.add(new SubjectCategory(0, "全部老师"));
			list.add(new SubjectCategory(-1, "热门推荐"));
		}
		YyejApplication.getInstance().getApiMethod().findSubjectCategories()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<Map<Integer, String>>() {
					@Override
					public void onNext(Map<Integer, String> map) {
						super.onNext(map);
						// On a null or empty map the category list is left unchanged and no
						// default click happens, so the subject grid is not loaded either.
						if (map != null && map.size() > 0) {
							for (Integer key : map.keySet()) {
								SubjectCategory value = new SubjectCategory(key,
										map.get(key));
								list.add(value);
							}
							categoryAdapter.notifyClear();
							categoryAdapter.notifyAddAll(list);
							// Posted so the RecyclerView has laid out the new rows before
							// getChildAt(0) is read, because run at once it would find no child.
							// performClick takes the same path as a user tap, selecting the first
							// category and loading its subjects.
							post(new Runnable() {
								@Override
								public void run() {
									//默认选中第一个
									View view=categoryRv.getChildAt(0);
									if(view!=null) {
										view.performClick();
									}
								}
							});
						}
					}
				});
	}

	/**
	 * The type 0 category path calls the listener directly, so it needs to be set before
	 * categories are loaded.
	 */
	public void setOnSubjectPanelListener(OnSubjectPanelListener l) {
		this.listener = l;
	}

	public interface OnSubjectPanelListener {
		void onSubjectPanel(Subject subject);
	}
}
