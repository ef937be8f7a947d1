/*
 * One page of a wallpaper pager that shows a numbered remote image and switches it between full
 * size and 0.75 scale on tap. Each switch is broadcast as a PagerScaleEvent, and every registered
 * page, this one included, snaps to the matching scale, so all pages share one mode. The fragment
 * stays registered with the EventBus from onCreate to onDestroy. The first pre-draw of its image
 * resumes the Activity's postponed enter transition.
 */
package com.camera.photofilters.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.camera.photofilters.base.BaseApp;
import com.camera.photofilters.bean.event.PagerScaleEvent;
import com.wefun.camera.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallpaperPageFragment extends Fragment {

    public static Fragment newInstance(String path, int position, boolean isFull) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putInt("position", position);
        bundle.putBoolean("isFull", isFull);
        WallpaperPageFragment fragment = new WallpaperPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        String path = getArguments().getString("path");
        position = getArguments().getInt("position");
        full = getArguments().getBoolean("isFull");
        // The %d in the template is filled with position in loadImage, so page 3 loads image 3 in
        // the path's folder.
        imageUrl = "http://storage.example/camera/wallpaper" + File.separator + path + File.separator + "%d.jpg-bigpreview";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadImage();
    }

    protected void bindViews(View view) {
        imageView = view.findViewById(R.id.f0);
        // A full page starts at scale 1; otherwise only the flag is set and the view keeps the
        // scale it was inflated with.
        if (full) {
            shrunk = false;
            imageView.setScaleX(1f);
            imageView.setScaleY(1f);
        } else {
            shrunk = true;
        }
    }

    protected void loadImage() {
        Glide.with(requireContext()).load(String.format(imageUrl, position)).into(imageView);
        imageView.setOnClickListener(this::toggleScale);
        // Runs once: it removes itself and then starts the postponed transition, since the image
        // view is about to draw; returning true lets the frame proceed.
        imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                requireActivity().supportStartPostponedEnterTransition();
                return true;
            }
        });
    }

    private void toggleScale(View v) {
        animatorSet = new AnimatorSet();
        if (shrunk) {
            shrunk = false;
            // Start values are read before the event is posted. Because the post happens on the
            // main thread, picScaleEvent on this page snaps the scale to the target at once, and
            // the animation then still runs from the old scale.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, View.SCALE_X, imageView.getScaleX(), 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, imageView.getScaleY(), 1f);
            animatorSet.play(scaleX).with(scaleY);
            EventBus.getDefault().post(new PagerScaleEvent(true));
        } else {
            shrunk = true;
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, View.SCALE_X, imageView.getScaleX(), 0.75f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, imageView.getScaleY(), 0.75f);
            animatorSet.play(scaleX).with(scaleY);
            EventBus.getDefault().post(new PagerScaleEvent(false));
        }
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void picScaleEvent(PagerScaleEvent event) {
        // Sets both the flag and the scale directly, so every page, including the one that posted,
        // agrees on the mode.
        full = event.isFull();
        if (full) {
            shrunk = false;
            imageView.setScaleX(1f);
            imageView.setScaleY(1f);
        } else {
            shrunk = true;
            imageView.setScaleX(0.75f);
            imageView.setScaleY(0.75f);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public View getImageView() {
        return imageView;
    }

    @Override
    public void onDestroyView() {
        imageView.setOnClickListener(null);
        // Cancels a running switch so it does not keep animating a view being torn down.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Hands the fragment to the leak watcher after unregistering, since nothing here should
        // still hold it.
        BaseApp.getLeakWatcher().watch(this);
        super.onDestroy();
    }

    protected int getLayoutId() {
        return R.layout.b8;
    }

    private boolean shrunk;
    private boolean full;
    private AnimatorSet animatorSet;
    private String imageUrl;
    private int position;
    ImageView imageView;
}
