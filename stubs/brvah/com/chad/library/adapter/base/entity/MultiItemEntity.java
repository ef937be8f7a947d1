// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity: the view type of an item.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
