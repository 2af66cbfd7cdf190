/*
 * Stand-in for dev.dworks.libs.astickyheader.ui.PinnedSectionListView of the astickyheader library
 * (the registry refuses dev.dworks.libs:astickyheader): a plain ListView and the adapter interface
 * that tells which view types are section headers. It does not keep a header pinned on scroll.
 */
package dev.dworks.libs.astickyheader.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {

    /** An adapter whose rows of a pinned view type are section headers. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
