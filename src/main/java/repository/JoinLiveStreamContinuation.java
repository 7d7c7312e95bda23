package repository;

public final class JoinLiveStreamContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public HomeRepositoryImpl caller;
    public Object result;
    public int state;
    public final HomeRepositoryImpl owner;

    public JoinLiveStreamContinuation(HomeRepositoryImpl homeRepositoryImpl, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = homeRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Storing the resumed value and setting the sign bit of state makes joinLiveStream
        // treat this as a resume.
        this.state |= Integer.MIN_VALUE;
        return this.owner.joinLiveStream(0L, this);
    }
}
