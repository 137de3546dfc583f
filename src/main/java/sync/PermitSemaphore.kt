package sync

/** kotlinx.coroutines' semaphore: how many decodes run at once. */
typealias PermitSemaphore = kotlinx.coroutines.sync.Semaphore
