package repository;

public final class StreamersTotalEarningContinuation extends rf.c_2 {
    public HomeRepositoryImpl caller;
    public Object result;
    public int state;
    public final HomeRepositoryImpl owner;

    public StreamersTotalEarningContinuation(HomeRepositoryImpl homeRepositoryImpl, rf.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = homeRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Storing the resumed value and setting the sign bit of state makes
        // getStreamersTotalEarning treat this call as a resume.
        this.state |= Integer.MIN_VALUE;
        return this.owner.getStreamersTotalEarning(0L, this);
    }
}
