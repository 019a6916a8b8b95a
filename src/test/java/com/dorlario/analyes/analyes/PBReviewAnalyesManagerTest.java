/*
 * Checks the playback reader and the JSON signal parser of the whiteboard analysis. The test
 * writes a protobuf WhiteBoardMessageDtoList, with entries out of time order, to events.bs in a
 * temporary folder. PBReviewAnalyesManager reads that folder into WhiteBoardEventBean items, and
 * the test checks that they come back sorted by timestamp. It also checks that the load-slides
 * message maps to slide options, and that the brush messages map to pen options with their own ids
 * and points. Last, one JSON array is fed to JsonAnalyesManager.toBean and its brush fields are
 * checked.
 */
package com.dorlario.analyes.analyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorlario.analyes.course.LoadSlidesEventOptionsBean;
import com.dorlario.analyes.whiteboard.WhiteBoardEventBean;
import com.dorlario.analyes.whiteboard.bean.BrushOptionsBean;
import com.dorlario.analyes.whiteboard.bean.WhiteBoardPBEditBean;
import com.dorlario.sync.pb.WhiteBoardMessagesPb;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PBReviewAnalyesManagerTest {
    /**
     * Each test gets a fresh folder that is deleted afterwards; toListBean is given the folder
     * path, and the file inside is named events.bs as in a playback.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Wraps a message with the timestamp that the reader sorts by.
     */
    private static WhiteBoardMessagesPb.WhiteBoardMessageDto dto(long time, WhiteBoardMessagesPb.WhiteBoardMessage message) {
        return WhiteBoardMessagesPb.WhiteBoardMessageDto.newBuilder().setTimeStamp(time).setMessage(message).build();
    }

    @Test
    public void playbackFileIsReplayedInTimeOrderAndJsonSignalsParse() throws Exception {
        // A playback's events.bs: the stroke is stored before the slide it was drawn on.
        WhiteBoardMessagesPb.WhiteBoardMessage brush = WhiteBoardMessagesPb.WhiteBoardMessage.newBuilder()
                .setEvent("brush").setClientId(5).setSequence(1)
                .setBrush(WhiteBoardMessagesPb.BrushMessage.newBuilder().setWidth(3).setColor("#00FF00")
                        .addIndex(WhiteBoardMessagesPb.Point.newBuilder().setPointX(1).setPointY(2))
                        .addIndex(WhiteBoardMessagesPb.Point.newBuilder().setPointX(3).setPointY(4).setDesignator("1")))
                .build();
        // The slide's source comes back as the slide uid and its page as the show index.
        WhiteBoardMessagesPb.WhiteBoardMessage slide = WhiteBoardMessagesPb.WhiteBoardMessage.newBuilder()
                .setEvent("!load-slides").setSequence(-1)
                .setLoadSlide(WhiteBoardMessagesPb.LoadSlideMessage.newBuilder().setPptId(42).setSource("hash-42").setPage(2))
                .build();
        File events = folder.newFile("events.bs");
        // The stream is closed by try-with-resources, so the bytes are written out before the
        // reader opens the file.
        try (FileOutputStream out = new FileOutputStream(events)) {
            // Stored order is 2500, 1200, 2600, and the last brush copies the first with sequence
            // 10; totalTime 9000 is not checked.
            WhiteBoardMessagesPb.WhiteBoardMessageDtoList.newBuilder().setTotalTime(9000)
                    .addData(dto(2500, brush)).addData(dto(1200, slide))
                    .addData(dto(2600, brush.toBuilder().setSequence(10).build())).build().writeTo(out);
        }

        PBReviewAnalyesManager review = new PBReviewAnalyesManager();
        List<WhiteBoardEventBean> replay = review.toListBean(folder.getRoot().getPath());
        // getTimes is expected to hold the timestamps in sorted order, with 1200 moved ahead of
        // 2500.
        assertEquals(Arrays.asList(1200, 2500, 2600), review.getTimes());
        assertEquals("!load-slides", replay.get(0).getActionName());
        LoadSlidesEventOptionsBean options = (LoadSlidesEventOptionsBean) replay.get(0).getActionOptions();
        assertEquals("hash-42", options.getSlideUid());
        assertEquals(2, options.getShowIndex());
        assertEquals("brush", replay.get(1).getActionName());
        // Client 5 with sequence 1 is expected as 5.11, and with sequence 10 as 5.101 below, so
        // two strokes of the same client differ by id.
        assertEquals(5.11, replay.get(1).getActionId(), 0);
        // The client's tenth message is another stroke, with an id of its own.
        assertEquals(5.101, replay.get(2).getActionId(), 0);
        WhiteBoardPBEditBean pen = (WhiteBoardPBEditBean) replay.get(1).getActionOptions();
        assertEquals("#00FF00", pen.penColor);
        // The two points flatten to x,y pairs in stored order: (1,2) and (3,4) become {1, 2, 3,
        // 4}.
        assertTrue(Arrays.equals(new float[]{1, 2, 3, 4}, pen.points));
        // Only the last point sets designator "1", and the stroke is expected to count as ended.
        assertTrue(pen.isEnd());

        // The JSON form of a live stroke: [x, y, actionId, name, [radius, color]].
        WhiteBoardEventBean json = new JsonAnalyesManager().toBean(new JSONArray("[0.5, 0.25, 12.3, \"brush\", [4, \"#123456\"]]"), false);
        assertEquals("brush", json.getActionName());
        assertEquals(12.3, json.getActionId(), 0);
        // The x of 0.5 is exact in float, so a delta of 0 works.
        assertEquals(0.5f, json.getX(), 0);
        BrushOptionsBean radius = (BrushOptionsBean) json.getActionOptions();
        // Radius 4 and the color come from the nested [radius, color] array in the fifth place.
        assertEquals(4, radius.getBrushRadius());
        assertEquals("#123456", radius.getBrushColor());
    }
}
