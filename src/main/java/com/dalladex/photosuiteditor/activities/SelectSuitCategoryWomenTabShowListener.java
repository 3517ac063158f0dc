/*
 * Loads the women bridal suits when the navigation shows tab 1, but only while the activity's
 * active flag is true. The flag is cleared before any other step, so later show events change
 * nothing until other code sets it again. suitName gets a "_bridal" suffix, trendySize and size
 * both become 21, and a new adapter is attached.
 */
package com.dalladex.photosuiteditor.activities;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

class SelectSuitCategoryWomenTabShowListener implements MeowBottomNavigation.ShowListener {
    public final SelectSuitCategory activity;

    public SelectSuitCategoryWomenTabShowListener(SelectSuitCategory activity) {
        this.activity = activity;
    }

    @Override
    public void onShowItem(MeowBottomNavigation.Model item) {
        System.out.println("################ onshowitem");
        // Show events for ids other than 1 do nothing.
        if (item.getId() == 1 && this.activity.active) {
            this.activity.active = false;
            SelectSuitCategory selectSuitCategory = this.activity;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("women_");
            stringBuilder.append(this.activity.styleType);
            stringBuilder.append("_bridal");
            selectSuitCategory.suitName = stringBuilder.toString();
            this.activity.trendySize = 21;
            this.activity.size = 21;
            selectSuitCategory = this.activity;
            String str = selectSuitCategory.styleType;
            // For example, styleType "trendy" gives "women_trendy_bridal" with itemCount 21; a
            // styleType other than "trendy" or "basic" leaves itemCount unchanged.
            if (str.equals("trendy")) {
                selectSuitCategory.itemCount = selectSuitCategory.trendySize;
            } else if (str.equals("basic")) {
                selectSuitCategory.itemCount = selectSuitCategory.size;
            }
            this.activity.adapter = this.activity.new CustomAdapter_Suits(this.activity);
            this.activity.suitsRecyclerView.setAdapter(this.activity.adapter);
        }
    }
}
