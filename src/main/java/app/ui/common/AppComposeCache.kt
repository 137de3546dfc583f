package app.ui.common

/** The screens' shared slot holder, under the package the notification centre imports it from. */
typealias AppComposeCache = app.ui.screens.AppComposeCache
