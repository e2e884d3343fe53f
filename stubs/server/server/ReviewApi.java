// Content review endpoints (client: api.ReviewService, from review.PublishRepository.reviewText and
// ui.profile.ProfileRepository.reviewImage). Envelope {"code":200,"message":"ok","data":"<json>"}:
// data is the JSON text of a review result {"status":1} (passed) or {"status":2,"errorCode":"<number>"}.
// Text: refused when it holds a word of stubs/server/review_words.txt (system property
// server.reviewWords overrides the path). Image: refused when the "image" part is not a picture.
package server;

import javax.imageio.ImageIO;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ReviewApi {
    private final List<String> words = new ArrayList<>();

    ReviewApi() {
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("server.reviewWords", "stubs/server/review_words.txt")))) {
                line = line.trim().toLowerCase(Locale.ROOT);
                if (!line.isEmpty() && !line.startsWith("#")) words.add(line);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the review word list", e);
        }
    }

    void register(AppServer s) {
        s.route("POST", "/api/v2/review/text", this::text);
        s.route("POST", "/api/v2/review/image", ReviewApi::image);
    }

    private void text(AppServer.Call c) throws IOException {
        Map<String, String> form = AppServer.Call.parseQuery(c.body());
        String text = form.getOrDefault("text", "").toLowerCase(Locale.ROOT);
        for (String w : words) {
            if (text.contains(w)) { verdict(c, "1001"); return; }
        }
        verdict(c, null);
    }

    private static void image(AppServer.Call c) throws IOException {
        byte[] image = part(c, "image");
        if (image == null) throw new IllegalArgumentException("an image part is required");
        verdict(c, ImageIO.read(new ByteArrayInputStream(image)) == null ? "2001" : null);
    }

    /** errorCode null: passed. */
    private static void verdict(AppServer.Call c, String errorCode) throws IOException {
        String result = errorCode == null ? "{\"status\":1}" : "{\"status\":2,\"errorCode\":\"" + errorCode + "\"}";
        c.sendJson(200, Json.obj("code", 200, "message", "ok", "data", result));
    }

    /** The bytes of the multipart part called [name]; null when there is none. */
    static byte[] part(AppServer.Call c, String name) throws IOException {
        String type = c.ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw new IllegalArgumentException("multipart body expected");
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body;
        try (InputStream in = c.ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            body = out.toByteArray();
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String sep = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String section : text.split(java.util.regex.Pattern.quote(sep))) {
            int headersEnd = section.indexOf("\r\n\r\n");
            if (headersEnd < 0) continue;
            if (!section.substring(0, headersEnd).contains("name=\"" + name + "\"")) continue;
            String content = section.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }
}
