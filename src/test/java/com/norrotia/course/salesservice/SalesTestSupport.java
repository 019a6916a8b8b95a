package com.norrotia.course.salesservice;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrotia.course.payment.PurchaseTestSupport;
import com.norrotia.libprotocol.common.AgentConstant;

import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** What the after-sales tests share: the purchase part's set-up with a paid order of course c1. */
public final class SalesTestSupport {
    private SalesTestSupport() {
    }

    public static StubServer start(boolean paid) throws Exception {
        StubServer server = PurchaseTestSupport.start("sales-token");
        // as the app's start does (the after-sales screens log their events)
        AgentConstant.init(RuntimeEnvironment.getApplication());
        JsonArray orders = new JsonArray();
        if (paid) {
            JsonObject order = PurchaseTestSupport.unpaidOrder("P1", 120, 0);
            order.addProperty("status", 2);
            orders.add(order);
        }
        server.store.put("purchase/orders/sales-token", orders);
        server.store.put("sales/refunds", new JsonArray());
        server.store.put("sales/changes", new JsonArray());
        return server;
    }

    /** Taps a button (tv_cancel / tv_accomplish) of an AlertFragmentDialog other than previous; returns it. */
    static DialogFragment answer(FragmentActivity activity, DialogFragment previous, int button) {
        DialogFragment[] dialog = new DialogFragment[1];
        PurchaseTestSupport.await(() -> (dialog[0] = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AlertFragmentDialog")) != null && dialog[0] != previous && dialog[0].getView() != null);
        PurchaseTestSupport.click(dialog[0].getView().findViewById(button));
        return dialog[0];
    }

    static View item(androidx.recyclerview.widget.RecyclerView list, int position, int id) {
        return PurchaseTestSupport.item(list, position).findViewById(id);
    }
}
