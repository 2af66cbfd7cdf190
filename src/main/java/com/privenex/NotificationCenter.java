/*
 * Keeps one observer list per action number in a SparseArray. addObserver creates the list on
 * first use and skips an observer that is already in it, and removeObserver drops one.
 * orientationChanged calls every observer registered under NOTI_ORIENTATION_CHANGED, passing the
 * new Configuration as the only extra argument.
 */
package com.privenex;

import android.content.res.Configuration;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands app-wide notifications to the observers registered for each action number.
 */
public class NotificationCenter {
    /** Action sent when the screen orientation changes; the new Configuration goes along. */
    public static final int NOTI_ORIENTATION_CHANGED = 2;

    public interface OnNotiFromNotiCenter {
        void onNotiFromNotiCenter(int iAction, Object... obj);
    }

    /**
     * A list stays in the array after its last observer is removed, so posting to an empty list
     * and posting to no list both reach nobody.
     */
    private final SparseArray<List<OnNotiFromNotiCenter>> mObservers = new SparseArray<>();

    public void addObserver(int iAction, OnNotiFromNotiCenter observer) {
        List<OnNotiFromNotiCenter> list = mObservers.get(iAction);
        if (list == null) {
            list = new ArrayList<>();
            mObservers.put(iAction, list);
        }
        if (!list.contains(observer))
            list.add(observer);
    }

    public void removeObserver(int iAction, OnNotiFromNotiCenter observer) {
        List<OnNotiFromNotiCenter> list = mObservers.get(iAction);
        if (list != null)
            list.remove(observer);
    }

    public void orientationChanged(Configuration newConfig) {
        List<OnNotiFromNotiCenter> list = mObservers.get(NOTI_ORIENTATION_CHANGED);
        if (list == null)
            return;
        // Walks a copy, so an observer may remove itself during its callback.
        for (OnNotiFromNotiCenter o : new ArrayList<>(list))
            o.onNotiFromNotiCenter(NOTI_ORIENTATION_CHANGED, newConfig);
    }
}
