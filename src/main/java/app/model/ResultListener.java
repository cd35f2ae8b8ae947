/*
 * Receives results, either as a list with its key and depth or as a single generic value.
 */
package app.model;

import app.model.d_2;

import java.util.List;

public interface ResultListener {

   void  notifyResult(d_2 key, int depth, List<d_2> results, d_2 currentKey);

  public <T> void handleResult(T result, i2.c_2 callback);

}
