/*
 * Spaces and colors the gaps between items of a RecyclerView. getItemOffsets reserves a gap after
 * each item, below it in a vertical LinearLayoutManager and to its right otherwise. onDraw then
 * fills that same gap with a ColorDrawable, so both must agree on the gap size for each position.
 * When a filter list is present, items whose FilterBean reports isGroupEnd() get groupEndSpacing
 * instead of defaultSpacing. The nested builder collects pixel sizes, color and flags, then picks
 * which private constructor to call.
 */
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
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.camera.photofilters.bean.api.FilterBean;

import java.util.ArrayList;

/**
 * {@code FilterDividerDecoration} draws divider line between {@link android.support.v7.widget
 * .RecyclerView} items. It can use a different size to mark the end of a group.
 */
public class FilterDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Solid-color drawable; each draw call moves its bounds onto one gap and fills it.
     */
    private Drawable divider;
    private int startInset;
    private int endInset;
    /**
     * Gap sizes in pixels; these initializer values are always overwritten by the constructor.
     */
    private int defaultSpacing = 2;
    private int groupEndSpacing = 2;
    /**
     * When false, the adapter's last item gets no gap; when true, every item does.
     */
    private boolean includeLast;
    /**
     * The draw methods skip adapter positions below this, but getItemOffsets still reserves their
     * gap. Example: with 1, item 0 keeps its spacing but shows no colored strip.
     */
    private int firstDecoratedPosition;
    /**
     * Indexed by adapter position in both getItemOffsets and the draw methods; null turns off
     * group-end spacing entirely.
     */
    private ArrayList<FilterBean> filters;

    private FilterDividerDecoration(int defaultSpacing, int endSpacing, int startInset, int
            endInset, int
                                            color, boolean includeLast, int firstDecoratedPosition,
                                    ArrayList<FilterBean> filters) {
        this.defaultSpacing = defaultSpacing;
        this.groupEndSpacing = endSpacing;
        this.includeLast = includeLast;
        this.startInset = startInset;
        this.endInset = endInset;
        this.firstDecoratedPosition = firstDecoratedPosition;
        this.filters = filters;

        divider = new ColorDrawable(color);
    }

    /**
     * Uses one size for both ordinary and group-end gaps and passes no filter list, so
     * isGroupEnd() is never consulted.
     */
    private FilterDividerDecoration(int spacing, int startInset, int endInset, int
            color, boolean includeLast, int firstPosition) {
        this(spacing, spacing, startInset, endInset, color, includeLast, firstPosition,
                null);
    }

    /**
     * Decides the gap after one item; the draw methods repeat the same position test and spacing
     * choice so the colored strip lands exactly in this gap.
     */
    @Override
    public void getItemOffsets(
            @NonNull Rect outRect,
            @NonNull View view,
            RecyclerView parent,
            RecyclerView.State state
    ) {
        // last is an exclusive bound on the positions that get a gap. Example: 5 items with
        // includeLast false give last 4, so positions 0 to 3 get spacing and position 4 gets none.
        int last;
        if (includeLast) {
            last = parent.getAdapter().getItemCount();
        } else {
            last = parent.getAdapter().getItemCount() - 1;
        }
        int position = parent.getChildAdapterPosition(view);

        // Any manager that is not a vertical LinearLayoutManager, grids included, takes the
        // horizontal branch and gets a right-side gap.
        if (isVerticalLinear(parent)) {
            if (position < last) {
                // The null check comes first, so get is only called when a filter list exists.
                if (filters != null && filters.get(position).isGroupEnd()) {
                    outRect.set(0, 0, 0, groupEndSpacing);
                } else {
                    outRect.set(0, 0, 0, defaultSpacing);
                }
            } else {
                outRect.set(0, 0, 0, 0);
            }
        } else {
            if (position < last) {
                if (filters != null && filters.get(position).isGroupEnd()) {
                    outRect.set(0, 0, groupEndSpacing, 0);
                } else {
                    outRect.set(0, 0, defaultSpacing, 0);
                }
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    /**
     * Drawing in onDraw puts the strips beneath the item views, filling the gaps reserved by
     * getItemOffsets.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (isVerticalLinear(parent)) {
            drawVerticalDividers(canvas, parent);
        } else {
            drawHorizontalDividers(canvas, parent);
        }
    }

    /**
     * True only for a LinearLayoutManager with VERTICAL orientation; false for horizontal linear
     * managers, grids and a null manager.
     */
    private boolean isVerticalLinear(RecyclerView parent) {
        boolean isVertical = false;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == LinearLayoutManager.VERTICAL) {
                isVertical = true;
            }
        }

        return isVertical;
    }

    /**
     * Draws a strip under each visible child, spanning the parent's width minus padding and the
     * two insets.
     */
    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft() + startInset;
        final int right = parent.getWidth() - parent.getPaddingRight() - endInset;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            // Children come in layout order, so the adapter position is looked up per child rather
            // than taken from the loop index.
            int position = parent.getChildViewHolder(child).getAdapterPosition();
            if (position < firstDecoratedPosition) {
                continue;
            }

            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            // Adding the translation makes the strip follow a child while it is translated, for
            // instance during item animations, rather than its resting layout position.
            final int top = child.getBottom() + params.bottomMargin
                    + Math.round(ViewCompat.getTranslationY(child));

            int bottom;
            // Picks the same size as getItemOffsets for this position, so strip and gap match.
            // Example: defaultSpacing 2 and groupEndSpacing 8 give a strip 8 pixels tall under a
            // group-end item.
            if (filters != null && filters.get(parent.getChildAdapterPosition(child)).isGroupEnd
                    ()) {
                bottom = top + groupEndSpacing;
            } else {
                bottom = top + defaultSpacing;
            }

            // The adapter position is compared with the adapter item count. When the test fails,
            // the bounds have zero height.
            if (position < (includeLast ? parent.getAdapter().getItemCount() : parent.getAdapter()
                    .getItemCount() - 1)) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            } else {
                divider.setBounds(left, top, right, top);
                divider.draw(c);
            }
        }
    }

    /**
     * The horizontal counterpart: strips span the padded height and sit to the right of each
     * child, and startInset and endInset are not applied here.
     */
    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            int position = parent.getChildViewHolder(child).getAdapterPosition();
            if (position < firstDecoratedPosition) {
                continue;
            }

            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            // The strip starts at the child's right edge plus its margin and horizontal
            // translation.
            final int left = child.getRight() + params.rightMargin
                    + Math.round(ViewCompat.getTranslationX(child));

            int right;
            if (filters != null && filters.get(parent.getChildAdapterPosition(child)).isGroupEnd
                    ()) {
                right = left + groupEndSpacing;
            } else {
                right = left + defaultSpacing;
            }

            // Unlike the vertical case, nothing at all is drawn for positions past the limit.
            if (position < (includeLast ? parent.getAdapter().getItemCount() : parent.getAdapter()
                    .getItemCount() - 1)) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    /**
     * Starts from 1 pixel spacings, zero insets, black, no gap after the last item, no skipped
     * first item and no filter list.
     */
    public static class FilterDividerBuilder {
        private Context context;
        private Resources resources;
        private int defaultSpacing;
        private int groupEndSpacing;
        private int startInset;
        private int endInset;
        private boolean includeLast;
        private int firstPosition;
        private int color;
        private ArrayList filters;

        /**
         * Creates a builder with 1px values for the first two dimensions, zero for the others
         * and a black divider.
         *
         * @param context application context.
         */
        public FilterDividerBuilder(Context context) {
            this.context = context;
            resources = context.getResources();
            // COMPLEX_UNIT_PX returns the value unchanged, so both spacings start at 1 pixel on any
            // density.
            defaultSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, context
                    .getResources().getDisplayMetrics());
            groupEndSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, context
                    .getResources().getDisplayMetrics());
            startInset = 0;
            endInset = 0;
            includeLast = false;
            firstPosition = 0;
            color = Color.BLACK;
        }

        /**
         * Converts the dimension resource to whole pixels with getDimensionPixelSize; the value is
         * fixed at the time of this call.
         */
        public FilterDividerBuilder setSpacing(@DimenRes int spacingRes) {
            this.defaultSpacing = resources.getDimensionPixelSize(spacingRes);
            return this;
        }

        /**
         * Only takes effect when setFilters is also given a non-null list, since build otherwise
         * reuses the default spacing for group ends.
         */
        public FilterDividerBuilder setGroupEndSpacing(@DimenRes int groupEndSpacingRes) {
            this.groupEndSpacing = resources.getDimensionPixelSize(groupEndSpacingRes);
            return this;
        }

        /**
         * The list is kept by reference, not copied, and adapter positions index into it directly.
         */
        public FilterDividerBuilder setFilters(ArrayList filters) {
            this.filters = filters;
            return this;
        }

        public FilterDividerBuilder setColorRes(@ColorRes int colorRes) {
            setColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        /**
         * Sets the divider color.
         *
         * @param color color of the divider.
         * @return this builder for chaining methods.
         */
        public FilterDividerBuilder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        /**
         * Include line after last item if set to {@code true}.
         *
         * @param includeLast if set to {@code true} draws line after last item, omits after last
         *                    item otherwise. Default value is {@code false}.
         * @return this builder for chaining methods.
         */
        public FilterDividerBuilder setIncludeLast(boolean includeLast) {
            this.includeLast = includeLast;
            return this;
        }

        /**
         * Don't draw divider on first item if set to {@code true}.
         *
         * @param skipFirst if set to {@code true} don't draw separator on first item, draws it
         *                  otherwise. Default value is {@code false}.
         * @return this builder for chaining methods.
         */
        public FilterDividerBuilder setSkipFirst(boolean skipFirst) {
            // Passing false leaves any earlier setting in place rather than resetting the position
            // to 0.
            if (skipFirst) {
                this.firstPosition = 1;
            }
            return this;
        }

        /**
         * Build an instance of {@link FilterDividerDecoration}.
         *
         * @return the built {@link FilterDividerDecoration}.
         */
        public FilterDividerDecoration build() {
            // Without a filter list, the single-spacing constructor is chosen and groupEndSpacing
            // is dropped.
            if (filters == null) {
                return new FilterDividerDecoration(defaultSpacing, startInset, endInset,
                        color, includeLast,
                        firstPosition);
            }
            return new FilterDividerDecoration(defaultSpacing, groupEndSpacing, startInset,
                    endInset, color, includeLast, firstPosition, filters);
        }
    }
}
