/*
 * Runs microsocks as a child process bound to loopback with a user and password, and start returns
 * only once it accepts TCP connections; close kills the process.
 */
package start;

import java.io.Closeable;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/** The SOCKS5 line proxy of a run: Debian's microsocks on a free loopback port, with a user. */
public final class LineProxy implements Closeable {
    public final String host = "127.0.0.1";
    public final int port;
    public final String user = "line";
    public final String pass = "line-pass";
    private final Process process;

    private LineProxy(int port) throws IOException {
        this.port = port;
        process = new ProcessBuilder("microsocks", "-i", host, "-p", String.valueOf(port), "-u", user, "-P", pass)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    }

    public static LineProxy start() throws IOException, InterruptedException {
        int port;
        // Port 0 lets the OS pick a free port, which is released again so microsocks can bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        LineProxy proxy = new LineProxy(port);
        for (int i = 0; ; i++) {
            try (Socket probe = new Socket(proxy.host, port)) {
                return proxy;
            } catch (IOException e) {
                // 101 probes with 50 ms sleeps between them give up after about 5 s, or at once
                // when the process has exited.
                if (i == 100 || !proxy.process.isAlive()) {
                    proxy.close();
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }

    @Override
    public void close() {
        process.destroy();
    }
}
