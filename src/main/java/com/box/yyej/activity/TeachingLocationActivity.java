/*
 * Builds a teaching point's detail screen: a picture banner, name and code, intro, memo, address,
 * a fixed map preview, the point's teachers and an optional principal row. initView finds, sizes
 * and wires the views, then initData reads the "id" extra and passes it to the subclass's two
 * abstract read methods. The protected refresh methods fill the screen from whatever data the
 * subclass passes in. The field point is shared state: it stays null until refreshTeachingPoint
 * runs, and the picture and map handlers check it before use. The map view's resume, pause and
 * destroy follow the activity's own lifecycle.
 */
package com.box.yyej.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.box.base.activity.BaseActivity;
import com.box.base.utils.StringHelper;
import com.box.yyej.R;
import com.box.yyej.sqlite.db.Site;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.sqlite.db.TeachingPoint;
import com.box.yyej.ui.CustomTextureView;
import com.box.yyej.ui.NearTeacherListItem;
import com.box.yyej.ui.NoContentRecyclerView;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.box.yyej.ui.recycler.FullyLinearLayoutManager;
import com.solderex.library.utils.IntentUtil;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;

/**
 * 授课点详情
 *
 */
public abstract class TeachingLocationActivity extends BaseActivity {
    /**
     * Holds the "id" extra read in initData; both read methods receive this same value, and it is
     * protected so subclasses can reuse it later.
     */
    protected String id;
    /**
     * Set only by refreshTeachingPoint, so any handler that runs before data arrives sees null.
     */
    private TeachingPoint point;
    private ImageView picIv;
    private TextView picNumTv;
    private NoContentRecyclerView recyclerView;
    private TextView nameTv;
    private TextView codeTv;
    private TextView briefTv;
    private TextView addressTv;
    private ScrollView scrollView;
    private CustomTextureView customBaiduMapView;
    /**
     * Starts with an empty list; refreshTeachers only appends to it and never clears it.
     */
    private RecyclerViewAdapter<Teacher> adapter;

    private ImageView shareIv;
    private RelativeLayout picRl;

    private PercentLinearLayout principalLl;//授课点负责人
    private TextView principalTv;
    private TextView smsTv;
    private TextView contactKefuTv;
    private TextView tipTv;

    @Override
    protected int getLayoutId() {
        return R.layout.page_teaching_location;
    }

