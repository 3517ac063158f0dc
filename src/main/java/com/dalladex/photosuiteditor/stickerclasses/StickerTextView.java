/*
 * Shows a sticker's text in an AutoResizeTextView that getMainView creates on its first call and
 * returns on every later call. The other methods style that one view: text, size, colour,
 * typeface, gravity, underline, shadow and a repeating bitmap shader. Most of them check for a
 * missing view and then do nothing or return 0 or null, while Shade, Shadow, removeUnderline,
 * setFont and setFontFace dereference it directly, so getMainView must run first. Shadow colour
 * and width, alignment and the last font face are also kept in fields that the getters return.
 */
package com.dalladex.photosuiteditor.stickerclasses;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dalladex.photosuiteditor.R;

public class StickerTextView extends StickerView {

   /**
    * Set only by setFontFace; setFont changes the view but not this, so it can differ from
    * getTypeface.
    */
   public Typeface typefaceFonts;
   /**
    * Updated only by setShadowColor; the default shadow from getMainView and calls to Shadow leave
    * both fields at their previous values, 0 at first.
    */
   public int shadowColor;
   public int shadowWidth;
   /**
    * Stored apart from the view's gravity; setText_Allignment changes gravity without touching
    * this.
    */
   public int alignment = 0;
   private AutoResizeTextView tv_main;

   public StickerTextView(Context context) {
      super (context);

   }

   public StickerTextView(Context context, AttributeSet attrs) {
      super (context, attrs);

   }

   public StickerTextView(Context context, AttributeSet attrs, int defStyle) {
      super (context, attrs, defStyle);

   }

   /**
    * Divides by the font-scaled density; with scaledDensity 3.0, 240 px gives 80 sp.
    */
   public static float pixelsToSp(Context context, float px) {
      float scaledDensity = context.getResources ().getDisplayMetrics ().scaledDensity;
      return px / scaledDensity;
   }

   public void RemoveShade() {
      if (this.tv_main != null) {
         // Undoes Shade: drops the software layer and the shader so the text draws in its plain
         // colour again.
         this.tv_main.setLayerType (View.LAYER_TYPE_NONE, null);
         this.tv_main.getPaint ().setShader (null);
      }
   }

