/*
 * Shows a list of addresses passed in the intent as numbered markers on a map, with the camera
 * fitted to all of them. The marker for the first address is drawn with the pointer icon and its
 * text is shown below the map. Tapping another marker turns the previous selection back into its
 * number icon, gives the tapped one the pointer and shows its address. The map view receives the
 * activity's lifecycle calls, as the map library requires.
 */
package com.box.yyej.base.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.box.yyej.base.R;
import com.box.yyej.base.db.bean.Address;
import com.box.yyej.base.ui.BaseActivity;

import java.util.List;

public class MapAddressActivity extends BaseActivity implements AMap.OnMarkerClickListener {

    private AMap aMap;
    private MapView mapView;
    private LayoutInflater layoutInflater;
    /**
     * Accumulates every marker position so the camera can be fitted to all of them at once.
     */
    private LatLngBounds.Builder builder;
    private BitmapDescriptor pointerBitmapDescriptor;
    /**
     * The currently highlighted marker, which is restored to its number icon when another is
     * chosen.
     */
    private Marker lastMarker;
    private TextView numAddressTv;
    private TextView addressTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_address);

        mapView = (MapView) findViewById(R.id.map);
        numAddressTv = (TextView) findViewById(R.id.numAddressTv);
        addressTv = (TextView) findViewById(R.id.addressTv);

        // The map view must get onCreate before getMap is used.
        mapView.onCreate(savedInstanceState);

        layoutInflater = LayoutInflater.from(this);
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(this);
        // This zoom is replaced when addresses are present, because the camera is then moved to
        // fit their bounds.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        aMap.setMyLocationEnabled(false);

        builder = new LatLngBounds.Builder();
        pointerBitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.ele_map_pointer);

        List<Address> list = getIntent().getParcelableArrayListExtra("array_address");
        if (list != null && !list.isEmpty()) {
            setLatLngBounds(list);
        }

    }


    private void setLatLngBounds(List<Address> array) {
        if (array != null && !array.isEmpty()) {
            int i = 1;
            for (Address a : array) {
                LatLng latLng = new LatLng(a.latitude, a.longitude);
                builder.include(latLng);
                // Each address's id is overwritten with its 1-based position, which becomes the
                // marker number. For example, the third address gets id 3 and a "3" icon.
                a.id = (long) i;
                Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).icon(
                        i == 1 ? pointerBitmapDescriptor : getTextBitmapDescriptor(i + "")));
                if (i == 1) {
                    showAddress(a.id, a);
                    lastMarker = marker;
                }
                // The Address is attached to its marker so the click handler can read its number
                // and text back.
                marker.setObject(a);
                i++;
            }

            LatLngBounds bounds = builder.build();
            // A padding of 0 fits the bounds tightly to the map edges.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getObject() instanceof Address) {
            if (lastMarker != null && lastMarker.getObject() instanceof Address) {
                lastMarker.setIcon(getTextBitmapDescriptor(((Address) lastMarker.getObject()).id + ""));
            }
            Address a = (Address) marker.getObject();
            showAddress(a.id, a);
            marker.setIcon(pointerBitmapDescriptor);
            lastMarker = marker;
        }
        // Returning true marks every click as handled, including clicks on markers without an
        // Address.
        return true;
    }

    private BitmapDescriptor getTextBitmapDescriptor(String str) {
        // A fresh TextView is inflated for each call and rendered into a bitmap icon.
        TextView tv = (TextView) layoutInflater.inflate(R.layout.view_map_markey, null);
        tv.setText(str);
        return BitmapDescriptorFactory.fromView(tv);
    }

    private void showAddress(long id, Address a) {
        numAddressTv.setText(id + "");
        // Builds the text as area in brackets, then address, then house number, with no spaces.
        // Area "A", address "B" and house number "C" give "[A]BC".
        addressTv.setText("[" + a.area + "]" + a.address + a.houseNum);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

}
