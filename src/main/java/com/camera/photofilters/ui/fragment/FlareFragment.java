/*
 * Shows one flare group passed in as a FlareEntity: a header with name, paid mark, item count and
 * banner above a four-column grid of its items. Views are set up in initView, but the data is
 * filled in later by lazyLoad from the fragment arguments. Tapping an item asks the presenter to
 * select it. When the presenter answers through showFlare, the result is posted on the EventBus
 * and the fragment backs out.
 */
package com.camera.photofilters.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.camera.photofilters.adapter.FlareItemAdapter;
import com.camera.photofilters.base.ui.BaseFragment;
import com.camera.photofilters.bean.FlareEntity;
import com.camera.photofilters.bean.api.FlareBean;
import com.camera.photofilters.contract.FlareContract;
import com.camera.photofilters.presenter.FlarePresenter;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.utils.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wefun.camera.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FlareFragment extends BaseFragment<FlarePresenter> implements FlareContract.FlareView {

    @BindView(R.id.ko)
    TextView mNameTitle;
    @BindView(R.id.hy)
    RecyclerView mList;

    public static FlareFragment newInstance(FlareEntity entity) {
        Bundle args = new Bundle();
        // lazyLoad reads it back under the same key.
        args.putParcelable("intent_key", entity);
        FlareFragment fragment = new FlareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        fragmentComponent.inject(this);
    }

    @Override
    protected void initView(View root) {
        // The header is inflated separately, outside the ButterKnife-bound root, so its views are
        // looked up by hand in bindHeaderViews.
        View header = getLayoutInflater().inflate(R.layout.b9, null);
        bindHeaderViews(header);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 4);
        mList.setLayoutManager(layoutManager);
        mList.setNestedScrollingEnabled(false);
        // Starts empty; lazyLoad supplies the entity's list.
        adapter = new FlareItemAdapter(null);
        mList.setAdapter(adapter);
        adapter.addHeaderView(header);
        adapter.setOnItemClickListener(this::onItemClick);
        int offset = getResources().getDimensionPixelOffset(R.dimen.lu);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The title appears once the list has scrolled past the offset read from
                // resources: if that offset resolves to 300 px, 301 px shows the title and 300 px
                // hides it.
                if (mList.computeVerticalScrollOffset() > offset) {
                    mNameTitle.setVisibility(View.VISIBLE);
                } else {
                    mNameTitle.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Relies on lazyLoad having set entity; the position indexes the same list the adapter
        // shows.
        presenter.selectFlare(entity.getList().get(position));
    }

    private void bindHeaderViews(View header) {
        nameText = header.findViewById(R.id.kn);
        paidIcon = header.findViewById(R.id.kr);
        countText = header.findViewById(R.id.kp);
        coverImage = header.findViewById(R.id.e3);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void lazyLoad() {
        entity = getArguments().getParcelable("intent_key");
        entity.toString();
        nameText.setText(entity.getName());
        mNameTitle.setText(entity.getName());
        if (entity.isIsPaid()) {
            paidIcon.setVisibility(View.VISIBLE);
        } else {
            paidIcon.setVisibility(View.INVISIBLE);
        }
        countText.setText(getString(R.string.cc, entity.getList().size()));
        // The banner URL is the remote template filled with the entity's path; the same color is
        // shown while loading and on failure.
        GlideHelper.getGlide(requireContext()).load(String.format(AppConstants.REMOTE_FLARE_BANNER_URL, entity.getPath())).placeholder(R.color.ab).error(R.color.ab).into(coverImage);
        adapter.setNewData(entity.getList());
    }

    @Override
    public void showFlares(List<FlareEntity> flares) {
    }

    @Override
    public void showFlare(FlareBean flare) {
        // The selected flare reaches its subscriber through the EventBus, then the fragment closes
        // itself through the Activity's back handling.
        EventBus.getDefault().post(flare);
        requireActivity().onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b7;
    }

    private FlareItemAdapter adapter;
    private FlareEntity entity;
    TextView nameText;
    ImageView paidIcon;
    TextView countText;
    ImageView coverImage;
}
