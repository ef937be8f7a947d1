/*
 * Shows flare groups as a horizontal list, with one FlareFragment per group inside a shared
 * container. initData asks the presenter for the groups, and showFlares then receives them: it
 * builds the fragments, checks the entry at currentIndex and adds only that fragment. Tapping a
 * list item moves the checked flag to the tapped entry and calls switchFragment. That method hides
 * the old fragment, then adds the new one the first time it is used and shows it. The index of an
 * entry in flares always matches the index of its fragment in fragments.
 */
package com.camera.photofilters.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.camera.photofilters.adapter.FlareGroupAdapter;
import com.camera.photofilters.base.ui.BaseActivity;
import com.camera.photofilters.bean.FlareEntity;
import com.camera.photofilters.bean.api.FlareBean;
import com.camera.photofilters.contract.FlareContract;
import com.camera.photofilters.presenter.FlarePresenter;
import com.camera.photofilters.ui.fragment.FlareFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wefun.camera.R;

import java.util.ArrayList;
import java.util.List;

public class FlareActivity extends BaseActivity<FlarePresenter> implements FlareContract.FlareView {

    @BindView(R.id.hy)
    RecyclerView mRclFlare;

    /**
     * fragments is null until showFlares runs. currentIndex starts at 0 and always points at the
     * fragment that is currently shown.
     */
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private int currentIndex;

    /**
     * The adapter is built on this empty list. showFlares later replaces the reference, and
     * setNewData hands the same new list to the adapter.
     */
    private List<FlareEntity> flares = new ArrayList<>();
    private FlareGroupAdapter groupAdapter;

    @Override
    protected void initViews() {
        component.inject(this);
    }

    @Override
    protected void initListeners() {
        fragmentManager = getSupportFragmentManager();
        groupAdapter = new FlareGroupAdapter(R.layout.bo,flares);
        mRclFlare.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        mRclFlare.setAdapter(groupAdapter);

        // Every item tap goes through onItemChecked. That method relies on showFlares having run,
        // because switchFragment reads fragments.
        groupAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemChecked(adapter,view,position);
        });
    }

    /**
     * Example: tapping position 2 while 0 is shown clears every flag, sets entry 2 and refreshes
     * the whole list. Then fragment 0 is hidden, and fragment 2 is added if needed and shown.
     */
    private void onItemChecked(BaseQuickAdapter adapter, View view, int position) {
        for (FlareEntity flare : flares){
            flare.setChecked(false);
        }

        flares.get(position).setChecked(true);
        groupAdapter.notifyDataSetChanged();
        switchFragment(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a9;
    }

    @Override
    protected void initData() {
        presenter.loadFlares();
    }

    @OnClick(R.id.jx)
    public void backClick(){
        onBackPressed();
    }

    @Override
    public void showFlares(List<FlareEntity> flareList) {
        flares = flareList;
        // Fragments are created in list order, so fragments.get(i) belongs to flareList.get(i).
        // Only the first one shown is added right away.
        fragments = new ArrayList<>();

        for (FlareEntity flare : flareList){
            fragments.add(FlareFragment.newInstance(flare));
        }
        // On the first call currentIndex is 0, so the first entry starts checked. An empty list
        // makes this get throw IndexOutOfBoundsException.
        flareList.get(currentIndex).setChecked(true);
        groupAdapter.setNewData(flareList);

        // Adds the fragment into the R.id.d2 container, which switchFragment also uses.
        fragmentManager.beginTransaction().add(R.id.d2,fragments.get(currentIndex)).commit();
    }

    @Override
    public void showFlare(FlareBean flareBean) {

    }

    // Hides the current fragment and shows the one at the given position, adding it first if needed.
    private void switchFragment(int position) {
        // Tapping the entry that is already shown does nothing, so its fragment is never hidden.
        if (currentIndex == position) {
            return;
        }
        fragmentManager.beginTransaction().hide(fragments.get(currentIndex)).commit();
        currentIndex = position;
        // isAdded guards against adding the same fragment twice when the user returns to an entry
        // already visited.
        if (!fragments.get(currentIndex).isAdded()) {
            fragmentManager.beginTransaction().add(R.id.d2,fragments.get(currentIndex)).commit();
        }
        fragmentManager.beginTransaction().show(fragments.get(currentIndex)).commit();
    }
}
