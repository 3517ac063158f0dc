/*
 * Edits the text of a StickerTextView in a dialog whose layout holds an EditText and two image
 * buttons. The constructor builds the views through initView, which wires the set button to
 * updateStickerText and the cancel button to clear the field, hide the keyboard and dismiss.
 * setUpdateText copies the sticker's text into the field and installs a focus listener that forces
 * the soft keyboard open once the field is laid out. Back, stop, set and cancel all call
 * hideSoftKeyboard and dismiss, and a separate pair of methods stores and reads one string in
 * private SharedPreferences.
 */
package com.dalladex.photosuiteditor.stickerclasses;

import android.annotation.SuppressLint;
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

import com.dalladex.photosuiteditor.R;

/**
 * Full-screen translucent dialog used to edit the text of one StickerTextView; setUpdateText must
 * be called before the set button is pressed, since updateStickerText writes into updatedTextview.
 */
public class DialogView_Window extends Dialog {
   /**
    * Assigned in initView from the dialog layout; null until the constructor has run it.
    */
   public ImageButton setTextButton, cancelButton;
   public EditText commentEdit;
   /**
    * Null until setUpdateText runs, and updateStickerText dereferences it without a check.
    */
   public StickerTextView updatedTextview;
   /**
    * Filled by whichever focus runnable runs first or by setUpdateText; the focus listener from
    * setUpdateText reads it without fetching it again.
    */
   public InputMethodManager inputMethodManager;

   /**
    * Both the getter and the setter open this preferences file, so they share one value.
    */
   public final String prefsName = "TextViewData";

