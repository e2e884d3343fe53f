// Stand-in for the app's server: used by the start command and the tests.
// Photo tool endpoints of AppV2Service (client: app.photo.transform.PhotoTransformViewModel), per user
// (the "token" header, its account when logged in; no token answers code 401):
// upload an image (raw bytes), transform it with a style code, and read the transform's result.
// The transform itself is an AI service: here the result is computed from the uploaded image by a
// plain rule per style (colour shifts, grey, invert, blur, edges); the result is read by its task id.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

final class PhotoApi {
    static final int NO_IMAGE = 4101, UNKNOWN_STYLE = 4102, NO_TASK = 4104;

    private final AppServer server;
    private final AccountApi accounts;
    /** Stored images by path ("/static/photo/N.png"), with the user that owns them. */
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, String> owners = new HashMap<>();
    /** Transform tasks by id: the result's path. */
    private final Map<String, String> results = new HashMap<>();
    private int nextId = 1;

    PhotoApi(AppServer server, AccountApi accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    void register(AppServer s) {
        s.route("POST", "/api/v2/photo/upload", c -> {
            byte[] bytes;
            try (InputStream in = c.ex.getRequestBody()) { bytes = in.readAllBytes(); }
            withUser(c, u -> {
                if (ImageIO.read(new ByteArrayInputStream(bytes)) == null) return refusal(NO_IMAGE, "not an image");
                return server.baseUrl() + store(u, bytes);
            });
        });
        s.route("POST", "/api/v2/photo/transform", c -> {
            Map<String, Object> body = c.jsonObject();
            withUser(c, u -> {
                String path = String.valueOf(body.get("imageUrl")).replace(server.baseUrl(), "");
                if (!u.equals(owners.get(path))) return refusal(NO_IMAGE, "no such image");
                BufferedImage out = apply(String.valueOf(body.get("code")), ImageIO.read(new ByteArrayInputStream(images.get(path))));
                if (out == null) return refusal(UNKNOWN_STYLE, "unknown style");
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(out, "png", png);
                String id = "pt" + nextId++;
                results.put(id, store(u, png.toByteArray()));
                return Json.obj("taskId", id);
            });
        });
        s.route("GET", "/api/v2/photo/transform/result", c -> withUser(c, u -> {
            String id = c.q("taskId", "");
            String path = results.get(id);
            if (path == null || !u.equals(owners.get(path))) return refusal(NO_TASK, "no such task");
            return Json.obj("taskId", id, "resultUrl", server.baseUrl() + path);
        }));
    }

    private String store(String user, byte[] bytes) {
        String path = "/static/photo/" + nextId++ + ".png";
        images.put(path, bytes);
        owners.put(path, user);
        server.route("GET", path, c -> {
            c.ex.getResponseHeaders().set("Content-Type", "image/png");
            c.ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = c.ex.getResponseBody()) { out.write(bytes); }
        });
        return path;
    }

    /** The style [code] applied to [in]; null for a code no style has. */
    static BufferedImage apply(String code, BufferedImage in) {
        int w = in.getWidth(), h = in.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = in.getRGB(x, y), r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
                int grey = (r * 30 + g * 59 + b * 11) / 100;
                int[] o;
                switch (code) {
                    case "GREY": o = new int[]{grey, grey, grey}; break;
                    case "INVERT": o = new int[]{255 - r, 255 - g, 255 - b}; break;
                    case "WARM": o = new int[]{r + 30, g + 10, b - 20}; break;
                    case "COOL": o = new int[]{r - 20, g + 5, b + 30}; break;
                    case "TO_FEMALE": o = new int[]{r + 35, g, b + 20}; break;
                    case "TO_MALE": o = new int[]{r - 10, g, b + 35}; break;
                    case "ENHANCE": o = new int[]{(r - 128) * 13 / 10 + 128, (g - 128) * 13 / 10 + 128, (b - 128) * 13 / 10 + 128}; break;
                    case "SEPIA":
                    case "COLORING": o = new int[]{grey + 40, grey + 20, grey - 20}; break;
                    case "REPAIR": o = blur(in, x, y); break;
                    case "SKETCH": {
                        int q = in.getRGB(Math.min(w - 1, x + 1), Math.min(h - 1, y + 1));
                        int e = 255 - Math.min(255, 4 * Math.abs(grey - (((q >> 16) & 255) * 30 + ((q >> 8) & 255) * 59 + (q & 255) * 11) / 100));
                        o = new int[]{e, e, e};
                        break;
                    }
                    default: return null;
                }
                out.setRGB(x, y, (clamp(o[0]) << 16) | (clamp(o[1]) << 8) | clamp(o[2]));
            }
        }
        return out;
    }

    private static int[] blur(BufferedImage in, int x, int y) {
        int[] sum = new int[3];
        int n = 0;
        for (int dy = -1; dy <= 1; dy++)
            for (int dx = -1; dx <= 1; dx++) {
                int px = x + dx, py = y + dy;
                if (px < 0 || py < 0 || px >= in.getWidth() || py >= in.getHeight()) continue;
                int p = in.getRGB(px, py);
                sum[0] += (p >> 16) & 255;
                sum[1] += (p >> 8) & 255;
                sum[2] += p & 255;
                n++;
            }
        return new int[]{sum[0] / n, sum[1] / n, sum[2] / n};
    }

    private static int clamp(int v) { return Math.max(0, Math.min(255, v)); }

    private static Map<String, Object> refusal(int code, String message) {
        return Json.obj("code", code, "message", message);
    }

    interface Work { Object run(String user) throws IOException; }

    private void withUser(AppServer.Call c, Work w) throws IOException {
        String token = c.ex.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            c.sendJson(200, Json.obj("code", 401, "message", "not logged in"));
            return;
        }
        AccountApi.Account a = accounts.byToken(token);
        Object data;
        synchronized (this) { data = w.run(a != null ? a.userId : token); }
        if (data instanceof Map && ((Map<?, ?>) data).containsKey("code")) c.sendJson(200, data);
        else c.sendJson(200, Json.obj("code", 200, "message", "ok", "data", data));
    }
}
