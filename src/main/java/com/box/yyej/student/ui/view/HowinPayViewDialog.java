/*
 * One-time payment guide shown as a dialog with three swipeable HowinPayFragment pages, each given
 * index 0, 1 or 2 under "data". createViewDialog shows it only while the "howin_pay_prompt" flag
 * is unset. The close button sets the flag before dismissing, so after that the dialog is no
 * longer shown. Any RxBus event dismisses it without setting the flag; that subscription is opened
 * in onCreateView and closed in onDestroyView.
 */
package com.box.yyej.student.ui.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.base.ui.view.smarttablayout.SmartTabLayout;
import com.box.yyej.base.ui.view.viewpager.FragmentPagerItem;
import com.box.yyej.base.ui.view.viewpager.FragmentPagerItemAdapter;
import com.box.yyej.base.ui.view.viewpager.FragmentPagerItems;
import com.box.yyej.base.utils.RxBus;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.fragment.HowinPayFragment;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

/*
 *   支付指南对话框
 */
public class HowinPayViewDialog extends DialogFragment {
	/**
	 * Held so onDestroyView can unsubscribe; reset to null there so a second teardown does
	 * nothing.
	 */
	private Subscription busSubscription;
	/**
	 * Each call while the flag is unset creates and shows a new instance, so two calls before the
	 * user closes the first give two dialogs.
	 */
	public static void createViewDialog(FragmentManager manager) {
		if (!PreferencesUtil.getBooleanValue("howin_pay_prompt")) {
			HowinPayViewDialog viewDialog = new HowinPayViewDialog();
			viewDialog.show(manager, "");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.view_howin_pay, container);
		// Requested here because a window feature must be set before the dialog's content is
		// installed, which happens after onCreateView returns.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Outside taps don't dismiss the guide; closing it through the close button is what sets
		// the flag.
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().setBackgroundDrawableResource(
				R.drawable.shape_white_rect_8);
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		SmartTabLayout viewPagerTab = (SmartTabLayout) view
				.findViewById(R.id.tab);
		final ImageView closeIv = (ImageView) view.findViewById(R.id.iv_close);
		// The int under "data" is the only difference between the three pages; page order follows
		// insertion 0, 1, 2, and titles are left empty.
		Bundle bundle1 = new Bundle();
		bundle1.putInt("data", 0);
		FragmentPagerItem page1 = FragmentPagerItem.of("", HowinPayFragment.class, bundle1);

		Bundle bundle2 = new Bundle();
		bundle2.putInt("data", 1);
		FragmentPagerItem page2 = FragmentPagerItem.of("", HowinPayFragment.class,
				bundle2);

		Bundle bundle3 = new Bundle();
		bundle3.putInt("data", 2);
		FragmentPagerItem page3 = FragmentPagerItem.of("", HowinPayFragment.class,
				bundle3);

		FragmentPagerItems pages = new FragmentPagerItems(getContext());
		pages.add(page1);
		pages.add(page2);
		pages.add(page3);

		// Child fragment manager ties the page fragments to this dialog's lifetime instead of the
		// host activity's.
		final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
				getChildFragmentManager(), pages);
		viewPager.setAdapter(adapter);
		viewPagerTab.setViewPager(viewPager);
		// Any object posted on the bus, whatever its type, dismisses the dialog; super.onNext is
		// kept so BaseSubscriber's own handling still runs.
		busSubscription = RxBus.getInstance().toObservable().subscribe(new BaseSubscriber<Object>(){
			@Override
			public void onNext(Object o) {
				super.onNext(o);
				dismiss();
			}
		});
		RxView.clicks(closeIv)
				.throttleFirst(200, TimeUnit.MILLISECONDS)
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						// Flag is written before dismissing so createViewDialog refuses on every
						// later call.
						PreferencesUtil.putBooleanValue("howin_pay_prompt", true);
						HowinPayViewDialog.this.dismiss();
					}
				});
		return view;
	}

	@Override
	public void onDestroyView() {
		// Unsubscribing before super ends the bus link with the view, so later events no longer
		// reach a dialog whose view is gone.
		if (busSubscription != null) {
			busSubscription.unsubscribe();
			busSubscription = null;
		}
		super.onDestroyView();
	}

}
