// Stand-in for Fabric Loader's ClientModInitializer: the type of a mod's "client" entrypoint.
package net.fabricmc.api;

/** A mod's client entrypoint, created and called by the launcher at start. */
@FunctionalInterface
public interface ClientModInitializer {
    /** Runs once when the client starts. */
    void onInitializeClient();
}
