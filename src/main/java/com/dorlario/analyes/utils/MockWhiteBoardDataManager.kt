/*
 * Builds fake whiteboard protobuf messages and feeds each one to PBAnalyesManager.toBean, so the
 * parsing side can be exercised without a live feed. draw emits random strokes through brush,
 * while load and switchSlideMain emit slide control events. Two pieces of state live across calls:
 * shapId numbers strokes for the whole life of the instance, and page is read by load and moved by
 * switchSlideMain. Call load before switchSlideMain, because load sends the load-slides message
 * that carries the slide source.
 */
package com.dorlario.analyes.utils

import com.dorlario.sync.pb.WhiteBoardMessagesPb
import com.dorlario.analyes.analyes.PBAnalyesManager

import java.util.concurrent.atomic.AtomicInteger

import kotlin.random.Random

class MockWhiteBoardDataManager(var analyesManager: PBAnalyesManager) {

    /**
     * Stroke counter shared by every draw call; incrementAndGet starts at 1, so ids keep rising
     * across calls instead of restarting.
     */
    var shapId = AtomicInteger()

    /**
     * Current slide page; switchSlideMain keeps it between 0 and 10, and load resends it.
     */
    var page = 0

    /**
     * Sends one point as one message; id is used as both sequence and clientId, so the start and
     * end messages of a stroke carry the same number.
     */
    private fun brush(
        randomX: Float,
        randomY: Float,
        color: String,
        id: Int,
        tag: String,
        isEnd: Boolean
    ) {
        val pBuilder = WhiteBoardMessagesPb.Point.newBuilder().setPointX(randomX)
        // Only the end point gets a designator; the start point is built without one.
        val point = if (isEnd) {
            pBuilder.setPointY(randomY).setDesignator("1").build()
        } else {
            pBuilder.setPointY(randomY).build()
        }

        val brushBuilder = WhiteBoardMessagesPb.WhiteBoardMessage.newBuilder()
            .setEvent(if (isEnd) "middleData" else "brush")
            .setSequence(id)
            .setClientId(id)
            .setTag(tag)
        // An end point goes out as a middleData event that wraps the point in a MiddleDataMessage;
        // a start point goes out as a brush event with fixed width 10 and the caller's color.
        val brushMsg = if (isEnd) {
            val pppp = WhiteBoardMessagesPb.MiddleDataMessage.newBuilder().addIndex(point)
            brushBuilder.setMiddleData(pppp.build())
                .build()
        } else {
            brushBuilder.let {
                it.setBrush(
                    WhiteBoardMessagesPb.BrushMessage.newBuilder()
                        .setWidth(10f)
                        .setColor(color)
                        .addIndex(point).build()
                )
            }.build()
        }
        analyesManager.toBean(brushMsg)
    }

    fun draw(num: Int, color: String, isMainWhiteBoard: Boolean) {
        // Two generators, each seeded with a value from 0 to 999, supply X and Y on their own, so
        // the X sequence does not depend on the Y draws.
        val random = Random(Random.nextInt(1000))
        val random1 = Random(Random.nextInt(1000))
        val tag = if (isMainWhiteBoard) "" else "child"
        // Inclusive range, so num = 2 makes 3 strokes. Each stroke reuses numX with a fresh Y,
        // giving a vertical segment with X in [0, 450) and Y in [0, 800).
        for (i in 0..num) {
            val incrementAndGet = shapId.incrementAndGet()
            val numX = random.nextFloat() * 450
            val numY = random1.nextFloat() * 800
            brush(numX, numY, color, incrementAndGet, tag, false)
            val numYy = random1.nextFloat() * 800
            brush(numX, numYy, color, incrementAndGet, tag, true)
        }
    }

    /**
     * Sends load-slides first and then a switch-slide to the current page; both use sequence -1.
     */
    fun load() {
        val loadSlides = WhiteBoardMessagesPb.LoadSlideMessage.newBuilder().setPptId(333)
            .setCourseWareBuType("zml")
            .setSource("https://image.courseware.example/courseware_hfive_oss/test/test_courseware_1321_2.json")
            .setRatio(3.3f)
            .build()

        val message = WhiteBoardMessagesPb.WhiteBoardMessage.newBuilder()
            .setEvent("!load-slides")
            .setSequence(-1)
            .setLoadSlide(loadSlides)
            .build()
        analyesManager.toBean(message)

        val switchSlide = WhiteBoardMessagesPb.SwitchSlideMessage.newBuilder()
            .setPage(page)
            .build()
        val msg = WhiteBoardMessagesPb.WhiteBoardMessage.newBuilder()
            .setEvent("!switch-slide")
            .setSequence(-1)
            .setSwitchSlide(switchSlide)
            .build()
        analyesManager.toBean(msg)
    }

    /**
     * Moves page by one, clamps it to 0..10 and sends the result twice, once untagged and once
     * tagged "child". For example, page 10 with isNext becomes 11, is clamped back to 10, and page
     * 10 is sent again. Returns the clamped page.
     */
    fun switchSlideMain(isNext: Boolean): Int {
        run {
            if (isNext) {
                page++
            } else {
                page--
            }
            page
            if (page < 0) {
                page = 0
            } else if (page > 10) {
                page = 10
            }
            val switchSlide = WhiteBoardMessagesPb.SwitchSlideMessage.newBuilder()
                .setPage(page)
                .build()
            val msg = WhiteBoardMessagesPb.WhiteBoardMessage.newBuilder()
                .setEvent("!switch-slide")
                .setSequence(-1)
                .setSwitchSlide(switchSlide)
                .build()
            analyesManager.toBean(msg)
            val msg1 = WhiteBoardMessagesPb.WhiteBoardMessage.newBuilder()
                .setEvent("!switch-slide")
                .setSequence(-1)
                .setTag("child")
                .setSwitchSlide(switchSlide)
                .build()
            analyesManager.toBean(msg1)
        }
        return page
    }
}
