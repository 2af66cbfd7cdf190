/*
 * Stand-in for the BR class that the data-binding compiler generates for the app: the ids of the
 * bindable properties that the app's layouts use.
 */
package com.privenex.office.link;

public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
