/*
 * Sends each published event to current subscribers; a subscriber that joins later misses earlier
 * events.
 */
package app.taltavan.util;

import io.reactivex.subjects.PublishSubject;

public final class EventBus {
    public final PublishSubject<Object> subject = PublishSubject.create();

    public final void publish(Object event) {
        subject.onNext(event);
    }
}
