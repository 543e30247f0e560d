/*
 * Lets the student view and edit a profile: avatar, nickname, gender, age, wanted subject and
 * class address. It first draws the Student saved by StudentDbHelper, then asks the server and
 * redraws with the reply, or with the local copy on error. The avatar, gender, age and subject
 * pickers are panels shown in one shared bottom-sheet dialog that initPopupWindow creates lazily.
 * Each click swaps in the right panel, which is built on first use and then reused. Avatar,
 * subject and nickname changes go to StudentService. Subject and nickname successes also save the
 * changed Student locally. The address comes back from another activity through onActivityResult
 * with request code 1.
 */
package com.box.yyej.student.ui;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.box.yyej.base.db.bean.Address;
import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.db.bean.StudentSubject;
import com.box.yyej.base.db.bean.Subject;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.rx.subscriber.UserSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.ClearEditText;
import com.box.yyej.base.ui.view.FilterSubjectPanel;
import com.box.yyej.base.ui.view.PhotoSelectPanel;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.base.utils.ViewUtils;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.databinding.ActivityMyProfileBinding;
import com.box.yyej.student.system.StudentDbHelper;
import com.box.yyej.student.ui.view.UserAgePanel;
import com.box.yyej.student.ui.view.UserGenderPanel;
import com.box.yyej.student.utils.IntentControl;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyProfileActivity extends BaseActivity {
    ActivityMyProfileBinding binding;

    /**
     * Each panel is null until its row is first clicked, then kept and reused as the content of
     * mBottomSheetDialog.
     */
    PhotoSelectPanel photoSelectPanel;
    UserGenderPanel genderPanle;
    UserAgePanel agePanle;
    FilterSubjectPanel subjectPanel;

    /**
     * One dialog shared by all panels; null until initPopupWindow runs.
     */
    Dialog mBottomSheetDialog;
    private Student student;
    /**
     * Last age shown or picked, handed to the age panel so it opens on that value; 0 until an age
     * is known.
     */
    private int ageIndex;
    /**
     * Indexed by gender minus one, so gender 1 reads element 0 and gender 2 reads element 1.
     */
    private String[] genderArray;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loaded before showUserView, which indexes into it.
        genderArray = getResources().getStringArray(R.array.gender_array);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_profile);

        // Any touch on the root layout drops nickname focus; returning false lets the touch carry
        // on as usual.
        binding.myProfileLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearNickNameEtFocus();
                return false;
            }
        });

        // The locally saved user supplies the avatar before any server reply arrives.
        student = StudentDbHelper.getInstance().getUser();

        binding.ivAvatar.loadImage(student.headPhoto);

        // clearNickNameEtFocus turns focusability off, so tapping the row first turns it back on
        // before requesting focus.
        RxView.clicks(binding.nicknameRl).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        binding.nicknameEt.setFocusable(true);
                        binding.nicknameEt.setFocusableInTouchMode(true);
                        binding.nicknameEt.requestFocus();
                        binding.nicknameEt.requestFocusFromTouch();

                        // The keyboard is opened 100 ms after focus is requested, on the main
                        // thread. The cursor then goes to the end of any existing text.
                        Observable.timer(100, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        ViewUtils.showInputMethod(binding.nicknameEt);
                                        if (!TextUtils.isEmpty(binding.nicknameEt.getText().toString())) {
                                            binding.nicknameEt.setSelection(binding.nicknameEt.getText().length());
                                        }
                                    }
                                });
                    }
                });

        // A direct tap on the field re-enables focus the same way as the row, but without the
        // delayed keyboard call.
        RxView.clicks(binding.nicknameEt).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        binding.nicknameEt.setFocusable(true);
                        binding.nicknameEt.setFocusableInTouchMode(true);
                        binding.nicknameEt.requestFocus();
                        binding.nicknameEt.requestFocusFromTouch();

                        if (!TextUtils.isEmpty(binding.nicknameEt.getText().toString())) {
                            binding.nicknameEt.setSelection(binding.nicknameEt.getText().length());
                        }
                    }
                });

        RxView.clicks(binding.headPhotoRl).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        clearNickNameEtFocus();

                        initPopupWindow();

                        // Built on the first avatar click only; later clicks reuse the same panel
                        // and listener.
                        if (photoSelectPanel == null) {
                            photoSelectPanel = new PhotoSelectPanel(getBaseContext());
                            // AutoUtils scales 500 design units to the screen width; both sides
                            // get the same value, so the crop is square.
                            int wh = AutoUtils.getPercentWidthSize(500);
                            photoSelectPanel.setCropImageSize(wh, wh);
                            photoSelectPanel.setOnPhotoSelectPanelListener(new PhotoSelectPanel.OnPhotoSelectPanelListener() {
                                @Override
                                public void onCancel() {
                                    mBottomSheetDialog.dismiss();
                                }

                                @Override
                                public void onSelectedResult(final byte[] content) {

                                    mBottomSheetDialog.dismiss();

                                    showLoadingDialog();

                                    // The cropped bytes are sent as a single multipart form part
                                    // named "head_pic" with file name head_pic.jpg.
                                    RequestBody requestFile =
                                            RequestBody.create(MediaType.parse("multipart/form-data"), content);

                                    MultipartBody body = new MultipartBody.Builder()
                                            .setType(MultipartBody.FORM)
                                            .addFormDataPart("head_pic", "head_pic.jpg", requestFile)
                                            .build();


                                    StudentService.getInstance().createService().submitAvatar(body)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .compose(MyProfileActivity.this.<Void>bindToLifecycle())
                                            .subscribe(new BaseSubscriber<Void>() {
                                                @Override
                                                public void onNext(Void aVoid) {
                                                    super.onNext(aVoid);

                                                    // On success the avatar view shows the uploaded
                                                    // bytes, decoded locally and drawn as a circle, with
                                                    // no reload from the server.
                                                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory
                                                            .create(getResources(), BitmapFactory.decodeByteArray(content, 0, content.length));
                                                    roundedBitmapDrawable.setCircular(true);
                                                    binding.ivAvatar.setImageDrawable(roundedBitmapDrawable);

                                                }
                                            });
                                }
                            });
                        }
                        // The shared dialog's content is replaced each time, so whichever panel
                        // was last set is what shows.
                        mBottomSheetDialog.setContentView(photoSelectPanel);
                        mBottomSheetDialog.show();
                    }
                });

        RxView.clicks(binding.genderTv).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        clearNickNameEtFocus();
                        initPopupWindow();
                        if (genderPanle == null) {
                            genderPanle = new UserGenderPanel(getBaseContext());
                            genderPanle.setOnGenderPanelListener(new UserGenderPanel.OnGenderPanelListener() {
                                @Override
                                public void onGenderSelected(int type) {
                                    // A type of 0 or less changes nothing; otherwise type 2, for
                                    // example, shows genderArray[1]. No request is sent for gender
                                    // here.
                                    if (type > 0) {
                                        binding.genderTv.setText(genderArray[type - 1]);
                                        // Each row is drawn in #666666 once it holds a value.
                                        binding.genderTv.setTextColor(Color.parseColor("#666666"));
                                    }
                                    mBottomSheetDialog.dismiss();
                                }
                            });

                        }
                        mBottomSheetDialog.setContentView(genderPanle);
                        mBottomSheetDialog.show();
                    }
                });

        RxView.clicks(binding.ageTv).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        clearNickNameEtFocus();
                        initPopupWindow();
                        if (agePanle == null) {
                            agePanle = new UserAgePanel(getBaseContext());
                            agePanle.setOnAgePanelListener(new UserAgePanel.OnAgePanelListener() {
                                @Override
                                public void onCancel() {
                                    mBottomSheetDialog.dismiss();
                                }

                                @Override
                                public void onSelected(int age) {
                                    // Storing the pick in ageIndex makes the next opening of the
                                    // panel start at it. For example, 12 shows "12岁".
                                    ageIndex = age;

                                    binding.ageTv.setText(ageIndex + "岁");
                                    binding.ageTv.setTextColor(Color.parseColor("#666666"));

                                    mBottomSheetDialog.dismiss();
                                }
                            });
                        }
                        // Set on every opening, not only on creation, so the panel also follows an
                        // age loaded later by showUserView.
                        agePanle.setAge(ageIndex);
                        mBottomSheetDialog.setContentView(agePanle);
                        mBottomSheetDialog.show();
                    }
                });

        RxView.clicks(binding.wantLearnTv).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        clearNickNameEtFocus();
                        initPopupWindow();
                        if (subjectPanel == null) {
                            subjectPanel = new FilterSubjectPanel(getBaseContext());
                            subjectPanel.requestSubjectCategories(false);
                            subjectPanel.setOnSubjectPanelListener(new FilterSubjectPanel.OnSubjectPanelListener() {
                                @Override
                                public void onSubjectPanel(final Subject subject) {
                                    // On error the message is toasted and the row is left as it
                                    // was. On success the row and the stored user are updated.
                                    Subscriber<Void> s = new BaseSubscriber<Void>() {
                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);

                                            ToastUtil.alert(getBaseContext(), e.getMessage());
                                        }

                                        @Override
                                        public void onNext(Void aVoid) {
                                            binding.wantLearnTv.setText(subject.name);
                                            binding.wantLearnTv.setTextColor(Color.parseColor("#666666"));

                                            Student user = StudentDbHelper.getInstance()
                                                    .getUser();
                                            // Clearing before adding leaves the saved user with
                                            // exactly one subject, the one showUserView reads at
                                            // index 0.
                                            user.getSubjects().clear();

                                            StudentSubject ss = new StudentSubject();
                                            ss.studentId = user.id;
                                            ss.subjectId = subject.id;
                                            ss.subjectName = subject.name;

                                            user.getSubjects().add(ss);

                                            // saveStudent returns an Observable; subscribe() is
                                            // what makes the save run.
                                            StudentDbHelper.getInstance().saveStudent(user).subscribe();
                                        }
                                    };

                                    StudentService.getInstance().createService().setUserSubject(subject.id)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(s);

                                    // The dialog closes right away, without waiting for the
                                    // request's result.
                                    mBottomSheetDialog.dismiss();
                                }
                            });
                        }
                        mBottomSheetDialog.setContentView(subjectPanel);
                        mBottomSheetDialog.show();
                    }
                });

        RxView.clicks(binding.classAddressTv).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        clearNickNameEtFocus();
                        // Request code 1 is the case onActivityResult handles for the returned
                        // Address.
                        startActivityForResult(IntentControl.toAddStudentAdress(getBaseContext())
                                , 1);

                    }
                });

        // On focus loss with non-blank text, the text is sent if it differs from the stored
        // nickname. If the field is empty and a stored nickname exists, that nickname is put back.
        // Text of only spaces meets neither branch and stays in the field.
        binding.nicknameEt.setOnFocusChangesListener(new ClearEditText.OnFocusChangesListener() {
            @Override
            public void onFocusChanges(boolean foucs) {
                if (!foucs && !TextUtils.isEmpty(binding.nicknameEt.getText().toString().trim())) {

                    // The untrimmed text is compared but the trimmed text is sent. For example,
                    // "Tom " against a stored "Tom" counts as a change and sends "Tom".
                    if (!binding.nicknameEt.getText().toString().equals(StudentDbHelper.getInstance().getUser().nickname)) {
                        Subscriber<Void> s = new BaseSubscriber<Void>() {
                            @Override
                            public void onNext(Void aVoid) {
                                // After the server accepts, the stored user is reloaded, given the
                                // field's current text and saved locally.
                                super.onNext(aVoid);

                                Student user = StudentDbHelper.getInstance().getUser();

                                user.nickname = binding.nicknameEt.getText().toString();

                                StudentDbHelper.getInstance().saveStudent(user).subscribe();
                            }
                        };

                        StudentService.getInstance().createService().setUserNickname(binding.nicknameEt.getText().toString().trim())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s);
                    }


                } else if (TextUtils.isEmpty(binding.nicknameEt.getText().toString())
                        && !TextUtils.isEmpty(StudentDbHelper.getInstance().getUser().nickname)) {

                    binding.nicknameEt.setText(StudentDbHelper.getInstance().getUser().nickname);
                }
            }
        });

        // Local data is drawn first so the screen is filled at once; queryUser then redraws with
        // the server's copy.
        showUserView(StudentDbHelper.getInstance().getUser());

        queryUser();
    }

    /**
     * 初始化弹窗
     */
    private void initPopupWindow() {
        // Created once: cancelable, full width, content height, and anchored to the bottom of the
        // window.
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = new AppCompatDialog(this, R.style.MaterialDialogSheet_Buttom);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Only acts while the field is focusable. Turning focusability off takes focus away from the
     * field. Rows call this before opening a panel or another screen.
     */
    private void clearNickNameEtFocus() {
        if (binding.nicknameEt.isFocusable()) {
            binding.nicknameEt.setFocusable(false);
            binding.nicknameEt.setFocusableInTouchMode(false);
            binding.nicknameEt.requestFocus();
            binding.nicknameEt.requestFocusFromTouch();
        }
    }

    private void queryUser() {
        Subscriber<JsonObject> s = new UserSubscriber() {
            @Override
            public void onNext(JsonObject jsonObject) {
                super.onNext(jsonObject);

                // The user parsed by UserSubscriber is cast to Student and drawn over the local
                // data.
                showUserView((Student) user);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // On a failed request the screen falls back to the locally saved user.
                showUserView(StudentDbHelper.getInstance().getUser());
            }
        };

        StudentService.getInstance().createService().user()
                .subscribeOn(Schedulers.io())
                .compose(this.<JsonObject>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }


    /**
     * Only fields with data are written; empty names, zero age, unknown gender, no subject or no
     * address leave the layout's defaults in place.
     */
    private void showUserView(Student user) {
        if (user != null) {


            if (!TextUtils.isEmpty(user.name)) {
                // The real-name row and its divider start hidden and are made visible only when a
                // name exists.
                binding.name1Tv.setText(user.name);

                binding.nameTv.setVisibility(View.VISIBLE);
                binding.name1Tv.setVisibility(View.VISIBLE);
                binding.fgx.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(user.nickname)) {
                binding.nicknameEt.setText(user.nickname);
            }
            if (user.age > 0) {
                binding.ageTv.setText(user.age + "岁");
                binding.ageTv.setTextColor(Color.parseColor("#666666"));

                // Keeping ageIndex in step with the loaded age makes the age panel open on it.
                ageIndex = user.age;
            }

            // Only 1 and 2 are shown, since genderArray is read at gender minus one; any other
            // value leaves the default text.
            if (user.gender > 0 && user.gender < 3) {
                binding.genderTv.setText(genderArray[user.gender - 1]);
                binding.genderTv.setTextColor(Color.parseColor("#666666"));
            }

            if (!user.getSubjects().isEmpty()) {
                StudentSubject subject = user.getSubjects().get(0);

                if (subject != null) {
                    binding.wantLearnTv.setText(subject.subjectName);
                    binding.wantLearnTv.setTextColor(Color.parseColor("#666666"));
                }
            }

            if (user.address != null) {
                // Street and house number are joined with no separator, for example "Main St" +
                // "5" gives "Main St5".
                binding.classAddressTv.setText(user.address.address + user.address.houseNum);
                binding.classAddressTv.setTextColor(Color.parseColor("#666666"));

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode 0 is RESULT_CANCELED, so canceled results are ignored. Every other result
        // first goes to the photo panel, if it was built, and then to the switch.
        if (resultCode != 0) {
            if (photoSelectPanel != null) {
                photoSelectPanel.onActivityResult(requestCode, resultCode, data);
            }
            switch (requestCode) {
                case 1:
                    if (data != null){
                        // The picked Address comes back as a Parcelable under the key "data".
                        Address address = data.getParcelableExtra("data");

                        binding.classAddressTv.setText(address.address + address.houseNum);
                        binding.classAddressTv.setTextColor(Color.parseColor("#666666"));
                    }
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared dialog is dismissed if it was ever created, so its window doesn't outlive the
        // activity.
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
    }
}
