/*
 * What the search needs to encode a query: the BPE tokenizer (bpe_merges.txt, bpe_vocab.json) and
 * the text model, both read from the app's assets by load.
 */
package text

import android.content.Context
import encoder.EncoderHelper
import ml.TextEncoderModel
import org.tensorflow.lite.Interpreter
import tokenizer.BpeTokenizer

class TextEncoderResources {
    var tokenizer: BpeTokenizer? = null
    var textModel: TextEncoderModel? = null

    fun load(context: Context) {
        val helper = EncoderHelper()
        tokenizer = BpeTokenizer(helper.assetFile(context, MERGES), helper.assetFile(context, VOCABULARY))
        textModel = TextEncoderModel(Interpreter(helper.assetFile(context, TextEncoderModel.ASSET)))
    }

    companion object {
        const val MERGES = "bpe_merges.txt"
        const val VOCABULARY = "bpe_vocab.json"
    }
}
