package com.privenex.office.ribbon;

import android.util.SparseArray;

/** The contextual ribbon key ("image", "table" ...) of each core object type. */
public class UxRibbonTabGroupKeyMapConverter extends SparseArray<String>
{
}
