/*
 * Builds one tab page per order passed in the "data" argument, each page a MyCourseFragment that
 * receives its Order under "data". initPages picks the starting tab by matching the "id" argument
 * against order ids, opening the course detail screen when none matches. Without an id it matches
 * both the "course" and "teacher" arguments, and a miss falls back to tab 0. setTabMark styles the
 * tab views made by createTabView: title, selection, a larger size for the selected tab, and a
 * mark shown when waitPayCount is nonzero. As MyCourseListener it removes ended orders' pages and
 * toggles marks, relying on list and tab positions staying aligned.
 */
package com.box.yyej.student.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.box.yyej.base.bean.Order;
import com.box.yyej.base.ui.fragment.BaseFragment;
import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.base.ui.view.smarttablayout.SmartTabLayout;
import com.box.yyej.base.ui.view.viewpager.FragmentPagerItem;
import com.box.yyej.base.ui.view.viewpager.FragmentPagerItems;
import com.box.yyej.base.ui.view.viewpager.FragmentStatePagerItemAdapter;
import com.box.yyej.student.R;
import com.box.yyej.student.utils.IntentControl;

import java.util.List;

public class CourseFragment extends BaseFragment implements MyCourseFragment.MyCourseListener, SmartTabLayout.TabProvider {
    private FragmentStatePagerItemAdapter adapter;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * getLong returns 0 when the key is absent, and 0 switches initPages to course and teacher
     * matching.
     */
    private long orderId;
    /**
     * Indexes in this list match pager and tab positions; onEndCourseListener removes entries from
     * it.
     */
    private List<Order> orders;
    private MultipleStatusView multipleStatusView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_course, container, false);
        tabLayout = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        multipleStatusView = (MultipleStatusView) view.findViewById(R.id.multipleStatusView);

        // Without arguments, orders stays null and initPages shows the empty view.
        if (getArguments() != null) {
            orders = getArguments().getParcelableArrayList("data");
            orderId = getArguments().getLong("id");
        }
        initPages();
        return view;
    }

    private void initPages() {
        if (orders != null && !orders.isEmpty()) {
            // -1 means no order matched yet; every later use maps it to tab 0.
            int tab = -1;

            if (getArguments() != null) {
                if (orderId != 0) {
                    for (int i = 0; i < orders.size(); i++) {
                        if (orders.get(i).id == orderId) {
                            tab = i;
                            break;
                        }
                    }
                    if (tab == -1) {
                        // Example: an id of 42 that matches no order opens course detail for 42,
                        // while the pager is still built with tab 0 selected.
                        startActivity(IntentControl.toCourseDetail(getActivity(), orderId));
                    }
                } else {
                    // Both ids must match; a missing key reads as 0, so it matches only orders
                    // whose own value is 0.
                    long courseId = getArguments().getLong("course", 0);
                    long teacherId = getArguments().getLong("teacher", 0);
                    for (int i = 0; i < orders.size(); i++) {
                        if (courseId == orders.get(i).courseId && teacherId == orders.get(i).teacherId) {
                            tab = i;
                            break;
                        }
                    }
                }
            }

            FragmentPagerItems pagers = new FragmentPagerItems(getActivity());
            for (Order order : orders) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", order);
                pagers.add(FragmentPagerItem.of(order.subjectName, MyCourseFragment.class, bundle));
            }

            // Set before setViewPager, so the tabs are built from createTabView's layout, which
            // provides the title and mark views that setTabMark looks up.
            tabLayout.setCustomTabView(this);

            adapter = new FragmentStatePagerItemAdapter(getChildFragmentManager(), pagers);

            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(tab == -1 ? 0 : tab);
            // setViewPager creates the tab views, so it has to run before setTabMark reads them
            // with getTabAt.
            tabLayout.setViewPager(viewPager);
            setTabMark(orders, tab == -1 ? 0 : tab);

        } else {//空视图
            multipleStatusView.showEmpty();
        }
    }

    /**
     * Expects exactly one tab per order. The selected tab gets the R.dimen.title pixel size and
     * the others get R.dimen.subhead.
     */
    private void setTabMark(List<Order> orders, int tab) {
        if (tabLayout != null) {
            for (int i = 0; i < orders.size(); i++) {
                View tabTitle = tabLayout.getTabAt(i);
                //字体大小
                TextView tvTitle = ((TextView) tabTitle.findViewById(R.id.tab_title));
                tvTitle.setText(orders.get(i).subjectName);
                tabTitle.setSelected(tab == i);
                viewPager.setCurrentItem(tab);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (tab == i ? getResources().getDimensionPixelSize(R.dimen.title) : getResources().getDimensionPixelSize(R.dimen.subhead)));
                View view = tabTitle.findViewById(R.id.custom_tab_notification_mark);
                view.setVisibility(orders.get(i).waitPayCount == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        // Every tab uses the same layout; position and adapter are not used.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.view_tab_notification_mark, container, false);
    }

    /**
     * 结束课程后刷新订单状态
     *
     * @param id
     */
    @Override
    public void onEndCourseListener(long id) {
        // Removes the first matching order and the page at the same index so list and pager stay
        // aligned. It then reattaches the pager so the tab strip is rebuilt, and restyles the tabs
        // with tab 0 selected.
        if (orders != null && !orders.isEmpty()) {
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).id == id) {
                    orders.remove(i);
                    adapter.removePage(i);
                    adapter.notifyDataSetChanged();
                    tabLayout.setViewPager(viewPager);
                    setTabMark(orders, 0);
                    break;
                }
            }

            if (adapter.getCount() == 0) {
                return;
            }

        }
    }

    @Override
    public void onMarkStatusChangeListener(int markCount, long orderId) {
        // A linear scan by order id; the matching index is also the tab index, and only that tab's
        // mark changes.
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).id == orderId) {
                View view = tabLayout.getTabAt(i).findViewById(R.id.custom_tab_notification_mark);
                view.setVisibility(markCount == 0 ? View.GONE : View.VISIBLE);
                return;
            }
        }

    }
}
