package com.valnonix.ai.camera.ui.profile

import model.ReviewResult
import com.google.gson.reflect.TypeToken

/**
 * 预期返回的实体类 。
 */
class ReviewResultTypeToken : TypeToken<ReviewResult>()
