/* Stand-in for the play-services tasks API (Task failure listener); written from the app's callers. */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
