/*
 * The Model table of a TFLite model file: subgraphs at slot 8, buffers at 12, metadata at 16.
 */
package schema;

public class ModelTable extends Table {
}
