/*
 * Tests two CourseApi calls against the stub server after InitUtil.initEntry. The recent-lesson
 * answer comes from a store path keyed by the token, and the request must carry the token under
 * both "access_token" and "accessToken". The refund-applies call must deliver onNext on the main
 * looper. Each test polls up to 100 times, 50 ms apart, draining the main looper, until its
 * observer has recorded something.
 */
package com.norrotia.course.apiservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.mycourse.bean.response.ResponseRecentLesson;
import com.norrotia.course.salesservice.bean.RefundApplyResponse;
import com.norrotia.course.util.InitUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.Exchange;
import stub.StubServer;

/**
 * A CourseApi call goes out with the user's token and its answer comes back on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseApiTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void theRecentLessonOfTheLoggedInUserComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InitUtil.initEntry(app, true);
        // This token names the stub's answer path "shell/recentLesson/token-1" and must appear in
        // the request.
        PellemexDaoAppLib.instance().setAccessToken("token-1");
        JsonObject lesson = new JsonObject();
        // The value is a millisecond long, so the assert shows it survives parsing as a long.
        lesson.addProperty("startTime", 1700000000000L);
        StubServer.start().store.put("shell/recentLesson/token-1", lesson);

        AtomicReference<ResponseRecentLesson> answer = new AtomicReference<>();
        // Only onNext records anything; an error leaves the reference null, so the loop runs its
        // full 5 s and the test fails at the assert.
        CourseApi.getRecentLessons(app, new DisposableObserver<ResponseRecentLesson>() {
            @Override
            public void onNext(ResponseRecentLesson response) {
                answer.set(response);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        // Each round drains the main looper and then sleeps 50 ms, for up to 100 rounds (5 s),
        // until onNext has run.
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(1700000000000L, (long) answer.get().getData().getStartTime());
        // Reads the first request logged at the getBubble path.
        Exchange sent = StubServer.start().received("/bc-mt/courseLesson/getBubble").get(0);
        assertEquals("token-1", sent.param("access_token"));
        assertEquals("token-1", sent.param("accessToken"));
    }

    @Test
    public void theRefundReasonsComeBackOnTheMainThread() throws Exception {
        InitUtil.initEntry(RuntimeEnvironment.getApplication(), true);
        AtomicReference<Boolean> onMain = new AtomicReference<>();
        CourseApi.queryRefundApplies(new DisposableObserver<PelleMexBaseResponseBean<List<RefundApplyResponse>>>() {
            @Override
            public void onNext(PelleMexBaseResponseBean<List<RefundApplyResponse>> response) {
                // Compares the current thread's looper with the main one, so an onNext on any
                // other thread stores false.
                onMain.set(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        for (int i = 0; i < 100 && onMain.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // The assert requires Boolean.TRUE: a call that never answers leaves null, and one
        // answered off the main thread leaves false.
        assertEquals(Boolean.TRUE, onMain.get());
    }
}
