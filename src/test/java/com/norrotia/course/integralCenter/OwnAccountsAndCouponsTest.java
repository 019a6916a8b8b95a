/*
 * Checks that withdrawal and coupon data stay with each user when a second user logs in against
 * the same StubServer. The first user's payout account and pay password are put straight into the
 * store. That user then exchanges coins for a coupon and spends a download coupon, each through
 * StartApp scripts that run until a predicate on the top activity holds. The second user then
 * checks the withdraw screen, the coupon list and the paper's coupon button.
 */
package com.norrotia.course.integralCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.norrotia.course.R;
import com.norrotia.course.login.LoginTestSupport;
import com.norrotia.course.usercoupon.CouponListActivity;
import com.pellemex.exercises.ExercisesTestSupport;
import com.pellemex.exercises.examination.DownloadPagerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.StartApp;
import stub.StubServer;

/**
 * Two users in one run: each has their own payout account, pay password, coupons (with the one exchanged for
 * coins) and paper-download coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnAccountsAndCouponsTest {

    /**
     * Returns null instead of throwing in three cases: the top activity is not a FragmentActivity,
     * the download dialog is not added yet, or its view is not built. This lets it be polled in a
     * wait predicate while screens change.
     */
    private static TextView couponButton(Activity top) {
        DialogFragment dialog = !(top instanceof FragmentActivity) ? null
                : (DialogFragment) ((FragmentActivity) top).getSupportFragmentManager().findFragmentByTag(DownloadPagerDialog.TAG);
        return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(com.pellemex.exercises.R.id.couponBtn);
    }

    /**
     * Passes the window's root view, so the search covers the whole screen rather than one layout.
     */
    private static boolean shows(Activity top, String text) {
        return ExercisesTestSupport.shows(top.getWindow().getDecorView(), text);
    }

    @Test
    public void eachUserSeesOnlyTheirOwnAccountPasswordAndCoupons() throws Exception {
        StubServer server = LoginTestSupport.server();
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000061", 61, "小明", null));
        // the first user's payout account and pay password, as binding them leaves them
        JsonObject account = new JsonObject();
        account.addProperty("account", "ming@mail.example");
        account.addProperty("accountName", "小明");
        server.store.put("integral/account/61", account);
        server.store.put("integral/payPassword/61", "secret");
        Activity withdraw = StartApp.with("", "").run("/integralCenter/WithdrawMoneyActivity", 60,
                top -> top instanceof WithdrawMoneyActivity && "ming@mail.example".contentEquals(((TextView) top.findViewById(R.id.tv_zhifubao_account)).getText()));
        assertEquals(View.GONE, withdraw.findViewById(R.id.tv_add_account).getVisibility());
        // a coupon exchanged for coins joins 我的优惠券; a paper downloaded with a download coupon
        StartApp.with("commodityId=1", "去兑换;>/usercoupon/CouponListActivity").run("/app/integralCenter/ExchangeCouponActivity", 60,
                top -> top instanceof CouponListActivity && shows(top, "满100减10优惠券"));
        // Waits on a request rather than a screen: the download coupon counts as spent once the
        // server has received the typeConsume call.
        StartApp.with("pager_id:i=2", "下载试卷;@couponBtn;@weichat").run("/exercise/examination/ExaminationEntranceActivity", 60,
                top -> !server.received("/bc-mt/api/app/student/examPaper/typeConsume").isEmpty());

        // The first user's data is still in the store under id 61, so the checks below show none
        // of it is read for user 62.
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000062", 62, "小红", null));
        withdraw = StartApp.with("", "").run("/integralCenter/WithdrawMoneyActivity", 60,
                top -> top instanceof WithdrawMoneyActivity && top.findViewById(R.id.ll_account_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.tv_add_account).getVisibility());
        // Reads the private hasPassWord flag by reflection, since no view shows it; the first
        // user's stored password must leave it at 0 here.
        assertEquals(0, (int) field(withdraw, "hasPassWord"));
        Activity coupons = StartApp.with("", "").run("/usercoupon/CouponListActivity", 60, top -> shows(top, "满90减20"));
        assertFalse(shows(coupons, "满100减10优惠券"));
        Activity paper = StartApp.with("pager_id:i=2", "下载试卷").run("/exercise/examination/ExaminationEntranceActivity", 60,
                top -> couponButton(top) != null);
        // Two download coupons remain for this user, although the first user just spent one of
        // theirs.
        assertEquals("使用下载券 (剩余2张)", couponButton(paper).getText().toString());
    }

    /**
     * Only looks at fields declared on the runtime class itself, not its superclasses, and throws
     * NoSuchFieldException if the field is renamed.
     */
    private static Integer field(Object target, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (Integer) field.get(target);
    }
}
