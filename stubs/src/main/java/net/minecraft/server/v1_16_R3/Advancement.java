// Stand-in for Paper 1.16.5.
package net.minecraft.server.v1_16_R3;

public class Advancement {

    private final AdvancementDisplay display;

    public Advancement(AdvancementDisplay display) {
        this.display = display;
    }

    public AdvancementDisplay c() {
        return display;
    }

    public IChatBaseComponent j() {
        return () -> "[" + display.getTitle() + "]";
    }
}
