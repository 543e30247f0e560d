/*
 * Screen for adding the student's address. The street field cannot be typed into and is filled by
 * picking a place on the select-address screen, while the house number is typed. Submit sends
 * both, along with the picked province, city, area and coordinates, to the server. The Address the
 * server returns goes back to the caller in the "data" extra with result code 1, and the screen
 * closes. Back asks for confirmation while either field holds text, unless a confirmed discard or
 * a successful save has turned isBackPrompt off.
 */
package com.box.yyej.student.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.box.yyej.base.db.bean.Address;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.dialog.DialogHelp;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.databinding.ActivityAddStudentAdressBinding;
import com.box.yyej.student.utils.IntentControl;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddStudentAdressActivity extends BaseActivity {

    /**
     * Used both as the request code for the place picker and as the result code set on a
     * successful save, so callers look for 1.
     */
    public static final int REQUEST_CODE_ADD_STUDENT_ADRESS = 1;
    ActivityAddStudentAdressBinding binding;
    /**
     * Filled in step by step: the place fields when a place is picked, the house number at submit.
     */
    private Address address = new Address();
    /**
     * Stays true while leaving should ask first. It is set to false before a programmatic
     * onBackPressed so that call closes the screen instead of prompting again.
     */
    private boolean isBackPrompt = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_student_adress);

        // throttleFirst drops further clicks within 200 ms of one, so a double tap triggers the
        // action only once.
        RxView.clicks(binding.titleBar.getBackView())
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onBackPressed();
                    }
                });

        // With no key listener the field cannot be typed into; its text comes only from a picked
        // place.
        binding.street1Tv.setKeyListener(null);

        RxView.clicks(binding.street1Tv)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivityForResult(IntentControl.toSelectAddress(getBaseContext()),REQUEST_CODE_ADD_STUDENT_ADRESS);
                    }
                });

        RxView.clicks(binding.submitBtn)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Nothing is sent until a place has been picked and shown in the street
                        // field.
                        if(TextUtils.isEmpty(binding.street1Tv.getText().toString())){
                            ToastUtil.alert(getBaseContext(),R.string.alert_error_input_street);
                            return;
                        }
                        // The house number is read when submit is pressed, while the other fields
                        // were set when the place was picked.
                        address.houseNum = binding.streetNum1Tv.getText().toString();
                        Subscriber<Address> s = new BaseSubscriber<Address>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ToastUtil.alert(getBaseContext(),e.getMessage());
                            }

                            @Override
                            public void onNext(Address address) {
                                super.onNext(address);
                                Intent intent = new Intent();
                                intent.putExtra("data",address);
                                // The returned address travels back under the "data" key; the
                                // result code is the same constant used to start the picker.
                                setResult(REQUEST_CODE_ADD_STUDENT_ADRESS,intent);
                                // Turned off so the following onBackPressed closes the screen
                                // without asking about the filled fields.
                                isBackPrompt = false;
                                onBackPressed();
                            }
                        };

                        StudentService.getInstance().createService().setUserAddress(address.province,address.city,address.area,address.address,address.houseNum,
                                address.latitude,address.longitude)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s);

                    }
                });
        // Recomputes the button state once the street text has been still for 150 ms. observeOn
        // moves the call back to the main thread, since debounce emits on another scheduler.
        RxTextView.textChanges(binding.street1Tv)
                .debounce(150, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        changeSubmitBtn();
                    }
                });
    }

    private boolean enableSubmit(){
        return !TextUtils.isEmpty(binding.street1Tv.getText().toString());
    }

    /**
     * Enabled look when the street has text. Otherwise the button is made unclickable and shown
     * with the disabled drawable and grey text.
     */
    private void changeSubmitBtn(){
        if(enableSubmit()){
            binding.submitBtn.setClickable(true);
            binding.submitBtn.setBackgroundResource(R.drawable.selector_click_oval_theme);
            binding.submitBtn.setTextColor(Color.WHITE);

        }else{
            binding.submitBtn.setClickable(false);
            binding.submitBtn.setBackgroundResource(R.drawable.shape_click_oval_theme_disable);
            binding.submitBtn.setTextColor(Color.parseColor("#bbbbbb"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE_ADD_STUDENT_ADRESS:
                // A picker that returns without data or without a place leaves both the address
                // and the field unchanged.
                if(data != null){
                    PoiItem poiItem = data.getParcelableExtra("poiItem");
                    if(poiItem != null){
                        address.province = poiItem.getProvinceName();
                        address.city = poiItem.getCityName();
                        // The picked place's administrative area name is stored as the area.
                        address.area = poiItem.getAdName();
                        address.latitude = poiItem.getLatLonPoint().getLatitude();
                        address.longitude = poiItem.getLatLonPoint().getLongitude();
                        address.address = poiItem.getTitle();
                        binding.street1Tv.setText(poiItem.getTitle());
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Asks only while isBackPrompt is on and at least one of the two fields holds text;
        // otherwise the normal back behaviour runs.
        if(isBackPrompt && (!TextUtils.isEmpty(binding.street1Tv.getText().toString()) || !TextUtils.isEmpty(binding.streetNum1Tv.getText().toString()))){
            backDialog = DialogHelp.createAlertDialog(this, "确认要放弃此次编辑？", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(backDialog != null){
                        backDialog.dismiss();
                    }
                    // Turned off before calling again, so the second onBackPressed reaches
                    // super.onBackPressed and the screen closes.
                    isBackPrompt = false;
                    onBackPressed();
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(backDialog != null){
                        backDialog.dismiss();
                    }
                }
            });
            backDialog.show();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Kept as a field so the dialog's own buttons and onDestroy can dismiss it.
     */
    Dialog backDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still open so it does not outlive the activity.
        if(backDialog != null){
            backDialog.dismiss();
        }
    }

}
