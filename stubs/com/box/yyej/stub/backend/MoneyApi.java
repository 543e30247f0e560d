/*
 * Stand-in for the app's backend, written for this project: the account. Bills (type 1 spending,
 * 2 recharge), pay orders for Alipay (out_account_type 1) and WeChat (2) that stay unpaid until
 * the payment service's notice (POST pay/notify, or BackendStub.payTrade) reports them paid, and
 * withdraw applies (SMS code type 2; signed lessons not paid yet are held back from the balance).
 */
package com.box.yyej.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MoneyApi {

    private MoneyApi() {
    }

    static void register(BackendStub s) {
        final Store st = s.store;

        s.api("GET", "user/account/bills", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                int type = r.integer("bill_type", 0);
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : st.list("bills")) {
                    JsonObject b = e.getAsJsonObject();
                    if (Store.num(b, "student_id") == Store.num(r.me, "id") && (type == 0 || Store.num(b, "bill_type") == type)) {
                        out.add(0, Store.pick(b, "id", "amount", "balance", "summary", "create_time"));
                    }
                }
                return Store.array(out);
            }
        });

        s.api("POST", "user/account/out_trade_pay_info", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                double amount = r.dbl("amount");
                int payType = r.integer("out_account_type", 0);
                if (amount <= 0) {
                    throw BackendStub.fail(1000, "请输入正确的金额");
                }
                if (payType != 1 && payType != 2) {
                    throw BackendStub.fail(1000, "不支持的支付方式");
                }
                String tradeId = "T" + st.newId();
                JsonObject trade = new JsonObject();
                trade.addProperty("id", st.newId());
                trade.addProperty("trade_id", tradeId);
                trade.addProperty("student_id", Store.num(r.me, "id"));
                trade.addProperty("amount", amount);
                trade.addProperty("out_account_type", payType);
                trade.addProperty("busi_type", r.integer("busi_type", 0));
                Store.put(trade, "busi_id", r.p("busi_id"));
                trade.addProperty("status", 1);
                st.list("trades").add(trade);

                String money = String.format(Locale.US, "%.2f", amount);
                Map<String, String> params = new LinkedHashMap<>();
                if (payType == 1) {
                    params.put("_input_charset", "utf-8");
                    params.put("body", "账户充值");
                    params.put("it_b_pay", "30m");
                    params.put("notify_url", st.base + "pay/notify");
                    params.put("out_trade_no", tradeId);
                    params.put("partner", "2088000000000000");
                    params.put("payment_type", "1");
                    params.put("seller_id", "pay@tutorapp.example");
                    params.put("service", "mobile.securitypay.pay");
                    params.put("subject", "账户充值" + money + "元");
                    params.put("total_fee", money);
                } else {
                    params.put("appid", "wx0000000000000000");
                    params.put("partnerid", "1200000000");
                    params.put("prepayid", "wx" + Store.md5(tradeId).substring(0, 24));
                    params.put("package", "Sign=WXPay");
                    params.put("noncestr", Store.md5(tradeId + amount).substring(0, 16));
                    params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                }
                StringBuilder content = new StringBuilder();
                JsonObject p = new JsonObject();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    content.append(content.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
                    p.addProperty(e.getKey(), e.getValue());
                }
                JsonObject info = new JsonObject();
                info.addProperty("trade_id", tradeId);
                info.addProperty("sign_type", "MD5");
                info.addProperty("sign_content", content.toString());
                info.addProperty("signature", Store.md5(content.toString()));
                info.add("params", p);
                return info;
            }
        });

        // 支付平台的到账通知
        s.route("POST", "pay/notify", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                if (!tradePaid(st, r.need("out_trade_no"))) {
                    throw BackendStub.notFound("交易不存在或已处理");
                }
                return new BackendStub.Page("text/plain;charset=UTF-8", "success".getBytes(Charset.forName("UTF-8")));
            }
        });

        s.api("POST", "user/account/withdraw_applies", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                double amount = r.dbl("amount");
                int accountType = r.integer("out_account_type", 0);
                JsonObject types = st.db.getAsJsonObject("configs").getAsJsonObject("out_account_types");
                if (!types.has(String.valueOf(accountType))) {
                    throw BackendStub.fail(1000, "不支持的提现方式");
                }
                String accountNo = r.need("out_account_no");
                String accountName = r.need("out_account_name");
                double held = 0;
                for (JsonObject o : st.ordersOf(r.me)) {
                    for (JsonObject l : st.lessonsOf(Store.num(o, "id"))) {
                        if (l.get("status").getAsInt() == 2) {
                            held += l.get("price").getAsDouble();
                        }
                    }
                }
                if (amount <= 0 || amount > r.me.get("balance").getAsDouble() - held) {
                    throw BackendStub.fail(1005, "可提现金额不足");
                }
                st.useCode(Store.str(r.me, "phone"), 2, r.p("verify_code"));
                st.bill(r.me, 1, -amount, "提现");
                JsonObject a = new JsonObject();
                a.addProperty("id", st.newId());
                a.addProperty("amount", amount);
                a.addProperty("out_account_type", accountType);
                a.addProperty("out_account_name", accountName);
                a.addProperty("out_account_no", accountNo);
                a.addProperty("account_id", Store.num(r.me, "id"));
                a.addProperty("status", 1);
                st.list("withdraw_applies").add(a);
                return a;
            }
        });
    }

    /** 未支付的交易变为已支付，金额记入余额（充值账单） */
    static boolean tradePaid(Store st, String tradeId) {
        for (JsonElement e : st.list("trades")) {
            JsonObject t = e.getAsJsonObject();
            if (tradeId.equals(Store.str(t, "trade_id")) && t.get("status").getAsInt() == 1) {
                t.addProperty("status", 2);
                JsonObject me = st.need("students", Store.num(t, "student_id"), "学生");
                st.bill(me, 2, t.get("amount").getAsDouble(), t.get("out_account_type").getAsInt() == 1 ? "支付宝充值" : "微信充值");
                return true;
            }
        }
        return false;
    }
}
