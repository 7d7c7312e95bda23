package repository;

public final class SubscriptionPlansContinuation extends rf.c_2 {
    public HomeRepositoryImpl caller;
    public Object result;
    public int state;
    public final HomeRepositoryImpl owner;

    public SubscriptionPlansContinuation(HomeRepositoryImpl homeRepositoryImpl, rf.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = homeRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Storing the resumed value and setting the sign bit of state makes fetchSubscriptionPlans
        // treat this call as a resume.
        this.state |= Integer.MIN_VALUE;
        return this.owner.fetchSubscriptionPlans(false, null, null, this);
    }
}
