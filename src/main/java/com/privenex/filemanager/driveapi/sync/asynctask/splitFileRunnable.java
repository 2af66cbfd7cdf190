/*
 * Cuts one file into numbered pieces of a fixed size inside a destination directory, on a worker
 * thread. run opens the source read-only, writes full-size pieces named prefix1, prefix2 and so
 * on, then writes one shorter last piece for any leftover bytes. readWrite moves each chunk from
 * the shared read position of the RandomAccessFile into the current output stream, so the pieces
 * come out in source order. The class-level lock lets only one split run at a time across all
 * instances, and I/O errors are printed and end the split early.
 */
package com.privenex.filemanager.driveapi.sync.asynctask;

import com.privenex.filemanager.driveapi.sync.log.PoSyncLogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class splitFileRunnable implements Runnable {
    private final static String TAG = PoSyncLogUtils.makeLogTag( splitFileRunnable.class );

    private final long mSplitSize;
    private final String mFilePath;
    private final String mSplitDestDir;
    private final String mSplitFilePrefix;

    public splitFileRunnable(String fileName, long splitSize, String path, String destPath) {
        mSplitSize = splitSize;
        mFilePath = path;
        mSplitDestDir = destPath;
        mSplitFilePrefix = fileName;
    }

    @Override
    public void run() {

        synchronized( splitFileRunnable.class ) {
            PoSyncLogUtils.LOGD(TAG, "splitFileRunnable start");

            PoSyncLogUtils.LOGD(TAG, " mFilePath : " + mFilePath + " mSplitDestDir : " + mSplitDestDir);

            File splitDirFile = new File(mSplitDestDir);
            if (!splitDirFile.exists()) {
                splitDirFile.mkdir();
            }

            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(mFilePath, "r");
                long sourceSize = raf.length();
                long bytesPerSplit = this.mSplitSize;

                // mSplitSize must be above zero; zero throws ArithmeticException, which neither
                // catch below handles. Example: a 20480-byte source with 8192-byte pieces gives
                // numSplits 2 and remainingBytes 4096, so three files result, the last named
                // prefix3.
                long numSplits = sourceSize / bytesPerSplit;
                long remainingBytes = sourceSize - numSplits * bytesPerSplit;

                PoSyncLogUtils.LOGD(TAG, " sourceSize : " + sourceSize + " bytesPerSplit : " + bytesPerSplit);
                for (int i = 1; i <= numSplits; i++) {
                    BufferedOutputStream bw = new BufferedOutputStream(new FileOutputStream(mSplitDestDir + "/" + mSplitFilePrefix + i));
                    try {

                    // Each piece is copied in 8 KB reads so a large split size needs no buffer of
                    // that size. Example: a 20000-byte piece takes two 8192-byte reads and one of
                    // 3616 bytes; a piece of 8192 bytes or less takes one read.
                    long maxReadBufferSize = 8 * 1024; // 8KB
                    if (bytesPerSplit > maxReadBufferSize) {
                        long numReads = bytesPerSplit / maxReadBufferSize;
                        long numRemainingRead = bytesPerSplit % maxReadBufferSize;

                        for (int j = 0; j < numReads; j++) {
                            readWrite(raf, bw, maxReadBufferSize);
                        }
                        if (numRemainingRead > 0) {
                            readWrite(raf, bw, numRemainingRead);
                        }
                    } else {
                        readWrite(raf, bw, bytesPerSplit);
                    }
                    } finally {
                        bw.close();
                    }

                    PoSyncLogUtils.LOGD(TAG, " split file : " + mSplitDestDir + "/" + mSplitFilePrefix + i);
                }

                // This piece is written only when the size is not an exact multiple, and it is
                // numbered numSplits + 1 so it follows the full pieces.
                if (remainingBytes > 0) {
                    BufferedOutputStream bw = new BufferedOutputStream(new FileOutputStream(mSplitDestDir + "/" + mSplitFilePrefix + (numSplits + 1)));
                    try {
                        readWrite(raf, bw, remainingBytes);
                    } finally {
                        bw.close();
                    }
                }

                raf.close();

                PoSyncLogUtils.LOGD(TAG, "splitFileRunnable end");

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException ignored) {
                    }
                }
            }

        }
    }

    /**
     * numBytes is cast to int for the buffer, so it must fit in an int; the leftover piece passes
     * its whole size in one call. At end of file the read returns -1 and nothing is written.
     */
    private void readWrite(RandomAccessFile raf, BufferedOutputStream bw, long numBytes) throws IOException {
        byte[] buf = new byte[(int) numBytes];
        int val = raf.read(buf);
        if (val != -1) {
            bw.write(buf);
        }
    }
}
