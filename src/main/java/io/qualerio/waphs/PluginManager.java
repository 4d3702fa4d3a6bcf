package io.qualerio.waphs;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ServiceLoader;

/** Loads the plugins, each a jar or folder under one folder, and the extension points they name. */
public class PluginManager {

    private final Path pluginsFolder;
    private ClassLoader classLoader;
    private ExtensionPoint[] extensionPoints;

    public PluginManager(final Path pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    /** A folder that does not exist holds no plugins. */
    public void loadPlugins() {
        final File[] plugins = pluginsFolder.toFile().listFiles();
        // listFiles gives null when the folder is missing or not a directory, so no URLs.
        final URL[] urls = new URL[plugins == null ? 0 : plugins.length];
        try {
            for (int i = 0; i < urls.length; i++) {
                urls[i] = plugins[i].toURI().toURL();
            }
        } catch (final MalformedURLException e) {
            throw new RuntimeException(e);
        }
        // Each jar or folder becomes one classpath entry. The parent loader lets plugins see
        // ExtensionPoint and anything else on this classpath.
        classLoader = new URLClassLoader(urls, PluginManager.class.getClassLoader());
    }

    public void startPlugins() {
        // Run after loadPlugins. A new instance of each provider is made on every call.
        extensionPoints = ServiceLoader.load(ExtensionPoint.class, classLoader).stream()
                .map(ServiceLoader.Provider::get).toArray(ExtensionPoint[]::new);
    }

    /**
     * Null until startPlugins runs.
     */
    public ExtensionPoint[] getExtensionPoints() {
        return extensionPoints;
    }

}
