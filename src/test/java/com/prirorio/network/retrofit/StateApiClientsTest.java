/*
 * Checks three state lottery Retrofit interfaces against a local MockWebServer that is started
 * before each test and shut down after it. Each test queues one canned JSON body and makes a
 * blocking call. It then checks the path the server received and what was parsed. Massachusetts
 * uses its own client with a full URL, while California and Arizona are built on local().
 */
package com.prirorio.network.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prirorio.network.retrofit.arizonaApi.ArizonaAPIInterface;
import com.prirorio.network.retrofit.californiaApi.CaliforniaAPIInterface;
import com.prirorio.network.retrofit.massachussettsApi.MassachusettesAPIClient;
import com.prirorio.network.retrofit.massachussettsApi.MassachusettsAPIInterface;
import com.prirorio.network.retrofit.massachussettsApi.MassachusettsGame;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StateApiClientsTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Points the base URL at the mock server so the interfaces' relative paths resolve there; with
     * Gson and an untyped body, JSON objects come back as Maps and numbers as Doubles.
     */
    private Retrofit local() {
        return new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    @Test
    public void massachusettsGamesAreParsedFromAnAbsoluteUrl() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"name\":\"Lucky 7s\",\"price\":5.0,"
                + "\"topPrize\":1000000.0,\"tags\":[\"new\",\"hot\"],\"icon\":{\"url\":\"x.png\"}},"
                + "{\"name\":\"Cash\",\"price\":2}]"));

        // The mock server's full URL is passed to the call; the path check below shows the request
        // reached it.
        List<MassachusettsGame> games = MassachusettesAPIClient.getClient()
                .create(MassachusettsAPIInterface.class)
                .doGetMassachusettsData(server.url("/api/v1/games/scratch").toString())
                .execute().body();

        // takeRequest waits for the request the call made, so the path is checked only after
        // execute has sent it.
        assertEquals("/api/v1/games/scratch", server.takeRequest().getPath());
        assertEquals(2, games.size());
        MassachusettsGame first = games.get(0);
        assertEquals("Lucky 7s", first.getName());
        assertEquals(5.0, first.getPrice(), 0);
        assertEquals(1000000.0, first.getTopPrize(), 0);
        assertEquals(Arrays.asList("new", "hot"), first.getTags());
        assertEquals("Cash", games.get(1).getName());
        // The JSON integer 2 reads back as 2.0.
        assertEquals(2.0, games.get(1).getPrice(), 0);
        // The second game has no topPrize, which gives null; assertNull can pass only because
        // getTopPrize returns a boxed type, not a primitive.
        assertNull(games.get(1).getTopPrize());
    }

    @Test
    public void californiaRequestsScratchers() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"games\":[{\"name\":\"Gold\"}]}"));

        Object body = local().create(CaliforniaAPIInterface.class)
                .doGetCaliforniaGameInformation().execute().body();

        assertEquals("/api/games/scratchers", server.takeRequest().getPath());
        // The body is untyped, so the games array is reached through casts to Map and List.
        List<?> games = (List<?>) ((Map<?, ?>) body).get("games");
        assertEquals("Gold", ((Map<?, ?>) games.get(0)).get("name"));
    }

    @Test
    public void arizonaRequestsTheGameByNumber() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"gameNumber\":1234,\"name\":\"Ruby\"}"));

        Object body = local().create(ArizonaAPIInterface.class)
                .doGetArizonaGameExtraData(1234).execute().body();

        // The game number is placed in the path rather than the query.
        assertEquals("/v1/Scratchers/1234", server.takeRequest().getPath());
        assertEquals("Ruby", ((Map<?, ?>) body).get("name"));
        // Gson reads the untyped 1234 as the Double 1234.0, so an Integer 1234 would not be equal
        // here.
        assertEquals(1234.0, ((Map<?, ?>) body).get("gameNumber"));
    }
}
