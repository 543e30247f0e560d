/*
 * Maps layout resource ids to binding classes from the student app and the shared base module, so
 * a view inflated from a known layout can be wrapped in its matching ViewDataBinding. getLayoutId
 * turns a view tag string such as "layout/fragment_me_0" into a layout id. getDataBinder then uses
 * that id to choose the binding class and bind the view or views. convertBrIdToString works in the
 * other direction for bindable property ids, reading names from an array whose positions match the
 * constants in BR. Layouts from both R classes share one switch, so Java requires their ids to be
 * distinct constants.
 */
package android.databinding;

import android.view.View;

import com.box.yyej.base.databinding.ActivityFeedbackBinding;
import com.box.yyej.base.databinding.ActivityMainBinding;
import com.box.yyej.base.databinding.ActivitySelectAdressBinding;
import com.box.yyej.base.databinding.ActivitySettingBinding;
import com.box.yyej.base.databinding.ActivityWithdrawBinding;
import com.box.yyej.base.databinding.FragmentLoginBinding;
import com.box.yyej.base.databinding.FragmentMessageBinding;
import com.box.yyej.student.R;
import com.box.yyej.student.databinding.ActivityAddStudentAdressBinding;
import com.box.yyej.student.databinding.ActivityChangeAddressBinding;
import com.box.yyej.student.databinding.ActivityHelpFeedbackBinding;
import com.box.yyej.student.databinding.ActivityLoadingBinding;
import com.box.yyej.student.databinding.ActivityMyAccountBinding;
import com.box.yyej.student.databinding.ActivityMyProfileBinding;
import com.box.yyej.student.databinding.ActivityOrderCourseBinding;
import com.box.yyej.student.databinding.ActivityPaidCommentBinding;
import com.box.yyej.student.databinding.ActivityPerfectProfileBinding;
import com.box.yyej.student.databinding.ActivityRechargeBinding;
import com.box.yyej.student.databinding.ActivitySearchTeacherBinding;
import com.box.yyej.student.databinding.ActivityTryCourseHistoryBinding;
import com.box.yyej.student.databinding.FragmentCourseDetailBinding;
import com.box.yyej.student.databinding.FragmentMeBinding;
import com.box.yyej.student.databinding.FragmentMyCourseBinding;
import com.box.yyej.student.databinding.ItemFindTeacherBinding;
import com.box.yyej.student.databinding.LayoutFindTeacherFilterBinding;
import com.box.yyej.student.databinding.PanleHowUseBinding;

class DataBinderMapper  {
  final static int TARGET_MIN_SDK = 14;

  public DataBinderMapper() {
  }

