package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

import stub.Exchange;
import stub.Handler;

/**
 * The sdk part's endpoints.
 * <ul>
 * <li>Files: GET /sdk-files/NAME answers the bytes stored under "sdk/files/NAME" (base64 string),
 * honouring "Range: bytes=a-b" with a 206 answer; ?delay=ms holds the answer back that long; ?chunked=1 sends
 * it chunked, with no Content-Length.</li>
 * <li>Gray release (under any base path): POST .../bc-mt/setup/sync answers the gray data stored under "sdk/gray" (null when
 * none); POST /bc-mt/setup/sync/statistics keeps each report under "sdk/gray/statistics".</li>
 * <li>Log upload: POST /bc-mt/courseGray/getUserUploadDataByUserId answers the upload requests
 * stored under "sdk/logman/records/USERID" (the JSON field useId); POST
 * /bc-mt/common/uploadOSSUrlV2/USERID/TYPE keeps the upload under "sdk/logman/uploads/USERID" and
 * answers its name; POST /bc-mt/courseGray/uploadSuccess keeps the report.</li>
 * </ul>
 */
public class SdkHandler implements Handler {

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String path = ex.path;
        if (path.startsWith("/sdk-files/")) {
            file(ex, path.substring("/sdk-files/".length()));
        } else if (path.endsWith("/bc-mt/setup/sync")) {
            ex.ok(ex.store.get("sdk/gray"));
        } else if (path.endsWith("/bc-mt/setup/sync/statistics")) {
            ex.store.add("sdk/gray/statistics", ex.json());
            ex.ok(null);
        } else if (path.endsWith("/bc-mt/courseGray/getUserUploadDataByUserId")) {
            ex.ok(ex.store.get("sdk/logman/records/" + ex.param("useId"), new JsonArray()));
        } else if (path.contains("/bc-mt/common/uploadOSSUrlV2/")) {
            String[] parts = path.substring(path.indexOf("/uploadOSSUrlV2/") + 16).split("/");
            JsonObject upload = ex.json();
            ex.store.add("sdk/logman/uploads/" + parts[0], upload);
            ex.ok(upload.has("fileName") ? upload.get("fileName").getAsString() : null);
        } else if (path.endsWith("/bc-mt/courseGray/uploadSuccess")) {
            ex.store.add("sdk/logman/success", ex.json());
            ex.ok(null);
        } else {
            return false;
        }
        return true;
    }

    private static void file(Exchange ex, String name) throws InterruptedException {
        String delay = ex.param("delay");
        if (delay != null) {
            Thread.sleep(Long.parseLong(delay));
        }
        JsonElement stored = ex.store.get("sdk/files/" + name);
        if (stored == null || stored.isJsonNull()) {
            ex.reply(404, "text/plain", "404 not found".getBytes());
            return;
        }
        byte[] data = Base64.getDecoder().decode(stored.getAsString());
        if (ex.param("chunked") != null) {
            ex.replyHeader("Transfer-Encoding", "chunked");
        }
        String range = ex.header("range");
        if (range == null || !range.startsWith("bytes=")) {
            ex.reply(200, "application/octet-stream", data);
            return;
        }
        String[] bounds = range.substring("bytes=".length()).split("-", -1);
        int start = Integer.parseInt(bounds[0]);
        int end = bounds[1].isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(bounds[1]), data.length - 1);
        byte[] part = new byte[Math.max(0, end - start + 1)];
        System.arraycopy(data, start, part, 0, part.length);
        ex.reply(206, "application/octet-stream", part);
    }
}
