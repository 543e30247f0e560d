/*
 * Keeps a list of notices in the list inherited from DataList, together with an unread count, and
 * is passed between components as a Parcelable. Lookups, updates and deletes match notices by ID
 * with a linear scan and change the list in place. None of these methods changes countUnread, so
 * callers keep it current through setCountUnread.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

/**
 * 描述：公告列表信息
 */
public class NoticeList extends DataList {

	int countUnread;

	/**
	 * The unread count is written after the DataList data, which matches the order the parcel
	 * constructor reads.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(countUnread);
	}

	public static final Parcelable.Creator<NoticeList> CREATOR = new Parcelable.Creator<NoticeList>() {
		@Override
		public NoticeList createFromParcel(Parcel in) {
			return new NoticeList(in);
		}

		@Override
		public NoticeList[] newArray(int size) {
			return new NoticeList[size];
		}
	};

	public NoticeList(Parcel in) {
		super(in);
		setCountUnread(in.readInt());
	}

	public NoticeList() {

	}

	public ArrayList<Notice> setNotices(int version, ArrayList<Notice> notices) {
		return (ArrayList<Notice>) super.setList(version, notices);
	}

	public ArrayList<Notice> setNotices(ArrayList<Notice> notices) {
		return (ArrayList<Notice>) super.setList(notices);
	}

	public ArrayList<Notice> getNotices() {
		return (ArrayList<Notice>) super.getList();
	}

	/**
	 * Returns a separate copy of the range from fromPosition up to but not including toPosition.
	 * Out-of-range bounds make subList throw IndexOutOfBoundsException.
	 */
	public ArrayList<Notice> getNotices(int fromPosition, int toPosition) {
		ArrayList<Notice> notices = getNotices();
		return new ArrayList<Notice>(notices.subList(fromPosition, toPosition));
	}

	public Notice getNotice(String id) {
		Notice notice = null;
		if (id != null) {
			for (Object t : list) {
				Notice n = (Notice) t;
				if (n != null && n.getID().equals(id)) {
					notice = n;
					break;
				}
			}
		}
		return notice;
	}

	/**
	 * Returns false only for a null notice or a null ID, and true otherwise. If a notice with the
	 * same ID exists, the first match is replaced in place. A new ID is inserted at index 0.
	 */
	public boolean updateNotice(Notice notice) {
		boolean result = false;
		Notice n;
		int index = -1;
		if (notice == null || notice.getID() == null) {
			LogUtils.d("The notice is illegal!");
			return result;
		}
		for (int i=0; i<list.size(); i++) {
			n = (Notice) list.get(i);
			if (n != null && n.getID().equals(notice.getID())) {
				index = i;
				break;
			}
		}
		if (index < 0) {
			list.add(0, notice);// 如果不存在，添加到最前面
		} else {
			list.set(index, notice);
		}

		return true;
	}

	/**
	 * Returns false only for a null id. It returns true even when no notice matches, and in that
	 * case nothing changes.
	 */
	public boolean updateNoticeToRead(String id) {
		boolean result = false;
		int index = -1;
		Notice n = null;
		if (id == null) {
			LogUtils.d("The notice is illegal!");
			return result;
		}
		for (int i=0; i<list.size(); i++) {
			n = (Notice) list.get(i);
			if (n != null && n.getID().equals(id)) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			n.setRead(true);
			list.set(index, n);
		}

		return true;
	}

	/**
	 * Looks up the first notice with this ID through getNotice and passes it to list.remove, whose
	 * result is returned. Returns false for a null id or when no notice matches.
	 */
	public boolean deleteNotice(String id) {
		boolean result = false;
		if (id == null) {
			LogUtils.d("The notice is illagal!");
			return result;
		}

		Notice n = getNotice(id);

		if (n != null) {
			result = list.remove(n);
		}

		return result;
	}

	public void setCountUnread(int countUnread) {
		this.countUnread = countUnread;
	}

	public int getCountUnread() {
		return countUnread;
	}
}
