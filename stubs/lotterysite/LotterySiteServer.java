/*
 * Stand-in for the lottery's web site (which can't be had here): a small HTTP server on 127.0.0.1
 * serving, from a data file (see sample-games.txt for its columns), the two kinds of page the
 * scraper reads: the prizes-remaining table at "Games/PrizesRemaining" and each game's page at
 * "Games/InstantGame?gameId=NUMBER" (its prize table and overall odds). Anything else is 404.
 */
package lotterysite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class LotterySiteServer {

    private final HttpServer server;
    private final List<String[]> games = new ArrayList<>();

    private LotterySiteServer(HttpServer server) {
        this.server = server;
    }

    /** Reads the games from the data file and starts serving them on a free port. */
    public static LotterySiteServer start(String dataFilePath) throws IOException {
        LotterySiteServer site = new LotterySiteServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        for (String line : Files.readAllLines(Paths.get(dataFilePath), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                site.games.add(line.split("\t"));
            }
        }
        site.server.createContext("/", site::handle);
        site.server.start();
        return site;
    }

    public String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String page = null;
        if (path.equals("/Games/PrizesRemaining")) {
            page = prizesRemainingPage();
        } else if (path.equals("/Games/InstantGame") && query != null && query.startsWith("gameId=")) {
            page = gamePage(query.substring("gameId=".length()));
        }
        byte[] body = (page != null ? page : "<html><body>Not Found</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page != null ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A header row, then one row of eight cells per game. */
    private String prizesRemainingPage() {
        StringBuilder html = new StringBuilder("<html><body><h1>Prizes Remaining</h1><table>\n<tr><th>Game</th><th>Price</th>"
                + "<th>Start Date</th><th>Top Prize</th><th>Top Prizes Remaining</th><th>Total Top Prizes</th>"
                + "<th>End Date</th><th>Last Day to Claim</th></tr>\n");
        for (String[] game : games) {
            html.append("<tr><td><a href=\"Games/InstantGame?gameId=").append(game[0]).append("\">")
                    .append(game[1]).append(" (#").append(game[0]).append(")</a></td>");
            for (int column = 2; column <= 8; column++) {
                html.append("<td>").append(game[column]).append("</td>");
            }
            html.append("</tr>\n");
        }
        return html.append("</table></body></html>").toString();
    }

    /** The game's prize table and overall odds; null for an unknown game or one with no page. */
    private String gamePage(String number) {
        for (String[] game : games) {
            if (game[0].equals(number) && game.length > 10) {
                StringBuilder html = new StringBuilder("<html><body><h1>").append(game[1]).append("</h1><table>\n"
                        + "<tr><th>Prize</th><th>Prizes Remaining</th><th>Odds</th><th>Total Prizes</th></tr>\n");
                for (String row : game[10].split(";")) {
                    html.append("<tr>");
                    for (String cell : row.split("/")) {
                        html.append("<td>").append(cell).append("</td>");
                    }
                    html.append("</tr>\n");
                }
                return html.append("</table><div class=\"bottom-links\"><p>Overall odds of winning: 1 in ")
                        .append(game[9]).append(".</p></div></body></html>").toString();
            }
        }
        return null;
    }
}
