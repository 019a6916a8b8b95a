/*
 * Runs a live lesson screen in LessonRoom against StubServer, with a separate room id per test,
 * and pushes teacher events through ClassroomHandler.send as socket messages. Each test waits for
 * isInLessonStarted, sends an event, then polls for one of several outcomes: views, fragments by
 * tag, messages logged under classroom/socket/sent, or income entries under integral/income/1001
 * read through LessonRoom.stored. Coin balances come from RedPacketViewTest.coins(). Every test
 * leaves its room in finally.
 */
package com.cyvozo.pellemex.mini.view;

import static com.cyvozo.pellemex.mini.LessonRoom.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.pellemex.mini.LessonRoom;
import com.cyvozo.pellemex.mini.LessonStatusManager;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.playback.AppStart;
import com.google.gson.JsonArray;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.StubServer;
import stub.handlers.ClassroomHandler;

/**
 * The classroom screen of a live lesson: title, teacher video, chat column, a vote, a sign-in, a question card and its
 * result, and a praise the teacher starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomViewTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void showsTheLessonAndSendsTheVote() throws Exception {
        LessonRoom room = new LessonRoom("301");
        try {
            waitUntil(() -> LessonStatusManager.getInstance().isInLessonStarted());
            ClassroomView view = room.classroom();
            assertEquals("数学直播课", ((TextView) view.findViewById(R.id.tv_lesson_title)).getText().toString());
            assertNotNull(view.findViewById(R.id.teacher_platform));
            assertNotNull(view.findViewById(R.id.room_chat_view));

            ClassroomHandler.send("301", "start_vote", "{\"seq\":5}");
            ViewGroup vote = view.findViewById(R.id.vote);
            waitUntil(() -> vote.getVisibility() == View.VISIBLE);
            // The vote container's first child is the first choice; clicking it must send a vote
            // message over the socket.
            vote.getChildAt(0).performClick();
            waitUntil(() -> room.sent("classroom/socket/sent", "vote"));
        } finally {
            room.leave();
        }
    }

    @Test
    public void signsInWhenTheTeacherStartsTheSignIn() throws Exception {
        LessonRoom room = new LessonRoom("302");
        try {
            waitUntil(() -> LessonStatusManager.getInstance().isInLessonStarted());
            // signed within the minute: on time, with the on-time coins
            ClassroomHandler.send("302", "start_sign_on", "{\"onTimeSeconds\":60,\"onTimeCoin\":3,\"lateCoin\":2}");
            // The balance is read before the tap, so the later check measures only this sign-in's
            // gain of 3 on-time coins.
            int before = RedPacketViewTest.coins();
            FragmentManager fragments = room.activity().getSupportFragmentManager();
            AppStart.waitUntil(() -> fragments.findFragmentByTag("SignInDialog") != null);
            // The dialog is a fragment found by the SignInDialog tag, and its view holds the
            // sign-in button and the tip.
            View dialog = fragments.findFragmentByTag("SignInDialog").getView();
            dialog.findViewById(R.id.sign_in).performClick();
            waitUntil(() -> room.sent("classroom/socket/sent", "sign_on"));
            // the stand-in's answer shows with its coins, and the dialog closes
            TextView tip = dialog.findViewById(R.id.tip);
            // The tip shows the 3 on-time coins from start_sign_on because the sign-in happened
            // inside its 60 s window.
            waitUntil(() -> tip.getText().toString().equals("签到成功+3彩虹币"));
            waitUntil(() -> RedPacketViewTest.coins() == before + 3);
            JsonArray income = LessonRoom.stored("integral/income/1001");
            // The newest income entry, the last one in the array, must belong to this sign-in.
            assertEquals("课堂签到", income.get(income.size() - 1).getAsJsonObject().get("description").getAsString());
            AppStart.waitUntil(() -> fragments.findFragmentByTag("SignInDialog") == null);
        } finally {
            room.leave();
        }
    }

    @Test
    public void theQuestionsEndSubmitsTheCardAndShowsItsResult() throws Exception {
        LessonRoom room = new LessonRoom("311");
        try {
            waitUntil(() -> LessonStatusManager.getInstance().isInLessonStarted());
            ClassroomView view = room.classroom();
            // seq is sent as a string here. The message carries one single-choice question with
            // options A, B and C, right answer B, and an award of 3 coins.
            ClassroomHandler.send("311", "start_question", "{\"seq\":\"12\",\"category\":\"SINGLE\",\"questionInfos\":"
                    + "[{\"type\":\"SINGLE_CHOICE_QUESTION\",\"options\":[\"A\",\"B\",\"C\"],\"normOptions\":[\"B\"],\"awardCoin\":3}]}");
            RecyclerView options = view.findViewById(R.id.rv_options_simple);
            waitUntil(() -> options.getChildCount() == 3);
            // Child 1 is option B. Unlike the praise test, nothing is submitted by hand here.
            options.getChildAt(1).findViewById(R.id.tv_question_number).performClick();
            // the teacher ends the question: the card sends B, which the stand-in finds right, with its coins
            ClassroomHandler.send("311", "end_question", "{\"seq\":\"12\"}");
            FragmentManager fragments = room.activity().getSupportFragmentManager();
            // The wait covers the view as well as the fragment, since getView() returns null until
            // the dialog's view is created and the assertions read from it.
            AppStart.waitUntil(() -> fragments.findFragmentByTag("AnswerFeedbackDialog") != null
                    && fragments.findFragmentByTag("AnswerFeedbackDialog").getView() != null);
            View feedback = fragments.findFragmentByTag("AnswerFeedbackDialog").getView();
            // The coin count shows the question's awardCoin of 3 with a plus sign.
            assertEquals("+3", ((TextView) feedback.findViewById(R.id.tv_coin_count)).getText().toString());
            assertEquals(View.VISIBLE, feedback.findViewById(R.id.tv_result_message).getVisibility());
            JsonArray income = LessonRoom.stored("integral/income/1001");
            assertEquals("课堂答题", income.get(income.size() - 1).getAsJsonObject().get("description").getAsString());
            ClickerMultipleOptView card = LessonRoom.find(view, ClickerMultipleOptView.class);
            // The question card hides once it has been submitted.
            AppStart.waitUntil(() -> card.getVisibility() == View.GONE);
            // the result shows with the animation's first frame and closes after its 3 s countdown
            AppStart.waitUntil(() -> fragments.findFragmentByTag("AnswerFeedbackDialog") == null);
        } finally {
            room.leave();
        }
    }

    @Test
    public void answersTheQuestionCardAndShowsThePraise() throws Exception {
        LessonRoom room = new LessonRoom("310");
        try {
            waitUntil(() -> LessonStatusManager.getInstance().isInLessonStarted());
            ClassroomView view = room.classroom();
            ClassroomHandler.send("310", "start_question", "{\"seq\":\"9\",\"category\":\"SINGLE\",\"questionInfos\":"
                    + "[{\"type\":\"SINGLE_CHOICE_QUESTION\",\"options\":[\"A\",\"B\",\"C\"],\"normOptions\":[\"B\"]}]}");
            RecyclerView options = view.findViewById(R.id.rv_options_simple);
            waitUntil(() -> options.getChildCount() == 3);
            options.getChildAt(1).findViewById(R.id.tv_question_number).performClick();
            // Here the answer is submitted by hand, which must send submit_question over the
            // socket.
            view.findViewById(R.id.iv_submit_simple).performClick();
            waitUntil(() -> room.sent("classroom/socket/sent", "submit_question"));

            // The payload is an array naming user 1001, the same id as the income records in these
            // tests.
            ClassroomHandler.send("310", "praise", "[{\"userId\":\"1001\",\"name\":\"小明\",\"praiseType\":\"1\"}]");
            View praise = view.findViewById(R.id.praise_layout);
            waitUntil(() -> praise.getVisibility() == View.VISIBLE);
        } finally {
            room.leave();
        }
    }

    @Test
    public void theClassEndsExerciseOpensTheTeachersHomework() throws Exception {
        LessonRoom room = new LessonRoom("312");
        try {
            waitUntil(() -> LessonStatusManager.getInstance().isInLessonStarted());
            // ClassRoomEndView is built directly on the room activity; its exercise button starts
            // an activity, which is read back from the activity shadow.
            new ClassRoomEndView(room.activity()).findViewById(R.id.go_to_exercise).performClick();
            waitUntil(() -> shadowOf(room.activity()).peekNextStartedActivity() != null);
            Intent homework = shadowOf(room.activity()).getNextStartedActivity();
            // the stand-in's teacher of the lesson
            assertEquals(9001L, homework.getLongExtra("teaUserId", 0));
        } finally {
            room.leave();
        }
    }

    @Test
    public void aTimerStartedWhileTheLastOneRingsKeepsCounting() throws Exception {
        LessonRoom room = new LessonRoom("313");
        try {
            waitUntil(() -> LessonStatusManager.getInstance().isInLessonStarted());
            CountDownTimerLayout timer = LessonRoom.find(room.classroom(), CountDownTimerLayout.class);
            // timer_complete makes the timer create its SoundPool. The field is private and read
            // by name, so renaming soundPool breaks this test.
            ClassroomHandler.send("313", "timer_complete", "{}");
            waitUntil(() -> ReflectionHelpers.getField(timer, "soundPool") != null);
            // the device has loaded the ring, which plays; the teacher starts a new minute at once
            shadowOf((SoundPool) ReflectionHelpers.getField(timer, "soundPool")).notifyResourceLoaded(R.raw.timer_alert_ring, true);
            ClassroomHandler.send("313", "timer_begin", "{\"remainTime\":60}");
            TextView text = timer.findViewById(R.id.timer_tv_entry);
            // Waits until the new count has replaced 00:00.
            waitUntil(() -> !text.getText().toString().equals("00:00"));
            // past the ring's 3 s the new minute still counts down
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(View.VISIBLE, timer.getVisibility());
            // After 4 s of looper time the 60 s count must match 00:5x, meaning 50 to 59 s left,
            // and the timer must still be visible.
            assertTrue(text.getText().toString().matches("00:5\\d"));
        } finally {
            room.leave();
        }
    }

    @Test
    public void aPraiseOfTwoStudentsReportsTheirNamesOnce() throws Exception {
        LessonRoom room = new LessonRoom("314");
        try {
            waitUntil(() -> LessonStatusManager.getInstance().isInLessonStarted());
            PraiseAnimationLayout praise = room.classroom().findViewById(R.id.praise_layout);
            List<List<String>> ended = new ArrayList<>();
            // Each callback adds its name list. The assertion expects exactly one list, so a
            // second callback for the same praise fails the test.
            praise.setPraiseCallback(ended::add);
            List<PraiseAnimationLayout.PraiseItem> items = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                PraiseAnimationLayout.PraiseItem item = new PraiseAnimationLayout.PraiseItem();
                item.setIndex(i);
                // The two items are named "2000" and "2001" for indexes 0 and 1.
                item.setName("200" + i);
                items.add(item);
            }
            // a player's run that ends, after which the two students' pictures fly out
            ((SVGAImageView) praise.findViewById(R.id.praise_svga)).setLoops(1);
            // setLoops(1) makes the player run once, so it ends and the completion path runs.
            praise.showPraise(false, false, items, 1);
            AppStart.waitUntil(() -> !ended.isEmpty());
            // Idling one more second after the first callback leaves time for any duplicate
            // callback to arrive before the assertion.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(Arrays.asList(Arrays.asList("2000", "2001")), ended);
        } finally {
            room.leave();
        }
    }
}
