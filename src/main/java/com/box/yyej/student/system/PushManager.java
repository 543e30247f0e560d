/*
 * Holds the current user's notices and lesson reviews, read from DatabaseManager on first use and
 * again after reset(). Every notice or review method calls load() first, and each change is
 * written to the database only after the cache accepts it. Chat messages are kept only in memory,
 * one list per conversation partner, plus a recent list holding each partner's latest message
 * under the current user's ID. The notice unread count is kept by hand, while the chat count is
 * summed from the chat library's conversations. All state sits in one shared singleton guarded by
 * its lock.
 */
package com.box.yyej.student.system;

import com.box.yyej.data.ChatMessage;
import com.box.yyej.data.ChatMessageList;
import com.box.yyej.data.LessonReview;
import com.box.yyej.data.LessonReviewList;
import com.box.yyej.data.RecentChatMessageList;
import com.box.yyej.sqlite.cache.NoticeList;
import com.box.yyej.sqlite.db.Notice;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 推送内容管理 of the older version: notices (with their list version and unread count) and
 * lesson reviews, cached here and kept in the older database (DatabaseManager); chat messages by
 * conversation partner and the latest one of each, in memory; the chat unread count is the chat
 * SDK's. Not to be confused with the push SDK's com.igexin.sdk.PushManager.
 */
public class PushManager {

	public static final String VERSION_NAME_NOTICES = "notices_version";

	private static PushManager instance;

	private final NoticeList notices = new NoticeList();
	private final LessonReviewList lessonReviews = new LessonReviewList();
	private final HashMap<String, ChatMessageList> chatMessages = new HashMap<String, ChatMessageList>();
	private final RecentChatMessageList recentChatMessages = new RecentChatMessageList();
	private int chatUnreadCount;
	private boolean loaded;

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	/**
	 * Reads the stored notices and lesson reviews once after start or reset().
	 */
	private void load() {
		if (loaded) {
			return;
		}
		// Set before reading, so a load that throws is not retried until reset().
		loaded = true;
		DatabaseManager db = DatabaseManager.getInstance();
		notices.setNotices(db.readDataVersion(VERSION_NAME_NOTICES), db.readNotices(""));
		notices.setCountUnread((int) db.getUnReadNoticeNum(""));
		// Reviews are stored with version 0.
		lessonReviews.setLessonReviews(0, db.readLessonReviews(""));
		resetChatUnreadCount();
	}

	/**
	 * Drops what is cached; the next call reads the stores again.
	 */
	public synchronized void reset() {
		// The chat unread count is left as it is; the next load() counts it again.
		notices.reset();
		notices.setCountUnread(0);
		lessonReviews.reset();
		chatMessages.clear();
		recentChatMessages.reset();
		loaded = false;
	}

	private static <T> ArrayList<T> range(ArrayList<T> list, int start, int end) {
		// Returns a new list of items start to end-1, with end cut to the size. Example: with 5
		// items, range(2, 10) gives items 2 to 4, and range(5, 6) gives an empty list.
		if (list == null || start < 0 || start >= list.size() || end <= start) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(list.subList(start, Math.min(end, list.size())));
	}

	// ---- notices

	public synchronized ArrayList<Notice> getNotices() {
		load();
		return new ArrayList<Notice>(notices.getNotices());
	}

	public synchronized ArrayList<Notice> getNotices(int start, int end) {
		load();
		return range(notices.getNotices(), start, end);
	}

	public synchronized int getNoticesVersion() {
		load();
		return notices.getVersion();
	}

	public synchronized void updateNoticesVersion(int version) {
		load();
		notices.setVersion(version);
		DatabaseManager.getInstance().updateDataVersion(VERSION_NAME_NOTICES, version);
	}

	public synchronized boolean updateNotice(Notice notice) {
		load();
		boolean ret = notices.updateNotice(notice);
		if (ret) {
			ret = DatabaseManager.getInstance().updateNotice("", notice);
		}
		return ret;
	}

