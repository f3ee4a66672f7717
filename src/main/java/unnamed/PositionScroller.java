package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A layout manager that can bring an adapter position to the middle of its RecyclerView.
 */
public interface PositionScroller {

    /**
     * position is an adapter position.
     */
    void scrollToItem(int position);

    /**
     * Gives the layout manager the RecyclerView it scrolls.
     */
    void setRecyclerView(RecyclerView recyclerView);
}
