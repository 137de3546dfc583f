package config

/** coil's request options, as a decoder takes them. */
typealias PoolConfig = coil.request.Options
