/*
 * Rebuilds the suit list when a women's tab is tapped. Ids 1 to 5 set a suitName made of "women_",
 * styleType and a category suffix, along with the two item totals. styleType then picks the total
 * used as itemCount, and a new adapter replaces the RecyclerView's current one.
 */
package com.dalladex.photosuiteditor.activities;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

class SelectSuitCategoryWomenTabClickListener implements MeowBottomNavigation.ClickListener {
    public final SelectSuitCategory activity;

    public SelectSuitCategoryWomenTabClickListener(SelectSuitCategory selectSuitCategory) {
        activity = selectSuitCategory;
    }

    @Override
    public void onClickItem(MeowBottomNavigation.Model model) {
        System.out.println("################ onclickitem women");
        int id = model.getId();
        SelectSuitCategory selectSuitCategory;
        StringBuilder stringBuilder;
        // Each women's tab sets the same total for basic and trendy, so for a known id itemCount
        // does not depend on the style.
        if (id == 1) {
            selectSuitCategory = activity;
            stringBuilder = new StringBuilder();
            stringBuilder.append("women_");
            stringBuilder.append(activity.styleType);
            stringBuilder.append("_bridal");
            // For example, styleType "basic" with id 1 gives "women_basic_bridal" and itemCount
            // 21.
            selectSuitCategory.suitName = stringBuilder.toString();
            activity.trendySize = 21;
            activity.size = 21;
        } else if (id == 2) {
            selectSuitCategory = activity;
            stringBuilder = new StringBuilder();
            stringBuilder.append("women_");
            stringBuilder.append(activity.styleType);
            stringBuilder.append("_traditional");
            selectSuitCategory.suitName = stringBuilder.toString();
            activity.trendySize = 13;
            activity.size = 13;
        } else if (id == 3) {
            selectSuitCategory = activity;
            stringBuilder = new StringBuilder();
            stringBuilder.append("women_");
            stringBuilder.append(activity.styleType);
            stringBuilder.append("_casual");
            selectSuitCategory.suitName = stringBuilder.toString();
            activity.trendySize = 20;
            activity.size = 20;
        } else if (id == 4) {
            selectSuitCategory = activity;
            stringBuilder = new StringBuilder();
            stringBuilder.append("women_");
            stringBuilder.append(activity.styleType);
            stringBuilder.append("_police");
            selectSuitCategory.suitName = stringBuilder.toString();
            activity.trendySize = 13;
            activity.size = 13;
        } else if (id == 5) {
            selectSuitCategory = activity;
            stringBuilder = new StringBuilder();
            stringBuilder.append("women_");
            stringBuilder.append(activity.styleType);
            stringBuilder.append("_queen");
            selectSuitCategory.suitName = stringBuilder.toString();
            // With "trendy" and id 5, the name is "women_trendy_queen" and itemCount is 11.
            activity.trendySize = 11;
            activity.size = 11;
        }
        // An id outside 1 to 5 keeps the previous suitName and totals, and a styleType other than
        // "trendy" or "basic" keeps the previous itemCount. The adapter is rebuilt either way.
        String str = activity.styleType;
        if (str.equals("trendy")) {
            selectSuitCategory = activity;
            selectSuitCategory.itemCount = selectSuitCategory.trendySize;
        } else if (str.equals("basic")) {
            selectSuitCategory = activity;
            selectSuitCategory.itemCount = selectSuitCategory.size;
        }
        selectSuitCategory = activity;
        // The adapter is built after suitName and itemCount are set, so it is created against the
        // selected tab's values.
        selectSuitCategory.adapter = selectSuitCategory.new CustomAdapter_Suits(selectSuitCategory);
        activity.suitsRecyclerView.setAdapter(activity.adapter);
    }
}
