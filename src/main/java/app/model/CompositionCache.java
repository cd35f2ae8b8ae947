/*
 * One shared instance keeps compositions keyed by string. put hands each non-null key and its
 * composition to compositions.b and ignores a null key.
 */
package app.model;

public class CompositionCache {
  public static final CompositionCache instance = new CompositionCache(); // singleton instance

  public final o.e_2<String, com.airbnb.lottie.f_2> compositions = new o.e_2<>(20);

  public void put(String key, com.airbnb.lottie.f_2 composition) {
    if (key == null) {
      return;
    }
    compositions.b(key, composition);
  }

}
