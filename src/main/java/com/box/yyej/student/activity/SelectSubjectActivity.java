/*
 * Lets the student pick up to MAX_COUNT subjects by moving them between an available grid
 * (subjectBeSelected) and a selected grid (selectedSubjects), and returns the selection as the
 * activity result on leaving. The starting selection comes from the "data" extra. In publish mode
 * ("ispublish") the available list is a copy of the student's own subjects and the category bar is
 * hidden. Otherwise the activity fetches the categories, then the subjects of the first category,
 * and each category tap fetches that category's subjects. Task results arrive in processMessage,
 * and responeGetSubjectList removes already selected subjects by ID before rebinding the available
 * grid.
 */
package com.box.yyej.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.base.utils.PhoneHelper;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.SubjectCategory;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.SubjectManager;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.GettingSubjectCategoryListTask;
import com.box.yyej.student.task.GettingSubjectListTask;
import com.box.yyej.student.ui.BeSelectedSubjectGvItem;
import com.box.yyej.student.ui.ItemCouCategory;
import com.box.yyej.student.ui.PublishingStudyNoticeSubjectGvItem;
import com.box.yyej.student.ui.SubjectGridView;
import com.box.yyej.student.ui.adapter.BeSelectedSubjectGvAdapter;
import com.box.yyej.student.ui.adapter.PublishingStudyNoticeSubjectGvAdapter;
import com.box.yyej.ui.Titlebar;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.solderex.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**选择课程
 */
public class SelectSubjectActivity extends BaseActivity implements ItemCouCategory.OnCategorySelectedListener {
	@ViewInject(height = 100, id = R.id.selectSubjectTL)
	private Titlebar titlebar;

	@MarginsInject(top = 20)
	@ViewInject(id = R.id.gv_courses)
	private SubjectGridView coursesGv;

	@ViewInject(id = R.id.couCategoryRl)
	private ItemCouCategory couCategoryRl;
	@MarginsInject(left = 22, right = 22, top = 30, bottom = 30)
	@ViewInject(id = R.id.selectedSubjectGV)
	private GridView selectedSubjectGV;

	/** 可添加的科目网格视图适配器 */
	private BeSelectedSubjectGvAdapter coursesGvAdapter;

	/** 已选择的科目网格视图适配器 */
	private PublishingStudyNoticeSubjectGvAdapter selectedSubjectGVAdapter;

	private ArrayList<Subject> selectedSubjects = new ArrayList<Subject>(); // 已添加的课程

	private ArrayList<Subject> subjectBeSelected = new ArrayList<Subject>(); // 可添加的课程

	/** 最大选择科目数量 */
	public static final int MAX_COUNT = 5;
	/**
	 * Built in initData by replacing "[count]" in the tip string with MAX_COUNT, so the text reads
	 * with 5.
	 */
	private String maxCountTip;

	/**
	 * 此页面标识
	 */
	public static final int ADDCOURSE = 0;
	public static final int SELECTEDCOURSE = 1;

	/**
	 * Read from the "ispublish" extra, defaulting to false. It chooses the startup path and
	 * decides whether a deselected subject always goes back to the available grid.
	 */
	private boolean isPublish;

	@ViewInject(id = R.id.scrollview)
	private ScrollView scrollView;
	
	@PaddingInject(left = 22, bottom = 16, top = 16)
	@ViewInject(id = R.id.addTipTV)
	private TextView addTipTV;
	
	@PaddingInject(bottom = 30)
	@ViewInject(id = R.id.tipRL)
	private RelativeLayout tipRL;
	
	/**
	 * The category whose subjects fill the available grid. The subject-list message uses it to
	 * read the SubjectManager cache, and deselection uses it to decide whether a subject goes back
	 * to the grid.
	 */
	private String categotyID;

