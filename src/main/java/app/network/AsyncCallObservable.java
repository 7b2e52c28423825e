/*
 * Wraps an OkHttp call from an IRxHttp as an Observable that sends the request on OkHttp's own
 * threads and reports back through callbacks. Subscribing creates an AsyncCallEmitter and gives it
 * to the observer as its Disposable. It then enqueues the call unless the observer has already
 * disposed it. The emitter passes on any upload Progress, then one ProgressT holding the Response,
 * then completes; a failure becomes onError instead.
 */
package app.network;

import com.yh.android.libnetwork.RxHttpAbstractBodyParam;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import rxhttp.IRxHttp;
import rxhttp.wrapper.callback.ProgressCallback;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.ProgressT;
import rxhttp.wrapper.param.AbstractBodyParam;
import rxhttp.wrapper.utils.LogUtil;

public final class AsyncCallObservable extends ParsedObservable {
  public IRxHttp http;
  
  public boolean withProgress;
  
  public AsyncCallObservable(IRxHttp http) {
    this(http, false);
  }
  
  @Override
  public void subscribeActual(Observer<? super Progress> observer) {
    AsyncCallEmitter emitter = new AsyncCallEmitter(observer, this.http, this.withProgress);
    observer.onSubscribe(emitter);
    // Checking here lets an observer that disposes inside onSubscribe skip the network request
    // entirely.
    if (!emitter.isDisposed()) {
      emitter.enqueue();
    } 
  }
  
  public AsyncCallObservable(IRxHttp http, boolean withProgress) {
    this.http = http;
    this.withProgress = withProgress;
  }
  
  public static class AsyncCallEmitter implements Disposable, Callback, ProgressCallback {
    public final Call call;
    
    public volatile boolean disposed;
    
    public final Observer<? super Progress> observer;
    
    public AsyncCallEmitter(Observer<? super Progress> observer, IRxHttp http, boolean withProgress) {
      // Only RxHttpAbstractBodyParam requests with withProgress true get this emitter as their
      // progress callback; all others emit just the response item.
      if (http instanceof RxHttpAbstractBodyParam && withProgress)
        ((AbstractBodyParam)((RxHttpAbstractBodyParam)http).getParam()).setProgressCallback(this); 
      this.observer = observer;
      this.call = http.newCall();
    }
    
    @Override
    public void dispose() {
      // The flag is set before cancel. OkHttp reports a cancelled enqueued call through onFailure,
      // and by then that error goes to RxJavaPlugins rather than to the observer.
      this.disposed = true;
      this.call.cancel();
    }
    
    public void enqueue() {
      // Returns at once; onResponse or onFailure later runs on an OkHttp dispatcher thread.
      this.call.enqueue(this);
    }
    
    @Override
    public boolean isDisposed() {
      return this.disposed;
    }
    
    @Override
    public void onFailure(Call call, IOException exception) {
      LogUtil.log(call.request().url().toString(), exception);
      Exceptions.throwIfFatal(exception);
      // A disposed observer must receive no events, so the error goes to the global RxJava error
      // handler instead.
      if (!this.disposed) {
        this.observer.onError(exception);
        return;
      } 
      RxJavaPlugins.onError(exception);
    }
    
    @Override
    public void onProgress(Progress progress) {
      if (!this.disposed)
        this.observer.onNext(progress); 
    }
    
    @Override
    public void onResponse(Call call, Response response) throws IOException {
      if (!this.disposed)
        this.observer.onNext(new ProgressT<>(response)); 
      // disposed is checked again because dispose may run on another thread while onNext is being
      // delivered.
      if (!this.disposed)
        this.observer.onComplete(); 
    }
  }
}
