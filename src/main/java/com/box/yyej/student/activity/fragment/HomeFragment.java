/*
 * Builds the student home screen: a search bar, interest shortcuts, a fixed grid of subjects, a
 * banner carousel with a middle advert, recommended teachers and an activity list. Views are bound
 * and sized by the injection annotations on the fields. initView wires adapters and listeners.
 * onResume starts each loading task only for a section that is still empty, so returning to the
 * screen does not refetch loaded data. processMessage routes each reply by msg.what. Every tap
 * that opens another screen first checks login and shows a login dialog instead when the user is
 * not logged in.
 */
package com.box.yyej.student.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.activity.BaseFragment;
import com.box.yyej.data.Action;
import com.box.yyej.sqlite.db.ActivityInfo;
import com.box.yyej.sqlite.db.Banner;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.student.R;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.storage.SharedPreferencesUtil;
import com.box.yyej.student.system.ClientManager;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.GettingActivityInfoListTask;
import com.box.yyej.student.task.GettingBannerListTask;
import com.box.yyej.student.task.GettingRecommendTeacherListTask;
import com.box.yyej.student.ui.CitySearchView;
import com.box.yyej.student.ui.HomeInterestView;
import com.box.yyej.student.utils.CommonTools;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.ActivityInfoItem;
import com.box.yyej.ui.DividerItemDecoration;
import com.box.yyej.ui.HomeBannerView;
import com.box.yyej.ui.NearTeacherListItem;
import com.box.yyej.ui.NoContentRecyclerView;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.box.yyej.ui.recycler.FullyGridLayoutManager;
import com.box.yyej.ui.recycler.FullyLinearLayoutManager;
import com.lidroid.xutils.ACache;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

