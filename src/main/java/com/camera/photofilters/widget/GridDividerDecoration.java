package com.camera.photofilters.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Class used to draw dividers between cells of a {@link GridLayoutManager} or a
 * {@link StaggeredGridLayoutManager}.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int dividerHeight;
    private int spacing;
    private boolean includeEdge;
    private int headerCount;

    /**
     * Only reachable through GridDividerBuilder. All sizes are in pixels, and one ColorDrawable is
     * reused for every divider, with its bounds reset before each draw.
     */
    private GridDividerDecoration(int dividerHeight, int spacing, int color, boolean
            includeEdge,
                                  int headerCount) {
        this.dividerHeight = dividerHeight;
        this.includeEdge = includeEdge;
        this.spacing = spacing;
        this.headerCount = headerCount;

        divider = new ColorDrawable(color);
    }

    /**
     * Runs after the children are drawn, so dividers paint over item content. Horizontal dividers
     * go first, then the vertical strips are drawn across the crossings.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    /**
     * Draw a vertical divider to the right of each child view that is not the last of its span.
     */
    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        // Initialize core variables.
        int childCount = parent.getChildCount();

        // Draw vertical dividers for each child view that isn't the last of its span.
        for (int i = headerCount; i < childCount; i++) {
            // Child indices below headerCount are skipped, so the first headerCount attached
            // children are treated as headers.
            View child = parent.getChildAt(i);

            // The column test uses the adapter position. Example: with spanCount 3 and headerCount
            // 0, positions 2, 5 and 8 give (p + 1) % 3 == 0 and get no strip. For non-grid
            // managers the span count is -1, and any int % -1 is 0, so no vertical divider is
            // drawn. A staggered grid tests the child's span index instead.
            int absoluteAdapterPosition = parent.getChildViewHolder(child).getAdapterPosition();

            // Boolean that determines if the child position is the last of its span.
            boolean isLastOfSpan = (absoluteAdapterPosition + 1 - headerCount) % getSpanCount
                    (parent) == 0;
            if (child.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                isLastOfSpan = ((StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams())
                        .getSpanIndex() == getSpanCount(parent) - 1;
            }

            // Hide the divider for the last of each span.
            if (!isLastOfSpan) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();

                // Get divider left, top, right, bottom positions.
                int left, top, right, bottom;
                top = child.getTop() - params.topMargin;
                // Extending by dividerHeight makes the strip also cover the horizontal divider
                // below the cell, so crossings have no gap.
                bottom = child.getBottom() + params.bottomMargin + dividerHeight;

                // The strip starts at the cell's outer right edge and is spacing wide. It fills
                // the gap that getItemOffsets splits between this cell's right offset and its
                // neighbour's left offset.
                left = child.getRight() + params.rightMargin;
                right = left + spacing;

                // No spacing after the last child.
                if (i == childCount - 1 + headerCount) {
                    // i stays below childCount, so this matches only with headerCount 0, on the
                    // last attached child. That strip then has zero width.
                    right -= spacing;
                }

                // Draw divider.
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    /**
     * Draw a horizontal divider below each child view, skipping the last row unless the edge
     * is included.
     */
    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        // Initialize core variables.
        int childCount = parent.getChildCount();

        // Draw horizontal dividers for each child view.
        for (int i = headerCount; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // pos and cnt count adapter items, as getItemOffsets does, so the last row is the
            // adapter's last row. Every row except that one gets a divider, and it gets one too
            // when includeEdge is set.
            final int pos = parent.getChildAdapterPosition(child) - headerCount;
            final int cnt = parent.getAdapter().getItemCount() - headerCount;
            final int spanCount = getSpanCount(parent);

            boolean isLastRowOrColumn = isLastRowOrColumn(parent, pos, spanCount, cnt);

            // Hide the divider if this is the last row/column.
            if (!isLastRowOrColumn || includeEdge) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();

                // Get divider left, top, right, bottom positions.
                int left, top, right, bottom;
                left = child.getLeft() - params.leftMargin;
                right = child.getRight() + params.rightMargin;

                // The strip fills the bottom offset of dividerHeight that getItemOffsets reserves
                // below the cell.
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerHeight;

                // Draw divider.
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Initialize core variables.
        int spanCount = getSpanCount(parent);
        // Header items are excluded from the count. The position here is the layout position,
        // which can differ from the adapter position until a pending adapter update is laid out.
        int childCount = parent.getAdapter().getItemCount() - headerCount;
        int itemPosition = ((RecyclerView.LayoutParams) view
                .getLayoutParams()).getViewLayoutPosition() - headerCount;

        // Header positions get no offset, and outRect is left as RecyclerView passed it.
        if (itemPosition < 0) {
            return;
        }
        // Every item is treated as one column wide, so the column is the position modulo the span
        // count. A staggered grid puts each item into its shortest column, so there the column is
        // the item's span index.
        int itemColumn = itemPosition % spanCount;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            itemColumn = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }

        // Set item offsets.
        int bottom = 0;

        // Every row but the last reserves dividerHeight below it, and the last row reserves it
        // only when includeEdge is set.
        if (isLastRowOrColumn(parent, itemPosition, spanCount, childCount)) {
            bottom = includeEdge ? dividerHeight : 0;
        } else {
            bottom = dividerHeight;
        }
        // Splits spacing so that a cell's right offset plus its neighbour's left offset is always
        // spacing, and every column loses the same width. Example: spacing 30 with spanCount 3
        // gives (left, right) of (0, 20), (10, 10) and (20, 0).
        outRect.set(itemColumn * spacing / spanCount, 0, spacing - (itemColumn +
                1) * spacing / spanCount, bottom);
    }

    /**
     * Determine the span count.
     *
     * @param parent The basic view.
     * @return The resolved span count, or -1 for other layout managers.
     */
    private int getSpanCount(RecyclerView parent) {
        // -1 marks a layout manager without spans, and callers take a modulo by this value.
        int spanCount = -1;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        return spanCount;
    }

    /**
     * Determine if the view is at the last row.
     *
     * @param parent    The basic view.
     * @param pos       The position of the current child view.
     * @param spanCount The span count.
     * @param childCount The count of the child view.
     * @return true if this is the last row or column, false otherwise.
     */
    private boolean isLastRowOrColumn(RecyclerView parent, int pos, int spanCount,
                                      int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            return isInLastRow(pos, spanCount, childCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();

            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return isInLastRow(pos, spanCount, childCount);
            } else {
                // For horizontal staggered grids this is true whenever pos + 1 is a multiple of
                // spanCount. Example: spanCount 2 gives true for pos 1, 3 and 5.
                return (pos + 1) % spanCount == 0;
            }
        }

        // Other layout managers never count as last, so every cell gets a bottom divider.
        return false;
    }

    /**
     * Determine if the position is at the last row.
     *
     * @param pos       The position of the view.
     * @param spanCount The span count.
     * @param childCount The count of all child views.
     * @return true if in the last row, false otherwise.
     */
    private boolean isInLastRow(int pos, int spanCount, int childCount) {
        // r is the number of cells in a partly filled last row. Example: spanCount 3 with 10 items
        // gives r 1, and only pos 9 is last. With 9 items r is 0, and pos 6 to 8 are last. A
        // childCount of 0 makes every non-negative pos last.
        int r = childCount % spanCount;

        if (r == 0) {
            // Cases when the number of all items can be divided with span count.
            if (pos >= childCount - spanCount) {
                return true;
            }
        } else {
            // Cases when not all spans are used in the last row.
            if (pos >= (childCount - r)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Collects the pixel sizes and the colour, then creates the decoration. No setter changes
     * headerCount, so build() always passes 0.
     */
    public static class GridDividerBuilder {
        private Context context;
        private Resources resources;
        private int dividerHeight;
        private int spacing;
        private boolean includeEdge;
        private int headerCount;
        private int color;
        /**
         * Creates a builder with no divider height or spacing, a white divider and edge
         * dividers included.
         *
         * @param context application context.
         */
        public GridDividerBuilder(Context context) {
            this.context = context;
            resources = context.getResources();
            includeEdge = true; // default
            dividerHeight = 0; // no height
            spacing = 0;
            headerCount = 0;
            color = Color.WHITE;
        }

        /**
         * Sets the divider color from a color resource.
         *
         * @param colorRes color resource of the divider.
         * @return this builder for chaining methods.
         */
        public GridDividerBuilder setColorRes(@ColorRes int colorRes) {
            setColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        /**
         * Sets the divider color.
         *
         * @param color color of the divider.
         * @return this builder for chaining methods.
         */
        public GridDividerBuilder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        /**
         * Sets the horizontal spacing between columns.
         *
         * @param spacingRes dimension of the spacing.
         * @return this builder for chaining methods.
         */
        public GridDividerBuilder setSpacingRes(@DimenRes int spacingRes) {
            // getDimensionPixelSize converts the resource to whole pixels.
            this.spacing = resources.getDimensionPixelSize(spacingRes);
            return this;
        }

        /**
         * Sets the height of row dividers.
         *
         * @param dividerHeightRes dimension of divider height.
         * @return this builder for chaining methods.
         */
        public GridDividerBuilder setDividerHeightRes(@DimenRes int dividerHeightRes) {
            this.dividerHeight = resources.getDimensionPixelSize(dividerHeightRes);
            return this;
        }

        /**
         * Determines if dividers should also be drawn below the last row of the grid.
         *
         * @param includeEdge determines if dividers should be drawn on the edge of the grid.
         * @return this builder for chaining methods.
         */
        public GridDividerBuilder setIncludeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        /**
         * Build an instance of {@link GridDividerDecoration}.
         *
         * @return the built {@link GridDividerDecoration}.
         */
        public GridDividerDecoration build() {
            return new GridDividerDecoration(dividerHeight, spacing, color, includeEdge,
                    headerCount);
        }
    }
}
