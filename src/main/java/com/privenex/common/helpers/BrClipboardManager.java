package com.privenex.common.helpers;

import com.privenex.common.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The document engine's own clipboard, kept as files in the engine clipboard folder so that every
 * editor (and editor process) sees the same content: one file per data kind (text, xml, html,
 * image path, object type) and one naming the caller that copied it.
 *
 * Use: Open("set", caller), SetData(...)..., Close() to copy; Open("get", ""), GetData(...),
 * GetCaller(), Close() to read.
 */
public class BrClipboardManager {
    private static final String CALLER = "caller";
    private boolean mWriting;

    /** "set" clears the clipboard and records the caller; "get" reads it. */
    public void Open(String mode, String caller) {
        mWriting = "set".equals(mode);
        if (!mWriting)
            return;
        new File(FileUtils.ENGINE_CLIPBOARD_PATH).mkdirs();
        Empty();
        write(CALLER, caller == null ? new byte[0] : caller.getBytes());
    }

    /** Removes everything the clipboard holds. */
    public void Empty() {
        File[] old = new File(FileUtils.ENGINE_CLIPBOARD_PATH).listFiles();
        if (old == null)
            return;
        for (File f : old) {
            if (f.getName().startsWith("data_"))
                f.delete();
        }
    }

    public void SetData(String kind, byte[] data) {
        if (mWriting)
            write(kind, data);
    }

    /** The data of that kind, or null when the clipboard holds none. */
    public byte[] GetData(String kind) {
        File f = file(kind);
        if (!f.exists())
            return null;
        byte[] data = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0)
                    break;
                off += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public String GetCaller() {
        byte[] caller = GetData(CALLER);
        return caller == null ? "" : new String(caller);
    }

    public void Close() {
        mWriting = false;
    }

    private static File file(String kind) {
        return new File(FileUtils.ENGINE_CLIPBOARD_PATH, "data_" + kind);
    }

    private static void write(String kind, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(file(kind))) {
            out.write(data == null ? new byte[0] : data);
        } catch (IOException e) {
            e.printStackTrace();
            file(kind).delete();
        }
    }
}
