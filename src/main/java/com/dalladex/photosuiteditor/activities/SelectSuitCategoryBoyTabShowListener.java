/*
 * Loads the first boy tab's suits when the navigation shows that tab, but only while the
 * activity's active flag is true. The flag is cleared first, so later show events change nothing
 * until other code sets it again. The body repeats the id-1 branch of the boy click listener: it
 * builds the "_traditional" suitName with a count of 7 and attaches a new adapter.
 */
package com.dalladex.photosuiteditor.activities;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

class SelectSuitCategoryBoyTabShowListener implements MeowBottomNavigation.ShowListener {
    public final SelectSuitCategory activity;

    public SelectSuitCategoryBoyTabShowListener(SelectSuitCategory activity) {
        this.activity = activity;
    }

    @Override
    public void onShowItem(MeowBottomNavigation.Model item) {
        System.out.println("################ onshowitem");
        // Show events for ids other than 1 do nothing, whatever the flag is.
        if (item.getId() == 1 && this.activity.active) {
            this.activity.active = false;
            SelectSuitCategory selectSuitCategory = this.activity;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("boy_");
            stringBuilder.append(this.activity.styleType);
            stringBuilder.append("_traditional");
            selectSuitCategory.suitName = stringBuilder.toString();
            this.activity.trendySize = 7;
            this.activity.size = 7;
            selectSuitCategory = this.activity;
            String str = selectSuitCategory.styleType;
            // For example, styleType "trendy" gives "boy_trendy_traditional" with itemCount 7; any
            // other styleType except "basic" leaves itemCount unchanged.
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
