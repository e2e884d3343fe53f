// Share endpoints (client: app.share.ShareFragment / ShareDetailFragment through Glide). The
// mini-program code image that https://code.example/mp/unlimited/code?... names: a QR-like grid
// drawn from its page and scene parameters, width x width pixels.
package server;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class ShareApi {
    private static final int CELLS = 16;

    void register(AppServer s) {
        s.route("GET", "/mp/unlimited/code", ShareApi::code);
    }

    static void code(AppServer.Call c) throws IOException {
        String page = c.q("page", ""), scene = c.q("scene", "");
        if (page.isEmpty() || scene.isEmpty()) throw new IllegalArgumentException("page and scene are required");
        int width = Math.max(CELLS, Math.min(1280, Integer.parseInt(c.q("width", "430"))));
        byte[] bits = digest(page + "?" + scene);
        BufferedImage img = new BufferedImage(width, width, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < width; y++) {
                int cell = (y * CELLS / width) * CELLS + x * CELLS / width;
                boolean dark = (bits[(cell / 8) % bits.length] >> (cell % 8) & 1) == 1;
                img.setRGB(x, y, dark ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        c.ex.getResponseHeaders().set("Content-Type", "image/png");
        c.ex.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = c.ex.getResponseBody()) {
            bytes.writeTo(out);
        }
    }

    /** 32 bytes from SHA-256, repeated to cover CELLS x CELLS bits. */
    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
