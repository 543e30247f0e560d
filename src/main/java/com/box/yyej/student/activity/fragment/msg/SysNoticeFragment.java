/*
 * Supplies BaseSysNoticeFragment with the notice list held by the PushManager singleton, and opens
 * the notice detail screen for whichever notice the base class reports as tapped.
 */
package com.box.yyej.student.activity.fragment.msg;

import com.box.yyej.fragment.msg.BaseSysNoticeFragment;
import com.box.yyej.sqlite.db.Notice;
import com.box.yyej.student.system.PushManager;
import com.box.yyej.student.utils.IntentControl;

import java.util.ArrayList;

public class SysNoticeFragment extends BaseSysNoticeFragment {

	@Override
	public ArrayList<Notice> getNotices() {
		return PushManager.getInstance().getNotices();
	}

	@Override
	public void startActivityByNotice(Notice notice) {
		this.startActivity(IntentControl.toNoticeDetails(getActivity(), notice));
	}
}
