/*
 * A comment on an article, filled from JSON whose snake_case keys @SerializedName maps to fields,
 * for example "commenter_head_pic_url" into commenterImg. ArticleComment_Adapter stores it in its
 * own table, keyed by id.
 */
package com.box.yyej.base.db.bean;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class ArticleComment extends BaseModel {

    public Long id;

    @SerializedName("article_id")
    public Long articleId;

    public String content;

    @SerializedName("commenter_id")
    public String commenterId;

    @SerializedName("commenter_type")
    public String commenterType;

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("commenter_name")
    public String commenterName;

    @SerializedName("commenter_head_pic_url")
    public String commenterImg;

}
