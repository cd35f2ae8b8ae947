/*
 * One shared instance keeps compositions keyed by string. put hands each non-null key and its
 * composition to compositions.b and ignores a null key.
 */
package app.model;

public class CompositionCache {
  public static final CompositionCache instance = new CompositionCache(); // singleton instance

  public final androidx.collection.LruCache<String, com.airbnb.lottie.LottieComposition> compositions = new androidx.collection.LruCache<>(20);

  public void put(String key, com.airbnb.lottie.LottieComposition composition) {
    if (key == null) {
      return;
    }
    compositions.put(key, composition);
  }

}
