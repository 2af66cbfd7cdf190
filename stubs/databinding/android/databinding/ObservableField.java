/*
 * Stand-in for the data-binding runtime's ObservableField (the registry refuses
 * com.android.databinding:library): a value whose change is told to its observers.
 */
package android.databinding;

public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public ObservableField(T value) {
        mValue = value;
    }

    public ObservableField() {
    }

    public T get() {
        return mValue;
    }

    /** A value equal to the current one (same object) changes nothing. */
    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
