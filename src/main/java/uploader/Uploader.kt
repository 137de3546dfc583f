package uploader

/** The transport runtime's uploader: the event store and the client-metrics store it writes to. */
class Uploader(val eventStore: Any, val metricsStore: Any)
