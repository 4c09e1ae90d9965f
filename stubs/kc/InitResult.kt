package kc

/** Stand-in for the ads SDK's result of its start-up: the stand-in always starts successfully. */
class InitResult<T>(@JvmField val value: T)
