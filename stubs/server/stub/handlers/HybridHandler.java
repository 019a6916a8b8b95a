/*
 * Only the findPlanByCodeAndParam path is answered; each request body is appended to
 * "hybrid/requests", and a grayCode with neither a stored plan nor a seeded default, a missing
 * grayCode included, gets error 1002 instead of a plan.
 */
package stub.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stub.Exchange;
import stub.Handler;

/**
 * The hybrid part's endpoint: the plan engine (remote config, com.dorlario.best). A request names its
 * config by "grayCode" and gets {"status":0,"plan":grayCode,"planParam":...}, the planParam stored
 * under "hybrid/plan/<grayCode>" (seeded with plain defaults for the configs the engine loads).
 */
public class HybridHandler implements Handler {

    @Override
    public boolean handle(Exchange ex) {
        if (!ex.path.endsWith("/toc/plan/findPlanByCodeAndParam")) {
            return false;
        }
        JsonObject request = ex.json();
        String grayCode = request.has("grayCode") ? request.get("grayCode").getAsString() : "";
        ex.store.add("hybrid/requests", request);
        JsonElement planParam = ex.store.get("hybrid/plan/" + grayCode, seed(grayCode));
        if (planParam.isJsonNull()) {
            ex.error("1002", "no plan for " + grayCode);
            return true;
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("status", 0);
        plan.addProperty("plan", grayCode);
        plan.add("planParam", planParam);
        ex.ok(plan);
        return true;
    }

    private static JsonElement seed(String grayCode) {
        String json;
        switch (grayCode) {
            case "PLAN_DORLARIO_ENV_CONFIG":
                json = "{\"X5CoreVersion\":0,\"X5CoreCheckout\":false,\"X5CoreRetryDownloadMax\":3,"
                        + "\"X5CoreRetryDownloadInterval\":1000,\"interval\":0,\"opneDorlarioConfigPage\":true}";
                break;
            case "PLAN_DORLARIO_LOG_CONFIG":
                json = "{\"interval\":0,\"open_log\":true,\"open_dai\":true,\"log_filter\":[],\"dai_filter\":[]}";
                break;
            case "PLAN_DORLARIO_ZML_CONFIG":
                json = "{\"interval\":0,\"zml_open\":true,\"zml_time_out\":40000,\"zml_send_data_interval\":500}";
                break;
            case "PLAN_DORLARIO_SYNC_DNS_DOWNGRADE_CONFIG":
                json = "{\"interval\":0,\"http_dns\":{\"http_dns_enable\":false},"
                        + "\"dns_downgrade\":{\"dns_downgrade_enable\":false,\"domain_backups\":[]}}";
                break;
            default:
                json = "null";
                break;
        }
        return JsonParser.parseString(json);
    }
}
