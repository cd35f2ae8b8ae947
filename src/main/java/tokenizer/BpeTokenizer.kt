/*
 * Builds BPE merge ranks and a token-to-id vocabulary once, at construction, from the text of
 * each file.
 */
package tokenizer

import com.dranelin.picklight.clip.tokenizer.InvalidMergeFileLine
import com.google.gson.Gson
import java.io.File

class BpeTokenizer(mergesFile: File, vocabularyFile: File) {
  val bpeRanks: Map<TokenPair, Int>
  val vocabulary: Map<String, Int>
  val bosToken = "<|startoftext|>"
  val eosToken = "<|endoftext|>"
  val unkToken = eosToken
  val padToken = eosToken

  init {
    val mergesRawLines = mergesFile.readText()
    // Empty lines are dropped before indexing, but comment lines still use an index: lines "#v"
    // and "a b" give pair (a, b) rank 1.
    val mergesLines = mergesRawLines.split("\n").filter { it.isNotEmpty() }
    bpeRanks = mergesLines
      .withIndex()
      .mapNotNull { (i, line) ->
        // Comments are allowed:
        if (line.startsWith("#")) return@mapNotNull null
        val tokens = line.split(" ")
        if (tokens.count() != 2) throw InvalidMergeFileLine(i + 1)
        // If a pair repeats, toMap keeps its later, higher rank.
        TokenPair(tokens[0], tokens[1]) to i
      }
      .toMap()

    val gson = Gson()
    vocabulary = gson.fromJson<Map<String, Int>>(vocabularyFile.readText(), VocabularyType().type)
  }

  data class TokenPair(val first: String, val second: String)
}
