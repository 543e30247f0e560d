/*
 * Public wrapper over BasePersonList for a list of plain Person objects, exposing the protected
 * lookup, upsert and delete methods alongside typed set and get methods.
 */
package com.box.yyej.sqlite.cache;

import com.box.yyej.sqlite.db.Person;

import java.util.ArrayList;

public class PersonList extends BasePersonList {

	public ArrayList<Person> setPersons(int version, ArrayList<Person> list) {
		return (ArrayList<Person>) super.setList(version, list);
	}

	/**
	 * Clears the existing contents before copying; a null or empty input leaves the list empty and
	 * returns null.
	 */
	public ArrayList<Person> setPersons(ArrayList<Person> list) {
		return (ArrayList<Person>) super.setList(list);
	}

	public ArrayList<Person> getPersons() {
		return (ArrayList<Person>) super.getList();
	}

	public Person getPersonByID(String person) {
		return super.getPersonByID(person);
	}

	public Person getPersonByAccount(String person) {
		return super.getPersonByAccount(person);
	}

	public boolean updatePerson(Person person) {
		return super.updatePerson(person);
	}

	public boolean deletePersonByID(String person) {
		return super.deletePersonByID(person);
	}

	public boolean deletePersonByAccount(String person) {
		return super.deletePersonByAccount(person);
	}

}
