package model

/** A content review's verdict: status 1 passes; errorCode names the refusal. */
data class ReviewResult(val status: Int = 0, val errorCode: String? = null)
