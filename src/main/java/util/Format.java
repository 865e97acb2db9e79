/*
 * Static helpers that read a stream into text and open the store page of a package.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class Format {

    private Format() {
    }

    /**
     * Reads the whole stream as UTF-8 text; the caller closes it.
     */
    public static String readText(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = input.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // Decoding once at the end keeps intact any multibyte character that is split across two
        // 4096-byte reads.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Opens the store page of the given package.
     */
    public static void openLink(Activity activity, String packageName) {
        // startActivity throws ActivityNotFoundException when no installed app handles the market
        // scheme.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
