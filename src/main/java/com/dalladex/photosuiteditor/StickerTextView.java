/*
 * A sticker whose content is an auto-resizing text view, built lazily by getMainView. Most setters
 * and getters pass through to that view and do nothing, or return null or 0, until it exists.
 * setFont, setFontFace, Shadow, removeUnderline and Shade call the view directly and need
 * getMainView to have run first. Shadow color and width, an alignment number and the typeface are
 * also kept in fields so they can be read back later.
 */
package com.dalladex.photosuiteditor;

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

import com.dalladex.photosuiteditor.stickerclasses.AutoResizeTextView;
import com.dalladex.photosuiteditor.stickerclasses.StickerView;

public class StickerTextView extends StickerView {
    private AutoResizeTextView tv_main;
    /**
     * Kept apart from the view's gravity and never applied to it; callers store and read it
     * through the accessor pair below.
     */
    public int alignment = 0;
    public Typeface typefaceFonts;
    public int shadowColor;
    public int shadowWidth;

    public StickerTextView(Context context) {
        super(context);
    }

    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public StickerTextView getCurrentTextView() {
        return this;
    }

    @Override
    public void setControlsVisible(boolean visible) {}


    @Override
    public View getMainView() {
        // Built on the first call with white 80 sp text, a black shadow of radius 10 with no
        // offset, up to 10 lines, filling and centred in its FrameLayout parent. Later calls
        // return the same instance.
        if(tv_main == null) {
            tv_main = new AutoResizeTextView(getContext());
            tv_main.setTextColor(Color.WHITE);
            tv_main.setGravity(Gravity.CENTER_HORIZONTAL);
            tv_main.setTextSize(80);
            tv_main.setShadowLayer(10, 0, 0, Color.BLACK);
            tv_main.setMaxLines(10);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            tv_main.setLayoutParams(params);
            return tv_main;
        }
        return tv_main;

    }

    public void setText(String text) {
        if (tv_main != null)
            tv_main.setText(text);
    }

    public String getText() {
        if (tv_main != null) {
            return tv_main.getText().toString();
        }
        return null;
    }

    public Typeface getFontType(){
        if(tv_main != null)
            return tv_main.getTypeface();
        return null;
    }


    public Typeface getTypeface(){
        if(tv_main != null)
            return tv_main.getTypeface();
        return null;
    }

    public boolean isBold(){
        // getTypeface() is null when no typeface was ever set: that text is not bold.
        if(tv_main != null && tv_main.getTypeface() != null)
            return tv_main.getTypeface().isBold();
        return false;
    }

    /**
     * The values are stored only when the view exists, so getShadowColor and getShadowWidth return
     * the last applied pair; width serves as the blur radius.
     */
    public void setShadowColor(int color, int width) {
        if (tv_main != null) {
            shadowColor = color;
            shadowWidth = width;
            tv_main.setShadowLayer(width, 0, 0, color);
        }

    }

    public void setTextColor(int color) {
        if (tv_main != null)
            tv_main.setTextColor(color);
    }

    /**
     * Returns pixels while setTextSize takes sp, so a value read here must go through pixelsToSp
     * before being set again.
     */
    public float getTextSize() {
        if (tv_main != null) {
            return tv_main.getTextSize();
        }
        return 0;
    }

    public void setTextSize(float size) {
        if (tv_main != null)
            tv_main.setTextSize(size);
    }



    /**
     * For example, 240 px at a scaledDensity of 3 gives 80 sp.
     */
    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px/scaledDensity;
    }

    public void setFont(Typeface typeface) {
        tv_main.setTypeface(typeface);
    }

    public void setFontFace(Typeface typeface, int style) {
        tv_main.setTypeface(typeface, style);
        this.typefaceFonts=typeface;
    }



    /**
     * Takes Gravity flags and applies them to the text view; it does not touch the alignment
     * field.
     */
    public void setText_Allignment(int alignment) {
        if(tv_main != null) {
            tv_main.setGravity(alignment);
        }
    }

    public void setAllignmentIntValue(int align) {
        this.alignment = align;
    }

    public int getAllignmentIntValue() {
        return this.alignment;
    }

    /**
     * Only prints the current gravity; it returns nothing.
     */
    public void getTextAlign() {
        if(tv_main != null) {
            System.out.println("@@@@@@@@@@ tv_main.getGravity() "+tv_main.getGravity());
        }
    }

    /**
     * Unlike setShadowColor, this does not update shadowColor or shadowWidth, so their getters
     * keep the earlier values.
     */
    public void Shadow(float blurRadius, float dx, float dy, int color) {
        tv_main.setShadowLayer(blurRadius, dx, dy, color);
    }

    public Paint getUnderline() {
        if(tv_main != null) {
            tv_main.getPaintFlags();
        }
        return null;
    }

    // 1 when the underline flag is among the paint flags, else 0
    public int getUnderlineFind() {
        if(tv_main != null) {
            if((tv_main.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0){
                return 1;
            }
            return 0;
        }
        return 0;
    }

    // Toggles the underline and updates the button tint and its background
    public void setUnderline(ImageButton underlineButton, RelativeLayout layout) {
        if(tv_main != null) {
            // Only the underline flag is toggled; the other flags, anti-aliasing included, stay.
            if((tv_main.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0){
                tv_main.setPaintFlags(tv_main.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                // The button tint and layout background swap colors with the underline state:
                // selected_color tint on a transparent background when off, white tint on a
                // selected_color background when on.
                underlineButton.setColorFilter(getResources().getColor(R.color.selected_color));
                layout.setBackgroundColor(getResources().getColor(R.color.trans));
            }else{
                tv_main.setPaintFlags(tv_main.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                underlineButton.setColorFilter(getResources().getColor(R.color.white));
                layout.setBackgroundColor(getResources().getColor(R.color.selected_color));
            }
        }
    }

    public void removeUnderline(){
        tv_main.setPaintFlags(tv_main.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * The bitmap is tiled in both directions to fill the glyphs, and the view is switched to a
     * software layer while the shader is set; RemoveShade clears the shader and the layer type.
     */
    public void Shade(Bitmap bitmap){
        Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        tv_main.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        tv_main.getPaint().setShader(shader);
    }

    public void RemoveShade(){
        if(tv_main != null) {
            tv_main.setLayerType(View.LAYER_TYPE_NONE, null);
            tv_main.getPaint().setShader(null);
        }
    }

    public int getShadowWidth() {
        if (tv_main != null)
            return shadowWidth;
        return 0;
    }

    public int getShadowColor() {
        if (tv_main != null) {
            return shadowColor;
        }
        return 0 ;
    }

    public void highlight(){

    }

    /**
     * Set only by setFontFace; setFont leaves it unchanged.
     */
    public Typeface getTypefaceFonts() {
        return typefaceFonts;
    }
}
