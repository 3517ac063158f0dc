/*
 * Each static method passes its arguments unchanged to the EditorViewHelper method of the same
 * purpose, so both sets of names share one behaviour.
 */
package ui.helpers.view.style;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

/**
 * EditorViewHelper under the names the older photo editor calls.
 */
public class ViewStyleHelper {

    public static void addNavigationItem(int id, int icon, MeowBottomNavigation navigation) {
        EditorViewHelper.addNavigationItem(id, icon, navigation);
    }

    /**
     * Tints through a colour filter on the button's image, not its background.
     */
    public static void setImageButtonColor(Context context, int colorRes, ImageButton button) {
        EditorViewHelper.tintImageButton(context, colorRes, button);
    }

    public static void setLayoutBackgroundColor(Context context, int colorRes, RelativeLayout layout) {
        EditorViewHelper.setLayoutBackground(context, colorRes, layout);
    }

    public static void setButtonTextColor(Context context, int colorRes, Button button) {
        EditorViewHelper.setButtonTextColor(context, colorRes, button);
    }

    /**
     * Returns the view found by nextId in the activity, not the view whose font is set. The result
     * is null if the layout has no view with that id.
     */
    public static View setFontAndFindView(Activity activity, String fontPath, TextView view, int nextId) {
        return EditorViewHelper.setFontAndFindNext(activity, fontPath, view, nextId);
    }
}
