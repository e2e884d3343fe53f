package com.valnonix.ai.camera.ui.community.publish

import model.ReviewResult
import com.google.gson.reflect.TypeToken

// Gson type token for decoding a review result
class PublishRepositoryReviewTextFromJson1 : TypeToken<ReviewResult>()
