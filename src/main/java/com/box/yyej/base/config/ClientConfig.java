/*
 * Fixed map search settings: a radius of 500, a pipe-separated category filter and zoom level 15.
 */
package com.box.yyej.base.config;

public class ClientConfig {
    public static final int AMP_SEARCH_BOUND_RADIUS = 500;
    public static final String AMP_QUERY_CTGR = "商务住宅|地名地址信息|公司企业|住宿服务|风景名胜";
    public static final int AMP_ZOOM_LEVEL = 15;
}
