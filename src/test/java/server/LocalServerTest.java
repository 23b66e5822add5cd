package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The start of the app's start-up chain against the local server: login check, then config. */
public class LocalServerTest {

    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer().start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** a form POST, as http.HttpRequest sends parameters */
    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void loginCheckGivesATokenAndConfigTheKeysApplyConfigReads() throws Exception {
        String controls = "/products/galdalia/controls/";
        JsonObject login = JsonParser.parseString(post(controls + "login.php", "pid=3&a=chk&i=device-1&v2=1")).getAsJsonObject();
        assertFalse(login.has("error"));
        assertFalse(login.get("token").getAsString().isEmpty());

        JsonObject config = JsonParser.parseString(post(controls + "config.php", "pid=3&v=1.0")).getAsJsonObject();
        config.get("hash").getAsInt();
        JsonObject cfg = config.getAsJsonObject("cfg");
        for (String key : new String[]{"has_update", "force_all", "force_letters", "force_rules", "force_phonetics",
                "force_example", "force_exception"}) {
            assertTrue(key, cfg.get(key).getAsJsonPrimitive().isBoolean());
        }
        for (String key : new String[]{"free_plays_limit", "game_questions_online", "game_questions_offline",
                "game_hint_limit", "dict_lookup_limit"}) {
            assertTrue(key, cfg.get(key).getAsJsonPrimitive().isNumber());
        }
        for (String key : new String[]{"filters_words_excluding", "filters_sayit_excluding", "filters_dorvitro_excluding",
                "iap_subs", "iap_inapp"}) {
            assertFalse(key, cfg.get(key).getAsString().isEmpty());
        }
        assertTrue(config.get("lessons").isJsonArray());
    }
}
