package app.data.parse

/** The store that holds the child device's lock state; SecureStorage is the one there is. */
interface LockStorage
