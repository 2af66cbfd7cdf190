package com.privenex.office.uxcontrol.uicontrol.common;

import android.app.Fragment;

/** A panel shown in the document's panel holder (showContentPanelFragment). */
public class UiBaseContentPanelFragment extends Fragment
{
}
