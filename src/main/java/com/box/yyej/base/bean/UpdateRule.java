/*
 * Version thresholds, mapped by Gson, for the three kinds of update prompt.
 */
package com.box.yyej.base.bean;

import com.google.gson.annotations.SerializedName;

public class UpdateRule {

    @SerializedName("not_prompt_version")
    public int notPromptVersion;

    @SerializedName("prompt_version")
    public int promptVersion;

    @SerializedName("forcibly_version")
    public int forciblyVersion;

    /**
     * Returns the largest of the three; for example, forcibly 5, prompt 7 and not-prompt 6 give 7.
     */
    public int getCurrentCode() {
        return Math.max(Math.max(forciblyVersion, promptVersion), notPromptVersion);
    }

}