   public void Shade(Bitmap bitmap) {
      // REPEAT tiles the bitmap in both directions, so glyphs larger than the bitmap are still
      // filled.
      BitmapShader shader = new BitmapShader (bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
      this.tv_main.setLayerType (View.LAYER_TYPE_SOFTWARE, null);
      this.tv_main.getPaint ().setShader (shader);
   }

   public void Shadow(float radius, float dx, float dy, int color) {
      // Bypasses the shadowColor and shadowWidth fields, so their getters keep older values.
      this.tv_main.setShadowLayer (radius, dx, dy, color);
   }

   @Override
   public final void onTransform() {
   }

   public int getAllignmentIntValue() {
      return this.alignment;
   }

   public void highlight() {

   }

   @Override
   public StickerTextView getCurrentTextView() {
      // Lets code holding a StickerView reach the text methods without a cast.
      return this;
   }

   public Typeface getFontType() {
      return this.tv_main != null ? this.tv_main.getTypeface () : null;
   }

   public boolean isBold() {
      // getTypeface returns null when no typeface has been set: that text is not bold.
      return this.tv_main != null && this.tv_main.getTypeface () != null && this.tv_main.getTypeface ().isBold ();
   }

   @Override
   public View getMainView() {
      // Caching keeps one view per sticker, so styling applied earlier survives repeated calls.
      if (this.tv_main != null) {
         return this.tv_main;
      }
      this.tv_main = new AutoResizeTextView (getContext ());
      this.tv_main.setTextColor (Color.WHITE);
      this.tv_main.setGravity (Gravity.CENTER_HORIZONTAL);
      // setTextSize takes sp, so this is 80 sp, scaled by the device's font scale.
      this.tv_main.setTextSize (80.0f);
      // Default glow: radius 10, black, no offset.
      this.tv_main.setShadowLayer (10.0f, 0.0f, 0.0f, Color.BLACK);

      this.tv_main.setMaxLines (10);

      android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams (
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      params.gravity = Gravity.CENTER;
      this.tv_main.setLayoutParams (params);
      return this.tv_main;
   }

   public int getShadowColor() {
      // Returns the cached field, not the view's current shadow, and 0 before the view exists.
      return this.tv_main != null ? this.shadowColor : 0;
   }

   public int getShadowWidth() {
      return this.tv_main != null ? this.shadowWidth : 0;
   }

   public String getText() {
      return this.tv_main != null ? this.tv_main.getText ().toString () : null;
   }

   public void getTextAlign() {
      if (this.tv_main != null) {
         System.out.println ("@@@@@@@@@@ tv_main.getGravity() " + tv_main.getGravity ());
      }
   }

   public float getTextSize() {

      if (this.tv_main != null) {
         // TextView returns pixels although setTextSize takes sp; at scaledDensity 2.0 a size set
         // as 80 reads back as 160, and pixelsToSp turns it back into 80.
         return this.tv_main.getTextSize ();
      } else {
         return 0.0f;
      }
   }

   public Typeface getTypeface() {
      return this.tv_main != null ? this.tv_main.getTypeface () : null;
   }

   public Typeface getTypefaceFonts() {
      return this.typefaceFonts;
   }

   public Paint getUnderline() {
      if (this.tv_main != null) {
         this.tv_main.getPaintFlags ();
      }
      return null;
   }

   public int getUnderlineFind() {
      // Returns 1 when underline is among the paint flags.
      return (this.tv_main == null || (this.tv_main.getPaintFlags () & Paint.UNDERLINE_TEXT_FLAG) == 0) ? 0 : 1;
   }

   public void removeUnderline() {
      // Clears only the underline bit; unlike setUnderline it does not check that the view exists.
      this.tv_main.setPaintFlags (this.tv_main.getPaintFlags () & ~Paint.UNDERLINE_TEXT_FLAG);
   }

   public void setAllignmentIntValue(int alignment) {
      this.alignment = alignment;
   }

   public void setFont(Typeface typeface) {
      this.tv_main.setTypeface (typeface);
   }

   public void setFontFace(Typeface typeface, int style) {
      // The style, such as Typeface.BOLD, is applied on top of the typeface, and TextView fakes
      // bold or italic when the typeface lacks that style.
      this.tv_main.setTypeface (typeface, style);
      this.typefaceFonts = typeface;
   }

   public void setShadowColor(int color, int width) {
      if (this.tv_main != null) {
         this.shadowColor = color;
         this.shadowWidth = width;
         // The width is used as the blur radius with zero offset, so width 5 draws a 5 px glow
         // evenly around the text.
         this.tv_main.setShadowLayer (width, 0.0f, 0.0f, color);
      }
   }

   public void setText(String string) {
      if (this.tv_main != null) {
         this.tv_main.setText (string);
      }
   }

   public void setTextColor(int color) {
      if (this.tv_main != null) {
         this.tv_main.setTextColor (color);
      }
   }

   public void setTextSize(float size) {

      if (this.tv_main != null) {
         this.tv_main.setTextSize (size);
      }

   }


   public void setText_Allignment(int gravity) {
      if (this.tv_main != null) {
         // Takes Gravity constants such as Gravity.CENTER_HORIZONTAL, replacing the default set in
         // getMainView.
         this.tv_main.setGravity (gravity);
      }
   }

   /**
    * The button tint and the layout background show the new state: after removing the underline
    * the button takes selected_color and the layout trans; after adding it, the button white and
    * the layout selected_color.
    */
   public void setUnderline(ImageButton imageButton, RelativeLayout relativeLayout) {
      int color;
      if (this.tv_main != null) {
         // Toggles only the underline flag; the other paint flags, anti-aliasing included, stay.
         if ((this.tv_main.getPaintFlags () & Paint.UNDERLINE_TEXT_FLAG) != 0) {
            this.tv_main.setPaintFlags (this.tv_main.getPaintFlags () & ~Paint.UNDERLINE_TEXT_FLAG);
            imageButton.setColorFilter (getResources ().getColor (R.color.selected_color));
            color = getResources ().getColor (R.color.trans);
         } else {
            this.tv_main.setPaintFlags (this.tv_main.getPaintFlags () | Paint.UNDERLINE_TEXT_FLAG);
            imageButton.setColorFilter (getResources ().getColor (R.color.white));
            color = getResources ().getColor (R.color.selected_color);
         }
         relativeLayout.setBackgroundColor (color);
      }
   }
}
