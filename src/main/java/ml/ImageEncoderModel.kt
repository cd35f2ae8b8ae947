/*
 * The image encoder's model: an interpreter over the app's image_encoder.plm asset.
 */
package ml

import org.tensorflow.lite.Interpreter

class ImageEncoderModel(val model: Interpreter) {
    companion object {
        const val ASSET = "image_encoder.plm"
    }
}
