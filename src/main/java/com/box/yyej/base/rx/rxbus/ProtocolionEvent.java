/*
 * Maps a parsed Protocolion to one action and an optional id, then answers which screens should
 * refresh. Only the teacher and student protocols are recognised. Anything else leaves action at
 * 0, so every query returns false or null.
 */
package com.box.yyej.base.rx.rxbus;

import android.text.TextUtils;

import com.box.yyej.base.bean.Protocolion;

/** 协议事件 */
public class ProtocolionEvent {
    /** 通知授课历史界面刷新数据 */
    public static final int TEACHER_ACCOUNT_INCOME = 1;
    /** 订单相关协议 */
    public static final int ORDER = 2;
    /** 接受推荐课程 */
    public static final int STU_ACCEPT_RECOMMEND = 3;
    /** 操作 */
    private int action;
    /** 值 */
    private String value;

    public ProtocolionEvent(Protocolion protocolion) {
        init(protocolion);
    }

    /**
     * 初始化
     */
    private void init(Protocolion protocolion) {
        if ("hy-client-teacher".equals(protocolion.getProtocol())) {
            if ("my-account".equals(protocolion.getDomain())) {
                // A missing or non-numeric type parameter throws NumberFormatException out of the
                // constructor. Only type 2 sets an action.
                int type = Integer.valueOf(protocolion.getParameterValue("type"));
                if (type == 2) {
                    action = TEACHER_ACCOUNT_INCOME;
                }
            } else if ("order".equals(protocolion.getDomain())) {
                // A teacher order link with a non-empty id counts as an accepted recommendation,
                // and otherwise as a general order. The student side only ever yields ORDER.
                if (protocolion.getParameters() != null
                        && !TextUtils.isEmpty(protocolion.getParameters().get("id"))) {
                    value = protocolion.getParameters().get("id");
                    action = STU_ACCEPT_RECOMMEND;
                } else {
                    action = ORDER;
                }
            }
        } else if ("hy-client-student".equals(protocolion.getProtocol())) {
            if ("order".equals(protocolion.getDomain())) {
                action = ORDER;
            }
        }
    }

    /**
     * 授课历史是否需要刷新
     */
    public boolean isCourseHistoryRefresh() {
        return action == TEACHER_ACCOUNT_INCOME || action == ORDER;
    }

    /**
     * 业主是否接受推荐课程
     *
     * @return 课程Id
     */
    public Long acceptRecommendRefresh() {
        // Parses value only when it is set, which happens just for STU_ACCEPT_RECOMMEND. For
        // example, id=42 gives 42.
        return TextUtils.isEmpty(value) ? null : Long.parseLong(value);
    }

    /**
     * 我的课程是否刷新
     */
    public boolean isMyCourseRefresh() {
        return action == ORDER;
    }
}
