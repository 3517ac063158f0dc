/*
 * Loads the first couple tab when the navigation shows it. Only id 1 is handled, and only while
 * the activity's active flag is set; the flag is then cleared, so the default list is built once
 * until something sets the flag again.
 */
package com.dalladex.photosuiteditor.activities;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

class SelectSuitCategoryCoupleTabShowListener implements MeowBottomNavigation.ShowListener {
    public final SelectSuitCategory activity;

    public SelectSuitCategoryCoupleTabShowListener(SelectSuitCategory selectSuitCategory) {
        activity = selectSuitCategory;
    }

    @Override
    public void onShowItem(MeowBottomNavigation.Model model) {
        System.out.println("################ onshowitem");
        if (model.getId() == 1) {
            SelectSuitCategory selectSuitCategory = activity;
            if (selectSuitCategory.active) {
                selectSuitCategory.active = false;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("couple_");
                stringBuilder.append(activity.styleType);
                selectSuitCategory.suitName = stringBuilder.toString();
                selectSuitCategory = activity;
                selectSuitCategory.trendySize = 10;
                // These are the same values that tapping couple tab 1 sets: for styleType "basic",
                // suitName becomes "couple_basic" and itemCount becomes 10.
                selectSuitCategory.size = 10;
                String str = selectSuitCategory.styleType;
                if (str.equals("trendy")) {
                    selectSuitCategory = activity;
                    selectSuitCategory.itemCount = selectSuitCategory.trendySize;
                } else if (str.equals("basic")) {
                    selectSuitCategory = activity;
                    selectSuitCategory.itemCount = selectSuitCategory.size;
                }
                selectSuitCategory = activity;
                // The adapter is rebuilt after itemCount is set, so it is created against the
                // first tab's values.
                selectSuitCategory.adapter = selectSuitCategory.new CustomAdapter_Suits(selectSuitCategory);
                activity.suitsRecyclerView.setAdapter(activity.adapter);
            }
        }
    }
}
