/*
 * Shows one teacher as a card with a cover image, a title, a price, tags, a distance and a
 * recommended marker, as a row for CommonRecyclerViewAdapter. The constructor inflates the layout
 * and binds the annotated fields through ButterKnife. setValue then copies a Teacher's fields into
 * those views and keeps the teacher for getValue.
 */
package com.box.yyej.student.ui.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.box.yyej.base.db.bean.Teacher;
import com.box.yyej.base.ui.view.ImageLoaderView;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.student.R;

public class TeacherCoverItem extends RelativeLayout
        implements CommonRecyclerViewAdapter.RecyclerViewControl<Teacher> {

    @Bind(R.id.coverIv)
    ImageLoaderView coverIv;
    @Bind(R.id.titleTv)
    TextView titleTv;
    @Bind(R.id.priceTv)
    TextView priceTv;
    @Bind(R.id.labelTv)
    TextView labelTv;
    @Bind(R.id.distanceTv)
    TextView distanceTv;
    @Bind(R.id.teacherRecommendTv)
    TextView teacherRecommendTv;


    @BindString(R.string.html_price_qi)
    String formatHtmlPrice;

    public Teacher value;

    public TeacherCoverItem(Context context) {
        this(context, null);
    }

    public TeacherCoverItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundColor(0xFFFFFFFF);
        setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp16));

        LayoutInflater.from(getContext()).inflate(R.layout.item_teacher_cover, this);

        // This must come after the inflate, because binding looks up the annotated views among
        // this layout's children.
        ButterKnife.bind(this);
    }

    @Override
    public void setValue(Teacher teacher) {
        this.value = teacher;

        // teacher must be non-null, because every field is read from it directly.
        coverIv.loadImage(teacher.coverPicUrl);

        titleTv.setText(teacher.name + " | " + teacher.getCourseSubjects("\u30fb"));
        // formatHtmlPrice is a format string that carries HTML markup. It is filled with
        // lowestPrice first, and the result is then parsed into styled text.
        priceTv.setText(Html.fromHtml(
                String.format(formatHtmlPrice, teacher.lowestPrice))
        );

        labelTv.setText(teacher.systemTags);

        // A zero or negative distance makes the view INVISIBLE rather than GONE, so it keeps its
        // space and the card does not shift. The text is set in either case.
        if (teacher.distance <= 0) {
            distanceTv.setVisibility(INVISIBLE);
        } else {
            distanceTv.setVisibility(VISIBLE);
        }
        distanceTv.setText(StringHelper.mapDistance(teacher.distance));

        // Only recommend equal to 1 shows the marker; GONE removes its space.
        teacherRecommendTv.setVisibility(teacher.recommend == (byte) 0x1
                ? VISIBLE : GONE);
    }

    @Override
    public Teacher getValue() {
        return value;
    }
}
