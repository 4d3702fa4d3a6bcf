/*
 * Checks end to end that a servlet named in a plugin's service file is served: the test builds a
 * throwaway plugin folder, points user.dir at it, starts Wesegara and expects an HTTP request to
 * reach Greeting.
 */
package io.qualerio.wesegara;

import static org.junit.Assert.assertEquals;

import io.qualerio.waphs.ExtensionPoint;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class WesegaraTest {

    public static class Greeting extends ExtensionPoint {

        @Override
        public String getPath() {
            return "/greet";
        }

        @Override
        protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
            // If the name parameter is absent, getParameter returns null and the reply reads
            // "hello null".
            response.getWriter().print("hello " + request.getParameter("name"));
        }

    }

    @Test
    public void servesPluginPage() throws Exception {
        final Path root = Files.createTempDirectory("wesegara");
        // The plugin folder holds only this service entry; the Greeting class itself comes from
        // the test class path.
        final Path services = Files.createDirectories(root.resolve("extensions/greeting/META-INF/services"));
        Files.writeString(services.resolve(ExtensionPoint.class.getName()), Greeting.class.getName());
        System.setProperty("user.dir", root.toString());
        new Wesegara().start();
        // The query name=ann, passed through doGet, gives "hello ann"; port 8090 is expected here
        // but not set by this test.
        assertEquals("hello ann", new String(new URL("http://localhost:8090/greet?name=ann").openStream().readAllBytes()));
    }

}
