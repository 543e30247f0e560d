/*
 * Reports a person, building on BaseInformActivity: it fetches the "tencent_cloud" config and
 * sends the report through tasks whose replies come back to processMessage on the shared handler.
 * A config reply sets up BizService with the app ID, user ID and signature it carries. A report
 * reply closes the progress dialog, shows the remark and leaves the screen. Any reply with status
 * 1 shows its remark, closes the dialog and is handled no further.
 */
package com.box.yyej.student.activity;

import android.os.Bundle;
import android.os.Message;

import com.box.base.utils.BizService;
import com.box.yyej.activity.BaseInformActivity;
import com.box.yyej.data.Config;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.GettingConfigTask;
import com.box.yyej.student.task.InformPersonTask;
import com.solderex.library.utils.ToastUtil;

/**
 * 举报
 */
public class InformActivity extends BaseInformActivity {
    @Override
    public void getTencentCloudConfig() {
        new GettingConfigTask(handler, "tencent_cloud", InformActivity.this).execute();
    }

    @Override
    public void executeTask(boolean isHasPic) {
        // personId and medias come from the base class. When pictures are attached, the task gets
        // null in place of this activity as its last argument.
        new InformPersonTask(handler, personId, 1, "", medias, isHasPic ? null : InformActivity.this).execute();
    }

    @Override
    public void processMessage(Message msg) {
        super.processMessage(msg);
        if (msg != null) {
            int what = msg.what;
            Bundle bundle = msg.getData();
            if (bundle != null) {
                String remark = bundle.getString("remark");
                // This check comes before the switch, so a failed config reply never reaches the
                // config getters below.
                if (bundle.getInt("status") == 1) {
                    ToastUtil.alert(InformActivity.this, remark);
                    if (barProgressDialog != null) {
                        barProgressDialog.dismiss();
                    }
                    return;
                }
                switch (what) {
                    case MessageWhats.WHAT_GET_CONFIG:
                        // 成功获取到腾讯云配置文件
                        final Config config = bundle.getParcelable("data");
                        BizService.getInstance().init(InformActivity.this, config.getAppID(), config.getUserID(), config.getSignature());
                        break;
                    case MessageWhats.WHAT_INFORM_PERSON:
                        if (barProgressDialog != null) {
                            barProgressDialog.dismiss();
                        }
                        ToastUtil.alert(InformActivity.this, remark);
                        // A successful report leaves the screen through the normal back path.
                        onBackPressed();
                        break;
                }
            }
        }
    }

}
