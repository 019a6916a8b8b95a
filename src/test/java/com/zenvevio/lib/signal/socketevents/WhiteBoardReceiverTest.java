/*
 * Two lesson sockets talk through the stub socket.io server. A student's WhiteBoardReceiver
 * listens, and a teacher's receiver only sends. The tests check that whiteboard signals reach the
 * student with their options intact, and that the server replays a slide's kept signals on
 * request. registerEvent runs before the teacher connects, so the first signal is not missed. Each
 * wait is a queue poll of up to 20 s, which returns null on timeout.
 */
package com.zenvevio.lib.signal.socketevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zenvevio.lib.signal.bean.SocketMsgBean;
import com.zenvevio.lib.signal.bean.board.WhiteBoardEventBean;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.BrushOptionsBean;
import com.zenvevio.lib.signal.bean.whiteboard.ppt.LoadSlidesEventOptionsBean;
import com.zenvevio.lib.signal.bean.whiteboard.ppt.SwitchSlideOptionsBean;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URI;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WhiteBoardReceiverTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /** A lesson socket of the room, connected. */
    private static Socket connect() throws Exception {
        // One OkHttp client serves both the call factory and the WebSocket factory. With only the
        // websocket transport and the lesson path, the socket skips polling and connects straight
        // to that namespace path.
        OkHttpClient client = new OkHttpClient();
        IO.Options options = new IO.Options();
        options.callFactory = client;
        options.webSocketFactory = client;
        options.transports = new String[]{"websocket"};
        options.path = "/socket.io/wb-lesson";
        Socket socket = IO.socket(URI.create("https://live.x.example"), options);
        CountDownLatch connected = new CountDownLatch(1);
        socket.on(Socket.EVENT_CONNECT, args -> connected.countDown());
        socket.connect();
        // Waits up to 20 s for the connect event and returns the socket either way.
        connected.await(20, TimeUnit.SECONDS);
        return socket;
    }

    /**
     * Every signal gets the same position (0.25, 0.5) and action id 3.1, so the tests only vary
     * the action name and its options.
     */
    private static SocketMsgBean<WhiteBoardEventBean> signal(String name, Object options) {
        WhiteBoardEventBean bean = new WhiteBoardEventBean();
        bean.setX(0.25);
        bean.setY(0.5);
        bean.setActionId(3.1);
        bean.setActionName(name);
        bean.setActionOptions(options);
        SocketMsgBean<WhiteBoardEventBean> message = new SocketMsgBean<>();
        message.setMsgData(bean);
        return message;
    }

    @Test
    public void teachersStrokeReachesTheStudentAndThePageCanBeFetchedAgain() throws Exception {
        BlockingQueue<Object[]> heard = new LinkedBlockingQueue<>();
        Socket student = connect();
        WhiteBoardReceiver receiver = new WhiteBoardReceiver(student);
        receiver.setWhiteBoardListener(new WhiteBoardDispatchListener() {
            @Override
            public void onWhiteBordData(int seat, SocketMsgBean socketMsg) {
                // Keeps the seat together with the message, because the first test tells live
                // signals from a page fetch by seat.
                heard.add(new Object[]{seat, socketMsg});
            }

            @Override
            public void flexibleBordData(int seat, SocketMsgBean socketMsg) {
            }

            @Override
            public void parseError(String errorMsg) {
            }
        });
        receiver.registerEvent();

        Socket teacher = connect();
        WhiteBoardReceiver sender = new WhiteBoardReceiver(teacher);
        LoadSlidesEventOptionsBean slide = new LoadSlidesEventOptionsBean();
        slide.setSlideUid("ppt-7");
        slide.setRatio(1.3);
        // The slide signal goes first and names slide "ppt-7", which the page fetch below asks
        // for.
        sender.sendMessage(signal("!load-slides", slide));
        BrushOptionsBean pen = new BrushOptionsBean();
        pen.setBrushRadius(4);
        pen.setBrushColor("#FF0000");
        sender.sendMessage(signal("brush", pen));

        // Live strokes come one by one (seat -4).
        Object[] first = heard.poll(20, TimeUnit.SECONDS);
        // The first poll is the slide signal; its seat is checked, and second must not be null.
        Object[] second = heard.poll(20, TimeUnit.SECONDS);
        assertNotNull(second);
        assertEquals(-4, first[0]);
        WhiteBoardEventBean stroke = (WhiteBoardEventBean) ((SocketMsgBean) second[1]).getMsgData();
        assertEquals("brush", stroke.getActionName());
        // A delta of 0 requires the action id to survive transport as exactly 3.1.
        assertEquals(3.1, stroke.getActionId(), 0);
        // The options come back typed as BrushOptionsBean, so the receiver maps options by action
        // name rather than leaving a generic map.
        assertEquals("#FF0000", ((BrushOptionsBean) stroke.getActionOptions()).getBrushColor());
        assertEquals(4, ((BrushOptionsBean) stroke.getActionOptions()).getBrushRadius());

        // A student who turns to the page gets what the server kept for it, as one list.
        receiver.getCurrentPageContent(0, "ppt-7");
        Object[] page = heard.poll(20, TimeUnit.SECONDS);
        assertNotNull(page);
        assertEquals(0, page[0]);
        List<?> kept = (List<?>) ((SocketMsgBean) page[1]).getMsgData();
        // Two kept signals, the slide load and the stroke, with the stroke second, in sending
        // order.
        assertEquals(2, kept.size());
        assertEquals("brush", ((WhiteBoardEventBean) kept.get(1)).getActionName());
        // Closes both sockets so that later tests start with fresh connections.
        teacher.close();
        student.close();
    }

    @Test
    public void teachersPageTurnReachesTheStudentWithItsPage() throws Exception {
        // Only messages are queued here, because this test does not check seats.
        BlockingQueue<SocketMsgBean> heard = new LinkedBlockingQueue<>();
        Socket student = connect();
        WhiteBoardReceiver receiver = new WhiteBoardReceiver(student);
        receiver.setWhiteBoardListener(new WhiteBoardDispatchListener() {
            @Override
            public void onWhiteBordData(int seat, SocketMsgBean socketMsg) {
                heard.add(socketMsg);
            }

            @Override
            public void flexibleBordData(int seat, SocketMsgBean socketMsg) {
            }

            @Override
            public void parseError(String errorMsg) {
            }
        });
        receiver.registerEvent();

        Socket teacher = connect();
        SwitchSlideOptionsBean turn = new SwitchSlideOptionsBean();
        turn.setPageNum(2);
        // A throwaway receiver on the teacher's socket sends the page turn to page 2.
        new WhiteBoardReceiver(teacher).sendMessage(signal("!switch-slide", turn));
        SocketMsgBean turned = heard.poll(20, TimeUnit.SECONDS);
        assertNotNull(turned);
        WhiteBoardEventBean event = (WhiteBoardEventBean) turned.getMsgData();
        // The options arrive typed as SwitchSlideOptionsBean, carrying page number 2.
        assertEquals(2, ((SwitchSlideOptionsBean) event.getActionOptions()).getPageNum());
        teacher.close();
        student.close();
    }
}
