/*
 * Builds a compose screen from a text field, an emoticon panel and a character counter. Tapping
 * the emoticon button toggles the panel and hides the keyboard, while focusing or tapping the
 * field hides the panel and brings the keyboard back. Panel taps insert an emotion string at the
 * cursor or send a delete key. After every edit afterTextChanged recounts the text and, when it
 * holds emotion strings, rewrites the field with their rendered form while its own watcher is
 * detached so the rewrite does not trigger it again.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.EmotionManager;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.view.EmotionView;

public class PublishCircleFragment extends TemplateFragment implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
    private ImageView emoticonButton;
    private EditText contentInput;
    private EmotionView emotionView;
    private TextView countText;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_publish_circle);
        contentInput = (EditText) getViewById(R.id.etCircleContent);
        emoticonButton = (ImageView) getViewById(R.id.ivEmoticon);
        countText = (TextView) getViewById(R.id.tvCircleContentMax);
        emotionView = (EmotionView) getViewById(R.id.evEmotion);
        initListeners();
    }

    private void initListeners() {
        contentInput.addTextChangedListener(this);
        emotionView.initEmotion();
        emotionView.setOnEmotionClickListener(new EmotionView.OnEmotionClickListener() {
            @Override
            public void onEmotionClick(String str) {
                // The "/DEL" entry is turned into a real backspace key event, so the field deletes
                // at the cursor exactly as a keyboard would.
                if (str.equals("/DEL")) {
                    contentInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    // The string goes in at the selection start and nothing is removed, so any
                    // selected text stays in place after the insert.
                    int index = contentInput.getSelectionStart();
                    Editable edit = contentInput.getText();
                    edit.insert(index, str);
                }
            }
        });
        emoticonButton.setOnClickListener(this);
        contentInput.setOnClickListener(this);
        contentInput.setOnFocusChangeListener(this);
        contentInput.addTextChangedListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable content) {
        // Only this local copy is shortened; the field keeps its full text unless the emotion
        // branch below rewrites it. Lengths above 202 are not cut here.
        String str = content.toString();
        if (str.length() > 200) {
            // At 202 characters the last two are dropped, for example one emotion string typed
            // just past the limit, giving 200.
            if (str.length() == 202) {
                //表情符号的字符长度最小为2
                str = str.substring(0, 200);
            } else if (str.length() == 201) {
                // At 201 characters the last two are checked together: if they form an emotion
                // string both go, leaving 199; otherwise only the extra one goes, leaving 200.
                String last = str.substring(199, 201);
                if (EmotionManager.containsEmotion(last)) {
                    //倒数第二个字符与最后一个字符组成表情字符串
                    str = str.substring(0, 199);
                } else {
                    str = str.substring(0, 200);
                }
            }
        }
        // The counter shows the shortened length, so 201 characters ending in an emotion string
        // read "199/200".
        countText.setText(String.format("%s/200", str.length()));

        if (EmotionManager.containsEmotion(str)) {
            int selectionStart = contentInput.getSelectionStart();
            int selectionEnd = contentInput.getSelectionEnd();
            // The old cursor can lie past the shortened text, for example 201 after cutting to
            // 199, so it is clamped to str.length() before setSelection.
            int indexStart = Math.min(selectionStart, str.length());
            int indexEnd = Math.min(selectionEnd, str.length());
            // Without detaching, setText would call afterTextChanged again from inside itself.
            contentInput.removeTextChangedListener(this);
            // This is the only place where the shortened copy reaches the field. Plain text over
            // the limit is counted but not written back.
            contentInput.setText(EmotionManager.toEmotionText(str));
            contentInput.addTextChangedListener(this);
            contentInput.setSelection(indexStart, indexEnd);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            emotionView.setVisibility(View.GONE);
            GeneralUtils.showKeyboard(mContext, contentInput);
            emoticonButton.setSelected(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivEmoticon:
                // The button's selected state follows the panel's new visibility, and the keyboard
                // is hidden only when the panel opens.
                emotionView.setVisibility(emotionView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                if (emotionView.getVisibility() == View.GONE) {
                    emoticonButton.setSelected(false);
                } else {
                    emoticonButton.setSelected(true);
                    GeneralUtils.hideKeyboard(mContext, contentInput);
                }
                break;
            case R.id.etCircleContent:
                contentInput.requestFocus();
                // Called by hand because requestFocus gives no focus change when the field already
                // has focus, and the panel would otherwise stay open over a tapped field.
                onFocusChange(view, true);
                break;
        }
    }

    @Override
    public void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
    }
}
