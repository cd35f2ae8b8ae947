/*
 * Receives results, either as a list with its key and depth or as a single generic value.
 */
package app.model;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public interface ResultListener {

   void  notifyResult(KeyPath key, int depth, List<KeyPath> results, KeyPath currentKey);

  public <T> void handleResult(T result, LottieValueCallback<T> callback);

}
