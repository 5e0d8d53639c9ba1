/*
 * Before each test, a new CraftServer with Alice and Bob online loads the plugin from
 * target/classes, so no plugin or player state carries between tests. said looks for the text as a
 * substring of any message the player received.
 */
package is.dreams.achievementhunt;

import java.io.File;

import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeEach;

/**
 * The plugin as the stand-in server loads it from plugin.yml, with Alice and Bob online.
 */
abstract class ServerTest {

    CraftServer server;
    ASPlugin plugin;
    CraftPlayer alice;
    CraftPlayer bob;

    @BeforeEach
    void enable() throws Exception {
        server = new CraftServer("Alice", "Bob");
        plugin = (ASPlugin) server.load(new File("target/classes"));
        alice = server.getPlayer("Alice");
        bob = server.getPlayer("Bob");
    }

    static boolean said(CraftPlayer player, String text) {
        return player.messages.stream().anyMatch(message -> message.contains(text));
    }
}
