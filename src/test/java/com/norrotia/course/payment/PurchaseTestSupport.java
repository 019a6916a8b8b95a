package com.norrotia.course.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrotia.base.testing.BaseTestEnv;
import com.norrotia.course.db.PellemexDaoAppLib;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/**
 * What the purchase part's tests share: the stand-in server with the app's hosts, a signed-in
 * user, ARouter bound to the test's Application, one course in the catalogue, and waiting.
 */
public final class PurchaseTestSupport {
    private PurchaseTestSupport() {
    }

    /** The catalogue's course (home part's store key), 150 yuan, 20 places left. */
    public static final String COURSE = "[{\"prodId\":\"c1\",\"prodVerson\":2,\"courseTitle\":\"秋季数学班\","
            + "\"courseIntro\":\"9月开课\",\"courseCount\":10,\"currentPrice\":150,\"originalPrice\":199,\"remaining\":20,"
            + "\"teacherName\":\"王老师\",\"tutorName\":\"李老师\",\"classType\":0}]";

    public static StubServer start(String token) throws Exception {
        Application app = BaseTestEnv.init();
        StubServer server = StubServer.start();
        com.norrotia.course.login.LoginTestSupport.consent();
        app.getSharedPreferences("app_preference", 0).edit().putBoolean("privacy_agreement_ok", true).commit();
        Field mobile = com.norrotia.base.application.CoreApplication.class.getDeclaredField("mobile");
        mobile.setAccessible(true);
        mobile.set(null, "13800000000");
        PellemexDaoAppLib.instance().setAccessToken(token);
        ARouter.init(app);
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        server.store.put("home/courses", JsonParser.parseString(COURSE));
        return server;
    }

    /** An unpaid order of the course as the stand-in stores it (money after the coupon). */
    public static JsonObject unpaidOrder(String paymentId, double money, long expiredAt) {
        return JsonParser.parseString("{\"paymentId\":\"" + paymentId + "\",\"subPaymentId\":\"S" + paymentId
                + "\",\"status\":0,\"secondStatus\":0,\"paymentType\":\"0\",\"allMoney\":150,\"money\":" + money
                + ",\"productId\":\"c1\",\"createdAt\":1700000000000,\"expiredAt\":" + expiredAt
                + ",\"skuInfoType\":\"course\",\"skuInfoList\":[{\"productId\":\"c1\",\"version\":2,"
                + "\"courseTitle\":\"秋季数学班\",\"price\":150,\"classType\":0,\"saleType\":1}]}").getAsJsonObject();
    }

    public static void await(BooleanSupplier done) {
        BaseTestEnv.await(done);
    }

    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Clicks the view and lets the main looper run (ButterKnife's listeners take one click per turn). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with id once it is on the screen (pages of a ViewPager come after a layout pass). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        View[] view = new View[1];
        await(() -> (view[0] = activity.findViewById(id)) != null);
        return (T) view[0];
    }

    /** The item view at position once the list has laid it out. */
    public static View item(RecyclerView list, int position) {
        View[] view = new View[1];
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return (view[0] = holder == null ? null : holder.itemView) != null;
        });
        return view[0];
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(com.norrotia.base.R.id.tv);
        return text.getText().toString();
    }

    /** Whether a TextView on the screen shows text. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
