package com.privenex.service.activity;

import android.databinding.ObservableField;

/**
 * The sample data-bound screen's model: the shown name, which a tap on it changes.
 */
public class MainViewModel {
    private final ObservableField<String> name = new ObservableField<>("Hello World");

    public ObservableField<String> getName() {
        return name;
    }

    public void textClick() {
        name.set("Hello Kotlin");
    }
}
