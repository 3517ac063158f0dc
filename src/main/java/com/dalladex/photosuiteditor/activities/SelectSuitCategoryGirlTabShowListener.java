/*
 * Loads the first girl tab's dresses when the navigation shows that tab, but only while the
 * activity's active flag is true. The flag is cleared first, so repeat show events do nothing
 * until other code sets it again. The body repeats the id-1 branch of the girl click listener,
 * with suffix "_dress" and a count of 14.
 */
package com.dalladex.photosuiteditor.activities;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

class SelectSuitCategoryGirlTabShowListener implements MeowBottomNavigation.ShowListener {
    public final SelectSuitCategory activity;

    public SelectSuitCategoryGirlTabShowListener(SelectSuitCategory activity) {
        this.activity = activity;
    }

    @Override
    public void onShowItem(MeowBottomNavigation.Model item) {
        System.out.println("################ onshowitem");
        // Show events for any id other than 1 are ignored.
        if (item.getId() == 1 && this.activity.active) {
            this.activity.active = false;
            SelectSuitCategory selectSuitCategory = this.activity;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("girl_");
            stringBuilder.append(this.activity.styleType);
            stringBuilder.append("_dress");
            selectSuitCategory.suitName = stringBuilder.toString();
            this.activity.trendySize = 14;
            this.activity.size = 14;
            selectSuitCategory = this.activity;
            String str = selectSuitCategory.styleType;
            // For example, styleType "basic" gives "girl_basic_dress" with itemCount 14; a
            // styleType that is neither value leaves itemCount as it was.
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
