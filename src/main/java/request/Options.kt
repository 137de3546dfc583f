package request

/** coil's request options (context, size, headers, ...), as the fetchers and mappers take them. */
typealias Options = coil.request.Options

typealias FetchConfig = coil.request.Options

/** What coil knows of an image source beyond its bytes. */
typealias BiometricCapability = coil.decode.ImageSource.Metadata
