package model

/** A subscription record of the pay server (`/api/v1/user/subscribe/records`): the app's SubscribeRecord. */
typealias ProductSummary = app.member.SubscribeRecord
