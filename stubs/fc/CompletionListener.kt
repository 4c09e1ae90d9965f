package fc

/** Stand-in for the ads SDK's callback when one of its flows completes. */
interface CompletionListener {
    fun onComplete(result: CompletionResult)
}

enum class CompletionResult { SUCCESS, FAILURE }
