/*
 * Notice cache that adds an unread counter to the base versioned list. The counter is set only
 * through setCountUnread and travels in the parcel after the base fields. Marking a notice read or
 * deleting one leaves the counter unchanged. Lookups match by ID, and the update methods change
 * the list in place.
 */
package com.box.yyej.sqlite.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.yyej.sqlite.db.Notice;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class NoticeList extends DataList {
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

	int countUnread;

	public NoticeList() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(countUnread);
	}

	/**
	 * The base constructor must read its fields first, because writeToParcel writes countUnread
	 * after them.
	 */
	public NoticeList(Parcel parcel) {
		super(parcel);
		setCountUnread(parcel.readInt());
	}

	public ArrayList<Notice> setNotices(int version, ArrayList<Notice> list) {
		return (ArrayList<Notice>) super.setList(version, list);
	}

	public ArrayList<Notice> setNotices(ArrayList<Notice> list) {
		return (ArrayList<Notice>) super.setList(list);
	}

	public ArrayList<Notice> getNotices() {
		return (ArrayList<Notice>) super.getList();
	}

	/**
	 * Copies a sublist with start inclusive and end exclusive, so (0, 5) on ten notices gives the
	 * first five; bounds outside the list throw IndexOutOfBoundsException.
	 */
	public ArrayList<Notice> getNotices(int start, int end) {
		return new ArrayList<Notice>(getNotices().subList(start, end));
	}

	public Notice getNotice(String notice) {
		Notice p;

		if (notice != null) {

			for (Object t : list) {
				if (t != null) {
					p = (Notice) t;
					if (p.getID().equals(notice)) {
						return p;
					}
				}
			}

		}

		return null;
	}

	/**
	 * A new ID is inserted at the front; an existing ID is replaced at its position.
	 */
	public boolean updateNotice(Notice notice) {
		boolean isOK = false;

		if ((notice == null) || (notice.getID() == null)) {
			LogUtils.d("The notice is illegal!");
		} else {
			int index = -1;
			Notice p;
			for (int i = 0; i < list.size(); i++) {
				p = (Notice) list.get(i);

				if ((p != null) && (p.getID().equals(notice.getID()))) {
					index = i;
					break;
				}
			}

			if (index < 0) {
				list.add(0, notice);
			} else {
				list.set(index, notice);
			}

			isOK = true;
		}

		return isOK;
	}

	/**
	 * 更新读过了才返回真
	 * 
	 * @param noticeId
	 */
	public boolean updateNoticeToRead(String noticeId) {
		boolean isOK = false;

		if (noticeId == null) {
			LogUtils.d("The notice is illegal!");
		} else {
			int index = -1;
			Notice p = null;
			// Only the first notice with this ID that is still unread gets flagged; if that notice
			// was already read, the result stays false. The flag is set on the stored object
			// itself, so writing it back with set keeps the same reference.
			for (int i = 0; i < list.size(); i++) {
				p = (Notice) list.get(i);

				if ((p != null) && (p.getID().equals(noticeId)) && (p.isRead() == false)) {
					index = i;
					isOK = true;
					p.setRead(true);
					break;
				}
			}

			if (index >= 0) {
				list.set(index, p);
			}

		}

		return isOK;
	}

	public boolean deleteNotice(String notice) {
		boolean isOK = false;

		if (notice == null) {
			LogUtils.d("The notice is illagal!");
		} else {
			Notice p = getNotice(notice);
			if (p != null) {
				isOK = list.remove(p);
			}
		}

		return isOK;
	}

	public void setCountUnread(int count) {
		this.countUnread = count;
	}

	public int getCountUnread() {
		return this.countUnread;
	}
}
