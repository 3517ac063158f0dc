/*
 * Lays out one equal-width icon cell per model and keeps track of one selected id. models and
 * cells are parallel lists filled together by add, so index i in one matches index i in the other.
 * setShow walks both lists side by side to put the orange circle behind the selected cell. Each
 * listener is a single slot, and each setter replaces the previous one.
 */
package com.dalladex.photosuiteditor.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Bottom bar of icon items, one cell per added Model, in the order they were added.
 * show(id) selects an item, marks it and calls the show listener. Tapping an item shows it the
 * same way and then calls the click listener, also when it is already selected, so a second tap
 * can close the panel the first one opened. hide() clears the selection; the bar stays visible.
 */
public class MeowBottomNavigation extends LinearLayout {

    private static final int SELECTED_COLOR = Color.parseColor("#FF9800");

    private final ArrayList<Model> models = new ArrayList<>();
    private final ArrayList<ImageView> cells = new ArrayList<>();
    private ClickListener clickListener;
    private ShowListener showListener;
    /**
     * -1 means nothing is selected; a model whose own id is -1 would still be marked by
     * setShow(true), since the check only compares ids.
     */
    private int selectedId = -1;

    public MeowBottomNavigation(Context context) {
        this(context, null);
    }

    public MeowBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * There is no duplicate-id check: two models with the same id are both marked when that id is
     * shown.
     */
    public void add(final Model model) {
        ImageView cell = new ImageView(getContext());
        cell.setImageResource(model.icon);
        cell.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        cell.setTag(model);
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // show runs first, so the show listener fires before the click listener, on every
                // tap, even of the item already selected.
                show(model.getId(), true);
                if (clickListener != null) {
                    clickListener.onClickItem(model);
                }
            }
        });
        models.add(model);
        cells.add(cell);
        // Width 0 with weight 1 gives every cell an equal share of the bar's width.
        addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * An id that no model has leaves the selection, the marks and the listener untouched.
     */
    public void show(int id, boolean enableAnimation) {
        for (Model model : models) {
            if (model.getId() == id) {
                selectedId = id;
                setShow(true);
                if (showListener != null) {
                    showListener.onShowItem(model);
                }
                // Stops at the first matching model, so the listener gets that one even if later
                // models share its id.
                return;
            }
        }
    }

    public void hide() {
        selectedId = -1;
        setShow(false);
    }

    /** Marks the selected item, or takes the mark off it. */
    public void setShow(boolean show) {
        for (int i = 0; i < models.size(); i++) {
            ImageView cell = cells.get(i);
            // With show false, every cell is cleared whatever selectedId holds.
            boolean marked = show && models.get(i).getId() == selectedId;
            cell.setSelected(marked);
            if (marked) {
                // A new drawable is built for the marked cell on each call.
                GradientDrawable mark = new GradientDrawable();
                mark.setShape(GradientDrawable.OVAL);
                mark.setColor(SELECTED_COLOR);
                cell.setBackground(mark);
            } else {
                cell.setBackground(null);
            }
        }
    }

    public void setOnClickMenuListener(ClickListener listener) {
        clickListener = listener;
    }

    /**
     * Wraps a Kotlin function so callers can pass a lambda; like the other overload, it replaces
     * the current listener.
     */
    public void setOnClickMenuListener(final Function1<Model, Unit> listener) {
        clickListener = new ClickListener() {
            @Override
            public void onClickItem(Model item) {
                listener.invoke(item);
            }
        };
    }

    public void setOnShowListener(ShowListener listener) {
        showListener = listener;
    }

    public void setOnShowListener(final Function1<Model, Unit> listener) {
        showListener = new ShowListener() {
            @Override
            public void onShowItem(Model item) {
                listener.invoke(item);
            }
        };
    }

    /**
     * icon is a drawable resource id, read only by add to set the cell's image.
     */
    public static class Model {
        private final int id;
        private final int icon;

        public Model(int id, int icon) {
            this.id = id;
            this.icon = icon;
        }

        public int getId() {
            return id;
        }
    }

    public interface ClickListener {
        void onClickItem(Model item);
    }

    public interface ShowListener {
        void onShowItem(Model item);
    }
}
