/*
 * Static helpers for closing channels with a cancellation cause, creating and intercepting
 * coroutine continuations, building a view model lazy, unwrapping channel segments, bolding part
 * of a string, opening a URL in a custom tab, and sending to a channel with a blocking fallback.
 * They keep no state beyond the constant fields.
 */
package splitinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import browser.ExtraBundleBuilder;

import builders.CoroutinesKt;

import channels.ChannelOutcome;
import channels.ConsumableChannel;
import channels.ElementChannel;
import channels.ReceiveSuspend;

import checks.NullChecks;

import compat.ThemeColors;

import continuation.ContinuationBase;
import continuation.InterceptableContinuation;

import coroutines.Completion;
import coroutines.EmptyExecutionContext;
import coroutines.ExecutionContext;

import defaults.LazyValue;
import defaults.UnitValue;

import dk.tallazo.android.stormgeo.R;

import errors.ExceptionFactory;

import functions.NoArgFunction;
import functions.SingleArgFunction;
import functions.TwoArgFunction;

import io.LinkedSegment;

import markers.SegmentMarkers;

import org.jetbrains.annotations.NotNull;

import starters.SuspendFunctionContextContinuation;
import starters.SuspendFunctionContinuation;
import starters.SuspendReceiverContextContinuation;
import starters.SuspendReceiverContinuation;

import store.TypeInfo;

import text.StringUtils2;

import java.util.concurrent.CancellationException;

import kotlin.reflect.KClass;

/** Static helpers for coroutines, channels, styled text and custom tabs. */
public class UiHelpers {

  public static final int DEFAULT_FLAGS = 0;

  public static final TypeInfo dateTimeType = new TypeInfo("DateTime", "java.time.OffsetDateTime");

  public static final UiHelpers NONE = null;

  /**
   * A null cause cancels the channel with null; a CancellationException is passed through as is;
   * any other throwable is wrapped in a new CancellationException with it as cause.
   */
  public static final void closeChannel(ConsumableChannel channel, Throwable cause) {
    CancellationException cancellationException = null;
    if (cause != null) {
      if (cause instanceof CancellationException) {
        cancellationException = (CancellationException) cause;
      }
      if (cancellationException == null) {
        cancellationException = ExceptionFactory.cancellationException("Channel was consumed, consumer had failed", cause);
      }
    }
    channel.cancel(cancellationException);
  }

  /**
   * A block that is a ContinuationBase builds its own continuation; otherwise the wrapper depends
   * on whether the completion's context is the EmptyExecutionContext singleton, compared by
   * identity, or some other context that must be carried along.
   */
  public static final Completion createCoroutine(SingleArgFunction block, Completion continuation) {
    NullChecks.checkParameter(block, "<this>");
    NullChecks.checkParameter(continuation, "completion");
    if (block instanceof ContinuationBase) {
      return ((ContinuationBase) block).create(continuation);
    } else {
      ExecutionContext context = continuation.getContext();
      if (context == EmptyExecutionContext.INSTANCE) {
        return new SuspendFunctionContinuation(continuation, block);
      }
      return new SuspendFunctionContextContinuation(continuation, context, block);
    }
  }

  /**
   * Same choice as createCoroutine, with the receiver passed through to whichever continuation is
   * built.
   */
  public static final Completion createCoroutineWithReceiver(
          TwoArgFunction block, Object receiver, Completion continuation) {
    NullChecks.checkParameter(block, "<this>");
    NullChecks.checkParameter(continuation, "completion");
    if (block instanceof ContinuationBase) {
      return ((ContinuationBase) block).create(receiver, continuation);
    } else {
      ExecutionContext context = continuation.getContext();
      if (context == EmptyExecutionContext.INSTANCE) {
        return new SuspendReceiverContinuation(continuation, block, receiver);
      }
      return new SuspendReceiverContextContinuation(continuation, context, block, receiver);
    }
  }