	public synchronized boolean deleteNotice(String id) {
		load();
		// Taken before deleting so its read state can still lower the unread count.
		Notice notice = notices.getNotice(id);
		boolean ret = notices.deleteNotice(id);
		if (ret) {
			// The count never goes below 0.
			if (!notice.isRead() && notices.getCountUnread() > 0) {
				notices.setCountUnread(notices.getCountUnread() - 1);
			}
			ret = DatabaseManager.getInstance().deleteNotice("", id);
		}
		return ret;
	}

	public boolean deleteNotice(Notice notice) {
		return notice != null && deleteNotice(notice.getID());
	}

	/** A notice has come by push. */
	public synchronized void addNoticeUnreadCount() {
		load();
		// Changes only the in-memory count; nothing is written here.
		notices.setCountUnread(notices.getCountUnread() + 1);
	}

	/** The notice has been read. */
	public synchronized void clearNoticeUnreadCount(String id) {
		load();
		// Lowers the count only when the cache reports the notice updated, so marking the same
		// notice twice counts once. The database write runs either way.
		if (notices.updateNoticeToRead(id) && notices.getCountUnread() > 0) {
			notices.setCountUnread(notices.getCountUnread() - 1);
		}
		DatabaseManager.getInstance().updateNoticeToRead("", id);
	}

	/** Unread notices and chat messages together. */
	public synchronized int getPushUnreadCount() {
		load();
		// The chat part is the value last counted by resetChatUnreadCount, not a live figure.
		return notices.getCountUnread() + chatUnreadCount;
	}

	// ---- chat messages

	/** Counts the unread messages of every conversation again. */
	public synchronized void resetChatUnreadCount() {
		int count = 0;
		// Sums unread messages across every conversation the chat library holds.
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			count += conversation.getUnreadMsgCount();
		}
		chatUnreadCount = count;
	}

	public synchronized boolean updateChatMessage(String personId, ChatMessage msg) {
		if (personId == null || msg == null) {
			return false;
		}
		// A partner's list is created the first time one of their messages arrives.
		ChatMessageList list = chatMessages.get(personId);
		if (list == null) {
			list = new ChatMessageList();
			list.setTarget(personId);
			chatMessages.put(personId, list);
		}
		if (!list.updateChatMessage(msg)) {
			return false;
		}
		// The recent list is updated only after the partner's list accepted the message.
		recentChatMessages.updateChatMessage(UserManager.getInstance().getUserID(), msg);
		return true;
	}

	public synchronized boolean deleteChatMessage(String personId, String msgId) {
		ChatMessageList list = personId == null ? null : chatMessages.get(personId);
		if (list == null || !list.deleteChatMessage(msgId)) {
			return false;
		}
		String me = UserManager.getInstance().getUserID();
		ArrayList<ChatMessage> rest = list.getChatMessages();
		// With no message left, the partner leaves the recent list; otherwise the last message
		// still held takes their place.
		if (rest.isEmpty()) {
			recentChatMessages.deleteChatMessageByTarget(me, personId);
		} else {
			recentChatMessages.updateChatMessage(me, rest.get(rest.size() - 1));
		}
		return true;
	}

	public synchronized ArrayList<ChatMessage> getChatMessages(String personId, int start, int end) {
		ChatMessageList list = personId == null ? null : chatMessages.get(personId);
		return list == null ? new ArrayList<ChatMessage>() : range(list.getChatMessages(), start, end);
	}

	/** The latest message of each conversation, newest first. */
	public synchronized ArrayList<ChatMessage> getRecentChatMessages(int start, int end) {
		return range(recentChatMessages.getChatMessages(), start, end);
	}

	// ---- lesson reviews

	public synchronized ArrayList<LessonReview> getLessonReviews(int start, int end) {
		load();
		return range(lessonReviews.getLessonReviews(), start, end);
	}

	public synchronized boolean updateLessonReview(LessonReview review) {
		load();
		boolean ret = lessonReviews.updateLessonReview(review);
		if (ret) {
			ret = DatabaseManager.getInstance().updateLessonReview("", review);
		}
		return ret;
	}

	public synchronized boolean deleteLessonReview(LessonReview review) {
		load();
		// A null review is rejected before the cache is touched.
		boolean ret = review != null && lessonReviews.deleteLessonReview(review.getID());
		if (ret) {
			ret = DatabaseManager.getInstance().deleteLessonReview(review.getID());
		}
		return ret;
	}
}
