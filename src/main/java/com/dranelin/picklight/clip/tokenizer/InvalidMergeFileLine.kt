/*
 * A read error that puts the number of the bad merge-file line into its message.
 */
package com.dranelin.picklight.clip.tokenizer

internal class InvalidMergeFileLine(line: Int) : FileReadError("Invalid merge file line: $line")
