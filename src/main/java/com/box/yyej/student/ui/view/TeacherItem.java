/*
 * Shows one teacher as a list row through data binding, for use with CommonRecyclerViewAdapter.
 * setValue wraps the Teacher in a fresh TeacherItemModel for the layout, loads the head photo and
 * shows or hides the recommended badge. getValue returns the stored teacher.
 */
package com.box.yyej.student.ui.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.box.yyej.base.db.bean.Teacher;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.student.R;
import com.box.yyej.student.databinding.ItemFindTeacherBinding;
import com.box.yyej.student.ui.model.TeacherItemModel;

public class TeacherItem extends RelativeLayout
        implements CommonRecyclerViewAdapter.RecyclerViewControl<Teacher> {

    private ItemFindTeacherBinding binding;

    public Teacher value;

    public TeacherItem(Context context) {
        this(context, null);
    }

    public TeacherItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundColor(0xFFFFFFFF);

        binding = DataBindingUtil.inflate(LayoutInflater.from(context)
                , R.layout.item_find_teacher, this, true);
    }

    @Override
    public void setValue(Teacher teacher) {
        this.value = teacher;

        // A new model is made on every setValue, so a recycled row keeps no state from its
        // previous teacher.
        TeacherItemModel model = new TeacherItemModel(teacher);
        // 24 is the generated binding id of the model variable
        binding.setVariable(24, model);
        binding.headerIv.loadImage(value.headPhoto);
        // The badge is shown only when recommend equals 1; otherwise it is removed from the
        // layout.
        binding.specialIv.setVisibility(teacher.recommend == (byte) 0x1
                ? VISIBLE : GONE);
    }

    /**
     * Nothing in this class sets the price and trial-class views back to VISIBLE, and setValue
     * here does not touch them.
     */
    public void hidePriceAndtryClass() {
        binding.priceTv.setVisibility(GONE);
        binding.tryClassTv.setVisibility(GONE);
    }

    @Override
    public Teacher getValue() {
        return value;
    }
}
