/*
 * Generic RecyclerView adapter that leaves only the layout and holder type to subclasses.
 * onCreateViewHolder inflates getLayoutId(viewType) and asks newViewHolder for a
 * ClickableViewHolder carrying the current click listener, and onBindViewHolder passes the item at
 * that position to the holder's bind.
 */
package com.camera.photofilters.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    protected Context context;
    /**
     * Starts empty, so a null list from the constructor still gives a count of zero. A non-null
     * list is kept by reference, so the caller and the adapter share it.
     */
    protected List<T> items = new ArrayList<>();
    protected OnItemClickListener listener;
    protected LayoutInflater inflater;

    public BaseRecyclerAdapter(Context context,List<T> items){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        if(items!=null){
            this.items = items;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0, so subclasses get viewType 0 in getLayoutId and newViewHolder unless they
        // override this.
        return 0;
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ClickableViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    public ClickableViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = inflater.inflate(getLayoutId(viewType),parent,false);
        // The listener is read when the holder is created, and each holder keeps the listener that
        // was set at that moment.
        return newViewHolder(view,viewType,listener);
    }

    public void bindViewHolder(ClickableViewHolder holder, int position) {
        holder.bind(items.get(position),position);
    }

    public abstract int getLayoutId(int viewType);

    public abstract ClickableViewHolder newViewHolder(View view,int viewType,OnItemClickListener listener);
}
