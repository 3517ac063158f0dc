/*
 * Builds the first men's tab when the navigation shows it. Only id 1 is handled, and only while
 * the activity's active flag is true; the flag is then cleared, so this default load happens once
 * until the flag is set again.
 */
package com.dalladex.photosuiteditor.activities;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

class SelectSuitCategoryMenTabShowListener implements MeowBottomNavigation.ShowListener {
    public final SelectSuitCategory activity;

    public SelectSuitCategoryMenTabShowListener(SelectSuitCategory selectSuitCategory) {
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
                stringBuilder.append("men_");
                stringBuilder.append(activity.styleType);
                stringBuilder.append("_ethnic");
                // These match tapping men's tab 1: styleType "trendy" gives "men_trendy_ethnic"
                // with 19 items, and "basic" gives "men_basic_ethnic" with 20 items.
                selectSuitCategory.suitName = stringBuilder.toString();
                selectSuitCategory = activity;
                selectSuitCategory.trendySize = 19;
                selectSuitCategory.size = 20;
                String str = selectSuitCategory.styleType;
                if (str.equals("trendy")) {
                    selectSuitCategory = activity;
                    selectSuitCategory.itemCount = selectSuitCategory.trendySize;
                } else if (str.equals("basic")) {
                    selectSuitCategory = activity;
                    selectSuitCategory.itemCount = selectSuitCategory.size;
                }
                selectSuitCategory = activity;
                // The adapter is replaced only after itemCount is set. A styleType that is neither
                // value keeps the previous itemCount.
                selectSuitCategory.adapter = selectSuitCategory.new CustomAdapter_Suits(selectSuitCategory);
                activity.suitsRecyclerView.setAdapter(activity.adapter);
            }
        }
    }
}
