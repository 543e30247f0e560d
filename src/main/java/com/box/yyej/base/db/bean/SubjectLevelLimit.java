/*
 * Holds one subject's level and its order cap, reading subject_id and max_limit from JSON through
 * Gson's serialized names.
 */
package com.box.yyej.base.db.bean;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 科目等级上限
 */

public class SubjectLevelLimit extends BaseModel {
    @SerializedName("subject_id")
    public Long subjectId; //科目ID
    public int level; //科目等级类别
    @SerializedName("max_limit")
    public int maxLimit; //最大接单量

}
