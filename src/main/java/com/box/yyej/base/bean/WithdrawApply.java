/*
 * Withdrawal request holding the amount and the payout account details.
 */
package com.box.yyej.base.bean;

import com.google.gson.annotations.SerializedName;

public class WithdrawApply {

    /**
     * id and accountId are boxed Long, so they stay null when unset, while the primitive fields
     * default to zero.
     */
    public Long id;

    public double amount;

    @SerializedName("out_account_type")
    public int accountType;
    @SerializedName("out_account_name")
    public String accountName;
    @SerializedName("out_account_no")
    public String accountNo;

    @SerializedName("account_id")
    public Long accountId;

    public int status;
}
