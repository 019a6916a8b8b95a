/*
 * Drives the whiteboard screen under Robolectric: each test logs in, starts the activity from its
 * intent and reaches the DataDiapatch through the activity's provider. Local drawing is fed as
 * real touch events dispatched at the board's position in the window. Remote drawing is fed as
 * protobuf messages into PBAnalyesManager through toBean or pageToListBean. Results are read back
 * from the history manager's map for the current page, keyed by action id. The main looper is
 * idled before checks that need posted work to have run.
 */
package com.dorlario.whiteboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dorlario.analyes.DataDiapatch;
import com.dorlario.analyes.analyes.PBAnalyesManager;
import com.dorlario.analyes.deal.BaseDataDealManager;
import com.dorlario.analyes.history.BaseHistoryManager;
import com.dorlario.analyes.whiteboard.WhiteBoardEventBean;
import com.dorlario.analyes.whiteboard.bean.WhiteBoardPBEditBean;
import com.dorlario.sync.pb.WhiteBoardMessagesPb;
import com.dorlario.whiteboard.ControlView;
import com.norrotia.course.login.LoginTestSupport;

import java.util.LinkedHashSet;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WhiteBoardActivityTest {

    /** A touch on the screen at (x, y) of the board, which reaches the board where it is laid out. */
    private static void touch(ControlView board, int action, float x, float y) {
        // The board may not sit at the window's origin, so its offset is added to the local (x,
        // y). Dispatching to the root view sends the event down the view tree the way a real touch
        // travels.
        int[] at = new int[2];
        board.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0);
        board.getRootView().dispatchTouchEvent(event);
        // The event came from the MotionEvent pool and is no longer needed once dispatched, so it
        // goes back to the pool.
        event.recycle();
    }

    private static WhiteBoardMessagesPb.Point point(float x, float y) {
        return WhiteBoardMessagesPb.Point.newBuilder().setPointX(x).setPointY(y).build();
    }

    /** The main board's strokes of the current page, by action id. */
    private static Map<Double, LinkedHashSet<WhiteBoardEventBean>> strokes(DataDiapatch dispatch) {
        // The history is looked up again on each call, so every assertion sees the current page as
        // it stands at that moment.
        BaseHistoryManager history = dispatch.getHistoryManager(3001);
        return history.getWhiteBoardHistory(dispatch.getDealManager().getNowPage(3001, null));
    }

    @Test
    public void drawnStrokeIsKeptAndARemoteShapeIsReplayedThenUndone() throws Exception {
        // The activity needs a logged-in user before it can be built.
        LoginTestSupport.loggedIn("13800000058", 58);
        // Setting the package makes the implicit action resolve inside the app under test.
        Intent intent = new Intent("intent_action_white_board").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        WhiteBoardActivity activity = Robolectric.buildActivity(WhiteBoardActivity.class, intent).setup().get();
        // Runs the work that start-up posted to the main looper, so the board is laid out and its
        // size is known before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        DataDiapatch dispatch = activity.getProvider().getDispatch();

        // The course's slides are wide (ratio 3.3), so the main board is 9/16 as high as it is wide.
        ControlView board = activity.getMainControlView();
        // Integer arithmetic truncates. For example, a width of 320 gives 320 * 9 / 16 = 2880 / 16
        // = 180, which must equal the height exactly.
        assertEquals(board.viewWidth * 9 / 16, board.viewHeight);

        // A pen stroke drawn on the main board is kept in the page's history as one brush action.
        touch(board, MotionEvent.ACTION_DOWN, 20, 20);
        touch(board, MotionEvent.ACTION_MOVE, 60, 50);
        touch(board, MotionEvent.ACTION_MOVE, 100, 80);
        touch(board, MotionEvent.ACTION_UP, 100, 80);
        // The whole down, move, move, up sequence must produce a single entry in the map, not one
        // per event.
        assertEquals(1, strokes(dispatch).size());
        // The local stroke is expected under action id 1.0.
        WhiteBoardEventBean stroke = strokes(dispatch).get(1.0).iterator().next();
        assertEquals("brush", stroke.getActionName());
        WhiteBoardPBEditBean pen = (WhiteBoardPBEditBean) stroke.getActionOptions();
        // The closing ACTION_UP marks the stroke as finished.
        assertTrue(pen.isEnd());
        // This is a lower bound only, so extra points recorded between the touches still pass.
        assertTrue(pen.points.length >= 6);

        // A teacher's rectangle arrives as protobuf bytes and is replayed onto the board and kept.
        byte[] wire = WhiteBoardMessagesPb.WhiteBoardMessage.newBuilder()
                .setEvent("rectangleEdit").setClientId(7).setSequence(3)
                .setRectangleEdit(WhiteBoardMessagesPb.RectangleEditMessage.newBuilder()
                        .setId("rect-1").setWidth(2).setColor("#FF0000")
                        .addIndex(point(10, 10)).addIndex(point(120, 60)))
                .build().toByteArray();
        PBAnalyesManager analyes = (PBAnalyesManager) dispatch.getAnalyesManager();
        // The message is parsed back from its bytes so it reaches toBean the way a received
        // message would.
        analyes.toBean(WhiteBoardMessagesPb.WhiteBoardMessage.parseFrom(wire));
        // The rectangle with sequence 3 is expected under key 7.31. No looper idle is needed
        // before this read.
        WhiteBoardEventBean shape = strokes(dispatch).get(7.31).iterator().next();
        assertEquals("rectangle_edit", shape.getActionName());
        assertEquals("rect-1", shape.getGraphId());
        assertEquals("#FF0000", ((WhiteBoardPBEditBean) shape.getActionOptions()).penColor);
        // The same teacher's message 30 is another rectangle.
        WhiteBoardMessagesPb.WhiteBoardMessage rect = WhiteBoardMessagesPb.WhiteBoardMessage.parseFrom(wire);
        // toBuilder keeps the client id and the points and changes only the sequence and the shape
        // id. The test expects this rectangle under key 7.301, a key distinct from 7.31.
        analyes.toBean(rect.toBuilder().setSequence(30).setRectangleEdit(rect.getRectangleEdit().toBuilder().setId("rect-2")).build());

        // The teacher's undo deletes that shape by id; the other rectangle and the pen stroke stay.
        analyes.toBean(WhiteBoardMessagesPb.WhiteBoardMessage.newBuilder()
                .setEvent("editDelete").setClientId(7).setSequence(4)
                .setEditDelete(WhiteBoardMessagesPb.EditDeleteMessage.newBuilder().setOperateId("rect-1").addIds("rect-1"))
                .build());
        // Runs any work the delete posted to the main looper before the map is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(strokes(dispatch).containsKey(7.31));
        // Deleting by graph id "rect-1" must leave the rectangle with id "rect-2" untouched.
        assertTrue(strokes(dispatch).containsKey(7.301));
        assertTrue(strokes(dispatch).containsKey(1.0));
    }

    /** The server's answer for sub page 1 of main page main: one rectangle of that page. */
    private static WhiteBoardMessagesPb.WhiteBoardPageDataResponse subPage(int main) {
        // Both the response and its message carry the tag "p-hash-" + main. The sequence is main +
        // 1, so the calls for main pages 1 and 10 give sequences 2 and 11 and ids rect-1 and
        // rect-10.
        return WhiteBoardMessagesPb.WhiteBoardPageDataResponse.newBuilder().setPage(1).setTag("p-hash-" + main)
                .addPageData(WhiteBoardMessagesPb.WhiteBoardMessage.newBuilder()
                        .setEvent("rectangleEdit").setClientId(7).setSequence(main + 1).setTag("p-hash-" + main)
                        .setRectangleEdit(WhiteBoardMessagesPb.RectangleEditMessage.newBuilder()
                                .setId("rect-" + main).addIndex(point(10, 10)).addIndex(point(120, 60))))
                .build();
    }

    @Test
    public void subPageHistoryOfMainPage1IsNotThatOfMainPage10() throws Exception {
        LoginTestSupport.loggedIn("13800000058", 58);
        Intent intent = new Intent("intent_action_white_board").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        DataDiapatch dispatch = Robolectric.buildActivity(WhiteBoardActivity.class, intent).setup().get().getProvider().getDispatch();
        PBAnalyesManager analyes = (PBAnalyesManager) dispatch.getAnalyesManager();
        // Switches to slide 1 first, so the sub pages that follow belong to main page 1.
        analyes.toBean(WhiteBoardMessagesPb.WhiteBoardMessage.newBuilder().setEvent("!switch-slide").setClientId(7).setSequence(-1)
                .setSwitchSlide(WhiteBoardMessagesPb.SwitchSlideMessage.newBuilder().setPage(1)).build());
        analyes.pageToListBean(subPage(1));
        // The tags "p-hash-1" and "p-hash-10" share a prefix, so this response checks that the two
        // are not merged into one page.
        analyes.pageToListBean(subPage(10));
        // Lets the page loads posted to the main looper finish before the history is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Sub page 1 on main page 1 holds only its own rectangle.
        Map<Double, LinkedHashSet<WhiteBoardEventBean>> page = dispatch.getHistoryManager(3002)
                .getWhiteBoardHistory(dispatch.getDealManager().getNowPage(3002, 1));
        // A single entry proves the rect-10 response did not land in main page 1's sub page.
        assertEquals(1, page.size());
        assertEquals("rect-1", page.values().iterator().next().iterator().next().getGraphId());
    }
}
