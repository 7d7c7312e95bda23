package s7;

import java.io.File;

import app.taltavan.data.model.UploadSuccess;
import app.taltavan.repository.ApiRepository;
import cloud.CloudStorage;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

/** The repository's Rx calls. */
public final class ChatRepository {
    private ChatRepository() {
    }

    /**
     * Sends one file to the file store: 0% as it starts, then 100% with the file's URL. Runs where
     * it is subscribed on.
     */
    public static Flowable<UploadSuccess> upload(ApiRepository repository, String path) {
        return Flowable.create(emitter -> {
            emitter.onNext(new UploadSuccess(0.0, null));
            emitter.onNext(new UploadSuccess(100.0, CloudStorage.upload(repository.getBaseUrl(), "DEFAULT", new File(path))));
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }
}
