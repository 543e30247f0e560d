package com.box.common.util;

/**
 * 旧版的按设计稿尺寸换算控件大小的工具，与 {@link com.solderex.library.utils.ViewTransformUtil} 是同一套换算。
 */
public class ViewTransformUtil extends com.solderex.library.utils.ViewTransformUtil {
}
