/*
 * Shows the pre-class group picker in one of two modes: a two-column grid of groups the student
 * can tap to join, or, for a late arrival, a single assigned group with its own countdown.
 * showClassGroups must run first, because it fetches the group handler from the socket client and
 * then fills the list and the timers. One Handler drives three countdown messages, and each
 * countdown ends by asking the handler to confirm the allocated group. StudentGroupListener
 * callbacks edit the shared groups list in place for moves, joins, leaves and confirmations, then
 * refresh the adapter. onGroupsReady stops the timers, posts an event and removes the view; clicks
 * pass through SingleClickAspect before onClickAroundBody dispatches them.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.ClassGroupBean;
import com.cyvozo.pellemex.mini.bean.GroupStudentLeave;
import com.cyvozo.pellemex.mini.bean.LessonGroup;
import com.cyvozo.pellemex.mini.bean.StudentBean;
import com.cyvozo.pellemex.mini.value.IntValueBox;
import com.cyvozo.pellemex.mini.update.StudentGroupHandler;
import com.cyvozo.pellemex.mini.LessonSocketClient;
import com.cyvozo.pellemex.mini.listener.StudentGroupListener;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.DisplayUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.ViewUtils2;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;
import com.norrotia.libprotocol.common.AgentConstant;

import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;

/**
 * 自选区组
 */

public class StudentGroupView extends RelativeLayout implements View.OnClickListener, StudentGroupListener {
    /**
     * Join point describing onClick, built once in the static initializer and reused for every
     * click passed to SingleClickAspect.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    static {
        initStaticParts();
    }

    private ImageView exitButton;
    private TextView titleView;
    private TextView descView;

    /**
     * Null until showManualChooseGroups runs, so every callback checks it before calling
     * notifyDataSetChanged.
     */
    private BaseQuickAdapter<LessonGroup, BaseViewHolder> groupAdapter;
    private RecyclerView studentList;
    private FrameLayout bottomButtonPanel;
    private TextView counterTime;
    private TextView enterRoomView;

    private SeatGroupView lateGroupView;
    private TextView lateCounterTime;
    private TextView lateEnterRoomView;

    /**
     * The adapter is built on this same list object, so callbacks that add to or remove from it
     * only need notifyDataSetChanged to update the grid.
     */
    private List<LessonGroup> groups = new ArrayList<>();

    /**
     * Seat count applied to every group; it stays at 6 until the class data or onGroupSelected
     * supplies a value.
     */
    private int groupCapacity = 6;

    /**
     * Stays null until showClassGroups runs; enterClassroom shows a toast instead of confirming
     * while it is null, and item clicks are ignored.
     */
    private StudentGroupHandler roomListener;


    public StudentGroupView(Context context) {
        super(context);
        initViews(context);
    }

    public StudentGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public StudentGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private LinearLayout lateGroupPanel;

    /**
     * Records the onClick signature with the aspect runtime's Factory so that clickStaticPart
     * exists before any click can happen.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("StudentGroupView.java", StudentGroupView.class);
        clickStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.cyvozo.pellemex.mini.view.StudentGroupView", "android.view.View", "v", "",
            "void"), 202);
    }

    /**
     * 手动选组，晚
     */
    public void showClassGroups(ClassGroupBean classRoomBean) {
        // Looked up on every call, so a later call picks up the handler the socket client
        // currently holds.
        roomListener = LessonSocketClient.getInstance().getStudentGroupComponent();
        // Manual choice shows the tappable grid; otherwise only the preassigned late group is
        // shown.
        if (classRoomBean.isOpenManualChooseGroup()) {
            showManualChooseGroups(classRoomBean);
        } else {
            showLateGroup(classRoomBean);
        }
    }

