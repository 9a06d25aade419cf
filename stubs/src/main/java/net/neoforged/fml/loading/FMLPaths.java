// NeoForge stand-in.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    /**
     * Only CONFIGDIR exists, read from the fml.configDir system property or else the relative path
     * config.
     */
    public Path get() { return Path.of(System.getProperty("fml.configDir", "config")); }
}
