package app.network;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import okhttp3.Response;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.ProgressT;
import rxhttp.wrapper.parse.Parser;

/**
 * Parses the ProgressT response of its upstream and emits the result; the other Progress events go
 * to the consumer, on the scheduler when one is given.
 */
public final class ProgressParseObservable<T> extends Observable<T> {
  public final ParsedObservable source;
  public final Parser<T> parser;
  public final Scheduler scheduler;
  public final Consumer<Progress> consumer;

  public ProgressParseObservable(ParsedObservable source, Parser<T> parser, Scheduler scheduler, Consumer<Progress> consumer) {
    this.source = source;
    this.parser = parser;
    this.scheduler = scheduler;
    this.consumer = consumer;
  }

  @Override
  public void subscribeActual(Observer<? super T> observer) {
    source.subscribe(new ParseObserver<>(observer, parser, scheduler == null ? null : scheduler.createWorker(), consumer));
  }

  public static final class ParseObserver<T> implements Observer<Progress>, Disposable {
    public final Observer<? super T> downstream;
    public final Parser<T> parser;
    public final Scheduler.Worker worker;
    public final Consumer<Progress> consumer;
    public Disposable upstream;
    public boolean done;

    public ParseObserver(Observer<? super T> downstream, Parser<T> parser, Scheduler.Worker worker, Consumer<Progress> consumer) {
      this.downstream = downstream;
      this.parser = parser;
      this.worker = worker;
      this.consumer = consumer;
    }

    @Override
    public void onSubscribe(Disposable d) {
      upstream = d;
      downstream.onSubscribe(this);
    }

    @Override
    public void onNext(Progress progress) {
      if (done) return;
      if (progress instanceof ProgressT) {
        T result;
        try {
          result = parser.onParse((Response) ((ProgressT<?>) progress).getResult());
          if (result == null) throw new NullPointerException("The parser returned null");
        } catch (Throwable throwable) {
          Exceptions.throwIfFatal(throwable);
          upstream.dispose();
          onError(throwable);
          return;
        }
        downstream.onNext(result);
      } else if (consumer != null) {
        if (worker == null) {
          accept(progress);
        } else {
          worker.schedule(() -> accept(progress));
        }
      }
    }

    private void accept(Progress progress) {
      try {
        consumer.accept(progress);
      } catch (Throwable throwable) {
        Exceptions.throwIfFatal(throwable);
        RxJavaPlugins.onError(throwable);
      }
    }

    @Override
    public void onError(Throwable throwable) {
      if (done) {
        RxJavaPlugins.onError(throwable);
        return;
      }
      done = true;
      downstream.onError(throwable);
      finishWorker();
    }

    @Override
    public void onComplete() {
      if (done) return;
      done = true;
      downstream.onComplete();
      finishWorker();
    }

    /**
     * Disposes the worker after the progress events already scheduled on it.
     */
    private void finishWorker() {
      if (worker != null) worker.schedule(worker::dispose);
    }

    @Override
    public void dispose() {
      upstream.dispose();
      if (worker != null) worker.dispose();
    }

    @Override
    public boolean isDisposed() {
      return upstream.isDisposed();
    }
  }
}
