/*
 * Shows photos in a two-column staggered grid: the first photo spans both columns at full screen
 * width, and the rest take half the width each. The first setValue call creates the adapter and
 * layout manager; later calls only replace the adapter's data. Each cell's height is fixed from
 * the photo's aspect ratio before its thumbnail loads. Taps are reported to the listener with the
 * full list and the tapped index.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.box.yyej.base.bean.Photo;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.ImageLoader;
import com.box.yyej.base.utils.ScreenInfo;
import com.facebook.drawee.controller.BaseControllerListener;

import java.util.List;

import javax.annotation.Nullable;

public class PhotoWallView extends RecyclerView {
    public static final String CLEAR_TAG_TEACHER_PHOTOS="clear_tag_teacher_photos";
    public PhotoWallView(Context context) {
        this(context, null);
    }

    public PhotoWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    CommonRecyclerViewAdapter<Photo> adapter;
    StaggeredGridLayoutManager layoutManager;

    public void setValue(List<Photo> photoList) {
        if (adapter == null) {
            adapter = new CommonRecyclerViewAdapter<Photo>(getContext(), photoList) {
                @Override
                public View instantingGenerics(int viewType) {
                    ImageLoaderView iv = new ImageLoaderView(PhotoWallView.this.getContext());
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv.setClearTag(CLEAR_TAG_TEACHER_PHOTOS);
                    iv.setFixedWidth(ScreenInfo.getInstance().screenWidth/(viewType==0?1:2));
                    iv.setMaxWidth(iv.getFixedWidth());
                    StaggeredGridLayoutManager.LayoutParams params
                            =new StaggeredGridLayoutManager
                            .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                            StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                    params.setFullSpan(viewType==0);
                    iv.setLayoutParams(params);
                    iv.setPadding(0, 0, 0, 2);
                    return iv;
                }

                @Override
                protected void handleItem(View view, int position) {
                    super.handleItem(view, position);
                    Photo photo = getItem(position);
                    view.setTag(photo);
                    ImageLoaderView iv = (ImageLoaderView) view;
                    if (photo.height > 0 && photo.width > 0) {
                        // Height follows the photo's ratio in whole pixels, multiplying before
                        // dividing. A 540 px cell for an 800 x 600 photo gets 540 * 600 / 800 =
                        // 405. A photo without both dimensions falls back to a 4:3 box, which here
                        // is also 405.
                        iv.setFixedHeight(iv.getFixedWidth() * photo.height / photo.width);
                    } else {
                        iv.setFixedHeight((int) (iv.getFixedWidth() * 0.75f));
                    }

                    ImageLoader.getInstance(PhotoWallView.this.getContext())
                            .load(iv
                                    , photo.getThumbnailUrl()
                                    , new BaseControllerListener() {
                                        @Override
                                        public void onFailure(String id, Throwable throwable) {
                                            super.onFailure(id, throwable);
                                            // When a cell's image finishes or fails, the staggered
                                            // layout recomputes which column each item goes in, so
                                            // the columns rebalance after sizes change.
                                            layoutManager.invalidateSpanAssignments();
                                        }

                                        @Override
                                        public void onFinalImageSet(String id
                                                , @Nullable Object imageInfo
                                                , @Nullable Animatable animatable) {
                                            super.onFinalImageSet(id, imageInfo, animatable);
                                            layoutManager.invalidateSpanAssignments();
                                        }
                                    });
                }

                @Override
                public int getItemViewType(int position) {
                    // Returning the position as the view type gives each item its own type, which
                    // is how instantingGenerics learns the position. It also means a view built
                    // for one position is not rebound to another.
                    return position;
                }
            };
            adapter.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    // handleItem stored the photo as the view's tag. indexOf finds its position by
                    // equality, so among equal photos the first match's index is reported.
                    Photo photo = (Photo) view.getTag();
                    if(listener!=null){
                        listener.onPhotoClickListener(adapter.getData()
                                ,adapter.getData().indexOf(photo));
                    }
                }
            });
            // layoutManager is created only here, on the first setValue call; the image load
            // callbacks above depend on it.
            layoutManager = new StaggeredGridLayoutManager(2
                    , StaggeredGridLayoutManager.VERTICAL);
            setLayoutManager(layoutManager);
            setAdapter(adapter);
        } else {
            // Later calls keep the same adapter and layout manager and swap the data in place.
            adapter.notifyClear();
            adapter.notifyAddAll(photoList);
        }
    }

    private OnPhotoWallViewListener listener;

    public void setOnPhotoWallViewListener(OnPhotoWallViewListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoWallViewListener {
        public void onPhotoClickListener(List<Photo> photoList,int position);
    }
}
