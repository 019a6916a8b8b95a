/*
 * Watches every OkHttp call once the tracker SDK is initialized, adds headers to outgoing requests
 * and records failed calls as RPC events. Before sending it may add three kinds of header: a
 * zm-trace JSON header for configured URL fragments, identification headers for the tracking
 * server itself, and a Search-Tag header for URLs listed in the APM config. If a call throws, or
 * returns a status other than 200, and needToBeTracked accepts it, trackRpcEvent builds a
 * ZMTrackerRpc. That event holds timing, code, message, URL parts and small plain-text snapshots
 * of both bodies. Errors while recording are swallowed, while the call's own exception is rethrown
 * and its response is returned.
 */
package com.cyvozo.track.event.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.cyvozo.track.event.InternalTrack;
import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMTrackerConfig;
import com.cyvozo.track.event.apm.ApmAgent;
import com.cyvozo.track.event.config.TrackerConfigBean;
import com.cyvozo.track.event.model.ZMTrackerRpc;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

public class RpcInfoInterceptor implements Interceptor {

    private static final String TAG = "RpcInfoInterceptor";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * A body snapshot is taken only when the length is above 0 and below this value: a 1023-byte
     * body is kept and a 1024-byte body is not.
     */
    private static final int RPC_MAX_LENGTH = 1024;
    private static final String ZM_TRACE_HEADER = "zm-trace";
    private static final String ZM_TRACE_HEADER_USER_ID = "user_id";
    private static final String ZM_TRACE_HEADER_DEVICE_ID = "device_id";
    private static final String ZM_TRACE_HEADER_APP_ID = "app_id";
    private static final String ZM_TRACE_HEADER_TIME = "time";
    private static final String ZM_TRACE_HEADER_COUNT = "count";
    private static final String ZM_TRACE_HEADER_PAGE_ID = "page_id";
    private static final String ZM_TRACE_HEADER_PAGE_UUID = "page_uuid";
    /**
     * A URL containing any of these three prefixes goes to the tracking server. Such calls get the
     * identification headers and are never recorded as failures, so the tracker does not report on
     * its own uploads.
     */
    private static final String ZM_SERVER_FAT_NO_SLASH = "https://i-test.site12.example/tracker";
    private static final String ZM_SERVER_UAT_NO_SLASH = "https://i.uat.site29.example/tracker";
    private static final String ZM_SERVER_PRD_NO_SLASH = "https://i.site12.example/tracker";

    /**
     * Matched as substrings of the host, so api.site05.example counts, and so does any host that
     * merely contains one of these strings.
     */
    private static final String[] sZmDomains = new String[]{
            "site01.example",
            "site02.example",
            "site03.example",
            "site04.example",
            "site05.example",
            "site06.example",
            "site07.example",
            "site08.example",
            "site09.example",
            "site10.example",
            "site11.example",
            "site12.example",
            "site13.example",
            "site14.example",
            "site15.example",
            "site16.example",
            "site17.example",
            "site18.example",
            "site19.example",
            "site20.example",
            "site21.example",
            "site22.example",
            "site23.example",
            "site24.example",
            "site25.example",
            "site26.example",
            "site27.example",
            "site28.example",
            "site29.example",
            "site30.example",
            "site31.example",
            "site32.example",
            "site33.example",
            "site34.example",
            "site35.example",
            "site36.example",
            "site37.example",
            "site38.example",
            "site39.example",
            "site40.example",
            "site41.example",
            "site42.example"
    };

    //需要增加 zm-trace 头的地址列表
    private String[] mTrackUrls = null;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Before initialization the request passes straight through, with no headers, timing or
        // tracking.
        if (!ZMTrackerConfig.getInstance().isTrackerSdkInited()) {
            return chain.proceed(chain.request());
        }