	@Override
	protected int getLayoutId() {
		return R.layout.page_select_subject;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		titlebar.setBackClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		
		// The extras are read before the selected adapter is built, so that adapter wraps the
		// passed-in list instead of the default empty one.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isPublish = bundle.getBoolean("ispublish",false);
			if(bundle.<Subject>getParcelableArrayList("data")  !=null ){
				selectedSubjects = bundle.<Subject>getParcelableArrayList("data") ;
			}	
		}
		selectedSubjectGVAdapter = new PublishingStudyNoticeSubjectGvAdapter(this,selectedSubjects,false);
		selectedSubjectGV.setAdapter(selectedSubjectGVAdapter);
		if(isPublish){
			publishInit();
		}else{
			GettingSubjectCategoryListTask gtask = new GettingSubjectCategoryListTask(
					handler, this);
			gtask.execute();
		}
		maxCountTip=getResources().getString(R.string.tip_too_many_subjects).replace("[count]", String.valueOf(MAX_COUNT));
	}
	
	private void publishInit() {
		// Cloning the ArrayList means removals from the available grid leave the student's stored
		// subject list unchanged.
		subjectBeSelected = (ArrayList<Subject>) UserManager.getInstance().getStudent().getSubjects().clone();
		coursesGvAdapter = new BeSelectedSubjectGvAdapter(this, subjectBeSelected);
		coursesGv.setAdapter(coursesGvAdapter);
		couCategoryRl.setVisibility(View.GONE);
		// Filters out subjects that were passed in as already selected.
		responeGetSubjectList();
	}

	/**
	 * Runs after the category list loads with status 0. It fills the category bar from the
	 * SubjectManager cache. An empty cache shows the no-network toast and stops; otherwise it
	 * requests the subjects of the first category.
	 */
	private void init() {
		couCategoryRl.setCategoryListener(this);
		List<SubjectCategory> list = SubjectManager.getInstance().getCategorise();
		couCategoryRl.setCategoryList(list);
		
		couCategoryRl.setCategoryListener(SelectSubjectActivity.this);
		if(list==null || list.isEmpty()){
			ToastUtil.alert(this, R.string.text_uncontect_net);
			return;
		}
		categotyID = SubjectManager.getInstance().getCategorise().get(0).getID();
		GettingSubjectListTask gtask = new GettingSubjectListTask(handler,categotyID, this);
		gtask.execute();
	}

	/**
	 * 设置科目数据 
	 */
	private void setSubjects(String id) {
		// When there is no network, categotyID is left unchanged, so the grid keeps showing the
		// previous category's subjects.
		if (PhoneHelper.networkIsAvailable(this)) {
			categotyID = id;
			GettingSubjectListTask gtask = new GettingSubjectListTask(handler,categotyID, this);
			gtask.execute();
		} else {
			ToastUtil.alert(this, R.string.text_uncontect_net);
		}
		
		// Reuses the existing available adapter when there is one, so it stays bound to the list
		// object it was created with.
		coursesGvAdapter = coursesGvAdapter == null ? new BeSelectedSubjectGvAdapter(SelectSubjectActivity.this, subjectBeSelected) : coursesGvAdapter;
		coursesGv.setAdapter(coursesGvAdapter);
	}
	
	private void responeGetSubjectList() {
		// Iterates over a copy because removing from subjectBeSelected inside its own for-each
		// loop would throw ConcurrentModificationException. For example, available A, B, C with B
		// selected leaves A and C.
		ArrayList<Subject> beSElectList = new ArrayList<Subject>();
		beSElectList.addAll(subjectBeSelected);
		for (Subject beSubject : beSElectList) {
			for (Subject selectedsubject : selectedSubjects) {
				if(beSubject.getID().equals(selectedsubject.getID())){
					subjectBeSelected.remove(beSubject);
				}
			}			
		}
		coursesGvAdapter = new BeSelectedSubjectGvAdapter(SelectSubjectActivity.this, subjectBeSelected);
		coursesGv.setAdapter(coursesGvAdapter);
	}

	
	@Override
	public void processMessage(Message msg) {
		
		super.processMessage(msg);

		if(msg!=null){
			Bundle bundle = msg.getData();
			int what = msg.what;
			int status = bundle.getInt("status");
			switch (what) {
			// The category list only continues to init on status 0. Other statuses leave the
			// category bar empty.
			case MessageWhats.WHAT_GETTING_SUBJECT_CATEGORY_LIST:	
				if(status == 0){
					init();
				}
				break;
			case MessageWhats.WHAT_GETTING_SUBJECT_LIST:	
				// Replaces the available list with a copy of the cached subjects for categotyID,
				// then filters and rebinds it.
				subjectBeSelected = (ArrayList<Subject>) SubjectManager.getInstance().getSubjects(categotyID).clone();
				responeGetSubjectList();
				break;
			}
		}
	}

	@OnItemClick(R.id.gv_courses)
	private void onSubjectGVCliclk(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The limit is checked before anything moves. With 5 subjects selected, a tap only shows
		// maxCountTip.
		if(selectedSubjects.size() >= MAX_COUNT){
			ToastUtil.alert(this,maxCountTip);
			return;
		}	
		
		if(subjectBeSelected.size()>0){
			BeSelectedSubjectGvItem couseItem = (BeSelectedSubjectGvItem) arg1;
			Subject subject = couseItem.getSubject();			
			// Moves the tapped subject from the available list to the selected list. Both adapters
			// share these list objects, so notifying them redraws both grids.
			subjectBeSelected.remove(subject);
			selectedSubjects.add(subject);
			coursesGvAdapter.notifyDataSetChanged();
			selectedSubjectGVAdapter.notifyDataSetChanged();
		}
		// Returns the scroll view to the top after a 50 ms delay.
		selectedSubjectGV.postDelayed(new Runnable() {  
			@Override  
			public void run() {  
				scrollView.smoothScrollTo(0,0);  
			}  
		}, 50L); 
	}

	@OnItemClick(R.id.selectedSubjectGV)
	private void onSelectedSubjectGVCliclk(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
		if(selectedSubjects.size()>0){
			PublishingStudyNoticeSubjectGvItem couseItem = (PublishingStudyNoticeSubjectGvItem) arg1;
			Subject subject=couseItem.getSubject();
			selectedSubjects.remove(subject);
			// In publish mode a deselected subject always returns to the available grid. Otherwise
			// it returns only if it belongs to the category being shown. For example, a subject
			// from category X deselected while viewing Y leaves the selection but reappears only
			// when X is loaded again.
			if(isPublish){
				subjectBeSelected.add(subject);
			}else{
				if(subject.getCategory().equals(categotyID)){
					subjectBeSelected.add(subject);
				}
			}
				
			selectedSubjectGVAdapter.notifyDataSetChanged();
			// The available adapter can still be null in category mode if a selected subject is
			// removed before any subject list has arrived.
			if(coursesGvAdapter != null){
				coursesGvAdapter.notifyDataSetChanged();
			}
			selectedSubjectGV.postDelayed(new Runnable() {  
				@Override  
				public void run() {  
					scrollView.smoothScrollTo(0,0);  
				}  
			}, 50L); 
		}
	}

	@Override
	public void OncategorySelectedListener(String id) {
		setSubjects(id);
	}

	/**
	 * 返回结果 
	 */
	private void returnResult() {
		Intent i = new Intent();
		// The result is always RESULT_OK with the current selection, even when nothing changed.
		i.putParcelableArrayListExtra("data", selectedSubjects);
		setResult(RESULT_OK, i);
	}

	/**
	 * 返回事件
	 */
	@Override
	public void onBackPressed() {
		// setResult must run before super.onBackPressed finishes the activity, or the caller would
		// not receive the selection.
		returnResult();
		super.onBackPressed();
	}
}
