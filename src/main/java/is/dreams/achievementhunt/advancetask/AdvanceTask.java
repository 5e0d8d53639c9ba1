/*
 * Defines the fixed set of easy goals, each with a display name and a description that players see
 * when the goal is assigned and in /ah list. ASPlugin copies every value into its easy pool on
 * start and on stop.
 */
package is.dreams.achievementhunt.advancetask;

/**
 * Declaration order is the order /ah list prints; the pool draw is uniform, so order does not
 * affect which task a player gets.
 */
public enum AdvanceTask {
    TWO("High Fashion!", "Wear dyed leather armor."),
    THREE("Monkey see monkey do! ", "Jump on a bed 3 times."),
    FOUR("Merry Christmas!", "Have 3 hoe\u2019s in your inventory."),
    FIVE("Heart of gold!", "Acquire a Gold Ingot"),
    SIX("But why?", "Drink a milk bucket for no reason (no potion effects, nothing)"),
    SEVEN("Breaking Bad", "Make glass bottles."),
    EIGHT("After a long day", "Take off pants."),
    NINE("What is this place!?", "Enter the nether!"),
    ELEVEN("I want my nickel back!", "Hold a painting."),
    THIRTEEN("Canon Ball!", "Jump into water!"),
    FOURTEEN("Fastest to ever live!", "Boost run using overhead blocks."),
    FIFTEEN("Alone at the top!", "Stack up a tower to Y: 200."),
    SIXTEEN("I\u2019m an art major", "Place 3 paintings."),
    SEVENTEEN("Secret Admirer", "Collect 5 flowers"),
    EIGHTEEN("Marco!","Type Polo in the chat!"),
    TWENTY("Basic Physics!", "Cause a block to fall."),
    TWENTY_ONE("Newtons Revenge!", "Throw an apple into fire."),
    TWENTY_TWO("Minecraft!", "Make a crafting table!"),
    TWENTY_THREE("Stone Age", "Acquire stone!"),
    TWENTY_FOUR("Hardcore Training", "Punch a tree"),
    TWENTY_FIVE("Acquire Hardware", "Smelt an iron ingot."),
    TWENTY_SIX("Suit up", "Equip a piece of iron armor"),
    TWENTY_SEVEN("Husbandry", "Eat something.");


    /**
     * Shown as the goal's title line.
     */
    private final String name;
    /**
     * Shown as the instruction line under the title.
     */
    private final String description;

    AdvanceTask(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

}
