// Stand-in for the songs server that SongDisplay.getsongsversion() fetches from, which can't be
// had here. It holds the songs as a JSON data file ("version", "languages", "songs"), read anew
// for each request, and answers a POST of request=songs to /sda/yimba.php with it; any other
// request gets 400.
//
// Start: java stubs/server/songsserver/SongsServer.java stubs/server/songs.json 8080

package songsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

public class SongsServer {

    /** Serves data on 127.0.0.1:port (0 takes a free port) until stopped. */
    public static HttpServer start(Path data, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sda/yimba.php", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean songs = exchange.getRequestMethod().equals("POST")
                    && Arrays.asList(form.split("&")).contains("request=songs");
            byte[] answer = songs ? Files.readAllBytes(data) : "unknown request".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(songs ? 200 : 400, answer.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(answer);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("Songs server on 127.0.0.1:" + args[1]);
    }
}