        Response response = null;
        // Uses the device clock, not the server-corrected one. Both the start time and the
        // duration of a recorded event are measured with it.
        final long t1 = ServerTimestampManager.getInstance().getClientTime();
        Request request = chain.request();
        // 发包前, 增加设备ID、用户ID、事件发生总数信息
        try {
            // Each step returns a new Request and the variable is reassigned. Later steps and any
            // failure record therefore see the request with its added headers.
            if (isNeededTraceHeader(request)) {
                request = addZMBackendTraceHeader(request);
            }
            if (isTrackServer(request.url().toString())) {
                request = addZMSlbNginxHeader(request);
            }
            if (isApmSearchTag(request)) {
                request = addSearchTagHeader(request);
            }
            response = chain.proceed(request);
        } catch (Exception e) {
            e.printStackTrace();
            String code = e.getClass().getName();
            if (needToBeTracked(request, code)) {
                trackRpcEvent(request, null, t1, code, e.toString());
            }
            throw e;
        }
        // 收包后, 系统异常码
        try {

            // Wrapped in its own try so that a problem while recording cannot lose a response that
            // has already been received.
            int responseCode = response.code();
            String code = Integer.toString(responseCode);
            // Every status other than 200 counts as a failure: 404 is recorded with code "404",
            // and so are other 2xx and 3xx codes that reach this point.
            if (responseCode != 200 && needToBeTracked(request, code)) {
                trackRpcEvent(request, response, t1, code, null);
            }
        } catch (Exception e) {

        }
        return response;
    }

    /**
     * Decides whether a failed call is recorded. Without an RPC config, the call must not go to
     * the tracking server and its host must be in sZmDomains. With a config, a white-list match
     * can stand in for the domain match, and a black-listed URL or code rejects the call.
     */
    private boolean needToBeTracked(Request request, String code) {
        boolean flag = false;
        try {
            String urlString = request.url().toString();
            // (1) 只能检测 非打点服务器发出的请求内容
            boolean notItSelf = !isTrackServer(urlString);
            // (2)（自定义配置为空）则 链接域名在 正名内 -> 用新版服务器；（自定义配置不为空）则 链接在 URL白名单内 -> 用新版服务器
            boolean isZmDomain = isZmDomain(request.url().host());
            // (3) 支持配置黑白名单
            TrackerConfigBean.Config.Rpc rpc = ZMTrackerConfig.getInstance().getRpcConfig();
            if (null != rpc) {
                boolean isWhiteUrl = false;
                List<String> whiteUrls = rpc.getUrlWhiteList();
                if (null != whiteUrls && whiteUrls.size() > 0) {
                    // White-list entries match as substrings of the full URL, so an entry "/api/"
                    // covers every URL that contains it.
                    for (String url : whiteUrls) {
                        if (urlString.contains(url)) {
                            isWhiteUrl = true;
                            break;
                        }
                    }
                }
                boolean isBlackUrl = false;
                List<String> blackUrls = rpc.getUrlBlackList();
                if (null != blackUrls && blackUrls.size() > 0) {
                    for (String url : blackUrls) {
                        if (!TextUtils.isEmpty(url) && url.equals(urlString)) {
                            isBlackUrl = true;
                            break;
                        }
                    }
                }
                boolean isBlackCode = false;
                if (!TextUtils.isEmpty(code)) {
                    List<String> blackCodes = rpc.getCodBlackList();
                    if (null != blackCodes && blackCodes.size() > 0) {
                        for (String status : blackCodes) {
                            // Codes are compared as strings, so both HTTP codes such as "500" and
                            // exception class names can be black-listed.
                            if (!TextUtils.isEmpty(status) && status.equals(code)) {
                                isBlackCode = true;
                                break;
                            }
                        }
                    }
                }
                if (ZLog.isDebug()) {
                    ZLog.d(TAG, "notItSelf = " + notItSelf + ", isZmDomain = " + isZmDomain + ", isWhiteUrl = "
                            + isWhiteUrl + ", isBlackUrl = " + isBlackUrl + ", isBlackCode = " + isBlackCode);
                }
                if (notItSelf && (isZmDomain || isWhiteUrl) && !isBlackUrl && !isBlackCode) {
                    flag = true;
                }
            } else {
                if (ZLog.isDebug()) {
                    ZLog.d(TAG, "notItSelf = " + notItSelf + ", isZmDomain = " + isZmDomain);
                }
                if (notItSelf && isZmDomain) {
                    flag = true;
                }
            }
        } catch (Throwable e) {

        }
        // Any error during the checks leaves flag false, so the call is simply not recorded.
        return flag;
    }

    /**
     * Builds the zm-trace value as a JSON object with seven fields: user, device and app ids, the
     * current device time as a string, the event counter, and the current page id and page uuid.
     * addHeader appends rather than replaces, so a request that already has zm-trace ends up with
     * two. On any failure the original request is returned.
     */
    private Request addZMBackendTraceHeader(Request request) {
        try {
            //U:用户ID(user_id);
            //D:设备ID(device_id);S:时间戳(time);C:事件计数序列号(count);
            //A:应用识别号(app_id); P:页ID(page_id); L:页面UUID(page_uuid)
            ZMTrackerConfig trackerConfig = ZMTrackerConfig.getInstance();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(ZM_TRACE_HEADER_USER_ID, trackerConfig.trackUserId());
            jsonObject.addProperty(ZM_TRACE_HEADER_DEVICE_ID, trackerConfig.trackDeviceId());
            jsonObject.addProperty(ZM_TRACE_HEADER_APP_ID, trackerConfig.trackAppId());
            jsonObject.addProperty(ZM_TRACE_HEADER_TIME, String.valueOf(ServerTimestampManager.getInstance().getClientTime()));
            jsonObject.addProperty(ZM_TRACE_HEADER_COUNT, trackerConfig.trackCounter());
            jsonObject.addProperty(ZM_TRACE_HEADER_PAGE_ID, trackerConfig.trackPageID());
            jsonObject.addProperty(ZM_TRACE_HEADER_PAGE_UUID, trackerConfig.trackPageUUID());
            String zmTraceHeader = null;
            try {
                zmTraceHeader = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(zmTraceHeader)) {
                Request newRequest = request.newBuilder()
                        .addHeader(ZM_TRACE_HEADER, zmTraceHeader).build();
                return newRequest;
            }
        } catch (Throwable e) {

        }
        return request;
    }

    /**
     * Adds the app id, platform, app version and a fixed tv value. OkHttp rejects a null header
     * value by throwing; the catch then returns the request without these headers.
     */
    private Request addZMSlbNginxHeader(Request request) {
        try {
            Request newRequest = request.newBuilder()
                    .addHeader("aid", ZMTrackerConfig.getInstance().trackAppId())
                    .addHeader("csrc", "Android")
                    .addHeader("appv", ZMTrackerConfig.getInstance().trackAppVersion())
                    .addHeader("tv", "1.3.9.3")
                    .build();
            return newRequest;
        } catch (Exception e) {

        }
        return request;
    }

    private boolean isZmDomain(String host) {
        boolean isZmDomain = false;
        for (String zmDomain : sZmDomains) {
            if (host.contains(zmDomain)) {
                isZmDomain = true;
                break;
            }
        }
        return isZmDomain;
    }

    /**
     * True only when Content-Encoding is present and is neither identity nor gzip, for example br.
     * Bodies with such an encoding are not snapshotted.
     */
    private boolean bodyHasUnknownEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null &&
                !contentEncoding.equalsIgnoreCase("identity") &&
                !contentEncoding.equalsIgnoreCase("gzip");
    }

    /**
     * 判断是否是Apm捕获控制地址
     */
    private boolean isApmSearchTag(Request request) {
        // Checks whether the full URL contains any stag URL from the APM config. If there is no
        // config or no list, no Search-Tag header is added.
        if (ApmAgent.getApmConfig() != null) {
            List<String> stagUrls = ApmAgent.getApmConfig().getStagUrls();
            if (stagUrls != null) {
                String url = request.url().toString();
                for (String stagUrl : stagUrls) {
                    if (url.contains(stagUrl)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 判断是否需要增加 ZM_TRACE_HEADER 头
     */
    private boolean isNeededTraceHeader(Request request) {
        try {
            // mTrackUrls is null when the no-argument constructor is used, and then no request
            // gets zm-trace.
            if (mTrackUrls != null) {
                String url = request.url().toString();
                for (String trackUrl : mTrackUrls) {
                    if (url.contains(trackUrl)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 是否不需要捕获code
     */
    private boolean isNotNeedTrackCode(String url, int code) {
        return isTrackServer(url) && (code == 417);
    }

    /**
     * 判断是否为打点服务器
     */
    private boolean isTrackServer(String url) {
        // Returns false for null. The match is a substring check, so a URL with a longer path or a
        // query after one of the prefixes still counts.
        return url != null && (url.contains(ZM_SERVER_FAT_NO_SLASH) ||
                url.contains(ZM_SERVER_UAT_NO_SLASH) ||
                url.contains(ZM_SERVER_PRD_NO_SLASH));
    }

    /**
     * 捕获异常打点
     *
     * @param request  请求信息
     * @param response 异常时为空
     * @param time     RPC发生的时间
     * @param code     RPC错误码
     * @param message  RPC错误时候的返回消息体，可为空
     */
    private void trackRpcEvent(@NonNull Request request, Response response, long time,
                               @NonNull String code, String message) {
        // exception is always true, because this method is reached only for thrown calls or
        // non-200 responses. execTime runs from the start time to now, after the failure is
        // already known.
        try {
            // 设置发start时间
            ZLog.d(TAG, "trackRpcEvent, code = " + code);
            final ZMTrackerRpc zmTrackerRpc = new ZMTrackerRpc();
            zmTrackerRpc.startTime = time;
            zmTrackerRpc.execTime = ServerTimestampManager.getInstance().getClientTime() - time;
            zmTrackerRpc.exception = true;
            zmTrackerRpc.code = code;
            // Takes the explicit message first, which for thrown calls is the exception text, then
            // the HTTP reason phrase. If neither is present the field stays empty.
            if (!TextUtils.isEmpty(message)) {
                zmTrackerRpc.message = message;
            } else if (response != null && !TextUtils.isEmpty(response.message())) {
                zmTrackerRpc.message = response.message();
            }
            zmTrackerRpc.protocol = request.url().scheme();
            zmTrackerRpc.invokeId = request.url().toString();
            if (zmTrackerRpc.invokeId.contains("?")) {
                String[] splits = zmTrackerRpc.invokeId.split("\\?");
                zmTrackerRpc.invokeId = splits[0];
                // 拼接Query参数
                zmTrackerRpc.query = request.url().encodedPath() + "?" + request.url().encodedQuery();
            }
            // request body
            try {
                final RequestBody copy = request.body();
                // A contentLength() of -1, meaning unknown, fails the > 0 test. Only bodies of
                // known size from 1 to 1023 bytes are read, and only when their encoding is
                // absent, identity or gzip.
                if (copy != null && copy.contentLength() > 0
                        && copy.contentLength() < RPC_MAX_LENGTH
                        && !bodyHasUnknownEncoding(request.headers())) {
                    final Buffer buffer = new Buffer();
                    copy.writeTo(buffer);
                    Charset charset = UTF8;
                    MediaType contentType = copy.contentType();
                    boolean charsetWorks = true;
                    if (contentType != null) {
                        try {
                            // A charset named in the content type is used, with UTF-8 as the
                            // default. An unsupported charset disables the snapshot instead of
                            // decoding the bytes wrongly.
                            charset = contentType.charset(UTF8);
                        } catch (UnsupportedCharsetException e) {
                            charsetWorks = false;
                        }
                    }
                    if (charset == null) {
                        charset = UTF8;
                    }
                    // Only bodies that look like text are stored, so binary uploads do not end up
                    // in the event.
                    if (charsetWorks && isPlaintext(buffer)) {
                        zmTrackerRpc.requestModel = buffer.readString(charset);
                    }
                }
            } catch (Exception e) {

            }
            // response body
            try {
                // hasBody is false for HEAD requests and for statuses such as 204 and 304, whose
                // responses carry no body.
                if (response != null
                        && HttpHeaders.hasBody(response)
                        && !bodyHasUnknownEncoding(response.headers())) {
                    final ResponseBody body = response.body();
                    if (body != null) {
                        long contentLength = body.contentLength();
                        BufferedSource source = body.source();
                        // Pulls the whole body into the source's buffer without consuming it, so
                        // the caller can still read the response afterwards. The full body sits in
                        // memory even when it later proves too long to store.
                        source.request(Long.MAX_VALUE); // Buffer the entire body.
                        Buffer buffer = source.buffer();
                        if ("gzip".equalsIgnoreCase(response.headers().get("Content-Encoding"))) {
                            GzipSource gzippedResponseBody = null;
                            try {
                                // Decompresses from a clone, so the caller's buffered bytes stay
                                // gzip-encoded and unread. closeQuietly releases the GzipSource
                                // even if decompression fails.
                                gzippedResponseBody = new GzipSource(buffer.clone());
                                buffer = new Buffer();
                                buffer.writeAll(gzippedResponseBody);
                            } finally {
                                Util.closeQuietly(gzippedResponseBody);
                            }
                        }

                        Charset charset = UTF8;
                        MediaType contentType = body.contentType();
                        boolean charsetWorks = true;
                        if (contentType != null) {
                            try {
                                charset = contentType.charset(UTF8);
                            } catch (UnsupportedCharsetException e) {
                                charsetWorks = false;
                            }
                        }
                        if (charset == null) {
                            charset = UTF8;
                        }
                        // The length test uses the declared Content-Length. For gzip that is the
                        // compressed size, and it is -1 when absent, so a response without a
                        // declared length is never snapshotted.
                        if (contentLength > 0 && contentLength < RPC_MAX_LENGTH
                                && charsetWorks && isPlaintext(buffer)) {
                            // Reads from a clone so the shared buffer keeps its bytes for the
                            // caller.
                            zmTrackerRpc.responseModel = buffer.clone().readString(charset);
                        }
                    }
                }
            } catch (Exception e) {

            }
            // Hands the finished event to InternalTrack.trackRpc.
            InternalTrack.trackRpc(zmTrackerRpc);
            // Logs how long this method itself took: the total time since the start minus the
            // call's execTime.
            ZLog.d(TAG, "trackRpcEvent, interceptor cost time: " + (ServerTimestampManager.getInstance().getClientTime() - time - zmTrackerRpc.execTime));
        } catch (Exception e) {

        }
    }

    /**
     * 增加 header "Search-Tag"，原样返回即可
     */
    private Request addSearchTagHeader(Request request) {
        // header() replaces any existing Search-Tag. The value is a random UUID, a dot and the
        // device time in milliseconds, for example "<uuid>.<millis>".
        try {
            String uuid = UUID.randomUUID().toString();
            if (!TextUtils.isEmpty(uuid)) {
                // 这里的uuid为了 apm 性能监控使用
                uuid = uuid + "." + System.currentTimeMillis();
                Request newRequest = request.newBuilder()
                        .header(ZM_APM_SEARCH_TAG_HEADER, uuid)
                        .build();
                return newRequest;
            }
        } catch (Throwable e) {

        }
        return request;
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    private boolean isPlaintext(Buffer buffer) {
        // Looks at no more than the first 64 bytes and 16 code points. An empty buffer counts as
        // text. A multi-byte UTF-8 character cut off at the 64-byte limit raises EOFException and
        // counts as binary.
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    public RpcInfoInterceptor() {
        this.mTrackUrls = null;
    }

    /**
     * trackUrls are URL fragments: any request whose URL contains one of them gets the zm-trace
     * header. The array reference is stored as passed.
     */
    public RpcInfoInterceptor(String[] trackUrls) {
        this.mTrackUrls = trackUrls;
    }

    public static final String ZM_APM_SEARCH_TAG_HEADER = "Search-Tag";
}
