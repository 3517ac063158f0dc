/*
 * Rebuilds the suit list of the SelectSuitCategory activity when a boy bottom-navigation tab is
 * tapped. The tab id sets the suffix of suitName and a count that is written into both trendySize
 * and size. styleType then picks which of those two fields becomes itemCount. A new
 * CustomAdapter_Suits is then attached to the activity's recycler view.
 */
package com.dalladex.photosuiteditor.activities;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

class SelectSuitCategoryBoyTabClickListener implements MeowBottomNavigation.ClickListener {
    public final SelectSuitCategory activity;

    public SelectSuitCategoryBoyTabClickListener(SelectSuitCategory activity) {
        this.activity = activity;
    }

    @Override
    public void onClickItem(MeowBottomNavigation.Model item) {
        System.out.println("################ onclickitem");
        // Ids other than 1 and 2 leave suitName and both size fields unchanged, but the adapter is
        // still recreated below.
        switch (item.getId()) {
            case 1:
                SelectSuitCategory selectSuitCategory = this.activity;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("boy_");
                stringBuilder.append(this.activity.styleType);
                stringBuilder.append("_traditional");
                // For example, styleType "trendy" gives "boy_trendy_traditional", and the check
                // below then sets itemCount to 7.
                selectSuitCategory.suitName = stringBuilder.toString();
                this.activity.trendySize = 7;
                this.activity.size = 7;
                break;
            case 2:
                SelectSuitCategory selectSuitCategory2 = this.activity;
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("boy_");
                stringBuilder2.append(this.activity.styleType);
                stringBuilder2.append("_suit");
                // With styleType "basic", id 2 yields "boy_basic_suit" and itemCount 15.
                selectSuitCategory2.suitName = stringBuilder2.toString();
                this.activity.trendySize = 15;
                this.activity.size = 15;
                break;
        }
        SelectSuitCategory selectSuitCategory2 = this.activity;
        String str = selectSuitCategory2.styleType;
        // A styleType other than "trendy" or "basic" keeps the previous itemCount.
        if (str.equals("trendy")) {
            selectSuitCategory2.itemCount = selectSuitCategory2.trendySize;
        } else if (str.equals("basic")) {
            selectSuitCategory2.itemCount = selectSuitCategory2.size;
        }
        this.activity.adapter = this.activity.new CustomAdapter_Suits(this.activity);
        this.activity.suitsRecyclerView.setAdapter(this.activity.adapter);
    }
}
