/* Stand-in for the play-services tasks API (Task completion listener); written from the app's callers. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
