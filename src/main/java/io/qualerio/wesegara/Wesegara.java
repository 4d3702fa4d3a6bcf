/*
 * Loads and starts plugins from an "extensions" folder under the working directory, then serves
 * each extension point as a servlet at its own path on an embedded Jetty server on port 8090. The
 * constructor wires the connector and handlers, and start then launches the server.
 */
package io.qualerio.wesegara;

import io.qualerio.waphs.ExtensionPoint;
import io.qualerio.waphs.PluginManager;

import java.io.File;

import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHandler;

public class Wesegara {
    
    /**
     * The path is fixed at class load from user.dir.
     */
    private static final PluginManager PLUGIN_MANAGER = new PluginManager(new File(System.getProperty("user.dir") + File.separator + "extensions").toPath());
    private static ExtensionPoint[] extensionPoints;
    private static final Server SERVER = new Server();
    private static ServerConnector serverConnector;
    private static final ServletHandler SERVLET_HANDLER = new ServletHandler();

    public Wesegara() {
        PLUGIN_MANAGER.loadPlugins();
        PLUGIN_MANAGER.startPlugins();
        extensionPoints = PLUGIN_MANAGER.getExtensionPoints();

        serverConnector = new ServerConnector(SERVER);
        serverConnector.setPort(8090);
        SERVER.setConnectors(new Connector[] {serverConnector});
        for (final ExtensionPoint extensionPoint : extensionPoints) {
            // Registers the class rather than this object, so the handler makes its own instance.
            SERVLET_HANDLER.addServletWithMapping(extensionPoint.getClass(), extensionPoint.getPath());
        }
        SERVER.setHandler(SERVLET_HANDLER);
    }

    public void start() {
        try {
            SERVER.start();
        } catch (final Exception e) {
            // Jetty's start declares Exception, so wrapping it keeps start and main free of throws
            // clauses.
            throw new RuntimeException(e);
        }
    }

    public static void main(final String[] args) {
        new Wesegara().start();
    }

}
