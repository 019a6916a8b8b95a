/*
 * Drives the homework list screen against a stub server. Each test stores lesson rows under the
 * key the screen loads, builds the activity, and waits for the adapter to fill. It then checks the
 * items, the requests sent, or the screens that a click starts. open must run before item, because
 * it sets the list field that item lays out. When each day has one lesson, the positions go
 * header, lesson, header, lesson.
 */
package com.norrotia.course.homework.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;
import com.norrotia.course.homework.submit.HomeworkResultPreviewActivity;
import com.norrotia.course.homework.submit.SelectPictureActivity;
import com.norrotia.course.homework.submit.SelectPictureActivityTest;
import com.norrotia.course.homework.submit.SubmitTestSupport;
import com.norrotia.course.homework.webview.DoHomeworkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** The homework list shows the unfinished homework of the user, grouped under date headers that follow the lessons' dates. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkListActivityTest {

    /**
     * Builds one lesson as JSON text in class 101 and subject 2, named 第 plus the id plus 讲.
     * online becomes onLineWorkStatus, where these tests use 1 for unfinished and 2 for done, and
     * isNew becomes newWork.
     */
    private static String row(int lessonId, String time, int online, boolean isNew) {
        return "{\"classId\":101,\"lessonId\":" + lessonId + ",\"lessonName\":\"第" + lessonId + "讲\",\"subject\":\"数学\","
                + "\"subjectId\":2,\"time\":\"" + time + "\",\"weekDay\":\"周一\",\"onLineWorkStatus\":" + online
                + ",\"newWork\":" + isNew + ",\"prodId\":\"P101\",\"version\":\"1\"}";
    }

    /**
     * Recycler view of the screen opened last. item reads it, and the offline test points it at a
     * second screen.
     */
    private RecyclerView list;

    /**
     * Stores the rows under homework/lessons before the screen is built, so the first load already
     * sees them. It returns once the adapter holds at least one item.
     */
    private HomeworkListAdapter open(String rows) throws Exception {
        StubServer server = HomeTestSupport.start("hw-token");
        server.store.put("homework/lessons", JsonParser.parseString(rows));
        HomeworkListActivity activity = Robolectric.buildActivity(HomeworkListActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view);
        // The adapter may be set before data arrives, so the wait checks both that it exists and
        // that it holds items.
        HomeTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return (HomeworkListAdapter) list.getAdapter();
    }

    private View item(int position) {
        // Measures the list 1080 pixels wide and up to 4000 tall, then lays it out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // View holders exist only for laid-out positions. Without the layout above,
        // findViewHolderForAdapterPosition returns null and itemView throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void unfinishedHomeworkIsListedUnderItsDate() throws Exception {
        HomeworkListAdapter adapter = open("[" + row(1, "今天", 1, false) + "," + row(2, "昨天", 2, false) + "]");

        // Two rows give only two items, the header and lesson 1, because the row with status 2 is
        // left out.
        assertEquals(2, adapter.getItemCount());
        assertEquals(HomeworkListAdapter.TYPE_HEADER, adapter.getItemViewType(0));
        assertEquals("第1讲", adapter.items.get(1).getLessonName());
        // The list request asks only for unfinished homework by sending isFinish as 0.
        assertEquals("0", StubServer.start().received("workCenter/getWorkLessonList").get(0).param("isFinish"));
    }

    @Test
    public void aRefreshAfterTheLastHomeworkIsDoneShowsNoneLeft() throws Exception {
        HomeworkListAdapter adapter = open("[" + row(1, "今天", 1, false) + "]");
        // Lesson 1 is stored as done before the pull to refresh, so the reload must drop it.
        StubServer.start().store.put("homework/lessons", JsonParser.parseString("[" + row(1, "今天", 2, false) + "]"));
        SmartRefreshLayout refresh = ((Activity) list.getContext()).findViewById(R.id.smart_refresh_layout);
        refresh.autoRefresh();

        // With no unfinished lesson left, the adapter empties and the message view shows the
        // no-homework text.
        HomeTestSupport.await(() -> adapter.getItemCount() == 0);
        TextView empty = ((Activity) list.getContext()).findViewById(R.id.tv_msg);
        assertEquals("没有未完成随堂巩固", empty.getText().toString());
    }

    @Test
    public void theDayLabelsFollowTheStoredLessonDates() throws Exception {
        long day = 86_400_000L;
        // Each row's time and weekDay keys are replaced by startTime in milliseconds: now for
        // lesson 1 and one day earlier for lesson 2. The screen must therefore derive both labels
        // itself.
        HomeworkListAdapter adapter = open("[" + row(1, "", 1, false).replace("\"time\":\"\",\"weekDay\":\"周一\"", "\"startTime\":" + System.currentTimeMillis())
                + "," + row(2, "", 1, false).replace("\"time\":\"\",\"weekDay\":\"周一\"", "\"startTime\":" + (System.currentTimeMillis() - day)) + "]");

        // Items 0 and 2 are the headers of the two days, and each holds its derived label.
        assertEquals("今天", adapter.items.get(0).getTime());
        assertEquals("昨天", adapter.items.get(2).getTime());
        String[] week = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        // getValue runs from 1 for Monday to 7 for Sunday, so subtracting 1 indexes the array. For
        // example, a Wednesday gives 3, then index 2, which is 周三.
        assertEquals(week[java.time.LocalDate.now().getDayOfWeek().getValue() - 1], adapter.items.get(0).getWeekDay());
        assertEquals(week[java.time.LocalDate.now().minusDays(1).getDayOfWeek().getValue() - 1], adapter.items.get(2).getWeekDay());
    }

    @Test
    public void openingARowClearsTheNewMarkOfThatRow() throws Exception {
        HomeworkListAdapter adapter = open("[" + row(1, "今天", 1, true) + "," + row(2, "昨天", 1, true) + "]");
        // Position 3 is lesson 2, which sits behind yesterday's header, so the click opens the
        // second lesson.
        item(3).performClick();

        assertFalse(adapter.items.get(3).hasNewLabel());
        // Lesson 1 at position 1 was not opened and keeps its new mark.
        assertTrue(adapter.items.get(1).hasNewLabel());
    }

    @Test
    public void offlineHomeworkHandedInFromTheListOpensItsResultFromTheList() throws Exception {
        // The row text ends in its only closing brace, so replace appends hasOffLine and
        // offWorkStatus 0 to the object.
        String row = row(1001, "今天", 1, false).replace("}", ",\"hasOffLine\":true,\"offWorkStatus\":0}");
        open("[" + row + "]");
        item(1).findViewById(R.id.homework_offline).performClick();
        Intent pick = HomeTestSupport.nextStarted();
        assertEquals(SelectPictureActivity.class.getName(), pick.getComponent().getClassName());
        SelectPictureActivityTest.pickInto(pick, SubmitTestSupport.picture(40, 20).getPath());
        // The hand-in runs asynchronously; the wait ends once the upload request reaches the stub.
        HomeTestSupport.await(() -> !StubServer.start().received("ukeHworkUpload/files").isEmpty());

        // A fresh screen loads the list again. The row must now show the handed-in state and open
        // the result page instead of the picker.
        HomeworkListActivity again = Robolectric.buildActivity(HomeworkListActivity.class).setup().get();
        list = again.findViewById(R.id.recycler_view);
        HomeTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        TextView state = item(1).findViewById(R.id.homework_offline_description);
        assertEquals("待批改", state.getText().toString());
        item(1).findViewById(R.id.homework_offline).performClick();
        Intent result = HomeTestSupport.nextStarted();
        assertEquals(HomeworkResultPreviewActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1001, result.getIntExtra("lessonId", 0));
    }

    @Test
    public void onlineHomeworkOfABoughtLessonOpensTheHomeworkPage() throws Exception {
        open("[" + row(1001, "今天", 1, false) + "]");
        // A row with online status 1 opens the homework page, carrying its lesson id.
        item(1).findViewById(R.id.homework_online).performClick();

        Intent next = HomeTestSupport.nextStarted();
        assertEquals(DoHomeworkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001, next.getIntExtra("lessonId", 0));
    }
}
