/*
 * Builds a chat input bar by inflating panel_chat_toolbar into this vertical layout and wiring up
 * its parts: a text field, a send button, a voice-record button, emoji and "more" grids, and two
 * toggles. The mode toggle switches between text input and voice input through showEditInput and
 * showVoiceInput. sendOrMore shows the more button while the text is empty and the send button
 * otherwise. Panels open 100 ms after a tap, while the soft keyboard is hidden at once. Sending
 * text, sending audio and picks in the more grid go to an OnToolBarClickListener, and they do
 * nothing while none is set.
 */
package com.box.yyej.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.box.base.utils.SmileUtils;
import com.box.yyej.R;
import com.box.yyej.message.adapter.EmotiAdapter;
import com.box.yyej.message.adapter.MoreChatToolAdapter;
import com.box.yyej.widget.AudioRecordButton.AudioRecordFinishListener;
import com.solderex.library.utils.ViewOperateUtil;
import com.solderex.library.utils.ViewTransformUtil;

/**
 * 聊天ToolBar
 * 
 */
public class ChatToolBar extends LinearLayout implements OnItemClickListener, OnCheckedChangeListener {

    /**
     * Limit checked only when an emoji code is inserted; typed text is not capped here.
     */
    private static final int TEXT_MAX_LEN = 150;

    private ToggleButton setModeTb;
    private AudioRecordButton chatVoiceBtn;
    private RelativeLayout chatEditRl;
    private EditText chatEditEt;
    private Button sendBtn;
    private ImageView moreBtn;
    private ToggleButton emotiTb;
    private GridView emotiGv;
    private GridView moreGv;
    /**
     * May be null; the send, audio and more-grid handlers check it before calling.
     */
    private OnToolBarClickListener onToolBarClickListener;

    public ChatToolBar(Context context) {
        this(context, null);
    }

    public ChatToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root makes every findViewById below resolve inside
        // panel_chat_toolbar.
        inflater.inflate(R.layout.panel_chat_toolbar, this);

        setModeTb = (ToggleButton) findViewById(R.id.tb_set_mode);
        ViewTransformUtil.layoutParams(setModeTb, 80, 80);
        chatVoiceBtn = (AudioRecordButton) findViewById(R.id.btn_chat_voice);
        ViewTransformUtil.layoutParams(chatVoiceBtn, 0, 68);
        chatEditRl = (RelativeLayout) findViewById(R.id.rl_chat_edit);
        chatEditEt = (EditText) findViewById(R.id.et_chat_edit);
        ViewTransformUtil.layoutParams(chatEditEt, 0, 68);
        sendBtn = (Button) findViewById(R.id.btn_send);
        ViewTransformUtil.layoutParams(sendBtn, 100, 68);
        moreBtn = (ImageView) findViewById(R.id.iv_btn_more);
        emotiTb = (ToggleButton) findViewById(R.id.tb_emoti);
        ViewTransformUtil.layoutParams(emotiTb, 80, 80);
        emotiGv = (GridView) findViewById(R.id.gv_emoti_list);
        ViewTransformUtil.layoutParams(emotiGv, LayoutParams.MATCH_PARENT, 340);
        moreGv = (GridView) findViewById(R.id.gv_more_list);
        ViewTransformUtil.layoutParams(moreGv, LayoutParams.MATCH_PARENT, 340);

        setModeTb.setButtonDrawable(R.drawable.chat_setmode_selector);
        emotiTb.setButtonDrawable(R.drawable.chat_emoti_selector);
        emotiGv.setAdapter(new EmotiAdapter(getContext()));
        emotiGv.setVerticalSpacing(ViewTransformUtil.layoutHeigt(getContext(), 10));
        moreGv.setAdapter(new MoreChatToolAdapter(getContext()));
        moreGv.setVerticalSpacing(ViewTransformUtil.layoutHeigt(getContext(), 10));
        moreGv.setPadding(0, ViewTransformUtil.layoutHeigt(getContext(), 40), 0, ViewTransformUtil.layoutHeigt(getContext(), 20));
        chatEditEt.setMinHeight(ViewTransformUtil.layoutHeigt(getContext(), 66));

        chatEditEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs after every change, including the clear after sending and the setText in emoji
            // insertion, so an empty field brings the more button back.
            public void afterTextChanged(Editable s) {
                sendOrMore(TextUtils.isEmpty(s.toString()));
            }
        });
        emotiGv.setOnItemClickListener(this);
        moreGv.setOnItemClickListener(this);
        emotiTb.setOnCheckedChangeListener(this);
        setModeTb.setOnCheckedChangeListener(this);

        sendBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 发送文本消息
                if (onToolBarClickListener != null) {
                    // Clearing the field after sending triggers the watcher, which swaps the send
                    // button back to the more button. Text is kept when no listener is set.
                    onToolBarClickListener.sendChatContent(chatEditEt.getText().toString());
                    chatEditEt.setText("");
                }
            }
        });

        moreBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unchecking the emoji toggle runs onCheckedChanged, which hides the emoji grid,
                // so the two panels are never shown together.
                emotiTb.setChecked(false);
                // The grid is shown only after showEditInput, because showEditInput hides moreGv.
                // In voice mode this also switches back to the text field.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showEditInput();
                        moreGv.setVisibility(VISIBLE);
                    }
                }, 100);
                ViewOperateUtil.hideSoftKeyboard(ChatToolBar.this);
            }
        });

        chatVoiceBtn.setAudioRecordFinishListener(new AudioRecordFinishListener() {

            @Override
            public void onFinish(float second, String filePath) {
                // 发送语音回调
                if (onToolBarClickListener != null) {
                    // Wraps the duration and file path from AudioRecordButton into a Recorder for
                    // the listener.
                    onToolBarClickListener.sendChatAudio(new Recorder(second, filePath));
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.gv_emoti_list) {
            // The code is inserted at the cursor; with no selection, getSelectionStart is the
            // cursor position.
            int index = chatEditEt.getSelectionStart();
            Editable edit = chatEditEt.getEditableText();
            String face = SmileUtils.smiles[position];
            // The insert is skipped when the result would pass 150 characters. For example, 148
            // characters plus a 4-character code gives 152, so the tap is ignored.
            if ((edit.length() + face.length()) <= TEXT_MAX_LEN) {
                edit.insert(index, face);
                // Resetting the whole text lets SmileUtils render codes as images but moves the
                // cursor. The next line puts it after the new code: a cursor at 5 plus a
                // 4-character code lands at 9.
                chatEditEt.setText(SmileUtils.getSmiledText(getContext(), edit));
                chatEditEt.setSelection(index + face.length());
            }
        } else if (parent.getId() == R.id.gv_more_list) {
            if (onToolBarClickListener == null) {
                return;
            }
            // Positions follow the order of the MoreChatToolAdapter items; any position past 2 is
            // ignored.
            switch (position) {
            // 照相
                case 0:
                    onToolBarClickListener.onChatTakepic();
                    break;
                // 图片
                case 1:
                    onToolBarClickListener.onChatImage();
                    break;
                // 视频
                case 2:
                    onToolBarClickListener.onChatVideo();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 语音键盘切换
        if (buttonView.getId() == setModeTb.getId()) {
            if (isChecked) {
                showVoiceInput();
            } else {// 显示软键盘
                showEditInput();
                // Returning to text input also closes the emoji panel.
                emotiTb.setChecked(false);
            }
            if (isChecked) {
                ViewOperateUtil.hideSoftKeyboard(ChatToolBar.this);
            }

            // 表情键盘切换
        } else if (buttonView.getId() == emotiTb.getId()) {
            if (isChecked) {
                // showEditInput first leaves voice mode and hides both grids; the emoji grid is
                // shown afterwards. The keyboard is hidden right away, below.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        showEditInput();
                        emotiGv.setVisibility(VISIBLE);
                    }
                }, 100);
            } else {
                emotiGv.setVisibility(GONE);
            }
            if (isChecked) {
                ViewOperateUtil.hideSoftKeyboard(ChatToolBar.this);
            }
        }
    }

    /**
     * Switches to text input. setModeTb.setChecked(false) can re-enter onCheckedChanged, which
     * calls this again harmlessly.
     */
    private void showEditInput() {
        chatEditRl.setVisibility(VISIBLE);
        sendBtn.setVisibility(VISIBLE);
        chatVoiceBtn.setVisibility(GONE);
        moreBtn.setVisibility(GONE);
        setModeTb.setChecked(false);
        emotiGv.setVisibility(GONE);
        moreGv.setVisibility(GONE);
        // Runs last so the button choice follows the current text, overriding the send button made
        // visible above.
        sendOrMore(TextUtils.isEmpty(chatEditEt.getText().toString()));
    }

    /**
     * Switches to voice input without clearing the text; sendOrMore(true) always shows the more
     * button here, whatever the text.
     */
    private void showVoiceInput() {
        chatEditRl.setVisibility(GONE);
        sendBtn.setVisibility(GONE);
        chatVoiceBtn.setVisibility(VISIBLE);
        moreBtn.setVisibility(VISIBLE);
        setModeTb.setChecked(true);
        emotiTb.setChecked(false);
        emotiGv.setVisibility(GONE);
        moreGv.setVisibility(GONE);
        sendOrMore(true);
    }

    /**
     * isNull is true for empty text: it shows the more button and hides the send button.
     */
    private void sendOrMore(boolean isNull) {
        moreBtn.setVisibility(isNull ? VISIBLE : GONE);
        sendBtn.setVisibility(isNull ? GONE : VISIBLE);
    }

    /**
     * 设置emotiTb的选中状态
     */
    public void setEmotiTbCheck(boolean checked) {
        // When checked is true, onCheckedChanged still schedules the emoji grid to appear 100 ms
        // later, after the grids are hidden below.
        emotiTb.setChecked(checked);
        emotiGv.setVisibility(GONE);
        moreGv.setVisibility(GONE);
    }

    /**
     * 表情和更多面板是否展开
     */
    public boolean isExpansion() {
        // Counts as expanded from the moment the emoji toggle is checked, even during the 100 ms
        // before its grid appears.
        return emotiTb.isChecked() || moreGv.getVisibility() == VISIBLE;
    }

    public EditText getChatEdit() {
        // Returns the live field, so caller edits still pass through the text watcher and the
        // send/more swap.
        return chatEditEt;
    }

    public void setOnToolBarClickListener(OnToolBarClickListener onToolBarClickListener) {
        this.onToolBarClickListener = onToolBarClickListener;
    }

    /**
     * Non-static inner class, so each Recorder keeps a reference to its ChatToolBar.
     */
    public class Recorder {
        float audioLength;
        String filePath;

        public Recorder(float audioLength, String filePath) {
            this.audioLength = audioLength;
            this.filePath = filePath;
        }

        public float getAudioLength() {
            return audioLength;
        }

        public void setAudioLength(float audioLength) {
            this.audioLength = audioLength;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }

    public interface OnToolBarClickListener {
        /**
         * 发送文本消息
         */
        void sendChatContent(String content);

        /**
         * 发送语音消息
         */
        void sendChatAudio(Recorder recorder);

        /**
         * 拍照
         */
        void onChatTakepic();

        /**
         * 图片库
         */
        void onChatImage();

        /**
         * 视频库
         */
        void onChatVideo();

    }

}
