/*
 * Event bus: send pushes any object into one subject, and toObserverable hands that subject out so
 * subscribers receive later events.
 */
package com.box.yyej.base.rx.rxbus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线，每个 BaseActivity 一个：send 发出的事件交给 toObserverable 的订阅者。
 */
public class RxBus {
    /**
     * SerializedSubject makes onNext calls from several threads safe. PublishSubject gives a
     * subscriber only events sent after it subscribed, with no replay.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<Object, Object>(PublishSubject.create());

    public void send(Object event) {
        bus.onNext(event);
    }

    /**
     * Returns the subject itself, so subscribers share one stream and filter by event type
     * themselves.
     */
    public Observable<Object> toObserverable() {
        return bus;
    }
}