//主页
public class HomeFragment extends BaseFragment implements View.OnClickListener,
		HomeInterestView.OnInterestItemClickListener, RecyclerViewAdapter.OnItemClickListener,
		HomeBannerView.OnBanerClickListener {

	@ViewInject(id = R.id.ll_container)
	private LinearLayout containerLl;

	@MarginsInject(top = 16)
	@ViewInject(id = R.id.csv_search, width = 680, height = 68)
	private CitySearchView citySearchView;
	@ViewInject(id = R.id.hiv_interest, height = 112)
	private HomeInterestView homeInterestView;
	@ViewInject(id = R.id.lv_subjects)
	@PaddingInject(top = 28, bottom = 28)
	private NoContentRecyclerView subjectLv;

	@ViewInject(id = R.id.lv_teachers)
	private NoContentRecyclerView teachersLv;

	@ViewInject(id = R.id.activityInfoRv)
	private RecyclerView activityInfoRv;

	@ViewInject(id = R.id.activityInfoRl)
	private RelativeLayout activityInfoRl;

	@ViewInject(height = 96, id = R.id.rl_search)
	private RelativeLayout searchRL;

	@ViewInject(height = 120, id = R.id.iv_middle_ad)
	private ImageView middleAdIv;

	@ViewInject(height = 96, id = R.id.tv_kf)
	private TextView kftv;

	/**
	 * activityInfos and banners stay null until their replies arrive, and onResume treats null or
	 * empty as not loaded yet.
	 */
	private ArrayList<ActivityInfo> activityInfos;
	private List<Banner> banners;

	@ViewInject(height = 240, id = R.id.homeBanner)
	private HomeBannerView homeBanner;

	/**
	 * One drawable per entry of getSubjects, in the same order, because handleItem indexes this
	 * array by adapter position; adding a subject without adding an icon here would go past the
	 * end of the array.
	 */
	private int[] subjectImgRes = new int[] { R.drawable.home_icon_yueqi1,
			R.drawable.home_icon_yueqi2, R.drawable.home_icon_yueqi3,
			R.drawable.home_icon_yueqi4, R.drawable.home_icon_yueqi5,
			R.drawable.home_icon_yueqi6, R.drawable.home_icon_yueqi7,
			R.drawable.home_icon_more };

	private RecyclerViewAdapter<ActivityInfo> ativityInfoAdapter;
	private RecyclerViewAdapter<Teacher> recommendAdapter;
	/**
	 * Holds the last banner with show type 1 from the latest banner reply; while it is null,
	 * tapping the middle advert does nothing.
	 */
	Banner middleBanner = null;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home;
	}

	@Override
	public void initView() {
		citySearchView.inputEt.setOnClickListener(this);
		homeInterestView.setOnInterestItemListener(this);
		kftv.setCompoundDrawablePadding(ViewTransformUtil.layoutWidth(
				getActivity(), 2));
		kftv.setCompoundDrawables(
				ViewTransformUtil.getTransformDrawable(getActivity(),
						R.drawable.icon_kefu), null, null, null);
		homeBanner.setOnBanerClickListener(this);

		// Four columns, so the eight fixed subjects fill two rows.
		subjectLv.setLayoutManager(new FullyGridLayoutManager(getActivity(), 4));
		RecyclerViewAdapter<Subject> subjectAdapter = new RecyclerViewAdapter<Subject>(
				getActivity(), getSubjects()) {
			@Override
			public TextView instantingGenerics() {
				TextView mTv = new TextView(getActivity());
				mTv.setTextColor(Color.parseColor("#999999"));
				mTv.setGravity(Gravity.CENTER);
				mTv.setCompoundDrawablePadding(ViewTransformUtil.layoutHeigt(
						getActivity(), 10));
				mTv.setBackgroundColor(Color.WHITE);
				mTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimensionPixelSize(R.dimen.sp14));
				int padding = ViewTransformUtil.layoutHeigt(getActivity(), 12);
				mTv.setPadding(0, padding, 0, padding);
				return mTv;
			}

			@Override
			protected void handleItem(View itemView, int position) {
				super.handleItem(itemView, position);
				TextView mTv = (TextView) itemView;
				Subject mSubject = getItem(position);
				mTv.setText(mSubject.getName());
				mTv.setCompoundDrawablesWithIntrinsicBounds(0,
						subjectImgRes[position], 0, 0);
				// The tag carries the Subject so the click listener can read it back from the
				// view.
				mTv.setTag(mSubject);
			}
		};
		subjectAdapter
				.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(View item) {
						if (!SharedPreferencesUtil.getInstance().isLogined()) {
							CommonTools.createLoginDialog(getActivity()).show();
							return;
						}
						if (item.getTag() != null
								&& item.getTag() instanceof Subject) {
							Subject mSubject = (Subject) item.getTag();
							// The ID "-1" marks the final More entry, which opens the
							// more-subjects screen with no transition animation; any other subject
							// opens the nearby teacher list for that subject.
							if ("-1".equals(mSubject.getID())) {
								startActivity(IntentControl
										.toMoreSubject(getActivity()));
								getActivity().overridePendingTransition(0, 0);
								return;
							}
							startActivity(IntentControl.toNearTeacherList(
									getActivity(), mSubject));
						}
					}
				});
		subjectLv.setAdapter(subjectAdapter);

		ativityInfoAdapter = new RecyclerViewAdapter<ActivityInfo>(
				getActivity(), new ArrayList<ActivityInfo>()) {

			@Override
			public View instantingGenerics() {
				return new ActivityInfoItem(getActivity());
			}
		};
		ativityInfoAdapter
				.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(View item) {
						if (!SharedPreferencesUtil.getInstance().isLogined()) {
							CommonTools.createLoginDialog(getActivity()).show();
							return;
						}
						// The cast holds because instantingGenerics creates only ActivityInfoItem
						// views; the web page URL is built from the item's ID by ServerConfig.
						ActivityInfoItem itme = (ActivityInfoItem) item;
						startActivity(IntentControl.toShareWebView(
								getActivity(),
								ServerConfig.getActivityInfo(itme.value.getId()),
								itme.value.getTitle(), itme.value.getContent()));

					}
				});
		activityInfoRv.setHasFixedSize(true);
		activityInfoRv.addItemDecoration(new DividerItemDecoration(
				getActivity(), 1));
		activityInfoRv.setLayoutManager(new FullyLinearLayoutManager(
				getActivity()));
		activityInfoRv.setAdapter(ativityInfoAdapter);

		recommendAdapter = new RecyclerViewAdapter<Teacher>(getActivity(),
				new ArrayList<Teacher>()) {

			@Override
			public NearTeacherListItem instantingGenerics() {
				return new NearTeacherListItem(context);
			}
		};
		recommendAdapter.setOnItemClickListener(this);

		teachersLv.setHasFixedSize(true);
		teachersLv.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
		teachersLv.setAdapter(recommendAdapter);

		// The middle advert reuses onBanerClick with the middle banner's action, so it gets the
		// same login check and intent lookup as the carousel.
		middleAdIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (middleBanner != null) {
					onBanerClick(middleBanner.getAction());
				}
			}
		});

	}

	/**
	 * Loading is started in onResume rather than here.
	 */
	@Override
	public void initData() {
	}

	// 首页展示的科目，最后一项为“更多”
	private ArrayList<Subject> getSubjects() {
		// Subject IDs are fixed strings here, not looked up; the order must match subjectImgRes.
		ArrayList<Subject> subjects = new ArrayList<Subject>();
		subjects.add(new Subject("d095122eb8614cf4a8f240b2ec4ae4a1", "钢琴"));
		subjects.add(new Subject("2f653a1b798741ef8cc240c060194847", "小提琴"));
		subjects.add(new Subject("0529426051194410a3c97a9c80fcf48b", "长笛"));
		subjects.add(new Subject("168f287967b242129f704edd4715e815", "架子鼓"));
		subjects.add(new Subject("e3c82e2798c4415ea74c667ec9bbd313", "萨克斯"));
		subjects.add(new Subject("abcdc62a93b345b18ba4995b94997126", "古筝"));
		subjects.add(new Subject("178a28b950004cb89dd40c7e3ac64cc9", "吉他"));
		subjects.add(new Subject("-1", "更多"));
		return subjects;
	}

	@Override
	public void onBanerClick(Action mAction) {
		if (!SharedPreferencesUtil.getInstance().isLogined()) {
			CommonTools.createLoginDialog(getActivity()).show();
			return;
		}
		Intent intent = CommonTools.getIntentByAction(getActivity(), mAction);
		if (intent == null) {
			intent = CommonTools
					.getIntentByUrl(getActivity(), mAction.toString());
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@OnClick(R.id.tv_kf)
	private void onKfClick(View v) {
		if (!SharedPreferencesUtil.getInstance().isLogined()) {
			CommonTools.createLoginDialog(getActivity()).show();
			return;
		}
		startActivity(IntentControl.toImOnlineService(getActivity()));
	}

	@OnClick(R.id.tv_activity_info_more)
	private void onActivityInfoMoreClick(View view) {
		if (!SharedPreferencesUtil.getInstance().isLogined()) {
			CommonTools.createLoginDialog(getActivity()).show();
			return;
		}
		startActivity(IntentControl.toMoreActivityInfo(getActivity()));
	}

	/**
	 * Sorts banners by show type: 0 goes to the carousel, 1 becomes the middle advert (a later one
	 * replaces an earlier one), and 2 has its URL cached under a fixed key. Other show types are
	 * ignored.
	 */
	private void responseGettingBanner(List<Banner> data) {
		ArrayList<Banner> bannerArray = new ArrayList<Banner>();
		if (data != null && !data.isEmpty()) {
			for (Banner b : data) {
				if (b.getShowType() == 0) {
					bannerArray.add(b);
				} else if (b.getShowType() == 1) {
					middleBanner = b;
				} else if (b.getShowType() == 2) {
					// The cache lifetime defaults to 7 * 24 * 60 * 60 = 604800 seconds; with an
					// expiry time set, it is the seconds left until then, e.g. 7200 when that time
					// is two hours ahead.
					int expired = 7 * 24 * 60 * 60;
					if (b.getExpiredTime() != null) {
						expired = (int) ((b.getExpiredTime().getTime() - System
								.currentTimeMillis()) / 1000);
					}
					ACache.get(getActivity()).put("cacha_loading_pic",
							b.getUrl(), expired);
				}
			}
			// The carousel is hidden only when the reply is null or empty; a reply with no type-0
			// banners still sets an empty carousel.
			homeBanner.setBannerData(bannerArray);
			homeBanner.setBannerDot(R.drawable.banner_dot_on,
					R.drawable.banner_dot);
			if (middleBanner != null) {
				Picasso.with(getActivity()).load(middleBanner.getUrl()).fit()
						.into(middleAdIv);
				middleAdIv.setVisibility(View.VISIBLE);
			}
		} else {
			homeBanner.setVisibility(View.GONE);
		}
	}

	/**
	 * A successful reply is appended to the teachers already shown, and an empty page shows a
	 * no-more-data toast; a failed reply shows the server's remark.
	 */
	private void responseGettingTeachers(ArrayList<Teacher> data, int status,
			String remark) {
		if (status == 0) {
			if (recommendAdapter.isEmpty()) {

				teachersLv.notifyDataSetChanged();
			}
			if (data != null && !data.isEmpty()) {
				recommendAdapter.addAll(data);
				teachersLv.notifyDataSetChanged();
			} else {
				ToastUtil.alert(getActivity(), R.string.tip_not_more_data);
			}
		} else {
			ToastUtil.alert(getActivity(), remark);
		}
	}

	@Override
	public void processMessage(Message msg) {
		super.processMessage(msg);
		if (msg == null)
			return;
		Bundle bundle = msg.getData();
		if (bundle == null) {
			return;
		}
		String remark = bundle.getString("remark");
		int status = bundle.getInt("status");
		switch (msg.what) {
		case MessageWhats.WHAT_GETTING_RECOMMEND_TEACHER_LIST:
			ArrayList<Teacher> data = bundle.getParcelableArrayList("data");
			responseGettingTeachers(data, status, remark);
			break;

		case MessageWhats.WHAT_GETTING_BANNER_LIST:
			if (status != 0) {
				ToastUtil.alert(getActivity(), remark);
				homeBanner.setVisibility(View.GONE);
			} else {
				// The banner list is read from ClientManager, not from the message bundle.
				banners = ClientManager.getInstance().getBanners();
				responseGettingBanner(banners);
			}
			break;

		case MessageWhats.WHAT_GET_ACTIVITY_INFOLIST:
			activityInfos = bundle.getParcelableArrayList("data");
			// Clearing first makes each reply replace the list rather than add to it, and an empty
			// reply hides the whole activity section.
			ativityInfoAdapter.notifyClear();
			if (activityInfos != null && !activityInfos.isEmpty()) {
				activityInfoRl.setVisibility(View.VISIBLE);
				ativityInfoAdapter.notifyAddAll(activityInfos);
			} else {
				activityInfoRl.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Tasks start only while the fragment is visible, so a hidden home page does not load.
		if (isVisible()) {
			if (recommendAdapter.isEmpty()) {
				// Recommended teachers are requested for the current site held by UserManager.
				new GettingRecommendTeacherListTask(handler, UserManager
						.getInstance().getCurrentSite(), "", this).execute();
			}
			if (banners == null || banners.isEmpty()) {
				new GettingBannerListTask(handler, null).execute();
			}
			if (activityInfos == null || activityInfos.isEmpty()) {
				new GettingActivityInfoListTask(handler, 0, 3, 0, "", null)
						.execute();
			}

		}

	}

	@Override
	public void onClick(View v) {
		if (!SharedPreferencesUtil.getInstance().isLogined()) {
			CommonTools.createLoginDialog(getActivity()).show();
			return;
		}
		startActivity(IntentControl.toSearchTeacher(getActivity()));
	}

	@Override
	public void onNearTeacher() {
		if (!SharedPreferencesUtil.getInstance().isLogined()) {
			CommonTools.createLoginDialog(getActivity()).show();
			return;
		}
		startActivity(IntentControl.toNearTeacherList(getActivity()));
	}

	@Override
	public void onPublishingStudy() {
		if (!SharedPreferencesUtil.getInstance().isLogined()) {
			CommonTools.createLoginDialog(getActivity()).show();
			return;
		}
		startActivity(IntentControl.toPublishingStudyNotice(getActivity()));
	}

	@Override
	public void onItemClick(View item) {
		NearTeacherListItem nearItem = (NearTeacherListItem) item;
		if (!SharedPreferencesUtil.getInstance().isLogined()) {
			CommonTools.createLoginDialog(getActivity()).show();
			return;
		}
		startActivity(IntentControl.toTeacherDetail(getActivity(),
				nearItem.value.getID()));

	}

}
