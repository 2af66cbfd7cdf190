/*
 * Watches a directory tree and starts AutoSyncService whenever a file or folder is created in it.
 * startWatching walks the tree from mPath with an explicit stack, places one inner observer on
 * every directory, and starts them all. Each inner observer prefixes the event's relative name
 * with its own folder and forwards the event to this class's onEvent. When a CREATE names a
 * directory, a new inner observer is added for it so later files there are seen. The overrides
 * never call the FileObserver base start and stop methods, so only the inner observers receive
 * events.
 */
package com.privenex.filemanager.polink.autosync;

import android.content.Context;
import android.content.Intent;
import android.os.FileObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

/**
 * 자동 Sync를 위한  Directory 관찰 Observer
 *
 */
public class AutoSyncRecursiveFileObserver extends FileObserver
{
    public static final String TAG = "AutoSyncRecursiveFileObserver";
    ArrayList<AutoSyncSingleFileObserver> mObservers;
    Context context;
    String mPath;
    /**
     * Mask given to every inner observer, including ones added later; it is ALL_EVENTS when the
     * constructor receives none.
     */
    int mMask;

    public AutoSyncRecursiveFileObserver(Context context, String path, int mask)
    {
        super(path, mask);
        this.context = context;
        mPath = path;
        mMask = mask;
    }

    public AutoSyncRecursiveFileObserver (Context context, String path)
    {
    	super (path);
        this.context = context;
        mPath = path;
        mMask = FileObserver.ALL_EVENTS;
    }

    @Override
    public void onEvent(int event, String path) {

        // Bits outside ALL_EVENTS are dropped, so only the event type is compared.
        final int action = event & FileObserver.ALL_EVENTS;
        switch (action) {
            case FileObserver.CREATE:
                File created = new File (path);
                ArrayList<AutoSyncSingleFileObserver> observers = mObservers;
                // mObservers is null before startWatching and after stopWatching, so no observer
                // is added then, but the service is still started.
                if (observers != null && created.isDirectory())
                {
                    AutoSyncSingleFileObserver observer = new AutoSyncSingleFileObserver (created.getPath(), mMask);
                    observer.startWatching();
                    observers.add(observer);
                }
                // Runs for every CREATE, of a file or a folder; all other event types are ignored.
                intentService ();
                break;
        }
    }

    /**
     * Service 실행 
     */
    private void intentService ()
    {
		Intent intent = new Intent (context, AutoSyncService.class);
		context.startService (intent);
    }

    /**
     * Observer 실행 
     */
    @Override
    public void startWatching()
    {
    	// Calling this twice would otherwise place duplicate observers on every folder.
    	if (mObservers != null)
    		return;

        mObservers = new ArrayList<AutoSyncSingleFileObserver>();
        Stack<String> stack = new Stack<String>();
        stack.push(mPath);

        // Depth-first walk: each popped folder gets one observer, and its subfolders are pushed to
        // be visited next.
        while (!stack.empty()) 
        {
            String parent = stack.pop();
            mObservers.add(new AutoSyncSingleFileObserver (parent, mMask));

            File path = new File (parent);
            File[] files = path.listFiles();

            // listFiles gives null for unreadable paths or non-directories. The observer for that
            // path is kept; only the descent stops.
            if (files == null)
                continue;

            for (File f : files)
            {
                if (f.isDirectory() && !f.getName().equals(".") && !f.getName().equals("..")) 
                {
                    stack.push(f.getPath());
                }
            }
        }
        for (AutoSyncSingleFileObserver observer : mObservers)
        {
            observer.startWatching();
        }
    }

    /**
     * Observer 종료 
     */
    @Override
    public void stopWatching()
    {
    	if (mObservers == null)
    		return;

        for (AutoSyncSingleFileObserver observer : mObservers)
        {
            observer.stopWatching();
        }
        // Nulling the list lets a later startWatching rebuild the observers from a fresh walk.
        mObservers.clear();
    	mObservers = null;
    }

    private class AutoSyncSingleFileObserver extends FileObserver 
    {
        private String mPath;
        
        public AutoSyncSingleFileObserver(String path, int mask) {
            super(path, mask);
            mPath = path;
        }

        @Override
        public void onEvent(int event, String path) {
            // The event name is relative to the watched folder, so folder "/data/docs" with name
            // "a.txt" forwards "/data/docs/a.txt".
            String newPath = mPath + "/" + path;
            AutoSyncRecursiveFileObserver.this.onEvent(event, newPath);
        }
    }
}
