/*
 * Shows one teacher's profile, loaded from the server, in a scrolling detail screen. onCreate
 * takes a teacher id from the intent and starts GettingTeacherDetailTask, whose results come back
 * through processMessage as message 19 (teacher detail) or 20 (latest comments). On a successful
 * 19 the details panel is inflated and filled by initTeaMsg, initVideoCover and initApprove, in
 * that order. mTeacher, teacherId, videoResources and dotSp are shared by those fillers and by the
 * click handlers, the video pager callback and onActivityResult. The handlers assume the detail
 * message has already arrived.
 */
package com.box.yyej.student.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.box.android.library.application.BoxApplication;
import com.box.base.utils.StringHelper;
import com.box.common.util.TimeUtil;
import com.box.common.util.ToastUtil;
import com.box.common.util.ViewTransformUtil;
import com.box.yyej.data.Certificate;
import com.box.yyej.data.Experience;
import com.box.yyej.data.ImageResource;
import com.box.yyej.data.Judgement;
import com.box.yyej.data.Subject;
import com.box.yyej.data.SuccessCase;
import com.box.yyej.data.Teacher;
import com.box.yyej.data.VideoResource;
import com.box.yyej.student.R;
import com.box.yyej.student.StudentApplication;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.GettingTeacherDetailTask;
import com.box.yyej.student.ui.AutoScrollViewPager;
import com.box.yyej.student.ui.CommentRatingBar;
import com.box.yyej.student.ui.VideoCoverDotItem;
import com.box.yyej.student.ui.adapter.ApproveAdapter;
import com.box.yyej.student.ui.adapter.BannerViewPagerAdapter;
import com.box.yyej.ui.AreaInfoView;
import com.box.yyej.ui.ConfirmDialog;
import com.box.yyej.ui.KeyTextView;
import com.box.yyej.ui.MapTextView;
import com.box.yyej.ui.RoundImageView;
import com.box.yyej.ui.TextInfoView;
import com.box.yyej.ui.TimeAreaInfoView;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ViewPager.OnPageChangeListener only so that paging through the video covers moves the
 * selected dot under the pager.
 */
