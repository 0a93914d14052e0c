/*
 * Feeds CourseListActivity's ViewPager by reusing four CourseListView instances from
 * activity.pages. Each view is given the query for the page at the position it is placed in. The
 * page count comes from activity.pageCount, and a view is reset when its position is destroyed.
 */
package com.zenronex.tv;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenronex.tv.widget.CourseListView;

class CourseListPagerAdapter extends PagerAdapter {
    final CourseListActivity activity;

    CourseListPagerAdapter(CourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageCount;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 5 reuses view 1 and asks for page 6. At most four positions may therefore be
        // attached at once, or one view would be added twice.
        CourseListView itemView = (CourseListView) activity.pages.get(position % 4);
        itemView.setQuery(activity.sortId, position + 1, activity.totalCount, activity.searchKey);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        CourseListView itemView = (CourseListView) activity.pages.get(position % 4);
        container.removeView(itemView);
        itemView.resetAll();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
