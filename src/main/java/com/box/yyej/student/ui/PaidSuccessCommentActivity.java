/*
 * Lets a student rate a teacher after a paid lesson by checking tags, shown as up to nine tags
 * split three per TagGroup. onCreate fills a data-bound model from the Order, lesson id and number
 * passed in the intent, registers itself as listener on all three groups and loads a first batch
 * of tags. The refresh button loads a new batch but keeps the tags already checked. Each group
 * reports check changes to getCheckCount, which keeps the running total in count. submitComment
 * refuses to send while that total is zero, otherwise posts the checked tag ids of all three
 * groups against the lesson id and closes the screen on success.
 */
package com.box.yyej.student.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.box.yyej.base.bean.Order;
import com.box.yyej.base.bean.Tag;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.TagGroup;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.databinding.ActivityPaidCommentBinding;
import com.box.yyej.student.ui.model.PaidSuccessCommentActivityModel;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PaidSuccessCommentActivity extends BaseActivity implements TagGroup.OnGetCheckedCountListener, TagGroup.OnOverCountListener {

    private ActivityPaidCommentBinding binding;
    /**
     * Tag names for the first, second and third group, cleared and rebuilt on every successful
     * load.
     */
    private List<String> list1 = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    private List<String> list3 = new ArrayList<>();
    /**
     * Total checked tags across the three groups, as last computed in getCheckCount; zero blocks
     * submitComment.
     */
    private int count;
    /**
     * Tags on screen in slot order (0-2 first group, 3-5 second, 6-8 third), replaced at the end
     * of each successful load and read on the next load to recover which tags were checked.
     */
    private List<Tag> historyTags;
    private long lessonId;
    private int number;
    private Order order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = DataBindingUtil.setContentView(this,R.layout.activity_paid_comment);
        // The intent must carry an Order under "data" with a non-null teacher, since its fields
        // are read right below; a missing "id" or "number" falls back to 0.
        order = getIntent().getParcelableExtra("data");
        lessonId = getIntent().getLongExtra("id",0);
        number = getIntent().getIntExtra("number",0);


        PaidSuccessCommentActivityModel paidSuccessCommentActivityModel = new PaidSuccessCommentActivityModel();
        paidSuccessCommentActivityModel.setPrice(order.unitPrice);
        paidSuccessCommentActivityModel.setHeadUrl(order.teacher.headPhoto);
        paidSuccessCommentActivityModel.setName(order.teacher.name);
        paidSuccessCommentActivityModel.setSubject(order.subjectName);
        paidSuccessCommentActivityModel.setNumber(number);
        binding.setModel(paidSuccessCommentActivityModel);

        // All three groups report to this activity, so the checked total and the over-limit toast
        // cover the whole screen rather than one group.
        binding.tagGrop1.setmOnOverCountListener(this);
        binding.tagGrop2.setmOnOverCountListener(this);
        binding.tagGrop3.setmOnOverCountListener(this);

        binding.tagGrop1.setOnGetCheckedCountListener(this);
        binding.tagGrop2.setOnGetCheckedCountListener(this);
        binding.tagGrop3.setOnGetCheckedCountListener(this);

        getTags();

        // throttleFirst keeps only the first click in each 200 ms window, so a quick double tap
        // starts one request rather than two.
        RxView.clicks(binding.tvRefresh)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        getTags();
                    }
                });

        RxView.clicks(binding.tvSubmit)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        submitComment();
                    }
                });

    }

    /**
     * Requests a fresh batch of tags and rebuilds the three groups: checked tags are kept in
     * front, fetched tags not already among them fill the rest up to nine, and the first group's
     * leading views are re-checked. The call is bound to the activity lifecycle, so a result
     * arriving after the screen is gone is not delivered.
     */
    private void getTags(){
        StudentService.getInstance().createService().getTags(9,"random",2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<Tag>>bindToLifecycle())
                .subscribe(new BaseSubscriber<List<Tag>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.alert(PaidSuccessCommentActivity.this,e.getMessage());
                    }

                    @Override
                    public void onNext(List<Tag> tags) {
                        super.onNext(tags);

                        // An empty or null result leaves the current tags and their check state as
                        // they are.
                        if (tags == null || tags.isEmpty()){
                            return;
                        }

                        list1.clear();
                        list2.clear();
                        list3.clear();

                        // Each position list is read by index: entry i that isn't -1 means slot i
                        // of that group is checked, and slot i maps to historyTags i, i+3 or i+6
                        // for the first, second and third group.
                        List<Integer> position1 = binding.tagGrop1.getCheckedPosition();
                        List<Integer> position2 = binding.tagGrop2.getCheckedPosition();
                        List<Integer> position3 = binding.tagGrop3.getCheckedPosition();
                        List<Tag> selectedTags = new ArrayList<Tag>();

                        if (!position1.isEmpty()){
                            for (int i = 0;i < position1.size(); i++){
                                if (position1.get(i)!=-1){
                                    selectedTags.add(historyTags.get(i));
                                }
                            }
                        }

                        if (!position2.isEmpty()){
                            for (int i = 0; i < position2.size(); i++){
                                if (position2.get(i) != -1){
                                    selectedTags.add(historyTags.get(i + 3));
                                }
                            }
                        }

                        if (!position3.isEmpty()){
                            for (int i = 0; i < position3.size(); i++){
                                if (position3.get(i) != -1){
                                    selectedTags.add(historyTags.get(i + 6));
                                }
                            }
                        }


                        //移除选中的新标签
                        List<Tag> newTags = differenceList(selectedTags,tags);
                        // Example: with two kept tags and nine fetched tags of which one is
                        // already kept, newTags has eight entries, the loop below adds seven of
                        // them and showTags ends with nine.
                        List<Tag> showTags = new ArrayList<Tag>();

                        //显示的标签最多9个, 添加已选的标签
                        showTags.addAll(selectedTags);

                        // 添加未选的标签,为9个为止
                        for (Tag tag : newTags){
                            if (showTags.size() == 9){
                                break;
                            }
                            showTags.add(tag);
                        }

                        // This local count shadows the field of the same name and only numbers
                        // slots; fewer than nine tags leave the later groups short or empty.
                        int count = 0;
                        for (Tag tag : showTags){
                            if (count < 3){
                                list1.add(tag.name);
                            }else if (count < 6){
                                list2.add(tag.name);
                            }else {
                                list3.add(tag.name);
                            }
                            count++;
                        }

                        binding.tagGrop1.setTags(list1);
                        binding.tagGrop2.setTags(list2);
                        binding.tagGrop3.setTags(list3);

                        //默认选中的位置
                        for(int i = 0; i < list1.size(); i++){
                            // Kept tags sit in the leading slots, so checking views whose index is
                            // below selectedTags.size() re-checks the kept tags that landed in
                            // this first group; views of the second and third groups only get
                            // their Tag id below.
                            TagGroup.TagView cb = (TagGroup.TagView)binding.tagGrop1.getChildAt(i);
                            cb.setTag(showTags.get(i).id);

                            //选中数量比position的值大,则选中,否则不选中
                            cb.setChecked(i < selectedTags.size());
                        }

                        for (int i = 0; i < list2.size(); i++){
                            binding.tagGrop2.getChildAt(i).setTag(showTags.get(i + 3).id);
                        }

                        for (int i = 0; i < list3.size(); i++){
                            binding.tagGrop3.getChildAt(i).setTag(showTags.get(i + 6).id);
                        }

                        // Saved so the next refresh can map checked positions back to Tag objects.
                        historyTags = showTags;
                    }
                });
    }

    /**
     * 根据id比较查询出新的标签
     */
    public static List<Tag> differenceList(List<Tag> before, List<Tag> compare){
        // Keeps the entries of compare, in their order, whose id matches no entry of before; for
        // before ids {2,5} and compare ids {1,2,3} the result holds the tags with ids 1 and 3.
        // Each element of compare is checked against all of before.
        List<Tag> lists = new ArrayList<Tag>();
        for (Tag tag1 : compare){
            boolean isExist = true;
            for (Tag tag2 : before){
                if (tag2.id == tag1.id){
                    isExist = false;
                    break;
                }
            }
            if (isExist){
                lists.add(tag1);
            }
        }
        return lists;
    }


    /**
     * Sends the checked tag ids of the three groups, in group order, as the comment for lessonId;
     * with no tag checked it only shows a toast. On success it leaves the screen and then confirms
     * with a toast; on failure the error message is shown and the screen stays.
     */
    private void submitComment(){
        if (count == 0){
            ToastUtil.alert(this,R.string.toast_select_tag);
        }else{
            List<Long> tags1 = binding.tagGrop1.getCheckedId();
            List<Long> tags2 = binding.tagGrop2.getCheckedId();
            List<Long> tags3 = binding.tagGrop3.getCheckedId();

            List<Long> tags = new ArrayList<Long>();
            tags.addAll(tags1);
            tags.addAll(tags2);
            tags.addAll(tags3);

            StudentService.getInstance().createNoConverService()
                    .commentTeacher(lessonId,tags)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Void>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtil.alert(PaidSuccessCommentActivity.this,e.getMessage());
                        }

                        @Override
                        public void onNext(Void aVoid) {
                            super.onNext(aVoid);
                            onBackPressed();
                            ToastUtil.alert(PaidSuccessCommentActivity.this, R.string.toast_send_success);
                        }
                    });
        }
    }

    @Override
    public int getCheckCount(int id, int checkedCount) {
        switch (id){
            case R.id.tagGrop1:
                count = binding.tagGrop1.getChckedCount()
                        + binding.tagGrop2.getChckedCount()
                        + binding.tagGrop3.getChckedCount();
                binding.tagGrop2.setCheckedCout(count);
                binding.tagGrop3.setCheckedCout(count);
                break;
            case R.id.tagGrop2:
                count = binding.tagGrop1.getChckedCount()
                        + binding.tagGrop2.getChckedCount()
                        + binding.tagGrop3.getChckedCount();
                binding.tagGrop1.setCheckedCout(count);
                binding.tagGrop3.setCheckedCout(count);
                break;
            case R.id.tagGrop3:
                count = binding.tagGrop1.getChckedCount()
                        + binding.tagGrop2.getChckedCount()
                        + binding.tagGrop3.getChckedCount();
                binding.tagGrop2.setCheckedCout(count);
                binding.tagGrop1.setCheckedCout(count);
                break;
            default:
                return 0;
        }

        return count;
    }

    @Override
    public void onOverCountListener() {
        ToastUtil.alert(this,R.string.toast_max_tag_count);
    }
}
