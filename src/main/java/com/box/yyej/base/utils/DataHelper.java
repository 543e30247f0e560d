/*
 * Removes from compare every teacher whose id matches an id in total, changing compare in place
 * and returning that same list. Ids are unboxed, so none may be null.
 */
package com.box.yyej.base.utils;

import com.box.yyej.base.db.bean.Teacher;

import java.util.ArrayList;
import java.util.List;

public class DataHelper {

    public static List<Teacher> differenceList(List<Teacher> total,List<Teacher> compare){
        List<Teacher> subList = new ArrayList<>();
        for(Teacher b: total){
            for(Teacher s:compare){
                if(b.id.longValue() == s.id.longValue()){
                    subList.add(s);
                }
            }
        }
        compare.removeAll(subList);
        return compare;
    }
}
