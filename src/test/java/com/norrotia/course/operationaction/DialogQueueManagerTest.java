/*
 * Checks the dialog queue through the app's EventBus. The test object subscribes to
 * DialogDisplayEvent and DialogRequest and records their names in order, so each test can read
 * what the queue showed and what was asked of it. The singleton manager is released before and
 * after each test, so no slot or waiting dialog carries over. The tests cover show order with the
 * priority slot, the operation ad's frequency, closing the operation dialog, and the answer result
 * dialog closing itself while its host is stopped.
 */
package com.norrotia.course.operationaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.norrotia.course.R;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.course.payment.PurchaseTestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DialogQueueManagerTest {
    /**
     * Names from DialogDisplayEvent in arrival order, compared whole with List.of(...).
     */
    private final List<String> shown = new ArrayList<>();
    /**
     * Names of every DialogRequest posted on the bus; the ad test clears it each round.
     */
    private final List<String> requested = new ArrayList<>();

    @Subscribe
    public void onShow(DialogDisplayEvent event) {
        shown.add(event.getName());
    }

    @Subscribe
    public void onRequest(DialogRequest request) {
        requested.add(request.getName());
    }

    @Before
    public void register() {
        // the app posts on EventBusHelper's bus; a manager left by an earlier test keeps its slots
        DialogQueueManager.getInstance().release();
        EventBusHelper.registerIfNotRegistered(this);
    }

    @After
    public void release() {
        EventBusHelper.unregisterIfRegistered(this);
        DialogQueueManager.getInstance().release();
    }

    @Test
    public void dialogsShowOneAtATimeAndAPrioritySlotWaitsForItsDialog() {
        DialogQueueManager queue = DialogQueueManager.getInstance();
        // B is set as the second request before anything is posted. A, posted alone, shows
        // nothing; B then shows, and C queues. Dismissing B shows A, and dismissing A shows C,
        // giving B, A, C.
        queue.setSecondRequest(new DialogRequest("B", null));
        EventBusHelper.postEvent(new DialogRequest("A", null));
        assertEquals(0, shown.size());
        EventBusHelper.postEvent(new DialogRequest("B", null));
        EventBusHelper.postEvent(new DialogRequest("C", null));
        assertEquals(List.of("B"), shown);
        EventBusHelper.postEvent(new DismissDialogEvent("B"));
        assertEquals(List.of("B", "A"), shown);
        EventBusHelper.postEvent(new DismissDialogEvent("A"));
        assertEquals(List.of("B", "A", "C"), shown);
    }

    @Test
    public void theOperationAdShowsAsOftenAsADayAllows() throws Exception {
        StubServer server = PurchaseTestSupport.start("ad-token");
        // frequencyNum 2 with frequencyType 1 lets the ad show twice. Over three rounds the
        // operation dialog is requested for i = 0 and 1 only, while the message switcher is
        // requested every round.
        server.store.put("shell/ad/15", JsonParser.parseString("{\"frequencyType\":1,\"frequencyNum\":2,"
                + "\"forwardUrl\":\"https://m.course-app.example/a\",\"forwardType\":2}"));
        for (int i = 0; i < 3; i++) {
            requested.clear();
            OperationAdManager.requestOperationAd();
            // The message switcher request comes every round, so waiting for it marks the end of
            // one ad round.
            PurchaseTestSupport.await(() -> requested.contains(MessageSwitcherDialogFragment.fragmentTag));
            assertEquals(i < 2, requested.contains(OperatingActivitiesDialogFragment.fragmentTag));
        }
        assertEquals("https://m.course-app.example/a", OperationAdManager.getSkipUrl());
    }

    @Test
    public void closingTheOperationDialogLetsTheQueueShowTheNext() throws Exception {
        PurchaseTestSupport.start("ad-token");
        DialogQueueManager.getInstance();
        EventBusHelper.postEvent(new DialogRequest(OperatingActivitiesDialogFragment.fragmentTag, null));
        EventBusHelper.postEvent(new DialogRequest(MessageSwitcherDialogFragment.fragmentTag, null));
        // Only the operation dialog shows; the message switcher waits until the operation dialog
        // is closed through its close button below.
        assertEquals(List.of(OperatingActivitiesDialogFragment.fragmentTag), shown);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OperatingActivitiesDialogFragment.showDialog(host, null);
        DialogFragment[] dialog = new DialogFragment[1];
        PurchaseTestSupport.await(() -> (dialog[0] = (DialogFragment) host.getSupportFragmentManager()
                .findFragmentByTag(OperatingActivitiesDialogFragment.fragmentTag)) != null && dialog[0].getView() != null);
        PurchaseTestSupport.click(dialog[0].getView().findViewById(R.id.dialog_close_btn));
        assertEquals(List.of(OperatingActivitiesDialogFragment.fragmentTag, MessageSwitcherDialogFragment.fragmentTag), shown);
    }

    @Test
    public void theAnswerResultClosesItselfWhenTheAppIsLeftBeforeItsCountdownEnds() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        AnswerResultFragmentDialog dialog = new AnswerResultFragmentDialog.Builder(host.get()).withCorrect(true).withContent("回答正确").build();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
        // the user leaves the app within the three seconds, and its state is saved
        host.pause().stop().saveInstanceState(new Bundle());
        // Idling four seconds lets the dialog's countdown end while the host is stopped with its
        // state saved; after start and resume, no fragment with the dialog's tag may remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        host.start().resume();
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag(AnswerResultFragmentDialog.fragmentTag));
    }
}
