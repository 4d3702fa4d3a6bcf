package io.qualerio.waphs;

import jakarta.servlet.http.HttpServlet;

/** A servlet that a plugin offers, served at its own path. */
public abstract class ExtensionPoint extends HttpServlet {

    /**
     * Each servlet is served at this path, like "/greet".
     */
    public abstract String getPath();

}
