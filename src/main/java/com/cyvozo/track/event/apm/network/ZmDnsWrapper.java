/*
 * Dns decorator that times each hostname lookup and writes the elapsed milliseconds into the
 * current ApmNetworkEvent. wrapper installs it on an OkHttpClient by reflectively writing the
 * client's field named t and keeps the previous Dns as the delegate. When a wrapper is already
 * installed, wrapper only swaps in the new event. One wrapper holds one event at a time, so
 * concurrent requests on a client share whichever event was set last.
 */
package com.cyvozo.track.event.apm.network;

import android.util.Log;

import com.cyvozo.track.event.apm.bean.ApmNetworkEvent;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

public class ZmDnsWrapper implements Dns {
    private static final String TAG = "ZmDnsWrapper";

    private Dns mDnsWrapper;
    private ApmNetworkEvent mApmNetwork;

    public ZmDnsWrapper() {

    }

    public ZmDnsWrapper(Dns dns, ApmNetworkEvent apmEvent) {
        mDnsWrapper = dns;
        mApmNetwork = apmEvent;
    }

    public static void wrapper(OkHttpClient client, ApmNetworkEvent apmEvent) {
        if (null == client) {
            return;
        }

        try {
            if (!(client.dns() instanceof ZmDnsWrapper)) {
                // Any reflection failure is only printed, and the client keeps its original Dns.
                Field field = OkHttpClient.class.getDeclaredField("t");
                field.setAccessible(true);
                ZmDnsWrapper zmDNSWrapper = new ZmDnsWrapper(client.dns(), apmEvent);
                field.set(client, zmDNSWrapper);
            } else {
                ((ZmDnsWrapper) client.dns()).setApmNetwork(apmEvent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // UnknownHostException is rethrown as is. Any other throwable, including one from
        // setDnsTime when no event is set, triggers a second lookup through Dns.SYSTEM whose time
        // is not recorded.
        try {
            Log.d(TAG, "lookup: hostname = " + hostname);
            long st = System.currentTimeMillis();

            List<InetAddress> inetAddressList;
            if (mDnsWrapper != null) {
                inetAddressList = mDnsWrapper.lookup(hostname);
            } else {
                inetAddressList = Dns.SYSTEM.lookup(hostname);
            }

            int timeout = (int) (System.currentTimeMillis() - st);
            mApmNetwork.setDnsTime(timeout);

            return inetAddressList;
        } catch (UnknownHostException e) {
            throw e;
        } catch (Throwable e) {
            e.printStackTrace();
            return Dns.SYSTEM.lookup(hostname);
        }
    }

    public void setApmNetwork(ApmNetworkEvent event) {
        mApmNetwork = event;
    }
}
