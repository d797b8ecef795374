/*
 * Reads a whole text asset into one String, decoding its bytes as UTF-8 and appending them in
 * 1024-char chunks until the reader returns a negative count at end of stream.
 */
package com.pelvatia.planetwallpaper;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class Helper {
    public static String LoadStringAsset(AssetManager assetManager, String fileName)
            throws IOException {
        char[] buffer = new char[1024];
        StringBuilder out = new StringBuilder();
        Reader in = new InputStreamReader(assetManager.open(fileName), "UTF-8");
        int read;
        try {
            do {
                read = in.read(buffer, 0, buffer.length);
                if (read < 0)
                    break;
                out.append(buffer, 0, read);
            } while (true);
        } finally {
            // Runs even if a read throws, so the asset stream is closed before the IOException
            // reaches the caller.
            in.close();
        }

        return out.toString();
    }
}
