/*
 * Lets the user pick a new address from a location search field and hands it back to the caller as
 * a Site result. On start, the user's saved home address is offered in the field as a ready entry.
 * Choosing a suggestion builds a Site from its coordinates and name, sets RESULT_OK and closes the
 * screen. The search field is released in onDestroy.
 */
package com.box.yyej.student.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.box.base.activity.BaseActivity;
import com.box.yyej.sqlite.db.Site;
import com.box.yyej.student.R;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.ui.BaiduSearchEditText;
import com.box.yyej.ui.Titlebar;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.MyActivityManager;

import java.util.ArrayList;

public class ChangeAddressActivity extends BaseActivity implements BaiduSearchEditText.OnPromptSelectedSiteListener{

    /**
     * Request code for starting this screen for a result; nothing in this class reads it.
     */
    public static int FLAG_CHANGE_ADDRES = 1001;

    @ViewInject(id = R.id.titlebar)
    private Titlebar changeAddressTitlebar;

    @ViewInject(height = 76, id = R.id.editText)
    private BaiduSearchEditText editText;

    @Override
    protected int getLayoutId() {
        return R.layout.page_change_address;
    }

    @Override
    public void initView() {
        editText.setOnPromptSelectedSiteListener(this);
    }

    @Override
    public void initData() {
        editText.addHome(getHome());
    }

    /**
     * Wraps the saved home address in a one-item list of PoiInfo for the search field, or returns
     * null when UserManager has no saved address. If the field has no city yet, it takes the short
     * address of home as its city.
     */
    private ArrayList<PoiInfo> getHome() {
        PoiInfo suggestionInfo = new PoiInfo();
        Site home = UserManager.getInstance().getUserAddress();
        if (home != null) {
            suggestionInfo.city = home.getShotAddress();
            ArrayList<PoiInfo> homes = new ArrayList<>();
            if (TextUtils.isEmpty(editText.city) && !TextUtils.isEmpty(suggestionInfo.city)) {
                editText.setCity(suggestionInfo.city);
            }
            suggestionInfo.city = home.getShotAddress();
            suggestionInfo.address = home.getAddress();
            suggestionInfo.name = home.getAddress();
            LatLng latLng = new LatLng(home.getLatitude(), home.getLongitude());
            suggestionInfo.location = latLng;
            homes.add(suggestionInfo);
            return homes;
        }
        return null;
    }


    @Override
    public void onPromptSelected(String key, PoiInfo poiInfo) {
        Intent intent = new Intent();
        // The Site arguments are the longitude, the latitude, the typed key and the place name, in
        // that order. The caller reads the result under the "site" extra.
        intent.putExtra("site", new Site(poiInfo.location.longitude, poiInfo.location.latitude, key, poiInfo.name));
        setResult(RESULT_OK, intent);
        MyActivityManager.getAppManager().finishActivity(this);
    }

    @Override
    public void onClearSelected() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The search field releases its own resources after the base class has finished its
        // teardown.
        editText.onDestroy();
    }

}
