/*
 * Maps an advert record decoded by Gson from snake_case JSON keys onto a DBFlow table row keyed by
 * id.
 */
package com.box.yyej.base.db.bean;

import com.box.yyej.base.db.YyejDatabase;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = YyejDatabase.class)
public class Advert extends BaseModel {

    /**
     * A boxed Long, so an unset key is null rather than 0.
     */
    @PrimaryKey
    @Column(name = "id")
    public Long id;

    /**
     *  广告名称
     */
    @Column
    public String name;

    /**
     *  图片地址
     */
    @SerializedName("pic_url")
    @Column
    public String picUrl;

    /**
     * 目标地址：点击后的跳转标
     */
    @SerializedName("target_url")
    @Column
    public String targetUrl;

    /**
     * status and showType are primitives, so if Gson finds no matching JSON key they stay 0.
     */
    @Column
    public int status;

    @SerializedName("show_type")
    @Column
    public long showType;

    @SerializedName("create_time")
    @Column
    public String createTime;
}
