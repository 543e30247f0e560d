/*
 * Adds lookup, upsert and delete helpers by id, account or partial name over the inherited list,
 * treating each non-null element as a Person. Every operation is a linear scan in list order that
 * acts on the first match. The delete methods find the element with the matching lookup and then
 * remove that exact instance.
 */
package com.box.yyej.data;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class BasePersonList extends DataList {

	/** Get a person by person id */
	protected Person getPersonByID(String id) {
		if (id == null)
			return null;

		for (Object p : this.list) {
			if (p != null) {
				Person p1 = (Person) p;
				// The comparison calls getID on the stored element, so elements are expected to
				// carry an id.
				if (p1.getID().equals(id)) {
					return p1;
				}
			}
		}
		return null;
	}

	/** Get a person by account */
	protected Person getPersonByAccount(String account) {
		if (account == null)
			return null;

		for (Object p : this.list) {
			if (p != null) {
				Person p1 = (Person) p;
				if (p1.getAccount().equals(account)) {
					return p1;
				}
			}
		}
		return null;
	}

	/** Get Persons by words like name. */
	protected ArrayList<?> getPersonsByLikeName(String name) {
		if (name == null) {
			return null;
		} else {
			ArrayList<Person> persons = new ArrayList<Person>();
			for (Object p : this.list) {
				if (p != null) {
					Person p1 = (Person) p;
					// The match is a case-sensitive substring test, so an empty name matches every
					// person.
					if (p1.getName().indexOf(name) >= 0)
						persons.add(p1);
				}
			}
			return persons;
		}
	}

	/** Update a person */
	protected boolean updatePerson(Person person) {
		boolean isOK = false;

		if (person == null || person.getID() == null) {
			LogUtils.d("The person is illegal!");
			return isOK;
		} else {
			int index = -1;
			for (int i = 0; i < this.list.size(); i++) {
				Person p = (Person) this.list.get(i);
				if (p != null) {
					if (p.getID().equals(person.getID())) {
						index = i;
						break;
					}
				}
			}

			// A person whose id is not yet in the list is inserted at the front. An existing one
			// is replaced in place, keeping its position.
			if (index < 0) {
				this.list.add(0, person);
			} else {
				this.list.set(index, person);
			}
			return true;
		}
	}

	/** Delete a person by id */
	protected boolean deletePersonByID(String id) {
		boolean isOK = false;

		if (id == null) {
			LogUtils.d("The person is illagal!");
			return isOK;
		} else {
			Person p = getPersonByID(id);
			if (p != null) {
				isOK = this.list.remove(p);
			}

			return isOK;
		}
	}

	/** Delete a person by account */
	protected boolean deletePersonByAccount(String account) {
		boolean isOK = false;

		if (account == null) {
			LogUtils.d("The person is illagal!");
			return isOK;
		} else {
			Person p = getPersonByAccount(account);
			if (p != null) {
				isOK = this.list.remove(p);
			}
			return isOK;
		}
	}

}
