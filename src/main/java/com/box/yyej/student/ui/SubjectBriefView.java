/*
 * A panel that sums up one Subject: an InstrumentInfoItem header, a list of SubjectAvg rows
 * showing name and number plus unit, and a bar chart of difficulty scores. The constructor
 * inflates panel_subject_brief, adds 20dp padding, looks up the three children, fixes the chart
 * height and axis style, and sets up an adapter that starts empty. setValue then replaces the
 * contents of all three sections for the given Subject.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.SubjectAvg;
import com.box.yyej.sqlite.db.SubjectDifficult;
import com.box.yyej.student.R;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.box.yyej.ui.recycler.FullyLinearLayoutManager;
import com.db.chart.Tools;
import com.db.chart.model.BarSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.BarChartView;
import com.db.chart.view.animation.Animation;
import com.solderex.library.utils.ViewTransformUtil;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;

public class SubjectBriefView extends PercentRelativeLayout {

    private InstrumentInfoItem instrumentInfoItem;
    private RecyclerView recyclerView;
    private BarChartView barChartView;
    private RecyclerViewAdapter adapter;

    /**
     * The last Subject given to setValue; it stays null until then.
     */
    public Subject value;

    public SubjectBriefView(Context context) {
        this(context, null);
    }

    public SubjectBriefView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.panel_subject_brief, this);
        int padding = getResources().getDimensionPixelSize(R.dimen.dp20);
        setPadding(padding, padding, padding, padding);
        instrumentInfoItem = (InstrumentInfoItem) findViewById(R.id.instrumentInfoItem);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        barChartView = (BarChartView) findViewById(R.id.barChartView);

        // The chart height is changed on the existing layout params before first layout, so no new
        // params object is needed.
        barChartView.getLayoutParams().height = ViewTransformUtil.layoutHeigt(context, 136);
        adapter = new RecyclerViewAdapter(context, new ArrayList<SubjectAvg>()) {

            @Override
            public View instantingGenerics() {
                // Inflating with a null parent drops the row layout's own layout params, so width
                // MATCH_PARENT and height WRAP_CONTENT are set by hand.
                View generate = LayoutInflater.from(SubjectBriefView.this.getContext()).inflate(R.layout.item_subject_avg, null);
                generate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return generate;
            }

            @Override
            protected void handleItem(View v, int position) {
                super.handleItem(v, position);
                SubjectAvg subjectAvg = (SubjectAvg) getItem(position);
                ((TextView) v.findViewById(R.id.levelTv)).setText(subjectAvg.getName());
                ((TextView) v.findViewById(R.id.priceTv)).setText(subjectAvg.getNumber() + subjectAvg.getUnit());
            }
        };

        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        barChartView.setBarSpacing(Tools.fromDpToPx(12));
        // Fixes the y axis from 0 to 10 with a step of 10, whatever the scores are.
        barChartView.setAxisBorderValues(0, 10, 10)
                .setFontSize(getResources().getDimensionPixelSize(R.dimen.sp10))
                .setBorderSpacing(Tools.fromDpToPx(6))
                .setXLabels(AxisController.LabelPosition.OUTSIDE)
                .setYLabels(AxisController.LabelPosition.OUTSIDE)
                .setLabelsColor(Color.parseColor("#bbbbbb"))
                .setAxisColor(Color.parseColor("#dddddd"))
                .setAxisThickness(2);
    }

    /**
     * value must be non-null, since its fields are read directly. The list is cleared and
     * refilled, so rows from an earlier subject do not remain.
     */
    public void setValue(Subject value) {
        this.value = value;
        instrumentInfoItem.setData(value);
        adapter.notifyClear();
        adapter.notifyAddAll(value.subjectAvgs);

        // Clearing first means old bars are gone even when the new subject has no difficulties.
        barChartView.getData().clear();
        if (value.difficults != null && !value.difficults.isEmpty()) {
            String[] difficultList = getResources().getStringArray(R.array.learn_difficulty_simple_array);
            int size = value.difficults != null ? value.difficults.size() : 0;
            if (difficultList.length > 0) {
                // Builds one bar per label in learn_difficulty_simple_array, taking scores by
                // index. Missing scores become 0 and extra difficulties beyond the labels are
                // ignored; e.g. 5 labels and 3 scores give [s0, s1, s2, 0, 0].
                float[] mValuesOne = new float[difficultList.length];
                for (int i = 0; i < difficultList.length; i++) {
                    if (i < size) {
                        SubjectDifficult subjectDifficult = value.difficults.get(i);
                        mValuesOne[i] = subjectDifficult.getScore();
                    } else {
                        mValuesOne[i] = 0;
                    }
                }

                BarSet barSetOne = new BarSet(difficultList, mValuesOne);
                barSetOne.setColor(Color.parseColor("#ff9628"));
                barChartView.getData().add(barSetOne);
            }

        }
        // show is called only when a bar set was added, so the entry animation never runs on an
        // empty chart.
        if (!barChartView.getData().isEmpty()) {
            Animation builder = new Animation();
            barChartView.show(builder);
        }
    }
}
