/*
 * Encodes a 224x224 bitmap into an embedding with the image model. instance holds the loaded
 * ImageEncoderModel; load opens it (again, after a release set it to null).
 */
package encoder

import android.content.Context
import android.graphics.Bitmap
import ml.ImageEncoderModel
import java.nio.ByteBuffer
import java.nio.ByteOrder

class ImageEncoder(var instance: ImageEncoderModel?) {
    private val helper = EncoderHelper()

    fun load(context: Context) {
        if (instance == null) {
            instance = ImageEncoderModel(org.tensorflow.lite.Interpreter(helper.assetFile(context, ImageEncoderModel.ASSET)))
        }
    }

    fun encode(bitmap: Bitmap): FloatArray {
        val model = instance!!.model
        val size = model.getOutputTensorShape(0).fold(1) { n, d -> n * d }
        val output = ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder())
        model.run(helper.bitmapToInput(bitmap), output)
        output.rewind()
        return FloatArray(size) { output.getFloat() }
    }
}
