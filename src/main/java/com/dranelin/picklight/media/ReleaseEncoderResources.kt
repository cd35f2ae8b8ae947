/*
 * After a five-second wait, closes the image encoder's model if an encoder instance exists.
 */
package com.dranelin.picklight.media

import kotlinx.coroutines.delay
import ml.ImageEncoderModel

suspend fun releaseEncoderResources(manager: EncoderManager) {
    delay(5000)
    val encoder = manager.imageEncoder?.instance as ImageEncoderModel?
    if (encoder != null) {
        val model = encoder.model
        model.close()
    }
}
