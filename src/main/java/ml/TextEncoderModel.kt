/*
 * The text encoder's model: an interpreter over the app's text_encoder.plm asset, taking 77 token
 * ids.
 */
package ml

import org.tensorflow.lite.Interpreter

class TextEncoderModel(val model: Interpreter) {
    companion object {
        const val ASSET = "text_encoder.plm"
    }
}
