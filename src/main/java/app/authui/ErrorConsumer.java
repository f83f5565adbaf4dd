/*
 * Sends each received Throwable to the wrapped root logger, and kind chooses the level: 1 logs at
 * debug, while 0 or any other value logs at error.
 */
package app.authui;

import logging.AppLogger;
import reactive.ValueConsumer;

public final class ErrorConsumer implements ValueConsumer {

    public final int kind;
    public final AppLogger.Root handler;

    public ErrorConsumer(AppLogger.Root logger, int kind) {
        this.kind = kind;
        this.handler = logger;
    }

    @Override
    public final void accept(Object p0) {
        switch (kind) {
            case 0: {
                // The value must be a Throwable, or the cast throws ClassCastException before
                // anything is logged.
                Throwable it = (Throwable) p0;
                handler.error(it);
                break;
            }
            case 1:{
                Throwable it = (Throwable) p0;
                handler.debug(it);
                break;}
            default:{
                Throwable it = (Throwable) p0;
                handler.error(it);
            }
        }


    }


}
