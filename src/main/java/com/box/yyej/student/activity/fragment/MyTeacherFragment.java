/*
 * Lists the student's current teachers, past teachers and collected teachers, each with its own
 * adapter and an empty-state text. initData and onResume start the my-teacher and collection
 * tasks, and their replies reach processMessage through the handler. The my-teacher reply takes
 * its teachers from RelationshipManager and splits them by getHasHised into the current and
 * history lists, while the collection reply carries its teachers in the bundle. Collect and delete
 * actions start tasks whose reply messages re-execute the stored list tasks so the lists refresh.
 */
package com.box.yyej.student.activity.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.box.base.activity.BaseFragment;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.sqlite.db.relation.TeacherSourceBy;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.RelationshipManager;
import com.box.yyej.student.task.CollectTeacherTask;
import com.box.yyej.student.task.GettingCollectionTeacherListTask;
import com.box.yyej.student.task.GettingMyTeacherListTask;
import com.box.yyej.student.task.SetHisTeacherTask;
import com.box.yyej.student.ui.MyTeacherFragmentListItem;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.DividerItemDecoration;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.box.yyej.ui.recycler.FullyLinearLayoutManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTeacherFragment extends BaseFragment implements MyTeacherFragmentListItem.OnTeacherCollectListener {

	@ViewInject(id = R.id.rv_classroom_teachers)
	private RecyclerView classroomTeachersRv;
	@ViewInject(height = 80, id = R.id.tv_no_classroom_teachers)
	private TextView noClassroomTeachersTv;
	@ViewInject(id = R.id.rv_history_classroom_teachers)
	private RecyclerView historyClassroomTeachersRv;
	@ViewInject(height = 25, id = R.id.line)
	private View line;
	@ViewInject(height = 25, id = R.id.line1)
	private View line1;
	@ViewInject(height = 80, id = R.id.tv_no_history_classroom_teachers)
	private TextView noHistoryClassroomTeachersTv;
	@ViewInject(id = R.id.rv_my_collection)
	private RecyclerView myCollectionRv;
	@ViewInject(height = 80, id = R.id.tv_no_my_collection)
	private TextView noMyCollectionTv;
	
	/**
	 * Each adapter builds the same item type but shows a different set of row controls.
	 */
	private RecyclerViewAdapter<Teacher> teacherAdapter;
	private RecyclerViewAdapter<Teacher> historyTeacherAdapter;
	private RecyclerViewAdapter<Teacher> collectionTeacherAdapter;
	/**
	 * Kept as fields so processMessage can run them again after a collect or delete reply;
	 * initData and onResume create fresh instances.
	 */
	private GettingMyTeacherListTask teacherListTask;
	private GettingCollectionTeacherListTask collectionTeacherListTask;
	
	/**
	 * Backing lists are cleared and refilled on each reply, then copied into the adapters.
	 */
	private List<Teacher> teacherList = new ArrayList<>();
	private List<Teacher> historyTeacherList = new ArrayList<>();
	private List<Teacher> collectionTeacherList = new ArrayList<>();

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_teacher;
	}

	@Override
	public void initView() {
		classroomTeachersRv.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
		classroomTeachersRv.addItemDecoration(new DividerItemDecoration(getActivity(),
				1));
		historyClassroomTeachersRv.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
		historyClassroomTeachersRv.addItemDecoration(new DividerItemDecoration(getActivity(),
				1));
		myCollectionRv.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
		myCollectionRv.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
		// Current-teacher rows hide continue-to-class, arrow and delete.
		teacherAdapter = new RecyclerViewAdapter<Teacher>(getActivity(), new ArrayList<Teacher>()) {
			@Override
			public MyTeacherFragmentListItem instantingGenerics() {
				MyTeacherFragmentListItem item = new MyTeacherFragmentListItem(context);
				item.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
				item.setOnTeacherCollectListener(MyTeacherFragment.this);
				item.continueToClassTv.setVisibility(View.GONE);
				item.arrowTv.setVisibility(View.GONE);
				item.deleteTv.setVisibility(View.GONE);
				return item;
			}
		};
		teacherAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view) {
				MyTeacherFragmentListItem item = (MyTeacherFragmentListItem) view;
				startActivity(IntentControl.toTeacherDetail(getActivity(), item.teacher.getID()));
			}
		});
		// History rows show continue-to-class and delete, and hide continue-class and arrow.
		historyTeacherAdapter = new RecyclerViewAdapter<Teacher>(getActivity(), new ArrayList<Teacher>()) {
			@Override
			public MyTeacherFragmentListItem instantingGenerics() {
				MyTeacherFragmentListItem item = new MyTeacherFragmentListItem(context);
				item.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
				item.setOnTeacherCollectListener(MyTeacherFragment.this);
				item.continueToClassTv.setVisibility(View.VISIBLE);
				item.deleteTv.setVisibility(View.VISIBLE);
				item.continueClassTv.setVisibility(View.GONE);
				item.arrowTv.setVisibility(View.GONE);
				return item;
			}
		};
		historyTeacherAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view) {
				MyTeacherFragmentListItem item = (MyTeacherFragmentListItem) view;
				startActivity(IntentControl.toTeacherDetail(getActivity(), item.teacher.getID()));
			}
		});
		// Collection rows hide continue-to-class, continue-class and delete; the arrow keeps its
		// default visibility.
		collectionTeacherAdapter = new RecyclerViewAdapter<Teacher>(getActivity(), new ArrayList<Teacher>()) {
			@Override
			public MyTeacherFragmentListItem instantingGenerics() {
				MyTeacherFragmentListItem item = new MyTeacherFragmentListItem(context);
				item.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
				item.setOnTeacherCollectListener(MyTeacherFragment.this);
				item.continueToClassTv.setVisibility(View.GONE);
				item.continueClassTv.setVisibility(View.GONE);
				item.deleteTv.setVisibility(View.GONE);
				return item;
			}
		};
		collectionTeacherAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view) {
				MyTeacherFragmentListItem item = (MyTeacherFragmentListItem) view;
				startActivity(IntentControl.toTeacherDetail(getActivity(), item.teacher.getID()));
			}
		});
		classroomTeachersRv.setAdapter(teacherAdapter);
		historyClassroomTeachersRv.setAdapter(historyTeacherAdapter);
		myCollectionRv.setAdapter(collectionTeacherAdapter);
	}

	@Override
	public void initData() {
		// onResume starts the same two tasks, so the first display can request both lists twice.
		teacherListTask = new GettingMyTeacherListTask(handler, this);
		teacherListTask.execute();
		collectionTeacherListTask = new GettingCollectionTeacherListTask(handler, this,2);
		collectionTeacherListTask.execute();
	}

	@Override
	public void processMessage(Message msg) {
		if (msg == null) {
			return;
		}
		int what = msg.what;
		Bundle data = msg.getData();
		if (data == null) {
			return;
		}
		int status = data.getInt("status");
		String remark = data.getString("remark");
		// Only status 1 counts as failure here: remark is toasted and no list changes. Any other
		// status falls through to the switch.
		if (status == 1) {
			ToastUtil.alert(getActivity(), remark);
			return;
		}
		switch (what) {
		case MessageWhats.WHAT_GETTING_COLLECT_TEACHER:
			// A collect reply reloads the collection list.
			collectionTeacherListTask.execute();
			break;
		case MessageWhats.WHAT_COLLECTION_TEACHER_LIST://收藏教师
			// The field is named through this because the local list below has the same name.
			this.collectionTeacherList.clear();
			ArrayList<Teacher> collectionTeacherList = data
					.getParcelableArrayList("data");
			// An empty or missing reply clears the adapter, swaps the list for its placeholder
			// text and returns.
			if(collectionTeacherList==null||collectionTeacherList.isEmpty()){
				collectionTeacherAdapter.notifyClear();
				myCollectionRv.setVisibility(View.GONE);
				noMyCollectionTv.setVisibility(View.VISIBLE);
				return;
			}
			myCollectionRv.setVisibility(View.VISIBLE);
			noMyCollectionTv.setVisibility(View.GONE);
			this.collectionTeacherList.addAll(collectionTeacherList);
			collectionTeacherAdapter.clear();
			collectionTeacherAdapter.addAll(collectionTeacherList);
			collectionTeacherAdapter.notifyDataSetChanged();
			break;
		case MessageWhats.WHAT_SET_HIS_TEACHER:
			// A delete reply reloads the teacher list so the teacher can move to the history
			// section.
			teacherListTask.execute();
			break;
		case MessageWhats.WHAT_GETTING_MY_TEACHER_LIST:
			teacherList.clear();
			historyTeacherList.clear();
			// Teachers come from RelationshipManager filtered by SOURCE_BY_MY, not from the
			// message bundle.
			ArrayList<Teacher> myTeacherList = RelationshipManager.getInstance().getTeachers(TeacherSourceBy.SOURCE_BY_MY);
			// With no teachers at all, both the current and history sections show their
			// placeholders.
			if (myTeacherList == null || myTeacherList.isEmpty()) {
				classroomTeachersRv.setVisibility(View.GONE);
				noClassroomTeachersTv.setVisibility(View.VISIBLE);
				historyClassroomTeachersRv.setVisibility(View.GONE);
				noHistoryClassroomTeachersTv.setVisibility(View.VISIBLE);
				return;
			}
			// The current section stays visible whenever any teacher exists, even if every teacher
			// ends up in history and the current list is empty.
			classroomTeachersRv.setVisibility(View.VISIBLE);
			noClassroomTeachersTv.setVisibility(View.GONE);
			for (Teacher teacher : myTeacherList) {
				// A teacher with getHasHised true goes to history; every other teacher goes to the
				// current list.
				if (teacher.getHasHised()) {
					historyTeacherList.add(teacher);
				} else {
					teacherList.add(teacher);
				}
			}
			if (historyTeacherList.isEmpty()) {
				historyClassroomTeachersRv.setVisibility(View.GONE);
				noHistoryClassroomTeachersTv.setVisibility(View.VISIBLE);
			} else {
				historyClassroomTeachersRv.setVisibility(View.VISIBLE);
				noHistoryClassroomTeachersTv.setVisibility(View.GONE);
			}
			teacherAdapter.clear();
			teacherAdapter.addAll(teacherList);
			teacherAdapter.notifyDataSetChanged();
			historyTeacherAdapter.clear();
			historyTeacherAdapter.addAll(historyTeacherList);
			historyTeacherAdapter.notifyDataSetChanged();

			break;
		default:
			break;
		}
	}

	@Override
	public void onLearnClick(String teacherId) {
		// 收藏教师
		CollectTeacherTask teacherTask = new CollectTeacherTask(handler, null, teacherId, 0);
		teacherTask.execute();
	}

	@Override
	public void onDeleteClick(String teacherId) {
		// 删除教师
		SetHisTeacherTask setHisTeacherTask = new SetHisTeacherTask(handler, null, teacherId, 0);
		setHisTeacherTask.execute();
	}

	@Override
	public void onContinueClassClick(String teacherId) {
		// 加入教师
		 startActivity(IntentControl.toApplyCourse(getActivity(),teacherId));
	}

	@Override
	public void onResume() {
		super.onResume();
		// New task instances are made on each resume.
		teacherListTask = new GettingMyTeacherListTask(handler, this);
		teacherListTask.execute();
		collectionTeacherListTask = new GettingCollectionTeacherListTask(handler, this,2);
		collectionTeacherListTask.execute();
	}

}
