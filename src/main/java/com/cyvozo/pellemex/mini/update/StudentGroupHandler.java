/*
 * Handles the socket side of choosing a student group. Requests go out through sendEvent or
 * sendMessageOnEvent. Incoming events are sorted by name in logEvent and passed to dispatch
 * methods, which parse the JSON with Gson TypeTokens. Each result is posted to the main thread and
 * delivered to the single callback that showGroupView installs. The callback is read when the
 * posted runnable runs, so events arriving before showGroupView, or after detachCallback, are
 * dropped.
 */
package com.cyvozo.pellemex.mini.update;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.cyvozo.pellemex.mini.bean.ClassGroupBean;
import com.cyvozo.pellemex.mini.bean.Data;
import com.cyvozo.pellemex.mini.bean.GroupStudentLeave;
import com.cyvozo.pellemex.mini.bean.LessonGroup;
import com.cyvozo.pellemex.mini.bean.SelectSeatBean;
import com.cyvozo.pellemex.mini.bean.StudentBean;
import com.cyvozo.pellemex.mini.listener.StudentGroupListener;
import com.cyvozo.pellemex.mini.presenter.BasePresenter2;
import com.cyvozo.pellemex.mini.presenter.SocketCallback2;
import com.cyvozo.pellemex.mini.view.StudentGroupView;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.MainThreadUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentGroupHandler extends BasePresenter2 {
    /**
     * The one receiver of all group events. It is null until showGroupView and again after
     * detachCallback, and it is checked for null inside each main-thread runnable.
     */
    private StudentGroupListener callback;

    public void detachCallback() {
        callback = null;
    }

    public void confirmAllocatedGroup() {
        sendEvent("confirm_allocated_group", new SocketCallback2() {
            @Override
            public void onMessage(String data) {
                // Parsing runs on the thread that calls onMessage. Only the listener call moves to
                // the main thread.
                Data<Object> response = JsonUtils.fromJsonWithType(data, new TypeToken<Data<Object>>() {
                });
                MainThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a parsed, successful reply reaches onGroupsReady. A failure or a
                        // parse result of null gives no signal.
                        if (response != null && response.isSuccess()) {
                            if (callback != null) {
                                callback.onGroupsReady();
                            }
                        }
                    }
                });
            }
        });
    }

    public void chooseGroup(int allocatedGroupSeq) {
        JSONObject jsonObject = new JSONObject();
        // If put fails, the exception is only printed, and the message is still sent without
        // allocatedGroupSeq.
        try {
            jsonObject.put("allocatedGroupSeq", allocatedGroupSeq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessageOnEvent("choose_allocated_group", jsonObject,
                new SocketCallback2() {
                    @Override
                    public void onMessage(String data) {
                        Data<SelectSeatBean> data2 = JsonUtils.fromJsonWithType(data, new TypeToken<Data<SelectSeatBean>>() {
                        });
                        MainThreadUtils2.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // A reply that carries data counts as a move, whatever isSuccess
                                // says. Without data, only a reply marked as failed is reported. A
                                // successful reply with no data does nothing.
                                if (data2 != null && data2.getData() != null) {
                                    // 通知小组位置移动
                                    if (callback != null) {
                                        // The seat index from the server is decreased by one
                                        // before use. For example, a seat index of 3 is passed on
                                        // as 2.
                                        callback.onGroupMoved(allocatedGroupSeq, data2.getData().getAllocatedGroupSeatIndex() - 1);
                                    }
                                } else if (data2 != null && !data2.isSuccess()) {
                                    // 选择失败，传回错误描述
                                    if (callback != null) {
                                        // The error description goes out through
                                        // onGroupNameChanged.
                                        callback.onGroupNameChanged(data2.getDesc());
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Each call replaces the listener, so an earlier group view stops getting events. Index 1
     * needs rootViews to hold at least one child already, or addView throws.
     */
    public void showGroupView(ViewGroup rootViews, ClassGroupBean classGroupBean) {
        // With a null root or context, nothing is added and the previous callback stays in place.
        if (rootViews != null && rootViews.getContext() != null) {
            StudentGroupView studentGroupView = new StudentGroupView(rootViews.getContext());
            callback = studentGroupView;
            studentGroupView.showClassGroups(classGroupBean);
            rootViews.addView(studentGroupView, 1, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void logEvent(String socketEvent, String data) {
        if ("choose_allocated_group".equals(socketEvent)) {
            // Choose events reach onStudentsJoined and join events reach onStudentsLoaded, through
            // different dispatch methods.
            dispatchChosenUsers(data, true);
        } else if ("join_user_group".equals(socketEvent)) {
            dispatchJoinedUsers(data, true);
        } else if ("add_allocated_group".equals(socketEvent)) {
            dispatchAddedGroup(data);
        } else if ("update_group_config".equals(socketEvent)) {
            dispatchSeatCapacity(data);
        } else if ("close_manual_choose_group".equals(socketEvent)) {
            dispatchClosedGroup(data);
        } else if ("cancel_allocated_group".equals(socketEvent)) {
            dispatchCancelledUsers(data, true);
        } else if ("cancel_allocated_group_chunk".equals(socketEvent)) {
            dispatchCancelledUsers(data, false);
        } else if ("join_user_group_chunk".equals(socketEvent)) {
            dispatchJoinedUsers(data, false);
        } else if ("choose_allocated_group_chunk".equals(socketEvent)) {
            dispatchChosenUsers(data, false);
        }
    }

    private void dispatchAddedGroup(String data) {
        LessonGroup group = JsonUtils.fromJsonWithType(data, new TypeToken<LessonGroup>() {
        });
        // A payload that cannot be parsed is dropped before anything is posted.
        if (group == null) {
            return;
        }
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onGroupUpdated(group);
                }
            }
        });
    }

    private void dispatchSeatCapacity(String data) {
        SelectSeatBean seatBean = JsonUtils.fromJsonWithType(data, new TypeToken<SelectSeatBean>() {
        });
        if (seatBean == null) {
            return;
        }
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Only the group capacity in the parsed bean is passed on.
                    callback.onGroupSelected(seatBean.getGroupStudentCapacity());
                }
            }
        });
    }

    private void dispatchClosedGroup(String data) {
        // The payload is not read; any close event clears the groups.
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onGroupsCleared();
                }
            }
        });
    }

    /**
     * When the flag is true, a single object is wrapped in a one-item list, so both forms reach
     * onStudentsJoined the same way. A null result or an empty array such as "[]" is dropped.
     */
    private void dispatchChosenUsers(String data, boolean b) {
        List<StudentBean> dataList = null;
        if (b) {
            dataList = new ArrayList<>();
            StudentBean bean = JsonUtils.fromJsonWithType(data, new TypeToken<StudentBean>() {
            });
            if (bean != null) {
                dataList.add(bean);
            }
        } else {
            dataList = JsonUtils.fromJsonWithType(data,
                    new TypeToken<List<StudentBean>>() {
                    });
        }
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        // dataList is assigned more than once, so a final copy is needed for the anonymous
        // Runnable to capture it.
        final List<StudentBean> sList = dataList;
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStudentsJoined(sList);
                }
            }
        });
    }

    /**
     * Follows the dispatchChosenUsers pattern but reports to onStudentsLoaded. Its first parameter
     * holds the JSON payload, not an event name.
     */
    private void dispatchJoinedUsers(String socketEvent, boolean b) {
        List<StudentBean> dataList = null;
        if (b) {
            dataList = new ArrayList<>();
            StudentBean bean = JsonUtils.fromJsonWithType(socketEvent, new TypeToken<StudentBean>() {
            });
            if (bean != null) {
                dataList.add(bean);
            }
        } else {
            dataList = JsonUtils.fromJsonWithType(socketEvent,
                    new TypeToken<List<StudentBean>>() {
                    });
        }
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        final List<StudentBean> sList = dataList;
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStudentsLoaded(sList);
                }
            }
        });
    }

    /**
     * Follows the same single-or-array pattern for GroupStudentLeave records, which are reported
     * through onStudentsLeft.
     */
    private void dispatchCancelledUsers(String data, boolean b) {
        List<GroupStudentLeave> dataList = null;
        if (b) {
            dataList = new ArrayList<>();
            GroupStudentLeave bean = JsonUtils.fromJsonWithType(data, new TypeToken<GroupStudentLeave>() {
            });
            if (bean != null) {
                dataList.add(bean);
            }
        } else {
            dataList = JsonUtils.fromJsonWithType(data,
                    new TypeToken<List<GroupStudentLeave>>() {
                    });
        }
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        final List<GroupStudentLeave> sList = dataList;
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStudentsLeft(sList);
                }
            }
        });
    }

    @Override
    public String getTag() {
        return "STUDENT_GROUP_SOCKET";
    }
}
