/*
 * Shared lookup, search, upsert and delete logic over the inherited DataList list, treating each
 * non-null element as a Person keyed by ID or by account. Lookups scan in order and return the
 * first match or null. The delete methods reuse those lookups to find the instance to remove.
 */
package com.box.yyej.sqlite.cache;

import com.box.yyej.sqlite.db.Person;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class BasePersonList extends DataList {

	protected Person getPersonByID(String person) {
		Person p;

		if (person != null) {

			for (Object t : list) {
				if (t != null) {
					p = (Person) t;
					if (p.getID().equals(person)) {
						return p;
					}
				}
			}

		}

		return null;
	}

	protected Person getPersonByAccount(String person) {
		Person p;

		if (person != null) {

			for (Object t : list) {
				if (t != null) {
					p = (Person) t;
					if (p.getAccount().equals(person)) {
						return p;
					}
				}
			}

		}

		return null;
	}

	/**
	 * A null name yields null, not an empty list; otherwise every Person whose name contains the
	 * text as a substring is collected, so "ab" matches "cabd".
	 */
	protected ArrayList<?> getPersonsByLikeName(String name) {
		ArrayList list;
		Person p;

		if (name == null) {
			list = null;
		} else {
			list = new ArrayList<Person>();

			for (Object t : this.list) {
				if (t != null) {
					p = (Person) t;
					if (p.getName().indexOf(name) >= 0) {
						list.add(p);
					}
				}
			}

		}
		return list;
	}

	/**
	 * Upsert: a Person with a matching ID replaces the old entry in place, otherwise it goes to
	 * the front. Example: with IDs [1, 2], updating ID 2 gives [1, 2'], while ID 3 gives [3, 1,
	 * 2].
	 */
	protected boolean updatePerson(Person person) {
		boolean isOK = false;

		if ((person == null) || (person.getID() == null)) {
			LogUtils.d("The person is illegal!");
		} else {
			int index = -1;
			Person p;
			for (int i = 0; i < list.size(); i++) {
				p = (Person) list.get(i);

				if ((p != null) && (p.getID().equals(person.getID()))) {
					index = i;
					break;
				}
			}

			if (index < 0) {
				list.add(0, person);
			} else {
				list.set(index, person);
			}

			isOK = true;
		}

		return isOK;
	}

	protected boolean deletePersonByID(String person) {
		boolean isOK = false;

		if (person == null) {
			LogUtils.d("The person is illagal!");
		} else {
			Person p = getPersonByID(person);
			if (p != null) {
				isOK = list.remove(p);
			}
		}

		return isOK;
	}

	protected boolean deletePersonByAccount(String person) {
		boolean isOK = false;

		if (person == null) {
			LogUtils.d("The person is illagal!");
		} else {
			Person p = getPersonByAccount(person);
			if (p != null) {
				isOK = list.remove(p);
			}
		}

		return isOK;
	}
}
