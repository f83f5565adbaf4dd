package rt;

import android.content.Context;

import component.ComponentBuilder;
import profile.state.ProfileMapper;
import profile.state.SessionInfo;
import session.SessionManager;

/**
 * NetworkApiModule's component builder: the SDK's builder hook sets the application context, the
 * app info (the component's dependency) and the session manager on it.
 */
public final class CommonApiComponentBuilder implements ComponentBuilder, ProfileMapper<CommonApiComponentBuilder> {
    public Context context;
    public SessionInfo componentDependency;
    public SessionManager sessionManager;

    @Override
    public Object setContext(Context context) {
        this.context = context;
        return this;
    }

    @Override
    public CommonApiComponentBuilder map(SessionInfo sessionInfo) {
        this.componentDependency = sessionInfo;
        return this;
    }

    @Override
    public CommonApiComponentBuilder map(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
        return this;
    }
}
