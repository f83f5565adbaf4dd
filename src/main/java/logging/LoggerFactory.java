package logging;

import core.providers.ErrorResolver;

import crash.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the app's logger. Kind 0 builds a CrashlyticsLogger from the crash reporter
 * and the error resolver; each get() builds a new one, so the component memoizes it.
 */
public final class LoggerFactory implements Factory {
    public final Provider<CrashReporter> crashReporterProvider;

    public final Provider<? extends ErrorResolver> errorResolverProvider;

    public final int kind;

    public LoggerFactory(
            Provider<CrashReporter> crashReporterProvider,
            Provider<? extends ErrorResolver> errorResolverProvider,
            int kind) {
        this.crashReporterProvider = crashReporterProvider;
        this.errorResolverProvider = errorResolverProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind != 0) {
            throw new AssertionError(kind);
        }
        return new CrashlyticsLogger(crashReporterProvider.get(), errorResolverProvider.get());
    }
}
