/*
 * Base for observables that emit raw Progress events. Wrapping one in a ProgressParseObservable
 * with a Parser turns it into a typed stream.
 */
package app.network;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.parse.Parser;

public abstract class ParsedObservable extends Observable<Progress> {
  public <T> Observable<T> parse(Parser<T> parser) {
    return parseWith(parser, null, null);
  }
  
  /**
   * scheduler and consumer may both be null. parse passes null for both, and parseWithProgress
   * passes null only for the scheduler.
   */
  public <T> Observable<T> parseWith(Parser<T> parser, Scheduler scheduler, Consumer<Progress> consumer) {
    return new ProgressParseObservable<>(this, parser, scheduler, consumer);
  }
  
  public <T> Observable<T> parseWithProgress(Parser<T> parser, Consumer<Progress> consumer) {
    return parseWith(parser, null, consumer);
  }
}
