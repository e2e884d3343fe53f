package com.tools.pay

import app.pay.ApiResultWrapper
import com.google.gson.reflect.TypeToken

/**
 * 回應包裝類型（JSON 轉換用）。
 */
class PlainResponseTypeToken : TypeToken<ApiResultWrapper<Any>>()
