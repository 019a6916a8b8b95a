/*
 * Opens CalendarLessonActivity against the HomeTestSupport stub server and checks the requests it
 * sends: today's day as yyyy-MM-dd and today's month as yyyy-M. It then counts, from the stub's
 * store of courses and their lessons, the lessons that start today, and waits until the list's
 * adapter holds that many items.
 */
package com.norrotia.course.calendar;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.norrotia.course.R;
import com.norrotia.course.homepage.HomeTestSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** The calendar asks for this month's lesson days and lists today's lessons. */
@RunWith(RobolectricTestRunner.class)
public class CalendarLessonActivityTest {

    @Test
    public void todaysLessonsAreListed() throws Exception {
        StubServer server = HomeTestSupport.start("calendar-token");
        CalendarLessonActivity activity = Robolectric.buildActivity(CalendarLessonActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRvContent);
        HomeTestSupport.await(() -> !server.received("selectCalendarLesson").isEmpty());

        // Locale.CHINA and the default time zone are used here and in the count below, so both
        // sides agree on what today is.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals(today, server.received("selectCalendarLesson").get(0).param("day"));
        // The month pattern "yyyy-M" writes a one-digit month without a leading zero.
        assertEquals(new SimpleDateFormat("yyyy-M", Locale.CHINA).format(new Date()),
                server.received("selectCalendarDayByMonth").get(0).param("month"));
        int expected = 0;
        for (JsonElement course : server.store.get("mycourse/courses").getAsJsonArray()) {
            JsonElement lessons = server.store.get("mycourse/lessons/" + course.getAsJsonObject().get("id").getAsString());
            // A course whose lessons entry is not an array counts as having no lessons.
            for (JsonElement lesson : lessons.isJsonArray() ? lessons.getAsJsonArray() : new com.google.gson.JsonArray()) {
                long start = lesson.getAsJsonObject().get("startTime").getAsLong();
                // A lesson counts when its startTime, in milliseconds, formats to today's date.
                expected += today.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(start))) ? 1 : 0;
            }
        }
        // Copied into a final local so the lambda below can capture it.
        int lessonsToday = expected;
        HomeTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == lessonsToday);
    }
}
