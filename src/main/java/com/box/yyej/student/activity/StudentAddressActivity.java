/*
 * Lets the student set their address on a map view, starting from the saved address, and on save
 * returns the chosen Site under the "site" extra. returnResult checks the address and sets the
 * result, and the activity closes only when that check passes. Pressing back without saving closes
 * without setting a result.
 */
package com.box.yyej.student.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.box.yyej.sqlite.db.Site;
import com.box.yyej.sqlite.db.Student;
import com.box.yyej.student.R;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.ui.InputLocateAddressView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.ToastUtil;

/**  学生位置信息
 */
public class StudentAddressActivity extends BaseLayoutActivity {
	public static int FLAG_STUDENT_ADDRES = 7001;
	@ViewInject(height = 96, id = R.id.tv_title)
    private TextView submitTv;

	@ViewInject(id = R.id.mapView)
	private InputLocateAddressView mapView;

	@Override
	public void initView() {
		titlebar.setBackBtnState(true);
		titlebar.setBackClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		inflateLayout(0, R.layout.title_text,R.layout.page_student_address);
		submitTv.setText(R.string.text_save);
	}

	@Override
	public void initData() {
		Student student = UserManager.getInstance().getStudent();
		if(student !=null){
			Site site = student.address;
			// A saved site whose address text is blank is replaced by a new empty Site. When there
			// is no student, the map view gets no address at all.
			if( site != null && !TextUtils.isEmpty(site.getAddress())){
				mapView.setAddress(site);
			}else{
				mapView.setAddress(new Site());
			}
		}
	}

	@Override
	public void refreshUi() {

	}
	
	/**
	 * 返回结果
	 */
	private boolean returnResult() {
		boolean isAllowBack = false;
		// A null address from the map view returns false with no toast, so the save tap does
		// nothing.
		if (mapView.getAddress() != null) {
			Site addrObj=mapView.getAddress();
			// A latitude or longitude of 0 counts as not located. Province, city and area must
			// then all be non-empty, and either failure shows the same address toast and returns
			// false.
			if(addrObj.getLatitude() != 0 && addrObj.getLongitude() !=0){
				if(!TextUtils.isEmpty(addrObj.getProvince())
						&& !TextUtils.isEmpty(addrObj.getCity())
						&& !TextUtils.isEmpty(addrObj.getArea())){
					
					Intent i = new Intent();
					i.putExtra("site", addrObj);
					setResult(RESULT_OK, i);
					isAllowBack = true;
				}else{
					ToastUtil.alert(this, R.string.text_address_notify);
				}
			}else{
				ToastUtil.alert(this, R.string.text_address_notify);
			}
		}
		return isAllowBack;
	}

	@OnClick(R.id.tv_title)
	private void onSubmitClick(View v) {
		if (returnResult()) {
			// Closes through the superclass directly. The overridden onBackPressed only delegates,
			// so the effect is the same.
			super.onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
