/*
 * Shows the start screen for an exam inside a study room: a title, a list of notice lines, and
 * back and start buttons. bindInfo fills in the title, template id and notices, while setId
 * supplies the exam id. Pressing start logs an analytics event and passes both ids to the
 * registered PlayerCallback; pressing back asks it to close the player. When the view is built
 * with a StudyRoomSocketClient, it enters the "exam" study mode at once and leaves it when
 * detached from the window, also dropping the callback.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.ExamBasicInfo;
import com.cyvozo.pellemex.mini.studyroom.StudyRoomSocketClient;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.libprotocol.common.AgentConstant;

public class ExamStudyView extends ConstraintLayout implements View.OnClickListener {

    private TextView titleView;

    private RecyclerView descriptionList;
    private TextView startButton;

    /**
     * Set only by the socket-client constructor. The other constructors leave it null, so
     * detaching from them sends no stop call.
     */
    private StudyRoomSocketClient tracker;

    private StudyRoomView.PlayerCallback listener;

    /**
     * Filled through setId and stays 0 until then, so a start click before that sends "0".
     */
    private int examId;

    /**
     * Null until bindInfo runs, and passed to onExamStart as it is.
     */
    private String templateId;

    private BaseQuickAdapter adapter;

    public ExamStudyView(Context context) {
        super(context);
        initView(context);
    }

    public ExamStudyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExamStudyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ExamStudyView(Context context, StudyRoomSocketClient tracker){
        this(context);
        this.tracker = tracker;
        // Paired with stopStudyMode("exam") in onDetachedFromWindow; the mode name must match in
        // both calls.
        tracker.startStudyMode("exam");
    }

    private void initRecyclerView(){
        // Each notice string becomes one row of item_examination_begin, with the string shown in
        // its text view.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_examination_begin) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.text,item);
            }
        };
        descriptionList.setAdapter(adapter);
        descriptionList.setLayoutManager(new LinearLayoutManager(getContext()));
        descriptionList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);

            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets a 10dp bottom gap and no other offset; the other overrides in
                // this decoration only defer to the defaults.
                outRect.set(0,0,0, ScreenUtils.dp2px(10.0f));
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent) {
                super.onDraw(c, parent);
            }

            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent) {
                super.onDrawOver(c, parent);
            }
        });

    }

    private void applyBackground(){
        setBackgroundResource(R.mipmap.bg_shua_ti_tu_po);
    }

    public void hide(){
        this.setVisibility(View.GONE);
    }

    public void show(){
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            if (listener != null) {
                listener.onPlayerClosed();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach, no click reaches the callback. Nulling the tracker makes any later detach
        // skip the stop call.
        this.listener = null;
        if (tracker != null) {
            tracker.stopStudyMode("exam");
            tracker = null;
        }
    }

    @Override
    public void setId(int id) {
        // super.setId is not called, so the value only becomes the exam id sent by the start
        // button, and the view keeps whatever view id it had.
        this.examId = id;
    }

    public void setListener(StudyRoomView.PlayerCallback listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_exam_study,this);
        titleView = findViewById(R.id.study_exam_title);
        descriptionList = findViewById(R.id.description);
        startButton = findViewById(R.id.start_exam);
        // The list must be found before initRecyclerView attaches the adapter, so that bindInfo
        // can later fill it.
        applyBackground();
        initRecyclerView();
        View backBtn = findViewById(R.id.back);
        backBtn.setOnClickListener(this);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // The event is logged only when a callback is set, so a click with no listener
                    // records nothing.
                    AgentConstant.onEventForLesson("app_stu_zbj_zxms_kssttp");
                    listener.onExamStart(String.valueOf(examId),templateId);
                }
            }
        });

    }

    public void bindInfo(ExamBasicInfo info) {
        // info must be non-null. setNewData replaces the whole notice list rather than appending
        // to it.
        templateId = info.getExamTemplateId();
        titleView.setText(info.getExamLessonTitle());
        if(adapter != null){
            adapter.setNewData(info.getNotice());
        }
    }
}
