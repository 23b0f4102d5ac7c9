/*
 * Adapts a Kotlin function into a Runnable that calls it on every run().
 */
package app.ads.bridge

class InvokeCallbackTask(val callback: () -> Unit) : Runnable {
    override fun run() {
        callback()
    }
}
