/*
 * Typed front for BasePersonList that casts the base list's results to ArrayList<Person> and
 * forwards lookups, updates and deletions by ID or account to the base class unchanged.
 */
package com.box.yyej.data;

import java.util.ArrayList;

public class PersonList extends BasePersonList{
    public ArrayList<Person> setPersons(int from, ArrayList<Person> list){
        // The cast is unchecked, so the base list must hold only Person objects.
        return (ArrayList<Person>)super.setList(from,list);
    }

    public ArrayList<Person> setPersons( ArrayList<Person> list){
        return (ArrayList<Person>)super.setList(list);
    }
    
    public ArrayList<Person> getPersons(){
        return (ArrayList<Person>)super.getList();
    }
    
    @Override
    public Person getPersonByID(String ID){
        return super.getPersonByID(ID);
    }
    
    @Override
    public Person getPersonByAccount(String account){
        return super.getPersonByAccount(account);
    }
    
    @Override
    public boolean updatePerson(Person person){
        return super.updatePerson(person);
    }
    
    @Override
    public boolean deletePersonByID(String ID){
        return super.deletePersonByID(ID);
    }
    
    @Override
    public boolean deletePersonByAccount(String account){
        return super.deletePersonByAccount(account);
    }
}
