/*
 * Relays each object given to send to every current subscriber of toObservable through one lazily
 * created, double-checked singleton. As a PublishSubject it never replays, so events sent before a
 * subscription are lost to that subscriber, and the serialized wrapper lets any thread call send.
 */
package com.box.yyej.base.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 全局事件总线。
 */
public class RxBus {
    private static volatile RxBus instance;
    private final Subject<Object, Object> bus = new SerializedSubject<Object, Object>(PublishSubject.create());

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}
