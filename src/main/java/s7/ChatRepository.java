package s7;

import java.io.File;

import app.taltavan.data.model.UploadSuccess;
import app.taltavan.repository.ApiRepository;
import app.taltavan.util.ApiError;
import app.taltavan.util.ApiErrorWithData;
import cloud.CloudStorage;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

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

    /** upload with the defaulted arguments' flags that some callers pass (cached and mask). */
    public static Flowable<UploadSuccess> upload(ApiRepository repository, String path, boolean cached, int mask) {
        return upload(repository, path);
    }

    /**
     * The user's details by id, or the failure's message as the error. Runs where it is
     * subscribed on; cached and mask are the defaulted arguments' flags that the callers pass.
     */
    public static Flowable<Object> fetchUser(ApiRepository repository, String userId, boolean cached, int mask) {
        return Flowable.fromCallable(() -> {
            ApiError<?> result = (ApiError<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> repository.getStreamerDetails(Long.parseLong(userId), continuation));
            if (result instanceof ApiErrorWithData) {
                return result.data;
            }
            throw new Exception(result.message);
        });
    }
}
