/*
 * Keeps lesson tables in a list in memory and mirrors each change to DatabaseManager. A change is
 * written to the database only after the in-memory table accepts it. Lookups accept either a
 * table's own ID or its order's ID, but database calls always use the table's own ID. The same
 * singleton is shared by all callers, and its public methods that touch the list lock on it. The
 * getRichLesson methods flatten tables into RichLesson rows, copying each table's package details
 * onto every lesson.
 */
package com.box.yyej.student.system;

import com.box.yyej.data.Lesson;
import com.box.yyej.data.LessonTable;
import com.box.yyej.data.RichLesson;
import com.box.yyej.sqlite.db.TeachingDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 课表管理: the student's lesson tables (one a course package) with their lessons and list
 * versions, held here and written to the older database (DatabaseManager). Callers name a table
 * by its own ID or by its order's ID.
 */
public class CourseManager {

	private static CourseManager instance;

	private final ArrayList<LessonTable> tables = new ArrayList<LessonTable>();

	public static synchronized CourseManager getInstance() {
		if (instance == null) {
			instance = new CourseManager();
		}
		return instance;
	}

	/**
	 * Own IDs are searched across all tables before any order ID, so a table's own ID wins when
	 * another table's order has the same value.
	 */
	public synchronized LessonTable getLessonTable(String id) {
		if (id == null) {
			return null;
		}
		for (LessonTable table : tables) {
			if (id.equals(table.getID())) {
				return table;
			}
		}
		for (LessonTable table : tables) {
			if (table.getOrder() != null && id.equals(table.getOrder().getID())) {
				return table;
			}
		}
		return null;
	}

	public synchronized ArrayList<LessonTable> getLessonTables() {
		// A new list, so callers can't add or remove held tables; the tables inside are the held
		// objects.
		return new ArrayList<LessonTable>(tables);
	}

	/**
	 * Keeps a table as the server sent it; the lessons and the list version held for it stay.
	 */
	public synchronized boolean updateLessonTable(LessonTable table) {
		if (table == null || table.getID() == null) {
			return false;
		}
		// A held table is replaced in place, keeping its position in the list.
		LessonTable old = getLessonTable(table.getID());
		if (old == null) {
			tables.add(table);
		} else {
			if (old != table) {
				// A lesson found only in the held table is carried over. Example: held lessons A
				// and B, version 3; incoming B' and C; the result holds B', C and A with version
				// 3.
				for (Lesson lesson : old.getLessons()) {
					if (table.getLesson(lesson.getID()) == null) {
						table.updateLesson(lesson);
					}
				}
				table.setVersion(old.getVersion());
			}
			tables.set(tables.indexOf(old), table);
		}
		return DatabaseManager.getInstance().updateLessonTable(table);
	}

	public synchronized int getLessonTableVersion(String id) {
		LessonTable table = getLessonTable(id);
		// 0 when no table matches the ID.
		return table == null ? 0 : table.getVersion();
	}

	public synchronized boolean updateLessonTableVersion(String id, int version) {
		LessonTable table = getLessonTable(id);
		if (table == null || version < 0) {
			return false;
		}
		// Only the held table changes; nothing is written to the database here.
		table.setVersion(version);
		return true;
	}

	public synchronized boolean updateLesson(String id, Lesson lesson) {
		LessonTable table = getLessonTable(id);
		if (table == null || !table.updateLesson(lesson)) {
			return false;
		}
		// Uses the table's own ID even when the caller named it by order ID.
		return DatabaseManager.getInstance().updateLesson(table.getID(), lesson);
	}

	public synchronized boolean deleteLesson(String id, String lessonId) {
		LessonTable table = getLessonTable(id);
		if (table == null || !table.deleteLesson(lessonId)) {
			return false;
		}
		return DatabaseManager.getInstance().deleteLesson(table.getID(), lessonId);
	}

	public synchronized boolean updateLessonStatus(String id, String lessonId, byte status) {
		LessonTable table = getLessonTable(id);
		if (table == null || !table.updateLessonStatus(lessonId, status)) {
			return false;
		}
		// Writes the whole lesson again after its status changed in memory.
		return DatabaseManager.getInstance().updateLesson(table.getID(), table.getLesson(lessonId));
	}

	/**
	 * Every lesson of the given tables with its package's details.
	 */
	public ArrayList<RichLesson> getRichLesson(List<LessonTable> list) {
		return getRichLesson(null, null, list);
	}

	/**
	 * The lessons of the given tables dated from startDate to endDate (both included; null: no
	 * bound), with their package's details.
	 */
	public ArrayList<RichLesson> getRichLesson(Date startDate, Date endDate, List<LessonTable> list) {
		ArrayList<RichLesson> result = new ArrayList<RichLesson>();
		if (list == null) {
			return result;
		}
		for (LessonTable table : list) {
			if (table == null || table.getLessons() == null) {
				continue;
			}
			for (Lesson lesson : table.getLessons()) {
				Date date = lesson.getDate();
				// A lesson with no date is always kept. Bounds compare whole Date values to the
				// millisecond, so with endDate at midnight a lesson at 18:00 that day falls after
				// it and is skipped.
				if (date != null && ((startDate != null && date.before(startDate)) || (endDate != null && date.after(endDate)))) {
					continue;
				}
				RichLesson rich = new RichLesson(lesson);
				rich.setLessonTable(table.getID());
				rich.setSubject(table.getSubject());
				rich.setTarget(table.getTeacher());
				rich.setAddress(table.getAddress());
				rich.setLessonCount(table.getLessonCount());
				rich.setCourseStartDate(table.getStartDate());
				rich.setCourseEndDate(table.getEndDate());
				// Null when the table has no order.
				rich.setOrder(table.getOrder() == null ? null : table.getOrder().getID());
				result.add(rich);
			}
		}
		return result;
	}

	/**
	 * The lessons of every held table, for the home screen.
	 */
	public ArrayList<RichLesson> getHomeLessonList() {
		return getRichLesson(getLessonTables());
	}

	/**
	 * Keeps the dates a teacher teaches on.
	 */
	public boolean setTeachingDates(String teacherId, ArrayList<TeachingDate> dates) {
		return DatabaseManager.getInstance().updateTeachingDates(teacherId, dates);
	}
}
