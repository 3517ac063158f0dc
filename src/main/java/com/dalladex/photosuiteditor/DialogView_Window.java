/*
 * Full-screen translucent dialog for editing the text of a StickerTextView. setUpdateText binds
 * the target view and copies its text into commentEditText. The confirm button's updateStickerText
 * writes the edited text back, while cancel clears the field; both hide the soft keyboard and
 * dismiss. setUpdateText must run before confirm, because updatedTextview is only set there. Two
 * helpers store and read a string flag in the "TextViewData" SharedPreferences.
 */
package com.dalladex.photosuiteditor;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public class DialogView_Window extends Dialog {
    public EditText commentEditText;
    public StickerTextView updatedTextview;
    public ImageButton confirmButton;
    public ImageButton cancelButton;
    public String preferenceName = "TextViewData";
    /**
     * Filled by the focus listeners and by setUpdateText; the listener installed in setUpdateText
     * reuses the value fetched there.
     */
    public InputMethodManager inputMethodManager;
    public DialogView_Window(@NonNull Context context) {
        // The constructor runs initView, so every view and listener exists as soon as the dialog
        // is created; the hint is set afterwards.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
        commentEditText.setHint("Comment.........");
    }

    public String getComingFromPreviousActivity(){
        SharedPreferences prefs = this.getContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        // Returns null while the flag has never been stored.
        String value = prefs.getString("isCommingfromPreviousActivity", null);
        System.out.println("!!!!!!!!!!!!! checkFirst" + " " + value);
        return value;
    }
    public void hideSoftKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        // Without a focused view there is no window token to pass, so the keyboard is left as it
        // is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Stores the flag under the same key that getComingFromPreviousActivity reads. apply() queues an
     * asynchronous write, and commit() then writes synchronously.
     */
    public void setComingFromPreviousActivity(String value){

        SharedPreferences prefs = this.getContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("isCommingfromPreviousActivity", value);
        editor.apply();
        editor.commit();
    }
    public void initView(){
        setContentView(R.layout.dialog);
        cancelButton = (ImageButton) findViewById(R.id.cancel_dialog);
        confirmButton = findViewById(R.id.setText_inStickerView);
        commentEditText = findViewById(R.id.textEdit_update);
        confirmButton.setColorFilter(Color.parseColor("#000000"));
        cancelButton.setColorFilter(Color.parseColor("#000000"));
        if(commentEditText.getText() == null) {
            commentEditText.setText("Double tap to edit");
        }
        this.commentEditText.setSelection(this.commentEditText.getText().length());
        // The listener ignores hasFocus, so losing focus also posts the runnable that forces the
        // keyboard and requests focus again.
        commentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v,boolean hasFocus)
            {
                // Posting runs the keyboard work after the current focus event has been handled.
                commentEditText.post(new Runnable() {
                    @Override
                    public void run() {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        inputMethodManager =  (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The call toggles: a hidden keyboard is shown, while a shown one can be
                        // hidden.
                        inputMethodManager.toggleSoftInputFromWindow(commentEditText.getApplicationWindowToken(),InputMethodManager.SHOW_FORCED,0);
                        commentEditText.requestFocus();
                        commentEditText.setPressed(true);
                    }
                });
            }
        });
        commentEditText.requestFocus();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStickerText();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel throws away the typed text; the sticker keeps its old text.
                commentEditText.setText(null);
                hideSoftKeyboard();
                dismiss();
            }
        });

    }



    @Override
    public void onBackPressed() {
        // super.onBackPressed already cancels a cancelable dialog, so the isShowing check is
        // normally false; the keyboard is hidden and dismiss is called regardless.
        super.onBackPressed();
        if(DialogView_Window.super.isShowing()) {
            dismiss();
        }
        hideSoftKeyboard();
        dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.hideSoftKeyboard();
        dismiss();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setUpdateText (StickerTextView stickerTextView) {
        updatedTextview = stickerTextView;
        System.out.println("############ stickerTextView " + ".getText "+ stickerTextView.getText());
        // The text is set and then replaced: text matching "Double tap to Edit" in any letter case
        // becomes an empty field, and any other text is set again with the cursor at its end.
        this.commentEditText.setText(stickerTextView.getText());
        // Example: confirming an empty field writes "Double Tap to Edit"; reopening then matches
        // here, ignoring case, and shows an empty field.
        if (stickerTextView.getText().equalsIgnoreCase("Double tap to Edit")) {
            this.commentEditText.setText("");
        } else {
            this.commentEditText.setText(stickerTextView.getText());
            this.commentEditText.setSelection(stickerTextView.getText().length());
        }
        inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // isAcceptingText only feeds the log and does not change what the dialog does.
        if(inputMethodManager.isAcceptingText()){
            System.out.println("Software Keyboard was shown");
        } else {
            System.out.println("Software Keyboard was not shown");
        }
        this.commentEditText.setSelection(this.commentEditText.getText().length());
        // Replaces the focus listener from initView; this one reuses the inputMethodManager
        // fetched just above instead of fetching it again.
        commentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v,boolean hasFocus)
            {
                commentEditText.post(new Runnable() {
                    @Override
                    public void run() {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        inputMethodManager.toggleSoftInputFromWindow(commentEditText.getApplicationWindowToken(),InputMethodManager.SHOW_FORCED,0);
                        commentEditText.requestFocus();
                        commentEditText.setPressed(true);
                    }
                });
            }
        });
    }

    public void updateStickerText() {
        String updatetext = commentEditText.getText().toString();
        // An empty entry becomes the placeholder, so the sticker is never set to blank text.
        if (updatetext.equals("")) {
            updatetext = "Double Tap to Edit";
        }
        updatedTextview.setText(updatetext);
        hideSoftKeyboard();
        dismiss();
        // The field is cleared after dismiss, so the next opening starts empty until setUpdateText
        // fills it.
        commentEditText.setText(null);
    }
}
