/*
 * Runs a hideable comment input bar whose text field shares space with an emoji panel that takes
 * turns with the soft keyboard. createView looks up the views and routes their clicks here, and
 * initData then hides the bar, fills the emoji panel and attaches the text and focus listeners.
 * Callers open the bar with show, which picks a comment or reply hint, and close it with hide.
 * Picked emoji are inserted at the cursor, and afterTextChanged re-renders any emoji codes in
 * place.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.util.EmotionManager;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.view.EmotionView;

public class InputFragment extends BaseFragment implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, EmotionView.OnEmotionClickListener {

    private LinearLayout inputLayout;
    private ImageView emoticonButton;
    private EditText contentEditText;
    private EmotionView emotionView;

    /**
     * Set true when focus raises the keyboard and false when the emoji panel opens; closing the
     * panel reopens the keyboard only while it is true.
     */
    private boolean keyboardHidden = false;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_input);
        inputLayout = (LinearLayout) getViewById(R.id.llInput);
        emoticonButton = (ImageView) getViewById(R.id.ivEmoticon);
        contentEditText = (EditText) getViewById(R.id.etContent);
        emotionView = (EmotionView) getViewById(R.id.evEmotion);
        getViewById(R.id.tvSend).setOnClickListener(this);
        getViewById(R.id.rlContent).setOnClickListener(this);
        contentEditText.setOnClickListener(this);
        emoticonButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        inputLayout.setVisibility(View.GONE);
        emotionView.initEmotion();
        emotionView.setOnEmotionClickListener(this);
        contentEditText.addTextChangedListener(this);
        contentEditText.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlContent:
            case R.id.etContent:
                // onFocusChange is also called by hand because the focus listener fires only on a
                // change, so a tap on an already focused field would otherwise neither raise the
                // keyboard nor hide the panel.
                contentEditText.requestFocus();
                onFocusChange(view, true);
                break;
            case R.id.ivEmoticon:
                // Visibility is toggled first and the branches below read the new state: opening
                // the panel hides the keyboard and selects the icon, while closing it clears the
                // selection.
                emotionView.setVisibility(emotionView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                if(emotionView.getVisibility() == View.GONE){
                    if(keyboardHidden){
                        GeneralUtils.showKeyboard(mContext, contentEditText);
                    }
                    emoticonButton.setSelected(false);
                }else{
                    emoticonButton.setSelected(true);
                    GeneralUtils.hideKeyboard(mContext, contentEditText);
                    keyboardHidden = false;
                }
                break;
        }
    }

    @Override
    public void onEmotionClick(String emotion) {
        // The value "/DEL" is treated as a delete key: a synthetic key-down DEL acts as backspace
        // on the field instead of being inserted as text.
        if(emotion.equals("/DEL")){
            contentEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }else{
            int start = contentEditText.getSelectionStart();
            // Inserting at the cursor fires afterTextChanged, which re-renders the text through
            // EmotionManager when it contains emoji codes.
            contentEditText.getText().insert(start, emotion);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Re-render emotion codes in the text while keeping the selection
        if(EmotionManager.containsEmotion(editable.toString())){
            // The selection is saved because setText resets the cursor, and the watcher is
            // detached around setText because setText would otherwise call afterTextChanged again
            // and re-enter this method.
            int start = contentEditText.getSelectionStart();
            int end = contentEditText.getSelectionEnd();
            contentEditText.removeTextChangedListener(this);
            contentEditText.setText(EmotionManager.parseEmotion(editable.toString()));
            contentEditText.addTextChangedListener(this);
            contentEditText.setSelection(start, end);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus){
            emotionView.setVisibility(View.GONE);
            GeneralUtils.showKeyboard(mContext, contentEditText);
            keyboardHidden = true;
            emoticonButton.setSelected(false);
        }
    }

    public enum COMMENT_TYPE{
        TYPE_COMMENT, TYPE_REPLY
    }

    public void show(String name, COMMENT_TYPE commentType){
        inputLayout.setVisibility(View.VISIBLE);
        contentEditText.requestFocus();
        emotionView.setVisibility(View.GONE);
        emoticonButton.setSelected(false);
        onFocusChange(contentEditText, true);
        // A plain comment only swaps the hint and keeps any text. A reply clears the field and
        // sets a hint built from name only when the current hint does not already contain that
        // name, so reopening for the same person keeps the draft.
        if(commentType == COMMENT_TYPE.TYPE_COMMENT){
            contentEditText.setHint(R.string.friend_comment_circle);
        }else if(commentType == COMMENT_TYPE.TYPE_REPLY){
            if(!contentEditText.getHint().toString().contains(name)){
                contentEditText.getText().clear();
                contentEditText.setHint(mContext.getString(R.string.friend_comment_circle_reply, name));
            }
        }
    }

    /**
     * Closes the bar, the emoji panel and the keyboard together but leaves the text and hint
     * alone, so the next show can reuse them.
     */
    public void hide(){
        inputLayout.setVisibility(View.GONE);
        emotionView.setVisibility(View.GONE);
        emoticonButton.setSelected(false);
        GeneralUtils.hideKeyboard(mContext, contentEditText);
    }

}
