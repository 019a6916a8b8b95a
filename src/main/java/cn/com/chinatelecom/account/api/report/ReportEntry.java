package cn.com.chinatelecom.account.api.report;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One report for a tag: its result, message, detail and the info lines appended while it was
 * live. toString gives the JSON that is uploaded.
 */
public class ReportEntry {
    private final String tag;
    private final long startTime = System.currentTimeMillis();
    private long endTime;
    private int result = -1;
    private String message;
    private String detail;
    private final JSONArray info = new JSONArray();

    public ReportEntry(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public ReportEntry setResult(int result) {
        this.result = result;
        return this;
    }

    public ReportEntry setMessage(String message) {
        this.message = message;
        return this;
    }

    public ReportEntry setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public void appendInfo(String line) {
        info.put(line);
    }

    public void markFinished() {
        endTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("tag", tag);
            json.put("result", result);
            json.put("msg", message);
            json.put("detail", detail);
            json.put("startTime", startTime);
            json.put("endTime", endTime);
            json.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
