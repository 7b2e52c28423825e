package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

/**
 * Replacement for RxLife: ties an Observable's subscription to a lifecycle owner, so it is
 * disposed when the owner is destroyed.
 */
public class RxLife {

    /**
     * Delivers on the main thread and disposes on the owner's ON_DESTROY.
     */
    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
