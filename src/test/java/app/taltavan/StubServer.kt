package app.taltavan

import java.net.ServerSocket
import java.net.Socket

/** A fresh stub API server (stubs/api_server.py) on a free port of its own, answering at base. */
class StubServer {
    private val port = ServerSocket(0).use { it.localPort }
    private val process = ProcessBuilder("python3", "stubs/api_server.py", "--port", "$port").inheritIO().start()
    val base = "http://127.0.0.1:$port/"

    init {
        for (i in 0 until 200) {
            if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) break
            Thread.sleep(50)
        }
    }

    fun stop() = process.destroy()
}
