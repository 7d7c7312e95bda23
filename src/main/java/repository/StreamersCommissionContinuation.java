package repository;

public final class StreamersCommissionContinuation extends rf.c_2 {
    public HomeRepositoryImpl caller;
    public Object result;
    public int state;
    public final HomeRepositoryImpl owner;

    public StreamersCommissionContinuation(HomeRepositoryImpl homeRepositoryImpl, rf.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = homeRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Storing the resumed value and setting the sign bit of state makes getStreamersCommission
        // treat this call as a resume.
        this.state |= Integer.MIN_VALUE;
        return this.owner.getStreamersCommission(0L, this);
    }
}
