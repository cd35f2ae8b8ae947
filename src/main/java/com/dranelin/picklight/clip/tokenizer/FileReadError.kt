/*
 * Base exception for failures while reading tokenizer files; it is open so that more specific read
 * errors can extend it.
 */
package com.dranelin.picklight.clip.tokenizer

internal open class FileReadError(message: String) : Exception(message)
