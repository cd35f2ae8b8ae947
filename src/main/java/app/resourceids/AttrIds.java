/*
 * Holds fixed int constants handed to code that expects an attribute id; it has no state and no
 * behavior.
 */
package app.resourceids;

/**
 * Attribute resource ids.
 */
public final class AttrIds {
  /**
   * The private constructor blocks instantiation, so the constants are reached only through the
   * class name.
   */
  private AttrIds() {}

  public static final int alpha = 2130968621;
  public static final int drawerLayoutStyle = 2130968974;
  public static final int elevation = 2130968982;
  public static final int font = 2130969077;
  public static final int fontProviderAuthority = 2130969079;
  public static final int fontProviderCerts = 2130969080;
  public static final int fontProviderFetchStrategy = 2130969081;
  public static final int fontProviderFetchTimeout = 2130969082;
  public static final int fontProviderPackage = 2130969083;
  public static final int fontProviderQuery = 2130969084;
  public static final int fontStyle = 2130969086;
  public static final int fontVariationSettings = 2130969087;
  public static final int fontWeight = 2130969088;
  public static final int ttcIndex = 2130969791;
}
