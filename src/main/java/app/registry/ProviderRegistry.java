/*
 * Builds four Callable providers and passes each, in turn, to en.a_2.a inside the static
 * initializer, keeping what the third call returns in service. Each provider's call returns a
 * static field of its own nested holder class. The an instance behind it is therefore created only
 * when that holder class is first initialized, and every later call returns that same object.
 */
package app.registry;

import an.m_2;

import java.util.concurrent.Callable;

import reactive2.l_2;

@SuppressWarnings("Convert2Lambda")
public final class ProviderRegistry {

    /**
     * Assigned once, while the class initializes, from what en.a_2.a returns for the
     * ThemeProvider. The first access to it therefore runs all four registrations.
     */
    public static final l_2 service;

    static {
        en.a_2.a(new GroupProvider());
        en.a_2.a(new AssetProvider());
        service = en.a_2.a(new ThemeProvider());

        m_2 sharedInstance = m_2.c;
        m_2 sharedInstanceAgain = m_2.c;

        en.a_2.a(new ChannelProvider());
    }

    public static final class GroupProvider implements Callable {

        @Override
        public Object call() {
            return GroupHolder.instance;
        }
    }

    public static final class GroupHolder {
        public static final l_2 instance = new an.l_2();
    }

    public static final class AssetProvider implements Callable {

        @Override
        public Object call() {
            return AssetHolder.instance;
        }
    }

    public static final class AssetHolder {
        public static final l_2 instance = new an.b_2();
    }

    public static final class ThemeProvider implements Callable {

        @Override
        public Object call() {
            return ThemeHolder.instance;
        }
    }

    public static final class ThemeHolder {
        public static final l_2 instance = new an.d_2();
    }

    public static final class ChannelProvider implements Callable {

        @Override
        public Object call() {
            return ChannelHolder.instance;
        }
    }

    public static final class ChannelHolder {
        public static final l_2 instance = new an.e_2();
    }
}
