/*
 * DBFlow table model for a subject row in YyejDatabase: a boxed Long primary key plus a name, an
 * int type and an int hot value. The two-argument constructor fills only id and name, so type and
 * hot stay at 0 until set.
 */
package com.box.yyej.base.db.bean;

import com.box.yyej.base.db.YyejDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 科目
 */
@Table(database = YyejDatabase.class)
public class Subject extends BaseModel {

    @PrimaryKey
    @Column
    public Long id;

    //科目名称
    @Column
    public String name;

    //科目类别
    @Column
    public int type;

    //热度
    @Column
    public int hot;

    public Subject() {
    }

    public Subject(Long id, String name) {
        this.id = id;
        this.name = name;
    }
}
