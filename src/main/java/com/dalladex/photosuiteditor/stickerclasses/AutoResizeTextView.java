package com.dalladex.photosuiteditor.stickerclasses;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView whose text size is the largest size, up to the one last set, at which its text fits
 * inside the view's bounds (padding aside) within its maximum number of lines.
 */
public class AutoResizeTextView extends TextView {

    private static final float MIN_TEXT_SIZE = 1.0f;
    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // The size just set becomes the cap in px for every later fit. fitText sets its result
        // through super, so the cap stays at the requested size and is not lowered to the fitted
        // one.
        maxTextSize = getTextSize();
        fitText();
    }

    @Override
    public void setTypeface(Typeface typeface) {
        super.setTypeface(typeface);
        fitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    private void fitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Not laid out yet (or the constructor is still running): fitted once the size is known.
        if (width <= 0 || height <= 0 || maxTextSize == 0) {
            return;
        }
        float low = MIN_TEXT_SIZE;
        float high = maxTextSize;
        // If the full size already fits, low equals high and the search loop never runs.
        if (fits(high, width, height)) {
            low = high;
        }
        // Binary search for the largest size that fits, to half a pixel.
        while (high - low > 0.5f) {
            // Each step halves the gap. From 1 to 40 px that is 7 fits calls: 39 / 2^7 is about
            // 0.3.
            float mid = (low + high) / 2;
            if (fits(mid, width, height)) {
                low = mid;
            } else {
                high = mid;
            }
        }
        // Set through super so maxTextSize is not overwritten. The next fit searches up to the
        // requested size again, not the last fitted one.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
    }

    private boolean fits(float size, int width, int height) {
        // Measures with a copy of the paint, so trying sizes never changes the paint the view
        // draws with.
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        CharSequence text = getText();
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        int maxLines = getMaxLines();
        // A negative getMaxLines means no line limit, so only the height decides.
        return layout.getHeight() <= height && (maxLines < 0 || layout.getLineCount() <= maxLines);
    }
}
