/*
 * Static checks for form fields, each returning false for null. Phone number and verification code
 * are matched as given, while nickname, name and withdrawal account are trimmed first.
 */
package com.box.yyej.base.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 表单输入校验
 */
public class FormVerifyUtils {

    /** 手机号：1 开头的 11 位数字 */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** 短信验证码：6 位数字 */
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{6}$");
    /** 姓名：汉字、字母或间隔号 */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z·•]+$");
    /**
     * The local part uses word characters, dots, plus or minus; the domain needs at least one
     * dot-separated part after its first label.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** 密码最少 6 位 */
    private static final int PASSWORD_MIN_LENGTH = 6;

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isPassword(String password) {
        // Only the length is checked, with no rule on characters, so six spaces pass.
        return password != null && password.length() >= PASSWORD_MIN_LENGTH;
    }

    public static boolean isVerifyCode(String code) {
        return code != null && VERIFY_CODE.matcher(code).matches();
    }

    /** 昵称不能为空 */
    public static boolean isNickName(String nickname) {
        return nickname != null && !TextUtils.isEmpty(nickname.trim());
    }

    public static boolean isName(String name) {
        // Trimmed before matching, so leading and trailing spaces pass but inner spaces fail.
        return name != null && NAME.matcher(name.trim()).matches();
    }

    /** 提现账户（支付宝）：手机号或邮箱 */
    public static boolean isWithdrawAccount(String account) {
        return account != null && (isPhone(account.trim()) || EMAIL.matcher(account.trim()).matches());
    }
}
