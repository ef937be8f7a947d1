/*
 * Popup listing picture directories in a single-column RecyclerView with single selection.
 * setPictures supplies the list. A tap marks only that entry checked, reports it to the listener
 * and closes the popup.
 */
package com.camera.photofilters.ui.dialog.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.camera.photofilters.adapter.PictureDirectoryAdapter;
import com.camera.photofilters.bean.PictureEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wefun.camera.R;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class DirectoryPopup extends BasePopupWindow {

    public DirectoryPopup(Context context) {
        super(context);
    }

    @Override
    public BasePopupWindow setOffsetY(int offsetY) {
        return super.setOffsetY(offsetY);
    }

    @Override
    public View onCreateContentView() {
        View root = createPopupById(R.layout.ci);
        this.recyclerView = root.findViewById(R.id.i4);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created while pictures may still be null; setPictures later hands the adapter its list.
        adapter = new PictureDirectoryAdapter(R.layout.bw, pictures);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        return root;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clearing every flag first keeps exactly one entry checked: tapping position 2 of 5
        // unchecks 0, 1, 3 and 4, checks 2 and reports (false, entry 2).
        for (PictureEntity entity : pictures) {
            entity.setDirectoryChecked(false);
        }
        pictures.get(position).setDirectoryChecked(true);
        this.adapter.notifyDataSetChanged();
        if (listener != null) {
            // Position 0 is reported as the all-pictures entry.
            listener.onDirectorySelected(position == 0, pictures.get(position));
        }
        dismiss();
    }

    /**
     * Uses the adapter built in onCreateContentView, so the content view must exist first; the
     * same list object is kept for lookups on click.
     */
    public void setPictures(ArrayList<PictureEntity> pictures) {
        this.pictures = pictures;
        adapter.setNewData(pictures);
        adapter.notifyDataSetChanged();
    }

    public void setListener(DirectorySelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.a1);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.a0);
    }

    /**
     * Receives the clicked entry after its checked flag has been set.
     */
    public interface DirectorySelectListener {
        void onDirectorySelected(boolean selectedAll, PictureEntity entity);
    }

    private RecyclerView recyclerView;
    private PictureDirectoryAdapter adapter;
    private DirectorySelectListener listener;
    private ArrayList<PictureEntity> pictures;
}
