/*
 * Rebuilds the suit list when a couple tab is tapped. The tab id picks the asset prefix and the
 * item totals, styleType then picks which total is shown, and a fresh adapter is set on the
 * RecyclerView.
 */
package com.dalladex.photosuiteditor.activities;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

class SelectSuitCategoryCoupleTabClickListener implements MeowBottomNavigation.ClickListener {
    public final SelectSuitCategory activity;

    public SelectSuitCategoryCoupleTabClickListener(SelectSuitCategory selectSuitCategory) {
        activity = selectSuitCategory;
    }

    @Override
    public void onClickItem(MeowBottomNavigation.Model model) {
        System.out.println("################ onclickitem");
        int id = model.getId();
        SelectSuitCategory selectSuitCategory;
        // With styleType "trendy", id 1 yields "couple_trendy" and 10 items, and id 2 yields
        // "couple_bg_trendy" and 12 items. Any other id leaves the previous name and sizes in
        // place.
        if (id == 1) {
            selectSuitCategory = activity;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("couple_");
            stringBuilder.append(activity.styleType);
            selectSuitCategory.suitName = stringBuilder.toString();
            activity.trendySize = 10;
            activity.size = 10;
        } else if (id == 2) {
            selectSuitCategory = activity;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("couple_bg_");
            stringBuilder.append(activity.styleType);
            selectSuitCategory.suitName = stringBuilder.toString();
            activity.trendySize = 12;
            activity.size = 12;
        }
        // A styleType other than "trendy" or "basic" leaves itemCount at its previous value.
        String str2 = activity.styleType;
        if (str2.equals("trendy")) {
            selectSuitCategory = activity;
            selectSuitCategory.itemCount = selectSuitCategory.trendySize;
        } else if (str2.equals("basic")) {
            selectSuitCategory = activity;
            selectSuitCategory.itemCount = selectSuitCategory.size;
        }
        selectSuitCategory = activity;
        // The adapter is created only after suitName and itemCount are updated, and it is rebuilt
        // even when the id matched no tab.
        selectSuitCategory.adapter = selectSuitCategory.new CustomAdapter_Suits(selectSuitCategory);
        activity.suitsRecyclerView.setAdapter(activity.adapter);
    }
}
