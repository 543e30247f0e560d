/*
 * Base fragment for a teacher's detail page. initView finds and pads the three section headers
 * with their text bodies and the four certificate views in fragment_teacher_detail, and setData
 * fills them from a Teacher. setData must run after initView, because it writes to the views that
 * initView looks up.
 */
package com.box.yyej.fragment;

import android.widget.TextView;

import com.box.base.activity.BaseFragment;
import com.box.yyej.R;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.ui.CertificateView;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;

public class BaseTeacherDetailFragment extends BaseFragment {

    protected TextView featureTv;
    protected TextView teachFeatureTv;
    protected TextView teachExpTxt;
    protected TextView teachExpTv;
    protected TextView otherTxt;
    protected TextView otherTv;
    protected CertificateView degreeCv;
    protected CertificateView teaCerCv;
    protected CertificateView proCerCv;
    protected CertificateView awardCv;
    
    protected Teacher teacher;
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_detail;
    }

    @Override
    public void initView() {
        featureTv = (TextView) rootView.findViewById(R.id.txt_teach_feature);
        // Each section header is 70 layout units tall with a left inset of 34. The body text below
        // it gets 34 on both sides and 28 above and below, all sized through ViewTransformUtil.
        featureTv.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getActivity(), 70);
        featureTv.setPadding(ViewTransformUtil.layoutWidth(getActivity(), 34), 0, 0, 0);
        
        teachFeatureTv = (TextView) rootView.findViewById(R.id.tv_teach_feature);
        teachFeatureTv.setPadding(ViewTransformUtil.layoutWidth(getActivity(), 34), 
                ViewTransformUtil.layoutHeigt(getActivity(), 28), 
                ViewTransformUtil.layoutWidth(getActivity(), 34), 
                ViewTransformUtil.layoutHeigt(getActivity(), 28));
        
        teachExpTxt = (TextView) rootView.findViewById(R.id.txt_teach_exp);
        teachExpTxt.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getActivity(), 70);
        teachExpTxt.setPadding(ViewTransformUtil.layoutWidth(getActivity(), 34), 0, 0, 0);
        
        teachExpTv = (TextView) rootView.findViewById(R.id.tv_teach_exp);
        teachExpTv.setPadding(ViewTransformUtil.layoutWidth(getActivity(), 34), 
                ViewTransformUtil.layoutHeigt(getActivity(), 28), 
                ViewTransformUtil.layoutWidth(getActivity(), 34), 
                ViewTransformUtil.layoutHeigt(getActivity(), 28));
        
        otherTxt = (TextView) rootView.findViewById(R.id.txt_other);
        otherTxt.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getActivity(), 70);
        otherTxt.setPadding(ViewTransformUtil.layoutWidth(getActivity(), 34), 0, 0, 0);
        
        otherTv = (TextView) rootView.findViewById(R.id.tv_other);
        otherTv.setPadding(ViewTransformUtil.layoutWidth(getActivity(), 34), 
                ViewTransformUtil.layoutHeigt(getActivity(), 28), 
                ViewTransformUtil.layoutWidth(getActivity(), 34), 
                ViewTransformUtil.layoutHeigt(getActivity(), 28));
        
        // The four certificate views get no sizing here; they are only looked up so setData can
        // fill them.
        degreeCv = (CertificateView) rootView.findViewById(R.id.cv_degree);
        teaCerCv = (CertificateView) rootView.findViewById(R.id.cv_tea_cer);
        proCerCv = (CertificateView) rootView.findViewById(R.id.cv_pro_cer);
        awardCv = (CertificateView) rootView.findViewById(R.id.cv_award);
    }
    
    @Override
    public void initData() {
    }

    /**
     * Works from the teacher passed in; this method does not assign the teacher field. Each of
     * getECs, getTCs, getPCs and getACs is cast to a raw ArrayList before reaching its certificate
     * view, which works only when the returned list is an ArrayList instance.
     */
    protected void setData(Teacher teacher) {
        // The three text bodies take the features, experience and other brief strings straight
        // from the teacher.
        teachFeatureTv.setText(teacher.getTeachingFeatures());
        teachExpTv.setText(teacher.getTeachingExperience());
        otherTv.setText(teacher.getOtherBrief());
        
        // 学历Certificate
        degreeCv.setCertificate((ArrayList) teacher.getECs());
        
        // 教师Certificate
        teaCerCv.setCertificate((ArrayList) teacher.getTCs());
        
        // 专业技能Certificate
        proCerCv.setCertificate((ArrayList) teacher.getPCs());
        
        //获奖情况Certificate
        awardCv.setCertificate((ArrayList) teacher.getACs());
    }

}
