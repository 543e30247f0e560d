package com.box.yyej.base.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Web 交互协议<br>
 * 1、统一请求方式<br>
 * String command = "protocol://command?key1=value1&key2=value2"<br>
 * 2、参数中的标点必须与上例子中的保持一致，否则会出现意想不到的结果<br>
 */
public class Protocolion {
    // 协议组成标点
    public static final String SYMBOL_PROTOCOL = "://";
    public static final String SYMBOL_QUESTION = "?";
    public static final String SYMBOL_AND = "&";
    public static final String SYMBOL_EQUAL = "=";
    public static final String SYMBOL_DIAGONAL = "/";

    // Web Protocol
    // 学生端与教员端的客户端协议
    public static final String PROTOCOL_HYYYEJ_STUDENT = "hy-client-student";
    public static final String PROTOCOL_HYYYEJ_TEACHER = "hy-client-teacher";
    public static final String PROTOCOL_HTTP = "http";

    // Web Command
    public static final String METHOD_AUTHENTICATE = "authenticate";
    // 查看我的钱包
    public static final String METHOD_MY_ACCOUNT = "my-account";
    // 充值
    public static final String METHOD_RECHARGE = "recharge";
    // 查看待上课程
    public static final String METHOD_PENDING_COURSE = "pending-course";
    // 查看教员
    public static final String METHOD_TEACHER = "teacher";
    // 查看订单详情
    public static final String METHOD_ORDER = "order";
    // 推荐课程
    public static final String RECOMMEND_COURSE = "recommend-course";
    // 弹窗推荐订单
    public static final String ALERT_RECOMMEND_ORDER = "alert-recommend-order";

    /**
     * Raw string given to the String constructor and null for every other constructor; toString
     * returns it in preference to build().
     */
    String command;
    String protocol;
    String domain;
    /**
     * Starts as an empty map, so a command without "?" parses to no parameters rather than null.
     */
    HashMap<String, String> parameters = new HashMap<String, String>();

    Protocolion() {

    }

    /**
     * Stores the caller's map by reference, so later edits to that map show up in build().
     */
    protected Protocolion(String protocol, String domain, HashMap<String, String> parameters) {
        this.protocol = protocol;
        this.domain = domain;
        this.parameters = parameters;
    }

    /**
     * Copies the entries into this object's own map, so changing the copy's parameters leaves the
     * source map untouched.
     */
    protected Protocolion(Protocolion protocolion) throws NullPointerException {
        if (protocolion == null) {
            throw new NullPointerException("The protocolion is null!s");
        } else {
            this.protocol = protocolion.getProtocol();
            this.domain = protocolion.getDomain();
            this.parameters.putAll(protocolion.getParameters());
        }
    }

    /**
     * When unbuild returns null, protocol and domain stay null and the map stays empty, but the
     * raw command is still kept for toString.
     */
    public Protocolion(String command) {
        this.command = command;
        Protocolion temp = unbuild(command);
        if (temp != null) {
            this.protocol = temp.getProtocol();
            this.domain = temp.getDomain();
            HashMap<String, String> parameters = temp.getParameters();
            if (parameters != null && parameters.size() > 0) {
                this.parameters.putAll(parameters);
            }
        }
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    private void setParameters(HashMap<String, String> parameters) {
        this.parameters = parameters;
    }

    public String getCommand() {
        return command;
    }

    public HashMap<String, String> getParameters() {
        return parameters;
    }

    /**
     * Gives null both for a missing key and for a null or empty map.
     */
    public String getParameterValue(String key) {
        if (parameters != null && !parameters.isEmpty() && parameters.containsKey(key)) {
            return parameters.get(key);
        } else {
            return null;
        }
    }

    public String build() {
        String command = protocol + SYMBOL_PROTOCOL + domain;
        if (parameters != null && !parameters.isEmpty()) {
            command += SYMBOL_QUESTION;
            Iterator<Map.Entry<String, String>> iter = parameters.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // The first pair goes straight after "?", and each later pair is prefixed with
                // "&".
                if (command.endsWith(SYMBOL_QUESTION)) {
                    command += key + SYMBOL_EQUAL + value;
                } else {
                    command += SYMBOL_AND + key + SYMBOL_EQUAL + value;
                }
            }
        }
        return command;
    }

    public static Protocolion unbuild(String command) {
        Protocolion protocolion = null;
        if (command != null) {
            int pSymbolIndex = command.indexOf(SYMBOL_PROTOCOL); // 协议前缀开始标点符号下标
            // "://" must appear after at least one character, so "://teacher" and "teacher" both
            // yield null.
            if (pSymbolIndex > 0) {
                protocolion = new Protocolion();

                String protocol = "";
                String domain = "";
                HashMap<String, String> parameters = new HashMap<String, String>();
                /* 开始解析协议 */
                // 解析协议
                protocol = command.substring(0, pSymbolIndex);

                // 解析域
                int qSymbolIndex = command.indexOf(SYMBOL_QUESTION); // 协议参数分割开始标点符号下标
                // Splits on the first "?" in the string; without one, everything after "://" is
                // the domain and the map stays empty.
                if (qSymbolIndex > 0) {
                    domain = command.substring(pSymbolIndex + SYMBOL_PROTOCOL.length(), qSymbolIndex);
                    // 解析协议参数
                    String[] pStrings = command.substring(qSymbolIndex + 1).split(SYMBOL_AND);
                    if (pStrings != null && pStrings.length > 0) {
                        for (int i = 0; i < pStrings.length; i++) {
                            if (pStrings[i] != null && pStrings[i].length() != 0) {
                                int andSymbolIndex = pStrings[i].indexOf(SYMBOL_EQUAL);
                                if (andSymbolIndex > 0) {
                                    String key = pStrings[i].substring(0, andSymbolIndex);
                                    String value = pStrings[i].substring(andSymbolIndex + 1);
                                    parameters.put(key, value);
                                }
                            }
                        }
                        // split always returns at least one element, so this runs whenever a "?"
                        // is present, even if no pair was valid.
                        protocolion.setParameters(parameters);
                    }
                } else {
                    domain = command.substring(pSymbolIndex + SYMBOL_PROTOCOL.length());
                }
                protocolion.setProtocol(protocol);
                protocolion.setDomain(domain);
            }
        }
        return protocolion;
    }

    public static String build(String protocol, String domain, HashMap<String, String> parameters) {
        if (protocol != null && domain != null) {
            String command = build(new Protocolion(protocol, domain, parameters));
            return command;
        }
        return null;
    }

    public static String build(Protocolion protocolion) {
        if (protocolion == null) {
            return null;
        }
        return protocolion.build();
    }

    @Override
    public String toString() {
        // Falls back to build() when no raw command was kept, which is the case for objects made
        // by the other constructors.
        return !TextUtils.isEmpty(getCommand()) ? getCommand() : build();
    }
}
