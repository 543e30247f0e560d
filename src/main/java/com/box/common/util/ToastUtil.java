package com.box.common.util;

/**
 * 旧版的提示工具，与 {@link com.solderex.library.utils.ToastUtil} 相同。
 */
public class ToastUtil extends com.solderex.library.utils.ToastUtil {
}