  /**
   * Returns a binding for one root view. For each listed layout id it calls that binding class's
   * static bind with the view and the component. Any id not listed gives null, so callers must
   * check the result before using it.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
                case  R.layout.activity_add_student_adress:{
          return ActivityAddStudentAdressBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_change_address:{
          return ActivityChangeAddressBinding.bind(view, bindingComponent);
        }
                // Layouts that live in the base module resolve through com.box.yyej.base.R rather
                // than the student R. The same holds for every other case that names that class.
                case  com.box.yyej.base.R.layout.activity_feedback:{
          return ActivityFeedbackBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_help_feedback:{
          return ActivityHelpFeedbackBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_loading:{
          return ActivityLoadingBinding.bind(view, bindingComponent);
        }
                case  com.box.yyej.base.R.layout.activity_main:{
          return ActivityMainBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_my_account:{
          return ActivityMyAccountBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_my_profile:{
          return ActivityMyProfileBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_order_course:{
          return ActivityOrderCourseBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_paid_comment:{
          return ActivityPaidCommentBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_perfect_profile:{
          return ActivityPerfectProfileBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_recharge:{
          return ActivityRechargeBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_search_teacher:{
          return ActivitySearchTeacherBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_select_adress:{
          return ActivitySelectAdressBinding.bind(view, bindingComponent);
        }
                case  com.box.yyej.base.R.layout.activity_setting:{
          return ActivitySettingBinding.bind(view, bindingComponent);
        }
                case  R.layout.activity_try_course_history:{
          return ActivityTryCourseHistoryBinding.bind(view, bindingComponent);
        }
                case  com.box.yyej.base.R.layout.activity_withdraw:{
          return ActivityWithdrawBinding.bind(view, bindingComponent);
        }
                case  R.layout.fragment_course_detail:{
          return FragmentCourseDetailBinding.bind(view, bindingComponent);
        }
                case  com.box.yyej.base.R.layout.fragment_login:{
          return FragmentLoginBinding.bind(view, bindingComponent);
        }
                case  R.layout.fragment_me:{
          return FragmentMeBinding.bind(view, bindingComponent);
        }
                case  com.box.yyej.base.R.layout.fragment_message:{
          return FragmentMessageBinding.bind(view, bindingComponent);
        }
                case  R.layout.fragment_my_course:{
          return FragmentMyCourseBinding.bind(view, bindingComponent);
        }
                case  R.layout.item_find_teacher:{
          return ItemFindTeacherBinding.bind(view, bindingComponent);
        }
                case  R.layout.layout_find_teacher_filter:{
          // This layout is not bound through a static bind call. Its binding is constructed
          // directly, with the single view wrapped in a one-element array, so the same constructor
          // serves both this path and the multi-view overload below.
          return new LayoutFindTeacherFilterBinding(bindingComponent, new View[]{view});
        }
                case  R.layout.panle_how_use:{
          return PanleHowUseBinding.bind(view, bindingComponent);
        }
    }
    // Reached for any layout id the switch does not list, including the 0 that getLayoutId returns
    // for an unknown tag.
    return null;
  }

  /**
   * Binds several root views that belong to one layout. Only layout_find_teacher_filter is handled
   * here; every other id gives null. The views array is passed to the constructor as given.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    switch(layoutId) {
                case  R.layout.layout_find_teacher_filter:{
          return new LayoutFindTeacherFilterBinding(bindingComponent, views);
        }
    }
    return null;
  }

  /**
   * Converts a view tag into a layout id. It switches on the tag's String.hashCode and then
   * confirms the match with equals, so a different tag that happens to share a hash cannot return
   * the wrong layout. A null tag, an unknown tag, or a hash match whose text differs all produce
   * 0, which callers treat as no match.
   */
  int getLayoutId(String tag) {
    // Checked first because hashCode on a null tag would throw a NullPointerException.
    if (tag == null) {
      return 0;
    }
    // The hash is computed once. Switching on it narrows the choice to at most one candidate
    // string before any full string comparison runs.
    final int code = tag.hashCode();
    switch(code) {
                case -2067739293: {
          // For example, the tag "layout/activity_recharge_0" lands in this case, passes equals,
          // and returns the recharge layout id. Another tag with the same hash fails equals,
          // breaks out of the switch, and the method returns 0.
          if(tag.equals("layout/activity_recharge_0")) {
                    return R.layout.activity_recharge;
          }
          // Without this break a failed comparison would fall through into the next case's check.
          // The break sends control to the final return 0 instead.
          break;
        }
                case -2041459450: {
          if(tag.equals("layout/activity_withdraw_0")) {
                    // The withdraw layout belongs to the base module, so its id comes from the
                    // base R class even though the tag has the same form as the student tags.
                    return com.box.yyej.base.R.layout.activity_withdraw;
          }
          break;
        }
                case -2010833989: {
          if(tag.equals("layout/panle_how_use_0")) {
                    return R.layout.panle_how_use;
          }
          break;
        }
                case -1676998221: {
          if(tag.equals("layout/fragment_me_0")) {
                    return R.layout.fragment_me;
          }
          break;
        }
                case -1524140094: {
          if(tag.equals("layout/activity_loading_0")) {
                    return R.layout.activity_loading;
          }
          break;
        }
                case -1462713399: {
          if(tag.equals("layout/activity_help_feedback_0")) {
                    return R.layout.activity_help_feedback;
          }
          break;
        }
                case -1438647967: {
          if(tag.equals("layout/activity_change_address_0")) {
                    return R.layout.activity_change_address;
          }
          break;
        }
                case -1398886442: {
          if(tag.equals("layout/activity_setting_0")) {
                    return com.box.yyej.base.R.layout.activity_setting;
          }
          break;
        }
                case -1191646762: {
          if(tag.equals("layout/activity_my_account_0")) {
                    return R.layout.activity_my_account;
          }
          break;
        }
                case -1064492601: {
          if(tag.equals("layout/activity_search_teacher_0")) {
                    return R.layout.activity_search_teacher;
          }
          break;
        }
                case -986431952: {
          if(tag.equals("layout/fragment_login_0")) {
                    return com.box.yyej.base.R.layout.fragment_login;
          }
          break;
        }
                case -907799276: {
          if(tag.equals("layout/activity_add_student_adress_0")) {
                    return R.layout.activity_add_student_adress;
          }
          break;
        }
                case -663088100: {
          if(tag.equals("layout/layout_find_teacher_filter_0")) {
                    return R.layout.layout_find_teacher_filter;
          }
          break;
        }
                case -492752225: {
          if(tag.equals("layout/activity_select_adress_0")) {
                    return R.layout.activity_select_adress;
          }
          break;
        }
                case -466946923: {
          if(tag.equals("layout/fragment_my_course_0")) {
                    return R.layout.fragment_my_course;
          }
          break;
        }
                case -370017710: {
          if(tag.equals("layout/activity_my_profile_0")) {
                    return R.layout.activity_my_profile;
          }
          break;
        }
                case -240953668: {
          if(tag.equals("layout/fragment_course_detail_0")) {
                    return R.layout.fragment_course_detail;
          }
          break;
        }
                case 96421416: {
          if(tag.equals("layout/activity_order_course_0")) {
                    return R.layout.activity_order_course;
          }
          break;
        }
                case 238844609: {
          if(tag.equals("layout/activity_feedback_0")) {
                    return com.box.yyej.base.R.layout.activity_feedback;
          }
          break;
        }
                case 423753077: {
          if(tag.equals("layout/activity_main_0")) {
                    return com.box.yyej.base.R.layout.activity_main;
          }
          break;
        }
                case 947724264: {
          if(tag.equals("layout/activity_paid_comment_0")) {
                    return R.layout.activity_paid_comment;
          }
          break;
        }
                case 1132383536: {
          if(tag.equals("layout/activity_try_course_history_0")) {
                    return R.layout.activity_try_course_history;
          }
          break;
        }
                case 1457351764: {
          if(tag.equals("layout/item_find_teacher_0")) {
                    return R.layout.item_find_teacher;
          }
          break;
        }
                case 1505665486: {
          if(tag.equals("layout/fragment_message_0")) {
                    return com.box.yyej.base.R.layout.fragment_message;
          }
          break;
        }
                case 1611391549: {
          if(tag.equals("layout/activity_perfect_profile_0")) {
                    return R.layout.activity_perfect_profile;
          }
          break;
        }
    }
    // Reached when no case matched the hash or when equals rejected the candidate. The value 0 is
    // a result that the switch in getDataBinder does not list.
    return 0;
  }

