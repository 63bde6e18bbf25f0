/*
 * Estimates how far a scrolling view is scrolled from its top, or how much is left to its bottom,
 * for ScrollView, ListView and RecyclerView. Any other view, null, a list with no children or a
 * list without an adapter gives 0. The list cases treat every item as being as tall as the
 * measured child.
 */
package com.cydarel.ajancy.driver.presentation.view.custom.slidetop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

public class ScrollOffsetCalculator {
    /**
     * @return offset from the top if fromTop is true, otherwise the remaining offset to the bottom
     */
    public int getScrollOffset(View scrollingContentView, boolean fromTop) {
        int scrolledOffset = 0;
        if (scrollingContentView == null) {
            scrolledOffset = 0;
        } else if (scrollingContentView instanceof ScrollView) {
            if (fromTop) {
                scrolledOffset = scrollingContentView.getScrollY();
            } else {
                ScrollView scrollView = (ScrollView) scrollingContentView;
                View lastChild = scrollView.getChildAt(0);
                // What is left is the content child's bottom minus the visible bottom edge; a
                // child bottom of 2000, height 800 and scrollY 500 give 700.
                int lastScrollPosition = lastChild.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
                scrolledOffset = lastScrollPosition;
            }
        } else if (scrollingContentView instanceof ListView && ((ListView) scrollingContentView).getChildCount() > 0) {
            ListView listView = (ListView) scrollingContentView;
            if (listView.getAdapter() == null) {
                scrolledOffset = 0;
            } else if (fromTop) {
                View child = listView.getChildAt(0);
                // Items above the first visible one are counted at that child's height, then its
                // hidden top part is added: position 3, height 100 and top -40 give 340.
                scrolledOffset = (listView.getFirstVisiblePosition() * child.getHeight() - child.getTop());
            } else {
                View child = listView.getChildAt(listView.getChildCount() - 1);
                // Items after the last visible one are counted at the last child's height, so 20
                // items, last visible position 9 and height 100 give 1000; then the child's bottom
                // minus the list's getBottom() is added.
                int lastChildPos = (listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1) * child.getHeight();
                scrolledOffset = lastChildPos + child.getBottom() - listView.getBottom();
            }
        } else if (scrollingContentView instanceof RecyclerView && ((RecyclerView) scrollingContentView).getChildCount() > 0) {
            RecyclerView recyclerView = (RecyclerView) scrollingContentView;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (recyclerView.getAdapter() == null) {
                scrolledOffset = 0;
            } else if (fromTop) {
                View child = recyclerView.getChildAt(0);
                // Same estimate as the ListView case, but the layout manager supplies decorated
                // heights and positions, so item decorations are counted.
                scrolledOffset = recyclerView.getChildLayoutPosition(child) * layoutManager.getDecoratedMeasuredHeight(child) - layoutManager.getDecoratedTop(child);
            } else {
                View child = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                int lastChildPos = (recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(child) - 1) * layoutManager.getDecoratedMeasuredHeight(child);
                scrolledOffset = lastChildPos + layoutManager.getDecoratedBottom(child) - recyclerView.getBottom();
            }
        }
        return scrolledOffset;
    }
}
