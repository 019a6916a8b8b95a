package com.norrotia.course.userorder;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.norrotia.course.R;
import com.norrotia.course.payment.PurchaseTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BuyLessonListActivityTest {

    @Test
    public void theLessonsLeftToBuyOfACourseAreListed() throws Exception {
        StubServer server = PurchaseTestSupport.start("lessons-token");
        server.store.put("purchase/lessons/c1", JsonParser.parseString("[{\"id\":1,\"title\":\"第1讲 函数\",\"time\":\"10-01 19:00\",\"status\":3},"
                + "{\"id\":2,\"title\":\"第2讲 数列\",\"time\":\"10-08 19:00\",\"status\":1}]"));
        Intent intent = new Intent().putExtra("requestType", BuyLessonListActivity.REQUEST_TYPE.COURSE.getValue())
                .putExtra("prodId", "c1").putExtra("classId", 3);
        BuyLessonListActivity activity = Robolectric.buildActivity(BuyLessonListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        PurchaseTestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("150.00", ((TextView) activity.findViewById(R.id.tv_total_price)).getText().toString());
        assertEquals("第1讲 函数", ((TextView) PurchaseTestSupport.item(list, 0).findViewById(R.id.tv_lesson_name)).getText().toString());
        assertEquals("已结束", ((TextView) PurchaseTestSupport.item(list, 0).findViewById(R.id.tv_class_status)).getText().toString());
        assertEquals("c1", server.received("unPurchasedLessonInfo").get(0).param("prodId"));
    }
}