  /**
   * Looks up the property name for a BR id by using the id as an index into sKeys. For example, id
   * 13 returns "name", which matches BR.name = 13. Id 29 returns null because the array holds 29
   * entries, indexed 0 to 28.
   */
  String convertBrIdToString(int id) {
    // The bounds check turns an out-of-range id, negative or too large, into null instead of an
    // ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Holding the array in a nested static class means, under Java class initialization rules, that
   * it is built only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * Each name sits at the index equal to its BR constant, from "_all" at 0 to "waithandleCount"
     * at 28. Adding, removing or reordering a property must keep this array and BR in step, or
     * convertBrIdToString will return the wrong name.
     */
    static String[] sKeys = new String[]{
            "_all"
            ,"address"
            ,"age"
            ,"balance"
            ,"couponCount"
            ,"date"
            ,"distance"
            ,"headUrl"
            ,"label"
            ,"list"
            ,"logined"
            ,"message"
            ,"model"
            ,"name"
            ,"number"
            ,"paidAmount"
            ,"price"
            ,"status"
            ,"stuAge"
            ,"stuName"
            ,"subject"
            ,"subjects"
            ,"teaName"
            ,"teacherAge"
            ,"teacherModel"
            ,"tryClass"
            ,"view"
            ,"visitMode"
            ,"waithandleCount"};
  }
}
