/*
 * Static helpers that make single calls on CompletableFuture, CompletionStage, Optional and
 * Iterator, and build ordered sequential streams from a spliterator source.
 */
package futures;

import java.util.Iterator;
import java.util.Optional;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.BiFunction;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import streams.SpliteratorSource;
import kotlin.Unit;
import kotlinx.coroutines.future.a_2;

public abstract class FutureUtils {

  /**
   * Returns the contained value, or null when the optional is empty.
   */
  public static Object orNull(Optional optional) {
    return optional.orElse(null);
  }

  public static Spliterator toSpliterator(Iterator iterator) {
    // There is no size estimate, and ORDERED keeps the iterator's order.
    return Spliterators.spliteratorUnknownSize(iterator,
        Spliterator.ORDERED);
  }

  public static CompletableFuture newFuture() {
    return new CompletableFuture();
  }

  public static Stream toStream(SpliteratorSource spliterator) {
    // This three-argument overload takes a supplier, so the spliterator is fetched only when a
    // terminal operation starts; false keeps the stream sequential.
    return StreamSupport.stream(spliterator, Spliterator.ORDERED, false);
  }

  public static void cancelFuture(CompletableFuture future) {
    // For CompletableFuture the interrupt flag has no effect; cancelling completes the future with
    // a CancellationException if it is not done yet.
    future.cancel(false);
  }

  public static void completeWith(CompletableFuture future, Object value) {
    // Has no effect if the future is already done.
    future.complete(value);
  }

  public static void failFuture(CompletableFuture future, Throwable e) {
    future.completeExceptionally(e);
  }

  public static void handleFuture(CompletableFuture future, BiFunction f) {
    // The future returned by handle is dropped, so only the function's side effects are kept.
    future.handle(f);
  }

  public static void completeUnit(CompletableFuture future, Unit value) {
    future.complete(value);
  }

  public static void handleFutureWith(CompletableFuture future, a_2 f) {
    future.handle(f);
  }

  public static void handleStage(CompletionStage stage, BiFunction f) {
    stage.handle(f);
  }

  public static void handleStageWith(CompletionStage stage, a_2 f) {
    stage.handle(f);
  }
}
