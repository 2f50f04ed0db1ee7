// Stand-in for Fabric Loader's ClientModInitializer (Fabric Loader is served by no registry here).
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
