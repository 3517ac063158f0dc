package ui.helpers.view.style;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

/**
 * The photo editor's view helpers: navigation items, colours of its buttons and layouts, and the
 * fonts of its font picker. ViewStyleHelper calls these under its own names.
 */
public class EditorViewHelper {

    public static void addNavigationItem(int id, int icon, MeowBottomNavigation navigation) {
        // Items appear in the order they are added.
        navigation.add(new MeowBottomNavigation.Model(id, icon));
    }

    public static void tintImageButton(Context context, int colorRes, ImageButton button) {
        // colorRes is a colour resource id, not a colour value. It is looked up through the
        // context's resources.
        button.setColorFilter(context.getResources().getColor(colorRes));
    }

    public static void setLayoutBackground(Context context, int colorRes, RelativeLayout layout) {
        layout.setBackgroundColor(context.getResources().getColor(colorRes));
    }

    public static void setButtonTextColor(Context context, int colorRes, Button button) {
        button.setTextColor(context.getResources().getColor(colorRes));
    }

    /** Sets the font at the given assets path on view and returns the view with the next id. */
    public static View setFontAndFindNext(Activity activity, String fontPath, TextView view, int nextId) {
        // Typeface.createFromAsset throws a RuntimeException if the asset is not found at
        // fontPath.
        view.setTypeface(Typeface.createFromAsset(activity.getAssets(), fontPath));
        // Returns the view with nextId, not the one given the font. It is null if the layout has
        // no such id.
        return activity.findViewById(nextId);
    }
}
