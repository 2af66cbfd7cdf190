/*
 * Stand-in for AWS's KinesisRecorder (aws-android-sdk-kinesis, which the registry does not serve).
 * Records are kept in a file under the given folder, as the real recorder keeps them on disk;
 * submitAllRecords hands them to the stream (here: the in-process list of delivered records) and
 * clears the file. No network service is reached.
 */
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KinesisRecorder {
    private static final long DISK_BYTE_LIMIT = 5 * 1024 * 1024;
    private static final List<String[]> DELIVERED = Collections.synchronizedList(new ArrayList<String[]>());

    private final File store;
    private final Regions region;
    private final AWSCredentialsProvider credentialsProvider;

    public KinesisRecorder(File directory, Regions region, AWSCredentialsProvider credentialsProvider) {
        if (directory == null || region == null || credentialsProvider == null) {
            throw new IllegalArgumentException("directory, region and credentials provider are required");
        }
        directory.mkdirs();
        this.store = new File(directory, "kinesis_recorder_records");
        this.region = region;
        this.credentialsProvider = credentialsProvider;
    }

    public long getDiskByteLimit() {
        return DISK_BYTE_LIMIT;
    }

    public synchronized long getDiskBytesUsed() {
        return store.length();
    }

    public synchronized void saveRecord(byte[] data, String streamName) {
        if (store.length() + data.length > DISK_BYTE_LIMIT) {
            throw new AmazonClientException("record store is full");
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(store, true))) {
            out.writeUTF(streamName);
            out.writeInt(data.length);
            out.write(data);
        } catch (IOException e) {
            throw new AmazonClientException("cannot save record", e);
        }
    }

    public synchronized void submitAllRecords() {
        List<String[]> records = new ArrayList<>();
        if (store.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(store))) {
                while (true) {
                    String stream;
                    try {
                        stream = in.readUTF();
                    } catch (EOFException end) {
                        break;
                    }
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    records.add(new String[] {region.getName() + "/" + stream, new String(data, "UTF-8")});
                }
            } catch (IOException e) {
                throw new AmazonClientException("cannot read records", e);
            }
        }
        DELIVERED.addAll(records);
        store.delete();
    }

    public synchronized void deleteAllRecords() {
        store.delete();
    }

    /** What this stand-in has delivered so far: {region/stream, record} pairs (the stand-in's window for tests). */
    public static List<String[]> deliveredRecords() {
        return new ArrayList<>(DELIVERED);
    }
}
