package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

import stub.Exchange;
import stub.Handler;

/**
 * The homework submit part's endpoints: hand in the pictures of an offline homework, read it back
 * with its correction state, replace or add a picture, and mark the result as seen. Data lives in
 * the store:
 * <ul>
 * <li>"hwsubmit/work/CLASSID/LESSONID": the homework as getOffLineWork answers it
 * (hworkUploadUrlList, totalUploadNum, score, remark, subjectiveStatus, stuPopupStatus,
 * stuCheckStatus); made by ukeHworkUpload/files, one title per picture sent.</li>
 * <li>"hwsubmit/upload/ID": the key of the homework an upload id belongs to.</li>
 * <li>"homework/lessons" (homework part): the row of the lesson handed in is marked uploaded
 * (offWorkStatus 1), so the homework list opens its result.</li>
 * <li>"hwsubmit/media/N": the bytes of picture N as sent (a data URI), served at
 * GET /hwsubmit-media/N.jpg.</li>
 * </ul>
 * A picture is corrected by a test putting status 1 and a correctUrl on its entry.
 */
public class HomeworkSubmitHandler implements Handler {

    static final String MEDIA = "https://media.course-host.example/hwsubmit-media/";

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String path = ex.path;
        if (path.startsWith("/hwsubmit-media/")) {
            String n = path.substring("/hwsubmit-media/".length()).replace(".jpg", "");
            JsonElement data = ex.store.get("hwsubmit/media/" + n);
            if (data == null) {
                ex.reply(404, "text/plain", new byte[0]);
            } else {
                ex.reply(200, "image/jpeg", decode(data.getAsString()));
            }
        } else if (path.endsWith("/bc-mt/ukeHworkUpload/files")) {
            String key = "hwsubmit/work/" + ex.param("classId") + "/" + ex.param("lessonId");
            JsonElement files = ex.json().get("file");
            if (files == null || !files.isJsonArray() || files.getAsJsonArray().size() == 0) {
                ex.error("400", "没有作业图片");
                return true;
            }
            int uploadId = next(ex, "hwsubmit/nextUploadId");
            long now = System.currentTimeMillis();
            JsonArray urls = new JsonArray();
            int title = 1;
            for (JsonElement file : files.getAsJsonArray()) {
                urls.add(entry(ex, uploadId, title++, 1, file.getAsString(), now));
            }
            JsonObject work = new JsonObject();
            work.add("hworkUploadUrlList", urls);
            work.addProperty("totalUploadNum", urls.size());
            work.addProperty("subjectiveStatus", 0);
            work.addProperty("stuPopupStatus", 0);
            work.addProperty("stuCheckStatus", 0);
            ex.store.put(key, work);
            ex.store.put("hwsubmit/upload/" + uploadId, key);
            // the lesson's row in the homework list: uploaded, waiting to be corrected
            for (JsonElement e : ex.store.get("homework/lessons", HomeworkHandler.seed("homework/lessons")).getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("classId").getAsString().equals(ex.param("classId")) && row.get("lessonId").getAsString().equals(ex.param("lessonId"))
                        && row.has("offWorkStatus") && row.get("offWorkStatus").getAsInt() == 0) {
                    row.addProperty("offWorkStatus", 1);
                }
            }
            ex.ok(null);
        } else if (path.endsWith("/bc-mt/workCenter/getOffLineWork")) {
            ex.ok(ex.store.get("hwsubmit/work/" + ex.param("classId") + "/" + ex.param("lessonId")));
        } else if (path.endsWith("/bc-mt/ukeHworkUpload/update/file")) {
            JsonObject work = work(ex, ex.param("uploadId"));
            if (work == null) {
                ex.error("400", "作业不存在");
                return true;
            }
            int titleNum = Integer.parseInt(ex.param("titleNum"));
            JsonObject last = null;
            for (JsonElement e : work.getAsJsonArray("hworkUploadUrlList")) {
                if (e.getAsJsonObject().get("titleNum").getAsInt() == titleNum) {
                    last = e.getAsJsonObject();
                }
            }
            long now = System.currentTimeMillis();
            JsonObject entry;
            if (last != null && last.get("status").getAsInt() == 0) {
                // not corrected yet: the picture is replaced
                entry = entry(ex, last.get("hworkUploadId").getAsInt(), titleNum, last.get("sequence").getAsInt(), ex.param("file"), now);
                last.addProperty("uploadUrl", entry.get("uploadUrl").getAsString());
                last.addProperty("updateTime", now);
            } else {
                // corrected: the picture is added to the title as the next submission
                int sequence = last == null ? 1 : last.get("sequence").getAsInt() + 1;
                entry = entry(ex, Integer.parseInt(ex.param("uploadId")), titleNum, sequence, ex.param("file"), now);
                work.getAsJsonArray("hworkUploadUrlList").add(entry);
            }
            ex.store.put(ex.store.get("hwsubmit/upload/" + ex.param("uploadId")).getAsString(), work);
            ex.json(200, envelope(entry.get("uploadUrl").getAsString(), last != null && last.get("status").getAsInt() == 0 ? "更新成功" : "补传成功"));
        } else if (path.endsWith("/bc-mt/ukeHworkUpload/change/checkStatus")) {
            JsonObject work = work(ex, ex.param("hworkUploadId"));
            if (work == null) {
                ex.error("400", "作业不存在");
                return true;
            }
            work.addProperty("stuCheckStatus", Integer.parseInt(ex.param("checkStatus")));
            ex.store.put(ex.store.get("hwsubmit/upload/" + ex.param("hworkUploadId")).getAsString(), work);
            ex.ok(null);
        } else {
            return false;
        }
        return true;
    }

    private static JsonObject work(Exchange ex, String uploadId) {
        JsonElement key = ex.store.get("hwsubmit/upload/" + uploadId);
        JsonElement work = key == null ? null : ex.store.get(key.getAsString());
        return work == null || !work.isJsonObject() ? null : work.getAsJsonObject();
    }

    private static JsonObject entry(Exchange ex, int uploadId, int titleNum, int sequence, String file, long now) {
        int n = next(ex, "hwsubmit/nextMedia");
        ex.store.put("hwsubmit/media/" + n, file);
        JsonObject e = new JsonObject();
        e.addProperty("id", n);
        e.addProperty("hworkUploadId", uploadId);
        e.addProperty("uploadUrl", MEDIA + n + ".jpg");
        e.addProperty("status", 0);
        e.addProperty("titleNum", titleNum);
        e.addProperty("sequence", sequence);
        e.addProperty("createdTime", now);
        e.addProperty("updateTime", now);
        return e;
    }

    private static synchronized int next(Exchange ex, String key) {
        int n = ex.store.get(key, 1).getAsInt();
        ex.store.put(key, n + 1);
        return n;
    }

    private static JsonObject envelope(String data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("message", message);
        o.addProperty("data", data);
        return o;
    }

    private static byte[] decode(String dataUri) {
        int comma = dataUri.indexOf(',');
        return Base64.getMimeDecoder().decode(comma < 0 ? dataUri : dataUri.substring(comma + 1));
    }
}
