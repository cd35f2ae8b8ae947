/*
 * Captures Map<String, Int> as a runtime type for Gson's vocabulary parsing.
 */
package tokenizer

import com.google.gson.reflect.TypeToken

class VocabularyType : TypeToken<Map<String, Int>>()
