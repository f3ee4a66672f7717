/*
 * Lays out equal-height rows edge to edge down a RecyclerView and wraps positions around, so
 * scrolling past the last row continues with the first and the other way round. onLayoutChildren
 * rebuilds rows from the current top row until the screen is full. scrollVerticallyBy then adds
 * rows at the edge the scroll uncovers through fillOnScroll, shifts every child by the scroll
 * distance and recycles rows that left the opposite edge. Children stay in top-to-bottom order,
 * with top additions inserted at index 0, and the fill code reads the first and last child as the
 * current edges. Layout needs itemHeight set, and fillBottom and fillTop add nothing until
 * setDataCount gets a nonzero count.
 */
package com.beldavio.wheelpicker.wheelview.layoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.DebugLog;
import unnamed.PositionScroller;

/**
 * RecyclerView LayoutManager 实现  垂直 滚动 无限循环
 *  用户可以滑动RecyclerView 底部数据 都加载出了，再次向上滑动，又从头开始加载
 */

@SuppressWarnings("unused")
public class VerticalLooperLayoutManager extends RecyclerView.LayoutManager implements
        PositionScroller {

    private static final String TAG = "VerticalLooperLayoutManager";

    //所有数据的count
    private int dataCount;
    //每个itemView的高度
    private int itemHeight;

    /**
     * Target for the scrolls posted by scrollByPosition and smoothScrollByPosition; while it is
     * null those calls do nothing.
     */
    private RecyclerView recyclerView;

    /**
     * Leaves itemHeight at 0, so setItemHeight must be called before the first layout or scroll.
     */
    public VerticalLooperLayoutManager(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public VerticalLooperLayoutManager(RecyclerView recyclerView, int itemHeight) {
        this.recyclerView = recyclerView;
        this.itemHeight = itemHeight;
    }

    /**
     * 填充view
     */


    private void fillBottom(RecyclerView.Recycler recycler, int needAddCount, int startPoint) {

        // Appends needAddCount rows below startPoint, cycling positions from 0: whole rounds of
        // 0..dataCount-1 first, then 0..remainder-1. With dataCount 5 and needAddCount 7 it adds
        // 0,1,2,3,4,0,1.
        if (dataCount == 0) {
            return;
        }

        int countNum = needAddCount / dataCount;
        int countRemnant = needAddCount % dataCount;

        if (countNum > 0)
            for (int i = 0; i < countNum; i++)
                for (int k = 0; k < dataCount; k++)
                    startPoint = addBottomView(recycler, k, startPoint);

        if (countRemnant > 0)
            for (int k = 0; k < countRemnant; k++)
                startPoint = addBottomView(recycler, k, startPoint);


    }

    /**
     * 填充view
     */
    private void fillTop(RecyclerView.Recycler recycler, int needAddCount, int startPoint) {
        if (dataCount == 0) { //不能为0 否则无法scroll
            return;
        }

        // Adds needAddCount rows upward from startPoint in reverse order, each round starting at
        // dataCount-1, so the row next to the old top is the last data position. With dataCount 5
        // and needAddCount 7 it adds 4,3,2,1,0 then 4,3.
        int countNum = needAddCount / dataCount;
        int countRemnant = needAddCount % dataCount;

        int index = 0;

        if (countNum > 0) { //填充满一轮循环
            for (int i = 0; i < countNum; i++) {
                for (int k = dataCount - 1; k >= 0; k--) {
                    startPoint = addTopView(recycler, k, startPoint);
                }
            }
        }

        if (countRemnant > 0) { //添加最末 多余的部分
            for (int k = dataCount - 1; k >= 0; k--) {
                startPoint = addTopView(recycler, k, startPoint);
                index++;

                if (index == countRemnant) { //到达 需要填充的个数  最后一个之前 就是第一个

                    break;
                }
            }
        }

    }

    /**
     * 添加底部View
     */
    private int addBottomView(RecyclerView.Recycler recycler, int position, int startPoint) {
        View child = recycler.getViewForPosition(position);
        // Appending keeps the child list in top-to-bottom order, so the new row becomes the last
        // child, which fillOnScroll reads as the bottom edge.
        addView(child);
        measureChildWithMargins(child, 0, 0);
        layoutDecorated(// 布局
                child,
                0,
                startPoint,
                getWidth(),
                startPoint + itemHeight
        );

        DebugLog.debug("VerticalLooperLayoutManager:   添加底部view " + position + "===" + (startPoint + itemHeight));

        // The returned bottom is the top of the next row, so callers chain calls through
        // startPoint.
        return startPoint + itemHeight;
    }


    /**
     * 添加顶部View
     */
    private int addTopView(RecyclerView.Recycler recycler, int position, int startPoint) {
        View child = recycler.getViewForPosition(position);
        // Inserting at index 0 keeps the topmost row first in the child list, which
        // getVisibleViews and fillOnScroll rely on.
        addView(child, 0);
        measureChildWithMargins(child, 0, 0);
        layoutDecorated(
                child,
                0,
                startPoint - itemHeight,
                getWidth(),
                startPoint);

        DebugLog.debug("VerticalLooperLayoutManager:   添加顶部view " + position + "===" + (startPoint - itemHeight));

        // The returned top is the bottom edge for the next row added above.
        return startPoint - itemHeight;
    }


    @Override
    public void scrollToItem(int position) {
        scrollByPosition(position);
    }


    /**
     * 来自源码 来自父类 ： Default implementation of LayoutParams  若没有实现该接口 RecyclerView 无法计算 childView的大小。
     * addXXX 时 需要强制转化为 XXXLayoutParams ，
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {//设置默认的项目布局参数；
        // Rows take the full width and exactly itemHeight; the layoutDecorated calls in this class
        // also place rows by itemHeight rather than by measured height.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
    }


    public View getFirstVisibleView() {
        // Returns null when no row lies wholly inside the view.
        ArrayList<View> visibleViews = getVisibleViews();
        if (visibleViews != null && visibleViews.size() > 0) {
            return visibleViews.get(0);
        }

        return null;
    }

    public View getLastVisibleView() {
        ArrayList<View> visibleViews = getVisibleViews();
        if (visibleViews != null && visibleViews.size() > 0) {
            return visibleViews.get(visibleViews.size() - 1);
        }

        return null;
    }

    public ArrayList<View> getVisibleViews() {
        ArrayList<View> views = new ArrayList<>();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Only rows wholly inside 0..getHeight() count, so rows clipped at either edge are
            // left out. The list follows child order, so it runs top to bottom.
            if (getChildAt(i).getTop() >= 0 && getChildAt(i).getBottom() <= getHeight()) {
                views.add(getChildAt(i));
            }
        }

        return views;
    }


    /**
     * Returns the pixel distance that moves the target position to where the middle fully visible
     * row is now. With visible positions 3..7 the middle is index 2, position 5; for target 8 and
     * itemHeight 100 it returns 300, and a positive value moves content up. The difference comes
     * straight from adapter positions, so it does not go the shorter way round the loop.
     */
    private int computeOffsetForPosition(int position) {
        //获取屏幕上的所有view
        ArrayList<View> visibleViews = getVisibleViews();
        // With no row fully inside the view there is no middle row to measure from.
        if (visibleViews.isEmpty()) {
            return 0;
        }
        //获取中间一个view
        View view = visibleViews.get(visibleViews.size() / 2);
        //获取中间view 代表的item position
        int adapterPositionFromView = getPosition(view);
        if (adapterPositionFromView == position) {
            return 0;  //位置一致
        } else {
            return (position - adapterPositionFromView) * itemHeight;
        }
    }


    public int getDataCount() {
        return dataCount;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 重要！！！
     * 这个方法主要是把所有子view布局好，保持当前的滑动位置
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        if (getItemCount() <= 0) {
            return;
        }
        // Pre-layout passes are ignored, so rows are placed only in the real layout pass.
        if (state.isPreLayout()) {
            return;
        }
        // Every layout rebuilds from scratch, starting from the row at the top and its offset, so
        // the scroll is kept. Position 0 at the top is used when there are no rows yet or that
        // position is gone.
        int firstPosition = getChildCount() > 0 ? getPosition(getChildAt(0)) : 0;
        int firstTop = getChildCount() > 0 ? getChildAt(0).getTop() : 0;
        if (firstPosition < 0 || firstPosition >= getItemCount()) {
            firstPosition = 0;
            firstTop = 0;
        }
        // Detaching to scrap before re-adding lets getViewForPosition hand back the same views for
        // the rebuilt rows.
        detachAndScrapAttachedViews(recycler);


        int startPoint = firstTop;
        // 依次将Item添加到RecyclerView中测量、布局
        while (true) {
            // With height 500, itemHeight 100, 3 items and position 1 at top -40: 1 at -40, 2 at
            // 60, wrap, 0 at 160, 1 at 260, 2 at 360, 0 at 460; startPoint reaches 560 and the
            // method returns.
            for (int i = firstPosition; i < getItemCount(); i++) {
                View child = recycler.getViewForPosition(i);  //测量 并布局 从顶部一行的position开始(首轮之后从0开始)  //position 到length-1
                addView(child);
                measureChildWithMargins(child, 0, 0); // 【重要3】测量Item宽高
                layoutDecorated(// 布局
                        child,
                        0,
                        startPoint,
                        getWidth(),
                        startPoint + itemHeight
                );

                startPoint += itemHeight;

                // Stops at the first row that reaches the bottom edge, so no row is placed wholly
                // below the view.
                if (startPoint >= getHeight()) { //填满一屏 返回
                    return;
                }
            }

            //添加完一级循环 还没满屏 继续添加
            firstPosition = 0;

            // After a full pass the loop restarts at position 0 and keeps adding while the last
            // row still ends inside the view.
            if (getChildAt(getChildCount() - 1).getBottom() <= getHeight()) {
                continue;
            }
            break;

        }
    }

    /**
     * 滚动时填充新的view，平移子view，并回收移出屏幕的view
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {

        //边界加载   重要 :  滑动距离大于itemHeight 前半段为本次需滑动距离   后半段为下次需滑动距离
        //没有达到加载边界 直接判断是否需要 recycleOffscreen

        int scrolled = fillOnScroll(dy, recycler);

        // fillOnScroll returns 0 only when there are no children and otherwise returns dy
        // unchanged, so every scroll is consumed in full and no edge is ever reported. Rows are
        // added before the shift, against the edges as they were before this scroll, and the shift
        // then moves old and new rows together.
        if (scrolled == 0) {
            return 0;
        }

        // 移动childView
        offsetChildrenVertical(-scrolled);

        //处理被移除屏幕child view
        recycleOffscreenViews(dy, recycler);

        return scrolled;


    }


    @Override
    public boolean canScrollVertically() {//设置可以竖直滚动
        return true;
    }


    //在滑动时处理个数不足界面 问题;
    private int fillOnScroll(int scrolled, RecyclerView.Recycler recycler) {//scrollBy 时 childview 填充与移除；
        DebugLog.debug("VerticalLooperLayoutManager:   滑动距离" + scrolled);
        int childCount = getChildCount();
        View childAt;

        //获取position, 判断是否需要添加view; filBottom
        if (scrolled > 0) {//向上   手指上推列表 底部填充
            //获取 最后childAt
            childAt = getChildAt(childCount - 1);

            if (childAt == null) {
                return 0;
            }

            int childPosition = getPosition(childAt);

            // A step of at least one row height needs needAddCount = ceil(|dy| / itemHeight) new
            // rows: dy 250 with itemHeight 100 gives 2, and the remainder 50 raises it to 3.
            if (Math.abs(scrolled) >= itemHeight) { //多填充 后半段
                int needAddCount = Math.abs(scrolled) / itemHeight;

                if (Math.abs(scrolled) % itemHeight > 0) {
                    needAddCount++;
                }

                // New rows start at the current last row's bottom, measured before the shift.
                int startPoint = childAt.getBottom();

                // The last adapter position is followed by position 0, so fillBottom starts a new
                // round.
                if (childPosition == getItemCount() - 1) { //到达边界
                    fillBottom(recycler, needAddCount, startPoint);
                } else {
                    int lastAdd = (dataCount - 1) - childPosition; //例如总数为5 childPosition为1, 4-1=3 还剩下3个位置

                    if (lastAdd >= needAddCount) { //有足够个数填充
                        for (int k = 1; k <= needAddCount; k++) {
                            startPoint = addBottomView(recycler, k + childPosition, startPoint);
                        }
                    } else {
                        // Adds the rows left before the end, then wraps: dataCount 5,
                        // childPosition 3 and needAddCount 3 add 4, then fillBottom adds 0 and 1.
                        for (int k = 1; k <= lastAdd; k++) {
                            startPoint = addBottomView(recycler, k + childPosition, startPoint);
                        }
                        fillBottom(recycler, needAddCount - lastAdd, startPoint);
                    }
                }

            } else {  //只需要添加一个底部View 前半段;

                // A small step adds at most one row, and only when the step opens a gap below the
                // last child.
                if (childAt.getBottom() - scrolled < getHeight()) {
                    View child;

                    // Wraps to position 0 after the last adapter position.
                    if (childPosition == getItemCount() - 1) { //到达边界 添加首部;
                        child = recycler.getViewForPosition(0);
                    } else {
                        child = recycler.getViewForPosition(childPosition + 1);
                    }

                    // Placed right under the current last row; the shift in scrollVerticallyBy
                    // then moves it into view.
                    addView(child);
                    measureChildWithMargins(child, 0, 0);
                    layoutDecorated(// 布局
                            child,
                            0,
                            childAt.getBottom(),
                            getWidth(),
                            childAt.getBottom() + itemHeight
                    );
                }
            }
        } else { //向下   手指下推列表 头部填充
            childAt = getChildAt(0);
            if (childAt == null) {
                return 0;
            }

            int childPosition = getPosition(childAt);

            // Same ceil(|dy| / itemHeight) row count as the upward case, used here for rows above
            // the first child.
            if (Math.abs(scrolled) >= itemHeight) {
                int needAddCount = Math.abs(scrolled) / itemHeight;
                if (Math.abs(scrolled) % itemHeight > 0) {
                    needAddCount++;
                }

                int startPoint = childAt.getTop();

                // Position 0 is preceded by the last data position, so fillTop starts a new round.
                if (childPosition == 0) { //到达边界 需要一定填充
                    fillTop(recycler, needAddCount, startPoint);
                } else if (childPosition >= needAddCount) {
                    // Enough positions above: adds childPosition-1 downward and stops after
                    // needAddCount rows.
                    int added = 0;
                    for (int k = childPosition - 1; k >= 0; k--) {
                        startPoint = addTopView(recycler, k, startPoint);
                        if (++added == needAddCount) {//判断是否已填满
                            break;
                        }
                    }
                } else {
                    // Too few positions above: adds every one down to 0, then fillTop wraps for
                    // the rest. childPosition 2 with needAddCount 4 adds 1, 0, then dataCount-1
                    // and dataCount-2.
                    for (int k = childPosition - 1; k >= 0; k--) {
                        startPoint = addTopView(recycler, k, startPoint);
                    }
                    fillTop(recycler, needAddCount - childPosition, startPoint);
                }

            } else {
                //添加一个顶部view
                // Only when the step opens a gap above the first child.
                if (childAt.getTop() - scrolled > 0) {
                    View child;
                    if (childPosition == 0) { //到达边界 添加尾部;
                        // Wraps to the last adapter position before position 0.
                        child = recycler.getViewForPosition(getItemCount() - 1);
                    } else {
                        child = recycler.getViewForPosition(childPosition - 1);
                    }

                    // Index 0 keeps the new row first in child order, matching its place at the
                    // top.
                    addView(child, 0);
                    measureChildWithMargins(child, 0, 0);
                    layoutDecorated(// 布局
                            child,
                            0,
                            childAt.getTop() - itemHeight,
                            getWidth(),
                            childAt.getTop()
                    );
                }
            }
        }

        // dy is returned whole, including small steps that added no row.
        return scrolled;

    }

    private void recycleOffscreenViews(int scrolled, RecyclerView.Recycler recycler) {
        // Children are copied first because removeAndRecycleView shifts the indices of later
        // children.
        ArrayList<View> removeViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt != null) {
                removeViews.add(childAt);
            }
        }

        for (int i = 0; i < removeViews.size(); i++) {
            View itemView = removeViews.get(i);
            // Only the trailing edge is checked: scrolling up drops rows wholly above the top and
            // scrolling down drops rows wholly below the bottom. Rows still touching the view
            // stay.
            if (scrolled > 0) { // 向上滚动
                if (itemView.getBottom() <= 0) {
                    DebugLog.debug("VerticalLooperLayoutManager:   循环: 移除 一个view  childPosition=" + getPosition(itemView));
                    removeAndRecycleView(itemView, recycler);
                    DebugLog.debug("VerticalLooperLayoutManager:   剩余=" + getChildCount());
                }
            } else { // 向下滚动
                if (itemView.getTop() >= getHeight()) {
                    DebugLog.debug("VerticalLooperLayoutManager:   循环: 移除 一个view  childCount=" + getPosition(itemView));
                    removeAndRecycleView(itemView, recycler);
                    DebugLog.debug("VerticalLooperLayoutManager:   剩余=" + getChildCount());
                }
            }
        }
    }


    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setDataCount(int dataCount) {
        // Used by fillBottom, fillTop and the remaining-row count in fillOnScroll; the other paths
        // use getItemCount().
        this.dataCount = dataCount;
    }

    public void setItemHeight(int itemHeight) {
        // Takes effect at the next layout or scroll; rows already placed keep their bounds.
        this.itemHeight = itemHeight;
    }

    public void scrollByPosition(final int position) {
        if (recyclerView == null) return;
        // Posting defers the offset calculation to the view's message queue, so it reads the
        // children as they are when the runnable runs. recyclerView.scrollBy goes through
        // scrollVerticallyBy, so the move wraps like a finger scroll.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int scrollTotal = computeOffsetForPosition(position);
                recyclerView.scrollBy(0, scrollTotal);
            }
        });
    }

    public void smoothScrollByPosition(final int position) {
        if (recyclerView == null) return;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int scrollTotal = computeOffsetForPosition(position);
                // Same offset as scrollByPosition, animated by smoothScrollBy.
                recyclerView.smoothScrollBy(0, scrollTotal);
            }
        });
    }
}
