// Stand-in for Paper 1.16.5.
package net.minecraft.server.v1_16_R3;

public interface IChatBaseComponent {

    String getString();
}
