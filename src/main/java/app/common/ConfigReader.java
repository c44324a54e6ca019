/*
 * Reads a UTF-8 text asset, or the raw gp_config resource, into one string. Lines are joined with
 * their line breaks removed, so "a\nb" comes back as "ab". A read failure closes the reader and is
 * rethrown as a RuntimeException.
 */
package app.common;

import android.content.Context;

import com.carrom.board.multiplayer.pool.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Properties;

public final class ConfigReader {
    static {
        new HashMap<String, Properties>() {};
    }
    
    public static String readAssetText(Context context, String fileName) throws IOException {
        StringBuilder sb = new StringBuilder();
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8);
            BufferedReader bufReader = new BufferedReader(isr);
            String line;
            while((line = bufReader.readLine()) != null){
                // readLine strips line terminators and nothing is added between lines, so
                // multi-line text is concatenated.
                sb.append(line);
            }
            isr.close();
        } catch (IOException e) {
            if (isr != null) {
                isr.close();
            }
            // The IOException is wrapped in an unchecked exception, so callers get a
            // RuntimeException even though the signature declares IOException.
            throw new RuntimeException("readAssetConfigJson error:" + e);
        }
        return sb.toString();
    }
    public static String readRawConfig(Context context) throws IOException {
        StringBuilder sb = new StringBuilder();
        InputStreamReader isr = null;
        try {
            // Same loop as readAssetText, but the source is the bundled raw resource gp_config
            // instead of a named asset file.
            isr = new InputStreamReader(context.getResources().openRawResource(R.raw.gp_config), StandardCharsets.UTF_8);
            BufferedReader bufReader = new BufferedReader(isr);
            String line;
            while((line = bufReader.readLine()) != null){
                sb.append(line);
            }
            isr.close();
        } catch (IOException e) {
            if (isr != null) {
                isr.close();
            }
            throw new RuntimeException("readAssetConfigJson error:" + e);
        }
        return sb.toString();
    }
}
