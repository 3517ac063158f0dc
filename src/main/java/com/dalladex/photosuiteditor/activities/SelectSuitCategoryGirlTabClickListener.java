/*
 * Rebuilds the suit list of the SelectSuitCategory activity when a girl bottom-navigation tab is
 * tapped. The tab id sets the suffix of suitName ("_dress" or "_fancy") and a count that is stored
 * in both trendySize and size. styleType then copies one of those fields into itemCount. Finally a
 * new CustomAdapter_Suits is attached to the recycler view.
 */
package com.dalladex.photosuiteditor.activities;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

class SelectSuitCategoryGirlTabClickListener implements MeowBottomNavigation.ClickListener {
    public final SelectSuitCategory activity;

    public SelectSuitCategoryGirlTabClickListener(SelectSuitCategory activity) {
        this.activity = activity;
    }

    @Override
    public void onClickItem(MeowBottomNavigation.Model item) {
        System.out.println("################ onclickitem");
        // Ids other than 1 and 2 change neither suitName nor the sizes, yet the adapter is still
        // rebuilt.
        switch (item.getId()) {
            case 1:
                SelectSuitCategory selectSuitCategory = this.activity;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("girl_");
                stringBuilder.append(this.activity.styleType);
                stringBuilder.append("_dress");
                // For example, styleType "trendy" gives "girl_trendy_dress" and, after the check
                // below, itemCount 14.
                selectSuitCategory.suitName = stringBuilder.toString();
                this.activity.trendySize = 14;
                this.activity.size = 14;
                break;
            case 2:
                SelectSuitCategory selectSuitCategory2 = this.activity;
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("girl_");
                stringBuilder2.append(this.activity.styleType);
                stringBuilder2.append("_fancy");
                // With styleType "basic", id 2 yields "girl_basic_fancy" and itemCount 12.
                selectSuitCategory2.suitName = stringBuilder2.toString();
                this.activity.trendySize = 12;
                this.activity.size = 12;
                break;
        }
        SelectSuitCategory selectSuitCategory2 = this.activity;
        String str = selectSuitCategory2.styleType;
        // Any styleType other than "trendy" or "basic" keeps the earlier itemCount.
        if (str.equals("trendy")) {
            selectSuitCategory2.itemCount = selectSuitCategory2.trendySize;
        } else if (str.equals("basic")) {
            selectSuitCategory2.itemCount = selectSuitCategory2.size;
        }
        this.activity.adapter = this.activity.new CustomAdapter_Suits(this.activity);
        this.activity.suitsRecyclerView.setAdapter(this.activity.adapter);
    }
}
