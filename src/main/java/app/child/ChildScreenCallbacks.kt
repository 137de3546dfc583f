package app.child

typealias ChildScreenCallbacks = app.ui.callbacks.ChildScreenCallbacks
