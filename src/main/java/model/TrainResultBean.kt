package model

/** The name that this package's callers import for bean.TrainResultBean. */
typealias TrainResultBean = bean.TrainResultBean
