/*
 * Adapter for a list of chosen pictures, each row showing a thumbnail and a delete button.
 * addPicture appends an item and announces the insert. A delete click removes that row, rebinds
 * the rows after it, notifies the OnRemoveListener and closes a canRemove gate, which a background
 * thread reopens after 500 ms.
 */
package com.camera.photofilters.adapter.recycler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.camera.photofilters.bean.PictureEntity;
import com.camera.photofilters.utils.GlideHelper;
import com.wefun.camera.R;

import java.util.List;

public class PictureRecyclerAdapter extends BaseRecyclerAdapter<PictureEntity> {
    int imageSize;

    public interface OnRemoveListener{
        void onRemove();
    }
    private OnRemoveListener removeListener;
    /**
     * volatile because it is cleared on the main thread and set again from the background thread
     * in resumeClickable.
     */
    private volatile boolean canRemove;

    public PictureRecyclerAdapter(Context context, @Nullable List<PictureEntity> data) {
        super(context, data);
        canRemove=true;
    }

    @Override
    public ClickableViewHolder newViewHolder(View view,int viewType, OnItemClickListener listener) {
        return new PictureViewHolder(view,listener);
    }

    public void addPicture(PictureEntity entity){
        items.add(entity);
        // After the add, the new item sits at size - 1, for example index 3 once the list has
        // grown to 4.
        notifyItemInserted(items.size() - 1);

    }

    public void setOnRemoveListener(OnRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return  R.layout.bt;
    }

    class PictureViewHolder extends  ClickableViewHolder<PictureEntity>{
        ImageView image;
        ImageView deleteButton;
        public PictureViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            image=view.findViewById(R.id.eu);
            deleteButton=view.findViewById(R.id.ew);
        }

        @Override
        public void bind(PictureEntity entity, int position) {
            // The lambda captures the position at bind time, so it stays correct only as long as
            // the rows after any removal are rebound.
            deleteButton.setOnClickListener(view->onDeleteClick(position,view));
            imageSize=context.getResources().getDimensionPixelSize(R.dimen.mz);
            GlideHelper.getGlide(context)
                    .load(entity.getPath())
                    .size(imageSize)
                    .into(image);
        }

        private void onDeleteClick(int position, View view) {
            Log.e("photo_debug",items.size()+"===="+position+"==="+canRemove);
            if(canRemove){
                canRemove=false;
                items.remove(position);
                notifyItemRemoved(position);
                // Rebinds from the removed index to the end so later rows capture their new
                // positions. With 3 items and index 0 deleted, the count is 2, so rows 0 and 1 are
                // rebound and their delete buttons now pass 0 and 1 instead of 1 and 2.
                notifyItemRangeChanged(position,getItemCount());
                if(removeListener!=null){
                    removeListener.onRemove();
                }
                // re-enable removal after a short delay to ignore rapid repeated clicks
                new Thread(()->resumeClickable()).start();
            }

        }
        private void resumeClickable(){
            try {
                Thread.sleep(500);
                canRemove=true;
            } catch (InterruptedException e) {
                // The gate is reopened on interruption too, so deleting is never blocked for good.
                canRemove=true;
                e.printStackTrace();
            }
        }
    }
}