  /**
   * Only viewModelClass is null-checked; both producers go to ViewModelLazy as given, so the view
   * model is created only when the lazy is first read.
   */
  public static final LazyValue viewModelsOf(
          Fragment fragment, KClass viewModelClass, NoArgFunction storeProducer, NoArgFunction factoryProducer) {
    NullChecks.checkParameter(viewModelClass, "viewModelClass");
    return new ViewModelLazy<>(viewModelClass, storeProducer, factoryProducer);
  }

  /**
   * The CLOSED marker throws IllegalStateException; any other value is cast, so one that is not a
   * LinkedSegment fails with ClassCastException.
   */
  public static final LinkedSegment unwrapSegment(Object value) {
    if (value == SegmentMarkers.CLOSED) {
      throw new IllegalStateException("Does not contain segment".toString());
    }
    return (LinkedSegment) value;
  }

  /**
   * Continuations that are not InterceptableContinuation come back unchanged.
   */
  public static final Completion intercepted(@NotNull Completion continuation) {
    NullChecks.checkParameter(continuation, "<this>");
    InterceptableContinuation interceptableContinuation;
    if (continuation instanceof InterceptableContinuation) {
      interceptableContinuation = (InterceptableContinuation) continuation;
    } else {
      interceptableContinuation = null;
    }
    if (interceptableContinuation != null) {
      return interceptableContinuation.intercepted();
    }
    return continuation;
  }

  public static final SpannableStringBuilder boldSpan(String text, String boldText) {
    int index;
    NullChecks.checkParameter(boldText, "boldText");
    // Searches text for the first occurrence of boldText from offset 0.
    index = StringUtils2.indexOf(text, boldText, 0, false, 6);
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
    // When boldText is absent, index is -1 and the text is returned unstyled; otherwise the span
    // covers exactly boldText's length, e.g. text "Rain at noon" with boldText "noon" styles
    // characters 8 to 12.
    if (index > -1) {
      spannableStringBuilder.setSpan(new StyleSpan(1), index, boldText.length() + index, 17);
    }
    return spannableStringBuilder;
  }

  public static final void openCustomTab(Context context, String url) {
    NullChecks.checkParameter(url, "url");
    Intent intent = new Intent("android.intent.action.VIEW");
    Object defaultColor = ThemeColors.DEFAULT_COLOR;
    // OR-ing with 0xff000000 sets the top byte, so the toolbar color is fully opaque whatever
    // alpha the resolved color had.
    Integer toolbarColor = ThemeColors.ColorResolver.getColor(context, R.color.almostDark) | 0xff000000;
    Bundle bundle = new Bundle();
    if (toolbarColor != null) {
      bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor.intValue());
    }
    // A null session binder is added only when the intent has none yet, and the freshly created
    // intent has none, so here it is always added.
    if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
      Bundle bundle2 = new Bundle();
      bundle2.putBinder("android.support.customtabs.extra.SESSION", null);
      intent.putExtras(bundle2);
    }
    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
    intent.putExtras(new ExtraBundleBuilder(null, null, null, null).toBundle());
    // bundle is merged after the ExtraBundleBuilder extras, so its toolbar color overrides a
    // same-named key from that builder.
    intent.putExtras(bundle);
    intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
    intent.setData(Uri.parse(url));
    ThemeColors.Launcher.startActivity(context, intent, null);
  }

  /**
   * An immediate attempt that does not report ChannelOutcome.Failed returns UnitValue.INSTANCE;
   * only a Failed outcome reaches runBlocking, which holds the calling thread until ReceiveSuspend
   * finishes, and that outcome's value field becomes the result.
   */
  public static final Object receiveOrNull(
          ElementChannel channel, Object element) {
    Object result = channel.trySendElement(element);
    Object value;
    if (!(result instanceof ChannelOutcome.Failed)) {
      value = UnitValue.INSTANCE;
    } else {
      // Falls back to a blocking send when the immediate attempt failed.
      value = ((ChannelOutcome) CoroutinesKt.runBlocking(null, new ReceiveSuspend(channel, element, null), 1, null)).value;
    }
    return value;
  }
}
