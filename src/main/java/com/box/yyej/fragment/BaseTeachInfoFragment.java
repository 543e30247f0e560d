/*
 * Base fragment for a teacher's teaching-info page, and also the click listener for teaching-point
 * address rows. initView finds and sizes the teaching type, the two visit options, the
 * service-area text, the address list, the order-time legend and the schedule view from
 * fragment_teach_info. Subclasses then call setClassWay to fill the service areas and hide the
 * visit option that does not apply, and setTeacherAddress to add numbered address rows. Subclasses
 * must implement onClick, which receives the rows whose tags hold teaching-point uuids.
 */
package com.box.yyej.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.activity.BaseFragment;
import com.box.yyej.R;
import com.box.yyej.data.ServerArea;
import com.box.yyej.sqlite.db.Site;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.ui.AutoMeasureTextView;
import com.box.yyej.ui.NumberAddressItem;
import com.box.yyej.ui.TeacherScheduleItem;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTeachInfoFragment extends BaseFragment implements View.OnClickListener {

    protected LinearLayout containerLl;
    protected TextView teachTypeTxt;
    protected TextView teaVisitTxt;
    protected AutoMeasureTextView teachAreaTv;
    protected TextView stuVisitTxt;
    protected TextView lookMapTxt;
    protected LinearLayout addressLl;
    protected RelativeLayout orderTimeRl;
    /**
     * Colour swatch beside the legend label for free time slots; block_ordered is the swatch for
     * booked slots.
     */
    protected View block_can_order;
    protected View block_ordered;
    protected TeacherScheduleItem teacherSchedule;
    
    protected Teacher teacher;
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teach_info;
    }

    @Override
    public void initView() {
        containerLl = (LinearLayout) rootView.findViewById(R.id.ll_container);
        teachTypeTxt = (TextView) rootView.findViewById(R.id.txt_teach_type);
        teachTypeTxt.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getActivity(), 77);
        teachTypeTxt.setPadding(ViewTransformUtil.layoutWidth(getActivity(), 34), 0, 0, 0);
        
        teaVisitTxt = (TextView) rootView.findViewById(R.id.txt_tea_visit);
        teaVisitTxt.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getActivity(), 98);
        teaVisitTxt.setPadding(ViewTransformUtil.layoutWidth(getActivity(), 34), 0, 0, 0);
        
        teachAreaTv = (AutoMeasureTextView) rootView.findViewById(R.id.tv_teach_area);
        teachAreaTv.setPadding(ViewTransformUtil.layoutWidth(getActivity(), 75), 0, ViewTransformUtil.layoutWidth(getActivity(), 34), 
                ViewTransformUtil.layoutHeigt(getActivity(), 20));
        
        stuVisitTxt = (TextView) rootView.findViewById(R.id.txt_stu_visit);
        stuVisitTxt.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getActivity(), 98);
        stuVisitTxt.setPadding(ViewTransformUtil.layoutWidth(getActivity(), 34), 0, 0, 0);
        
        lookMapTxt = (TextView) rootView.findViewById(R.id.txt_look_map);
        
        addressLl = (LinearLayout) rootView.findViewById(R.id.ll_address);
        addressLl.setPadding(ViewTransformUtil.layoutWidth(getActivity(), 75), 0, 
                ViewTransformUtil.layoutWidth(getActivity(), 34), 0);
        
        orderTimeRl = (RelativeLayout) rootView.findViewById(R.id.rl_order_time);
        orderTimeRl.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getActivity(), 77);
        
        orderTimeRl.setPadding(ViewTransformUtil.layoutWidth(getActivity(), 34), 0, ViewTransformUtil.layoutWidth(getActivity(), 34), 0);
        
        // 有空
        block_can_order = orderTimeRl.findViewById(R.id.block_can_order);
        // Both legend swatches are square at 22 layout units, centered vertically and placed left
        // of their labels. Only this one also gets a left margin of 40.
        RelativeLayout.LayoutParams paramsRL = new RelativeLayout.LayoutParams(ViewTransformUtil.layoutWidth(getActivity(), 22), 
                ViewTransformUtil.layoutHeigt(getActivity(), 22));
        paramsRL.rightMargin = ViewTransformUtil.layoutWidth(getActivity(), 10);
        paramsRL.leftMargin = ViewTransformUtil.layoutWidth(getActivity(), 40);
        paramsRL.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsRL.addRule(RelativeLayout.LEFT_OF, R.id.txt_can_order);
        block_can_order.setLayoutParams(paramsRL);
        
        // 已约
        block_ordered = orderTimeRl.findViewById(R.id.block_ordered);
        RelativeLayout.LayoutParams paramsRL1 = new RelativeLayout.LayoutParams(ViewTransformUtil.layoutWidth(getActivity(), 22), 
                ViewTransformUtil.layoutHeigt(getActivity(), 22));
        paramsRL1.rightMargin = ViewTransformUtil.layoutWidth(getActivity(), 10);
        paramsRL1.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsRL1.addRule(RelativeLayout.LEFT_OF, R.id.txt_ordered);
        block_ordered.setLayoutParams(paramsRL1);
        
        // Looked up inside containerLl rather than rootView, so the schedule view must be a
        // descendant of that container.
        teacherSchedule = (TeacherScheduleItem) containerLl.findViewById(R.id.tea_schedule);
    }

    @Override
    public void initData() {
    }
    
    /**
     * Reads the teacher field, so a subclass must assign it before calling this. Both visit
     * options are first shown with the selected checkbox drawable, and then type decides which one
     * stays visible.
     */
    protected void setClassWay(int type) {
        teaVisitTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_checkbox_selected, 0, 0, 0);
        teaVisitTxt.setCompoundDrawablePadding(ViewTransformUtil.layoutWidth(getActivity(), 10));
        
        stuVisitTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_checkbox_selected, 0, 0, 0);
        stuVisitTxt.setCompoundDrawablePadding(ViewTransformUtil.layoutWidth(getActivity(), 10));
        
        // 服务地区
        List<ServerArea> areas = teacher.getServerAreaList();
        if (areas != null && !areas.isEmpty()) {
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getResources().getString(R.string.text_server_area));
            // Joins the area names with ", " after the label. For areas A, B, C the text is the
            // label followed by "A, B, C", with no separator after the last name.
            for(int i=0; i<areas.size(); i++) {
                if(i == areas.size()-1){
                    stringBuilder.append(areas.get(i).getArea());
                }else {
                    stringBuilder.append(areas.get(i).getArea()).append(", ");
                }
            }
            teachAreaTv.setText(stringBuilder.toString());
        }else {
            teachAreaTv.setText(getResources().getString(R.string.text_no_server_area));
        }
        
        // Type 0 hides the teacher-visit option. Type 1 hides the student-visit option together
        // with the address list. Any other value keeps both visible.
        switch (type) {
        case 0:
            teaVisitTxt.setVisibility(View.GONE);
            break;
        case 1:
            stuVisitTxt.setVisibility(View.GONE);
            addressLl.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }
    
    /**
     * Appends one row per site without clearing addressLl. A null or empty list hides the whole
     * address block instead.
     */
    protected void setTeacherAddress(ArrayList<Site> sites, boolean showLookDetail) {
        if (sites != null && !sites.isEmpty()) {
            NumberAddressItem item;
            for(int i=0; i<sites.size(); i++) {
                // Rows are numbered from 1, so the first site shows as 1 and the third as 3.
                item = new NumberAddressItem(getActivity(), i+1);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = ViewTransformUtil.layoutHeigt(getActivity(), 32);
                // Only teaching-point sites are clickable. Their tag holds the teaching point uuid
                // for onClick to read, while other site types get no listener.
                if (sites.get(i).getType() == Site.TYPE_TEACH_POINT) {
                    item.setOnClickListener(this);
                    item.setTag(sites.get(i).getTeachingPointUuid());
                }
                                
                item.setLayoutParams(params);
                item.setData(sites.get(i));
                // When showLookDetail is false, the row's extra info is hidden.
                if (!showLookDetail) {
                    item.hideInfo();
                }
                addressLl.addView(item);
            }
        }else {
            addressLl.setVisibility(View.GONE);
        }
    }
}
