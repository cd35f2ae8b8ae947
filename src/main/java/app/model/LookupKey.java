/*
 * Holds a list of items with a weight, kind, source and target, and hashes on kind, source and
 * target only. Two keys with the same three values always hash alike, whatever their items or
 * weight.
 */
package app.model;

import com.airbnb.lottie.model.content.ShapeGroup;

import java.util.List;

public class LookupKey {

  public final List<ShapeGroup> items;
  public final double weight;
  public final char kind;
  public final String target;
  public final String source;

  public LookupKey(List<ShapeGroup> items, char kind, double throughput, double score, String target, String source) {
    this.items = items;
    this.kind = kind;
    this.target = target;
    this.source = source;
    this.weight = score;
  }

  /**
   * Folds each part with the usual multiply-by-31 step; source and target must be non-null, or
   * hashCode throws NullPointerException.
   */
  public static int combineHash(char kind, String source, String target) {
    int result = 0;
    result = 31 * result + kind ;
    result = 31 * result + source.hashCode();
    result = 31 * result + target.hashCode();
    return result;
  }

  @Override
  public int hashCode() {
    return combineHash(kind, source, target);
  }
}
