/*
 * Holds one Socket.IO client as a lazily built singleton. Construction fixes the server address
 * and a websocket-only transport with a 5000 ms timeout and 5 reconnection attempts. It also sets
 * up TLS and a handshake query read once from the classroom session. Listeners, connect and emits
 * all go through mSocket and are silently skipped while it is null. disconnect tears everything
 * down and clears the singleton, so the next getInstance or instance call builds a new client with
 * fresh handshake values.
 */
package com.cyvozo.pellemex.mini.socket;

import android.content.Context;
import android.text.TextUtils;

import app.env.EnvConfig;

import com.cyvozo.pellemex.mini.ClassroomSession;
import com.zenvevio.lib.signal.ssl.SSLUtil;
import com.zenvevio.lib.whiteboard.spark.SparkProvider;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.AppInfoUtils;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.SelectedValues;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.libprotocol.common.AgentConstant;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public class SocketManager {

    /**
     * Chosen once when the class loads: the build live URL in debug mode, otherwise the live
     * socket URL.
     */
    private static final String SOCKET_SERVER_URL = com.norrotia.base.constants.EnvConfig.isDebugMode() ? app.env.EnvConfig.getBuildLiveUrl() : app.env.EnvConfig.getLiveSocketUrl();
    private Socket mSocket;
    private Manager manager=null;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance; disconnect sets it back to null.
     */
    private volatile static SocketManager socketManger = null;


    private SocketManager(){
        // Any failure here, such as a malformed URI, is only printed and leaves mSocket null, so
        // every later call on this instance does nothing.
        try {
            IO.Options options = new IO.Options();
            options.transports = new String[]{"websocket"};
            options.timeout = 5000;
            options.reconnectionAttempts = 5;
            options.path = "/socket.io/";
            options.query = encodeURIComponent(getShakeParam());

            SSLContext sc = SSLUtil.getSslContext(null, null, null);

            OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
            clientBuilder.sslSocketFactory(sc.getSocketFactory());
            clientBuilder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Hostname checking is delegated to the platform's default verifier; only the
                    // socket factory comes from the SSLUtil context.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            options.webSocketFactory = clientBuilder.build();

            if(manager==null) {
                manager = new Manager(new URI(SOCKET_SERVER_URL), options);
            }

            mSocket = manager.socket("/");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Escapes only %, the fullwidth yen sign, $ and #, leaving & and = alone. % goes first so
     * later escapes are not escaped again: "a#b%" becomes "a#b%25" and then "a%23b%25". A null
     * input throws inside the try, and null is returned.
     */
    private String encodeURIComponent(String ukid) {
        String encodeUKID = ukid;
        try {
            encodeUKID = ukid.replace("%", "%25")
                    .replace("￥", "%ef%bf%a5")
                    .replace("$", "%24")
                    .replace("#", "%23");
        } catch (Exception ex) {
            YKLogger.exc(ex);
        }

        return encodeUKID;
    }

    public static SocketManager getExistInstance() {
        return socketManger;
    }

    public static SocketManager getInstance() {
        if(socketManger == null) {
            synchronized (SocketManager.class) {
                if(socketManger == null) {
                    socketManger = new SocketManager();
                }
            }
        }
        return socketManger;
    }

    /**
     * The context falls back from the application to the current activity and then to the
     * tracker's context. deviceId joins the Spark appId and the device id with "_". ua prefers the
     * extra value from SelectedValues, otherwise ANDROID_PAD on tablets or ANDROID.
     */
    private String getShakeParam() {
        Context context = ClassroomSession.getApplication();
        if (context == null)
            context = ActivityTracker.getCurrentActivity();
        if (context==null) {
            try {
                context = ActivityTracker.getContext();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //token	必填
        Map<String, String> shackHandParams = new HashMap<>();
        String deviceIdFinal = SparkProvider.instance().getSparkParams().appId + "_" + DeviceUtils.getDeviceId(context);
        shackHandParams.put("deviceId",deviceIdFinal);
        shackHandParams.put("token",ClassroomSession.getToken());
        shackHandParams.put("lessonUID",ClassroomSession.getLessonUid());
        shackHandParams.put("role",ClassroomSession.getRole());
        shackHandParams.put("version",AppInfoUtils.getVersionName(context));
        String ua2 = SelectedValues.getExtraValue();
        if(TextUtils.isEmpty(ua2)){
            ua2= (ScreenUtils.isPad(context)?"ANDROID_PAD":"ANDROID");
        }
        shackHandParams.put("ua",ua2);

        return StringUtils.toQueryString(shackHandParams);
    }

    /**
     * Disconnects any existing instance, which also clears the singleton, then builds a new one so
     * the returned client carries freshly read handshake values.
     */
    public static SocketManager instance() {
        SocketManager socketManageneedClose = socketManger;
        if (socketManageneedClose != null) {
            socketManageneedClose.disconnect();
        }
        return getInstance();
    }

    public void connect(){
        if (null != mSocket) {
            mSocket.connect();
        }
    }

    /**
     * Full teardown: the socket is disconnected and dropped, and the Manager and the singleton are
     * released. A socket_disconnect event with reason exitRoom is reported even when the socket
     * was already null. Listeners registered on the old socket do not carry over to the next
     * instance.
     */
    public void disconnect() {
        if (null != mSocket) {
            mSocket.disconnect();
            mSocket = null;
        }

        if(manager!=null){//销毁真实对象
            manager=null;
        }

        socketManger = null;


        HashMap<String, String> params = new HashMap<>();
        params.put("reason", "exitRoom");
        AgentConstant.onEventForLessonException("socket_disconnect", params);
    }

    public Socket getSocket(){
        return mSocket;
    }

    public String getSocketId() {
        if (mSocket != null) {
            return mSocket.id();
        }
        return "";
    }

    /**
     * Returns true when the socket has no id yet. Otherwise it compares msg with the id after its
     * first "#", e.g. id "/#abc" matches msg "abc". A null msg throws, is caught and yields false,
     * as does having no socket.
     */
    public boolean needKicked(String msg){
        if(null != mSocket){
            String id = mSocket.id();
            if(TextUtils.isEmpty(id)){
                return true;
            }
            try {
                if(id.contains("#")){
                    return msg.equals(id.substring(id.indexOf("#")+1));
                }else {
                    return msg.equals(id);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

    public void registerEvent(String event, Emitter.Listener listener){
        if(null == mSocket){
            return;
        }
        mSocket.on(event, listener);
    }

    public void sendEvent(String event){
        if(null == mSocket){
            return;
        }
        mSocket.emit(event);
    }

    /**
     * The Ack is the last argument, where the Socket.IO client looks for an acknowledgement
     * callback.
     */
    public void sendMessageOnEvent(String event, Object data, Ack ack) {
        if(null == mSocket){
            return;
        }
        mSocket.emit(event,new Object[]{data,ack});
    }

    /**
     * Unlike disconnect, keeps the socket, Manager and singleton, so connect can be called again
     * on this same instance.
     */
    public void unConnect() {
        if(null == mSocket){
            return;
        }
        mSocket.disconnect();
    }

    public void unRegisterEvent(String event, Emitter.Listener listener) {
        if(null == mSocket){
            return;
        }
        mSocket.off(event, listener);
    }

    public void sendEvent(String event, Ack ack) {
        if(null == mSocket){
            return;
        }
        mSocket.emit(event,ack);
    }

    public void sendMessageOnEvent(String event, Ack ack, Object... data){
        if(null == mSocket){
            return;
        }
        mSocket.emit(event,data,ack);
    }

}
