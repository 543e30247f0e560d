/*
 * Shows the logged-in student's profile (avatar, name, gender, birthday, contact number, interest
 * subjects and address) and lets the user edit and save it. Edits go to a cloned Student held in
 * `student`, not to the instance in UserManager. Child screens return changes through
 * onActivityResult, which updates both the views and the clone and raises `flag`. The save button
 * copies the view texts into the clone, validates it and runs ModifyingMyInfoTask. Avatar changes
 * go through camera or gallery, then CropActivity, then SettingHeadTask, and task results return
 * through the handler to processMessage.
 */
package com.box.yyej.student.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.box.base.utils.CalendarUtils;
import com.box.base.utils.StringHelper;
import com.box.yyej.activity.PictureExplorer;
import com.box.yyej.data.ImageResource;
import com.box.yyej.sqlite.db.Site;
import com.box.yyej.sqlite.db.Student;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.ModifyingMyInfoTask;
import com.box.yyej.student.task.SettingHeadTask;
import com.box.yyej.student.ui.SelectedPicPopuwindowItem;
import com.box.yyej.student.utils.GetSubjectString;
import com.box.yyej.ui.BaseTitlebar;
import com.box.yyej.ui.KeyTextView;
import com.box.yyej.ui.SelectableRoundedImageView;
import com.box.yyej.ui.WheelBirthDayTextView;
import com.box.yyej.ui.WheelTextView;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.MultiCard;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.TimeUtil;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StudentInfoActivity extends BaseLayoutActivity implements
		View.OnClickListener, WheelBirthDayTextView.OnDateSelected,
		BaseTitlebar.OnSaveBeforeListener {
	/**
	 * Request codes: CONTECT_WAY, INTR_SUBJECT and EDIT_NAME are passed to startActivityForResult
	 * and matched again in onActivityResult.
	 */
	public static final int NAME = 0;
	public static final int SEX = 1;
	public static final int AGE = 2;
	public static final int CONTECT_WAY = 3;
	public static final int INTR_SUBJECT = 4;
	public static final int EDIT_NAME = 5;
	@ViewInject(id = R.id.tv_warn)
	private TextView warnTv;
	@ViewInject(id = R.id.avatar_imageview, height = 112, width = 112)
	@MarginsInject(right = 20)
	private SelectableRoundedImageView mAvatarImageView;
	@ViewInject(id = R.id.arrow_imageview)
	private ImageView mArrowImageView;
	@ViewInject(id = R.id.tv_student_name)
	private TextView studentNameTv;
	@ViewInject(id = R.id.wtv_gender)
	private WheelTextView genderWtv;// 性别
	@ViewInject(id = R.id.tv_age)
	private WheelBirthDayTextView ageTv;
	@ViewInject(id = R.id.tv_contact_way)
	private TextView contactWayTv;// 联系方式
	@ViewInject(id = R.id.tv_interest_subjects)
	private TextView interestSubjectsTv;// 感兴趣的科目
	@ViewInject(id = R.id.tv_address)
	private TextView addressTv;
	@ViewInject(id = R.id.ktv_avatar, height = 160)
	private KeyTextView avatarKtv;
	@ViewInject(id = R.id.ktv_name, height = 100)
	private KeyTextView nameKtv;
	@ViewInject(id = R.id.ktv_gender, height = 100)
	private KeyTextView genderKtv;
	@ViewInject(id = R.id.ktv_age, height = 100)
	private KeyTextView ageKtv;
	@ViewInject(id = R.id.ktv_contact_way, height = 100)
	private KeyTextView contactWayKtv;
	@ViewInject(id = R.id.ktv_interest_subjects, height = 100)
	private KeyTextView interestSubjectsKtv;// 感兴趣的科目
	@ViewInject(id = R.id.ktv_address, height = 100)
	private KeyTextView ktv_addressKtv;
	@MarginsInject(top = 40)
	@ViewInject(id = R.id.saveBtn, width = 660, height = 90)
	private Button saveBtn;
	private String localTempImageFileName = "";
	/**
	 * Target file for the camera capture. It is set in onClick and read when the FLAG_CHOOSE_PHONE
	 * result arrives, and onSaveInstanceState keeps it if the activity is recreated in between.
	 */
	private File filePath;
	/**
	 * Avatar flow request codes: gallery pick, camera capture, then crop. Their values 6 to 8
	 * follow the codes 0 to 5 above, so each of these codes selects its own branch in
	 * onActivityResult.
	 */
	private static final int FLAG_CHOOSE_IMG = 6;
	private static final int FLAG_CHOOSE_PHONE = 7;
	private static final int FLAG_MODIFY_FINISH = 8;
	private SelectedPicPopuwindowItem popuwindowItem;
	private PopupWindow popupWindow;

	/**
	 * Clone taken in init. Child results and the save button write into it, and
	 * ModifyingMyInfoTask sends it.
	 */
	private Student student;
	/**
	 * Path of the cropped image most recently handed to SettingHeadTask.
	 */
	private String path;
	/**
	 * Today's year, month and day, read once in initBirth. monthCurr is zero-based, as
	 * Calendar.MONTH returns it, while dateCurr is the one-based day of the month.
	 */
	private int yearCurr;
	private int dateCurr;
	private int monthCurr;
	/**
	 * Set to true after any RESULT_OK child result, even one whose input was rejected, and reset
	 * to false after a successful save. saveBefore reads it.
	 */
	private boolean flag;
	/**
	 * Wheel contents: arrayYear and arrayMonth are full lists, and arrayDate holds the days of the
	 * chosen month. currMonthArray and currDateArray are cut off at today for the current year and
	 * month.
	 */
	private String[] arrayYear;
	private String[] arrayMonth;
	private String[] arrayDate;
	private String[] currMonthArray;
	private String[] currDateArray;

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
		titlebar.setBackBtnState(true);
		titlebar.setOnSaveBeforeListener(this);
		titlebar.setTitle(R.string.text_base_info);
		// With no student, only the placeholder layout is shown and init never runs, so `student`
		// stays null.
		if (UserManager.getInstance().getStudent() == null) {
			inflateNoContextLayout(R.string.text_no_content);
		} else {
			inflateLayout(0, 0, R.layout.panel_student_info);
			initArrowLayout();
			init();
		}
	}

	/**
	 * 初始化箭头的显示背景
	 */
	private void initArrowLayout() {
		Drawable arrowDrawable = ViewTransformUtil.getTransformDrawable(this,
				R.drawable.btn_arrow);
		studentNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null,
				arrowDrawable, null);
		genderWtv.setCompoundDrawablesWithIntrinsicBounds(
				null,
				null,
				ViewTransformUtil.getTransformDrawable(this,
						R.drawable.detail_arrow_down), null);
		ageTv.setCompoundDrawablesWithIntrinsicBounds(null, null,
				ViewTransformUtil.getTransformDrawable(this,
						R.drawable.detail_arrow_down), null);
		addressTv.setCompoundDrawablesWithIntrinsicBounds(null, null,
				arrowDrawable, null);
		contactWayTv.setCompoundDrawablesWithIntrinsicBounds(null, null,
				arrowDrawable, null);
		interestSubjectsTv.setCompoundDrawablesWithIntrinsicBounds(null, null,
				arrowDrawable, null);
		mArrowImageView.setImageDrawable(arrowDrawable);
	}

	@OnClick(R.id.tv_student_name)
	protected void onTvNameClick(View view) {// 设置名字
		Intent intent = new Intent(this, StudentInfoInputActivity.class);
		// The name is prefilled from the clone, not from the text view, so an edited but unsaved
		// name is not passed back in.
		intent.putExtra("title", getResources()
				.getString(R.string.text_name));
		intent.putExtra("type", 1);
		intent.putExtra("length", 5);
		intent.putExtra("data", student.getName());
		startActivityForResult(intent, EDIT_NAME);
	}

	@OnClick(R.id.saveBtn)
	private void onSaveClick(View view) {
		// Null only when initData showed the placeholder layout.
		if (student != null) {
			// An empty birthday view leaves the clone's birthday as it was.
			if (!TextUtils.isEmpty(ageTv.getText()))
				student.setBirthday(ageTv.getText().toString());
			// Reverses the +1 offset from init: wheel position 0 stores sex -1, and position 1
			// stores 0.
			student.setSex((byte) (genderWtv.getPosition() - 1));
			student.setPhone(contactWayTv.getText().toString());
			student.setName(studentNameTv.getText().toString());
			try {
				// Any exception from the address copy is swallowed, so the save goes on with the
				// address as it was.
				student.address.setAddress(addressTv.getText().toString());
			} catch (Exception e) {
			}
			// Validation runs after the clone was updated, so a rejected save still leaves the
			// edited values in `student`. Only the first failing check among name, subjects and
			// address shows its toast.
			if (TextUtils.isEmpty(studentNameTv.getText())) {
				ToastUtil.alert(this, R.string.tip_no_name);
			} else if (TextUtils.isEmpty(interestSubjectsTv.getText())) {
				ToastUtil.alert(this, R.string.tip_no_subject);
			} else if (TextUtils.isEmpty(addressTv.getText())) {
				ToastUtil.alert(this, R.string.text_tv_tip_no_home_address);
			} else {
				new ModifyingMyInfoTask(handler, student, this).execute();
			}
		}

	}

	private void responeSettingHead(int status, ImageResource data) {
		// Status 0 is success. The head URL is stored even when it is empty, but an empty URL
		// loads the default avatar instead.
		if (status == 0) {
			if (data != null) {
				student.setHeadUrl(data.getUrl());
			}
			if (data != null && !TextUtils.isEmpty(data.getUrl())) {
				Picasso.with(getBaseContext()).load(data.getUrl())
						.placeholder(R.drawable.avatar_default)
						.error(R.drawable.avatar_default)
						.into(mAvatarImageView);
			} else {
				Picasso.with(getBaseContext()).load(R.drawable.avatar_default)
						.into(mAvatarImageView);
			}
			if (popuwindowItem != null) {
				popuwindowItem.setHasPicture(true);
			}
		}
	}

	private void responeModifyInfo(int status, String remark) {
		// Success clears `flag` before finishing. Status 1 shows the server remark if there is
		// one, and other statuses are ignored.
		if (status == 0) {
			flag = false;
			ToastUtil.alert(this, R.string.alter_modifying_myinfo_success);
			MyActivityManager.getAppManager().finishActivity(this);
		} else if (status == 1) {
			if (remark != null) {
				ToastUtil.alert(this, remark);
			}
		}
	}

	@Override
	public void processMessage(Message msg) {
		super.processMessage(msg);
		if (msg != null) {
			int what = msg.what;
			Bundle data = msg.getData();
			if (data != null) {
				// Bundle.getInt returns 0 for a missing key, so a reply without "status" is
				// handled as status 0.
				int status = data.getInt("status");
				switch (what) {
				case MessageWhats.WHAT_SETTING_HEAD:
					responeSettingHead(status,
							(ImageResource) data.getParcelable("data"));
					break;
				case MessageWhats.WHAT_MODIFYING_MY_INFO:
					responeModifyInfo(status, data.getString("remark"));
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Fills the three birthday wheels and their start positions. For the current year, the month
	 * and day wheels stop at today, so no future date can be picked.
	 */
	private void initBirth() {
		ageTv.setOnDateSelected(this);
		Calendar cal = Calendar.getInstance();
		yearCurr = cal.get(Calendar.YEAR);
		monthCurr = cal.get(Calendar.MONTH);
		dateCurr = cal.get(Calendar.DAY_OF_MONTH);
		// Forty years, counting down from this year: entry 0 is the current year Y, and entry 39
		// is Y-39.
		arrayYear = new String[40];
		arrayMonth = getResources().getStringArray(R.array.array_month);
		for (int i = 0; i < arrayYear.length; i++) {
			arrayYear[i] = String.format(
					getResources().getString(R.string.format_year),
					yearCurr - i);
		}
		// monthCurr is zero-based, so in March monthCurr is 2 and the first three month labels are
		// kept.
		currMonthArray = new String[monthCurr + 1];
		for (int i = 0; i < currMonthArray.length; i++) {
			currMonthArray[i] = arrayMonth[i];
		}

		if (student.getBirthday() == null) {// 如果生日为null。当前的年月日为本地
			// With no birthday, the day list is sized by getMaxDateInMonthStr for the current
			// year's first month, and the day wheel is then cut to today's day.
			arrayDate = new String[CalendarUtils.getMaxDateInMonthStr(
					arrayYear[0], arrayMonth[0])];// 根据月
			for (int i = 0; i < arrayDate.length; i++) {
				arrayDate[i] = String.format(
						getResources().getString(R.string.format_date), i + 1);
			}
			// If today is the 15th, dateCurr is 15 and the first 15 day labels are copied.
			currDateArray = new String[dateCurr];
			for (int i = 0; i < currDateArray.length; i++) {
				currDateArray[i] = arrayDate[i];
			}
			ageTv.setArray(arrayYear, currMonthArray, currDateArray, 0, 0, 0, 0);
		} else {
			ageTv.setText(student.getBirthday());
			Date date = TimeUtil.parseDate(student.getBirthday(),
					getResources().getString(R.string.format_birthday));
			if (date != null) {
				// The deprecated Date getters count years from 1900 and months from 0, hence the
				// +1900 and +1.
				int year = date.getYear() + 1900;
				int month = date.getMonth() + 1;
				int day = date.getDate();
				arrayDate = new String[CalendarUtils.getMaxDateInMonth(year,
						month)];// 根据月
				for (int i = 0; i < arrayDate.length; i++) {
					arrayDate[i] = String
							.format(getResources().getString(
									R.string.format_date), i + 1);
				}
				// Any part not found below keeps position 0.
				int yearP = 0, monthP = 0, dateP = 0;
				for (int i = 0; i < arrayYear.length; i++) {
					// A match needs format_year to render a year as the year followed by
					// unit_year.
					if (arrayYear[i].equals(year
							+ getResources().getString(R.string.unit_year))) {
						yearP = i;
						break;
					}
				}
				for (int i = 0; i < arrayMonth.length; i++) {
					String monthStr;
					// Months are compared zero-padded, so 3 becomes "03", while days below are
					// compared without padding.
					if (month < 10) {
						monthStr = "0" + month;
					} else {
						monthStr = month + "";
					}
					if (arrayMonth[i].equals(monthStr
							+ getResources().getString(R.string.unit_month))) {
						monthP = i;
						break;
					}
				}
				for (int i = 0; i < arrayDate.length; i++) {
					if (arrayDate[i].equals(day
							+ getResources().getString(R.string.unit_day))) {
						dateP = i;
						break;
					}
				}

				// 当前月份的日期，不依赖生日所在月份的天数
				currDateArray = new String[dateCurr];
				for (int i = 0; i < currDateArray.length; i++) {
					currDateArray[i] = String.format(
							getResources().getString(R.string.format_date), i + 1);
				}
				// Position 0 means the birth year is the current year, or no year entry matched.
				// In that case the cut-off current-year month and day lists are shown.
				if (yearP == 0) {
					ageTv.setArray(arrayYear, currMonthArray, currDateArray,
							yearP, monthP, dateP, 0);
				} else {
					ageTv.setArray(arrayYear, arrayMonth, arrayDate, yearP,
							monthP, dateP, 0);
				}
			} else {
				// An unparsable birthday stays in the text view, but the wheels fall back to the
				// full lists with every position at 0.
				int year = new Date().getYear() + 1900;
				arrayYear = new String[40];
				for (int i = 0; i < arrayYear.length; i++) {
					arrayYear[i] = String.format(
							getResources().getString(R.string.format_year),
							year - i);
				}
				arrayDate = new String[CalendarUtils.getMaxDateInMonthStr(
						arrayYear[0], arrayMonth[0])];// 根据月
				for (int i = 0; i < arrayDate.length; i++) {
					arrayDate[i] = String.format(
							getResources().getString(R.string.format_date), i + 1);
				}
				currDateArray = new String[dateCurr];
				for (int i = 0; i < currDateArray.length; i++) {
					currDateArray[i] = arrayDate[i];
				}
				ageTv.setArray(arrayYear, arrayMonth, arrayDate, 0, 0, 0, 0);
			}
		}
	}

	private void init() {
		// From here on, everything reads the clone rather than UserManager's Student.
		student = UserManager.getInstance().getStudent().clone();
		// The warning shows when any of the three fields that onSaveClick requires (name,
		// subjects, address) is empty.
		if (TextUtils.isEmpty(student.getName())
				|| TextUtils.isEmpty(GetSubjectString.getSubjectString(student
						.getSubjects()))
				|| TextUtils.isEmpty(student.address.getAddress())) {
			StringBuffer sb = new StringBuffer();
			sb.append("* ");
			sb.append(getString(R.string.text_tv_warntv));
			SpannableStringBuilder style = new SpannableStringBuilder(
					sb.toString());
			// Colours only the first character, the leading "*", red.
			style.setSpan(new ForegroundColorSpan(Color.RED), 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			warnTv.setText(style);
			warnTv.setVisibility(View.VISIBLE);
		} else {
			warnTv.setVisibility(View.GONE);
		}

		if (student != null && !TextUtils.isEmpty(student.getHeadUrl())) {
			Picasso.with(this).load(student.getHeadUrl())
					.placeholder(R.drawable.avatar_default)
					.error(R.drawable.avatar_default).into(mAvatarImageView);
		} else {
			Picasso.with(this).load(R.drawable.avatar_default)
					.into(mAvatarImageView);
		}
		studentNameTv.setText(student.getName());
		// Stored sex is shifted by one to get the wheel position, so -1 selects the first entry of
		// info_sex.
		genderWtv.setArray(R.array.info_sex, student.getSex() + 1);
		contactWayTv.setText(student.getPhone());
		interestSubjectsTv
				.setText(GetSubjectString.getSubjectString(student.getSubjects()));
		try {
			addressTv.setText(student.address.getAddress());
		} catch (Exception e) {
		}

		// Both calls read `student`, so they must come after the clone is assigned.
		initPopuwindow();
		initBirth();
	}

	@OnClick(R.id.contact_way_layout)
	private void onConWayClick(View view) {
		Intent intent = new Intent(this, StudentInfoInputActivity.class);
		intent.putExtra("title", getResources()
				.getString(R.string.text_contact_way));
		intent.putExtra("type", 3);
		intent.putExtra("length", 11);
		// Unlike the name screen, this prefills from the text view, so an accepted but unsaved
		// number is passed back in.
		intent.putExtra("data", contactWayTv
				.getText().toString());
		startActivityForResult(intent, CONTECT_WAY);
	}

	@OnClick(R.id.layout_interest_subjects)
	private void oIntrSubClick(View view) {// 点击感兴趣的科目
		Intent intent = new Intent(this, SelectSubjectActivity.class);
		intent.putParcelableArrayListExtra("data", student.getSubjects());
		intent.putExtra("flag", INTR_SUBJECT);
		startActivityForResult(intent, INTR_SUBJECT);
	}

	@OnClick(R.id.address_layout)
	private void oAddrClick(View view) {// 点击地址
		Intent intent = new Intent(this, StudentAddressActivity.class);
		// The address screen gets the whole clone and returns a Site under "site".
		intent.putExtra("student", student);
		startActivityForResult(intent, StudentAddressActivity.FLAG_STUDENT_ADDRES);
	}

	@OnClick(R.id.avatarLayout)
	private void onAvatarClick(View view) {
		showPopuwindow(popuwindowItem);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == FLAG_CHOOSE_IMG) {
				if (data != null) {
					Uri uri = data.getData();
					// A URI with an authority is resolved to a file path through the MediaStore
					// DATA column. Without one, the URI path is used as the file path.
					if (!TextUtils.isEmpty(uri.getAuthority())) {
						Cursor cursor = getContentResolver().query(uri,
								new String[] { MediaStore.Images.Media.DATA },
								null, null, null);
						// If the query fails, no column is found or no row comes back, the pick is
						// dropped without cropping. The cursor is closed on every path after it is
						// opened.
						if (null == cursor) {
							return;
						}
						int index = cursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						if (!cursor.moveToFirst() || index < 0) {
							cursor.close();
							return;
						}
						String path = cursor.getString(index);
						cursor.close();
						Intent intent = new Intent(this, CropActivity.class);
						intent.putExtra("path", path);
						startActivityForResult(intent, FLAG_MODIFY_FINISH);
					} else {
						Intent intent = new Intent(this, CropActivity.class);
						intent.putExtra("path", uri.getPath());
						startActivityForResult(intent, FLAG_MODIFY_FINISH);
					}
				}
			} else if (requestCode == FLAG_CHOOSE_PHONE) {
				// The camera wrote to filePath, given as EXTRA_OUTPUT, so no result data is read
				// here.
				Intent intent = new Intent(this, CropActivity.class);
				intent.putExtra("path", filePath.getAbsolutePath());
				startActivityForResult(intent, FLAG_MODIFY_FINISH);
			} else if (requestCode == FLAG_MODIFY_FINISH) {
				if (data != null) {
					// The crop screen returns the final image path, which is uploaded at once. The
					// reply arrives as WHAT_SETTING_HEAD.
					path = data.getExtras().getString("path");
					new SettingHeadTask(handler, path, this).execute();
				}
			} else if (requestCode == CONTECT_WAY) {
				// The number is trimmed and updates the clone only if StringHelper.isPhoneNumber
				// accepts it; otherwise a toast is shown.
				String content = data.getStringExtra("data");
				if (!TextUtils.isEmpty(content)) {
					if (StringHelper.isPhoneNumber(content.trim())) {
						student.setPhone(content.trim());
						contactWayTv.setText(content.trim());
					} else {
						ToastUtil.alert(getBaseContext(),
								R.string.tip_not_valid_contact);
					}
				}
			} else if (requestCode == INTR_SUBJECT) {
				List<Subject> content = data
						.getParcelableArrayListExtra("data");
				StringBuilder sb = new StringBuilder();
				// An empty or missing selection leaves both the view and the subjects on the clone
				// unchanged.
				if (content == null || content.isEmpty()) {
				} else {
					for (int i = 0; i < content.size(); i++) {
						if (i == 0) {
							// Names are joined with "、": a selection of A, B and C reads "A、B、C".
							sb.append(content.get(i).getName());// 第一个不加
						} else {
							sb.append("、" + content.get(i).getName());
						}
					}
					interestSubjectsTv.setText(sb.toString());
					student.setSubjects(content);
				}
			} else if (requestCode == StudentAddressActivity.FLAG_STUDENT_ADDRES) {
				Site site = data.getParcelableExtra("site");
				if (site != null) {
					// The returned Site is marked as default and replaces the clone's whole
					// address object.
					site.setDefault(true);
					addressTv.setText(site.getAddress());
					student.address = site;
				}
			} else if (requestCode == EDIT_NAME) {
				// Only the view changes here. onSaveClick copies the name into the clone.
				studentNameTv
						.setText(data.getExtras().getString("data"));
			}
			// Reached for every RESULT_OK result, including a rejected number and an empty subject
			// list.
			flag = true;
		}
	}

	private void initPopuwindow() {
		popuwindowItem = new SelectedPicPopuwindowItem(this, this);
		popupWindow = new PopupWindow(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.translucent_background));
		popupWindow.setFocusable(true);
		popupWindow.setContentView(popuwindowItem);
		// The view-picture option depends only on headUrl being non-null, while init also treats
		// an empty URL as having no avatar.
		if (student != null && student.getHeadUrl() != null) {
			popuwindowItem.setHasPicture(true);
		} else {
			popuwindowItem.setHasPicture(false);
		}
	}

	/**
	 * When storage is not mounted, this returns false and also shows a toast.
	 */
	private Boolean hasSdCard() {// 判断SD卡是否存在
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			ToastUtil.alert(this,
					getResources().getString(R.string.toast_no_sdcard));
			return false;
		}

	}

	@Override
	protected void onDestroy() {
		LogUtils.i("ondestory()");
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The popup is dismissed before any branch, so every button closes it.
		popupWindow.dismiss();
		switch (v.getId()) {
		case R.id.takePicBtn:
			if (hasSdCard()) {
				// The file name is the current time in milliseconds plus ".png". If MultiCard
				// gives no write path, nothing happens.
				localTempImageFileName = String.valueOf((new Date()).getTime())
						+ ".png";
				if (MultiCard.getInstance().getWritePathIgnoreError(
						localTempImageFileName) != null) {
					filePath = new File(MultiCard.getInstance()
							.getWritePathIgnoreError(localTempImageFileName));
					LogUtils.i(filePath.getAbsolutePath());
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					Uri u = Uri.fromFile(filePath);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
					startActivityForResult(intent, FLAG_CHOOSE_PHONE);
				}
			}
			break;
		case R.id.pickerBtn:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, FLAG_CHOOSE_IMG);
			break;
		case R.id.viewPicBtn:
			// Uses the clone's URL, which responeSettingHead updates after an upload.
			if (student.getHeadUrl() != null) {
				Intent intent1 = new Intent(this, PictureExplorer.class);
				intent1.putExtra("data", student.getHeadUrl());
				startActivity(intent1);
			} else {
				ToastUtil.alert(this, R.string.tip_no_head);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void refreshUi() {
	}

	protected void showPopuwindow(View view) {// 弹出popuwindow并设置位置。
		// Resets the content view each time and anchors the popup at the bottom centre of the
		// R.id.parent view.
		popupWindow.setContentView(view);
		popupWindow.showAtLocation(findViewById(R.id.parent),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keeps the camera target path so the FLAG_CHOOSE_PHONE result still finds the file if the
		// activity is recreated.
		if (filePath != null) {
			String path = filePath.getAbsolutePath();
			outState.putString("data", path);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores the path saved above under the same "data" key.
		String path = savedInstanceState.getString("data");
		if (path != null) {
			filePath = new File(path);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onDateSelected(String year, String month, int yearPosition,
			int monthPosition) {
		// Year position 0 is the current year. Choosing the current month or a later position
		// limits the day wheel to today's day.
		if (yearPosition == 0 && monthPosition >= monthCurr) {
			ageTv.setArray(currMonthArray, currDateArray);
		} else {
			// An earlier month of the current year gets that month's full day list, while the
			// month wheel stays cut at the current month.
			if (yearPosition == 0) {
				arrayDate = new String[CalendarUtils.getMaxDateInMonthStr(year,
						month)];// 根据月
				for (int i = 0; i < arrayDate.length; i++) {
					arrayDate[i] = String.format(
							getResources().getString(R.string.format_date),
							i + 1);
				}
				ageTv.setArray(currMonthArray, arrayDate);
			} else {
				arrayDate = new String[CalendarUtils.getMaxDateInMonthStr(year,
						month)];// 根据月
				for (int i = 0; i < arrayDate.length; i++) {
					arrayDate[i] = String.format(
							getResources().getString(R.string.format_date),
							i + 1);
				}
				ageTv.setArray(arrayMonth, arrayDate);
			}
		}
	}

	@Override
	public boolean saveBefore() {// 保存之前
		// The ternary applies to the whole && chain. It returns true when the gender wheel text
		// differs from info_sex at index sex + 1, or when the birthday view differs from the
		// stored birthday. When both match, it returns `flag`. Example: stored sex 0 is compared
		// with info_sex[1].
		return (getResources().getStringArray(R.array.info_sex)[student
				.getSex() + 1].equals(genderWtv.getText().toString()))
				&& (!TextUtils.isEmpty(student.getBirthday()) || TextUtils
						.isEmpty(ageTv.getText()))
				&& (TextUtils.isEmpty(student.getBirthday()) || student
						.getBirthday().equals(ageTv.getText().toString())) ? flag : true;
	}

}
