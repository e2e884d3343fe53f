package com.tools.pay

import app.pay.ApiResultWrapper
import com.google.gson.reflect.TypeToken
import model.SignStatusResponse

/**
 * Gson TypeToken for parsing SignStatusResponse wrapped in ApiResultWrapper.
 */
class SubscribeInfoTypeToken : TypeToken<ApiResultWrapper<SignStatusResponse>>() {}
