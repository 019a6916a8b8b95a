package stub.handlers;

import com.google.gson.JsonElement;

import java.util.Base64;

import stub.Exchange;
import stub.Handler;

/**
 * The shell part's endpoints (start, main screen, course API layer, players).
 * <ul>
 * <li>Media: GET /shell-media/NAME answers the bytes stored under "shell/media/NAME" (base64
 * string), 404 when none.</li>
 * <li>Operation ads (splash 19, main screen 20 ...): POST .../bc-mt/common/v1.0/ad/info answers
 * what is stored under "shell/ad/LOCATIONID" (null: no ad).</li>
 * <li>Home theme: GET .../bc-mt/common/ad/getThemeFile answers "shell/theme" (null: no theme).</li>
 * <li>Recent lesson bubble: POST .../bc-mt/courseLesson/getBubble answers "shell/recentLesson/TOKEN"
 * for the caller's access_token (null for a token with no lesson).</li>
 * </ul>
 */
public class ShellHandler implements Handler {

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String path = ex.path;
        if (path.startsWith("/shell-media/")) {
            JsonElement stored = ex.store.get("shell/media/" + path.substring("/shell-media/".length()));
            if (stored == null || stored.isJsonNull()) {
                ex.reply(404, "text/plain", "404 not found".getBytes());
            } else {
                ex.reply(200, "video/mp4", Base64.getDecoder().decode(stored.getAsString()));
            }
        } else if (path.endsWith("/bc-mt/common/v1.0/ad/info")) {
            ex.ok(ex.store.get("shell/ad/" + ex.param("locationId")));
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