public class TeacherDetailsActivity extends BaseLayoutActivity implements
		ViewPager.OnPageChangeListener {
	@ViewInject(height = 270, id = R.id.rl_viewpager)
	private RelativeLayout viewpagerRl;
	@ViewInject(id = R.id.viewpager)
	private AutoScrollViewPager viewpager;
	@ViewInject(id = R.id.rl_tea_head)
	private RelativeLayout rl_tea_head;
	@MarginsInject(top = 220, left = 22, right = 25)
	@ViewInject(height = 136, width = 136, id = R.id.iv_tea_head)
	private RoundImageView teaHeadIv;
	@MarginsInject(top = 25)
	@ViewInject(width = 185, id = R.id.tv_tea_name)
	private TextView teaNameTv;
	@MarginsInject(top = 5)
	@ViewInject(width = 200, id = R.id.tv_sex)
	private TextView sexTv;
	@MarginsInject(right = 30, top = 5)
	@ViewInject(id = R.id.tv_teach_age)
	private TextView teachAgeTv;
	@MarginsInject(left = 30, top = 20, right = 30, bottom = 20)
	@ViewInject(id = R.id.mtv_teach_feature)
	private KeyTextView teachFeatureKtv;
	@MarginsInject(top = 5)
	@ViewInject(id = R.id.ktv_mutil_skill)
	private KeyTextView mutilSkillKtv;
	@ViewInject(id = R.id.rb_mutil_skill)
	private CommentRatingBar mutilSkillRb;
	@MarginsInject(top = 5)
	@ViewInject(id = R.id.ktv_mutil_service)
	private KeyTextView mutilServiceKtv;
	@ViewInject(id = R.id.rb_mutil_service)
	private CommentRatingBar mutilServiceRb;
	@ViewInject(id = R.id.ll_tea_msg)
	private LinearLayout ll_tea_msg;
	@MarginsInject(top = 20, bottom = 20)
	@PaddingInject(top = 20, bottom = 20)
	@ViewInject(width = 676, id = R.id.ll_msg_detail)
	private LinearLayout ll_msg_detail;
	@ViewInject(id = R.id.rl_approve)
	private RelativeLayout approveRl;
	@MarginsInject(top = 22, bottom = 22)
	@ViewInject(id = R.id.gv_approve)
	private GridView approveGv;
	/**
	 * The four certificate sections are filled from getECs, getTCs, getPCs and getACs in that
	 * order. Approval grid positions 1 to 4 scroll to these sections in the same order.
	 */
	@ViewInject(id = R.id.aiv_degree)
	private AreaInfoView degreeAiv;
	@ViewInject(id = R.id.aiv_tea_seniority)
	private AreaInfoView teaSeniorityAiv;
	@ViewInject(id = R.id.aiv_rank)
	private AreaInfoView rankAiv;
	@ViewInject(id = R.id.aiv_honor)
	private AreaInfoView honorAiv;
	/**
	 * Teaching experience rows carry a start and an end date, while success case rows below carry
	 * only a single date.
	 */
	@ViewInject(id = R.id.taiv_exp)
	private TimeAreaInfoView teachExpTaiv;
	@ViewInject(id = R.id.taiv_case)
	private TimeAreaInfoView caseTaiv;
	@MarginsInject(top = 20)
	@ViewInject(id = R.id.rl_head_msg)
	private RelativeLayout rl_head_msg;
	@ViewInject(width = 380, id = R.id.tv_subject_details)
	private TextView subjectDetailsTv;
	@MarginsInject(top = 20, right = 20, left = 20)
	@ViewInject(height = 1, id = R.id.line_under_head)
	private View line_under_head;
	@MarginsInject(left = 20, right = 20)
	@ViewInject(id = R.id.line_rank)
	private View lineRank;
	@MarginsInject(left = 20, right = 20)
	@ViewInject(id = R.id.line_seniority)
	private View lineSeniority;
	@PaddingInject(bottom = 20)
	@ViewInject(id = R.id.sv_tea_msg)
	private ScrollView sv_tea_msg;
	@ViewInject(id = R.id.tv_subject)
	private TextView subjectTv;
	@ViewInject(height = 100, id = R.id.tv_more)
	private TextView moreTv;
	@PaddingInject(right = 10)
	@ViewInject(height = 46, width = 146, id = R.id.txt_tea_msg)
	private TextView txt_tea_msg;
	@PaddingInject(right = 10)
	@MarginsInject(top = 20)
	@ViewInject(height = 46, width = 146, id = R.id.txt_all_comment)
	private TextView txt_all_comment;
	@PaddingInject(bottom = 14)
	@ViewInject(id = R.id.ll_dot)
	private LinearLayout ll_dot;
	@MarginsInject(left = 20, right = 20)
	@ViewInject(id = R.id.dashed_line1)
	private View dashedLine1;
	@MarginsInject(left = 20, right = 20)
	@ViewInject(id = R.id.dashed_line2)
	private View dashedLine2;
	@MarginsInject(left = 20, right = 20)
	@ViewInject(id = R.id.dashed_line3)
	private View dashedLine3;
	@MarginsInject(left = 20, right = 20)
	@ViewInject(id = R.id.line4)
	private View line4;
	@MarginsInject(left = 20, right = 20)
	@ViewInject(id = R.id.line5)
	private View line5;
	@MarginsInject(left = 20, right = 20)
	@ViewInject(id = R.id.line6)
	private View line6;
	@MarginsInject(left = 30, right = 30)
	@ViewInject(height = 77, id = R.id.mtv_lesson_count)
	private MapTextView lessonCountMtv;
	@MarginsInject(left = 30, right = 30)
	@ViewInject(height = 77, id = R.id.mtv_student_count)
	private MapTextView studentCountMtv;
	@MarginsInject(left = 30, top = 20)
	@ViewInject(id = R.id.ktv_skill)
	private KeyTextView skillKtv;
	@ViewInject(id = R.id.rb_skill)
	private CommentRatingBar skillRb;
	@MarginsInject(left = 30, top = 20)
	@ViewInject(id = R.id.ktv_service)
	private KeyTextView serviceKtv;
	@ViewInject(id = R.id.rb_service)
	private CommentRatingBar serviceRb;
	@MarginsInject(left = 30, top = 20)
	@ViewInject(id = R.id.tv_reviews_count)
	private TextView reviewCountTv;
	@MarginsInject(right = 30, top = 20)
	@ViewInject(id = R.id.tv_review_date)
	private TextView reviewDateTv;
	@MarginsInject(left = 30, top = 20)
	@ViewInject(id = R.id.mtv_review_content)
	private MapTextView reviewContentMtv;
	@MarginsInject(left = 30, top = 20, bottom = 20)
	@ViewInject(id = R.id.tv_reviewer)
	private TextView reviewerTv;
	@ViewInject(id = R.id.rl_recent_review)
	private RelativeLayout recentReviewRl;
	@MarginsInject(top = 55)
	@ImgViewInject(width = 152, height = 152, src = R.drawable.detail_video_btn_paly, id = R.id.iv_video_play)
	private ImageView videoPlayIv;
	@ImgViewInject(height = 270, src = R.drawable.detail_video_bg, scaleType = ImageView.ScaleType.FIT_XY, id = R.id.iv_no_video)
	private ImageView noVideoIv;
	@ViewInject(id = R.id.expand_text_view)
	private TextInfoView featureTv;
	@MarginsInject(bottom = 20, top = 20, right = 20, left = 20)
	@ViewInject(height = 1, id = R.id.line_bottom)
	private View line_bottom;
	private BannerViewPagerAdapter coverAdapter;
	private ApproveAdapter approveAdapter;
	/**
	 * Holds five approval status bytes in a fixed order: ID, ECs, TCs, PCs, ACs. A grid position
	 * is an index into this list.
	 */
	private List<Byte> approveList;
	/**
	 * Comes from the intent extra or the parcelled teacher, and is overwritten with the loaded
	 * teacher's ID once detail arrives.
	 */
	private String teacherId;
	private GettingTeacherDetailTask detailTask;
	private Teacher mTeacher;
	/**
	 * Each index matches a cover page in the pager, so the current pager item picks the video to
	 * play.
	 */
	private ArrayList<VideoResource> videoResources;
	/**
	 * Maps a page index to its dot view so onPageSelected can switch the highlight without
	 * searching ll_dot.
	 */
	private SparseArray<VideoCoverDotItem> dotSp = new SparseArray<VideoCoverDotItem>();
	private Bundle bundle;

	@MarginsInject(top = 19)
	@ViewInject(height = 1, width = 630, id = R.id.dashed_line7)
	private View dashed_line7;

	@MarginsInject(bottom = 20, right = 20, left = 10, top = 20)
	@ViewInject(height = 90, id = R.id.bt_consult)
	private Button consultBt;
	@MarginsInject(left = 10, bottom = 20, right = 20, top = 20)
	@ViewInject(height = 90, id = R.id.bt_recruit_msg)
	private Button bt_recruit_msg;
	private List<Judgement> commentList;
	/**
	 * Request code for the course registration screen, checked in onActivityResult to decide
	 * whether to show the follow-up dialog.
	 */
	public static final int REQUEST_CODE_REGISTERRING_COURSE = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titlebar.setBackBtnState(true);
		titlebar.setTitle(R.string.text_teacher_detail);
		// A string id extra is preferred. Only when it is null or empty is the parcelled Teacher
		// read and its ID used instead.
		teacherId = getIntent().getStringExtra("teacherId");
		if (TextUtils.isEmpty(teacherId)) {
			mTeacher = getIntent().getParcelableExtra("teacher");
			teacherId = mTeacher.getID();
		}
		// The task reports back through the inherited handler, and processMessage consumes its
		// messages.
		detailTask = new GettingTeacherDetailTask(handler, teacherId, this);
		detailTask.execute();
	}

	@OnClick(R.id.tv_more)
	protected void onMoreReviewClick(View v) {
		Intent intent = new Intent(TeacherDetailsActivity.this,
				WebViewActivity.class);
		// A null URL is treated as a load failure and shown as a toast, so no web page is opened
		// for it.
		String url = ServerConfig.getTeacherJudgementUrl(teacherId);
		if (url == null) {
			ToastUtil.alert(this,
					getResources().getString(R.string.toast_load_failed));
		} else {
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}

	/**
	 * Position 0 is the ID status cell and has no section to show, so it does nothing. Positions 1
	 * to 4 open the matching certificate section with setInfoStatus(0) before scrolling.
	 */
	@OnItemClick(R.id.gv_approve)
	private void onApproveItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The scroll target is the section's top plus this converted 250-unit offset, so the
		// section lands at that offset within the scroll view.
		int aboveHeight = ViewTransformUtil.layoutHeigt(this, 250);
		if (position == 1) {
			degreeAiv.setInfoStatus(0);
			sv_tea_msg.scrollTo(0, degreeAiv.getTop() + aboveHeight);
		} else if (position == 2) {
			teaSeniorityAiv.setInfoStatus(0);
			sv_tea_msg.scrollTo(0, teaSeniorityAiv.getTop() + aboveHeight);
		} else if (position == 3) {
			rankAiv.setInfoStatus(0);
			sv_tea_msg.scrollTo(0, rankAiv.getTop() + aboveHeight);
		} else if (position == 4) {
			honorAiv.setInfoStatus(0);
			sv_tea_msg.scrollTo(0, honorAiv.getTop() + aboveHeight);
		}
	}

	@OnClick(R.id.bt_recruit_msg)
	protected void recruitMsgOnClick(View v) {
		goToTeacherCoursesPage();
	}

	@OnClick(R.id.bt_consult)
	protected void onConsultClick(View v) {
		// The chat screen opens only when checkPermission with level 1 passes for this activity.
		// The loaded Teacher is passed as the "person" extra.
		if (UserManager.getInstance().checkPermission(1, this)) {
			Intent intent = new Intent(this, ChattingActivity.class);
			intent.putExtra("person", mTeacher);
			startActivity(intent);
		}
	}

	@OnClick(R.id.iv_video_play)
	protected void onVideoPalyClick(View v) {
		Intent intent = new Intent("android.intent.action.VIEW");
		// The current pager item is the index into videoResources, because initVideoCover builds
		// exactly one cover page per video in list order.
		int posotion = viewpager.getCurrentItem();
		// With no videos, a null entry, or an entry without a URL, the tap is ignored silently.
		if (videoResources == null || videoResources.isEmpty()
				|| videoResources.get(posotion) == null
				|| videoResources.get(posotion).getUrl() == null) {
			return;
		}
		String url = videoResources.get(posotion).getUrl();
		// A generic VIEW intent on the video URI lets whichever installed app handles that URI
		// play it.
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	private void goToTeacherCoursesPage() {
		Intent intent = new Intent(this, RecruitStuMessageActivity.class);
		// Uses the loaded teacher's ID, so this depends on message 19 having set mTeacher. The
		// result returns to onActivityResult under REQUEST_CODE_REGISTERRING_COURSE.
		intent.putExtra("teacherId", mTeacher.getID());
		startActivityForResult(intent, REQUEST_CODE_REGISTERRING_COURSE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the registration screen shows the dialog. Any other
		// request or result code leaves the screen unchanged.
		if (requestCode == REQUEST_CODE_REGISTERRING_COURSE
				&& resultCode == RESULT_OK) {
			ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
			builder.setTitle(R.string.title_register_course_next);
			builder.setMessage(R.string.tip_register_course_ok);
			// The "check order" choice opens the order list and then finishes this screen. The
			// positive choice only closes the dialog.
			builder.setNegativeButton(R.string.label_check_order,
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									TeacherDetailsActivity.this,
									OrderListActivity.class);
							startActivity(intent);
							dialog.dismiss();

							finishAct();
						}
					});
			builder.setPositiveButton(R.string.label_i_know_it,
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	}

	/**
	 * Builds one full-size ImageView per video in list order, using the screenshot URL when there
	 * is one. Otherwise the default drawable is shown by passing a null URL.
	 */
	private void initVideoCover() {
		List<View> views = new ArrayList<View>();
		videoResources = mTeacher.getVideos();
		if (videoResources != null && !videoResources.isEmpty()) {
			for (VideoResource videoResource : videoResources) {
				ImageView view = new ImageView(this);
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				views.add(view);
				if (videoResource.getScreenshot() != null
						&& videoResource.getScreenshot().getUrl() != null) {
					BoxApplication
							.getBitmapUtils(R.drawable.detail_video_bg)
							.display(view,
									videoResource.getScreenshot().getUrl());
				} else {
					BoxApplication
							.getBitmapUtils(R.drawable.detail_video_bg)
							.display(view, null);
				}
			}
			coverAdapter = new BannerViewPagerAdapter(this, views);
			viewpager.setAdapter(coverAdapter);
			viewpager.setOnPageChangeListener(this);
			// Auto scrolling is stopped so the covers change only when the user swipes.
			viewpager.stopAutoScroll();
			// One dot is created per video, keeping dot indices in step with page indices.
			setBannerDots(videoResources.size());
			noVideoIv.setVisibility(View.GONE);
			videoPlayIv.setVisibility(View.VISIBLE);
		} else {
			// With no videos, the static placeholder image is shown and the play button is hidden.
			noVideoIv.setVisibility(View.VISIBLE);
			videoPlayIv.setVisibility(View.GONE);
		}
	}

	private void initApprove() {
		approveList = new ArrayList<Byte>();
		// A transparent selector removes the grid's press highlight on status cells.
		approveGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		approveList.add(mTeacher.getIDStatus());
		approveList.add(mTeacher.getECsStatus());
		approveList.add(mTeacher.getTCsStatus());
		approveList.add(mTeacher.getPCsStatus());
		approveList.add(mTeacher.getACsStatus());
		approveAdapter = new ApproveAdapter(this, approveList);
		approveGv.setAdapter(approveAdapter);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		approveGv
				.setVerticalSpacing(ViewTransformUtil.layoutHeigt(this, 18));
		// The approval area gets a fixed height of 172 converted units, with 18-unit vertical
		// spacing between rows.
		lp.height = ViewTransformUtil.layoutHeigt(this, 172);
		approveRl.setLayoutParams(lp);
	}

	private void setBannerDots(int size) {
		dotSp.clear();
		// The first dot starts selected to match the pager's initial page 0. All other dots start
		// unselected.
		for (int i = 0; i < size; i++) {
			VideoCoverDotItem dotItem = new VideoCoverDotItem(this, null);
			if (i == 0) {
				dotItem.setDotSelected(true);
			} else {
				dotItem.setDotSelected(false);
			}
			ll_dot.addView(dotItem);
			dotSp.put(i, dotItem);
		}
	}

	/**
	 * Fills the header, scores, latest review, certificate sections, experiences and cases from
	 * mTeacher. It does nothing when mTeacher is null.
	 */
	private void initTeaMsg() {
		if (mTeacher != null) {
			StudentApplication.getBitmapUtils(R.drawable.avatar_default).display(
					teaHeadIv, mTeacher.getHead().getUrl());
			List<Subject> subjectList = mTeacher.getSubjects();
			if (subjectList != null && !subjectList.isEmpty()) {
				String sb = "";
				for (int i = 0; i < subjectList.size(); i++) {
					if (i == 0) {
						sb += subjectList.get(i).getName();
					} else {
						sb += "\u3001" + subjectList.get(i).getName();
					}
				}
				SpannableStringBuilder ssb = StringHelper.formatStyle(
						Color.parseColor("#333333"), sb);
				subjectDetailsTv.setText(ssb);
			}

			teaNameTv.setText(mTeacher.getName());
			// Any teaching age above 30 shows the fixed over-30 text, so 31 and 45 look the same.
			// An age of 30 or less is formatted as the number itself.
			if (mTeacher.getTeachingAge() > 30) {
				SpannableStringBuilder ssB = StringHelper.formatStyle(Color
						.parseColor("#333333"), getResources().getString(
						R.string.text_style_teach_age), getResources()
						.getString(R.string.text_teach_age_over_30));
				teachAgeTv.setText(ssB);
			} else {
				SpannableStringBuilder ssb = StringHelper.formatStyle(Color
						.parseColor("#333333"), getResources().getString(
						R.string.text_style_teach_age), mTeacher
						.getTeachingAge());
				teachAgeTv.setText(ssb);
			}

			// The sex array is indexed by getSex() + 1. A sex value of -1 reads entry 0 and 0
			// reads entry 1, so the value must stay within -1 to length minus 2.
			SpannableStringBuilder ssb = StringHelper.formatStyle(Color
					.parseColor("#333333"), getResources().getString(
					R.string.text_style_sex), getResources().getStringArray(
					R.array.sex_array)[mTeacher.getSex() + 1]);
			sexTv.setText(ssb);

			studentCountMtv.setValue(MessageFormat.format(
					getResources().getString(R.string.text_style_student_count),
					mTeacher.getStudentCount()));
			featureTv.setValue(mTeacher.getBrief());
			lessonCountMtv.setValue(MessageFormat.format(getResources()
					.getString(R.string.text_style_lesson_count), mTeacher
					.getLessonCount()));
			reviewCountTv.setText(String.format(
					getResources().getString(R.string.text_reviews_count),
					mTeacher.getReviewerCount()));
			reviewCountTv.setText(String.format(
					getResources().getString(R.string.text_reviews_count),
					mTeacher.getReviewerCount()));
			mutilSkillRb.setRating(mTeacher.getSkillScore());
			mutilServiceRb.setRating(mTeacher.getServiceScore());
			// The latest review block is shown only when a latest judgement exists. The reviewer
			// name is set only if the judgement has a judger.
			if (mTeacher.getLatestJudgement() != null) {
				if (mTeacher.getLatestJudgement().getJudger() != null) {
					reviewerTv.setText(mTeacher.getLatestJudgement().getJudger()
							.getName());
				}
				reviewDateTv.setText(TimeUtil.formatDate(mTeacher
						.getLatestJudgement().getTime(), getResources()
						.getString(R.string.time_format)));
				recentReviewRl.setVisibility(View.VISIBLE);
				reviewContentMtv.setValue(mTeacher.getLatestJudgement()
						.getRemark());
				skillRb.setRating(mTeacher.getLatestJudgement()
						.getAbilityScore());
				serviceRb.setRating(mTeacher.getLatestJudgement()
						.getServiceScore());
			} else {
				recentReviewRl.setVisibility(View.GONE);
			}
			setCertificate(mTeacher.getECs(), degreeAiv, R.string.text_degree);
			setCertificate(mTeacher.getTCs(), teaSeniorityAiv,
					R.string.text_tea_seniority);
			setCertificate(mTeacher.getPCs(), rankAiv, R.string.text_tea_rank);
			setCertificate(mTeacher.getACs(), honorAiv,
					R.string.text_honner_card);

			List<Experience> experiences = mTeacher.getExperiences();
			// Each experience becomes one timed row. An empty or missing experience list falls
			// back to the no-certificate text.
			if (experiences != null && !experiences.isEmpty()) {
				List<TimeAreaInfoView.TimeAreaInfoData> expArray = new ArrayList<TimeAreaInfoView.TimeAreaInfoData>();
				for (Experience experience : experiences) {
					TimeAreaInfoView.TimeAreaInfoData areaInfoData = new TimeAreaInfoView.TimeAreaInfoData(
							experience.getStartDate(),
							experience.getEndDate(), experience.getContent());
					expArray.add(areaInfoData);
				}
				if (expArray != null && !expArray.isEmpty()) {
					teachExpTaiv.setArray((ArrayList<TimeAreaInfoView.TimeAreaInfoData>) expArray);
				} else {
					teachExpTaiv.setNoArray(getResources().getString(
							R.string.text_no_certificte_right));
				}
			} else {
				teachExpTaiv.setNoArray(getResources().getString(
						R.string.text_no_certificte_right));
			}

			List<SuccessCase> successCases = mTeacher.getCases();
			if (successCases != null && !successCases.isEmpty()) {
				List<TimeAreaInfoView.TimeAreaInfoData> caseArray = new ArrayList<TimeAreaInfoView.TimeAreaInfoData>();
				// Success cases pass null as the end date because a case carries only one date.
				for (SuccessCase successCase : successCases) {
					TimeAreaInfoView.TimeAreaInfoData areaInfoData = new TimeAreaInfoView.TimeAreaInfoData(
							successCase.getDate(), null,
							successCase.getContent());
					caseArray.add(areaInfoData);
				}
				if (caseArray != null && !caseArray.isEmpty()) {
					caseTaiv.setArray((ArrayList<TimeAreaInfoView.TimeAreaInfoData>) caseArray);
				} else {
					caseTaiv.setNoArray(getResources().getString(
							R.string.text_no_certificte_right));
				}
			} else {
				caseTaiv.setNoArray(getResources().getString(
						R.string.text_no_certificte_right));
			}
		}
	}

	/**
	 * Shows the certificates in one section and makes each row clickable. Only status 0
	 * (unauthorised) and status 1 (authorised) certificates are kept; any other status is dropped
	 * from both lists.
	 */
	private void setCertificate(List<Certificate> data, AreaInfoView view,
			int titleId) {
		// Kept in step with array, so a clicked row position indexes it directly. It is final so
		// the click listener can capture it.
		final List<Certificate> usefulCertificate = new ArrayList<Certificate>();
		if (data != null && !data.isEmpty()) {
			List<CharSequence> array = new ArrayList<CharSequence>();
			// For example, with statuses [1, 2, 0], array gets two rows and usefulCertificate
			// holds the first and third certificates. Clicking row 1 then reaches the status 0
			// certificate.
			for (Certificate certificate : data) {
				// status 0: not yet authorised, status 1: authorised
				if (certificate.getStatus() == 0) {
					array.add(getResources().getString(
							R.string.text_style_certificte_unAuth));
					usefulCertificate.add(certificate);
				} else if (certificate.getStatus() == 1) {
					array.add(StringHelper.formatStyle(
							getResources().getColor(R.color.textcolor_666666),
							getResources()
									.getString(R.string.text_style_empty),
							certificate.getContent()));
					usefulCertificate.add(certificate);
				}
			}

			// If every certificate had another status, array is empty and the section shows the
			// no-certificate text, the same as for a null or empty list.
			if (array != null && !array.isEmpty()) {
				view.setArray((ArrayList<CharSequence>) array);
				view.setOnAreaInfoClickListener(new AreaInfoView.OnAreaInfoClickListener() {

					@Override
					public void onAreaInfoClick(int position) {
						ImageResource imageResource = usefulCertificate.get(
								position).getPicture();
						// An unauthorised certificate only shows a toast. An authorised one opens
						// PictureExplorer only if it has a picture URL and isPicOpen is true;
						// otherwise it shows the not-published toast.
						if (usefulCertificate.get(position).getStatus() == 0) {
							ToastUtil.alert(TeacherDetailsActivity.this,
									R.string.tip_certificate_unAuth);
						} else if (imageResource == null
								|| imageResource.getUrl() == null
								|| usefulCertificate.get(position)
										.isPicOpen() == false) {
							ToastUtil.alert(TeacherDetailsActivity.this,
									getResources().getString(
											R.string.toast_certificate_no_publish));
						} else {
							Intent intent = new Intent(
									TeacherDetailsActivity.this,
									PictureExplorer.class);
							intent.putExtra("data", imageResource.getUrl());
							startActivity(intent);
						}
					}
				});
			} else {
				view.setNOArray(StringHelper.formatStyle(
						getResources().getColor(R.color.textcolor_666666),
						getResources().getString(R.string.text_style_empty),
						getResources().getString(
								R.string.text_no_certificte_right)));
			}
		} else {
			view.setNOArray(StringHelper.formatStyle(
					getResources().getColor(R.color.textcolor_666666),
					getResources().getString(R.string.text_style_empty),
					getResources().getString(R.string.text_no_certificte_right)));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Reads "status" and "remark" from the message data. A status of 0 means success for both the
	 * detail (19) and comments (20) messages, and any other message id just shows the remark as a
	 * toast.
	 */
	@Override
	public void processMessage(Message msg) {
		super.processMessage(msg);
		int status;
		String remark;
		if (msg != null) {
			Bundle data = msg.getData();
			if (data != null) {
				status = data.getInt("status");
				remark = data.getString("remark");
				switch (msg.what) {
				// teacher detail loaded
				case 19:
					if (status == 0) {
						mTeacher = (Teacher) data.get("data");
						// The details panel is inflated and scrolled to the top before the init
						// methods write to its views.
						inflateLayout(0, 0, R.layout.panel_teacher_details);
						sv_tea_msg.smoothScrollTo(0, 0);
						if (mTeacher != null) {
							// initTeaMsg runs before initVideoCover and initApprove. teacherId is
							// then refreshed from the loaded teacher for later judgement URLs.
							initTeaMsg();
							initVideoCover();
							initApprove();
							teacherId = mTeacher.getID();
						}
					} else {
						// A failed detail load replaces the screen with the network error layout
						// showing the server remark, and changes the title.
						inflateNetErrorLayout(data.getString("remark"));
						titlebar.setTitle(R.string.text_my_teacher);
					}
					break;
				// latest comments loaded
				case 20:
					if (status == 0) {
						// Comments are stored, but only their presence is used here: the recent
						// review block is hidden for a null or empty list and shown otherwise.
						commentList = (List<Judgement>) data.get("data");
						if (commentList == null || commentList.isEmpty()) {
							recentReviewRl.setVisibility(View.GONE);
						} else {
							recentReviewRl.setVisibility(View.VISIBLE);
						}
					}
					break;
				default:
					ToastUtil.alert(this, remark);
					break;
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Selects the dot whose index equals the new page and clears the others. This relies on dotSp
	 * keys running from 0 to size minus 1, as setBannerDots puts them.
	 */
	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dotSp.size(); i++) {
			if (position == i) {
				dotSp.get(i).setDotSelected(true);
			} else {
				dotSp.get(i).setDotSelected(false);
			}
		}
	}

	@Override
	public void refreshUi() {
		// Refreshing reruns the same detail task, so the result arrives again as message 19 and
		// the panel is rebuilt.
		detailTask.execute();
	}
}
