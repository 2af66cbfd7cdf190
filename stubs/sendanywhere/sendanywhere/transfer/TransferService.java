/*
 * Stand-in for the Send Anywhere file-transfer SDK and its service. send keeps the files of a
 * transfer under a 6-digit key in this process, which the send screen (SendActivity) shows; the
 * receive screen (ReceiveActivity) hands the oldest waiting transfer to the receiver, as if its key
 * had been typed in. No network is used.
 */
package sendanywhere.transfer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class TransferService {
    public static final String EXTRA_TARGET_DIR = "sendanywhere.transfer.TARGET_DIR";
    public static final String EXTRA_KEY = "sendanywhere.transfer.KEY";

    private static final Map<String, List<Object[]>> TRANSFERS = new LinkedHashMap<>();
    private static final Random RANDOM = new Random();
    private static String sApiKey;

    private TransferService() {
    }

    public static synchronized void init(Context context, String apiKey) {
        sApiKey = apiKey;
    }

    public static synchronized void shutdown() {
        sApiKey = null;
    }

    /** Sends the files whose names match the pattern; returns the transfer key, or null if nothing was sent. */
    public static String send(Context context, Uri[] uris, String fileNamePattern) throws IOException {
        List<Object[]> files = new ArrayList<>();
        for (Uri uri : uris) {
            String name = uri.getLastPathSegment();
            if (name == null || !name.matches(fileNamePattern)) {
                continue;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    continue;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                files.add(new Object[] {name, out.toByteArray()});
            }
        }
        synchronized (TransferService.class) {
            if (sApiKey == null) {
                throw new IllegalStateException("TransferService is not initialized");
            }
            if (files.isEmpty()) {
                return null;
            }
            String key;
            do {
                key = String.format("%06d", RANDOM.nextInt(1000000));
            } while (TRANSFERS.containsKey(key));
            TRANSFERS.put(key, files);
            return key;
        }
    }

    /** The intent of the receive screen; its result is RESULT_OK once files were saved in the folder. */
    public static Intent receiveIntent(Context context, String targetDir) {
        return new Intent(context, ReceiveActivity.class).putExtra(EXTRA_TARGET_DIR, targetDir);
    }

    /** The intent of the send screen of a transfer; its result is RESULT_OK once a receiver took the files. */
    public static Intent sendIntent(Context context, String key) {
        return new Intent(context, SendActivity.class).putExtra(EXTRA_KEY, key);
    }

    /** Cancels a transfer that still waits for its receiver; false when it was received (or never was). */
    static synchronized boolean cancel(String key) {
        return TRANSFERS.remove(key) != null;
    }

    static synchronized List<Object[]> takeOldestTransfer() {
        if (sApiKey == null || TRANSFERS.isEmpty()) {
            return null;
        }
        String key = TRANSFERS.keySet().iterator().next();
        return TRANSFERS.remove(key);
    }
}
