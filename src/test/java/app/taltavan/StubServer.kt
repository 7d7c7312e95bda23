package app.taltavan

import java.net.ServerSocket
import java.net.Socket

/** A fresh stub API server (stubs/api_server.py) on a port of its own (a free one unless given), answering at base. */
class StubServer(val port: Int = ServerSocket(0).use { it.localPort }) {
    private val process = ProcessBuilder("python3", "stubs/api_server.py", "--port", "$port").inheritIO().start()
    val base = "http://127.0.0.1:$port/"

    init {
        for (i in 0 until 200) {
            if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) break
            Thread.sleep(50)
        }
    }

    /** Stops the server and waits for it to end, so that nothing answers at base any more. */
    fun stop() {
        process.destroy()
        process.waitFor()
    }
}
