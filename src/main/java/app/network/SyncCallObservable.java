/*
 * Wraps an OkHttp call from an IRxHttp as an Observable that runs the request blocking on the
 * subscribing thread. Subscribing builds a SyncCallEmitter and hands it to the observer as its
 * Disposable. It then executes the call unless the observer has already disposed it. Upload
 * progress, when enabled, arrives as Progress items before one ProgressT carrying the Response and
 * completion; a failure becomes onError.
 */
package app.network;

import com.yh.android.libnetwork.RxHttpAbstractBodyParam;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import okhttp3.Call;
import okhttp3.Response;

import rxhttp.IRxHttp;
import rxhttp.wrapper.callback.ProgressCallback;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.ProgressT;
import rxhttp.wrapper.param.AbstractBodyParam;
import rxhttp.wrapper.utils.LogUtil;

public final class SyncCallObservable extends ParsedObservable {
  public IRxHttp http;
  
  public boolean withProgress;
  
  public SyncCallObservable(IRxHttp http) {
    this(http, false);
  }
  
  @Override
  public void subscribeActual(Observer<? super Progress> observer) {
    SyncCallEmitter emitter = new SyncCallEmitter(observer, this.http, this.withProgress);
    observer.onSubscribe(emitter);
    // Checking here lets an observer that disposes inside onSubscribe skip the network request
    // entirely.
    if (!emitter.isDisposed()) {
      emitter.execute();
    } 
  }
  
  public SyncCallObservable(IRxHttp http, boolean withProgress) {
    this.http = http;
    this.withProgress = withProgress;
  }
  
  public static class SyncCallEmitter implements Disposable, ProgressCallback {
    public final Call call;
    public boolean pending;
    
    public volatile boolean disposed;
    
    public final Observer<? super Progress> observer;
    
    public SyncCallEmitter(Observer<? super Progress> observer, IRxHttp http, boolean withProgress) {
      // Only RxHttpAbstractBodyParam requests with withProgress true get this emitter as their
      // progress callback.
      if (http instanceof RxHttpAbstractBodyParam && withProgress)
        ((AbstractBodyParam)((RxHttpAbstractBodyParam)http).getParam()).setProgressCallback(this); 
      this.observer = observer;
      this.call = http.newCall();
    }
    
    @Override
    public void dispose() {
      // Setting the flag before cancel makes a blocked execute that then fails send its error to
      // RxJavaPlugins instead of the observer.
      this.disposed = true;
      this.call.cancel();
    }
    
    public void execute() {
      Response response;
      try {
        response = this.call.execute();
      } catch (Throwable throwable) {
        LogUtil.log(this.call.request().url().toString(), throwable);
        // Fatal throwables such as VirtualMachineError are rethrown to the subscriber's thread
        // instead of being emitted.
        Exceptions.throwIfFatal(throwable);
        // A disposed observer must receive no events, so the error goes to the global RxJava
        // handler.
        if (!this.disposed) {
          this.observer.onError(throwable);
        } else {
          RxJavaPlugins.onError(throwable);
        }
        return;
      }
      if (!this.disposed)
        this.observer.onNext(new ProgressT<>(response));
      if (!this.disposed)
        this.observer.onComplete();
    }
    
    @Override
    public boolean isDisposed() {
      return this.disposed;
    }
    
    @Override
    public void onProgress(Progress progress) {
      if (!this.disposed)
        this.observer.onNext(progress); 
    }
  }
}
