// Stand-in for Paper 1.16.5.
package net.minecraft.server.v1_16_R3;

public class AdvancementDisplay {

    private final String title;

    public AdvancementDisplay(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
