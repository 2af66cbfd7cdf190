/*
 * Stand-in for the data-binding runtime's DataBindingComponent (the registry refuses
 * com.android.databinding:library). The app's bindings use no instance adapters, so it declares none.
 */
package android.databinding;

public interface DataBindingComponent {
}
