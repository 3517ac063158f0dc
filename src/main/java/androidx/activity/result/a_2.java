package androidx.activity.result;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

/**
 * EditorViewHelper under the short names some screens call.
 */
public class a_2 {

    public static void v(int id, int icon, MeowBottomNavigation navigation) {
        EditorViewHelper.addNavigationItem(id, icon, navigation);
    }

    public static void z(Context context, int colorRes, ImageButton button) {
        EditorViewHelper.tintImageButton(context, colorRes, button);
    }

    public static void A(Context context, int colorRes, RelativeLayout layout) {
        EditorViewHelper.setLayoutBackground(context, colorRes, layout);
    }
}
