/*
 * Shows one Photo full screen over a transparent window background, scaled to fit the screen while
 * keeping its aspect ratio. onCreateView only clears the window background and inflates the
 * layout. onViewCreated reads the Photo from the "data" argument, sizes the image view, starts the
 * load, and hides the progress header once loading ends either way. A tap on the content layout
 * finishes the activity.
 */
package com.box.yyej.base.ui.common.fragment;

import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.box.yyej.base.R;
import com.box.yyej.base.bean.Photo;
import com.box.yyej.base.ui.fragment.BaseFragment;
import com.box.yyej.base.ui.view.ImageLoaderView;
import com.box.yyej.base.ui.view.refresh.RefreshPtrHeader;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.base.utils.ImageLoader;
import com.box.yyej.base.utils.ScreenInfo;
import com.box.yyej.base.utils.ToastUtil;
import com.facebook.drawee.controller.BaseControllerListener;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class PhotoFragment extends BaseFragment{
    private ImageLoaderView imageView;
    private RefreshPtrHeader indicatorView;
    private RelativeLayout relativeLayout;
    private Photo photo;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clearing the activity window's background lets whatever lies behind the activity show
        // around the scaled image.
        getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_photo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        indicatorView = (RefreshPtrHeader) view.findViewById(R.id.refreshPtrHeader);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
        imageView = (ImageLoaderView) view.findViewById(R.id.imageView);
        imageView.setClearTag("clear_tag_teacher_photos");
        imageView.setNoDefaultPic(true);
        // The "data" parcelable must be present, because the size check below dereferences it
        // without a null test.
        photo = getArguments().getParcelable("data");
        int screenWidth = ScreenInfo.getInstance().screenWidth;
        int screenHeight = ScreenInfo.getInstance().screenHeight;

        // With both dimensions known, the photo is fitted inside the screen: a photo with a
        // smaller width-to-height ratio than the screen takes the full height, otherwise the full
        // width. For a 1080x1920 screen (ratio 0.5625), an 800x600 photo (ratio 1.33) gets w =
        // 1080 and h = 810, and a 600x1200 photo (ratio 0.5) gets h = 1920 and w = 960.
        if (photo.width != 0 && photo.height != 0) {
            float screenRatio = (float) screenWidth / screenHeight;
            float photoRatio = (float) photo.width / photo.height;
            int h, w;
            if (photoRatio < screenRatio) {
                h = screenHeight;
                w = (int) (h * photoRatio);
            } else {
                w = screenWidth;
                h = (int) (w / photoRatio);
            }
            imageView.setFixedHeight(h);
            imageView.setFixedWidth(w);
        } else {
            imageView.setFixedWidth(screenWidth);
            imageView.setFixedHeight((int) (imageView.getFixedWidth() * 0.75F));
        }

        // The header is hidden on both success and failure, and only a failure shows the network
        // alert.
        ImageLoader.getInstance(getContext()).load(imageView, photo.photoUrl, new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, @javax.annotation.Nullable Object imageInfo, @javax.annotation.Nullable Animatable animatable) {
                indicatorView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                indicatorView.setVisibility(View.GONE);
                ToastUtil.alert(getContext(), R.string.alert_error_net);
            }
        });

        // Closing goes through ActivityManager's finishActivity, and taps within 200 ms of the
        // first are ignored.
        RxView.clicks(relativeLayout).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ActivityManager.getAppManager().finishActivity(getActivity());
            }
        });
    }
}
