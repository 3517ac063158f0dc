/*
 * Rebuilds the suit list when a men's tab is tapped. Each of the six tab ids sets a suitName made
 * of "men_", styleType and a category suffix, along with separate basic and trendy item totals.
 * styleType then chooses which total becomes itemCount, and a new adapter is attached to the
 * RecyclerView.
 */
package com.dalladex.photosuiteditor.activities;

import com.dalladex.photosuiteditor.bottomnavigation.MeowBottomNavigation;

class SelectSuitCategoryMenTabClickListener implements MeowBottomNavigation.ClickListener {
    public final SelectSuitCategory activity;

    public SelectSuitCategoryMenTabClickListener(SelectSuitCategory selectSuitCategory) {
        activity = selectSuitCategory;
    }

    @Override
    public void onClickItem(MeowBottomNavigation.Model model) {
        System.out.println("################ onclickitem");
        int id = model.getId();
        // str starts as the ethnic suffix used by id 1. Ids 4 to 6 overwrite it before appending,
        // while ids 2 and 3 append their suffix directly.
        String str = "_ethnic";
        SelectSuitCategory selectSuitCategory;
        StringBuilder stringBuilder;
        // The basic and trendy totals differ from tab to tab, so the same tab can list a different
        // number of suits in each style.
        if (id == 1) {
            selectSuitCategory = activity;
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("men_");
            stringBuilder2.append(activity.styleType);
            stringBuilder2.append(str);
            selectSuitCategory.suitName = stringBuilder2.toString();
            activity.trendySize = 19;
            activity.size = 20;
        } else if (id == 2) {
            selectSuitCategory = activity;
            stringBuilder = new StringBuilder();
            stringBuilder.append("men_");
            stringBuilder.append(activity.styleType);
            stringBuilder.append("_police");
            selectSuitCategory.suitName = stringBuilder.toString();
            activity.trendySize = 17;
            activity.size = 18;
        } else if (id == 3) {
            selectSuitCategory = activity;
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append("men_");
            stringBuilder3.append(activity.styleType);
            stringBuilder3.append("_formal");
            selectSuitCategory.suitName = stringBuilder3.toString();
            activity.trendySize = 18;
            // For example, id 3 with styleType "basic" gives suitName "men_basic_formal" and
            // itemCount 21, while "trendy" gives "men_trendy_formal" and itemCount 18.
            activity.size = 21;
        } else if (id == 4) {
            selectSuitCategory = activity;
            stringBuilder = new StringBuilder();
            stringBuilder.append("men_");
            stringBuilder.append(activity.styleType);
            str = "_classic";
            stringBuilder.append(str);
            selectSuitCategory.suitName = stringBuilder.toString();
            activity.trendySize = 20;
            activity.size = 20;
        } else if (id == 5) {
            selectSuitCategory = activity;
            str = "_stylish";
            stringBuilder = new StringBuilder();
            stringBuilder.append("men_");
            stringBuilder.append(activity.styleType);
            stringBuilder.append(str);
            selectSuitCategory.suitName = stringBuilder.toString();
            activity.trendySize = 21;
            activity.size = 20;
        } else if (id == 6) {
            selectSuitCategory = activity;
            str = "_blazer";
            stringBuilder = new StringBuilder();
            stringBuilder.append("men_");
            stringBuilder.append(activity.styleType);
            stringBuilder.append(str);
            selectSuitCategory.suitName = stringBuilder.toString();
            activity.trendySize = 13;
            activity.size = 12;
        }
        // An unknown id leaves suitName and both totals as they were, and a styleType other than
        // "trendy" or "basic" leaves itemCount unchanged. The adapter below is rebuilt in every
        // case.
        String str2 = activity.styleType;
        if (str2.equals("trendy")) {
            selectSuitCategory = activity;
            selectSuitCategory.itemCount = selectSuitCategory.trendySize;
        } else if (str2.equals("basic")) {
            selectSuitCategory = activity;
            selectSuitCategory.itemCount = selectSuitCategory.size;
        }
        selectSuitCategory = activity;
        // The adapter is created only after suitName and itemCount are final, so it is built
        // against this tab's values.
        selectSuitCategory.adapter = selectSuitCategory.new CustomAdapter_Suits(selectSuitCategory);
        activity.suitsRecyclerView.setAdapter(activity.adapter);
    }
}
