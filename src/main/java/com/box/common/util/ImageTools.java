package com.box.common.util;

/**
 * 旧版的图片工具，与 {@link com.box.yyej.base.utils.ImageTools} 是同一个工具。
 */
public class ImageTools extends com.box.yyej.base.utils.ImageTools {
}
