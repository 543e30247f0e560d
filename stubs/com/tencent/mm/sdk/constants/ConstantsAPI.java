/*
 * Stand-in for the WeChat SDK's ConstantsAPI, written for this project: the type of a pay
 * request and its answer.
 */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
