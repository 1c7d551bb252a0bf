package com.dorrelia

import java.io.File
import java.io.IOException
import java.net.Socket
import java.net.URI

/**
 * Runs `stubs/server.py` on the port of the `stub.url` setting, once per test JVM (a server already
 * answering there is used as it is), and stops it when the JVM exits. Its output goes to
 * target/stub-server.log.
 */
object StubServer {
    /**
     * The same setting and default as JsSide's stubUrl.
     */
    val url: String = System.getProperty("stub.url", "http://localhost:8790/")
    private val uri = URI(url)
    private var process: Process? = null

    /** Starts the server unless it answers already; returns [url]. */
    @Synchronized
    fun start(): String {
        // A reused server leaves process null, so stop() does not stop it.
        if (answers()) return url
        // Paths are relative to the working directory, and target/ must exist for the log
        // redirect.
        val process = ProcessBuilder("python3", "stubs/server.py", uri.port.toString())
            .redirectErrorStream(true)
            .redirectOutput(File("target/stub-server.log"))
            .start()
        this.process = process
        // The hook holds this process; destroying it again after stop() does nothing.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val deadline = System.currentTimeMillis() + 10_000
        while (!answers()) {
            // A server that exits early fails at once instead of after the 10 s deadline.
            check(process.isAlive && System.currentTimeMillis() < deadline) { "stub server did not start, see target/stub-server.log" }
            Thread.sleep(50)
        }
        return url
    }

    /** Stops the server this JVM started (a server that is down); [start] starts a new one. */
    @Synchronized
    fun stop() {
        // This waits for the exit, so a later start() finds the port no longer answering.
        process?.run { destroy(); waitFor() }
        process = null
    }

    /**
     * Any listener that accepts a TCP connection on the port counts as answering.
     */
    private fun answers() = try {
        Socket(uri.host, uri.port).close()
        true
    } catch (e: IOException) {
        false
    }
}
