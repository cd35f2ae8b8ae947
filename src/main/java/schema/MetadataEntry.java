/*
 * One Metadata entry of a TFLite model: its name at slot 4 and its buffer index at slot 6.
 */
package schema;

public class MetadataEntry extends Table {
}
