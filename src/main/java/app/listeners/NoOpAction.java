package app.listeners;

/**
 * Callback with no effect. Callers can share the single instance instead of allocating new ones.
 */
public final class NoOpAction extends zc.l_2 implements yc.a {
    public static final NoOpAction instance = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return oc.t_2.a;
    }
}
