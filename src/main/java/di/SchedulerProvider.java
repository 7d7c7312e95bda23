package di;

/** The RxJava schedulers that UserViewModel is given. */
public class SchedulerProvider {
}