   @SuppressLint("WrongConstant")
   public DialogView_Window(@NonNull Context context) {
      // The translucent no-title theme makes the window see-through behind the layout, and
      // FLAG_FULLSCREEN hides the status bar while the dialog shows.
      super (context, android.R.style.Theme_Translucent_NoTitleBar);
      getWindow ().addFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN);
      // The views must be inflated before any field is touched; commentEdit is null until initView
      // has run.
      initView ();
      // The hint only appears while the field is empty.
      commentEdit.setHint ("Comment.........");
   }

   public String getComingFromPreviousActivity() {
      this.getContext ();
      SharedPreferences pref = this.getContext ().getSharedPreferences (prefsName, Context.MODE_PRIVATE);
      // Returns null when the key was never stored; the key must stay spelled exactly as in
      // setComingFromPreviousActivity.
      String checkFirst = pref.getString ("isCommingfromPreviousActivity", null);
      System.out.println ("!!!!!!!!!!!!! checkFirst " + checkFirst);
      return checkFirst;

   }

   public void hideSoftKeyboard() {

      // Only hide when a view has focus:
      View view = this.getCurrentFocus ();
      if (view != null) {
         // Fetches the manager fresh instead of using the field, so this works even before any
         // focus callback has set it.
         InputMethodManager inputManager = (InputMethodManager) this.getContext ().getSystemService (Context.INPUT_METHOD_SERVICE);

         // hide the software keyboard
         inputManager.hideSoftInputFromWindow (view.getWindowToken (), 0);
      }
   }

   /**
    * Stores the value under the same file and key that getComingFromPreviousActivity reads.
    */
   public void setComingFromPreviousActivity(String extras) {

      this.getContext ();
      SharedPreferences pref = this.getContext ().getSharedPreferences (prefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = pref.edit ();
      // apply queues the write in the background and commit then writes synchronously, so the
      // value is stored when the method returns.
      editor.putString ("isCommingfromPreviousActivity", extras);
      editor.apply ();
      editor.commit ();
   }

   public void initView() {
      // The layout must be set before findViewById, or every lookup below returns null.
      setContentView (R.layout.dialog);
      cancelButton = (ImageButton) findViewById (R.id.cancel_dialog);
      setTextButton = (ImageButton) findViewById (R.id.setText_inStickerView);
      commentEdit = (EditText) findViewById (R.id.textEdit_update);
      setTextButton.setColorFilter (Color.parseColor ("#000000"));
      cancelButton.setColorFilter (Color.parseColor ("#000000"));

      // The placeholder is written only when getText returns null; an empty field is left empty.
      if (commentEdit.getText () == null) {

         commentEdit.setText ("Double tap to edit");
      }
      // Puts the cursor after the last character; with empty text that is position 0.
      commentEdit.setSelection (commentEdit.getText ().length ());

      // Fires on both gaining and losing focus, since hasFocus is not checked.
      commentEdit.setOnFocusChangeListener (new View.OnFocusChangeListener () {
         @Override
         public void onFocusChange(View v, boolean hasFocus) {

            // show the keyboard once the edit field is laid out
            commentEdit.post (new Runnable () {
               @Override
               public void run() {
                  getWindow ().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                  inputMethodManager = (InputMethodManager) getContext ().getSystemService (Context.INPUT_METHOD_SERVICE);
                  // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which
                  // hideSoftKeyboard does on every close path.
                  inputMethodManager.toggleSoftInputFromWindow (commentEdit.getApplicationWindowToken (), InputMethodManager.SHOW_FORCED, 0);
                  commentEdit.requestFocus ();
                  commentEdit.setPressed (true);
               }
            });
         }

      });
      // Focusing the field here triggers the listener above on first show.
      commentEdit.requestFocus ();
      setTextButton.setOnClickListener (new View.OnClickListener () {
         @Override
         public void onClick(View v) {
            updateStickerText ();
         }
      });
      cancelButton.setOnClickListener (new View.OnClickListener () {

         @Override
         public void onClick(View v) {
            // Clearing first means a reused dialog starts empty; the keyboard is hidden before
            // dismiss while the field can still hold focus.
            commentEdit.setText (null);
            hideSoftKeyboard ();
            dismiss ();
         }
      });
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed ();
      if (isShowing ()) {
         this.dismiss ();
      }
      // dismiss on a dialog that is no longer showing does nothing, so the extra dismiss calls are
      // harmless.
      hideSoftKeyboard ();
      this.dismiss ();

   }

   @Override
   public final void onStop() {
      super.onStop ();
      hideSoftKeyboard ();
      this.dismiss ();
   }


   @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
   public void setUpdateText(StickerTextView updatedTextview) {
      this.updatedTextview = updatedTextview;
      System.out.println ("############ stickerTextView .getText " + updatedTextview.getText ());
      // The sticker's text view must already exist, because its getText returns null before then
      // and equalsIgnoreCase below would throw.
      commentEdit.setText (updatedTextview.getText ());
      // The placeholder is matched without case, so both the new sticker's "Double tap to Edit"
      // and the "Double Tap to Edit" that updateStickerText writes clear the field.
      if (updatedTextview.getText ().equalsIgnoreCase ("Double tap to Edit")) {
         commentEdit.setText ("");

      } else {
         commentEdit.setText (updatedTextview.getText ());
         commentEdit.setSelection (updatedTextview.getText ().length ());
      }


      // This replaces the focus listener from initView with one that reuses this manager instead
      // of fetching it again.
      inputMethodManager =
              (InputMethodManager) getContext ().getSystemService (Context.INPUT_METHOD_SERVICE);

      // Only logs; the result changes nothing.
      if (inputMethodManager.isAcceptingText ()) {
         System.out.println ("Software Keyboard was shown");
      } else {
         System.out.println ("Software Keyboard was not shown");

      }
      commentEdit.setSelection (commentEdit.getText ().length ());
      // A view holds one focus listener, so this replaces the one set in initView.
      commentEdit.setOnFocusChangeListener (new View.OnFocusChangeListener () {
         @Override
         public void onFocusChange(View v, boolean hasFocus) {

            // show the keyboard once the edit field is laid out
            commentEdit.post (new Runnable () {
               @Override
               public void run() {

                  getWindow ().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                  inputMethodManager.toggleSoftInputFromWindow (commentEdit.getApplicationWindowToken (), InputMethodManager.SHOW_FORCED, 0);
                  commentEdit.requestFocus ();
                  commentEdit.setPressed (true);
               }
            });
         }

      });
   }


   public void updateStickerText() {
      String string = commentEdit.getText ().toString ();
      // Only an exactly empty string is replaced; text of a single space is kept and written to
      // the sticker as is.
      if (string.equals ("")) {
         string = "Double Tap to Edit";
      }
      updatedTextview.setText (string);
      hideSoftKeyboard ();
      dismiss ();

      // Cleared after dismiss so the next opening starts from whatever setUpdateText loads.
      commentEdit.setText (null);


   }


}
