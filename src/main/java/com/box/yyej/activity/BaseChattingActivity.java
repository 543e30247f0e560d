/*
 * Runs a chat with the person passed as the "person" extra: initView wires the title, the list
 * adapter and the tool bar, and initData checks the chat connection and fills the list from the
 * conversation with that person. Text and voice from the tool bar, and camera, gallery and video
 * picks returned through onActivityResult, all go through send. send builds a message to the
 * person's ID, hands it to the chat manager and redraws the list. Tapping a failed message sends a
 * new one with the same type and body. Subclasses supply the current user and the report and
 * profile screens, and may react after each send.
 */
package com.box.yyej.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.box.base.activity.BaseActivity;
import com.box.yyej.R;
import com.box.yyej.base.utils.StorageUtils;
import com.box.yyej.message.adapter.ChatMessageAdapter;
import com.box.yyej.sqlite.db.Person;
import com.box.yyej.ui.BaseTitlebar;
import com.box.yyej.widget.ChatMessageItem;
import com.box.yyej.widget.ChatToolBar;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;

import java.io.File;

/**
 * 与一个人（extra "person"）的聊天页：显示会话中的消息，用工具栏发文字、语音、图片和视频；
 * 没登录聊天服务器时显示登录按钮。子类给出当前用户和各处的跳转。
 */
public abstract class BaseChattingActivity extends BaseActivity implements ChatToolBar.OnToolBarClickListener,
        ChatMessageItem.OnChattingClickListener {

    /**
     * Request codes that onActivityResult uses to tell the camera result apart from the two
     * gallery picks.
     */
    private static final int REQUEST_TAKE_PICTURE = 1;
    private static final int REQUEST_PICK_IMAGE = 2;
    private static final int REQUEST_PICK_VIDEO = 3;

    /** 聊天的对方 */
    protected Person person;
    protected BaseTitlebar titlebar;
    protected ListView chatLv;
    protected ChatToolBar chatToolBar;
    private Button loginBtn;
    private ChatMessageAdapter adapter;
    /** 拍照时相机存放照片的文件 */
    private File pictureFile;

    /** 当前登录的用户 */
    public abstract Person getCurrentUser();

    /** 打开举报页 */
    public abstract void toInform();

    /** 打开对方的主页 */
    public abstract void toLookPerson();

    /** 发出一条消息后调用 */
    public void imEventTrigger() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_chatting;
    }

    @Override
    public void initView() {
        // Without the extra, person stays null: the title is left as it is, refresh shows an empty
        // list and send does nothing.
        person = getIntent().getParcelableExtra("person");
        titlebar = (BaseTitlebar) findViewById(R.id.titlebar);
        chatLv = (ListView) findViewById(R.id.lv_chat);
        chatToolBar = (ChatToolBar) findViewById(R.id.chat_toolbar);
        loginBtn = (Button) findViewById(R.id.btn_login);
        if (person != null) {
            titlebar.setTitle(person.getName());
        }
        // getCurrentUser is called here, so a subclass must be able to return the user by the time
        // initView runs.
        adapter = new ChatMessageAdapter(this, 0, getCurrentUser(), person, this);
        chatLv.setAdapter(adapter);
        chatToolBar.setOnToolBarClickListener(this);
    }

    @Override
    public void initData() {
        // initData uses loginBtn and adapter, so initView must have run first; only the button
        // update of isHxLogin matters here, not its return value.
        isHxLogin();
        refresh();
    }

    /** 登录了聊天服务器时为 true；没登录时显示登录按钮 */
    public boolean isHxLogin() {
        boolean login = EMChatManager.getInstance().isConnected();
        loginBtn.setVisibility(login ? View.GONE : View.VISIBLE);
        return login;
    }

    /** 按会话重新显示消息，并滚到最后一条 */
    protected void refresh() {
        adapter.clear();
        if (person != null) {
            adapter.addAll(EMChatManager.getInstance().getConversation(person.getID()).getAllMessages());
        }
        // Selects the last row so the newest message is in view; for example, 7 messages select
        // index 6.
        chatLv.setSelection(adapter.getCount() - 1);
    }

    private void send(EMMessage.Type type, MessageBody body) {
        if (person == null) {
            return;
        }
        // Each call makes a new outgoing message addressed to the person's ID and adds the given
        // body to it.
        final EMMessage message = EMMessage.createSendMessage(type);
        message.setReceipt(person.getID());
        message.addBody(body);
        // The chat service reports on its own thread; the list is redrawn on the main thread.
        final Runnable refresher = new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        };
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(refresher);
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(refresher);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // The list is redrawn at once after the message is handed over, and again when the send
        // succeeds or fails; imEventTrigger runs once per call to send, whatever the outcome.
        refresh();
        imEventTrigger();
    }

    @Override
    public void sendChatContent(String content) {
        send(EMMessage.Type.TXT, new TextMessageBody(content));
    }

    @Override
    public void sendChatAudio(ChatToolBar.Recorder recorder) {
        send(EMMessage.Type.VOICE, new VoiceMessageBody(recorder.getFilePath(), null));
    }

    @Override
    public void onChatTakepic() {
        // 相机把照片存到给它的文件里，结果中没有照片的 URI
        pictureFile = new File(StorageUtils.getCacheStorage(this), System.currentTimeMillis() + ".jpg");
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pictureFile)), REQUEST_TAKE_PICTURE);
    }

    @Override
    public void onChatImage() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                REQUEST_PICK_IMAGE);
    }

    @Override
    public void onChatVideo() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI),
                REQUEST_PICK_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera is checked first because its result comes without a data URI; the photo is
        // read from pictureFile, which onChatTakepic set.
        if (resultCode == RESULT_OK && requestCode == REQUEST_TAKE_PICTURE) {
            send(EMMessage.Type.IMAGE, new ImageMessageBody(pictureFile.getAbsolutePath(), null));
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = pathOf(data.getData());
        // Request codes other than REQUEST_PICK_VIDEO, including REQUEST_PICK_IMAGE, send the
        // picked file as an image.
        if (requestCode == REQUEST_PICK_VIDEO) {
            send(EMMessage.Type.VIDEO, new VideoMessageBody(path, null));
        } else {
            send(EMMessage.Type.IMAGE, new ImageMessageBody(path, null));
        }
    }

    private String pathOf(Uri uri) {
        // Asks the content resolver for the file path column of the picked item, and the finally
        // block closes the cursor even when the first row's value is returned. With no cursor or
        // no row, the path part of the URI is used instead.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /** 发送失败的消息点一下重发 */
    @Override
    public void onChattingFailedClick(ChatMessageItem item) {
        EMMessage failed = item.getMessage();
        // A new message is built from the failed one's type and body, so the resend takes the same
        // path and redraw as a first send.
        send(failed.getType(), failed.getBody());
    }
}