    @Override
    public void initView() {
        shareIv = (ImageView) findViewById(R.id.iv_share);
        // Fixed heights here and below (96, 360, 430, 100) are turned into pixel heights for this
        // screen by ViewTransformUtil.layoutHeigt.
        shareIv.getLayoutParams().height = ViewTransformUtil.layoutHeigt(this, 96);
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        //介绍(图片、简介)
        picRl = (RelativeLayout) findViewById(R.id.rl_pic);
        picRl.getLayoutParams().height = ViewTransformUtil.layoutHeigt(this, 360);
        picRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before refreshTeachingPoint has supplied a point does nothing.
                if (point == null) {
                    return;
                }
                // With at least one media item, PictureListActivity gets the whole list under
                // "mediaList" and a "showNum" of 2; a null or empty list only shows the no-picture
                // toast.
                if (point.mediaList != null && !point.mediaList.isEmpty()) {
                    Intent intent = new Intent(getBaseContext(), PictureListActivity.class);
                    intent.putParcelableArrayListExtra("mediaList", point.mediaList);
                    intent.putExtra("showNum", 2);
                    startActivity(intent);
                } else {
                    ToastUtil.alert(getBaseContext(), R.string.tip_not_pic_media);
                }
            }
        });
        picIv = (ImageView) findViewById(R.id.iv_pic);
        picIv.getLayoutParams().height = ViewTransformUtil.layoutHeigt(this, 360);
        briefTv = (TextView) findViewById(R.id.tv_brief);
        tipTv = (TextView) findViewById(R.id.tv_tip);
        addressTv = (TextView) findViewById(R.id.tv_address);
        //老师集合
        recyclerView = (NoContentRecyclerView) findViewById(R.id.recyclerView);

        //定位
        customBaiduMapView = (CustomTextureView) findViewById(R.id.customBaiduMapView);
        customBaiduMapView.getLayoutParams().height = ViewTransformUtil.layoutHeigt(this, 430);
        nameTv = (TextView) findViewById(R.id.tv_name);
        codeTv = (TextView) findViewById(R.id.tv_code);
        picNumTv = (TextView) findViewById(R.id.tv_pic_num);

        // The map is a static preview: no user-center or locate icons, zoom fixed at 15 and all
        // gestures off, so a double-tap is its only interaction.
        customBaiduMapView.userCenterImg(false);
        customBaiduMapView.userLocateImg(false);
        customBaiduMapView.updateZoomLevel(15);
        customBaiduMapView.setAllGesturesEnabled(false);
        customBaiduMapView.setOnMapDoubleClickListener(new BaiduMap.OnMapDoubleClickListener() {
            @Override
            public void onMapDoubleClick(LatLng latLng) {
                if (point == null) {
                    return;
                }
                // Wraps the point's address, coordinates and id in a one-element Site list, which
                // LookMapActivity receives under "sites".
                ArrayList<Site> sites = new ArrayList<Site>();
                Site site = new Site();
                site.setAddress(point.getAddress());
                site.setLatitude(point.getLatitude());
                site.setLogitude(point.getLongitude());
                site.setTeachingPointId(point.getId());
                sites.add(site);
                Intent intent = new Intent(getBaseContext(), LookMapActivity.class);
                intent.putParcelableArrayListExtra("sites", sites);
                startActivity(intent);
            }
        });

        //老师集合
        adapter = new RecyclerViewAdapter<Teacher>(this, new ArrayList<Teacher>()) {
            @Override
            public View instantingGenerics() {
                return new NearTeacherListItem(TeachingLocationActivity.this.getBaseContext());
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                // The cast holds because instantingGenerics builds every row as a
                // NearTeacherListItem.
                onPointTeacherItemClick((NearTeacherListItem) itemView);
            }
        });

        //授课点负责人
        principalLl = (PercentLinearLayout) findViewById(R.id.principalLl);
        principalLl.getLayoutParams().height = ViewTransformUtil.layoutHeigt(this, 100);
        principalTv = (TextView) findViewById(R.id.principalTv);
        smsTv = (TextView) findViewById(R.id.smsTv);
        contactKefuTv = (TextView) findViewById(R.id.contactKefuTv);
        smsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads point.manager; refreshTeachingPoint only makes the principal row visible
                // after checking that manager is non-null.
                IntentUtil.toSMSApp(TeachingLocationActivity.this, point.manager.getPhone(), "");
            }
        });
        contactKefuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactKefu();
            }
        });
        principalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.toPhoneApp(TeachingLocationActivity.this, point.manager.getPhone());
            }
        });
    }

    /**
     * 授课点老师条目点击
     */
    protected void onPointTeacherItemClick(NearTeacherListItem itemView) {

    }

    /**
     * 联系客户函数
     */
    protected void contactKefu() {

    }

    /**
     * @return 是否显示负责人信息
     */
    public abstract boolean showPrincipalLl();

    @Override
    public void initData() {
        // The id is read before both requests so the detail and teacher reads use the same point.
        id = getIntent().getStringExtra("id");
        readPointDetailsData(id);
        readTeachersData(id);
    }

    /**
     * 读取授课点详情
     *
     * @param id 授课点id
     */
    public abstract void readPointDetailsData(String id);

    /**
     * 读取授课点下所有老师
     *
     * @param id 授课点id
     */
    public abstract void readTeachersData(String id);

    /**
     * 刷新授课点信息
     *
     * @param data 授课点
     */
    protected void refreshTeachingPoint(TeachingPoint data) {
        // Storing point first means the picture, map and principal handlers see the new data even
        // while the views below are still being filled.
        point = data;
        nameTv.setText(data.getName());
        codeTv.setText(data.getId());
        // mediaUrl stays empty when there is no media, so only the first media item's URL can
        // become the banner.
        String mediaUrl = "";
        if (point.mediaList != null && !point.mediaList.isEmpty()) {
            mediaUrl = point.mediaList.get(0).getUrl();
        }
        RequestCreator create = null;
        // A non-empty URL is loaded remotely with banner_default as both placeholder and error
        // image; otherwise banner_default is loaded directly.
        if (!TextUtils.isEmpty(mediaUrl)) {
            create = Picasso.with(this).load(mediaUrl).placeholder(R.drawable.banner_default).error(R.drawable.banner_default);
        } else {
            create = Picasso.with(this).load(R.drawable.banner_default);
        }
        create.into(picIv);
        // Shows the media count as text, for example "3" for three items and "0" when the list is
        // null.
        picNumTv.setText(Integer.valueOf(point.mediaList == null ? 0 : point.mediaList.size()).toString());

        briefTv.setText(data.getIntroduction());
        tipTv.setText(data.getMemo());
        addressTv.setText(data.getAddress());

        //传点
        customBaiduMapView.useAssignLocation(new LatLng(data.getLatitude(), data.getLongitude()));

        // The row is made visible only when the subclass asks for it and a manager exists; this
        // method never hides it again.
        if (showPrincipalLl() && point.manager != null) {
            principalLl.setVisibility(View.VISIBLE);
            // Puts the manager's name into the text_rent_teaching_principal template, in white at
            // the sp16 size.
            principalTv.setText(StringHelper.formatStyle(Color.WHITE, getResources().getDimensionPixelSize(R.dimen.sp16),
                    getResources().getString(R.string.text_rent_teaching_principal), new Object[]{point.manager.getName()}));
        }
    }

    /**
     * 刷新老师信息列表
     *
     * @param data 老师列表
     */
    protected void refreshTeachers(ArrayList<Teacher> data) {
        recyclerView.setNoContentVisibility(View.GONE);
        // Three cases: nothing shown and nothing new refreshes the empty recycler; new teachers
        // are appended; existing rows with nothing new set the tag to false and toast
        // tip_not_more_data. For example, 5 rows shown plus an empty list takes the third branch.
        if (adapter.getItemCount() == 0
                && (data == null || data.isEmpty())) {
            recyclerView.notifyDataSetChanged();
        } else {
            if (data != null && !data.isEmpty()) {
                // Appends rather than replaces, so two calls with 3 teachers each leave 6 rows.
                adapter.addAll(data);
                adapter.notifyDataSetChanged();
            } else {
                recyclerView.setTag(false);
                ToastUtil.alert(TeachingLocationActivity.this, R.string.tip_not_more_data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is resumed, paused and destroyed together with the activity; the null
        // checks skip this when the view was never assigned.
        if (customBaiduMapView != null) {
            customBaiduMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (customBaiduMapView != null) {
            customBaiduMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customBaiduMapView != null) {
            customBaiduMapView.onDestroy();
        }
    }

}
