package stub.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

import stub.Exchange;
import stub.Handler;

/**
 * The shell part's endpoints (start, main screen, course API layer, players).
 * <ul>
 * <li>Media: GET /shell-media/NAME answers the bytes stored under "shell/media/NAME" (base64
 * string), 404 when none.</li>
 * <li>Operation ads (splash 19, main screen 20 ...): POST .../bc-mt/common/v1.0/ad/info answers
 * what is stored under "shell/ad/LOCATIONID" (null: no ad; the splash has a seed ad).</li>
 * <li>Home theme: GET .../bc-mt/common/ad/getThemeFile answers "shell/theme" (null: no theme).</li>
 * <li>Recent lesson bubble: POST .../bc-mt/courseLesson/getBubble answers "shell/recentLesson/TOKEN"
 * for the caller's access_token (null for a token with no lesson).</li>
 * </ul>
 */
public class ShellHandler implements Handler {
    /** Seed picture of the splash ad: a small blue PNG. */
    private static final String SPLASH_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGOwqr4KRwzEcQB24hih5G3VDwAAAABJRU5ErkJggg==";

    /** Seed splash ad (location 19): its picture at /shell-media/splash.png, valid for a day. */
    private static JsonObject splashAd() {
        JsonObject ad = new JsonObject();
        ad.addProperty("activityId", 1901);
        ad.addProperty("locationId", 19);
        ad.addProperty("backgroundSource", "https://img.classroom.example/shell-media/splash.png");
        ad.addProperty("endTime", System.currentTimeMillis() + 86_400_000L);
        ad.addProperty("forwardType", 1);
        ad.addProperty("forwardUrl", "https://h5.classroom.example/splash-activity");
        return ad;
    }

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String path = ex.path;
        if (path.startsWith("/shell-media/")) {
            String name = path.substring("/shell-media/".length());
            JsonElement stored = ex.store.get("shell/media/" + name, "splash.png".equals(name) ? SPLASH_PNG : null);
            if (stored == null || stored.isJsonNull()) {
                ex.reply(404, "text/plain", "404 not found".getBytes());
            } else {
                ex.reply(200, name.endsWith(".png") ? "image/png" : "video/mp4", Base64.getDecoder().decode(stored.getAsString()));
            }
        } else if (path.endsWith("/bc-mt/common/v1.0/ad/info")) {
            String locationId = ex.param("locationId");
            ex.ok(ex.store.get("shell/ad/" + locationId, "19".equals(locationId) ? splashAd() : null));
        } else if (path.endsWith("/bc-mt/common/ad/getThemeFile")) {
            ex.ok(ex.store.get("shell/theme"));
        } else if (path.endsWith("/bc-mt/courseLesson/getBubble")) {
            ex.ok(ex.store.get("shell/recentLesson/" + ex.param("access_token")));
        } else {
            return false;
        }
        return true;
    }
}
