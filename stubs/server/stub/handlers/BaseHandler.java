package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import stub.Exchange;
import stub.Handler;

/**
 * The base part's endpoints (any host).
 * <ul>
 * <li>POST .../bc-mt/ukeClient/crumb/sync: the user's gray rules, "base/gray" (seeded with no
 * items: {"config":{"version":"1","items":{}}}). A request without access_token is answered with
 * code "401".</li>
 * <li>POST .../buryPoint/push and .../buryPoint/push/batch: each body goes to "base/reports".
 * POST .../classCollection/channelCollect: the body goes to "base/monitor".</li>
 * <li>POST .../standard/currTime: the server time. POST .../bc-mt/workOrder/queryRequestRate:
 * "base/uploadRate" (seeded {"count":1,"rate":100}).</li>
 * <li>GET .../operation/queqiao/list?adPosition=N: the operation images of that position,
 * "base/ads/N" (seeded empty).</li>
 * <li>GET .../base/files/NAME: a small PNG (any NAME), for image and package downloads.</li>
 * </ul>
 */
public class BaseHandler implements Handler {

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String path = ex.path;
        if (path.endsWith("/bc-mt/ukeClient/crumb/sync")) {
            String token = ex.param("access_token");
            if (token == null || token.isEmpty()) {
                ex.error("401", "token invalid");
            } else {
                ex.ok(ex.store.get("base/gray", JsonParser.parseString("{\"config\":{\"version\":\"1\",\"items\":{}}}")));
            }
        } else if (path.endsWith("/buryPoint/push") || path.endsWith("/buryPoint/push/batch")) {
            ex.store.add("base/reports", JsonParser.parseString(ex.body()));
            ex.ok(null);
        } else if (path.endsWith("/classCollection/channelCollect")) {
            ex.store.add("base/monitor", JsonParser.parseString(ex.body()));
            ex.ok(null);
        } else if (path.endsWith("/standard/currTime")) {
            ex.ok(System.currentTimeMillis());
        } else if (path.endsWith("/bc-mt/workOrder/queryRequestRate")) {
            ex.ok(ex.store.get("base/uploadRate", JsonParser.parseString("{\"count\":1,\"rate\":100}")));
        } else if (path.endsWith("/operation/queqiao/list")) {
            String position = ex.param("adPosition");
            JsonObject data = new JsonObject();
            data.addProperty("adPosition", position == null ? 0 : Integer.parseInt(position));
            data.add("list", ex.store.get("base/ads/" + position, new JsonArray()));
            ex.ok(data);
        } else if (path.contains("/base/files/")) {
            ex.reply(200, "image/png", png());
        } else {
            return false;
        }
        return true;
    }

    /** A 2x2 grey PNG. */
    private static byte[] png() throws Exception {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 2; y++) {
            raw.write(0);
            for (int x = 0; x < 2; x++) {
                raw.write(new byte[]{(byte) 0xCC, (byte) 0xCC, (byte) 0xCC, (byte) 0xFF});
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[256];
        int n = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 2, 0, 0, 0, 2, 8, 6, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
