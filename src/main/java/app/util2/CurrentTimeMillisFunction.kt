/*
 * Exposes System.currentTimeMillis as a function object for clock parameters.
 */
package app.util2

object CurrentTimeMillisFunction : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
