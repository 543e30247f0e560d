/*
 * Gathers static text and number helpers that share no state except the atomic counter behind
 * generateViewId. The three styled-format entry points all funnel into the private format method
 * and differ only in whether size and typeface spans are added. The parsing helpers never throw
 * and return the caller's default instead. getWeek reads resources through the application
 * singleton, so that singleton must already exist.
 */
package com.box.yyej.base.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;

import org.json.JSONArray;

import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具：MD5、金额、距离、带样式的格式化文本等。
 * 旧版的 com.box.base.utils.StringHelper 继承本类。
 */
public class StringHelper {

    /** 格式中的参数占位符 {0}、{1} ... */
    private static final Pattern ARG_PATTERN = Pattern.compile("\\{(\\d+)\\}");

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    protected StringHelper() {
    }

    /**
     * 32 位小写十六进制的 MD5
     */
    public static String toMD5(String value) {
        if (value == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            // Each digest byte is masked to 0..255 and written as two hex digits; the leading '0'
            // for values below 16 keeps the result at 32 characters, e.g. byte 0x0a becomes "0a"
            // rather than "a". Checked exceptions from the digest or encoding lookup are rethrown
            // unchecked.
            for (byte b : bytes) {
                int v = b & 0xff;
                if (v < 0x10) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 按 MessageFormat 的 {n} 占位符填入参数，填入的参数文字显示为 color 色
     */
    public static SpannableStringBuilder formatStyle(int color, String format, Object... args) {
        return format(format, args, color, 0, -1);
    }

    /**
     * 同上，填入的参数文字同时使用 textSize（px）大小
     */
    public static SpannableStringBuilder formatStyle(int color, int textSize, String format, Object... args) {
        return format(format, args, color, textSize, -1);
    }

    /**
     * 同上，填入的参数文字再加上字体样式 style（Typeface.BOLD 等）
     */
    public static SpannableStringBuilder formatTextStyle(int color, String format, int textSize, int style, Object... args) {
        return format(format, args, color, textSize, style);
    }

    /**
     * Walks the template once with ARG_PATTERN, copying the literal text between matches unchanged
     * (quote characters get no MessageFormat treatment). For format "共{0}元{2}" and args {"12"}:
     * "共" is copied, "12" gets the spans, "元" is copied, and "{2}" stays literal because 2 >=
     * args.length.
     */
    private static SpannableStringBuilder format(String format, Object[] args, int color, int textSize, int style) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (format == null) {
            return ssb;
        }
        Matcher matcher = ARG_PATTERN.matcher(format);
        int last = 0;
        while (matcher.find()) {
            ssb.append(format, last, matcher.start());
            int index = Integer.parseInt(matcher.group(1));
            if (args == null || index >= args.length) {
                // 没有对应参数的占位符原样保留
                ssb.append(matcher.group());
            } else {
                Object arg = args[index];
                // Non-text arguments go through MessageFormat, so numbers follow its locale
                // formatting, e.g. 1234 may appear as "1,234".
                CharSequence text = arg instanceof CharSequence ? (CharSequence) arg : MessageFormat.format("{0}", arg);
                int start = ssb.length();
                ssb.append(text);
                int end = ssb.length();
                // EXCLUSIVE_EXCLUSIVE keeps the literal text appended next to the argument from
                // inheriting its style.
                ssb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // textSize 0 and style -1 are the values the shorter overloads pass to skip the
                // size and typeface spans.
                if (textSize > 0) {
                    ssb.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (style >= 0) {
                    ssb.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            last = matcher.end();
        }
        ssb.append(format, last, format.length());
        return ssb;
    }

    /**
     * 隐藏手机号中间四位：13812345678 -> 138****5678
     */
    public static String anonymousPhone(String phone) {
        // Null and inputs shorter than 11 come back unchanged; longer ones keep the first three
        // and last four characters, so "+8613812345678" becomes "+86****5678".
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean isPhoneNumber(String phone) {
        return FormVerifyUtils.isPhone(phone);
    }

    /**
     * 金额保留两位小数：0 -> "0.00"
     */
    public static String toMoney(double money) {
        return new DecimalFormat("0.00").format(money);
    }

    /**
     * 金额最多两位小数，去掉末尾的 0：12.50 -> "12.5"，100 -> "100"
     */
    public static String toMoney1(double money) {
        return new DecimalFormat("0.##").format(money);
    }

    /**
     * 去掉小数末尾的 0 和小数点：12.50 -> "12.5"，3.0 -> "3"
     */
    public static String subZeroAndDot(float value) {
        String s = String.valueOf(value);
        // Only strings containing a point are trimmed, so whole-number digits are never stripped:
        // 3.0f prints "3.0", loses its zero and then its dot, giving "3".
        if (s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return s;
    }

    /**
     * 距离（米）：不到 1000 米显示米，否则显示一位小数的公里，如 500m、2.5km
     */
    public static String mapDistance(double meters) {
        // Metres are truncated, not rounded, so 999.9 gives "999m". From 1000 up, one decimal is
        // kept and a zero decimal is dropped, so 1000 gives "1km" and 2500 gives "2.5km".
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return new DecimalFormat("0.#").format(meters / 1000) + "km";
    }

    /**
     * Like toFloat and toInt, any failure returns defaultValue, including a null value failing at
     * trim; surrounding spaces are allowed, so " 3.5 " parses.
     */
    public static double toDouble(String value, double defaultValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float toFloat(String value, float defaultValue) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 资源数组 arrayId 中第 index 项的资源 id，没有则为 0
     */
    public static int getResourcesByXml(Context context, int arrayId, int index) {
        // The TypedArray is read before recycle, since it must not be used afterwards. An entry
        // that is not a resource reference yields 0.
        TypedArray array = context.getResources().obtainTypedArray(arrayId);
        int resId = array.getResourceId(index, 0);
        array.recycle();
        return resId;
    }

    /**
     * 资源数组 arrayId 中各项的资源 id
     */
    public static int[] getResourcesByXml(Context context, int arrayId) {
        TypedArray array = context.getResources().obtainTypedArray(arrayId);
        int[] resIds = new int[array.length()];
        for (int i = 0; i < resIds.length; i++) {
            resIds[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return resIds;
    }

    /**
     * 星期几的文字：week 为 week_array1 的下标
     */
    public static String getWeek(int week) {
        return YyejApplication.getInstance().getResources().getStringArray(R.array.week_array1)[week];
    }

    /**
     * 生成一个不与 aapt 资源 id 冲突的 View id（同 View.generateViewId，低版本也可用）
     */
    public static int generateViewId() {
        // Lock-free loop: it reads the counter and computes the next value, wrapping from
        // 0x00FFFFFF back to 1. It returns the read value only if compareAndSet wins and otherwise
        // retries, so two threads never get the same id. The counter starts at 1 and skips 0, so 0
        // is never returned.
        for (;;) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static ArrayList<String> createStringArrayList(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i, null));
        }
        return list;
    }

    /**
     * 全角字符转半角
     */
    public static String ToDBC(String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Works on UTF-16 chars. 12288 becomes 32, and each char strictly between 65280 and
            // 65375 is moved down by 65248, e.g. 65281 becomes 33. All other chars are kept, and
            // null or empty input is returned as is.
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }
}
