/*
 * Supplies a new UserAgentInterceptor on every get(); InstanceHolder keeps one shared factory
 * instance for callers.
 */
package app.network.interceptor;

public final class UserAgentInterceptorFactory implements si.c_2 {

    @Override
    public Object get() {
        return new UserAgentInterceptor();
    }

    public static final class InstanceHolder {
        public static final UserAgentInterceptorFactory instance = new UserAgentInterceptorFactory();
    }
}
