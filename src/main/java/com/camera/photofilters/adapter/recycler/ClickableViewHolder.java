/*
 * Base view holder that makes the whole item view clickable. Each click is passed, with the
 * holder's current adapter position, to the adapter's OnItemClickListener if one was given.
 */
package com.camera.photofilters.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ClickableViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected BaseRecyclerAdapter.OnItemClickListener listener;

    public ClickableViewHolder(View view,BaseRecyclerAdapter.OnItemClickListener listener){
        super(view);
        this.listener = listener;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(listener!=null){
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a removal is still
            // pending in layout.
            listener.onItemClick(v,this.getAdapterPosition());
        }
    }

    // 每个holder去实现自己的dataBinding
    public abstract void bind(T item,int position);
}