    private void showManualChooseGroups(ClassGroupBean classRoomBean) {
        // Milliseconds left until the scheduled start; a positive gap starts the minute countdown
        // (message 1), otherwise the 10-second countdown (message 2) starts at once.
        long countDowm = classRoomBean.getStandardStartTime() - classRoomBean.getTime();
        if (countDowm > 0) {
            // Integer division drops partial seconds, so a gap of 999 ms gives 0, and message 1
            // then goes straight to the 10-second countdown.
            countdownSeconds = countDowm/1000;
            if (messageHandler != null) {
                messageHandler.sendEmptyMessage(1);
            }
        } else {
            // Fixed 10-second grace countdown, counted down by message 2.
            countdownSeconds = 10;
            if (messageHandler != null) {
                messageHandler.sendEmptyMessage(2);
            }
        }

        // Server-supplied capacity replaces the default and is copied onto each group so
        // SeatGroupView can size its seats.
        groupCapacity = classRoomBean.getGroupStudentCapacity();
        if (classRoomBean.getAllocatedStudentGroups() != null) {
            groups = classRoomBean.getAllocatedStudentGroups();
        }

        // If the bean has no allocated groups, this loop runs over the list the view already
        // holds.
        for (LessonGroup group: groups) {
            group.setGroupStudentCapacity(groupCapacity);
        }

        // Each row binds one LessonGroup into the SeatGroupView with id group and registers that
        // view as the child click target.
        groupAdapter = new BaseQuickAdapter<LessonGroup, BaseViewHolder>(R.layout.mini_item_student_group,
            groups) {
            @Override
            protected void convert(BaseViewHolder helper, LessonGroup item) {
                SeatGroupView groupView = helper.getView(R.id.group);
                groupView.bindGroup(item);
                helper.addOnClickListener(R.id.group);
            }
        };

        groupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps do nothing until a handler exists.
                if (roomListener == null) {
                    return;
                }

                if (position >= 0 && position < adapter.getItemCount()) {
                    LessonGroup item = (LessonGroup) adapter.getItem(position);
                    if (item != null) {
                        // A group already marked selected sends no request, and neither does a
                        // SeatGroupView that reports itself gray.
                        if (!item.isSelected()) {
                            if (view instanceof SeatGroupView) {
                                boolean isGray = ((SeatGroupView) view).isGray();
                                if (isGray) {
                                    return;
                                }
                            }
                            AgentConstant.onEventForLesson("stu_zbj_zxfz_djxzz");
                            // Only the group's seq goes to the server; the grid changes later,
                            // when callbacks such as onGroupMoved arrive.
                            roomListener.chooseGroup(item.getSeq());
                        }
                    }
                }
            }
        });

        // Clears any old footer before adding one, so the adapter ends up with a single spacer
        // footer.
        if (groupAdapter.getFooterLayout() != null) {
            groupAdapter.removeAllFooterView();
        }

        // empty footer that adds 76dp of space below the list
        final View footView = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(76.0F));
        footView.setLayoutParams(params);
        groupAdapter.addFooterView(footView);

        // Two columns, so groups appear two per row.
        studentList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        studentList.setAdapter(groupAdapter);
    }

    private void showLateGroup(ClassGroupBean classRoomBean) {
        // Late mode hides the grid and its bottom buttons and shows only the late panel with its
        // own timer and enter button.
        bottomButtonPanel.setVisibility(GONE);
        studentList.setVisibility(GONE);

        lateGroupPanel.setVisibility(VISIBLE);

        descView.setText(getResources().getString(R.string.mini_student_group_desc_late));

        // Late arrivals get only the 10-second countdown, sent as message 3 so it writes to
        // lateCounterTime.
        countdownSeconds = 10;
        if (messageHandler != null) {
            messageHandler.sendEmptyMessage(3);
        }

        // A missing selected group leaves lateGroupView unbound, but the countdown still runs.
        LessonGroup group = classRoomBean.getSelectedStudentGroup();
        if (group != null) {
            // Marked as a system group and given the class capacity before binding, the same way
            // manual-mode groups get their capacity.
            group.setSystemGroup(true);
            group.setGroupStudentCapacity(classRoomBean.getGroupStudentCapacity());
            lateGroupView.bindGroup(group);
        }
    }

    /**
     * Shared by all three countdowns: minutes mode (message 1) counts seconds toward the start,
     * and messages 2 and 3 count the 10-second grace period.
     */
    private long countdownSeconds;

    /**
     * Every countdown step posts itself again one second later on this handler;
     * onDetachedFromWindow, dismissAndNotify and onGroupsReady cancel all three message types.
     */
    private Handler messageHandler;

    private void initMessageHandler() {
        // Built without an explicit Looper, so it binds to the thread that runs initViews,
        // normally the main thread that creates the view.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Minute countdown: updates the label every second and, when the seconds run out,
                // resets to 10 and switches to message 2.
                if (msg.what == 1) { //即将上课
                    if (countdownSeconds > 0) {
                        long minsSize = 0;
                        // Rounds up to whole minutes, so 120 s shows 2 minutes and 125 s shows 3.
                        if (countdownSeconds % 60 == 0) {
                            minsSize = countdownSeconds / 60;
                        } else {
                            minsSize = countdownSeconds / 60 + 1;
                        }

                        String warnTime = String.format("距离上课还有 %d分钟", minsSize);
                        SpannableStringBuilder builder = new SpannableStringBuilder(warnTime);
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_f5a622));
                        // The text has seven characters before the number, so the span runs from
                        // index 7 across the digits and the two-character minute unit; for 5
                        // minutes that is 7 to 10.
                        builder.setSpan(redSpan, 7, 9 + ("" + minsSize).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        counterTime.setText(builder);

                        if (messageHandler != null) {
                            // The next tick is queued before the decrement, so the label shows the
                            // value from before this second passed.
                            messageHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                        countdownSeconds -= 1;
                    } else {
                        // When the minute countdown ends, the 10-second countdown starts instead
                        // of entering directly.
                        countdownSeconds = 10;
                        if (messageHandler != null) {
                            messageHandler.sendEmptyMessage(2);
                        }
                    }
                } else if (msg.what == 2 || msg.what == 3) { //默认选组时间到
                    // Messages 2 and 3 share this logic and differ only in which label they write
                    // and which message they queue again.
                    if (countdownSeconds > 0) {
                        String warnTime = String.format("%ds 后自动进入课堂", countdownSeconds);

                        SpannableStringBuilder builder = new SpannableStringBuilder(warnTime);
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_f5a622));
                        // Highlights the digits plus the s: "10s" is 3 characters and "9s" is 2,
                        // which covers the range from 10 down to 1.
                        builder.setSpan(redSpan, 0, countdownSeconds > 9 ? 3 : 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        // The message type picks the label: the manual-mode counter for 2, the
                        // late panel counter for 3.
                        if (msg.what == 2) {
                            counterTime.setText(builder);
                            if (messageHandler != null) {
                                messageHandler.sendEmptyMessageDelayed(2, 1000);
                            }
                        } else if (msg.what == 3) {
                            lateCounterTime.setText(builder);
                            if (messageHandler != null) {
                                messageHandler.sendEmptyMessageDelayed(3, 1000);
                            }
                        }

                        countdownSeconds -= 1;
                    } else {
                        // Logs a different event for the manual and late modes, then both confirm
                        // the allocated group.
                        if (msg.what == 2) {
                            AgentConstant.onEventForLesson("stu_zbj_zxfz_djsjsjrjs");
                        } else if (msg.what == 3) {
                            AgentConstant.onEventForLesson("stu_zbj_bdfz_djsjsjrjs");
                        }
                        // Runs once, when the count reaches 0, because no further message is
                        // queued on this branch.
                        enterClassroom();
                    }
                }
            }
        };
    }

    private void initViews(Context context) {
        // Inflates into this RelativeLayout itself, so every findViewById below searches the
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.mini_layout_student_group, this, true);
        exitButton = findViewById(R.id.exit_room);
        titleView = findViewById(R.id.student_group_title);
        descView = findViewById(R.id.student_group_desc);
        studentList = findViewById(R.id.student_group_list);
        bottomButtonPanel = findViewById(R.id.bottom_button_panel);
        counterTime = findViewById(R.id.counter_time);
        enterRoomView = findViewById(R.id.enter_room);

        lateGroupView = findViewById(R.id.group_late);
        lateCounterTime = findViewById(R.id.counter_time_late);
        lateEnterRoomView = findViewById(R.id.enter_room_late);
        lateGroupPanel = findViewById(R.id.group_panel_late);

        exitButton.setOnClickListener(this);
        enterRoomView.setOnClickListener(this);
        lateEnterRoomView.setOnClickListener(this);

        // Theme and handler setup run last because applyTheme changes the views looked up above.
        applyTheme();
        initMessageHandler();
    }

    /**
     * Detaches from the group handler, removes the socket component under the key
     * STUDENT_GROUP_SOCKET, and takes this view out of its parent.
     */
    private void leaveGroupView() {
        if (roomListener != null) {
            roomListener.detachCallback();
        }
        LessonSocketClient.getInstance().removeComponent("STUDENT_GROUP_SOCKET");
        // A null parent fails the instanceof check, so removing a view that is already detached
        // does nothing.
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    /**
     * Builds a solid drawable whose corners follow radii, in GradientDrawable's order: top-left,
     * top-right, bottom-right, bottom-left, with an x,y pair for each.
     */
    public static GradientDrawable createRoundedBackground(Context context, int color, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(radii);
        return drawable;
    }

    private void applyTheme() {
        // Rounded pill background, 15 dp radius, in the skin's switch color.
        exitButton.setBackground(ViewUtils2.createGradientDrawable(getContext(),
            SkinManager.getInstance().getSwitchBgColorRes(), ScreenUtils.dpToPx(15.0F)));
        this.setBackgroundColor(SkinManager.getInstance().getMainColor());
        titleView.setTextColor(SkinManager.getInstance().getSubTextColor());
        descView.setTextColor(SkinManager.getInstance().getTextColor());

        int int16 = ScreenUtils.dpToPx(16.0F);
        // The first four zeros keep the top corners square, and the bottom two corners get a 16 dp
        // radius.
        titleView.setBackground(createRoundedBackground(getContext(),
            SkinManager.getInstance().getBubbleColor(), new float[]{0, 0, 0, 0, int16, int16, int16, int16}));

        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int minWidth = ScreenUtils.dpToPx(12.0F);
        int fixMargin = ScreenUtils.dpToPx(20.0F);

        if (screenWidth > minWidth) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) exitButton.getLayoutParams();
            // Exit button gets 32 dp side margins (20 + 12) and a 20 dp top margin; the list and
            // bottom panel get 12 dp on each side.
            params.setMargins(fixMargin + minWidth, fixMargin, fixMargin + minWidth, 0);

            params = (ViewGroup.MarginLayoutParams) studentList.getLayoutParams();
            params.setMargins(minWidth, 0, minWidth, 0);

            bottomButtonPanel.setPadding(minWidth, 0, minWidth, 0);
        }
    }

    // the click body runs through SingleClickAspect, see onClickAroundBody
    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            // Binds this view and the clicked view to the static onClick join point.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] closureArgs = {this, view, joinPoint};
            // The closure carries this view, the clicked view and the join point; the aspect's
            // around advice decides whether onClickAroundBody runs.
            aspect.aroundJoinPoint(new StudentGroupAspect(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow throws whatever it receives, so this throw statement is only there to
            // satisfy the compiler.
            throw rethrow(throwable);
        }
    }

    /**
     * Handles the click itself: the exit button hides the picker through an event, and either
     * enter button confirms the group.
     */
    static final void onClickAroundBody(StudentGroupView groupView, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (R.id.exit_room == id) {
            groupView.dismissAndNotify();
        } else if (R.id.enter_room == id || R.id.enter_room_late == id) {
            // The event name tells the manual-mode enter button apart from the late-mode one.
            AgentConstant.onEventForLesson(R.id.enter_room == id ? "stu_zbj_zxfz_djjrjs" : "stu_zbj_bdfz_djjrjs");
            groupView.enterClassroom();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops all three countdowns so no queued tick updates labels or enters the classroom
        // after the view leaves the window.
        if (messageHandler != null) {
            messageHandler.removeMessages(1);
            messageHandler.removeMessages(2);
            messageHandler.removeMessages(3);
        }
    }

    /**
     * Stops the timers and posts IntValueBox(1); it does not remove the view itself.
     */
    private void dismissAndNotify() {
        if (messageHandler != null) {
            messageHandler.removeMessages(1);
            messageHandler.removeMessages(2);
            messageHandler.removeMessages(3);
        }
        // Value 1 marks an exit by the user; onGroupsReady posts 2 instead.
        EventBusHelper.postEvent(new IntValueBox(1));
    }

    /**
     * Both the countdown expiry and the enter buttons end here; the classroom state changes only
     * through the handler's later callbacks.
     */
    private void enterClassroom() {
        if (roomListener != null) {
            roomListener.confirmAllocatedGroup();
        } else {
            // Without a handler there is no way to confirm, so the toast asks the user to leave
            // and enter the class again.
            ToastUtils.showShortToast("请先退出，然后重新进入课堂");
        }
    }

    @Override
    public void onStudentsJoined(List<StudentBean> newStudents) {
        for (StudentBean student : newStudents) {
            // The seat index is reduced by one before it is used as a list index, so seat 1 maps
            // to position 0.
            placeStudent(student.getUserId(), student.getAllocatedGroupSeq(), student.getAllocatedGroupSeatIndex() - 1, student);
        }
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStudentsLeft(List<GroupStudentLeave> removedStudents) {
        // Each leave entry removes at most one student, and only from the group it names.
        for (GroupStudentLeave student : removedStudents) {
            removeStudentLeave(student);
        }
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGroupMoved(int groupSer, int seatPos) {
        // A move carries no StudentBean, so only the current user's existing entry is moved; if
        // they are in no group, nothing changes.
        placeStudent(ClassroomSession.getUserId(), groupSer, seatPos, null);

        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGroupSelected(int capacity) {
        // The new capacity is stored as well as applied, so groups that arrive later through
        // onGroupUpdated with capacity 0 inherit it.
        this.groupCapacity = capacity;
        for (LessonGroup group: groups) {
            group.setGroupStudentCapacity(capacity);
        }

        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGroupNameChanged(String name) {
        ToastUtils.showShortToast(name);
    }

    @Override
    public void onGroupUpdated(LessonGroup group) {
        // A capacity of 0 is treated as unset and replaced with the current one.
        if (group.getGroupStudentCapacity() == 0) {
            group.setGroupStudentCapacity(groupCapacity);
        }

        // Always appended, so a group whose seq is already in the list is added a second time.
        groups.add(group);
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStudentsLoaded(List<StudentBean> students) {
        for (StudentBean student : students) {
            // Marks each matching student as confirmed, or inserts them into their group.
            confirmStudent(student);
        }
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGroupsReady() {
        // The final step: all timers stop before the view is removed, so no queued tick can enter
        // the classroom again.
        if (messageHandler != null) {
            messageHandler.removeMessages(1);
            messageHandler.removeMessages(2);
            messageHandler.removeMessages(3);
        }

        // Value 2 tells listeners that grouping finished; leaveGroupView then detaches the view.
        EventBusHelper.postEvent(new IntValueBox(2));
        leaveGroupView();
    }

    @Override
    public void onGroupsCleared() {
        enterClassroom();
    }

    /**
     * Moves or inserts a student: it finds the target group by seq and removes the user's first
     * existing entry from whichever group holds it, then re-inserts that entry or the new bean.
     */
    private void placeStudent(String userId, int groupSer, int seatPos, StudentBean student) {
        StudentBean oldStudent = null;
        LessonGroup target = null;
        // The scan stops once both the target and an old entry are found; with no old entry it
        // visits every group.
        for (LessonGroup group : groups) {
            if (group != null) {
                if (groupSer == group.getSeq()) {
                    target = group;
                }
                if (group.getStudents() != null) {
                    for (StudentBean s : group.getStudents()) {
                        if (s != null && userId.equals(s.getUserId())) {
                            oldStudent = s;
                            // The break right after remove leaves the list before the for-each
                            // iterator can fail with a concurrent modification.
                            group.getStudents().remove(s);
                            break;
                        }
                    }
                }
            }

            // Checked after each group, so the target can come after the group holding the old
            // entry.
            if (oldStudent != null && target != null) {
                break;
            }
        }

        // Moving reuses the old bean unless a fresh one was given; an index outside 0 to size-1
        // appends at the end.
        if (oldStudent != null && target != null) {
            //只是移动位置
            target.getStudents().add(seatPos >= 0 && seatPos < target.getStudents().size() ? seatPos : target.getStudents().size(), student != null ? student : oldStudent);
        }

        // A new student goes in at seatPos when it is between 0 and size inclusive, otherwise at
        // the end; for a group of 3, seatPos 5 becomes index 3.
        if (student != null && oldStudent == null) {
            if (target != null) {
                if (target.getStudents() == null) {
                    target.setStudents(new ArrayList<>());
                }
                int curSize = target.getStudents().size();
                int addIndex = seatPos > curSize || seatPos < 0 ? curSize : seatPos;
                target.getStudents().add(addIndex, student);
            }
        }
    }

    /**
     * Removes the first entry with the leaving user's id from the group named by the cancelled
     * seq; a null entry is ignored.
     */
    private void removeStudentLeave(GroupStudentLeave studentLeave) {
        if (studentLeave == null) {
            return;
        }

        // The label lets one break end both loops, which also stops the iteration right after the
        // list was modified.
        groupLoop:
        for (LessonGroup group : groups) {
            if (group != null) {
                if (studentLeave.getCancelAllocatedGroupSeq() == group.getSeq()) {
                    if (group.getStudents() != null) {
                        for (StudentBean s : group.getStudents()) {
                            if (studentLeave.getUserId().equals(s.getUserId())) {
                                group.getStudents().remove(s);
                                break groupLoop;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the group by the student's group seq, not the allocated seq that placeStudent uses.
     */
    private void confirmStudent(StudentBean student) {
        if (student == null) {
            return;
        }

        for (LessonGroup group : groups) {
            if (group != null) {
                if (group.getSeq() == student.getGroupSeq()) {
                    StudentBean oldStudent = null;
                    if (group.getStudents() != null) {
                        for (StudentBean s : group.getStudents()) {
                            if (student.getUserId().equals(s.getUserId())) {
                                oldStudent = s;
                                break;
                            }
                        }
                    }

                    // An existing entry only has its status set to CONFIRM_ASSIGNED; the incoming
                    // bean is discarded in that case.
                    if (oldStudent != null) {
                        oldStudent.setOccupyStatus("CONFIRM_ASSIGNED");
                    } else {
                        if (group.getStudents() == null) {
                            group.setStudents(new ArrayList<>());
                        }
                        student.setOccupyStatus("CONFIRM_ASSIGNED");
                        // Seat index minus one, clamped the same way as in placeStudent: out of
                        // range means append, so seat 0 or an empty group gives the end of the
                        // list.
                        int addIndex = student.getAllocatedGroupSeatIndex() - 1;
                        int curSize = group.getStudents().size();
                        addIndex = addIndex > curSize || addIndex < 0 ? curSize : addIndex;
                        group.getStudents().add(addIndex, student);
                    }
                    // Only the first group with a matching seq is updated.
                    break;
                }
            }
        }
    }

    /**
     * The unchecked cast to T makes the compiler treat any Throwable as unchecked, so checked
     * exceptions from the aspect pass through onClick without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
