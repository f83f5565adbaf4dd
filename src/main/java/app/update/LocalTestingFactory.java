/*
 * Provider whose kind selects one of three products. Kind 0 passes through the
 * AppUpdateManagerImpl from the delegate, with a null check. Kind 1 reads local_testing_config.xml
 * from the directory the delegate supplies and builds a LocalTestingConfig from it. Every other
 * kind wraps the delegate's context in a ContextHolder. For kind 1, a missing file or any I/O, XML
 * or runtime error during parsing falls back to LocalTestingConfig.EMPTY after a warning.
 */
package app.update;

import af.Provider;

import android.content.Context;

import splitinstall.ContextHolder;
import splitinstall.ContextModule;

import ff.LocalTestingConfig;
import ff.LocalTestingConfigParser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Objects;

import app.util3.ParseAction;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import auth.response.TaggedLogger;

public final class LocalTestingFactory implements Provider {
    /**
     * Fixed at construction; no other field changes which branch get takes.
     */
    public final int kind;
    public final Provider delegate;

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                {
                    AppUpdateManagerImpl manager = (AppUpdateManagerImpl) this.delegate.get();
                    Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable @Provides method");
                    return manager;
                }
            case 1:
                {
                    File directory = (File) this.delegate.get();
                    LocalTestingConfig config = null;
                    // A null directory leaves config null, so the caller gets null rather than
                    // EMPTY.
                    if (directory != null) {
                        TaggedLogger logger = LocalTestingConfigParser.logger;
                        File configFile = new File(directory, "local_testing_config.xml");
                        if (!configFile.exists()) {
                            config = LocalTestingConfig.EMPTY;
                        } else {
                            // Try-with-resources closes the reader whether parsing succeeds or
                            // throws.
                            try (FileReader reader = new FileReader(configFile)) {
                                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                                parser.setInput(reader);
                                LocalTestingConfigParser configParser = new LocalTestingConfigParser(parser);
                                while (true) {
                                    int next = configParser.parser.next();
                                    // The loop stops at the first end tag or the end of the
                                    // document, so only events before the root element closes are
                                    // seen.
                                    if (next == XmlPullParser.END_TAG || next == XmlPullParser.END_DOCUMENT) {
                                        break;
                                    }
                                    // Only start tags are checked; a root named anything but
                                    // local-testing-config throws, and the catch below turns that
                                    // into EMPTY.
                                    if (configParser.parser.getEventType() == XmlPullParser.START_TAG) {
                                        if (!configParser.parser.getName().equals("local-testing-config")) {
                                            throw new XmlPullParserException(String.format("Expected '%s' tag but found '%s'.",
                                                    "local-testing-config", configParser.parser.getName()), configParser.parser, null);
                                        }
                                        // Each split-install-errors child is handed to a
                                        // ParseAction of variant 9, which works against this
                                        // parser's builder.
                                        configParser.forEachChild("split-install-errors", new ParseAction(configParser, 9));
                                    }
                                }
                                // The builder holds whatever the child actions added while the
                                // document was read.
                                config = configParser.builder.build();
                            } catch (IOException | XmlPullParserException | RuntimeException e) {
                                LocalTestingConfigParser.logger.warn("%s can not be parsed, using default. Error: %s", "local_testing_config.xml",
                                        e.getMessage());
                                config = LocalTestingConfig.EMPTY;
                            }
                        }
                    }
                    return config;
                }
            default:
                {
                    // The default branch needs the delegate to be a ContextModule; any other
                    // provider fails the cast.
                    Context context = ((ContextModule) this.delegate).getContext();
                    return new ContextHolder(context);
                }
        }
    }

    public LocalTestingFactory(Provider provider, int m) {
        this.kind = m;
        this.delegate = provider;
    }
}
